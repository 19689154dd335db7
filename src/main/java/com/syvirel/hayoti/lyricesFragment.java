package com.syvirel.hayoti;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Shows a title and a long text: the name argument sets the title and pos chooses one of three
 * string resources. The back button hands off to the host activity's back handling.
 */
public class lyricesFragment extends Fragment {
    TextView title,ly;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.lyrics_fragment,container,false);
        title=view.findViewById(R.id.title);
        ly=view.findViewById(R.id.ly);
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        Bundle bundle=getArguments();
        String name=bundle.getString("name");
        int pos=bundle.getInt("pos");
        title.setText(name);
        // A missing pos reads as 0 and shows audio1; pos 3 or more, or a negative one, leaves ly
        // with its inflated text.
        if (pos==0){
            ly.setText(getResources().getString(R.string.audio1));
        }else if (pos==1){
            ly.setText(getResources().getString(R.string.audio2));
        }else if (pos==2){
            ly.setText(getResources().getString(R.string.audio3));
        }

        return view;
    }
}
