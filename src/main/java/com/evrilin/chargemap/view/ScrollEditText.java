/*
 * An EditText that scrolls its own text inside a scrolling parent. On touch down it stops the
 * parent from intercepting, on move it keeps that block only while its text can scroll, and on up
 * it lets the parent intercept again. The event is always passed on to EditText afterwards, so
 * normal editing and cursor handling still apply.
 */
package com.evrilin.chargemap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class ScrollEditText extends EditText {

    public ScrollEditText(Context context) {
        super(context);
    }

    public ScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollEditText(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getY();
        int action = event.getActionMasked();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                //判断是否可以滚动
                if (canVerticalScroll(this)) {
                    //父类scrollview不拦截滑动事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    //父类scrollview拦截滑动事件
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                //父类scrollview拦截滑动事件
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 判断edittext是否可以滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() -editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // Content exactly as tall as the visible area has nothing to scroll.
        if(scrollDifference == 0) {
            return false;
        }

        // With content 500 px and visible 300 px the difference is 200, so scrollY 0 passes (0 <
        // 199) and any scrollY above 0 passes too, giving true. With content shorter than the
        // view, e.g. a difference of -100 at scrollY 0, both tests fail and the parent may take
        // the drag.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);

    }
}
