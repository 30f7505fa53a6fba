/*
 * Writes account debug logs through Debug.log and can also append them to a text file on external
 * storage. logWithCaller runs only when AccountSdk.getEnvironment() is 1. It adds the thread name
 * and a short chain of calling class and method names taken from a freshly captured stack trace.
 * log is the entry point with an empty header. appendToLogFile always forwards to Debug.log and
 * then appends a timestamped line to the file.
 */
package com.renvozo.library.account.util;

import android.os.Environment;
import android.text.TextUtils;

import com.renvozo.library.account.open.AccountSdk;
import com.renvozo.library.util.Debug.Debug;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AccountLogger {
    /**
     * Built once when the class loads, from the root of external storage, and shared by every
     * append.
     */
    public final static String logFilePath = Environment.getExternalStorageDirectory() + "/AccountLog.txt";
    //最多输出调用栈打印个数
    public final static int maxCallerDepth = 8;

    /**
     * 将日志带上调用栈信息输出，仅在环境值为1时有效
     */
    public static void logWithCaller(String tag, String header, String msg) {
        // In any other environment the call does nothing, and the stack trace is never captured.
        if (AccountSdk.getEnvironment() == 1) {
            if (msg == null) {
                msg = "noMsg";
            }
            Throwable t = new Throwable();
            t.fillInStackTrace();
            StackTraceElement[] trace = t.getStackTrace();
            StringBuilder sb = new StringBuilder();
            // Caps the trace at 8 frames; with the loop starting at index 2, at most six frames
            // are inspected, and index 0 is this method itself.
            int len = trace.length > maxCallerDepth ? maxCallerDepth : trace.length;
            //跳过前两层调用栈，从第三个开始
            for (int i = 2; i < len; i++) {
                StackTraceElement element = trace[i];
                //不显示本类
                if (!element.getClassName().equals(AccountLogger.class.getName())) {
                    String traceInfo = "";
                    String className = element.getClassName();
                    //取类名
                    className = className.substring(className.lastIndexOf('.') + 1);
                    //取内层类名
                    className = className.substring(className.lastIndexOf('$') + 1);
                    traceInfo += className + "." +
                            element.getMethodName();
                    sb.append("<----" + traceInfo);
                }
            }
            // When every inspected frame was skipped or the trace was short, the caller chain
            // reads "<unknown>" and is not left empty.
            if (TextUtils.isEmpty(sb.toString())) {
                sb.append("<unknown>");
            }
            Debug.log(tag, String.format(Locale.US, "%s==[%s] {%s} Caller: %s", header, Thread.currentThread().getName
                    (), msg, sb.toString()));
        }
    }

    /**
     * Failures in opening or writing the file are printed and swallowed, so logging never throws
     * to the caller; the Debug.log line is emitted before the file is touched.
     */
    public static void appendToLogFile(final String tag, String msg) {
        try {
            Debug.log(tag, msg);
            FileWriter logWriter = new FileWriter(logFilePath, true);
            final PrintWriter printWriter = new PrintWriter(logWriter);
            // The timestamp has only the day of month and time, for example "07 14:05", and uses
            // the default locale.
            final SimpleDateFormat aTimeFormat = new SimpleDateFormat("dd HH:mm");
            final Date date = new Date(System.currentTimeMillis());
            printWriter.append(aTimeFormat.format(date) + "[" + tag + "] = " + msg + "\r\n");
            printWriter.flush();
            printWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印带有调用栈的日志
     */
    public static void log(String tag, String msg) {
        // Passes an empty header, so the formatted line starts with "==[thread]".
        logWithCaller(tag, "", msg);
    }
}
