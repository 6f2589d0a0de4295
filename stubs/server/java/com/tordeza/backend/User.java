// Backend replacement (stubs/server): a stand-in for the app's backend, written from the app's
// code. One account as the server keeps it. The public profile fields carry the names of the
// app's entity/db/user/UserInfoEntity (what GET /user/info and the user lookups send); the rest
// (password, device, push token, location) stays on the server. Change it under the store's lock
// (Store methods, or synchronized (store) {…}).
package com.tordeza.backend;

import com.google.gson.JsonObject;

public final class User {

    public final int uid;
    public String name;
    /** Avatar key: the object is {uid}/avatar/{avatar}.png in the avatar bucket. */
    public String avatar;
    /** Cover key: {uid}/cover/{cover}.png in the avatar bucket. */
    public String cover;
    public String intro;
    public String title;
    public String mobile;
    public String account;
    public Integer gender;
    /** Milliseconds. */
    public long birthday;
    public int birthplaceId;
    public int universityId;
    public int subUnivId;
    public Integer admissionDate;
    /** UserInfoEntity.Level tag: 0 plain, 1 certified, 2 expert, 3 company. */
    public int level;
    public boolean shared;

    // Server side only.
    public String password;
    public String deviceSerialNo;
    public String version;
    public String pushToken;
    public String pushDevelopment;
    public Double lat;
    public Double lon;
    public long locationTime;
    /** The user's own invite code (made by GET /func/wechat/share), accepted by /func/invitecode/register. */
    public String inviteCode;
    public final long createTime;
    /** Set false to make logins answer 452 (USER_STATUS_ABNORMAL). */
    public boolean active = true;

    User(int uid, long createTime) {
        this.uid = uid;
        this.createTime = createTime;
    }

    /**
     * The profile as UserInfoEntity reads it, without the per-viewer fields (Store.userInfo adds
     * remarkName and followerCount).
     */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("uid", uid);
        json.addProperty("name", name);
        json.addProperty("avatar", avatar);
        json.addProperty("cover", cover);
        json.addProperty("intro", intro);
        json.addProperty("title", title);
        json.addProperty("mobile", mobile);
        json.addProperty("account", account);
        json.addProperty("gender", gender);
        json.addProperty("birthday", birthday);
        json.addProperty("birthplaceId", birthplaceId);
        json.addProperty("universityId", universityId);
        json.addProperty("subUnivId", subUnivId);
        json.addProperty("admissionDate", admissionDate);
        json.addProperty("level", level);
        json.addProperty("shared", shared);
        return json;
    }
}
