/*
 * Carries an application to become a pioneer user. The title and reason come in through the
 * constructor, and the id proof and other proofs go in as strings through setters. getQueryMap
 * turns these values into request parameters. The two path fields are held alongside but never
 * enter the map, so they serve only callers that read them back through the getters.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.HashMap;
import java.util.Map;

public class RequestApplyPioneerUserEvent extends RequestServerHeadByQueryMapEvent {


    private String title;
    private String reason;
    /**
     * 身份证明
     */
    private String idImage;

    /**
     * 其他证明文件
     */
    private String images;

    private String idImagePath;
    private String[] imagesPath;
    private int referrer;


    public RequestApplyPioneerUserEvent(String title, String reason) {
        this.title = title;
        this.reason = reason;
    }

    @Override
    public Map<String, String> getQueryMap() {
        Map<String, String> params = new HashMap<>();
        params.put("idImage", idImage);
        params.put("title", title);
        params.put("reason", reason);
        params.put("images", images);
        // Referrer defaults to 0, so it is sent only after setReferrer gives a positive id; 15
        // becomes "15", while 0 or a negative value leaves the key out.
        if(referrer > 0)
            params.put("referrer", referrer+"");

        return params;
    }

    /**
     * The varargs array is stored as given, so setImagesPath("a.jpg", "b.jpg") keeps two entries
     * and a call with no arguments keeps an empty array.
     */
    public void setImagesPath(String... paths) {

        imagesPath = paths;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getIdImage() {
        return idImage;
    }

    public void setIdImage(String idImage) {
        this.idImage = idImage;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String[] getImagesPath() {
        return imagesPath;
    }

    public String getIdImagePath() {
        return idImagePath;
    }


    public void setIdImagePath(String idImagePath) {
        this.idImagePath = idImagePath;
    }


    public int getReferrer() {
        return referrer;
    }

    public void setReferrer(int referrer) {
        this.referrer = referrer;
    }
}
