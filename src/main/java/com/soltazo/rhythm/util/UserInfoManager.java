/*
 * Stores the User object by Java serialization in user.dat under the app's files directory, and
 * reads other profile values such as id, nickname and VIP flags from the SPUtils key-value store,
 * which is separate from that file.
 */
package com.soltazo.rhythm.util;

import com.soltazo.rhythm.base.MyApplication;
import com.soltazo.rhythm.model.User;
import com.galmenex.baselib.util.SPUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class UserInfoManager {
    //利用本地文件存储
    public static void setUser(User user) {
        File cacheDir = MyApplication.getInstance().getFilesDir();
        File cacheFile = new File(cacheDir, "user.dat");
        try {
            ObjectOutputStream os = new ObjectOutputStream(
                    new FileOutputStream(cacheFile));
            // Each call replaces the whole file; a write error is only printed.
            os.writeObject(user);
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static User getUser() {
        File cacheDir = MyApplication.getInstance().getFilesDir();
        File cacheFile = new File(cacheDir, "user.dat");
        // A missing or unreadable file, a stored null or an object of another type gives null.
        try (ObjectInputStream inputStream = new ObjectInputStream(new FileInputStream(cacheFile))) {
            Object obj = inputStream.readObject();
            if (obj != null) {
                return (User) obj;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getId() {
        return SPUtils.getInstance().getString("id");
    }

    public static boolean isVip() {
        String vipType = SPUtils.getInstance().getString("vip_type", null);
        String isVipStr = SPUtils.getInstance().getString("is_vip", "0");
        // True only when vip_type is set and is_vip is not "0"; with vip_type "1" and no is_vip
        // saved, the default "0" makes it false.
        boolean isVip = vipType != null && isVipStr.equals("0") == false;
        return isVip;
    }

    public static String getNickname() {
        return SPUtils.getInstance().getString("nickname");
    }

    public static String getUserName() {
        return SPUtils.getInstance().getString("username");
    }

    public static void setVipType(String type) {
        SPUtils.getInstance().put("vip_type", type);
    }

    public static void setNoVipCount(int count) {
        SPUtils.getInstance().put("no_vip_count", count);
    }

    public static int getNovipCount() {
        // Defaults to 1 when no count has been saved.
        int count = SPUtils.getInstance().getInt("no_vip_count", 1);
        return count;
    }
}
