/*
 * Collects the server's REST paths as string constants and turns one into a full address with
 * getUrl, which prepends RestClient.getBaseUrl() by plain concatenation on each call. Paths take
 * three shapes: complete ones such as /user/login; ones ending in a slash such as /user/friend/,
 * so anything joined on lands as a new path segment; and templates whose {0}-style or named
 * placeholders the caller must replace. Many names share one path string, so the path alone does
 * not tell which request a caller means.
 */
package com.tordeza.timeschool.enums;

import com.tordeza.timeschool.net.http.RestClient;

public class HttpUrls {

    public static final String LOGIN = "/user/login";
    public static final String V_CODE_ALIDATEVCODE = "/user/login/vcode";
    public static final String V_GET_CODE_LOGIN = "/func/vcode/login";
    public static final String AUTO_LOGIN = "/user/login/auto";
    public static final String LOGOUT = "/user/logout";
    public static final String REGISTER = "/user/register";
    public static final String FUNC_INVITECODE_REGISTER = "/func/invitecode/register";//邀请码注册
    public static final String FUNC_WECHAT_SHARE = "/func/wechat/share";
    public static final String MINE_CONTACTS_INIT = "/user/init";// 好友和粉丝初始
    public static final String MINE_USER_INFO = "/user/info";// 获取本人信息
    /**
     * Same string as REMOVE_FOLLOWING below, so whether a request follows or unfollows must be set
     * by how the caller sends it, not by this path.
     */
    public static final String ADD_FOLLOWING = "/user/follow";// 关注
    public static final String REMOVE_FOLLOWING = "/user/follow";// 取消关注
    public static final String REMOVE_FANS = "/user/follower";// 移除粉丝
    /**
     * GETVCODE and VALIDATEVCODE are the same string ending in a slash; a value joined onto either
     * becomes the last segment.
     */
    public static final String GETVCODE = "/func/vcode/register/";//验证码获取和校验
    public static final String VALIDATEVCODE = "/func/vcode/register/";//验证码获取和校验
    /**
     * Ends in a slash like GETVCODE, while UPDATE_MOBILE below has none, so only this one is
     * shaped to receive an appended segment.
     */
    public static final String UPDATE_MOBILE_GET_VCODE = "/func/vcode/changeMobile/";//修改手持获取验证码
    public static final String UPDATE_MOBILE = "/user/changeMobile";//修改手机号
    public static final String UPLOAD_ADDRESSBOOK = "/user/addressbook";//上传通讯录
    public static final String POST_SETTING_REMARK = "/user/remark";// 上传备注

    public static final String APP_MODEL_RECOMMEND = "/func/cover";//版块推荐//大厅版块定制
    public static final String FUNC_SET_NOTIFY = "/func/setNotify";//静音心跳提醒设置
    /**
     * This path has a leading slash, as getUrl inserts none.
     */
    public static final String FUNC_HOT_UNIVERSITY = "/func/hotUniversity";//热门学校
    public static final String USER_FOLLOWING = "/user/following";//查看已关注，和通讯录里面的好友对应
    /**
     * ADD_FRIEND, APPLY_FRIEND and REMOVE_FRIEND all hold /user/friend/, so the three requests
     * share one address, and editing one string does not move the others.
     */
    public static final String ADD_FRIEND = "/user/friend/";//加好友申请
    public static final String APPLY_FRIEND = "/user/friend/";//申请加好友
    public static final String APPOVE_ADD_FRIEND = "/user/friend/approve/";//同意加好友
    public static final String FOLLOW_MULTI = "/user/follow/multi/";//(为备注)
    /**
     * ADD_BLOCK and CANCEL_BLOCK differ only in the follow versus cancel segment under
     * /timeline/board/.
     */
    public static final String ADD_BLOCK = "/timeline/board/follow/";//(待修改)
    public static final String CANCEL_BLOCK = "/timeline/board/cancel/";//(待修改)

    public static final String REMOVE_FRIEND = "/user/friend/";//删除好友
    /**
     * Plural views with no trailing slash. SINGLE_VIEW_USER_INFO and GET_USER_INFO below are one
     * and the same string, the singular /user/view/ with a slash.
     */
    public static final String GET_USERS_INFO = "/user/views";//多人头像名字
    public static final String SINGLE_VIEW_USER_INFO = "/user/view/";

    /**
     * Joins base and path with no separator or encoding. A base B and LOGIN give B/user/login, a
     * base already ending in a slash would yield a double slash, and a path without its leading
     * slash would fuse with the base's last segment. A null path becomes the text null through
     * string concatenation, and placeholders pass through untouched.
     */
    public static String getUrl(String Url) {
        return RestClient.getBaseUrl() + Url;
    }

    public static final String BLACK_LIST = "/user/blacklist";//黑名单列表
    /**
     * Same string as REMOVE_BLACK_LIST; BLACK_LIST above has no trailing slash.
     */
    public static final String ADD_BLACK_LIST = "/user/blacklist/";//加入黑名单
    public static final String REMOVE_BLACK_LIST = "/user/blacklist/";//移出黑名单

    public static final String GROUP_ADD_MEM = "/group/addMem";//添加成员
    public static final String USER_SEARCH = "/user/search";//搜索
    public static final String GET_USER_INFO = "/user/view/";//获取用户信息

    /**
     * Template: replacing {0} with 42 gives /timeline/photo/42, and getUrl alone would leave the
     * braces in the address.
     */
    public static final String USER_PHOTO = "/timeline/photo/{0}";//获取用户相册集合

    public static final String GET_TIMELINE_MAIN_INFO = "/timeline/home";//获取我的动态信息
    public static final String GET_TIMELINE_MAIN_INFO_SCHOOL = "/timeline/university";//获取学校动态信息
    /**
     * Template in the same {0} form as USER_PHOTO.
     */
    public static final String GET_TIMELINE_MAIN_INFO_USER = "/timeline/user/{0}";//获取个人空间动态信息
    public static final String GET_TIMELINE_MAIN_DYNAMICS = "/timeline/feed";//获取动态信息
    /**
     * Same string as GET_TIMELINE_TSERACH on the next line, both ending in a slash.
     */
    public static final String GET_TIMELINE_DELETE = "/timeline/feed/";//删除我的动态
    public static final String GET_TIMELINE_TSERACH = "/timeline/feed/";//转发动态信息

    public static final String GET_TIMELINE_ANYONE = "/user/anyone";    //搜索用户
    public static final String GET_TIMELINE_LIKE = "/timeline/comment/like/";//动态评论点赞
    /**
     * Same string as TIMELINE_COMMENT further down.
     */
    public static final String GET_TIMELINE_TSERACH_COM = "/timeline/comment/";//动态评论发表
    public static final String GET_TIMELINE_DELETE_COMMENT = "/timeline/comment/delete/";//删除我的动态评论

    public static final String POST_LOCALTION = "/func/location";// 更新用户的地址
    public static final String MATCH_LIKE_USER = "/tempted/like";// 喜欢某个用户
    public static final String MATCH_NOPE_USER = "/tempted/nope";// 不喜欢某个用户
    public static final String UPTOEKN = "/func/pushToken";// 将推送id发送到服务器
    /**
     * Same string as REMOVE_OFF_LINE_MESSAGE further down.
     */
    public static final String GET_OFF_LINE_MESSAGE = "/sync/offlinemsg";// 获取离线消息
    public static final String GET_RECOMMEND_MATCH_USERS = "/user/recommend";// 获取推荐用户
    /**
     * Same string as PUT_SETTING_USERPASSWORD, just as MINE_USER_INFO equals PUT_SETTING_USERINFO.
     */
    public static final String USER_PWD = "/user/password";//修改密码
    public static final String GET_BOARDS = "/timeline/board/get";//获取动态屏蔽接口
    /**
     * Same string as TIMELINE_BOARD further down.
     */
    public static final String GET_BLOCK_LIST = "/timeline/board";//获取选中的板块列表
    public static final String GET_ATTENTED_BLOCK = "/timeline/board/followlist";//获取选中的板块关注人列表
    public static final String FEED_BOARD_NEWS = "/timeline/board/new";//板块主页更新列表
    public static final String FEED_MOVE_TO_BOARD = "/timeline/board/move";//转发动态到板块

    public static final String FIND_MATCH_USERS = "/tempted/match";// 发现模块, 获取推荐用户
    /**
     * Template under /activity: filling {0} with 5 gives /activity/5, the same address
     * PARTY_UPDATE yields when 5 is joined onto its trailing slash.
     */
    public static final String FIND_PARTY = "/activity/{0}";// 获取活动

    public static final String GET_PARTY_CATEGORY = "/activity/categories";// 获取活动分组

    public static final String QUERY_MATCH_USERS = "/tempted";// 查询配对的用户

    public static final String FEED_FORWARDING = "/timeline/feed/forwarding";//转发动态

    public static final String REMOVE_OFF_LINE_MESSAGE = "/sync/offlinemsg";// 移除消息信息

    public static final String TIMELINE_BOARD = "/timeline/board";// 提交黑名单

    /**
     * GET_PARTY_LIST and PARTY_CREATE below hold the same /activity string.
     */
    public static final String GET_PARTY_LIST = "/activity";// 获取活动列表

    public static final String PARTY_CREATE = "/activity";// 创建活动

    public static final String PARTY_UPDATE = "/activity/";// 修改活动

    /**
     * Uses the named token {activityId} rather than the numbered {0} form of the other templates
     * here, so the caller must replace that exact text; for 3 the result is /activity/3/cancel.
     */
    public static final String PARTY_CANCEL = "/activity/{activityId}/cancel";// 取消活动

    /**
     * The next two constants hold this same string, and PARTY_MEMBERS_APPLY and
     * PARTY_MEMBERS_ALLOW likewise share one.
     */
    public static final String PARTY_ADD_MEMBERS = "/activity/members";// 添加成员

    public static final String PARTY_MEMBERS = "/activity/members";// 活动成员

    public static final String PARTY_REMOVE_MEMBERS = "/activity/members";//剔除用户

    public static final String PARTY_MEMBERS_APPLY = "/activity/members/apply";//申请活动

    public static final String PARTY_MEMBERS_ALLOW = "/activity/members/apply";//允许活动

    /**********************************************网路电台***************************************************/
    public static final String GROUP_CREATE = "/group";//电台的创建呗
    /**
     * Same string as OPERATION_TOPIC; the two view paths below differ only by the anonymous
     * segment.
     */
    public static final String GET_OPERATION_TOPICS = "/op/topic/info";//获取运营活动列表
    public static final String OPERATION_TOPIC = "/op/topic/info";//功能通知消息列表
    public static final String VIEW_OPERTAION_TOPIC_ANONYMOUS = "/op/topic/anonymous/";//获取功能通知
    public static final String VIEW_OPERTAION_TOPIC = "/op/topic/";//获取功能通知

    public static final String UNIV_SUB = "/func/univ/sub";//订阅学校

    public static final String FEED_INFO = "/timeline/feed/info/";// 获取动态信息

    public static final String FEED_TIMELINE_STATUSER = "/timeline/statUser/";//动态浏览
    public static final String TIMELINE_REPORT = "/timeline/report/";//动态举报

    public static final String PUT_SETTING_USERINFO = "/user/info";//修改个人信息
    public static final String PUT_SETTING_USERPASSWORD = "/user/password";//修改密码

    /*************************活动替换群*********************************/
    public static final String GROUP_ID = "/group/";//根据活动id获取群id

    public static final String CHAT_GROUP_LIST = "/group/list";//群列表

    public static final String GROUP_SEARCH = "/group/search";//获取群列表

    /**
     * The four comment paths here all end in a slash. This one equals GET_TIMELINE_TSERACH_COM and
     * is a prefix of the other three.
     */
    public static final String TIMELINE_COMMENT = "/timeline/comment/";//评论回复

    public static final String TIMELINE_COMMENT_REPLY = "/timeline/comment/reply/";//回复回复

    public static final String TIMELINE_COMMENT_AUDIO = "/timeline/comment/commentAudio/";//语音评论

    public static final String TIMELINE_COMMENT_REPLY_AUDIO = "/timeline/comment/replyAudio/";//语音回复评论

    public static final String ACTIVITY_USER_COMMENT = "/user/comment";//活动用户评论

    public static final String ACTIVITY_UPDATE_NOTE = "/activity/modify/note/{0}";//修改活动信息

    public static final String ACTIVITY_UPDATE_NAME = "/activity/modify/name/{0}";//修改活动标题

    /**
     * Two placeholders fill in order: {0} with 7 and {1} with 9 give /group/pass/7/9.
     */
    public static final String GROUP_PASS = "/group/pass/{0}/{1}";//修改忽略消息

    public static final String GROUP_UPDATE = "/group/{0}";//修改群信息

    public static final String GROUP_MEMBER = "/group/member/{0}";//群成员列表

    public static final String GROUP_APPLY = "/group/apply/{0}";//申请加入群

    public static final String GROUP_DELETE_MEMBER = "/group/member/delete/{0}";//删除成员

    public static final String GROUP_ADD_ADMIN = "/group/member/admin/{0}";//添加管理员

    public static final String GROUP_CANCEL_ADMIN = "/group/member/cancel/admin/{0}";//删除管理员

    /**
     * Ends in a slash rather than holding a {0} template, unlike the group paths just above it.
     */
    public static final String GROUP_REJECT = "/group/reject/";//拒绝加群

    public static final String APPLY_USER_PIONEER = "/user/pioneer/apply";//申请先锋

    // 活动页面GIF表情列表
    public static final String GIF_FAVORITE_LIST = "/gif/favorite";
    // 删除Gif表情
    public static final String GIF_FAVORITE_DEL = "/gif/favorite/del/";
    // 添加Gif表情
    public static final String GIF_FAVORITE = "/gif/favorite";

    /**
     * **********************************    活动 ************************************
     */

    public static final String ACTIVITY_INTEREST_CREATE_CALL = "/activity/interest/create/call";

    public static final String ACTIVITY_TYPE_INFO_USER = "/activity/user/type/info";

    // 热门活动
    public static final String ACTIVITY_CHOICE = "/activity/special";
    // 热门活动详情
    public static final String ACTIVITY_CHOICE_DETAIL = "/activity/special/{0}";
    // 热门活动收藏列表
    public static final String ACTIVITY_CHOICE_USER_FAVORITE_LIST = "/activity/favorite/get/{0}";
    // 某个活动是否共同
    public static final String ACTIVITY_USER_INTEREST = "/activity/interest";
    // 该用户参与的活动类型
    public static final String ACTIVITY_USER_INTEREST_TYPE = "/activity/interest/get";
    // 表示是否在赴约列表中
    public static final String ACTIVITY_MEMBER_ADD = "/activity/member/add";
    // 表示是否在赴约列表中
    public static final String ACTIVITY_MEMBER_ACCEPT = "/activity/member/accept";

    // 活动签
    public static final String ACTIVITY_USER_LIKE = "/activity/user/like";
    // 大学列表
    public static final String ACTIVITY_UNIV = "/activity/univ";
    // 活动提醒
    public static final String ACTIVITY_NOTIFY = "/activity/isActivityNotify";

    // 添加到我赞的列表
    public static final String ACTIVITY_FAVORITE_ADD = "/activity/favorite";
    // 我赞的列表
    public static final String ACTIVITY_FAVORITE_LIST = "/activity/favorite/get";
    // 从喜欢的列表中删除
    public static final String ACTIVITY_FAVORITE_CANCEL = "/activity/favorite/cancel";
    // 活动分类展现形式
    public static final String ACTIVITY_TYPE_LABEL = "/activity/type/impressions";
    // 活动签展现形式
    public static final String ACTIVITY_TYPE_INFO_USER_LABEL = "/activity/user/impression";
    // 我的活动列表
    public static final String ACTIVITY_MINE_LIST = "/activity/mine";
    // 全站变亮次数信息
    public static final String ACTIVITY_TYPE_USER_PLAY = "/activity/user/play";
    // 活动签添加
    public static final String ACTIVITY_TYPE_INFO_USER_LABEL_ADD = "/activity/user/impression/add";
    // 活动签删除
    public static final String ACTIVITY_TYPE_INFO_USER_LABEL_REMOVE = "/activity/user/impression/del";

    // 分享链接分享次数
    public static final String ACTIVITY_SHARE = "/activity/share";
    // 小红点
    public static final String ACTIVITY_MINE_COUNT = "/activity/mine/count";
    // 活动话题
    public static final String ACTIVITY_TOPIC = "/activity/topic/{0}/{1}";

    /**
     * Differs from ACTIVITY_INTEREST_CREATE_CALL only by its missing create segment.
     */
    public static final String ACTIVITY_INTERST_CALL = "/activity/interest/call";

}
