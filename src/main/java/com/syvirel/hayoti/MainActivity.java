/*
 * Shows the list of bundled audio tracks with a mini player bar, banner and interstitial ads, a
 * navigation drawer of links, and about, exit and rating dialogs. The activity and
 * BackgroundService share state only through the service's static fields and methods: audio_name,
 * isPlaying, mediaPlayer, pauseAudio and resumeAudio. A runnable posted on handler reads those
 * fields once a second and redraws the bar, and onDestroy removes it. The control button either
 * drives the running player directly or starts the service on the first track. Leaving the app
 * goes through the exit dialog, which stops the service before finishing.
 */
package com.syvirel.hayoti;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import angtrim.com.fivestarslibrary.FiveStarsDialog;
import angtrim.com.fivestarslibrary.NegativeReviewListener;
import angtrim.com.fivestarslibrary.ReviewListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the FiveStarsDialog listener interfaces so it can pass itself to the dialog built in
 * onCreate; both callbacks at the end of the class do nothing.
 */
public class MainActivity extends AppCompatActivity implements NegativeReviewListener, ReviewListener {

    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    /**
     * Created while the activity is constructed on the main thread, so the polling runnable posted
     * here runs on the main thread and may touch views.
     */
    private Handler handler = new Handler();
    /**
     * Kept in a field so onDestroy can remove exactly this callback from handler.
     */
    private Runnable runnable;
    private TextView song_name;
    private ImageView control,more;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    /**
     * Filled once by setupdata; the adapter receives this same list.
     */
    private List<MusicModel> musicModels;
    private RecyclerView recyclerView;
    private ImageView con;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // No ad is requested here; the first interstitial load is requested from the song_name
        // click.
        mInterstitialAd = new InterstitialAd(MainActivity.this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.IBNTER_AD));

        song_name=findViewById(R.id.song_name);
        control=findViewById(R.id.control);
        con=findViewById(R.id.con);

        recyclerView=findViewById(R.id.all_song_recycler);
        musicModels=new ArrayList<>();
        // Runs before the adapter is created, so the first layout already has all twelve entries.
        setupdata();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        Adapter adapter=new Adapter(musicModels,getApplicationContext());
        recyclerView.setAdapter(adapter);

        more=findViewById(R.id.more);
        navigationView=findViewById(R.id.navigation_view);
        drawerLayout=findViewById(R.id.drawer_layout);


        // Opens PlayerActivity with no extras, after showing the interstitial if one is loaded or
        // requesting a load otherwise.
        song_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    mInterstitialAd.show();
                }
                startActivity(new Intent(getApplicationContext(),PlayerActivity.class));
            }
        });

        // Polling tick: mirrors BackgroundService's static state onto the bar. An empty audio_name
        // leaves the label's previous text. play_card is made visible the first time playback is
        // seen and nothing here hides it again.
        runnable=new Runnable() {
            @Override
            public void run() {
                if (!BackgroundService.audio_name.isEmpty()){
                    song_name.setText(BackgroundService.audio_name);
                }
                if (BackgroundService.isPlaying){
                    control.setImageDrawable(getResources().getDrawable(R.drawable.pause));
                    con.setImageResource(R.drawable.giff);
                    findViewById(R.id.play_card).setVisibility(View.VISIBLE);
                }else {
                    control.setImageDrawable(getResources().getDrawable(R.drawable.play));
                    con.setImageDrawable(getResources().getDrawable(R.drawable.gif_stopped));
                }

                // Reposting at the end keeps a single chain of ticks, each about 1000 ms after the
                // previous one finished.
                handler.postDelayed(this,1000);
            }
        };
        // The first tick comes one second after onCreate, so the bar can lag the service by up to
        // a second.
        handler.postDelayed(runnable,1000);


        // Sets the icons immediately instead of waiting for the next tick, which would redraw them
        // from isPlaying within a second anyway.
        findViewById(R.id.control).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BackgroundService.isPlaying){
                    BackgroundService.pauseAudio();
                    control.setImageDrawable(getResources().getDrawable(R.drawable.play));
                    con.setImageResource(R.drawable.gif_stopped);
                }else {
                    control.setImageDrawable(getResources().getDrawable(R.drawable.pause));
                    con.setImageResource(R.drawable.giff);
                    // No player: nothing has played yet, or the service was stopped from the
                    // notification. The service is started on the first track, titled the same as
                    // the first list entry.
                    if (BackgroundService.mediaPlayer == null){
                        Intent serviceIntent=new Intent(getApplicationContext(),BackgroundService.class);
                        serviceIntent.putExtra("file",R.raw.audio_1);
                        serviceIntent.putExtra("name","So\u02bcz boshi");
                        startService(serviceIntent);
                    }else {
                        BackgroundService.resumeAudio();
                    }
                }
            }
        });

        //drawer layout
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Closes the drawer first so it is already shut when the user returns from
                // whatever the item opens.
                drawerLayout.closeDrawers();
                // The four part items each open a URI read from a string resource with
                // ACTION_VIEW; returning true marks the item handled, and any other id returns
                // false.
                switch (item.getItemId()){
                    case R.id.part1:
                        Intent intent1 = new Intent(Intent.ACTION_VIEW);
                        intent1.setData(Uri.parse(getString(R.string.navlink1)));
                        startActivity(intent1);
                        return true;
                    case R.id.part2:
                        Intent intent2 = new Intent(Intent.ACTION_VIEW);
                        intent2.setData(Uri.parse(getString(R.string.navlink2)));
                        startActivity(intent2);
                        return true;
                    case R.id.part3:
                        Intent intent3 = new Intent(Intent.ACTION_VIEW);
                        intent3.setData(Uri.parse(getString(R.string.navlink3)));
                        startActivity(intent3);
                        return true;
                    case R.id.part4:
                        Intent intent4 = new Intent(Intent.ACTION_VIEW);
                        intent4.setData(Uri.parse(getString(R.string.navlink4)));
                        startActivity(intent4);
                        return true;
                    case R.id.other:
                        visit();
                        return true;
                    case R.id.about:
                        about_dialoge();
                        return true;
                    case R.id.share:
                        shareapp();
                        return true;
                    case R.id.rate:
                        ratetheapp();
                        return true;
                    case R.id.privacy:
                        privacyPolicy();
                        return true;
                    default:
                        return false;
                }

            }
        });

        // Configured on every onCreate; showAfter(3), the upper bound of 2 and force mode go to
        // the library, which decides when the dialog appears, and rating results come back to this
        // activity's empty callbacks.
        new FiveStarsDialog(this, "feedback@developer.example")
                .setRateText("   Dasturni baholang va hulosangizni biz bilan o'rtoqlashing:")
                .setTitle("Dastur sizga yoqdimi?")
                .setForceMode(true)
                .setUpperBound(2)
                .setNegativeReviewListener(this)
                .setReviewListener(this)
                .showAfter(3);


    }

    /**
     * Appends twelve fixed entries of title, album, duration text and raw audio resource id, in
     * list order; calling it twice would duplicate them. The first entry's title and resource are
     * the ones the control button starts when no player exists.
     */
    private void setupdata(){
        musicModels.add(new MusicModel("So\u02bcz boshi","Erkak sahobalar hayoti","03:52",R.raw.audio_1));
        musicModels.add(new MusicModel("Abdulloh ibn Huzofa (r.a)","Erkak sahobalar hayoti","07:59",R.raw.audio_2));
        musicModels.add(new MusicModel("Abu Zarr (r.a)","Erkak sahobalar hayoti","18:12",R.raw.audio_3));
        musicModels.add(new MusicModel("Abu Sufyon ibn Horis (r.a)","Erkak sahobalar hayoti","13:09",R.raw.audio_4));
        musicModels.add(new MusicModel("Abu Hurayra (r.a)","Erkak sahobalar hayoti","27:14",R.raw.audio_5));
        musicModels.add(new MusicModel("Anas ibn Molik (r.a)","Erkak sahobalar hayoti","06:41",R.raw.audio_6));
        musicModels.add(new MusicModel("Ja\u02bcfar ibn Abu Tolib (r.a)","Erkak sahobalar hayoti","15:09",R.raw.audio_7));
        musicModels.add(new MusicModel("Qusam ibn Abbos (r.a)","Erkak sahobalar hayoti","08:36",R.raw.audio_8));
        musicModels.add(new MusicModel("Mu\u02bcoz ibn Jabal (r.a)","Erkak sahobalar hayoti","12:26",R.raw.audio_9));
        musicModels.add(new MusicModel("No\u02bcmon ibn Muqarrin (r.a)","Erkak sahobalar hayoti","13:03",R.raw.audio_10));
        musicModels.add(new MusicModel("Salmoni Forsiy (r.a)","Erkak sahobalar hayoti","18:42",R.raw.audio_11));
        musicModels.add(new MusicModel("Hazrati Bilol (r.a)","Erkak sahobalar hayoti","12:44",R.raw.audio_12));
    }

    /**
     * Opens a fixed policy page through whichever app handles ACTION_VIEW for that URI.
     */
    private void privacyPolicy() {
        Intent i=new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://privacy.example/policy"));
        startActivity(i);
    }

    /**
     * Opens the account link from strings; the about dialog's neutral button opens the same link.
     */
    private void visit() {
        Intent i=new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(getString(R.string.linktoacc)));
        startActivity(i);
    }

    /**
     * Tries the store app's market scheme first; when no activity handles it,
     * ActivityNotFoundException falls back to the web URL built with the same package name
     * appended after id=.
     */
    private void ratetheapp() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
        }

    }

    /**
     * Offers a share chooser whose subject is the last track name in BackgroundService.audio_name
     * and whose text ends with the app link from strings.
     */
    private void shareapp() {

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/*");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, ""+BackgroundService.audio_name);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Erkak sahobalar hayoti - audio talqinda:\n\nGoogle Play' orqali Yuklab oling!\n"+ getString(R.string.linktoapp));
        startActivity(Intent.createChooser(sharingIntent, "Jo\u02bcnatish:"));

    }

    /**
     * Informational dialog: OK only dismisses it, and the neutral button opens the account link
     * like visit().
     */
    private void about_dialoge(){
        AlertDialog.Builder dialog=new AlertDialog.Builder(this);
        dialog.setTitle("To\u02bcplam haqida:");
        dialog.setMessage("Dasturdagi ma'lumotlar mp3muslim.uz internet portalidan olingan. To'liq tanishish uchun portalga tashrif buyurishingiz mumkin.\n\n" +
                "\"Ayol sahobalar hayoti\" audio talqinini esa bizning boshqa dasturlarimiz orasidan topishingiz mumkin!" );
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        dialog.setNeutralButton("Boshqa ilovalar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i=new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(getString(R.string.linktoacc)));
                startActivity(i);
            }
        });
        AlertDialog dialog1=dialog.create();
        dialog1.show();
    }
    /**
     * Removing the callback stops the polling chain so no tick updates views of a destroyed
     * activity and handler stops referencing it.
     */
    @Override
	protected void onDestroy() {
		super.onDestroy();
        handler.removeCallbacks(runnable);
	}
    /**
     * Super is not called, so back never closes the activity by itself; leaving happens only
     * through the exit dialog's positive button.
     */
    @Override
    public void onBackPressed() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        exit_dialoge();
    }

    /**
     * Positive stops playback and closes the screen, negative only dismisses, and the neutral
     * button opens rating without leaving.
     */
    private void exit_dialoge(){
        AlertDialog.Builder dialoge=new AlertDialog.Builder(this);
        dialoge.setMessage("Chiqishni istaysizmi, audio yangrashi to'xtaydi?");
        dialoge.setPositiveButton("Ha", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The service is stopped before finish, so audio ends together with the screen
                // instead of continuing in the background.
                stopService(new Intent(getApplicationContext(),BackgroundService.class));
                stopService(new Intent(getApplicationContext(),StopServiceReciver.class));
                finish();
            }
        });
        dialoge.setNegativeButton("Yo'q", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        dialoge.setNeutralButton("Baholash", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ratetheapp();
            }
        });
        AlertDialog dialog=dialoge.create();
        dialog.show();
    }

    /**
     * Empty: a positive rating result needs no handling in this activity.
     */
    @Override
    public void onReview(int i) {
    }

    /**
     * Empty: a low rating result needs no handling in this activity.
     */
    @Override
    public void onNegativeReview(int i) {
    }
}
