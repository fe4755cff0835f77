package com.lanrotor.pickup

import com.lanrotor.pickup.channel.EnvChannel
import com.lanrotor.pickup.plugin.APMPlusFlutterBridgePlugin
import com.lanrotor.pickup.plugin.GarnoDexPlugin
import com.lanrotor.pickup.plugin.SafeKeyPlugin
import com.lanrotor.pickup.plugin.XhsSharePlugin
import android.os.Bundle
import com.jallaza.swmodulemanager.SWModuleManager
import com.jallaza.swmodulemanager.base.SWBaseApplication
import com.jallaza.swmodulemanager.lifecycle.Stage
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

/** The launcher: the Flutter host. Registers the project's plugins as a generated registrant would. */
class MainActivity : FlutterActivity() {

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        flutterEngine.plugins.add(APMPlusFlutterBridgePlugin())
        flutterEngine.plugins.add(GarnoDexPlugin())
        flutterEngine.plugins.add(XhsSharePlugin())
        SafeKeyPlugin(flutterEngine.dartExecutor, this)
        EnvChannel(flutterEngine.dartExecutor, this)
    }

    /** The home page is up: the modules of Stage.ON_HOMEPAGE run. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SWModuleManager.getInstance().onStage(SWBaseApplication.getInstance(), Stage.ON_HOMEPAGE)
    }
}
