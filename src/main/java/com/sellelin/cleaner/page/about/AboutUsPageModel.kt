/*
 * Page model for the about screen, adding nothing to its base class.
 */
package com.sellelin.cleaner.page.about

import android.app.Application
import app.network.TextRequest
import com.sellelin.cleaner.base.BaseViewModel

class AboutUsPageModel(application: Application) : BaseViewModel<TextRequest>(application) {
}
