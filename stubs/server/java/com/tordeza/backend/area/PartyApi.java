// Backend replacement (stubs/server): a stand-in for the app's backend, written from the app's
// code. Activities (parties): IPartyApi and the BaseHttpAPI events of manager/party (PartyManager),
// the iparty screens (/activity/mine/count, /activity/interest…, /user/comment, /activity/user/…,
// /timeline/photo/{uid}), operation topics (/op/topic/info) and sub-schools (/func/univ/sub).
// Rooms answer as entity/db/party/PartyRoomEntity (specials as PartyChoiceEntity); members are
// also kept in Store.activityMembers, which ChatServer's activity-chat relay reads. Notices go out
// with ChatServer.pushNotice as MsgManager/PartyManager read them: 511 apply {activityId,
// activityName, note, distance}, 512 allow (the room), 513 reminder to the creator {activityId,
// activityName}, 514/515 friend created/joined {activityId, activityName}, 516 closed, 518 call
// and 519 call accepted {activityId, activityName, mobile}, 1031 expelled (source = activityId),
// 481 operation topic {id, type}.
package com.tordeza.backend.area;

import com.tordeza.backend.ApiError;
import com.tordeza.backend.Area;
import com.tordeza.backend.BackendServer;
import com.tordeza.backend.Codes;
import com.tordeza.backend.Request;
import com.tordeza.backend.Router;
import com.tordeza.backend.Store;
import com.tordeza.backend.User;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PartyApi implements Area {

    static final int PAGE = 20;
    /** Schools a page of GET /activity/univ. */
    static final int UNIV_PAGE = 10;

    /** PartyRoomEntity.Status codes. */
    static final int NORMAL = 0;
    static final int CANCEL = 1;
    static final int CLOSE = 2;

    static final class Room {
        int activityId;
        String activityName;
        int typeId;
        long beginTime;
        long endTime;
        int peopleLimit;
        Double latitude;
        Double longitude;
        String address;
        String note;
        /** Empty until a cover is uploaded (the app then shows its default cover of the type). */
        String logoUrl = "";
        boolean apply;
        int creater;
        int status = NORMAL;
        int type;
        int univId;
        int topicId;
        String cityCode;
        long createTime;
        final Set<Integer> members = new LinkedHashSet<Integer>();
        /** Applicant uid to the time applied. */
        final Map<Integer, Long> applicants = new LinkedHashMap<Integer, Long>();
        final Set<Integer> called = new TreeSet<Integer>();
        final Set<Integer> favorites = new LinkedHashSet<Integer>();
    }

    static final class Comment {
        int id;
        int uid;
        int toUid;
        String content;
        long createTime;
    }

    /** The area's state, one per store. */
    public static final class State {
        int nextActivityId = 1;
        int nextCommentId = 1;
        int nextInterestId = 1;
        final TreeMap<Integer, Room> rooms = new TreeMap<Integer, Room>();
        /** Categories: id to {id, name, label, type, rank}. */
        final Map<Integer, JsonObject> categories = new LinkedHashMap<Integer, JsonObject>();
        /** uid to typeId to interest id. */
        final Map<Integer, Map<Integer, Integer>> interests = new HashMap<Integer, Map<Integer, Integer>>();
        /** "toUid:typeId" to the uids that liked. */
        final Map<String, Set<Integer>> likes = new HashMap<String, Set<Integer>>();
        /** "uid:typeId" to the user's impression labels. */
        final Map<String, Set<String>> impressions = new HashMap<String, Set<String>>();
        final List<Comment> comments = new ArrayList<Comment>();
        final Set<Integer> notifyOff = new TreeSet<Integer>();
        final Map<Integer, JsonObject> topics = new LinkedHashMap<Integer, JsonObject>();
        /** topicId to its room. */
        final Map<Integer, Integer> topicRooms = new HashMap<Integer, Integer>();

        public State() {
            String[][] party = {{"1", "足球"}, {"2", "骑行"}, {"3", "篮球"}, {"4", "羽毛球"}, {"5", "跑步"},
                    {"6", "桌游"}, {"7", "唱歌"}, {"8", "电影"}, {"9", "自习"}, {"10", "旅行"}};
            int rank = 1;
            for (String[] c : party) {
                addCategory(Integer.parseInt(c[0]), c[1], c[1], 1, rank++);
            }
            String[][] labels = {{"101", "运动"}, {"102", "文艺"}, {"103", "学习"}, {"104", "户外"}};
            for (String[] c : labels) {
                addCategory(Integer.parseInt(c[0]), c[1], c[1], 2, rank++);
            }
        }

        void addCategory(int id, String name, String label, int type, int rank) {
            JsonObject c = new JsonObject();
            c.addProperty("id", id);
            c.addProperty("name", name);
            c.addProperty("label", label);
            c.addProperty("type", type);
            c.addProperty("rank", rank);
            categories.put(id, c);
        }
    }

    private BackendServer server;

    @Override
    public void install(BackendServer server) {
        this.server = server;
        Router r = server.router();
        // Reads.
        r.get("/activity/categories", this::categories);
        r.get("/activity", this::list);
        r.get("/activity/univ", this::univList);
        r.get("/activity/mine", this::mine);
        r.get("/activity/mine/count", this::mineCount);
        r.get("/activity/members", this::members);
        r.get("/activity/special", this::specials);
        r.get("/activity/special/{id}", this::special);
        r.get("/activity/topic/{topicId}/{coveId}", this::topicRoom);
        r.get("/activity/{activityId}", this::detail);
        r.get("/activity/favorite/get", this::favoriteList);
        r.get("/activity/favorite/get/{id}", this::favoriteUsers);
        r.get("/activity/interest/get", this::interestGet);
        r.get("/activity/user/type/info", this::typeInfo);
        r.get("/activity/user/impression", this::userImpression);
        r.get("/activity/type/impressions", this::typeImpressions);
        r.get("/activity/user/play", this::playMates);
        r.get("/user/comment", this::commentList);
        r.get("/op/topic/info", this::topics);
        r.get("/op/topic/info/{id}", this::topic);
        // Open: the register screen asks before the new user has a token.
        r.open("GET", "/func/univ/sub", this::univSub);
        r.get("/timeline/photo/{uid}", this::photos);
        // Create and update.
        r.post("/activity", req -> create(req, false));
        r.post("/activity/interest/create/call", req -> create(req, true));
        r.put("/activity/{activityId}", this::updateCover);
        r.put("/activity/{activityId}/cancel", this::cancel);
        r.put("/activity/modify/name/{activityId}", this::updateName);
        r.put("/activity/modify/note/{activityId}", this::updateNote);
        r.post("/activity/share", this::share);
        // Members.
        r.post("/activity/members/apply", this::apply);
        r.put("/activity/members/apply", this::allow);
        r.post("/activity/members", this::addMember);
        r.delete("/activity/members", this::removeMember);
        r.post("/activity/member/add", this::joinOrAdd);
        r.post("/activity/member/accept", this::acceptCall);
        // Settings, interests, likes, impressions, comments, favourites.
        r.post("/activity/isActivityNotify", this::notifySetting);
        r.post("/activity/interest", this::interestSet);
        r.post("/activity/interest/call", this::call);
        r.post("/activity/user/like", this::like);
        r.post("/activity/user/impression/add", req -> impression(req, true));
        r.post("/activity/user/impression/del", req -> impression(req, false));
        r.post("/user/comment", this::commentPost);
        r.post("/activity/favorite", req -> favorite(req, true));
        r.post("/activity/favorite/cancel", req -> favorite(req, false));
    }

    private State state() {
        return server.store().ext(State.class, State::new);
    }

    /** Each party category's default cover (placeholder cover.png) and liked-types picture (type.gif). */
    @Override
    public void seed(BackendServer server) {
        for (JsonObject c : state().categories.values()) {
            if (c.get("type").getAsInt() == 1) {
                server.files().putPlaceholder("cover.png", "activity/cover/default/" + c.get("id").getAsInt() + ".png");
                server.files().putPlaceholder("type.gif", "activity/cover/default/" + c.get("id").getAsInt() + ".gif");
            }
        }
    }

    /**
     * An operation topic (what the operators publish; the app only reads them): adds or replaces
     * it and tells every user (notice 481, type 1 start / 4 update).
     */
    public JsonObject putTopic(int id, String title, String description, String icon, long beginTime, long endTime,
                               boolean top, boolean needAuth) {
        State s = state();
        JsonObject t = new JsonObject();
        boolean update;
        synchronized (s) {
            t.addProperty("id", id);
            t.addProperty("title", title);
            t.addProperty("description", description);
            t.addProperty("icon", icon);
            t.addProperty("status", 1);
            t.addProperty("beginTime", beginTime);
            t.addProperty("endTime", endTime);
            t.addProperty("top", top);
            t.addProperty("needAuth", needAuth);
            t.addProperty("updateTime", Store.now());
            update = s.topics.containsKey(id);
            s.topics.put(id, t);
        }
        JsonObject d = new JsonObject();
        d.addProperty("id", id);
        d.addProperty("type", update ? 4 : 1);
        for (User u : server.store().users()) {
            if (u.uid != Store.SYSTEM_UID) {
                server.chat().pushNotice(u.uid, Codes.OPERATION_ACTIVITY, Store.SYSTEM_UID, d);
            }
        }
        return t;
    }

    // ---------------------------------------------------------------- JSON

    private JsonObject roomJson(State s, Room r, int viewer, Double lat, Double lon) {
        JsonObject j = new JsonObject();
        j.addProperty("activityId", r.activityId);
        j.addProperty("activityName", r.activityName);
        j.addProperty("typeId", r.typeId);
        j.addProperty("beginTime", r.beginTime);
        j.addProperty("endTime", r.endTime);
        j.addProperty("peopleLimit", r.peopleLimit);
        j.addProperty("latitude", r.latitude);
        j.addProperty("longitude", r.longitude);
        j.addProperty("address", r.address);
        j.addProperty("note", r.note);
        j.addProperty("logoUrl", r.logoUrl);
        j.addProperty("apply", r.apply);
        j.addProperty("creater", r.creater);
        j.addProperty("status", r.status);
        j.addProperty("type", r.type);
        Double d = distanceKm(lat, lon, r.latitude, r.longitude);
        if (d != null) {
            j.addProperty("distance", d);
        }
        JsonArray users = new JsonArray();
        for (int uid : r.members) {
            User u = server.store().user(uid);
            if (u == null) {
                continue;
            }
            JsonObject uj = new JsonObject();
            uj.addProperty("uid", uid);
            uj.addProperty("name", u.name);
            uj.addProperty("avatar", u.avatar);
            users.add(uj);
        }
        j.add("userList", users);
        JsonArray tags = new JsonArray();
        JsonObject c = s.categories.get(r.typeId);
        if (c != null) {
            tags.add(c.deepCopy());
        }
        j.add("tagList", tags);
        return j;
    }

    /** PartyChoiceEntity: the room plus free, priceDes, cityCode, favorites (a numeric string), isFavorite. */
    private JsonObject choiceJson(State s, Room r, int viewer) {
        JsonObject j = roomJson(s, r, viewer, null, null);
        j.addProperty("free", true);
        j.addProperty("priceDes", "");
        j.addProperty("cityCode", r.cityCode);
        j.addProperty("favorites", String.valueOf(r.favorites.size()));
        j.addProperty("isFavorite", r.favorites.contains(viewer));
        j.addProperty("favorite", r.favorites.contains(viewer));
        return j;
    }

    private JsonObject shareJson(Request req, Room r) {
        JsonObject j = new JsonObject();
        j.addProperty("activityName", r.activityName);
        j.addProperty("logoUrl", r.logoUrl);
        j.addProperty("note", r.note);
        String host = req.header("Host");
        j.addProperty("url", "http://" + (host == null ? req.host() : host) + "/share/activity/" + r.activityId);
        return j;
    }

    private JsonObject noticeData(Room r) {
        JsonObject d = new JsonObject();
        d.addProperty("activityId", r.activityId);
        d.addProperty("activityName", r.activityName);
        return d;
    }

    static Double distanceKm(Double lat1, Double lon1, Double lat2, Double lon2) {
        if (lat1 == null || lon1 == null || lat2 == null || lon2 == null) {
            return null;
        }
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        double km = 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return Math.round(km * 100) / 100.0;
    }

    private static Double dbl(Request req, String name) {
        String v = req.param(name);
        if (v == null || v.isEmpty() || "null".equals(v)) {
            return null;
        }
        try {
            double d = Double.parseDouble(v.trim());
            return Double.isNaN(d) || d == 0.0 ? null : d;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int intOr(Request req, String name, int def) {
        String v = req.param(name);
        if (v == null || v.isEmpty() || "null".equals(v)) {
            return def;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(Codes.PARAMS_ERROR);
        }
    }

    private static long longOr(Request req, String name, long def) {
        String v = req.param(name);
        if (v == null || v.isEmpty() || "null".equals(v)) {
            return def;
        }
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(Codes.PARAMS_ERROR);
        }
    }

    private static <T> List<T> page(List<T> list, int index) {
        int from = Math.max(index, 0) * PAGE;
        if (from >= list.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(list.subList(from, Math.min(list.size(), from + PAGE)));
    }

    private static Room room(State s, int activityId) {
        Room r = s.rooms.get(activityId);
        if (r == null) {
            throw new ApiError(Codes.NOT_FOUND);
        }
        return r;
    }

    private static Room room(State s, Request req, String field) {
        return room(s, intOr(req, field, 0));
    }

    private static boolean open(Room r) {
        return r.status == NORMAL && (r.endTime <= 0 || r.endTime > Store.now());
    }

    private static List<Room> newestFirst(List<Room> rooms) {
        Collections.sort(rooms, new Comparator<Room>() {
            @Override
            public int compare(Room a, Room b) {
                return Integer.compare(b.activityId, a.activityId);
            }
        });
        return rooms;
    }

    // ---------------------------------------------------------------- reads

    private Object categories(Request req) {
        State s = state();
        synchronized (s) {
            JsonArray list = new JsonArray();
            for (JsonObject c : s.categories.values()) {
                list.add(c.deepCopy());
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        }
    }

    /** GET /activity?categoryId…&beginTime&endActivityId&latitude&longitude: open rooms by begin time, after the last one shown. */
    private Object list(Request req) {
        State s = state();
        Set<Integer> types = new TreeSet<Integer>();
        for (String c : req.params("categoryId")) {
            for (String part : c.split(",")) {
                if (part.trim().matches("\\d+")) {
                    types.add(Integer.parseInt(part.trim()));
                }
            }
        }
        long lastBegin = longOr(req, "beginTime", Long.MIN_VALUE);
        int lastId = intOr(req, "endActivityId", 0);
        Double lat = dbl(req, "latitude"), lon = dbl(req, "longitude");
        synchronized (s) {
            List<Room> rooms = new ArrayList<Room>();
            for (Room r : s.rooms.values()) {
                if (!open(r) || r.topicId != 0 || (!types.isEmpty() && !types.contains(r.typeId))) {
                    continue;
                }
                if (lastBegin != Long.MIN_VALUE) {
                    if (r.beginTime < lastBegin || (r.beginTime == lastBegin && lastId != 0 && r.activityId <= lastId)) {
                        continue;
                    }
                }
                rooms.add(r);
            }
            Collections.sort(rooms, new Comparator<Room>() {
                @Override
                public int compare(Room a, Room b) {
                    int c = Long.compare(a.beginTime, b.beginTime);
                    return c != 0 ? c : Integer.compare(a.activityId, b.activityId);
                }
            });
            JsonArray out = new JsonArray();
            for (Room r : page(rooms, 0)) {
                out.add(roomJson(s, r, req.uid(), lat, lon));
            }
            return out;
        }
    }

    private Object detail(Request req) {
        State s = state();
        synchronized (s) {
            Room r = room(s, req.pathInt("activityId"));
            User me = server.store().user(req.uid());
            return roomJson(s, r, req.uid(), me == null ? null : me.lat, me == null ? null : me.lon);
        }
    }

    /**
     * GET /activity/univ?longitude&latitude&beginTime&typeId&cityCode&univId: open rooms ending
     * after beginTime, grouped by the creator's university, nearest first; univId is the paging
     * cursor, the last school of the previous page (0: from the first school; one no longer
     * listed: none after it); a page holds UNIV_PAGE schools.
     */
    private Object univList(Request req) {
        State s = state();
        Double lat = dbl(req, "latitude"), lon = dbl(req, "longitude");
        long begin = longOr(req, "beginTime", 0);
        int typeId = intOr(req, "typeId", 0);
        int univId = intOr(req, "univId", 0);
        Map<Integer, String> names = Univ.names();
        synchronized (s) {
            Map<Integer, List<Room>> groups = new TreeMap<Integer, List<Room>>();
            for (Room r : s.rooms.values()) {
                if (!open(r) || r.topicId != 0 || r.endTime > 0 && r.endTime < begin) {
                    continue;
                }
                if (typeId != 0 && r.typeId != typeId) {
                    continue;
                }
                List<Room> g = groups.get(r.univId);
                if (g == null) {
                    g = new ArrayList<Room>();
                    groups.put(r.univId, g);
                }
                g.add(r);
            }
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (Map.Entry<Integer, List<Room>> e : groups.entrySet()) {
                JsonObject g = new JsonObject();
                double sumLat = 0, sumLon = 0;
                int n = 0;
                JsonArray acts = new JsonArray();
                Collections.sort(e.getValue(), new Comparator<Room>() {
                    @Override
                    public int compare(Room a, Room b) {
                        return Long.compare(a.beginTime, b.beginTime);
                    }
                });
                for (Room r : e.getValue()) {
                    acts.add(roomJson(s, r, req.uid(), lat, lon));
                    if (r.latitude != null && r.longitude != null) {
                        sumLat += r.latitude;
                        sumLon += r.longitude;
                        n++;
                    }
                }
                g.addProperty("univId", e.getKey());
                String name = names.get(e.getKey());
                g.addProperty("name", name == null ? "" : name);
                Double gl = n == 0 ? null : sumLat / n, gn = n == 0 ? null : sumLon / n;
                g.addProperty("latitude", gl == null ? 0 : gl);
                g.addProperty("longitude", gn == null ? 0 : gn);
                Double d = distanceKm(lat, lon, gl, gn);
                g.addProperty("distance", d == null ? 0 : d);
                g.add("activities", acts);
                out.add(g);
            }
            Collections.sort(out, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble());
                }
            });
            int from = univId == 0 ? 0 : out.size();
            for (int i = 0; i < out.size(); i++) {
                if (univId != 0 && out.get(i).get("univId").getAsInt() == univId) {
                    from = i + 1;
                }
            }
            JsonArray arr = new JsonArray();
            for (JsonObject g : out.subList(from, Math.min(out.size(), from + UNIV_PAGE))) {
                arr.add(g);
            }
            return arr;
        }
    }

    /** GET /activity/mine?uid&page (from 1): rooms the user created or joined, newest first. */
    private Object mine(Request req) {
        State s = state();
        int uid = intOr(req, "uid", req.uid());
        int page = intOr(req, "page", 1);
        synchronized (s) {
            List<Room> rooms = new ArrayList<Room>();
            for (Room r : s.rooms.values()) {
                if (r.creater == uid || r.members.contains(uid)) {
                    rooms.add(r);
                }
            }
            JsonArray out = new JsonArray();
            for (Room r : page(newestFirst(rooms), page - 1)) {
                out.add(roomJson(s, r, req.uid(), null, null));
            }
            return out;
        }
    }

    /** GET /activity/mine/count?uid: ActivityUserInfoEntity {id, userId, count (joined), wantCount (favourites)}. */
    private Object mineCount(Request req) {
        State s = state();
        int uid = intOr(req, "uid", req.uid());
        synchronized (s) {
            int count = 0, want = 0;
            for (Room r : s.rooms.values()) {
                if (r.creater == uid || r.members.contains(uid)) {
                    count++;
                }
                if (r.favorites.contains(uid)) {
                    want++;
                }
            }
            JsonObject j = new JsonObject();
            j.addProperty("id", uid);
            j.addProperty("userId", uid);
            j.addProperty("count", count);
            j.addProperty("wantCount", want);
            return j;
        }
    }

    /** GET /activity/members?activityId: {list:[{id, partyId, uid, name, avatar, following}]}. */
    private Object members(Request req) {
        State s = state();
        synchronized (s) {
            Room r = room(s, req, "activityId");
            JsonArray list = new JsonArray();
            for (int uid : r.members) {
                User u = server.store().user(uid);
                if (u == null) {
                    continue;
                }
                JsonObject m = new JsonObject();
                m.addProperty("partyId", r.activityId);
                m.addProperty("uid", uid);
                m.addProperty("name", u.name);
                m.addProperty("avatar", u.avatar);
                m.addProperty("following", server.store().isFollowing(req.uid(), uid));
                list.add(m);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        }
    }

    /** Specials: open rooms created by certified, expert or company users. */
    private static boolean isSpecial(Store store, Room r) {
        User u = store.user(r.creater);
        return r.topicId == 0 && u != null && (u.level >= 1 || r.creater == Store.SYSTEM_UID);
    }

    /** GET /activity/special?cityCode&page (0 and 1 both the first page). */
    private Object specials(Request req) {
        State s = state();
        String city = req.param("cityCode");
        int page = intOr(req, "page", 0);
        synchronized (s) {
            List<Room> rooms = new ArrayList<Room>();
            for (Room r : s.rooms.values()) {
                if (open(r) && isSpecial(server.store(), r)
                        && (city == null || city.isEmpty() || r.cityCode == null || city.equals(r.cityCode))) {
                    rooms.add(r);
                }
            }
            JsonArray out = new JsonArray();
            for (Room r : page(newestFirst(rooms), Math.max(page, 1) - 1)) {
                out.add(choiceJson(s, r, req.uid()));
            }
            return out;
        }
    }

    private Object special(Request req) {
        State s = state();
        synchronized (s) {
            return choiceJson(s, room(s, req.pathInt("id")), req.uid());
        }
    }

    /** GET /activity/topic/{topicId}/{coveId}: the room of an operation topic, made on first use. */
    private Object topicRoom(Request req) {
        State s = state();
        int topicId = req.pathInt("topicId");
        synchronized (s) {
            JsonObject t = s.topics.get(topicId);
            if (t == null) {
                throw new ApiError(Codes.NOT_FOUND);
            }
            Integer id = s.topicRooms.get(topicId);
            Room r = id == null ? null : s.rooms.get(id);
            if (r == null) {
                r = new Room();
                r.activityId = s.nextActivityId++;
                r.activityName = t.get("title").isJsonNull() ? "" : t.get("title").getAsString();
                r.note = t.get("description").isJsonNull() ? null : t.get("description").getAsString();
                r.beginTime = t.get("beginTime").getAsLong();
                r.endTime = t.get("endTime").getAsLong();
                r.creater = Store.SYSTEM_UID;
                r.type = 1;
                r.topicId = topicId;
                r.createTime = Store.now();
                s.rooms.put(r.activityId, r);
                s.topicRooms.put(topicId, r.activityId);
            }
            return roomJson(s, r, req.uid(), null, null);
        }
    }

    /** GET /activity/favorite/get?uid&page (from 1): the user's favourite specials. */
    private Object favoriteList(Request req) {
        State s = state();
        int uid = intOr(req, "uid", req.uid());
        int page = intOr(req, "page", 1);
        synchronized (s) {
            return favoritesOf(s, uid, req.uid(), page);
        }
    }

    private JsonArray favoritesOf(State s, int uid, int viewer, int page) {
        List<Room> rooms = new ArrayList<Room>();
        for (Room r : s.rooms.values()) {
            if (r.favorites.contains(uid)) {
                rooms.add(r);
            }
        }
        JsonArray out = new JsonArray();
        for (Room r : page(newestFirst(rooms), Math.max(page, 1) - 1)) {
            out.add(choiceJson(s, r, viewer));
        }
        return out;
    }

    /** GET /activity/favorite/get/{id}?page (from 1): who favourited it, as UserInfoEntity. */
    private Object favoriteUsers(Request req) {
        State s = state();
        int page = intOr(req, "page", 1);
        synchronized (s) {
            Room r = room(s, req.pathInt("id"));
            JsonArray out = new JsonArray();
            for (int uid : page(new ArrayList<Integer>(r.favorites), Math.max(page, 1) - 1)) {
                JsonObject info = server.store().userInfo(req.uid(), uid);
                if (info != null) {
                    out.add(info);
                }
            }
            return out;
        }
    }

    /** GET /activity/interest/get?uid: [{id, uid, typeId}]. */
    private Object interestGet(Request req) {
        State s = state();
        int uid = intOr(req, "uid", req.uid());
        synchronized (s) {
            JsonArray out = new JsonArray();
            Map<Integer, Integer> mine = s.interests.get(uid);
            if (mine != null) {
                for (Map.Entry<Integer, Integer> e : mine.entrySet()) {
                    JsonObject j = new JsonObject();
                    j.addProperty("id", e.getValue());
                    j.addProperty("uid", uid);
                    j.addProperty("typeId", e.getKey());
                    out.add(j);
                }
            }
            return out;
        }
    }

    private int created(State s, int uid, int typeId) {
        int n = 0;
        for (Room r : s.rooms.values()) {
            if (r.creater == uid && (typeId == 0 || r.typeId == typeId)) {
                n++;
            }
        }
        return n;
    }

    private int joined(State s, int uid, int typeId) {
        int n = 0;
        for (Room r : s.rooms.values()) {
            if (r.creater != uid && r.members.contains(uid) && (typeId == 0 || r.typeId == typeId)) {
                n++;
            }
        }
        return n;
    }

    /** Users who were in a room of typeId together with uid. */
    private Set<Integer> playMatesOf(State s, int uid, int typeId) {
        Set<Integer> mates = new TreeSet<Integer>();
        for (Room r : s.rooms.values()) {
            if ((typeId == 0 || r.typeId == typeId) && r.members.contains(uid)) {
                mates.addAll(r.members);
            }
        }
        mates.remove(uid);
        return mates;
    }

    private Set<String> labels(State s, int uid, int typeId) {
        Set<String> set = s.impressions.get(uid + ":" + typeId);
        return set == null ? new LinkedHashSet<String>() : set;
    }

    private static JsonArray strings(Set<String> set) {
        JsonArray a = new JsonArray();
        for (String x : set) {
            a.add(x);
        }
        return a;
    }

    /** GET /activity/user/type/info?typeId&uid: ActivityTypeUserInfoEntity. */
    private Object typeInfo(Request req) {
        State s = state();
        int uid = intOr(req, "uid", req.uid());
        int typeId = intOr(req, "typeId", 0);
        synchronized (s) {
            JsonObject j = new JsonObject();
            j.addProperty("id", uid * 1000 + typeId);
            j.addProperty("uid", uid);
            j.addProperty("typeId", typeId);
            j.addProperty("joinedCount", joined(s, uid, typeId));
            j.addProperty("createdCount", created(s, uid, typeId));
            Set<String> labels = labels(s, uid, typeId);
            j.add("impressionList", strings(labels));
            j.addProperty("impression", String.join(",", labels));
            Set<Integer> likers = s.likes.get(uid + ":" + typeId);
            j.addProperty("likeCount", likers == null ? 0 : likers.size());
            j.addProperty("isLike", likers != null && likers.contains(req.uid()));
            Set<Integer> mates = playMatesOf(s, uid, typeId);
            j.addProperty("playCount", mates.size());
            JsonArray ids = new JsonArray();
            StringBuilder text = new StringBuilder();
            for (int m : mates) {
                ids.add(m);
                text.append(text.length() == 0 ? "" : ",").append(m);
            }
            j.add("playUids", ids);
            j.addProperty("playIds", text.toString());
            return j;
        }
    }

    /** GET /activity/user/impression?uid&typeId: UserPartyImpressionEntity. */
    private Object userImpression(Request req) {
        State s = state();
        int uid = intOr(req, "uid", req.uid());
        int typeId = intOr(req, "typeId", 0);
        User u = server.store().requireUser(uid);
        synchronized (s) {
            JsonObject j = new JsonObject();
            j.addProperty("id", uid * 1000 + typeId);
            j.addProperty("uid", uid);
            j.addProperty("createdCount", created(s, uid, typeId));
            j.addProperty("joinedCount", joined(s, uid, typeId));
            j.add("impressionList", strings(labels(s, uid, typeId)));
            j.addProperty("avatar", u.avatar);
            j.addProperty("userName", u.name);
            return j;
        }
    }

    /** GET /activity/type/impressions?typeId: {impressions:[…]}, the labels users gave themselves for the type, most used first. */
    private Object typeImpressions(Request req) {
        State s = state();
        int typeId = intOr(req, "typeId", 0);
        synchronized (s) {
            final Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
            for (Map.Entry<String, Set<String>> e : s.impressions.entrySet()) {
                if (typeId == 0 || e.getKey().endsWith(":" + typeId)) {
                    for (String l : e.getValue()) {
                        Integer c = counts.get(l);
                        counts.put(l, c == null ? 1 : c + 1);
                    }
                }
            }
            List<String> labels = new ArrayList<String>(counts.keySet());
            Collections.sort(labels, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    return counts.get(b) - counts.get(a);
                }
            });
            JsonObject j = new JsonObject();
            j.add("impressions", strings(new LinkedHashSet<String>(labels)));
            return j;
        }
    }

    /** GET /activity/user/play?typeId&uid&page (from 0): [{id, uid, typeId, playUid}]. */
    private Object playMates(Request req) {
        State s = state();
        int uid = intOr(req, "uid", req.uid());
        int typeId = intOr(req, "typeId", 0);
        int page = intOr(req, "page", 0);
        synchronized (s) {
            JsonArray out = new JsonArray();
            for (int m : page(new ArrayList<Integer>(playMatesOf(s, uid, typeId)), page)) {
                JsonObject j = new JsonObject();
                j.addProperty("id", uid * 100000 + m);
                j.addProperty("uid", uid);
                j.addProperty("typeId", typeId);
                j.addProperty("playUid", m);
                out.add(j);
            }
            return out;
        }
    }

    /** GET /user/comment?uid&page (from 1): comments on the user, newest first. */
    private Object commentList(Request req) {
        State s = state();
        int uid = intOr(req, "uid", req.uid());
        int page = intOr(req, "page", 1);
        synchronized (s) {
            return commentsOn(s, uid, page);
        }
    }

    private static JsonArray commentsOn(State s, int uid, int page) {
        List<Comment> list = new ArrayList<Comment>();
        for (int i = s.comments.size() - 1; i >= 0; i--) {
            if (s.comments.get(i).toUid == uid) {
                list.add(s.comments.get(i));
            }
        }
        JsonArray out = new JsonArray();
        for (Comment c : page(list, Math.max(page, 1) - 1)) {
            JsonObject j = new JsonObject();
            j.addProperty("id", c.id);
            j.addProperty("uid", c.uid);
            j.addProperty("toUid", c.toUid);
            j.addProperty("content", c.content);
            j.addProperty("createTime", c.createTime);
            out.add(j);
        }
        return out;
    }

    private Object topics(Request req) {
        State s = state();
        synchronized (s) {
            JsonArray list = new JsonArray();
            for (JsonObject t : s.topics.values()) {
                list.add(t.deepCopy());
            }
            JsonObject j = new JsonObject();
            j.add("topics", list);
            return j;
        }
    }

    private Object topic(Request req) {
        State s = state();
        int id = req.pathInt("id");
        synchronized (s) {
            JsonObject t = s.topics.get(id);
            if (t == null) {
                throw new ApiError(Codes.NOT_FOUND);
            }
            JsonObject j = new JsonObject();
            j.add(String.valueOf(id), t.deepCopy());
            return j;
        }
    }

    /** GET /func/univ/sub?univId: [{id, name}], the colleges of a university of the app's list. */
    private Object univSub(Request req) {
        int univId = req.requireInt("univId");
        if (!Univ.names().isEmpty() && !Univ.names().containsKey(univId)) {
            return new JsonArray();
        }
        String[] colleges = {"文学院", "理学院", "工学院", "经济管理学院", "法学院", "医学院", "外国语学院", "艺术学院"};
        JsonArray out = new JsonArray();
        for (int i = 0; i < colleges.length; i++) {
            JsonObject j = new JsonObject();
            j.addProperty("id", univId * 100 + i + 1);
            j.addProperty("name", colleges[i]);
            out.add(j);
        }
        return out;
    }

    /** GET /timeline/photo/{uid}: [{id, feedId, createTime}] for the user's feeds with an image (the timeline area's feeds). */
    @SuppressWarnings("unchecked")
    private Object photos(Request req) {
        int uid = req.pathInt("uid");
        JsonArray out = new JsonArray();
        try {
            Class<?> stateType = Class.forName("com.tordeza.backend.area.TimelineApi$State");
            Object st = timelineState(stateType);
            Field feedsField = stateType.getDeclaredField("feeds");
            feedsField.setAccessible(true);
            synchronized (st) {
                Map<Integer, Object> feeds = (Map<Integer, Object>) feedsField.get(st);
                List<Object> list = new ArrayList<Object>(feeds.values());
                Collections.reverse(list);
                for (Object f : list) {
                    if (((Number) get(f, "uid")).intValue() != uid || Boolean.TRUE.equals(get(f, "deleted"))) {
                        continue;
                    }
                    Object image = get(f, "image");
                    if (image == null || image.toString().isEmpty()) {
                        continue;
                    }
                    JsonObject j = new JsonObject();
                    int feedId = ((Number) get(f, "feedId")).intValue();
                    j.addProperty("id", feedId);
                    j.addProperty("feedId", feedId);
                    j.addProperty("createTime", ((Number) get(f, "createTime")).longValue());
                    out.add(j);
                }
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            server.log("[party] /timeline/photo: no timeline feeds to read (" + e + ")");
        }
        return out;
    }

    private <T> Object timelineState(Class<T> type) {
        return server.store().ext(type, () -> {
            try {
                java.lang.reflect.Constructor<T> c = type.getDeclaredConstructor();
                c.setAccessible(true);
                return c.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static Object get(Object o, String name) throws ReflectiveOperationException {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    // ---------------------------------------------------------------- create and update

    /**
     * POST /activity and POST /activity/interest/create/call: {activityName, categoryId,
     * beginTime, endTime, peopleLimit, longitude, latitude, note?, apply, address}. The creator is
     * the first member; friends get 514; the call variant also calls the users interested in the
     * category (518) and answers {activityId, callCount}, the plain one the room.
     */
    private Object create(Request req, boolean call) {
        State s = state();
        User me = req.user();
        int typeId = intOr(req, "categoryId", intOr(req, "typeId", 0));
        String name = req.param("activityName");
        if (typeId == 0 || name == null || name.trim().isEmpty()) {
            throw new ApiError(Codes.PARAMS_ERROR);
        }
        Room r = new Room();
        r.activityName = name.trim();
        r.typeId = typeId;
        r.beginTime = longOr(req, "beginTime", Store.now());
        r.endTime = longOr(req, "endTime", 0);
        if (r.endTime > 0 && r.endTime < r.beginTime) {
            throw new ApiError(Codes.PARAMS_ERROR);
        }
        r.peopleLimit = intOr(req, "peopleLimit", 0);
        r.latitude = dbl(req, "latitude");
        r.longitude = dbl(req, "longitude");
        r.address = req.param("address");
        r.note = req.param("note");
        r.apply = req.boolParam("apply", false);
        r.creater = me.uid;
        r.univId = me.universityId;
        r.createTime = Store.now();
        List<Integer> called = new ArrayList<Integer>();
        JsonObject room;
        synchronized (s) {
            r.activityId = s.nextActivityId++;
            r.members.add(me.uid);
            s.rooms.put(r.activityId, r);
            if (call) {
                called.addAll(interested(s, r));
                r.called.addAll(called);
            }
            room = roomJson(s, r, me.uid, r.latitude, r.longitude);
        }
        server.store().addActivityMember(r.activityId, me.uid);
        server.chat().pushNotice(server.store().friends(me.uid), Codes.FRIEND_ACTIVITY_CREATE, me.uid, noticeData(r));
        if (!call) {
            return room;
        }
        sendCalls(r, me, called);
        JsonObject j = new JsonObject();
        j.addProperty("activityId", r.activityId);
        j.addProperty("callCount", called.size());
        return j;
    }

    /** Users (not members, not yet called) interested in the room's category. */
    private List<Integer> interested(State s, Room r) {
        List<Integer> out = new ArrayList<Integer>();
        for (Map.Entry<Integer, Map<Integer, Integer>> e : s.interests.entrySet()) {
            int uid = e.getKey();
            if (e.getValue().containsKey(r.typeId) && !r.members.contains(uid) && !r.called.contains(uid)
                    && !server.store().isBlocked(uid, r.creater)) {
                out.add(uid);
            }
        }
        return out;
    }

    private void sendCalls(Room r, User me, List<Integer> uids) {
        JsonObject d = noticeData(r);
        d.addProperty("mobile", me.mobile);
        d.addProperty("typeId", r.typeId);
        for (int uid : uids) {
            server.chat().pushNotice(uid, Codes.ACTIVITY_CALL, me.uid, d);
        }
    }

    private Room ownRoom(State s, Request req) {
        Room r = room(s, req.pathInt("activityId"));
        if (r.creater != req.uid()) {
            throw new ApiError(Codes.ACCESS_DENIED);
        }
        return r;
    }

    /** PUT /activity/{id} {logoUrl}. */
    private Object updateCover(Request req) {
        State s = state();
        String logo = req.require("logoUrl");
        synchronized (s) {
            ownRoom(s, req).logoUrl = logo;
        }
        return null;
    }

    /** PUT /activity/{id}/cancel {status}: 1 cancel, 2 close (default cancel); the other members get 516. */
    private Object cancel(Request req) {
        State s = state();
        int status = intOr(req, "status", CANCEL);
        if (status != CANCEL && status != CLOSE) {
            status = CANCEL;
        }
        Room r;
        List<Integer> others;
        synchronized (s) {
            r = ownRoom(s, req);
            if (r.status != NORMAL) {
                throw new ApiError(Codes.ACTIVITY_ROOM_CLOSE);
            }
            r.status = status;
            r.applicants.clear();
            others = new ArrayList<Integer>(r.members);
        }
        server.chat().pushNotice(others, Codes.ACTIVITY_CLOSE, req.uid(), noticeData(r));
        return null;
    }

    /** PUT /activity/modify/name/{id} {name} (or activityName). */
    private Object updateName(Request req) {
        State s = state();
        String name = req.param("name");
        if (name == null || name.trim().isEmpty()) {
            name = req.require("activityName");
        }
        synchronized (s) {
            ownRoom(s, req).activityName = name.trim();
        }
        return null;
    }

    /** PUT /activity/modify/note/{id} {note}: answers the share info (PartyShareInfoBean). */
    private Object updateNote(Request req) {
        State s = state();
        String note = req.param("note");
        synchronized (s) {
            Room r = ownRoom(s, req);
            r.note = note;
            return shareJson(req, r);
        }
    }

    /** POST /activity/share {activityId}: {activityName, logoUrl, note, url}. */
    private Object share(Request req) {
        State s = state();
        synchronized (s) {
            return shareJson(req, room(s, req, "activityId"));
        }
    }

    // ---------------------------------------------------------------- members

    /**
     * Puts uid in the room: 800 when it is closed or cancelled, full (the given code) when the
     * people limit is reached, else 200 (also when already in). Friends get 515 and the creator,
     * unless they turned reminders off, 513.
     */
    private int join(State s, Room r, int uid, int fullCode) {
        if (r.members.contains(uid)) {
            return Codes.OK;
        }
        if (!open(r)) {
            return Codes.ACTIVITY_ROOM_CLOSE;
        }
        if (r.peopleLimit > 0 && r.members.size() >= r.peopleLimit) {
            return fullCode;
        }
        r.members.add(uid);
        r.applicants.remove(uid);
        server.store().addActivityMember(r.activityId, uid);
        server.chat().pushNotice(server.store().friends(uid), Codes.FRIEND_ACTIVITY_JOIN, uid, noticeData(r));
        if (r.creater != uid && r.creater != Store.SYSTEM_UID && !s.notifyOff.contains(r.creater)) {
            server.chat().pushNotice(r.creater, Codes.ACTIVITY_NOTIFY, uid, noticeData(r));
        }
        return Codes.OK;
    }

    private Object result(int code) {
        if (code == Codes.OK) {
            return null;
        }
        throw new ApiError(code);
    }

    /**
     * The caller asks to join: a room that needs approval records the application, sends 511 to
     * the creator and answers 202; else the caller joins (200, 411 full, 800 closed).
     */
    private int applyOrJoin(State s, Room r, User me, Double lat, Double lon) {
        if (r.members.contains(me.uid)) {
            return Codes.OK;
        }
        if (!open(r)) {
            return Codes.ACTIVITY_ROOM_CLOSE;
        }
        if (r.apply && r.creater != me.uid) {
            if (r.peopleLimit > 0 && r.members.size() >= r.peopleLimit) {
                return Codes.PARAMS_ERROR;
            }
            r.applicants.put(me.uid, Store.now());
            JsonObject d = noticeData(r);
            d.addProperty("note", me.intro == null ? "" : me.intro);
            Double km = distanceKm(lat != null ? lat : me.lat, lon != null ? lon : me.lon, r.latitude, r.longitude);
            d.addProperty("distance", km == null ? 0 : (int) Math.round(km));
            server.chat().pushNotice(r.creater, Codes.USER_ACTIVITY_APPLY, me.uid, d);
            return Codes.ACTIVITY_APPLY_SUCCESS;
        }
        return join(s, r, me.uid, Codes.PARAMS_ERROR);
    }

    /** POST /activity/members/apply {uid, activityId, activityName, latitude, longitude}. */
    private Object apply(Request req) {
        State s = state();
        User me = req.user();
        synchronized (s) {
            Room r = room(s, req, "activityId");
            return result(applyOrJoin(s, r, me, dbl(req, "latitude"), dbl(req, "longitude")));
        }
    }

    /** PUT /activity/members/apply {activityId, uid, status (1 allow, 0 refuse)}: the creator decides; an allowed applicant joins and gets 512 with the room. */
    private Object allow(Request req) {
        State s = state();
        int uid = req.requireInt("uid");
        int status = intOr(req, "status", 1);
        synchronized (s) {
            Room r = room(s, req, "activityId");
            if (r.creater != req.uid()) {
                throw new ApiError(Codes.ACCESS_DENIED);
            }
            if (!r.applicants.containsKey(uid) && !r.members.contains(uid)) {
                throw new ApiError(Codes.NOT_FOUND);
            }
            if (status != 1) {
                r.applicants.remove(uid);
                return null;
            }
            int code = join(s, r, uid, Codes.PARAMS_ERROR);
            if (code == Codes.OK) {
                server.chat().pushNotice(uid, Codes.USER_ACTIVITY_ALLOW, req.uid(), roomJson(s, r, uid, null, null));
            }
            return result(code);
        }
    }

    /** POST /activity/members {uid, activityId}: a member (the creator, or anyone in an open-join room) adds a user; answers the room. */
    private Object addMember(Request req) {
        State s = state();
        int uid = req.requireInt("uid");
        server.store().requireUser(uid);
        synchronized (s) {
            Room r = room(s, req, "activityId");
            if (!r.members.contains(req.uid()) || (r.apply && r.creater != req.uid() && uid != req.uid())) {
                throw new ApiError(Codes.ACCESS_DENIED);
            }
            boolean was = r.members.contains(uid);
            int code = join(s, r, uid, Codes.PARAMS_ERROR);
            if (code == Codes.OK && !was && uid != req.uid()) {
                server.chat().pushNotice(uid, Codes.USER_ACTIVITY_ALLOW, req.uid(), roomJson(s, r, uid, null, null));
            }
            result(code);
            return roomJson(s, r, req.uid(), null, null);
        }
    }

    /** DELETE /activity/members?uid&activityId: a member leaves, or the creator expels one (1031 to them, source = activityId). */
    private Object removeMember(Request req) {
        State s = state();
        int uid = intOr(req, "uid", req.uid());
        synchronized (s) {
            Room r = room(s, req, "activityId");
            if (uid != req.uid() && r.creater != req.uid()) {
                throw new ApiError(Codes.ACCESS_DENIED);
            }
            if (!r.members.remove(uid)) {
                r.applicants.remove(uid);
                return null;
            }
            server.store().removeActivityMember(r.activityId, uid);
            if (uid != req.uid()) {
                server.chat().pushNotice(uid, Codes.ACTIVITY_GET_OUT_ROOM, r.activityId, noticeData(r));
            }
            return null;
        }
    }

    /**
     * POST /activity/member/add {uid, activityId, latitude, longitude, activityName}: the caller
     * joins (uid = self: 200 joined, 202 applied, 411 full, 800 closed) or a member invites uid
     * (who then joins and gets 512).
     */
    private Object joinOrAdd(Request req) {
        State s = state();
        User me = req.user();
        int uid = intOr(req, "uid", me.uid);
        synchronized (s) {
            Room r = room(s, req, "activityId");
            if (uid == me.uid) {
                int code = applyOrJoin(s, r, me, dbl(req, "latitude"), dbl(req, "longitude"));
                if (code == Codes.ACTIVITY_APPLY_SUCCESS) {
                    return com.tordeza.backend.Reply.code(code);
                }
                return result(code);
            }
            server.store().requireUser(uid);
            if (!r.members.contains(me.uid)) {
                throw new ApiError(Codes.ACCESS_DENIED);
            }
            boolean was = r.members.contains(uid);
            int code = join(s, r, uid, Codes.PARAMS_ERROR);
            if (code == Codes.OK && !was) {
                server.chat().pushNotice(uid, Codes.USER_ACTIVITY_ALLOW, me.uid, roomJson(s, r, uid, null, null));
            }
            return result(code);
        }
    }

    /**
     * POST /activity/member/accept {uid (the accepting user), activityId}: a called user joins;
     * 800 closed or cancelled, 802 full; the creator (and uid when another user) gets 519 with
     * the accepting user's mobile.
     */
    private Object acceptCall(Request req) {
        State s = state();
        User me = req.user();
        int caller = intOr(req, "uid", 0);
        synchronized (s) {
            Room r = room(s, req, "activityId");
            boolean was = r.members.contains(me.uid);
            int code = join(s, r, me.uid, Codes.ACTIVITY_ROOM_OUT);
            if (code != Codes.OK) {
                throw new ApiError(code);
            }
            if (!was) {
                JsonObject d = noticeData(r);
                d.addProperty("mobile", me.mobile);
                Set<Integer> to = new TreeSet<Integer>();
                to.add(r.creater);
                if (caller != 0 && caller != me.uid) {
                    to.add(caller);
                }
                server.chat().pushNotice(to, Codes.ACTIVITY_CALL_ACCEPT, me.uid, d);
            }
            return null;
        }
    }

    // ---------------------------------------------------------------- settings, interests, likes, impressions, comments, favourites

    /** POST /activity/isActivityNotify {notify}: the creator's join reminders (513) on or off. */
    private Object notifySetting(Request req) {
        State s = state();
        String v = req.require("notify");
        boolean on = "true".equalsIgnoreCase(v) || "1".equals(v);
        synchronized (s) {
            if (on) {
                s.notifyOff.remove(req.uid());
            } else {
                s.notifyOff.add(req.uid());
            }
        }
        return null;
    }

    /** POST /activity/interest {typeIds "1,2,3"}: replaces the caller's interests. */
    private Object interestSet(Request req) {
        State s = state();
        List<Integer> ids = new ArrayList<Integer>();
        for (String v : req.params("typeIds")) {
            for (String part : v.split(",")) {
                String p = part.trim();
                if (p.isEmpty()) {
                    continue;
                }
                if (!p.matches("\\d{1,9}")) {
                    throw new ApiError(Codes.PARAMS_ERROR);
                }
                ids.add(Integer.parseInt(p));
            }
        }
        synchronized (s) {
            Map<Integer, Integer> old = s.interests.get(req.uid());
            Map<Integer, Integer> now = new LinkedHashMap<Integer, Integer>();
            for (int id : ids) {
                Integer keep = old == null ? null : old.get(id);
                now.put(id, keep != null ? keep : s.nextInterestId++);
            }
            s.interests.put(req.uid(), now);
        }
        return null;
    }

    /** POST /activity/interest/call: calls more interested users to the caller's latest open room; {"callCount":"n"} (0 without such a room). */
    private Object call(Request req) {
        State s = state();
        User me = req.user();
        Room latest = null;
        List<Integer> uids = new ArrayList<Integer>();
        synchronized (s) {
            for (Room r : s.rooms.values()) {
                if (r.creater == me.uid && open(r)) {
                    latest = r;
                }
            }
            if (latest != null) {
                uids.addAll(interested(s, latest));
                latest.called.addAll(uids);
            }
        }
        if (latest != null) {
            sendCalls(latest, me, uids);
        }
        Map<String, String> data = new HashMap<String, String>();
        data.put("callCount", String.valueOf(uids.size()));
        return data;
    }

    /** POST /activity/user/like {typeId, toUid}. */
    private Object like(Request req) {
        State s = state();
        int to = req.requireInt("toUid");
        int typeId = intOr(req, "typeId", 0);
        server.store().requireUser(to);
        if (to == req.uid()) {
            throw new ApiError(Codes.USER_IS_SELF);
        }
        synchronized (s) {
            String key = to + ":" + typeId;
            Set<Integer> set = s.likes.get(key);
            if (set == null) {
                set = new TreeSet<Integer>();
                s.likes.put(key, set);
            }
            set.add(req.uid());
        }
        return null;
    }

    /** POST /activity/user/impression/add|del {typeId, impression}: the caller's own labels for a type. */
    private Object impression(Request req, boolean add) {
        State s = state();
        int typeId = intOr(req, "typeId", 0);
        String label = req.require("impression").trim();
        if (label.isEmpty()) {
            throw new ApiError(Codes.PARAMS_ERROR);
        }
        synchronized (s) {
            String key = req.uid() + ":" + typeId;
            Set<String> set = s.impressions.get(key);
            if (set == null) {
                set = new LinkedHashSet<String>();
                s.impressions.put(key, set);
            }
            if (add) {
                set.add(label);
            } else {
                set.remove(label);
            }
        }
        return null;
    }

    /** POST /user/comment {uid, toUid, content}: answers the first page of comments on toUid. */
    private Object commentPost(Request req) {
        State s = state();
        int to = req.requireInt("toUid");
        String content = req.require("content");
        server.store().requireUser(to);
        synchronized (s) {
            Comment c = new Comment();
            c.id = s.nextCommentId++;
            c.uid = req.uid();
            c.toUid = to;
            c.content = content;
            c.createTime = Store.now();
            s.comments.add(c);
            return commentsOn(s, to, 1);
        }
    }

    /** POST /activity/favorite[/cancel] {activityId}: code only. */
    private Object favorite(Request req, boolean add) {
        State s = state();
        synchronized (s) {
            Room r = room(s, req, "activityId");
            if (add) {
                r.favorites.add(req.uid());
            } else {
                r.favorites.remove(req.uid());
            }
            // HttpActivityAdd/RemoveFavoriteEvent read the data as org.json JSONObject: no data.
            return null;
        }
    }

    // ---------------------------------------------------------------- universities

    /** University names of the app's own list (src/main/assets/info.sql), read once. */
    static final class Univ {
        private static volatile Map<Integer, String> names;

        static Map<Integer, String> names() {
            Map<Integer, String> n = names;
            if (n == null) {
                n = load();
                names = n;
            }
            return n;
        }

        private static Map<Integer, String> load() {
            Map<Integer, String> map = new HashMap<Integer, String>();
            File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
            for (int i = 0; i < 5 && dir != null; i++, dir = dir.getParentFile()) {
                File f = new File(dir, "src/main/assets/info.sql");
                if (!f.isFile()) {
                    continue;
                }
                try {
                    String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                    Matcher m = Pattern.compile("INSERT INTO `UNIVERSITY` \\([^)]*\\) VALUES \\((\\d+), '([^']*)'").matcher(text);
                    while (m.find()) {
                        map.put(Integer.parseInt(m.group(1)), m.group(2));
                    }
                } catch (Exception e) {
                    // No names: groups answer an empty name.
                }
                break;
            }
            return map;
        }
    }
}
