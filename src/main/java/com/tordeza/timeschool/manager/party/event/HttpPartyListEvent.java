/*
 * Builds a GET request to "/activity" for a page of activities near the device, optionally
 * filtered by categories. Paging is driven by a cursor: the caller passes the beginTime and
 * activity id of the last item it already has, or null and 0 for the first page. Location comes
 * from MainApplication when the parameters are built. The reply is parsed into a PartyRoomEntity
 * list. The ResponseEvent created here leaves endActivityId at 0 unless a caller sets it.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.entity.bean.TordezaNameValuePair;
import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.enums.HttpMethod;
import com.tordeza.timeschool.manager.RequestHttpEvent;
import com.tordeza.timeschool.manager.ResponseHttpEvent;
import com.tordeza.timeschool.net.http.api.BaseHttpAPI;
import com.tordeza.timeschool.utils.LogUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HttpPartyListEvent {

    public static class RequestEvent extends
            RequestHttpEvent<BaseHttpAPI, List<PartyRoomEntity>, ResponseEvent> {


        /**
         * Each category becomes its own "categoryId" pair, so ["3","5"] sends categoryId=3 and
         * categoryId=5. A null list sends no category pair.
         */
        private List<String> categoryIds;

        private Long beginTime;

        private int endActivityId;

        /**
         * lastBeginTime null and lastActivityId 0 both mean there is no cursor yet.
         */
        public RequestEvent(List<String> categoryIds, Long lastBeginTime, int lastActivityId) {
            this.categoryIds = categoryIds;
            beginTime = lastBeginTime;
            endActivityId = lastActivityId;
        }

        @Override
        public List<TordezaNameValuePair> getBasicNameValuePair(List<TordezaNameValuePair> list) {
            // Any exception while adding pairs is logged through LogUtil.d, and the list is
            // returned with only the pairs added before the failure.
            try {
                if (categoryIds != null)
                    for (String categoryId : categoryIds) {
                        list.add(new TordezaNameValuePair("categoryId", categoryId));
                    }

                // With no cursor the key is still sent, with an empty value rather than being left
                // out.
                list.add(new TordezaNameValuePair("beginTime", beginTime == null ? "" : (beginTime + "")));

                // An id of 57 is sent as "57". An id of 0 is sent as an empty value, which marks
                // the first page.
                list.add(new TordezaNameValuePair("endActivityId", endActivityId == 0 ? "" : (endActivityId + "")));

                list.add(new TordezaNameValuePair("latitude", MainApplication.getGeoLat() + ""));

                list.add(new TordezaNameValuePair("longitude", MainApplication.getGeoLng() + ""));
            } catch (Exception e) {
                LogUtil.d(e);
            }
            return list;
        }

        public int getEndActivityId() {
            return endActivityId;
        }

        @Override
        public ResponseEvent getResponseEvent() {
            return new ResponseEvent();
        }

        @Override
        public BaseHttpAPI getAPI() {
            return getBaseAPI();
        }

        @Override
        public String getUrl() {
            return "/activity";
        }

        @Override
        public String getMethod() {
            return HttpMethod.GET.getMethod();
        }

        @Override
        public TypeToken<DataResponseEntity<List<PartyRoomEntity>>> getTypeReference() {
            return new TypeToken<DataResponseEntity<List<PartyRoomEntity>>>() {
            };
        }

    }

    /**
     * endActivityId defaults to 0. getResponseEvent does not copy the request's value into it.
     */
    public static class ResponseEvent extends ResponseHttpEvent<List<PartyRoomEntity>> {

        private int endActivityId;

        public void setEndActivityId(int endActivityId) {
            this.endActivityId = endActivityId;
        }

        public int getEndActivityId() {
            return endActivityId;
        }

    }

}
