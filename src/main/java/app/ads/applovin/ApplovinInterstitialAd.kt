package app.ads.applovin

import android.app.Activity
import android.content.Context
import app.ad.config.AdConfigManager
import app.ad.config.AdHandler
import app.ad.listener.AdInteractionListener
import app.ad.listener.AdLoadListener
import app.log.LogUtils
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdk
import java.util.concurrent.ConcurrentHashMap

/**
 * Applovin 插页广告实现类
 * 
 * 该类实现了AdHandler接口，专门处理Applovin插页广告的加载和展示功能。
 * 使用单例模式确保全局只有一个实例。
 * 
 * @constructor 私有构造函数，确保单例模式
 */
class ApplovinInterstitialAd private constructor() : AdHandler {

    // 广告交互监听器，用于处理广告展示状态变化
    private var listener: AdInteractionListener? = null
    // 当前展示的广告位ID，用于跟踪广告展示位置
    private var placementId: Int = 0
    // 广告对象映射，存储已加载的插页广告实例，key为平台广告位ID
    private val loadedAds = ConcurrentHashMap<String, MaxInterstitialAd>()
    // 广告加载状态映射，记录每个广告位的加载状态，key为平台广告位ID
    private val loadStates = ConcurrentHashMap<String, Int>()
    
    /**
     * 伴生对象，实现双重检查锁定的单例模式
     * 
     * 使用懒加载和同步模式确保线程安全的单例创建
     */
    companion object {
        // 单例实例的懒加载委托，使用同步模式确保线程安全
        private val instanceLazy: Lazy<ApplovinInterstitialAd> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            // One shared instance keeps load state for every placement. Maps are keyed by the
            // platform placement ID, so placements that share a platform ID share one ad.
            ApplovinInterstitialAd()
        }
        
        /**
         * 获取Applovin插页广告实例
         * 
         * @return ApplovinInterstitialAd单例实例
         */
        val instance: ApplovinInterstitialAd by instanceLazy
    }
    
    /**
     * 加载插页广告
     * 
     * 实现Applovin插页广告的加载逻辑，包括状态检查、广告创建和回调处理。
     * 支持加载状态跟踪。
     * 
     * @param context 应用上下文，用于广告初始化
     * @param placementId 广告位ID，用于标识特定的广告展示位置
     * @param loadListener 广告加载监听器，用于回调加载结果
     */
    override fun load(context: Context, placementId: Int, loadListener: AdLoadListener?) {
        // 检查上下文是否为Activity类型，Applovin需要Activity上下文
        if (context !is Activity) {
            // No load starts and loadListener is never called. Callers get no failure callback
            // here.
            LogUtils.instance.logError("$placementId, Applovin context need Activity")
            return
        }
        
        // 根据广告位ID获取对应的广告位信息
        val placement = AdConfigManager.instance.findPlacement(placementId) ?: return
        // 获取平台广告位ID
        val key = placement.platformPlacementId ?: return
        
        // 获取当前广告位的加载状态
        val status = loadStates[key] ?: 0
        // 获取已加载的广告对象
        val ad = loadedAds[key]
        
        // 检查广告是否正在加载中
        if (status == 1) {
            // Load states are 1 loading, 2 loaded and -1 failed; a missing entry reads as 0.
            // Repeat calls while loading return silently, so only the first call's loadListener
            // hears the result.
            LogUtils.instance.logDebug("$placementId, Applovin status is Loading")
            return
        }
        
        // 检查广告是否已经加载完成
        if (status == 2 && ad != null) {
            // A loaded entry is never reloaded here, even when the SDK reports it not ready. Only
            // states 0 and -1 fall through to a new load.
            if (ad.isReady) {
                LogUtils.instance.logDebug("$placementId, Applovin is Loaded")
            } else {
                LogUtils.instance.logDebug("$placementId, Applovin is Loading")
            }
            return
        }
        
        LogUtils.instance.logDebug("$placementId Applovin to load")
        // 创建新的Applovin插页广告实例，使用平台广告位ID、SDK实例和Activity上下文
        val newAd = MaxInterstitialAd(key, AppLovinSdk.getInstance(context), context)
        // This listener captures key, the load-time placementId and loadListener. Callbacks for
        // this ad report against them, not against later calls.
        newAd.setListener(object : MaxAdListener {
            /**
             * 广告展示失败的回调
             * 
             * @param ad 广告对象
             * @param error 错误信息
             */
            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                // Clearing the state but keeping the ad lets the next load() build a fresh ad for
                // this key.
                LogUtils.instance.logDebug("$placementId, Applovin onAdDisplayFailed: ${error.adLoadFailureInfo}")
                // 移除加载状态记录
                loadStates.remove(key)
                // The show ends here, as a close that was not the user's (the first flag true).
                listener?.onAdClosed(this@ApplovinInterstitialAd.placementId, true, false)
                listener = null
            }

            /**
             * 广告展示成功的回调
             * 
             * @param ad 广告对象
             */
            override fun onAdDisplayed(ad: MaxAd) {
                LogUtils.instance.logDebug("$placementId, Applovin onAdDisplayed.")
                // 设置广告展示状态为true
                AdConfigManager.instance.setShowing(true)
                // This uses the placement recorded by show(), not the one passed to load().
                listener?.onAdImpression(this@ApplovinInterstitialAd.placementId)
            }

            /**
             * 广告隐藏的回调
             * 
             * @param ad 广告对象
             */
            override fun onAdHidden(ad: MaxAd) {
                LogUtils.instance.logDebug("$placementId, Applovin onAdHidden.")
                // 通知监听器广告已关闭
                listener?.onAdClosed(this@ApplovinInterstitialAd.placementId, false, false)
                // 移除加载状态记录
                loadStates.remove(key)
                // The interaction listener is a single field shared by all placements. Clearing it
                // here stops a finished show from receiving events meant for the next one.
                listener = null
                // 设置广告展示状态为false
                AdConfigManager.instance.setShowing(false)
            }

            /**
             * 广告加载失败的回调
             * 
             * @param adUnitId 广告单元ID
             * @param error 错误信息
             */
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                // State -1 lets the next load() retry instead of returning early.
                LogUtils.instance.logDebug("$placementId, Applovin onAdLoadFailed: ${error.adLoadFailureInfo}")
                // 从已加载广告映射中移除
                loadedAds.remove(key)
                // 更新加载状态为失败
                loadStates[key] = -1
                // 通知监听器加载失败
                loadListener?.onAdFailedToLoad(placementId, error.message)
            }

            /**
             * 广告加载成功的回调
             * 
             * @param ad 广告对象
             */
            override fun onAdLoaded(ad: MaxAd) {
                LogUtils.instance.logDebug("$placementId, Applovin onAdLoaded.")
                // 更新加载状态为成功
                loadStates[key] = 2
                // 通知监听器加载成功
                loadListener?.onAdLoaded(placementId)
            }

            /**
             * 广告被点击的回调
             * 
             * @param ad 广告对象
             */
            override fun onAdClicked(ad: MaxAd) {
                // This reports the placementId passed to load(), unlike the display and hide
                // callbacks.
                LogUtils.instance.logDebug("$placementId, Applovin onAdClicked.")
                // 通知监听器广告被点击
                listener?.onAdClicked(placementId)
            }
        })

        // 开始加载广告
        newAd.loadAd()

        // 将广告添加到已加载广告映射中
        loadedAds[key] = newAd
        // 更新加载状态为加载中
        loadStates[key] = 1
    }

    /**
     * 展示插页广告
     * 
     * 实现Applovin插页广告的展示逻辑，包括状态检查和监听器设置。
     * 在展示前会验证广告是否可用。
     * 
     * @param activity 展示广告的Activity上下文
     * @param placementId 广告位ID，用于标识要展示的广告位置
     * @param listener 广告交互监听器，用于处理展示过程中的用户事件
     */
    override fun show(activity: Activity, placementId: Int, listener: AdInteractionListener?) {
        // 检查广告是否已准备好展示
        if (!isReady(placementId)) {
            // 广告未准备好，通知监听器展示失败
            listener?.onAdClosed(placementId, true, false)
            // A show that cannot start is reported through onAdDismissed with the first flag true.
            // A normal close from onAdHidden passes false, false.
            return
        }
        
        // 记录当前展示的广告位ID
        this.placementId = placementId
        // 设置交互监听器
        this.listener = listener

        // 获取广告位信息
        val placement = AdConfigManager.instance.findPlacement(placementId) ?: return
        // isReady already required a non-null platform ID for this placement.
        val key = placement.platformPlacementId
        // 获取已加载的广告对象
        val ad = loadedAds[key!!] ?: return
        // 展示广告
        ad.showAd()
    }

    /**
     * 检查广告是否准备好展示
     * 
     * 该方法验证广告是否已成功加载且可用于展示。
     * 通过检查加载状态和广告对象的可用性来判断。
     * 
     * @param placementId 广告位ID，用于标识要检查的广告位置
     * @return true表示广告已准备好展示，false表示广告未准备好
     */
    override fun isReady(placementId: Int): Boolean {
        // 根据广告位ID获取对应的广告位信息
        val placement = AdConfigManager.instance.findPlacement(placementId) ?: return false
        // 获取平台广告位ID
        val key = placement.platformPlacementId ?: return false
        // 获取当前广告位的加载状态
        val status = loadStates[key] ?: 0
        // 检查广告对象是否存在且可用
        return status == 2 && loadedAds[key] != null && loadedAds[key]?.isReady == true
    }

    /**
     * 释放插页广告资源
     * 
     * 空实现。
     * 
     * @param placementId 广告位ID，用于标识要释放的广告位置
     */
    override fun release(placementId: Int) {
    }
}
