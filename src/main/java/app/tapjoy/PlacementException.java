/*
 * A BaseException for placements that carries only a message.
 */
package app.tapjoy;

public class PlacementException extends BaseException {

    public PlacementException(String message) {
        super(message);
    }

}
