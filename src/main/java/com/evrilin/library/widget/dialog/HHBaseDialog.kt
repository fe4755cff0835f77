/*
 * A dialog that inflates a fixed root layout into its window and places every content view inside
 * a container view found in that root, rather than replacing the window content. The constructor's
 * size and gravity, together with the dim and back-press flags set later, are applied to the
 * window in onStart. A holder object, if one is set, is bound to the content view in onCreate. The
 * nested Builder stores every option and applies them in create(). It sets the content first,
 * because the min and max height setters act on the content view that setContentView creates.
 */
package com.evrilin.library.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes

import com.evrilin.library.R
import com.evrilin.library.utils.ktx.dp2px
import com.evrilin.library.widget.extend.HHMaxHeightLayoutListener

/**
 * width and height go to the window in onStart, not to the content view. mGravity also picks the
 * enter animation, and style is the theme handed to Dialog.
 */
open class HHBaseDialog @JvmOverloads constructor(
    protected var mContext: Context,
    val width: Int = dp2px(300f),
    val height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    private val mGravity: Int = Gravity.CENTER,
    @StyleRes style: Int = R.style.HhnyBaseBaseDialog
) : Dialog(mContext, style) {

    protected var mContentView: View? = null
    private var mViewholder: HHDialogViewHolder? = null

    /**
     * Becomes true once a container lookup fails, so getContainer stops searching the root again.
     */
    private var noContainerId = false
    //背景昏暗度
    private var dimEnable = true
    private var dimAmount = 0.4f
    private var mBackPressEnable = true
    protected var mRootView: View? = null
    private var mContainer: ViewGroup? = null

    /**
     * The title feature must be requested before any content is set. super.setContentView installs
     * the root directly, because the overrides below would route it into the container instead.
     * getRootLayoutId and getContainerId run here, during construction, before a subclass's own
     * initializers, so overrides should return constants.
     */
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        mRootView = View.inflate(mContext, getRootLayoutId(), null)
        if (mRootView != null) {
            mContainer = findContainer(mRootView)
            super.setContentView(mRootView!!)
        }
    }

    @LayoutRes
    protected open fun getRootLayoutId(): Int {
        return R.layout.hhny_base_dialog_container
    }

    /**
     * Returning null or a value of 0 or less means there is no container. Content views are then
     * created but never added to the dialog.
     */
    @IdRes
    protected open fun getContainerId(): Int? {
        return R.id.dialogContainer
    }

    /**
     * Looks up the container only when there is a positive id and a root. Any failed lookup sets
     * noContainerId.
     */
    private fun findContainer(rootView: View?): ViewGroup? {
        val containerId = getContainerId()
        val container =
            if (containerId != null && containerId > 0 && rootView != null) rootView.findViewById<ViewGroup>(
                containerId
            ) else null
        noContainerId = null == container
        return container
    }

    /**
     * Retries the lookup only if it has not already failed, so a missing container costs a single
     * search.
     */
    private fun getContainer(): ViewGroup? {
        if (mContainer == null && !noContainerId) {
            mContainer = findContainer(mRootView)
        }
        return mContainer
    }

    /**
     * Every setContentView overload follows the same path: find the container, create or accept
     * the view into mContentView, then add it to the container.
     */
    override fun setContentView(@LayoutRes layoutResID: Int) {
        val container = getContainer()
        mContentView = createContentView(layoutResID, null, container)
        mContentView?.let {
            attachContentViewToRoot(it, container)
        }
    }

    //开放方法 外部可改变内容高度
    fun setContentView(@LayoutRes layoutResID: Int, params: ViewGroup.LayoutParams?) {
        val container = getContainer()
        mContentView = createContentView(layoutResID, null, container)
        mContentView?.let {
            attachContentViewToRoot(it, container, params)
        }
    }

    /**
     * A layout id of 0 tells createContentView to return the given view unchanged.
     */
    override fun setContentView(view: View) {
        val container = getContainer()
        mContentView = createContentView(0, view, container)
        mContentView?.let {
            attachContentViewToRoot(it, container)
        }
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        val container = getContainer()
        mContentView = createContentView(0, view, container)
        mContentView?.let {
            attachContentViewToRoot(it, container, params)
        }
    }

    /**
     * Adds to the container, not to the window. With no container the view is dropped.
     */
    override fun addContentView(view: View, params: ViewGroup.LayoutParams?) {
        val container = getContainer()
        container?.addView(view, params)
    }

    /**
     * Without params the content fills the container's width and wraps its height.
     */
    private fun attachContentViewToRoot(
        contentView: View,
        container: ViewGroup?,
        params: ViewGroup.LayoutParams? = null
    ) {
        when {
            null == params -> container?.addView(contentView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ))
            else -> container?.addView(contentView, params)
        }
    }

    /**
     * Inflates against parent only to get matching LayoutParams, with attachToRoot false, because
     * attachContentViewToRoot adds the view afterwards. When layoutId is 0 and view is null it
     * returns null, and nothing is attached.
     */
    protected open fun createContentView(
        @LayoutRes layoutId: Int,
        view: View?,
        parent: ViewGroup?
    ): View? {
        return when {
            layoutId != 0 && view == null -> layoutInflater.inflate(layoutId, parent, false)
            else -> view
        }
    }

    /**
     * Applies to the whole root layout, not only the content view.
     */
    fun setBackground(background: Drawable?) {
        mRootView?.background = background
    }

    fun setViewHolder(viewHolderHH: HHDialogViewHolder?) {
        mViewholder = viewHolderHH
    }

    /**
     * The dim flag and the dim amount are read only in onStart, so changes take effect the next
     * time the dialog starts.
     */
    fun setDimEnable(enable: Boolean) {
        this.dimEnable = enable
    }

    fun setDimAmount(amount: Float) {
        this.dimAmount = amount
    }

    /**
     * 内容最小高度
     */
    fun setContentMinHeight(minHeight: Int) {
        // Has no effect until a content view exists. Builder.create calls it only after
        // setContentView.
        mContentView?.minimumHeight = minHeight
    }

    /**
     * When this is false, back presses are ignored completely, even if the dialog is cancelable.
     */
    fun setBackPressEnable(enable: Boolean) {
        this.mBackPressEnable = enable
    }

    /**
     * 内容最大高度
     */
    fun setContentMaxHeight(maxHeight: Int) {
        // Each call adds another global layout listener to the content view's tree observer.
        // Before any content is set, nothing happens.
        mContentView?.let { view ->
            val mObserver = view.viewTreeObserver
            mObserver.addOnGlobalLayoutListener(
                HHMaxHeightLayoutListener(
                    view,
                    maxHeight
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding happens only when both a content view and a holder are present.
        if (mContentView != null && mViewholder != null) {
            mViewholder?.bindView(this, mContentView!!)
        }
    }

    /**
     * Runs on every start, so window size, gravity, animation and dim are reapplied each time the
     * dialog is shown.
     */
    override fun onStart() {
        super.onStart()
        window!!.let {
            val params = it.attributes
            params.width = width
            params.height = height
            params.gravity = mGravity
            getWindowAnimation().let { animationId ->
                if (animationId > 0) {
                    params.windowAnimations = animationId
                }
            }
            if (dimEnable) {
                //屏幕暗度
                params.dimAmount = dimAmount
            } else {
                //屏幕暗度
                params.dimAmount = 0f
            }
            it.attributes = params
            // Set again after the attributes so the window uses exactly width by height, for
            // example 300dp wide by WRAP_CONTENT.
            it.setLayout(width, height)
        }
    }

    @StyleRes
    protected open fun getWindowAnimation(): Int {
        // Matches the exact gravity value only. A combination such as Gravity.BOTTOM or
        // Gravity.CENTER_HORIZONTAL hits no branch and gets the center animation.
        return when (mGravity) {
            Gravity.CENTER -> R.style.HhnyBaseAnimEnterCenter
            Gravity.BOTTOM -> R.style.HhnyBaseAnimEnterBottom
            Gravity.TOP -> R.style.HhnyBaseAnimEnterTop
            Gravity.LEFT, Gravity.START -> R.style.HhnyBaseAnimEnterLeft
            Gravity.RIGHT, Gravity.END -> R.style.HhnyBaseAnimEnterRight
            else -> R.style.HhnyBaseAnimEnterCenter
        }
    }

    override fun show() {
        // Skips showing when the activity is finishing or destroyed, so no window is added for it.
        if (mContext is Activity) {
            val activity = mContext as Activity
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
        }
        super.show()
    }

    override fun dismiss() {
        if (isShowing) {
            // Dialog's context wraps the context given to the constructor, so the activity is
            // reached through baseContext here, while show checks mContext directly.
            val contextWrapper = context as ContextWrapper
            if (contextWrapper.baseContext is Activity) {
                val activity = contextWrapper.baseContext as Activity
                // When not showing, super.dismiss is not called and the dismiss listener does not
                // fire. Here the window may already be removed, so that error is ignored.
                if (activity.isFinishing || activity.isDestroyed) {
                    try {
                        super.dismiss()
                    } catch (e: IllegalArgumentException) {
                    }
                    return
                }
            }
            super.dismiss()
        }
    }

    override fun onBackPressed() {
        if (mBackPressEnable) {
            super.onBackPressed()
        }
    }

    /**
     * B is the builder's own type, so chained setters keep a subclass's type. D is the dialog type
     * that createDialog must produce.
     */
    open class Builder<B : Builder<B, D>, D : HHBaseDialog> constructor(protected var mContext: Context) {
        protected var mWidth = dp2px(300f)
        protected var mHeight = ViewGroup.LayoutParams.WRAP_CONTENT
        protected var mGravity = Gravity.CENTER
        @StyleRes
        protected var mStyle = R.style.HhnyBaseBaseDialog
        private var layoutId: Int = 0
        private var view: View? = null
        /**
         * -1 means unset. create applies a height only when it is greater than 0.
         */
        private var minHeight: Int = -1
        private var maxHeight: Int = -1
        private var cancelEnable = true
        private var cancelOnTouchOutSideEnable = true
        private var mBackPressEnable = true
        /**
         * Lets an explicit null background, for example to remove the root background, differ from
         * not calling setBackground at all.
         */
        private var needSetBackground = false
        private var mBackground: Drawable? = null
        private var dimEnable = true
        private var dimAmount = 0.4f
        private var mDismissListener: DialogInterface.OnDismissListener? = null
        private var mOnShowListener: DialogInterface.OnShowListener? = null
        private var viewholder: HHDialogViewHolder? = null

        open fun setWidth(width: Int): B {
            this.mWidth = width
            return this as B
        }

        open fun setHeight(height: Int): B {
            this.mHeight = height
            return this as B
        }

        fun setBackground(background: Drawable?): B {
            needSetBackground = true
            this.mBackground = background
            return this as B
        }

        fun setContentMinHeight(height: Int): B {
            this.minHeight = height
            return this as B
        }

        fun setContentMaxHeight(height: Int): B {
            this.maxHeight = height
            return this as B
        }

        fun setGravity(gravity: Int): B {
            this.mGravity = gravity
            return this as B
        }

        fun setStyle(@StyleRes style: Int): B {
            this.mStyle = style
            return this as B
        }

        /**
         * 可能在子Dialog中复写
         */
        open fun setLayoutId(@LayoutRes layoutId: Int): B {
            this.layoutId = layoutId
            return this as B
        }

        open fun setView(view: View): B {
            this.view = view
            return this as B
        }

        /**
         * touch back能否取消
         */
        fun setCancelable(enable: Boolean): B {
            this.cancelEnable = enable
            return this as B
        }

        /**
         * 点击外部能否取消
         */
        fun setCanceledOnTouchOutside(enable: Boolean): B {
            this.cancelOnTouchOutSideEnable = enable
            return this as B
        }

        /**
         * back不处理 即达到不可取消状态
         */
        fun setBackPressEnable(enable: Boolean): B {
            this.mBackPressEnable = enable
            return this as B
        }

        fun setDimEnable(enable: Boolean): B {
            this.dimEnable = enable
            return this as B
        }

        fun setDimAmount(amount: Float): B {
            this.dimAmount = amount
            return this as B
        }

        fun setOnDismissListener(listener: DialogInterface.OnDismissListener): B {
            this.mDismissListener = listener
            return this as B
        }

        fun setOnShowListener(listener: DialogInterface.OnShowListener): B {
            this.mOnShowListener = listener
            return this as B
        }

        fun setViewHolder(viewHolderHH: HHDialogViewHolder?): B {
            this.viewholder = viewHolderHH
            return this as B
        }

        /**
         * Subclasses override this to build their own dialog type. The base version builds an
         * HHBaseDialog from the stored size, gravity and style.
         */
        protected open fun createDialog(): D {
            val dialog: D =
                HHBaseDialog(mContext, mWidth, mHeight, mGravity, mStyle) as D
            return dialog
        }

        /**
         * Order matters here: the content is set first, then the min and max heights, which need
         * mContentView, then the flags and listeners, which are applied unconditionally.
         */
        open fun create(): D {
            val dialog = createDialog()
            when {
                // When both are set, view wins. With neither set, no content is added.
                layoutId != 0 && view == null -> {
                    dialog.setContentView(layoutId)
                }
                view != null -> {
                    dialog.setContentView(view!!)
                }
            }
            if (minHeight > 0) {
                dialog.setContentMinHeight(minHeight)
            }
            if (maxHeight > 0) {
                dialog.setContentMaxHeight(maxHeight)
            }
            //可能是透明背景
            if (needSetBackground) {
                dialog.setBackground(mBackground)
            }
            dialog.setCancelable(cancelEnable)
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutSideEnable)
            dialog.setBackPressEnable(mBackPressEnable)
            dialog.setDimEnable(dimEnable)
            dialog.setDimAmount(dimAmount)
            dialog.setViewHolder(viewholder)
            dialog.setOnDismissListener(mDismissListener)
            dialog.setOnShowListener(mOnShowListener)
            return dialog
        }

        /**
         * Creates a new dialog on each call and returns it, so the caller can dismiss it later.
         */
        fun show(): D {
            val dialog: D = create()
            dialog.show()
            return dialog
        }
    }
}
