package com.sellelin.cleaner.page.vpn

import android.app.Application
import android.content.Context
import com.sellelin.cleaner.R
import com.sellelin.cleaner.base.BaseViewModel
import app.network.TextRequest
import vpn.core.ProxyServer

class VPNServersPageModel(application: Application) : BaseViewModel<TextRequest>(application) {
    /**
     * Placeholder "0" values keep geo non-empty for the adapter, and city carries the label the
     * adapter shows as the city.
     */
    fun createFastServerItem(context: Context): ProxyServer {
        val fastServer = ProxyServer()
        fastServer.remark = "0"
        fastServer.countryName = "0"
        fastServer.countryCode = "0"
        fastServer.city = context.getString(R.string.fast_server)
        return fastServer
    }
}
