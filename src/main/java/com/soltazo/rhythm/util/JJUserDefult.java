/*
 * Keeps the login token in a private preferences file and hands user reads and writes to
 * UserInfoManager, which ignores the context.
 */
package com.soltazo.rhythm.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.soltazo.rhythm.model.User;

public class JJUserDefult {
    public static String getToken(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("TOKEN", Context.MODE_PRIVATE);
        // Null when no token has been saved.
        String token = preferences.getString("token", null);
        return token;
    }

    public static void saveToken(String token, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("TOKEN", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("token", token);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    public static User getUser(Context context) {
        return UserInfoManager.getUser();
    }

    public static void saveUser(User user, Context context) {
        UserInfoManager.setUser(user);
    }
}
