/*
 * A ScrollView whose own measured height is clamped between optional maximum and minimum pixel
 * heights read from XML, where zero leaves that bound off.
 */
package com.evrilin.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.evrilin.common.R;

public class MaxMinHeightScrollView extends ScrollView
{
	// Max and min height values from XML
	private int mMaxHeight;
	private int mMinHeight;

	// Constructor
	public MaxMinHeightScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxMinHeightScrollView);
		mMaxHeight = a.getDimensionPixelSize(R.styleable.MaxMinHeightScrollView_mmshv_maxHeight, 0);
		mMinHeight = a.getDimensionPixelSize(R.styleable.MaxMinHeightScrollView_mmshv_minHeight, 0);
		a.recycle();

		// Handle negative values
		if(mMaxHeight < 0) mMaxHeight = 0;
		// Clamping negatives to zero makes a negative bound act as no bound.
		if(mMinHeight < 0) mMinHeight = 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Calculate any height restrictions
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// super.onMeasure first measures the children with the incoming spec; only this view's
		// height is then replaced, so content taller than the result scrolls.
		int testHeight = getMeasuredHeight();

		int finalHeight = 0;
		// The maximum is checked first: with max 300, a measured 500 gives 300; with min 100, a
		// measured 40 gives 100; if min exceeds max, a height above max still gets max.
		if(mMaxHeight != 0 && testHeight > mMaxHeight)
		{
			// Too large, use mMaxHeight
			finalHeight = mMaxHeight;
		}
		else if(mMinHeight != 0 && testHeight < mMinHeight)
		{
			// Too small, use mMinHeight
			finalHeight = mMinHeight;
		}
		else
		{
			finalHeight = testHeight;
		}

		// Finally set dimensions
		setMeasuredDimension(getMeasuredWidth(), finalHeight);
	}
}
