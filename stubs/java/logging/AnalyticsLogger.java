// Stand-in for ytplayer's logger (com.jaedongchicken:ytplayer, JLog), not served here, under the
// package name the app imports: debug lines under tag "YTPlayer", each prefixed with its caller.
package logging;

import android.util.Log;

public final class AnalyticsLogger {
    private static final String TAG = "YTPlayer";

    private AnalyticsLogger() {
    }

    public static void log(String message) {
        Log.d(TAG, format(message));
    }

    /** Prefixes message with "[Class::method]" of the first caller outside this class. */
    public static String format(String message) {
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            String className = element.getClassName();
            if (!className.equals(AnalyticsLogger.class.getName()) && !className.startsWith("java.lang.Thread")
                    && !className.startsWith("dalvik.") && !className.startsWith("java.lang.reflect")) {
                return "[" + className.substring(className.lastIndexOf('.') + 1) + "::" + element.getMethodName() + "]" + message;
            }
        }
        return message;
    }
}
