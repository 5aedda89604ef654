// Stand-in for the maker's unpublished blq.ssnb snbutil library: only the members this app calls.
package blq.ssnb.snbutil;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Static logging over android.util.Log.
 * <ul>
 * <li>{@code e/i/v/d(...)} print through the global builder (open by default, tag "SnbLog");
 * a two-argument call gives its own tag.</li>
 * <li>{@code se(name, msg)} prints through the named builder from {@link #getBuilder(String)},
 * with that builder's tag; named builders are closed until {@code isOpen(true)}.</li>
 * </ul>
 */
public final class SnbLog {

    private static final Builder GLOBAL = new Builder("SnbLog", true);
    private static final Map<String, Builder> BUILDERS = new HashMap<>();

    private SnbLog() {
    }

    public static Builder getGlobalBuilder() {
        return GLOBAL;
    }

    /** The builder registered under this name, created (closed, tag = name) on first use. */
    public static Builder getBuilder(String name) {
        synchronized (BUILDERS) {
            Builder builder = BUILDERS.get(name);
            if (builder == null) {
                builder = new Builder(name, false);
                BUILDERS.put(name, builder);
            }
            return builder;
        }
    }

    public static void e(String msg) {
        GLOBAL.print(Log.ERROR, null, msg);
    }

    public static void e(String tag, String msg) {
        GLOBAL.print(Log.ERROR, tag, msg);
    }

    /** Error level through the builder named {@code name}. */
    public static void se(String name, String msg) {
        getBuilder(name).print(Log.ERROR, null, msg);
    }

    public static void i(String msg) {
        GLOBAL.print(Log.INFO, null, msg);
    }

    public static void v(String msg) {
        GLOBAL.print(Log.VERBOSE, null, msg);
    }

    public static void v(String tag, String msg) {
        GLOBAL.print(Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        GLOBAL.print(Log.DEBUG, tag, msg);
    }

    /** Settings of one log channel; setters chain. */
    public static final class Builder {
        private volatile String mTag;
        private volatile boolean mOpen;
        private volatile boolean mShowLocation;

        private Builder(String tag, boolean open) {
            mTag = tag;
            mOpen = open;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        /** Whether this channel prints at all. */
        public Builder isOpen(boolean open) {
            mOpen = open;
            return this;
        }

        /** Whether each message is prefixed with the calling source line. */
        public Builder isShowLocation(boolean showLocation) {
            mShowLocation = showLocation;
            return this;
        }

        private void print(int priority, String tag, String msg) {
            if (!mOpen) {
                return;
            }
            String text = String.valueOf(msg);
            if (mShowLocation) {
                text = callerLocation() + " " + text;
            }
            Log.println(priority, tag != null ? tag : mTag, text);
        }
    }

    /** "Class.method(File.java:line)" of the first stack frame outside SnbLog. */
    private static String callerLocation() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        String self = SnbLog.class.getName();
        for (StackTraceElement element : trace) {
            String className = element.getClassName();
            if (!className.equals(self) && !className.startsWith(self + "$")) {
                String simpleName = className.substring(className.lastIndexOf('.') + 1);
                return simpleName + "." + element.getMethodName()
                        + "(" + element.getFileName() + ":" + element.getLineNumber() + ")";
            }
        }
        return "";
    }
}
