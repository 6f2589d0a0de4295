/*
 * Carries a network change as an int status plus an optional type name.
 */
package com.tordeza.timeschool.manager.init.event;

public class RequestOnNetworkChangeEvent {
    private String typeName;
    private int netWorkStatus;

    /**
     * typeName stays null with this constructor, so receivers must allow for a missing name.
     */
    public RequestOnNetworkChangeEvent(int netWorkStatus) {
        this.netWorkStatus = netWorkStatus;
    }

    public RequestOnNetworkChangeEvent(int netWorkStatus, String typeName) {
        this.typeName = typeName;
        this.netWorkStatus = netWorkStatus;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getNetWorkStatus() {
        return netWorkStatus;
    }

    public void setNetWorkStatus(int netWorkStatus) {
        this.netWorkStatus = netWorkStatus;
    }
}
