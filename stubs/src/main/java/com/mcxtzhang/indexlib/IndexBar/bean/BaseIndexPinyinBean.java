// Stand-in for SuspensionIndexBar's bean base class (com.mcxtzhang.indexlib.IndexBar.bean), written
// from CommunityFragment, whose FriendsModel list feeds both IndexBar and SuspensionDecoration: a
// model names the text it is indexed by (getTarget); its pinyin and index letter come from that.
package com.mcxtzhang.indexlib.IndexBar.bean;

import android.icu.text.Transliterator;

import java.util.Locale;

public abstract class BaseIndexPinyinBean {
    private static Transliterator toLatin;
    private String baseIndexPinyin;

    /** The text (e.g. a name) the list is sorted and indexed by. */
    public abstract String getTarget();

    /** The target spelt in Latin letters, Chinese characters as pinyin, upper case. */
    public String getBaseIndexPinyin() {
        if (baseIndexPinyin == null) {
            synchronized (BaseIndexPinyinBean.class) {
                if (toLatin == null) toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            String target = getTarget() == null ? "" : getTarget();
            baseIndexPinyin = toLatin.transliterate(target).replace(" ", "").toUpperCase(Locale.ROOT);
        }
        return baseIndexPinyin;
    }

    /** The index letter: the pinyin's first letter A-Z, or "#" for anything else. */
    public String getBaseIndexTag() {
        String pinyin = getBaseIndexPinyin();
        char c = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }
}
