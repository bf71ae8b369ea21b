/*
 * Shows a screen that lists follow-up feature cards, shows a native ad and routes taps to other
 * activities. initData loads the cards from the view model on a background thread and appends them
 * to the list the adapter already holds. It then sizes the RecyclerView so every row fits. For the
 * ad, it uses a cached handler for placement 308 that is either ready now or loaded first, and it
 * reports events only when the ad's load config passes isValidAd. The "index" argument set by
 * create decides whether two notifications are cancelled.
 */
package com.sellelin.cleaner.page.complete

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.sellelin.cleaner.R
import com.sellelin.cleaner.ad.model.AdLoadConfig
import com.sellelin.cleaner.base.BaseFragment
import com.sellelin.cleaner.databinding.FragmentCompleteBinding
import com.sellelin.cleaner.databinding.ViewStubAdmobNativeAdBinding
import com.sellelin.cleaner.page.battery.BatterySaveActivity
import com.sellelin.cleaner.page.boost.PhoneBoostActivity
import com.sellelin.cleaner.page.clean.JunkCleanActivity
import com.sellelin.cleaner.page.cooler.CpuCoolerActivity
import com.sellelin.cleaner.page.vpn.VPNActivity
import java.util.concurrent.atomic.AtomicBoolean
import app.ad.config.AdHandler
import app.ad.config.AdsFactoryImpl
import app.ad.listener.AdInteractionListener
import app.ad.listener.AdLoadListener
import app.ads.admob.AdmobNativeAd
import app.dialog.model.CompleteModel
import app.log.LogUtils
import app.report.ReportEvent
import app.config.NotificationCodes
import app.settings.rating.LikeUsDialog

class FragmentComplete : BaseFragment<CompleteFragmentModel, FragmentCompleteBinding>(), CompleteAdapter.OnItemClickListener<CompleteModel> {

    /**
     * Set to true when the model load is subscribed, and back to false when it ends by success or
     * by error.
     */
    private lateinit var isLoading: AtomicBoolean
    private var adapter: CompleteAdapter? = null
    /**
     * This same list object is handed to the adapter, so models appended on load show up after
     * notifyDataSetChanged with no second setItems call.
     */
    private var items: ArrayList<CompleteModel>? = null
    /**
     * Read from the "index" argument, and falls back to 1 when there are no arguments or no such
     * key.
     */
    private var tabIndex = 1

    override fun getLayoutId() : Int {
        return R.layout.fragment_complete
    }

    override fun initView() {}

    override fun initData(savedInstanceState: Bundle?) {
        isLoading = AtomicBoolean(false)
        items = ArrayList()
        tabIndex = (arguments?.getInt("index") ?: 1)
        val size = resources.getDimension(R.dimen.dp_146)
        // Each row is the dp_146 dimension in pixels, truncated, plus one pixel. For example,
        // 438.0 px gives 439, so three models make the list 1317 px tall.
        val itemHeight = size.toInt() + 1
        // The load runs on the io scheduler and its result is delivered on the main thread, where
        // the adapter and view layout can be changed. A null or empty result leaves the list and
        // its height as they were, and an error is only logged.
        viewModel!!.loadCompleteModels(requireContext())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnSubscribe {
                isLoading.set(true)
            }.doFinally {
                isLoading.set(false)
            }.subscribe({ models ->
                if (models == null || models.isEmpty()) return@subscribe
                val count = models.size
                LogUtils.logDebug("models: $count")
                items?.addAll(models)
                adapter?.notifyDataSetChanged()
                val recyclerView = binding!!.recyclerView
                // Sets the list tall enough for every row at the fixed row height computed above.
                setRecyclerHeight(recyclerView, itemHeight * count)
            }, { throwable ->
                LogUtils.logError(throwable.message)
            })
        adapter = CompleteAdapter()
        adapter!!.setItems(items)
        adapter!!.onSubItemClickListener = this
        binding!!.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding!!.recyclerView.adapter = adapter
        loadAd()
        // Notifications 17 and 18 are cancelled for every index except 5.
        if (tabIndex != 5) {
            val notificationManager = NotificationManagerCompat.from(requireContext())
            notificationManager.cancel(17)
            notificationManager.cancel(18)
        }
        if (viewModel!!.shouldPromptForLike()) {
            LikeUsDialog.instance.show(requireContext())
        }
    }

    /**
     * With no cached handler this only logs. With an ad already ready it shows the ad at once, and
     * otherwise it loads one and shows it from onAdLoaded.
     */
    private fun loadAd() {
        val adHandler = AdsFactoryImpl.instance.getCachedHandler(308)
        if (adHandler == null) {
            LogUtils.logDebug("308, null")
            return
        }
        if (adHandler.isReady(308)) {
            LogUtils.logDebug("308, isAvailable, to show")
            showAd(adHandler)
            return
        }
        adHandler.load(requireContext(), 308, object : AdLoadListener {
            override fun onAdFailedToLoad(placementId: Int, errMsg: String, adLoadConfig: AdLoadConfig?) {
                LogUtils.logError("$placementId, errMsg: $errMsg")
            }

            override fun onAdLoaded(placementId: Int, adLoadConfig: AdLoadConfig?) {
                LogUtils.logDebug("$placementId, onAdLoaded, adLoadConfig: ${adLoadConfig?.toString()}")
                // Readiness and the config are checked again before showing, so a loaded event
                // without a usable config shows nothing and reports nothing.
                if (!adHandler.isReady(placementId)) {
                    return
                }
                if (!isValidAd(adLoadConfig, placementId)) {
                    return
                }
                LogUtils.logDebug("$placementId, Load diff: ${adLoadConfig!!.loadedT - adLoadConfig.startLoadT}")
                // Reports the load start and the load finish as two events, each with its own
                // timestamp and both tied to the impression id that isValidAd has checked is not
                // empty.
                ReportEvent.getInstance().reportAd(placementId, 100, adLoadConfig.impressionId!!, adLoadConfig.startLoadT)
                ReportEvent.getInstance().reportAd(placementId, 101, adLoadConfig.impressionId!!, adLoadConfig.loadedT)
                showAd(adHandler)
            }
        })
    }

    /**
     * Only an AdmobNativeAd handler is shown. It inflates the view stub and fills the native ad
     * view with the listener below, while any other handler type returns without showing anything.
     */
    private fun showAd(adHandler: AdHandler) {
        val listener = object : AdInteractionListener {
            override fun onAdClosed(placementId: Int, isAutoClose: Boolean, earnedReward: Boolean, adLoadConfig: AdLoadConfig?) {}

            override fun onAdImpression(placementId: Int, adLoadConfig: AdLoadConfig?) {
                LogUtils.logDebug("$placementId, onAdImpression, adLoadConfig: ${adLoadConfig?.toString()}")
                if (!isValidAd(adLoadConfig, placementId)) {
                    return
                }
                ReportEvent.instance.reportAdNow(placementId, NotificationCodes.adImpression, adLoadConfig!!.impressionId!!)
            }

            override fun onAdClicked(placementId: Int, adLoadConfig: AdLoadConfig?) {
                LogUtils.logDebug("$placementId, click")
                if (!isValidAd(adLoadConfig, placementId)) {
                    return
                }
                ReportEvent.instance.reportAdNow(placementId, NotificationCodes.adClick, adLoadConfig!!.impressionId!!)
            }
        }
        if (adHandler is AdmobNativeAd) {
            val inflated = binding!!.nativeAdAdmob.viewStub!!.inflate()
            val adBinding = DataBindingUtil.getBinding<ViewStubAdmobNativeAdBinding>(inflated)
            val adView = adBinding?.nativeAdView ?: return
            adHandler.populateAdView(308, adView, listener)
        }
    }

    /**
     * A config counts only if it is present, matches the placement, has both timestamps above zero
     * and has a non-empty impression id. For example, startLoadT of 0 fails even when loadedT is
     * set.
     */
    private fun isValidAd(adLoadConfig: AdLoadConfig?, placementId: Int): Boolean {
        if (adLoadConfig == null) return false
        if (adLoadConfig.placementId != placementId) return false
        if (adLoadConfig.startLoadT <= 0L) return false
        if (adLoadConfig.loadedT <= 0L) return false
        if (TextUtils.isEmpty(adLoadConfig.impressionId)) return false
        return true
    }

    /**
     * Sets width to MATCH_PARENT and height to the given pixel count, then assigns the params back
     * so the view lays out again with them.
     */
    fun setRecyclerHeight(view: View, height: Int) {
        val layoutParams = view.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = height
        view.layoutParams = layoutParams
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 10 dp at density
     * 2.75 gives 27.5 + 0.5 = 28.
     */
    private fun dpToPx(context: Context, dp: Float): Int {
        val ratio = context.resources.displayMetrics.density
        return (dp * ratio + 0.5f).toInt()
    }

    /**
     * Returns at once when the fragment has no context, since requireContext would throw then.
     * Flags 1 to 5 each open one activity and finish the host activity, and any other flag does
     * nothing.
     */
    override fun onItemClick(item: CompleteModel, position: Int) {
        if (context == null) return
        when (item.flag) {
            1 -> {
                requireContext().startActivity(Intent(context, JunkCleanActivity::class.java))
                (activity)?.finish()
            }
            2 -> {
                requireContext().startActivity(Intent(context, CpuCoolerActivity::class.java))
                (activity)?.finish()
            }
            3 -> {
                requireContext().startActivity(Intent(context, BatterySaveActivity::class.java))
                (activity)?.finish()
            }
            4 -> {
                requireContext().startActivity(Intent(context, PhoneBoostActivity::class.java))
                (activity)?.finish()
            }
            5 -> {
                requireContext().startActivity(Intent(context, VPNActivity::class.java))
                (activity)?.finish()
            }

        }
    }

    companion object {
        /**
         * Stores the index under "index" in the arguments, which initData reads back as tabIndex.
         */
        fun create(index: Int): FragmentComplete {
            val args = Bundle().apply {
                putInt("index", index)
            }
            return FragmentComplete().apply {
                arguments = args
            }
        }
    }
}
