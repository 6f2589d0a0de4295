package com.tordeza.timeschool.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音, for sorting names and grouping them by first letter.
 */
public class TordezaPingYinUtil {

    /**
     * Full pinyin, lower case, without tones or spaces: "张三" gives "zhangsan", "Tom李" gives
     * "Tomli". A character with several readings takes the first. Characters that have no pinyin
     * (letters, digits, symbols) are kept as they are.
     */
    public static String getFullSpell(String chinese) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // ü is written as v: "绿" gives "lv".
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder spell = new StringBuilder();
        for (char c : chinese.toCharArray()) {
            String[] pinyins = null;
            if (c > 128) {
                try {
                    pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    LogUtil.e(e);
                }
            }
            if (pinyins != null && pinyins.length > 0) {
                spell.append(pinyins[0]);
            } else {
                spell.append(c);
            }
        }
        return spell.toString();
    }
}
