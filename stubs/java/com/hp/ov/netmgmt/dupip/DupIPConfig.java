// Stand-in for the discoverer's overlapping address domain configuration: reads the domains from
// dupip.conf beside etconfig.xml, afresh on each call, in the format that the sample file
// describes at its top: one domain a line, "number|name|gateways|seed files", lists comma-separated.
package com.hp.ov.netmgmt.dupip;

import hp.ov.util.JavaPathInfo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;

public class DupIPConfig {
    private final File file = new File(JavaPathInfo.getShareConfPath() + File.separator + "nnmet"
            + File.separator + "dupip.conf");

    /** The configured domains; none when the file is missing or unreadable. */
    public ArrayList loadDupIPConfig() {
        ArrayList oads = new ArrayList();
        try {
            for (Iterator l = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8).iterator(); l.hasNext();) {
                String line = ((String) l.next()).trim();
                if (line.length() == 0 || line.startsWith("#")) {
                    continue;
                }
                String[] fields = Arrays.copyOf(line.split("\\|", -1), 4);
                int rd;
                try {
                    rd = Integer.parseInt(fields[0].trim());
                } catch (NumberFormatException e) {
                    rd = 0;
                }
                oads.add(new OAD(rd, fields[1] == null ? "" : fields[1].trim(), list(fields[2]), list(fields[3])));
            }
        } catch (IOException e) {
            return new ArrayList();
        }
        return oads;
    }

    /** 0 when at least one domain is configured, else 1. */
    public int isDupIPpresent() {
        return loadDupIPConfig().isEmpty() ? 1 : 0;
    }

    /** Checks the configured domains: 0 when they can be applied, else the reason is thrown. */
    public int applyConfig() throws DupIPException {
        HashSet numbers = new HashSet();
        for (Iterator l = loadDupIPConfig().iterator(); l.hasNext();) {
            OAD oad = (OAD) l.next();
            int rd = oad.getRDNumber();
            if (rd == 0) {
                throw new DupIPException("domain \"" + oad.getRDName() + "\" has no valid number other than 0");
            }
            if (oad.getRDName().length() == 0) {
                throw new DupIPException("domain " + rd + " has no name");
            }
            if (oad.getSeedfiles(rd).isEmpty()) {
                throw new DupIPException("domain " + rd + " has no seed file");
            }
            if (!numbers.add(Integer.valueOf(rd))) {
                throw new DupIPException("domain number " + rd + " is used more than once");
            }
        }
        return 0;
    }

    private static ArrayList list(String field) {
        ArrayList items = new ArrayList();
        if (field != null) {
            String[] parts = field.split(",");
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].trim().length() > 0) {
                    items.add(parts[i].trim());
                }
            }
        }
        return items;
    }
}
