/*
 * Writes one formatted log line per call, opening the file in append mode and closing it again
 * before returning. Logger calls it with the file that its file config picks and a LogFileParam
 * built from the same moment as the line.
 */
package com.jallaza.sweet.core.log.logutils;

import com.jallaza.sweet.core.log.logutils.file.LogFileEngine;
import com.jallaza.sweet.core.log.logutils.file.LogFileParam;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends each log line to its file as "time level/tag [thread]: text".
 */
public class LogFileEngineFactory implements LogFileEngine {

    private static final String LEVELS = "?VDIWEA";

    @Override
    public synchronized void writeToFile(File logFile, String printLog, LogFileParam fileParam) {
        File parent = logFile.getParentFile();
        // If the folder is missing and cannot be made, the line is dropped without notice.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(fileParam.getTime()));
        int level = fileParam.getLogLevel();
        // A level from 1 to 6 picks the letter at that index, so 3 gives I. 0, negatives and
        // larger values give the first character.
        char letter = LEVELS.charAt(level > 0 && level < LEVELS.length() ? level : 0);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(logFile, true), StandardCharsets.UTF_8)) {
            writer.write(time + " " + letter + "/" + fileParam.getTagName() + " [" + fileParam.getThreadName() + "]: "
                    + printLog + Constant.BR);
        } catch (IOException e) {
            // A failed write only prints the stack trace; the line is lost and the caller is not
            // told.
            e.printStackTrace();
        }
    }
}
