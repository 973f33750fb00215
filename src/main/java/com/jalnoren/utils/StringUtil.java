package com.jalnoren.utils;

public class StringUtil {

    /**
     * The string with its last two characters swapped.
     */
    public static String swapLastTwoChars(String s) {
        int n = s.length();
        return s.substring(0, n - 2) + s.charAt(n - 1) + s.charAt(n - 2);
    }
}
