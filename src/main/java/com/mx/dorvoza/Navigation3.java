/*
 * Supplies one static page of the introduction screens by inflating its layout without a parent;
 * only if inflation yields null does it fall back to the base Fragment's view.
 */
package com.mx.dorvoza;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.mx_app.R;

public class Navigation3 extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view3 = inflater.inflate(R.layout.fragment_version_of_the_introduction3, null);
        if(view3 == null){
            view3 = super.onCreateView(inflater, container, savedInstanceState);
        }

        return view3;
    }
}
