/*
 * Provides one process-wide entry point for reading and writing files on disk. The entry point
 * forwards every call to an SWFileApi implementation. initialize must run first: it creates the
 * single instance, passes the extractor to the API's init, and sets a static flag. Each read and
 * write checks that flag and throws ComponentExecFailException while it is still false. Once
 * initialized, later initialize calls return the same instance and ignore their extractor.
 */
package com.jallaza.sweet.core.storage;

import com.jallaza.sweet.core.storage.api.SWFileApi;
import com.jallaza.sweet.core.storage.error.ComponentExecFailException;
import com.jallaza.sweet.core.storage.impl.SWFileComponentImpl;

import java.io.File;

/**
 * 组件使用磁盘存储和读取信息的入口，使用前需先调用 initialize
 */
public class SWFileComponent {

    /**
     * Holds the one shared instance, which stays null until the first initialize call.
     */
    private static SWFileComponent sInstance;
    /**
     * A static flag shared by all callers, and set only after init has returned.
     */
    private static boolean isInitialized = false;

    public static SWFileComponent initialize(ModuleInfoExtractor extractor) {
        synchronized (SWFileComponent.class) {
            // Once this flag is set, later extractors are never passed to init.
            if (isInitialized) return sInstance;
            if (sInstance == null) {
                sInstance = new SWFileComponent();
                // If init throws, the flag stays false while sInstance is already set, so a retry
                // skips this block and returns an instance that still rejects every call.
                sInstance.mSWFileApi.init(extractor);
                isInitialized = true;
            }
            return sInstance;
        }
    }

    private boolean checkIfInitialized() {
        return isInitialized;
    }

    /**
     * Created during construction, so it is non-null when initialize calls init on it.
     */
    private SWFileApi mSWFileApi = new SWFileComponentImpl();

    // read single file
    public String readFile(File file) {
        // Every public operation begins with the same guard, so no read or write reaches the API
        // before initialize has completed.
        if(!checkIfInitialized()) throw new ComponentExecFailException();
        return mSWFileApi.readFile(file);
    }

    public String readFile(String filePath) {
        if(!checkIfInitialized()) throw new ComponentExecFailException();
        return mSWFileApi.readFile(filePath);
    }

    public byte[] readFile2ByteArray(File file) {
        if(!checkIfInitialized()) throw new ComponentExecFailException();
        return mSWFileApi.readFile2ByteArray(file);
    }

    public byte[] readFile2ByteArray(String filePath) {
        if(!checkIfInitialized()) throw new ComponentExecFailException();
        return mSWFileApi.readFile2ByteArray(filePath);
    }

    // write single content or append
    public void write2File(String filePath, String content) {
        if(!checkIfInitialized()) throw new ComponentExecFailException();
        // Overloads without an append flag leave the write mode to the SWFileApi implementation.
        mSWFileApi.write2File(filePath, content);
    }

    public void write2File(String filePath, String content, boolean append) {
        if(!checkIfInitialized()) throw new ComponentExecFailException();
        mSWFileApi.write2File(filePath, content, append);
    }

    public void write2File(String filePath, byte[] content) {
        if(!checkIfInitialized()) throw new ComponentExecFailException();
        mSWFileApi.write2File(filePath, content);
    }

    public void write2File(String filePath, byte[] content, boolean append) {
        if(!checkIfInitialized()) throw new ComponentExecFailException();
        mSWFileApi.write2File(filePath, content, append);
    }

    public void write2File(File file, String content) {
        if(!checkIfInitialized()) throw new ComponentExecFailException();
        mSWFileApi.write2File(file, content);
    }

    public void write2File(File file, String content, boolean append) {
        if(!checkIfInitialized()) throw new ComponentExecFailException();
        mSWFileApi.write2File(file, content, append);
    }

    public void write2File(File file, byte[] content) {
        if(!checkIfInitialized()) throw new ComponentExecFailException();
        mSWFileApi.write2File(file, content);
    }

    public void write2File(File file, byte[] content, boolean append) {
        if(!checkIfInitialized()) throw new ComponentExecFailException();
        mSWFileApi.write2File(file, content, append);
    }
}
