/*
 * Runs the battery saver screen: on creation it loads two ads and queries recently used apps in
 * the background while two rings rotate. When the query returns, each found app is shown in turn
 * as being shut down, the rings stop, an ad is shown and its completion callback swaps in the
 * result layout and a completion fragment. The binding's completed flag is the shared state that
 * tells onPause and onResume whether the rings still need managing. Scan and result timings are
 * reported as start and success event pairs, measured from scanStartTime and scanEndTime.
 */
package com.sellelin.cleaner.page.battery

import io.reactivex.android.schedulers.AndroidSchedulers
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.sellelin.cleaner.R
import com.sellelin.cleaner.base.BaseActivity
import com.sellelin.cleaner.base.BaseViewModel
import com.sellelin.cleaner.databinding.ActivityBatterySaverBinding
import com.sellelin.cleaner.page.complete.FragmentComplete
import com.sellelin.cleaner.page.main.MainActivity
import app.cleaner.manager.AppItemInfo
import app.cleaner.manager.ApplicationsManager
import app.cleaner.manager.CleanTimeManager
import app.config.NotificationCodes
import app.report.ReportEvent
import app.log.LogUtils
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BatterySaveActivity : BaseActivity<BatterySaverPageModel, ActivityBatterySaverBinding>(),
    View.OnClickListener {

    /**
     * Only weak references are kept; when one is empty, startAnimations builds and starts a fresh
     * animator instead of resuming the old one.
     */
    private var outerAnimator: WeakReference<ObjectAnimator?>? = null
    private var innerAnimator: WeakReference<ObjectAnimator?>? = null
    private var centerAnimator: WeakReference<ObjectAnimator?>? = null

    /**
     * True while the app query subscription is active, so a second startScan call during a scan
     * returns at once.
     */
    private lateinit var isLoading: AtomicBoolean
    private var scanStartTime = 0L
    /**
     * Reference time for the result event pair, set when the scan succeeds.
     */
    private var scanEndTime = 0L
    /**
     * Number of apps returned by the scan, used in the progress text and the result message.
     */
    private var appCount = 0

    override fun getLayoutId() = R.layout.activity_battery_saver

    override fun initView() {
        binding?.setOnclickListener(this)
        binding!!.setCompleted(false)

        isLoading = AtomicBoolean(false)

        startScan()

        // Ad 312 is the one later shown before the result.
        mViewModel?.loadAd(this, 312)
        mViewModel?.loadAd(this, 308)
    }

    override fun initData() {
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                navigateToMain()
            }
        }
    }

    /**
     * The back key goes to the main screen and finishes this one, the same as the back icon.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            navigateToMain()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // Once the result is shown the rings were already paused, so there is nothing to pause or
        // restart.
        if (binding!!.getCompleted() == true) return
        pauseAnimations()
    }

    override fun onResume() {
        super.onResume()
        if (binding!!.getCompleted() == true) return
        lifecycleScope.launch {
            // Rings start half a second after each resume; on the first resume the scan has
            // already begun in initView.
            delay(500)
            startAnimations()
        }
    }

    private fun navigateToMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    private fun startScan() {
        if (isLoading.get()) return

        scanStartTime = SystemClock.elapsedRealtime()
        ReportEvent.getInstance().reportEvent(
            NotificationCodes.batteryScanEventId,
            "",
            NotificationCodes.resultStart,
            0L,
            scanStartTime
        )

        binding!!.savingLayout.garbageFoundText.setText(getString(R.string.scanning))

        // The query runs on the io scheduler and its result is handled on the main thread because
        // it updates views; on error only the message is logged and the shutdown sequence never
        // starts, so the scanning text stays.
        ApplicationsManager.getInstanceLazy()
            .getRecentlyUsedApps(context)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { isLoading.set(true) }
            .doFinally { isLoading.set(false) }
            .subscribe(
                { apps ->
                    ReportEvent.getInstance().reportEvent(
                        NotificationCodes.batteryScanEventId,
                        "",
                        NotificationCodes.resultSuccess,
                        SystemClock.elapsedRealtime() - scanStartTime,
                        scanStartTime
                    )

                    scanEndTime = SystemClock.elapsedRealtime()
                    ReportEvent.getInstance().reportEvent(
                        NotificationCodes.batteryResultEventId,
                        "",
                        NotificationCodes.resultStart,
                        0L,
                        scanEndTime
                    )

                    animateAppShutdown(apps)
                },
                { throwable ->
                    LogUtils.logError(throwable.message)
                }
            )
    }

    private fun startAnimations() {
        // Resuming an existing animator keeps the ring's current angle; otherwise the outer ring
        // gets a 10 s turn toward negative angles and the inner one a 2 s turn toward positive
        // angles, both repeating.
        if (outerAnimator?.get() != null) {
            outerAnimator?.get()?.resume()
        } else {
            outerAnimator = WeakReference(
                mViewModel?.createRotationAnimator(
                    binding!!.savingLayout.outerCircleImage,
                    false,
                    10000
                )
            )
            outerAnimator?.get()?.start()
        }

        if (innerAnimator?.get() != null) {
            innerAnimator?.get()?.resume()
        } else {
            innerAnimator = WeakReference(
                mViewModel?.createRotationAnimator(
                    binding!!.savingLayout.innerImageOne,
                    true,
                    2000
                )
            )
            innerAnimator?.get()?.start()
        }
    }

    private fun pauseAnimations() {
        outerAnimator?.get()?.pause()
        innerAnimator?.get()?.pause()
        centerAnimator?.get()?.pause()
    }

    // Shows each found app as being shut down in turn, then the ad before the result page.
    private fun animateAppShutdown(appItems: List<AppItemInfo>) {
        lifecycleScope.launch {
            appCount = appItems.size

            delay(1000)

            binding!!.savingLayout.garbageFoundText.setText(getString(R.string.battery_saver_tip))

            // With no apps the tip text stays for three seconds before the ad.
            if (appCount == 0) {
                delay(3000)
            } else {
                delay(1000)
                for (i in 0..<appItems.size) {
                    val progressText = "${i + 1}/$appCount ${getString(R.string.shut_downing)}"
                    binding!!.savingLayout.garbageFoundText.setText(progressText)

                    val appName = appItems[i].name
                    binding!!.savingLayout.appNameText.setText(appName)
                    binding!!.savingLayout.innerAppImage.setImageURI(appItems[i].appIconUri)

                    // About three seconds in total over the list, plus a random extra per app
                    val delayTime = (3000 / appItems.size) + (Math.random() * 500).toLong()
                    // For example, four apps give 750 ms plus 0 to 499 ms each, so 750 to 1249 ms
                    // per app; integer division makes the base 0 when there are more than 3000
                    // apps.
                    delay(delayTime)
                }
            }

            // Rings are stopped here because after showResult onPause and onResume no longer touch
            // them.
            pauseAnimations()

            // The result appears only when the ad reports done through onDone.
            mViewModel?.showAd(
                this@BatterySaveActivity,
                312,
                object : BaseViewModel.CompletionCallback {
                    override fun onDone() {
                        showResult()
                    }
                },
                false,
            )
        }
    }

    fun showResult() {
        // From here on onPause and onResume return early.
        binding!!.setCompleted(true)
        binding!!.completeLayout.completeTitleText.setText(getString(R.string.battery_saver_ret_title))
        binding!!.completeLayout.completeMsgText.setText("$appCount ${getString(R.string.battery_saver_ret_tip)}")

        CleanTimeManager.instance.onCleanFinished(this, 3)

        // commitAllowingStateLoss adds the fragment without throwing even if the activity state
        // has already been saved when the ad callback runs.
        supportFragmentManager.beginTransaction()
            .add(
                R.id.container,
                FragmentComplete.create(3)
            )
            .commitAllowingStateLoss()

        // The duration is measured from scanEndTime, so it covers the shutdown sequence and the
        // ad.
        ReportEvent.getInstance().reportEvent(
            NotificationCodes.batteryResultEventId,
            "",
            NotificationCodes.resultSuccess,
            SystemClock.elapsedRealtime() - scanEndTime,
            scanEndTime
        )
    }
}
