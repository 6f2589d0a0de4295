/*
 * Keeps a user's favorite GIF rows through one shared ORMLite dao taken from TsDbHelper, with
 * BaseDaoImpl's generic operations reaching the table through getDao. Lookups by gif id or image
 * return the first match for a uid or null. saveOrUpdate adds only GIFs not yet stored for the
 * user. Query and delete failures are printed, not thrown.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.TsDbHelper;
import com.tordeza.timeschool.entity.db.chat.GifFavoriteEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class GifFavoriteDaoImpl extends BaseDaoImpl<GifFavoriteEntity> {

    /**
     * Shared instance; getInstance builds a new one whenever this one's dao is still null, so a
     * failed dao lookup is retried on the next call.
     */
    private static GifFavoriteDaoImpl mDaoImpl;
    private Dao<GifFavoriteEntity, Integer> mDao;

    public static GifFavoriteDaoImpl getInstance() {
        if (mDaoImpl == null || mDaoImpl.mDao == null) {
            mDaoImpl = new GifFavoriteDaoImpl();
        }
        return mDaoImpl;
    }

    @Override
    public Class<GifFavoriteEntity> getOrmModel() {
        return GifFavoriteEntity.class;
    }

    @Override
    public Dao<GifFavoriteEntity, Integer> getDao() {
        return mDao;
    }

    /**
     * A SQLException here is logged and leaves mDao null.
     */
    private GifFavoriteDaoImpl(){
        try {
            mDao = TsDbHelper.getInstance().getGifFavoriteDao();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    /**
     * Matches on both the entity's gifId and uid; returns null when nothing matches or the query
     * fails.
     */
    public GifFavoriteEntity findListByGifIdAndUid(GifFavoriteEntity entity){
        QueryBuilder<GifFavoriteEntity, Integer> queryBuilder = mDao.queryBuilder();
        GifFavoriteEntity e = null;
        try {
            queryBuilder.where().eq("gifId", entity.getGifId())
                    .and().eq("uid", entity.getUid());
           e = queryBuilder.queryForFirst();
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        return e;
    }

    /**
     * Only inserts; rows already stored are never updated. Example: stored gifIds 3 and 5, data
     * holding 5 and 7, so only 7 is stamped with myUid and inserted. The stored list is read once,
     * so two new entries with one gifId are both inserted. An exception ends the loop but keeps
     * the inserts made before it.
     */
    public void saveOrUpdate(List<GifFavoriteEntity> data ,int myUid){
        try{
            List<GifFavoriteEntity> favoriteList =findListByUId(myUid);

            for(GifFavoriteEntity entity :data){
                boolean isChange = true;
                for(GifFavoriteEntity favoriteEntity :favoriteList){
                    // skip an entry that is already stored
                    if(entity.getGifId()==favoriteEntity.getGifId()){
                        isChange = false;
                        break;
                    }
                }
                if(isChange){
                    entity.setUid(myUid);
                    insert(entity);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public GifFavoriteEntity findByImageAndUid(String image ,int uid) {
        QueryBuilder<GifFavoriteEntity, Integer> queryBuilder = mDao.queryBuilder();
        GifFavoriteEntity e = null;
        try {
            queryBuilder.where().eq("image",image)
                    .and().eq("uid",uid);
            e = queryBuilder.queryForFirst();
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        return e;

    }

    /**
     * Deletes by the entity's primary key alone; the other fields are ignored.
     */
    public void deleteById(GifFavoriteEntity gifFavoriteEntity) {
        DeleteBuilder<GifFavoriteEntity, Integer> deleteBuilder = mDao.deleteBuilder();
        try {
            deleteBuilder.where().eq("id",gifFavoriteEntity.getId());
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
