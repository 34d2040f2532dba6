/*
 * Posts the page's form to the servlet and checks the files that Apply and Refresh leave in the
 * installation's nnmet folder: the gatekeeper file, DiscoSchema.cfg, the discovery interval
 * stitcher, etconfig.xml and their .old backups. apply starts from the fields as the page serves
 * them and lays the test's changes over them, so each test states only what a user altered.
 * readFiles takes a snapshot before the post, and assertBackedUp checks it against the .old copies
 * afterwards. All tests share one server and one copy of the installation. Tests that break a file
 * or a backup path restore them in finally blocks.
 */
package com.hp.ov.netmgmt.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;

/** Apply and Refresh Configuration and Activate Changes, posted as the page posts them. */
public class ApplyTest {
    /**
     * The files that a committed Apply rewrites, indexed alike by readFiles and assertBackedUp;
     * each must gain a .old copy.
     */
    private static final String[] FILES = {".gatekeeper", "DiscoSchema.cfg", "stitchers/DiscoveryInterval.stch"};

    /**
     * One server and one installation copy serve the whole class, so a file written by one test is
     * what the next test reads.
     */
    @ClassRule
    public static final TopologyServer SERVER = new TopologyServer();

    /** Posts the form as served, with the fields given as name, value... changed (null: not posted). */
    private static String apply(String... changes) throws IOException {
        // The installation's own values as the page shows them: changes 25, weekly on day 3 at 9,
        // two zones in hidden_z_str.
        String[] served = {"checkBox_gatekeeper", "on", "checkBox_auto", "on", "checkBox_changes", "on",
            "text_changes", "25", "checkBox_periodic", "on", "button_periodic", "weekly", "day_of_week", "3",
            "pulld_oclock_w", "9", "pulldown_oclock", "0", "hidden_isAutozoned", "false",
            "hidden_warnings_str", "0,0", "hidden_z_str", "members=10.1.*.*;10.2.3.4-9;members=*.corp.example;",
            "discover_now", "0", "current_zone", "0", "submit_was_autozone", "0", "apply_dupip", "0",
            "test_zone", "0", "current_section", "1", "applied_changes", "1", "os_type", "Unix",
            "text_z_members", ""};
        // A LinkedHashMap keeps the served order and lets a change replace a served field in
        // place; a new name such as checkBox_explicit goes at the end.
        Map<String, String> form = new LinkedHashMap<>();
        for (int i = 0; i < served.length; i += 2) {
            form.put(served[i], served[i + 1]);
        }
        // changes must hold an even count of strings, else the i + 1 index runs past the end.
        for (int i = 0; i < changes.length; i += 2) {
            form.put(changes[i], changes[i + 1]);
        }
        List<String> fields = new ArrayList<>();
        for (Map.Entry<String, String> field : form.entrySet()) {
            // A null value drops the field, as a browser leaves out an unchecked box:
            // apply("checkBox_gatekeeper", null) posts no gatekeeper field.
            if (field.getValue() != null) {
                fields.add(field.getKey());
                fields.add(field.getValue());
            }
        }
        return TopologyServer.post(fields.toArray(new String[0]));
    }

    private static String[] readFiles() throws IOException {
        String[] texts = new String[FILES.length];
        for (int i = 0; i < FILES.length; i++) {
            texts[i] = TopologyServer.read(FILES[i]);
        }
        return texts;
    }

    /**
     * Each .old must equal the text from before the post, proving Apply copied the old contents
     * before writing.
     */
    private static void assertBackedUp(String[] before) throws IOException {
        for (int i = 0; i < FILES.length; i++) {
            assertEquals(before[i], TopologyServer.read(FILES[i] + ".old"));
        }
    }

    @Test
    public void applyWritesTheDailyDiscoveryBehaviour() throws Exception {
        String[] before = readFiles();
        // Unchecking the gatekeeper and choosing "sched" at hour 14 must give a daily schedule:
        // gate flag false, changes 40, sched flag true and weekly flag false.
        String page = apply("checkBox_gatekeeper", null, "text_changes", "40", "button_periodic", "sched",
                "pulldown_oclock", "14");
        assertTrue(page.contains("Changes successfully committed."));
        assertBackedUp(before);
        assertFalse(new GatekeeperFile().getGateFlag());
        DiscoConfigFile disco = new DiscoConfigFile();
        assertEquals(40, disco.getChangesNum());
        assertTrue(disco.getChangesFlag());
        assertTrue(disco.getPeriodicFlag());
        DiscoIntervalFile interval = new DiscoIntervalFile();
        assertTrue(interval.getSchedFlag());
        assertFalse(interval.getWeeklyFlag());
        assertEquals(14, interval.getSchedNum());
    }

    @Test
    public void applyWritesTheWeeklyDiscoveryBehaviour() throws Exception {
        String[] before = readFiles();
        // Dropping checkBox_changes clears the changes flag; day 5 at hour 22 is written as the
        // value line (5,2200), the hour times 100 in four digits.
        String page = apply("checkBox_changes", null, "day_of_week", "5", "pulld_oclock_w", "22");
        assertTrue(page.contains("Changes successfully committed."));
        assertBackedUp(before);
        assertTrue(new GatekeeperFile().getGateFlag());
        DiscoConfigFile disco = new DiscoConfigFile();
        assertFalse(disco.getChangesFlag());
        assertTrue(disco.getPeriodicFlag());
        DiscoIntervalFile interval = new DiscoIntervalFile();
        assertTrue(interval.getWeeklyFlag());
        assertEquals(5, interval.getDayVal());
        assertEquals(22, interval.getSchedNumWeekly());
        assertTrue(TopologyServer.read("stitchers/DiscoveryInterval.stch").contains("\n                (5,2200);\n"));
    }

    @Test
    public void applyWithoutABackupLeavesTheFileAsItWas() throws Exception {
        String served = TopologyServer.read("DiscoSchema.cfg");
        Path backup = TopologyServer.nnmet.resolve("DiscoSchema.cfg.old");
        // A directory at the backup path makes creating the backup fail; the servlet must then
        // answer with an error status, which HttpURLConnection raises as IOException.
        Files.deleteIfExists(backup);
        Files.createDirectory(backup);
        try {
            apply("text_changes", "40");
            fail("Apply went on without a backup");
        } catch (IOException e) {
            // The live file must be untouched, so the backup has to come before any write.
            assertEquals(served, TopologyServer.read("DiscoSchema.cfg"));
        } finally {
            // Removing the directory lets later Apply posts in this class make their backups.
            Files.delete(backup);
        }
    }

    @Test
    public void applyWritesTheZonesThenTheDomainsZones() throws Exception {
        String page = apply("checkBox_explicit", "on", "hidden_z_str", "members=10.20.*.*;members=*.lab.example;10.30.1.1-9;");
        assertTrue(TopologyServer.read("etconfig.xml").contains("<ZoneConfig autozoned=\"false\" explicit=\"true\">\n"
                + "  <Zones>\n    <Zone>\n      <ZoneWildcard addressRange=\"10.20.*.*\"/>\n    </Zone>\n"
                + "    <Zone>\n      <ZoneWildcard addressRange=\"*.lab.example\"/>\n"
                + "      <ZoneWildcard addressRange=\"10.30.1.1-9\"/>\n    </Zone>\n"
                + "    <Zone routeDistinguisher=\"1\">\n      <ZoneSeedFile fileName=\"/var/opt/seeds/branchA.txt\"/>\n"
                + "      <GatewayAddress ipAddress=\"192.0.2.1\"/>\n      <GatewayAddress ipAddress=\"192.0.2.2\"/>\n"
                + "    </Zone>\n    <Zone routeDistinguisher=\"2\">\n"
                + "      <ZoneSeedFile fileName=\"/var/opt/seeds/branchB.txt\"/>\n"
                + "      <GatewayAddress ipAddress=\"198.51.100.1\"/>\n    </Zone>\n  </Zones>\n</ZoneConfig>\n"));
        // The zone menu of the answer is rebuilt from the posted string, one option per zone.
        assertTrue(page.contains("<select style=\"width: 80%\" name=\"zone_menu\" size=\"8\" onChange=\"handle_members_sel();\">\n"
                + "<OPTION VALUE=\"1\"><B>1: </B>10.20.*.*;</OPTION>\n"
                + "<OPTION VALUE=\"2\"><B>2: </B>*.lab.example;10.30.1.1-9;</OPTION>\n"));
    }

    @Test
    public void refreshAppliesTheDomainsOrSaysWhyNot() throws Exception {
        String domains = TopologyServer.read("dupip.conf");
        Path backup = TopologyServer.nnmet.resolve("etconfig.xml.old");
        try {
            // A domain with an unused number passes DupIPConfig.applyConfig and is written as a
            // zone with routeDistinguisher 3, its seed file and its gateway.
            TopologyServer.write("dupip.conf", domains + "3|Lab|203.0.113.1|/var/opt/seeds/lab.txt\n");
            String page = TopologyServer.post("apply_dupip", "1", "current_zone", "0", "current_section", "3");
            assertTrue(page.contains("User Overlapping Address Domain configuration applied successfully"));
            String xml = TopologyServer.read("etconfig.xml");
            assertTrue(xml.contains("<Zone routeDistinguisher=\"3\">\n      <ZoneSeedFile fileName=\"/var/opt/seeds/lab.txt\"/>\n"
                    + "      <GatewayAddress ipAddress=\"203.0.113.1\"/>\n    </Zone>\n"));

            // Number 2 repeats an existing domain, so applyConfig throws; the page shows the
            // reason and etconfig.xml keeps the text of the last successful refresh.
            TopologyServer.write("dupip.conf", domains + "2|Lab|203.0.113.1|/var/opt/seeds/lab.txt\n");
            page = TopologyServer.post("apply_dupip", "1", "current_zone", "0", "current_section", "3");
            assertTrue(page.contains("Error applying User Overlapping Address Domain configuration: "
                    + "domain number 2 is used more than once"));
            assertEquals(xml, TopologyServer.read("etconfig.xml"));

            TopologyServer.write("dupip.conf", domains + "4|Lab|203.0.113.1|/var/opt/seeds/lab.txt\n");
            // Files.delete needs the backup that the first refresh made, so this step relies on
            // the steps above it.
            Files.delete(backup);
            Files.createDirectory(backup);
            page = TopologyServer.post("apply_dupip", "1", "current_zone", "0", "current_section", "3");
            assertTrue(page.contains("Error applying User Overlapping Address Domain configuration: Could not create "));
            assertEquals(xml, TopologyServer.read("etconfig.xml"));
        } finally {
            // Restores the domains and removes the backup, whether it is a file or the empty
            // directory.
            TopologyServer.write("dupip.conf", domains);
            Files.deleteIfExists(backup);
        }
    }

    @Test
    public void tooLongPostIsRefused() throws Exception {
        // A body of 2048001 bytes must be answered with the refusal text as a normal page, since
        // post only returns when the status is not an error.
        byte[] form = new byte[2048001];
        Arrays.fill(form, (byte) 'a');
        assertTrue(TopologyServer.post(form).contains("Error - Content Length unacceptable"));
    }

    @Test
    public void openingThePageKeepsManualZonesManual() throws Exception {
        // The installation's zone file is manual, and the page must report it so instead of
        // turning it into automatic zones.
        assertTrue(TopologyServer.read("etconfig.xml").contains("autozoned=\"false\""));
        assertTrue(TopologyServer.get(null).contains("NAME=\"hidden_isAutozoned\" VALUE=\"false\">"));
    }
}
