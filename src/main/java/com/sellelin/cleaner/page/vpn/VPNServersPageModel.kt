package com.sellelin.cleaner.page.vpn

import android.app.Application
import android.content.Context
import com.sellelin.cleaner.R
import com.sellelin.cleaner.base.BaseViewModel
import app.network.TextRequest
import vpn.core.ProxyServer

class VPNServersPageModel(application: Application) : BaseViewModel<TextRequest>(application) {
    /**
     * Placeholder "0" values keep geo non-empty for the adapter, and port carries the label the
     * adapter shows as the city.
     */
    fun createFastServerItem(context: Context): ProxyServer {
        val fastRegin = ProxyServer()
        fastRegin.remark = "0"
        fastRegin.protocol = "0"
        fastRegin.host = "0"
        fastRegin.port = context.getString(R.string.fast_server)
        return fastRegin
    }
}
