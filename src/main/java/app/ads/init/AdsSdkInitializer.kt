/*
 * Provides a shared object with an initialize entry point that takes an Android Context.
 */
package app.ads.init

import android.content.Context

object AdsSdkInitializer {
    fun initialize(context: Context) {
    }
}
