// Backend replacement (stubs/server): a stand-in for the app's backend, written from the app's
// code. All server state, in memory: users, their sessions (token and secret), the relations the
// app syncs with GET /user/init (friends, followings, blacklist), remarks, temporary-chat pairs,
// group and activity memberships (the chat socket relays to them), address books, invite codes,
// each user's mailbox of undelivered messages (GET /sync/offlinemsg), and per-area state
// (ext). Every method locks the store; code that reads and changes several things at once does
// so in synchronized (store) {…}.
package com.tordeza.backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Supplier;

public final class Store {

    /** The system account: sender of system chat messages; every user's friend in the app. */
    public static final int SYSTEM_UID = 1;

    private static final Clock CLOCK = Clock.systemUTC();

    private final SecureRandom random = new SecureRandom();

    private final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
    private final Map<String, Integer> byMobile = new HashMap<String, Integer>();
    private final Map<String, Integer> byAccount = new HashMap<String, Integer>();
    private int nextUid;

    private final Map<Integer, Session> sessions = new HashMap<Integer, Session>();

    private final Map<Integer, Set<Integer>> friends = new HashMap<Integer, Set<Integer>>();
    private final Map<Integer, Set<Integer>> following = new HashMap<Integer, Set<Integer>>();
    private final Map<Integer, Set<Integer>> blacklist = new HashMap<Integer, Set<Integer>>();
    private final Map<Integer, Map<Integer, String>> remarks = new HashMap<Integer, Map<Integer, String>>();
    private final Set<String> tempChats = new HashSet<String>();
    private final Map<Integer, Set<Integer>> groupMembers = new HashMap<Integer, Set<Integer>>();
    private final Map<Integer, Set<Integer>> activityMembers = new HashMap<Integer, Set<Integer>>();
    private final Map<Integer, Set<String>> addressBooks = new HashMap<Integer, Set<String>>();
    private final Set<String> inviteCodes = new LinkedHashSet<String>();

    private final Map<Integer, TreeMap<Integer, Mail>> mailboxes = new HashMap<Integer, TreeMap<Integer, Mail>>();
    private int nextMail;

    private final Map<Class<?>, Object> ext = new HashMap<Class<?>, Object>();

    Store() {
        clear();
    }

    /**
     * Wall-clock milliseconds (java.time, so that Robolectric's fake System clock in a test does
     * not reach the server).
     */
    public static long now() {
        return CLOCK.millis();
    }

    /**
     * Back to the start: no users but the system account, no sessions, relations, mail or area
     * state.
     */
    public synchronized void clear() {
        users.clear();
        byMobile.clear();
        byAccount.clear();
        sessions.clear();
        friends.clear();
        following.clear();
        blacklist.clear();
        remarks.clear();
        tempChats.clear();
        groupMembers.clear();
        activityMembers.clear();
        addressBooks.clear();
        inviteCodes.clear();
        mailboxes.clear();
        ext.clear();
        nextMail = 1;
        nextUid = 10001;
        User system = new User(SYSTEM_UID, now());
        system.name = "TimeSchool";
        system.level = 3;
        users.put(SYSTEM_UID, system);
    }

    // ---------------------------------------------------------------- users

    /**
     * A new account for a mobile number; 456 (USER_MOBILE_REGISTERED) when the number has one.
     */
    public synchronized User createUser(String mobile, String password) {
        if (mobile != null && byMobile.containsKey(mobile)) {
            throw new ApiError(Codes.MOBILE_REGISTERED);
        }
        User user = new User(nextUid++, now());
        user.mobile = mobile;
        user.password = password;
        users.put(user.uid, user);
        if (mobile != null) {
            byMobile.put(mobile, user.uid);
        }
        return user;
    }

    public synchronized User user(int uid) {
        return users.get(uid);
    }

    public synchronized boolean exists(int uid) {
        return users.containsKey(uid);
    }

    /**
     * The user or 457 (USER_NOT_FOUND).
     */
    public synchronized User requireUser(int uid) {
        User user = users.get(uid);
        if (user == null) {
            throw new ApiError(Codes.USER_NOT_FOUND);
        }
        return user;
    }

    public synchronized User userByMobile(String mobile) {
        Integer uid = mobile == null ? null : byMobile.get(mobile.trim());
        return uid == null ? null : users.get(uid);
    }

    /**
     * By mobile number or account name, as the login screen's name field may hold either.
     */
    public synchronized User userByLoginName(String loginName) {
        if (loginName == null) {
            return null;
        }
        User user = userByMobile(loginName);
        if (user == null) {
            Integer uid = byAccount.get(loginName.trim());
            user = uid == null ? null : users.get(uid);
        }
        return user;
    }

    public synchronized List<User> users() {
        return new ArrayList<User>(users.values());
    }

    public synchronized void setMobile(User user, String mobile) {
        Integer holder = byMobile.get(mobile);
        if (holder != null && holder != user.uid) {
            throw new ApiError(Codes.MOBILE_REGISTERED);
        }
        if (user.mobile != null) {
            byMobile.remove(user.mobile);
        }
        user.mobile = mobile;
        byMobile.put(mobile, user.uid);
    }

    public synchronized void setAccount(User user, String account) {
        Integer holder = byAccount.get(account);
        if (holder != null && holder != user.uid) {
            throw new ApiError(Codes.ACCOUNT_EXISTS);
        }
        if (user.account != null) {
            byAccount.remove(user.account);
        }
        user.account = account;
        byAccount.put(account, user.uid);
    }

    /**
     * A user's profile as viewer sees it (UserInfoEntity): with viewer's remark name for them
     * and their follower count; null when there is no such user.
     */
    public synchronized JsonObject userInfo(int viewer, int uid) {
        User user = users.get(uid);
        if (user == null) {
            return null;
        }
        JsonObject json = user.toJson();
        json.addProperty("followerCount", followers(uid).size());
        String remark = remark(viewer, uid);
        if (remark != null) {
            json.addProperty("remarkName", remark);
        }
        return json;
    }

    // ---------------------------------------------------------------- sessions

    /**
     * The credentials of a signed-in user: the token the requests carry and the secret they are
     * signed with.
     */
    public static final class Session {
        private final int uid;
        private final String token;
        private final String secret;
        private final String device;
        private final long created;

        Session(int uid, String token, String secret, String device, long created) {
            this.uid = uid;
            this.token = token;
            this.secret = secret;
            this.device = device;
            this.created = created;
        }

        public int uid() {
            return uid;
        }

        public String token() {
            return token;
        }

        public String secret() {
            return secret;
        }

        public String device() {
            return device;
        }

        public long created() {
            return created;
        }
    }

    /**
     * A new session for the user, replacing the one before (its token stops working).
     */
    public synchronized Session newSession(int uid, String device) {
        Session session = new Session(uid, randomHex(16), randomHex(16), device, now());
        sessions.put(uid, session);
        return session;
    }

    public synchronized Session session(int uid) {
        return sessions.get(uid);
    }

    public synchronized Session endSession(int uid) {
        return sessions.remove(uid);
    }

    public String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        synchronized (random) {
            random.nextBytes(data);
        }
        return Signature.hex(data);
    }

    // ---------------------------------------------------------------- relations

    public synchronized Set<Integer> friends(int uid) {
        return copy(friends.get(uid));
    }

    public synchronized boolean areFriends(int a, int b) {
        return a == SYSTEM_UID || b == SYSTEM_UID || get(friends, a).contains(b);
    }

    public synchronized void addFriends(int a, int b) {
        get(friends, a).add(b);
        get(friends, b).add(a);
    }

    public synchronized void removeFriends(int a, int b) {
        get(friends, a).remove(b);
        get(friends, b).remove(a);
    }

    /** Whom uid follows. */
    public synchronized Set<Integer> following(int uid) {
        return copy(following.get(uid));
    }

    /** Who follows uid. */
    public synchronized Set<Integer> followers(int uid) {
        Set<Integer> result = new TreeSet<Integer>();
        for (Map.Entry<Integer, Set<Integer>> entry : following.entrySet()) {
            if (entry.getValue().contains(uid)) {
                result.add(entry.getKey());
            }
        }
        return result;
    }

    /**
     * uid follows target; false when it already did.
     */
    public synchronized boolean follow(int uid, int target) {
        return get(following, uid).add(target);
    }

    public synchronized boolean unfollow(int uid, int target) {
        return get(following, uid).remove(target);
    }

    public synchronized boolean isFollowing(int uid, int target) {
        return get(following, uid).contains(target);
    }

    /** Whom uid has blacklisted. */
    public synchronized Set<Integer> blacklist(int uid) {
        return copy(blacklist.get(uid));
    }

    public synchronized boolean block(int uid, int target) {
        return get(blacklist, uid).add(target);
    }

    public synchronized boolean unblock(int uid, int target) {
        return get(blacklist, uid).remove(target);
    }

    public synchronized boolean isBlocked(int owner, int target) {
        return get(blacklist, owner).contains(target);
    }

    public synchronized void setRemark(int viewer, int uid, String remark) {
        Map<Integer, String> map = remarks.get(viewer);
        if (map == null) {
            map = new HashMap<Integer, String>();
            remarks.put(viewer, map);
        }
        if (remark == null || remark.isEmpty()) {
            map.remove(uid);
        } else {
            map.put(uid, remark);
        }
    }

    public synchronized String remark(int viewer, int uid) {
        Map<Integer, String> map = remarks.get(viewer);
        return map == null ? null : map.get(uid);
    }

    /**
     * Lets two users chat without being friends (match results, temporary chats).
     */
    public synchronized void allowTempChat(int a, int b) {
        tempChats.add(pair(a, b));
    }

    public synchronized void endTempChat(int a, int b) {
        tempChats.remove(pair(a, b));
    }

    public synchronized boolean isTempChat(int a, int b) {
        return tempChats.contains(pair(a, b));
    }

    /**
     * The code of a one-to-one chat message from sender to receiver: 457 no such user, 463 the
     * receiver blacklisted the sender, 468 neither friends nor a temporary chat, else 200.
     */
    public synchronized int chatCode(int sender, int receiver) {
        if (!users.containsKey(receiver)) {
            return Codes.USER_NOT_FOUND;
        }
        if (isBlocked(receiver, sender)) {
            return Codes.USER_BLACKLISTED;
        }
        if (!areFriends(sender, receiver) && !isTempChat(sender, receiver)) {
            return Codes.NOT_FRIEND;
        }
        return Codes.OK;
    }

    /** Members of a chat group (its id as the chat socket's groupId). */
    public synchronized Set<Integer> groupMembers(int groupId) {
        return copy(groupMembers.get(groupId));
    }

    public synchronized void addGroupMember(int groupId, int uid) {
        get(groupMembers, groupId).add(uid);
    }

    public synchronized void removeGroupMember(int groupId, int uid) {
        get(groupMembers, groupId).remove(uid);
    }

    public synchronized void removeGroup(int groupId) {
        groupMembers.remove(groupId);
    }

    /** Members of an activity (party) room, whose chat is relayed to them. */
    public synchronized Set<Integer> activityMembers(int activityId) {
        return copy(activityMembers.get(activityId));
    }

    public synchronized void addActivityMember(int activityId, int uid) {
        get(activityMembers, activityId).add(uid);
    }

    public synchronized void removeActivityMember(int activityId, int uid) {
        get(activityMembers, activityId).remove(uid);
    }

    public synchronized void removeActivity(int activityId) {
        activityMembers.remove(activityId);
    }

    // ---------------------------------------------------------------- address books, invite codes

    /**
     * Stores the numbers of uid's phone book (cover: replace, else add) and answers the numbers
     * that belong to users, number to uid.
     */
    public synchronized Map<String, Integer> putAddressBook(int uid, Collection<String> numbers, boolean cover) {
        Set<String> book = addressBooks.get(uid);
        if (book == null || cover) {
            book = new LinkedHashSet<String>();
            addressBooks.put(uid, book);
        }
        Map<String, Integer> known = new LinkedHashMap<String, Integer>();
        for (String number : numbers) {
            book.add(number);
        }
        for (String number : book) {
            Integer holder = byMobile.get(number);
            if (holder != null && holder != uid) {
                known.put(number, holder);
            }
        }
        return known;
    }

    public synchronized Set<String> addressBook(int uid) {
        Set<String> book = addressBooks.get(uid);
        return book == null ? new LinkedHashSet<String>() : new LinkedHashSet<String>(book);
    }

    /** Users whose phone book holds the number. */
    public synchronized Set<Integer> usersWithNumber(String number) {
        Set<Integer> result = new TreeSet<Integer>();
        for (Map.Entry<Integer, Set<String>> entry : addressBooks.entrySet()) {
            if (entry.getValue().contains(number)) {
                result.add(entry.getKey());
            }
        }
        return result;
    }

    public synchronized void addInviteCode(String code) {
        inviteCodes.add(code);
    }

    public synchronized boolean isInviteCode(String code) {
        return code != null && inviteCodes.contains(code.trim());
    }

    public synchronized Set<String> inviteCodes() {
        return new LinkedHashSet<String>(inviteCodes);
    }

    // ---------------------------------------------------------------- mailboxes

    /**
     * One message for a user that the user has not acknowledged: its number in the mailbox (the
     * key of GET /sync/offlinemsg), its message id (the "i" the app acknowledges with 203), and
     * the whole frame, e.g. {"1":{"t":101,...}}.
     */
    public static final class Mail {
        public final int seq;
        public final String id;
        public final String frame;

        Mail(int seq, String id, String frame) {
            this.seq = seq;
            this.id = id;
            this.frame = frame;
        }
    }

    public synchronized Mail deposit(int uid, String id, String frame) {
        TreeMap<Integer, Mail> box = mailboxes.get(uid);
        if (box == null) {
            box = new TreeMap<Integer, Mail>();
            mailboxes.put(uid, box);
        }
        Mail mail = new Mail(nextMail++, id, frame);
        box.put(mail.seq, mail);
        return mail;
    }

    /**
     * The undelivered frames of a user, number to frame.
     */
    public synchronized Map<Integer, String> mailbox(int uid) {
        Map<Integer, String> map = new TreeMap<Integer, String>();
        TreeMap<Integer, Mail> box = mailboxes.get(uid);
        if (box != null) {
            for (Mail mail : box.values()) {
                map.put(mail.seq, mail.frame);
            }
        }
        return map;
    }

    /**
     * Drops the messages numbered up to seq (the app sends the largest number it handled).
     */
    public synchronized int removeMailUpTo(int uid, int seq) {
        TreeMap<Integer, Mail> box = mailboxes.get(uid);
        if (box == null) {
            return 0;
        }
        Map<Integer, Mail> head = box.headMap(seq, true);
        int count = head.size();
        head.clear();
        return count;
    }

    /**
     * Drops the message the app acknowledged on the socket (203 with its id).
     */
    public synchronized boolean ack(int uid, String id) {
        TreeMap<Integer, Mail> box = mailboxes.get(uid);
        if (box == null || id == null) {
            return false;
        }
        for (Map.Entry<Integer, Mail> entry : box.entrySet()) {
            if (id.equals(entry.getValue().id)) {
                box.remove(entry.getKey());
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- area state

    /**
     * The state object of an area, made once per store (and dropped by clear()), e.g.
     * store.ext(TimelineState.class, TimelineState::new).
     */
    public synchronized <T> T ext(Class<T> type, Supplier<T> create) {
        Object value = ext.get(type);
        if (value == null) {
            value = create.get();
            ext.put(type, value);
        }
        return type.cast(value);
    }

    // ---------------------------------------------------------------- helpers

    private static Set<Integer> get(Map<Integer, Set<Integer>> map, int key) {
        Set<Integer> set = map.get(key);
        if (set == null) {
            set = new TreeSet<Integer>();
            map.put(key, set);
        }
        return set;
    }

    private static Set<Integer> copy(Set<Integer> set) {
        return set == null ? new TreeSet<Integer>() : new TreeSet<Integer>(set);
    }

    private static String pair(int a, int b) {
        return Math.min(a, b) + ":" + Math.max(a, b);
    }
}
