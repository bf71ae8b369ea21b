/*
 * Permissions screen view model; adds nothing beyond BaseViewModel with TextRequest.
 */
package com.sellelin.cleaner.page.permissions

import android.app.Application
import app.network.TextRequest
import com.sellelin.cleaner.base.BaseViewModel

class PermissionsPageModel(application: Application) : BaseViewModel<TextRequest?>(application)
