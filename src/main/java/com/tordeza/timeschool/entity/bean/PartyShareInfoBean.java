package com.tordeza.timeschool.entity.bean;

/**
 * What the server gives to share an activity (POST /activity/share, read by Gson).
 */
public class PartyShareInfoBean {

    private String activityName;
    /**
     * The activity's note as the server keeps it: a JSON string, or plain text.
     */
    private String note;
    private String logoUrl;
    /**
     * The page the share links to.
     */
    private String url;

    public String getActivityName() {
        return activityName;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getUrl() {
        return url;
    }
}
