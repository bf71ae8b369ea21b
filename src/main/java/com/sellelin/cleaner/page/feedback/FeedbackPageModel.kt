/*
 * Page view model typed by TextRequest, declaring nothing beyond its base class.
 */
package com.sellelin.cleaner.page.feedback

import android.app.Application
import com.sellelin.cleaner.base.BaseViewModel
import app.network.TextRequest

class FeedbackPageModel(application: Application) :
    BaseViewModel<TextRequest>(application)
