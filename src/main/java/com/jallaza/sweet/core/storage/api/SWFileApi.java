/*
 * Declares the file operations a module uses: read as text or bytes, and write text or bytes by
 * path or by File, with or without appending. In SWFileComponentImpl the path forms and the
 * shorter write forms only lead to the File forms, with append false where it is not given.
 */
package com.jallaza.sweet.core.storage.api;

import com.jallaza.sweet.core.storage.ModuleInfoExtractor;

import java.io.File;

/**
 * File reads and writes of a module. Text is UTF-8; a write without append replaces the file.
 */
public interface SWFileApi {

    /**
     * Called before use with the module's details; SWFileComponentImpl rejects an extractor that
     * fails verification.
     */
    void init(ModuleInfoExtractor extractor);

    String readFile(File file);

    String readFile(String filePath);

    byte[] readFile2ByteArray(File file);

    byte[] readFile2ByteArray(String filePath);

    void write2File(String filePath, String content);

    void write2File(String filePath, String content, boolean append);

    void write2File(String filePath, byte[] content);

    void write2File(String filePath, byte[] content, boolean append);

    void write2File(File file, String content);

    void write2File(File file, String content, boolean append);

    void write2File(File file, byte[] content);

    void write2File(File file, byte[] content, boolean append);
}
