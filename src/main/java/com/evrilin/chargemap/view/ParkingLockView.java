/*
 * Shows a station's parking locks in a three-column grid and runs the flow for lowering one.
 * setData stores the station and entry type, then inflates the layout and requests the lock list,
 * which fills the grid and the station header. Tapping a lock runs LockModel's location and
 * authorization check. That check saves the user's coordinates into fields, which openLock then
 * reads. A successful open reports a non-user dismissal and shows a bottom dialog whose buttons
 * retry, move on or close. mFromType selects tracking codes and the follow-up step throughout, and
 * the host screen is finished only when it is a LockListActivity.
 */
package com.evrilin.chargemap.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.evrilin.chargemap.R;
import com.evrilin.chargemap.activity.LockListActivity;
import com.evrilin.chargemap.adapter.ParkingLockAdapter;
import com.evrilin.chargemap.api.ChargeMapApi;
import com.evrilin.chargemap.bean.ParkingLockBean;
import com.evrilin.chargemap.bean.ParkingLockItem;
import com.evrilin.chargemap.bean.request.LockOpenRequest;
import com.evrilin.chargemap.callback.LocationResultCallback;
import com.evrilin.chargemap.callback.OpenLockCallback;
import com.evrilin.chargemap.callback.OpenLockSuccessCallback;
import com.evrilin.chargemap.dialog.LockOpenSuccessBottomDialog;
import com.evrilin.chargemap.model.LockModel;
import com.evrilin.chargemap.utils.ScanUtils;
import com.evrilin.chargemap.utils.TrackerUtils;
import com.evrilin.common.eventbus.PostTypeEvent;
import com.evrilin.common.glide.GlideUtils;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.utils.DrawableUtils;
import com.evrilin.common.utils.HHLog;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.library.tracker.Tracker;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ParkingLockView extends ConstraintLayout {
    private TextView mEmptyParking;
    private TextView mTotalParking;
    private RecyclerView mParkingLockRv;
    private ParkingLockAdapter mParkingLockAdapter;
    private ImageView mZeekrLogo;
    private TextView mStationName;
    private TextView mStationAddress;
    private LockOpenSuccessBottomDialog mLockOpenSuccessBottomDialog;
    /**
     * Told false after a successful open and true when the close icon is tapped; may stay null,
     * and every call checks for that.
     */
    private DismissCallback mDismissCallback;

    private LockModel mLockModel;
    private String mStationId;
    private double mStationLat;
    private double mStationLng;
    /**
     * Filled by the location callback in checkLocationPermission and sent with the open request,
     * so both hold 0.0 until the first check succeeds.
     */
    private double mUserLat;
    private double mUserLng;
    /**
     * Types 1 and 2 each select their own tracking codes and any other value gets an empty code;
     * in doNext, 3 and 4 also lead to the scan screen.
     */
    private int mFromType;
    /**
     * When true the layout gets a white rounded background and a visible close icon.
     */
    private boolean mIsShowAsDialog;

    private Context mContext;

    /**
     * The constructors only keep the context; nothing is inflated until setData runs.
     */
    public ParkingLockView(Context context) {
        super(context);
        mContext = context;
    }

    public ParkingLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public ParkingLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Must run after construction before anything else: it is the only place that creates
     * mLockModel and inflates the layout, and it starts the list request at once.
     */
    public void setData(String stationId, double stationLat, double stationLng, int fromType, boolean isShowAsDialog) {
        mStationId = stationId;
        mStationLat = stationLat;
        mStationLng = stationLng;
        mFromType = fromType;
        mIsShowAsDialog = isShowAsDialog;
        mLockModel = new LockModel();
        initView();
    }

    private void initView() {
        // Passing this as root attaches the inflated layout directly to this view.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.hhny_cm_dialog_parking_lock_view, this);
        mParkingLockRv = contentView.findViewById(R.id.rv_parking_lock);
        ImageView mCloseIv = contentView.findViewById(R.id.iv_close);
        mZeekrLogo = contentView.findViewById(R.id.iv_zeekr_logo);
        mStationName = contentView.findViewById(R.id.tv_station_name);
        mStationAddress = contentView.findViewById(R.id.tv_station_address);
        mEmptyParking = contentView.findViewById(R.id.tv_empty_parking);
        mTotalParking = contentView.findViewById(R.id.tv_total_parking);
        if (mIsShowAsDialog) {
            Drawable rectDrawable = new DrawableUtils(mContext).setBackgroundColor(R.color.hhny_cm_white)
                    .setCornerRadii(new float[]{4f, 4f, 4f, 4f, 0f, 0f, 0f, 0f}).build();
            contentView.findViewById(R.id.cl_parking_lock_root).setBackground(rectDrawable);
            mCloseIv.setVisibility(VISIBLE);
        } else {
            mCloseIv.setVisibility(GONE);
        }
        // Reports a user dismissal only; it does not finish the activity itself.
        mCloseIv.setOnClickListener(v -> {
            if (this.mDismissCallback != null) {
                mDismissCallback.onDismiss(true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Three equal cells from the screen width minus 48 dp; for example 1080 px at density 3
        // gives (1080 - 144) / 3 = 312 px per item.
        int itemSize = (int) (((float) DensityUtils.getScreenWH(mContext)[0] - DensityUtils.dp2px(mContext, 48f)) / 3);
        mParkingLockAdapter = new ParkingLockAdapter(itemSize);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        mParkingLockRv.setNestedScrollingEnabled(false);
        mParkingLockRv.setLayoutManager(gridLayoutManager);
        mParkingLockRv.setAdapter(mParkingLockAdapter);
        mParkingLockAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                HHLog.e("hwj", "onItemChildClick===" + position);
                // The bounds check skips a click whose position no longer exists after setList
                // replaced the data. The tracking map carries the station and the lock's ident
                // code, and the success dialog reuses it.
                if (mParkingLockAdapter != null && !mParkingLockAdapter.getData().isEmpty() && mParkingLockAdapter.getData().size() > position) {
                    HashMap<String, Object> trackMap = new HashMap<>();
                    trackMap.put("stationId", mStationId);
                    trackMap.put("parkingNumber", mParkingLockAdapter.getData().get(position).getIdentCode());
                    // The first attempt passes isReTry false, so a failed check or open here
                    // leaves the activity open.
                    checkLocationPermission(mParkingLockAdapter.getData().get(position).getOutLockId(), trackMap, false);
                    // Types 1 and 2 get their own event code; any other type reports an empty
                    // code.
                    Tracker.build(mFromType == 1 ? "010160" : mFromType == 2 ? "011115" :
                            "").type("02").extra(trackMap).reportNow(true).track();
                }
            }
        });
        initData();
    }

    private void initData() {
        // Loads the lock list for mStationId; the grid stays empty until it returns.
        EnergyHttp.provide(ChargeMapApi.class).getParkingLockList(mStationId).call(mContext, new EnergyCallback<ParkingLockBean>() {
            // Fills the grid and header; a null result leaves the views as inflated. For example,
            // 3 available and 10 total set the two counters to "3" and "/10".
            @Override
            public void onSuccessful(ParkingLockBean result) {
                super.onSuccessful(result);
                if (result != null) {
                    List<ParkingLockItem> parkingLockVoList = result.getParkingLockVoList();
                    mParkingLockAdapter.setList(parkingLockVoList);
                    mStationName.setText(result.getStationName());
                    mEmptyParking.setText(result.getAvailableLockNum() + "");
                    mTotalParking.setText("/" + result.getTotalLockNum());
                    mStationAddress.setText(result.getStationAddress());
                    // The logo is shown only when the operator avatar URL is non-empty, otherwise
                    // hidden.
                    if (!TextUtils.isEmpty(result.getOperatorAvatar())) {
                        GlideUtils.setImage(mContext, result.getOperatorAvatar(), mZeekrLogo);
                        mZeekrLogo.setVisibility(VISIBLE);
                    } else {
                        mZeekrLogo.setVisibility(GONE);
                    }
                }
            }

            // Failures and errors only reach the base callback, so the view keeps its empty state.
            @Override
            public void onFailure(EnergyFailure failure) {
                super.onFailure(failure);
            }

            @Override
            public void onError(EnergyError e) {
                super.onError(e);
            }
        });
    }

    /**
     * 开锁
     */
    private void openLock(String outLockId, HashMap<String, Object> trackMap, boolean isReTry) {
        // Relies on mUserLat and mUserLng having just been set by checkLocationPermission, its
        // only caller.
        LockOpenRequest request = new LockOpenRequest();
        request.setOutLockId(outLockId);
        request.setStationId(mStationId);
        request.setUserLat(mUserLat);
        request.setUserLng(mUserLng);
        mLockModel.queryOpenLockStatus(mContext, request, new OpenLockCallback() {
            // Tells the dismiss callback false before showing the dialog; the dialog keeps the
            // request from the model so a retry reuses its lock id.
            @Override
            public void success(LockOpenRequest re) {
                HHLog.e("hwj", "降锁成功");
                if (ParkingLockView.this.mDismissCallback != null) {
                    mDismissCallback.onDismiss(false);
                }
                showSuccessDialog(re, mContext, trackMap);
            }

            // A failed first attempt does nothing here; only a retry from the success dialog
            // finishes the activity.
            @Override
            public void fail() {
                if (isReTry) {
                    finishActivity();
                }
            }
        });
    }

    /**
     * 展示对应内容的底部dialog
     */
    private void showSuccessDialog(LockOpenRequest request, Context mContext, HashMap<String, Object> trackMap) {
        // Any earlier dialog is dismissed first so only one is kept. The mContext parameter hides
        // the field of the same name, and the tracking code is chosen the same way as on the grid
        // click.
        destroySuccessDialog();
        mLockOpenSuccessBottomDialog = new LockOpenSuccessBottomDialog(mContext);
        mLockOpenSuccessBottomDialog.setTrackMap(mFromType == 1 ? "010162" : mFromType == 2 ? "011116" : "", trackMap);
        mLockOpenSuccessBottomDialog.setData(mContext.getString(R.string.lock_charge), new OpenLockSuccessCallback() {
            // Ends the flow and finishes the host when it is a LockListActivity.
            @Override
            public void onClose() {
                destroySuccessDialog();
                finishActivity();
            }

            // Retries through the full permission check with isReTry true, so a failure this time
            // finishes the activity.
            @Override
            public void goOpenLock() {
                destroySuccessDialog();
                checkLocationPermission(request.getOutLockId(), trackMap, true);
                if (mFromType == 1) {
                    TrackerUtils.normalClick("010156");
                } else if (mFromType == 2) {
                    TrackerUtils.normalClick("011111");
                }
            }

            // Type 1 opens the scanner with false, type 2 posts the refresh event, and types 3 and
            // 4 open the scanner with true; any other type just closes the dialog.
            @Override
            public void doNext() {
                HHLog.e("hwj", "doNext");
                if (mFromType == 1) {
                    new ScanUtils().goToScan(mContext, false, mFromType);
                    TrackerUtils.normalClick("010154");
                } else if (mFromType == 2) {
                    postRefreshPage();
                    TrackerUtils.normalClick("011110");
                } else if (mFromType == 3 || mFromType == 4) {//跳转扫码
                    new ScanUtils().goToScan(mContext, true, mFromType);
                }
                destroySuccessDialog();
            }

            // Type 2 still refreshes the page when the dialog is dismissed another way; other
            // types only drop it.
            @Override
            public void onDismissNotBottomButton() {
                HHLog.e("hwj", "onDismissNotBottomButton");
                if (mFromType == 2) {
                    postRefreshPage();
                }
                destroySuccessDialog();
            }
        });
        mLockOpenSuccessBottomDialog.show();
    }

    /**
     * 销毁成功的dialog
     */
    private void destroySuccessDialog() {
        // The reference is cleared only when the dialog was showing; a hidden one stays referenced
        // until showSuccessDialog replaces it.
        if (mLockOpenSuccessBottomDialog != null && mLockOpenSuccessBottomDialog.isShowing()) {
            mLockOpenSuccessBottomDialog.dismiss();
            mLockOpenSuccessBottomDialog = null;
        }
    }

    private void checkLocationPermission(String outLockId, HashMap<String, Object> trackMap, boolean isReTry) {
        // Hands the station id and coordinates to LockModel, which decides whether the user may
        // open the lock; only onUserLocation goes on to openLock.
        mLockModel.checkLockAuth(mContext, "开锁中", mStationId, mStationLat, mStationLng, new LocationResultCallback() {
            @Override
            public void onUserLocation(double userLat, double userLng) {
                // Stored before openLock so the request carries the position.
                mUserLat = userLat;
                mUserLng = userLng;
                openLock(outLockId, trackMap, isReTry);
            }

            // As when the open fails, the activity is finished only on a retry.
            @Override
            public void onFinishActivity() {
                if (isReTry) {
                    finishActivity();
                }
            }
        });
    }

    /**
     * 降锁成功后，发送页面刷新事件
     */
    private void postRefreshPage() {
        final PostTypeEvent event = new PostTypeEvent();
        // Subscribers on the default EventBus match on this type value; changing it stops them
        // from reacting.
        event.type = 34;
        EventBus.getDefault().post(event);
    }

    public interface DismissCallback {
        /**
         * @param isByUser true：由用户手动关闭 false：降锁
         */
        void onDismiss(boolean isByUser);
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        mDismissCallback = dismissCallback;
    }

    /**
     * Does nothing when the context is any other class.
     */
    private void finishActivity() {
        if (mContext instanceof LockListActivity) {
            ((Activity) mContext).finish();
        }
    }
}
