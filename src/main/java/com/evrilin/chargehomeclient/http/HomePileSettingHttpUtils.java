/*
 * Forwards pile-info, pile control and pile delete requests to HomePileSettingHttpModel and hands
 * each outcome to one of three listener interfaces, each set separately. An outcome is delivered
 * only if its listener is set, and null stands for a failure or a missing body, so a listener must
 * treat null as failure. Control and delete replies arrive as String text and are parsed into
 * HomeNormalResult before delivery. clearCallback drops all listeners so late replies are ignored,
 * while interrupt asks the model to cancel; the two are independent.
 */
package com.evrilin.chargehomeclient.http;

import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.request.HomePileControlRequest;
import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.evrilin.chargehomeclient.contract.HomePileSettingHttpContract;
import com.evrilin.chargehomeclient.model.HomePileSettingHttpModel;
import com.evrilin.module.http.config.EnergyFailure;
import com.normelio.basework.utils.JsonUtils;

public class HomePileSettingHttpUtils implements HomePileSettingHttpContract.IPresenter {
    /**
     * One model instance, created in the constructor, serves all three requests, so interrupt
     * cancels through this same object.
     */
    private HomePileSettingHttpModel mHomePileSettingModel;
    private HomePileInfoImpl mHomePileInfoImpl;
    private HomePileControlImpl mHomePileControlImpl;
    private HomePileDeleteImpl mHomePileDeleteImpl;

    public HomePileSettingHttpUtils() {
        mHomePileSettingModel = new HomePileSettingHttpModel();
    }

    public void setHomePileInfoImpl(HomePileInfoImpl homePileInfoImpl) {
        mHomePileInfoImpl = homePileInfoImpl;
    }

    public void setHomePileControlImpl(HomePileControlImpl homePileControlImpl) {
        mHomePileControlImpl = homePileControlImpl;
    }

    public void setHomePileDeleteImpl(HomePileDeleteImpl homePileDeleteImpl) {
        mHomePileDeleteImpl = homePileDeleteImpl;
    }

    /**
     * Does not stop requests in flight: their replies still arrive but are dropped by the null
     * check in each callback. Call interrupt as well to cancel them.
     */
    public void clearCallback() {
        mHomePileInfoImpl = null;
        mHomePileControlImpl = null;
        mHomePileDeleteImpl = null;
    }

    @Override
    public void getPileInfo(String homePileId) {
        mHomePileSettingModel.requestPileInfo(homePileId, new HomeEnergyCallback<HomePileInfoResponse>() {
            @Override
            public void onSuccessful(HomePileInfoResponse result) {
                if (mHomePileInfoImpl != null) {
                    mHomePileInfoImpl.onPileInfo(result);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                // A failure is reported as null, the same value a successful call with a null body
                // would pass, so the listener cannot tell the two cases apart.
                if (mHomePileInfoImpl != null) {
                    mHomePileInfoImpl.onPileInfo(null);
                }
            }
        });
    }


    @Override
    public void setPileControl(HomePileControlRequest request) {
        mHomePileSettingModel.requestPileControlData(request, new HomeEnergyCallback<String>() {
            @Override
            public void onSuccessful(String result) {
                if (mHomePileControlImpl != null) {
                    if (result != null) {
                        // JSON is parsed only when a listener is present, so nothing is parsed
                        // after clearCallback.
                        HomeNormalResult normalResult = JsonUtils.fromJsonString(result,HomeNormalResult.class);
                        mHomePileControlImpl.onPileControlResult(normalResult);
                    } else {
                        mHomePileControlImpl.onPileControlResult(null);
                    }
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (mHomePileControlImpl != null) {
                    mHomePileControlImpl.onPileControlResult(null);
                }
            }
        });
    }

    /**
     * Follows the same pattern as setPileControl: the String reply is parsed into
     * HomeNormalResult, and null is passed on failure or on a null body.
     */
    @Override
    public void delPileInfo(String homePileId) {
        mHomePileSettingModel.requestDeletePileInfo(homePileId, new HomeEnergyCallback<String>() {
            @Override
            public void onSuccessful(String result) {
                if (mHomePileDeleteImpl != null) {
                    if (result != null) {
                        HomeNormalResult normalResult = JsonUtils.fromJsonString(result,HomeNormalResult.class);
                        mHomePileDeleteImpl.onPileDeleteResult(normalResult);
                    } else {
                        mHomePileDeleteImpl.onPileDeleteResult(null);
                    }
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (mHomePileDeleteImpl != null) {
                    mHomePileDeleteImpl.onPileDeleteResult(null);
                }
            }
        });
    }

    /**
     * Leaves the listeners attached; pair it with clearCallback if replies that are still
     * delivered must be ignored.
     */
    public void interrupt() {
        if (mHomePileSettingModel != null) {
            mHomePileSettingModel.cancel();
        }
    }


    /**
     * Receives the getPileInfo result, or null on failure.
     */
    public interface HomePileInfoImpl {
        void onPileInfo(HomePileInfoResponse response);
    }

    public interface HomePileControlImpl {
        void onPileControlResult(HomeNormalResult response);
    }

    public interface HomePileDeleteImpl {
        void onPileDeleteResult(HomeNormalResult response);
    }
}
