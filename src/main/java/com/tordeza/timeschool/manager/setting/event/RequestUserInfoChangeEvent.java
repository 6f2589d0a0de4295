/*
 * Turns the set fields of a UserInfoEntity into a JSON object string once, in the constructor, and
 * sends it as a single modifyjson POST parameter. setUserinfo does not rebuild the JSON, so later
 * changes reach the request only through setModifyjson.
 */
package com.tordeza.timeschool.manager.setting.event;

import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.manager.RequestServerHeadEvent;

import org.json.JSONObject;

public class RequestUserInfoChangeEvent extends RequestServerHeadEvent {

    private UserInfoEntity userinfo;
    private String modifyjson;

    public UserInfoEntity getUserinfo() {
        return userinfo;
    }
    public void setUserinfo(UserInfoEntity userinfo) {
        this.userinfo = userinfo;
    }

    public String getModifyjson() {
        return modifyjson;
    }

    public void setModifyjson(String modifyjson) {
        this.modifyjson = modifyjson;
    }

    /**
     * userinfo must not be null, because its getters are called at once. A field is added only
     * when set: text and object values when non-null and non-empty, numbers when non-zero.
     */
    public RequestUserInfoChangeEvent(UserInfoEntity userinfo) {
        this.userinfo=userinfo;
        StringBuilder s=new StringBuilder();
        // Text fields go through JSONObject.quote, which adds the surrounding quotes and escapes
        // special characters; gender, birthday, birthplaceId, universityId, admissionDate and
        // shared are written bare, without quotes.
        if(!"".equals(userinfo.getName())&& userinfo.getName()!=null)
            s.append("\"name\":"+JSONObject.quote(userinfo.getName())+",");
        if(!"".equals(userinfo.getAvatar())&&userinfo.getAvatar()!=null)
            s.append("\"avatar\":"+JSONObject.quote(userinfo.getAvatar())+",");
        if(!"".equals(userinfo.getGender())&&userinfo.getGender()!=null)
            s.append("\"gender\":"+userinfo.getGender()+",");
        if(!"".equals(userinfo.getBirthday())&&0!=userinfo.getBirthday())
            s.append("\"birthday\":"+userinfo.getBirthday()+",");
        if(!"".equals(userinfo.getBirthplaceId())&&userinfo.getBirthplaceId()!=0)
            s.append("\"birthplaceId\":"+userinfo.getBirthplaceId()+",");
        if(!"".equals(userinfo.getUniversityId())&&userinfo.getUniversityId()!=0)
            s.append("\"universityId\":"+userinfo.getUniversityId()+",");
        if(!"".equals(userinfo.getAdmissionDate())&&userinfo.getAdmissionDate()!=null)
            s.append("\"admissionDate\":"+userinfo.getAdmissionDate()+",");
        if(!"".equals(userinfo.getCover())&&userinfo.getCover()!=null)
            s.append("\"cover\":"+JSONObject.quote(userinfo.getCover())+",");
        if(!"".equals(userinfo.getIntro())&&userinfo.getIntro()!=null)
            s.append("\"intro\":"+JSONObject.quote(userinfo.getIntro())+",");
        // Only a true value is written; false leaves the key out.
        if(userinfo.isShared())
            s.append("\"shared\":"+userinfo.isShared()+",");
        if(!"".equals(userinfo.getTitle())&&userinfo.getTitle()!=null)
            s.append("\"title\":"+JSONObject.quote(userinfo.getTitle())+",");

        // Every entry ends with a comma, so the last one is cut before wrapping in braces; e.g.
        // name "Ann" and gender 1 give {"name":"Ann","gender":1}. With nothing set, modifyjson
        // stays "".
        if(!s.toString().equals(""))
            modifyjson="{"+s.substring(0,s.length()-1)+"}";
        else modifyjson=s.toString();

    }

    @Override
    public String toPostUrlParams() {
        StringBuilder se=new StringBuilder();
        // An empty modifyjson yields an empty parameter string.
        if(!"".equals(modifyjson))se.append("modifyjson="+toEnCodeingFromChinaParams(modifyjson));

        return se.toString();
    }

    @Override
    public String toPathUrlParams() {
        return null;
    }
}
