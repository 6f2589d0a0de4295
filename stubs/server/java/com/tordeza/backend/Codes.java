// Backend replacement (stubs/server): a stand-in for the app's backend, which cannot be had,
// written from the app's code. Reply codes of the envelope {"code":…,"data":…}, with the numbers
// of the app's enums/TordezaCode (the server does not load app classes), and the TCP group keys
// and message types of enums/TordezaGroup and enums/TordezaType.
package com.tordeza.backend;

public final class Codes {

    private Codes() {
    }

    // HTTP envelope codes (TordezaCode).
    public static final int OK = 200;
    public static final int AUTO_COMMENT = 201;
    public static final int ACTIVITY_APPLY_SUCCESS = 202;
    public static final int ACCESS_DENIED = 403;
    public static final int NOT_FOUND = 404;
    public static final int PARAMS_ERROR = 411;
    public static final int GROUP_UNTREATED = 412;
    public static final int HANDLER_NOT_FOUND = 414;
    public static final int SERVER_ERROR = 500;
    public static final int FORMAT_ERROR_MOBILE = 441;
    public static final int LIMIT_VERIFICATION_CODE_ERR = 442;
    public static final int VERIFICATION_CODE_ERROR = 443;
    public static final int VERIFICATION_SUPER_CODE_ERROR = 444;
    public static final int LOGIN_FAIL = 451;
    public static final int USER_STATUS_ABNORMAL = 452;
    public static final int MOBILE_NOT_REGISTERED = 453;
    public static final int ACCOUNT_EXISTS = 454;
    public static final int ACCOUNT_SETED = 455;
    public static final int MOBILE_REGISTERED = 456;
    public static final int USER_NOT_FOUND = 457;
    public static final int USER_IS_SELF = 458;
    public static final int AUTH_FAIL = 459;
    public static final int SESSION_TIMEOUT = 460;
    public static final int USER_FOLLOWED = 461;
    public static final int USER_UNFOLLOW = 462;
    public static final int USER_BLACKLISTED = 463;
    public static final int FRIEND_NEED_APPLY = 464;
    public static final int FRIEND_APPLY_NOT_FOUND = 465;
    public static final int ADDRESSBOOK_NOT_FOUND = 466;
    public static final int USER_FRIENDED = 467;
    public static final int NOT_FRIEND = 468;
    public static final int OTHER_HAD_LEFT = 469;
    public static final int TEMPTED_LIKED = 480;
    public static final int TEMPTED_NOPED = 481;
    public static final int TEMPTED_BINGO = 482;
    public static final int CHAT_FAVORITE_OUT = 677;
    public static final int TIMELINE_FEED_POST_DATA_ERROR = 671;
    public static final int TIMELINE_COMMENT_DATA_ERROR = 672;
    public static final int TIMELINE_FEED_NOT_FOUND = 673;
    public static final int TIMELINE_COMMENT_NOT_FOUND = 674;
    public static final int LIMIT_USER_FOLLOWING = 781;
    public static final int LIMIT_USER_FRIEND = 782;
    public static final int LIMIT_TARGET_USER_FRIEND = 783;
    public static final int LIMIT_USER_BLACKLIST = 784;
    public static final int LIMIT_VERIFICATION_CODE_SPEED = 785;
    public static final int LIMIT_VERIFICATION_CODE_COUNT = 786;
    public static final int LIMIT_TEMP_CHAT_TIME = 787;
    public static final int LIMIT_REGISTER_USERS_OUT = 788;
    public static final int ACTIVITY_ROOM_CLOSE = 800;
    public static final int ACTIVITY_ROOM_CANCEL = 801;
    public static final int ACTIVITY_ROOM_OUT = 802;
    public static final int RYM_COMMENT_NOT_FOUND = 1100;
    public static final int SETTING_PASSWORD_DOUBLE_ERROR = 1102;
    public static final int SETTING_PASSWORD_SUCCESS = 1103;
    public static final int SETTING_PASSWORD_ERROR = 1104;

    // TCP frame keys (TordezaGroup): {"<key>":{...}}.
    public static final String GROUP_CHAT_SINGLE = "1";
    public static final String GROUP_REQUEST = "2";
    public static final String GROUP_RESPONSE = "3";
    public static final String GROUP_NOTICE = "4";
    public static final String GROUP_CHAT_GROUP = "5";

    // TCP message types (TordezaType).
    public static final int CHAT_SINGLE = 101;
    public static final int CHAT_TEMP = 102;
    public static final int CHAT_ACTIVITY = 103;
    public static final int CHAT_GROUP = 104;
    public static final int CHAT_SERVICE = 105;
    public static final int CHAT_GROUP_RADIO = 1030;
    public static final int ACTIVITY_GET_OUT_ROOM = 1031;
    public static final int CLIENT_HEARTBEAT = 201;
    public static final int CLIENT_AUTH = 202;
    public static final int CLIENT_MESSAGE_RECEIVED = 203;
    public static final int USER_FOLLOW = 401;
    public static final int USER_UNFOLLOW_NOTICE = 402;
    public static final int USER_REMOVE_FOLLOWER = 403;
    public static final int USER_FRIEND_APPLY = 404;
    public static final int USER_FRIEND_APPROVE = 405;
    public static final int USER_FRIEND_REMOVE = 406;
    public static final int USER_BLACKLIST = 407;
    public static final int USER_BLACKLIST_REMOVE = 408;
    public static final int USER_FRIEND_ADD_BY_FOLLOW = 409;
    public static final int USER_INFO_UPDATE = 410;
    public static final int USER_ADD_ADDRESS_FRIEND = 411;
    public static final int USER_CHAT_TEMP_CREATE = 430;
    public static final int USER_CHAT_TEMP_DELETE = 431;
    public static final int TIMELINE_USER_COMMENT = 450;
    public static final int TEMPTED_VENUS = 470;
    public static final int TEMPTED_CUPID = 471;
    public static final int TEMPTED_BINGO_NOTICE = 472;
    public static final int OPERATION_ACTIVITY = 481;
    public static final int OTHER_TERMINAL_LOGIN = 499;
    public static final int RECOMMEND_USER_REGISTER = 501;
    public static final int USER_ACTIVITY_APPLY = 511;
    public static final int USER_ACTIVITY_ALLOW = 512;
    public static final int ACTIVITY_NOTIFY = 513;
    public static final int FRIEND_ACTIVITY_CREATE = 514;
    public static final int FRIEND_ACTIVITY_JOIN = 515;
    public static final int ACTIVITY_CLOSE = 516;
    public static final int ACTIVITY_CALL = 518;
    public static final int ACTIVITY_CALL_ACCEPT = 519;
    public static final int USER_GROUP_JOIN = 520;
    public static final int USER_GROUP_APPLY = 521;
    public static final int USER_GROUP_ALLOW = 522;
    public static final int USER_GROUP_REJECT = 523;
    public static final int USER_GROUP_REMOVE = 524;
    public static final int ACTIVITY_LIKE = 530;

    /**
     * The frame key of a message type, as the app's TordezaType.getGroup().code(); null when the
     * type is unknown.
     */
    public static String groupOf(int type) {
        switch (type) {
            case CHAT_SINGLE:
            case CHAT_TEMP:
            case USER_CHAT_TEMP_CREATE:
            case USER_CHAT_TEMP_DELETE:
                return GROUP_CHAT_SINGLE;
            case CHAT_ACTIVITY:
            case CHAT_GROUP:
            case CHAT_SERVICE:
            case CHAT_GROUP_RADIO:
                return GROUP_CHAT_GROUP;
            case CLIENT_HEARTBEAT:
            case CLIENT_AUTH:
            case CLIENT_MESSAGE_RECEIVED:
                return GROUP_REQUEST;
            default:
                return type >= 400 && type < 1100 || type == ACTIVITY_GET_OUT_ROOM ? GROUP_NOTICE : null;
        }
    }
}
