/*
 * Declares a per-placement ad contract: load with a context, show in an activity, check readiness
 * and release, with optional listeners.
 */
package app.ad.config

import android.app.Activity
import android.content.Context
import app.ad.listener.AdInteractionListener
import app.ad.listener.AdLoadListener

interface AdHandler {
    fun load(context: Context, placementId: Int, adLoadListener: AdLoadListener?)

    fun show(activity: Activity, placementId: Int, adInteractionListener: AdInteractionListener?)

    fun isReady(placementId: Int): Boolean

    fun release(placementId: Int)
}
