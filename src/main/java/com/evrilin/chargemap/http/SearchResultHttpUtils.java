/*
 * Runs a keyword search through a SearchMapModel, created in the constructor, and reports to one
 * SearchResultImpl listener. On success the keyword is stamped on the response before delivery,
 * and failure and error both call onError. interrupt cancels through the model, and clearCallback
 * detaches the listener.
 */
package com.evrilin.chargemap.http;

import android.content.Context;

import com.evrilin.chargemap.bean.response.SearchMapResponse;
import com.evrilin.chargemap.contract.SearchMapContract;
import com.evrilin.chargemap.model.SearchMapModel;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;

import java.util.HashMap;

public class SearchResultHttpUtils implements SearchMapContract.IPresenter {

    private SearchMapModel mSearchMapModel;

    @Override
    public void getSearchData(HashMap<String, Object> params,final String keyword) {
        // The keyword argument reaches the server only if the caller also put it in params. Here
        // it is just attached to the response afterwards, so searching "park" delivers a response
        // whose keyword is park.
        mSearchMapModel.requestHttpSearchData(mContext, params, new EnergyCallback<SearchMapResponse>() {
            @Override
            public void onSuccessful(SearchMapResponse result) {
                super.onSuccessful(result);
                if (mSearchResultImpl != null){
                    result.setKeyword(keyword);
                    mSearchResultImpl.onSearchDataSuccess(result);
                }
            }

            @Override
            public void onFailure(EnergyFailure httpFailure) {
                super.onFailure(httpFailure);
                if (mSearchResultImpl != null){
                    mSearchResultImpl.onError();
                }
            }

            @Override
            public void onError(EnergyError error) {
                super.onError(error);
                if (mSearchResultImpl != null){
                    mSearchResultImpl.onError();
                }
            }
        },1);
    }

    private SearchResultImpl mSearchResultImpl;

    public void setSearchResultImpl(SearchResultImpl searchResultImpl) {
        mSearchResultImpl = searchResultImpl;
    }

    /**
     * Stored by the constructor and passed to the model for each search request.
     */
    private Context mContext;
    public SearchResultHttpUtils(Context context) {
        mContext = context;
        mSearchMapModel = new SearchMapModel();
    }

    public void interrupt(){
        if (mSearchMapModel != null){
            mSearchMapModel.cancel();
        }
    }

    public void clearCallback(){
        mSearchResultImpl = null;
    }

    public interface SearchResultImpl{
        void onSearchDataSuccess(SearchMapResponse searchMapResponse);
        void onError();
    }
}
