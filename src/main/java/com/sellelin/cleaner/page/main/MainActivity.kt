/*
 * Runs the app's main dashboard: it fills in memory and storage figures, a junk-size estimate, a
 * good or bad colour theme, badges on the feature tiles and two rotating images, and sends taps to
 * the feature screens. Updates arrive as EventBus events on the main thread and through a LiveData
 * that the view model fills. The shared lifecycleState gates that work: onResume sets it to 1,
 * onPause to 2 and onDestroy to 4, and the memory and battery handlers and the delayed auto-launch
 * run only while it allows. The junkBytes field is written by the memory handler and by the resume
 * path, and it is read when the clean circle is tapped.
 */
package com.sellelin.cleaner.page.main

import android.animation.ObjectAnimator
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.ad.config.AdConfigManager
import app.clean.event.BatteryState
import app.clean.event.CleanedEvent
import app.clean.event.CleanedTypeEvent
import app.clean.event.MemoryEvent
import app.cleaner.manager.CleanTimeManager
import app.cleaner.manager.DeviceStats
import app.cleaner.manager.ShortcutWidgetManager
import app.dialog.VpnTipDialog
import app.log.StatusBarUtils
import com.sellelin.cleaner.R
import com.sellelin.cleaner.base.BaseActivity
import com.sellelin.cleaner.databinding.ActivityMainBinding
import com.sellelin.cleaner.page.app.AppManagerActivity
import com.sellelin.cleaner.page.battery.BatterySaveActivity
import com.sellelin.cleaner.page.boost.PhoneBoostActivity
import com.sellelin.cleaner.page.clean.JunkCleanActivity
import com.sellelin.cleaner.page.cooler.CpuCoolerActivity
import com.sellelin.cleaner.page.permissions.PermissionsActivity
import com.sellelin.cleaner.page.setting.SettingActivity
import com.sellelin.cleaner.page.vpn.VPNActivity
import java.lang.ref.WeakReference
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity<MainPageModel, ActivityMainBinding>(), View.OnClickListener {

    /**
     * Held weakly. If an animator has been collected, startAnimations builds a fresh one instead
     * of resuming it.
     */
    private var outerAnimatorRef: WeakReference<ObjectAnimator?>? = null
    private var hatAnimatorRef: WeakReference<ObjectAnimator?>? = null
    /**
     * Holds the latest junk estimate in bytes. It stays 0 until the first estimate and is sent as
     * the "total" extra to JunkCleanActivity.
     */
    private var junkBytes = 0L

    override fun getLayoutId() = R.layout.activity_main

    override fun usingEventBus() = true

    override fun initView() {
        // autoStart and showVpnTip are read from the view model before loadData runs. Without a
        // view model both end up false.
        mViewModel?.initialize(this)
        val autoStart = mViewModel?.isAutoStartEnabled() ?: false
        val showVpnTip = !AdConfigManager.getInstance().shouldSkipVpnTip() && mViewModel?.shouldShowVpnTip() == true
        binding!!.phoneBoostItem.icon.setImageResource(R.drawable.ic_main_boost_normal)
        binding!!.phoneBoostItem.title.text = getString(R.string.main_phone_boost)
        binding!!.cpuCoolerItem.icon.setImageResource(R.drawable.ic_main_cpu_normal)
        binding!!.cpuCoolerItem.title.text = getString(R.string.main_cpu_cooler)
        binding!!.batterySaverItem.icon.setImageResource(R.drawable.ic_main_battery_normal)
        binding!!.batterySaverItem.title.text = getString(R.string.main_battery_saver)
        binding!!.vpnItem.icon.setImageResource(R.drawable.ic_main_ip_normal)
        binding!!.vpnItem.title.text = getString(R.string.main_vpn)
        binding!!.appManageItem.icon.setImageResource(R.drawable.ic_main_app_normal)
        binding!!.appManageItem.title.text = getString(R.string.main_app_uninstall)
        binding!!.settingItem.icon.setImageResource(R.drawable.ic_main_setting_normal)
        binding!!.settingItem.title.text = getString(R.string.main_setting)
        mViewModel?.loadData()
        refreshStatusViews()
        ShortcutWidgetManager.instance.createDynamicShortcuts(this)
        // With no view model this is false and no screen is auto-launched. Unless the ad config
        // skips it or it showed within five days, the VPN tip is shown, leading to VPNActivity
        // with nextAction "clean". Otherwise JunkCleanActivity is opened directly.
        if (autoStart) {
            if (showVpnTip) {
                mViewModel?.showVpnTipDialog(this, object : VpnTipDialog.VpnContinueCallback {
                    override fun onContinue() {
                        // A value above 1 means onPause (2) or onDestroy (4) has run, so no screen
                        // is started from a hidden activity.
                        if (lifecycleState > 1) {
                            return
                        }
                        val vpn = Intent(context, VPNActivity::class.java)
                        vpn.putExtra("auto", true)
                        vpn.putExtra("nextAction", "clean")
                        context.startActivity(vpn)
                    }
                })
            } else {
                // The coroutine is bound to lifecycleScope and is cancelled with the activity. The
                // state is checked after each delay because the screen may leave during the 100 ms
                // wait or the 500 ms dialog.
                lifecycleScope.launch {
                    delay(100L)
                    if (lifecycleState > 1) return@launch
                    showCustomDialog()
                    delay(500L)
                    dismissCustomDialog()
                    if (lifecycleState > 1) return@launch
                    val i = Intent(context, JunkCleanActivity::class.java)
                    i.putExtra("auto", true)
                    // This branch runs only when autoStart was true, and that required a non-null
                    // view model when initView ran.
                    mViewModel!!.reportCleanerUsage()
                    context.startActivity(i)
                }
            }
        }
    }

    override fun initData() {
        // Routes clicks from the bound views to onClick below.
        binding?.setOnclickListener(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemoryEvent(event: MemoryEvent) {
        // The handler runs only while the screen is resumed, so figures are not written to a
        // paused or destroyed screen.
        if (lifecycleState != 1) {
            return
        }
        if (binding == null) {
            return
        }
        binding!!.memoryNumText.text = event.memoryPercent.toString()
        binding!!.storageNumText.text = event.storagePercent.toString()
        // The view model's result for this event chooses between the good and bad theme.
        val isGood = mViewModel!!.shouldShowAd(event)
        applyStatusTheme(isGood)
        val text = getString(R.string.garbage_found)
        // The estimate comes from the event's memory size and falls back to 0 without a view
        // model. The same value is later passed on by the circle tap.
        junkBytes = mViewModel?.estimateCleanSize(this, event.memorySize) ?: 0
        binding!!.garbageFoundText.text = "${DeviceStats.instance.formatSize(junkBytes)} $text"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBatteryEvent(event: BatteryState) {
        if (lifecycleState != 1) {
            return
        }
        if (binding == null) {
            return
        }
        val temperature = event.temperature / 10.0
        val temperatureText = "%.1f".format(temperature)
        // While resumed, each battery update triggers both notification calls and a badge refresh.
        CleanTimeManager.instance.sendUpdateNotification(context)
        CleanTimeManager.instance.sendNotificationMessage(context)
        refreshStatusViews()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCleanedEvent(event: CleanedEvent) {
        // Unlike the memory and battery handlers, this handler has no lifecycle check and also
        // runs while the screen is paused.
        if (binding == null) {
            return
        }
        val enable = event.adCleaned
        binding?.setEnabled(enable)
        // Only a positive result forces the good theme. A false result leaves the current colours
        // as they are.
        if (enable) {
            applyStatusTheme(true)
            refreshStatusViews()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCleanedTypeEvent(event: CleanedTypeEvent) {
        // This call needs no guard here because refreshStatusViews checks binding itself.
        refreshStatusViews()
    }

    private fun refreshStatusViews() {
        if (binding == null) {
            return
        }
        val temperature = DeviceStats.instance.getTemperature()
        val temperatureText = String.format("%.1f", temperature)
        // All three badges are hidden first, so a badge from an earlier refresh does not remain.
        binding!!.phoneBoostItem.badgeText.visibility = View.GONE
        binding!!.batterySaverItem.badgeText.visibility = View.GONE
        binding!!.cpuCoolerItem.badgeText.visibility = View.GONE
        val needBoost = mViewModel?.needPhoneBoost(this) == true
        // This is true when the view model is missing or reports no recent clean.
        val notCleanedRecently = mViewModel?.isCleanedRecently() != true
        if (needBoost) {
            binding!!.phoneBoostItem.badgeText.visibility = View.VISIBLE
            binding!!.phoneBoostItem.badgeText.text =" ! "
        }
        // The CPU and battery badges appear only when no boost is needed and a recent clean is
        // reported. For example, needBoost false with isCleanedRecently true and a temperature of
        // 38.46 gives "38.5°" on whichever of the two tiles its check marks. String.format uses
        // the default locale, so the decimal separator may be a comma.
        if (!needBoost && !notCleanedRecently) {
            val needCpuCool = mViewModel?.needCpuCool(this) == true
            if (needCpuCool) {
                binding!!.cpuCoolerItem.badgeText.text = "${temperatureText}°"
                binding!!.cpuCoolerItem.badgeText.visibility = View.VISIBLE
            }
            val needBatterySave = mViewModel?.needBatterySave(this) == true
            if (needBatterySave) {
                binding!!.batterySaverItem.badgeText.text = "${temperatureText}°"
                binding!!.batterySaverItem.badgeText.visibility = View.VISIBLE
            }
        }
    }

    private fun applyStatusTheme(isGood: Boolean) {
        // The map is looked up by the keys "color" and "colorDark". A missing key falls back to
        // the good colour entries.
        val colorMap = mViewModel!!.getStatusColors(this, isGood)
        val color = colorMap["color"] ?: R.color.goodColor
        val colorDark = colorMap["colorDark"] ?: R.color.goodColorDark
        StatusBarUtils.setStatusBarColor(this, color)
        binding?.contentLayout?.setBackgroundColor(color)
        binding?.bottomContentLayout?.setBackgroundColor(colorDark)
        // isGood picks the green or red set for the four circle images and the inner text colour.
        binding?.outerCircle?.setImageResource(if (isGood) R.drawable.main_clean_outer_good else R.drawable.main_clean_outer_bad)
        binding?.cleanOuterCircle?.setImageResource(if (isGood) R.drawable.main_clean_outer_circle_good else R.drawable.main_clean_outer_circle_bad)
        binding?.cleanInnerCircle?.setImageResource(if (isGood) R.drawable.main_clean_inner_green else R.drawable.main_clean_inner_red)
        binding?.circleImage?.setImageResource(if (isGood) R.drawable.main_clean_inner_circle_green else R.drawable.main_clean_inner_circle_red)
        binding?.cleanInnerText?.setTextColor(
            getColor(if (isGood) R.color.goodTextColor else R.color.badTextColor)
        )
    }

    override fun onClick(v: View) {
        // Ids not listed here are ignored.
        when (v.id) {
            R.id.iv_circle -> {
                val junk = Intent(this, JunkCleanActivity::class.java)
                junk.putExtra("total", junkBytes)
                startActivity(junk)
            }

            R.id.iv_main_permission -> {
                val per = Intent(this, PermissionsActivity::class.java)
                startActivity(per)
            }

            R.id.include_phone_boost -> {
                val boost = Intent(this, PhoneBoostActivity::class.java)
                startActivity(boost)
            }

            R.id.include_vpn -> {
                val vpn = Intent(this, VPNActivity::class.java)
                startActivity(vpn)
            }

            R.id.include_cpu_cooler -> {
                val cpu = Intent(this, CpuCoolerActivity::class.java)
                startActivity(cpu)
            }

            R.id.include_battery_saver -> {
                val battery = Intent(this, BatterySaveActivity::class.java)
                startActivity(battery)
            }

            R.id.include_app_manage -> {
                val app = Intent(this, AppManagerActivity::class.java)
                startActivity(app)
            }

            R.id.include_setting -> {
                val setting = Intent(this, SettingActivity::class.java)
                startActivity(setting)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The state is set before the summary is rebuilt, so events that arrive afterwards pass
        // the lifecycle checks.
        lifecycleState = 1
        startAnimations()
        bindJunkSummary()
    }

    private fun startAnimations() {
        // An animator that is still alive was paused in onPause, so it resumes from its current
        // position instead of restarting.
        if (outerAnimatorRef?.get() != null) {
            outerAnimatorRef?.get()?.resume()
        } else {
            // The outer circle uses a 12000 ms duration and the hat uses 4000 ms, each with a
            // different boolean argument. Without a view model the reference holds null and
            // nothing starts.
            outerAnimatorRef = WeakReference(
                mViewModel?.startRotateAnimation(
                    binding!!.outerCircle, false, 12000
                )
            )
            outerAnimatorRef?.get()?.start()
        }
        if (hatAnimatorRef?.get() != null) {
            hatAnimatorRef?.get()?.resume()
        } else {
            hatAnimatorRef =
                WeakReference(mViewModel?.startRotateAnimation(
                    binding!!.cleanHat, true, 4000
                ))
            hatAnimatorRef?.get()?.start()
        }
    }

    private fun bindJunkSummary() {
        // The enabled state follows isCleanedRecently, which is null when there is no view model.
        binding!!.setEnabled(mViewModel?.isCleanedRecently())
        val unit = getString(R.string.garbage_found)
        binding!!.garbageFoundText.text =
        "${DeviceStats.instance.formatSize(0)} $unit"
        // first is passed to the junk estimate, and second is shown as the memory figure.
        val memoryPair = DeviceStats.instance.getMemoryInfo(this)
        junkBytes = mViewModel?.estimateCleanSize(this, memoryPair.first) ?: 0
        binding!!.memoryNumText.text = memoryPair.second.toString()
        binding!!.garbageFoundText.text =
            "${DeviceStats.instance.formatSize(junkBytes)} $unit"
        // Storage figures come through a new LiveData that is observed with this activity's
        // lifecycle. The view model fills it in loadStatsLive, and each value updates the storage
        // text.
        val storageStats = MutableLiveData<Pair<Long, Int>>()
        storageStats.observe(this) {
            updateCountText(it)
        }
        mViewModel?.loadStatsLive(storageStats)
    }

    private fun updateCountText(pair: Pair<Long, Int>) {
        // Only the second element of the pair is shown. The Long is not used here.
        binding!!.storageNumText.text = pair.second.toString()
    }

    override fun onPause() {
        super.onPause()
        // State 2 blocks the memory and battery handlers and any pending auto-launch step.
        lifecycleState = 2
        pauseAnimations()
    }

    private fun pauseAnimations() {
        // Pausing keeps each animator alive so onResume can continue it.
        outerAnimatorRef?.get()?.pause()
        hatAnimatorRef?.get()?.pause()
    }

    override fun onDestroy() {
        // The state is set to 4 before super.onDestroy, and the view model's stats timer is
        // stopped first.
        lifecycleState = 4
        mViewModel?.stopStatsTimer()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Send the task to the background instead of closing the screen
            if (AdConfigManager.getInstance()
                    .findAvailablePlacement(309) != null
            ) {
                // Returning true consumes the back key, so the activity is not finished. Without
                // that placement, and for every other key, the default handling runs.
                moveTaskToBack(true)
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
