// Stand-in for the host installation's native helpers: only the OS test that the servlet calls.
package hp.ov.util;

public final class Native {
    public static boolean isOSwindows() {
        return System.getProperty("os.name", "").toLowerCase().startsWith("windows");
    }
}
