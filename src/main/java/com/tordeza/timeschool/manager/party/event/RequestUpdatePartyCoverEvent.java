/*
 * Holds a cover path and the party room it belongs to, plus a logo URL that is set later. Only the
 * logo URL goes into the post body, and toPathUrlParams returns null.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.manager.RequestServerHeadEvent;

import java.net.URLEncoder;

public class RequestUpdatePartyCoverEvent extends RequestServerHeadEvent {

    private String path;
    private PartyRoomEntity partyRoom;
    //路径上传之后，服务器返回的路径
    private String logoUrl;

    public RequestUpdatePartyCoverEvent(String path, PartyRoomEntity partyRoom) {
        this.path = path;
        this.partyRoom = partyRoom;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public PartyRoomEntity getPartyRoom() {
        return partyRoom;
    }

    public void setPartyRoom(PartyRoomEntity partyRoom) {
        this.partyRoom = partyRoom;
    }

    @Override
    public String toPostUrlParams() {


        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("logoUrl=");
        String url = logoUrl;
        // The URL is encoded as UTF-8, so "covers/a b.png" becomes "logoUrl=covers%2Fa+b.png". If
        // logoUrl is still null, the encoder throws, the catch swallows the exception and the body
        // is just "logoUrl=".
        try {
            url = URLEncoder.encode(url, "utf-8");
            stringBuffer.append(url);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return stringBuffer.toString();
    }

    @Override
    public String toPathUrlParams() {
        return null;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
