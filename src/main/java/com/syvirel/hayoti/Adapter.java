/*
 * Shows a list of MusicModel entries as rows of single_item. Tapping a row starts
 * BackgroundService with that entry's audio resource and name as intent extras, so playback runs
 * in the service and not in the screen. onCreateViewHolder creates each row, onBindViewHolder
 * fills it, and the holder keeps the four views it looks up once.
 */
package com.syvirel.hayoti;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class Adapter extends RecyclerView.Adapter<Adapter.MyViewHolder>{

    private static final String TAG ="Adapter" ;
    /**
     * The list is stored by reference and read directly by binding and getItemCount, so changes to
     * it show only after the adapter is notified.
     */
    private List<MusicModel> data;
    private Context context;

    public Adapter(List<MusicModel> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the row take its layout params from
        // the RecyclerView, which attaches it itself.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.single_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {


        final MusicModel musicModel=data.get(position);
        holder.name.setText(musicModel.getName());
        holder.duration.setText(musicModel.getDuration());
        holder.album.setText(musicModel.getAlbum());

        // Each bind sets a new listener that captures the current musicModel, so a recycled holder
        // never starts the item it showed before. The "file" and "name" keys must match what
        // BackgroundService.onStartCommand reads.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            Intent intent=new Intent(context, BackgroundService.class);
            intent.putExtra("file",musicModel.getMusic_file());
            intent.putExtra("name",musicModel.getName());
                context.startService(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView duration;
        private TextView album;
        private RelativeLayout layout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.title);
              album=itemView.findViewById(R.id.album);
            duration=itemView.findViewById(R.id.duration);
            layout=itemView.findViewById(R.id.layout);
        }
    }






}
