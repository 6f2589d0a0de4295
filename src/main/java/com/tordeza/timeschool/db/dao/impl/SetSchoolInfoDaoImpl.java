/*
 * Queries and updates school rows in the ORMLite table obtained from InfoDbHelper, behind a lazily
 * created singleton. Searches sort on the sort column in descending order, and a value of 1 in the
 * istimelineschoolcheck column selects rows for searchSchooChoseBy1 and searchSchoolChoseCount.
 * updateSchoolById finds a school with searchSchoolById and writes the new check value through the
 * inherited update.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.InfoDbHelper;
import com.tordeza.timeschool.db.dao.SetSchoolInfoDao;
import com.tordeza.timeschool.entity.db.setting.SchoolInfoEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SetSchoolInfoDaoImpl extends BaseDaoImpl<SchoolInfoEntity> implements SetSchoolInfoDao {

    private static SetSchoolInfoDaoImpl setSchoolInfoDaoImpl;

    private Dao<SchoolInfoEntity, Integer> mDao;

    public static SetSchoolInfoDaoImpl getInstance() {
    	if (setSchoolInfoDaoImpl == null || setSchoolInfoDaoImpl.mDao == null) {
    		setSchoolInfoDaoImpl = new SetSchoolInfoDaoImpl();
    	}
        return setSchoolInfoDaoImpl;
    }

    public SetSchoolInfoDaoImpl() {
        try {
            mDao = InfoDbHelper.getInstance().getSchoolInfoDao();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    @Override
    public Class<SchoolInfoEntity> getOrmModel() {
        return SchoolInfoEntity.class;
    }

    @Override
    public Dao<SchoolInfoEntity, Integer> getDao() {
        return mDao;
    }

    @Override
    public ArrayList<SchoolInfoEntity> searchSchoolLikeName(String name) throws Exception {
        // The name is wrapped in % signs for a substring LIKE match, so "Tech" becomes "%Tech%"
        // and also matches "Hightech Academy".
        return (ArrayList<SchoolInfoEntity>) getDao().queryBuilder().orderBy("sort",false).where().like("name", "%"+name+"%").query();
    }

    @Override
    public ArrayList<SchoolInfoEntity> searchSchooTop10() throws Exception {
        // offset 0 and limit 10 keep the first ten rows in descending sort order; fewer come back
        // if the table holds fewer rows.
        return (ArrayList<SchoolInfoEntity>) getDao().queryBuilder().orderBy("sort",false).offset(0).limit(10).query();
    }

    @Override
    public ArrayList<SchoolInfoEntity> searchSchooChoseBy1() throws Exception {
        return (ArrayList<SchoolInfoEntity>)getDao().queryForEq("istimelineschoolcheck",1);
    }

    @Override
    public SchoolInfoEntity searchSchoolById(int schoolId) throws Exception {
        List<SchoolInfoEntity> scar = (ArrayList<SchoolInfoEntity>)getDao().queryForEq("id",schoolId);
        // Only the first of any rows sharing the id is returned, and null when none match.
        if(scar.size() != 0) {
            return scar.get(0);
        }else{
            return null;
        }
    }

    @Override
    public void updateSchoolById(int schoolId, int check) throws Exception {
        SchoolInfoEntity e = searchSchoolById(schoolId);
        // The check value replaces the stored one; with 1 the school is then included by
        // searchSchooChoseBy1 and searchSchoolChoseCount.
        e.setIstimelineschoolcheck(check);
        update(e);
    }

    @Override
    public int searchSchoolChoseCount() {
        // Starts as an empty list, so a failed query gives a count of 0 instead of throwing.
        ArrayList<SchoolInfoEntity> ar = new ArrayList<SchoolInfoEntity>();
        try {
            ar = (ArrayList<SchoolInfoEntity>)getDao().queryForEq("istimelineschoolcheck",1);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ar.size();
    }
}
