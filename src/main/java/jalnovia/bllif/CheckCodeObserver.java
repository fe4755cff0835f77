/*
 * Handles the check-code stage of certificate retrieval. On a success code it calls
 * CommonOpenImpl.requestCert with the stored identity type, code, access token and device id, the
 * returned check code, and CertType.HTTPS. The listener is notified here only on failure; on
 * success it is handed on to requestCert. Stream errors are reported as code -1.
 */
package jalnovia.bllif;

import com.dalvotia.BaseResult;
import com.dalvotia.entity.CertCheckcodeResponse;
import com.dalvotia.listener.ICheckCodeListener;
import com.jallatec.iwallsdk.entity.CertType;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CheckCodeObserver implements Observer<BaseResult<CertCheckcodeResponse>> {


    public final CommonOpenImpl apiManager;

    public final String identityType;
    public final String code;
    public final String accessToken;
    public final String deviceId;
    public final ICheckCodeListener listener;

    public CheckCodeObserver(CommonOpenImpl manager, String identityType, String code,String accessToken, String deviceId, ICheckCodeListener listener) {
        this.apiManager = manager;
        this.identityType = identityType;
        this.code = code;
        this.accessToken = accessToken;
        this.deviceId = deviceId;
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Disposable d) {}

    @Override
    public void onNext(BaseResult<CertCheckcodeResponse> baseResult) {
        // Any code other than SUCCESS_CODE stops the flow here, and the server's code and message
        // go straight to the listener.
        if (baseResult.getCode() == BaseResult.SUCCESS_CODE) {
            CertCheckcodeResponse checkcodeResponse = baseResult.getData();
            // A success response must carry data, because getCheckCode is called on it without a
            // null check. The listener is passed on even when it is null.
            apiManager.requestCert(identityType, code, accessToken, checkcodeResponse.getCheckCode(), CertType.HTTPS, deviceId,listener);
        } else if (listener != null) {
            listener.checkCertFinish(baseResult.getCode(), baseResult.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        if (listener != null) {
            listener.checkCertFinish(-1, e.getMessage());
        }
    }

    @Override
    public void onComplete() {

    }
}
