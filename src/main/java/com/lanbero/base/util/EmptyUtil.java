/*
 * Null-safe emptiness checks for lists and strings, where null counts as empty.
 */
package com.lanbero.base.util;

import android.text.TextUtils;

import java.util.List;

public class EmptyUtil {

    public static boolean isEmpty(List<?> array){

        if(array == null || array.isEmpty()){
            return true;
        }
        return false;
    }

    public static boolean isEmpty(String str){
        // Whitespace-only text such as " " is not empty here.
        return TextUtils.isEmpty(str);
    }
}
