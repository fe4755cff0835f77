/*
 * Carries the outcome of one finished chunk download: where its file was written, its index, start
 * offset and byte count, and whether the chunk was abandoned so later steps should ignore it.
 */
package com.jallaza.sweet.lib.common.file.entity;

public class ChunkDownloadResult {
    private String chunkFilePath;
    private int index;
    private long range;
    private long length;
    /**
     * Defaults to not abandoned; ChunkSaveTask skips results with this set.
     */
    private boolean isAbandoned = false;

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public String getChunkFilePath() {
        return chunkFilePath;
    }

    public void setChunkFilePath(String chunkFilePath) {
        this.chunkFilePath = chunkFilePath;
    }

    public long getRange() {
        return range;
    }

    public void setRange(long range) {
        this.range = range;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isAbandoned() {
        return isAbandoned;
    }

    public void setAbandoned(boolean abandoned) {
        isAbandoned = abandoned;
    }

    /**
     * Multi-line text for logs, one field per line.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ChunkResult[index:");
        sb.append(index)
                .append("\nchunkFilePath:")
                .append(chunkFilePath)
                .append("\nrange:")
                .append(range)
                .append("\nlength:")
                .append(length)
                .append("\nisAbandoned:")
                .append(isAbandoned)
                .append("\n]");
        return sb.toString();
    }
}
