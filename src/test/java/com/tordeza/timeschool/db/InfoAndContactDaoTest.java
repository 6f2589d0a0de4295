/*
 * Queries the lookup DAOs on the databases the app opens at start. School search matches a name
 * fragment and returns results ordered by descending sort value. Timeline tags are looked up by
 * feed type. The following store is filled from a uid list and then read back by uid and by page.
 */
package com.tordeza.timeschool.db;

import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.db.dao.impl.SetSchoolInfoDaoImpl;
import com.tordeza.timeschool.db.dao.impl.TimeLineTagDaoImpl;
import com.tordeza.timeschool.db.dao.impl.UserFollowingDaoImpl;
import com.tordeza.timeschool.entity.db.setting.SchoolInfoEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedEntity;
import com.tordeza.timeschool.entity.db.timeline.TimeLineTagDBEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The lookups the registration, the feed menus and the contacts rest on, on the databases the app
 * opens at start.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoAndContactDaoTest {

    @After
    public void tearDown() throws Exception {
        AppTestSupport.resetEventBus();
    }

    @Test
    public void schoolsAndFeedTagsComeFromInfoDb() throws Exception {
        List<SchoolInfoEntity> schools = SetSchoolInfoDaoImpl.getInstance().searchSchoolLikeName("大学");
        assertFalse(schools.isEmpty());
        // Each neighbouring pair must have non-increasing sort values, which proves the whole list
        // is sorted descending.
        for (int i = 1; i < schools.size(); i++) {
            assertTrue(schools.get(i - 1).getSort() >= schools.get(i).getSort());
        }
        // A name with no match yields an empty list rather than null.
        assertTrue(SetSchoolInfoDaoImpl.getInstance().searchSchoolLikeName("no such school").isEmpty());

        List<TimeLineTagDBEntity> hopeTags = TimeLineTagDaoImpl.getInstance().search(FeedEntity.Types.hope.getCode());
        List<TimeLineTagDBEntity> helpTags = TimeLineTagDaoImpl.getInstance().search(FeedEntity.Types.help.getCode());
        assertFalse(hopeTags.isEmpty());
        assertFalse(helpTags.isEmpty());
        // No tag id may appear in both the hope list and the help list, so each tag belongs to one
        // feed type.
        for (TimeLineTagDBEntity tag : hopeTags) {
            for (TimeLineTagDBEntity other : helpTags) {
                assertTrue(tag.getId() != other.getId());
            }
        }
    }

    @Test
    public void followingIsFoundByTheFollowedUid() throws Exception {
        // Inserting from a bare uid list creates follow rows without mutual status, as the next
        // check expects.
        UserFollowingDaoImpl.getInstance().insertUid(Arrays.asList(21, 22));
        assertNotNull(UserFollowingDaoImpl.getInstance().findByUid(22));
        assertFalse(UserFollowingDaoImpl.getInstance().findByUid(22).isMutual());
        // A uid that was never inserted gives null, not an empty entity.
        assertNull(UserFollowingDaoImpl.getInstance().findByUid(23));
        assertEquals(1, UserFollowingDaoImpl.getInstance().findPage(1, 1).size());
        // The single row returned for findPage(1, 1) is uid 22, not 21, so the later-inserted uid
        // comes first for these arguments.
        assertEquals(Integer.valueOf(22), UserFollowingDaoImpl.getInstance().findPage(1, 1).get(0).getUid());
    }
}
