/*
 * Builds Android dialogs whose window holds a root view with an optional inner container, where
 * swapped-in content views are placed. The root view comes from `onCreateRootView` or a
 * `ViewHolder`. It is made in the constructor when possible, otherwise in `onCreate`, which throws
 * if there is still no root. `onCreate` also applies the background, fills the container once and
 * calls the holder's bind hooks. `onStart` then writes size, gravity, animation and dim into the
 * window attributes. `Builder` collects settings with chained setters and copies them onto the
 * dialog in `create`, after construction and before `show`.
 */
package com.evrilin.library.widget.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.evrilin.library.widget.R
import com.evrilin.library.widget.toActivity

/**
 * Dialog基类,快速使用见[BaseDialog.Builder]
 *
 * 窗口类型操作:
 *  [gravity]
 * 窗口大小操作:
 *  [mWidth]、[height]、[gravity]
 * 使用[ViewHolder]时, 重写[onCreateRootView]和[onCreateContentView]其中的一个或都重写即可自定义View
 * 也没有使用 [ViewHolder]但是对创建View有要求时, 重写[onCreateRootView]和[onCreateContentView]其中的一个或都重写即可自定义View
 */
open class BaseDialog : Dialog {
    /**窗口宽度[ViewGroup.LayoutParams.MATCH_PARENT]等于屏幕宽度 */
    var mWidth: Int = 0
    /**窗口高度[ViewGroup.LayoutParams.WRAP_CONTENT]等于wrap_content */
    var height: Int = 0
    /**窗口对齐方式[Gravity] */
    var gravity: Int = 0
    /**是否启用背景变暗效果 */
    var backgroundDimEnabled: Boolean = false
    /**背景变暗效果强度,`0.0`-`1.0` */
    var backgroundDimAmount: Float = 0f

    /**
     * Only stored here; it is applied to the root in `onCreate`, so setting it after the dialog
     * has been created has no visible effect.
     */
    private var mBackground: Drawable? = null
    /**根视图*/
    private var mRoot: View? = null
    /**内容视图*/
    private var mContent: View? = null
    /**根视图的容器*/
    private var mContainer: ViewGroup? = null
    private var mViewHolder: ViewHolder<*>? = null

    /**
     * Defaults set here, such as dim enabled at 0.4, are overwritten by `Builder.create` right
     * after construction.
     */
    protected constructor(context: Context,
                          style: Int = R.style.HhnyBase_Dialog,
                          dialogWidth: Int,
                          dialogHeight: Int,
                          dialogGravity: Int,
                          viewHolder: ViewHolder<*>? = null)
            : super(context, style) {
        mWidth = dialogWidth
        height = dialogHeight
        gravity = dialogGravity
        mViewHolder = viewHolder
        backgroundDimEnabled = true
        backgroundDimAmount = 0.4f
        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // This open method runs inside the superclass constructor, so an override sees subclass
        // properties before their initializers have run. A null result defers root creation to
        // `onCreate`.
        mRoot = onCreateRootView(context)
        // 检测是否设置根视图，以及是否有容纳内容视图的ViewGroup
        checkRootViews(false)
        mContainer?.let {
            mContent = onCreateContentView(context, it)
            mContent?.let { content ->
                if (content.parent == null) {
                    // A view that already has a parent is skipped because `addView` throws for it.
                    // An example is a view the holder inflated with attach-to-root.
                    setContentView(content)
                }
            }
        }
        // 提前缓存一些视图，方便['onBindViews']访问
        if (mRoot != null) cacheViews()
    }

    /**
     * 设置根视图
     */
    private fun attachRootView(view: View) {
        // This bypasses this class's `setContentView` override, which would only put the view
        // inside the container rather than make it the window content.
        super.setContentView(view)
    }

    /**
     * 创建根视图
     */
    protected open fun onCreateRootView(context: Context): View? {
        return mViewHolder?.createRootView(context)
    }

    /**
     * 创建放入容器[parent]的内容视图
     */
    protected open fun onCreateContentView(context: Context, parent: ViewGroup): View? {
        return mViewHolder?.createContentView(context, parent)
    }

    /**
     * 缓存view
     */
    private fun cacheViews() {
        // Called from the constructor, or from onCreate when the root is created there.
        mViewHolder?.let { onCacheViews(it) }
    }

    /**
     * 设置窗口内容view
     */
    override fun setContentView(layoutResId: Int) {
        // Inflating with a null parent leaves `layoutParams` null, so `addContentView` falls back
        // to MATCH_PARENT by WRAP_CONTENT.
        val view = View.inflate(context, layoutResId, null)
        setContentView(view)
    }

    /**
     * 设置窗口内容view
     */
    override fun setContentView(view: View) {
        setContentView(view, view.layoutParams)
    }

    /**
     * 设置窗口内容view
     */
    override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        addContentView(view, params)
    }

    /**
     * Content goes into the container, not the window, replacing any earlier content. Without a
     * container the view is silently dropped.
     */
    override fun addContentView(view: View, params: ViewGroup.LayoutParams?) {
        val lp = params ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        mContainer?.let {
            with(it) {
                removeAllViews()
                addView(view, lp)
            }
        }
    }

    /**
     * 检测是否设置根视图，拓展不推荐使用，不应该使用过多的ViewGroup
     */
    private fun checkRootViews(throwException: Boolean) {
        // Returns silently in the constructor, where a null root just means "create it later", but
        // throws in `onCreate`, where a root is required.
        if (mRoot == null) {
            if (throwException) {
                throw IllegalArgumentException("RootView cannot be null, " +
                        "check whether implement onCreateRootView or set a ViewHolder?")
            }
        } else {
            // 根布局设置进行绑定view
            mViewHolder?.bindRoot(mRoot!!)
            // If no view has this id, `mContainer` stays null and all content calls become no-ops.
            mRoot!!.findViewById<View>(R.id.alert_content_container)?.let {
                if (it is ViewGroup) {
                    mContainer = it
                } else {
                    // A matching view that is not a ViewGroup is rejected because views cannot be
                    // added to it.
                    throw IllegalArgumentException("ContainerView must be a ViewGroup")
                }
            }
            // 必须置于最后,可以执行view添加操作
            attachRootView(mRoot!!)
        }
    }

    // --------------------------- get/set ---------------------------

    fun setViewHolder(viewHolder: ViewHolder<*>) {
        // Set before `onCreate` for it to supply the root and content. The constructor has already
        // run with whatever holder it was given.
        mViewHolder = viewHolder
    }

    fun setBackgroundDrawable(drawable: Drawable?) {
        mBackground = drawable
    }

    fun setBackgroundResource(drawableRes: Int) {
        setBackgroundDrawable(ContextCompat.getDrawable(context, drawableRes))
    }

    // --------------------------- override ---------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 构造时未创建根视图则在此创建
        val rootCreatedHere = mRoot == null
        // Here the root comes straight from the holder, not from `onCreateRootView`, so an
        // override of that method is not consulted at this point.
        if (mRoot == null) {
            mRoot = mViewHolder?.createRootView(context)
            checkRootViews(true)
        }
        // 设置背景
        mBackground?.let { mRoot?.setBackground(it) }
        // 有容器且内容视图未创建时才创建内容视图
        if (null != mContainer) {
            if (null == mContent) {
                // The null check keeps content created in the constructor from being built a
                // second time.
                mContent = mViewHolder?.createContentView(context, mContainer!!)
                mContent?.let {
                    if (it.parent == null) {
                        setContentView(it)
                    }
                }
            }
        }
        // The flag limits caching to the path that made the root here, so `onCacheViews` runs once
        // whichever path created it.
        if (rootCreatedHere && mRoot != null) cacheViews()
        mViewHolder?.let {
            Log.w("Widget","Don't forget to call 'super.onBindViews()' if you need!")
            // Erased generics make this cast unchecked. The holder's bind runs first, then the
            // dialog's own `onBindViews`.
            @Suppress("UNCHECKED_CAST")
            (it as ViewHolder<BaseDialog>).onBindViews(this)
            onBindViews(it)
        }
    }

    override fun onStart() {
        super.onStart()
        val window = window
        // `window` of a Dialog is non-null after construction. The attributes copy is edited and
        // takes effect only when reassigned at the end.
        val wlp = window!!.attributes
        // 重新对画布进行设置，可以拿到画布配置
        // 画布宽度
        wlp.width = mWidth
        wlp.height = height
        // 画布位置
        wlp.gravity = gravity
        // 设置动画
        val anim = onCreateAnimation()
        // A result of 0 or less keeps the window's existing animation.
        if (anim > 0) wlp.windowAnimations = anim
        // 背景暗度设置
        if (backgroundDimEnabled) {
            wlp.dimAmount = backgroundDimAmount
        } else {
            // Disabling dim sets the amount to 0 rather than clearing the dim flag.
            wlp.dimAmount = 0f
        }
        window.attributes = wlp
    }

    /**
     * 创建Dialog动画
     */
    protected open fun onCreateAnimation(): Int {
        // Matching is exact, so combined gravities take the default. For example, BOTTOM (80) or
        // CENTER_HORIZONTAL (1) gives 81, which matches no branch and gets the center animation.
        return when (gravity) {
            Gravity.LEFT, Gravity.START -> R.style.HhnyBase_Anim_EnterLeft
            Gravity.TOP -> R.style.HhnyBaseAnim_EnterTop
            Gravity.RIGHT, Gravity.END -> R.style.HhnyBaseAnim_EnterRight
            Gravity.BOTTOM -> R.style.HhnyBaseAnim_EnterBottom
            Gravity.CENTER -> R.style.HhnyBaseAnim_EnterCenter

            else -> R.style.HhnyBaseAnim_EnterCenter
        }
    }

    override fun show() {
        // The `!!` throws when `toActivity` returns null. A finishing or destroyed activity makes
        // `show` a silent no-op.
        val activity = context.toActivity()!!
        if (!activity.isFinishing && !activity.isDestroyed) {
            super.show()
        }
    }

    /**
     * 绑定view的数据
     *
     * @see setViewHolder
     */
    protected open fun onBindViews(holder: ViewHolder<*>) {}

    /**
     * 缓存一些邻近容器的view
     *
     * @see setViewHolder
     */
    protected open fun onCacheViews(holder: ViewHolder<*>) {}

    // --------------------------- builder ---------------------------

    /**
     * [BaseDialog]的构造,如果继承[BaseDialog]则必须实现继承[Builder]
     */
    open class Builder<B : Builder<B, D>, D : BaseDialog> @JvmOverloads constructor(
            protected var mContext: Context,
            protected var mStyle: Int = R.style.HhnyBase_Dialog,
            protected var mWidth: Int = WindowManager.LayoutParams.WRAP_CONTENT,
            protected var mHeight: Int = WindowManager.LayoutParams.WRAP_CONTENT,
            protected var mGravity: Int = Gravity.CENTER,
            protected var mViewHolder: ViewHolder<*>? = null) {
        /**
         * Defaults mirror the dialog's: cancelable, cancel on outside touch, and dim at 0.4.
         */
        private var mCancelEnable = true
        private var mCancelOnTouchOutSideEnable = true
        private var mBackgroundDimEnabled = true
        private var mBackgroundDimAmount = 0.4f
        private var mOnShowListener: DialogInterface.OnShowListener? = null
        private var mDismissListener: DialogInterface.OnDismissListener? = null
        private var mBackground: Drawable? = null

        /**
         * 创建一个Dialog
         */
        protected open fun onCreateDialog(): D {
            // Because D is erased, this cast is not checked here. With a D other than BaseDialog,
            // a mismatch only shows up where the caller uses the result as D.
            return BaseDialog(mContext, mStyle, mWidth, mHeight, mGravity, mViewHolder) as D
        }

        /**
         * dialog的宽度
         */
        fun setWidth(width: Int): B {
            this.mWidth = width
            // Each setter returns itself cast to B so chained calls keep the subclass builder's
            // type. The cast holds only when B is the actual builder class.
            return this as B
        }

        /**
         * dialog的高度
         */
        fun setHeight(height: Int): B {
            this.mHeight = height
            return this as B
        }

        /**
         * dialog的视图对齐方式
         */
        fun setGravity(gravity: Int): B {
            this.mGravity = gravity
            return this as B
        }

        /**
         * 绑定view
         */
        fun setViewHolder(viewHolder: ViewHolder<*>): B {
            this.mViewHolder = viewHolder
            return this as B
        }

        /**
         * dialog是否返回取消
         */
        fun setCancelEnable(enable: Boolean): B {
            this.mCancelEnable = enable
            return this as B
        }

        /**
         * dialog边缘点击是否取消
         */
        fun setCancelOnTouchOutSideEnable(enable: Boolean): B {
            this.mCancelOnTouchOutSideEnable = enable
            return this as B
        }

        fun setBackgroundDrawable(drawable: Drawable?): B {
            mBackground = drawable
            return this as B
        }

        fun setBackgroundResource(drawableRes: Int): B {
            // The drawable is resolved right away with the builder's context, and a missing
            // resource gives null.
            return setBackgroundDrawable(ContextCompat.getDrawable(mContext, drawableRes))
        }

        /**
         * 启用背景透明度, 默认为true
         */
        fun setBackgroundDimEnabled(enable: Boolean): B {
            this.mBackgroundDimEnabled = enable
            return this as B
        }

        /**
         * 背景透明度, 默认为0.4f
         */
        fun setBackgroundDimAmount(amount: Float): B {
            this.mBackgroundDimAmount = amount
            return this as B
        }

        /**
         * 构建一个[D]dialog
         */
        open fun create(): D {
            // Settings are applied after the constructor has run. Background and dim values are
            // only read later, in `onCreate` and `onStart`, so they still take effect.
            val dialog = onCreateDialog()
            dialog.setCancelable(mCancelEnable)
            dialog.setCanceledOnTouchOutside(mCancelOnTouchOutSideEnable)
            dialog.setBackgroundDrawable(mBackground)
            dialog.backgroundDimEnabled = mBackgroundDimEnabled
            dialog.backgroundDimAmount = mBackgroundDimAmount
            dialog.setOnShowListener(mOnShowListener)
            dialog.setOnDismissListener(mDismissListener)
            return dialog
        }

        /**
         * Returns the shown dialog so the caller can dismiss it later. If the activity check in
         * `BaseDialog.show` fails, the dialog is returned without being shown.
         */
        fun show(): D {
            val dialog = create()
            dialog.show()
            return dialog
        }
    }
}
