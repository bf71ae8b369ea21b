/*
 * Runs the CPU cooler screen. On start it fetches recently used apps on an IO thread, then steps
 * through them on the main thread, showing a counter, name and icon for each app while three ring
 * images rotate. After the walk it pauses the rings and asks the view model to show ad 312; once
 * that completes, the binding switches to its completed state and the completion fragment is
 * added. The scan and the result phase are each reported as a start/success event pair, timed from
 * scanStartTime and lastReportTime. The binding's completed flag tells onPause and onResume to
 * leave the animations alone once the result is shown.
 */
package com.sellelin.cleaner.page.cooler

import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.config.NotificationCodes
import app.log.LogUtils
import app.cleaner.manager.AppItemInfo
import app.cleaner.manager.ApplicationsManager
import app.cleaner.manager.CleanTimeManager
import app.report.ReportEvent
import com.sellelin.cleaner.R
import com.sellelin.cleaner.base.BaseActivity
import com.sellelin.cleaner.base.BaseViewModel
import com.sellelin.cleaner.databinding.ActivityCpuCoolerBinding
import com.sellelin.cleaner.page.complete.FragmentComplete
import com.sellelin.cleaner.page.main.MainActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class CpuCoolerActivity : BaseActivity<CpuCoolerPageModel, ActivityCpuCoolerBinding>(), View.OnClickListener {
    /**
     * Elapsed-realtime stamp of the scan start; the scan success report subtracts it to get the
     * scan duration.
     */
    private var scanStartTime = 0L
    /**
     * Stamp of the result-phase start; showResult subtracts it for the result duration.
     */
    private var lastReportTime = 0L
    /**
     * True only while the app query subscription is active, so startScan ignores a call made
     * during a scan.
     */
    private lateinit var isLoading: AtomicBoolean
    /**
     * Held weakly; startAnimations builds a new animator whenever the reference is missing or
     * empty.
     */
    private var outerRingAnimator: WeakReference<ObjectAnimator?>? = null
    private var innerRingAnimator: WeakReference<ObjectAnimator?>? = null
    private var innerDotAnimator: WeakReference<ObjectAnimator?>? = null
    /**
     * Size of the scanned list, reused in the result message after the walk ends.
     */
    private var totalAppCount = 0

    override fun getLayoutId() = R.layout.activity_cpu_cooler

    override fun initData() {}

    /**
     * Completed starts as false so the scanning layout shows, and isLoading must exist before
     * startScan reads it.
     */
    override fun initView() {
        binding?.setOnclickListener(this)
        binding!!.setCompleted(false)
        isLoading = AtomicBoolean(false)
        startScan()
        // Two ads are requested up front; 312 is the one shown once the app walk finishes.
        mViewModel?.loadAd(this, 312)
        mViewModel?.loadAd(this, 308)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.iv_back) {
            returnToMain()
        }
    }

    /**
     * The back key is consumed and leads to MainActivity, the same as the back icon.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnToMain()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    private fun returnToMain() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    override fun onPause() {
        super.onPause()
        // Once completed, the rings were already paused before the result was shown, so nothing is
        // done.
        if (binding!!.completed == true) {
            return
        }
        binding!!.coolerLayout.snowflakesView.pauseAnimation()
        pauseAnimations()
    }

    override fun onResume() {
        super.onResume()
        if (binding!!.completed == true) {
            return
        }
        // The 500 ms wait runs in lifecycleScope, so it is cancelled if the activity is destroyed
        // first.
        lifecycleScope.launch {
            delay(500L)
            binding!!.coolerLayout.snowflakesView.resumeAnimation()
            startAnimations()
        }
    }

    private fun startScan() {
        if (isLoading.get()) {
            return
        }
        scanStartTime = SystemClock.elapsedRealtime()
        ReportEvent.getInstance().reportEvent(NotificationCodes.coolerScanEventId, "", NotificationCodes.resultStart, 0L, scanStartTime)
        binding!!.coolerLayout.garbageFoundText.text = getString(R.string.scanning)
        // The query runs on the IO scheduler and results arrive on the main thread, so the
        // handlers can update views.
        ApplicationsManager.instance.getRecentlyUsedApps(context)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { markScanLoading(it) }
            .doFinally { clearScanLoading() }
            .subscribe({ reportScanResult(it) },{ logError(it) })
    }

    private fun markScanLoading(subscription: Disposable) {
        isLoading.set(true)
    }

    private fun reportScanResult(items: List<AppItemInfo>) {
        // Scan duration is now minus scanStartTime; the result phase is then stamped and reported
        // as started.
        ReportEvent.getInstance().reportEvent(NotificationCodes.coolerScanEventId, "", NotificationCodes.resultSuccess, SystemClock.elapsedRealtime() - scanStartTime, scanStartTime)
        lastReportTime = SystemClock.elapsedRealtime()
        ReportEvent.getInstance().reportEvent(NotificationCodes.coolerResultEventId, "", NotificationCodes.resultStart, 0L, lastReportTime)
        showShutdownProgress(items)
    }

    private fun startAnimations() {
        // Each ring resumes its animator if it still exists, or else gets a new one: the outer
        // ring turns counter-clockwise every 10 s, inner image one turns clockwise and inner image
        // two turns counter-clockwise every 2 s.
        if (outerRingAnimator?.get() != null) {
            outerRingAnimator?.get()?.resume()
        } else {
            outerRingAnimator = WeakReference(mViewModel?.createRotationAnimator(binding!!.coolerLayout.outerCircleImage, false, 10000L))
            outerRingAnimator?.get()?.start()
        }

        if (innerRingAnimator?.get() != null) {
            innerRingAnimator?.get()?.resume()
        } else {
            innerRingAnimator = WeakReference(mViewModel?.createRotationAnimator(binding!!.coolerLayout.innerImageOne, true, 2000L))
            innerRingAnimator?.get()?.start()
        }

        if (innerDotAnimator?.get() != null) {
            innerDotAnimator?.get()?.resume()
        } else {
            innerDotAnimator = WeakReference(mViewModel?.createRotationAnimator(binding!!.coolerLayout.innerImageTwo, false, 2000L))
            innerDotAnimator?.get()?.start()
        }
    }

    private fun showShutdownProgress(items: List<AppItemInfo>) {
        lifecycleScope.launch {
            totalAppCount = items.size
            val totalTime = 3000L
            delay(1000L)
            binding!!.coolerLayout.garbageFoundText.text = getString(R.string.cpu_cooler_tip)
            // With an empty list the tip stays up for the full 3000 ms, so the screen still lasts
            // about 4 s.
            if (totalAppCount == 0) {
                delay(totalTime)
            } else {
                delay(1000L)
                for (i in items.indices) {
                    val text = "${i + 1}/$totalAppCount ${getString(R.string.shut_downing)}"
                    binding!!.coolerLayout.garbageFoundText.text = text
                    binding!!.coolerLayout.appNameText.text = items[i].name
                    binding!!.coolerLayout.innerAppImage.setImageURI(items[i].appIconUri)
                    // Each app gets an equal share of 3000 ms plus 0 to 499 ms at random. For
                    // example, 4 apps get 750 to 1249 ms each, about 3 to 5 s in all.
                    val delayTime = (totalTime / items.size) + (Math.random() * 500).toLong()
                    delay(delayTime)
                }
            }

            // The rings stop before the ad, and showResult runs only from the ad's callback.
            pauseAnimations()

            mViewModel?.showAd(this@CpuCoolerActivity, 312, object : BaseViewModel.CompletionCallback {
                override fun onDone() {
                    showResult()
                }
            }, false)
        }
    }

    fun showResult() {
        // Completed now makes onPause and onResume skip all animation work.
        binding!!.setCompleted(true)
        binding!!.completeLayout.completeTitleText.text = getString(R.string.cpu_cooler_ret_title)
        binding!!.completeLayout.completeMsgText.text = "$totalAppCount ${getString(R.string.cpu_cooler_ret_tip)}"
        CleanTimeManager.instance.onCleanFinished(this, 2)
        // commitAllowingStateLoss lets the fragment be added even if the callback arrives after
        // the state was saved.
        supportFragmentManager.beginTransaction().add(R.id.container, FragmentComplete.create(2)).commitAllowingStateLoss()
        ReportEvent.getInstance().reportEvent(NotificationCodes.coolerResultEventId, "", NotificationCodes.resultSuccess, SystemClock.elapsedRealtime() - lastReportTime, lastReportTime)
    }

    private fun clearScanLoading() {
        isLoading.set(false)
    }

    private fun pauseAnimations() {
        outerRingAnimator?.get()?.pause()
        innerRingAnimator?.get()?.pause()
        innerDotAnimator?.get()?.pause()
    }

    private fun logError(throwable: Throwable) {
        LogUtils.logError(throwable.message)
    }
}
