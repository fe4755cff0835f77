package com.evrilin.chargemap.contract;

import java.util.HashMap;

/**
 * The contract of the SearchMap screen: what its view shows, its presenter asks and its model fetches.
 */
public interface SearchMapContract {

    interface IPresenter {

        void getSearchData(HashMap<String, Object> params,final String keyword);
    }
}
