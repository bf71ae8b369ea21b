/*
 * Displays a cached full-screen native ad for the placement id passed in the intent. It closes
 * itself when the id, the cached handler or the handler's type is wrong. The handler found in
 * initView is kept in nativeAd so that the cancel and back buttons can dismiss it for the same
 * placementId before finishing.
 */
package com.sellelin.cleaner.page.admob

import android.view.KeyEvent
import android.view.View
import app.ads.admob.AdmobFullNativeAd
import app.ad.config.AdsFactoryImpl
import app.log.LogUtils
import com.sellelin.cleaner.R
import com.sellelin.cleaner.base.BaseActivity
import com.sellelin.cleaner.databinding.ActivityFullAdmobNativeAdBinding

class FullAdmobNativeAdActivity : BaseActivity<FullAdmobNativeAdPageModel, ActivityFullAdmobNativeAdBinding>(),
    View.OnClickListener {
    private var nativeAd: AdmobFullNativeAd? = null
    private var placementId: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_full_admob_native_ad
    }

    override fun initView() {
        binding?.setOnclickListener(this)
        // A missing extra yields 0, which fails the check below just like a negative id.
        placementId = intent.getIntExtra("placementId", 0)
        if (placementId <= 0) {
            LogUtils.logError("FullAdmobNativeAdActivity, error placementId: $placementId")
            finish()
            return
        }

        val handler = AdsFactoryImpl.instance.getCachedHandler(placementId)
        if (handler == null) {
            LogUtils.logError("FullAdmobNativeAdActivity, error placementId ad = null")
            finish()
            return
        }
        // Only an AdmobFullNativeAd can bind to nativeAdView; any other handler type closes the
        // screen without showing anything.
        if (handler is AdmobFullNativeAd) {
            nativeAd = handler
            val view = binding!!.nativeAdView
            handler.bindNativeAdView(placementId, view)
        } else {
            LogUtils.logError("FullAdmobNativeAdActivity, error, ad is not native")
            finish()
        }
    }

    override fun initData() {
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_cancel -> {
                nativeAd?.dismissAd(placementId)
                finish()
            }

            R.id.iv_back_native -> {
                nativeAd?.dismissAd(placementId)
                finish()
            }
        }
    }

    /**
     * The back key returns false without calling super, so the default back handling is skipped
     * and the two buttons remain the way to leave.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false
        }
        return super.onKeyDown(keyCode, event)
    }
}
