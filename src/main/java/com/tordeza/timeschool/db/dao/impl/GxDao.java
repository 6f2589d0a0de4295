/*
 * Answers yes-or-no questions about a uid's relationships by checking whether the friend,
 * follower, following or blacklist dao holds any row for that uid. Each check is independent and
 * reads its table anew.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.entity.db.user.BlackListEntity;
import com.tordeza.timeschool.entity.db.user.FriendEntity;
import com.tordeza.timeschool.entity.db.user.UserFollowerEntity;
import com.tordeza.timeschool.entity.db.user.UserFollowingEntity;

import java.sql.SQLException;
import java.util.List;

public class GxDao {

   /**
    * Relationship kinds; none of the checks below refers to them.
    */
   public enum Gx{
        friend,funs,following,mutual,strange
    }

    /**
     * True only when the friend rows for uid form a non-empty list. A null or empty list, or a
     * SQLException, which is swallowed, gives false. funs, following and blackList follow the same
     * rule for their own tables.
     */
    public static boolean friend(int uid) {
        try {
            List<FriendEntity> fe = FriendDaoImpl.getInstance().findListByUId(uid);
            if (fe!=null && fe.size()>0) {
                return true;
            }
        }catch (SQLException e){

        }
        return false;
    }

    public static boolean funs(int uid) {
        try {
            List<UserFollowerEntity> fe = UserFollowerDaoImpl.getInstance().findListByUId(uid);
            if (fe!=null && fe.size()>0) {
                return true;
            }
        }catch (SQLException e){

        }
        return false;
    }

    public static boolean following(int uid) {
        try {
            List<UserFollowingEntity> fe = UserFollowingDaoImpl.getInstance().findListByUId(uid);
            if (fe!=null && fe.size()>0) {
                return true;
            }
        }catch (SQLException e){

        }
        return false;
    }

    public static boolean blackList(int uid) {
        try {
            List<BlackListEntity> fe = BlackListDaoImpl.getInstance().findListByUId(uid);
            if (fe!=null && fe.size()>0) {
                return true;
            }
        }catch (SQLException e){

        }
        return false;
    }
}
