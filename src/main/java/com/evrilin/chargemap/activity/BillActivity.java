/*
 * Runs a multi-step invoicing flow inside one layout by toggling the visibility of six child views
 * according to mCurrentPage. mCurrentPage is a step counter: 0 finishes the activity and 1 is the
 * type chooser. Higher values are steps in either the consumer branch (list 2, info 3, more info
 * 4) or the history branch (list 2, detail 3 and above). isBillHistory picks which branch's show
 * method redisplays the page. Child views report through listener callbacks that raise or lower
 * the counter and then redisplay. The history detail can jump into the consumer list, and
 * isBillHistoryToBillList records that jump so back returns to the detail. Both the title bar back
 * icon and the hardware back key run goBack.
 */
package com.evrilin.chargemap.activity;

import android.view.KeyEvent;
import android.view.View;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.response.BillInfoResponse;
import com.evrilin.chargemap.view.BillConsumerInfoMoreView;
import com.evrilin.chargemap.view.BillConsumerInfoView;
import com.evrilin.chargemap.view.BillConsumerListView;
import com.evrilin.chargemap.view.BillHistoryDetailView;
import com.evrilin.chargemap.view.BillHistoryListView;
import com.evrilin.chargemap.view.BillTypeView;
import com.normelio.basework.base.BaseMvpActivity;
import com.normelio.basework.utils.TitleBarManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class BillActivity extends BaseMvpActivity implements View.OnClickListener {
    private BillTypeView mBillTypeView;
    private BillConsumerListView mBillConsumerListView;
    private BillConsumerInfoView mBillConsumerInfoView;
    private BillConsumerInfoMoreView mBillConsumerInfoMoreView;
    private BillHistoryListView mBillHistoryListView;
    private BillHistoryDetailView mBillHistoryDetailView;
    private TitleBarManager mTitleBarManager;
    //当前显示的页面
    private int mCurrentPage = 1;
    //是否显示开票历史
    private boolean isBillHistory = false;
    // 开票列表是否从开票历史详情页跳转过来，返回时回到开票历史详情页
    private boolean isBillHistoryToBillList = false;

    @Override
    public int getContentView() {
        return R.layout.hhny_cm_activity_bill;
    }

    @Override
    public void initTitleBar() {
        mTitleBarManager = getTitleBar();
        mTitleBarManager.setLeftImageListening(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                goBack();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void initView() {
        mBillTypeView = findViewById(R.id.bill_type_view);
        mBillConsumerListView = findViewById(R.id.bill_list_view);
        mBillConsumerInfoView = findViewById(R.id.bill_info_view);
        mBillConsumerInfoMoreView = findViewById(R.id.bill_info_more_view);
        mBillHistoryListView = findViewById(R.id.bill_history_list_view);
        mBillHistoryDetailView = findViewById(R.id.bill_history_detail_view);
    }

    @Override
    public void initData() {
        setListener();
    }

    @Override
    public void loadData() {

    }

    private void setListener() {
        // Choosing a type sets the branch flag before moving from step 1 to step 2, so later back
        // navigation stays in that branch.
        mBillTypeView.setBillTypeClickListener(new BillTypeView.BillTypeClickListener() {
            @Override
            public void onBillConsumerClick() {
                isBillHistory = false;
                //去往当前显示的下一页
                mCurrentPage++;
                showBillConsumerView();
            }

            @Override
            public void onBillHistoryClick() {
                isBillHistory = true;
                //去往当前显示的下一页
                mCurrentPage++;
                showBillHistoryView();
            }
        });

        mBillConsumerListView.setBillConsumerListClickListener(new BillConsumerListView.BillConsumerListClickListener() {

            @Override
            public void onGoNextStep(String cityId, String cityName, String station_id,String station_name) {
                mCurrentPage++;
                showBillConsumerView();
                mBillConsumerInfoView.setData(cityId, cityName, station_id,station_name);
            }

            @Override
            public void hideLoadDialog() {
                hideLoadingDialog();
            }
        });

        mBillConsumerInfoView.setBillConsumerInfoClickListener(new BillConsumerInfoView.BillConsumerInfoClickListener() {
            @Override
            public void onShowMoreInfo(BillInfoResponse billInfo) {
                // Moves from 3 to 4, then hands the current bill info to the more-info view.
                mCurrentPage++;
                showBillConsumerView();
                mBillConsumerInfoMoreView.setData(billInfo);
            }

            @Override
            public void showLoadDialog() {
                showLoadingDialog();
            }

            @Override
            public void hideLoadDialog() {
                hideLoadingDialog();
            }

            // Lowers the counter, e.g. from 3 to 2. This shows the consumer list again, which
            // reloads it.
            @Override
            public void onBillConfirm() {
                mCurrentPage--;
                showBillConsumerView();
            }
        });

        mBillConsumerInfoMoreView.setBillConsumerInfoClickListener(new BillConsumerInfoMoreView.BillInfoMoreClickListener() {
            @Override
            public void onBillSubmit(BillInfoResponse billInfo) {
                // Moves from 4 back to 3 and passes the edited info to the info view.
                mCurrentPage--;
                showBillConsumerView();
                mBillConsumerInfoView.setBillInfo(billInfo);
            }
        });

        mBillHistoryListView.setBillHistoryListClickListener(new BillHistoryListView.BillHistoryListClickListener() {
            @Override
            public void onBillHistoryDetail(int id) {
                // Moves from 2 to 3, where showBillHistoryView shows the detail view, then asks it
                // to fetch the chosen record.
                mCurrentPage++;
                showBillHistoryView();
                mBillHistoryDetailView.getHistoryDetail(id);
            }

            @Override
            public void showLoadDialog() {
                showLoadingDialog();
            }

            @Override
            public void hideLoadDialog() {
                hideLoadingDialog();
            }
        });

        mBillHistoryDetailView.setBillHistoryDetailClickListener(new BillHistoryDetailView.BillHistoryDetailClickListener() {
            @Override
            public void goBillList() {
                goBillConsumerListView();
            }

            @Override
            public void showLoadDialog() {
                showLoadingDialog();
            }

            @Override
            public void hideLoadDialog() {
                hideLoadingDialog();
            }
        });

    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The loading dialog is opened here; the child view's hideLoadDialog callback closes it.
     */
    private void loadBillListData() {
        showLoadingDialog();
        mBillConsumerListView.getBillConsumerList();
    }

    private void loadBillHistoryListData() {
        showLoadingDialog();
        mBillHistoryListView.getBillHistoryList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and routed through goBack, so the activity closes only when the
        // counter reaches 0.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 显示开票部分内容
     */
    private void showBillConsumerView() {
        // Counter values above 4 match no branch and change nothing.
        if (mCurrentPage == 0) {
            finish();
        } else if (mCurrentPage == 1) {
            // Reaching the chooser clears the detail-to-list link, so a later back from the list
            // goes to the chooser.
            isBillHistoryToBillList = false;
            mTitleBarManager.setTitleText(getString(R.string.hhny_cm_bill));
            mBillTypeView.setVisibility(View.VISIBLE);
            mBillConsumerListView.setVisibility(View.GONE);
            mBillConsumerInfoView.setVisibility(View.GONE);
            mBillConsumerInfoMoreView.setVisibility(View.GONE);
        } else if (mCurrentPage == 2) {
            mTitleBarManager.setTitleText(getString(R.string.hhny_cm_bill_consumer_choose));
            mBillTypeView.setVisibility(View.GONE);
            mBillConsumerListView.setVisibility(View.VISIBLE);
            mBillConsumerInfoView.setVisibility(View.GONE);
            mBillConsumerInfoMoreView.setVisibility(View.GONE);
            // The list is fetched each time step 2 is shown, including when returning from step 3.
            loadBillListData();
        } else if (mCurrentPage == 3) {
            mTitleBarManager.setTitleText(getString(R.string.bill_info));
            mBillTypeView.setVisibility(View.GONE);
            mBillConsumerListView.setVisibility(View.GONE);
            mBillConsumerInfoView.setVisibility(View.VISIBLE);
            mBillConsumerInfoMoreView.setVisibility(View.GONE);
        } else if (mCurrentPage == 4) {
            mTitleBarManager.setTitleText(getString(R.string.bill_more_info));
            mBillTypeView.setVisibility(View.GONE);
            mBillConsumerListView.setVisibility(View.GONE);
            mBillConsumerInfoView.setVisibility(View.GONE);
            mBillConsumerInfoMoreView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 显示开票历史部分
     */
    private void showBillHistoryView() {
        if (mCurrentPage == 0) {
            finish();
        } else if (mCurrentPage == 1) {
            mTitleBarManager.setTitleText(getString(R.string.hhny_cm_bill));
            mBillTypeView.setVisibility(View.VISIBLE);
            mBillHistoryListView.setVisibility(View.GONE);
            mBillHistoryDetailView.setVisibility(View.GONE);
        } else if (mCurrentPage == 2) {
            mTitleBarManager.setTitleText(getString(R.string.hhny_cm_bill_history));
            mBillTypeView.setVisibility(View.GONE);
            mBillHistoryListView.setVisibility(View.VISIBLE);
            mBillHistoryDetailView.setVisibility(View.GONE);
            // The history list is cleared and then fetched again each time step 2 is shown.
            mBillHistoryListView.resetBillHistoryList();
            loadBillHistoryListData();
        } else {
            mTitleBarManager.setTitleText(getString(R.string.bill_detail));
            mBillTypeView.setVisibility(View.GONE);
            mBillHistoryListView.setVisibility(View.GONE);
            mBillHistoryDetailView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 返回到开票记录列表页面
     */
    private void goBillConsumerListView() {
        // Hides the history views first because showBillConsumerView only manages the chooser and
        // the consumer views.
        mBillTypeView.setVisibility(View.GONE);
        mBillHistoryListView.setVisibility(View.GONE);
        mBillHistoryDetailView.setVisibility(View.GONE);
        // Jumps straight to step 2 of the consumer branch and marks the link back to the history
        // detail.
        mCurrentPage = 2;
        isBillHistoryToBillList = true;
        isBillHistory = false;
        showBillConsumerView();
    }

    /**
     * 返回到开票历史详情页面
     */
    private void goBillHistoryDetailView() {
        // Counterpart of goBillConsumerListView. No fetch is made, so the detail view shows
        // whatever it last loaded.
        mBillTypeView.setVisibility(View.GONE);
        mBillConsumerListView.setVisibility(View.GONE);
        mBillConsumerInfoView.setVisibility(View.GONE);
        mBillConsumerInfoMoreView.setVisibility(View.GONE);
        mCurrentPage = 3;
        isBillHistoryToBillList = false;
        isBillHistory = true;
        showBillHistoryView();
    }

    /**
     * 判断从去哪个界面要返回的哪个界面
     */
    private void goBack() {
        // Example: history list 2, then detail 3, then goBillList sets page 2 with the flag. Back
        // now lands on the detail at 3 instead of the chooser. From that list the user can also
        // step forward to 3 and back to 2; the flag stays set, so the next back still returns to
        // the detail.
        if (isBillHistoryToBillList && mCurrentPage == 2) {
            goBillHistoryDetailView();
        } else {
            // Steps back one page in the current branch; from 1 this reaches 0, which finishes the
            // activity.
            mCurrentPage--;
            if (isBillHistory) {
                showBillHistoryView();
            } else {
                showBillConsumerView();
            }

        }
    }

}
