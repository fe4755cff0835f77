package com.evrilin.library.energyhttp.core.standard;

import com.evrilin.library.energyhttp.core.MethodVisitor;
import com.evrilin.library.energyhttp.core.StandardCaller;

/**
 * A caller whose success is text: the envelope's data unparsed, or with sourceOnly() the whole
 * body, whatever the envelope says.
 */
public class SourceCaller extends StandardCaller<String> {

    private boolean mSourceOnly;
    private boolean mDataOnly;

    public SourceCaller(MethodVisitor<String> visitor) {
        super(visitor);
    }

    public SourceCaller sourceOnly() {
        mSourceOnly = true;
        return this;
    }

    /**
     * The envelope's data is the success even when the envelope reports a failure.
     */
    public SourceCaller dataOnly() {
        mDataOnly = true;
        return this;
    }

    public boolean isSourceOnly() {
        return mSourceOnly;
    }

    public boolean isDataOnly() {
        return mDataOnly;
    }
}
