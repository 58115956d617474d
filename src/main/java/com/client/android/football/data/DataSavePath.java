/*
 * Chooses the directory for saved data: a folder under external storage, created if missing, when
 * a card is mounted, and otherwise a fixed path from GlobeConfig.
 */
package com.client.android.football.data;

import android.os.Environment;

import com.client.android.football.GlobeConfig;

import java.io.File;

public class DataSavePath {
    
    /**
     * 地址获取
     */
    public static String getPath() {
        String path = "";
        try {
            // isSdcardInsert picks the branch, and only the external folder is created on demand
            // here.
            if (isSdcardInsert()) {
                File sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
                path = sdDir.toString() + File.separator + GlobeConfig.CLIENT_FILEPATH_SDCARDPATH;
                File file = new File(path);
                if (!file.exists()){
                    file.mkdirs();
                }
            } else {
                path = GlobeConfig.CLIENT_FILEPATH_FILEPATH;
            }
        } catch (Exception e) {
        } 
        // Any exception is swallowed and the path built so far is returned, which is "" if the
        // failure came before it was assigned.
        return path;
    }
    
    
    public static boolean isSdcardInsert() {
        // 判断是否有外部存储设备sdcard
        boolean isInsert = true;;
        // Only a mounted card counts; removed, unmounted or shared ones do not.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            isInsert = false;
        }
        return isInsert;
    }
}
