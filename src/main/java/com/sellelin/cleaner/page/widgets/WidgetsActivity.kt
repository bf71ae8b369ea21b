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
        // getDimension returns pixels, and each preview drawable is sized by this value.
        val imageProgressWidth = resources.getDimension(R.dimen.dp_50)
        // Fixed preview percentages: the 20% bitmap goes to the memory image and the 80% bitmap to
        // the battery image, regardless of the variable names.
        val batteryDrawable = CircleProgressDrawable(20, this, imageProgressWidth)
        val batteryProgressBitmap = mViewModel!!.createProgressBitmap(batteryDrawable)
        binding!!.memoryWidgetImage.setImageBitmap(batteryProgressBitmap)

        val storageDrawable = CircleProgressDrawable(50, this, imageProgressWidth)
        val storageProgressBitmap = mViewModel!!.createProgressBitmap(storageDrawable)
        binding!!.storageWidgetImage.setImageBitmap(storageProgressBitmap)

        val memoryDrawable = CircleProgressDrawable(80, this, imageProgressWidth)
        val memoryProgressBitMap = mViewModel!!.createProgressBitmap(memoryDrawable)
        binding!!.batteryWidgetImage.setImageBitmap(memoryProgressBitMap)
    }

    override fun initData() {
    }

    /**
     * Each pin button asks the widget manager to pin its widget; the result is not handled here.
     */
    override fun onClick(view: View) {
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
