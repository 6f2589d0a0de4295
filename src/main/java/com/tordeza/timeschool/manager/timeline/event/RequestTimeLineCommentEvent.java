/*
 * Builds the query map for a comment on a feed. feedId and content are always included, and toUid
 * is added only when it is nonzero. fromUid is added only when the current user id is in the fixed
 * uids array and setFromUid has stored a non-empty value. The Types value marks a normal or voice
 * comment, but it is not written into the map.
 */
package com.tordeza.timeschool.manager.timeline.event;

import com.tordeza.timeschool.entity.db.timeline.FeedCommentEntity;
import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 发表动态，评论，留言
 */
public class RequestTimeLineCommentEvent extends RequestServerHeadByQueryMapEvent {

    // 只有这些用户的请求会带上 fromUid
    private int uids[]={100198,104091,104092,104094,104095,104096,104097,104109,104110,104111,104112,104113,104114,104116,104117,104119,104120,104121,104122,104123,104126};

    /**
     * A nonzero toUid here addresses the comment to that user. The other constructor leaves toUid
     * at 0, and getQueryMap leaves 0 out.
     */
    public RequestTimeLineCommentEvent(int feedId,String content,int toUid,Types types) {
        this.feedId = feedId;
        this.content = content;
        this.toUid = toUid;
        this.types = types;
    }
    public RequestTimeLineCommentEvent(int feedId,String content,Types types) {
        this.feedId = feedId;
        this.content = content;
        this.types = types;
    }
    public enum Types{normal,voice}
    private int feedId;
    private String content;
    private String fromUid;
    private int toUid;

    public String getFromUid() {
        return fromUid;
    }

    /**
     * Only a review-type comment sets fromUid, using that entity's toUid as a string. Any other
     * type keeps the earlier value, which starts as null. Passing a null entity throws
     * NullPointerException.
     */
    public void setFromUid(FeedCommentEntity commentEntity) {

        if(commentEntity.getType()==FeedCommentEntity.Types.review.getCode()){
            this.fromUid="" + commentEntity.getToUid();
        }


    }

    @Override
    public Map<String, String> getQueryMap() {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("feedId", "" + getFeedId());
        if (toUid != 0)
            queryMap.put("toUid", "" + getToUid());

        // content is put in the map even when it is null, because HashMap accepts null values.
        queryMap.put("content", getContent());
        // For example, if getUId() returns 104091 and fromUid is "5", then fromUid=5 is added and
        // the loop stops. For any id not in the array, nothing is added.
        for (int uid:uids
                ) {
            if( getUId()==uid&&getFromUid()!=null&&!"".equals(getFromUid())){
                queryMap.put("fromUid", getFromUid());
                break;
            }
        }

        return queryMap;
    }

    public int getFeedId() {
        return feedId;
    }

    public void setFeedId(int feedId) {
        this.feedId = feedId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getToUid() {
        return toUid;
    }

    public void setToUid(int toUid) {
        this.toUid = toUid;
    }









    public Types getTypes() {
        return types;
    }

    public void setTypes(Types types) {
        this.types = types;
    }

    /**
     * Both constructors set this field. It has no effect on getQueryMap.
     */
    Types types;

}
