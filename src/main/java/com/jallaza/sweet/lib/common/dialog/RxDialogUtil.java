/*
 * Shows a dialog fragment inside a separate hosting activity and reports its button events, either
 * as an RxJava stream or through a listener. Both show paths store the fragment in the shared
 * FragmentStore under a generated tag, put that tag into the intent extras and start
 * DialogBaseActivity, which looks the fragment up again and displays it. show does this only when
 * the Observable is subscribed, after binding the subscriber's emitter to the fragment. syncShow
 * does it at once with a listener instead.
 */
package com.jallaza.sweet.lib.common.dialog;

import android.content.Context;

import com.jallaza.sweet.lib.common.dialog.activity.DialogBaseActivity;
import com.jallaza.sweet.lib.common.dialog.activity.IntentUtil;
import com.jallaza.sweet.lib.common.dialog.fragment.FragmentStore;
import com.jallaza.sweet.lib.common.dialog.fragment.RxDialogFragment;
import com.jallaza.sweet.lib.common.util.AssertHelper;
import com.jallaza.sweet.lib.common.util.ComponentProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;

public class RxDialogUtil {

    /**
     * Pairs a dialog Action with optional data; the one-argument constructor leaves mDATA null,
     * which is what notifyClickEvent(action) without data produces.
     */
    public static class ClickEvent<DATA> {

        public enum Action {
            /**
             * Cancel btn clicked
             */
            cancel,
            /**
             * Confirm btn clicked
             */
            confirm,
            /**
             * No Reminder btn clicked
             */
            noReminder,
            pause,
            resume,

            /**
             * close the dialog
             */
           dismiss
        }

        /**
         * Data sent by the dialog
         */
        public  DATA mDATA;

        public DATA getDATA() {
            return mDATA;
        }

        private Action action;

        public ClickEvent(Action action) {
            this.action = action;
        }

        public ClickEvent(Action action, DATA data) {
            this.mDATA = data;
            this.action = action;
        }

        public Action getAction() {
            return action;
        }
    }


    /**
     * Holder class: sInstance is created once, when getInstance first loads InnerClass.
     */
    private static class InnerClass {
        public static RxDialogUtil sInstance = new RxDialogUtil();
    }

    public static RxDialogUtil getInstance() {
        return InnerClass.sInstance;
    }

    /**
     * Shows the dialog on subscription and emits its click events
     *
     * @param fragment {@link RxDialogFragment}
     */
    public <T extends RxDialogFragment> Observable<ClickEvent> show(final T fragment) {
        AssertHelper.checkNotNull(fragment, "Fragment can't be null!");
        // Must equal DialogBaseActivity.KEY_NAME_FRAGMENT_TAG, or the activity finds no fragment
        // and finishes at once.
        final String key_fragment_tag = "key_fragment_tag";

        // Runs once per subscription, so each subscribe rebinds the emitter and starts the
        // activity again.
        Observable<ClickEvent> observable = Observable.create((ObservableOnSubscribe<ClickEvent>) e -> {
            fragment.wrapEmitter(e);
            // If the fragment is still stored from an earlier show, add returns null; IntentUtil
            // then skips the null extra and the activity, finding no fragment, finishes
            // immediately.
            String tag = FragmentStore.getInstance().add(fragment);
            Context context = ComponentProvider.getInstance().provideContext();
            HashMap<String, Object> extra = new HashMap<>();
            extra.put(key_fragment_tag, tag);
            IntentUtil.redirect(context, DialogBaseActivity.class, extra);
        });

        return observable;
    }

    /**
     * Shows the dialog right away, delivering click events to the listener
     *
     * @param fragment {@link RxDialogFragment}
     */
    public <T extends RxDialogFragment> void syncShow(final T fragment, RxDialogFragment.OnDialogClickListener listener) {
        final String key_fragment_tag = "key_fragment_tag";

        // The listener is set before the fragment is stored and shown, so it is in place before
        // any click can happen.
        fragment.setDialogClickListener(listener);
        String tag = FragmentStore.getInstance().add(fragment);
        Context context = ComponentProvider.getInstance().provideContext();
        HashMap<String, Object> extra = new HashMap<>();
        extra.put(key_fragment_tag, tag);
        IntentUtil.redirect(context, DialogBaseActivity.class, extra);

    }

}
