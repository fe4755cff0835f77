/*
 * Reads a text asset, such as a JSON file, line by line into one string.
 */
package com.jallaza.sweet.lib.common.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 读取assets目录下的数据
 */

public class AssetsUtil {

    /**
     * 获得文件中的JSON字符串
     */
    public static String readJson(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            AssetManager assetManager = context.getAssets();
            InputStream open = assetManager.open(fileName);
            // The InputStreamReader decodes with the platform default charset.
            reader = new BufferedReader(new InputStreamReader(open));
            String line;
            while ((line = reader.readLine()) != null) {
                // Line breaks are dropped as the lines are joined. JSON tolerates this, but other
                // text would have its lines run together.
                sb.append(line);
            }

            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an IOException, so null means the asset could not be opened or read.
        return null;
    }
}
