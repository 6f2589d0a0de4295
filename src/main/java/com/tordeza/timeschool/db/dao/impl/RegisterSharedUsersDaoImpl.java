/*
 * Stores a sharing flag per phone number through an ORMLite DAO obtained from TsDbHelper, behind a
 * lazily created singleton. saveOrUpdate is the write path: it looks up an existing row with
 * findByPhoneNumber, then either copies the shared flag onto that row or inserts the new entity,
 * using the insert and update inherited from BaseDaoImpl. Both methods log an SQLException and
 * rethrow it as a RuntimeException.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.TsDbHelper;
import com.tordeza.timeschool.db.dao.RegisterSharedUsersDao;
import com.tordeza.timeschool.entity.db.user.RegisterSharedUsersEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

public class RegisterSharedUsersDaoImpl extends BaseDaoImpl<RegisterSharedUsersEntity> implements RegisterSharedUsersDao {

    private Dao<RegisterSharedUsersEntity, Integer> mDao;
    
    private static RegisterSharedUsersDaoImpl mRegisterSharedUsersDaoImpl;
    
    /**
     * The instance is rebuilt whenever mDao is null, which happens when the constructor's DAO
     * lookup threw and was only logged, so each call retries the lookup.
     */
    public static RegisterSharedUsersDaoImpl getInstance(){
        if(mRegisterSharedUsersDaoImpl == null || mRegisterSharedUsersDaoImpl.mDao == null){
            mRegisterSharedUsersDaoImpl = new RegisterSharedUsersDaoImpl();
        }
        return mRegisterSharedUsersDaoImpl;
    }
    
    private RegisterSharedUsersDaoImpl() {
        try {
            mDao = TsDbHelper.getInstance().getRegisterSharedUsersDao();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    @Override
    public Class<RegisterSharedUsersEntity> getOrmModel() {
        return RegisterSharedUsersEntity.class;
    }

    @Override
    public Dao<RegisterSharedUsersEntity, Integer> getDao() {
        return mDao;
    }

    @Override
    public void saveOrUpdate(RegisterSharedUsersEntity rsue) {
        try {
            // On a match only the shared flag is copied; every other field of rsue is ignored, and
            // the stored row keeps its own id and phone number.
            RegisterSharedUsersEntity rsue1 = findByPhoneNumber(rsue);
            if (rsue1 != null) {
                rsue1.setShared(rsue.isShared());
                this.update(rsue1);
            } else {
                this.insert(rsue);
            }
        } catch (SQLException e) {
            LogUtil.d(e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public RegisterSharedUsersEntity findByPhoneNumber(RegisterSharedUsersEntity rsue) {
        RegisterSharedUsersEntity entity = null;
        QueryBuilder<RegisterSharedUsersEntity, Integer> queryBuilder = mDao.queryBuilder();
        try {
            // Matches the phoneNumber column exactly; queryForFirst returns null when no row
            // matches, which saveOrUpdate treats as a new entry to insert.
            queryBuilder.where().eq("phoneNumber", rsue.getPhoneNumber());
            entity = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            LogUtil.d(e);
            throw new RuntimeException(e);
        }
        return entity;
    }
}
