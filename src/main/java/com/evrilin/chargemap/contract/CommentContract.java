package com.evrilin.chargemap.contract;

import com.evrilin.chargemap.bean.request.CanCommentRequest;
import com.normelio.basework.listener.IBaseView;

/**
 * The contract of the Comment screen: what its view shows, its presenter asks and its model fetches.
 */
public interface CommentContract {

    interface IPresenter {

        void getCanCommentResult(CanCommentRequest canCommentRequest);
    }

    interface View extends IBaseView {

        void onCanCommentSuccess(boolean canComment);
    }
}
