/*
 * Builds the query for the in-school feed tab: the constructor or setters fill the paging and
 * filter fields, and toPostUrlParams joins the set ones into an ampersand-separated string,
 * passing idvs and universityIds through toEnCodeingFromChinaParams. toPathUrlParams yields null.
 */
package com.tordeza.timeschool.manager.timeline.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

/**
 * 同学圈 校内tag的请求事件
 */
public class RequestTimeLineSchoolEvent extends RequestServerHeadEvent{

    private int page;

    private String endId;

    private String idvs;

    private String universityIds;//学校ID

    private String gender;//性别

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getEndId() {
        return endId;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }

    public String getIdvs() {
        return idvs;
    }

    public void setIdvs(String idvs) {
        this.idvs = idvs;
    }

    public String getUniversityIds() {
        return universityIds;
    }

    public void setUniversityIds(String universityIds) {
        this.universityIds = universityIds;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public RequestTimeLineSchoolEvent(int page, String endId, String idvs, String universityIds, String gender) {
        this.page = page;
        this.endId = endId;
        this.idvs = idvs;
        this.universityIds = universityIds;
        this.gender = gender;
    }
    /**
     * The no-argument form leaves page at 0 and every string null, so toPostUrlParams gives just
     * page=.
     */
    public RequestTimeLineSchoolEvent() {
    }

    @Override
    public String toPostUrlParams() {
        StringBuilder s=new StringBuilder();
        // Comparing an int with the empty string never finds them equal, so page is always
        // appended, and a page of 0 is sent with an empty value.
        if(!"".equals(page)){
            s.append("&page=" + (page == 0 ? "" : page));
        }
        if(endId != null && !"".equals(endId)){
            s.append("&endId="+endId);
        }
        if(idvs != null && !"".equals(idvs)){
            s.append("&idvs="+toEnCodeingFromChinaParams(idvs));
        }
        if(universityIds != null && !"".equals(universityIds)){
            s.append("&universityIds="+toEnCodeingFromChinaParams(universityIds));
        }
        if(gender != null && !"".equals(gender)){
            s.append("&gender="+gender);
        }
        // Every part starts with &, so the first character is dropped; for page 2, endId 17 and
        // nothing else set, this gives page=2&endId=17.
        return (!s.toString().equals("") ? s.substring(1,s.length()) : s.toString());
    }

    @Override
    public String toPathUrlParams() {
        return null;
    }

}
