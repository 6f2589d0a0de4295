// Backend replacement (stubs/server): a stand-in for the app's backend, written from the app's
// code. One area of the API (accounts, timeline, contacts, groups, parties, match, gif…): it
// registers its routes on server.router() and may keep its own state in
// server.store().ext(SomeState.class, SomeState::new). Classes implementing it in the package
// com.tordeza.backend.area (public, no-argument constructor) are installed at start-up without
// any other edit; BackendServer.install(area) adds one by hand.
package com.tordeza.backend;

public interface Area {

    void install(BackendServer server);

    /** Puts the files that the area's own data names into the file store: at start and after reset(). */
    default void seed(BackendServer server) {
    }
}
