// Stand-in for the VPN SDK's native library com.minemex.component.Socks, which encodes the
// requests to the VPN backend and decodes its replies. Here the encoding is plain Base64 of the
// UTF-8 text, shared with the backend stand-in (app.proxy.backend.BackendServer); it hides nothing.
package com.minemex.component;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Socks {
    public static String socks(Context context, int mode, String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The decoded text, or "" when the input is not this encoding. */
    public static String sync(int mode, String text) {
        try {
            return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
