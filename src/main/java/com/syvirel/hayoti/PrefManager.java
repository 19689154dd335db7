package com.syvirel.hayoti;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the "googleservices" preferences file. Every setter writes through one shared editor and
 * commits synchronously.
 */
public class PrefManager {

    /**
     * The string values, not the constant names, are the keys on disk, so changing a value loses
     * settings already saved. Several settings are stored under constants named differently from
     * their setters; for example, the song name is stored under IMEI.
     */
    private static final String PREF_NAME="googleservices";
    private static final String IS_FIRST_TIME="firsttime";
    private static final String IS_PERMISSION_SET="ispermission";
    private static final String VERSION_CODE="version";
    private static final String OPT_TIME="number";
    private static final String OPT_MINUTES="mintues";
    private static final String CURRENT_TIME="mode";
    private static final String UNIQUE_KEY="key";
    private static final String BATTERY="battery";
    private static final String IS_INFO_SEND="infosend";
    private static final String SMS_SEND="smssend";
    private static final String PHONE_NUMBER ="phonenumber";
    private static final String IMEI="imei";
    private static final String LATITUDE="latitude";
    private static final String LONGITUDE="longitude";
    private static final String DEVICE_NAME="name";
    private static final String DEVICE_MODEL="model";
    private static final String BATTERY_UNDER_ALERT="batteryAlert";
    private static final String TEMPRATURE_ABOVE_ALERT="tempAlert";
    private static final String NOTIFICATION_POSTED="notification";
    private static final String WIFI_ID="wifiud";

    private Context context;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;


    /**
     * The editor is created once and reused. commit() blocks the calling thread until the write
     * finishes.
     */
    public PrefManager(Context context) {
        this.context = context;
        preferences=context.getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE);
        editor=preferences.edit();
    }


    public void setRepeatMode(String s){
        editor.putString(VERSION_CODE,s);
        editor.commit();
    }
    public String getRepeatMode(){
        // Returns "all" when nothing has been saved.
        return preferences.getString(VERSION_CODE,"all");
    }

    public void setSongName(String s){
        editor.putString(IMEI,s);
        editor.commit();
    }
    public String getSongName(){
        // Returns "40" when nothing has been saved.
        return preferences.getString(IMEI,"40");
    }

    public void setBatteyALert(String s){
        editor.putString(PHONE_NUMBER,s);
        editor.commit();
    }
    public String getBatteryAlert(){
        // Returns "15" when nothing has been saved.
        return preferences.getString(PHONE_NUMBER,"15");
    }

    public void setAutoAppExit(Boolean b){
        editor.putBoolean(LATITUDE,b);
        editor.commit();
    }
    public Boolean getAutoAppExit(){
        return preferences.getBoolean(LATITUDE,true);
    }

    public void setRestore(Boolean b){
        editor.putBoolean(LONGITUDE,b);
        editor.commit();
    }
    public Boolean getRestore(){
        return preferences.getBoolean(LONGITUDE,true);
    }

    public void setBatteryFull(Boolean b){
        editor.putBoolean(DEVICE_NAME,b);
        editor.commit();
    }
    public Boolean getBatteryFull(){
        return preferences.getBoolean(DEVICE_NAME,true);
    }

    public void setBatteryStatusBar(Boolean b){
        editor.putBoolean(DEVICE_MODEL,b);
        editor.commit();
    }
    public Boolean getBatteryStatusBar(){
        return preferences.getBoolean(DEVICE_MODEL,true);
    }

    public void setWhenPlug(String s){
        editor.putString(UNIQUE_KEY,s);
        editor.commit();
    }
    public String getWhenPlug(){
        return preferences.getString(UNIQUE_KEY,"ask");
    }
    public void setOptMemory(Boolean b){
        editor.putBoolean(BATTERY,b);
        editor.commit();
    }
    public Boolean getOptMemory(){
        return preferences.getBoolean(BATTERY,true);
    }
    public void setWifiDisable(Boolean b){
        editor.putBoolean(IS_FIRST_TIME,b);
        editor.commit();
    }
    public Boolean getWifiDisable(){
        return preferences.getBoolean(IS_FIRST_TIME,false);
    }
    public void setMinimizeBrightness(Boolean b){
        editor.putBoolean(IS_PERMISSION_SET,b);
        editor.commit();
    }
    public Boolean getMinmizeBrightness(){
        return preferences.getBoolean(IS_PERMISSION_SET,false);
    }
    public void setDisableBluetooth(Boolean b){
        editor.putBoolean(IS_INFO_SEND,b);
        editor.commit();
    }
    public Boolean getDisableBluetooth(){
        return preferences.getBoolean(IS_INFO_SEND,false);
    }
    public void setDisableScreenOrientation(Boolean b){
        editor.putBoolean(SMS_SEND,b);
        editor.commit();
    }
    public Boolean getDisableScreenOrientation(){
        return preferences.getBoolean(SMS_SEND,false);
    }
    public void setOPTtime(int a){
        editor.putInt(OPT_TIME,a);
        editor.commit();
    }
    public int getOPTTime(){
        // Returns 0 when unset.
        return preferences.getInt(OPT_TIME,0);
    }
    public void setCurrentTime(String s){
        editor.putString(CURRENT_TIME,s);
        editor.commit();
    }
    public String getCurrentTime(){
        // Returns an empty string when unset.
        return preferences.getString(CURRENT_TIME,"");
    }
    public void setBatteryUnderAlert(Boolean b){
        editor.putBoolean(BATTERY_UNDER_ALERT,b);
        editor.commit();
    }
    public Boolean getBatterUnderAlert(){
        return preferences.getBoolean(BATTERY_UNDER_ALERT,true);
    }
    public void setTempratureAboveAlert(Boolean b){
        editor.putBoolean(TEMPRATURE_ABOVE_ALERT,b);
        editor.commit();
    }
    public Boolean getTempratureAlert(){
        return preferences.getBoolean(TEMPRATURE_ABOVE_ALERT,true);
    }
    public void setNotificationPosted(Boolean b){
        editor.putBoolean(NOTIFICATION_POSTED,b);
        editor.commit();
    }
    public Boolean getNotificationPosted(){
        return preferences.getBoolean(NOTIFICATION_POSTED,false);
    }
    public void setOptMinutes(String s){
        editor.putString(OPT_MINUTES,s);
        editor.commit();
    }
    public String getOptMinutes(){
        return preferences.getString(OPT_MINUTES,"");
    }
}
