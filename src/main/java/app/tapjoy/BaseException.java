/*
 * A checked exception that holds only a message, with no cause.
 */
package app.tapjoy;

public class BaseException extends Exception {

    public BaseException(String message) {
        super(message);
    }

}
