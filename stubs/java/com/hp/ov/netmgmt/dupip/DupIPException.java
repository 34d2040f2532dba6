// Stand-in for the discoverer's overlapping address domain error: says what is wrong in dupip.conf.
package com.hp.ov.netmgmt.dupip;

public class DupIPException extends Exception {
    public DupIPException(String message) {
        super(message);
    }
}
