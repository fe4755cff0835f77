/*
 * Shows a WebViewFragment as the whole page. The companion's entry points put a URL, a title and a
 * title-visibility flag into intent extras. During view setup the activity copies those extras
 * into the fragment's arguments and adds the fragment to the container. Back presses go to the
 * fragment. One show overload can register a result callback before launch, so finish clears the
 * shared callback stack and resets the static native-to-JS callback when it still points at this
 * page's fragment.
 */
package com.evrilin.common.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.evrilin.common.R
import com.evrilin.common.manager.ToastManager
import com.evrilin.common.meepo.LoginRequired
import com.evrilin.common.utils.HHLog
import com.evrilin.common.utils.SoftInputUtils
import com.evrilin.library.meepo.client.Entry
import com.normelio.basework.base.BaseMvpActivity
import com.normelio.basework.presenter.BasePresenter
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

/**
 * 承载 [WebViewFragment] 的页面
 */
class WebViewActivity : BaseMvpActivity<BasePresenter<*>>() {

    /**
     * Lazy, so initFragment, onBackPressed and finish all use the same fragment instance.
     */
    private val webViewFragment: WebViewFragment by lazy { WebViewFragment() }

    override fun getContentView(): Int {
        return R.layout.common_activity_web
    }

    override fun initTitleBar() {
        hideTitleBar()
    }

    override fun initStatusBar() {
        super.initStatusBar()

    }

    override fun initView() {
        initFragment()
        SoftInputUtils.assistActivity(this)
    }

    private fun initFragment() {
        // Extras are read with the keys the companion methods write. A missing extra gives null,
        // which is passed on unchanged.
        val url = intent?.getStringExtra("key_web_url")
        val title = intent?.getStringExtra("key_web_title")
        val isNeedTitle = intent?.getBooleanExtra("key_is_need_title", false)

        val bundle = Bundle()
        bundle.putString("key_web_url", url)
        bundle.putString("key_web_title", title)
        // isNeedTitle is null only when there is no intent, and in that case the argument is left
        // unset.
        if (isNeedTitle != null) {
            bundle.putBoolean("key_is_need_title", isNeedTitle)
        }

        webViewFragment.arguments = bundle

        // commit is asynchronous, so the fragment is attached after this method returns.
        supportFragmentManager.beginTransaction()
            .add(R.id.rl_web_container, webViewFragment)
            .show(webViewFragment)
            .commit()
    }

    companion object {

        @JvmStatic
        @LoginRequired
        fun showAfterLogin(context: Context, entry: Entry) {
            // Reads the key_web_* names from the entry params, unlike show(context, entry), which
            // reads url, title and isNeedTitle.
            var url = entry.params.getString("key_web_url")
            val title = entry.params.getString("key_web_title")
            val isNeedTitle = entry.params.getBoolean("key_is_need_title")
            try {
                url = URLDecoder.decode(url, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("key_web_url", url)
            intent.putExtra("key_web_title", title)
            intent.putExtra("key_is_need_title", isNeedTitle)
            context.startActivity(intent)
        }

        /**
         * 根据 Entry 参数构建打开此页面的 Intent
         */
        @JvmStatic
        fun show(context: Context, entry: Entry): Intent {
            // Builds the intent but does not start it; the caller must launch it.
            var url = entry.params.getString("url")
            val title = entry.params.getString("title")
            val isNeedTitle = entry.params.getBoolean("isNeedTitle")
            try {
                url = URLDecoder.decode(url, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("key_web_url", url)
            intent.putExtra("key_web_title", title)
            intent.putExtra("key_is_need_title", isNeedTitle)
            return intent
        }

        @JvmStatic
        fun show(context: Context, webUrl: String) {
            // Delegates with no callback, the title bar on and an empty title.
            show(context, webUrl, null, true, "")
        }

        /**
         *
         * @param context
         * @param isNeedTitle 是否需要title
         * @param title title
         * @param webUrl 跳转的url
         */
        @JvmStatic
        fun show(
                context: Context,
                webUrl: String,
                callback: NativeCallbackStack.NativeResultCallback? = null,
                isNeedTitle: Boolean = true,
                title: String = ""
        ) {
            // An empty URL shows a toast and returns, so no callback is registered and no page
            // opens.
            if (TextUtils.isEmpty(webUrl)) {
                ToastManager.buildManager().showToast("参数异常")
                return
            }
            if (callback != null) {
                // Registered on the shared stack before launch, and finish later removes every
                // callback from it.
                NativeCallbackStack.getInstance().addNativeCallback(callback)
            }
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("key_web_url", webUrl)
            intent.putExtra("key_web_title", title)
            intent.putExtra("key_is_need_title", isNeedTitle)
            // NEW_TASK lets a non-activity context, such as the application, start this page.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

    }

    override fun finish() {
        // All registered native callbacks and this page's native-to-JS callback are cleared, so
        // pending callbacks never fire after the page finishes.
        super.finish()
        NativeCallbackStack.getInstance().removeAllNativeCallback()
        // The identity check leaves alone a callback that a different fragment has set.
        if (WebViewFragment.native2JSCallback === webViewFragment) WebViewFragment.setNative2JSCallback(null)
    }

    override fun initData() {

    }

    override fun loadData() {

    }

    override fun onDestroy() {
        super.onDestroy()
        HHLog.d("onDestroy")
    }

    override fun onBackPressed() {
        // super.onBackPressed is not called, so what back does is left entirely to the fragment.
        webViewFragment.onBackPressed()
    }

}
