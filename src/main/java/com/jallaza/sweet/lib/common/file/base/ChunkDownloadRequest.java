/*
 * Describes one byte-range slice of a file download. applyFrom copies the URL, headers, body and
 * method from a whole-file request, then records the slice's start offset, length, index and chunk
 * file path. After that, buildOkHttpRequest turns the slice into an OkHttp request for that range,
 * and isLegal checks the values before a download task runs it.
 */
package com.jallaza.sweet.lib.common.file.base;

import android.text.TextUtils;

import com.jallaza.sweet.lib.common.file.FileUtil;
import com.jallaza.sweet.lib.common.http.base.request.IBaseRequest;
import com.jallaza.sweet.lib.common.http.base.request.IFileDownloadRequest;
import com.jallaza.sweet.lib.common.http.impl.OkHttpUtil;
import com.jallaza.sweet.lib.common.util.AssertHelper;
import com.jallaza.sweet.lib.common.util.base.ICheckable;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.Request;

public class ChunkDownloadRequest implements ICheckable {


    /**
     * Byte count of this slice; range below is the slice's starting offset in the whole file.
     */
    private long length;
    private long range;
    private int index;
    private String chunkFilePath;

    private String url;
    private HashMap<String, Object> headers = new HashMap<>();
    private HashMap<String, Object> body = new HashMap<>();
    private IBaseRequest.Method method;

    public String getChunkFilePath() {
        return chunkFilePath;
    }

    public long getRange() {
        return range;
    }

    public HashMap<String, Object> getBody() {
        return body;
    }

    public IBaseRequest.Method getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public HashMap<String, Object> getHeaders() {
        return headers;
    }

    public int getIndex() {
        return index;
    }

    public long getLength() {
        return length;
    }

    /**
     * Headers and body are merged rather than replaced, so calling this twice on one object
     * accumulates entries, and later keys overwrite earlier ones; null or empty maps from the
     * source are skipped.
     */
    public ChunkDownloadRequest applyFrom(IFileDownloadRequest request, long range, long length, int index, String filePath) {
        AssertHelper.checkNotNull(request);
        this.length = length;
        this.range = range;
        this.index = index;
        this.url = request.getUrl();
        HashMap<String, ?> ht = request.getHeaders();
        if (ht != null && ht.size() > 0) {
            headers.putAll(ht);
        }

        HashMap<String, Object> html = request.getBody();
        if (html != null && html.size() > 0) {
            body.putAll(html);
        }

        method = request.getMethod();
        chunkFilePath = FileUtil.getChunkFilePath(filePath, index);
        return this;
    }

    public Request buildOkHttpRequest() {
        String path = getUrl();
        Request.Builder builder = new Request.Builder();
        OkHttpUtil.addHeaders(builder, headers);
        // Always a GET: the stored method and body are not applied to this request.
        builder.get();
        builder.url(path);
        OkHttpUtil.addRangeHeader(builder, range, length);
        return builder.build();
    }

    @Override
    public boolean isLegal() {
        // A zero length passes, while a null or empty chunk path fails.
        return length >= 0L
                && range >= 0L
                && index >= 0L
                && !TextUtils.isEmpty(chunkFilePath);
    }

    @Override
    public String toString() {

        return new Gson().toJson(this);

    }
}
