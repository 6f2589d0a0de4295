/*
 * Request event for uploading phone contacts. setContacts stores a string array, getContacts joins
 * it with commas, and toPostUrlParams URL-encodes that joined string as UTF-8 into a contacts
 * field, followed by the cover flag. A list of PhoneContactsEntity is stored alongside, but
 * nothing that builds the parameters reads it.
 */
package com.tordeza.timeschool.manager.match.event;

import com.tordeza.timeschool.entity.db.user.PhoneContactsEntity;
import com.tordeza.timeschool.manager.RequestServerHeadEvent;
import com.tordeza.timeschool.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class RequestUploadAddressBookEvent extends RequestServerHeadEvent {

    String[] contacts;
    /**
     * Stays false when the no-argument constructor is used. It is sent as the literal text true or
     * false.
     */
    boolean cover = false;

    private List<PhoneContactsEntity> localContacts;

    public RequestUploadAddressBookEvent(){}

    public RequestUploadAddressBookEvent(boolean cover){
        this.cover = cover;
    }

    /**
     * Joins the array with commas: {"a","b"} gives "a,b". A null or empty array gives "", and a
     * null element appends the text null.
     */
    public String getContacts() {

        StringBuffer result = new StringBuffer("");
        if(contacts != null && contacts.length>0){
            for (String contact : contacts){
                result.append(contact).append(",");
            }
            // drop the trailing comma
            result = new StringBuffer(result.subSequence(0, result.length() - 1));
        }
        return result.toString();
    }

    public void setContacts(String[] contacts) {
        this.contacts = contacts;
    }

    public boolean isCover() {
        return cover;
    }

    public void setCover(boolean cover) {
        this.cover = cover;
    }

    @Override
    public String toPostUrlParams() {
        StringBuffer params = new StringBuffer();
        try {

            // The joined string is encoded whole, so separating commas go out as %2C: "a,b"
            // becomes "a%2Cb", giving contacts=a%2Cb&cover=false.
            params.append("contacts=").append(URLEncoder.encode(getContacts(),"utf-8"));
            params.append("&cover=").append(cover+"");

        } catch (UnsupportedEncodingException e) {
            // Java requires UTF-8 support, so this branch is not expected. If it is hit, the cover
            // pair is skipped and the buffer is returned holding only "contacts=".
            LogUtil.d(e);
        }
        return params.toString();
    }

    @Override
    public String toPathUrlParams() {
        return null;
    }

    public List<PhoneContactsEntity> getLocalContacts() {
        return localContacts;
    }

    public void setLocalContacts(List<PhoneContactsEntity> localContacts) {
        this.localContacts = localContacts;
    }
}
