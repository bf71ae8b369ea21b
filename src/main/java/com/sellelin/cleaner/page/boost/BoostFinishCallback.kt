/*
 * Relays the view model's completion signal to PhoneBoostActivity, which then shows its completion
 * page.
 */
package com.sellelin.cleaner.page.boost

import com.sellelin.cleaner.base.BaseViewModel

class BoostFinishCallback(private val activity: PhoneBoostActivity) :
    BaseViewModel.CompletionCallback {
    override fun onDone() {
        activity.showCompletePage()
    }
}
