/*
 * Holds the request body built from an annotated parameter, either a JSON body object or a form
 * map, plus one encode flag. Nothing here stops both kinds from being set at the same time.
 */
package com.evrilin.library.energyhttp.core;

import java.util.Map;

public class BodyWrapper {

    private Object mJsonBody;
    private Map<String, Object> mFormBody;
    private boolean mEncode;

    public Object getJsonBody() {
        return mJsonBody;
    }

    public void setJsonBody(Object jsonBody) {
        this.mJsonBody = jsonBody;
    }

    public Map<String, Object> getFormBody() {
        return mFormBody;
    }

    public void setFormBody(Map<String, Object> formBody) {
        this.mFormBody = formBody;
    }

    public boolean isEncode() {
        return mEncode;
    }

    public void setEncode(boolean encode) {
        this.mEncode = encode;
    }

}
