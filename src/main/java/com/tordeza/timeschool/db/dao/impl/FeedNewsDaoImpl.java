/*
 * Reads and updates stored notice records that carry a typeId and a state code, using a DAO from
 * FeedDbHelper. Lookups filter by typeId and state. Updates rewrite the state column either for
 * every row of a type or for one row by id.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.FeedDbHelper;
import com.tordeza.timeschool.entity.db.timeline.FeedNewsEntity;
import com.tordeza.timeschool.enums.TordezaType;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;

public class FeedNewsDaoImpl extends BaseDaoImpl<FeedNewsEntity> {
	private Dao<FeedNewsEntity, Integer> mDao;

	/**
	 * Shared instance; getInstance replaces it when it is absent or when its DAO could not be
	 * obtained.
	 */
	private static FeedNewsDaoImpl timeLinePromptDaoImpl;

	public static FeedNewsDaoImpl getInstance() {
		if (timeLinePromptDaoImpl == null || timeLinePromptDaoImpl.mDao == null) {
			timeLinePromptDaoImpl = new FeedNewsDaoImpl();
		}
		return timeLinePromptDaoImpl;
	}

	public FeedNewsDaoImpl() {
		try {
			mDao = FeedDbHelper.getInstance().getTimeLinePromptDao();
		} catch (SQLException e) {
			LogUtil.d(e);
		}
	}

	@Override
	public Class<FeedNewsEntity> getOrmModel() {
		return FeedNewsEntity.class;
	}

	@Override
	public Dao<FeedNewsEntity, Integer> getDao() {
		return mDao;
	}

	/**
	 * Returns rows with the given typeId and state, highest id first; SQLException propagates to
	 * the caller.
	 */
	public ArrayList<FeedNewsEntity> serachByTypeId(int typeId, int state) throws SQLException{
		ArrayList<FeedNewsEntity> prompts=(ArrayList<FeedNewsEntity>)getDao().queryBuilder().orderBy("id", false).where().eq("typeId", typeId).and().eq("state", state).query();

		return prompts;
	}

	/**
	 * Sets state on every row of the given typeId in one UPDATE statement.
	 */
	public void updateStateByTypeId(int typeId,int state) throws SQLException{
        UpdateBuilder<FeedNewsEntity, Integer> updateBuilder =getDao().updateBuilder();
        updateBuilder.updateColumnValue("state", state);
        updateBuilder.where().eq("typeId", typeId);
        updateBuilder.update();
		getAll();
	}

    /**
     * Counts TIMELINE_USER_COMMENT rows with the given state by loading them and taking the list
     * size. Returns 0 when none match or when anything throws, since the empty catch swallows the
     * exception.
     */
    public int findCountByTypeAndStatus_feed(int state){
		int count = 0;

		try {
			ArrayList<FeedNewsEntity> prompts= (ArrayList<FeedNewsEntity>)getDao().queryBuilder().
					where().eq("typeId", TordezaType.TIMELINE_USER_COMMENT.code()).
					and().eq("state", state).query();
			if (null != prompts && prompts.size() > 0) {
				count = prompts.size();
			}
		} catch (Exception e) {
		}
		return count;
    }

    /**
     * Sets state on the single row with this id; a SQL failure is printed and not rethrown.
     */
    public void updateStateById( int id, int code){
		UpdateBuilder<FeedNewsEntity, Integer> updateBuilder =getDao().updateBuilder();
		try {
			updateBuilder.updateColumnValue("state", code);
			updateBuilder.where().eq("id", id);
			updateBuilder.update();
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

}
