/*
 * Turns each v/d/i/w/e/wtf, json or xml call into one text line and sends it through log. log
 * checks both configs, builds the tag and the optional heading, then prints to the console, hands
 * the line to the file engine, or both. An object becomes text through the first registered parser
 * that accepts its class, else through ObjectUtil. The tag is state set through setTag and used by
 * every later call on this instance.
 */
package com.jallaza.sweet.core.log.logutils;

import android.text.TextUtils;
import android.util.Log;

import com.jallaza.sweet.core.log.logutils.file.LogFileParam;
import com.jallaza.sweet.core.log.logutils.utils.ObjectUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Prints to the Android log and, as its file config says, to a log file. A line starts with the
 * heading of the config's format tag.
 */
public class Logger implements Printer {

    /**
     * Matches %d{...} and captures the date pattern between the braces.
     */
    private static final Pattern DATE = Pattern.compile("%d\\{([^}]*)\\}");

    private final LogConfigImpl mConfig;
    private final Log2FileConfigImpl mFileConfig;
    private String mTag;

    public Logger(LogConfigImpl config, Log2FileConfigImpl fileConfig) {
        mConfig = config;
        mFileConfig = fileConfig;
    }

    /**
     * Replaces the tag for all later calls and returns this logger for chaining.
     */
    public Printer setTag(String tag) {
        mTag = tag;
        return this;
    }

    /**
     * Puts the time, in the pattern of each %d{pattern}, into the text.
     */
    static String formatDates(String format, long time) {
        // Each match is formatted separately, so one format can hold several date patterns. For
        // example, "%d{HH:mm} [%d{ss}]" at 10:05:09 gives "10:05 [09]".
        Matcher matcher = DATE.matcher(format);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String date = new SimpleDateFormat(matcher.group(1), Locale.US).format(new Date(time));
            // quoteReplacement keeps a $ or backslash in the formatted date from being read as a
            // group reference.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(date));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    private void log(int level, String text) {
        // Both checks come first, so a refused line costs no heading and no stack walk.
        boolean toConsole = mConfig.accepts(level);
        boolean toFile = mFileConfig.accepts(level);
        if (!toConsole && !toFile) {
            return;
        }
        // One timestamp serves the heading, the file choice and the file line, so they agree.
        long time = System.currentTimeMillis();
        String prefix = mConfig.getTagPrefix();
        // The prefix is joined only when it is set and differs from the tag. Prefix "app" with tag
        // "Net" gives "app-Net", while prefix "Net" gives "Net".
        String tag = TextUtils.isEmpty(prefix) || prefix.equals(mTag) ? mTag : prefix + "-" + mTag;
        String line = mConfig.getFormatTag() == null ? text : heading(time) + " " + text;
        if (toConsole) {
            // Android's priority is taken as the level plus one.
            Log.println(level + 1, tag, line);
        }
        if (toFile) {
            LogFileParam param = new LogFileParam(time, level, Thread.currentThread().getName(), tag);
            mFileConfig.getEngine().writeToFile(mFileConfig.getLogFile(time), line, param);
        }
    }

    private String heading(long time) {
        // Dates are filled in first, then %t becomes the thread name, then %c becomes the caller.
        return formatDates(mConfig.getFormatTag(), time)
                .replace("%t", Thread.currentThread().getName())
                .replaceAll("%c(\\{-?\\d+\\})?", Matcher.quoteReplacement(caller()));
    }

    /**
     * The first caller outside the logger, moved on by the config's method offset.
     */
    private String caller() {
        // The walk starts at the top frame, inside the logger. It stops at the first frame whose
        // class is outside the logger's package, and subpackages count as inside.
        StackTraceElement[] trace = new Throwable().getStackTrace();
        String ownPackage = Logger.class.getPackage().getName();
        for (int i = 0; i < trace.length; i++) {
            if (!trace[i].getClassName().startsWith(ownPackage)) {
                // The offset moves further down the stack and is capped at the last frame. For
                // example, a first outside frame at index 4 with offset 1 uses frame 5.
                StackTraceElement e = trace[Math.min(i + mConfig.getMethodOffset(), trace.length - 1)];
                String cls = e.getClassName();
                // Uses the simple class name: com.app.Main running method run from Main.java at 12
                // becomes "Main.run(Main.java:12)".
                return cls.substring(cls.lastIndexOf('.') + 1) + "." + e.getMethodName()
                        + "(" + e.getFileName() + ":" + e.getLineNumber() + ")";
            }
        }
        // Reached only when every frame belongs to the logger's package.
        return "";
    }

    private static String format(String msg, Object... args) {
        // Without args the message is used as it is, so a lone % in it cannot make String.format
        // throw.
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }

    @SuppressWarnings("unchecked")
    private String toText(Object o) {
        for (Parser parser : mConfig.getParsers()) {
            // Null skips every parser and ends in ObjectUtil, which gives "null".
            if (o != null && parser.parseClassType().isInstance(o)) {
                return parser.parseString(o);
            }
        }
        return ObjectUtil.objectToString(o);
    }

    @Override
    public void v(String msg, Object... args) {
        log(Level.VERBOSE, format(msg, args));
    }

    @Override
    public void v(Object o) {
        log(Level.VERBOSE, toText(o));
    }

    @Override
    public void d(String msg, Object... args) {
        log(Level.DEBUG, format(msg, args));
    }

    @Override
    public void d(Object o) {
        log(Level.DEBUG, toText(o));
    }

    @Override
    public void i(String msg, Object... args) {
        log(Level.INFO, format(msg, args));
    }

    @Override
    public void i(Object o) {
        log(Level.INFO, toText(o));
    }

    @Override
    public void w(String msg, Object... args) {
        log(Level.WARN, format(msg, args));
    }

    @Override
    public void w(Object o) {
        log(Level.WARN, toText(o));
    }

    @Override
    public void e(String msg, Object... args) {
        log(Level.ERROR, format(msg, args));
    }

    @Override
    public void e(Object o) {
        log(Level.ERROR, toText(o));
    }

    @Override
    public void wtf(String msg, Object... args) {
        log(Level.WTF, format(msg, args));
    }

    @Override
    public void wtf(Object o) {
        log(Level.WTF, toText(o));
    }

    @Override
    public void xml(String xml) {
        log(Level.DEBUG, xml);
    }

    /**
     * Indented when the text is a JSON object or array, else as it is.
     */
    @Override
    public void json(String json) {
        // Null becomes empty text, which fails the object parse and is logged as an empty line.
        String text = json == null ? "" : json.trim();
        try {
            // A leading [ selects an array and anything else an object; both are re-indented by
            // four spaces per level.
            text = text.startsWith("[") ? new JSONArray(text).toString(4) : new JSONObject(text).toString(4);
        } catch (JSONException e) {
            // not JSON: printed as it is
        }
        log(Level.DEBUG, text);
    }
}
