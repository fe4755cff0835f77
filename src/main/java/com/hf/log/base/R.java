package com.hf.log.base;

public final class R {
    private R(){
        //no instance
    }
}
