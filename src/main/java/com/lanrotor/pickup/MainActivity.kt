package com.lanrotor.pickup

import com.lanrotor.pickup.channel.EnvChannel
import com.lanrotor.pickup.plugin.APMPlusFlutterBridgePlugin
import com.lanrotor.pickup.plugin.GarnoDexPlugin
import com.lanrotor.pickup.plugin.SafeKeyPlugin
import com.lanrotor.pickup.plugin.XhsSharePlugin
import com.bridatro.car_link.CarLinkPlugin
import com.evrilin.hhenergy_flutter.HhenergyFlutterPlugin
import android.os.Bundle
import com.jallaza.swmodulemanager.SWModuleManager
import com.jallaza.swmodulemanager.base.SWBaseApplication
import com.jallaza.swmodulemanager.lifecycle.Stage
import com.jallaza.core.common.util.ManifestUtil
import com.jallaza.normelio.kit.log.SWLogReport
import com.jallaza.normelio.kit.log.impl.LogReportOption
import com.jallaza.rxhttp.SWHttpComponent
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

/** The launcher: the Flutter host. Registers the project's plugins as a generated registrant would. */
class MainActivity : FlutterActivity() {

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        flutterEngine.plugins.add(APMPlusFlutterBridgePlugin())
        flutterEngine.plugins.add(GarnoDexPlugin())
        flutterEngine.plugins.add(XhsSharePlugin())
        flutterEngine.plugins.add(CarLinkPlugin())
        // part: entrance: the energy SDK (channels hhenergy_flutter and hhenergy_flutter_event)
        flutterEngine.plugins.add(HhenergyFlutterPlugin())
        SafeKeyPlugin(flutterEngine.dartExecutor, this)
        EnvChannel(flutterEngine.dartExecutor, this)
    }

    /** The home page is up: the modules of Stage.ON_HOMEPAGE run. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // part: core-market: the log upload and the API gateway, under the setting "backend.url"
        SWLogReport.init(application, LogReportOption.Builder()
            .setKeyEntry(ManifestUtil.getMetaValue("LOG_ACCESS_KEY_ID"), ManifestUtil.getMetaValue("LOG_ACCESS_KEY_SECRET"))
            .setRepository("pickup", "app-log", System.getProperty("backend.url", "http://localhost/") + "sls").create())
        SWHttpComponent.getInstance().initGateWay(ManifestUtil.getMetaValue("GATEWAY_APP_KEY"), ManifestUtil.getMetaValue("GATEWAY_APP_SECRET"))
        SWModuleManager.getInstance().onStage(SWBaseApplication.getInstance(), Stage.ON_HOMEPAGE)
    }
}
