package com.evrilin.chargehomeclient.contract;

import android.widget.TextView;
import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.request.HomeBindAccountRequest;
import com.evrilin.chargehomeclient.bean.request.HomeModifyAccountNameRequest;
import com.evrilin.chargehomeclient.bean.request.HomeShareAccountEnableRequest;
import com.evrilin.chargehomeclient.bean.response.HomeAccountInfoResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.normelio.basework.listener.ILoadView;
import java.util.List;

public interface HomeAccountContract {
    interface View extends ILoadView {
        void onSharedUserListData(List<HomeAccountInfoResponse> result);

        void onBindAccount(HomeNormalResult result);

        void onShareAccountEnable(TextView switchView, HomeAccountInfoResponse data, HomeNormalResult result);

        void onModifyAccountName(HomeNormalResult result);

        void onDeleteShareAccount(HomeNormalResult result);

        void onModifyPileName(HomeNormalResult result);

        void onModifyBlePileName(HomeNormalResult result);
    }

    interface Model {
        void requestSharedUserList(String holderId, HomeEnergyCallback<List<HomeAccountInfoResponse>> callback);

        void requestBindAccount(HomeBindAccountRequest request, HomeEnergyCallback<String> callback);

        void requestAccountShareEnable(HomeShareAccountEnableRequest request, HomeEnergyCallback<String> callback);

        void requestModifyAccountName(HomeModifyAccountNameRequest request, HomeEnergyCallback<String> callback);

        void requestDeleteAccount(HomeShareAccountEnableRequest request, HomeEnergyCallback<String> callback);

        void requestModifyPileCustomName(String pileId, String name, HomeEnergyCallback<String> callback);

        void requestBleModifyPileCustomName(String name, HomeEnergyCallback<HomeNormalResult> callback);
    }

    interface IPresenter {
        void getSharedUserList(String accountId);

        void bindAccount(HomeBindAccountRequest request);

        void switchAccountShare(TextView tv, HomeAccountInfoResponse response, HomeShareAccountEnableRequest request);

        void modifyShareAccountName(HomeModifyAccountNameRequest request);

        void deleteShareAccount(HomeShareAccountEnableRequest request);

        void modifyPileCustomName(String pileId, String pileName);

        void modifyBlePileCustomName(String pileName);
    }
}
