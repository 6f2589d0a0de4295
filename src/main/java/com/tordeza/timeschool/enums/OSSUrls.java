/*
 * Object key templates with numbered {0} placeholders, plus a check that tells gif keys from
 * others by their prefix.
 */
package com.tordeza.timeschool.enums;

public class OSSUrls {

    public static final String register_upload_user_avatar = "temp/{0}.png";
    public static final String activity_cover_user = "activity/cover/{0}/{1}-{2}.png";
    public static final String activity_cover_default = "activity/cover/default/{0}.png";
    public static final String activity_cover_default_GIF = "activity/cover/default/{0}.gif";
    public static final String user_timeline_cover = "{0}/cover/{1}.png";
    public static final String feed_comment_voice = "{0}/{1}/{2}_{3}";
    public static final String group_logo = "chat_group/logo/{0}.png";
    public static final String group_cover = "chat_group/cover/{0}.png";
    public static final String choigc_gif = "gif/{0}-{1}.gif";

    /**
     * Compares the first three characters with gif, so choigc_gif filled as gif/a-b.gif passes
     * while temp/x.png fails. A null value throws NullPointerException, and a value shorter than
     * three characters throws StringIndexOutOfBoundsException.
     */
    public static boolean isGifFavorite(String value) {
        String sub = value.substring(0, 3);
        return "gif".equals(sub);
    }
}
