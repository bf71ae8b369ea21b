package vpn.core

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Looper
import app.vpn.service.core.ServiceBase
import com.evretor.ss.SSProxyMachine
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import android.app.Activity
import testing.Wait

/**
 * Robolectric does not create bound services: the VPN engine service is built here once and its
 * binder handed to the client's connection. The client is a process-wide singleton, so that connection
 * is the one its controller bound, in whichever test's Application first created it.
 */
object EngineBinding {
    var connection: ServiceConnection? = null
    var engine: ServiceBase? = null

    fun bind(app: Application) {
        if (connection != null) return
        shadowOf(Looper.getMainLooper()).idle()
        connection = ReflectionHelpers.getField(ReflectionHelpers.getField<Any>(SSProxyMachine.getInstance(), "vpnController"), "connection")
        engine = Robolectric.buildService(ServiceBase::class.java).create().get()
        connection!!.onServiceConnected(ComponentName(app, ServiceBase::class.java), engine!!.onBind(Intent()))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The user grants the VPN permission in the system dialog the activity opened. */
    fun grant(activity: Activity) {
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(dialog.intent, Activity.RESULT_OK, null)
    }

    fun waitFor(condition: () -> Boolean) {
        Wait.until(timeoutMs = 15000, sleepMs = 20, done = condition)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
