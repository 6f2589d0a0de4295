/*
 * Result event carrying a list of MatchUserEntity supplied by the constructor or the setter. The
 * stored reference is returned as is.
 */
package com.tordeza.timeschool.manager.match.event;

import com.tordeza.timeschool.entity.http.MatchUserEntity;

import java.util.List;

public class ResponseQueryMatchUsersEvent {

    List<MatchUserEntity> matchUsers;

    public List<MatchUserEntity> getMatchUsers() {
        return matchUsers;
    }

    public void setMatchUsers(List<MatchUserEntity> matchUsers) {
        this.matchUsers = matchUsers;
    }

    public ResponseQueryMatchUsersEvent(List<MatchUserEntity> matchUsers){
        this.matchUsers = matchUsers;
    }

    /**
     * Leaves matchUsers null, so getMatchUsers returns null until setMatchUsers is called.
     */
    public ResponseQueryMatchUsersEvent(){}


}
