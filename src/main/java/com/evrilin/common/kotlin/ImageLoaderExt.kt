package com.evrilin.common.kotlin

import android.widget.ImageView
import com.evrilin.common.glide.GlideUtils

/**
 * 加载网图
 */
fun ImageView.loadUrl(url: Any) = GlideUtils.setImage(this.context, url, this)

/**
 * 加载圆形网图
 */
fun <T> ImageView.loadCircleUrl(url: T) = GlideUtils.setCircleImage(this.context, url, this)
