/*
 * Bridges a Flutter app to the energy SDK over the method channel "hhenergy_flutter" and the event
 * channel "hhenergy_flutter_event". onMethodCall dispatches on the method name. initApp must run
 * first, because it initializes EnergyManager with the activity's application and registers the
 * login agent that later stores the Client used by "login". The activity comes from the
 * ActivityAware callbacks and the event sink from onListen, so page-opening calls need an attached
 * activity. SDK callbacks return to Dart as string events ("needLogin", "openChargeMap") or as a
 * send2Car method call.
 */
package com.evrilin.hhenergy_flutter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;

import com.evrilin.common.manager.CommonManager;
import com.evrilin.common.manager.ConfigManager;
import com.evrilin.energesdk.entrance.Client;
import com.evrilin.energesdk.entrance.LoginAgent;
import com.evrilin.energesdk.entrance.LoginListener;
import com.evrilin.energesdk.manager.EnergyManager;
import com.normelio.basework.utils.ActivityHelper;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.HashMap;

public class HhenergyFlutterPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware, EventChannel.StreamHandler {

  private MethodChannel channel;
  private EventChannel mEventChannel;
  private Activity mActivity;
  private Client mClient;
  /**
   * Non-null only while Dart listens on the event channel; it is set in onListen and cleared in
   * onCancel.
   */
  private EventChannel.EventSink mEventSink;


  @Override
  public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "hhenergy_flutter");
    channel.setMethodCallHandler(this);

    mEventChannel = new EventChannel(flutterPluginBinding.getBinaryMessenger(), "hhenergy_flutter_event");
    mEventChannel.setStreamHandler(this);
  }

  @Override
  public void onAttachedToActivity(ActivityPluginBinding activityPluginBinding) {
    // mActivity is set here and on reattach, and cleared when the activity detaches.
    mActivity = activityPluginBinding.getActivity();
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {
    mActivity = null;
  }

  @Override
  public void onReattachedToActivityForConfigChanges(ActivityPluginBinding activityPluginBinding) {
    mActivity = activityPluginBinding.getActivity();
  }

  @Override
  public void onDetachedFromActivity() {
    mActivity = null;
  }

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    if (call.method.equals("getPlatformVersion")) {
      result.success("Android " + Build.VERSION.RELEASE);
    } else if (call.method.equals("initApp")) {
      //初始化
      final String appId = (String) call.arguments;
      ConfigManager configManager = new ConfigManager.Builder()
              .wxPayAppId(appId)
              .build();
      // getApplication is read from mActivity, so initApp depends on onAttachedToActivity having
      // run.
      EnergyManager.INSTANCE.init(mActivity.getApplication(), configManager, new LoginAgent() {
        @Override
        public String getToken() {
          // This is the Kotlin interface's default body reached through DefaultImpls, so the token
          // is whatever that default returns.
          return LoginAgent.DefaultImpls.getToken(this);
        }

        @Override
        public void onLoginSdk(Client client) {
          //回调跳转到登录页面
          mClient = client;
          if (mEventSink != null) {
            mEventSink.success("needLogin");
          }
        }

        @Override
        public void onCheckPrivacy(boolean agree) {

        }
      });

      // Only lng, lat and address are forwarded to Dart; the version argument is not included in
      // the map.
      EnergyManager.INSTANCE.registerSendToCarCallback((lng, lat, version, address) -> {
        //回调 跳转到发送到车机
        HashMap<String, Object> arguments = new HashMap<>();
        arguments.put("lng", lng);
        arguments.put("lat", lat);
        arguments.put("address", address);

        channel.invokeMethod("send2Car", arguments);//支持任意类型
      });
      result.success(null);
    } else if (call.method.equals("login")) {
      //登录
      HashMap<String, Object> argsMap = new HashMap<>();
      // "login" expects a single string argument, which is sent as the "code" entry.
      String temCode = (String) call.arguments;
      argsMap.put("code", temCode);
      if (mClient != null) {
        mClient.login(argsMap, new LoginListener() {
          @Override
          public void onSuccess(HashMap<String, String> map) {
            HashMap<String, String> arguments = new HashMap<>();
            arguments.put("code", "0");
            arguments.put("msg", "登录成功");
            // Both outcomes reply through success with a code/msg map, so Dart tells them apart by
            // code: "0" means logged in.
            result.success(arguments);
          }

          @Override
          public void onFailure(String code, String msg) {
            HashMap<String, String> arguments = new HashMap<>();
            // A null or empty failure code is replaced by a fixed fallback code, so Dart always
            // receives a non-empty code.
            arguments.put("code", TextUtils.isEmpty(code)?"evrilin-user:22561":code);
            arguments.put("msg", msg);
            result.success(arguments);
          }
        });
      } else {
        result.error("UNAVAILABLE", "Login client not ready", null);
      }

    } else if (call.method.equals("logout")) {
      //退出登录
      EnergyManager.INSTANCE.logout();
      result.success(null);
    }
    else if(call.method.equals("openChargeMap")){
      //电站地图
      EnergyManager.INSTANCE.openEvriLinMap(mActivity, new CommonManager.CommonListener() {
        @Override
        public void callback(HashMap<String, Object> map) {
          try {
            // The callback map should hold an int under "code", where 0 means the map opened; a
            // missing or non-int value throws and is ignored by the catch.
            int code = (int) map.get("code");
            if (code == 0) {
              //地图打开成功
              mEventSink.success("openChargeMap");
            }

          } catch (Exception e) {

          }
        }
      });
      // The reply is sent at once, before the map callback; whether the map opened is reported
      // separately through the event sink.
      result.success(null);
    }
    else if(call.method.equals("openEvriLinFamilyPileControl")){
      //家桩
      EnergyManager.INSTANCE.openEvriLinFamilyPileControl(mActivity);
      result.success(null);
    }
    else if(call.method.equals("openEvriLinChargeServer")){
      //补能站
      EnergyManager.INSTANCE.openEvriLinChargeServer(mActivity);
      result.success(null);
    }
    else if(call.method.equals("openEvriLinWorkOrder")){
      //充电工单
      String data = (String) call.arguments;
      EnergyManager.INSTANCE.openSdk(mActivity, "hh_energy://action/familyPile/orderForm?orderId=" + data, false);
      result.success(null);
    }
    else if(call.method.equals("openHHPageWithUrl")){
      try {
        // Dart sends the target URL percent-encoded, and it is decoded as UTF-8 before routing. A
        // failure is only logged, and the call still reports success.
        String url = URLDecoder.decode((String) call.arguments, "UTF-8");
        //根据url链接 跳转到别的页面
        EnergyManager.INSTANCE.openSdk(mActivity, url, false);
      } catch (Exception e) {
        e.printStackTrace();
      }
      result.success(null);
    }
    else if(call.method.equals("changeEnv")){
      EnergyManager.EnvValue envValue = null;
      //切换环境 DEV:dev  SIT:release UAT:pre PRD:pro 指定环境
      String env = (String) call.arguments;
      if ("DEV".equals(env)) {
        envValue = EnergyManager.EnvValue.DEV;
      } else if ("SIT".equals(env)) {
        envValue = EnergyManager.EnvValue.RELEASE;
      } else if ("UAT".equals(env)) {
        envValue = EnergyManager.EnvValue.PRE;
      } else if ("PRD".equals(env)) {
        envValue = EnergyManager.EnvValue.PRO;
      }
      // An unknown or null name leaves envValue null. Then only beta builds (IS_ENERGY_BETA) fall
      // back to RELEASE, and other builds keep their current environment; for example, "QA" on a
      // beta build switches to RELEASE.
      if (envValue != null) {
        EnergyManager.INSTANCE.changeEnvToDevEnv(envValue);
      }
      else
      {
        //切换到release环境
        if(com.evrilin.energesdk.BuildConfig.IS_ENERGY_BETA)
        {
          EnergyManager.INSTANCE.changeEnvToDevEnv(EnergyManager.EnvValue.RELEASE);
        }
      }
      result.success(null);
    }
    else if(call.method.equals("scanToCharge")||call.method.equals("setAgreePrivacy")){
      // Both methods are accepted and answered without doing anything.
      result.success(null);
      }
    else if(call.method.equals("exitCM"))
    {
      //退出应用
      result.success(null);
      // The reply is sent first, so Dart gets its answer before the app exits.
      ActivityHelper.getInstance().exitApp();
    }else if(call.method.equals("getWeChatMiniProgramConfig")){
      final String appId = (String) call.arguments;
      EnergyManager.INSTANCE.getWeChatMiniProgramConfig(mActivity, appId, new CommonManager.CommonListener(){
        @Override
        public void callback(HashMap<String, Object> map) {
          try {
            // This branch replies only inside the SDK callback, so Dart waits until the SDK
            // delivers the configJson string.
            String jsonData = (String) map.get("configJson");
            //返回
            result.success(jsonData);

          } catch (Exception e) {
          }
        }
      });
    }
    else {
      result.notImplemented();
    }
  }

  @Override
  public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
    // Only the method handler is removed here; the event channel's stream handler stays
    // registered.
    channel.setMethodCallHandler(null);
  }

  /**
   * Loads a typeface from the asset path in fontStyle and stores it in the Typeface static field
   * named fontName; any load failure is logged and the font stays unchanged.
   */
  public void setFont(Context context, String fontName, String fontStyle) {
    try {
      Typeface normalTypeFace = Typeface.createFromAsset(context.getAssets(), fontStyle);
      replaceFont(fontName, normalTypeFace);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Reflection overwrites a static field of Typeface, so later reads of that field get the new
   * typeface. An unknown field name or denied access is logged and leaves the field as it was.
   */
  protected void replaceFont(String staticTypefaceFieldName, final Typeface newTypeface) {
    try {
      Field staticField = Typeface.class.getDeclaredField(staticTypefaceFieldName);
      staticField.setAccessible(true);
      staticField.set(null, newTypeface);
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onListen(Object arguments, EventChannel.EventSink events) {
    // The sink stored here is the one onLoginSdk and the map callback use to push events to Dart.
    mEventSink = events;
  }

  @Override
  public void onCancel(Object arguments) {
    mEventSink = null;
  }
}
