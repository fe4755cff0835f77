// Stand-in for the Flutter engine (see README, "Stand-ins"): the host activity handed to plugins.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityPluginBinding {
    Activity getActivity();
}
