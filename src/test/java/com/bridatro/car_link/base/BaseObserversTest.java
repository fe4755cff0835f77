package com.bridatro.car_link.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bridatro.car_link.utils.log.ContextUtils;
import com.jallatec.carShare.entity.CarShareResult;
import com.jallatec.open.http.entity.TcVehicleProfile;
import com.jallatec.open.http.response.BaseResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.UnknownHostException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.flutter.plugin.common.MethodChannel;
import io.reactivex.Flowable;

/** The car link's base observers turn an SDK result into what Dart gets: data as JSON, or a code and message. */
@RunWith(RobolectricTestRunner.class)
public class BaseObserversTest {
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() {
        ContextUtils.INSTANCE.setContext(RuntimeEnvironment.getApplication());
    }

    private BaseCarObserver<Object> carObserver() {
        return new BaseCarObserver<Object>() {
            @Override
            public void success(String data) {
                answers.add("success " + data);
            }

            @Override
            public void fail(String code, String message) {
                answers.add("fail " + code + " " + message);
            }
        };
    }

    private BaseCarShareObserver<Object> shareObserver() {
        return new BaseCarShareObserver<Object>() {
            @Override
            public void success(String data) {
                answers.add("success " + data);
            }

            @Override
            public void fail(String code, String message) {
                answers.add("fail " + code + " " + message);
            }
        };
    }

    @Test
    public void tspResultsBecomeJsonOrCodeAndMessage() {
        TcVehicleProfile vehicle = new TcVehicleProfile();
        vehicle.setVin("LSVTEST0000000001");
        vehicle.setDefaultVehicle(true);
        BaseCarObserver<Object> observer = carObserver();

        observer.onNext(new BaseResult<>(1000, "success", vehicle));
        observer.onNext(new BaseResult<>(1000, "success", null));
        observer.onNext(new BaseResult<>(1404, "车辆不存在", null));
        BaseResult<Object> hintOnly = new BaseResult<>(1500, "", null);
        hintOnly.setHint("稍后再试");
        observer.onNext(hintOnly);
        observer.onNext(new BaseResult<>(1501, "", null));
        observer.onError(new IllegalStateException("closed"));

        assertEquals(6, answers.size());
        assertTrue(answers.get(0), answers.get(0).startsWith("success {"));
        assertTrue(answers.get(0), answers.get(0).contains("\"vin\":\"LSVTEST0000000001\""));
        assertTrue(answers.get(0), answers.get(0).contains("\"defaultVehicle\":true"));
        assertEquals("success 1000", answers.get(1));
        assertEquals("fail 1404 车辆不存在", answers.get(2));
        assertEquals("fail 1500 稍后再试", answers.get(3));
        assertEquals("fail 1501 ", answers.get(4));
        assertEquals("fail -200 请检查网络环境", answers.get(5));
    }

    @Test
    public void aFailedRequestStreamIsAnsweredWithAnError() {
        BaseFlowable.INSTANCE.subscribe(Flowable.<com.dalvotia.BaseResult<Object>>error(new UnknownHostException("api.service.example")), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answers.add("success " + result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                answers.add("error " + errorCode + " " + errorMessage);
            }

            @Override
            public void notImplemented() {
                answers.add("notImplemented");
            }
        });
        long deadline = System.currentTimeMillis() + 5_000;
        while (answers.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        assertEquals(List.of("error UnknownHostException api.service.example"), answers);
    }

    @Test
    public void carSharingSucceedsOnlyOn1000AndTellsNetworkFaultsApart() {
        BaseCarShareObserver<Object> observer = shareObserver();
        CarShareResult<Object> created = new CarShareResult<>();
        created.setCode(1000);
        created.setData(java.util.Collections.singletonMap("shareId", "SH1"));
        CarShareResult<Object> refused = new CarShareResult<>();
        refused.setCode(0);
        refused.setMessage("分享已结束");

        observer.onNext(created);
        observer.onNext(refused);
        observer.onError(new UnknownHostException("api.service.example"));
        observer.onError(new IllegalStateException("bad answer"));

        assertEquals("success {\"shareId\":\"SH1\"}", answers.get(0));
        assertEquals("fail 0 分享已结束", answers.get(1));
        assertEquals("fail -200 请检查网络环境", answers.get(2));
        assertEquals("fail -2 java.lang.IllegalStateException: bad answer", answers.get(3));
    }
}
