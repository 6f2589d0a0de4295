/*
 * Request event that sets a remark name for a target user, with both values sent as post
 * parameters.
 */
package com.tordeza.timeschool.manager.setting.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

public class RequestChageRemarkEvent  extends RequestServerHeadEvent {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    private String remarkName;

    public RequestChageRemarkEvent(String userId,String name) {
        this.userId = userId;
        this.remarkName = name;
    }

    @Override
    public String toPathUrlParams() {
        // Nothing goes in the path, so this returns null.
        return null;
    }

    @Override
    public String toPostUrlParams() {
        // Each non-empty value is added as "&key=value", then the leading & is dropped. For
        // example, userId 42 and remarkName abc give targetUid=42&remarkName= followed by the
        // result of toEnCodeingFromChinaParams for abc. A null value is not equal to "", so it is
        // added as the text "null".
        String param = "";
       StringBuilder stringBuilder = new StringBuilder();
        if(!"".equals(userId)){
          stringBuilder.append("&targetUid="+userId);
        }
       if(!"".equals(remarkName)){
           stringBuilder.append("&remarkName="+toEnCodeingFromChinaParams(remarkName));
       }
        String str = stringBuilder.toString();    //转换成字符串
        if(!str .equals("")){    //如果不为空就把前面第一个&去掉
            param = str.substring(1, str.length());
        }else{
            param=stringBuilder.toString();
        }
        return param;
    }
}
