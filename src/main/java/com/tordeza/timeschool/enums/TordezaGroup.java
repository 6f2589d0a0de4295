/*
 * Top-level message categories with numeric codes 1 to 5. valueOf(int) scans for a matching code
 * and returns null when none matches.
 */
package com.tordeza.timeschool.enums;

public enum TordezaGroup {

    CHAT(1),
    REQUEST(2),
    RESPONSE(3),
    NOTICE(4),
    GROUP_CHAT(5);


    private int code;

    TordezaGroup(int code) {
        this.code = code;
    }

    public static TordezaGroup valueOf(int val) {
        for (TordezaGroup v : values()) {
            if (val == v.code) {
                return v;
            }
        }
        return null;
    }

    public int code() {
        return code;
    }

}
