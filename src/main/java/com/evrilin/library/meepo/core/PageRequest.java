/*
 * A Request for page routes that also carries the request code PageExecutor passes to
 * startActivityForResult.
 */
package com.evrilin.library.meepo.core;

import com.evrilin.library.meepo.client.Entry;
import com.evrilin.library.meepo.client.Request;

public class PageRequest extends Request {

    /**
     * -1 asks for no result.
     */
    private int mRequestCode = -1;

    public PageRequest(Entry entry, Route route) {
        super(entry, route);
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    public void setRequestCode(int requestCode) {
        mRequestCode = requestCode;
    }
}
