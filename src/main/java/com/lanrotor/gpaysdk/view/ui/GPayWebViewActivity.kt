/*
 * Shows a payment web page and closes once the page leaves the web. The WebView client lets http
 * and https links load in place. Any other link is handed to the system as a view intent, and the
 * activity ends with RESULT_OK. The back key first walks back through the page history, then ends
 * the activity with RESULT_CANCELED.
 */
package com.lanrotor.gpaysdk.view.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.lanrotor.gpaysdk.databinding.ActivityWebViewPayBinding

/**
 * A bank's H5 cashier: the page at extra "url", or the page (an HTML form that posts itself) in
 * extra "content", Base64. A link back to the app's return scheme, or to a bank app, ends the page.
 */
class GPayWebViewActivity : AppCompatActivity() {
    private lateinit var binding: ActivityWebViewPayBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebViewPayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                // Returning false lets the WebView load web links itself.
                if (url.startsWith("http://") || url.startsWith("https://")) return false
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The result is OK whether or not an app took the link.
                setResult(Activity.RESULT_OK)
                finish()
                return true
            }
        }
        val url = intent.getStringExtra("url")
        val content = intent.getStringExtra("content")
        // A URL wins when both extras are given; with neither, the page stays blank.
        if (!url.isNullOrEmpty()) {
            binding.webView.loadUrl(url)
        } else if (!content.isNullOrEmpty()) {
            // The content is decoded as Base64 without padding, and the bytes are read as UTF-8.
            val html = String(Base64.decode(content, Base64.NO_PADDING), Charsets.UTF_8)
            binding.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
        }
    }

    override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            setResult(Activity.RESULT_CANCELED)
            super.onBackPressed()
        }
    }
}
