/*
 * Receives a certificate-detail response from an RxJava stream and hands a non-empty certificate,
 * as UTF-8 bytes, to CommonOpenImpl.writeFileByIwall under the stored file name. It then reports
 * the server code, message and those bytes to an optional OGetCertListener. onNext writes before
 * it notifies, so the listener runs only after writeFileByIwall has returned. Stream errors are
 * reported as code -1 with a null key.
 */
package jalnovia.bllif;

import com.dalvotia.BaseResult;
import com.dalvotia.entity.CertDetailResponse;
import com.dalvotia.listener.OGetCertListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.nio.charset.Charset;

public class CertDetailObserver implements Observer<BaseResult<CertDetailResponse>> {

    public final CommonOpenImpl apiManager;
    public final String fileName;
    public final OGetCertListener listener;

    public CertDetailObserver(CommonOpenImpl manager, String fileName, OGetCertListener listener) {
        this.apiManager = manager;
        this.fileName = fileName;
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Disposable d) {}

    @Override
    public void onNext(BaseResult<CertDetailResponse> baseResult) {
        // Stays null unless the response succeeds with a non-null, non-empty certificate, so the
        // listener gets null for every failure and for an empty certificate.
        byte[]key= null;

        // All four checks must pass before anything is written. A success code with an empty
        // certificate string skips the write but still reports the success code to the listener.
        if (baseResult.getCode() == BaseResult.SUCCESS_CODE && baseResult.getData()!=null && baseResult.getData().getCert()!=null && baseResult.getData().getCert().length()>0) {
            String certStr = baseResult.getData().getCert();
            key =  certStr.getBytes(Charset.forName("UTF-8"));
            apiManager.writeFileByIwall(fileName, key);
        }

        if (listener != null) {
            listener.getCertFinish(baseResult.getCode(), baseResult.getMessage(),key);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (listener != null) {
            // -1 marks a stream error, as opposed to a server code, and carries the throwable's
            // message.
            listener.getCertFinish(-1, e.getMessage(), null);
        }
    }

    @Override
    public void onComplete() {

    }
}
