// Stand-in for the host installation's path lookup: each folder comes from a system property, so
// runs and tests point it at a folder of this machine (the build's copy of stubs/host).
package hp.ov.util;

public final class JavaPathInfo {
    /** The configuration folder, from the property ov.conf. */
    public static String getShareConfPath() {
        return System.getProperty("ov.conf");
    }

    /** The scripts folder, from the property ov.bin. */
    public static String getBinPath() {
        return System.getProperty("ov.bin");
    }

    /** The app-server folder that holds webapps/, from the property ov.as. */
    public static String getOVASPath() {
        return System.getProperty("ov.as");
    }
}
