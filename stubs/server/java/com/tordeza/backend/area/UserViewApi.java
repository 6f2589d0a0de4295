// Backend replacement (stubs/server): a stand-in for the app's backend, written from the app's
// code. Users' profiles as the signed-in user sees them: GET /user/view/{rUid}
// (IContactsApi.getUserInfoByUid, HttpUserInfoEvent; LoginManager reads the own profile this way
// right after a password login) answers UserInfoEntity, or 457 (USER_NOT_FOUND); GET
// /user/views/{uids} (uids joined by commas; ContactsManager.initLatestUserInfos, run by the
// contacts sync after login) answers uid to UserInfoEntity for the uids that are users.
package com.tordeza.backend.area;

import com.tordeza.backend.ApiError;
import com.tordeza.backend.Area;
import com.tordeza.backend.BackendServer;
import com.tordeza.backend.Codes;
import com.tordeza.backend.Request;

import com.google.gson.JsonObject;

public final class UserViewApi implements Area {

    @Override
    public void install(BackendServer server) {
        server.router().get("/user/view/{rUid}", this::view);
        server.router().get("/user/views/{uids}", this::views);
    }

    private Object view(Request req) {
        JsonObject info = req.store().userInfo(req.uid(), req.pathInt("rUid"));
        if (info == null) {
            throw new ApiError(Codes.USER_NOT_FOUND);
        }
        return info;
    }

    private Object views(Request req) {
        JsonObject infos = new JsonObject();
        for (String part : req.path("uids").split(",")) {
            String uid = part.trim();
            if (!uid.matches("\\d{1,9}")) {
                continue;
            }
            JsonObject info = req.store().userInfo(req.uid(), Integer.parseInt(uid));
            if (info != null) {
                infos.add(uid, info);
            }
        }
        return infos;
    }
}
