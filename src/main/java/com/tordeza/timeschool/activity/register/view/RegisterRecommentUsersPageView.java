/*
 * Lays out six recommended-user rows from one inflated layout and maps a list of users onto them
 * by position. Both setUsers overloads store a list and call initUserInfo, which fills row i from
 * element i. Elements after the sixth stay in users but are never shown. getSelected reads back
 * the entities of ticked rows in row order, one through six.
 */
package com.tordeza.timeschool.activity.register.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class RegisterRecommentUsersPageView extends FrameLayout {

    /**
     * The list overload stores the caller's list reference itself, so later changes to that list
     * show up in getUsers.
     */
    private List<UserInfoEntity> users;

    /**
     * Slots are resolved by id in the constructor, and their order here fixes the order of
     * getSelected's result.
     */
    RegisterRecommentUserView userViewOne;
    RegisterRecommentUserView userViewTwo;
    RegisterRecommentUserView userViewThree;
    RegisterRecommentUserView userViewFour;
    RegisterRecommentUserView userViewFive;
    RegisterRecommentUserView userViewSix;

    public RegisterRecommentUsersPageView(Context context) {
        this(context, null);
    }

    public RegisterRecommentUsersPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_register_recommend_item, this);

        userViewOne = (RegisterRecommentUserView) findViewById(R.id.user_one);
        userViewTwo = (RegisterRecommentUserView) findViewById(R.id.user_two);
        userViewThree = (RegisterRecommentUserView) findViewById(R.id.user_three);
        userViewFour = (RegisterRecommentUserView) findViewById(R.id.user_four);
        userViewFive = (RegisterRecommentUserView) findViewById(R.id.user_five);
        userViewSix = (RegisterRecommentUserView) findViewById(R.id.user_six);
    }


    /**
     * Only rows with a matching index are set, and the rest keep what they showed before. For
     * example, four users fill rows one to four, and rows five and six are not touched.
     */
    private void initUserInfo() {
        // A null list leaves every row as it was.
        if (users != null) {

            if (users.size() > 0) {
                userViewOne.setUserInfo(users.get(0));
            }
            if (users.size() > 1) {
                userViewTwo.setUserInfo(users.get(1));
            }
            if (users.size() > 2) {
                userViewThree.setUserInfo(users.get(2));
            }
            if (users.size() > 3) {
                userViewFour.setUserInfo(users.get(3));
            }
            if (users.size() > 4) {
                userViewFive.setUserInfo(users.get(4));
            }
            if (users.size() > 5) {
                userViewSix.setUserInfo(users.get(5));
            }
        }
    }

    public List<UserInfoEntity> getUsers() {
        return users;
    }

    /**
     * Null is accepted and stored; initUserInfo then changes no row.
     */
    public void setUsers(List<UserInfoEntity> users) {
        this.users = users;
        initUserInfo();
    }

    /**
     * A null or empty array keeps the previous list, and initUserInfo re-applies it. That resets
     * any box ticked by hand back to each entity's isShared state.
     */
    public void setUsers(UserInfoEntity... users) {
        if (users != null && users.length > 0) {
            // Copies the array into a fresh list, so the array is not referenced after the call.
            this.users = new ArrayList<UserInfoEntity>();
            for (UserInfoEntity userInfo : users) {
                this.users.add(userInfo);
            }
        }

        initUserInfo();
    }

    /**
     * Builds a new list on each call, which is empty when nothing is ticked. A ticked row that
     * holds no entity adds a null element.
     */
    public List<UserInfoEntity> getSelected() {
        List<UserInfoEntity> users = new ArrayList<>();
        if (userViewOne.isChecked()) {
            users.add(userViewOne.getUserInfo());
        }
        if (userViewTwo.isChecked()) {
            users.add(userViewTwo.getUserInfo());
        }
        if (userViewThree.isChecked()) {
            users.add(userViewThree.getUserInfo());
        }
        if (userViewFour.isChecked()) {
            users.add(userViewFour.getUserInfo());
        }
        if (userViewFive.isChecked()) {
            users.add(userViewFive.getUserInfo());
        }
        if (userViewSix.isChecked()) {
            users.add(userViewSix.getUserInfo());
        }

        return users;
    }
}
