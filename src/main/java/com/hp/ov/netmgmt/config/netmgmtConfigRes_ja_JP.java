/*
 * Supplies Japanese text for the string keys "1" to "3" as a ListResourceBundle.
 */
package com.hp.ov.netmgmt.config;

import java.util.ListResourceBundle;

public class netmgmtConfigRes_ja_JP extends ListResourceBundle {
    static final Object[][] contents = { { "1", "重複アドレスドメイン" }, { "2", "ヘルプ"}, { "3", "キャンセル" } };

    /**
     * ListResourceBundle reads this array to look up keys.
     */
    public Object[][] getContents() {
	return contents;
    }
}
