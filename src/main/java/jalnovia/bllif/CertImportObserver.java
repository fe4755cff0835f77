/*
 * Imports the certificate from a successful certificate-detail response, as UTF-8 bytes, into a
 * CipherEngine under the stored CertType and name. It then reports the server code and message to
 * an optional ICheckCodeListener. The import runs before the listener is notified, so the listener
 * fires only after importCert has returned. Stream errors are reported as code -1.
 */
package jalnovia.bllif;

import com.dalvotia.BaseResult;
import com.dalvotia.entity.CertDetailResponse;
import com.dalvotia.listener.ICheckCodeListener;
import com.jallatec.iwallsdk.CipherEngine;
import com.jallatec.iwallsdk.entity.CertType;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.nio.charset.Charset;

public class CertImportObserver implements Observer<BaseResult<CertDetailResponse>> {


    public final CommonOpenImpl apiManager;
    public final CertType certType;
    public final String certName;
    public final ICheckCodeListener listener;

    public CertImportObserver(CommonOpenImpl manager, CertType certType, String certName, ICheckCodeListener listener) {
        this.apiManager = manager;
        this.certType = certType;
        this.certName = certName;
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Disposable d) {}

    @Override
    public void onNext(BaseResult<CertDetailResponse> baseResult) {
        // There is no length check here, so an empty but non-null certificate still passes and is
        // imported.
        if (baseResult.getCode() == BaseResult.SUCCESS_CODE && baseResult.getData() != null && baseResult.getData().getCert() != null) {
            String certStr = baseResult.getData().getCert();
            byte[] key = certStr.getBytes(Charset.forName("UTF-8"));
            // A fresh engine is obtained for each successful response, with the argument passed
            // unchanged.
            CipherEngine iwallEngine = CipherEngine.newInstance(2);
            iwallEngine.importCert(certType, certName, key);
        }
        if (listener != null) {
            // The "request cert: " prefix is added on both the success and error paths. This sets
            // these messages apart from CheckCodeObserver's unprefixed ones.
            listener.checkCertFinish(baseResult.getCode(), "request cert: "+baseResult.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        if (listener != null) {
            listener.checkCertFinish(-1, "request cert: "+e.getMessage());
        }
    }

    @Override
    public void onComplete() {

    }
}
