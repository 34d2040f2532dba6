/*
 * Opens the page by GET and checks that its fields, zone menu and domain table show the values of
 * the installation's files. The page is also asked for in Japanese through Accept-Language. A
 * second test adds the IPv6 sentinel file and empties dupip.conf, then restores both in a finally
 * block so the class's one server and installation copy stay as served.
 */
package com.hp.ov.netmgmt.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.ClassRule;
import org.junit.Test;

public class OpenPageTest {
    @ClassRule
    public static final TopologyServer SERVER = new TopologyServer();

    @Test
    public void pageShowsTheValuesOfTheInstallationsFiles() throws Exception {
        String page = TopologyServer.get(null);
        assertTrue(page.contains("NAME=\"checkBox_gatekeeper\" CHECKED>"));
        assertTrue(page.contains("NAME=\"text_changes\" SIZE=\"6\" onFocus=\"verifyTheChangesBox();\" VALUE=\"25\">"));
        assertTrue(page.contains("VALUE=\"weekly\" onClick=\"handleButton();\" CHECKED>"));
        assertTrue(page.contains("<OPTION SELECTED VALUE=\"3\">Wednesday</OPTION>"));
        assertTrue(page.contains("<OPTION SELECTED VALUE=\"9\">9:00am</OPTION>"));
        assertTrue(page.contains("<OPTION VALUE=\"0\">Default Zone</OPTION>\n"
                + "<OPTION VALUE=\"1\"><B>1: </B>10.1.*.*;10.2.3.4-9;</OPTION>\n"
                + "<OPTION VALUE=\"2\"><B>2: </B>*.corp.example;</OPTION>\n"));
        assertTrue(page.contains("<TD>3</TD><TD>Branch Office A</TD><TD>/var/opt/seeds/branchA.txt</TD>"));
        assertTrue(page.contains("<TD>4</TD><TD>Branch Office B</TD><TD>/var/opt/seeds/branchB.txt</TD>"));
        assertTrue(page.contains("Overlapping Address Domains</A>"));
        // toRealPath resolves links so the path can equal what /proc/self/fd reports. The server
        // runs in this JVM, so its open handles show there. A count of 0 shows that rendering
        // closed the schedule file. This check needs Linux's /proc.
        Path schedule = TopologyServer.nnmet.resolve("stitchers/DiscoveryInterval.stch").toRealPath();
        int open = 0;
        try (DirectoryStream<Path> handles = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
            for (Path handle : handles) {
                open += schedule.equals(Files.readSymbolicLink(handle)) ? 1 : 0;
            }
        }
        assertEquals(0, open);

        // With Accept-Language "ja" the section links must come from the Japanese messages and the
        // English link text must be absent.
        String japanese = TopologyServer.get("ja");
        assertTrue(japanese.contains("<A onclick=\"return !showSection('3', event)\">重複アドレスドメイン</A>"));
        assertFalse(japanese.contains("Overlapping Address Domains</A>"));
    }

    @Test
    public void ipv6ZoneAndMissingDomainsFollowTheirFiles() throws Exception {
        String domains = TopologyServer.read("dupip.conf");
        // Only the sentinel's existence counts; its empty contents add the IPv6 zone to the menu.
        TopologyServer.write(".ipv6_sentinel", "");
        // DupIPConfig skips lines that start with "#", so this file yields no domains and the page
        // shows the notice in place of the table.
        TopologyServer.write("dupip.conf", "# no domains\n");
        try {
            String page = TopologyServer.get(null);
            assertTrue(page.contains("<OPTION VALUE=\"1230001718\">IPv6 Zone</OPTION>"));
            assertTrue(page.contains("Overlapping Address Domains have not been configured."));
            assertFalse(page.contains("DupIPZoneTable"));
        } finally {
            Files.delete(TopologyServer.nnmet.resolve(".ipv6_sentinel"));
            TopologyServer.write("dupip.conf", domains);
        }
    }
}
