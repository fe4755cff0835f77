/*
 * Buffers writes in a 64 KiB array and passes them to RandomAccessFile in larger chunks. Any
 * operation that needs the file to match what was written first empties the buffer into the file:
 * reads, seek, length and close. getFilePointer instead adds the pending byte count, so callers
 * see the position as if every write had already reached the file.
 */
package com.jallaza.sweet.lib.common.file.impl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A RandomAccessFile that gathers small writes in memory and writes them out on a seek, a read or a
 * length query, when the buffer is full, and on close.
 */
public class BufferedRandomAccessFile extends RandomAccessFile {

    /**
     * Bytes written but not yet passed to the file; only the first mCount of them are pending.
     */
    private final byte[] mBuffer = new byte[64 * 1024];
    private int mCount;

    public BufferedRandomAccessFile(File file, String mode) throws FileNotFoundException {
        super(file, mode);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        // When the data won't fit in the space left, the pending bytes go out first so file order
        // is kept. For example, with mCount 60000 and len 10000 only 5536 bytes are free, so the
        // buffer is flushed and the 10000 bytes are then copied into the emptied buffer.
        if (len > mBuffer.length - mCount) {
            flushBuffer();
        }
        // A chunk at least as large as the whole buffer is written straight through after the
        // flush instead of being copied.
        if (len >= mBuffer.length) {
            super.write(b, off, len);
        } else {
            System.arraycopy(b, off, mBuffer, mCount, len);
            mCount += len;
        }
    }

    @Override
    public void write(int b) throws IOException {
        if (mCount == mBuffer.length) {
            flushBuffer();
        }
        mBuffer[mCount++] = (byte) b;
    }

    @Override
    public void write(byte[] b) throws IOException {
        write(b, 0, b.length);
    }

    @Override
    public int read() throws IOException {
        // Reads flush first so they see earlier writes and start at the right file position.
        flushBuffer();
        return super.read();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        flushBuffer();
        return super.read(b, off, len);
    }

    @Override
    public int read(byte[] b) throws IOException {
        flushBuffer();
        return super.read(b);
    }

    @Override
    public long getFilePointer() throws IOException {
        // Pending bytes aren't in the file yet, so the real pointer lags by mCount; adding it
        // gives where the next byte will land.
        return super.getFilePointer() + mCount;
    }

    @Override
    public long length() throws IOException {
        flushBuffer();
        return super.length();
    }

    @Override
    public void seek(long pos) throws IOException {
        // Flushing before moving keeps pending bytes at the position they were written for, not at
        // pos.
        flushBuffer();
        super.seek(pos);
    }

    @Override
    public void close() throws IOException {
        // The finally block closes the file even when the last flush throws.
        try {
            flushBuffer();
        } finally {
            super.close();
        }
    }

    /**
     * Writes the pending bytes at the current file position; with nothing pending it does nothing.
     */
    private void flushBuffer() throws IOException {
        if (mCount > 0) {
            super.write(mBuffer, 0, mCount);
            mCount = 0;
        }
    }
}
