/*
 * Hosts playerFragment in main_content under a banner ad, copying name, album and file from the
 * launching intent into the fragment's arguments when that intent carries any extras.
 */
package com.syvirel.hayoti;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class PlayerActivity extends AppCompatActivity {
    private AdView mAdView;
    FrameLayout frameLayout;
    String name;
    int file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Bundle bundle=getIntent().getExtras();

        frameLayout=findViewById(R.id.main_content);
        playerFragment playerFragment=new playerFragment();
        // MainActivity's song_name click starts this screen with no extras, so in that case the
        // fragment gets no arguments at all.
        if (bundle != null){
            Bundle bundle1=new Bundle();
            bundle1.putString("name",bundle.getString("name"));
            bundle1.putString("album",bundle.getString("album"));
            // A missing file extra is read as 0.
            bundle1.putInt("file",bundle.getInt("file"));
            playerFragment.setArguments(bundle1);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content,playerFragment).addToBackStack(null).commit();

    }

    @Override
    public void onBackPressed() {
        // Finishing skips the default back handling, which would first pop the fragment
        // transaction added to the back stack and leave main_content empty.
        finish();
    }
}
