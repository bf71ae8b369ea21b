/*
 * Holds the completion screen's logic: a persisted counter and timestamp decide when to ask for a
 * rating, and loadCompleteModels builds the follow-up cards. Each card is added only when its
 * TipRedDotTool check returns true, or, for the VPN card, when the VPN is not connected. A card's
 * figure replaces %s in its string and is coloured with R.color.red at 15sp. The list comes back
 * as a lazy Single, so the work runs on the subscriber's scheduler and is redone on every
 * subscription.
 */
package com.sellelin.cleaner.page.complete

import io.reactivex.Single
import android.app.Application
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import app.cleaner.manager.ApplicationsManager
import app.cleaner.manager.CleanerDataCatcher
import app.cleaner.manager.VpnManager
import app.dialog.model.CompleteModel
import app.log.LogUtils
import app.log.PrefsUtils
import app.network.TextRequest
import app.notification.TipRedDotTool
import com.sellelin.cleaner.R
import com.sellelin.cleaner.base.BaseViewModel
import vpn.core.VpnConnectionState

class CompleteFragmentModel(application: Application) : BaseViewModel<TextRequest?>(application) {
    // Asks for a rating after every third completion at first, then again at most once per 30 days.
    fun shouldPromptForLike(): Boolean {
        // complete_count counts calls since the last prompt. Starting from 0, the first three
        // calls only raise it to 3 and return false, so the fourth call is the first to reach the
        // timestamp checks.
        val completeCount = PrefsUtils["complete_count", 0] as Int
        LogUtils.logDebug("Like Complete: $completeCount")
        if (completeCount < 3) {
            PrefsUtils.put("complete_count", completeCount + 1)
            return false
        }
        val lastLikeTime = PrefsUtils["like_us_pre_t", 0L] as Long
        // A stored time of 0 means no prompt has been given yet, so the first eligible call
        // prompts at once.
        if (lastLikeTime <= 0L) {
            LogUtils.logDebug("First Like")
            PrefsUtils.put("complete_count", 0)
            PrefsUtils.put("like_us_pre_t", System.currentTimeMillis())
            return true
        }
        // The window is 2,592,000,000 ms, computed in Long so it cannot overflow Int. Inside the
        // window the counter stays at 3 without a reset, so every later call repeats this check.
        if (System.currentTimeMillis() - lastLikeTime <= 30L * 24L * 60L * 60L * 1000L) {
            return false
        }
        PrefsUtils.put("complete_count", 0)
        PrefsUtils.put("like_us_pre_t", System.currentTimeMillis())
        return true
    }

    fun spToPx(context: Context, sp: Float): Int {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel, e.g. 15sp at
        // scaledDensity 1.1 gives 16.5 + 0.5 = 17.
        return (sp * context.resources.displayMetrics.scaledDensity + 0.5f).toInt()
    }

    fun loadCompleteModels(context: Context): Single<ArrayList<CompleteModel>> {
        return Single.fromCallable {
            val list = ArrayList<CompleteModel>()
            val junkClean = TipRedDotTool.instance.needShowClean(context, true)
            val boost = TipRedDotTool.instance.needShowBoost(context, true)
            val battery = TipRedDotTool.instance.needShowBattery(context, true)
            val cpu = TipRedDotTool.instance.needShowCpu(context, true)
            var junkCleanSize = 0L
            if (junkClean) {
                junkCleanSize = CleanerDataCatcher.instance.getJunkCleanSize(context, 0)
            }
            // The memory figure is the second value of the returned pair, passed through toInt and
            // suffixed with a percent sign.
            val boostProgress = if (boost) CleanerDataCatcher.instance.getUsedMemorySize(context).second.toInt().toString() + "%" else "30%"
            val cpuTemperature = if (cpu) CleanerDataCatcher.instance.getBatteryCoolerSize() else 42f
            val batteryApps = if (battery) ApplicationsManager.instance.getApplicationsList(context).size else 6
            val vpnVisible = VpnManager.instance.getVpnState() != VpnConnectionState.CONNECTED
            // One colour span and one size span are created per call and shared by every card's
            // highlight.
            val color = context.resources.getColor(R.color.red, context.theme)
            val colorSpan = ForegroundColorSpan(color)
            val sizeSpan = AbsoluteSizeSpan(spToPx(context, 15f))
            if (junkClean) {
                var spannableString = SpannableStringBuilder()
                val junkContent = context.getString(R.string.complete_junk_content)
                val size = CleanerDataCatcher.instance.size(junkCleanSize)
                spannableString.append(junkContent.replace("%s", size))
                // The junk size is highlighted from the start of the text
                var start = 0
                spannableString.setSpan(colorSpan, start, start + size.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                spannableString.setSpan(sizeSpan, start, start + size.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                // Cards are added in the order junk, boost, CPU, battery, VPN; the first
                // constructor argument does not follow that order.
                list.add(CompleteModel(1, R.drawable.ic_main_junk_normal, spannableString, context.getString(R.string.complete_junk_btn)))
            }
            if (boost) {
                var spannableString = SpannableStringBuilder()
                val boostContent = context.getString(R.string.complete_boost_content)
                // The offset is taken from the template before substitution. Text before the first
                // %s does not change, so the offset marks where the value starts in the result.
                // The template must contain %s, or the offset is -1 and setSpan gets a negative
                // start.
                var index: Int = boostContent.indexOf("%s")
                spannableString.append(boostContent.replace("%s", boostProgress))
                spannableString.setSpan(colorSpan, index, index + boostProgress.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                spannableString.setSpan(sizeSpan, index, index + boostProgress.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                list.add(CompleteModel(4, R.drawable.ic_main_boost_normal, spannableString, context.getString(R.string.complete_boost_btn)))
            }
            if (cpu) {
                var spannableString = SpannableStringBuilder()
                val cpuContent = context.getString(R.string.complete_cpu_content)
                var start = cpuContent.indexOf("%s")
                // A Float prints with a decimal, e.g. "42.0°C", which is 6 characters.
                val cpuTemp = "$cpuTemperature°C"
                spannableString.append(cpuContent.replace("%s", cpuTemp))
                spannableString.setSpan(colorSpan, start, start + cpuTemp.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                spannableString.setSpan(sizeSpan, start, start + cpuTemp.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                list.add(CompleteModel(2, R.drawable.ic_main_cpu_normal, spannableString, context.getString(R.string.complete_cpu_btn)))
            }
            if (battery) {
                var spannableString = SpannableStringBuilder()
                val batteryContent = context.getString(R.string.complete_battery_content)
                var start = batteryContent.indexOf("%s")
                val batteryApp = "$batteryApps"
                spannableString.append(batteryContent.replace("%s", batteryApp))
                spannableString.setSpan(colorSpan, start, start + batteryApp.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                spannableString.setSpan(sizeSpan, start, start + batteryApp.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                list.add(CompleteModel(3, R.drawable.ic_main_battery_normal, spannableString, context.getString(R.string.complete_battery_btn)))
            }
            // The VPN card has no figure to highlight, so its text is added without spans; it
            // appears for every state other than CONNECTED.
            if (vpnVisible) {
                val spannableString = SpannableStringBuilder()
                val vpnContent = context.getString(R.string.complete_vpn_content)
                spannableString.append(vpnContent)
                list.add(CompleteModel(5, R.drawable.ic_main_ip_normal, spannableString, context.getString(R.string.complete_vpn_btn)))
            }
            // When no check returns true and the VPN is connected, the list is empty.
            list
        }
    }
}
