package com.jallaza.market.energy.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatImageView
import com.jallaza.market.energy.common.R

class BadgeImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defaultStyle: Int = 0
) : AppCompatImageView(context, attrs, defaultStyle),BadgeView {

    private val tag = "BadgeImageView"

    //小红点默认半径
    private var dotRadius = dp2px(2f).toFloat()

    //文字与边缘的间距
    private var textPadding = dp2px(6f).toFloat()
    //画笔
    private val badgePaint = Paint()
    //文字画笔
    private val badgeTextPaint = TextPaint()
    //字体大小
    private var badgeTextSize = dp2px(9f).toFloat()
    //未读数
    private var badgeNumber = 0
    private var text = ""
    private var textWidth = 0f
    private var badgeType = BadgeView.Type.DOT
    private val badgeHeight = dp2px(12.5f).toFloat()
    private var backgroundColor:Int?= null

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.BadgeView)
        badgeNumber = array.getInteger(R.styleable.BadgeView_unreadCount,0)

        val default = context.resources.getColor(R.color.normelio_color_red)
        backgroundColor = array.getColor(R.styleable.BadgeView_unread_backgroundColor,default)

        badgeTextSize = array.getDimension(R.styleable.BadgeView_unread_text_size,dp2px(9f).toFloat())

        badgePaint.style = Paint.Style.FILL
        if(backgroundColor == null){
            backgroundColor = context.resources.getColor(R.color.normelio_color_red, null)
        }
        badgePaint.color = backgroundColor!!
        // 设置抗锯齿
        badgePaint.isAntiAlias = true
        badgeTextPaint.style = Paint.Style.FILL
        badgeTextPaint.color = Color.WHITE
        badgeTextPaint.textSize = badgeTextSize
        badgeTextPaint.textAlign = Paint.Align.CENTER
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if(badgeNumber == 0) return

        drawBadge(canvas)
        if(badgeType == BadgeView.Type.DOT_WITH_NUMBER) {
            drawText(canvas)
        }
    }



    /**
     * 绘制圆圈
     */
    private fun drawBadge(canvas: Canvas?) {
        if(badgeType == BadgeView.Type.DOT){
            drawDotBadge(canvas)
        }else{
            drawRoundRectBadge(canvas)
        }
    }

    private fun drawDotBadge(canvas: Canvas?){
        //绘制圆形
        val centerX = width.toFloat()
        val centerY = 0f
        canvas?.drawCircle(centerX, centerY, dotRadius, badgePaint)
    }

    /**
     * 绘制圆角矩形
     */
    private fun drawRoundRectBadge(canvas: Canvas?){
        var rectWidth = textWidth
        Log.d(tag,"badgeNumber:${badgeNumber},textWidth:${textWidth}")
        if(badgeNumber < 10 || textWidth < badgeHeight){
            rectWidth = badgeHeight
        }
        //加上文字与边缘的间距
        if(badgeNumber >= 10){
            rectWidth += textPadding
        }
        //绘制圆角矩形
        val rectF = RectF()
        rectF.left = width -rectWidth/2
        rectF.right = width+rectWidth/2
        rectF.top = -(badgeHeight/2)
        rectF.bottom = badgeHeight/2
        canvas?.drawRoundRect(rectF,badgeHeight/2, badgeHeight/2,badgePaint)
    }

    private fun drawText(canvas: Canvas?){
        //绘制文本
        val centerX = width.toFloat()
        val baseLineY = -(badgeTextPaint.descent() + badgeTextPaint.ascent()) / 2
        canvas?.drawText(text,centerX, baseLineY,badgeTextPaint)
    }

    override fun showBadge(number: Int, badgeType: BadgeView.Type){
        this.badgeNumber = number
        this.badgeType = badgeType
        this.text = ""
        val rect = Rect()
        if(badgeNumber in 1..99){
            this.text = "$badgeNumber"
        }
        if(badgeNumber > 99){
            this.text = "99+"
        }
        badgeTextPaint.getTextBounds(text,0,text.length,rect)
        this.textWidth = rect.width().toFloat()
        postInvalidate()
    }

    fun dp2px(dp: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            this.resources.displayMetrics
        ).toInt()
    }
}
