package com.sellelin.cleaner.page.web

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.sellelin.cleaner.R
import com.sellelin.cleaner.base.BaseActivity
import com.sellelin.cleaner.base.NormalViewModel
import com.sellelin.cleaner.databinding.ActivityWebViewBinding

/**
 * Shows the page of the "url" extra under the "title" extra (the privacy policy from Splash). The
 * progress bar follows the page load and hides when it ends; the back icon closes the page.
 */
class WebViewActivity : BaseActivity<NormalViewModel, ActivityWebViewBinding>(), View.OnClickListener {

    override fun getLayoutId() = R.layout.activity_web_view

    override fun initView() {
        binding!!.setOnclickListener(this)
        binding!!.tvTitle.text = intent.getStringExtra("title") ?: ""
        val webView = binding!!.webView
        // Links open inside this page instead of an outside browser.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                binding?.progressBar?.progress = newProgress
                binding?.progressBar?.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
            }
        }
    }

    override fun initData() {
        val url = intent.getStringExtra("url")
        if (!url.isNullOrEmpty()) binding!!.webView.loadUrl(url)
    }

    override fun onClick(view: View) {
        if (view.id == R.id.iv_back) finish()
    }

    override fun onDestroy() {
        binding?.webView?.destroy()
        super.onDestroy()
    }
}
