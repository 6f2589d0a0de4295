/*
 * Joins feed ids and versions into the comma-separated string the backend expects.
 */
package com.tordeza.timeschool.utils;

import com.tordeza.timeschool.entity.db.timeline.FeedListEntity;

import java.util.List;

public class TordezaDataConversionUtils {

  /**
   * List<FeedListEntity> to id-v,id-v
   * @param timeList 后端的时光表集合
   * @return @see 返回后端使用的约定 id-v,id-v,...
   */
  public static String feedArrayToIDVS(List<FeedListEntity> timeList) {
    StringBuilder idvs = new StringBuilder();
    if (timeList.size() != 0) {
      for (int i = 0; i < timeList.size(); i++) {
        FeedListEntity dben = timeList.get(i);
        idvs.append(dben.getFeedId() + "-" + dben.getVersion() + ",");
      }
    }
    // Trims the final comma, and the empty-list check avoids substring(0, -1). Example: feed 7 at
    // version 2 and feed 9 at version 1 give "7-2,9-1".
    return timeList.size() == 0 ? "" : idvs.substring(0, idvs.length() - 1);
  }
}
