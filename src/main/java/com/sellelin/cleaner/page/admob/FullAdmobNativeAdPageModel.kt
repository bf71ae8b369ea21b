/*
 * Page model for the native ad screen, adding nothing to its base.
 */
package com.sellelin.cleaner.page.admob

import android.app.Application
import app.network.TextRequest
import com.sellelin.cleaner.base.BaseViewModel

class FullAdmobNativeAdPageModel(application: Application) : BaseViewModel<TextRequest>(application) {
}
