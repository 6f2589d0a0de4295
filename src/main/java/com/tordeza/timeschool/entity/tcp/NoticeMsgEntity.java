/*
 * A notice message carried as a MessageEntity, adding a sender id and a free-form data map, which
 * Gson writes under the short keys "d" and "s".
 */
package com.tordeza.timeschool.entity.tcp;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class NoticeMsgEntity extends MessageEntity {

    public NoticeMsgEntity() {
    }

    /**
     * The type and receiver go through the inherited setters, while the sender is stored directly.
     */
    public NoticeMsgEntity(int Type, int Source, int Receiver) {
        this.source = Source;
        int ix = Type;
        this.setType(ix);
        this.setReceiverUid(Receiver);
    }

    @SerializedName("d")
    private Map<? extends Object, ? extends Object> data = new HashMap<Object, Object>();

    @SerializedName("s")
    private int source;

    /**
     * The wildcard map type blocks put calls, so entries can only be removed here or replaced
     * whole through setData.
     */
    public void remove(Object key){
         data.remove(key);
    }


    public Map<? extends Object, ? extends Object> getData() {
        return data;
    }

    public void setData(Map<? extends Object, ? extends Object> data) {
        this.data = data;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
