/*
 * Drives the page in HtmlUnit with its scripts running, as a user would. An alert handler collects
 * the messages that etconfig.js raises. The test switches to the zones section and selects a zone,
 * then tries to add an empty one and adds a real one. It checks the hidden zone string after each
 * step. Finally it submits and reads the etconfig.xml that Apply wrote.
 */
package com.hp.ov.netmgmt.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlForm;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.junit.ClassRule;
import org.junit.Test;

/** The page as a user drives it in a browser: etconfig.js edits the zones, Apply writes them. */
public class ZoneEditingTest {
    @ClassRule
    public static final TopologyServer SERVER = new TopologyServer();

    @Test
    public void addedZoneIsWrittenByApplyAndEmptyMembersAreRefused() throws Exception {
        // try-with-resources closes the browser and its windows even when an assertion fails.
        try (WebClient browser = new WebClient()) {
            // The host's images, style sheet and FormCheck.js are not part of this project.
            browser.getOptions().setThrowExceptionOnFailingStatusCode(false);
            List<String> alerts = new ArrayList<>();
            // Collecting alerts keeps them from blocking, and lets the test count them.
            browser.setAlertHandler((page, message) -> alerts.add(message));
            HtmlPage page = browser.getPage(TopologyServer.url);
            HtmlForm form = page.getFormByName("etconfigForm");
            HtmlInput members = form.getInputByName("text_z_members");
            HtmlInput zonesStr = form.getInputByName("hidden_z_str");
            // The hidden string as served, which a refused add must leave unchanged.
            String served = zonesStr.getValue();

            // Clicking the link must hide section 1 and show section 2, as the page's section
            // switcher does.
            page.getAnchorByText("Discovery Zones").click();
            assertTrue(page.getHtmlElementById("section2").isDisplayed());
            assertFalse(page.getHtmlElementById("section1").isDisplayed());
            // Selecting zone 1 fills the members box with its entries joined by "; ".
            form.getSelectByName("zone_menu").setSelectedAttribute("1", true);
            assertEquals("10.1.*.*; 10.2.3.4-9", members.getValue());

            // An empty box must raise exactly one alert and add nothing.
            members.setValue("");
            ((HtmlElement) page.getElementByName("add_zone")).click();
            assertEquals(Arrays.asList("Zone members must be non-empty."), alerts);
            assertEquals(served, zonesStr.getValue());

            // The spaces are dropped and the entries are appended as a new "members=" zone, which
            // becomes option 3 and is selected.
            members.setValue("10.5.*.*; *.lab.example");
            ((HtmlElement) page.getElementByName("add_zone")).click();
            assertEquals(served + "members=10.5.*.*;*.lab.example;", zonesStr.getValue());
            assertEquals("3: 10.5.*.*;*.lab.example;",
                    form.getSelectByName("zone_menu").getSelectedOptions().get(0).getText());

            ((HtmlElement) page.getElementByName("submitNow3")).click();
            // The submit replaces the window's page, so the answer is read from the current
            // window.
            HtmlPage applied = (HtmlPage) browser.getCurrentWindow().getEnclosedPage();
            assertTrue(applied.asXml().contains("Changes successfully committed."));
            String xml = TopologyServer.read("etconfig.xml");
            assertTrue(xml.contains("<ZoneWildcard addressRange=\"10.1.*.*\"/>"));
            assertTrue(xml.contains("<ZoneWildcard addressRange=\"*.corp.example\"/>"));
            // The new zone is written as its own Zone element, with one wildcard per entry.
            assertTrue(xml.contains("<Zone>\n      <ZoneWildcard addressRange=\"10.5.*.*\"/>\n"
                    + "      <ZoneWildcard addressRange=\"*.lab.example\"/>\n    </Zone>"));
            // Still one alert: Apply raised none.
            assertEquals(1, alerts.size());
        }
    }
}
