/*
 * Reads and writes party category rows through an ORMLite Dao obtained from TsDbHelper, kept in a
 * lazily created static instance. The constructor fetches the Dao once. If that throws, the field
 * stays null and getInstance builds a new instance on its next call, so the lookup is retried.
 * Saves hand entities to the inherited single-entity insert and update, while the query methods
 * build on mDao directly, filter on the type column and mostly order by rank ascending. Some query
 * methods pass SQLException to the caller; findListQueryCategory and findListCategory print the
 * error and return null instead.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.TsDbHelper;
import com.tordeza.timeschool.db.dao.PartySquareDao;
import com.tordeza.timeschool.entity.db.party.PartyCategoryEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PartyCategoryDaoImpl extends BaseDaoImpl<PartyCategoryEntity> implements PartySquareDao {

    /**
     * Shared instance returned by getInstance; it is replaced whenever its mDao is null.
     */
    private static PartyCategoryDaoImpl mPartyCategoryDao;
    private Dao<PartyCategoryEntity, Integer> mDao;

    /**
     * Creates the instance on the first call. Every later call returns that same object,
     * creating it again while its dao could not be obtained.
     */
    public static PartyCategoryDaoImpl getInstance() {
        if (mPartyCategoryDao == null || mPartyCategoryDao.mDao == null) {
            mPartyCategoryDao = new PartyCategoryDaoImpl();
        }
        return mPartyCategoryDao;
    }

    public PartyCategoryDaoImpl() {
        // A SQLException is only logged here, which leaves mDao null, and getInstance treats that
        // as a reason to build a fresh instance.
        try {
            this.mDao = TsDbHelper.getInstance().getPartyCategoryDao();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    @Override
    public void insert(Map<Integer, PartyCategoryEntity> partyCategoryEntityMap) throws Exception {
        // Only the values are stored; the keys serve only to look them up. An empty map writes
        // nothing, and an exception from one insert stops the loop with earlier entries already
        // written.
        Set<Integer> partyCategoryIds = partyCategoryEntityMap.keySet();
        for (Integer partyCategoryId : partyCategoryIds)
        {
            insert(partyCategoryEntityMap.get(partyCategoryId));
        }
    }

    @Override
    public List<PartyCategoryEntity> getAll() throws SQLException {
        // Returns every row with no filter, lowest rank first.
        QueryBuilder<PartyCategoryEntity, Integer> qb = this.getDao().queryBuilder();
        qb.orderBy("rank", true);
        return qb.query();
    }

    @Override
    public Class<PartyCategoryEntity> getOrmModel() {
        return PartyCategoryEntity.class;
    }

    @Override
    public Dao<PartyCategoryEntity, Integer> getDao() {
        return mDao;
    }

    public void saveOrUpdate(PartyCategoryEntity partyCategoryEntity) throws Exception {
        QueryBuilder<PartyCategoryEntity, Integer> queryBuilder = mDao.queryBuilder();
        // Existence is decided by the id column alone: a matching row sends the entity to update,
        // and no match sends it to insert.
        queryBuilder.where().eq("id", partyCategoryEntity.getId());
        PartyCategoryEntity object = queryBuilder.queryForFirst();
        if (object != null) {
            update(partyCategoryEntity);
        } else {
            insert(partyCategoryEntity);
        }
    }

    public List<PartyCategoryEntity> findListByPartyType(int type) throws SQLException {
        QueryBuilder<PartyCategoryEntity, Integer> queryBuilder = mDao.queryBuilder();
        // Matches the type column against the given code with no ordering, so rows come back in
        // the order the database returns them.
        queryBuilder.where().eq("type", type);
        return queryBuilder.query();
    }

    public List<PartyCategoryEntity> findListByPartyTypeAndRank() throws SQLException {
        QueryBuilder<PartyCategoryEntity, Integer> queryBuilder = mDao.queryBuilder();
        // Same filter as findListByPartyType() but sorted by rank ascending. The orderBy and where
        // calls can come in either order because both only configure the builder before query
        // runs.
        queryBuilder.orderBy("rank", true);
        queryBuilder.where().eq("type", PartyCategoryEntity.Types.party.getCode());
        return queryBuilder.query();
    }

    public List<PartyCategoryEntity> findListByPartyType() throws SQLException {
        QueryBuilder<PartyCategoryEntity, Integer> queryBuilder = mDao.queryBuilder();
        queryBuilder.where().eq("type", PartyCategoryEntity.Types.party.getCode());
        return queryBuilder.query();
    }

    public List<PartyCategoryEntity> findListLabel() throws SQLException {
        QueryBuilder<PartyCategoryEntity, Integer> queryBuilder = mDao.queryBuilder();
        queryBuilder.where().eq("type", PartyCategoryEntity.Types.label.getCode());
        return queryBuilder.query();
    }

    /**
     * 根据类型排序查询
     */
    public List<PartyCategoryEntity> findListQueryCategory() {
        // Stays null if building or running the query throws, so callers get null rather than an
        // empty list on failure.
        List<PartyCategoryEntity> lists = null;
        try {
            QueryBuilder<PartyCategoryEntity, Integer> queryBuilder = mDao.queryBuilder();
            Where<PartyCategoryEntity, Integer> where = queryBuilder.where();
            // Both eq calls add a clause to the same Where, and or combines those two clauses, so
            // rows of either the party or the query type are returned, lowest rank first.
            queryBuilder.orderBy("rank", true);
            where.or(where.eq("type", PartyCategoryEntity.Types.party.getCode()),
                    where.eq("type", PartyCategoryEntity.Types.query.getCode()));
            lists = queryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lists;
    }

    /**
     * 根据类型排序查询
     */
    public List<PartyCategoryEntity> findListCategory() {
        // Gives the same result as findListByPartyTypeAndRank, except that any failure is printed
        // and null is returned instead of an exception.
        List<PartyCategoryEntity> lists = null;
        try {
            QueryBuilder<PartyCategoryEntity, Integer> queryBuilder = mDao.queryBuilder();
            queryBuilder.orderBy("rank", true);
            queryBuilder.where().eq("type", PartyCategoryEntity.Types.party.getCode());
            lists = queryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lists;
    }

}
