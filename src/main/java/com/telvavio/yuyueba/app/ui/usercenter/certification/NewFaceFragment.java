/*
 * Shows the face-check page and turns a tap on its start button into an EventBus map whose "event"
 * key is "GoAuthorize". The fragment keeps no data and registers for no events, so whatever
 * happens next is up to the subscribers.
 */
package com.telvavio.yuyueba.app.ui.usercenter.certification;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.telvavio.yuyueba.R;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Second page of NewRealNameCertificationActivity: starting the face check posts GoAuthorize,
 * which opens NewAuthorizeTipActivity with the name and card number of the first page.
 */
public class NewFaceFragment extends Fragment {

    public Button btnStartFace;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_face, container, false);
        btnStartFace = view.findViewById(R.id.btnStartFace);
        btnStartFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain map is posted, so every subscriber that takes a Map receives it and has
                // to filter on the "event" value.
                Map<String, String> event = new HashMap<>();
                event.put("event", "GoAuthorize");
                EventBus.getDefault().post(event);
            }
        });
        return view;
    }
}
