// Backend replacement (stubs/server): a stand-in for the app's backend, written from the app's
// code. The chat group area (net/http/api/IGroupApi, manager/group/GroupManager and its events,
// manager/message/event/RequestGroup{AddAdmin,CancelAdmin,DeleteMember}Event, entity/db/group):
//   POST   /group                       form name, [logo], [members "1,2"] -> ChatGroupEntity
//   GET    /group/list                  -> the caller's groups, List<ChatGroupEntity>
//   GET    /group/{id}                  -> ChatGroupEntity (404 when none)
//   PUT    /group/{id}                  form description|image|logo|name (cover: image) -> null
//   POST   /group/addMem                form uids "1,2", groupId -> null
//   POST   /group/search                form [keyword|name|content] (the app sends none) -> List<ChatGroupEntity>
//   POST   /group/apply/{gid}           form reason -> null
//   GET    /group/pass/{gid}/{uid}      -> null;   GET /group/reject/{gid}/{uid} -> null
//   PUT    /group/member/admin/{gid}    form uid -> null; PUT /group/member/cancel/admin/{gid} form uid
//   DELETE /group/member/delete/{gid}?uid=  (uid = caller: leave the group) -> null
//   GET    /group/member/{gid}          -> List<ChatGroupMemberEntity{id,groupId,uid,role,joinTime}>
// Roles: 1 creator, 2 admin (at most 5), 3 normal. Membership is mirrored into
// Store.groupMembers, which ChatServer's group relay (type 104) reads. Notices (TCP key 4, as
// MsgManager routes them): 520 USER_GROUP_JOIN {groupId} to users added by create/addMem;
// 521 USER_GROUP_APPLY {groupId, reason} from the applicant to the creator and admins;
// 522 USER_GROUP_ALLOW {groupId} to an applicant let in; 523 USER_GROUP_REJECT {groupId} to a
// rejected applicant; 524 USER_GROUP_REMOVE {groupId} to a member removed by a manager.
// Group state lives in the store's ext(GroupApi.State.class).
package com.tordeza.backend.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tordeza.backend.ApiError;
import com.tordeza.backend.Area;
import com.tordeza.backend.BackendServer;
import com.tordeza.backend.Codes;
import com.tordeza.backend.Request;
import com.tordeza.backend.Router;
import com.tordeza.backend.Store;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class GroupApi implements Area {

    static final int ROLE_CREATOR = 1;
    static final int ROLE_ADMIN = 2;
    static final int ROLE_NORMAL = 3;
    /** GroupAdminBottomDialog offers "add admin" while a group has fewer than 5. */
    static final int MAX_ADMINS = 5;
    static final int MAX_MEMBERS = 500;
    static final int SEARCH_LIMIT = 50;

    static final class Member {
        int id;
        int uid;
        int role;
        long joinTime;
    }

    static final class Group {
        int groupId;
        String name;
        String description;
        String logo;
        String image;
        int level;
        int creator;
        long createTime;
        /** uid to member, in joining order. */
        final Map<Integer, Member> members = new LinkedHashMap<Integer, Member>();
        /** Pending applications: uid to reason. */
        final Map<Integer, String> applies = new LinkedHashMap<Integer, String>();
    }

    /** The area's state, one per store. */
    public static final class State {
        int nextGroupId = 100001;
        int nextMemberId = 1;
        final TreeMap<Integer, Group> groups = new TreeMap<Integer, Group>();
    }

    @Override
    public void install(BackendServer server) {
        Router r = server.router();
        r.post("/group", this::create);
        r.get("/group/list", this::myList);
        r.get("/group/{id}", this::read);
        r.put("/group/{id}", this::update);
        r.post("/group/addMem", this::addMembers);
        r.post("/group/search", this::search);
        r.post("/group/apply/{gid}", this::apply);
        r.get("/group/pass/{gid}/{uid}", req -> decide(req, true));
        r.get("/group/reject/{gid}/{uid}", req -> decide(req, false));
        r.put("/group/member/admin/{gid}", req -> setAdmin(req, true));
        r.put("/group/member/cancel/admin/{gid}", req -> setAdmin(req, false));
        r.delete("/group/member/delete/{gid}", this::deleteMember);
        r.get("/group/member/{gid}", this::members);
    }

    private static State state(Request req) {
        return req.store().ext(State.class, State::new);
    }

    // ---------------------------------------------------------------- reads

    /** GET /group/list (RequestHttpGetMyChatGroupListEvent): the caller's groups, never null. */
    private Object myList(Request req) {
        State state = state(req);
        JsonArray list = new JsonArray();
        synchronized (state) {
            for (Group group : state.groups.values()) {
                if (group.members.containsKey(req.uid())) {
                    list.add(json(group));
                }
            }
        }
        return list;
    }

    /** GET /group/{id} (RequestHttpGetGroupEvent, the notice handlers, SearchGroupActivity). */
    private Object read(Request req) {
        State state = state(req);
        synchronized (state) {
            return json(group(state, pathId(req, "id")));
        }
    }

    /** GET /group/member/{gid} (RequestHttpGetGroupMemberEvent): creator first, then admins, then by joining. */
    private Object members(Request req) {
        State state = state(req);
        JsonArray list = new JsonArray();
        synchronized (state) {
            Group group = group(state, pathId(req, "gid"));
            for (int role = ROLE_CREATOR; role <= ROLE_NORMAL; role++) {
                for (Member member : group.members.values()) {
                    if (member.role == role) {
                        JsonObject json = new JsonObject();
                        json.addProperty("id", member.id);
                        json.addProperty("groupId", group.groupId);
                        json.addProperty("uid", member.uid);
                        json.addProperty("role", member.role);
                        json.addProperty("joinTime", member.joinTime);
                        list.add(json);
                    }
                }
            }
        }
        return list;
    }

    /**
     * POST /group/search (RequestGroupSearchEvent sends no field): the groups the caller is not
     * in, newest first, filtered by name/description when a keyword (keyword, name or content)
     * or a group id is sent.
     */
    private Object search(Request req) {
        String keyword = firstNonEmpty(req.param("keyword"), req.param("name"), req.param("content"));
        State state = state(req);
        JsonArray list = new JsonArray();
        synchronized (state) {
            for (Group group : state.groups.descendingMap().values()) {
                if (list.size() >= SEARCH_LIMIT) {
                    break;
                }
                if (keyword != null) {
                    String k = keyword.trim().toLowerCase();
                    boolean hit = String.valueOf(group.groupId).equals(k)
                            || (group.name != null && group.name.toLowerCase().contains(k))
                            || (group.description != null && group.description.toLowerCase().contains(k));
                    if (!hit) {
                        continue;
                    }
                } else if (group.members.containsKey(req.uid())) {
                    continue;
                }
                list.add(json(group));
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- create, update

    /**
     * POST /group (RequestCreateGroupEvent): name, logo (chat_group/logo/{md5}.png), members
     * (uids joined by commas). The caller becomes the creator; the members join at once and get
     * a 520 notice.
     */
    private Object create(Request req) {
        req.user();
        String name = trimToNull(req.param("name"));
        if (name == null) {
            throw new ApiError(Codes.PARAMS_ERROR);
        }
        Store store = req.store();
        Set<Integer> invited = uids(req.param("members"));
        State state = state(req);
        Group group = new Group();
        List<Integer> added = new ArrayList<Integer>();
        synchronized (state) {
            group.groupId = state.nextGroupId++;
            group.name = name;
            group.logo = trimToNull(req.param("logo"));
            group.description = trimToNull(req.param("description"));
            group.creator = req.uid();
            group.createTime = Store.now();
            join(state, store, group, req.uid(), ROLE_CREATOR);
            for (int uid : invited) {
                if (uid != req.uid() && store.exists(uid) && !group.members.containsKey(uid)
                        && group.members.size() < MAX_MEMBERS) {
                    join(state, store, group, uid, ROLE_NORMAL);
                    added.add(uid);
                }
            }
            state.groups.put(group.groupId, group);
        }
        notice(req, added, Codes.USER_GROUP_JOIN, req.uid(), group.groupId, null);
        synchronized (state) {
            return json(group);
        }
    }

    /**
     * PUT /group/{id} (RequestUpdateGroupEvent: one of description, image, logo, name;
     * RequestUploadChatGroupCoverEvent: image = chat_group/cover/{md5}.png). Creator or admin.
     */
    private Object update(Request req) {
        State state = state(req);
        synchronized (state) {
            Group group = group(state, pathId(req, "id"));
            requireManager(group, req.uid());
            boolean any = false;
            if (req.has("description")) {
                group.description = req.param("description");
                any = true;
            }
            if (req.has("image")) {
                group.image = trimToNull(req.param("image"));
                any = true;
            }
            if (req.has("logo")) {
                String logo = trimToNull(req.param("logo"));
                if (logo != null) {
                    group.logo = logo;
                }
                any = true;
            }
            if (req.has("name")) {
                String name = trimToNull(req.param("name"));
                if (name == null) {
                    throw new ApiError(Codes.PARAMS_ERROR);
                }
                group.name = name;
                any = true;
            }
            if (!any) {
                throw new ApiError(Codes.PARAMS_ERROR);
            }
            return null;
        }
    }

    // ---------------------------------------------------------------- membership

    /**
     * POST /group/addMem (RequestGroupAddMemberEvent): uids, groupId. Any member may add users;
     * the new members get a 520 notice.
     */
    private Object addMembers(Request req) {
        int groupId = req.requireInt("groupId");
        Set<Integer> uids = uids(req.param("uids"));
        if (uids.isEmpty()) {
            throw new ApiError(Codes.PARAMS_ERROR);
        }
        Store store = req.store();
        State state = state(req);
        List<Integer> added = new ArrayList<Integer>();
        synchronized (state) {
            Group group = group(state, groupId);
            if (!group.members.containsKey(req.uid())) {
                throw new ApiError(Codes.ACCESS_DENIED);
            }
            for (int uid : uids) {
                if (!store.exists(uid)) {
                    continue;
                }
                if (!group.members.containsKey(uid) && group.members.size() < MAX_MEMBERS) {
                    join(state, store, group, uid, ROLE_NORMAL);
                    added.add(uid);
                }
                group.applies.remove(uid);
            }
        }
        notice(req, added, Codes.USER_GROUP_JOIN, req.uid(), groupId, null);
        return null;
    }

    /**
     * POST /group/apply/{gid} (RequestApplyJoinChatGroupEvent): reason. Kept as pending; the
     * creator and admins get a 521 notice {groupId, reason}. A member applying is a no-op.
     */
    private Object apply(Request req) {
        req.user();
        int groupId = pathId(req, "gid");
        String reason = req.param("reason");
        if (reason == null) {
            reason = "";
        }
        State state = state(req);
        List<Integer> managers = new ArrayList<Integer>();
        synchronized (state) {
            Group group = group(state, groupId);
            if (group.members.containsKey(req.uid())) {
                return null;
            }
            group.applies.put(req.uid(), reason);
            for (Member member : group.members.values()) {
                if (member.role != ROLE_NORMAL) {
                    managers.add(member.uid);
                }
            }
        }
        notice(req, managers, Codes.USER_GROUP_APPLY, req.uid(), groupId, reason);
        return null;
    }

    /**
     * GET /group/pass/{gid}/{uid} and /group/reject/{gid}/{uid} (RequestGroupAllowPassEvent,
     * RequestGroupRefuseEvent): creator or admin, on a pending application (404 without one).
     * The applicant gets 522 (and joins) or 523.
     */
    private Object decide(Request req, boolean pass) {
        int groupId = pathId(req, "gid");
        int uid = pathId(req, "uid");
        Store store = req.store();
        State state = state(req);
        synchronized (state) {
            Group group = group(state, groupId);
            requireManager(group, req.uid());
            if (group.members.containsKey(uid)) {
                group.applies.remove(uid);
                return null;
            }
            if (!group.applies.containsKey(uid)) {
                throw new ApiError(Codes.NOT_FOUND);
            }
            group.applies.remove(uid);
            if (pass) {
                if (!store.exists(uid)) {
                    throw new ApiError(Codes.USER_NOT_FOUND);
                }
                join(state, store, group, uid, ROLE_NORMAL);
            }
        }
        List<Integer> to = new ArrayList<Integer>();
        to.add(uid);
        notice(req, to, pass ? Codes.USER_GROUP_ALLOW : Codes.USER_GROUP_REJECT, req.uid(), groupId, null);
        return null;
    }

    /**
     * PUT /group/member/admin/{gid} and /group/member/cancel/admin/{gid}: uid. Creator only;
     * at most MAX_ADMINS admins (403 beyond).
     */
    private Object setAdmin(Request req, boolean admin) {
        int groupId = pathId(req, "gid");
        int uid = req.requireInt("uid");
        State state = state(req);
        synchronized (state) {
            Group group = group(state, groupId);
            Member me = group.members.get(req.uid());
            if (me == null || me.role != ROLE_CREATOR) {
                throw new ApiError(Codes.ACCESS_DENIED);
            }
            Member target = group.members.get(uid);
            if (target == null) {
                throw new ApiError(Codes.NOT_FOUND);
            }
            if (target.role == ROLE_CREATOR) {
                throw new ApiError(Codes.ACCESS_DENIED);
            }
            if (admin && target.role != ROLE_ADMIN) {
                int admins = 0;
                for (Member member : group.members.values()) {
                    if (member.role == ROLE_ADMIN) {
                        admins++;
                    }
                }
                if (admins >= MAX_ADMINS) {
                    throw new ApiError(Codes.ACCESS_DENIED);
                }
            }
            target.role = admin ? ROLE_ADMIN : ROLE_NORMAL;
            return null;
        }
    }

    /**
     * DELETE /group/member/delete/{gid}?uid= (RequestGroupDeleteMemberEvent; GroupSettingsDialog's
     * "exit" sends the caller's own uid). The creator may remove anyone but itself, an admin only
     * normal members; the removed member gets 524. A member may leave (no notice); the creator
     * cannot (403).
     */
    private Object deleteMember(Request req) {
        int groupId = pathId(req, "gid");
        int uid = req.requireInt("uid");
        Store store = req.store();
        State state = state(req);
        synchronized (state) {
            Group group = group(state, groupId);
            Member me = group.members.get(req.uid());
            if (me == null) {
                throw new ApiError(Codes.ACCESS_DENIED);
            }
            Member target = group.members.get(uid);
            if (target == null) {
                throw new ApiError(Codes.NOT_FOUND);
            }
            if (target.role == ROLE_CREATOR) {
                throw new ApiError(Codes.ACCESS_DENIED);
            }
            if (uid != req.uid() && !(me.role == ROLE_CREATOR || (me.role == ROLE_ADMIN && target.role == ROLE_NORMAL))) {
                throw new ApiError(Codes.ACCESS_DENIED);
            }
            group.members.remove(uid);
            store.removeGroupMember(groupId, uid);
        }
        if (uid != req.uid()) {
            List<Integer> to = new ArrayList<Integer>();
            to.add(uid);
            notice(req, to, Codes.USER_GROUP_REMOVE, req.uid(), groupId, null);
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private static void join(State state, Store store, Group group, int uid, int role) {
        Member member = new Member();
        member.id = state.nextMemberId++;
        member.uid = uid;
        member.role = role;
        member.joinTime = Store.now();
        group.members.put(uid, member);
        store.addGroupMember(group.groupId, uid);
    }

    private static void requireManager(Group group, int uid) {
        Member me = group.members.get(uid);
        if (me == null || me.role == ROLE_NORMAL) {
            throw new ApiError(Codes.ACCESS_DENIED);
        }
    }

    private static Group group(State state, int groupId) {
        Group group = state.groups.get(groupId);
        if (group == null) {
            throw new ApiError(Codes.NOT_FOUND);
        }
        return group;
    }

    private static int pathId(Request req, String name) {
        String value = req.path(name);
        if (value == null || !value.trim().matches("\\d{1,9}")) {
            throw new ApiError(Codes.PARAMS_ERROR);
        }
        return Integer.parseInt(value.trim());
    }

    /** The group as entity/db/group/ChatGroupEntity reads it (plus creator, memberCount, createTime). */
    private static JsonObject json(Group group) {
        JsonObject json = new JsonObject();
        json.addProperty("groupId", group.groupId);
        json.addProperty("name", group.name);
        json.addProperty("description", group.description);
        json.addProperty("logo", group.logo);
        json.addProperty("image", group.image);
        json.addProperty("level", group.level);
        json.addProperty("uid", group.creator);
        json.addProperty("memberCount", group.members.size());
        json.addProperty("createTime", group.createTime);
        return json;
    }

    /** Sends one notice per user with data {groupId[, reason]} (GroupManager reads d.groupId, d.reason). */
    private static void notice(Request req, List<Integer> to, int type, int source, int groupId, String reason) {
        for (int uid : to) {
            if (uid == source) {
                continue;
            }
            JsonObject data = new JsonObject();
            data.addProperty("groupId", groupId);
            if (reason != null) {
                data.addProperty("reason", reason);
            }
            req.chat().pushNotice(uid, type, source, data);
        }
    }

    private static Set<Integer> uids(String list) {
        Set<Integer> uids = new LinkedHashSet<Integer>();
        if (list == null) {
            return uids;
        }
        for (String part : list.split("[,\\s]+")) {
            if (part.matches("\\d{1,9}")) {
                uids.add(Integer.parseInt(part));
            }
        }
        return uids;
    }

    private static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (value != null && !value.trim().isEmpty()) {
                return value;
            }
        }
        return null;
    }

    private static String trimToNull(String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        return trimmed.isEmpty() || "null".equals(trimmed) ? null : trimmed;
    }
}
