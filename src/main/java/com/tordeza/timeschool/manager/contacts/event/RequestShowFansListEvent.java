package com.tordeza.timeschool.manager.contacts.event;

/**
 * Asks for one page of fans from the local table. Pages start at 1 and hold LIMIT rows each.
 */
public class RequestShowFansListEvent {
    private static final int LIMIT = 20;

    private int page;

    public RequestShowFansListEvent(int page) {
        this.page = page;
    }

    /**
     * Offset of the page's first row: page 1 gives 0, page 2 gives 20.
     */
    public int getStart() {
        return (page - 1) * LIMIT;
    }

    public int getLimit() {
        return LIMIT;
    }
}
