/*
 * A fragment whose entire view is the fragment_photo layout. The layout is inflated without
 * attaching it to the container, because the fragment manager adds it itself.
 */
package com.example.livebox.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.livebox.R;

public class PhotoFragment extends Fragment {
    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo, container, false);
    }
}
