/*
 * Sends station comment requests (radar data, labels, paged list, like, delete) through one
 * CommentHttpModel and reports each outcome to the listener registered for that request. Every
 * listener interface pairs onSuccess with onFailed, and both the failure and the error branches of
 * EnergyCallback pass their message to onFailed. Each callback reads its listener field when the
 * response arrives and skips delivery if the field is null. clearCallback clears only the
 * listeners, so the model stays usable after it.
 */
package com.evrilin.chargemap.http;

import android.content.Context;

import com.evrilin.chargemap.bean.request.BaseListRequest;
import com.evrilin.chargemap.bean.request.CommentLikeRequest;
import com.evrilin.chargemap.bean.request.CommentListRequest;
import com.evrilin.chargemap.bean.response.CommentLabelResponse;
import com.evrilin.chargemap.bean.response.CommentListResponse;
import com.evrilin.chargemap.bean.response.CommentRadarResponse;
import com.evrilin.chargemap.contract.CommentHttpContract;
import com.evrilin.chargemap.model.CommentHttpModel;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;

import java.util.List;

public class CommentHttpUtils implements CommentHttpContract.IPresenter {

    private Context mContext;
    /**
     * Created in the constructor and shared by all five request methods and by interrupt.
     */
    private CommentHttpModel mCommentHttpModel;

    private CommentRadarImpl mCommentRadarImpl;
    private CommentLabelImpl mCommentLabelImpl;
    private CommentListImpl mCommentListImpl;
    private CommentLikeImpl mCommentLikeImpl;
    private CommentDeleteImpl mCommentDeleteImpl;

    public CommentHttpUtils(Context context) {
        mContext = context;
        mCommentHttpModel = new CommentHttpModel();
    }

    /**
     * The interfaces share the method names onSuccess and onFailed, so one class implementing
     * several of them must tell the results apart by parameter type; CommentLikeImpl and
     * CommentDeleteImpl both take a String and cannot be told apart that way.
     */
    public interface CommentRadarImpl {
        void onSuccess(CommentRadarResponse data);

        void onFailed(String error);
    }

    public void setCommentRadarImpl(CommentRadarImpl commentRadarImpl) {
        this.mCommentRadarImpl = commentRadarImpl;
    }

    public interface CommentLabelImpl {
        /**
         * The label list is forwarded as received, with no check for null or empty, unlike
         * ChargeHttpUtils.
         */
        void onSuccess(List<CommentLabelResponse> data);

        void onFailed(String error);
    }

    public void setCommentLabelImpl(CommentLabelImpl commentLabelImpl) {
        this.mCommentLabelImpl = commentLabelImpl;
    }

    public interface CommentListImpl {
        void onSuccess(CommentListResponse data);

        void onFailed(String error);
    }

    public void setCommentListImpl(CommentListImpl commentListImpl) {
        this.mCommentListImpl = commentListImpl;
    }

    public interface CommentLikeImpl {
        void onSuccess(String key);

        void onFailed(String error);
    }

    public void setCommentLikeImpl(CommentLikeImpl commentLikeImpl) {
        this.mCommentLikeImpl = commentLikeImpl;
    }

    public interface CommentDeleteImpl {
        void onSuccess(String key);

        void onFailed(String error);
    }

    public void setCommentDeleteImpl(CommentDeleteImpl commentDeleteImpl) {
        this.mCommentDeleteImpl = commentDeleteImpl;
    }

    @Override
    public void getRadarData(String stationId) {
        // Radar data is requested by stationId, and the response is forwarded unchanged.
        mCommentHttpModel.requestCommentRadarData(stationId, new EnergyCallback<CommentRadarResponse>() {
            @Override
            public void onSuccessful(CommentRadarResponse commentRadarResponse) {
                if (mCommentRadarImpl != null) {
                    mCommentRadarImpl.onSuccess(commentRadarResponse);
                }
            }

            @Override
            public void onFailure(EnergyFailure energyFailure) {
                if (mCommentRadarImpl != null) {
                    mCommentRadarImpl.onFailed(energyFailure.getMessage());
                }
            }

            @Override
            public void onError(EnergyError energyError) {
                if (mCommentRadarImpl != null) {
                    mCommentRadarImpl.onFailed(energyError.getMessage());
                }
            }
        });
    }

    @Override
    public void getCommentLabel(String stationId) {
        // Labels are fetched by the same stationId as the radar data.
        mCommentHttpModel.requestCommentLabelData(stationId, new EnergyCallback<List<CommentLabelResponse>>() {
            @Override
            public void onSuccessful(List<CommentLabelResponse> commentLabelResponses) {
                if (mCommentLabelImpl != null) {
                    mCommentLabelImpl.onSuccess(commentLabelResponses);
                }
            }

            @Override
            public void onFailure(EnergyFailure energyFailure) {
                if (mCommentLabelImpl != null) {
                    mCommentLabelImpl.onFailed(energyFailure.getMessage());
                }
            }

            @Override
            public void onError(EnergyError energyError) {
                if (mCommentLabelImpl != null) {
                    mCommentLabelImpl.onFailed(energyError.getMessage());
                }
            }
        });
    }

    @Override
    public void getCommentList(BaseListRequest<CommentListRequest> body) {
        // The paging wrapper BaseListRequest carries the CommentListRequest filter and is handed
        // to the model as is.
        mCommentHttpModel.requestCommentListData(body, new EnergyCallback<CommentListResponse>() {
            @Override
            public void onSuccessful(CommentListResponse commentListResponse) {
                if (mCommentListImpl != null) {
                    mCommentListImpl.onSuccess(commentListResponse);
                }
            }

            @Override
            public void onFailure(EnergyFailure energyFailure) {
                if (mCommentListImpl != null) {
                    mCommentListImpl.onFailed(energyFailure.getMessage());
                }
            }

            @Override
            public void onError(EnergyError energyError) {
                if (mCommentListImpl != null) {
                    mCommentListImpl.onFailed(energyError.getMessage());
                }
            }
        });
    }

    @Override
    public void getCommentLike(CommentLikeRequest body) {
        // The like request's String result goes straight to the listener, so any status meaning is
        // left to the implementation.
        mCommentHttpModel.requestCommentLikeData(body, new EnergyCallback<String>() {
            @Override
            public void onSuccessful(String s) {
                if (mCommentLikeImpl != null) {
                    mCommentLikeImpl.onSuccess(s);
                }
            }

            @Override
            public void onFailure(EnergyFailure energyFailure) {
                if (mCommentLikeImpl != null) {
                    mCommentLikeImpl.onFailed(energyFailure.getMessage());
                }
            }

            @Override
            public void onError(EnergyError energyError) {
                if (mCommentLikeImpl != null) {
                    mCommentLikeImpl.onFailed(energyError.getMessage());
                }
            }
        });
    }

    @Override
    public void goCommentDelete(String commentId) {
        // Deletion is by commentId, and the server's String reply is forwarded unchanged.
        mCommentHttpModel.requestCommentDeleteData(commentId, new EnergyCallback<String>() {
            @Override
            public void onSuccessful(String s) {
                if (mCommentDeleteImpl != null) {
                    mCommentDeleteImpl.onSuccess(s);
                }
            }

            @Override
            public void onFailure(EnergyFailure energyFailure) {
                if (mCommentDeleteImpl != null) {
                    mCommentDeleteImpl.onFailed(energyFailure.getMessage());
                }
            }

            @Override
            public void onError(EnergyError energyError) {
                if (mCommentDeleteImpl != null) {
                    mCommentDeleteImpl.onFailed(energyError.getMessage());
                }
            }
        });
    }

    /**
     * 中斷請求
     */
    public void interrupt() {
        // The null check guards the cancel call, although in this class mCommentHttpModel is set
        // only in the constructor.
        if (mCommentHttpModel != null) {
            mCommentHttpModel.cancel();
        }
    }

    /**
     * 清除引用，結束生命週期
     */
    public void clearCallback() {
        // The model is kept, unlike ChargeHttpUtils.clearCallback, so a later request still runs
        // but its result is dropped until a listener is set again.
        mCommentRadarImpl = null;
        mCommentLabelImpl = null;
        mCommentListImpl = null;
        mCommentLikeImpl = null;
        mCommentDeleteImpl = null;
    }
}
