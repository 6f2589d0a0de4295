/*
 * Implements the shared BaseDao operations once for every entity dao, using the ORMLite Dao and
 * entity class that a subclass returns from getDao and getOrmModel. Each write calls getDao first
 * and then logs the entity's class name and toString, so a write that throws logs nothing. The
 * lookups by uid and by id assume the table has columns with those names.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.dao.BaseDao;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public abstract class BaseDaoImpl<T> implements BaseDao<T> {

    public abstract Class<T> getOrmModel();

    @Override
    public abstract Dao<T, Integer> getDao();

    @Override
    public void insert(T entity) throws SQLException {
        getDao().create(entity);
        LogUtil.i("Create "+entity.getClass().getSimpleName() +entity.toString());
    }

    @Override
    public void insert(final List<T> list) throws Exception {
        getDao().callBatchTasks(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                for (T entity : list) {
                    getDao().create(entity);
                }
                return null;
            }
        });
        for(T entity:list) {
            LogUtil.i("Insert "+entity.getClass().getSimpleName() + " : " + entity.toString());
        }
    }

    @Override
    public void delete(T entity) throws SQLException {
        getDao().delete(entity);
        LogUtil.i("Delete "+entity.getClass().getSimpleName() + ": " + entity.toString());
    }

    @Override
    public void update(T entity) throws SQLException{
        getDao().update(entity);
        LogUtil.i("Update "+entity.getClass().getSimpleName() + entity.toString());
    }

    @Override
    public List<T> getAll() throws SQLException {
        return getDao().queryForAll();
    }

    @Override
    public List<T> findList(T entity) throws SQLException{
        return getDao().queryForMatching(entity);
    }

    /**
     * Uses the column name uid for every subclass, whatever that subclass's table holds.
     */
    @Override
    public List<T> findListByUId(int uId) throws SQLException {
        return getDao().queryForEq("uid", uId);
    }

    @Override
    public void clean() throws SQLException {
        TableUtils.clearTable(getDao().getConnectionSource(), getOrmModel());
    }

    /**
     * Returns the first row whose id column equals id, or null when none does. BoardDaoImpl
     * overrides this to match a different column.
     */
    @Override
    public T findById(int id) throws SQLException {
        QueryBuilder<T, Integer> qb = getDao().queryBuilder();
        qb.where().eq("id", id);
        T e = qb.queryForFirst();
        return e;
    }

}
