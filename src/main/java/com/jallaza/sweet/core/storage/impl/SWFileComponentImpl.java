/*
 * Implements the module file API on java.io. Every read leads to readFile2ByteArray(File), and
 * every write leads to write2File(File, byte[], boolean); the path and String forms only convert
 * their arguments. init only checks the module's extractor and stores nothing, so reads and writes
 * do not depend on it. Each call opens and closes its own stream.
 */
package com.jallaza.sweet.core.storage.impl;

import com.jallaza.sweet.core.storage.ModuleInfoExtractor;
import com.jallaza.sweet.core.storage.api.SWFileApi;
import com.jallaza.sweet.core.storage.error.ComponentExecFailException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * A file that can't be read gives null; a failed write throws ComponentExecFailException.
 * Missing parent folders are made.
 */
public class SWFileComponentImpl implements SWFileApi {

    @Override
    public void init(ModuleInfoExtractor extractor) {
        // An extractor that fails verification stops setup with ComponentExecFailException.
        if (!ModuleInfoExtractor.verify(extractor)) {
            throw new ComponentExecFailException("a module needs a unique name");
        }
    }

    @Override
    public String readFile(File file) {
        byte[] bytes = readFile2ByteArray(file);
        // Bytes are decoded as UTF-8; a null from the byte read passes through as null.
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    @Override
    public String readFile(String filePath) {
        return readFile(new File(filePath));
    }

    @Override
    public byte[] readFile2ByteArray(File file) {
        // Any IOException, including a missing file or a directory, gives null rather than an
        // exception.
        try (FileInputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Each read fills at most 8192 bytes, and the loop ends at -1, so the whole file is
            // held in memory at once.
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public byte[] readFile2ByteArray(String filePath) {
        return readFile2ByteArray(new File(filePath));
    }

    @Override
    public void write2File(String filePath, String content) {
        // The short form overwrites, because append is false.
        write2File(new File(filePath), content, false);
    }

    @Override
    public void write2File(String filePath, String content, boolean append) {
        write2File(new File(filePath), content, append);
    }

    @Override
    public void write2File(String filePath, byte[] content) {
        write2File(new File(filePath), content, false);
    }

    @Override
    public void write2File(String filePath, byte[] content, boolean append) {
        write2File(new File(filePath), content, append);
    }

    @Override
    public void write2File(File file, String content) {
        write2File(file, content, false);
    }

    @Override
    public void write2File(File file, String content, boolean append) {
        // Null text writes zero bytes. With append false this empties the file; with append true
        // it keeps the contents but still creates the file.
        write2File(file, content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8), append);
    }

    @Override
    public void write2File(File file, byte[] content) {
        write2File(file, content, false);
    }

    @Override
    public void write2File(File file, byte[] content, boolean append) {
        File parent = file.getParentFile();
        if (parent != null) {
            // The result of mkdirs is not checked. If the folder is still missing, opening the
            // stream fails and the failure is reported below.
            parent.mkdirs();
        }
        // With append false, an existing file is truncated before writing.
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(content);
        } catch (IOException e) {
            // The message names the file and the IOException's message; the original exception is
            // not attached as the cause.
            throw new ComponentExecFailException("cannot write " + file + ": " + e.getMessage());
        }
    }
}
