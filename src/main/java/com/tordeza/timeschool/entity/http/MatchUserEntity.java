package com.tordeza.timeschool.entity.http;

/**
 * One candidate of GET /tempted ({users: [...]}). universityName is not sent: MatchManager fills
 * it from the local school table.
 */
public class MatchUserEntity {

    private int uid;
    private String name;
    private String avatar;
    private int gender;
    private int universityId;
    private String universityName;
    private int birthplaceId;
    /**
     * In km; 0 or less is shown blank.
     */
    private int distance;
    private Long activeTime;

    public int getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public int getUniversityId() {
        return universityId;
    }

    public String getUniversityName() {
        return universityName;
    }

    public void setUniversityName(String universityName) {
        this.universityName = universityName;
    }

    public int getBirthplaceId() {
        return birthplaceId;
    }

    public int getDistance() {
        return distance;
    }

    public Long getActiveTime() {
        return activeTime;
    }
}
