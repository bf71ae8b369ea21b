/*
 * View model for the main settings page; it adds nothing to its base.
 */
package com.sellelin.cleaner.page.setting

import android.app.Application
import com.sellelin.cleaner.base.BaseViewModel
import app.network.TextRequest

class SettingPageModel(application: Application) : BaseViewModel<TextRequest?>(application)
