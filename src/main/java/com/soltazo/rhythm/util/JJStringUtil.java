/*
 * Regex checks for phone numbers and for Chinese-only and English-only text, plus joinStr, which
 * DBManager uses to join SQL conditions.
 */
package com.soltazo.rhythm.util;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class JJStringUtil {
    public static boolean isPhoneNum(String phoneNum) throws PatternSyntaxException {
        // Accepts exactly 11 digits, a listed three-digit prefix then any 8 digits, so 13 followed
        // by nine digits passes and 12 followed by nine does not.
        String regExp = "^(13[0-9]|14[5-9]|15[0-35-9]|16[2567]|17[0-8]|18[0-9]|19[0-35-9])\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(phoneNum);
        return m.matches();
    }

    //判断输入的字符串是否为纯汉字
    public static boolean isChinese(String str) throws PatternSyntaxException {
        String regEx = "^[\\u4E00-\\u9FEA]+$";
        Pattern pattern = Pattern.compile(regEx);
        Matcher m = pattern.matcher(str);
        return m.matches();
    }

    //判断输入的字符串是否为纯英文
    public static boolean isEnglish(String charaString) throws PatternSyntaxException {
        // Letters must be all upper case or all lower case; mixed case such as Ab, or an empty
        // string, gives false.
        boolean a_ZUpper = Pattern.compile("^[\\u0041-\\u005A]+$").matcher(charaString).matches();
        boolean a_ZLower = Pattern.compile("^[\\u0061-\\u007A]+$").matcher(charaString).matches();
        if (a_ZUpper || a_ZLower) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Example: [a, b, c] with " OR " gives a OR b OR c; an empty list gives an empty string.
     */
    public static String joinStr(List<String> array, String separator) {
        String str = "";
        for (int i = 0; i < array.size(); i++) {
            if (i > 0) {
                str += separator + array.get(i);
            } else {
                str += array.get(i);
            }

        }
        return str;
    }
}
