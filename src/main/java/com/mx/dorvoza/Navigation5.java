/*
 * Shows the last introduction page and forwards clicks on its start image to an
 * OnStartClickListener that the host sets.
 */
package com.mx.dorvoza;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.mx_app.R;

public class Navigation5 extends Fragment{
    OnStartClickListener l;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view5 = inflater.inflate(R.layout.fragment_version_of_the_introduction5, null);
        if(view5 != null){
            view5.findViewById(R.id.img_start_mx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener must be set through setOnStartClickListener before the user
                    // taps, since l is read only at click time.
                    l.onClick(v);
                }
            });
        }else{
            view5 = super.onCreateView(inflater, container, savedInstanceState);
        }

        return view5;
    }

    public void setOnStartClickListener(OnStartClickListener l){
        this.l = l;
    }

    /**
     * Callback that receives the clicked start image view.
     */
    public interface OnStartClickListener{
        public void onClick(View v);
    }
}
