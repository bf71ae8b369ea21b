/*
 * Four action constants with no fields or behaviour of their own.
 */
package app.proxy;

public enum ServiceAction {
    CONNECT,
    REPAIR,
    DISCONNECT,
    RENEW
}
