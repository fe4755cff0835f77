/*
 * Implements in-process publish/subscribe on RxJava. Each pair of event name and source object
 * maps to one RxSubscribe, which captures the emitter of an Observable whose consumer forwards
 * events to a callback. subcribe replaces any existing registration for the same pair. publish
 * pushes the event into every emitter registered under its name, synchronously on the caller's
 * thread. unSubscribe removes the entry and disposes its subscription. Sources are identified by
 * canonical class name plus hashCode and held only weakly.
 */
package com.jallaza.sweet.core.event;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 事件代理实现
 */
public class SWEventApiWrap implements SWEventApi {

    /**
     * Outer key is the event name, and inner key is getObjectKey of the subscribing source; both
     * levels are ConcurrentHashMaps, so neither accepts null keys.
     */
    private Map<String, Map<String, RxSubscribe<SWEvent>>> mSubscribleMap = new ConcurrentHashMap<>();


    @Override
    public void subcribe(Object source, String eventName, final SWEventManagerService.SWEventCallBack callBack) {
        if (source == null) {
            return;
        }
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        RxSubscribe<SWEvent> finded = findSubscriber(source, eventName);
        if (finded != null) {
            // An earlier registration for the same source and name is disposed before the map
            // entry is overwritten, leaving at most one live callback per pair.
            finded.cancelSubscribe();
        }
        RxSubscribe<SWEvent> T1 = generateRxSubscribe(source);
        addRxSubscribe2Map(T1, eventName, source);
        // With no scheduler, Observable.create calls T1.subscribe before this returns, so the
        // emitter is captured now and later events run the callback on the publisher's thread.
        Disposable d = Observable.create(T1).subscribe(new Consumer<SWEvent>() {
            /**
             * 回调函数
             *
             * @param SWEvent 回调参数
             */
            @Override
            public void accept(SWEvent SWEvent) throws Exception {
                if (callBack != null) {
                    callBack.onEvent(SWEvent);
                }
            }
        });
        // Stored so cancelSubscribe can end delivery; once disposed, the emitter drops further
        // onNext calls.
        T1.setDisposable(d);

    }

    @Override
    public void publish(Object source, SWEvent event) {
        if (event == null) {
            return;
        }
        String eventName = event.getEventName();
        // The event name must be non-null, since ConcurrentHashMap.get rejects null keys.
        Map<String, RxSubscribe<SWEvent>> actionListeners = mSubscribleMap.get(eventName);
        if (actionListeners != null) {
            // source is not consulted, so every registration under the name receives the event,
            // including one made by the publisher itself.
            for (Map.Entry<String, RxSubscribe<SWEvent>> entry : actionListeners.entrySet()) {
                RxSubscribe<SWEvent> subscriber = entry.getValue();
                if (subscriber != null) {
                    subscriber.postEvent(event);
                }
            }
        }

    }

    @Override
    public void unSubscribe(Object source, String eventName) {
        RxSubscribe<SWEvent> subscriber = findSubscriber(source, eventName);
        if (subscriber != null) {
            // Removal runs only after a registration was found, so the entry removed and cancelled
            // is the one just looked up.
            removeRxSubscribeFromMap(source, eventName);
        }
    }

    @Override
    public boolean isSubscribeEvent(Object source, String actionName) {
        RxSubscribe<SWEvent> subscriber = findSubscriber(source, actionName);
        return subscriber != null;
    }

    private RxSubscribe<SWEvent> findSubscriber(Object source, String action) {
        if (source == null || TextUtils.isEmpty(action)) {
            return null;
        }
        RxSubscribe<SWEvent> result = null;
        String key = getObjectKey(source);
        if (mSubscribleMap.containsKey(action)) {
            Map<String, RxSubscribe<SWEvent>> mappings = mSubscribleMap.get(action);
            if (mappings != null) {
                result = mappings.get(key);
            }
        }
        return result;
    }

    private String getObjectKey(Object source) {
        if (source == null) {
            return null;
        }
        String name = source.getClass().getCanonicalName();
        // For anonymous or local classes getCanonicalName returns null, so the key starts with
        // "null"; two objects of one class with equal hashCode share a key.
        return name + String.valueOf(source.hashCode()); // 类名+类对象 唯一确定一个对象
    }

    private RxSubscribe<SWEvent> generateRxSubscribe(Object object) {
        // Only a weak reference is held, so getMappingObject returns null once the source is
        // collected; the map entry stays until unSubscribe or a replacing subscribe.
        return new RxSubscribe<>(new WeakReference<>(object));
    }

    private void removeRxSubscribeFromMap(Object source, String eventName) {
        if (source == null || TextUtils.isEmpty(eventName)) {
            return;
        }
        String key = getObjectKey(source);
        if (mSubscribleMap.containsKey(eventName)) {
            Map<String, RxSubscribe<SWEvent>> eventListeners = mSubscribleMap.get(eventName);
            if (eventListeners != null) {
                RxSubscribe<SWEvent> rxSubscribe = eventListeners.remove(key);
                rxSubscribe.cancelSubscribe();
            }
        }
    }

    /**
     * Synchronized so two first subscriptions to a new name cannot each create an inner map and
     * lose one registration in the check-then-put below.
     */
    private synchronized void addRxSubscribe2Map(RxSubscribe RxSubscribe, String eventName, Object object) {
        if (RxSubscribe == null || object == null || TextUtils.isEmpty(eventName)) {
            return;
        }
        String key = getObjectKey(object);
        if (!mSubscribleMap.containsKey(eventName)) {
            Map<String, RxSubscribe<SWEvent>> complexMap = new ConcurrentHashMap<>();
            complexMap.put(key, RxSubscribe);
            mSubscribleMap.put(eventName, complexMap);
        } else {

            Map<String, RxSubscribe<SWEvent>> eventObjects = mSubscribleMap.get(eventName);
            if (eventObjects == null) {
                eventObjects = new ConcurrentHashMap<>();
                mSubscribleMap.put(eventName, eventObjects);
            }
            eventObjects.put(key, RxSubscribe);
        }
    }

    /**
     * Bridges push calls into an Observable: RxJava hands it the emitter when subscribed, and
     * postEvent feeds that emitter.
     */
    public static class RxSubscribe<T> implements ObservableOnSubscribe<T> {

        private ObservableEmitter mObservableEmitter;
        private WeakReference<Object> mReference;
        private Disposable mDisposable;

        public RxSubscribe(WeakReference<Object> reference) {
            mReference = reference;
        }

        public void setDisposable(Disposable disposable) {
            mDisposable = disposable;
        }

        public Object getMappingObject() {
            return mReference.get();
        }

        public Class getMappingClass() {
            Object ojb = mReference.get();
            if (ojb == null) {
                return null;
            }
            return ojb.getClass();
        }

        @Override
        public void subscribe(ObservableEmitter<T> e) throws Exception {
            // Runs once per Observable.subscribe; subscribing the same instance again would
            // replace the stored emitter.
            mObservableEmitter = e;
        }


        public void postEvent(T event) {
            // Before subscription the emitter is null and the event is dropped without error.
            if (mObservableEmitter != null) {
                mObservableEmitter.onNext(event);
            }
        }

        public void cancelSubscribe() {
            // Does nothing before setDisposable, and repeated calls dispose only once.
            if (mDisposable != null) {
                if (!mDisposable.isDisposed()) {
                    mDisposable.dispose();
                }
            }
        }

    }


}
