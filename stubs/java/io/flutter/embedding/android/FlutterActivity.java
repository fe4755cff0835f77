// Stand-in for the Flutter engine (see README, "Stand-ins"): the host activity. It makes an
// engine, lets the app configure it (register plugins), attaches the plugins to itself and
// shows a plain placeholder where Flutter would draw the Dart UI.
package io.flutter.embedding.android;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
        FlutterEngine.Host.attach(flutterEngine, this);
        TextView view = new TextView(this);
        view.setText("Flutter UI\n(Dart side not rendered here)");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.WHITE);
        setContentView(view);
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    protected void onDestroy() {
        FlutterEngine.Host.detach(flutterEngine);
        super.onDestroy();
    }
}
