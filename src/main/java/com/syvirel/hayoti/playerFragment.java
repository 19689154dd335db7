/*
 * Builds the player screen from player_fragment and wires its buttons straight to
 * BackgroundService's static methods and fields, which hold the one player the whole app shares. A
 * Runnable re-posts itself every second to copy the title, play state, duration and position from
 * the service into the views. onDestroyView removes it, so no callback touches views that are
 * gone. The seek bar, position and length all count whole seconds, while seekTo takes
 * milliseconds. The repeat button cycles the mode stored through the service's prefManager, in the
 * order of MODES.
 */
package com.syvirel.hayoti;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Arrays;

/**
 * Player screen. It drives BackgroundService's static player and, like MainActivity's mini
 * player, polls its state once a second for the title, the play state and the seek bar.
 */
public class playerFragment extends Fragment {
    /**
     * MODES and MODE_TITLES are matched by index: repeatMode finds the stored value in MODES, and
     * showRepeatMode uses that index in MODE_TITLES, so both arrays must keep the same order and
     * length.
     */
    private static final String[] MODES = {"all", "one", "shuffle"};
    private static final String[] MODE_TITLES = {"Hammasini takrorlash", "Bittasini takrorlash", "Aralash"};
    private Handler handler = new Handler();
    private Runnable runnable;
    TextView title,position,length;
    ImageView play;
    Button repeat;
    SeekBar seekBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.player_fragment,container,false);
        title=view.findViewById(R.id.title);
        position=view.findViewById(R.id.position);
        length=view.findViewById(R.id.length);
        play=view.findViewById(R.id.play);
        repeat=view.findViewById(R.id.repeat);
        seekBar=view.findViewById(R.id.seek);

        // Opened from the mini player there are no arguments; the service's title is shown then.
        Bundle bundle=getArguments();
        title.setText(bundle != null ? bundle.getString("name") : BackgroundService.audio_name);

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No player exists until a track has been started through the service, so a tap
                // before that does nothing.
                if (BackgroundService.mediaPlayer == null) {
                    return;
                }
                if (BackgroundService.isPlaying){
                    BackgroundService.pauseAudio();
                }else {
                    BackgroundService.resumeAudio();
                }
                // Redraws the icon at once instead of waiting up to a second for the next poll.
                showPlaying();
            }
        });
        view.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackgroundService.nextt();
                // The service has already switched tracks, so its name is the new title; the poll
                // would show it too, but up to a second later.
                title.setText(BackgroundService.audio_name);
            }
        });
        view.findViewById(R.id.prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackgroundService.prevv();
                title.setText(BackgroundService.audio_name);
            }
        });

        showRepeatMode();
        repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps to the next mode with wrap-around: from shuffle at index 2, (2 + 1) % 3
                // gives 0, which is all.
                BackgroundService.prefManager.setRepeatMode(MODES[(repeatMode() + 1) % MODES.length]);
                showRepeatMode();
            }
        });

        // The bar counts seconds; seekTo takes milliseconds.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is false for the poll's own setProgress calls, so only a drag seeks;
                // without the check, every poll would seek the player to where it already is.
                // Dragging to 120 seeks to 120000 ms and shows 02:00.
                if (fromUser && BackgroundService.mediaPlayer != null){
                    BackgroundService.seekTo(progress*1000);
                    position.setText(time(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        view.findViewById(R.id.lyrics).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle1=new Bundle();
                bundle1.putString("name",title.getText().toString());
                // indexOf gives -1 when the current name is not in names.
                bundle1.putInt("pos",BackgroundService.names.indexOf(BackgroundService.audio_name));
                lyricesFragment lyricesFragment=new lyricesFragment();
                lyricesFragment.setArguments(bundle1);
                getParentFragmentManager().beginTransaction().replace(R.id.main_content,lyricesFragment).addToBackStack(null).commit();
            }
        });

        runnable=new Runnable() {
            @Override
            public void run() {
                // An empty name means the service has nothing loaded, so the title taken from the
                // arguments stays.
                if (!BackgroundService.audio_name.isEmpty()){
                    title.setText(BackgroundService.audio_name);
                }
                showPlaying();
                if (BackgroundService.mediaPlayer != null){
                    int duration=BackgroundService.getDuration();
                    int current=BackgroundService.getCurrentPosition();
                    // getDuration and getCurrentPosition are used as seconds here, so the bar's
                    // max and progress are seconds; a 200000 ms track gives max 200 and length
                    // 03:20.
                    seekBar.setMax(duration);
                    seekBar.setProgress(current);
                    position.setText(time(current));
                    length.setText(time(duration));
                }
                // Re-posting from inside run keeps the poll going once a second until
                // onDestroyView removes it.
                handler.postDelayed(this,1000);
            }
        };
        // Runs the first poll at once, so the views are filled before the first second passes.
        runnable.run();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this the handler would keep running the poll against views that no longer exist.
        handler.removeCallbacks(runnable);
    }

    private void showPlaying(){
        play.setImageResource(BackgroundService.isPlaying ? R.drawable.pause : R.drawable.play);
    }

    private int repeatMode(){
        return Arrays.asList(MODES).indexOf(BackgroundService.prefManager.getRepeatMode());
    }

    private void showRepeatMode(){
        repeat.setText(MODE_TITLES[repeatMode()]);
    }

    /**
     * Formats whole seconds as mm:ss: 200 gives 3 and 20, so 03:20. Minutes are not capped at 59,
     * so 3600 gives 60:00.
     */
    private static String time(int seconds){
        return String.format("%02d:%02d", seconds/60, seconds%60);
    }
}
