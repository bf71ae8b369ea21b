/*
 * Registers a subscriber on the default EventBus, triggers a finished clean and a battery-changed
 * broadcast, and checks that each event arrives once and in posting order. Both handlers use
 * greenrobot's default posting thread mode, which calls them on the posting thread before post
 * returns, so the list can be checked right away.
 */
package app.clean.event

import android.content.Intent
import android.os.BatteryManager
import app.cleaner.manager.CleanTimeManager
import com.sellelin.cleaner.receiver.BatteryCoolerReceiver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app posts on one bus: a page's greenrobot subscriber receives what the managers post. */
@RunWith(RobolectricTestRunner::class)
class EventDeliveryTest {
    class Subscriber {
        val received = ArrayList<Any>()

        @Subscribe
        fun onCleaned(event: CleanedTypeEvent) {
            received.add(event)
        }

        @Subscribe
        fun onBattery(event: BatteryState) {
            received.add(event)
        }
    }

    private val subscriber = Subscriber()

    /**
     * Unregistering after each test keeps this subscriber off the shared default bus, so it hears
     * no events posted by later tests.
     */
    @After
    fun unregister() {
        EventBus.getDefault().unregister(subscriber)
    }

    @Test
    fun cleanFinishedAndBatteryChangedReachASubscriber() {
        val context = RuntimeEnvironment.getApplication()
        EventBus.getDefault().register(subscriber)

        CleanTimeManager.instance.onCleanFinished(context, 2)
        // Calls onReceive directly, with no system broadcast, and passes level 80 and temperature
        // 315 as extras.
        BatteryCoolerReceiver().onReceive(context, Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_TEMPERATURE, 315))

        assertEquals(CleanedTypeEvent(2), subscriber.received[0])
        // The temperature extra reaches BatteryState unchanged.
        assertEquals(315, (subscriber.received[1] as BatteryState).temperature)
        // A size of exactly 2 means neither action posted a second event that this subscriber
        // handles.
        assertEquals(2, subscriber.received.size)
    }
}
