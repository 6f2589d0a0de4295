/*
 * Result of a party members request built on ResponseServerErrorEvent, holding the member list.
 * The list constructor passes only success to the base. The code and exception constructors leave
 * members null and forward their value to the matching base constructor.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.db.party.RoomMemberEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

import java.util.List;

public class ResponsePartyMembersEvent extends ResponseServerErrorEvent {
    private List<RoomMemberEntity> members;

    public ResponsePartyMembersEvent(boolean success, List<RoomMemberEntity> members) {
        super(success);
        this.members = members;
    }

    public ResponsePartyMembersEvent(boolean success, int code) {
        super(success,code);
    }

    public ResponsePartyMembersEvent(boolean success, Exception exception) {
        super(success,exception);
    }


    public List<RoomMemberEntity> getMembers() {
        return members;
    }

    public void setMembers(List<RoomMemberEntity> members) {
        this.members = members;
    }
}
