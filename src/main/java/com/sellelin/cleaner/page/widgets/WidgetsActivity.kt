/*
 * Shows previews of three circular progress widgets and lets the user pin the matching widgets.
 * initView turns each preview into a bitmap through the view model and places it on its image. All
 * three previews share a width of 50 dp. Taps are routed by view id to ShortcutWidgetManager's pin
 * calls or to finish.
 */
package com.sellelin.cleaner.page.widgets

import android.view.View
import com.sellelin.cleaner.R
import com.sellelin.cleaner.base.BaseActivity
import com.sellelin.cleaner.databinding.ActivityWidgetsBinding
import app.clean.view.CircleProgressDrawable
import app.cleaner.manager.ShortcutWidgetManager

class WidgetsActivity : BaseActivity<WidgetsPageModel, ActivityWidgetsBinding>(),
    View.OnClickListener {
    override fun getLayoutId(): Int = R.layout.activity_widgets
    override fun initView() {
        binding?.setOnclickListener(this)
        // getDimension returns pixels as a Float, already scaled for the screen density, and each
        // drawable receives this value.
        val imageProgressWidth = resources.getDimension(R.dimen.dp_50)
        // Fixed preview percentages: the 20% bitmap goes to the memory image and the 80% bitmap to
        // the battery image.
        val memoryDrawable = CircleProgressDrawable(20, this, imageProgressWidth)
        val memoryProgressBitmap = mViewModel!!.createProgressBitmap(memoryDrawable)
        binding!!.memoryWidgetImage.setImageBitmap(memoryProgressBitmap)

        // The storage preview is fixed at 50%, halfway between the memory and battery samples.
        val storageDrawable = CircleProgressDrawable(50, this, imageProgressWidth)
        val storageProgressBitmap = mViewModel!!.createProgressBitmap(storageDrawable)
        binding!!.storageWidgetImage.setImageBitmap(storageProgressBitmap)

        val batteryDrawable = CircleProgressDrawable(80, this, imageProgressWidth)
        val batteryProgressBitmap = mViewModel!!.createProgressBitmap(batteryDrawable)
        binding!!.batteryWidgetImage.setImageBitmap(batteryProgressBitmap)
    }

    override fun initData() {
    }

    override fun onClick(view: View) {
        // The tools button pins a widget but has no preview image here. Clicks from ids not listed
        // are ignored.
        when (view.id) {
            R.id.btn_battery_widget -> {
                ShortcutWidgetManager.instance.pinBatteryWidget(this)
            }
            R.id.btn_storage_widget -> {
                ShortcutWidgetManager.instance.pinStorageWidget(this)
            }
            R.id.btn_tool_widget -> {
                ShortcutWidgetManager.instance.pinToolsWidget(this)
            }
            R.id.iv_back -> {
                finish()
            }
        }
    }
}
