/*
 * Bridges calls from web JavaScript to TspEdgeIOVSDK by reflection. A JSON JsRequest names an
 * action and a param map, and every declared method with that name is invoked on the singleton.
 * Parameters marked @Param read one key and convert it to the boxed type; unannotated Serializable
 * parameters are built from the whole map through JSON. An Observable result is subscribed on the
 * io scheduler, and its value or error message goes back through the callback on the main thread.
 */
package com.jallatec.open.unify.utils;

import com.jallatec.open.http.utils.StringUtils2;
import com.jallatec.open.unify.entity.request.JsRequest;
import com.jallatec.open.unify.iov.TspEdgeIOVSDK;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class JsNativeUtils {

    /**
     * 处理js传递过来的数据，通过反射调用TspEdgeIOVSDK中与action同名的方法
     *
     * @param data     JsRequest对象的json
     * @param callBack 结果回调
     */
    public static void parseData(String data, CallBackFunction callBack) throws InvocationTargetException, IllegalAccessException {
        if (StringUtils2.isNotEmpty(data)) {
            JsRequest request = new Gson().fromJson(data, new TypeToken<JsRequest>() {
            }.getType());
            // Empty input, a null request or an empty action returns without calling the callback
            // at all.
            if (request == null || !StringUtils2.isNotEmpty(request.action)) return;
            String methodName = request.action;
            // getDeclaredMethods also lists overloads, so every method with the action's name is
            // invoked, and each Observable result sends its own callback.
            for (Method call : TspEdgeIOVSDK.class.getDeclaredMethods()) {
                if (methodName.equals(call.getName())) {
                    // params stays null for a method with no parameters, which invoke accepts as
                    // an empty argument list.
                    Object[] params = null;
                    Annotation[][] annotations = call.getParameterAnnotations();
                    Class<?>[] paramList = call.getParameterTypes();
                    if (paramList.length > 0) {
                        params = new Object[paramList.length];
                        for (int i = 0; i < paramList.length; i++) {
                            Annotation[] annotations1 = annotations[i];
                            if (annotations1 != null && annotations1.length > 0) {
                                for (Annotation annotation : annotations1) {
                                    if (annotation instanceof Param) {
                                        String key = ((Param) annotation).value();
                                        String className = paramList[i].getName();
                                        if (String.class.getName().equals(className)) {
                                            // A missing or empty key gets a default: an empty
                                            // string for String, false for Boolean, and -1 for
                                            // Integer, Float and Double. For example,
                                            // {"count":"3"} gives Integer 3 for @Param("count"),
                                            // and an absent key gives -1.
                                            params[i] = (request.param != null && StringUtils2.isNotEmpty(request.param.get(key))) ? request.param.get(key) : "";
                                        } else if (Integer.class.getName().equals(className)) {
                                            // Integer.valueOf throws NumberFormatException on text
                                            // such as "3a", and that unchecked exception
                                            // propagates out of parseData.
                                            params[i] = (request.param != null && StringUtils2.isNotEmpty(request.param.get(key))) ? Integer.valueOf(request.param.get(key)) : -1;
                                        } else if (Boolean.class.getName().equals(className)) {
                                            params[i] = (request.param != null && StringUtils2.isNotEmpty(request.param.get(key))) ? Boolean.valueOf(request.param.get(key)) : false;
                                        } else if (Float.class.getName().equals(className)) {
                                            params[i] = (request.param != null && StringUtils2.isNotEmpty(request.param.get(key))) ? Float.valueOf(request.param.get(key)) : -1f;
                                        } else if (Double.class.getName().equals(className)) {
                                            params[i] = (request.param != null && StringUtils2.isNotEmpty(request.param.get(key))) ? Double.valueOf(request.param.get(key)) : -1d;
                                        } else if (Long.class.getName().equals(className)) {
                                            params[i] = (request.param != null && StringUtils2.isNotEmpty(request.param.get(key))) ? Long.valueOf(request.param.get(key)) : -1;
                                        }
                                    }
                                }
                            } else {
                                // The whole param map is round-tripped through Gson into the
                                // parameter's class, so its keys must match that class's field
                                // names. Unannotated parameters that are not Serializable stay
                                // null.
                                if (Serializable.class.isAssignableFrom(paramList[i])) {
                                    params[i] = request.param != null && StringUtils2.isNotEmpty(new Gson().toJson(request.param)) ?
                                            new Gson().fromJson(new Gson().toJson(request.param), paramList[i]) : null;
                                }
                            }
                        }
                    }
                    // Exceptions thrown inside the SDK method arrive wrapped in
                    // InvocationTargetException and propagate to the caller of parseData.
                    Object obj = call.invoke(TspEdgeIOVSDK.getInstance(), params);
                    if (obj != null && obj instanceof Observable) {
                        Observable observable = (Observable) obj;
                        // Each emitted value is serialized with Gson. An error sends only the
                        // throwable's message, which becomes the string "null" when the message is
                        // absent. A result that is not an Observable sends nothing.
                        observable.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(o -> callBack.onCallBack(new Gson().toJson(o)),
                                        throwable -> callBack.onCallBack(String.valueOf(((Throwable) throwable).getMessage())));
                    }
                }
            }
        }
    }


}
