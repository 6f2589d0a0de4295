/*
 * Keeps blocked user ids through an ORMLite dao from ContactDbHelper rather than TsDbHelper.
 * insertUid wraps plain uids into BlackListEntity rows and passes them to BaseDaoImpl's batched
 * insert. getInstance caches one instance and rebuilds it while its dao is null.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.ContactDbHelper;
import com.tordeza.timeschool.db.dao.BlackListDao;
import com.tordeza.timeschool.entity.db.user.BlackListEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class BlackListDaoImpl extends BaseDaoImpl<BlackListEntity> implements BlackListDao {

    private static BlackListDaoImpl blackListDao;

    protected Dao<BlackListEntity, Integer> mDao;

    public static BlackListDaoImpl getInstance(){
        if(blackListDao==null||blackListDao.mDao==null){
            blackListDao = new BlackListDaoImpl();
        }
        return blackListDao;
    }

    /**
     * A SQLException is logged and leaves mDao null, which getInstance treats as a reason to
     * rebuild.
     */
    public BlackListDaoImpl(){
        try {
            mDao = ContactDbHelper.getInstance().getBlackList();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    @Override
    public Class<BlackListEntity> getOrmModel() {
        return BlackListEntity.class;
    }

    @Override
    public Dao<BlackListEntity, Integer> getDao() {
        return mDao;
    }

    /**
     * A null or empty list does nothing. Otherwise each uid becomes a BlackListEntity built with
     * null as its first argument, and all of them go in one batch; for example, uids [4, 9] give
     * two entities inserted together.
     */
    @Override
    public void insertUid(List<Integer> uids) throws Exception {
        if(uids!=null&&uids.size()>0){
            List<BlackListEntity> blackLists = new ArrayList<>();
            for(int uid:uids){
                blackLists.add(new BlackListEntity(null,uid));
            }
            insert(blackLists);
        }
    }
}
