/*
 * Mirrors a set of static settings on GlobeConfig and ServerConfig to and from a private
 * SharedPreferences store named by SHAREDPREFERENCE_NAME. setData copies the current in-memory
 * values into the store as strings, and readData parses them back, turning numeric ones into ints
 * with Integer.valueOf. Both methods rely on the same key names, so a key renamed in one must be
 * renamed in the other. readData treats an empty stored CLIENT_UUID as a first run and then loads
 * only the UUID and upload tag, leaving every other static field at its in-memory value.
 */
package com.client.android.football.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.client.android.football.GlobeConfig;
import com.client.android.football.ServerConfig;

public class DataPreferenceOperation {
    
    // --- 参数 --- 
    
    // 保存的名称
    public static String SHAREDPREFERENCE_NAME = "football";
    
    
    // --- 操作部分 ---
    public static void setData (Context context) {
        // A null context makes the call do nothing: nothing is saved and no exception is raised.
        if (context != null) {
            try {
                // 取出现有的资料～～
                SharedPreferences mysharep = context.getSharedPreferences(SHAREDPREFERENCE_NAME, Activity.MODE_PRIVATE);
                // Edits collect in this editor and reach the store only at the commit below.
                SharedPreferences.Editor e = mysharep.edit();
                
                // Every value is stored as a string, numbers included, so readData must parse
                // numeric keys back with Integer.valueOf.
                e.putString("CLIENT_UUID", String.valueOf(GlobeConfig.CLIENT_UUID));
                // The upload-cache flag is always written as the literal "1", whatever
                // GlobeConfig.CLIENT_UPLOAD_CACHE_TAG holds, so readData sets that field to 1 once
                // any save has happened.
                e.putString("CLIENT_UPLOAD_CACHE_TAG", "1");
                e.putString("CLIENT_USER_MOBILE", String.valueOf(GlobeConfig.CLIENT_USER_MOBILE));
                
                e.putString("BILLING_TAG", String.valueOf(GlobeConfig.BILLING_TAG));
                e.putString("BILLING_CMCCTAG", String.valueOf(GlobeConfig.BILLING_CMCCTAG));
                e.putString("BILLING_PLAYPAGE_TAG", String.valueOf(GlobeConfig.BILLING_PLAYPAGE_TAG));
                e.putString("BILLING_PLAYPAGE_STR", String.valueOf(GlobeConfig.BILLING_PLAYPAGE_STR));
                e.putString("BILLING_BILLPAGE_TAG", String.valueOf(GlobeConfig.BILLING_BILLPAGE_TAG));
                e.putString("BILLING_BILLPAGE_STR", String.valueOf(GlobeConfig.BILLING_BILLPAGE_STR));
                e.putString("BILLING_BILLPAGE_OP", String.valueOf(GlobeConfig.BILLING_BILLPAGE_OP));
                
                e.putString("CONTENT_VERSION_SN", String.valueOf(GlobeConfig.CONTENT_VERSION_SN));
                e.putString("CONTENT_CHANNEL_DEFAULT", String.valueOf(GlobeConfig.CONTENT_CHANNEL_DEFAULT));
                e.putString("CONTENT_PROGRAM_TAG", String.valueOf(GlobeConfig.CONTENT_PROGRAM_TAG));
                e.putString("CONTENT_PROGRAM_COUNTER", String.valueOf(GlobeConfig.CONTENT_PROGRAM_COUNTER));
                e.putString("CONTENT_PERPAGE_COUNT", String.valueOf(GlobeConfig.CONTENT_PERPAGE_COUNT));
                
                e.putString("INFO_HELP", String.valueOf(GlobeConfig.INFO_HELP));
                e.putString("INFO_PHONE", String.valueOf(GlobeConfig.INFO_PHONE));
                e.putString("INFO_ABOUT", String.valueOf(GlobeConfig.INFO_ABOUT));
                e.putString("INFO_VERSION", String.valueOf(GlobeConfig.INFO_VERSION));
                e.putString("INFO_USER_AGENT", String.valueOf(GlobeConfig.INFO_USER_AGENT));
                
                // These tags and URLs come from ServerConfig rather than GlobeConfig but share the
                // same store and the same commit.
                e.putString("BASE_UPDATE_TAG", String.valueOf(ServerConfig.BASE_UPDATE_TAG));
                e.putString("BASE_TECH_TAG", String.valueOf(ServerConfig.BASE_TECH_TAG));
                e.putString("BASE_BILLING_TAG", String.valueOf(ServerConfig.BASE_BILLING_TAG));
                e.putString("BASE_CONTENT_TAG", String.valueOf(ServerConfig.BASE_CONTENT_TAG));
                e.putString("BASE_INFO_TAG", String.valueOf(ServerConfig.BASE_INFO_TAG)); 
                e.putString("BASE_SMS_TAG", String.valueOf(ServerConfig.BASE_SMS_TAG)); 
                
                
                e.putString("BILLING_TEST_URL", String.valueOf(ServerConfig.BILLING_TEST_URL));
                e.putString("BILLING_ORDER_URL", String.valueOf(ServerConfig.BILLING_ORDER_URL));
                e.putString("TECH_MOBILE_URL", String.valueOf(ServerConfig.TECH_MOBILE_URL)); 
                e.putString("TECH_BILLING_URL", String.valueOf(ServerConfig.TECH_BILLING_URL)); 
                e.putString("TECH_CDR_URL", String.valueOf(ServerConfig.TECH_CDR_URL)); 
                e.putString("TECH_CDR_TAG", String.valueOf(ServerConfig.TECH_CDR_TAG)); 

                // commit writes the whole batch at once and synchronously, so an exception thrown
                // before this point means none of the puts above are saved.
                e.commit();
            } catch (Exception e) {
                // Failures are only logged, and callers get no signal that the save did not
                // happen.
                e.printStackTrace();
            }
        }
    }
    
    
    /**
     * Fills the static config fields from the store; before any setData has run, the defaults
     * passed to each getString apply.
     */
    public static void readData (Context context) {
        if (context != null) {
            try {
                // 取出现有的资料～～
                SharedPreferences mysharep = context.getSharedPreferences(SHAREDPREFERENCE_NAME, Activity.MODE_PRIVATE);
                // A missing key yields "" here, which the check below treats as a first run.
                GlobeConfig.CLIENT_UUID = mysharep.getString("CLIENT_UUID", "");
                // An absent key gives "0", so this tag reads as 0 until setData has run.
                GlobeConfig.CLIENT_UPLOAD_CACHE_TAG = Integer.valueOf(mysharep.getString("CLIENT_UPLOAD_CACHE_TAG", "0"));
                
                // First run: only the UUID and upload tag are loaded, and every other static field
                // keeps the value it already had.
                if (GlobeConfig.CLIENT_UUID.equals("")) {// 初始化插入
                    GlobeConfig.CLIENT_FIRST_INIT = 1;
                } else {// 更新
                    GlobeConfig.CLIENT_FIRST_INIT = 0;
                    GlobeConfig.CLIENT_USER_MOBILE = mysharep.getString("CLIENT_USER_MOBILE", "");
                    
                    // Integer.valueOf throws NumberFormatException on a non-numeric stored string,
                    // and the catch below then stops the load, so fields read before the bad key
                    // hold stored values while fields after it keep their old ones.
                    GlobeConfig.BILLING_TAG = Integer.valueOf(mysharep.getString("BILLING_TAG", "0")); 
                    GlobeConfig.BILLING_CMCCTAG = Integer.valueOf(mysharep.getString("BILLING_CMCCTAG", "0")); 
                    GlobeConfig.BILLING_PLAYPAGE_TAG = Integer.valueOf(mysharep.getString("BILLING_PLAYPAGE_TAG", "0")); 
                    GlobeConfig.BILLING_PLAYPAGE_STR = mysharep.getString("BILLING_PLAYPAGE_STR", ""); 
                    GlobeConfig.BILLING_BILLPAGE_TAG = Integer.valueOf(mysharep.getString("BILLING_BILLPAGE_TAG", "0")); 
                    GlobeConfig.BILLING_BILLPAGE_STR = mysharep.getString("BILLING_BILLPAGE_STR", ""); 
                    GlobeConfig.BILLING_BILLPAGE_OP = Integer.valueOf(mysharep.getString("BILLING_BILLPAGE_OP", "0")); 
                    
                    GlobeConfig.CONTENT_VERSION_SN = mysharep.getString("CONTENT_VERSION_SN", ""); 
                    GlobeConfig.CONTENT_CHANNEL_DEFAULT = mysharep.getString("CONTENT_CHANNEL_DEFAULT", ""); 
                    GlobeConfig.CONTENT_PROGRAM_TAG = Integer.valueOf(mysharep.getString("CONTENT_PROGRAM_TAG", "0")); 
                    GlobeConfig.CONTENT_PROGRAM_COUNTER = Integer.valueOf(mysharep.getString("CONTENT_PROGRAM_COUNTER", "0")); 
                    GlobeConfig.CONTENT_PERPAGE_COUNT = Integer.valueOf(mysharep.getString("CONTENT_PERPAGE_COUNT", "0")); 
                    
                    GlobeConfig.INFO_HELP = mysharep.getString("INFO_HELP", ""); 
                    GlobeConfig.INFO_PHONE = mysharep.getString("INFO_PHONE", ""); 
                    GlobeConfig.INFO_VERSION = mysharep.getString("INFO_VERSION", ""); 
                    GlobeConfig.INFO_USER_AGENT = mysharep.getString("INFO_USER_AGENT", ""); 
                    
                    // 升级TAG
                    int readBaseUpdateTag = Integer.valueOf(mysharep.getString("BASE_UPDATE_TAG", "0"));
                    // The update tag is only ever raised: with 5 in memory, a stored 3 leaves it
                    // at 5, while a stored 7 replaces it; the tags below are overwritten
                    // unconditionally.
                    if (readBaseUpdateTag > ServerConfig.BASE_UPDATE_TAG){
                        ServerConfig.BASE_UPDATE_TAG = readBaseUpdateTag;
                    }
                    ServerConfig.BASE_TECH_TAG = Integer.valueOf(mysharep.getString("BASE_TECH_TAG", "0")); 
                    ServerConfig.BASE_BILLING_TAG = Integer.valueOf(mysharep.getString("BASE_BILLING_TAG", "0")); 
                    ServerConfig.BASE_CONTENT_TAG = Integer.valueOf(mysharep.getString("BASE_CONTENT_TAG", "0")); 
                    ServerConfig.BASE_INFO_TAG = Integer.valueOf(mysharep.getString("BASE_INFO_TAG", "0")); 
                    ServerConfig.BASE_SMS_TAG = Integer.valueOf(mysharep.getString("BASE_SMS_TAG", "0")); 
                    
                    // Missing URL keys load as empty strings and replace whatever ServerConfig
                    // held.
                    ServerConfig.BILLING_TEST_URL = mysharep.getString("BILLING_TEST_URL", ""); 
                    ServerConfig.BILLING_ORDER_URL = mysharep.getString("BILLING_ORDER_URL", ""); 
                    ServerConfig.TECH_MOBILE_URL = mysharep.getString("TECH_MOBILE_URL", ""); 
                    ServerConfig.TECH_BILLING_URL = mysharep.getString("TECH_BILLING_URL", ""); 
                    ServerConfig.TECH_CDR_URL = mysharep.getString("TECH_CDR_URL", ""); 
                    ServerConfig.TECH_CDR_TAG = Integer.valueOf(mysharep.getString("TECH_CDR_TAG", "0"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
