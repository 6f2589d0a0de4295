/*
 * Reads phone contact rows from a Dao supplied by ContactDbHelper, held in a lazily created static
 * instance that is rebuilt while the Dao is missing. getAll and findListByIsTimeSchoolUser leave
 * out contacts whose uid appears in the friend table, using a subquery over the uid column of
 * FriendDaoImpl's Dao. The category queries combine the timeSchoolUser flag either with that
 * exclusion or with the gx relation field. findByPhoneNumber looks up one contact by
 * localPhoneNumber.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.ContactDbHelper;
import com.tordeza.timeschool.db.dao.PhoneContactsDao;
import com.tordeza.timeschool.entity.db.user.FriendEntity;
import com.tordeza.timeschool.entity.db.user.PhoneContactsEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * 手机联系人
 */
public class PhoneContactsDaoImpl extends BaseDaoImpl<PhoneContactsEntity> implements PhoneContactsDao {

    private static PhoneContactsDaoImpl mPhoneContactsDaoImpl;
    private Dao<PhoneContactsEntity, Integer> mDao;

    public static PhoneContactsDaoImpl getInstance() {
        if (mPhoneContactsDaoImpl == null || mPhoneContactsDaoImpl.mDao == null) {
            mPhoneContactsDaoImpl = new PhoneContactsDaoImpl();
        }
        return mPhoneContactsDaoImpl;
    }

    private PhoneContactsDaoImpl() {
        try {
            this.mDao = ContactDbHelper.getInstance().getPhoneContactsDao();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    @Override
    public Class<PhoneContactsEntity> getOrmModel() {
        return PhoneContactsEntity.class;
    }

    @Override
    public Dao<PhoneContactsEntity, Integer> getDao() {
        return mDao;
    }


    @Override
    public List<PhoneContactsEntity> getAll() throws SQLException {
        QueryBuilder<PhoneContactsEntity, Integer> queryBuilder = mDao.queryBuilder();
        // 按timeSchoolUser降序
        queryBuilder.orderBy("timeSchoolUser", false);

        // 查询user_friend的Uid
        QueryBuilder<FriendEntity, Integer> friendQueryBuilder = FriendDaoImpl.getInstance()
                .getDao().queryBuilder();
        // ORMLite requires the inner query of in or notIn to select exactly one column, so the
        // friend query is narrowed to uid.
        friendQueryBuilder.selectColumns("uid");
        // Any contact whose uid appears in the friend table is dropped, so only contacts that are
        // not friends remain, sorted descending on the timeSchoolUser flag.
        queryBuilder.where().notIn("uid", friendQueryBuilder);

        return queryBuilder.query();
    }



    /**
     * 我开通的 和 未开通的
     *
     * @param isTimeSchool true 我开通的， false 我未开通的
     */
    @Override
    public List<PhoneContactsEntity> findListByIsTimeSchoolUser(boolean isTimeSchool) throws SQLException {

        QueryBuilder<PhoneContactsEntity, Integer> queryBuilder = mDao.queryBuilder();
         // 查询user_friend的Uid
        QueryBuilder<FriendEntity, Integer> friendQueryBuilder = FriendDaoImpl.getInstance()
                .getDao().queryBuilder();
        friendQueryBuilder.selectColumns("uid");
        // Both conditions must hold. For example, false returns contacts without the flag whose
        // uid is also absent from the friend table.
        queryBuilder.where().eq("timeSchoolUser", isTimeSchool).and().notIn("uid", friendQueryBuilder);
        return queryBuilder.query();
    }

    /**
     * 我开通的 并且 陌生人
     */
    @Override
    public List<PhoneContactsEntity> findListByTimeSchoolUserAndStranger() throws SQLException {
        QueryBuilder<PhoneContactsEntity, Integer> queryBuilder = mDao.queryBuilder();
        // 查询user_friend的Uid
        QueryBuilder<FriendEntity, Integer> friendQueryBuilder = FriendDaoImpl.getInstance()
                .getDao().queryBuilder();
        friendQueryBuilder.selectColumns("uid");
        // Filters on the flag together with the stored gx value STRANGER; the friend table plays
        // no part in the result.
        queryBuilder.where().eq("timeSchoolUser", true).and().eq("gx", PhoneContactsEntity.Gx.STRANGER);
        return queryBuilder.query();
    }

    public PhoneContactsEntity findByPhoneNumber(String phoneNumber) {
        PhoneContactsEntity object = null;
        try {
            QueryBuilder<PhoneContactsEntity, Integer> queryBuilder = mDao
                    .queryBuilder();
            queryBuilder.where().eq("localPhoneNumber", phoneNumber);
            // Returns the first contact with that number, or null when none matches or the query
            // throws.
            object = queryBuilder.queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

}
