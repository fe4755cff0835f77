/*
 * No-op base callback; subclasses override only the upload outcome they need.
 */
package com.evrilin.library.tracker.runtime;

public class ReportCallback {

    public void onSuccess() {
    }

    public void onFailure(String data) {
    }

}
