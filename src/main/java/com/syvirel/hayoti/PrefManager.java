/*
 * Wraps one private SharedPreferences file with typed getter and setter pairs, one key per
 * setting. Every setter writes through the single editor made in the constructor and calls commit,
 * so the value is written synchronously before the setter returns and the commit result is
 * ignored. Every getter supplies its own default when the key is absent, so reads never need a
 * prior write. Strings, booleans and one int are stored, each under its own key.
 */
package com.syvirel.hayoti;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Separate instances built with the same context read the same file, but each holds its own
 * editor.
 */
public class PrefManager {

    /**
     * The string values, not the constant names, are the keys on disk, so changing a value loses
     * settings already saved. Each constant is named after the setting that it keys, so several
     * keys on disk read differently from their setters; for example, the song name is "imei".
     */
    private static final String PREF_NAME="googleservices";
    private static final String WIFI_DISABLE="firsttime";
    private static final String MINIMIZE_BRIGHTNESS="ispermission";
    private static final String REPEAT_MODE="version";
    private static final String OPT_TIME="number";
    private static final String OPT_MINUTES="mintues";
    private static final String CURRENT_TIME="mode";
    private static final String WHEN_PLUG="key";
    private static final String OPT_MEMORY="battery";
    private static final String DISABLE_BLUETOOTH="infosend";
    private static final String DISABLE_SCREEN_ORIENTATION="smssend";
    private static final String BATTERY_ALERT ="phonenumber";
    private static final String SONG_NAME="imei";
    private static final String AUTO_APP_EXIT="latitude";
    private static final String RESTORE="longitude";
    private static final String BATTERY_FULL="name";
    private static final String BATTERY_STATUS_BAR="model";
    private static final String BATTERY_UNDER_ALERT="batteryAlert";
    private static final String TEMPRATURE_ABOVE_ALERT="tempAlert";
    private static final String NOTIFICATION_POSTED="notification";
    private static final String WIFI_ID="wifiud";

    private Context context;
    private SharedPreferences preferences;
    /**
     * One editor serves every setter; each commit writes only the values put since the previous
     * commit.
     */
    private SharedPreferences.Editor editor;


    /**
     * The context must be non-null; MODE_PRIVATE limits the file to this app.
     */
    public PrefManager(Context context) {
        this.context = context;
        preferences=context.getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE);
        editor=preferences.edit();
    }


    public void setRepeatMode(String s){
        editor.putString(REPEAT_MODE,s);
        editor.commit();
    }
    /**
     * Falls back to "all" when no repeat mode was saved.
     */
    public String getRepeatMode(){
        return preferences.getString(REPEAT_MODE,"all");
    }

    public void setSongName(String s){
        editor.putString(SONG_NAME,s);
        editor.commit();
    }
    /**
     * Falls back to "40" when nothing was saved under the song-name key.
     */
    public String getSongName(){
        return preferences.getString(SONG_NAME,"40");
    }

    public void setBatteyALert(String s){
        editor.putString(BATTERY_ALERT,s);
        editor.commit();
    }
    /**
     * Stored and returned as text, falling back to "15".
     */
    public String getBatteryAlert(){
        return preferences.getString(BATTERY_ALERT,"15");
    }

    /**
     * Takes a boxed Boolean, so a null argument fails when unboxed for putBoolean.
     */
    public void setAutoAppExit(Boolean b){
        editor.putBoolean(AUTO_APP_EXIT,b);
        editor.commit();
    }
    /**
     * Seven boolean getters default to true and the other five, the wifi, brightness, bluetooth,
     * orientation and notification flags, default to false.
     */
    public Boolean getAutoAppExit(){
        return preferences.getBoolean(AUTO_APP_EXIT,true);
    }

    public void setRestore(Boolean b){
        editor.putBoolean(RESTORE,b);
        editor.commit();
    }
    public Boolean getRestore(){
        return preferences.getBoolean(RESTORE,true);
    }

    public void setBatteryFull(Boolean b){
        editor.putBoolean(BATTERY_FULL,b);
        editor.commit();
    }
    public Boolean getBatteryFull(){
        return preferences.getBoolean(BATTERY_FULL,true);
    }

    public void setBatteryStatusBar(Boolean b){
        editor.putBoolean(BATTERY_STATUS_BAR,b);
        editor.commit();
    }
    public Boolean getBatteryStatusBar(){
        return preferences.getBoolean(BATTERY_STATUS_BAR,true);
    }

    public void setWhenPlug(String s){
        editor.putString(WHEN_PLUG,s);
        editor.commit();
    }
    public String getWhenPlug(){
        // Falls back to "ask" when nothing was saved.
        return preferences.getString(WHEN_PLUG,"ask");
    }
    public void setOptMemory(Boolean b){
        editor.putBoolean(OPT_MEMORY,b);
        editor.commit();
    }
    public Boolean getOptMemory(){
        return preferences.getBoolean(OPT_MEMORY,true);
    }
    public void setWifiDisable(Boolean b){
        editor.putBoolean(WIFI_DISABLE,b);
        editor.commit();
    }
    public Boolean getWifiDisable(){
        return preferences.getBoolean(WIFI_DISABLE,false);
    }
    public void setMinimizeBrightness(Boolean b){
        editor.putBoolean(MINIMIZE_BRIGHTNESS,b);
        editor.commit();
    }
    public Boolean getMinmizeBrightness(){
        return preferences.getBoolean(MINIMIZE_BRIGHTNESS,false);
    }
    public void setDisableBluetooth(Boolean b){
        editor.putBoolean(DISABLE_BLUETOOTH,b);
        editor.commit();
    }
    public Boolean getDisableBluetooth(){
        return preferences.getBoolean(DISABLE_BLUETOOTH,false);
    }
    public void setDisableScreenOrientation(Boolean b){
        editor.putBoolean(DISABLE_SCREEN_ORIENTATION,b);
        editor.commit();
    }
    public Boolean getDisableScreenOrientation(){
        return preferences.getBoolean(DISABLE_SCREEN_ORIENTATION,false);
    }
    /**
     * The only int setting; getOPTTime returns 0 until a value is saved.
     */
    public void setOPTtime(int a){
        editor.putInt(OPT_TIME,a);
        editor.commit();
    }
    public int getOPTTime(){
        return preferences.getInt(OPT_TIME,0);
    }
    public void setCurrentTime(String s){
        editor.putString(CURRENT_TIME,s);
        editor.commit();
    }
    public String getCurrentTime(){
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
