// Backend replacement (stubs/server): a stand-in for the app's backend, written from the app's
// code. Contacts and users (net/http/api/IContactsApi, IUserApi, ISettingsApi, TimeLineApi
// .httpAnyDoor; manager/contacts/ContactsManager, manager/user/UserManager,
// manager/setting/SettingManager). Relations live in the Store (friends, followings, blacklist,
// remarks); friend applications, notify switches and pioneer applications in ContactsState.
//   GET    /user/following[?start&limit]   [{uid,name,mutual}] whom the caller follows (HttpFollowingEvent)
//   GET    /user/follower[?start&limit]    [{uid,name,mutual}] who follows the caller (fans)
//   GET    /user/follow/{uid}              {"mutual":bool}; 458 self, 457, 463 blocked, 461 followed
//   DELETE /user/follow/{uid}              462 when not following
//   GET    /user/follow/multi/{a,b,…}      {uid:mutual} for the uids newly followed
//   DELETE /user/follower/{uid}            removes a fan; {"removed":true}; 462 when not a fan
//   GET    /user/friend/{uid}              200 added at once (they applied to / follow the caller, or
//                                          have the caller's number) else 464 (apply first); 467 friends
//   POST   /user/friend/{uid} content=     friend application (notice 404 d.content); 467 friends
//   GET    /user/friend/approve/{uid}      accepts uid's application ({}); 465 none
//   DELETE /user/friend/{uid}              468 when not friends
//   GET    /user/blacklist                 [uid…];  GET|DELETE /user/blacklist/{uid}
//   POST   /user/search content=           {"uid":"n"} (200, or 467 when already friends); 457
//   GET    /user/recommend                 {uid:UserInfoEntity} of people the caller may know
//   GET    /user/anyone                    one random UserInfoEntity (457 when nobody is left)
//   POST   /user/remark targetUid,remarkName
//   POST   /func/setNotify type(1 quiet,2 activity,3 group),groupId,notify
//   POST   /user/pioneer/apply idImage,title,reason,images[,referrer]
//   GET    /func/cover?category=1..5       [AppModelRecommendEntity]: the web pages the operators
//                                          published for the category (type 1, content = the
//                                          page's URL; ContactsState.publishPage), then user-home entries;
//                                          url: the menu's banner, banner/{model}.png of the resource bucket
// Notices (ChatServer.pushNotice, MsgManager): 401 follow, 402 unfollow, 403 follower removed,
// 404 friend apply (d.content), 405 friend approved / added, 406 friend removed, 409 friends by
// mutual follow, 407/408 blacklist in/out (to the caller's own devices).
package com.tordeza.backend.area;

import com.tordeza.backend.ApiError;
import com.tordeza.backend.Area;
import com.tordeza.backend.BackendServer;
import com.tordeza.backend.Codes;
import com.tordeza.backend.Request;
import com.tordeza.backend.Reply;
import com.tordeza.backend.Store;
import com.tordeza.backend.User;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class ContactsApi implements Area {

    /** How many users GET /user/recommend and GET /func/cover answer at most. */
    private static final int RECOMMEND_LIMIT = 20;

    private static final String[] MODELS = {null, "activityMenu", "communityMenu", "myMenu", "playmateMenu", "matchMenu"};

    private final Random random = new Random();

    /** Per-store state of this area (guarded by the store's lock). */
    public static final class ContactsState {
        /** target -> (applicant -> content) of pending friend applications. */
        final Map<Integer, Map<Integer, String>> applies = new HashMap<Integer, Map<Integer, String>>();
        /** uid -> ("type:groupId" -> notify). */
        final Map<Integer, Map<String, Boolean>> notify = new HashMap<Integer, Map<String, Boolean>>();
        /** category -> {title, url} of the published web pages. */
        final Map<Integer, List<String[]>> pages = new HashMap<Integer, List<String[]>>();
        /** uid -> the fields of the latest pioneer application. */
        final Map<Integer, Map<String, String>> pioneer = new LinkedHashMap<Integer, Map<String, String>>();

        Map<Integer, String> appliesTo(int target) {
            Map<Integer, String> map = applies.get(target);
            if (map == null) {
                map = new LinkedHashMap<Integer, String>();
                applies.put(target, map);
            }
            return map;
        }

        public synchronized Boolean notifySetting(int uid, int type, int groupId) {
            Map<String, Boolean> map = notify.get(uid);
            return map == null ? null : map.get(type + ":" + groupId);
        }

        /**
         * A web page the operators put in the banners of a category (1..5, TordezaAppModels): GET
         * /func/cover lists it first, as an entry that opens the URL in the app's web page screen.
         */
        public synchronized void publishPage(int category, String title, String url) {
            List<String[]> list = pages.get(category);
            if (list == null) {
                list = new ArrayList<String[]>();
                pages.put(category, list);
            }
            list.add(new String[] {title, url});
        }

        public synchronized Map<String, String> pioneerApplication(int uid) {
            Map<String, String> map = pioneer.get(uid);
            return map == null ? null : new LinkedHashMap<String, String>(map);
        }
    }

    @Override
    public void install(BackendServer server) {
        server.router().get("/user/following", this::followingList);
        server.router().get("/user/follower", this::followerList);
        server.router().get("/user/follow/{rUid}", this::follow);
        server.router().delete("/user/follow/{rUid}", this::unfollow);
        server.router().get("/user/follow/multi/{ids}", this::followMulti);
        server.router().delete("/user/follower/{rUid}", this::removeFan);
        server.router().get("/user/friend/{rUid}", this::addFriend);
        server.router().post("/user/friend/{rUid}", this::applyFriend);
        server.router().get("/user/friend/approve/{rUid}", this::approveFriend);
        server.router().delete("/user/friend/{rUid}", this::removeFriend);
        server.router().get("/user/blacklist", this::blacklist);
        server.router().get("/user/blacklist/{rUid}", this::block);
        server.router().delete("/user/blacklist/{rUid}", this::unblock);
        server.router().post("/user/search", this::search);
        server.router().get("/user/recommend", this::recommend);
        server.router().get("/user/anyone", this::anyone);
        server.router().post("/user/remark", this::remark);
        server.router().post("/func/setNotify", this::setNotify);
        server.router().post("/user/pioneer/apply", this::pioneerApply);
        server.router().get("/func/cover", this::cover);
    }

    private static ContactsState state(Store store) {
        return store.ext(ContactsState.class, ContactsState::new);
    }

    /** Each menu's banner picture (placeholder banner.png), which every entry of GET /func/cover names. */
    @Override
    public void seed(BackendServer server) {
        for (int category = 1; category < MODELS.length; category++) {
            server.files().putPlaceholder("banner.png", "banner/" + MODELS[category] + ".png");
        }
    }

    /** The target of a /{rUid} route: an existing user other than the caller. */
    private static int target(Request req) {
        int target = req.pathInt("rUid");
        if (target == req.uid()) {
            throw new ApiError(Codes.USER_IS_SELF);
        }
        req.store().requireUser(target);
        return target;
    }

    private static boolean isUser(Store store, int uid) {
        return uid != Store.SYSTEM_UID && store.exists(uid);
    }

    // ---------------------------------------------------------------- lists

    private Object followingList(Request req) {
        Store store = req.store();
        int me = req.uid();
        synchronized (store) {
            return page(req, store, me, new ArrayList<Integer>(store.following(me)), true);
        }
    }

    private Object followerList(Request req) {
        Store store = req.store();
        int me = req.uid();
        synchronized (store) {
            return page(req, store, me, new ArrayList<Integer>(store.followers(me)), false);
        }
    }

    /** UserFollowingEntity / UserFollowerEntity rows: uid, name (remark first), mutual. */
    private static JsonArray page(Request req, Store store, int me, List<Integer> uids, boolean following) {
        int start = Math.max(0, req.intParam("start", 0));
        int limit = req.intParam("limit", 0);
        JsonArray rows = new JsonArray();
        int end = limit > 0 ? Math.min(uids.size(), start + limit) : uids.size();
        for (int i = start; i < end; i++) {
            int uid = uids.get(i);
            User user = store.user(uid);
            if (user == null) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("uid", uid);
            String remark = store.remark(me, uid);
            row.addProperty("name", remark != null ? remark : user.name);
            row.addProperty("mutual", following ? store.isFollowing(uid, me) : store.isFollowing(me, uid));
            rows.add(row);
        }
        return rows;
    }

    private Object blacklist(Request req) {
        return new ArrayList<Integer>(req.store().blacklist(req.uid()));
    }

    // ---------------------------------------------------------------- follows

    private Object follow(Request req) {
        Store store = req.store();
        int me = req.uid();
        int target = target(req);
        boolean mutual;
        boolean friendsNow = false;
        synchronized (store) {
            if (store.isBlocked(target, me)) {
                throw new ApiError(Codes.USER_BLACKLISTED);
            }
            mutual = store.isFollowing(target, me);
            if (store.isFollowing(me, target)) {
                throw new ApiError(Codes.USER_FOLLOWED, mutualData(mutual));
            }
            store.follow(me, target);
            if (mutual && !store.areFriends(me, target)) {
                store.addFriends(me, target);
                state(store).appliesTo(me).remove(target);
                state(store).appliesTo(target).remove(me);
                friendsNow = true;
            }
        }
        req.chat().pushNotice(target, Codes.USER_FOLLOW, me, null);
        if (friendsNow) {
            req.chat().pushNotice(target, Codes.USER_FRIEND_ADD_BY_FOLLOW, me, null);
        }
        return mutualData(mutual);
    }

    private static Map<String, Boolean> mutualData(boolean mutual) {
        Map<String, Boolean> data = new LinkedHashMap<String, Boolean>();
        data.put("mutual", mutual);
        return data;
    }

    private Object unfollow(Request req) {
        int me = req.uid();
        int target = target(req);
        if (!req.store().unfollow(me, target)) {
            throw new ApiError(Codes.USER_UNFOLLOW);
        }
        req.chat().pushNotice(target, Codes.USER_UNFOLLOW_NOTICE, me, null);
        return null;
    }

    private Object followMulti(Request req) {
        Store store = req.store();
        int me = req.uid();
        Map<String, Boolean> done = new LinkedHashMap<String, Boolean>();
        List<Integer> followed = new ArrayList<Integer>();
        List<Integer> befriended = new ArrayList<Integer>();
        synchronized (store) {
            for (String part : req.path("ids").split(",")) {
                String id = part.trim();
                if (!id.matches("\\d{1,9}")) {
                    continue;
                }
                int target = Integer.parseInt(id);
                if (target == me || !isUser(store, target) || store.isBlocked(target, me) || store.isFollowing(me, target)) {
                    continue;
                }
                boolean mutual = store.isFollowing(target, me);
                store.follow(me, target);
                followed.add(target);
                if (mutual && !store.areFriends(me, target)) {
                    store.addFriends(me, target);
                    befriended.add(target);
                }
                done.put(id, mutual);
            }
        }
        for (int target : followed) {
            req.chat().pushNotice(target, Codes.USER_FOLLOW, me, null);
        }
        for (int target : befriended) {
            req.chat().pushNotice(target, Codes.USER_FRIEND_ADD_BY_FOLLOW, me, null);
        }
        return done;
    }

    private Object removeFan(Request req) {
        int me = req.uid();
        int fan = target(req);
        if (!req.store().unfollow(fan, me)) {
            throw new ApiError(Codes.USER_UNFOLLOW);
        }
        req.chat().pushNotice(fan, Codes.USER_REMOVE_FOLLOWER, me, null);
        Map<String, Boolean> data = new LinkedHashMap<String, Boolean>();
        data.put("removed", true);
        return data;
    }

    // ---------------------------------------------------------------- friends

    /** Friends both ways, following each other (the app stores friend and follow rows). */
    private static void befriend(Store store, int a, int b) {
        store.addFriends(a, b);
        store.follow(a, b);
        store.follow(b, a);
        state(store).appliesTo(a).remove(b);
        state(store).appliesTo(b).remove(a);
    }

    private Object addFriend(Request req) {
        Store store = req.store();
        int me = req.uid();
        int target = target(req);
        synchronized (store) {
            if (store.isBlocked(target, me)) {
                throw new ApiError(Codes.USER_BLACKLISTED);
            }
            if (store.areFriends(me, target)) {
                throw new ApiError(Codes.USER_FRIENDED);
            }
            User self = store.user(me);
            boolean applied = state(store).appliesTo(me).containsKey(target);
            boolean knowsMe = self != null && self.mobile != null && store.addressBook(target).contains(self.mobile);
            if (!applied && !knowsMe && !store.isFollowing(target, me)) {
                throw new ApiError(Codes.FRIEND_NEED_APPLY);
            }
            befriend(store, me, target);
        }
        req.chat().pushNotice(target, Codes.USER_FRIEND_APPROVE, me, null);
        return null;
    }

    private Object applyFriend(Request req) {
        Store store = req.store();
        int me = req.uid();
        int target = target(req);
        String content = req.param("content");
        synchronized (store) {
            if (store.isBlocked(target, me)) {
                throw new ApiError(Codes.USER_BLACKLISTED);
            }
            if (store.areFriends(me, target)) {
                throw new ApiError(Codes.USER_FRIENDED);
            }
            state(store).appliesTo(target).put(me, content == null ? "" : content);
        }
        JsonObject data = new JsonObject();
        data.addProperty("content", content == null ? "" : content);
        req.chat().pushNotice(target, Codes.USER_FRIEND_APPLY, me, data);
        return null;
    }

    private Object approveFriend(Request req) {
        Store store = req.store();
        int me = req.uid();
        int applicant = target(req);
        synchronized (store) {
            // The app reads this route's data as a JSON object (HttpApproveFriendEvent), also on
            // a refusal, so each reply carries one.
            if (store.areFriends(me, applicant)) {
                state(store).appliesTo(me).remove(applicant);
                throw new ApiError(Codes.USER_FRIENDED, new JsonObject());
            }
            if (!state(store).appliesTo(me).containsKey(applicant)) {
                throw new ApiError(Codes.FRIEND_APPLY_NOT_FOUND, new JsonObject());
            }
            befriend(store, me, applicant);
        }
        req.chat().pushNotice(applicant, Codes.USER_FRIEND_APPROVE, me, null);
        return new JsonObject();
    }

    private Object removeFriend(Request req) {
        Store store = req.store();
        int me = req.uid();
        int target = target(req);
        synchronized (store) {
            if (!store.areFriends(me, target)) {
                throw new ApiError(Codes.NOT_FRIEND);
            }
            store.removeFriends(me, target);
            // The app drops its following row and keeps the follower row (not mutual).
            store.unfollow(me, target);
        }
        req.chat().pushNotice(target, Codes.USER_FRIEND_REMOVE, me, null);
        return null;
    }

    // ---------------------------------------------------------------- blacklist

    private Object block(Request req) {
        int me = req.uid();
        int target = target(req);
        if (req.store().block(me, target)) {
            req.chat().pushNotice(me, Codes.USER_BLACKLIST, target, null);
        }
        return null;
    }

    private Object unblock(Request req) {
        int me = req.uid();
        int target = target(req);
        if (req.store().unblock(me, target)) {
            req.chat().pushNotice(me, Codes.USER_BLACKLIST_REMOVE, target, null);
        }
        return null;
    }

    // ---------------------------------------------------------------- finding people

    private Object search(Request req) {
        Store store = req.store();
        int me = req.uid();
        String content = req.require("content").trim();
        User found = null;
        synchronized (store) {
            found = store.userByLoginName(content);
            if (found == null && content.matches("\\d{1,9}")) {
                found = store.user(Integer.parseInt(content));
            }
            if (found == null) {
                for (User user : store.users()) {
                    if (user.name != null && user.name.equalsIgnoreCase(content)) {
                        found = user;
                        break;
                    }
                }
            }
            if (found == null || found.uid == Store.SYSTEM_UID || store.isBlocked(found.uid, me)) {
                throw new ApiError(Codes.USER_NOT_FOUND);
            }
            Map<String, String> data = new LinkedHashMap<String, String>();
            data.put("uid", String.valueOf(found.uid));
            if (found.uid != me && store.areFriends(me, found.uid)) {
                throw new ApiError(Codes.USER_FRIENDED, data);
            }
            return data;
        }
    }

    /**
     * People the caller may know and has no relation with yet, best first: those whose phone
     * book holds the caller's number or who are in the caller's, followers of the caller, friends
     * of friends, same university, then the most followed.
     */
    private List<User> candidates(Store store, int me) {
        User self = store.user(me);
        Set<String> myBook = store.addressBook(me);
        Set<Integer> myFriends = store.friends(me);
        Set<Integer> myFollowing = store.following(me);
        final Map<Integer, Integer> score = new HashMap<Integer, Integer>();
        List<User> list = new ArrayList<User>();
        for (User user : store.users()) {
            int uid = user.uid;
            if (uid == me || uid == Store.SYSTEM_UID || !user.active || myFriends.contains(uid) || myFollowing.contains(uid)
                    || store.isBlocked(me, uid) || store.isBlocked(uid, me)) {
                continue;
            }
            int s = 0;
            if (self != null && self.mobile != null && store.addressBook(uid).contains(self.mobile)) {
                s += 1000;
            }
            if (user.mobile != null && myBook.contains(user.mobile)) {
                s += 1000;
            }
            if (store.isFollowing(uid, me)) {
                s += 500;
            }
            Set<Integer> theirFriends = store.friends(uid);
            theirFriends.retainAll(myFriends);
            theirFriends.remove(Store.SYSTEM_UID);
            s += 100 * theirFriends.size();
            if (self != null && self.universityId != 0 && self.universityId == user.universityId) {
                s += 50;
            }
            s += Math.min(49, store.followers(uid).size());
            score.put(uid, s);
            list.add(user);
        }
        Collections.sort(list, (a, b) -> {
            int c = Integer.compare(score.get(b.uid), score.get(a.uid));
            return c != 0 ? c : Integer.compare(b.uid, a.uid);
        });
        return list.size() > RECOMMEND_LIMIT ? new ArrayList<User>(list.subList(0, RECOMMEND_LIMIT)) : list;
    }

    private Object recommend(Request req) {
        Store store = req.store();
        int me = req.uid();
        JsonObject data = new JsonObject();
        synchronized (store) {
            for (User user : candidates(store, me)) {
                data.add(String.valueOf(user.uid), store.userInfo(me, user.uid));
            }
        }
        return data;
    }

    private Object anyone(Request req) {
        Store store = req.store();
        int me = req.uid();
        synchronized (store) {
            List<User> pool = new ArrayList<User>();
            for (User user : store.users()) {
                if (user.uid != me && user.uid != Store.SYSTEM_UID && user.active
                        && !store.isBlocked(me, user.uid) && !store.isBlocked(user.uid, me)) {
                    pool.add(user);
                }
            }
            if (pool.isEmpty()) {
                throw new ApiError(Codes.USER_NOT_FOUND);
            }
            User pick;
            synchronized (random) {
                pick = pool.get(random.nextInt(pool.size()));
            }
            return store.userInfo(me, pick.uid);
        }
    }

    // ---------------------------------------------------------------- settings

    private Object remark(Request req) {
        int me = req.uid();
        int target = req.requireInt("targetUid");
        req.store().requireUser(target);
        String name = req.param("remarkName");
        req.store().setRemark(me, target, name == null ? null : name.trim());
        return null;
    }

    private Object setNotify(Request req) {
        int type = req.requireInt("type");
        if (type < 1 || type > 3) {
            throw new ApiError(Codes.PARAMS_ERROR);
        }
        int groupId = type == 1 ? 0 : req.intParam("groupId", 0);
        String notify = req.require("notify");
        if (!"true".equalsIgnoreCase(notify) && !"false".equalsIgnoreCase(notify)) {
            throw new ApiError(Codes.PARAMS_ERROR);
        }
        Store store = req.store();
        ContactsState state = state(store);
        synchronized (state) {
            Map<String, Boolean> map = state.notify.get(req.uid());
            if (map == null) {
                map = new HashMap<String, Boolean>();
                state.notify.put(req.uid(), map);
            }
            map.put(type + ":" + groupId, Boolean.valueOf(notify.toLowerCase()));
        }
        return null;
    }

    private Object pioneerApply(Request req) {
        String title = req.require("title");
        String reason = req.require("reason");
        Map<String, String> application = new LinkedHashMap<String, String>();
        application.put("title", title);
        application.put("reason", reason);
        application.put("images", req.param("images"));
        application.put("idImage", req.param("idImage"));
        int referrer = req.intParam("referrer", 0);
        if (referrer > 0) {
            req.store().requireUser(referrer);
            application.put("referrer", String.valueOf(referrer));
        }
        application.put("time", String.valueOf(Store.now()));
        ContactsState state = state(req.store());
        synchronized (state) {
            state.pioneer.put(req.uid(), application);
        }
        req.server().log("[contacts] pioneer application from " + req.uid() + ": " + Reply.GSON.toJson(application));
        return null;
    }

    /**
     * AppModelRecommendEntity entries of a menu: users to visit (type 2 userHome, content the
     * uid), those with a cover picture first, then the most followed; ids unique across
     * categories (category * 10^7 + uid). Every entry's url is the menu's banner in the resource
     * bucket (seed).
     */
    private Object cover(Request req) {
        int category = req.intParam("category", 0);
        if (category < 1 || category >= MODELS.length) {
            throw new ApiError(Codes.PARAMS_ERROR);
        }
        Store store = req.store();
        int me = req.uid();
        JsonArray list = new JsonArray();
        String banner = "banner/" + MODELS[category] + ".png";
        ContactsState state = state(store);
        synchronized (state) {
            List<String[]> published = state.pages.get(category);
            for (int i = 0; published != null && i < published.size(); i++) {
                JsonObject entry = new JsonObject();
                entry.addProperty("id", category * 10000000 + 9000000 + i + 1);
                entry.addProperty("model", MODELS[category]);
                entry.addProperty("title", published.get(i)[0]);
                entry.addProperty("type", 1);
                entry.addProperty("content", published.get(i)[1]);
                entry.addProperty("url", banner);
                list.add(entry);
            }
        }
        synchronized (store) {
            final Map<Integer, Integer> fans = new HashMap<Integer, Integer>();
            List<User> ordered = new ArrayList<User>();
            for (User user : store.users()) {
                if (user.uid != me && user.uid != Store.SYSTEM_UID && user.active
                        && !store.isBlocked(me, user.uid) && !store.isBlocked(user.uid, me)) {
                    fans.put(user.uid, store.followers(user.uid).size());
                    ordered.add(user);
                }
            }
            Collections.sort(ordered, (a, b) -> {
                int c = Boolean.compare(b.cover != null, a.cover != null);
                if (c == 0) {
                    c = Integer.compare(fans.get(b.uid), fans.get(a.uid));
                }
                return c != 0 ? c : Integer.compare(b.uid, a.uid);
            });
            if (ordered.size() > RECOMMEND_LIMIT) {
                ordered = new ArrayList<User>(ordered.subList(0, RECOMMEND_LIMIT));
            }
            for (User user : ordered) {
                JsonObject entry = new JsonObject();
                entry.addProperty("id", category * 10000000 + user.uid);
                entry.addProperty("uid", user.uid);
                entry.addProperty("model", MODELS[category]);
                entry.addProperty("title", user.name != null ? user.name : String.valueOf(user.uid));
                entry.addProperty("type", 2);
                entry.addProperty("content", String.valueOf(user.uid));
                entry.addProperty("url", banner);
                list.add(entry);
            }
        }
        return list;
    }
}
