package com.tordeza.timeschool.entity.http;

import java.util.List;

/**
 * data of GET /user/init: the uids of the user's friends, followers, followings and blacklist.
 */
public class UserContactInitEntity {

    private List<Integer> friend;
    private List<Integer> follower;
    private List<Integer> following;
    private List<Integer> blackList;

    public List<Integer> getFriend() {
        return friend;
    }

    public List<Integer> getFollower() {
        return follower;
    }

    public List<Integer> getFollowing() {
        return following;
    }

    public List<Integer> getBlackList() {
        return blackList;
    }
}
