/*
 * Sends the pay setting requests through EnergyHttp with ChargeMapApi and passes each result to
 * the attached contract View. Callbacks that update the view first check getView() for null,
 * because the page may have been destroyed before the response arrives. Failures and errors show
 * the server's message as an error toast. Some paths also tell the view to show its retry state or
 * to close the page. mModel is created in the constructor and is only used by interrupt; the
 * requests themselves do not go through it.
 */
package com.evrilin.chargemap.plug_pay.channel;

import android.content.Context;

import com.evrilin.chargemap.api.ChargeMapApi;
import com.evrilin.chargemap.bean.PaySettingBean;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;
import com.normelio.basework.model.BaseModelImpl;
import com.normelio.basework.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;

public class PlugPayConfigPresenter extends BasePresenter<PlugPayConfigContract.View> implements PlugPayConfigContract.Presenter {

    /**
     * Created once in the constructor; the only later use is the cancel call in interrupt.
     */
    private BaseModelImpl mModel;

    public PlugPayConfigPresenter() {
        mModel = new BaseModelImpl();
    }

    /**
     * Both failure paths pass null to handleSettingInfo, so the view clears its channel list
     * instead of keeping old rows.
     */
    @Override
    public void getSettingInfo(Context context) {
        EnergyHttp.provide(ChargeMapApi.class).getSettingInfo()
                .call(context, new EnergyCallback<PlugPaySettingItemInfo.LyPlugPaySettingInfo>() {
                    @Override
                    public void onSuccessful(PlugPaySettingItemInfo.LyPlugPaySettingInfo response) {
                        super.onSuccessful(response);
                        if (getView() == null) {
                            return;
                        }
                        getView().hideLoading();
                        getView().handleSettingInfo(response);
                    }

                    @Override
                    public void onFailure(EnergyFailure failure) {
                        super.onFailure(failure);
                        if (getView() == null) {
                            return;
                        }
                        getView().hideLoading();
                        getView().handleSettingInfo(null);
                        ToastManager.buildManager().showErrorToast(failure.getMessage());
                    }

                    @Override
                    public void onError(EnergyError error) {
                        super.onError(error);
                        if (getView() == null) {
                            return;
                        }
                        getView().hideLoading();
                        getView().handleSettingInfo(null);
                        ToastManager.buildManager().showErrorToast(error.getMessage());
                    }
                });

    }

    @Override
    public void updateSetting(List<Integer> param, Context context) {
        // The server expects the id list under the key "userSettingIdsList"; the list is sent as
        // given, in its current order.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userSettingIdsList", param);
        EnergyHttp.provide(ChargeMapApi.class).updateSetting(map).call(context, new EnergyCallback<Boolean>() {
            @Override
            public void onSuccessful(Boolean response) {
                super.onSuccessful(response);
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                // Every outcome reaches handleUpdateSetting, with false on failure or error, and
                // the view closes the page in all of them.
                getView().handleUpdateSetting(response);
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                super.onFailure(failure);
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                getView().handleUpdateSetting(false);
                ToastManager.buildManager().showErrorToast(failure.getMessage());
            }

            @Override
            public void onError(EnergyError error) {
                super.onError(error);
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                getView().handleUpdateSetting(false);
                ToastManager.buildManager().showErrorToast(error.getMessage());
            }
        });
    }

    @Override
    public void queryPaySetting(Context context) {
        EnergyHttp.provide(ChargeMapApi.class).queryPaySetting()
                .call(context, new EnergyCallback<PaySettingBean>() {
                    @Override
                    public void onSuccessful(PaySettingBean response) {
                        super.onSuccessful(response);
                        if (getView() == null) {
                            return;
                        }
                        getView().hideLoading();
                        getView().handlePaySettingSuccess(response);
                    }

                    @Override
                    public void onFailure(EnergyFailure failure) {
                        super.onFailure(failure);
                        if (getView() == null) {
                            return;
                        }
                        getView().hideLoading();
                        // Type 1 tells the view to show its full-page retry view in place of the
                        // settings.
                        getView().loadFail(1);
                        ToastManager.buildManager().showErrorToast(failure.getMessage());
                    }

                    @Override
                    public void onError(EnergyError error) {
                        super.onError(error);
                        if (getView() == null) {
                            return;
                        }
                        // Unlike onFailure, this path does not call hideLoading before showing the
                        // retry view.
                        getView().loadFail(1);
                        ToastManager.buildManager().showErrorToast(error.getMessage());
                    }
                });
    }

    /**
     * The result is routed by settingCode: "INTEGRAL" goes to handleZeekrScore, "RIGHTS_DEDUCTION"
     * goes to handleRights, and any other code gets no view callback. The open flag comes from
     * comparing status with "open".
     */
    @Override
    public void setDeductionSwitch(Context context, String status, String settingCode) {
        EnergyHttp.provide(ChargeMapApi.class).doDeductionSwitch(status, settingCode)
                .call(context, new EnergyCallback<String>() {
                    @Override
                    public void onSuccessful(String response) {
                        super.onSuccessful(response);
                        if (getView() == null) {
                            return;
                        }
                        if ("INTEGRAL".equals(settingCode)) {
                            getView().handleZeekrScore("open".equals(status));
                        } else if ("RIGHTS_DEDUCTION".equals(settingCode)) {
                            getView().handleRights("open".equals(status));
                        }
                    }

                    @Override
                    public void onFailure(EnergyFailure failure) {
                        super.onFailure(failure);
                        // Failure only shows a toast; no view method runs, so the switch is not
                        // set back here.
                        ToastManager.buildManager().showErrorToast(failure.getMessage());
                    }

                    @Override
                    public void onError(EnergyError error) {
                        super.onError(error);
                        ToastManager.buildManager().showErrorToast(error.getMessage());
                    }

                    @Override
                    public void onBefore() {
                        super.onBefore();
                        if (getView() == null) {
                            return;
                        }
                       getView().hideLoading();
                    }
                });
    }

    @Override
    public void setPayOrder(Context context, String status) {
        EnergyHttp.provide(ChargeMapApi.class).switchPayOrder(status).call(context, new EnergyCallback<String>() {
            @Override
            public void onSuccessful(String response) {
                super.onSuccessful(response);
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                // On success the view sets the switch, queries again and notifies. On failure only
                // the loading dialog is hidden, and the switch keeps the position the user gave
                // it.
                getView().handlePayOrder("open".equals(status));
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                super.onFailure(failure);
                if (getView() != null) {
                    getView().hideLoading();
                }
                ToastManager.buildManager().showErrorToast(failure.getMessage());
            }

            @Override
            public void onError(EnergyError error) {
                super.onError(error);
                if (getView() != null) {
                    getView().hideLoading();
                }
                ToastManager.buildManager().showErrorToast(error.getMessage());
            }
        });
    }

    /**
     * Sends the id list as received from the event; success only triggers handlePayOrderUpdate,
     * and failure shows a toast without changing the on-screen order.
     */
    @Override
    public void updatePayOrder(Context context, List<Integer> settingIdList) {
        EnergyHttp.provide(ChargeMapApi.class).updatePayOrder(settingIdList).call(context, new EnergyCallback<String>() {
            @Override
            public void onSuccessful(String response) {
                super.onSuccessful(response);
                if (getView() == null) {
                    return;
                }
                getView().handlePayOrderUpdate();
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                super.onFailure(failure);
                ToastManager.buildManager().showErrorToast(failure.getMessage());
            }

            @Override
            public void onError(EnergyError error) {
                super.onError(error);
                ToastManager.buildManager().showErrorToast(error.getMessage());
            }
        });
    }

    /**
     * Cancels only mModel; the EnergyHttp calls made above are not tracked by this presenter.
     */
    @Override
    public void interrupt() {
        if (mModel != null) {
            mModel.cancel();
        }
    }


}
