/*
 * Specialises BaseViewModel to BaseRequest and adds nothing else.
 */
package com.sellelin.cleaner.base

import android.app.Application
import app.network.BaseRequest

class NormalViewModel(application: Application) : BaseViewModel<BaseRequest>(application)
