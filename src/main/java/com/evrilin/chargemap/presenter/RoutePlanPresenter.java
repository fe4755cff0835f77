/*
 * Presenter for route planning that issues three independent requests and hands their results to
 * the view. Station bubble info goes through RoutePlanModel. Route plan detail and starting
 * electric quantity call ChargeMapApi through EnergyHttp directly. interrupt calls cancel on the
 * model, which only the bubble request passes through. In the callbacks, a null result generally
 * tells the view the request did not succeed.
 */
package com.evrilin.chargemap.presenter;

import android.content.Context;

import com.evrilin.chargemap.api.ChargeMapApi;
import com.evrilin.chargemap.bean.RoutePlanDetailBean;
import com.evrilin.chargemap.bean.StartElectricQuantityBean;
import com.evrilin.chargemap.bean.response.StationBubbleResponse;
import com.evrilin.chargemap.contract.RoutePlanContract;
import com.evrilin.chargemap.model.RoutePlanModel;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;
import com.normelio.basework.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class RoutePlanPresenter extends BasePresenter<RoutePlanContract.View>
      implements RoutePlanContract.IPresenter {

  private RoutePlanModel mRoutePlanModel;

  public RoutePlanPresenter() {
    mRoutePlanModel = new RoutePlanModel();
  }

  @Override
  public void interrupt() {
    if (mRoutePlanModel != null) {
      mRoutePlanModel.cancel();
    }
  }

  @Override
  public void getStationBubbleInfo(Context context, String stationId, double userLat, double userLng) {
    // A coordinate of exactly 0 is treated as absent: with userLat 0 and userLng 121.5, only
    // stationId and userLng are sent.
    Map<String, Object> map = new HashMap<>();
    map.put("stationId", stationId);
    if (userLat != 0) {
      map.put("userLat", userLat);
    }
    if (userLng != 0) {
      map.put("userLng", userLng);
    }
    // Every outcome hides the loading indicator first, then passes the response on success or null
    // on failure or error.
    mRoutePlanModel.requestStationBubble(context, map, new EnergyCallback<StationBubbleResponse>() {
      @Override
      public void onSuccessful(StationBubbleResponse bean) {
        if (getView() != null) {
          getView().hideLoading();
          getView().onStationBubbleResult(bean);
        }
      }

      @Override
      public void onFailure(EnergyFailure failure) {
        if (getView() != null) {
          getView().hideLoading();
          getView().onStationBubbleResult(null);
        }
      }

      @Override
      public void onError(EnergyError error) {
        if (getView() != null) {
          getView().hideLoading();
          getView().onStationBubbleResult(null);
        }
      }
    });
  }

  @Override
  public void getRoutePlanDetail(Context context, String orderId) {
    // Only a non-null detail reaches the view. Errors and failures go only to the base callback,
    // so the view receives no call for them.
    EnergyHttp.provide(ChargeMapApi.class).getRoutePlanDetail(orderId).call(context, new EnergyCallback<RoutePlanDetailBean>() {
      @Override
      public void onSuccessful(RoutePlanDetailBean bean) {
        super.onSuccessful(bean);
        if (bean != null && getView() != null) {
          getView().getRoutePlanDetailSuccess(bean);
        }
      }

      @Override
      public void onError(EnergyError error) {
        super.onError(error);
      }

      @Override
      public void onFailure(EnergyFailure failure) {
        super.onFailure(failure);
      }
    });
  }

  @Override
  public void getElectricQuantity(Context context) {
    // Success forwards the bean unchecked, so the view may still receive null on success as well
    // as on error or failure.
    EnergyHttp.provide(ChargeMapApi.class).requestStartEq().call(context, new EnergyCallback<StartElectricQuantityBean>() {
      @Override
      public void onSuccessful(StartElectricQuantityBean bean) {
        super.onSuccessful(bean);
        if (getView() != null) {
          getView().getElectricQuantitySuccess(bean);
        }
      }

      @Override
      public void onError(EnergyError error) {
        super.onError(error);
        if (getView() != null) {
          getView().getElectricQuantitySuccess(null);
        }
      }

      @Override
      public void onFailure(EnergyFailure failure) {
        super.onFailure(failure);
        if (getView() != null) {
          getView().getElectricQuantitySuccess(null);
        }
      }
    });
  }
}
