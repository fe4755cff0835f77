/*
 * Entry point of the home charging pile feature, which picks the page to open from network state,
 * a server-side feature flag and the user's list of piles. init must run first, because it stores
 * the application context, the config manager, the Bluetooth context and the current environment,
 * and that environment keys the offline pile query in show. showHomePileEntrance checks the
 * feature flag and calls show when it is on; show opens the charging page when the user has piles
 * and the bind page otherwise. The flag and the user id are kept in shared preferences, so the
 * offline paths can work from the last known values.
 */
package com.evrilin.chargehomeclient.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evrilin.chargehomeclient.activity.HomeAccountActivity;
import com.evrilin.chargehomeclient.activity.HomeChargeActivity;
import com.evrilin.chargehomeclient.activity.HomeNetworkDefaultActivity;
import com.evrilin.chargehomeclient.activity.HomePileBindActivity;
import com.evrilin.chargehomeclient.bean.response.HomePileEntranceResponse;
import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;
import com.evrilin.chargehomeclient.common.ConstantManager;
import com.evrilin.chargehomeclient.database.HomePileDatabase;
import com.evrilin.chargehomeclient.http.HomePileApi;
import com.evrilin.chargehomeclient.http.HttpDataUtils;
import com.evrilin.chargehomeclient.workorder.HomeWorkOrderWebActivity;
import com.evrilin.common.config.Channel;
import com.evrilin.common.manager.ConfigManager;
import com.evrilin.common.manager.EvriLinApi;
import com.evrilin.common.user.UserManager;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.evrilin.common.web.WebViewActivity;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.library.energyhttp.core.Callback;
import com.evrilin.library.energyhttp.core.FailureResult;
import com.evrilin.library.energyhttp.core.IFailure;
import com.evrilin.library.energyhttp.core.SuccessResult;
import com.evrilin.module.http.config.EnergyCallback;
import com.inuker.bluetooth.library.BluetoothContext;
import com.normelio.basework.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.List;

public class HomePileManager {

    /**
     * Preference key under which the last feature flag from the server is saved for use while
     * offline.
     */
    private static final String HOUSE_CHARGE_FLAG = "houseChargeFlag";

    private Context application;

    private ConfigManager configManager;

    private boolean isLogin = false;

    private HomePileManager() {
    }

    private static HomePileManager manager;

    public static HomePileManager buildSdk() {
        if (manager == null) {
            synchronized (HomePileManager.class) {
                if (manager == null) {
                    manager = new HomePileManager();
                }
            }
        }
        return manager;
    }

    public void init(Context application) {
        // Only the application context is stored, so this singleton does not keep the caller's
        // context alive.
        this.application = application.getApplicationContext();
        configManager = EvriLinApi.buildSdk().getConfigManager();
        BluetoothContext.set(application);
        ConstantManager.CURRENT_URL_STATE = EvriLinApi.buildSdk().getCurEnv();
    }

    public void show(Context context) {
        if (!NetWorkUtils.isNetworkAvailable(context)) {
            // Offline, the piles saved in the local database for the current environment and the
            // stored user id are used in place of the server list.
            List<HomePileInfoResponse> list = HomePileDatabase.getInstance(context).getHomePileDao().queryHomePileInfo(ConstantManager.CURRENT_URL_STATE, getUserId());
            if (list != null && !list.isEmpty()) {
                Intent intent = new Intent(context, HomeChargeActivity.class);
                // The new-task flag lets the activity start even when context is not an activity,
                // such as the application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                showBind(context);
            }
        } else {
            new HttpDataUtils().getPileData(new HttpDataUtils.PileDataCallback() {
                @Override
                public void onSuccess(List<HomePileInfoResponse> data) {
                    // Same rule as offline: at least one pile opens the charging page, and none
                    // opens the bind page.
                    if (!data.isEmpty()) {
                        Intent intent = new Intent(context, HomeChargeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        showBind(context);
                    }
                }

                // A failed request opens no page.
                @Override
                public void onFailed(String errorMsg) {
                }
            });
        }
    }

    public void showHomePileEntrance(Context context) {
        if (!NetWorkUtils.isNetworkAvailable(context)) {
            // Offline, the flag saved by the last successful online check decides whether to go on
            // to show, which then takes its own offline path.
            boolean  state = SharedPreferenceUtils.getBoolean(HOUSE_CHARGE_FLAG);
            if (state) {
                show(context);
            } else {
                context.startActivity(new Intent(context,HomeNetworkDefaultActivity.class));
            }
        } else {
            EnergyHttp.provide(HomePileApi.class)
                    .openHomePileEntrance()
                    .call(new EnergyCallback<HomePileEntranceResponse>() {
                        @Override
                        public void onSuccessful(HomePileEntranceResponse data) {
                            // A null response returns before the flag is saved, so the cached
                            // value from an earlier call is kept.
                            if (data == null) return;
                            if (data.isHouseChargeFlag()) {
                                show(context);
                            } else {
                                // With the feature off, a non-empty advertising URL is opened in a
                                // web page; otherwise the default page is shown.
                                if (TextUtils.isEmpty(data.getAdvertisingPageUrl())) {
                                    context.startActivity(new Intent(context,HomeNetworkDefaultActivity.class));
                                } else {
                                    WebViewActivity.show(context, data.getAdvertisingPageUrl(), null, true, "");
                                }
                            }
                            // 保持数据到本地
                            SharedPreferenceUtils.put(HOUSE_CHARGE_FLAG, data.isHouseChargeFlag());
                        }
                    });
        }
    }

    public void showBind(Context context) {
        Intent intent = new Intent(context, HomePileBindActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void showWorkOrderPage(Context context, String saleOrderCode) {
        HashMap<String, Object> params = new HashMap<>();
        // The order code reaches the web page as the saleOrderCode parameter.
        params.put("saleOrderCode", saleOrderCode);
        // This is the default work order address. For the RADAR channel it is replaced and true is
        // passed as the fourth argument, so that channel gets getNewH5Host() + "/workOrder/radar/"
        // with flag true.
        String url = EvriLinApi.buildSdk().getH5WorkHost() + "/chargePath";
        boolean flag = false;
        if (TextUtils.equals(Channel.INSTANCE.current().getChannelId(), Channel.RADAR.getChannelId())) {
            flag = true;
            url = EvriLinApi.buildSdk().getNewH5Host() + "/workOrder/radar/";
        }
        HomeWorkOrderWebActivity.show(context, url, null, flag, "", params);
    }

    public boolean isLogin() {
        return UserManager.getInstance().isLogin();
    }

    public void setUserId(String userId) {
        // This stored value is the user id that show uses to read cached piles while offline.
        SharedPreferenceUtils.put("user_id", userId);
    }

    public String getUserId() {
        return SharedPreferenceUtils.getString("user_id", "");
    }

    public Context getContext() {
        return application;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    /**
     * 打开指定桩的账户明细页面
     *
     * @param context
     * @param pileId
     */
    public void showPileAccountPage(Context context, String pileId) {
        if (TextUtils.isEmpty(pileId))
            return;

        EnergyHttp.provide(HomePileApi.class).getPileData().call(new Callback<List<HomePileInfoResponse>, IFailure>() {
            @Override
            public void onSuccess(SuccessResult<List<HomePileInfoResponse>> result) {
                // Only a successful result with at least one pile is searched; any other result
                // opens nothing.
                if (result.isSuccessful() && result.getData() != null && result.getData().size() > 0) {
                    for (HomePileInfoResponse pile : result.getData()) {
                        // Piles are matched on holder id. The loop does not stop at the first
                        // match, so each pile with that holder id starts an account page.
                        if (TextUtils.equals(pile.getHolderId(), pileId)) {
                            // 启动账户明细页面
                            Intent intent = new Intent(context, HomeAccountActivity.class);
                            // The whole pile object is handed to the account page under the key
                            // pile_info.
                            intent.putExtra("pile_info", pile);
                            context.startActivity(intent);
                        }
                    }
                }
            }
            @Override
            public void onFailure(FailureResult<IFailure> failure) {
            }
        });
    }
}
