/*
 * Carries a list of pile info responses and an int position, both set in the constructor and read
 * back by getters.
 */
package com.evrilin.chargehomeclient.bean.event;

import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class HomeChargeDataEvent {

    private List<HomePileInfoResponse> mList = new ArrayList<>();

    private int mPosition;

    /**
     * The given list replaces the empty default by reference. Later changes to that list show
     * through getPileInfoList, and null data makes that getter return null.
     */
    public HomeChargeDataEvent(List<HomePileInfoResponse> data, int position){
        mList = data;
        mPosition = position;
    }

    public List<HomePileInfoResponse> getPileInfoList(){
        return mList;
    }

    public int getPosition(){
        return mPosition;
    }
}
