package ads.sdk;

import app.tapjoy.UserInfo;

/**
 * Settings the SDK hands out; the facade returns them as UserInfo.
 */
public interface SdkSettings extends UserInfo {
}
