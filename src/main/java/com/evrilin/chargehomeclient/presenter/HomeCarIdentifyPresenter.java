/*
 * Drives the VIN screen and the pile switch controls by forwarding each call to
 * HomeCarIdentifyModel and reporting results through HomeCarIdentifyContract.View. Network
 * requests that return a String are parsed into HomeNormalResult, and most are forwarded only when
 * isData() is true; otherwise the server's msg is shown as a toast. The Ble-named requests receive
 * a HomeNormalResult or a typed response directly and are dropped when null. Some callbacks
 * override onFailure to hide the loading indicator or to give the view null or the failure
 * message; others keep HomeEnergyCallback's default.
 */
package com.evrilin.chargehomeclient.presenter;

import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.request.HomeAddVinRequest;
import com.evrilin.chargehomeclient.bean.request.HomePileControlRequest;
import com.evrilin.chargehomeclient.bean.request.HomeUpdateVinNameRequest;
import com.evrilin.chargehomeclient.bean.request.HomeVinListSyncRequest;
import com.evrilin.chargehomeclient.bean.response.HomeCarIdentifyVinResponse;
import com.evrilin.chargehomeclient.bean.response.HomeChargeStateResponse;
import com.evrilin.chargehomeclient.bean.response.HomeVinListSyncResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.evrilin.chargehomeclient.contract.HomeCarIdentifyContract;
import com.evrilin.chargehomeclient.model.HomeCarIdentifyModel;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.module.http.config.EnergyFailure;
import com.normelio.basework.presenter.BasePresenter;
import com.normelio.basework.utils.JsonUtils;

import java.util.List;

/**
 * 描述：汽车识别
 */
public class HomeCarIdentifyPresenter extends BasePresenter<HomeCarIdentifyContract.View> implements HomeCarIdentifyContract.IPresenter {

  /**
   * Initialised with the field, so it exists before any request is made; interrupt cancels through
   * this instance.
   */
  private HomeCarIdentifyModel mHomeCarIdentifyModel = new HomeCarIdentifyModel();

  public HomeCarIdentifyPresenter() {
    super();
  }


  @Override
  public void interrupt() {
    if (mHomeCarIdentifyModel != null) {
      mHomeCarIdentifyModel.cancel();
    }
  }

  /**
   * 设置桩的打开状态
   * @param request HomePileControlRequest
   */
  @Override
  public void setPileOpenData(HomePileControlRequest request) {
    // The reply is a String that is parsed here; the switch outcome is read from isData().
    mHomeCarIdentifyModel.requestPileControlData(request, new HomeEnergyCallback<String>(getView()) {
      @Override
      public void onBefore() {
        // Keeps the base onBefore behaviour but hides the loading indicator right after it; the
        // two Ble switch methods use the same override.
        super.onBefore();
        if (getView() != null) {
          getView().hideLoading();
        }
      }

      @Override
      public void onSuccessful(String data) {
        if (getView() != null) {
          getView().hideLoading();
          HomeNormalResult response = JsonUtils.fromJsonString(data,HomeNormalResult.class);
          if (response != null) {
            // isData() acts as the success flag: true sends the whole result to
            // onPileControlOpenData, false shows the server's msg as a toast. A null parse shows a
            // set-failed toast instead.
            if (response.isData()) {
              getView().onPileControlOpenData(response);
            } else {
              ToastManager.buildManager().showToast(response.getMsg(), 1500);
            }

          } else {
            ToastManager.buildManager().showToast("设置失败", 1500);
          }

        }
      }
    });
  }

  /**
   * 获取VIN列表数据
   * @param onceNo
   */
  @Override
  public void getVinList(String onceNo) {
    // On success there is no emptiness check, and on failure the view gets null, so
    // onPileVinListData receives either a list, possibly empty, or null.
    mHomeCarIdentifyModel.requestHttpVinListData(onceNo, new HomeEnergyCallback<List<HomeCarIdentifyVinResponse>>(getView()) {
      @Override
      public void onSuccessful(List<HomeCarIdentifyVinResponse> data) {
        if (getView() != null) {
          getView().hideLoading();
          getView().onPileVinListData(data);
        }
      }

      @Override
      public void onFailure(EnergyFailure failure) {
        if (getView() != null) {
          getView().hideLoading();
          // Failure is reported through the same view method as success, so a null argument is the
          // only sign of a failed load.
          getView().onPileVinListData(null);
        }
      }
    });
  }


  /**
   * 获取桩状态数据
   * @param onceNo
   * @param wizardMode
   */
  @Override
  public void getPileStatus(String onceNo, int wizardMode) {
    // wizardMode is passed to the model unchanged along with onceNo.
    mHomeCarIdentifyModel.requestHttpPileStatusData(onceNo, wizardMode, new HomeEnergyCallback<String>(getView()) {
      @Override
      public void onSuccessful(String data) {
        if (getView() != null) {
          getView().hideLoading();
          HomeNormalResult response = JsonUtils.fromJsonString(data, HomeNormalResult.class);
          // A null parse is ignored with no toast, unlike setPileOpenData; the view gets the
          // result without an isData() check.
          if (response != null) {
            getView().onPileStatusData(response);
          }
        }
      }
      // On failure only the loading indicator is hidden; the view receives no status callback.
      @Override
      public void onFailure(EnergyFailure failure) {
        if (getView() != null) {
          getView().hideLoading();
        }
      }
    });
  }


  /**
   * 添加VIN
   * @param request HomeAddVinRequest
   */
  @Override
  public void addVin(HomeAddVinRequest request) {
    mHomeCarIdentifyModel.requestHttpAddVinData(request, new HomeEnergyCallback<HomeCarIdentifyVinResponse>(getView()) {
      @Override
      public void onSuccessful(HomeCarIdentifyVinResponse data) {
        if (getView() != null) {
          getView().hideLoading();
          // A null typed result is dropped without telling the view, while a failure passes
          // failure.getMessage() to onAddVinFailed.
          if (data != null) {
            getView().onAddVinData(data);
          }
        }
      }

      @Override
      public void onFailure(EnergyFailure failure) {
        if (getView() != null) {
          getView().hideLoading();
          getView().onAddVinFailed(failure.getMessage());
        }
      }
    });
  }

  /**
   * 修改VIN
   * @param request HomeUpdateVinNameRequest
   */
  @Override
  public void setVinName(HomeUpdateVinNameRequest request) {
    // Parses the String reply and only reports success when isData() is true.
    mHomeCarIdentifyModel.requestHttpVinNameData(request, new HomeEnergyCallback<String>(getView()) {
      @Override
      public void onSuccessful(String data) {
        if (getView() != null) {
          getView().hideLoading();
          HomeNormalResult response = JsonUtils.fromJsonString(data,HomeNormalResult.class);
          if (response != null) {
            if (response.isData()) {
              // The msg field is overwritten with the requested name so onUpdateVinName can read
              // the new name from getMsg(); for example, renaming to "Car A" delivers a result
              // whose msg is "Car A" rather than the server's text.
              response.setMsg(request.getName());
              getView().onUpdateVinName(response);
            } else {
              ToastManager.buildManager().showToast(response.getMsg(), 1500);
            }

          }
        }
      }
    });
  }

  /**
   * 删除VIN
   * @param onceNo
   * @param vinIds
   */
  @Override
  public void deleteVin(String onceNo, int vinIds) {
    // vinIds is a single int passed to the model together with onceNo.
    mHomeCarIdentifyModel.requestHttpVinDeleteData(onceNo, vinIds, new HomeEnergyCallback<String>(getView()) {
      @Override
      public void onSuccessful(String data) {
        if (getView() != null) {
          getView().hideLoading();
          HomeNormalResult response = JsonUtils.fromJsonString(data,HomeNormalResult.class);
          // A null parse is silent here; isData() false shows the server msg.
          if (response != null) {
            if (response.isData()) {
              getView().onDeleteVin(response);
            } else {
              ToastManager.buildManager().showToast(response.getMsg(), 1500);
            }

          }
        }
      }
    });
  }

  /**
   * VIN激活
   * @param vin String
   */
  @Override
  public void activeVin(String vin) {
    // Uses the same isData() gate as deleteVin, with the VIN string as the only argument.
    mHomeCarIdentifyModel.requestHttpVinActiveData(vin, new HomeEnergyCallback<String>(getView()) {
      @Override
      public void onSuccessful(String data) {
        if (getView() != null) {
          getView().hideLoading();
          HomeNormalResult response = JsonUtils.fromJsonString(data,HomeNormalResult.class);
          if (response != null) {
            if (response.isData()) {
              getView().onActiveVin(response);
            } else {
              ToastManager.buildManager().showToast(response.getMsg(), 1500);
            }
          }
        }
      }
    });
  }

  /**
   * 获取桩绑定VIN码列表
   * @param onceNo
   */
  @Override
  public void getBindVinCodeList(String onceNo) {
    mHomeCarIdentifyModel.requestBindVinCodeListData(onceNo, new HomeEnergyCallback<List<String>>(getView()) {
      @Override
      public void onSuccessful(List<String> data) {
        if (getView() != null) {
          getView().hideLoading();
          // Null and empty lists never reach the view, so onBindVinCodeList is only called with at
          // least one code.
          if (data != null && !data.isEmpty()) {
            getView().onBindVinCodeList(data);
          }
        }
      }
    });
  }

  /**
   * 设置蓝牙桩的快捷充电开关
   * @param isOpen true 打开
   */
  @Override
  public void setPileBleQuickButtonOpen(boolean isOpen) {
    // isOpen goes to the model as is. The result is already a HomeNormalResult, so it reaches
    // onPileControlOpenData, the same view method setPileOpenData uses, with no parsing and no
    // isData() check.
    mHomeCarIdentifyModel.requestBlePileQuickButtonData(isOpen, new HomeEnergyCallback<HomeNormalResult>(getView()) {
      @Override
      public void onBefore() {
        super.onBefore();
        if (getView() != null) {
          getView().hideLoading();
        }
      }

      @Override
      public void onSuccessful(HomeNormalResult data) {
        // When data is null nothing runs, including hideLoading.
        if (getView() != null && data != null) {
          getView().hideLoading();
          getView().onPileControlOpenData(data);
        }
      }
    });
  }

  /**
   * 激活蓝牙的VIN
   * @param vin VIN码
   * @param vinId vin ID
   */
  @Override
  public void activeBleVin(String vin, String vinId) {
    // vin and vinId are sent together; a null result is dropped without a callback to the view.
    mHomeCarIdentifyModel.requestBleVinActiveData(vin,vinId, new HomeEnergyCallback<HomeNormalResult>(getView()) {
      @Override
      public void onSuccessful(HomeNormalResult data) {
        if (getView() != null && data != null) {
          getView().hideLoading();
          getView().onBleActiveVin(data);
        }
      }
    });
  }

  /**
   * 删除VIN
   * @param vin VIN码
   * @param vinId vinID
   */
  @Override
  public void deleteBleVin(String vin, String vinId) {
    // Same null-dropping pattern as activeBleVin, reporting through onBleDelVin.
    mHomeCarIdentifyModel.requestBleVinDeleteData(vin, vinId, new HomeEnergyCallback<HomeNormalResult>(getView()) {
      @Override
      public void onSuccessful(HomeNormalResult data) {

        if (getView() != null && data != null) {
          getView().hideLoading();
          getView().onBleDelVin(data);
        }
      }
    });
  }

  /**
   * 添加VIN
   * @param vins Vins数组
   */
  @Override
  public void addBleVin(String vins) {
    // Success and failure both report through onBleAddVin, and failure passes null, so a null
    // argument there stands for a failed add.
    mHomeCarIdentifyModel.requestBleAddVinData(vins, new HomeEnergyCallback<HomeNormalResult>(getView()) {
      @Override
      public void onSuccessful(HomeNormalResult data) {
        if (getView() != null && data != null) {
          getView().onBleAddVin(data);
        }
      }

      @Override
      public void onFailure(EnergyFailure failure) {
        if (getView() != null) {
          getView().onBleAddVin(null);
        }
      }
    });
  }

  /**
   * 设置蓝牙桩的开关
   * @param isOpen true 打开
   */
  @Override
  public void setPileBleButtonOpen(boolean isOpen) {
    // Differs from setPileBleQuickButtonOpen only in the model request it calls; both report
    // through onPileControlOpenData.
    mHomeCarIdentifyModel.requestBlePileButtonData(isOpen, new HomeEnergyCallback<HomeNormalResult>(getView()) {
      @Override
      public void onBefore() {
        super.onBefore();
        if (getView() != null) {
          getView().hideLoading();
        }
      }

      @Override
      public void onSuccessful(HomeNormalResult data) {
        if (getView() != null && data != null) {
          getView().hideLoading();
          getView().onPileControlOpenData(data);
        }
      }
    });
  }

  /**
   * 同步VIN列表
   * @param request HomeVinListSyncRequest
   */
  @Override
  public void syncVinList(HomeVinListSyncRequest request) {
    // Non-null sync results go to onSyncVin; failure only hides the loading indicator.
    mHomeCarIdentifyModel.requestBleVinSyncData(request, new HomeEnergyCallback<HomeVinListSyncResponse>(getView()) {
      @Override
      public void onSuccessful(HomeVinListSyncResponse data) {
        if (getView() != null && data != null) {
          getView().hideLoading();
          getView().onSyncVin(data);
        }
      }

      @Override
      public void onFailure(EnergyFailure failure) {
        if (getView() != null) {
          getView().hideLoading();
        }
      }
    });
  }

  /**
   * 获取蓝牙桩状态数据
   * @param wizardMode
   */
  @Override
  public void getPileBleStatus( int wizardMode) {
    // wizardMode is not sent to the model; the callback captures it and returns it with the state
    // to onBlePileStatus, so the view receives the mode it asked with.
    mHomeCarIdentifyModel.requestBlePileStatusData(new HomeEnergyCallback<HomeChargeStateResponse>(getView()) {
      @Override
      public void onSuccessful(HomeChargeStateResponse data) {
        if (getView() != null && data != null) {
          getView().hideLoading();
          getView().onBlePileStatus(data,wizardMode);
        }
      }

      @Override
      public void onFailure(EnergyFailure failure) {
        if (getView() != null) {
          getView().hideLoading();
        }
      }
    });
  }
}
