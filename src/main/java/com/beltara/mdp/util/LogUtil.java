/*
 * Logging wrapper over android.util.Log, plus a background logcat process that copies this app's
 * tagged lines into a file. Each level method finds the calling frame outside this class, wraps
 * the message in a JSON-like line with time, process, thread and caller location, and falls back
 * to the default tag when the tag is empty. initialize stores the Context that formatLogInfo
 * reads. It then kills earlier logcat processes of the app's user, found by parsing ps output, and
 * starts a new one through initLog. refreshLogcatProc restarts logcat only when none is found
 * running.
 */
package com.beltara.mdp.util;

import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LogUtil {
    /**
     * Used by the one-argument methods and for empty tags. initLog's logcat filter keeps ALCT
     * lines at Debug and above, so Verbose lines never reach the file, only the system log.
     */
    private final static String DEFAULT_TAG = "ALCT";

    public final static int VERBOSE = 1;
    public final static int DEBUG = 2;
    public final static int INFO = 3;
    public final static int WARN = 4;
    public final static int ERROR = 5;
    public final static int NOTHING = 6;

    /**
     * Set only by initialize and read by formatLogInfo to resolve the process name.
     */
    private static Context mContext;
    /**
     * Names each log file after the second in which initLog ran.
     */
    private static SimpleDateFormat myLogSdf = new SimpleDateFormat("yyyy-MM-dd'_'HH:mm:ss");
    /**
     * Cap checked by initLog: 10 * 1024 * 1024 = 10485760 bytes.
     */
    private static final long MAX_FOLDER_SIZE = 10 * 1024 * 1024; //10M
    /**
     * The logcat child started by initLog. killLogcatProc destroys it, and hasLogcatProc checks
     * whether it is still alive.
     */
    private static Process mLogcatProcess;

    public final static int LEVEL = VERBOSE;

    public static final  String SEPARATOR = ",";

    /**
     * The one-argument forms delegate with the default tag; caller() skips every LogUtil frame, so
     * the reported location is still the outside code.
     */
    public static void v(String message) {
        v(getDefaultTag(), message);
    }

    /**
     * The caller is resolved before formatting so that file, method and line belong to the logging
     * code. TextUtils.isEmpty treats null as empty, so a null tag also gets the default.
     */
    public static void v(String tag, String msg) {
        String MSG = msg;
        StackTraceElement caller = caller();
        MSG = formatLogInfo(caller, MSG, "Verbose");
        if (TextUtils.isEmpty(tag)) {
            tag = getDefaultTag();
        }
        Log.v(tag, MSG);
    }

    public static void d(String message) {
        d(getDefaultTag(), message);
    }

    public static void d(String tag, String msg) {
        String MSG = msg;
        StackTraceElement caller = caller();
        MSG = formatLogInfo(caller, MSG, "Debug");
        if (TextUtils.isEmpty(tag)) {
            tag = getDefaultTag();
        }
        Log.d(tag, MSG);
    }

    public static void i(String message) {
        i(getDefaultTag(), message);
    }

    public static void i(String tag, String msg) {
        String MSG = msg;
        StackTraceElement caller = caller();
        MSG = formatLogInfo(caller, MSG, "Info");
        if (TextUtils.isEmpty(tag)) {
            tag = getDefaultTag();
        }
        Log.i(tag, MSG);
    }

    public static void w(String message) {
        w(getDefaultTag(), message);
    }

    public static void w(String tag, String msg) {
        String MSG = msg;
        StackTraceElement caller = caller();
        MSG = formatLogInfo(caller, MSG, "Warn");
        if (TextUtils.isEmpty(tag)) {
            tag = getDefaultTag();
        }
        Log.w(tag, MSG);
    }

    public static void e(String message) {
        e(getDefaultTag(), message);
    }

    public static void e(String tag, String msg) {
        String MSG = msg;
        StackTraceElement caller = caller();
        MSG = formatLogInfo(caller, MSG, "Error");
        if (TextUtils.isEmpty(tag)) {
            tag = getDefaultTag();
        }
        Log.e(tag, MSG);
    }

    /** The first frame after LogUtil's own: the code that logged, whichever overload it called. */
    private static StackTraceElement caller() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // getStackTrace begins with frames for Thread itself. The first loop moves to the first
        // LogUtil frame, and the second skips all LogUtil frames (caller, then one or two level
        // methods). E.g. [getStackTrace, caller, v, v, onCreate] returns onCreate.
        int i = 0;
        while (!stack[i].getClassName().equals(LogUtil.class.getName())) {
            i++;
        }
        while (stack[i].getClassName().equals(LogUtil.class.getName())) {
            i++;
        }
        return stack[i];
    }

    /**
     * Builds a JSON-like line with the level, time, process, thread, caller location and message.
     */
    public static String formatLogInfo(StackTraceElement caller, String msg, String logLevel) {
        // Thread id and name are those of the thread that logs, since formatting runs on it before
        // Log is called.
        String processName = DeviceUtil.processName(mContext);
        Thread currentThread = Thread.currentThread();
        String threadName = currentThread.getName();
        long threadID = currentThread.getId();
        String fileName = caller.getFileName();
        String methodName = caller.getMethodName();
        int lineNumber = caller.getLineNumber();

        StringBuilder builder = new StringBuilder()
                .append("{ ")

                .append("\"level\":\"").append(logLevel).append("\",")
                // type 2 selects the ISO format
                .append("\"time\":\"").append(DateUtil.date2String(DateUtil.now(), 2)).append("\",")

                .append("\"processName\":\"").append(processName).append("\",")
                .append("\"threadID\":").append(threadID).append(",")
                .append("\"threadName\":\"").append(threadName).append("\",")

                .append("\"fileName\":\"").append(fileName).append("\",")
                .append("\"methodName\":\"").append(methodName).append("\",")
                .append("\"lineNumber\":").append(lineNumber).append(",")

                .append("\"message\":\"").append(msg).append("\"");

        builder.append(" } ");

        return builder.toString();
    }

    /**
     * The order matters: the Context is stored first, a ps snapshot is parsed, the app user's
     * logcat processes are killed, and only then a fresh logcat is started. A repeated initialize
     * therefore replaces earlier writers instead of adding to them.
     */
    public static void initialize(Context context) {
        mContext = context;
        List<String> procList = getAllProcess();
        List<ProcessInfo> procInfoList = getProcessInfoList(procList);
        killLogcatProc(procInfoList, context);
        initLog();
    }

    /**
     * Restarts logging only if neither the held process nor any same-user logcat in ps is alive.
     * Unlike initialize, it kills nothing.
     */
    public static void refreshLogcatProc(Context context) {
        if (!hasLogcatProc(context)) {
            initLog();
        }
    }

    /**
     * Without mounted external storage nothing starts, and mLogcatProcess keeps its previous
     * value.
     */
    private static void initLog() {
        if (!isExternalStorageWritable()) {
            return;
        }
        File folder = new File(Environment.getExternalStorageDirectory() + "/" + "mdpsdk");
        File logFolder = new File(folder + "/" + "log");
        // Create the logcat filename
        File logcatFile = new File(logFolder, "logcat" + myLogSdf.format(new Date()) + ".txt");

        // Delete the old log files
        while (FileHelper.getFileSize(logFolder) > MAX_FOLDER_SIZE) {
            // Deletes the oldest file (the last of the newest-first list) until the folder is at
            // most 10 MB; e.g. three 4 MB files total 12 MB, one is removed, and 8 MB remain. A
            // missing folder measures 0, so the loop is skipped.
            List<File> logFileList = FileHelper.listFilesNewestFirst(logFolder.getAbsolutePath());
            File file = logFileList.get(logFileList.size()-1);
            file.delete();
        }

        // mkdir makes a single level, so the parent folder is created before the log folder.
        if (!folder.exists()) {
            folder.mkdir();
        }

        if (!logFolder.exists()) {
            logFolder.mkdir();
        }

        try {
            // Clearing the buffer and waiting for that to finish means the new file starts without
            // lines logged before this run.
            Process clear = Runtime.getRuntime().exec("logcat -c");// Clear old log
            clear.waitFor();
            clear.destroy();
            // -v raw writes only the message text, which is formatLogInfo's line; -f names the
            // file. ALCT:D *:S keeps tag ALCT at Debug or higher and silences every other tag, so
            // calls with a custom tag are not written.
            String cmd = "logcat -v raw -f " + logcatFile + " ALCT:D *:S";
            mLogcatProcess = Runtime.getRuntime().exec(cmd);
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /* Checks if external storage is available for read and write */
    public static boolean isExternalStorageWritable() {
        // Only MEDIA_MOUNTED counts; a read-only mount gives false.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    private static String getDefaultTag() {
        return DEFAULT_TAG;
    }

    /**
     * Destroys our logcat process and kills the logcat processes running as this app's user.
     */
    private static void killLogcatProc(List<ProcessInfo> procInfoList, Context context) {
        // A process is killed only when its lowercased name is logcat and its user equals the user
        // of the package's own ps row. If no row matches the package, user is null and no other
        // process is killed.
        if (mLogcatProcess != null) {
            mLogcatProcess.destroy();
        }
        String user = getAppUser(context.getPackageName(), procInfoList);
        for (ProcessInfo info : procInfoList) {
            if (info.processName.toLowerCase().equals("logcat") && info.user.equals(user)) {
                android.os.Process.killProcess(Integer.parseInt(info.pid));
            }
        }
    }

    /**
     * 根据进程包名查找进程对应的user
     *
     * @param packageName 进程包名
     * @return process user
     */
    private static String getAppUser(String packageName, List<ProcessInfo> procInfoList) {
        // Returns the user of the first ps row whose name exactly equals the package name, or null
        // if none does.
        for (ProcessInfo info : procInfoList) {
            if (info.processName.equals(packageName)) {
                return info.user;
            }
        }
        return null;
    }

    /**
     * One parsed ps row. The fields stay strings, and pid is converted to an int only when a
     * process is killed.
     */
    private static class ProcessInfo {
        public String user; // 进程所属用户
        public String pid; //进程PID
        public String ppid; //进程父PID
        public String processName; // 进程名字

        @Override
        public String toString() {
            return "user=" + user + " pid=" + pid + " ppid=" + ppid + " name=" + processName;
        }
    }

    /**
     * Reads a child process's stream on its own thread so the child does not stall on a full pipe.
     * Lines are kept only when a list is supplied; otherwise they are read and dropped.
     */
    private static class StreamGobbler extends Thread {
        InputStream stream;
        List<String> lines; // 命令执行结果

        StreamGobbler(InputStream stream) {
            this.stream = stream;
        }

        StreamGobbler(InputStream stream, List<String> lines) {
            this.stream = stream;
            this.lines = lines;
        }

        @Override
        public void run() {
            try {
                InputStreamReader isr = new InputStreamReader(stream);
                BufferedReader br = new BufferedReader(isr);
                String line = null;
                while ((line = br.readLine()) != null) {
                    if (lines != null) {
                        lines.add(line);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static List<ProcessInfo> getProcessInfoList(List<String> procList) {
        List<ProcessInfo> procInfoList = new ArrayList<>();
        // Index 1 skips the ps header row. Splitting on single spaces and dropping empty pieces
        // treats a run of spaces as one separator. Only rows with exactly nine fields are kept:
        // user, pid and ppid come from the first three and the name from the ninth, so rows with
        // any other field count are skipped.
        for (int i = 1; i < procList.size(); i++) {
            String[] infoStr = procList.get(i).split(" ");
            List<String> infoList = new ArrayList<>();
            for (String str : infoStr) {
                if (!"".equals(str)) {
                    infoList.add(str);
                }
            }
            if (infoList.size() == 9) {
                ProcessInfo info = new ProcessInfo();
                info.user = infoList.get(0);
                info.pid = infoList.get(1);
                info.ppid = infoList.get(2);

                info.processName = infoList.get(8);
                procInfoList.add(info);
            }
        }
        return procInfoList;
    }

    /**
     * Runs ps and collects its stdout lines, while stderr is drained and discarded. Only the
     * output reader is joined, after waitFor, so the list is complete on return. A nonzero exit is
     * only logged and the lines read are still returned; after an exception the list may be
     * partial or empty.
     */
    private static List<String> getAllProcess() {
        List<String> result = new ArrayList<String>();
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("ps");
            StreamGobbler errorGobbler = new StreamGobbler(process.getErrorStream());
            StreamGobbler outputGobbler = new StreamGobbler(process.getInputStream(), result);

            errorGobbler.start();
            outputGobbler.start();

            if (0 != process.waitFor()) {
                Log.e(ContentValues.TAG, "getAllProcess process.waitFor() != 0");
            }
            outputGobbler.join();
        } catch (Exception e) {
            Log.e(ContentValues.TAG, "getAllProcess failed", e);
        } finally {
            try {
                process.destroy();
            } catch (Exception e) {
                Log.e(ContentValues.TAG, "getAllProcess failed", e);
            }
        }
        return result;
    }

    private static boolean hasLogcatProc(Context context) {
        boolean result = false;
        // The held Process is checked first. If it has exited or was never started, the same ps
        // scan used for killing decides.
        if (mLogcatProcess != null && isRunning(mLogcatProcess)) {
            result = true;
        } else {
            List<String> procList = getAllProcess();
            List<ProcessInfo> procInfoList = getProcessInfoList(procList);
            String user = getAppUser(context.getPackageName(), procInfoList);
            for (ProcessInfo info : procInfoList) {
                if (info.processName.toLowerCase().equals("logcat") && info.user.equals(user)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Process.exitValue throws IllegalThreadStateException while the process is still running, so
     * the exception means "running" and a returned value means "exited".
     */
    private static boolean isRunning(Process process) {
        try {
            process.exitValue();
            return false;
        } catch (IllegalThreadStateException running) {
            return true;
        }
    }
}
