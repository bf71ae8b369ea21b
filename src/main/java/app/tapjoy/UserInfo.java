package app.tapjoy;

/**
 * What TapjoyApi.getUserInfo returns.
 */
public interface UserInfo {
}
