/*
 * Sends messages to Android's Log under one fixed tag, but only while the shared static debug flag
 * is on. The static shortcuts i, e, w, v, d and exception all route through the single INSTANCE to
 * printLog, which splits long text and hands each piece to printChunk for the chosen level.
 */
package com.ixtafen.easy.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * 日志工具
 */
public final class LogUtil {

    /**
     * Static and false by default, so nothing is logged until setDebug(true) is called on any
     * instance.
     */
    public static boolean debugEnabled;
    public static final LogUtil INSTANCE = new LogUtil();
    private static final String MY_TAG = "SDKEasyLog-901";
    private static final int MAX_LOG_LENGTH = 16384;

    public final void setDebug(boolean debug) {
        debugEnabled = debug;
    }

    public static void i(String log) {
        INSTANCE.printLog(log, 0);
    }

    public static void e(String log) {
        INSTANCE.printLog(log, 1);
    }

    public static void w(String log) {
        INSTANCE.printLog(log, 2);
    }

    public static void v(String log) {
        INSTANCE.printLog(log, 3);
    }

    public static void d(String log) {
        INSTANCE.printLog(log, 4);
    }

    public static void exception(Exception e) {
        // Stack traces go out at level 1, so they always appear as errors.
        INSTANCE.printLog(INSTANCE.getStackTrace(e), 1);
    }

    // level: 0 info, 1 error, 2 warn, 3 verbose, 4 debug
    public final void printChunk(String chunk, int level) {
        switch (level) {
            case 0:
                Log.i(MY_TAG, chunk);
                break;
            case 1:
                Log.e(MY_TAG, chunk);
                break;
            case 2:
                Log.w(MY_TAG, chunk);
                break;
            case 3:
                Log.v(MY_TAG, chunk);
                break;
            case 4:
                Log.d(MY_TAG, chunk);
                break;
            default:
                break;
        }
    }

    public final void printLog(String log, int level) {
        // This check comes first, so when debug is off a null log is silently ignored; when debug
        // is on, null throws at length().
        if (!debugEnabled)
            return;
        final int strLength = log.length();

        if (strLength > MAX_LOG_LENGTH) {
            int max = strLength;
            int maxLogSize = MAX_LOG_LENGTH;
            // Pieces are cut every MAX_LOG_LENGTH characters: a 40000-char log prints 0 to 16384
            // and 16384 to 32768, then the 7232-char tail 32768 to 40000 through the else branch.
            for (int i = 0; i < max; i += maxLogSize) {
                int end = i + maxLogSize;
                if (end <= max) {
                    String subLog = log.substring(i, end);
                    printChunk(subLog, level);
                } else {
                    String subLog = log.substring(i, max);
                    printChunk(subLog, level);
                }
            }
        } else {
            printChunk(log, level);
        }
    }

    public final String getStackTrace(final Throwable aThrowable) {
        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        aThrowable.printStackTrace(printWriter);
        return result.toString();
    }


}
