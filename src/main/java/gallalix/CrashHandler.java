/*
 * Installed as the process-wide default handler, it decides per crash whether to write a report,
 * writes the trace to a timestamped file, and always passes the crash on to the handler that was
 * installed before it. getInstance gives one shared object and init installs it. setPackageFilter
 * decides which crashes are written, and isReported applies that filter.
 */
package gallalix;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.regex.Pattern;

/**
 * Writes uncaught crashes to AppConstants.logDir, then hands them on to the handler that was
 * installed before it. With the package filter on, only crashes whose stack trace runs through a
 * matching class are written.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;

    private final Context context;
    private Thread.UncaughtExceptionHandler previous;
    private boolean filterEnabled;
    private Pattern packagePattern;

    private CrashHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Keeps the application context, so holding the singleton for the life of the process does not
     * keep an activity alive.
     */
    public static synchronized CrashHandler getInstance(Context context) {
        if (instance == null) {
            instance = new CrashHandler(context);
        }
        return instance;
    }

    public void init() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Without this check a second init would store this handler as previous, and forwarding a
        // crash would then call itself without end.
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    /** The filter is a class-name pattern where '*' matches any run of characters. */
    public void setPackageFilter(boolean enabled, String filter) {
        filterEnabled = enabled;
        // Quoting keeps dots and other characters literal, and each '*' closes the quote, adds .*
        // and reopens it. For example "com.foo.*" becomes \Qcom.foo.\E.*\Q\E, which matches
        // "com.foo.Bar" but not "comXfoo.Bar".
        packagePattern = Pattern.compile(Pattern.quote(filter).replace("*", "\\E.*\\Q"));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The report is written before forwarding because the previous handler may end the
        // process.
        if (isReported(ex)) {
            writeReport(ex);
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }

    boolean isReported(Throwable ex) {
        if (!filterEnabled) {
            return true;
        }
        // Walks the whole cause chain, so a crash wrapped by outside code is still written if any
        // frame of an inner cause matches the pattern.
        for (Throwable t = ex; t != null; t = t.getCause()) {
            for (StackTraceElement element : t.getStackTrace()) {
                if (packagePattern.matcher(element.getClassName()).matches()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void writeReport(Throwable ex) {
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        File dir = new File(AppConstants.logDir);
        // If the folder can neither be found nor created, no report is written, but the crash
        // still goes to the previous handler.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        // The millisecond timestamp in the name keeps reports apart. Each report starts with the
        // package name on its own line, followed by the trace.
        try (FileWriter writer = new FileWriter(new File(dir, "crash_" + System.currentTimeMillis() + ".txt"))) {
            writer.write(context.getPackageName() + "\n" + trace);
        } catch (IOException e) {
            Log.e("CrashHandler", "cannot write the crash report: " + e.getMessage());
        }
    }
}
