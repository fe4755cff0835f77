package com.evrilin.chargehomeclient.database;

import com.evrilin.chargehomeclient.bean.response.HomeCarIdentifyVinResponse;

import java.util.List;

/**
 * Room DAO of HomePileDatabase; its implementation is the generated HomeCarDao_Impl.
 */
public interface HomeCarDao {
    void insertCar(HomeCarIdentifyVinResponse car);

    void insertCarList(List<HomeCarIdentifyVinResponse> carList);

    void deleteCarInfoList(List<HomeCarIdentifyVinResponse> carList);

    void updateCarList(List<HomeCarIdentifyVinResponse> cars);

    void updateCarInfo(HomeCarIdentifyVinResponse car);

    void deleteCarByCode(String vinCode, int urlState);

    void deleteCarByHolderId(String holderId, int urlState);

    void deleteCarInfo();

    List<HomeCarIdentifyVinResponse> queryCarListInfo(String holderId, int urlState);

    List<HomeCarIdentifyVinResponse> queryAllCarListInfo(int urlState);

    HomeCarIdentifyVinResponse queryCarInfo(String vinCode, int urlState);

    List<String> queryHolderId(int urlState);
}
