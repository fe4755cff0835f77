/*
 * Runs the home charging screen's account, pile and upgrade requests through one HomeChargeModel
 * and reports each outcome to the attached view. Each method gives the model an anonymous
 * HomeEnergyCallback built with the current view. When the answer arrives, the callback re-reads
 * getView(), skips everything if no view is attached, and otherwise hides loading before calling
 * the view. Failure conventions differ between methods: most pass null through the success method,
 * pile-list and add-pile failures have their own view methods, an upgrade-file failure only hides
 * loading, and the version warning leaves failure to the callback's inherited handling. interrupt
 * cancels through the shared model.
 */
package com.evrilin.chargehomeclient.presenter;

import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.VersionWarnBean;
import com.evrilin.chargehomeclient.bean.request.HomeAddPileRequest;
import com.evrilin.chargehomeclient.bean.request.HomeLoginRequest;
import com.evrilin.chargehomeclient.bean.request.HomePileListSyncRequest;
import com.evrilin.chargehomeclient.bean.response.HomeFtpUpgradeFileResponse;
import com.evrilin.chargehomeclient.bean.response.HomeLoginResponse;
import com.evrilin.chargehomeclient.bean.response.HomeOAuthResponse;
import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.evrilin.chargehomeclient.contract.HomeChargeContract;
import com.evrilin.chargehomeclient.model.HomeChargeModel;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.HHLog;
import com.evrilin.module.http.config.EnergyFailure;
import com.normelio.basework.presenter.BasePresenter;
import com.normelio.basework.utils.JsonUtils;

import java.util.List;

public class HomeChargePresenter extends BasePresenter<HomeChargeContract.View> implements HomeChargeContract.IPresenter {
    /**
     * One model instance serves every request method here, and interrupt cancels through this same
     * instance.
     */
    private HomeChargeModel mHomeChargeModel = new HomeChargeModel();

    @Override
    public void interrupt() {
        if (mHomeChargeModel != null) {
            mHomeChargeModel.cancel();
        }
    }

    @Override
    public void getLoginData(HomeLoginRequest request) {
        mHomeChargeModel.requestHttpLoginData(request, new HomeEnergyCallback<HomeLoginResponse>(getView()) {
            @Override
            public void onSuccessful(HomeLoginResponse data) {
                // getView() is checked at delivery time, not at call time, because the view may
                // have gone away while the request was pending.
                if (HomeChargePresenter.this.getView() != null) {
                    HomeChargePresenter.this.getView().hideLoading();
                    HomeChargePresenter.this.getView().onLoginSuccess(data);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (HomeChargePresenter.this.getView() != null) {
                    HomeChargePresenter.this.getView().hideLoading();
                    // A failed login reaches the view as onLoginSuccess(null), so the view must
                    // tell success from failure by checking for null.
                    HomeChargePresenter.this.getView().onLoginSuccess(null);
                }
            }
        });
    }

    @Override
    public void getPileData() {
        mHomeChargeModel.requestHttpPileData(new HomeEnergyCallback<List<HomePileInfoResponse>>(getView()) {
            @Override
            public void onSuccessful(List<HomePileInfoResponse> data) {
                if (HomeChargePresenter.this.getView() != null) {
                    HomeChargePresenter.this.getView().hideLoading();
                    HomeChargePresenter.this.getView().onPileSuccess(data);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (HomeChargePresenter.this.getView() != null) {
                    HomeChargePresenter.this.getView().hideLoading();
                    // Unlike login, a pile-list failure has its own view method and carries the
                    // failure's message text.
                    HomeChargePresenter.this.getView().onPileFailed(failure.getMessage());
                }
            }
        });
    }

    @Override
    public void getAddPileData(HomeAddPileRequest request) {
        // The add-pile reply arrives as raw JSON text and is parsed here into HomeNormalResult
        // rather than by the model.
        mHomeChargeModel.requestHttpAddPileData(request, new HomeEnergyCallback<String>(getView()) {
            @Override
            public void onSuccessful(String string) {
                if (HomeChargePresenter.this.getView() != null) {
                    HomeChargePresenter.this.getView().hideLoading();
                    HomeNormalResult bean = JsonUtils.fromJsonString(string, HomeNormalResult.class);
                    // A null parse result goes to onAddPileFailed, the same method the transport
                    // failure below uses, so the view cannot tell the two apart.
                    if (bean != null) {
                        HomeChargePresenter.this.getView().onAddPileSuccess(bean);
                    } else {
                        HomeChargePresenter.this.getView().onAddPileFailed();
                    }
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (HomeChargePresenter.this.getView() != null) {
                    HomeChargePresenter.this.getView().hideLoading();
                    HomeChargePresenter.this.getView().onAddPileFailed();
                }
            }
        });
    }

    @Override
    public void getOAuthData() {
        // The OAuth request takes no arguments; its outcome goes to onAuthResult either way.
        mHomeChargeModel.requestHttpOAuth(new HomeEnergyCallback<HomeOAuthResponse>(getView()) {
            @Override
            public void onSuccessful(HomeOAuthResponse data) {
                if (HomeChargePresenter.this.getView() != null) {
                    HomeChargePresenter.this.getView().hideLoading();
                    HomeChargePresenter.this.getView().onAuthResult(data);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (HomeChargePresenter.this.getView() != null) {
                    HomeChargePresenter.this.getView().hideLoading();
                    // Failure is signalled as onAuthResult(null), with the failure details
                    // dropped.
                    HomeChargePresenter.this.getView().onAuthResult(null);
                }
            }
        });
    }

    @Override
    public void getPileAboutData(String pileId) {
        mHomeChargeModel.requestPileAboutData(pileId, new HomeEnergyCallback<HomePileInfoResponse>(getView()) {
            @Override
            public void onSuccessful(HomePileInfoResponse data) {
                if (HomeChargePresenter.this.getView() != null) {
                    HomeChargePresenter.this.getView().hideLoading();
                    HomeChargePresenter.this.getView().onPileAboutSuccess(data);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (HomeChargePresenter.this.getView() != null) {
                    HomeChargePresenter.this.getView().hideLoading();
                    // Failure reuses onPileAboutSuccess and passes null, so that method receives
                    // both outcomes.
                    HomeChargePresenter.this.getView().onPileAboutSuccess(null);
                }
            }
        });
    }

    @Override
    public void requestBleConnectList() {
        // The list elements are typed HomePileListSyncRequest even though they come back as the
        // response.
        mHomeChargeModel.requestBleConnectList(new HomeEnergyCallback<List<HomePileListSyncRequest>>(getView()) {
            @Override
            public void onSuccessful(List<HomePileListSyncRequest> data) {
                if (HomeChargePresenter.this.getView() != null) {
                    HomeChargePresenter.this.getView().hideLoading();
                    HomeChargePresenter.this.getView().onBleConnectListResult(data);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (HomeChargePresenter.this.getView() != null) {
                    HomeChargePresenter.this.getView().hideLoading();
                    // Null list on failure; the view has no separate failure method for this
                    // request.
                    HomeChargePresenter.this.getView().onBleConnectListResult(null);
                }
            }
        });
    }

    @Override
    public void getFtpFileData(String version) {
        mHomeChargeModel.requestFtpUpdateFile(version, new HomeEnergyCallback<HomeFtpUpgradeFileResponse>(getView()) {
            @Override
            public void onSuccessful(HomeFtpUpgradeFileResponse data) {
                if (HomeChargePresenter.this.getView() != null) {
                    HomeChargePresenter.this.getView().hideLoading();
                    // A successful call with no data shows a fixed toast instead of calling the
                    // view, so onUpdateFtpFileResult only receives non-null data.
                    if (null != data) {
                        HomeChargePresenter.this.getView().onUpdateFtpFileResult(data);
                    } else {
                        ToastManager.buildManager().showToast("获取升级包失败", 1500);
                    }
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                // On failure only the loading indicator is hidden; the view gets no result call
                // and this code shows no toast.
                if (HomeChargePresenter.this.getView() != null) {
                    HomeChargePresenter.this.getView().hideLoading();
                }
            }
        });
    }

    @Override
    public void getVersionWarn() {
        // Logged at error level under the tag devlog on every call, before the request starts.
        HHLog.e("devlog", "getVersionWarn");
        // Only onSuccessful is overridden, so failures go to HomeEnergyCallback's inherited
        // handling, and this code never calls hideLoading for this request.
        mHomeChargeModel.requestVersionWarn(new HomeEnergyCallback<VersionWarnBean>(getView()) {
            @Override
            public void onSuccessful(VersionWarnBean data) {
                // The inherited onSuccessful runs first, and only then does the view receive the
                // data, which is passed on even if null.
                super.onSuccessful(data);
                if (HomeChargePresenter.this.getView() != null) {
                    HomeChargePresenter.this.getView().onVersionWarnSuccess(data);
                }
            }
        });
    }
}
