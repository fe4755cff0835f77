/*
 * Checks every permission first and, if any is missing, sends the request through a UI-less
 * fragment attached under a fixed tag. That fragment's result callback feeds a fresh
 * PublishSubject. All requests reuse the one fragment, and it holds only the newest subject, so
 * the latest request takes over the callback.
 */
package com.garnodex.sdk.permission;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks for runtime permissions through a headless fragment; request emits true once all of them
 * are granted, false if any is refused.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        // With an empty permission list, granted stays true, so the method emits true at once
        // without showing a prompt.
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            return Observable.just(true);
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // commitNow attaches the fragment synchronously; calling requestPermissions on a
            // fragment that is not yet attached would throw IllegalStateException.
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        PublishSubject<Boolean> subject = PublishSubject.create();
        // Replacing the subject means an earlier request still waiting never gets its answer; the
        // callback does not check request code 42.
        fragment.subject = subject;
        fragment.requestPermissions(permissions, 42);
        // A PublishSubject replays nothing, so the caller must subscribe before the user answers;
        // subscribing right after request() returns does this.
        return subject;
    }

    public static class RequestFragment extends Fragment {
        PublishSubject<Boolean> subject;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // An empty result array, as Android delivers when the request is interrupted, counts
            // as refused.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (subject != null) {
                subject.onNext(granted);
                subject.onComplete();
            }
        }
    }
}
