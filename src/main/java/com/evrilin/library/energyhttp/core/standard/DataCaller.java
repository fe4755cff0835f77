package com.evrilin.library.energyhttp.core.standard;

import com.evrilin.library.energyhttp.core.MethodVisitor;
import com.evrilin.library.energyhttp.core.StandardCaller;

/**
 * A caller whose success is the envelope's data parsed into Data (the type argument the api
 * method declares).
 */
public class DataCaller<Data> extends StandardCaller<Data> {

    public DataCaller(MethodVisitor<Data> visitor) {
        super(visitor);
    }
}
