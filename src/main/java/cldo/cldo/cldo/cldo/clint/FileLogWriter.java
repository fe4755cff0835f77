/*
 * Batches log lines per file path and appends them to that file on one background thread. Each
 * write adds a timestamped line to the path's StringBuffer and bumps its count. Once the count
 * reaches FLUSH_THRESHOLD and external storage is mounted, the directory and file are created if
 * needed and a task appends the buffer's current contents at the end of the file. WRITE_COUNTS and
 * BUFFERS are keyed by the same path and are shared between callers and the executor thread.
 */
package cldo.cldo.cldo.cldo.clint;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileLogWriter {
    /**
     * Lines buffered but not yet written, per file path; the writer task lowers it after a
     * successful append.
     */
    private static Map<String, Integer> WRITE_COUNTS = new ConcurrentHashMap<>();
    private static Map<String, StringBuffer> BUFFERS = new ConcurrentHashMap<>();
    /**
     * A single worker, so queued appends for any file run one at a time in submission order.
     */
    private static ExecutorService WRITE_EXECUTOR = Executors.newSingleThreadExecutor();
    private static final int FLUSH_THRESHOLD = 5;
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");

    /**
     * 写入文件，每个文件缓存满 FLUSH_THRESHOLD 条后再追加写入
     */
    public static void write(String tag, String msg, String dir_path, String file_path) {
        int writeCount = WRITE_COUNTS.get(file_path) != null ? WRITE_COUNTS.get(file_path) : 0;
        writeCount++;

        WRITE_COUNTS.put(file_path, writeCount);

        StringBuffer buffer = BUFFERS.get(file_path) != null ? BUFFERS.get(file_path) : new StringBuffer("");

        // Timestamp, tag and message are joined with no separator, and each line ends with "\r",
        // which the writer task later counts.
        buffer.append(TIME_FORMAT.format(System.currentTimeMillis()) + tag + msg + "\r");

        BUFFERS.put(file_path, buffer);

        // Below five pending lines nothing touches the disk; the line waits in the buffer.
        if (writeCount < FLUSH_THRESHOLD) {
            return;
        }

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(dir_path);
            File file = new File(file_path);
            if (!dir.exists()) {
                // mkdir creates only the last path segment, so a missing parent makes this fail
                // and the batch stays buffered.
                if(!dir.mkdir()){
                    Log.e(tag, "Failed to create directory " + dir_path);
                    return;
                }
            }

            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    Log.e(tag, "Failed to create file " + file_path);
                }
            }

            final StringBuffer buf = buffer;
            WRITE_EXECUTOR.execute(() -> {
                try {
                    String data = buf.toString();
                    try (RandomAccessFile randomFile = new RandomAccessFile(file,"rw")) {
                        randomFile.seek(file.length());
                        randomFile.write(data.getBytes());
                    }
                    // split with limit -1 keeps the trailing empty piece, so the piece count minus
                    // one equals the number of "\r" terminators: "a\rb\r" gives 3 pieces, so 2
                    // lines.
                    final int flushed = data.split("\r", -1).length - 1;

                    // Only the written lines leave the count and buffer, after a successful write.
                    // On an exception they keep their contents, so the next call retries those lines.
                    WRITE_COUNTS.compute(file_path, (k, v) -> v == null ? 0 : Math.max(0, v - flushed));

                    // Deletes only the written prefix, so lines appended by callers while the task
                    // ran stay for the next flush.
                    buf.delete(0, data.length());
                    BUFFERS.put(file_path, buf);
                }catch(FileNotFoundException e)
                {
                    e.printStackTrace();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }
}
