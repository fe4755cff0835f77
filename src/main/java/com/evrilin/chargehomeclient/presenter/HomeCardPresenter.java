/*
 * Loads charge card lists from HomeCardModel for the card screen, through one network query and
 * one Ble-named query, each keyed by onceNo. A non-null result reaches the view through
 * onCardListData or onBleCardListData after the loading indicator is hidden. interrupt cancels the
 * model.
 */
package com.evrilin.chargehomeclient.presenter;

import com.evrilin.chargehomeclient.bean.response.HomeCardListInfoResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.evrilin.chargehomeclient.contract.HomeCardContract;
import com.evrilin.chargehomeclient.model.HomeCardModel;
import com.normelio.basework.presenter.BasePresenter;

import java.util.List;

public class HomeCardPresenter extends BasePresenter<HomeCardContract.View> implements HomeCardContract.IPresenter {

  private HomeCardModel homeCardModel;

  public HomeCardPresenter() {
    super();
    homeCardModel = new HomeCardModel();
  }

  /**
   * 查询卡列表
   * @param onceNo
   */
  @Override
  public void queryCardListInfo(String onceNo) {
    homeCardModel.requestHttpCardListInfo(onceNo, new HomeEnergyCallback<List<HomeCardListInfoResponse>>(getView()) {
      @Override
      public void onSuccessful(List<HomeCardListInfoResponse> data) {
        if (getView() != null) {
          getView().hideLoading();
          // A null list is dropped without a view callback, while an empty list is still passed
          // on.
          if (data != null) {
            getView().onCardListData(data);
          }
        }
      }
    });
  }

  /**
   * 查询蓝牙卡列表
   * @param onceNo 设备ID
   */
  @Override
  public void queryBleCardListInfo(String onceNo) {
    // Follows the same pattern, but reports through onBleCardListData so the two lists stay apart.
    homeCardModel.requestBleCardListInfo(onceNo, new HomeEnergyCallback<List<HomeCardListInfoResponse>>(getView()) {
      @Override
      public void onSuccessful(List<HomeCardListInfoResponse> data) {
        if (getView() != null) {
          getView().hideLoading();
          if (data != null) {
            getView().hideLoading();
            getView().onBleCardListData(data);
          }
        }
      }
    });
  }

  @Override
  public void interrupt() {
    if (homeCardModel != null) {
      homeCardModel.cancel();
    }
  }


}
