package com.tordeza.timeschool.entity;

/**
 * The "share" object an operation topic page hands to the app (read by Gson in
 * OperationTopicActivity). to names the target, see TordezaOpertaionTopic.actionOf.
 */
public class OpertionTopicShareEntity {

    private String title;
    private String description;
    private String icon;
    private String url;
    private String to;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public String getTo() {
        return to;
    }
}
