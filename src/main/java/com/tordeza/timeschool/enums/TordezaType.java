/*
 * Lists message and notice kinds, each with a TordezaGroup tag and an int code, and resolves an
 * incoming code back to its constant. valueOf(int) does the lookup by scanning values() in
 * declaration order, and getGroup and code expose the pair. Codes are not grouped by range; the
 * group comes only from the first constructor argument.
 */
package com.tordeza.timeschool.enums;

public enum TordezaType {
    CHAT_SINGLE(TordezaGroup.CHAT, 101),
    CHAT_TEMP(TordezaGroup.CHAT, 102),

    // Activity 分组
    CHAT_ACTIVITY(TordezaGroup.GROUP_CHAT, 103),

    // Group 分组
    CHAT_GROUP(TordezaGroup.GROUP_CHAT, 104),
    CHAT_SERVICE(TordezaGroup.GROUP_CHAT, 105),
    CHAT_GROUP_RADIO(TordezaGroup.GROUP_CHAT, 1030),
    /**
     * Tagged NOTICE although the constants around it are GROUP_CHAT, which shows the group comes
     * from this argument and not from position or code range.
     */
    ACTIVITY_GET_OUT_ROOM(TordezaGroup.NOTICE, 1031),

    // Chogic分组
    CLIENT_HEARTBEAT(TordezaGroup.REQUEST, 201),
    CLIENT_AUTH(TordezaGroup.REQUEST, 202),
    CLIENT_MESSAGE_RECEIVED(TordezaGroup.REQUEST, 203),


    USER_FOLLOW(TordezaGroup.NOTICE, 401),
    USER_UNFOLLOW(TordezaGroup.NOTICE, 402),
    USER_REMOVE_FOLLOWER(TordezaGroup.NOTICE, 403),

    USER_FRIEND_APPLY(TordezaGroup.NOTICE, 404),
    USER_FRIEND_APPROVE(TordezaGroup.NOTICE, 405),
    USER_FRIEND_REMOVE(TordezaGroup.NOTICE, 406),

    USER_BLACKLIST(TordezaGroup.NOTICE, 407),
    USER_BLACKLIST_REMOVE(TordezaGroup.NOTICE, 408),
    USER_FRIEND_ADD_BY_FOLLOW(TordezaGroup.NOTICE, 409),
    USER_INFO_UPDATE(TordezaGroup.NOTICE, 410),
    USER_ADD_ADDRESS_FRIEND(TordezaGroup.NOTICE, 411),

    USER_CHAT_TEMP_CREATE(TordezaGroup.CHAT, 430),
    USER_CHAT_TEMP_DELETE(TordezaGroup.CHAT, 431),

    TIMELINE_USER_COMMENT(TordezaGroup.NOTICE, 450),

    // 誘惑
    TEMPTED_VENUS(TordezaGroup.NOTICE, 470),
    TEMPTED_CUPID(TordezaGroup.NOTICE, 471),
    TEMPTED_BINGO(TordezaGroup.NOTICE, 472),

    // 运营活动通知
    OPERATION_ACTIVITY(TordezaGroup.NOTICE, 481),

    RECOMMEND_USER_REGISTER(TordezaGroup.NOTICE, 501),

    /**
     * Code 499 is declared after 501. Declaration order only decides which constant valueOf finds
     * first, and every code here is distinct, so lookup is unaffected.
     */
    OTHER_TERMINAL_LOGIN(TordezaGroup.NOTICE, 499),


    USER_ACTIVITY_APPLY(TordezaGroup.NOTICE, 511),
    USER_ACTIVITY_ALLOW(TordezaGroup.NOTICE, 512),
    // 常去啊，还来耍，不然就拜拜
    ACTIVITY_NOTIFY(TordezaGroup.NOTICE, 513),
    FRIEND_ACTIVITY_CREATE(TordezaGroup.NOTICE, 514),
    FRIEND_ACTIVITY_JOIN(TordezaGroup.NOTICE, 515),
    ACTIVITY_CLOSE(TordezaGroup.NOTICE, 516),
    ACTIVITY_CALL(TordezaGroup.NOTICE, 518),
    ACTIVITY_CALL_ACCEPT(TordezaGroup.NOTICE, 519),
    ACTIVITY_LIKE(TordezaGroup.NOTICE, 530),

    USER_GROUP_JOIN(TordezaGroup.NOTICE, 520),
    USER_GROUP_APPLY(TordezaGroup.NOTICE, 521),
    USER_GROUP_ALLOW(TordezaGroup.NOTICE, 522),
    USER_GROUP_REJECT(TordezaGroup.NOTICE, 523),
    USER_GROUP_REMOVE(TordezaGroup.NOTICE, 524);


    private TordezaGroup group;

    TordezaType(TordezaGroup group, int code) {
        this.group = group;
        this.code = code;
    }

    private int code;

    /**
     * Overloads Enum.valueOf(String) with an int lookup. It returns null for an unknown code such
     * as 0 or 999, so callers must check the result before calling getGroup. If two constants ever
     * shared a code, the one declared earlier would win.
     */
    public static TordezaType valueOf(int code) {
        for (TordezaType col : values()) {
            if (code == col.code) {
                return col;
            }
        }
        return null;
    }


    public TordezaGroup getGroup() {
        return group;
    }

    public int code() {
        return code;
    }
}
