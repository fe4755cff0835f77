/*
 * Runs as a foreground service that keeps a draggable floating "+" button over other apps. Tapping
 * the button swaps it for a centered panel for choosing the backend environment, setting a local
 * H5 address or opening an HTTP capture page. Each start command rebuilds the overlay. The button
 * and the panel share one WindowManager and one LayoutParams object, so each swap removes one view
 * before the other is added and only one is attached at a time. Choosing a different environment
 * stores its index under "key_url", reinitialises HttpManager and the SDK network, then broadcasts
 * ACTION_ENV_FINISH_APP.
 */
package com.evrilin.common.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrilin.common.R;
import com.evrilin.common.manager.EvriLinApi;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.ButtonUtils;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.utils.HHLog;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.evrilin.library.meepo.Meepo;
import com.evrilin.module.http.common.HttpManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class EnvUpdateService extends Service {
    /**
     * Action of the broadcast sent after an environment switch; the intent carries no extras.
     */
    public static final String ACTION_ENV_FINISH_APP = "action_env_finish_app";
    /**
     * Shared by the button and the panel: each show method overwrites the fields it needs, and the
     * drag listener edits x and y in place.
     */
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    /**
     * Set while the button is attached and reset to null on removal; the remove methods use this
     * null check to tell whether the view is attached.
     */
    private Button button;
    /**
     * Follows the same rule as button: non-null only while the panel is attached.
     */
    private View envView;
    private static final String TAG = EnvUpdateService.class.getSimpleName();

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HHLog.d("onCreate()...");
        // Promotes the service to the foreground as soon as it is created. onStartCommand repeats
        // this with the same channel id and notification id, so the single notification is
        // replaced rather than duplicated.
        createNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        HHLog.d("onStartCommand()");
        createNotification();
        createFloatWindow();
        return super.onStartCommand(intent, flags, startId);
    }

    private void createNotification() {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String channelId = "100001";
        // IMPORTANCE_LOW keeps this persistent notification silent.
        NotificationChannel channel = new NotificationChannel(channelId, "切换环境", NotificationManager.IMPORTANCE_LOW);
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.setShowBadge(true);
        channel.setDescription("切换环境service");
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        mNotificationManager.createNotificationChannel(channel);
        Notification notification = new Notification.Builder(EnvUpdateService.this)
                .setChannelId(channelId)
                .setContentTitle("切换环境")
                .setContentText("")
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher)).build();
        startForeground(100003, notification);
    }

    private void createFloatWindow() {
        HHLog.d(TAG, "createFloatWindow()...");
        // Removing both views first keeps a repeated start command from stacking a second overlay
        // whose old reference would be lost.
        removeButtonView();
        removeEnvView();
        openWindow();
    }

    private void openWindow() {
        HHLog.d(TAG, "openWindow()...");
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // A fresh LayoutParams on every start, so a drag offset from an earlier run is dropped.
        // TYPE_APPLICATION_OVERLAY needs the draw-over-other-apps permission, and addView fails
        // without it.
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        // showButton replaces this format with RGBA_8888 before any view is added.
        layoutParams.format = PixelFormat.TRANSPARENT;
        showButton();
    }

    private void showButton() {
        // Not focusable, so keys and the soft keyboard stay with the app underneath. Not touch
        // modal, so touches outside the 40dp square reach other windows.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // A new Button and a new FloatingOnTouchListener on each call, so the drag state starts
        // fresh whenever the button reappears.
        button = new Button(EvriLinApi.buildSdk().getContext());
        button.setText("+");
        button.setTextColor(getResources().getColor(R.color.common_white));
        button.setBackgroundColor(getResources().getColor(R.color.common_app_color));
        layoutParams.gravity = Gravity.LEFT;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.width = DensityUtils.dp2px(EvriLinApi.buildSdk().getContext(), 40);
        layoutParams.height = DensityUtils.dp2px(EvriLinApi.buildSdk().getContext(), 40);
        // x and y are reset to 10dp here, so returning from the panel puts the button back at its
        // starting spot, however far it was dragged.
        layoutParams.x = DensityUtils.dp2px(EvriLinApi.buildSdk().getContext(), 10);
        layoutParams.y = DensityUtils.dp2px(EvriLinApi.buildSdk().getContext(), 10);
        button.setOnTouchListener(new FloatingOnTouchListener());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continues only when ButtonUtils.isFastClick() returns true. On both paths the
                // click is recorded exactly once, the same pattern every handler in this class
                // follows.
                if (!ButtonUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The button is removed before the panel is built, because the panel reuses
                // layoutParams with its own size and position.
                removeButtonView();
                showEnvUpdateView();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        windowManager.addView(button, layoutParams);
    }

    private void showEnvUpdateView() {
        // Dropping FLAG_NOT_FOCUSABLE lets the panel take focus, so the address field can receive
        // keyboard input. FLAG_NOT_TOUCH_MODAL still passes touches outside the panel through to
        // other windows.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.width = DensityUtils.dp2px(EvriLinApi.buildSdk().getContext(), 275);
        layoutParams.height = DensityUtils.dp2px(EvriLinApi.buildSdk().getContext(), 280);
        // With CENTER gravity, x and y are offsets from the centre, so they are zeroed to undo the
        // button's position.
        layoutParams.x = 0;
        layoutParams.y = 0;
        envView = LayoutInflater.from(EnvUpdateService.this).inflate(R.layout.common_dialog_env, null);
        TextView tvDev = envView.findViewById(R.id.tv_dev);
        TextView tvRelease = envView.findViewById(R.id.tv_release);
        TextView tvPre = envView.findViewById(R.id.tv_pre);
        TextView tvProd = envView.findViewById(R.id.tv_prod);
        TextView tvHttpCapture = envView.findViewById(R.id.tv_http_capture);
        Button btnLocalConfirm = envView.findViewById(R.id.btn_local_confirm);
        Button btnLocalClear = envView.findViewById(R.id.btn_local_clear);
        EditText etLocal = envView.findViewById(R.id.et_h5_local);
        ImageView ivClose = envView.findViewById(R.id.iv_close);
        // 0: dev, 1: test, 2: pre-release, 3: production
        int env = EvriLinApi.buildSdk().getCurEnv();
        // Exactly one label gets the app color. An index outside 0 to 3 leaves all four labels
        // with their layout colors.
        if (env == 0) {
            tvDev.setTextColor(getResources().getColor(R.color.common_app_color));
            tvRelease.setTextColor(getResources().getColor(R.color.common_text_color_26));
            tvPre.setTextColor(getResources().getColor(R.color.common_text_color_26));
            tvProd.setTextColor(getResources().getColor(R.color.common_text_color_26));
        } else if (env == 1) {
            tvDev.setTextColor(getResources().getColor(R.color.common_text_color_26));
            tvRelease.setTextColor(getResources().getColor(R.color.common_app_color));
            tvPre.setTextColor(getResources().getColor(R.color.common_text_color_26));
            tvProd.setTextColor(getResources().getColor(R.color.common_text_color_26));
        } else if (env == 2) {
            tvDev.setTextColor(getResources().getColor(R.color.common_text_color_26));
            tvRelease.setTextColor(getResources().getColor(R.color.common_text_color_26));
            tvPre.setTextColor(getResources().getColor(R.color.common_app_color));
            tvProd.setTextColor(getResources().getColor(R.color.common_text_color_26));
        } else if (env == 3) {
            tvDev.setTextColor(getResources().getColor(R.color.common_text_color_26));
            tvRelease.setTextColor(getResources().getColor(R.color.common_text_color_26));
            tvPre.setTextColor(getResources().getColor(R.color.common_text_color_26));
            tvProd.setTextColor(getResources().getColor(R.color.common_app_color));
        }
        // Prefills the field with the last saved local address, or leaves it empty when none is
        // stored.
        etLocal.setText(SharedPreferenceUtils.getString("h5_key_url", ""));
        tvDev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // env was read once when the panel was built. Picking the environment that is
                // already active only records the click and leaves the panel open.
                if (env != 0) {
                    ToastManager.buildManager().showSuccessToast("切换为开发环境成功");
                    // The index is saved, then read back from preferences for HttpManager.init.
                    // After that the SDK network is rebuilt, so later requests use the new
                    // environment. The broadcast goes out last, after the panel has been swapped
                    // back to the button.
                    SharedPreferenceUtils.put("key_url", 0);
                    HttpManager.INSTANCE.init(SharedPreferenceUtils.getInt("key_url"));
                    EvriLinApi.buildSdk().initNetwork();
                    removeEnvView();
                    showButton();
                    sendBroadcastReceiver();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (env != 1) {
                    ToastManager.buildManager().showSuccessToast("切换为测试环境成功");
                    // Same sequence as the dev label, with index 1.
                    SharedPreferenceUtils.put("key_url", 1);
                    HttpManager.INSTANCE.init(SharedPreferenceUtils.getInt("key_url"));
                    EvriLinApi.buildSdk().initNetwork();
                    removeEnvView();
                    showButton();
                    sendBroadcastReceiver();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (env != 2) {
                    ToastManager.buildManager().showSuccessToast("切换为预发环境成功");
                    // Same sequence as the dev label, with index 2.
                    SharedPreferenceUtils.put("key_url", 2);
                    HttpManager.INSTANCE.init(SharedPreferenceUtils.getInt("key_url"));
                    EvriLinApi.buildSdk().initNetwork();
                    removeEnvView();
                    showButton();
                    sendBroadcastReceiver();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvProd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (env != 3) {
                    ToastManager.buildManager().showSuccessToast("切换为生产环境成功");
                    // Same sequence as the dev label, with index 3.
                    SharedPreferenceUtils.put("key_url", 3);
                    HttpManager.INSTANCE.init(SharedPreferenceUtils.getInt("key_url"));
                    EvriLinApi.buildSdk().initNetwork();
                    removeEnvView();
                    showButton();
                    sendBroadcastReceiver();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btnLocalConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Saves and applies the field text as typed, including an empty string. The
                // environment index and network setup are left untouched.
                SharedPreferenceUtils.put("h5_key_url", etLocal.getText().toString());
                HttpManager.INSTANCE.setIp(etLocal.getText().toString());
                removeEnvView();
                showButton();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btnLocalClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Empties the field and the stored value but does not call setIp and keeps the
                // panel open. HttpManager only receives the empty address if confirm is pressed
                // afterwards.
                etLocal.setText("");
                SharedPreferenceUtils.put("h5_key_url", "");

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Closes the panel without saving anything and restores the button at its starting
                // spot.
                removeEnvView();
                showButton();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvHttpCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Navigates through Meepo with this service as the context, then swaps the panel
                // back to the button.
                Meepo.build(EnvUpdateService.this, "hh_energy://page/httpCapture/httpCapturePage").navigate();
                removeEnvView();
                showButton();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // Added with the same layoutParams object the button used, now carrying the panel's size,
        // flags and gravity.
        windowManager.addView(envView, layoutParams);
    }

    /**
     * Implicit broadcast with only the action set; any receiver registered for
     * ACTION_ENV_FINISH_APP gets it.
     */
    private void sendBroadcastReceiver() {
        Intent intent = new Intent();
        intent.setAction(ACTION_ENV_FINISH_APP);
        sendBroadcast(intent);
    }

    private void removeButtonView() {
        // The null checks let this run when nothing is shown. Clearing the field afterwards stops
        // a second removeView on a view that is no longer attached, which WindowManager rejects
        // with an exception.
        if (windowManager != null && button != null) {
            windowManager.removeView(button);
            button = null;
        }
    }

    private void removeEnvView() {
        if (windowManager != null && envView != null) {
            windowManager.removeView(envView);
            envView = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HHLog.d(TAG, "onDestroy()...");
        // Detaches both overlays so neither window outlives the service.
        removeButtonView();
        removeEnvView();
    }

    private class FloatingOnTouchListener implements View.OnTouchListener {
        /**
         * Raw screen position used as the drag anchor; it moves with the finger once dragging has
         * started.
         */
        private int x;
        private int y;
        /**
         * Becomes true once the threshold is crossed and stays true until the next ACTION_DOWN.
         */
        private boolean isMoved;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean isConsumed = false;
            int rawX = (int) event.getRawX();
            int rawY = (int) event.getRawY();
            switch (event.getAction()) {
                // Down is not consumed, so the button still sees the press and can report a click
                // on release.
                case MotionEvent.ACTION_DOWN:
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    isMoved = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: down at (100, 200), then a move to (110, 230) gives moveY 30, which
                    // crosses the threshold. The window shifts by (10, 30) and the anchor becomes
                    // (110, 230). Moves below the threshold leave the anchor in place, so the
                    // first shift includes all motion since the press.
                    int moveX = rawX - x;
                    int moveY = rawY - y;
                    if (!isMoved) {
                        // start dragging once the finger has moved more than 24px in any direction
                        isMoved = Math.abs(moveX) > 24 || Math.abs(moveY) > 24;
                    }
                    if (isMoved) {
                        layoutParams.x = layoutParams.x + moveX;
                        layoutParams.y = layoutParams.y + moveY;
                        x = rawX;
                        y = rawY;
                        // Moves the attached button window to the new offsets held in the shared
                        // params.
                        windowManager.updateViewLayout(v, layoutParams);
                        isConsumed = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Consuming the release after a drag keeps the button from treating the drag
                    // as a click. A tap without a drag falls through and clicks.
                    if (isMoved) {
                        isConsumed = true;
                    }
                    break;
                default:
                    break;
            }
            return isConsumed;
        }
    }
}
