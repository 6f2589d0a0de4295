/*
 * Reports Umeng analytics events through MobclickAgent, each with a fresh one-entry attribute map.
 * In Settings and RegisterGetCode each constant's string is the event id, and the caller supplies
 * the value stored under key type. In NewFriend and MatchChoose the event id is fixed per enum,
 * and the constant's own value is sent under tmfpe and type respectively. setValue changes that
 * value on the shared constant for every later caller.
 */
package com.tordeza.timeschool.enums;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class ChogiceUmEvent {

    /**
     * 设置
     */
    public static enum Settings {
        switchVoice("bs_switch_voice"),
        switchVibrator("bs_switch_vibrator"),
        switchHeartNotice("bs_switch_heartnotice"),
        switchActivityNotice("bs_switch_activityNotif");

        Settings(String name) {
            this.name = name;
        }

        String name;

        public String getName() {
            return name;
        }

        public static String getKey() {
            return "type";
        }

        /**
         * For example switchVoice.onEvent(ctx, "on") reports bs_switch_voice with {type=on}.
         * content goes into the map as given, null included, since HashMap accepts null values.
         */
        public void onEvent(Context context, String content) {
            Map map = new HashMap();
            map.put(getKey(), content);
            MobclickAgent.onEvent(context, getName(), map);
        }
    }

    /**
     * 注册点击获验证码
     */
    public static enum RegisterGetCode {
        getCode("bs_getcode"),
        getCodeSuccess("bs_getcode_success");

        RegisterGetCode(String name) {
            this.name = name;
        }

        String name;

        public String getName() {
            return name;
        }

        public static String getKey() {
            return "type";
        }

        public void onEvent(Context context, String content) {
            Map map = new HashMap();
            map.put(getKey(), content);
            MobclickAgent.onEvent(context, getName(), map);
        }
    }

    /**
     * 新好友来源
     */
    public static enum NewFriend {
        add("add"),
        match("match"),
        follow("follow"),
        ct_newfollow("ct_newfollow");

        private String value;

        public static String getName() {
            return "ct_newfriend";
        }

        public static String getKey() {
            return "tmfpe";
        }

        /**
         * For example match.onEvent(ctx) reports ct_newfriend with {tmfpe=match}. The value is
         * read through getValue at call time, so it reflects any earlier setValue.
         */
        public void onEvent(Context context) {
            Map map = new HashMap();
            map.put(getKey(), getValue());
            MobclickAgent.onEvent(context, getName(), map);
        }

        NewFriend(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * 配对选择
     */
    public static enum MatchChoose {

        like("like"),
        unlike("unlike"),
        heart("heart"),
        mc_heart_get("mc_heart_get"),
        mc_heart_done("mc_heart_done");

        private String value;

        public static String getName() {
            return "mc_choose";
        }

        public static String getKey() {
            return "type";
        }

        /**
         * For example heart.onEvent(ctx) reports mc_choose with {type=heart}.
         */
        public void onEvent(Context context) {
            Map map = new HashMap();
            map.put(getKey(), getValue());
            MobclickAgent.onEvent(context, getName(), map);
        }

        MatchChoose(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

}
