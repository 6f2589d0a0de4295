/*
 * Flattens feeds into one mixed list for display. Each FeedEntity is followed by its praise group,
 * forwarding group and plain comments, or by a FeedCommentBean with count 0 when it has no comment
 * list. initFeedComments splits a feed's comments by type code and then sets the feed's comments
 * to null. The fold variant keeps only the last three plain comments, plus a FeedCommentBean with
 * the total count, when there are more than three.
 */
package com.tordeza.timeschool.utils;

import com.tordeza.timeschool.entity.bean.FeedCommentBean;
import com.tordeza.timeschool.entity.bean.FeedForwardingBean;
import com.tordeza.timeschool.entity.bean.FeedPraiseBean;
import com.tordeza.timeschool.entity.db.timeline.FeedCommentEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedEntity;

import java.util.ArrayList;
import java.util.List;

public class TordezaFeedUtil {

    /**
     * 解决feedEntity -comments 之间排序
     */
    public static List<Object> feedDataToObjectsData(List<FeedEntity> list) {
        List<Object> myData = new ArrayList<>();

        for (FeedEntity dbEntity : list) {
            myData.add(dbEntity);
            if (dbEntity.getComments() != null) {
                initFeedComments(myData, dbEntity);
            } else {
                myData.add(new FeedCommentBean(dbEntity.getFeedId(),0,dbEntity.getUid()));
            }
        }
        return myData;
    }

    public static List<Object> feedDataToObjectsDataAndCommentFold(List<FeedEntity> list) {
       List<Object> myData = new ArrayList<>();

        for (FeedEntity dbEntity : list) {
            myData.add(dbEntity);
            if (dbEntity.getComments() != null) {
                initFeedCommentsFold(myData,dbEntity);
            } else {
                myData.add(new FeedCommentBean(dbEntity.getFeedId(),0,dbEntity.getUid()));
            }
        }
        return myData;
    }

    public static void initFeedComments(List<Object> myData,FeedEntity feedEntity){
        List<FeedCommentEntity> commentDBEntities = new ArrayList<>();
        FeedPraiseBean praiseEntity = new FeedPraiseBean(feedEntity);
        FeedForwardingBean forwardingBean = new FeedForwardingBean(feedEntity.getFeedId(),feedEntity.getUid());

        // The type code decides the bucket: praise and forwarding entries are grouped into one
        // bean each, and every other type stays an individual comment in its original order.
        for (FeedCommentEntity commentEntity : feedEntity.getComments()) {
            if (commentEntity.getType() == FeedCommentEntity.Types.praise.getCode()) {
                praiseEntity.add(commentEntity);
            } else if (commentEntity.getType() == FeedCommentEntity.Types.forwarding.getCode()) {
                forwardingBean.add(commentEntity);
            } else {
                commentDBEntities.add(commentEntity);
            }
        }
        // This runs after the loop so the iteration finishes first; the split-out entries reach
        // myData only through the beans and the comment list.
        feedEntity.setComments(null);//pojo置空

        // After the feed, the order is praise group, then forwarding group, then comments, and
        // empty groups are left out.
        if (praiseEntity.size() > 0) myData.add(praiseEntity);
        if (forwardingBean.size() > 0) myData.add(forwardingBean);
        if (commentDBEntities.size() > 0) myData.addAll(commentDBEntities);
    }

    public static void initFeedCommentsFold(List<Object> myData,FeedEntity feedEntity){
        FeedPraiseBean praiseEntity = new FeedPraiseBean(feedEntity);
        FeedForwardingBean forwardingBean = new FeedForwardingBean(feedEntity.getFeedId(),feedEntity.getUid());
        List<FeedCommentEntity> commentEntities = new ArrayList<>();

        for (FeedCommentEntity commentEntity : feedEntity.getComments()) {
            if (commentEntity.getType() == FeedCommentEntity.Types.praise.getCode()) {
                praiseEntity.add(commentEntity);
            } else if (commentEntity.getType() == FeedCommentEntity.Types.forwarding.getCode()) {
                forwardingBean.add(commentEntity);
            } else {
                commentEntities.add(commentEntity);
            }
        }

        // Example: 5 plain comments give praise, forwarding, a bean with count 5, then the
        // comments at indexes 2, 3 and 4. Unlike initFeedComments, this branch leaves the feed's
        // comments in place.
        if(commentEntities.size() > 3){
            if (praiseEntity.size() > 0) myData.add(praiseEntity);
            if (forwardingBean.size() > 0) myData.add(forwardingBean);
            myData.add(new FeedCommentBean(feedEntity.getFeedId(),commentEntities.size(),feedEntity.getUid()));
            myData.add( commentEntities.get(commentEntities.size()-3));
            myData.add( commentEntities.get(commentEntities.size()-2));
            myData.add(commentEntities.get(commentEntities.size()-1));
        }else{
            // Re-sorts the same comments from feedEntity; the beans built above are dropped.
            initFeedComments(myData,feedEntity);
        }
    }

}
