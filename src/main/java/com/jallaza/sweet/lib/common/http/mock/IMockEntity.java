/*
 * Mock entities name a JSON asset, and convert2Entity reads that asset and parses it with Gson
 * into the implementing class.
 */
package com.jallaza.sweet.lib.common.http.mock;

import android.content.Context;
import android.text.TextUtils;

import com.jallaza.sweet.lib.common.util.AssetsUtil;
import com.google.gson.Gson;

public interface IMockEntity{

    String getAssetPath();

    void setUpdateTime(long timeStamp);

    default IMockEntity convert2Entity(Context context) {
        if (TextUtils.isEmpty(getAssetPath())) {
            return null;
        } else {
            final String content = AssetsUtil.readJson(context, getAssetPath());
            Gson gson = new Gson();
            // getClass() is the runtime class, so this returns a new instance of the concrete
            // implementation parsed from the asset, not this object.
            return gson.fromJson(content, getClass());
        }
    }

}
