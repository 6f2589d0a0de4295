/*
 * Invitation kinds, each binding a numeric code to the class its payload is parsed into and to a
 * click handler that opens the invited target. getInviteMsg parses an invite's JSON, picks the
 * kind by its code, and converts the generic payload into that kind's class.
 */
package com.tordeza.timeschool.enums;

import android.view.View;

import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.entity.tcp.InviteMsg;
import com.tordeza.timeschool.utils.TordezaIntent;
import com.google.gson.Gson;

/**
 * 邀约类型
 */
public enum TordezaInvite {

    activity_room(1, PartyRoomEntity.class, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The view's tag must hold the PartyRoomEntity; any other tag, or none, makes the
            // click do nothing. Type 0 opens startActivityInfo, and every other type opens
            // startChoiceActivityInfo.
            if (v.getTag() instanceof PartyRoomEntity) {
                PartyRoomEntity partyRoomEntity = (PartyRoomEntity) v.getTag();
                if (partyRoomEntity.getType() == 0) {
                    TordezaIntent.startActivityInfo(v.getContext(), partyRoomEntity.getActivityId());
                } else {
                    TordezaIntent.startChoiceActivityInfo(v.getContext(), partyRoomEntity.getActivityId());
                }

            }
        }
    });


    int code;
    Class dataClass;
    //点击邀约时的处理
    View.OnClickListener onClickListener;

    /**
     * Parses in two passes: the payload is read as InviteMsg declares it, written back to JSON,
     * then read again as the kind's dataClass. An unknown code yields null.
     */
    public static InviteMsg getInviteMsg(String json) {
        InviteMsg inviteMsg = new Gson().fromJson(json, InviteMsg.class);
        TordezaInvite tordezaInvite = TordezaInvite.findByCode(inviteMsg.getCode());
        if (tordezaInvite != null) {
            inviteMsg.setData(tordezaInvite.toObject(new Gson().toJson(inviteMsg.getData())));
        } else {
            inviteMsg = null;
        }
        return inviteMsg;
    }


    public static TordezaInvite findByCode(int code) {
        for (TordezaInvite v : values()) {
            if (v.getCode() == code) {
                return v;
            }
        }
        return null;
    }

    TordezaInvite(int code, Class cls, View.OnClickListener onClickListener) {
        this.code = code;
        this.dataClass = cls;
        this.onClickListener = onClickListener;
    }

    public Object toObject(String json) {
        return new Gson().fromJson(json, this.dataClass);
    }


    public int getCode() {
        return code;
    }

    /**
     * Changes the code on the shared constant, which alters what findByCode and getInviteMsg match
     * for every caller.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
