/*
 * An empty view model over BaseViewModel, typed to a nullable TextRequest.
 */
package com.sellelin.cleaner.page.vpn

import android.app.Application
import app.network.TextRequest
import com.sellelin.cleaner.base.BaseViewModel

class VPNResultPageModel (application: Application) : BaseViewModel<TextRequest?>(application)
