package com.hp.ov.netmgmt.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CompletableFuture;

import org.junit.ClassRule;
import org.junit.Test;

/** The buttons that run the discoverer's scripts, posted as the page posts them. */
public class CommandsTest {
    @ClassRule
    public static final TopologyServer SERVER = new TopologyServer();

    @Test
    public void initiateFullDiscoveryNowDiscoversAllZones() throws Exception {
        String page = TopologyServer.post("discover_now", "1", "current_zone", "99999", "current_section", "1");
        assertTrue(page.contains("READONLY>\nRestarting discovery with verbose output\n"
                + "Full discovery of all zones started\n"));
    }

    @Test
    public void discoverZoneDiscoversTheSelectedZone() throws Exception {
        String page = TopologyServer.post("discover_now", "1", "current_zone", "2", "current_section", "2");
        assertTrue(page.contains("Discovery of zone 2 started\n"));
        assertTrue(page.contains("<DIV ID=\"section4\" CLASS=\"section\" STYLE=\"visibility:visible;display:block\">"));
        assertTrue(page.contains("NAME=\"current_section\" VALUE=\"2\">"));
    }

    @Test
    public void twoUsersDiscoveringZonesAtOnceEachSeeTheirOwnZone() throws Exception {
        CompletableFuture<String> other = CompletableFuture.supplyAsync(() -> {
            try {
                return TopologyServer.post("discover_now", "1", "current_zone", "1", "current_section", "2");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        String page = TopologyServer.post("discover_now", "1", "current_zone", "2", "current_section", "2");
        assertTrue(page.contains("Discovery of zone 2 started\n"));
        assertFalse(page.contains("Discovery of zone 1 started"));
        assertTrue(other.get().contains("Discovery of zone 1 started\n"));
        assertFalse(other.get().contains("Discovery of zone 2 started"));
    }

    @Test
    public void configureZonesAutomaticallyReloadsTheMarkedFile() throws Exception {
        String page = TopologyServer.post("submit_was_autozone", "1", "current_zone", "0",
                "hidden_isAutozoned", "false");
        assertTrue(page.contains("etconfig.xml marked as configured automatically\n"));
        assertTrue(TopologyServer.read("etconfig.xml").contains("autozoned=\"true\""));
        assertTrue(page.contains("NAME=\"hidden_isAutozoned\" VALUE=\"true\">"));
    }

    @Test
    public void testAllZonesTestsThePostedZonesWithoutWritingThem() throws Exception {
        String xml = TopologyServer.read("etconfig.xml");
        String page = TopologyServer.post("test_zone", "1", "current_zone", "0", "checkBox_explicit", "on",
                "hidden_z_str", "members=10.1.*.*;members=10.9.*.*;host.example;",
                "hidden_warnings_str", "0,0", "hidden_isAutozoned", "false");
        assertEquals("Zone Test parameters. Do Not Edit.\n"
                + "zoneMembers=members=10.1.*.*;members=10.9.*.*;host.example;\n"
                + "zoneExplicit=true\nzoneWarnings=0,0\nautozonedFlag=false\n",
                TopologyServer.read("zoneTestParams.txt"));
        assertTrue(page.contains("Zone 1: 10.1.*.*\nZone 2: 10.9.*.*; host.example\nExplicit: true\n"));
        assertTrue(page.contains("<OPTION VALUE=\"2\"><B>2: </B>10.9.*.*;host.example;</OPTION>"));
        assertFalse(page.contains("Default Zone"));
        assertEquals(xml, TopologyServer.read("etconfig.xml"));
        assertFalse(TopologyServer.get(null).contains("Zone 1: 10.1.*.*"));
    }
}
