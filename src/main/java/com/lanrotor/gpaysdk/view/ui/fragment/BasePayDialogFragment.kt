/*
 * Gives payment dialogs a shared frame. A subclass supplies the view binding, may set up its views
 * in initView, and may override the width and gravity. The window is shaped in onStart, once the
 * dialog exists, with a clear background so only the view's own drawing shows.
 */
package com.lanrotor.gpaysdk.view.ui.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/** A cashier dialog: its view from initViewBinding, laid out getWidth wide at getGravity. */
abstract class BasePayDialogFragment<VB : ViewBinding> : DialogFragment() {
    /**
     * Set in onCreateView; reading it before then throws.
     */
    lateinit var binding: VB

    abstract fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): VB

    open fun initView() {}

    open fun getWidth(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    open fun getGravity(): Int = Gravity.CENTER

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = initViewBinding(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Height always wraps the content; only the width is open to subclasses.
            setLayout(getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(getGravity())
        }
    }
}
