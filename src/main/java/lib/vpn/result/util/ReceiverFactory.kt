package lib.vpn.result.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

object ReceiverFactory {
    /** A receiver that hands every broadcast to the block. */
    fun broadcastReceiver(onReceive: (Context, Intent) -> Unit): BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) = onReceive(context, intent)
        }
}
