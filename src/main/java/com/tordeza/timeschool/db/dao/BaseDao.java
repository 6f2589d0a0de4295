/*
 * Sets the generic contract that every DAO interface here extends: it is typed on the entity T,
 * and its getDao hands out the underlying ORMLite Dao, whose ids are Integer.
 */
package com.tordeza.timeschool.db.dao;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public interface BaseDao<T> {
    // 获得dao
    Dao<T, Integer> getDao();

    // 插入
    void insert(T entity) throws SQLException;

    //批量插入
    void insert(List<T> entityList) throws Exception;

    // 修改
    void update(T entity) throws SQLException;

    // 删除
    void delete(T entity) throws SQLException;

    // 条件查找
    List<T> findList(T entity) throws SQLException;

    // 获取一个
    T findById(int id) throws SQLException;

    // 获取所有
    List<T> getAll() throws SQLException;

    /**
     * Returns nothing and declares SQLException, the same as the single-entity operations; only
     * the batch insert declares the broader Exception.
     */
    void clean() throws SQLException;

    /**
     * Takes a primitive int uid, so callers cannot pass null.
     */
    List<T> findListByUId(int uid) throws SQLException;


}
