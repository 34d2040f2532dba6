// Stand-in for the host installation's version information: the copyright line of its pages.
package com.hp.ov.config;

public class VersionInfo {
    public String getCopyright() {
        return "Stand-in installation of the topology discoverer";
    }
}
