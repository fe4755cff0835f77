/*
 * Holds one URL from the H5 configuration answer; toString prints it in quotes.
 */
package com.garnodex.sdk.api.model;

public class H5Config {
    public String commonUrl;

    @Override
    public String toString() {
        return "H5Config{commonUrl='" + commonUrl + "'}";
    }
}
