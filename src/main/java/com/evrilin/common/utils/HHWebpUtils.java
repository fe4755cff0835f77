/*
 * Builds image URLs by appending image-processing operations (resize, scale, circle crop, rounded
 * corners, blur, quality, sharpen, output format) after a shared query prefix. Each collage method
 * returns "" for null or empty input and returns non-http URLs unchanged. It also leaves a URL as
 * it is when the URL ends in ".gif", contains "!", or already holds that operation, which is
 * checked by regex through contains. Calls can be chained, because each one adds the prefix only
 * when it is absent and then appends its own segment to the same query. build is the final step:
 * it adds default quality, sharpen and webp format for whichever of those is still missing, and
 * logs the result.
 */
package com.evrilin.common.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HHWebpUtils {
    /**
     * Appended at most once per URL; its presence is checked by plain substring anywhere in the
     * URL, not only at the start of the query.
     */
    private static final String PREFIX = "?x-oss-process=image";
    //图片宽度
    private static final String REGEX_WIDTH = "/resize,w_\\d+";
    //图片高度
    private static final String REGEX_HEIGHT = "/resize,h_\\d+";
    //图片缩放
    private static final String REGEX_SCALE = "/resize,p_\\d+";
    //图片圆形
    private static final String REGEX_CIRCLE = "/circle,r_\\d+";
    //圆角矩形
    private static final String REGEX_CORNER = "/rounded-corners,r_\\d+";
    //高斯模糊
    private static final String REGEX_BLUR = "/blur,r_\\d+";
    //图片压缩
    private static final String REGEX_QUALITY = "/quality,q_\\d+";
    //图片锐化
    private static final String REGEX_SHARPEN = "/sharpen,\\d+";
    //输出格式
    private static final String REGEX_FORMAT = "/format,\\w+";

    private static boolean skipLocalRes(String url){
        return !url.startsWith("http");
    }

    /**
     *图片宽度
     * @param url 源图url
     * @param width 宽度 [0,4096]
     */
    public static String collageWidth(String url, int width){
        // Null or empty input gives "" rather than null, so callers can concatenate the result
        // without a null check.
        if(TextUtils.isEmpty(url)){
            return "";
        }
        if(skipLocalRes(url)){
            return url;
        }
        // 不支持gif, 不支持加过水印的图片,不重复拼接
        if(!url.endsWith(".gif") && !url.contains("!") && !contains(url, REGEX_WIDTH)){
            //不含有前缀
            if (!url.contains(PREFIX)) {
                // The prefix is added before the width is validated, so a rejected width still
                // leaves the bare prefix on the URL.
                url += PREFIX;
            }

            // 开始拼接
            if(width >= 0 && width <= 4096){
                url += "/resize,w_" + width;
            }
        }
        return url;
    }

    /**
     *图片高度
     * @param url 源图url
     * @param height 高度 [0,4096]
     */
    public static String collageHeight(String url, int height){
        if(TextUtils.isEmpty(url)){
            return "";
        }
        if(skipLocalRes(url)){
            return url;
        }
        // 不支持gif, 不支持加过水印的图片,不重复拼接
        if(!url.endsWith(".gif") && !url.contains("!") && !contains(url, REGEX_HEIGHT)){
            //不含有前缀
            if (!url.contains(PREFIX)) {
                url += PREFIX;
            }

            // 开始拼接
            if(height >= 0 && height <= 4096){
                // Same range rule as width: heights outside [0,4096] leave only the prefix behind.
                url += "/resize,h_" + height;
            }
        }
        return url;
    }


    /**
     *图片缩放
     *@param url 源图url
     *@param scale 缩放  [1,1000]
     */
    public static String collageScale(String url, int scale){
        if(TextUtils.isEmpty(url)){
            return "";
        }
        if(skipLocalRes(url)){
            return url;
        }
        // 不支持gif, 不支持加过水印的图片,不重复拼接
        if(!url.endsWith(".gif") && !url.contains("!") && !contains(url, REGEX_SCALE)){
            //不含有前缀
            if (!url.contains(PREFIX)) {
                url += PREFIX;
            }
            // 开始拼接
            if(scale < 1){
                scale = 1;
            }
            if(scale > 1000){ // 系数限制
                scale = 1000;
            }
            // Unlike width and height, scale is clamped rather than rejected, so a segment is
            // always written, e.g. 0 gives "/resize,p_1" and 2000 gives "/resize,p_1000".
            url += "/resize,p_" + scale ;
        }
        return url;
    }

    /**
     *图片圆形
     *@param url 源图url
     *@param radius 半径  [1,4096]
     */
    public static String collageCircle(String url, int radius){
        if(TextUtils.isEmpty(url)){
            return "";
        }
        if(skipLocalRes(url)){
            return url;
        }
        // 不支持gif, 不支持加过水印的图片,不重复拼接
        if(!url.endsWith(".gif") && !url.contains("!") && !contains(url, REGEX_CIRCLE)){
            //不含有前缀
            if (!url.contains(PREFIX)) {
                url += PREFIX;
            }
            // 开始拼接
            if(radius < 1){
                radius = 1;
            }
            if(radius > 4096){ // radius限制
                radius = 4096;
            }
            // The radius is clamped to [1,4096], so e.g. -5 becomes "/circle,r_1".
            url += "/circle,r_" + radius ;
        }
        return url;
    }

    /**
     *圆角矩形
     *@param url 源图url
     *@param radius 圆角半径 [1,4096]
     */
    public static String collageRound(String url, int radius){
        if(TextUtils.isEmpty(url)){
            return "";
        }
        if(skipLocalRes(url)){
            return url;
        }
        // 不支持gif, 不支持加过水印的图片,不重复拼接
        if(!url.endsWith(".gif") && !url.contains("!") && !contains(url, REGEX_CORNER)){
            //不含有前缀
            if (!url.contains(PREFIX)) {
                url += PREFIX;
            }
            // 开始拼接
            if(radius < 1){
                radius = 1;
            }
            if(radius > 4096){ // radius限制
                radius = 4096;
            }
            // Duplicate detection uses REGEX_CORNER, so a second call with a different radius
            // leaves the first radius in place.
            url += "/rounded-corners,r_" + radius ;
        }
        return url;
    }
    /**
     * 高斯模糊
     *@param url 源图url
     *@param radius 半径 [1,50]
     *@param sigma  正态分布标准差 [1,50]
     */
    public static String collageBlur(String url, int radius, int sigma){
        if(TextUtils.isEmpty(url)){
            return "";
        }
        if(skipLocalRes(url)){
            return url;
        }
        // 不支持gif, 不支持加过水印的图片,不重复拼接
        if(!url.endsWith(".gif") && !url.contains("!") && !contains(url, REGEX_BLUR)){
            //不含有前缀
            if (!url.contains(PREFIX)) {
                url += PREFIX;
            }
            // 开始拼接
            if(radius < 1){
                radius = 1;
            }
            if(radius > 50){ // radius限制
                radius = 50;
            }
            if(sigma < 1){
                sigma = 1;
            }
            if(sigma > 50){ // sigma限制
                sigma = 50;
            }
            // Both values are clamped independently to [1,50], e.g. radius 80 with sigma 0 gives
            // "/blur,r_50,s_1".
            url += "/blur,r_" + radius + "," + "s_" + sigma;
        }
        return url;
    }


    /**
     *图片压缩
     *@param url 源图url
     *@param quality 图片压缩 [1,100]
     */
    public static String collageQuality(String url, int quality){
        if(TextUtils.isEmpty(url)){
            return "";
        }
        if(skipLocalRes(url)){
            return url;
        }
        // 不支持gif, 不支持加过水印的图片,不重复拼接
        if(!url.endsWith(".gif") && !url.contains("!") && !contains(url, REGEX_QUALITY)){
            //不含有前缀
            if (!url.contains(PREFIX)) {
                url += PREFIX;
            }
            // 开始拼接
            if(quality < 1){
                quality = 1;
            }
            if(quality > 100){ // 系数限制
                quality = 100;
            }
            // Quality is clamped to [1,100]; a later build call sees this segment and skips its
            // own default quality.
            url += "/quality,q_" + quality ;
        }
        return url;
    }
    /**
     *图片锐化
     *@param url 源图url
     *@param sharpness 锐化值 [50,399]
     */
    public static String collageSharpen(String url, int sharpness){
        if(TextUtils.isEmpty(url)){
            return "";
        }
        if(skipLocalRes(url)){
            return url;
        }
        // 不支持gif, 不支持加过水印的图片,不重复拼接
        if(!url.endsWith(".gif") && !url.contains("!") && !contains(url, REGEX_SHARPEN)){
            //不含有前缀
            if (!url.contains(PREFIX)) {
                url += PREFIX;
            }
            // 开始拼接
            if(sharpness < 50){
                sharpness = 50;
            }
            if(sharpness > 399){ // 系数限制
                sharpness = 399;
            }
            // Sharpness is clamped to [50,399], e.g. 10 gives "/sharpen,50"; once build has added
            // "/sharpen,100", this method appends nothing.
            url += "/sharpen," + sharpness ;
        }
        return url;
    }

    //生成最终的url
    public static String build(String url) {
        if(TextUtils.isEmpty(url)){
            return "";
        }
        if(skipLocalRes(url)){
            return url;
        }
        // 不支持gif, 不支持加过水印的图片
        if (!url.endsWith(".gif") && !url.contains("!")) {
            // Only the additions are collected here; they are joined after the original url on
            // return.
            String result = "";
            //不含有前缀
            if (!url.contains(PREFIX)) {
                result += PREFIX;
            }
            // 开始拼接
            // 压缩
            if (!contains(url, REGEX_QUALITY)) {
                // Each default is skipped when the URL already holds that operation, so explicit
                // calls made earlier win; after collageQuality(url, 80), for example, only
                // "/sharpen,100/format,webp" is added.
                result += "/quality,q_50";
            }
            // 锐化
            if (!contains(url, REGEX_SHARPEN)) {
                result += "/sharpen,100";
            }
            // 格式化
            if (!contains(url, REGEX_FORMAT)) {
                result += "/format,webp";
            }
            // Logs at warn level under tag "webp" on every processed call.
            Log.w("webp", "result url: " + url + result);
            return url + result;
        }
        return url;
    }

    /**
     * The pattern is compiled on each call, and find() matches anywhere in the string, including
     * the path, so a path segment resembling an operation also counts as present.
     */
    private static boolean contains(String input, String regex) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        return matcher.find();
    }


}
