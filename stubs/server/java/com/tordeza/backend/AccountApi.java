// Backend replacement (stubs/server): a stand-in for the app's backend, written from the app's
// code. Accounts (net/http/api/LoginApi, IUserApi, IVCodeApi, ISystemInitApi and the events of
// manager/login, manager/vcode, manager/user, manager/setting, manager/init): SMS codes,
// register, password / SMS / auto login, logout, push token, password and mobile change, own user
// info, super invite code, WeChat share, contact init, address book, location, offline messages.
// Login replies carry entity/http/LoginEntity {uid, token, secret, serverHost, serverPort}, the
// last two being the chat socket.
package com.tordeza.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Every endpoint is wired up in install, and each handler takes a Request and either returns its
 * reply object, returns null, or throws an ApiError carrying one of the Codes. Handlers that
 * change users or sessions do so while holding the store's monitor, so they do not interleave with
 * one another.
 */
public final class AccountApi implements Area {

    /** 11 digits starting with 1, as the register screen accepts them. */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    /**
     * Set by install and used only for the registration log line. install must therefore run
     * before register can be reached, and it does, since routes exist only once install has added
     * them.
     */
    private BackendServer server;

    @Override
    public void install(BackendServer server) {
        this.server = server;
        // Routes go in through open, get, post and put. Handlers registered with open never call
        // req.user() or req.uid(); the others rely on them for the caller.
        Router r = server.router();

        // SMS codes (IVCodeApi, LoginApi.getVCode, HttpUpdateMobileGETVCodeEvent) and invite code.
        r.open("GET", "/func/vcode/register/{tel}", this::registerCode);
        r.open("POST", "/func/vcode/register/{tel}", this::checkRegisterCode);
        r.open("GET", "/func/vcode/login/{mobile}", this::loginCode);
        r.get("/func/vcode/changeMobile/{mobile}", this::changeMobileCode);
        r.open("POST", "/func/invitecode/register", this::checkInviteCode);

        // Register and sign-in (LoginApi, HttpRegisterEvent).
        r.open("POST", "/user/register", this::register);
        r.open("POST", "/user/login", this::passwordLogin);
        r.open("POST", "/user/login/vcode", this::codeLogin);
        r.post("/user/login/auto", this::autoLogin);
        r.get("/user/logout", this::logout);
        r.post("/func/pushToken", this::pushToken);

        // Own account (IUserApi, ISettingsApi, HttpUpdateUserInfoEvent, HttpUpdateMobileEvent).
        r.put("/user/password", this::changePassword);
        r.get("/user/info", this::info);
        r.put("/user/info", this::updateInfo);
        r.post("/user/changeMobile", this::changeMobile);
        r.get("/func/wechat/share", this::wechatShare);

        // Start-up sync (ISystemInitApi).
        r.get("/user/init", this::contactsInit);
        r.post("/user/addressbook", this::addressBook);
        r.post("/func/location", this::location);
        r.get("/sync/offlinemsg", this::offlineMessages);
    }

    // ---------------------------------------------------------------- SMS codes

    private Object registerCode(Request req) {
        // mobile() trims the path value and rejects anything that is not 1 followed by ten digits,
        // so " 12345678901 " passes. The number is refused if any user already has it, and only
        // then is a REGISTER code issued.
        String mobile = mobile(req.path("tel"));
        if (req.store().userByMobile(mobile) != null) {
            throw new ApiError(Codes.MOBILE_REGISTERED);
        }
        req.server().sms().issue(Sms.REGISTER, mobile);
        return null;
    }

    private Object checkRegisterCode(Request req) {
        String mobile = mobile(req.path("tel"));
        // Only check is called here. register later calls consume for the same kind and number, so
        // the code that the client checks first is the one register then takes.
        if (!req.server().sms().check(Sms.REGISTER, mobile, req.param("code"))) {
            throw new ApiError(Codes.VERIFICATION_CODE_ERROR);
        }
        return null;
    }

    private Object loginCode(Request req) {
        String mobile = mobile(req.path("mobile"));
        // The opposite test to registerCode: a LOGIN code is issued only to a number that belongs
        // to a user.
        if (req.store().userByMobile(mobile) == null) {
            throw new ApiError(Codes.MOBILE_NOT_REGISTERED);
        }
        req.server().sms().issue(Sms.LOGIN, mobile);
        return null;
    }

    private Object changeMobileCode(Request req) {
        String mobile = mobile(req.path("mobile"));
        // The new number must belong to no user. This includes the caller's own current number,
        // which makes a code for that number MOBILE_REGISTERED.
        if (req.store().userByMobile(mobile) != null) {
            throw new ApiError(Codes.MOBILE_REGISTERED);
        }
        req.server().sms().issue(Sms.CHANGE_MOBILE, mobile);
        return null;
    }

    private Object checkInviteCode(Request req) {
        if (!req.store().isInviteCode(req.param("code"))) {
            throw new ApiError(Codes.VERIFICATION_SUPER_CODE_ERROR);
        }
        return null;
    }

    // ---------------------------------------------------------------- register, sign-in

    private Object register(Request req) {
        Store store = req.store();
        // require is used for mobile and password; code, name and the other fields are read with
        // param or defaults.
        String mobile = mobile(req.require("mobile"));
        String password = req.require("password");
        User user;
        Store.Session session;
        // One lock covers the existence check, the code consumption, createUser and the new
        // session. Two registers for the same number that both enter this block therefore cannot
        // both pass the check.
        synchronized (store) {
            if (store.userByMobile(mobile) != null) {
                throw new ApiError(Codes.MOBILE_REGISTERED);
            }
            // The code is consumed only after the number proves free. A taken number answers
            // MOBILE_REGISTERED and leaves the code unconsumed.
            if (!req.server().sms().consume(Sms.REGISTER, mobile, req.param("code"))) {
                throw new ApiError(Codes.VERIFICATION_CODE_ERROR);
            }
            user = store.createUser(mobile, password);
            user.name = req.param("name");
            int gender = req.intParam("gender", 0);
            // A gender or admissionDate of 0 or absent is stored as null. birthday, birthplaceId,
            // universityId and subUnivId keep 0 instead.
            user.gender = gender == 0 ? null : Integer.valueOf(gender);
            user.birthday = req.longParam("birthday", 0);
            user.birthplaceId = req.intParam("birthplaceId", 0);
            user.universityId = req.intParam("universityId", 0);
            int admission = req.intParam("admissionDate", 0);
            user.admissionDate = admission == 0 ? null : Integer.valueOf(admission);
            user.subUnivId = req.intParam("subUnivId", 0);
            user.deviceSerialNo = req.param("deviceSerialNo");
            user.version = req.param("version");
            // LoginManager uploads the avatar to temp/{mobile}.png before registering; it becomes
            // {uid}/avatar/{t}.png, t being the user's avatar key.
            String temp = "temp/" + mobile + ".png";
            if (req.server().files().exists(FileStore.BUCKET_AVATAR, temp)) {
                // The avatar key is the current Store.now() as text. The temporary upload is
                // copied to {uid}/avatar/{key}.png, then deleted, and avatar stays null when no
                // upload exists.
                String key = String.valueOf(Store.now());
                req.server().files().copy(FileStore.BUCKET_AVATAR, temp, user.uid + "/avatar/" + key + ".png");
                req.server().files().delete(FileStore.BUCKET_AVATAR, temp);
                user.avatar = key;
            }
            session = store.newSession(user.uid, user.deviceSerialNo);
        }
        server.log("[account] registered uid " + user.uid + " (" + mobile + ")");
        // Users who have the number in their phone book hear of the new user.
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("mobile", mobile);
        data.put("name", user.name);
        // This runs after the lock is released. It notifies every user whose stored address book
        // holds this number, passing the new uid, mobile and name as the notice data.
        req.chat().pushNotice(store.usersWithNumber(mobile), Codes.RECOMMEND_USER_REGISTER, user.uid, data);
        JsonObject reply = login(req, user, session);
        // register's reply is the login reply plus the avatar key, which is JSON null when no
        // upload was found.
        reply.addProperty("avatar", user.avatar);
        return reply;
    }

    private Object passwordLogin(Request req) {
        Store store = req.store();
        User user = store.userByLoginName(req.param("loginName"));
        String password = req.param("password");
        // An unknown login name, a user without a password and a wrong password all give the same
        // LOGIN_FAIL.
        if (user == null || user.password == null || !user.password.equals(password)) {
            throw new ApiError(Codes.LOGIN_FAIL);
        }
        return signIn(req, user);
    }

    private Object codeLogin(Request req) {
        String mobile = mobile(req.require("mobile"));
        User user = req.store().userByMobile(mobile);
        if (user == null) {
            throw new ApiError(Codes.MOBILE_NOT_REGISTERED);
        }
        // The user must exist before the code is consumed, so a request for an unknown number uses
        // up no code.
        if (!req.server().sms().consume(Sms.LOGIN, mobile, req.param("code"))) {
            throw new ApiError(Codes.VERIFICATION_CODE_ERROR);
        }
        return signIn(req, user);
    }

    /**
     * A new session; a connection still open with the old token is told it signed in elsewhere
     * (499) and closed.
     */
    private JsonObject signIn(Request req, User user) {
        // signIn is shared by password and code login. An inactive user is refused before any
        // field or session changes.
        if (!user.active) {
            throw new ApiError(Codes.USER_STATUS_ABNORMAL);
        }
        Store.Session session;
        synchronized (req.store()) {
            // Only parameters actually sent overwrite the stored device serial and version. The
            // session is then made with the resulting serial.
            if (req.has("deviceSerialNo")) {
                user.deviceSerialNo = req.param("deviceSerialNo");
            }
            if (req.has("version")) {
                user.version = req.param("version");
            }
            session = req.store().newSession(user.uid, user.deviceSerialNo);
        }
        String online = req.chat().onlineToken(user.uid);
        // A chat connection is kicked only when its token differs from the new session's token; no
        // connection means no kick. Here kick gets true, while logout passes false.
        if (online != null && !online.equals(session.token())) {
            req.chat().kick(user.uid, true);
        }
        return login(req, user, session);
    }

    private Object autoLogin(Request req) {
        User user = req.user();
        if (!user.active) {
            throw new ApiError(Codes.USER_STATUS_ABNORMAL);
        }
        if (req.has("version")) {
            user.version = req.param("version");
        }
        // Auto login makes no new session and kicks nothing. It answers with the caller's current
        // session and may update the version, but not the device serial.
        return login(req, user, req.store().session(user.uid));
    }

    private Object logout(Request req) {
        // The session ends first, then any open chat connection of the user is dropped.
        req.store().endSession(req.uid());
        req.chat().kick(req.uid(), false);
        return null;
    }

    private Object pushToken(Request req) {
        User user = req.user();
        synchronized (req.store()) {
            // Both fields take whatever param returns, including an absent value, and are replaced
            // together under the lock.
            user.pushToken = req.param("pushToken");
            user.pushDevelopment = req.param("development");
        }
        return null;
    }

    /**
     * LoginEntity: the credentials and the chat socket.
     */
    private JsonObject login(Request req, User user, Store.Session session) {
        JsonObject json = new JsonObject();
        json.addProperty("uid", user.uid);
        json.addProperty("token", session.token());
        json.addProperty("secret", session.secret());
        // serverHost is req.host(), the same host wechatShare builds its link on, and serverPort
        // is the chat server's port.
        json.addProperty("serverHost", req.host());
        json.addProperty("serverPort", req.chat().port());
        return json;
    }

    // ---------------------------------------------------------------- own account

    /**
     * Both callers send password and deviceSerialNo; IUserApi.doPwd reads a LoginEntity,
     * SettingManager a map with the new token and secret: the reply serves both.
     */
    private Object changePassword(Request req) {
        User user = req.user();
        String password = req.require("password");
        Store.Session session;
        synchronized (req.store()) {
            // The password changes and a new session is made under one lock. Unlike signIn, no
            // chat connection is kicked here.
            user.password = password;
            if (req.has("deviceSerialNo")) {
                user.deviceSerialNo = req.param("deviceSerialNo");
            }
            session = req.store().newSession(user.uid, user.deviceSerialNo);
        }
        return login(req, user, session);
    }

    private Object info(Request req) {
        // The caller is both the subject and the viewer of the info.
        return req.store().userInfo(req.uid(), req.uid());
    }

    /**
     * modifyjson holds only the changed fields (HttpUpdateUserInfoEvent); the user's friends get
     * them as notice 410 (USER_INFO_UPDATE).
     */
    private Object updateInfo(Request req) {
        String text = req.require("modifyjson");
        JsonObject changes;
        try {
            // Text that is not JSON, or JSON that is not an object, throws a RuntimeException,
            // which becomes PARAMS_ERROR.
            JsonElement element = JsonParser.parseString(text);
            changes = element.getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(Codes.PARAMS_ERROR);
        }
        Store store = req.store();
        User user = req.user();
        JsonObject changed = new JsonObject();
        synchronized (store) {
            for (Map.Entry<String, JsonElement> entry : changes.entrySet()) {
                String name = entry.getKey();
                JsonElement value = entry.getValue();
                // Explicit nulls are skipped, so they neither change a field nor count as a
                // change.
                if (value.isJsonNull()) {
                    continue;
                }
                if ("name".equals(name)) {
                    user.name = value.getAsString();
                } else if ("avatar".equals(name)) {
                    user.avatar = value.getAsString();
                } else if ("cover".equals(name)) {
                    user.cover = value.getAsString();
                } else if ("intro".equals(name)) {
                    user.intro = value.getAsString();
                } else if ("title".equals(name)) {
                    user.title = value.getAsString();
                } else if ("gender".equals(name)) {
                    user.gender = value.getAsInt();
                } else if ("birthday".equals(name)) {
                    user.birthday = value.getAsLong();
                } else if ("birthplaceId".equals(name)) {
                    user.birthplaceId = value.getAsInt();
                } else if ("universityId".equals(name)) {
                    user.universityId = value.getAsInt();
                } else if ("subUnivId".equals(name)) {
                    user.subUnivId = value.getAsInt();
                } else if ("admissionDate".equals(name)) {
                    user.admissionDate = value.getAsInt();
                } else if ("shared".equals(name)) {
                    user.shared = value.getAsBoolean();
                } else if ("account".equals(name)) {
                    String account = value.getAsString();
                    // An account can be set once. Sending the same value again passes, but a
                    // different value gives ACCOUNT_SETED, and fields read before it in the object
                    // stay applied.
                    if (user.account != null && !user.account.equals(account)) {
                        throw new ApiError(Codes.ACCOUNT_SETED);
                    }
                    store.setAccount(user, account);
                } else {
                    // Unknown keys are ignored and never echoed to friends.
                    continue;
                }
                changed.add(name, value);
            }
        }
        // Nothing applied gives PARAMS_ERROR, as for {"foo":1} or {"name":null}, and no notice
        // goes out.
        if (changed.size() == 0) {
            throw new ApiError(Codes.PARAMS_ERROR);
        }
        changed.addProperty("uid", user.uid);
        Set<Integer> friends = store.friends(user.uid);
        // The system account is dropped from the recipients, so it never gets notice 410.
        friends.remove(Store.SYSTEM_UID);
        req.chat().pushNotice(friends, Codes.USER_INFO_UPDATE, user.uid, changed);
        // The reply is the caller's info read again after the changes.
        return store.userInfo(user.uid, user.uid);
    }

    private Object changeMobile(Request req) {
        String mobile = mobile(req.require("mobile"));
        // The code is consumed here before the number is set. Whether the number is free was
        // tested when the code was requested.
        if (!req.server().sms().consume(Sms.CHANGE_MOBILE, mobile, req.param("code"))) {
            throw new ApiError(Codes.VERIFICATION_CODE_ERROR);
        }
        req.store().setMobile(req.user(), mobile);
        return null;
    }

    /**
     * WeChatShareEntity: a link carrying the user's own invite code, which
     * /func/invitecode/register then accepts.
     */
    private Object wechatShare(Request req) {
        User user = req.user();
        synchronized (req.store()) {
            // The invite code is made at most once per user and added to the store's invite codes,
            // so checkInviteCode accepts it. Later calls reuse it.
            if (user.inviteCode == null) {
                user.inviteCode = req.store().randomHex(3).toUpperCase();
                req.store().addInviteCode(user.inviteCode);
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("title", (user.name == null ? "A friend" : user.name) + " invites you to TimeSchool");
        // The link uses the request's host with the HTTP port, not the chat port.
        json.addProperty("url", "http://" + req.host() + ":" + req.server().httpPort() + "/invite/" + user.inviteCode);
        // This is the same {uid}/avatar/{key}.png path register writes, or JSON null without an
        // avatar.
        json.addProperty("icon", user.avatar == null ? null : user.uid + "/avatar/" + user.avatar + ".png");
        return json;
    }

    // ---------------------------------------------------------------- start-up sync

    /**
     * UserContactInitEntity: uids of friends, followers, followings and blacklist.
     */
    private Object contactsInit(Request req) {
        int uid = req.uid();
        Store store = req.store();
        JsonObject json = new JsonObject();
        // All four sets are copied under one lock so the lists in the reply agree with each other.
        synchronized (store) {
            json.add("friend", Reply.toJson(new ArrayList<Integer>(store.friends(uid))));
            json.add("follower", Reply.toJson(new ArrayList<Integer>(store.followers(uid))));
            json.add("following", Reply.toJson(new ArrayList<Integer>(store.following(uid))));
            json.add("blackList", Reply.toJson(new ArrayList<Integer>(store.blacklist(uid))));
        }
        return json;
    }

    /**
     * contacts: the phone book's numbers joined by commas (RequestUploadAddressBookEvent); cover
     * "true" replaces the stored book. Answers number to uid for the numbers of users.
     */
    private Object addressBook(Request req) {
        List<String> numbers = new ArrayList<String>();
        // Each contacts value is split on commas, trimmed and blanks dropped. For example, "123,
        // ,456" yields 123 and 456, and several contacts values are joined into one list.
        for (String value : req.params("contacts")) {
            for (String number : value.split(",")) {
                String trimmed = number.trim();
                if (!trimmed.isEmpty()) {
                    numbers.add(trimmed);
                }
            }
        }
        // cover defaults to false when absent.
        return req.store().putAddressBook(req.uid(), numbers, req.boolParam("cover", false));
    }

    private Object location(Request req) {
        Double lat = req.doubleParam("lat");
        Double lon = req.doubleParam("lon");
        // Both coordinates are needed; a missing one, or one doubleParam gives as null, is
        // PARAMS_ERROR and nothing is stored.
        if (lat == null || lon == null) {
            throw new ApiError(Codes.PARAMS_ERROR);
        }
        User user = req.user();
        synchronized (req.store()) {
            user.lat = lat;
            user.lon = lon;
            // The time stamp is the server's Store.now() at this request.
            user.locationTime = Store.now();
        }
        return null;
    }

    /**
     * Without msgId: the user's unacknowledged messages, number to frame (InitManager). With
     * msgId=N: drops those numbered up to N (RequestRemoveOfflineMessageEvent) and answers how
     * many went.
     */
    private Object offlineMessages(Request req) {
        String upTo = req.query("msgId");
        if (upTo != null) {
            int seq;
            try {
                // The value is trimmed before parsing, so msgId=" 42 " removes up to 42, while
                // "abc" is PARAMS_ERROR. The count removed is answered as text.
                seq = Integer.parseInt(upTo.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(Codes.PARAMS_ERROR);
            }
            return String.valueOf(req.store().removeMailUpTo(req.uid(), seq));
        }
        return req.store().mailbox(req.uid());
    }

    // ---------------------------------------------------------------- helpers

    /**
     * The number, or 441 (FORMAT_ERROR_MOBILE).
     */
    private static String mobile(String text) {
        // A null is treated as empty text, which fails the pattern and gives FORMAT_ERROR_MOBILE.
        String mobile = text == null ? "" : text.trim();
        if (!MOBILE.matcher(mobile).matches()) {
            throw new ApiError(Codes.FORMAT_ERROR_MOBILE);
        }
        return mobile;
    }
}
