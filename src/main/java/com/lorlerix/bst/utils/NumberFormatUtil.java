package com.lorlerix.bst.utils;

/**
 * Numbers written in Chinese numerals.
 */
public class NumberFormatUtil {
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /**
     * A month or day number (0 to 99) in Chinese numerals, e.g. 1 is "一", 10 is "十", 12 is "十二", 30 is "三十".
     */
    public static String toDate(int number) {
        // No range check: anything outside 0 to 99 has no matching digit. For example, 25 gives
        // tens 2 and ones 5, so "二十五".
        if (number < 10) return DIGITS[number];
        int tens = number / 10;
        int ones = number % 10;
        // The tens digit is left out for 10 to 19, so 15 is "十五", not "一十五".
        return (tens == 1 ? "" : DIGITS[tens]) + "十" + (ones == 0 ? "" : DIGITS[ones]);
    }
}
