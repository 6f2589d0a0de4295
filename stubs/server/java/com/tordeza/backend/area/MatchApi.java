// Backend replacement (stubs/server): a stand-in for the app's backend, written from the app's
// code. The match ("tempted") and gif-favourite areas (net/http/api/IMatchApi, IGifApi;
// manager/match/MatchManager, the gif handlers of manager/message/MsgManager; entity/http/
// MatchUserEntity, entity/db/chat/GifFavoriteEntity; notes match.md §3). All signed routes:
//   GET /tempted/match        picks the caller's candidates (other users of the other gender when
//                             the caller's gender is known, nearest first, without self, the
//                             system account, friends, blacklists either way and those already
//                             liked or noped) and sends the caller a TEMPTED_VENUS notice (470,
//                             data {"count":n}); MsgManager then asks GET /tempted.
//   GET /tempted              {"users":[MatchUserEntity…]} of those candidates still open; {} when
//                             none is (MatchManager then posts a null list: "nobody near").
//   GET /tempted/like/{rUid}  200; 482 (TEMPTED_BINGO) when rUid liked the caller before: the two
//                             may then chat (Store.allowTempChat) and rUid gets a TEMPTED_BINGO
//                             notice (472); else rUid gets a TEMPTED_CUPID notice (471) whose data
//                             is {"<uid>":{"uid":"<uid>","avatar":…[,"name":…]}} for the liker (with
//                             "name") and up to three others, as MatchHintChooseActivity reads it.
//                             480 when already liked (not mutual), 457 no such user, 458 self.
//   GET /tempted/nope/{rUid}  200; 481 when already noped, 480 when already liked, 457, 458.
//   GET /gif/favorite         [GifFavoriteEntity {gifId, uid, image}…] of the caller, oldest first.
//   POST /gif/favorite        form image = a key of the resource bucket as MsgManager makes it
//                             ("gif/<md5>-<W>*<H>.gif"; ChatGifFragment reads the size from it):
//                             411 when malformed, 404 when the file store does not hold it, 677
//                             (CHAT_FAVORITE_OUT) past MAX_GIFS; the same image again answers the
//                             kept entry. Answers the entry.
//   DELETE /gif/favorite/del/{gifId}  Integer data: 1 removed, 0 already gone; 403 another's.
// State in the store's ext(MatchApi.State.class).
package com.tordeza.backend.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tordeza.backend.ApiError;
import com.tordeza.backend.Area;
import com.tordeza.backend.BackendServer;
import com.tordeza.backend.Codes;
import com.tordeza.backend.FileStore;
import com.tordeza.backend.Request;
import com.tordeza.backend.Router;
import com.tordeza.backend.Store;
import com.tordeza.backend.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

public final class MatchApi implements Area {

    /** Candidates one /tempted/match picks at most. */
    static final int MAX_CANDIDATES = 20;
    /** Users a TEMPTED_CUPID notice shows (the liker and the others to guess among). */
    static final int CUPID_CHOICES = 4;
    /** Favourite gifs one user may keep (then 677, "收藏已满"). */
    static final int MAX_GIFS = 100;

    /** UserInfoEntity.Sex codes. */
    static final int MAN = 1;
    static final int WOMEN = 2;

    /**
     * A gif key as MsgManager makes it, gif/<md5>-<w>*<h>.gif: ChatGifFragment reads the size as
     * image.split("-")[1] up to the dot, split at "*", so the key has one "-" and numbers there.
     */
    static final Pattern GIF_KEY = Pattern.compile("[^\\-@\\s]+-\\d+(\\.\\d+)?\\*\\d+(\\.\\d+)?\\.gif");

    static final class Gif {
        int gifId;
        int uid;
        String image;
        long createTime;
    }

    /** The area's state, one per store. */
    public static final class State {
        /** uid to the uids that uid liked. */
        final Map<Integer, Set<Integer>> likes = new HashMap<Integer, Set<Integer>>();
        /** uid to the uids that uid passed on. */
        final Map<Integer, Set<Integer>> nopes = new HashMap<Integer, Set<Integer>>();
        /** uid to that uid's candidates of the last /tempted/match, in order. */
        final Map<Integer, List<Integer>> candidates = new HashMap<Integer, List<Integer>>();
        int nextGifId = 1;
        final Map<Integer, Gif> gifs = new LinkedHashMap<Integer, Gif>();
        final Random random = new Random();

        Set<Integer> likes(int uid) {
            return get(likes, uid);
        }

        Set<Integer> nopes(int uid) {
            return get(nopes, uid);
        }

        private static Set<Integer> get(Map<Integer, Set<Integer>> map, int uid) {
            Set<Integer> set = map.get(uid);
            if (set == null) {
                set = new TreeSet<Integer>();
                map.put(uid, set);
            }
            return set;
        }
    }

    private BackendServer server;

    @Override
    public void install(BackendServer server) {
        this.server = server;
        Router r = server.router();
        r.get("/tempted/match", this::match);
        r.get("/tempted", this::candidates);
        r.get("/tempted/like/{rUid}", this::like);
        r.get("/tempted/nope/{rUid}", this::nope);
        r.get("/gif/favorite", this::gifList);
        r.post("/gif/favorite", this::gifAdd);
        r.delete("/gif/favorite/del/{gifId}", this::gifRemove);
    }

    private static State state(Request req) {
        return req.store().ext(State.class, State::new);
    }

    // ---------------------------------------------------------------- match

    /**
     * GET /tempted/match (RequestMatchUsersEvent): picks the candidates, then the TEMPTED_VENUS
     * notice tells the app to read them. Code only.
     */
    private Object match(Request req) {
        Store store = req.store();
        int count;
        synchronized (store) {
            User me = req.user();
            List<Integer> picked = pick(store, state(req), me);
            state(req).candidates.put(me.uid, picked);
            count = picked.size();
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", count);
        req.chat().pushNotice(req.uid(), Codes.TEMPTED_VENUS, Store.SYSTEM_UID, data);
        server.log("[match] uid " + req.uid() + " matched " + count + " candidate(s)");
        return null;
    }

    /**
     * GET /tempted (RequestQueryMatchUsersEvent): {"users":[…]} of the last match's candidates
     * that are still open (picked afresh when the caller never matched); {} when none is.
     */
    private Object candidates(Request req) {
        Store store = req.store();
        synchronized (store) {
            User me = req.user();
            State s = state(req);
            List<Integer> list = s.candidates.get(me.uid);
            if (list == null) {
                list = pick(store, s, me);
                s.candidates.put(me.uid, list);
            }
            JsonArray users = new JsonArray();
            for (int uid : list) {
                User other = store.user(uid);
                if (other != null && open(store, s, me, other)) {
                    users.add(matchUser(me, other));
                }
            }
            JsonObject data = new JsonObject();
            if (users.size() > 0) {
                data.add("users", users);
            }
            return data;
        }
    }

    /**
     * GET /tempted/like/{rUid} (RequestMatchLikeUserEvent, also each guess of
     * MatchHintChooseActivity).
     */
    private Object like(Request req) {
        Store store = req.store();
        int target = req.pathInt("rUid");
        boolean bingo;
        JsonObject cupid = null;
        int me;
        synchronized (store) {
            User user = req.user();
            me = user.uid;
            User other = checkTarget(store, me, target);
            State s = state(req);
            bingo = s.likes(target).contains(me);
            if (s.likes(me).contains(target)) {
                if (bingo) {
                    store.allowTempChat(me, target);
                    throw new ApiError(Codes.TEMPTED_BINGO);
                }
                throw new ApiError(Codes.TEMPTED_LIKED);
            }
            s.nopes(me).remove(target);
            s.likes(me).add(target);
            if (bingo) {
                store.allowTempChat(me, target);
            } else {
                cupid = cupidData(store, s, user, other);
            }
        }
        if (bingo) {
            JsonObject data = new JsonObject();
            data.addProperty("uid", String.valueOf(me));
            req.chat().pushNotice(target, Codes.TEMPTED_BINGO_NOTICE, me, data);
            server.log("[match] uid " + me + " and uid " + target + " like each other");
            throw new ApiError(Codes.TEMPTED_BINGO);
        }
        req.chat().pushNotice(target, Codes.TEMPTED_CUPID, Store.SYSTEM_UID, cupid);
        server.log("[match] uid " + me + " likes uid " + target);
        return null;
    }

    /**
     * GET /tempted/nope/{rUid} (RequestMatchNopeUserEvent).
     */
    private Object nope(Request req) {
        Store store = req.store();
        int target = req.pathInt("rUid");
        synchronized (store) {
            int me = req.user().uid;
            checkTarget(store, me, target);
            State s = state(req);
            if (s.likes(me).contains(target)) {
                throw new ApiError(Codes.TEMPTED_LIKED);
            }
            if (!s.nopes(me).add(target)) {
                throw new ApiError(Codes.TEMPTED_NOPED);
            }
        }
        return null;
    }

    private static User checkTarget(Store store, int me, int target) {
        if (target == me) {
            throw new ApiError(Codes.USER_IS_SELF);
        }
        User other = store.user(target);
        if (other == null || target == Store.SYSTEM_UID) {
            throw new ApiError(Codes.USER_NOT_FOUND);
        }
        return other;
    }

    /** The candidates for me, nearest (then most recently active) first. */
    private static List<Integer> pick(Store store, State s, final User me) {
        List<User> list = new ArrayList<User>();
        for (User other : store.users()) {
            if (open(store, s, me, other)) {
                list.add(other);
            }
        }
        Collections.sort(list, (a, b) -> {
            double da = distanceKm(me, a);
            double db = distanceKm(me, b);
            if (da >= 0 && db >= 0 && da != db) {
                return Double.compare(da, db);
            }
            if ((da >= 0) != (db >= 0)) {
                return da >= 0 ? -1 : 1;
            }
            return Long.compare(activeTime(store, b), activeTime(store, a));
        });
        List<Integer> uids = new ArrayList<Integer>();
        for (User user : list) {
            if (uids.size() >= MAX_CANDIDATES) {
                break;
            }
            uids.add(user.uid);
        }
        return uids;
    }

    /** Whether other may be shown to me: not decided on, not related, of the other gender. */
    private static boolean open(Store store, State s, User me, User other) {
        if (other.uid == me.uid || other.uid == Store.SYSTEM_UID || !other.active) {
            return false;
        }
        if (s.likes(me.uid).contains(other.uid) || s.nopes(me.uid).contains(other.uid)) {
            return false;
        }
        if (store.areFriends(me.uid, other.uid) || store.isBlocked(me.uid, other.uid) || store.isBlocked(other.uid, me.uid)) {
            return false;
        }
        Integer mine = me.gender;
        if (mine != null && (mine == MAN || mine == WOMEN)) {
            int wanted = mine == MAN ? WOMEN : MAN;
            return other.gender != null && other.gender == wanted;
        }
        return true;
    }

    /** MatchUserEntity: uid, name, avatar, gender, universityId, birthplaceId, distance (km), activeTime (ms). */
    private JsonObject matchUser(User me, User other) {
        JsonObject json = new JsonObject();
        json.addProperty("uid", other.uid);
        json.addProperty("name", other.name);
        json.addProperty("avatar", other.avatar);
        json.addProperty("gender", other.gender == null ? 0 : other.gender);
        json.addProperty("universityId", other.universityId);
        json.addProperty("birthplaceId", other.birthplaceId);
        double km = distanceKm(me, other);
        json.addProperty("distance", km < 0 ? 0 : Math.max(1, (int) Math.round(km)));
        json.addProperty("activeTime", activeTime(server.store(), other));
        return json;
    }

    /**
     * The TEMPTED_CUPID data: the liker (with "name", the right pick) and up to three other users
     * (preferably of the liker's gender), keyed and shuffled by uid. Ids are strings, as the app
     * re-serialises the data through a Map (numbers would come back as "10001.0").
     */
    private static JsonObject cupidData(Store store, State s, User liker, User target) {
        List<User> others = new ArrayList<User>();
        List<User> rest = new ArrayList<User>();
        for (User user : store.users()) {
            if (user.uid == liker.uid || user.uid == target.uid || user.uid == Store.SYSTEM_UID || !user.active) {
                continue;
            }
            boolean sameGender = liker.gender == null ? user.gender == null : liker.gender.equals(user.gender);
            (sameGender ? others : rest).add(user);
        }
        Collections.shuffle(others, s.random);
        Collections.shuffle(rest, s.random);
        others.addAll(rest);
        List<User> shown = new ArrayList<User>();
        shown.add(liker);
        for (User user : others) {
            if (shown.size() >= CUPID_CHOICES) {
                break;
            }
            shown.add(user);
        }
        Collections.shuffle(shown, s.random);
        JsonObject data = new JsonObject();
        for (User user : shown) {
            JsonObject entry = new JsonObject();
            entry.addProperty("uid", String.valueOf(user.uid));
            entry.addProperty("avatar", user.avatar == null ? "" : user.avatar);
            if (user.uid == liker.uid) {
                entry.addProperty("name", user.name == null ? "" : user.name);
            }
            data.add(String.valueOf(user.uid), entry);
        }
        return data;
    }

    /** Great-circle distance in km; -1 when either has no location. */
    static double distanceKm(User a, User b) {
        if (a.lat == null || a.lon == null || b.lat == null || b.lon == null) {
            return -1;
        }
        double p1 = Math.toRadians(a.lat);
        double p2 = Math.toRadians(b.lat);
        double dp = p2 - p1;
        double dl = Math.toRadians(b.lon - a.lon);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** Last sign of life: the location upload, else the session's start, else the registration. */
    static long activeTime(Store store, User user) {
        long time = user.createTime;
        Store.Session session = store.session(user.uid);
        if (session != null) {
            time = Math.max(time, session.created());
        }
        return Math.max(time, user.locationTime);
    }

    // ---------------------------------------------------------------- gif favourites

    /** GET /gif/favorite (RequestChatFavoriteGifEvent): the caller's gifs, oldest first. */
    private Object gifList(Request req) {
        Store store = req.store();
        synchronized (store) {
            int me = req.user().uid;
            JsonArray list = new JsonArray();
            for (Gif gif : state(req).gifs.values()) {
                if (gif.uid == me) {
                    list.add(gifJson(gif));
                }
            }
            return list;
        }
    }

    /** POST /gif/favorite (RequestAddFavoriteGifEvent): form image. */
    private Object gifAdd(Request req) {
        Store store = req.store();
        String image = req.require("image").trim();
        if (image.startsWith("/")) {
            image = image.substring(1);
        }
        int at = image.indexOf('@');
        String key = at > 0 ? image.substring(0, at) : image;
        if (!GIF_KEY.matcher(key).matches()) {
            throw new ApiError(Codes.PARAMS_ERROR);
        }
        if (!server.files().exists(FileStore.BUCKET_RESOURCE, key)) {
            server.log("[gif] no object " + FileStore.BUCKET_RESOURCE + "/" + key);
            throw new ApiError(Codes.NOT_FOUND);
        }
        synchronized (store) {
            int me = req.user().uid;
            State s = state(req);
            int count = 0;
            for (Gif gif : s.gifs.values()) {
                if (gif.uid == me) {
                    if (gif.image.equals(key)) {
                        return gifJson(gif);
                    }
                    count++;
                }
            }
            if (count >= MAX_GIFS) {
                throw new ApiError(Codes.CHAT_FAVORITE_OUT);
            }
            Gif gif = new Gif();
            gif.gifId = s.nextGifId++;
            gif.uid = me;
            gif.image = key;
            gif.createTime = Store.now();
            s.gifs.put(gif.gifId, gif);
            server.log("[gif] uid " + me + " keeps gif " + gif.gifId + " (" + key + ")");
            return gifJson(gif);
        }
    }

    /** DELETE /gif/favorite/del/{gifId} (RequestRemoveFavoriteGifEvent): Integer data. */
    private Object gifRemove(Request req) {
        Store store = req.store();
        int gifId = req.pathInt("gifId");
        synchronized (store) {
            int me = req.user().uid;
            State s = state(req);
            Gif gif = s.gifs.get(gifId);
            if (gif == null) {
                return 0;
            }
            if (gif.uid != me) {
                throw new ApiError(Codes.ACCESS_DENIED);
            }
            s.gifs.remove(gifId);
            return 1;
        }
    }

    /** GifFavoriteEntity as Gson reads it (its local row id "id" is left to the app). */
    private static JsonObject gifJson(Gif gif) {
        JsonObject json = new JsonObject();
        json.addProperty("gifId", gif.gifId);
        json.addProperty("uid", gif.uid);
        json.addProperty("image", gif.image);
        return json;
    }
}
