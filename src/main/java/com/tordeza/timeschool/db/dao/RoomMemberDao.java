package com.tordeza.timeschool.db.dao;

import com.tordeza.timeschool.entity.db.party.RoomMemberEntity;

/**
 * RoomMemberEntity DAO that uses only the inherited BaseDao operations.
 */
public interface RoomMemberDao extends BaseDao<RoomMemberEntity> {
}
