/*
 * Runs charger self-tests and firmware upgrades for the home charger. All requests go through one
 * HomePileTestModel: starting a test, polling its progress, asking the charger to start an
 * upgrade, polling upgrade progress and querying the Bluetooth update version. Each callback first
 * confirms that a view is still attached, then hides loading and forwards the result. Failure
 * handling differs per request: a sentinel string, a separate error method, a null result, a toast
 * or nothing. The upgrade start is the only request whose outcome is judged here and reported to
 * the user by toast instead of through the view.
 */
package com.evrilin.chargehomeclient.presenter;

import android.text.TextUtils;

import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.request.HomePileControlRequest;
import com.evrilin.chargehomeclient.bean.response.HomePileTestResponse;
import com.evrilin.chargehomeclient.bean.response.HomeUpdateVersionResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.evrilin.chargehomeclient.contract.HomePileTestContract;
import com.evrilin.chargehomeclient.model.HomePileTestModel;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.module.http.config.EnergyFailure;
import com.normelio.basework.presenter.BasePresenter;
import com.normelio.basework.utils.JsonUtils;

/**
 * 家充桩检测及升级接口相关
 */
public class HomePileTestPresenter extends BasePresenter<HomePileTestContract.View>
        implements HomePileTestContract.IPresenter {

    /**
     * Sole model instance shared by all five requests, so interrupt cancels them all at once.
     */
    private HomePileTestModel mHomePileTestModel;

    public HomePileTestPresenter() {
        mHomePileTestModel = new HomePileTestModel();
    }

    @Override
    public void interrupt() {
        if (mHomePileTestModel != null) {
            mHomePileTestModel.cancel();
        }
    }

    @Override
    public void getStartTest(String sleepSn) {
        mHomePileTestModel.requestHttpTestData(sleepSn, new HomeEnergyCallback<String>(getView()) {
            @Override
            public void onSuccessful(String data) {
                if (HomePileTestPresenter.this.getView() != null) {
                    HomePileTestPresenter.this.getView().hideLoading();
                    // The raw response string goes straight to the view; it is not parsed here.
                    HomePileTestPresenter.this.getView().onStartTestSuccess(data);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (HomePileTestPresenter.this.getView() != null) {
                    HomePileTestPresenter.this.getView().hideLoading();
                    // A failure reaches the view as the string "-1" through the same success
                    // method, so the view has to compare against that value to detect it.
                    HomePileTestPresenter.this.getView().onStartTestSuccess("-1");
                }
            }
        });
    }

    @Override
    public void getTestProgress(String sleepSn) {
        mHomePileTestModel.requestHttpTestProgressData(sleepSn, new HomeEnergyCallback<HomePileTestResponse>(getView()) {
            @Override
            public void onSuccessful(HomePileTestResponse data) {
                if (HomePileTestPresenter.this.getView() != null) {
                    HomePileTestPresenter.this.getView().hideLoading();
                    HomePileTestPresenter.this.getView().onTestProgressData(data);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (HomePileTestPresenter.this.getView() != null) {
                    HomePileTestPresenter.this.getView().hideLoading();
                    // Unlike the other requests, a progress failure has its own view method and
                    // carries the failure's message text.
                    HomePileTestPresenter.this.getView().onTestProgressError(failure.getMessage());
                }
            }
        });
    }

    @Override
    public void startVersionUpdate(HomePileControlRequest body) {
        mHomePileTestModel.requestPileControlData(body, new HomeEnergyCallback<String>(getView()) {
            @Override
            public void onSuccessful(String data) {
                if (HomePileTestPresenter.this.getView() != null) {
                    HomePileTestPresenter.this.getView().hideLoading();
                    // The control response is a raw JSON string, parsed here to read the boolean
                    // data flag and msg.
                    HomeNormalResult mHomeNormalResult = JsonUtils.fromJsonString(data, HomeNormalResult.class);
                    if (mHomeNormalResult != null) {
                        // Only data == true is forwarded to the view; every other outcome is shown
                        // as a toast and the view gets no result callback, only hideLoading.
                        if (mHomeNormalResult.data) {
                            HomePileTestPresenter.this.getView().onStartVersionUpdateResult(mHomeNormalResult);
                        } else {
                            //解析msg内容
                            if (!TextUtils.isEmpty(mHomeNormalResult.getMsg())) {
                                // If the server rejects the upgrade, its own msg is shown when
                                // non-empty, otherwise a fixed message asking the user to make
                                // sure the charger is idle.
                                ToastManager.buildManager().showToast(mHomeNormalResult.getMsg(), 1500);
                            } else {
                                ToastManager.buildManager().showToast("桩升级开启失败，确保桩在空闲状态", 1500);
                            }
                        }
                    } else {
                        // An unparseable response gets the same fixed idle-charger message as a
                        // rejection without a msg.
                        ToastManager.buildManager().showToast("桩升级开启失败，确保桩在空闲状态", 1500);
                    }
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (HomePileTestPresenter.this.getView() != null) {
                    HomePileTestPresenter.this.getView().hideLoading();
                    // A network or server failure shows the failure's message as a toast and gives
                    // the view no result callback.
                    ToastManager.buildManager().showToast(failure.getMessage(), 1500);
                }
            }
        });
    }

    @Override
    public void getUpdateProgressData(String userId) {
        mHomePileTestModel.requestHttpUpdateVersionData(userId, new HomeEnergyCallback<HomeUpdateVersionResponse>(getView()) {
            @Override
            public void onSuccessful(HomeUpdateVersionResponse data) {
                if (HomePileTestPresenter.this.getView() != null) {
                    HomePileTestPresenter.this.getView().hideLoading();
                    // The result is forwarded unchecked, so onUpdateProgressResult may see null on
                    // success; failure also sends null.
                    HomePileTestPresenter.this.getView().onUpdateProgressResult(data);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (HomePileTestPresenter.this.getView() != null) {
                    HomePileTestPresenter.this.getView().hideLoading();
                    HomePileTestPresenter.this.getView().onUpdateProgressResult(null);
                }
            }
        });
    }

    @Override
    public void getBleUpdateVersion() {
        mHomePileTestModel.requestBleUpdateVersion(new HomeEnergyCallback<HomeUpdateVersionResponse>(getView()) {
            @Override
            public void onSuccessful(HomeUpdateVersionResponse data) {
                if (HomePileTestPresenter.this.getView() != null) {
                    HomePileTestPresenter.this.getView().hideLoading();
                    // A null version on success is dropped: loading is hidden but
                    // onBleVersionUpdateResult is not called.
                    if (data != null) {
                        HomePileTestPresenter.this.getView().onBleVersionUpdateResult(data);
                    }
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (HomePileTestPresenter.this.getView() != null) {
                    // Failure only hides loading; the view gets no callback or message, so it
                    // cannot tell failure from a null result.
                    HomePileTestPresenter.this.getView().hideLoading();
                }
            }
        });
    }

}
