/*
 * Asks for the chosen activities in one city, one page at a time, by putting the city code and the
 * page number into the query map.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.HashMap;
import java.util.Map;

public class RequestHttpActivityChoiceListByCityEvent extends RequestServerHeadByQueryMapEvent {


    String cityCode;
    int page;


    public RequestHttpActivityChoiceListByCityEvent(String cityCode, int page) {
        this.cityCode = cityCode;
        this.page = page;
    }

    @Override
    public Map<String, String> getQueryMap() {
        Map<String, String> map = new HashMap<>();
        map.put("cityCode", cityCode);
        // The page number becomes decimal text, so page 2 sends "2"; a null city code is still
        // put, as a null value.
        map.put("page", page+"");

        return map;
    }


    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

}
