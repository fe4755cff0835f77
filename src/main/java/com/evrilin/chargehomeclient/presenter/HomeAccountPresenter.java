/*
 * Connects the shared-account screen to HomeAccountModel: each public method forwards its
 * arguments to one model request and passes an anonymous HomeEnergyCallback built with the current
 * view. On success the callback hides the loading indicator and hands the result to the matching
 * View method. For requests that return a String, it first parses the JSON into HomeNormalResult
 * and shows a toast instead when parsing yields null. None of the callbacks override onFailure, so
 * failures go through HomeEnergyCallback's own handling. interrupt calls cancel on the one model
 * instance made in the constructor.
 */
package com.evrilin.chargehomeclient.presenter;

import android.widget.TextView;

import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.request.HomeBindAccountRequest;
import com.evrilin.chargehomeclient.bean.request.HomeModifyAccountNameRequest;
import com.evrilin.chargehomeclient.bean.request.HomeShareAccountEnableRequest;
import com.evrilin.chargehomeclient.bean.response.HomeAccountInfoResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.evrilin.chargehomeclient.contract.HomeAccountContract;
import com.evrilin.chargehomeclient.model.HomeAccountModel;
import com.evrilin.common.manager.ToastManager;
import com.normelio.basework.presenter.BasePresenter;
import com.normelio.basework.utils.JsonUtils;

import java.util.List;

public class HomeAccountPresenter extends BasePresenter<HomeAccountContract.View> implements  HomeAccountContract.IPresenter {

  /**
   * Created once in the constructor and shared by every request; interrupt calls cancel on this
   * same instance.
   */
  private HomeAccountModel homeAccountModel;

  public HomeAccountPresenter() {
    super();
    homeAccountModel = new HomeAccountModel();
  }



  /**
   * 获取共享账号列表
   * @param accountId 主账号ID
   */
  @Override
  public void getSharedUserList(String accountId) {
    // The list goes to the view as received, with no null or empty check, unlike the String-based
    // methods below.
    homeAccountModel.requestSharedUserList(accountId, new HomeEnergyCallback<List<HomeAccountInfoResponse>>(getView()) {
      @Override
      public void onSuccessful(List<HomeAccountInfoResponse> data) {
        // When getView() returns null at callback time, both hiding the loading indicator and
        // delivering data are skipped.
        if (getView() != null) {
          getView().hideLoading();
          getView().onSharedUserListData(data);
        }

      }
    });
  }

  /**
   * 绑定账号
   * @param request HomeBindAccountRequest
   */
  @Override
  public void bindAccount(HomeBindAccountRequest request) {
    // The model reports a raw String here, so the result is parsed into HomeNormalResult before it
    // reaches the view.
    homeAccountModel.requestBindAccount(request, new HomeEnergyCallback<String>(getView()) {
      @Override
      public void onSuccessful(String data) {
        if (getView() != null) {
          getView().hideLoading();
          HomeNormalResult response = JsonUtils.fromJsonString(data, HomeNormalResult.class);
          // A null parse result means the reply could not be turned into HomeNormalResult; the
          // view is not called and a bind-failed toast is shown instead.
          if (response != null) {
            getView().onBindAccount(response);
          } else {
            ToastManager.buildManager().showToast("绑定失败", 1500);
          }
        }
      }
    });
  }

  /**
   * 打开共享账号的设备
   *
   * @param tv
   * @param response
   * @param request
   */
  @Override
  public void switchAccountShare(TextView tv, HomeAccountInfoResponse response, HomeShareAccountEnableRequest request) {
    // tv and response are captured by the callback and handed back unchanged with the result, so
    // the view learns which TextView and account entry the switch applied to; only request is sent
    // to the model.
    homeAccountModel.requestAccountShareEnable(request, new HomeEnergyCallback<String>(getView()) {
      @Override
      public void onSuccessful(String data) {
        if (getView() != null) {
          getView().hideLoading();
          HomeNormalResult result = JsonUtils.fromJsonString(data,HomeNormalResult.class);
          if (result != null) {
            getView().onShareAccountEnable(tv,response,result);
          } else {
            ToastManager.buildManager().showToast("分享失败", 1500);
          }
        }
      }
    });
  }


  /**
   * 修改共享账号名称
   *
   * @param request
   */
  @Override
  public void modifyShareAccountName(HomeModifyAccountNameRequest request) {
    // Same parse-then-dispatch pattern as bindAccount, showing a modify-failed toast when parsing
    // gives null.
    homeAccountModel.requestModifyAccountName(request, new HomeEnergyCallback<String>(getView()) {
      @Override
      public void onSuccessful(String data) {
        if (getView() != null) {
          getView().hideLoading();
          HomeNormalResult response = JsonUtils.fromJsonString(data,HomeNormalResult.class);
          if (response != null) {
            getView().onModifyAccountName(response);
          } else {
            ToastManager.buildManager().showToast("修改失败", 1500);
          }
        }
      }
    });
  }

  /**
   * 删除共享账户
   *
   * @param request
   */
  @Override
  public void deleteShareAccount(HomeShareAccountEnableRequest request) {
    // Deletion reuses HomeShareAccountEnableRequest, the same request type that switchAccountShare
    // sends.
    homeAccountModel.requestDeleteAccount(request, new HomeEnergyCallback<String>(getView()) {
      @Override
      public void onSuccessful(String data) {
        if (getView() != null) {
          getView().hideLoading();
          HomeNormalResult response = JsonUtils.fromJsonString(data,HomeNormalResult.class);
          if (response != null) {
            getView().onDeleteShareAccount(response);
          } else {
            ToastManager.buildManager().showToast("删除失败", 1500);
          }
        }
      }
    });
  }

  /**
   * 修改桩别名
   * @param pileId
   * @param pileName
   */
  @Override
  public void modifyPileCustomName(String pileId, String pileName) {
    // pileId and pileName go to the model as separate values rather than a request object; the
    // reply is parsed like the other String results.
    homeAccountModel.requestModifyPileCustomName(pileId, pileName, new HomeEnergyCallback<String>(getView()) {
      @Override
      public void onSuccessful(String data) {
        if (getView() != null) {
          getView().hideLoading();
          HomeNormalResult response = JsonUtils.fromJsonString(data,HomeNormalResult.class);
          if (response != null) {
            getView().onModifyPileName(response);
          } else {
            ToastManager.buildManager().showToast("修改失败", 1500);
          }
        }
      }
    });
  }

  /**
   * 蓝牙设备修改桩别名
   * @param pileName
   */
  @Override
  public void modifyBlePileCustomName(String pileName) {
    // This callback is typed to HomeNormalResult, so no JSON parsing happens here; only a null
    // result leads to the modify-failed toast.
    homeAccountModel.requestBleModifyPileCustomName(pileName, new HomeEnergyCallback<HomeNormalResult>(getView()) {
      @Override
      public void onSuccessful(HomeNormalResult data) {
        if (getView() != null) {
          getView().hideLoading();
          if (data != null) {
            getView().onModifyBlePileName(data);
          } else {
            ToastManager.buildManager().showToast("修改失败", 1500);
          }
        }
      }
    });
  }

  @Override
  public void interrupt() {
    // The field is set in the constructor, so this check only matters if it is reassigned to null.
    if (homeAccountModel != null) {
      homeAccountModel.cancel();
    }
  }

}
