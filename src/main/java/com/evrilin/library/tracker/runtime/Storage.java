/*
 * Persists serialized data as JSON files in one directory and uploads them later. write saves each
 * string to a new, uniquely named file. reportAllCache sends every file in the directory through
 * the Reporter and deletes a file once its upload succeeds. read loads a file's text for the
 * Reporter. The instance methods lock the instance, though uploads and deletions finish later on
 * other threads.
 */
package com.evrilin.library.tracker.runtime;

import android.text.TextUtils;

import com.evrilin.library.tracker.Tracker;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public final class Storage {

    private String mStorageDir;
    private Reporter mReporter;

    public Storage(String storageDir, Reporter reporter) {
        mStorageDir = storageDir;
        mReporter = reporter;
    }

    public synchronized void reportAllCache() {
        File dir = new File(mStorageDir);
        // listFiles returns null when the directory doesn't exist yet or can't be read, and then
        // nothing is sent.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Tracker.getLogger().w("正在清空本地日志文件...");
        for (final File file : files) {
            // Each file is uploaded separately. It is deleted only after a successful response, so
            // on failure it stays for the next pass.
            mReporter.reportFile(file, new ReportCallback() {
                @Override
                public void onSuccess() {
                    // Runs on the HTTP callback thread after this method has returned. The exists
                    // check skips a file that is already gone.
                    if (file.exists()) {
                        file.delete();
                        Tracker.getLogger().w("日志文件删除成功：" + file.getName());
                    }
                }

                @Override
                public void onFailure(String data) {

                }
            });
        }
    }

    public static String read(File file) {
        StringBuilder builder = new StringBuilder();
        FileReader reader = null;
        try {
            // FileReader decodes with the platform default charset.
            reader = new FileReader(file);
            char[] buffer = new char[1024];
            int len;
            while ((len = reader.read(buffer)) != -1) {
                builder.append(buffer, 0, len);
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when opening or reading fails; callers treat this empty string like an
        // empty file.
        return "";
    }

    public synchronized void write(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            // File names are the epoch-millisecond time, moved on to the next free millisecond if
            // taken, for example "1700000000000.json".
            long time = System.currentTimeMillis();
            File dir = new File(mStorageDir);
            if (!dir.exists()) {
                // If the directory can't be created, createNewFile below throws and the catch logs
                // it.
                dir.mkdirs();
            }
            String fileName;
            File file;
            do {
                fileName = time++ + ".json";
                file = new File(dir, fileName);
            } while (!file.createNewFile());
            FileWriter writer = new FileWriter(file);
            try {
                writer.write(data);
                writer.flush();
            } finally {
                writer.close();
            }
            Tracker.getLogger().w("保存日志文件成功：" + fileName);
        } catch (Exception e) {
            Tracker.getLogger().e("保存日志文件失败：" + e.getMessage());
        }
    }

}
