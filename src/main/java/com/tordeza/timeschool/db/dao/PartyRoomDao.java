/*
 * Party room DAO that adds a single-row lookup by activity.
 */
package com.tordeza.timeschool.db.dao;

import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;

import java.sql.SQLException;

public interface PartyRoomDao extends BaseDao<PartyRoomEntity> {
    /**
     * Takes a whole entity as the query argument and returns one PartyRoomEntity rather than a
     * list.
     */
    PartyRoomEntity findByActivityId(PartyRoomEntity mPartyRoomEntity) throws SQLException;
}
