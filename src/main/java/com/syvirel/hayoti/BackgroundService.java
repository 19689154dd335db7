/*
 * Plays one bundled audio track at a time through a single static MediaPlayer and moves through a
 * fixed playlist of twelve titles paired by index with twelve raw resources. onStartCommand stops
 * any current player and stores the "name" and "file" extras in static fields. On Android O and
 * later it then posts a foreground notification, and finally it calls setup to create and start
 * the player. When a track ends, the completion listener finds the current index by name and picks
 * the next track from the repeat mode stored in PrefManager. Other code drives playback through
 * the static pause, resume, seek and next/previous methods, which expect onCreate and setup to
 * have run.
 */
package com.syvirel.hayoti;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BackgroundService extends Service {
    private static final String TAG ="BackgroundService" ;
    /**
     * Shared static player that stays null until setup succeeds and again after stopAudio.
     * pauseAudio, resumeAudio, getDuration, getCurrentPosition and seekTo all call it without a
     * null check.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * The application context saved in onStartCommand, which nextt, prevv and the completion
     * listener use to create the next player.
     */
    public static Context context;
    private static NotificationCompat.Builder notification;
    public static final int UniqueId=1823;

    /**
     * names and files are parallel lists filled by setupdata: the title at index i names the raw
     * resource at index i, and tracks are found by looking audio_name up in names.
     */
    static List<String> names;
    private static List<Integer> files;

    /**
     * Title of the chosen track, updated after every track change and used as the key for indexOf.
     */
    public static  String audio_name = "";
    public static  int audio_file ;
    public static PrefManager prefManager;

    /**
     * Set true after a successful start and false by stopAudio and pauseAudio.
     */
    public static Boolean isPlaying=false;

    public static final String ID="12234";

    public static NotificationManager notificationManager;


    public static RemoteViews views;


    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs before the first onStartCommand of this instance, so PrefManager and both
        // lists exist before any intent is handled.
        prefManager = new PrefManager(getApplicationContext());

        names = new ArrayList<>();
        files = new ArrayList<>();

        setupdata();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart after the process was killed brings no intent, so no track to play.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        Bundle bundle=intent.getExtras();


        // Releases the previous player first so a newly chosen track never plays on top of the old
        // one.
        stopAudio();

        context=getApplicationContext();
        audio_name=bundle.getString("name");
        audio_file=bundle.getInt("file");

        // startForeground is called only on O and later, so on older versions the service runs
        // without a notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            buildNotification(audio_name);
            startForeground(UniqueId, notification.build());
        }

        setup(getApplicationContext(),audio_file);


        // START_STICKY asks the system to recreate the service if it is killed, and that restart
        // arrives with the null intent handled at the top.
        return START_STICKY;
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Releasing the player here stops the sound whenever the service is destroyed, for example
        // through stopSelf.
        stopAudio();
        super.onDestroy();
    }


    /**
     * Replaces any existing player with a new one for the given raw resource id and attaches the
     * completion listener again, so automatic advance works for every new player. If
     * MediaPlayer.create returns null, the call in the try block throws and is only logged, which
     * leaves mediaPlayer null and isPlaying unchanged.
     */
    public static void setup(Context context, int audio_file){
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer=null;
        }
        Log.d(TAG, "setup: ");

        mediaPlayer=MediaPlayer.create(context,audio_file);

        try {
            mediaPlayer.setOnCompletionListener(listener);

            mediaPlayer.start();
            isPlaying=true;
        } catch (Exception e) {
            Log.d(TAG, "playAudio: "+e.getMessage());
        }

    }

    /**
     * Unlike setup, this also clears isPlaying, and it does nothing when no player exists.
     */
    public static void stopAudio(){
        if(mediaPlayer!=null){
            isPlaying=false;
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer=null;
        }
    }

    /**
     * Skips a track by the same repeat-mode rules as the completion listener. "one" replays the
     * current index, "all" moves to current+1 and wraps at the end, and "shuffle" picks a random
     * index that may equal the current one. Any other mode leaves playback as it is.
     */
    public static void nextt(){

        int current = names.indexOf(audio_name);
        Log.d(TAG, "onCompletion: " + audio_name);
        Log.d(TAG, "onCompletion: " + BackgroundService.prefManager.getRepeatMode());
        Log.d(TAG, "onCompletion:current " + current);

        if (BackgroundService.prefManager.getRepeatMode().equals("one")) {

            setup(BackgroundService.context, files.get(current));
            // audio_name changes only after setup, so the next indexOf finds the track that is now
            // playing.
            audio_name = names.get(current);

        } else if (BackgroundService.prefManager.getRepeatMode().equals("all")) {

            // With twelve tracks, current 11 becomes -1, so current+1 selects index 0, the first
            // track.
            if (current == 11) {
                current = -1;
            }
            setup(BackgroundService.context, files.get(current + 1));
            audio_name = names.get(current + 1);

        } else if (BackgroundService.prefManager.getRepeatMode().equals("shuffle")) {
            Random random = new Random();
            // nextInt(12) yields 0 to 11, matching the twelve entries setupdata adds, so this
            // bound and the list size must change together.
            int n = random.nextInt(12);
            setup(BackgroundService.context, files.get(n));
            audio_name = names.get(n);

        }

    }


    /**
     * Moves backwards by the repeat mode: "one" replays the current track, "all" goes to
     * current-1, and "shuffle" again picks any of the twelve indices.
     */
    public static void prevv(){
        int current = names.indexOf(audio_name);
        Log.d(TAG, "onCompletion: " + audio_name);
        Log.d(TAG, "onCompletion: " + BackgroundService.prefManager.getRepeatMode());
        Log.d(TAG, "onCompletion:current " + current);

        if (BackgroundService.prefManager.getRepeatMode().equals("one")) {

            setup(BackgroundService.context, files.get(current));
            audio_name = names.get(current);

        } else if (BackgroundService.prefManager.getRepeatMode().equals("all")) {

            // wrap from the first track back to the last one
            if (current == 0) {
                // Setting 12 makes current-1 equal 11, the last index.
                current = 12;
            }
            setup(BackgroundService.context, files.get(current -1 ));
            audio_name = names.get(current - 1);

        } else if (BackgroundService.prefManager.getRepeatMode().equals("shuffle")) {
            Random random = new Random();
            int n = random.nextInt(12);
            setup(BackgroundService.context, files.get(n));
            audio_name = names.get(n);

        }
    }


    /**
     * Its mediaPlayer parameter hides the static field, but the body reads only names, files and
     * the stored repeat mode. setup then releases the finished player and starts the chosen one.
     */
    public static MediaPlayer.OnCompletionListener listener=new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {

            int current = names.indexOf(audio_name);
            Log.d(TAG, "onCompletion: " + audio_name);
            Log.d(TAG, "onCompletion: " + BackgroundService.prefManager.getRepeatMode());
            Log.d(TAG, "onCompletion:current " + current);

            if (BackgroundService.prefManager.getRepeatMode().equals("one")) {

                setup(BackgroundService.context, files.get(current));
                audio_name = names.get(current);

            } else if (BackgroundService.prefManager.getRepeatMode().equals("all")) {

                if (current == 11) {
                    current = -1;
                }
                setup(BackgroundService.context, files.get(current + 1));
                audio_name = names.get(current + 1);

            } else if (BackgroundService.prefManager.getRepeatMode().equals("shuffle")) {
                Random random = new Random();
                int n = random.nextInt(12);
                setup(BackgroundService.context, files.get(n));
                audio_name = names.get(n);

            }



        }
    };



    /**
     * Pausing keeps the player and its position, so resumeAudio continues from the same point.
     */
    public static void pauseAudio(){
        mediaPlayer.pause();
        isPlaying=false;
    }

    public static void resumeAudio(){
        mediaPlayer.start();
        isPlaying=true;
    }
    public static  int getDuration(){
        // MediaPlayer reports milliseconds, and integer division turns 185432 ms into 185 seconds.
        return mediaPlayer.getDuration()/1000;
    }
    public static int getCurrentPosition(){
        return mediaPlayer.getCurrentPosition()/1000;
    }
    /**
     * The value is passed through unchanged, so callers give milliseconds even though getDuration
     * and getCurrentPosition return seconds.
     */
    public static void seekTo(int progress) {
        mediaPlayer.seekTo(progress);
    }

    /**
     * Builds the notification with a custom layout: its cancel view broadcasts to
     * StopServiceReciver, and tapping the notification opens PlayerActivity with the current name
     * and file extras.
     */
    private void buildNotification(String songName){
        notification = new NotificationCompat.Builder(this, ID);

        Intent intent1 = new Intent(getApplicationContext(), StopServiceReciver.class);
        // FLAG_UPDATE_CURRENT makes a later build replace the extras of a matching existing
        // PendingIntent, so the open action carries the newest track.
        PendingIntent stopClick = PendingIntent.getBroadcast(getApplicationContext(),2, intent1, PendingIntent.FLAG_UPDATE_CURRENT);


        Intent intent2 = new Intent(getApplicationContext(), PlayerActivity.class);
        intent2.putExtra("name",audio_name);
        intent2.putExtra("file",audio_file);
        PendingIntent open = PendingIntent.getActivity(getApplicationContext(),902, intent2, PendingIntent.FLAG_UPDATE_CURRENT);

        views = new RemoteViews(getPackageName(), R.layout.noti_layout);
        views.setTextViewText(R.id.title, songName);

        notification.setSmallIcon(R.drawable.zahira_header)
                .setCustomContentView(views)
                .setContentIntent(open)
                .setSound(null)
                .setWhen(System.currentTimeMillis());

        views.setOnClickPendingIntent(R.id.cancel,stopClick);





        // Creating a channel with an id that already exists is allowed on each start and does not
        // create a second channel.
        notificationManager=(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(ID, "Channel human readable title", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
            notification.setChannelId(ID);
        }

    }

    /**
     * The order of adding is the pairing, so the n-th title must stay at the same position as the
     * n-th resource.
     */
    private void setupdata(){
        names.add("So\u02bcz boshi");
        names.add("Abdulloh ibn Huzofa (r.a)");
        names.add("Abu Zarr (r.a)");
        names.add("Abu Sufyon ibn Horis (r.a)");
        names.add("Abu Hurayra (r.a)");
        names.add("Anas ibn Molik (r.a)");
        names.add("Ja\u02bcfar ibn Abu Tolib (r.a)");
        names.add("Qusam ibn Abbos (r.a)");
        names.add("Mu\u02bcoz ibn Jabal (r.a)");
        names.add("No\u02bcmon ibn Muqarrin (r.a)");
        names.add("Salmoni Forsiy (r.a)");
        names.add("Hazrati Bilol (r.a)");


        files.add(R.raw.audio_1);
        files.add(R.raw.audio_2);
        files.add(R.raw.audio_3);
        files.add(R.raw.audio_4);
        files.add(R.raw.audio_5);
        files.add(R.raw.audio_6);
        files.add(R.raw.audio_7);
        files.add(R.raw.audio_8);
        files.add(R.raw.audio_9);
        files.add(R.raw.audio_10);
        files.add(R.raw.audio_11);
        files.add(R.raw.audio_12);

    }


}
