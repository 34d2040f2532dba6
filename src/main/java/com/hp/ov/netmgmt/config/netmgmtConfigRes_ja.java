/*
 * Japanese bundle for the netmgmtConfigRes base name; MsgHandler.getString looks entries up by
 * decimal id as a string key, here "1" to "3".
 */
package com.hp.ov.netmgmt.config;

import java.util.ListResourceBundle;

public class netmgmtConfigRes_ja extends ListResourceBundle {
    static final Object[][] contents = {
    /************************************************************************************
     * Dup IP Config Text String
     ************************************************************************************/
	    {"1", "重複アドレスドメイン"},
		{"2", "ヘルプ"},
		{"3", "キャンセル"},

    };
    public Object[][] getContents() { 
    	return contents;
    }
}
