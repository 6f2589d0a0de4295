// Backend replacement (stubs/server): a stand-in for the app's backend, written from the app's
// code. The API areas beyond accounts, one class each (public, implementing
// com.tordeza.backend.Area, with a no-argument constructor): BackendServer installs every such
// class of this package at start-up, e.g.
//     public final class TimelineApi implements Area {
//         public void install(BackendServer server) {
//             server.router().post("/timeline/feed", req -> …);          // signed
//             server.router().open("GET", "/func/univ/sub", req -> …);   // no signature
//         }
//     }
// State goes in server.store() (users, relations, memberships) or in
// server.store().ext(TimelineState.class, TimelineState::new); notices go out with
// server.chat().pushNotice(uid, Codes.TIMELINE_USER_COMMENT, sourceUid, data).
package com.tordeza.backend.area;
