/*
 * Maps server result codes to string resources for a message and a dialog title, and shows them to
 * the user. valueOf(int) turns a raw code into a constant by scanning in declaration order.
 * makeToast builds on it to show a Toast, and makeToastCode builds on it to show a dialog followed
 * by a Toast. For a code with no constant, neither method shows anything to the user.
 */
package com.tordeza.timeschool.enums;

import android.content.Context;
import android.widget.Toast;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogSureBtn;
import com.tordeza.timeschool.utils.LogUtil;

public enum TordezaCode {


    /**
     * NETWORK_ERROR and ACCESS_DENIED both use 403. Because valueOf stops at the first match, code
     * 403 always resolves to NETWORK_ERROR, and ACCESS_DENIED is reachable only by name.
     */
    NETWORK_ERROR(403, R.string.network_disconnect, TitleRes.j),
    NOT_FOUND(404, R.string.hint_not_found, TitleRes.j),
    ACCESS_DENIED(403, R.string.hint_access_denied, TitleRes.j),
    HTTPSERVER_PARAMS_ERROR(411, R.string.hint_httpserver_params_error, TitleRes.j),
    HTTP_MESSAGE_GROUP_UNTREATED(412, R.string.hint_http_message_group_untreated, TitleRes.j),
    HANDLER_NOT_FOUND(414, R.string.hint_handle_not_found, TitleRes.j),

    /**
     * Codes 200 to 202 form the positive group, yet isSuccess matches only SUCCESS.
     */
    SUCCESS(200, R.string.hint_success, TitleRes.n),
    auto_comment(201, R.string.hint_auto_comment_success, TitleRes.n),
    ACTIVITY_APPLY_SUCCESS(202, R.string.activity_apply_success, TitleRes.n),


    SERVER_ERROR(500, R.string.hint_server_error, TitleRes.j),

    /**
     * Declaration order is not numeric order (443 comes before 442), which only matters for
     * lookups where codes repeat.
     */
    FORMAT_ERROR_MOBILE(441, R.string.hint_format_error_mobile, TitleRes.j),
    VERIFICATION_CODE_ERROR(443, R.string.hint_verification_code_error, TitleRes.j),
    LIMIT_VERIFICATION_CODE_ERR(442, R.string.hint_limit_verification_out_err, TitleRes.j),
    VERIFICATION_SUPER_CODE_ERROR(444, R.string.hint_limit_verification_code_err, TitleRes.j),

    USER_LOGIN_FAIL_NAMEPASSORD_ERROR(451, R.string.hint_user_login_fail_namepassword_error, TitleRes.j),
    USER_STATUS_ABNORMAL(452, R.string.hint_user_status_abnormal, TitleRes.j),
    USER_MOBILE_NOT_REGISTERED(453, R.string.hint_user_mobile_not_registed, TitleRes.j),
    USER_ACCOUNT_EXISTS(454, R.string.hint_user_account_exists, TitleRes.j),
    USER_ACCOUNT_SETED(455, R.string.hint_user_account_seted, TitleRes.j),
    USER_MOBILE_REGISTERED(456, R.string.hint_user_mobile_registed, TitleRes.j),
    USER_NOT_FOUND(457, R.string.hint_user_not_found, TitleRes.y),
    USER_IS_SELF(458, R.string.hint_user_is_self, TitleRes.j),
    USER_AUTH_FAIL(459, R.string.hint_user_auth_fail, TitleRes.y),
    LOGIN_SESSION_TIMEOUT(460, R.string.login_session_timeout, TitleRes.j),
    USER_FOLLOWED(461, R.string.hint_user_followed, TitleRes.j),
    USER_UNFOLLOW(462, R.string.hint_unfollow, TitleRes.j),
    USER_BLACKLISTED(463, R.string.hint_user_blacklisted, TitleRes.j),
    USER_FRIEND_NEED_APPLY(464, R.string.hint_user_friend_need_apply, TitleRes.j),
    USER_FRIEND_APPLY_NOT_FOUND(465, R.string.hint_user_friend_apply_not_found, TitleRes.j),
    USER_ADDRESSBOOK_NOT_FOUND(466, R.string.user_addressbook_not_found, TitleRes.j),
    USER_FRIENDED(467, R.string.hint_user_friended, TitleRes.j),
    USER_IS_NOT_FRIEND(468, R.string.is_not_friend, TitleRes.j),
    OTHER_HAD_LEFT(469, R.string.other_had_left, TitleRes.j),
    USER_TEMPTED_LIKED(480, R.string.hint_user_tempted_liked, TitleRes.j),
    USER_TEMPTED_NOPED(481, R.string.hint_user_tempted_noped, TitleRes.j),
    USER_TEMPTED_BINGO(482, R.string.hint_user_tempted_bingo, TitleRes.j),


    LIMIT_USER_FOLLOWING(781, R.string.hint_limit_user_following, TitleRes.j),
    LIMIT_USER_FRIEND(782, R.string.hint_limit_user_friend, TitleRes.j),
    LIMIT_TARGET_USER_FRIEND(783, R.string.hint_limit_target_user_friend, TitleRes.j),
    LIMIT_USER_BLACKLIST(784, R.string.hint_limit_user_blacklist, TitleRes.j),
    LIMIT_VERIFICATION_CODE_SPEED(785, R.string.hint_limit_verification_code_speed, TitleRes.j),
    LIMIT_VERIFICATION_CODE_COUNT(786, R.string.hint_limit_verification_code_count, TitleRes.y),
    LIMIT_TEMP_CHAT_TIME(787, R.string.limit_temp_chat_time, TitleRes.j),
    LIMIT_REGISTER_USERS_OUT(788, R.string.hint_limit_register_users_out, TitleRes.j),



    CHAT_FAVORITE_OUT(677, R.string.chat_favorite_out, TitleRes.j),


    TIMELINE_FEED_POST_DATA_ERROR(671, R.string.timelime_feed_post_data_error, TitleRes.j),
    TIMELINE_COMMENT_DATA_ERROR(672, R.string.timelime_comment_data_error, TitleRes.j),
    TIMELINE_FEED_NOT_FOUND(673, R.string.timeline_feed_not_found, TitleRes.j),
    TIMELINE_COMMENT_NOT_FOUND(674, R.string.timeline_comment_not_found, TitleRes.j),

    ACTIVITY_ROOM_CANCEL(801, R.string.activity_room_cancel_hint, TitleRes.j),
    ACTIVITY_ROOM_OUT(802, R.string.activity_room_out_hint, TitleRes.j),
    ACTIVITY_ROOM_CLOSE(800, R.string.activity_room_close_hint,TitleRes.j),
    RYM_COMMENT_NOT_FOUND(1100,R.string.rym_comment_not_found,TitleRes.j),
    SETTING_PASSWORD_DOUBLE_ERROR(1102,R.string.string_password_boucle_error,TitleRes.j),
    SETTING_PASSWORD_SUCCESS(1103,R.string.string_password_success,TitleRes.j),
    SETTING_PASSWORD_ERROR(1104,R.string.string_password_error,TitleRes.j);


    /**
     * The numeric code, message string resource and title resource, fixed for each constant at
     * construction.
     */
    private int mCode;
    private int mStrResId;
    private int mTitleResId;

    public int y = R.string.dizzy_emoji;


    /**
     * Overloads the enum's built-in valueOf(String) with a linear scan over values(). It returns
     * the first constant whose code equals the argument, or null when none does.
     */
    public static TordezaCode valueOf(int code) {
        for (TordezaCode v : values()) {
            if (code == v.mCode) {
                return v;
            }
        }
        return null;
    }

    TordezaCode(int val, int strId, int title) {
        mCode = val;
        mStrResId = strId;
        mTitleResId = title;
    }

    public int code() {
        return mCode;
    }

    public int getStrResId() {
        return mStrResId;
    }

    public int getTitleResId() {
        return mTitleResId;
    }

    /**
     * Compares against SUCCESS alone, so auto_comment (201) and ACTIVITY_APPLY_SUCCESS (202)
     * report false.
     */
    public boolean isSuccess() {
        return TordezaCode.SUCCESS.equals(this);

    }

    /**
     * An unlisted code makes valueOf return null, and nothing is shown.
     */
    public static void makeToast(Context context, int code) {
        TordezaCode rc = valueOf(code);
        if (rc == null) {
            return;
        }
        context.getString(rc.getStrResId());
        // makeText takes the resource id itself, so the string is looked up through the given
        // context.
        Toast.makeText(context, rc.getStrResId(), Toast.LENGTH_SHORT).show();
    }

    /**
     * 根据code 显示对话框和Toast
     *
     * @param context
     * @param code
     */
    public static void makeToastCode(Context context, int code) {

        try {
            // An unlisted code leaves rc null, so the next getStrResId call throws and the catch
            // below takes over; neither the dialog nor the Toast appears.
            TordezaCode rc = TordezaCode.valueOf(code);

            // The dialog is shown first, and the same message then appears again as a short Toast.
            // The title resource is used only on the dialog.
            TordezaDialogSureBtn.getBasicDialog(context, rc.getStrResId(), rc.getTitleResId()).show();
            Toast.makeText(context, rc.getStrResId(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Any exception from the lookup, or from building or showing the dialog or Toast, is
            // only logged and never reaches the caller.
            LogUtil.d(e);
        }
    }

}
