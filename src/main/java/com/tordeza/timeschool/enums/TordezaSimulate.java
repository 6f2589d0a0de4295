/*
 * Built-in placeholder chat sessions, each with a fixed negative uid from -1 to -8 plus string and
 * drawable resources. onRefreshSession builds a SessionEntity for the constant and posts it on the
 * default EventBus to create or update that session as unread. onRemoveSession posts a removal
 * event carrying the constant itself.
 */
package com.tordeza.timeschool.enums;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.entity.db.chat.SessionEntity;
import com.tordeza.timeschool.manager.session.event.RequestRemoveSimulateUserSessionEvent;
import com.tordeza.timeschool.manager.session.event.RequestUpdateOrCreateSessionEvent;

import org.greenrobot.eventbus.EventBus;

public enum TordezaSimulate {
    WECHAT_CONTACTS(-1, R.string.wechat_contacts_hint_name, R.string.wechat_contacts_hint_text, R.drawable.contacts_pic_weixin),
    ADD_FRIEND_CONTATCS(-2, R.string.contatcs_add_friend_hint_name, R.string.contatcs_add_friend_hint_text, R.drawable.contacts_pic_contact),
    APPLY_FRIEND(-3, R.string.chat_list_apply_friend_hint_name, R.string.chat_list_apply_friend_hint_text, R.drawable.contacts_pic_newfriend),
    NEWS_FUNS(-4, R.string.news_funs_hint_name, R.string.news_funs_hint_text, R.drawable.contacts_pic_funs),
    RECOMMEND_USER_REGISTER(-5, R.string.newfriend, R.string.recommend_user_register_hint_text, R.drawable.contacts_pic_newfriend),
    TEMPTED_CUPID(-6, R.string.likenotice, R.string.recevie_add_match_to_me, R.drawable.contacts_pic_likenotice),
    USER_APPLY_PARTY(-7, R.string.user_apply_party_title_text, R.string.user_apply_party_number_text, R.drawable.contacts_pic_likenotice),
    USER_APPLY_CHAT_GROUP(-8, R.string.apply_join_chat_group_title, R.string.user_apply_join_chat_group, R.drawable.contacts_pic_contact),
    ;

    int name;
    int content;
    int avatar;
    int uid;

    /**
     * Arguments come in the order uid, name, content, avatar, which is the order of the constant
     * lists above.
     */
    TordezaSimulate(int uid, int name, int content, int avatar) {
        this.name = name;
        this.content = content;
        this.avatar = avatar;
        this.uid = uid;
    }

    /**
     * 刷新假的List
     */
    public void onRefreshSession() {
        SessionEntity sessionEntity = new SessionEntity();
        // The message and receiver name are resolved from resource ids into text through the
        // application instance, so the session stores strings.
        sessionEntity.setMessageText(MainApplication.getInstance().getString(getContent()));
        // The negative uid serves as both the session type and the receiver uid, so each
        // placeholder session is keyed by its constant.
        sessionEntity.setType(getUid());
        // The owner is the current user, and getUser_2 must return one here because its uid is
        // read directly.
        sessionEntity.setUid(MainApplication.getUser_2().getUid());
        sessionEntity.setReceiverUid(getUid());
        sessionEntity.setReceiverUserName(MainApplication.getInstance().getResources().getString(getName()));
        // The avatar is stored as the drawable resource id turned into decimal text, not as an
        // image address.
        sessionEntity.setReceiverAvatar(getAvatar() + "");
        RequestUpdateOrCreateSessionEvent sessionEvent = new RequestUpdateOrCreateSessionEvent(sessionEntity);
        sessionEvent.setUnread(true);
        EventBus.getDefault().post(sessionEvent);
    }

    /**
     * 移除假的List
     */
    public void onRemoveSession() {
        EventBus.getDefault().post(new RequestRemoveSimulateUserSessionEvent(this));
    }

    public int getAvatar() {
        return avatar;
    }

    public int getName() {
        return name;
    }

    public int getContent() {
        return content;
    }

    public int getUid() {
        return uid;
    }

}
