/*
 * Reports a left-menu choice as one of the five Menus constants. The constructor and setter take
 * any value, null included.
 */
package com.tordeza.timeschool.manager.init.event;

public class RequestSlidingLeftMenuChooseEvent {
    private Menus menuTag;

    public RequestSlidingLeftMenuChooseEvent(Menus menuTag) {
        this.menuTag = menuTag;
    }

    public Menus getMenuTag() {
        return menuTag;
    }

    public void setMenuTag(Menus menuTag) {
        this.menuTag = menuTag;
    }

    public static enum Menus{
        TIME_LINE,MATCH,MESSAGE,SETTINGS,PARTY;
    }
}
