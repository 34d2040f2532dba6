// Stand-in for the host's logger: one line a message on stderr; debug lines only when the
// property topology.debug is true.
package com.hp.ov.topology;

public final class Debug {
    private static final boolean DEBUG = Boolean.getBoolean("topology.debug");

    public static void debug(String msg) {
        if (DEBUG) {
            log("DEBUG", msg);
        }
    }

    public static void info(String msg) {
        log("INFO", msg);
    }

    public static void critical(String msg) {
        log("CRITICAL", msg);
    }

    private static void log(String level, String msg) {
        System.err.println(level + ": " + msg);
    }
}
