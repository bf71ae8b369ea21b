/*
 * Lists installed apps and lets the user open an app's settings page or start its uninstall. The
 * list is reloaded on every resume. Loading runs on an io thread through ApplicationsManager, and
 * the results come back on the main thread and replace the adapter's contents. A start event is
 * reported in initView, and a success or failure event with the elapsed time is reported after
 * each load. Both the back icon and the back key go to MainActivity instead of simply closing.
 */
package com.sellelin.cleaner.page.app

import android.content.Intent
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import app.cleaner.manager.AppItemInfo
import app.cleaner.manager.ApplicationsManager
import app.config.NotificationCodes
import app.log.LogUtils
import app.model.AppModel
import app.report.ReportEvent
import com.sellelin.cleaner.R
import com.sellelin.cleaner.base.BaseActivity
import com.sellelin.cleaner.base.adapter.BaseAdapter
import com.sellelin.cleaner.databinding.ActivityAppManagerBinding
import com.sellelin.cleaner.page.main.MainActivity
import com.trello.rxlifecycle3.android.ActivityEvent
import java.util.concurrent.atomic.AtomicBoolean

class AppManagerActivity : BaseActivity<AppManagerPageModel, ActivityAppManagerBinding>(),
    View.OnClickListener, BaseAdapter.OnItemClickListener<AppModel>, AppManagerAdapter.OnSubItemClickListener<AppModel> {
    override fun getLayoutId(): Int = R.layout.activity_app_manager

    private var startTimeMillis: Long = 0L

    private lateinit var adapter: AppManagerAdapter

    /**
     * Set while a load is subscribed and cleared in doFinally, so a resume during a running load
     * does not start a second one.
     */
    private lateinit var isLoadingApps: AtomicBoolean

    override fun initView() {
        binding?.setOnclickListener(this)
        isLoadingApps = AtomicBoolean(false)
        adapter = AppManagerAdapter()
        adapter.dataList = ArrayList()
        adapter.onSubItemClickListener = this
        adapter.setOnItemClickListener(this)

        val recyclerView = binding!!.recyclerView
        recyclerView.adapter = adapter

        // Elapsed times in later reports count from this moment, not from the start of each load.
        startTimeMillis = SystemClock.elapsedRealtime()
        ReportEvent.instance.reportEvent(
            NotificationCodes.appListEventId,
            "",
            NotificationCodes.resultStart,
            0L,
            startTimeMillis
        )
    }

    override fun initData() {
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                navigateToMain()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            navigateToMain()
            // Returning true consumes the key, so the default back handling does not also run.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        loadAppList()
    }

    override fun onItemClick(item: AppModel, position: Int) {
        mViewModel?.openAppDetailsSettings(item.packageName, this)
    }

    override fun onSubItemClick(item: AppModel, position: Int) {
        mViewModel?.uninstallApp(item.packageName, this)
    }

    private fun navigateToMain() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun loadAppList() {
        if (isLoadingApps.get()) {
            return
        }
        showCustomDialog()
        // doFinally runs on success, on error, or on disposal when the activity is destroyed, so
        // the flag and the progress dialog are released in each case; errors are only logged.
        ApplicationsManager.instanceLazy.getSortedApps(context)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnSubscribe { onLoadStart() }
            .doFinally { onLoadFinish() }
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ list -> updateAppList(list) }, { e -> logError(e) })
    }

    private fun logError(e: Throwable) {
        LogUtils.logError(e.message)
    }

    private fun onLoadStart() {
        isLoadingApps.set(true)
    }

    private fun onLoadFinish() {
        isLoadingApps.set(false)
        dismissCustomDialog()
    }

    private fun updateAppList(list: List<AppItemInfo>?) {
        adapter.dataList?.clear()
        // A null or empty result reports resultFailure instead of resultSuccess and leaves the list
        // cleared.
        var reportCode = NotificationCodes.resultSuccess
        if (list.isNullOrEmpty()) {
            reportCode = NotificationCodes.resultFailure
        } else {
            adapter.dataList?.addAll(list.map { AppModel(it.name, it.packageName, it.appIconUri, it.appSize) })
        }
        adapter.notifyDataSetChanged()
        // For example, with startTimeMillis at 10,000 ms and the list arriving at 10,450 ms, dt is
        // 450; a reload on a later resume reports the time since initView.
        val dt = SystemClock.elapsedRealtime() - startTimeMillis
        ReportEvent.instance.reportEvent(
            NotificationCodes.appListEventId,
            "",
            reportCode,
            dt,
            startTimeMillis
        )
    }
}
