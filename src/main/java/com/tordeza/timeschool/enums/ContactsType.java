/*
 * Maps contact relationship codes 1 to 3 to constants, each paired with a string resource id for
 * its label.
 */
package com.tordeza.timeschool.enums;

import com.tordeza.timeschool.R;

/**
 * 通讯录好友类型
 */
public enum ContactsType {
    follower(1, R.string.fans),
    following(2, R.string.follow),
    mutual(3, R.string.mutual);

    ContactsType(int stauts, int text) {
        this.code = stauts;
        this.text = text;
    }

    int code;
    int text;

    /**
     * Overloads Enum.valueOf(String) with a linear scan by int. It returns null for any code
     * outside 1 to 3, such as valueOf(4), so callers must check the result.
     */
    public static ContactsType valueOf(int code) {
        for (ContactsType col : values()) {
            if (code == col.code) {
                return col;
            }
        }
        return null;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getText() {
        return text;
    }

    public void setText(int text) {
        this.text = text;
    }
}
