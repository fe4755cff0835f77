/*
 * Static helpers for an evaluation form. They clear and collect selected remark tags, find an
 * uploaded photo by id, and split picked media into images and a leading video. They also wrap
 * paths as LocalMedia objects and keep seven fixed good-label tags in step with typed text.
 * getGoodLabelList, refreshGoodLabelList and updateInputInfo use the same seven tag names, and a
 * tag counts as present when the text holds it wrapped in '#' on both sides. The helpers hold no
 * state, and the reset and refresh methods change the passed-in objects in place.
 */
package com.evrilin.chargemap.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.PhotoUploadBean;
import com.evrilin.chargemap.bean.response.EvaluateRemarkResponse;
import com.evrilin.chargemap.bean.response.GoodLabelResponse;
import com.evrilin.common.manager.EvriLinApi;
import com.evrilin.common.utils.MediaFileUtils;
import com.evrilin.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EvaluateUtils {

    /**
     * Clears the selected flag on every entry and returns the same list object, so the call can be
     * chained. Null or empty input is returned unchanged.
     */
    public static List<EvaluateRemarkResponse.EvaluateRemarkChildResponse> resetRemarkChildList(List<EvaluateRemarkResponse.EvaluateRemarkChildResponse> remarkChildResponses){
        if(remarkChildResponses != null
                && remarkChildResponses.size() > 0){
            for(EvaluateRemarkResponse.EvaluateRemarkChildResponse remarkChildResponse : remarkChildResponses){
                remarkChildResponse.setSelected(false);
            }
        }
        return remarkChildResponses;
    }

    /**
     * 获取所有选择的标签id列表
     */
    public static List<String> getSelectTags(List<EvaluateRemarkResponse.EvaluateRemarkChildResponse> remarkChildResponses){
        // Ids come out in input order, and a null or empty input yields an empty, non-null list.
        List<String> tags = new ArrayList<>();
        if(remarkChildResponses != null
                && remarkChildResponses.size() > 0){
            for(EvaluateRemarkResponse.EvaluateRemarkChildResponse remarkChildResponse : remarkChildResponses){
                if(remarkChildResponse.isSelected()){
                    tags.add(remarkChildResponse.getRemarkTagId());
                }
            }
        }
        return tags;
    }

    /**
     * Linear search for the index of the photo with the given upload id. Entries whose photo URL
     * is exactly "0" are skipped even if their id matches. Returns -1 when nothing matches or the
     * list is null or empty.
     */
    public static int getPhotoListPosition(List<PhotoUploadBean> imageList, long uploadId){
        if(imageList != null && imageList.size() > 0){
            for(int i = 0; i < imageList.size(); i++){
                PhotoUploadBean photoUploadBean = imageList.get(i);
                if(!TextUtils.equals(photoUploadBean.getPhotoUrl(), "0")) {
                    if (uploadId == photoUploadBean.getUploadId()) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Works on a copy, so the caller's list is left as it was. Every entry that MediaFileUtils
     * reports as a video is dropped, and the images keep their original order.
     */
    public static ArrayList<String> getImageUrlList(ArrayList<String> resultImageList) {
        ArrayList<String> imageUrlList = new ArrayList<>();
        imageUrlList.clear();
        imageUrlList.addAll(resultImageList);
        if(imageUrlList.size() > 0){
            // Removal goes through the iterator because removing from the list inside a for-each
            // loop would throw ConcurrentModificationException.
            Iterator<String> iterator = imageUrlList.iterator();
            while (iterator.hasNext()){
                String url = iterator.next();
                if(MediaFileUtils.isVideoFileType(url)){
                    iterator.remove();
                }
            }
        }
        return imageUrlList;
    }

    // Only the first entry is checked for a video
    public static String getVideoUrl(ArrayList<String> resultImageList) {
        // Stays an empty string, not null, when the first entry is not a video or the list is null
        // or empty.
        String videoUrl = "";
        if(resultImageList != null && resultImageList.size() > 0){
            Iterator<String> iterator = resultImageList.iterator();
            if (iterator.hasNext()){
                String url = iterator.next();
                if(MediaFileUtils.isVideoFileType(url)){
                    videoUrl = url;
                }
            }
        }
        return videoUrl;
    }

    // Only the first entry is checked for a video
    public static boolean isHaveVideo(ArrayList<String> resultImageList) {
        boolean isHave = false;
        if(resultImageList != null && resultImageList.size() > 0){
            Iterator<String> iterator = resultImageList.iterator();
            if (iterator.hasNext()){
                String url = iterator.next();
                if(MediaFileUtils.isVideoFileType(url)){
                    isHave = true;
                }
            }
        }
        return isHave;
    }

    /**
     * Builds one new LocalMedia per photo, in the same order, with the photo URL set as both the
     * path and the Android Q path.
     */
    public static List<LocalMedia> getLocalMediaList(ArrayList<PhotoUploadBean> imageList) {
        List<LocalMedia> localMediaList = new ArrayList<>();
        localMediaList.clear();
        for(PhotoUploadBean photoUploadBean : imageList){
            LocalMedia localMedia = new LocalMedia();
            localMedia.setAndroidQToPath(photoUploadBean.getPhotoUrl());
            localMedia.setPath(photoUploadBean.getPhotoUrl());
            localMediaList.add(localMedia);
        }
        return localMediaList;
    }

    /**
     * Same conversion as the PhotoUploadBean overload, but from plain URL strings.
     */
    public static List<LocalMedia> getLocalMediaList(List<String> deleteImageList) {
        List<LocalMedia> localMediaList = new ArrayList<>();
        localMediaList.clear();
        for(String url : deleteImageList){
            LocalMedia localMedia = new LocalMedia();
            localMedia.setAndroidQToPath(url);
            localMedia.setPath(url);
            localMediaList.add(localMedia);
        }
        return localMediaList;
    }

    /**
     * Returns a new list on each call with all seven tags unselected. The names must match the
     * markers highlighted in updateInputInfo, because refreshGoodLabelList looks for them in the
     * typed text.
     */
    public static List<GoodLabelResponse> getGoodLabelList() {
        List<GoodLabelResponse> goodLabelResponseList = new ArrayList<>();
        goodLabelResponseList.add(new GoodLabelResponse("位置指引", false));
        goodLabelResponseList.add(new GoodLabelResponse("设备工况", false));
        goodLabelResponseList.add(new GoodLabelResponse("充电速度", false));
        goodLabelResponseList.add(new GoodLabelResponse("占位管理", false));
        goodLabelResponseList.add(new GoodLabelResponse("站点卫生", false));
        goodLabelResponseList.add(new GoodLabelResponse("服务态度", false));
        goodLabelResponseList.add(new GoodLabelResponse("停车减免", false));
        return goodLabelResponseList;
    }

    /**
     * Makes each label selected exactly when the text contains its name wrapped as #name#. For
     * example, text "nice #A# spot" selects label A and clears every other label. Null or empty
     * text clears all labels, and a null or empty label list does nothing.
     */
    public static void refreshGoodLabelList(String inputBufferContent, List<GoodLabelResponse> goodLabelResponseList){
        if(goodLabelResponseList != null && goodLabelResponseList.size() > 0){
            if(TextUtils.isEmpty(inputBufferContent)){
                for(GoodLabelResponse goodLabelResponse : goodLabelResponseList){
                    goodLabelResponse.setSelected(false);
                }
                return;
            }
            for(GoodLabelResponse goodLabelResponse : goodLabelResponseList){
                String tagValue = "#" + goodLabelResponse.getTagName() + "#";
                if(inputBufferContent.contains(tagValue)){
                    if(!goodLabelResponse.isSelected()){
                        goodLabelResponse.setSelected(true);
                    }
                }else {
                    if(goodLabelResponse.isSelected()){
                        goodLabelResponse.setSelected(false);
                    }
                }
            }
        }
    }

    /**
     * Returns the whole text in the base color, with the first occurrence of each of the seven
     * #tag# markers recolored to the highlight color. Null or empty input gives an empty builder.
     */
    public static SpannableStringBuilder updateInputInfo(String value){
        String content = value;
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        if(TextUtils.isEmpty(content)){
            return builder;
        }
        builder.append(content);
        // The base color covers the full text first, and the tag spans set afterwards layer over
        // it on their own ranges.
        builder.setSpan(new ForegroundColorSpan(EvriLinApi.buildSdk().getContext().getResources().getColor(R.color.common_text_color_26)),
                0, content.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        int start = 0;
        String tag = "#位置指引#";
        // Six is the marker's length: one '#' on each side plus a four-character name, so the span
        // covers the whole marker. For text "ab#xxxx#", indexOf gives 2 and the span runs from 2
        // to 8.
        int length = 6;
        start = content.indexOf(tag);
        // Keeps the span end, start plus six, within the text.
        if(start != -1 && content.length() >= start + length){
            int colorSpanStart = start;
            int colorSpanEnd = start + length;
            builder.setSpan(new ForegroundColorSpan(EvriLinApi.buildSdk().getContext().getResources().getColor(R.color.hhny_cm_c_t_high_light)),
                    colorSpanStart, colorSpanEnd,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        // Each block below repeats the same lookup and recoloring for one more tag name.
        tag = "#设备工况#";
        length = 6;
        start = content.indexOf(tag);
        if(start != -1 && content.length() >= start + length){
            int colorSpanStart = start;
            int colorSpanEnd = start + length;
            builder.setSpan(new ForegroundColorSpan(EvriLinApi.buildSdk().getContext().getResources().getColor(R.color.hhny_cm_c_t_high_light)),
                    colorSpanStart, colorSpanEnd,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        tag = "#充电速度#";
        length = 6;
        start = content.indexOf(tag);
        if(start != -1 && content.length() >= start + length){
            int colorSpanStart = start;
            int colorSpanEnd = start + length;
            builder.setSpan(new ForegroundColorSpan(EvriLinApi.buildSdk().getContext().getResources().getColor(R.color.hhny_cm_c_t_high_light)),
                    colorSpanStart, colorSpanEnd,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        tag = "#占位管理#";
        length = 6;
        start = content.indexOf(tag);
        if(start != -1 && content.length() >= start + length){
            int colorSpanStart = start;
            int colorSpanEnd = start + length;
            builder.setSpan(new ForegroundColorSpan(EvriLinApi.buildSdk().getContext().getResources().getColor(R.color.hhny_cm_c_t_high_light)),
                    colorSpanStart, colorSpanEnd,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        tag = "#站点卫生#";
        length = 6;
        start = content.indexOf(tag);
        if(start != -1 && content.length() >= start + length){
            int colorSpanStart = start;
            int colorSpanEnd = start + length;
            builder.setSpan(new ForegroundColorSpan(EvriLinApi.buildSdk().getContext().getResources().getColor(R.color.hhny_cm_c_t_high_light)),
                    colorSpanStart, colorSpanEnd,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        tag = "#服务态度#";
        length = 6;
        start = content.indexOf(tag);
        if(start != -1 && content.length() >= start + length){
            int colorSpanStart = start;
            int colorSpanEnd = start + length;
            builder.setSpan(new ForegroundColorSpan(EvriLinApi.buildSdk().getContext().getResources().getColor(R.color.hhny_cm_c_t_high_light)),
                    colorSpanStart, colorSpanEnd,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        tag = "#停车减免#";
        length = 6;
        start = content.indexOf(tag);
        if(start != -1 && content.length() >= start + length){
            int colorSpanStart = start;
            int colorSpanEnd = start + length;
            builder.setSpan(new ForegroundColorSpan(EvriLinApi.buildSdk().getContext().getResources().getColor(R.color.hhny_cm_c_t_high_light)),
                    colorSpanStart, colorSpanEnd,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        return builder;
    }
}
