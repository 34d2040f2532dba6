// Stand-in for the discoverer's overlapping address domain: one domain of dupip.conf, with its route
// distinguisher number, name, gateway addresses and seed files.
package com.hp.ov.netmgmt.dupip;

import java.util.ArrayList;

public class OAD {
    private final int rdNumber;
    private final String rdName;
    private final ArrayList gateways;
    private final ArrayList seedfiles;

    OAD(int rdNumber, String rdName, ArrayList gateways, ArrayList seedfiles) {
        this.rdNumber = rdNumber;
        this.rdName = rdName;
        this.gateways = gateways;
        this.seedfiles = seedfiles;
    }

    public int getRDNumber() {
        return rdNumber;
    }

    public String getRDName() {
        return rdName;
    }

    /** The gateway addresses of the domain numbered rd: this one's, or none for another number. */
    public ArrayList getGateways(int rd) {
        return rd == rdNumber ? gateways : new ArrayList();
    }

    /** The seed files of the domain numbered rd: this one's, or none for another number. */
    public ArrayList getSeedfiles(int rd) {
        return rd == rdNumber ? seedfiles : new ArrayList();
    }
}
