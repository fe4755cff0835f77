/*
 * Handles one charging pile's detail-screen requests (renaming, pile info, upgrade progress,
 * starting an upgrade and BLE firmware lookup) through one HomePileAboutModel and reports each to
 * the attached view. Each method gives the model an anonymous HomeEnergyCallback built with the
 * current view; on delivery it re-checks getView() and normally hides loading before calling the
 * view. Several replies arrive as raw JSON and are parsed here into HomeNormalResult. Methods
 * differ in how they report trouble: some send null to the view, some drop null silently, and
 * starting an upgrade reports everything except success by toast. interrupt cancels through the
 * shared model.
 */
package com.evrilin.chargehomeclient.presenter;

import android.text.TextUtils;

import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.request.HomePileControlRequest;
import com.evrilin.chargehomeclient.bean.request.HomeUpdateNameRequest;
import com.evrilin.chargehomeclient.bean.response.HomeFtpUpgradeFileResponse;
import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;
import com.evrilin.chargehomeclient.bean.response.HomeUpdateVersionResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.evrilin.chargehomeclient.contract.HomePileAboutContract;
import com.evrilin.chargehomeclient.model.HomePileAboutModel;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;
import com.normelio.basework.presenter.BasePresenter;
import com.normelio.basework.utils.JsonUtils;

public class HomePileAboutPresenter extends BasePresenter<HomePileAboutContract.View> implements HomePileAboutContract.IPresenter {
    /**
     * Shared by every request method; interrupt cancels through this same instance.
     */
    private HomePileAboutModel mHomePileAboutModel = new HomePileAboutModel();

    @Override
    public void interrupt() {
        if (mHomePileAboutModel != null) {
            mHomePileAboutModel.cancel();
        }
    }

    @Override
    public void getUpdateNameData(HomeUpdateNameRequest request) {
        mHomePileAboutModel.requestHttpUpdateNameData(request, new HomeEnergyCallback<String>(getView()) {
            @Override
            public void onSuccessful(String json) {
                if (HomePileAboutPresenter.this.getView() != null) {
                    HomePileAboutPresenter.this.getView().hideLoading();
                    HomeNormalResult bean = JsonUtils.fromJsonString(json, HomeNormalResult.class);
                    // A null parse result becomes onUpdateNameResult(null), the same signal the
                    // failure path sends, so the view sees one null case for both.
                    if (bean != null) {
                        HomePileAboutPresenter.this.getView().onUpdateNameResult(bean);
                    } else {
                        HomePileAboutPresenter.this.getView().onUpdateNameResult(null);
                    }
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (HomePileAboutPresenter.this.getView() != null) {
                    HomePileAboutPresenter.this.getView().hideLoading();
                    HomePileAboutPresenter.this.getView().onUpdateNameResult(null);
                }
            }
        });
    }

    @Override
    public void getUpdateProgressData(String pileId) {
        // Upgrade progress is fetched by the model's version-data request keyed by pileId; failure
        // reaches the view as a null progress result.
        mHomePileAboutModel.requestHttpUpdateVersionData(pileId, new HomeEnergyCallback<HomeUpdateVersionResponse>(getView()) {
            @Override
            public void onSuccessful(HomeUpdateVersionResponse data) {
                if (HomePileAboutPresenter.this.getView() != null) {
                    HomePileAboutPresenter.this.getView().hideLoading();
                    HomePileAboutPresenter.this.getView().onUpdateProgressResult(data);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (HomePileAboutPresenter.this.getView() != null) {
                    HomePileAboutPresenter.this.getView().hideLoading();
                    HomePileAboutPresenter.this.getView().onUpdateProgressResult(null);
                }
            }
        });
    }

    @Override
    public void getPileInfo(String pileId) {
        mHomePileAboutModel.requestPileInfo(pileId, new HomeEnergyCallback<HomePileInfoResponse>(getView()) {
            @Override
            public void onSuccessful(HomePileInfoResponse data) {
                if (HomePileAboutPresenter.this.getView() != null) {
                    HomePileAboutPresenter.this.getView().hideLoading();
                    // Pile info and its failure share onPileInfoResult; null marks the failure.
                    HomePileAboutPresenter.this.getView().onPileInfoResult(data);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (HomePileAboutPresenter.this.getView() != null) {
                    HomePileAboutPresenter.this.getView().hideLoading();
                    HomePileAboutPresenter.this.getView().onPileInfoResult(null);
                }
            }
        });
    }

    @Override
    public void startVersionUpdate(HomePileControlRequest request) {
        // Unlike the other methods, only an accepted upgrade start reaches the view; every other
        // outcome is shown as a toast.
        mHomePileAboutModel.requestPileControlData(request, new HomeEnergyCallback<String>(getView()) {
            @Override
            public void onSuccessful(String json) {
                if (HomePileAboutPresenter.this.getView() != null) {
                    HomePileAboutPresenter.this.getView().hideLoading();
                    HomeNormalResult bean = JsonUtils.fromJsonString(json, HomeNormalResult.class);
                    if (bean != null) {
                        // bean.data is a boolean, and only true counts as started; for example a
                        // parsed reply with data false and a non-empty message shows that message
                        // as a toast.
                        if (bean.data) {
                            HomePileAboutPresenter.this.getView().onStartVersionUpdateResult(bean);
                        } else {
                            // The server's message is preferred; the fixed text is shown when the
                            // message is null or empty, since TextUtils.isEmpty covers both.
                            if (!TextUtils.isEmpty(bean.getMsg())) {
                                ToastManager.buildManager().showToast(bean.getMsg(), 1500);
                            } else {
                                ToastManager.buildManager().showToast("桩升级开启失败", 1500);
                            }
                        }
                    } else {
                        // An unparsable or null body gets the same fixed text as an empty server
                        // message.
                        ToastManager.buildManager().showToast("桩升级开启失败", 1500);
                    }
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                // Base failure handling runs first; the toast then shows failure.getMessage()
                // without consulting the view.
                super.onFailure(failure);
                ToastManager.buildManager().showToast(failure.getMessage());
            }

            // onError is overridden here as well, so errors also end in a toast of their message
            // after the inherited handling runs.
            @Override
            public void onError(EnergyError error) {
                super.onError(error);
                ToastManager.buildManager().showToast(error.getMessage());
            }
        });
    }

    @Override
    public void getUpdateBleNameData(String newName) {
        mHomePileAboutModel.requestBleUpdateNameData(newName, new HomeEnergyCallback<String>(getView()) {
            @Override
            public void onSuccessful(String json) {
                if (HomePileAboutPresenter.this.getView() != null) {
                    HomePileAboutPresenter.this.getView().hideLoading();
                    HomeNormalResult bean = JsonUtils.fromJsonString(json, HomeNormalResult.class);
                    // A null parse result calls no view method at all, while a transport failure
                    // below sends onUpdateBleName(null).
                    if (bean != null) {
                        HomePileAboutPresenter.this.getView().onUpdateBleName(bean);
                    }
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (HomePileAboutPresenter.this.getView() != null) {
                    HomePileAboutPresenter.this.getView().hideLoading();
                    HomePileAboutPresenter.this.getView().onUpdateBleName(null);
                }
            }
        });
    }

    @Override
    public void getUpdateBleAndCustomName(HomeUpdateNameRequest request) {
        mHomePileAboutModel.requestBleUpdateAndCustomName(request, new HomeEnergyCallback<String>(getView()) {
            @Override
            public void onSuccessful(String json) {
                if (HomePileAboutPresenter.this.getView() != null) {
                    HomePileAboutPresenter.this.getView().hideLoading();
                    HomeNormalResult bean = JsonUtils.fromJsonString(json, HomeNormalResult.class);
                    if (bean != null) {
                        // As with the BLE rename, a null parse result leaves the view uncalled
                        // apart from hideLoading.
                        HomePileAboutPresenter.this.getView().onUpdateBleAndCustomName(bean);
                    }
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (HomePileAboutPresenter.this.getView() != null) {
                    HomePileAboutPresenter.this.getView().hideLoading();
                    HomePileAboutPresenter.this.getView().onUpdateBleAndCustomName(null);
                }
            }
        });
    }

    @Override
    public void getBleUpdateVersion() {
        mHomePileAboutModel.requestBleUpdateVersion(new HomeEnergyCallback<HomeUpdateVersionResponse>(getView()) {
            @Override
            public void onSuccessful(HomeUpdateVersionResponse data) {
                if (HomePileAboutPresenter.this.getView() != null) {
                    HomePileAboutPresenter.this.getView().hideLoading();
                    // Null data only hides loading, so onBleVersionUpdateResult never receives
                    // null.
                    if (data != null) {
                        HomePileAboutPresenter.this.getView().onBleVersionUpdateResult(data);
                    }
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (HomePileAboutPresenter.this.getView() != null) {
                    // Failure also only hides loading, so null data and failure look the same to
                    // the view: no result call.
                    HomePileAboutPresenter.this.getView().hideLoading();
                }
            }
        });
    }

    @Override
    public void getFtpBleFirmFileData(String bleMac, String version) {
        // No onFailure override: failures go to HomeEnergyCallback's inherited handling instead of
        // hiding loading here as most methods in this class do.
        mHomePileAboutModel.requestFtpBleFirmUpdateFile(bleMac, version, new HomeEnergyCallback<HomeFtpUpgradeFileResponse>(getView()) {
            @Override
            public void onSuccessful(HomeFtpUpgradeFileResponse data) {
                if (HomePileAboutPresenter.this.getView() != null) {
                    HomePileAboutPresenter.this.getView().hideLoading();
                    // A null body shows a fixed toast instead of calling the view, so
                    // onUpdateFtpBleFirmFileResult only receives non-null data.
                    if (null != data) {
                        HomePileAboutPresenter.this.getView().onUpdateFtpBleFirmFileResult(data);
                    } else {
                        ToastManager.buildManager().showToast("获取固件升级包失败", 1500);
                    }
                }
            }
        });
    }
}
