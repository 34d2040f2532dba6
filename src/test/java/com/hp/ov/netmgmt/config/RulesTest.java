/*
 * Checks the file classes and MsgHandler directly, without a server. install copies the
 * installation and points the settings at it, and each test writes the files it reads. schedule
 * rewrites the served stitcher with another trigger and value, then reads it through
 * DiscoIntervalFile. trigger reads back the two lines that writeDIFile wrote. The zone tests cover
 * which zones ETConfigXMLFile keeps, which it drops, and how a missing file is refused.
 */
package com.hp.ov.netmgmt.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules that the page's jobs rest on, on a fresh copy of the stand-in installation. */
public class RulesTest {
    /**
     * The stitcher whose trigger and value lines schedule replaces.
     */
    private static final String STCH = "stitchers/DiscoveryInterval.stch";
    /**
     * The stitcher as installed, kept so each schedule call starts from the same text.
     */
    private static String served;

    /**
     * Runs once per class, so all tests share one copy of the installation.
     */
    @BeforeClass
    public static void install() throws Exception {
        TopologyServer.install();
        served = TopologyServer.read(STCH);
    }

    /** Puts the trigger and the value line given into the served schedule file and reads it. */
    private static DiscoIntervalFile schedule(String trigger, String value) throws Exception {
        // Both served strings must appear verbatim; otherwise replace changes nothing and the
        // served weekly schedule is read.
        TopologyServer.write(STCH, served.replace("(m_DayOfWeek, m_TimeOfDay)", trigger).replace("(3,0900);", value));
        return new DiscoIntervalFile();
    }

    private static String trigger() throws Exception {
        String[] lines = TopologyServer.read(STCH).split("\n");
        // The trigger is the tenth line and its value the twelfth in the stitcher's fixed layout.
        return lines[9].trim() + " " + lines[11].trim();
    }

    @Test
    public void triggersAreReadAsThePageShowsThemAndWrittenBack() throws Exception {
        // 48 hours is a whole number of days, so it shows as 2 days but is written back as hours.
        DiscoIntervalFile interval = schedule("(m_HourInterval)", "(48);");
        assertEquals(2, interval.getIntervalNum());
        assertEquals("days", interval.getIntervalUnits());
        interval.writeDIFile();
        assertEquals("(m_HourInterval) (48);", trigger());

        // 36 is not a multiple of 24, so it stays in hours.
        interval = schedule("(m_HourInterval)", "(36);");
        assertEquals(36, interval.getIntervalNum());
        assertEquals("hours", interval.getIntervalUnits());

        // A 15-minute interval reads as 24 hours and is rewritten as an hour interval of 24.
        interval = schedule("(m_MinuteInterval)", "(15);");
        assertEquals(24, interval.getIntervalNum());
        assertEquals("hours", interval.getIntervalUnits());
        interval.writeDIFile();
        assertEquals("(m_HourInterval) (24);", trigger());

        interval = schedule("(m_TimeOfDay)", "(1400);");
        assertTrue(interval.getSchedFlag());
        assertEquals(14, interval.getSchedNum());
        // Setting hour 7 writes the value zero-padded as 0700.
        interval.setSchedNum(7);
        interval.writeDIFile();
        assertEquals("(m_TimeOfDay) (0700);", trigger());

        // A space after the comma is accepted, and the out-of-range 2500 reads as hour 0.
        interval = schedule("(m_DayOfWeek, m_TimeOfDay)", "(6, 2500);");
        assertTrue(interval.getWeeklyFlag());
        assertEquals(6, interval.getDayVal());
        assertEquals(0, interval.getSchedNumWeekly());

        try {
            schedule("(m_Fortnight)", "(1);");
            fail("an unknown trigger was read");
        } catch (IllegalStateException e) {
            assertEquals("Unknown m_HourInterval:m_Fortnight", e.getMessage());
        }
    }

    @Test
    public void zonesOfOtherDomainsAndEmptyOrRepeatedRangesAreLeftOut() throws Exception {
        // Zone 0 counts as an ordinary zone and zone 5 belongs to another domain. The empty range
        // and the repeated 10.1.*.* are dropped. The zone holding only an empty range disappears
        // entirely.
        TopologyServer.write("etconfig.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<!DOCTYPE ZoneConfig SYSTEM \"etconfig.dtd\">\n<ZoneConfig explicit=\"true\"><Zones>"
                + "<Zone routeDistinguisher=\"0\" zoneWarnings=\"2\"><ZoneWildcard addressRange=\"10.1.*.*\"/>"
                + "<ZoneWildcard addressRange=\"\"/><ZoneWildcard addressRange=\"10.1.*.*\"/></Zone>"
                + "<Zone routeDistinguisher=\"5\"><ZoneWildcard addressRange=\"10.5.*.*\"/></Zone>"
                + "<Zone><ZoneWildcard addressRange=\"\"/></Zone>"
                + "<Zone><ZoneWildcard addressRange=\"*.corp.example\"/></Zone></Zones></ZoneConfig>\n");
        ETConfigXMLFile file = new ETConfigXMLFile(Locale.ENGLISH);
        file.readZones();
        assertEquals(Arrays.asList(Arrays.asList("10.1.*.*"), Arrays.asList("*.corp.example")), file.getZonesList());
        assertEquals("members=10.1.*.*;members=*.corp.example;", file.getZonesHiddenStr().toString());
        // Warnings pair with the kept zones: 2 from the first, 0 for the zone without the
        // attribute.
        assertEquals("2,0", file.getZoneWarningsStr().toString());
        assertTrue(file.getExplicitFlag());
        assertFalse(file.getAutozonedFlag());
    }

    @Test
    public void aZoneFileWithoutFlagsIsReadAsManualAndAMissingOneIsRefused() throws Exception {
        // With no attributes on ZoneConfig, explicit reads false.
        TopologyServer.write("etconfig.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<!DOCTYPE ZoneConfig>\n<ZoneConfig><Zones/></ZoneConfig>\n");
        ETConfigXMLFile file = new ETConfigXMLFile(Locale.ENGLISH);
        file.readZones();
        assertFalse(file.getExplicitFlag());

        Files.delete(TopologyServer.nnmet.resolve("etconfig.xml"));
        try {
            new ETConfigXMLFile(Locale.ENGLISH);
            fail("a missing zone file was read");
        } catch (IOException e) {
            // The constructor reads the file at once, and the error names its path.
            assertTrue(e.getMessage().endsWith("etconfig.xml"));
        }
    }

    @Test
    public void messagesFallBackToEnglishWithoutABundle() {
        // Without a bundle, getString returns the default given. Locale.JAPANESE also gets the
        // default for key 95, while ja_JP translates key 2.
        assertNull(MsgHandler.getResourceBundle(Locale.ENGLISH));
        assertEquals("Help", MsgHandler.getString(MsgHandler.getResourceBundle(Locale.FRENCH), 2, "Help"));
        assertEquals("Apply", MsgHandler.getString(MsgHandler.getResourceBundle(Locale.JAPANESE), 95, "Apply"));
        assertEquals("ヘルプ", MsgHandler.getString(MsgHandler.getResourceBundle(Locale.JAPAN), 2, "Help"));
    }
}
