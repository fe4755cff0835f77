/*
 * A base for holders that build a dialog's views and look them up by id. Lookups are cached per id
 * once a root view has been bound. Internal wrappers expose the protected hooks to code in the
 * module, while subclasses only override the hooks.
 */
package com.evrilin.library.widget.dialog

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes

abstract class ViewHolder<D : BaseDialog> {
    /**
     * Caches looked-up views by id.
     */
    private val mViewHolder = SparseArray<View>()

    //由上层的dialog维护
    private lateinit var mRootView: View

    internal fun bindRoot(rootView: View) {
        this.mRootView = rootView
    }

    fun getRootView(): View {
        return mRootView
    }

    /**
     * bindRoot must run first, or the lateinit root throws on access. The first lookup for an id
     * searches the root, and later lookups for that id come from the cache.
     */
    fun <T : View> getView(@IdRes id: Int): T {
        var view = mViewHolder.get(id)
        if (null == view) {
            view = mRootView.findViewById<T>(id)
            mViewHolder.put(id, view)
        }
        return view as T
    }

    /**
     * 这里务必不要有内容添加进rootView中去
     * 请在ContentView中添加内容
     */
    abstract fun onBindViews(dialog: D)

    /**
     *  是否以自定义的方式提供整个root 布局
     */
    protected open fun onCreateRootView(context: Context): View? {
        return null
    }

    internal fun createRootView(context: Context): View? {
        return onCreateRootView(context)
    }

    /**
     *  注入内容布局
     */
    protected open fun onCreateContentView(context: Context, parent: ViewGroup): View? {
        return null
    }

    internal fun createContentView(context: Context, parent: ViewGroup): View? {
        return onCreateContentView(context, parent)
    }
}
