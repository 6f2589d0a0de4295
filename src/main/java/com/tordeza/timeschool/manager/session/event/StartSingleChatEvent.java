/*
 * Groups the request and response payloads for starting a one-to-one chat as nested classes.
 * RequestEvent names the other user by a numeric id. ResponseEvent returns that user's info
 * together with the session entity.
 */
package com.tordeza.timeschool.manager.session.event;

import com.tordeza.timeschool.entity.db.chat.SessionEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;

public class StartSingleChatEvent {
    public static class ResponseEvent {
        /**
         * Package-private fields. Only the user has a setter, so the session can be replaced only
         * from within this package.
         */
        UserInfoEntity userInfoEntity;
        SessionEntity sessionEntity;

        /**
         * 开始聊天实体
         * @param userInfoEntity    对方信息
         * @param sessionEntity     会话信息
         */
        public ResponseEvent(UserInfoEntity userInfoEntity,SessionEntity sessionEntity) {
            this.userInfoEntity = userInfoEntity;
            this.sessionEntity = sessionEntity;
        }

        public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
            this.userInfoEntity = userInfoEntity;
        }

        public SessionEntity getSessionEntity() {
            return sessionEntity;
        }

        public UserInfoEntity getUserInfoEntity() {
            return userInfoEntity;
        }


    }

    /**
     * 开始请求单人聊天
     */
    public static class RequestEvent {
        /**
         * The only payload of the request. It is fixed once the event is built, since there is no
         * setter.
         */
        int  userId;

        public RequestEvent(int userId) {
            this.userId = userId;
        }

        public int getUserId() {
            return userId;
        }
    }
}
