package com.evrilin.chargemap.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.evrilin.charge.bean.FeedbackContactorBean;
import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.BubbleClickEvent;
import com.evrilin.chargemap.bean.CardClickBean;
import com.evrilin.chargemap.bean.ScanData;
import com.evrilin.chargemap.bean.map.CoordinateMapBean;
import com.evrilin.chargemap.bean.response.ActivityDialogInfoResponse;
import com.evrilin.chargemap.bean.response.ChargeStationDetailResponse;
import com.evrilin.chargemap.bean.response.CheckPlugPayEntranceResponse;
import com.evrilin.chargemap.bean.response.FunctionCenterListResponse;
import com.evrilin.chargemap.bean.response.MessageCenterResponse;
import com.evrilin.chargemap.bean.response.RecordsBean;
import com.evrilin.chargemap.bean.response.StationBubbleResponse;
import com.evrilin.chargemap.contract.HomeMapContract;
import com.evrilin.chargemap.databinding.HhnyCmAtivityHomeMapViewBinding;
import com.evrilin.chargemap.dialog.StationDetailDialog;
import com.evrilin.chargemap.plug_pay.PlugPayActivity;
import com.evrilin.chargemap.presenter.HomeMapPresenter;
import com.evrilin.chargemap.utils.ScanUtils;
import com.evrilin.chargemap.utils.TrackerUtils;
import com.evrilin.chargemap.view.ChargeStationListView;
import com.evrilin.chargemap.view.HomeMapNavView;
import com.evrilin.chargemap.view.HomeMapViewV2;
import com.evrilin.common.kotlin.HHAnyExtKt;
import com.evrilin.library.meepo.Meepo;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.normelio.basework.base.BaseMvpActivity;
import com.normelio.basework.utils.NetWorkUtils;

import java.util.List;

/**
 * The charging map's home (route page/chargeMap/chargeMapHome): the map with the station bubbles
 * (HomeMapViewV2), the bar of buttons and menus over it (HomeMapNavView), the first-run guide and
 * the activity banners. The bar's buttons lead to search, route plan, scan, the station list, the
 * filter and feedback; a station picked on the map, in the list or on a card opens its detail over
 * the map.
 */
public class HomeMapActivity extends BaseMvpActivity<HomeMapPresenter> implements HomeMapContract.View {
    private static final int REQUEST_SEARCH = 1001;
    /** the CMS resource of the map home's activity popups */
    private static final String ACTIVITY_POPUP_CODE = "0101010001";
    /** the feedback contactor that takes the map's feedback */
    private static final String FEEDBACK_CONTACTOR_TYPE = "STATION";

    private HhnyCmAtivityHomeMapViewBinding mViewBinding;
    private StationDetailDialog mStationDetailDialog;
    private BasePopupView mStationDetailPopup;
    private BottomSheetDialog mStationListDialog;
    private String mFeedbackContactorId;
    private final ScanUtils mScanUtils = new ScanUtils();

    @Override
    public int getContentView() {
        return R.layout.hhny_cm_ativity_home_map_view;
    }

    @Override
    public void initTitleBar() {
        hideTitleBar();
    }

    @Override
    public void initView() {
        mViewBinding = HhnyCmAtivityHomeMapViewBinding.inflate(getLayoutInflater());
        setContentView(mViewBinding.getRoot());
        mViewBinding.viewHomeMap.onCreateMap(getSavedInstanceState());
        mViewBinding.viewHomeMap.setHomeMapViewListener(new HomeMapViewV2.HomeMapViewListener() {
            @Override
            public void onMapChangeCallback(String mapDistance) {
                mViewBinding.viewHomeMapNav.setMapDistance(mapDistance);
            }

            @Override
            public void onRecommendCardCallback(BubbleClickEvent bubbleClickEvent) {
                if (bubbleClickEvent.isShowRecommend() && !TextUtils.isEmpty(bubbleClickEvent.getStationId())) {
                    CardClickBean bean = new CardClickBean();
                    bean.stationId = bubbleClickEvent.getStationId();
                    showStationDetail(bean);
                }
            }
        });
        mViewBinding.viewHomeMapNav.setHomeMapViewListener(new HomeMapNavView.HomeMapViewListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onSearchSkip() {
                CoordinateMapBean map = mViewBinding.viewHomeMap.getCoordinateMap();
                Intent intent = new Intent(HomeMapActivity.this, SearchMapActivity.class);
                if (map != null) {
                    intent.putExtra("key_lat", map.getMarkerCenterLat());
                    intent.putExtra("key_lon", map.getMarkerCenterLon());
                    intent.putExtra("key_city", map.getCurrentCity());
                }
                startActivityForResult(intent, REQUEST_SEARCH);
            }

            @Override
            public void onRoutePlanSkip() {
                startActivity(new Intent(HomeMapActivity.this, RoutePlanBeforeActivity.class));
            }

            @Override
            public void onScanSkip(ScanData response) {
                goToScan(response);
            }

            @Override
            public void onResetLocation() {
                mViewBinding.viewHomeMap.resetLocation();
            }

            @Override
            public void onShowRecommendStationList() {
                showStationList();
            }

            @Override
            public void onPermissionSkip() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }

            @Override
            public void onLocationServicePermissionSkip() {
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }

            @Override
            public void onFilterFinish() {
                mViewBinding.viewHomeMap.getMapStationListFromFilter();
            }

            @Override
            public void onFeedBackSkip() {
                Meepo.build(HomeMapActivity.this, "hh_energy://page/chargeMap/FeedbackActivity")
                        .param("contactorId", mFeedbackContactorId)
                        .navigate();
            }
        });
    }

    @Override
    public void initData() {
        presenter.getMessageCenterInfo();
        presenter.checkPlugPayEntrance(this);
        presenter.getFunctionCenterList(this);
        presenter.getActivityInfo(this, ACTIVITY_POPUP_CODE);
        presenter.getFeedbackContactorList(this);
    }

    @Override
    public void loadData() {
    }

    /**
     * Opens the detail of the station over the map; the map keeps the station as the one whose
     * detail is shown.
     */
    public void showStationDetail(CardClickBean bean) {
        if (bean == null || bean.stationId == null) {
            return;
        }
        String stationId = String.valueOf(bean.stationId);
        mViewBinding.viewHomeMap.setShowStationDetailId(stationId, true);
        if (mStationDetailDialog == null) {
            mStationDetailDialog = new StationDetailDialog(this, true);
            mStationDetailDialog.setDetailViewListener(new StationDetailDialog.DetailViewListener() {
                @Override
                public void onStationSuccess(ChargeStationDetailResponse response) {
                    if (mStationDetailPopup == null) {
                        mStationDetailPopup = new XPopup.Builder(HomeMapActivity.this)
                                .moveUpToKeyboard(false)
                                .animationDuration(500)
                                .isThreeDrag(false)
                                .asCustom(mStationDetailDialog);
                    }
                    mStationDetailPopup.show();
                }

                @Override
                public void onNavigation(double lat, double lon, String stationName, String address, int chargeNum, boolean isRoute) {
                    mViewBinding.viewHomeMap.showNavigationPopupWindow(lat, lon, address, isRoute);
                }
            });
        }
        CoordinateMapBean map = mViewBinding.viewHomeMap.getCoordinateMap();
        double lat = map == null ? 0 : HHAnyExtKt.parseDouble(map.getCurrentLat());
        double lon = map == null ? 0 : HHAnyExtKt.parseDouble(map.getCurrentLon());
        mStationDetailDialog.getDetailData(stationId, lat, lon);
    }

    /**
     * Reports a station card seen or clicked, with where the user and the map stand.
     */
    public void trackerCardScroller(boolean isListMode, String stationId, List<String> stationIds, int slidePage, int clickPos) {
        CoordinateMapBean map = mViewBinding.viewHomeMap.getCoordinateMap();
        String user = map == null ? "" : map.getCurrentLon() + "," + map.getCurrentLat();
        String center = map == null ? "" : map.getMarkerCenterLon() + "," + map.getMarkerCenterLat();
        String centerName = map == null ? "" : map.getMarkerCenterAddress();
        int zoom = map == null ? 0 : map.getZoom();
        TrackerUtils.trackerCardScroller(isListMode, user, center, centerName, zoom, stationId, stationIds,
                slidePage, clickPos, NetWorkUtils.getNetworkType(this));
    }

    /**
     * The one way to scan from the map: the server first says whether the user may charge, then
     * the scanner opens (or the reason not to is shown).
     */
    public void goToScan(ScanData scanData) {
        mScanUtils.goToScan(this, false, scanData == null ? 1 : scanData.getFromType());
    }

    /** the plug-and-charge page */
    public void showPlugPage() {
        PlugPayActivity.show(this, "");
    }

    private void showStationList() {
        if (mStationListDialog == null) {
            mStationListDialog = new BottomSheetDialog(this);
            ChargeStationListView listView = new ChargeStationListView(this);
            listView.setOnStationListImpl(new ChargeStationListView.OnStationListImpl() {
                @Override
                public void onGetDetailInfo(RecordsBean bean) {
                    mStationListDialog.dismiss();
                    CardClickBean card = new CardClickBean();
                    card.stationId = bean.getStationId();
                    showStationDetail(card);
                }

                @Override
                public void onScreenSelectData() {
                    mViewBinding.viewHomeMap.getMapStationListFromFilter();
                }

                @Override
                public void onSortSelectData() {
                }

                @Override
                public void isListShow(boolean isShow) {
                    if (!isShow) {
                        mStationListDialog.dismiss();
                    }
                }

                @Override
                public void onNavigation(double latitude, double longitude, String stationName, String stationId, boolean send2CarFlag) {
                    mViewBinding.viewHomeMap.showNavigationPopupWindow(latitude, longitude, stationName, send2CarFlag);
                }
            });
            mStationListDialog.setContentView(listView);
            mStationListDialog.setOnShowListener(d -> {
                listView.setLocation(mViewBinding.viewHomeMap.getCoordinateMap());
                listView.getChargeList(true);
            });
        }
        mStationListDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEARCH && resultCode == Activity.RESULT_OK && data != null) {
            double lat = data.getDoubleExtra("key_lat", 0);
            double lon = data.getDoubleExtra("key_lon", 0);
            if (lat != 0 || lon != 0) {
                mViewBinding.viewHomeMap.setCoordinateMap(lat, lon);
            }
            String stationId = data.getStringExtra("key_station_id");
            if (!TextUtils.isEmpty(stationId)) {
                CardClickBean card = new CardClickBean();
                card.stationId = stationId;
                showStationDetail(card);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mViewBinding.viewHomeMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mViewBinding.viewHomeMap.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mViewBinding.viewHomeMap.onStop();
    }

    @Override
    protected void onDestroy() {
        mViewBinding.viewHomeMap.saveLastLatLng();
        mViewBinding.viewHomeMap.onDestroyMap();
        mViewBinding.viewHomeMapNav.onDestroy();
        if (mStationListDialog != null) {
            mStationListDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onMessageCenterData(List<MessageCenterResponse> list) {
        mViewBinding.viewHomeMapNav.getMessageCenterInfo(list);
    }

    @Override
    public void handleCheckPlugPayEntrance(CheckPlugPayEntranceResponse response) {
        mViewBinding.viewHomeMapNav.checkPlugPayEntrance(response);
    }

    @Override
    public void onStationBubbleResult(StationBubbleResponse response) {
    }

    @Override
    public void onCanCommentSuccess(Boolean canComment, ChargeStationDetailResponse detailBean) {
    }

    @Override
    public void onActivityInfoResult(List<ActivityDialogInfoResponse.ActivityInfo> popupList) {
        // as on the order pages: the popups show only when there are some
        if (popupList != null && !popupList.isEmpty()) {
            mViewBinding.activityView.setVisibility(android.view.View.VISIBLE);
            mViewBinding.activityView.setData(popupList);
        }
    }

    @Override
    public void onFunctionCenterListResult(FunctionCenterListResponse response) {
        mViewBinding.viewHomeMapNav.setFunctionCenterData(response);
    }

    @Override
    public void getFeedbackContactorListSuccess(FeedbackContactorBean bean) {
        mFeedbackContactorId = null;
        if (bean != null && bean.getContactorList() != null) {
            for (FeedbackContactorBean.FeedbackContactorVo vo : bean.getContactorList()) {
                if (FEEDBACK_CONTACTOR_TYPE.equals(vo.getContactorType())) {
                    mFeedbackContactorId = vo.getContactorId();
                }
            }
        }
        mViewBinding.viewHomeMapNav.setFeedbackBtnVisible(!TextUtils.isEmpty(mFeedbackContactorId));
    }
}
