/*
 * Implements a horizontally scrolling tab strip whose tab views come from an Adapter subclass and
 * whose selection can be kept in step with a ViewPager. The adapter reports data changes to the
 * Observer held here, which creates Tab objects, inserts their views into TabContainer and
 * renumbers their positions. Selection goes from setCurrentTab or a tab click through
 * setCurrentTabInternal, which updates mCurrentTab, notifies tabs and listeners, then posts
 * runnables that center the tab and move the Indicator, sharing the mFling animator.
 * ViewPagerProxy drives partial tab progress and scrolling during a pager drag and commits the
 * selection when a page is selected.
 */
package com.evrilin.library.widget.tablayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import androidx.viewpager.widget.ViewPager;

import com.evrilin.library.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Usage， HHCommonTabLayout与ViewPager交互需要使用HHCommonTabLayout.Adapter作为中介
 * 1、通过xml文件定义或者代码
 * 2、定义一个HHCommonTabLayout.Adapter的子类
 * 3、重写onCreateTab方法
 */
public class HHCommonTabLayout extends HorizontalScrollView {
    /**
     * Padding modes: TAB puts mTabPadding inside each tab view as its horizontal padding, while
     * SPACE leaves the views alone and adds the padding as layout gaps on both sides of each tab
     * in scrollable mode.
     */
    public static final int TAB_PADDING_MODE_TAB = 1;
    public static final int TAB_PADDING_MODE_SPACE = 2;
    /**
     * Tab modes read by TabContainer.adjustTabMode; AUTO resolves to mTabModeWhenAuto or
     * SCROLLABLE depending on the tab count.
     */
    public static final int TAB_MODE_AUTO = 0;
    public static final int TAB_MODE_FIXED_WIDTH = 1;
    public static final int TAB_MODE_FIXED_SPACE = 2;
    public static final int TAB_MODE_FIXED_WEIGHT = 3;
    public static final int TAB_MODE_SCROLLABLE = 4;
    /**
     * Vertical placement of each tab inside the container height; any value other than TOP or
     * BOTTOM centers the tab.
     */
    public static final int TAB_GRAVITY_TOP = 1;
    public static final int TAB_GRAVITY_CENTER = 2;
    public static final int TAB_GRAVITY_BOTTOM = 3;

    private int mTabPadding;
    private int mTabMode = TAB_MODE_AUTO;

    /**
     * Mode used when mTabMode is AUTO and the tab count does not exceed mTabCountThreshold.
     */
    private int mTabModeWhenAuto = TAB_MODE_FIXED_WIDTH;

    private int mTabPaddingMode = TAB_PADDING_MODE_TAB;
    private int mTabExtraSpace;

    private int mTabGravity;//控制Tab竖直方向的位置

    private int mTabCountThreshold;// mTabMode为auto时,tab数超过该值将按照TAB_MODE_SCROLLABLE处理
    private boolean mEnableTabIndicatorScroll; //tab切换 指示器 移动
    private long mTabIndicatorScrollDuration;
    private boolean mFollowViewPager = false;

    /**
     * Visible rectangle of this view, refreshed in onSizeChanged; its width or center is the point
     * that tabs are scrolled to.
     */
    private Rect mEdge = new Rect();

    private Adapter<?> mAdapter;
    private ViewPagerProxy mViewPagerProxy = new ViewPagerProxy();
    private List<Tab> mTabList = new ArrayList<>();
    private List<OnTabSelectedListener> mOnTabSelectedListeners = new ArrayList<>();
    private TabContainer mTabContainer;
    private IndicatorContainer mIndicatorContainer;
    private Indicator mIndicator;
    /**
     * Animator for an animated tab switch. Every new indicator or scroll dispatch and every pager
     * drag cancels it first, so two switches never animate at once.
     */
    private ValueAnimator mFling;

    /**
     * Quintic ease-out curve f(t) = (t - 1)^5 + 1, so f(0) = 0 and f(1) = 1; at t = 0.5 it already
     * gives 0.96875, meaning the motion is fast at first and slows near the end.
     */
    private final Interpolator INTERPOLATOR = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };
    /**
     * Decides which container is added last to the frame and therefore drawn on top of the other.
     */
    private boolean mTabIndicatorBringToFront = true;

    private Tab mCurrentTab = null;
    /**
     * Selection waiting for the view to get a size; -1 means nothing is pending.
     */
    private int mInitPosition = -1;

    /**
     * Receives adapter events and keeps mTabList, the tab views and the selection in line with the
     * adapter data.
     */
    private Observer mObserver = new Observer() {

        @Override
        public void onTabChanged(Adapter<?> adapter) {
            // A full change rebuilds every tab from scratch, asking the adapter for a new Tab per
            // position.
            removeAllTabs();
            int count = adapter.getCount();
            for (int position = 0; position < count; ++position) {
                Tab tab = adapter.onCreateTab(getContext(), position, mTabContainer);
                addTab(tab);
            }
            adjustAllTabPositions();
        }

        @Override
        public void onTabAdded(Adapter<?> adapter, int position, boolean select) {
            Tab tab = adapter.onCreateTab(getContext(), position, mTabContainer);
            addTab(position, tab);
            // Inserting shifts the index of every later tab, so positions are renumbered before
            // anything reads them.
            adjustAllTabPositions();
            if (mViewPagerProxy.isAvailable()) {
                mViewPagerProxy.notifyDataSetChanged();
            }
            // Unless asked to select the new tab, the previous selection is applied again without
            // animation or listener calls, re-centering it at its possibly shifted position; a tab
            // that is the only one is always selected.
            if (!select && adapter.getCount() != 1) {
                int selectedTabPosition = getCurrentPosition();
                setCurrentTab(selectedTabPosition, false, false);
            } else {
                setCurrentTab(position);
            }
        }

        @Override
        public void onTabRemoved(Adapter<?> adapter, int position) {
            Tab removedTab = getTab(position);
            // The tab leaves the list before renumbering, so removedTab.mPosition still holds its
            // old index below.
            removeTab(removedTab);
            adjustAllTabPositions();
            if (mViewPagerProxy.isAvailable()) {
                mViewPagerProxy.notifyDataSetChanged();
            }
            // When the selected tab was removed, the old index is clamped to the new range and
            // selected, animated but without listener calls. Example: removing the selected last
            // tab at index 2 of 3 clamps 2 to 1; removing the only tab gives -1, which clears the
            // indicator.
            if (removedTab == mCurrentTab) {
                mCurrentTab = null;
                final int newPosition = adjustPosition(removedTab.mPosition);
                setCurrentTabInternal(newPosition, true, false);
            } else if (mCurrentTab != null) {
                // The current tab stays selected; running it through setCurrentTabInternal again
                // takes the reselect branch, which re-centers the strip and the indicator at its
                // new position.
                setCurrentTabInternal(mCurrentTab.mPosition, true, false);
            }
        }
    };
    /**
     * Sum of tab widths minus horizontal padding, computed in FIXED_SPACE measuring and used by
     * onLayout to size the gaps; mWidth and mHeight hold TabContainer's last measured size.
     */
    private int mTotalChildContentWidth;
    private int mWidth;
    private int mHeight;

    /**
     * A class with empty methods rather than an interface, so a listener overrides only the events
     * it needs.
     */
    public static class OnTabSelectedListener {
        public void onSelected(Tab tab) {
        }

        public void onUnSelected(Tab tab) {
        }

        public void onReSelected(Tab tab) {
        }
    }

    public HHCommonTabLayout(Context context) {
        this(context, null);
    }

    /**
     * Reads the styled attributes with their defaults, then builds a frame holding the tab
     * container and the indicator container, ordered so that the one added second draws on top.
     */
    public HHCommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTabLayout);
        mTabMode = a.getInt(R.styleable.CommonTabLayout_ctl_tabMode, TAB_MODE_AUTO);
        mTabModeWhenAuto = a.getInt(R.styleable.CommonTabLayout_ctl_tabModeWhenAuto, TAB_MODE_FIXED_WIDTH);
        mTabGravity = a.getInt(R.styleable.CommonTabLayout_ctl_tabGravity, TAB_GRAVITY_CENTER);
        mTabPadding = a.getDimensionPixelOffset(R.styleable.CommonTabLayout_ctl_tabPadding, 0);
        mTabPaddingMode = a.getInt(R.styleable.CommonTabLayout_ctl_tabPaddingMode, TAB_PADDING_MODE_TAB);
        mTabExtraSpace = a.getDimensionPixelOffset(R.styleable.CommonTabLayout_ctl_tabExtraSpace, 0);
        mTabCountThreshold = a.getInt(R.styleable.CommonTabLayout_ctl_tabCountThreshold, 5);
        mEnableTabIndicatorScroll = a.getBoolean(R.styleable.CommonTabLayout_ctl_tabIndicatorEnableScroll, true);
        mTabIndicatorScrollDuration = a.getInt(R.styleable.CommonTabLayout_ctl_tabIndicatorScrollDuration, 400);
        mTabIndicatorBringToFront = a.getBoolean(R.styleable.CommonTabLayout_ctl_tabIndicatorBringToFront, true);
        mFollowViewPager = a.getBoolean(R.styleable.CommonTabLayout_ctl_followViewPager, false);
        a.recycle();
        FrameLayout container = new FrameLayout(context);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (mTabIndicatorBringToFront) {
            container.addView(mTabContainer = new TabContainer(context));
            container.addView(mIndicatorContainer = new IndicatorContainer(context));
        } else {
            container.addView(mIndicatorContainer = new IndicatorContainer(context));
            container.addView(mTabContainer = new TabContainer(context));
        }
        addView(container);
    }

    /**
     * 测量布局
     *
     * @param widthMeasureSpec  widthMeasureSpec
     * @param heightMeasureSpec heightMeasureSpec;
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With AT_MOST (wrap_content) the width is the screen width minus this view's own left and
        // right margins, for example 1080 - 16 - 16 = 1048, and the content frame is measured at
        // exactly that width. With EXACTLY the spec is used as given, and other modes fall back to
        // HorizontalScrollView. The measured size is set before the child is measured because
        // TabContainer reads this view's measured width.
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);
        final View child = getChildAt(0);
        // wrap_content 时
        int screenW = Resources.getSystem().getDisplayMetrics().widthPixels;
        if (specMode == MeasureSpec.AT_MOST) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                screenW = screenW - mlp.leftMargin - mlp.rightMargin;
            }
            setMeasuredDimension(screenW, specHeight);
            // 子View 按照HorizontalScrollView 的方式进行测量
            final int childMeasureSpec = MeasureSpec.makeMeasureSpec(screenW, MeasureSpec.EXACTLY);
            measureChild(child, childMeasureSpec, heightMeasureSpec);
        } else if (specMode == MeasureSpec.EXACTLY) {
            setMeasuredDimension(specWidth, specHeight);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Captures the visible area that the centering math uses, then applies a selection that
        // setAdapter deferred because the view had no width yet.
        getLocalVisibleRect(mEdge);
        if (mInitPosition != -1) {
            setCurrentTab(mInitPosition, false, false);
            mInitPosition = -1;
        }
    }

    public int getTabPadding() {
        return mTabPadding;
    }

    public void setAdapter(Adapter<?> adapter) {
        setAdapter(adapter, 0);
    }

    public void setAdapter(Adapter<?> adapter, int currentItem) {
        // A null adapter or the adapter already set is ignored. The observer is registered before
        // notifyChanged so the tabs are built at once, and mAdapter is assigned before
        // adjustPosition, which reads its count.
        if (adapter != null && adapter != mAdapter) {
            if (mAdapter != null) {
                mAdapter.unregisterTabObserver(mObserver);
            }
            adapter.registerTabObserver(mObserver);
            adapter.notifyChanged();
            mCurrentTab = null;
            mAdapter = adapter;
            // The position is clamped to the tab range and applied at once if the view already
            // has a size, otherwise in onSizeChanged once the size is known. Example: currentItem
            // 7 with 3 tabs gives 2, and an empty adapter gives -1, meaning nothing is pending.
            mInitPosition = adjustPosition(currentItem);
            if (mInitPosition != -1 && getWidth() > 0) {
                setCurrentTab(mInitPosition, false, false);
                mInitPosition = -1;
            }
        }
    }

    public Adapter<?> getTabAdapter() {
        return mAdapter;
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPagerProxy.setViewPager(viewPager);
        // Setting a pager turns following on, and passing null turns it off.
        mFollowViewPager = viewPager != null;
    }

    public void setTabIndicatorBringToFront(boolean front) {
        // bringToFront moves the chosen container to the end of the frame's child list so it draws
        // over the other.
        mTabIndicatorBringToFront = front;
        if (front) {
            mIndicatorContainer.bringToFront();
        } else {
            mTabContainer.bringToFront();
        }
        requestLayout();
    }

    public void setFollowViewPager(boolean followViewPager) {
        // Following can only be turned on while a pager is attached.
        mFollowViewPager = followViewPager & mViewPagerProxy.isAvailable();
    }

    private void addTab(Tab tab) {
        addTab(getTabCount(), tab);
    }

    private void addTab(int position, Tab tab) {
        mTabList.add(position, tab);
        final View view = tab.mView;
        // Only views without layout params get the default wrap-width, full-height params, and
        // only then is TAB-mode padding applied; views that come with params are left as they are.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (mTabPaddingMode == TAB_PADDING_MODE_TAB) {
                final int padding = mTabPadding;
                view.setPadding(padding, 0, padding, 0);
            }
        }
        // A tab view that already has a click listener keeps it, and tapping it then does not go
        // through TabContainer.onClick.
        if (!view.hasOnClickListeners()) {
            view.setOnClickListener(mTabContainer);
        }
        mTabContainer.addView(view, position);
    }

    /**
     * Positions are not renumbered here; callers run adjustAllTabPositions afterwards.
     */
    private void removeTab(Tab tab) {
        mTabList.remove(tab);
        mTabContainer.removeView(tab.mView);
    }

    private void removeAllTabs() {
        mTabList.clear();
        mTabContainer.removeAllViews();
    }

    /**
     * Returns null for any index outside the list instead of throwing, which callers use to detect
     * an empty or out-of-range selection.
     */
    public Tab getTab(int position) {
        if (position < 0 || position > mTabList.size() - 1) {
            return null;
        }
        return mTabList.get(position);
    }

    /**
     * Linear search by view identity; null when the view is not a tab of this layout.
     */
    public Tab getTab(View tabView) {
        for (Tab tab : mTabList) {
            if (tab.mView == tabView) {
                return tab;
            }
        }
        return null;
    }

    public int getTabCount() {
        return mTabList.size();
    }

    /**
     * Tab 位置调整
     */
    private void adjustAllTabPositions() {
        // Keeps each Tab.mPosition equal to its index in mTabList, and thus to its child index in
        // TabContainer, since both are inserted at the same position.
        final int count = getTabCount();
        for (int i = 0; i < count; ++i) {
            mTabList.get(i).mPosition = i;
        }
    }

    /**
     * Clamps to the adapter range [0, count - 1]. Example: 7 with 3 tabs gives 2, and any value
     * with 0 tabs gives -1 because min(max(p, 0), -1) is -1. Requires an adapter to be set.
     */
    private int adjustPosition(final int position) {
        return Math.min(Math.max(position, 0), mAdapter.getCount() - 1);
    }

    public int getTabMode() {
        return mTabMode;
    }

    public void setTabMode(int mode) {
        // A mode change needs a new layout, then the indicator and scroll are moved to the current
        // tab; both run from posted runnables, so they read tab bounds when they run, not at this
        // call.
        if (mTabMode != mode) {
            mTabMode = mode;
            mTabContainer.requestLayout();
            // Adjust the indicator position for exist tab.
            dispatchIndicatorSelect(mCurrentTab);
            if (mCurrentTab != null) {
                dispatchTabLayoutScroll(mCurrentTab);
            }
        }
    }

    public Indicator getIndicator() {
        return mIndicator;
    }

    public void setIndicator(Indicator indicator) {
        // Any previous indicator view is dropped. Only an Indicator that is a View is added to the
        // container and stretched to fill it; other indicators still receive the callbacks, and
        // null clears the indicator.
        mIndicatorContainer.removeAllViews();
        if (indicator instanceof View) {
            View view = (View) indicator;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
            } else {
                lp.width = LayoutParams.MATCH_PARENT;
                lp.height = LayoutParams.MATCH_PARENT;
            }
            view.setLayoutParams(lp);
            mIndicatorContainer.addView(view);
        }
        mIndicator = indicator;
    }

    public void setEnableTabIndicatorScroll(boolean enableScroll) {
        mEnableTabIndicatorScroll = enableScroll;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        mOnTabSelectedListeners.add(listener);
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        mOnTabSelectedListeners.remove(listener);
    }

    public Tab getCurrentTab() {
        return mCurrentTab;
    }

    public int getCurrentPosition() {
        // With no selection this returns 0, the same as when the first tab is selected.
        return mCurrentTab == null ? 0 : mCurrentTab.mPosition;
    }

    /**
     * Defaults to an animated switch that notifies listeners.
     */
    public void setCurrentTab(int newPosition) {
        setCurrentTab(newPosition, true);
    }

    public void setCurrentTab(int newPosition, boolean notifySelect) {
        setCurrentTab(newPosition, true, notifySelect);
    }

    public void setCurrentTab(int newPosition, boolean smoothScroll, boolean notifySelect) {
        // The tab strip is updated first, so when the pager then reports the page the strip
        // already shows it and the proxy has nothing left to select.
        setCurrentTabInternal(newPosition, smoothScroll, notifySelect);
        if (mViewPagerProxy.isAvailable()) {
            mViewPagerProxy.setCurrentItem(newPosition, smoothScroll, notifySelect);
        }
    }

    private void setCurrentTabInternal(int position, boolean smoothScroll, boolean notifySelect) {

        // Three cases: an out-of-range position only clears the indicator; the current tab again
        // is a reselect; a different tab is a switch. The first switch, with no previous tab,
        // jumps straight to the tab, while later switches are animated only if both smoothScroll
        // and mEnableTabIndicatorScroll are true.
        final Tab newTab = getTab(position);
        if (newTab != null) {
            final Tab oldTab = mCurrentTab;
            if (oldTab != newTab) {
                dispatchTabSelected(oldTab, newTab, notifySelect);
                // Update the indicator state.
                if (oldTab == null) {
                    dispatchTabLayoutScroll(newTab);
                    dispatchIndicatorSelect(newTab);
                } else if (enableDispatchScrollChanged()) {
                    dispatchScrollChanged(oldTab, newTab, smoothScroll & mEnableTabIndicatorScroll);
                }
            } else {
                // The tab's own reselect hook runs even when listeners are not notified.
                oldTab.onReSelected();
                if (notifySelect) {
                    for (OnTabSelectedListener listener : mOnTabSelectedListeners) {
                        listener.onReSelected(mCurrentTab);
                    }
                }
                dispatchTabLayoutScroll(newTab);
                dispatchIndicatorSelect(newTab);
            }
        } else {
            dispatchIndicatorSelect(null);
        }
    }

    private void dispatchTabSelected(final Tab oldTab, final Tab newTab, boolean notifySelect) {
        // mCurrentTab is set before any callback, so listeners calling getCurrentTab already see
        // the new tab; the old tab is unselected before the new one is selected.
        mCurrentTab = newTab;
        if (oldTab != null) {
            oldTab.onSelectChanged(false);
            // Tab progress is snapped to 0 and 1 only when the pager is not driving it, otherwise
            // the drag values from onPageScrolled are kept.
            if (enableDispatchScrollChanged()) {
                oldTab.onScroll(0f);
            }
            if (notifySelect) {
                for (OnTabSelectedListener listener : mOnTabSelectedListeners) {
                    listener.onUnSelected(oldTab);
                }
            }
        }
        if (newTab != null) {
            newTab.onSelectChanged(true);
            if (enableDispatchScrollChanged()) {
                newTab.onScroll(1f);
            }
            if (notifySelect) {
                for (OnTabSelectedListener listener : mOnTabSelectedListeners) {
                    listener.onSelected(newTab);
                }
            }
        }
    }

    /**
     * True unless the layout follows a pager that is mid-scroll.
     */
    boolean enableDispatchScrollChanged() {
        return !mFollowViewPager || !mViewPagerProxy.isDispatchingScroll();
    }

    /**
     * Puts the indicator fully on the target tab without animation by calling onScrolled with the
     * tab as both ends and fraction 1, or clears it when the target is null; a running fling is
     * cancelled first.
     */
    private void dispatchIndicatorSelect(final Tab target) {
        if (mIndicator == null) {
            return;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mFling != null) {
                    mFling.cancel();
                }
                if (target == null) {
                    mIndicator.onClear(tabLayout());
                } else {
                    mIndicator.onScrolled(tabLayout(), target, target, 1.0f);
                }
            }
        }, 10);
    }

    /**
     * Scrolls so that the tab's center lines up with the center of the visible area. Example:
     * visible width 1000 gives center 500; a tab at left 800 with width 200 has center 900; with
     * scrollX 100 the scroll is by 900 - 500 - 100 = 300, ending at 400, where the tab center is
     * at 900 - 400 = 500. HorizontalScrollView clamps the result to its scroll range.
     */
    private void dispatchTabLayoutScroll(final Tab newTab) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                int scrollX = getScrollX();
                int parentCenterX = mEdge.width() / 2;
                int viewCenterX = newTab.mView.getWidth() / 2 + newTab.mView.getLeft();
                int scrollBy = viewCenterX - parentCenterX - scrollX;
                smoothScrollBy(scrollBy, 0);
            }
        }, 10);
    }

    /**
     * Dispatch tab offset changed.
     */
    private void dispatchScrollChanged(final Tab oldTab, final Tab newTab, final boolean enableScrollAnim) {
        // 将操作放入消息队列尾部,保持操作的执行顺序
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mFling != null) {
                    mFling.cancel();
                }
                // offset, the distance between the two tab centers, only sets the animator's
                // range; the update listener turns the animated value back into a 0..1 fraction.
                // posOffset is the same centering distance used in dispatchTabLayoutScroll.
                final int offset = newTab.getCenterX() - oldTab.getCenterX();
                int scrollX = getScrollX();
                int parentCenterX = mEdge.width() / 2;
                int viewCenterX = newTab.mView.getWidth() / 2 + newTab.mView.getLeft();
                final int posOffset = viewCenterX - parentCenterX - scrollX;
                if (enableScrollAnim) {
                    mFling = ValueAnimator.ofInt(0, offset);
                    mFling.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            scrollTo(scrollX + posOffset, 0);
                            if (mIndicator != null) {
                                mIndicator.onScrolled(tabLayout(), oldTab, newTab, 1.0f);
                            }
                        }
                    });
                    mFling.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // Example: offset 300 and animated value 150 give fraction 0.5; with
                            // scrollX 100 and posOffset 200 the strip scrolls to 200 and the
                            // indicator is drawn halfway between the tabs.
                            float fraction = Math.abs((Integer) animation.getAnimatedValue() * 1.0f / offset);
                            scrollTo((int) (scrollX + posOffset * fraction), 0);
                            if (mIndicator != null) {
                                mIndicator.onScrolled(tabLayout(), oldTab, newTab, fraction);
                            }
                        }
                    });
                    mFling.setInterpolator(INTERPOLATOR);
                    mFling.setDuration(mTabIndicatorScrollDuration);
                    mFling.start();
                } else {
                    scrollTo(scrollX + posOffset, 0);
                    if (mIndicator != null) {
                        mIndicator.onScrolled(tabLayout(), oldTab, newTab, 1.0f);
                    }
                }
            }
        }, 10);
    }

    /**
     * Returns the layout itself, so anonymous classes, where this means the inner object, can pass
     * the layout to the indicator.
     */
    public HHCommonTabLayout tabLayout() {
        return this;
    }

    /**
     * One tab: its view, its index in the layout (kept current by adjustAllTabPositions) and a
     * weight that only FIXED_WEIGHT mode reads. Subclasses override the empty hooks to restyle the
     * view.
     */
    public static class Tab {

        public int mPosition;
        public View mView;
        public int mWeight;

        public Tab() {
        }

        public Tab(View view) {
            mView = view;
        }

        public final int getLeft() {
            return mView.getLeft();
        }

        public final int getTop() {
            return mView.getTop();
        }

        public final int getRight() {
            return mView.getRight();
        }

        public final int getBottom() {
            return mView.getBottom();
        }

        public final int getWidth() {
            return mView.getWidth();
        }

        public final int getHeight() {
            return mView.getHeight();
        }

        /**
         * Center in TabContainer coordinates, the same space that the scroll math compares against
         * the visible center.
         */
        public final int getCenterX() {
            return mView.getLeft() + mView.getWidth() / 2;
        }

        public final int getCenterY() {
            return mView.getTop() + mView.getHeight() / 2;
        }

        /**
         * Called when the current tab is selected again.
         */
        public void onReSelected() {
        }

        /**
         * Receives selection progress from 0 (unselected) to 1 (fully selected): snapped to 0 or 1
         * on a switch, and partial values while a followed pager is dragged.
         */
        public void onScroll(float scrollPercent) {
        }

        public void onSelectChanged(boolean selected) {
        }

    }

    /**
     * Bridges a ViewPager to the layout: it turns scroll callbacks into tab progress, indicator
     * movement and strip scrolling, and page selection into tab selection.
     */
    private class ViewPagerProxy implements ViewPager.OnPageChangeListener {

        /**
         * Flags handed from setCurrentItem to the following onPageSelected, then reset to true.
         */
        private boolean mSmoothScroll = true;
        private boolean mNotifySelect = true;
        private boolean mPageSelected = false;
        private ViewPager mViewPager;
        /**
         * Tab index and strip scroll captured when a drag starts; onPageScrolled interpolates from
         * them.
         */
        private int mCurrentPosition;
        private int mScrollStart;
        private int mDragPixels;
        /**
         * True from the first non-idle pager state until idle or page selection; it suppresses the
         * layout's own switch animation.
         */
        private boolean mDispatchingScroll;

        private void setViewPager(ViewPager viewPager) {
            // Moves the page listener from the old pager to the new one, and setting the same
            // pager twice does nothing.
            if (mViewPager != null && mViewPager == viewPager) {
                return;
            }
            if (mViewPager != null) {
                mViewPager.removeOnPageChangeListener(this);
            }
            if (viewPager != null) {
                viewPager.addOnPageChangeListener(this);
            }
            mViewPager = viewPager;
        }

        public boolean isAvailable() {
            return mViewPager != null;
        }

        public void notifyDataSetChanged() {
            // After a tab is added or removed, the pager adapter is told so its page count follows
            // the tabs.
            if (mViewPager.getAdapter() != null)
                mViewPager.getAdapter().notifyDataSetChanged();
        }

        public void setCurrentItem(int position, boolean smoothScroll, boolean notifySelect) {
            // The pager is moved without animation whatever smoothScroll is; the flags only apply
            // if the resulting onPageSelected still has to change the tab.
            if (getCurrentItem() != position) {
                mSmoothScroll = smoothScroll;
                mNotifySelect = notifySelect;
                mViewPager.setCurrentItem(position, false);
            }
        }

        public int getCurrentItem() {
            return mViewPager.getCurrentItem();
        }

        public boolean isDispatchingScroll() {
            return mDispatchingScroll;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Returns at once unless following; a zero pixel offset means the pager rests exactly
            // on a page, so there is nothing to interpolate.
            if (!mFollowViewPager) {
                return;
            }
            mDragPixels = positionOffsetPixels;
            if (positionOffsetPixels == 0) {
                return;
            }
            // position equal to the drag start means the next page is coming in: the current tab
            // fades by 1 - offset and the next gains offset, clamped so the last tab pairs with
            // itself. The strip moves from mScrollStart toward the scroll that centers the next
            // tab. Example: start 0, visible center 500, next center 900 give a distance of 400;
            // 250 of 1000 pager pixels gives 0.25 and a scroll of 100.
            if (position == mCurrentPosition) {
                Tab currentTab = getTab(mCurrentPosition);
                Tab nextTab = getTab(adjustPosition(position + 1));
                currentTab.onScroll(1.0f - positionOffset);
                nextTab.onScroll(positionOffset);
                if (mIndicator != null) {
                    mIndicator.onScrolled(tabLayout(), currentTab, nextTab, positionOffset);
                }
                int parentCenterX = mEdge.centerX();
                int scrollDistance = nextTab.getCenterX() - parentCenterX - mScrollStart;
                float offset = positionOffsetPixels * 1f / mViewPager.getWidth();
                int scrollBy = mScrollStart + (int) (offset * scrollDistance);
                tabLayout().scrollTo(scrollBy, 0);
            } else if (position < mCurrentPosition) {
                Tab currentTab = getTab(mCurrentPosition);
                Tab nextTab = getTab(adjustPosition(position));
                currentTab.onScroll(positionOffset);
                nextTab.onScroll(1.0f - positionOffset);
                if (mIndicator != null) {
                    mIndicator.onScrolled(tabLayout(), currentTab, nextTab, 1.0f - positionOffset);
                }
                int parentCenterX = mEdge.centerX();
                int scrollDistance = nextTab.getCenterX() - parentCenterX - mScrollStart;
                float offset = 1.0f - (positionOffsetPixels * 1f / mViewPager.getWidth());
                int scrollBy = mScrollStart + (int) (offset * scrollDistance);
                tabLayout().scrollTo(scrollBy, 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The tab is changed only if the strip is not already on this page, which is the case
            // for pager-driven changes but not for setCurrentTab. mDispatchingScroll is cleared
            // after the call, so inside it the tab progress from the drag is kept and no extra
            // switch animation starts.
            int currentPosition = getCurrentPosition();
            if (currentPosition != position) {
                setCurrentTabInternal(position, mSmoothScroll, mNotifySelect);
                mDispatchingScroll = false;
            }
            mSmoothScroll = true;
            mNotifySelect = true;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state != ViewPager.SCROLL_STATE_IDLE) {
                mDispatchingScroll = true;
                // A drag records where it started; mCurrentTab must be set at this point. Any
                // running switch animation is cancelled so it does not fight the drag.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    if (mFling != null) {
                        mFling.cancel();
                    }
                    mCurrentPosition = mCurrentTab.mPosition;
                    mScrollStart = tabLayout().getScrollX();
                }
            } else {
                // At idle the flag is always cleared, also when the pager settles back on the same
                // page.
                mDispatchingScroll = false;
            }
        }
    }

    /**
     * Lays out the tab views in a single row; it is also the click listener that addTab gives to
     * tab views.
     */
    private final class TabContainer extends ViewGroup implements OnClickListener {

        public TabContainer(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // The grandparent is this tab layout, through the content frame, so every mode sizes
            // tabs against the visible width of the layout.
            final ViewGroup parent = (ViewGroup) getParent().getParent();
            int parentW = parent.getMeasuredWidth();
            int parentH = parent.getMeasuredHeight();
            int width = parentW;
            int height = parentH;
            final int mode = adjustTabMode();
            // Equal shares with the remainder dropped: a width of 1000 and 3 tabs give 333 each,
            // leaving 1 pixel unused.
            if (mode == TAB_MODE_FIXED_WIDTH) {
                final int count = getChildCount();
                final int childWidth = count != 0 ? parentW / count : 0;
                for (int i = 0; i < count; ++i) {
                    getChildAt(i).measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY)
                            , heightMeasureSpec);
                }
            } else if (mode == TAB_MODE_FIXED_SPACE) {
                // Tabs keep their natural width; only their content widths are summed here, and
                // onLayout spreads the leftover space as equal gaps. Height grows to the tallest
                // tab.
                mTotalChildContentWidth = 0;
                final int count = getChildCount();
                for (int i = 0; i < count; ++i) {
                    View child = getChildAt(i);
                    measureChild(child, widthMeasureSpec, heightMeasureSpec);
                    final int childW = child.getMeasuredWidth();
                    final int childH = child.getMeasuredHeight();
                    final int childPL = child.getPaddingLeft();
                    final int childPR = child.getPaddingRight();
                    height = Math.max(height, childH);
                    mTotalChildContentWidth += childW - childPL - childPR;
                }
            } else if (mode == TAB_MODE_FIXED_WEIGHT) {
                // Each tab but the last gets its share rounded to the nearest pixel and the last
                // gets the rest, so the total always equals the width. Example: weights 1, 1, 1
                // over 1000 give 333, 333 and 334.
                final int count = getChildCount();
                int totalWeight = 0;
                for (int i = 0; i < count; ++i) {
                    final Tab tab = getTab(i);
                    totalWeight += tab.mWeight;
                }
                int childW = 0;
                for (int i = 0; i < count; ++i) {
                    final View child = getChildAt(i);
                    final Tab tab = getTab(child);
                    int tabWidth;
                    if (i != count - 1) {
                        tabWidth = (int) (tab.mWeight * 1f / totalWeight * parentW + 0.5f);
                        childW += tabWidth;
                    } else {
                        tabWidth = parentW - childW;
                    }
                    child.measure(MeasureSpec.makeMeasureSpec(tabWidth, MeasureSpec.EXACTLY)
                            , heightMeasureSpec);
                }
            } else if (mode == TAB_MODE_SCROLLABLE) {
                // The container grows beyond the visible width so the layout can scroll: the sum
                // of tab widths, plus padding on both sides of each tab in SPACE mode, plus
                // mTabExtraSpace between neighbours. Example: 3 tabs of 100, padding 10 and extra
                // 5 give 300 + 60 + 10 = 370.
                int totalChildW = 0;
                final int count = getChildCount();
                for (int i = 0; i < count; ++i) {
                    View child = getChildAt(i);
                    measureChild(child, widthMeasureSpec, heightMeasureSpec);
                    final int childW = child.getMeasuredWidth();
                    final int childH = child.getMeasuredHeight();
                    totalChildW += childW;
                    height = Math.max(height, childH);
                }
                if (mTabPaddingMode == TAB_PADDING_MODE_SPACE) {
                    width = totalChildW + mTabPadding * 2 * count;
                } else {
                    width = totalChildW;
                }
                //TabContainer的宽度
                width = width + mTabExtraSpace * (count - 1);
            }
            setMeasuredDimension(width, height);
            mWidth = width;
            mHeight = height;
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            final int mode = adjustTabMode();
            final int gravity = mTabGravity;
            // Tabs are placed edge to edge from the left; vertically TOP pins to 0, BOTTOM to the
            // container bottom, anything else centers within mHeight.
            if (mode == TAB_MODE_FIXED_WIDTH || mode == TAB_MODE_FIXED_WEIGHT) {
                int childL = 0;
                final int count = getChildCount();
                for (int i = 0; i < count; ++i) {
                    final View child = getChildAt(i);
                    final int childW = child.getMeasuredWidth();
                    final int childH = child.getMeasuredHeight();
                    final int childT;
                    if (gravity == TAB_GRAVITY_TOP) {
                        childT = 0;
                    } else if (gravity == TAB_GRAVITY_BOTTOM) {
                        childT = mHeight - childH;
                    } else {
                        childT = (mHeight - childH) / 2;
                    }
                    final int childR = childL + childW;
                    child.layout(childL, childT, childR, childT + childH);
                    childL = childR;
                }
            } else if (mode == TAB_MODE_SCROLLABLE) {
                int childL = 0;
                final int count = getChildCount();
                for (int i = 0; i < count; ++i) {
                    final View child = getChildAt(i);
                    final int childW = child.getMeasuredWidth();
                    final int childH = child.getMeasuredHeight();
                    // Matches the measured width: padding before and after each tab in SPACE mode
                    // and mTabExtraSpace after every tab.
                    if (mTabPaddingMode == TAB_PADDING_MODE_SPACE) {
                        childL += mTabPadding;
                    }
                    final int childT;
                    if (gravity == TAB_GRAVITY_TOP) {
                        childT = 0;
                    } else if (gravity == TAB_GRAVITY_BOTTOM) {
                        childT = mHeight - childH;
                    } else {
                        childT = (mHeight - childH) / 2;
                    }
                    final int childR = childL + childW;
                    child.layout(childL, childT, childR, childT + childH);
                    childL = childR;
                    if (mTabPaddingMode == TAB_PADDING_MODE_SPACE) {
                        childL += mTabPadding;
                    }
                    childL += mTabExtraSpace;
                }
            } else if (mode == TAB_MODE_FIXED_SPACE) {
                final int count = getChildCount();//child 数量
                // Gaps are measured between content edges, ignoring padding. Example: width 1000
                // with contents 100 and 200 gives (1000 - 300) / 3 = 233; a first tab with left
                // padding 20 is placed at 213 so its content starts at 233, and the next gap
                // counts from that content's right edge at 333.
                final int space = (mWidth - mTotalChildContentWidth) / (count + 1);
                int childL = 0;
                for (int i = 0; i < count; ++i) {
                    View child = getChildAt(i);

                    final int childW = child.getMeasuredWidth();
                    final int childH = child.getMeasuredHeight();
                    final int childPl = child.getPaddingLeft();
                    final int childPr = child.getPaddingRight();
                    int contentW = childW - childPl - childPr;
                    childL = childL + (space - childPl);
                    final int childT;
                    if (gravity == TAB_GRAVITY_TOP) {
                        childT = 0;
                    } else if (gravity == TAB_GRAVITY_BOTTOM) {
                        childT = mHeight - childH;
                    } else {
                        childT = (mHeight - childH) / 2;
                    }
                    final int childR = childL + childW;
                    child.layout(childL, childT, childR, childT + childH);
                    //考虑下一次迭代: 下一个child从当前内容的右边缘开始计算
                    childL += childPl + contentW;
                }
            }
        }

        /**
         * Resolves AUTO from the current child count. Example with the default threshold 5: 5 tabs
         * use mTabModeWhenAuto, 6 tabs scroll.
         */
        private int adjustTabMode() {
            final int count = getChildCount();
            int mode = mTabMode;
            if (mode == TAB_MODE_AUTO) {
                if (count <= mTabCountThreshold) {
                    mode = mTabModeWhenAuto;
                } else {
                    mode = TAB_MODE_SCROLLABLE;
                }
            }
            return mode;
        }

        @Override
        public void onClick(View v) {
            // The child index equals the tab position, so the click selects that tab, with
            // animation and listener calls, and moves a linked pager. The click is then reported
            // to the analytics auto-track helper.
            int position = indexOfChild(v);
            setCurrentTab(position);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    private static final class IndicatorContainer extends FrameLayout {

        public IndicatorContainer(Context context) {
            super(context);
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
        }
    }


    /**
     * onScrolled gets a fraction from 0 (on oldTab) to 1 (on newTab); the layout passes the same
     * tab twice with 1 to place the indicator on it. onClear is called when no tab is selected.
     */
    public interface Indicator {

        void onScrolled(HHCommonTabLayout tabLayout, Tab oldTab, Tab newTab, float fraction);

        void onClear(HHCommonTabLayout tabLayout);
    }

    /**
     * Holds the tab data and pushes add, remove and full change events to the registered
     * observers; each layout with this adapter set asks onCreateTab for a Tab per position.
     */
    public abstract static class Adapter<T> {

        private List<T> mData;
        private List<Observer> mObservers = new ArrayList<>();

        /**
         * add and remove change this list in place, so they need a resizable list; a list from
         * Arrays.asList, as the array constructor uses, is fixed-size and throws
         * UnsupportedOperationException on them.
         */
        public Adapter(List<T> data) {
            mData = data;
        }

        public Adapter(T[] items) {
            this(Arrays.asList(items));
        }

        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        public T getItem(int position) {
            return mData.get(position);
        }

        public void add(T item) {
            add(getCount(), item);
        }

        public void add(int index, T item) {
            add(index, item, true);
        }

        /**
         * The index is clamped to [0, count]: -3 inserts at 0, and 99 with 4 items appends at 4.
         * selected decides whether the layout switches to the new tab.
         */
        public void add(int index, T item, boolean selected) {
            int position = Math.min(Math.max(index, 0), getCount());
            mData.add(position, item);
            notifyTabAdded(position, selected);
        }

        public void remove(int index) {
            // Indexes outside the data are ignored without notifying anyone.
            if (index < 0 || index > getCount() - 1) {
                return;
            }
            mData.remove(index);
            notifyTabRemoved(index);
        }

        public void notifyTabAdded(int position, boolean selected) {
            for (Observer observer : mObservers) {
                observer.onTabAdded(this, position, selected);
            }
        }

        public void notifyTabRemoved(int position) {
            for (Observer observer : mObservers) {
                observer.onTabRemoved(this, position);
            }
        }

        public void notifyChanged() {
            for (Observer observer : mObservers) {
                observer.onTabChanged(this);
            }
        }

        public void registerTabObserver(Observer observer) {
            mObservers.add(observer);
        }

        public void unregisterTabObserver(Observer observer) {
            mObservers.remove(observer);
        }

        /**
         * The returned Tab's view is inserted into parent by the layout itself, and gets default
         * layout params and a click listener only if it has none.
         */
        public abstract Tab onCreateTab(Context context, int position, ViewGroup parent);
    }

    /**
     * Adapter events in data terms; positions are indexes into the adapter's data after the
     * change.
     */
    public interface Observer {
        void onTabChanged(Adapter<?> adapter);

        void onTabAdded(Adapter<?> adapter, int position, boolean selected);

        void onTabRemoved(Adapter<?> adapter, int position);

    }
}
