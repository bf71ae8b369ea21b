/*
 * Holds resource ids, not text; callers resolve them through a Context.
 */
package app.res.vpn

import com.sellelin.cleaner.R

object AppResources {
    object VpnMessages {
        val vpnRequestNotice = R.string.vpn_request_notice
    }
}
