/*
 * Runs the launch screen: it loads the ad configuration and an opening ad while an animated view
 * shrinks as a progress value climbs, and the user must accept the privacy policy before going on.
 * initView starts the ad pipeline and onResume runs the progress loop, each in a lifecycle-scoped
 * coroutine. Once the policy is stored as agreed, either the end of that loop or the continue
 * button calls initAndProceed. That call starts the background service, asks for storage access
 * below Android 11, then shows the ad. When the ad flow reports done, the activity either finishes
 * or opens the screen picked by the FlagPage extra.
 */
package com.sellelin.cleaner.page.splash

import kotlinx.coroutines.Dispatchers
import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import app.ad.config.AdConfigManager
import app.ads.mediation.AdSdkInitializer
import app.config.NotificationCodes
import app.notification.TipRedDotTool
import app.report.ReportEvent
import app.log.FileUtils
import app.log.LogUtils
import app.log.PermissionUtil
import app.log.PrefsUtils
import app.log.ToastUtils
import com.sellelin.cleaner.R
import com.sellelin.cleaner.base.BaseActivity
import com.sellelin.cleaner.base.BaseViewModel
import com.sellelin.cleaner.databinding.ActivitySplashBinding
import com.sellelin.cleaner.page.app.AppManagerActivity
import com.sellelin.cleaner.page.battery.BatterySaveActivity
import com.sellelin.cleaner.page.boost.PhoneBoostActivity
import com.sellelin.cleaner.page.clean.JunkCleanActivity
import com.sellelin.cleaner.page.cooler.CpuCoolerActivity
import com.sellelin.cleaner.page.main.MainActivity
import com.sellelin.cleaner.page.vpn.VPNActivity
import com.sellelin.cleaner.page.web.WebViewActivity
import com.sellelin.cleaner.service.CleanerMainService
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashActivity : BaseActivity<SplashPageModel, ActivitySplashBinding>(), View.OnClickListener {

    /**
     * Matched in onRequestPermissionsResult so that only this screen's storage request moves the
     * flow on.
     */
    private val permissionRequestCode = 0x0001

    /**
     * Read from the "privacy_agree" preference in initView; it decides whether the first-launch
     * splash event and notification time are recorded.
     */
    private var privacyAgreed = false
    /**
     * State of the policy check box, which starts ticked; the continue button only proceeds while
     * it is true.
     */
    private var agreeChecked = true
    /**
     * Progress counter for the shrinking view: the view's height is maxViewHeight scaled by (1 -
     * loadProgress / loadTarget).
     */
    private var loadProgress = 0
    /**
     * Starts at 120, but once progress passes 30 it becomes the ad config's open-ad load count
     * times 20.
     */
    private var loadTarget = 120
    /**
     * Amount added per 100 ms tick; it grows to a fifth of the remaining distance once the ad is
     * ready.
     */
    private var loadStep = 2
    /**
     * While the config is missing and loadStep is below this, the loop acts as if the ad were
     * ready, so progress speeds up.
     */
    private var maxLoadStep = 26
    private var maxViewHeight = 0
    /**
     * Stays false until onResume finds the policy not yet agreed; until then the back key is
     * swallowed.
     */
    private var backKeyEnabled = false
    /** Set once the start-up flow has run, so a later resume does not run it again. */
    private var proceeded = false

    override fun getLayoutId() = R.layout.activity_splash

    override fun initView() {
        binding!!.setOnclickListener(this)
        binding!!.agreed = true
        maxViewHeight = resources.getDimension(R.dimen.dp_146).toInt()
        // The cast assumes the stored value is a Boolean, with false when nothing has been stored
        // yet.
        privacyAgreed = PrefsUtils.get("privacy_agree", false) as Boolean
        val hasPerPage = intent.getBooleanExtra("HasPerPage", false)
        val flagPage = intent.getIntExtra("FlagPage", 1)
        LogUtils.instance.logDebug("hasPerPage: $hasPerPage, pageFlag: $flagPage")
        // The ad pipeline starts here at once, before the user has agreed, so the ad can be
        // loading while the policy screen is shown.
        runSplashSequence()
        if (!privacyAgreed) {
            TipRedDotTool.instance.recordNotifyCleanTime(context)
        }
        binding!!.splashIcon.setOnLongClickListener { view -> handleLongPress(view) }
        mViewModel?.onSplashShown(this)
    }

    override fun initData() {}

    /**
     * Steps in order: report the config and clean duration, wait 100 ms, report the splash only on
     * first run, clear the click count, load the config and initialise the ad SDKs off the main
     * thread, wait 500 ms, then request the ad for adSlotId.
     */
    private fun runSplashSequence() {
        lifecycleScope.launch(Dispatchers.Main) {
            if (mViewModel == null) return@launch
            mViewModel!!.reportAdConfig()
            mViewModel!!.reportCleanDuration()
            delay(100L)
            if (!privacyAgreed) {
                mViewModel!!.reportSplashEvent()
            }
            AdConfigManager.instance.clearClick(1)
            withContext(Dispatchers.IO) {
                mViewModel!!.loadAdConfig()
                AdSdkInitializer.initAll(this@SplashActivity)
            }
            delay(500L)
            mViewModel!!.loadAd(this@SplashActivity, mViewModel!!.adSlotId)
        }
    }

    /**
     * A long press on the splash icon turns logging on and writes a marker file on the IO
     * dispatcher. Returning false leaves the press unconsumed.
     */
    private fun handleLongPress(view: View?): Boolean {
        LogUtils.instance.enable()
        lifecycleScope.launch(Dispatchers.IO) {
            FileUtils.instance.createCleanMarkerFile(this@SplashActivity)
        }
        return false
    }


    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_policy -> openPrivacyPolicy()
            R.id.cbox_policy -> {
                // Flips the tick and swaps the icon to match; the value is only read when the
                // continue button is pressed.
                agreeChecked = !agreeChecked
                val res = if (agreeChecked) R.drawable.ic_selected_2 else R.drawable.ic_selected_not
                binding!!.policyCheckBox.setImageResource(res)
            }
            R.id.btn_to_main -> {
                if (agreeChecked) {
                    // Storing the agreement here means later resumes skip the policy step and call
                    // initAndProceed straight away.
                    PrefsUtils.put("privacy_agree", true)
                    initAndProceed()
                } else {
                    ToastUtils.showToast("Please agree to \"Privacy Policy\" first.")
                }
            }
        }
    }

    private fun openPrivacyPolicy() {
        ReportEvent.instance.reportEvent(118, "", NotificationCodes.resultSuccess, 0L, SystemClock.elapsedRealtime())
        val intent = Intent(this@SplashActivity, WebViewActivity::class.java)
        val policyUrl = getString(R.string.policy_url)
        val title = getString(R.string.title_policy)
        intent.putExtra("url", policyUrl)
        intent.putExtra("title", title)
        startActivity(intent)
    }

    private fun initAndProceed() {
        if (proceeded) return
        proceeded = true
        CleanerMainService.start(applicationContext)
        // Below Android 11 the storage permissions are checked or requested first. From Android 11
        // on, the ad is shown without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            val permissions = arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
            ensurePermissions(permissions)
        } else {
            showAdAndNavigate()
        }
    }

    private fun ensurePermissions(permissions: Array<String>) {
        if (PermissionUtil.getInstance().hasPermissions(this, permissions)) {
            showAdAndNavigate()
        } else {
            ActivityCompat.requestPermissions(this, permissions, permissionRequestCode)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // While backKeyEnabled is false, a back press returns false without reaching the
        // superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK && !backKeyEnabled) return false
        return super.onKeyDown(keyCode, event)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != permissionRequestCode) return
        // Moves on to the ad whether the permissions were granted or denied; only the request code
        // is checked.
        showAdAndNavigate()
    }

    override fun onResume() {
        super.onResume()
        // Value 1 marks the screen as in the foreground; onStop sets 3 and onDestroy sets 4, and
        // the loop below exits once the value goes above 1.
        lifecycleState = 1
        val agreed = PrefsUtils.get("privacy_agree", false) as Boolean

        // Advances the splash progress until the open ad is ready or the target is reached
        lifecycleScope.launch {
            var hasConfig = true
            var counter = 0
            // After a full run loadProgress stays above loadTarget, so a later resume skips the
            // loop and goes straight to the agreement check.
            if (loadProgress <= loadTarget) {
                loadProgress += loadStep
                delay(100L)
                while (true) {
                    if (lifecycleState > 1) return@launch
                    // Example: maxViewHeight 146, progress 60, target 120 gives 146 - 73 = 73.
                    setViewHeight(binding?.animView, maxViewHeight - (maxViewHeight * loadProgress / loadTarget))
                    val remaining = loadTarget - loadProgress
                    // loadTarget is reset on each tick after this point. An open-ad load count of
                    // 0 gives a target of 0, which ends the loop on the next check.
                    if (loadProgress > 30) {
                        hasConfig = mViewModel!!.hasConfig(309)
                        counter = AdConfigManager.instance.getOpenAdLoadCount()
                        loadTarget = counter * 20
                    }
                    LogUtils.instance.logDebug("PerLoadOpenAdT: $counter, Cur Progress: $loadProgress")
                    // remaining is worked out before loadTarget changes on this tick. Example:
                    // target 120, progress 40, ad ready gives step (120 - 40) / 5 = 16.
                    if (remaining > 10) {
                        val ready = if (!hasConfig && loadStep < maxLoadStep) true
                        else mViewModel!!.isReady(309)
                        if (ready) loadStep = (loadTarget - loadProgress) / 5
                    }
                    if (loadProgress > loadTarget) break
                    loadProgress += loadStep
                    delay(100L)
                }
            }
            // Once the loop ends, the layout shows either the agreement controls or the agreed
            // state.
            binding!!.agreed = agreed
            if (!agreed) {
                backKeyEnabled = true
            } else if (lifecycleState <= 1) {
                // initAndProceed ignores later calls, so this path and the button cannot both
                // start the flow.
                initAndProceed()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        lifecycleState = 3
    }

    override fun onDestroy() {
        lifecycleState = 4
        super.onDestroy()
    }

    /**
     * Forces the width to match the parent and keeps the height at least 1 pixel, so a progress at
     * or past the target still leaves the view laid out.
     */
    fun setViewHeight(view: View?, height: Int) {
        if (view == null) return
        val params = view.layoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = if (height < 1) 1 else height
        view.layoutParams = params
    }

    private fun showAdAndNavigate() {
        val hasPerPage = intent.getBooleanExtra("HasPerPage", false)
        val flagPage = intent.getIntExtra("FlagPage", 1)
        LogUtils.instance.logDebug("hasPerPage: $hasPerPage, pageFlag: $flagPage")
        mViewModel!!.showAd(this, mViewModel!!.adSlotId, object : BaseViewModel.CompletionCallback {
            override fun onDone() {
                // When opened with HasPerPage, the splash only closes and control goes back to
                // what lies beneath it.
                if (hasPerPage) {
                    finish()
                    return
                }
                // FlagPage values 1 to 7 each open one feature screen; a missing extra (default 1)
                // or any other value opens MainActivity.
                when (flagPage) {
                    1 -> startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                    2 -> {
                        val intent = Intent(this@SplashActivity, JunkCleanActivity::class.java)
                        val totalMin = this@SplashActivity.intent.getLongExtra("totalMin", 0L)
                        // totalMin is passed on only when it is positive, so the junk-clean screen
                        // sees no extra in the default case.
                        if (totalMin > 0L) intent.putExtra("totalMin", totalMin)
                        startActivity(intent)
                    }
                    3 -> startActivity(Intent(this@SplashActivity, CpuCoolerActivity::class.java))
                    4 -> startActivity(Intent(this@SplashActivity, BatterySaveActivity::class.java))
                    5 -> startActivity(Intent(this@SplashActivity, PhoneBoostActivity::class.java))
                    6 -> startActivity(Intent(this@SplashActivity, AppManagerActivity::class.java))
                    7 -> startActivity(Intent(this@SplashActivity, VPNActivity::class.java))
                    else -> startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                }
                finish()
            }
        }, false)
    }
}
