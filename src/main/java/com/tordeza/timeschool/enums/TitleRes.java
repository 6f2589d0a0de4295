/*
 * Package-private constants, so only types in this enums package can read these title string
 * resource ids.
 */
package com.tordeza.timeschool.enums;

import com.tordeza.timeschool.R;

/**
 * TordezaCode 对话框的标题（颜文字字符串资源）：j 用于错误，n 用于正常结果，y（晕）用于账号找不到、认证失败和验证码次数超限。
 */
class TitleRes {
    static final int j = R.string.jing_emoji;
    static final int n = R.string.emoji_lovely;
    static final int y = R.string.dizzy_emoji;
}
