/*
 * Runs a junk scan in two stages and then a clean, showing the results in an expandable list of
 * five groups. initView sets the estimated total and starts the app-cache scan. When that stream
 * ends, onCacheScanFinished waits a second and starts the junk-file scan, whose end calls
 * finishScan to fill the AD cache group and enable the clean button. The shared isLoading flag is
 * set when each RxJava stream subscribes and cleared when it ends, and each stage returns early
 * while it is set, so the stages run one after another. Cleaning runs cleanApps, then after timed
 * delays shows the freed size, an ad and a completion fragment.
 */
package com.sellelin.cleaner.page.clean

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.sellelin.cleaner.R
import com.sellelin.cleaner.base.BaseActivity
import com.sellelin.cleaner.base.BaseViewModel
import com.sellelin.cleaner.base.expandablerecyclerview.ExpandableItemAnimator
import com.sellelin.cleaner.databinding.ActivityJunkCleanBinding
import com.sellelin.cleaner.page.complete.FragmentComplete
import com.sellelin.cleaner.page.main.MainActivity
import com.trello.rxlifecycle3.android.ActivityEvent
import app.list.model.ChildModel
import app.cleaner.manager.AppItemInfo
import app.cleaner.manager.ApplicationsManager
import app.cleaner.manager.CleanTimeManager
import app.cleaner.manager.DeviceStats
import app.report.ReportEvent
import app.config.AppConfig
import app.config.NotificationCodes
import app.log.LogUtils
import app.log.StatusBarUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Scans junk in stages. Group 0 holds app caches, groups 1 to 3 hold the results of getJunkFiles,
 * and group 4 holds one "AD cache" entry made from whatever the estimated total has left over. The
 * selected items are then cleaned.
 */
class JunkCleanActivity : BaseActivity<JunkCleanPageModel, ActivityJunkCleanBinding>() , View.OnClickListener{

    /**
     * Holds the group list and the per-group child lists that every stage reads and writes by
     * index 0 to 4. It is created in initView, so any method that uses it must run after that.
     */
    private lateinit var cleanAdapter: JunkCleanAdapter
    /**
     * Read from the "auto" extra. When true, the clean button is hidden and finishScan may start
     * cleaning by itself.
     */
    private var autoClean = false
    /**
     * Gate shared by scanJunk, scanJunkFiles, finishScan and startClean. Each of them returns
     * early while it is true.
     */
    private lateinit var isLoading: AtomicBoolean
    override fun getLayoutId(): Int = R.layout.activity_junk_clean
    /**
     * Estimated total shown when the scan ends. It comes from the "total" extra, or from
     * getCacheSize when that extra is missing, and is then raised to at least minDuration.
     * finishScan lowers it to scannedTotal when nothing is left over.
     */
    private var totalSize: Long = 0L
    private var startTime = 0L
    private var spinRef: WeakReference<ObjectAnimator>? = null
    private var shakeSetRef: WeakReference<AnimatorSet>? = null
    private var secondSpinRef: WeakReference<ObjectAnimator>? = null
    private var pendingSpinRef: WeakReference<ObjectAnimator>? = null
    private var minDuration: Long = 0L
    /**
     * Running sums of the child sizes that onJunkFilesLoaded puts into groups 1, 2 and 3.
     * finishScan subtracts them from totalSize.
     */
    private var secondGroupSize = 0L
    private var thirdGroupSize = 0L
    private var fourthGroupSize = 0L
    private var adCacheSize = 0L
    override fun initData() { }

    override fun initView() {
        binding?.setOnclickListener(this)
        isLoading = AtomicBoolean(false)
        binding!!.setCleaning(false)
        binding!!.setCleaned(false)
        cleanAdapter = JunkCleanAdapter()
        autoClean = intent.getBooleanExtra("auto", false)

        totalSize = intent.getLongExtra("total", 0L)

        minDuration = intent.getLongExtra("totalMin",0L)
        if (minDuration <=0L) {
            // Gives a value from 20000 to 30000. For example, Math.random() of 0.5 gives round(2.5
            // * 10000) = 25000.
            minDuration = Math.round((Math.random()+2) * 1000 * 10)
        }
        if (totalSize <=0L) {
            totalSize = DeviceStats.instance.getCacheSize(context,totalSize)
        }
        if (totalSize < minDuration) {
            totalSize = minDuration
        }

        updateSizeText(0)
        // The view model supplies the groups and their empty child lists, and the later stages
        // fill them by index.
        cleanAdapter.groupModels = mViewModel?.createJunkGroups(this)
        cleanAdapter.groupChildModels = mViewModel?.createEmptyChildMap()
        val recyclerView = binding!!.includeNotClean.expandableRecyclerView
        recyclerView.adapter = cleanAdapter
        recyclerView.itemAnimator = ExpandableItemAnimator(recyclerView, enableAlpha = true)
        recyclerView.addItemDecoration(JunkCleanItemDecoration())
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // finishScan reports the scan duration measured from this time.
        startTime = SystemClock.elapsedRealtime()
        ReportEvent.instance.reportEvent(NotificationCodes.junkScanEventId, "", NotificationCodes.resultStart, 0L, startTime)
        // Starts the chain scanJunk, then scanJunkFiles, then finishScan.
        scanJunk()
        mViewModel?.loadAd(this, 312)
        mViewModel?.loadAd(this, 308)
        if (autoClean) {
            // In auto mode the user cannot start a clean. finishScan either starts the clean or
            // shows the button again.
            binding!!.includeNotClean.btnClean.visibility = View.GONE
        }
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_clean -> startClean()
            R.id.iv_back -> goToMain()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A lifecycleState above 1 makes finishScan show the button instead of starting a
            // clean by itself.
            lifecycleState = 3
            goToMain()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun goToMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    private fun updateSizeText(size: Long, updateBgColor: Boolean = true) {
        binding!!.includeNotClean.tvCleanSize.text = DeviceStats.instance.formatSize(size)
        if (updateBgColor) {
            // Sizes below AppConfig.CACHE_SIZE_1GB get the small colour and the rest get the big
            // one. Passing updateBgColor as false keeps the current colours.
            val targetColor: Int = if (size < AppConfig.CACHE_SIZE_1GB) {
                getColor(R.color.clean_top_small)
            } else {
                getColor(R.color.clean_top_big)
            }
            setBgColor(targetColor)
            binding!!.includeNotClean.llCleanNotTop.setBackgroundColor(targetColor)
        }
    }

    private fun setBgColor(bgColor: Int){
        binding!!.cleanTopLayout.setBackgroundColor(bgColor)
        StatusBarUtils.setStatusBarColor(this,bgColor)
    }

    private fun scanJunk() {
        if (isLoading.get()) return
        // The button stays disabled until finishScan enables it again.
        binding?.includeNotClean?.btnClean?.isEnabled = false
        // Apps and their cache sizes are listed on an io thread and handled on the main thread.
        // bindUntilEvent disposes the stream on destroy. doFinally runs after an error too, so the
        // next stage still starts if the cache scan fails.
        ApplicationsManager.instance.getAppsWithCacheSize(context)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { isLoading.set(true) }
            .doFinally { onCacheScanFinished() }
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(
                { apps -> onAppsLoaded(apps) },
                { throwable -> LogUtils.logError(throwable.message) }
            )
    }

    /**
     * The flag is cleared before scanJunkFiles() is launched, because scanJunkFiles() returns at
     * once while it is set.
     */
    private fun onCacheScanFinished() {
        isLoading.set(false)
        // The one-second pause comes before the junk-file scan starts.
        lifecycleScope.launch {
            delay(1000)
            scanJunkFiles()
        }
    }


    private fun onAppsLoaded(apps: List<AppItemInfo>?) {
        var cacheSum = 0L
        // With no apps, group 0 shows a size of zero and scannedTotal stays at 0.
        if (apps.isNullOrEmpty()) {
            cleanAdapter.groupModels?.get(0)?.size = 0L
            cleanAdapter.groupModels?.get(0)?.sizeString = DeviceStats.instance.formatSize(0L)
        } else {
            val childModelsByGroup = cleanAdapter.groupChildModels
            val cacheChildren = childModelsByGroup?.get(0)
            // Children are added only when group 0 has a child list, but the sum is recorded
            // either way.
            if (cacheChildren != null) {
                val newData: ArrayList<ChildModel> = ArrayList()
                for (app in apps) {
                    cacheSum += app.cacheSize;
                    var sizeFormat: String =  DeviceStats.instance.formatSize(app.cacheSize)
                    var newChildModel = ChildModel(app.appIconUri,app.name,app.cachePath,app.cacheSize,sizeFormat,app.checked)
                    newData.add(newChildModel)
                }
                cacheChildren.addAll(newData)
            }
            // finishScan subtracts this sum when it sizes the AD cache.
            this.scannedTotal = cacheSum
            var sizeFormat = DeviceStats.instance.formatSize(cacheSum)
            cleanAdapter.groupModels?.get(0)?.size = cacheSum
            cleanAdapter.groupModels?.get(0)?.sizeString = sizeFormat
            updateSizeText(cacheSum)
        }
        // Group 0 leaves its loading state in both branches.
        cleanAdapter.groupModels?.get(0)?.isLoading = false
        cleanAdapter.notifyDataSetChanged()
    }

    /**
     * Sum of the app cache sizes placed in group 0.
     */
    private var scannedTotal = 0L

    private var cleanStartTime = 0L

    private fun startClean() {
        // Ignored while a scan or clean stream holds the flag.
        if (isLoading.get()) return
        if (isDestroyed) return
        cleanStartTime = SystemClock.elapsedRealtime()
        ReportEvent.instance.reportEvent(NotificationCodes.junkCleanEventId, "", NotificationCodes.resultStart, 0L, cleanStartTime)
        // first is the selected byte count and second is the list handed to cleanApps. Without a
        // view model, nothing is selected.
        val selected = mViewModel?.computeSelectedSize(cleanAdapter.groupModels, cleanAdapter.groupChildModels)?: Pair(0L,ArrayList())
        // The pair holds the number and the unit that showCleanResult writes into garbageFoundText
        // and garbageUnitText.
        val spaceSizeFormat = DeviceStats.instance.formatSizePair(selected.first)
        LogUtils.logDebug("Selected Total Size: " + spaceSizeFormat.first + spaceSizeFormat.second)
        setBgColor(getColor(R.color.colorPrimary))
        binding!!.setCleaning(true)
        // Animations start 200 ms after the cleaning layout is switched on.
        lifecycleScope.launch {
            delay(200)
            resumeAnimations()
        }
        // These texts are cleared so an earlier result is not shown during this clean.
        binding!!.includeCleaning.garbageRetText.text = ""
        binding!!.includeCleaning.garbageFoundText.text = ""
        binding!!.includeCleaning.garbageUnitText.text = ""

        // On error onCleanComplete is never reached: the page leaves the cleaning state and shows
        // the list again, where the button can start another clean.
        DeviceStats.instance.cleanApps(selected.second)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { isLoading.set(true) }
            .doFinally { isLoading.set(false) }
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(
                { result ->
                    onCleanComplete(
                        spaceSizeFormat,
                        result
                    )
                },
                { throwable ->
                    LogUtils.logError(throwable.message)
                    binding!!.setCleaning(false)
                    // The animators are paused, not discarded, so resumeAnimations continues them
                    // on the next clean.
                    pauseAnimators()
                }
            )
    }

    /**
     * Last stage. Example: totalSize 500 MB, scannedTotal 120 MB, secondGroupSize 80 MB,
     * thirdGroupSize 30 MB and fourthGroupSize 50 MB give an AD cache of 220 MB. A result of zero or less sets the AD cache
     * to 0 and shrinks totalSize to scannedTotal.
     */
    private fun finishScan() {
        // Checking and setting the flag keeps startClean and the scans out while group 4 is being
        // filled and during the first delay.
        if (isLoading.get()) return
        isLoading.set(true)
        lifecycleScope.launch {
            // The ad cache entry takes what is left of the estimated total after the scanned sizes
            adCacheSize = totalSize - scannedTotal - secondGroupSize - thirdGroupSize - fourthGroupSize
            if (adCacheSize <= 0L) {
                totalSize = scannedTotal
                adCacheSize = 0L
            }
            val sizeFormat = DeviceStats.instance.formatSize(adCacheSize)
            delay(1000)
            cleanAdapter.groupModels?.get(4)?.size = adCacheSize
            cleanAdapter.groupModels?.get(4)?.sizeString = sizeFormat
            // Group 4 gets a single checked child that holds the whole left-over size.
            cleanAdapter.groupChildModels?.get(4)?.add(ChildModel(null, "AD cache", null, adCacheSize, sizeFormat, true))
            cleanAdapter.groupModels?.get(4)?.isLoading = false
            cleanAdapter.groupModels?.get(4)?.checked = true
            cleanAdapter.notifyDataSetChanged()
            binding?.includeNotClean?.btnClean?.isEnabled = true
            // Shows the estimate, or scannedTotal when the left-over was zero or less.
            updateSizeText(totalSize)
            isLoading.set(false)
            ReportEvent.instance.reportEvent(
                NotificationCodes.junkScanEventId,
                "",
                NotificationCodes.resultSuccess,
                SystemClock.elapsedRealtime() - startTime,
                startTime
            )
            delay(1000)
            // The activity may be finished by the time the second delay ends, for example when the
            // back key sent the user to MainActivity.
            if (isDestroyed) return@launch
            if (autoClean) {
                // An auto clean starts only while lifecycleState is 1 or less. Otherwise the
                // button is shown so the user can decide.
                if (lifecycleState > 1) {
                    binding?.includeNotClean?.btnClean?.visibility = View.VISIBLE
                } else {
                    startClean()
                }
            }
        }
    }

    private fun pauseAnimators() {
        // Only animators still reachable through the weak references are paused. Ones already
        // collected are skipped.
        spinRef?.get()?.pause()
        shakeSetRef?.get()?.pause()
        if (secondSpinRef?.get() != null) {
            shakeSetRef?.get()?.pause()
        }
        if (pendingSpinRef?.get() != null) {
            shakeSetRef?.get()?.pause()
        }
    }

    /**
     * Resumes the spin and shake animators if they still exist. Otherwise it asks the view model
     * for new ones and starts them. Only weak references are kept, so a collected animator is
     * rebuilt on the next call.
     */
    private fun resumeAnimations() {
        var spinAnimator = spinRef?.get()
        if (spinAnimator != null) {
            spinAnimator.resume()
        } else {
            spinAnimator =
                mViewModel?.createSpinAnimator(binding!!.includeCleaning.innerImageOne, true, 2000L)
            spinRef = WeakReference(spinAnimator)
            spinRef?.get()?.start()
        }
        val shakeSet = shakeSetRef?.get()
        if (shakeSet != null) {
            shakeSet.resume()
        } else {
            var shakeAnimator =
                mViewModel?.createShakeAnimator(binding!!.includeCleaning.innerImageTwo, 20f, 1000L)
            shakeSetRef = WeakReference(shakeAnimator)
            shakeSetRef?.get()?.start()
        }
    }

    /**
     * The result map is only logged. The size shown to the user comes from the selection made in
     * startClean.
     */
    private fun onCleanComplete(
        spaceSizeFormat: Pair<String, String>,
        result: Map<*, *>?
    ) {
        if (result != null) {
            LogUtils.logDebug(result.toString())
        }
        lifecycleScope.launch {
            showCleanResult(spaceSizeFormat)
        }
    }

    /**
     * Timed sequence on the lifecycle scope. After 2 s the freed size appears, and after 2 s more
     * the animators pause and ad 312, also loaded in initView, is shown. onCleanFinished then runs
     * from the ad's completion callback.
     */
    private suspend fun showCleanResult(spaceSizeFormat: Pair<String, String>) {
        delay(2000)
        binding!!.includeCleaning.garbageRetText.text = getString(R.string.trash_cleaned)
        binding!!.includeCleaning.garbageFoundText.text = spaceSizeFormat.first
        binding!!.includeCleaning.garbageUnitText.text = spaceSizeFormat.second
        delay(2000)
        pauseAnimators()
        mViewModel?.showAd(this, 312, object : BaseViewModel.CompletionCallback {
            override fun onDone() {
                onCleanFinished()
            }
        },false)
    }

    private fun onCleanFinished() {
        binding!!.setCleaning(false)
        binding!!.setCleaned(true)
        setBgColor(getColor(R.color.colorPrimary))
        // A null result returns here, leaving the page in the cleaned state with no events posted
        // and no completion fragment.
        val data = mViewModel!!.buildCleanResult(cleanAdapter.groupModels,cleanAdapter.groupChildModels) ?: return
        mViewModel?.recordCleanedEvent(data)
        if (data.adCleaned) {
            // The clean time is recorded only when data.adCleaned is true.
            CleanTimeManager.instance.onCleanFinished(this,1)
        }
        // The result goes to any EventBus subscribers before the success event is reported.
        EventBus.getDefault().post(data)
        ReportEvent.instance.reportEvent(
            NotificationCodes.junkCleanEventId,
            "",
            NotificationCodes.resultSuccess,
            SystemClock.elapsedRealtime() - cleanStartTime,
            cleanStartTime
        )
        // commitAllowingStateLoss does not throw if this runs after the activity state was saved.
        supportFragmentManager.beginTransaction()
            .add(R.id.container, FragmentComplete.create(1))
            .commitAllowingStateLoss()
    }

    private fun scanJunkFiles() {
        // Returns early while another stream holds the flag.
        if (isLoading.get()) return
        DeviceStats.instance.getJunkFiles(this)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { isLoading.set(true) }
            .doFinally {
                // The flag is cleared before finishScan runs, because finishScan returns at once
                // while the flag is set. This path runs after an error too, so the AD cache group
                // is filled either way.
                isLoading.set(false)
                finishScan()
            }
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(
                { files -> onJunkFilesLoaded(files) },
                { throwable -> LogUtils.logError(throwable.message) }
            )
    }

    private fun onJunkFilesLoaded(childMap: Map<Int, ArrayList<ChildModel>>?) {
        if (childMap != null && childMap.isNotEmpty()) {
            // Map keys 0, 1 and 2 go into adapter groups 1, 2 and 3. A missing key counts as an
            // empty list.
            val firstList = childMap[0] ?: ArrayList()
            val secondList = childMap[1] ?: ArrayList()
            val thirdList = childMap[2] ?: ArrayList()
            // Largest first: sizes 5, 20 and 1 are listed as 20, 5 and 1.
            firstList.sortByDescending { it.size }
            secondList.sortByDescending { it.size }
            thirdList.sortByDescending { it.size }
            // Sums are added to the fields, which start at 0, rather than assigned.
            for (child in firstList) {
                secondGroupSize += child.size
            }
            for (child in secondList) {
                thirdGroupSize += child.size
            }
            for (child in thirdList) {
                fourthGroupSize += child.size
            }
            cleanAdapter.groupChildModels?.get(1)?.addAll(firstList)
            cleanAdapter.groupChildModels?.get(2)?.addAll(secondList)
            cleanAdapter.groupChildModels?.get(3)?.addAll(thirdList)
        }
        // Groups 1 to 3 start unchecked even when they are empty, while finishScan checks group 4.
        cleanAdapter.groupModels?.get(1)?.checked = false
        cleanAdapter.groupModels?.get(2)?.checked = false
        cleanAdapter.groupModels?.get(3)?.checked = false
        cleanAdapter.groupModels?.get(1)?.isLoading = false
        cleanAdapter.groupModels?.get(2)?.isLoading = false
        cleanAdapter.groupModels?.get(3)?.isLoading = false
        // Sizes are set even when the map was null or empty, so those groups show the field
        // values, which stay at 0 in that case.
        val secondSizeFormat = DeviceStats.instance.formatSize(secondGroupSize)
        cleanAdapter.groupModels?.get(1)?.size = secondGroupSize
        cleanAdapter.groupModels?.get(1)?.sizeString = secondSizeFormat
        val thirdSizeFormat = DeviceStats.instance.formatSize(thirdGroupSize)
        cleanAdapter.groupModels?.get(2)?.size = thirdGroupSize
        cleanAdapter.groupModels?.get(2)?.sizeString = thirdSizeFormat
        val fourthSizeFormat = DeviceStats.instance.formatSize(fourthGroupSize)
        cleanAdapter.groupModels?.get(3)?.size = fourthGroupSize
        cleanAdapter.groupModels?.get(3)?.sizeString = fourthSizeFormat
        cleanAdapter.notifyDataSetChanged()
    }
}
