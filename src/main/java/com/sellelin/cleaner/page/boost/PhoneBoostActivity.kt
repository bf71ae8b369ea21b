/*
 * Runs the phone boost screen. initView starts an RxJava scan of recently used apps on the io
 * scheduler. The resulting list is stepped through on screen one app at a time while rotating
 * animators and an air-frame loop play. onResume and onPause start and pause those animations
 * until the binding's isComplete flag is set. When the list ends, the animations pause and the
 * view model's showAd receives a BoostFinishCallback, whose onDone calls showCompletePage. The
 * scan and result phases are each reported at start and on success, with durations measured from
 * SystemClock.elapsedRealtime.
 */
package com.sellelin.cleaner.page.boost

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.config.NotificationCodes
import app.cleaner.manager.AppItemInfo
import app.cleaner.manager.ApplicationsManager
import app.cleaner.manager.CleanTimeManager
import app.report.ReportEvent
import app.log.LogUtils
import com.sellelin.cleaner.R
import com.sellelin.cleaner.base.BaseActivity
import com.sellelin.cleaner.databinding.ActivityPhoneBoostBinding
import com.sellelin.cleaner.page.complete.FragmentComplete
import com.sellelin.cleaner.page.main.MainActivity
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PhoneBoostActivity : BaseActivity<PhoneBoostPageModel, ActivityPhoneBoostBinding>(), View.OnClickListener {

    /**
     * Number of apps from the scan, set in showShutdownProgress and shown in the completion
     * message.
     */
    private var appCount = 0
    private var scanStartTime = 0L
    private var resultStartTime = 0L
    private var iconFrameAnimation: AnimationDrawable? = null

    /**
     * These are created in initView, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var scanRunning: AtomicBoolean
    private lateinit var animating: AtomicBoolean
    private lateinit var airIconIdMap: HashMap<Int, Int>

    /**
     * Weak references let startAnimations resume an existing animator, or build a new one if it
     * has been collected.
     */
    private var innerAnimatorRef: WeakReference<ObjectAnimator?>? = null
    private var outerAnimatorRef: WeakReference<ObjectAnimator?>? = null
    private var secondInnerAnimatorRef: WeakReference<ObjectAnimator?>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_phone_boost
    }

    override fun initView() {
        binding?.setOnclickListener(this@PhoneBoostActivity)
        // isComplete gates onPause and onResume, so it must start false for the animations to run.
        binding!!.setIsComplete(false)

        scanRunning = AtomicBoolean(false)
        animating = AtomicBoolean(false)
        airIconIdMap = HashMap()

        startScan()

        // Preloads ads. Slot 312 is the one later shown in showShutdownProgress.
        mViewModel?.loadAd(this, 312)
        mViewModel?.loadAd(this, 308)
    }

    override fun initData() {

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_back -> returnToMain()
        }
    }

    /**
     * Back goes to MainActivity through returnToMain instead of the default back behaviour.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                returnToMain()
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun onPause() {
        super.onPause()
        // Once the completion page is shown, the animations are already paused and are left that
        // way.
        if (binding!!.isComplete == true) return
        pauseAnimations()
    }

    override fun onResume() {
        super.onResume()
        if (binding!!.isComplete == true) return
        // Warms airIconIdMap for indices 1..18, then waits 500 ms before starting the animations.
        // The frame loop also uses index 0, which is resolved on its first use.
        lifecycleScope.launch {
            for (i in 1..18) {
                getAirDrawableRes(i)
            }
            delay(500)
            startAnimations()
        }
    }

    private fun startScan() {
        // Skips the call while a scan stream is still active, so only one scan runs at a time.
        if (scanRunning.get()) return
        scanStartTime = SystemClock.elapsedRealtime()
        ReportEvent.getInstance().reportEvent(NotificationCodes.boostScanEventId, "", NotificationCodes.resultStart, 0L, scanStartTime)
        binding!!.phoneBoostIng.tvGarbageFound.text = getString(R.string.scanning)
        // scanRunning is true from subscription until the stream ends
        ApplicationsManager.instance.getRecentlyUsedApps(context)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnSubscribe {
                scanRunning.set(true)
            }
            .doFinally {
                scanRunning.set(false)
            }
            .subscribe(
                { appList -> onAppListLoaded(appList) },
                { error -> logError(error) }
            )
    }

    /**
     * Reports scan success with duration now minus scanStartTime (for example 6200 − 5000 = 1200
     * ms), then starts timing the result phase.
     */
    private fun onAppListLoaded(appItems: List<AppItemInfo>) {
        ReportEvent.getInstance().reportEvent(NotificationCodes.boostScanEventId, "", NotificationCodes.resultSuccess, SystemClock.elapsedRealtime() - scanStartTime, scanStartTime)
        resultStartTime = SystemClock.elapsedRealtime()
        ReportEvent.getInstance().reportEvent(NotificationCodes.boostResultEventId, "", NotificationCodes.resultStart, 0L, resultStartTime)

        showShutdownProgress(appItems)
    }

    private fun logError(error: Throwable) {
        LogUtils.logError(error.message)
    }

    private fun startAnimations() {
        // Stops a second frame-cycling coroutine from starting while one is running.
        if (animating.get()) return
        if (outerAnimatorRef?.get() != null) {
            outerAnimatorRef?.get()?.resume()
        } else {
            // The outer circle rotates over 10000 ms and the inner one over 2000 ms.
            outerAnimatorRef = WeakReference(mViewModel?.createRotateAnimator(binding!!.phoneBoostIng.ivOuterCircle, false, 10000))
            outerAnimatorRef?.get()?.start()
        }
        if (innerAnimatorRef?.get() != null) {
            innerAnimatorRef?.get()?.resume()
        } else {
            innerAnimatorRef = WeakReference(mViewModel?.createRotateAnimator(binding!!.phoneBoostIng.ivInner1, true, 2000))
            innerAnimatorRef?.get()?.start()
        }
        // cycle the air frames every 100 ms until the animation is paused
        lifecycleScope.launch {
            animating.set(true)
            // Caps the loop at 18000 frames of 100 ms, about 30 minutes. i % 18 gives 1..17 and
            // then 0 when i is 18.
            for (i in 1..18000) {
                if (!animating.get()) break
                val drawableIndex = i % 18
                delay(100)
                binding!!.phoneBoostIng.ivInner2.setBackgroundResource(getAirDrawableRes(drawableIndex))
            }
        }
    }

    /**
     * Setting animating to false ends the frame loop at its next check. The rotators are paused,
     * not cancelled, so startAnimations can resume them.
     */
    private fun pauseAnimations() {
        outerAnimatorRef?.get()?.pause()
        innerAnimatorRef?.get()?.pause()
        secondInnerAnimatorRef?.get()?.pause()
        iconFrameAnimation?.stop()
        animating.set(false)
    }

    /**
     * Returns the drawable id for phone_boost_air_N. If getIdentifier returns 0, it falls back to
     * phone_boost_air_60 and caches that too, so a missing name is looked up only once.
     */
    private fun getAirDrawableRes(drawableIndex: Int): Int {
        val res = R.drawable.phone_boost_air_60
        return if (airIconIdMap.containsKey(drawableIndex)) {
            airIconIdMap[drawableIndex] ?: res
        } else {
            val drawableRes = resources.getIdentifier("phone_boost_air_$drawableIndex", "drawable", packageName)
            val r = if (drawableRes > 0) drawableRes else res
            airIconIdMap[drawableIndex] = r
            r
        }
    }

    /**
     * Waits 1 s, then shows the tip. With no apps it waits 3 s. Otherwise it waits another 1 s and
     * splits 3000 ms across the apps: 6 apps get 500 ms each plus a random 0–499 ms. With more
     * than 3000 apps, integer division makes the base delay 0.
     */
    private fun showShutdownProgress(appItems: List<AppItemInfo>) {
        lifecycleScope.launch {
            val totalItems = appItems.size
            appCount = totalItems
            delay(1000)
            binding!!.phoneBoostIng.tvGarbageFound.text = getString(R.string.phone_boost_tip)
            if (totalItems == 0) {
                delay(3000)
            } else {
                val delayMs = 3000L / totalItems
                delay(1000)
                for (i in 1..totalItems) {
                    val tipText = "$i/$totalItems ${getString(R.string.shut_downing)}"
                    binding!!.phoneBoostIng.tvGarbageFound.text = tipText
                    binding!!.phoneBoostIng.tvAppName.text = appItems[i - 1].name
                    binding!!.phoneBoostIng.ivInnerApp.setImageURI(appItems[i - 1].appIconUri)
                    delay((delayMs + (500 * Math.random()).toLong()))
                }
            }
            // The completion page appears only when the ad flow calls BoostFinishCallback.onDone.
            pauseAnimations()
            mViewModel?.showAd(this@PhoneBoostActivity, 312, BoostFinishCallback(this@PhoneBoostActivity), false)
        }
    }

    /**
     * Setting isComplete first stops later onPause and onResume calls from touching the
     * animations.
     */
    fun showCompletePage() {
        binding!!.apply {
            setIsComplete(true)
            includeComplete.completeTitleText.text = getString(R.string.phone_boost_ret_title)
            includeComplete.completeMsgText.text = "$appCount " + getString(R.string.phone_boost_ret_tip)

            CleanTimeManager.instance.onCleanFinished(this@PhoneBoostActivity, 4)

            // commitAllowingStateLoss lets the fragment be added even if the callback arrives
            // after onSaveInstanceState, at the cost of that change possibly being lost on
            // restore.
            supportFragmentManager.beginTransaction()
                .add(R.id.container, FragmentComplete.create(4))
                .commitAllowingStateLoss()

            // Result-phase duration is measured from resultStartTime, which was set when the scan
            // list arrived.
            ReportEvent.getInstance().reportEvent(NotificationCodes.boostResultEventId, "", NotificationCodes.resultSuccess, SystemClock.elapsedRealtime() - resultStartTime, resultStartTime)
        }
    }

    /**
     * Shared by the back icon and the back key. It opens MainActivity and finishes this screen.
     */
    private fun returnToMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
