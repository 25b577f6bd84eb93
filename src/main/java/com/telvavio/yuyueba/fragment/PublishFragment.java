/*
 * Inflates the publish tab and wires three of its views so that each tap starts an activity. open
 * binds one view id to one activity class, and onCreateView calls it once per entry, so every tap
 * launches a fresh screen with no extras.
 */
package com.telvavio.yuyueba.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.ui.activity.New.MyDraftsActivity;
import com.telvavio.yuyueba.ui.activity.New.NewEditPublishActivity;
import com.telvavio.yuyueba.ui.activity.New.NewMyPublishActivity;

/**
 * The publish tab: write a new publish, or open the drafts or the user's publishes.
 */
public class PublishFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_old_publish, container, false);
        open(view, R.id.tv_publish_new, NewEditPublishActivity.class);
        open(view, R.id.tv_publish_drafts, MyDraftsActivity.class);
        open(view, R.id.tv_publish_mine, NewMyPublishActivity.class);
        return view;
    }

    /**
     * screen is final so the anonymous listener can capture it.
     */
    private void open(View root, int id, final Class<?> screen) {
        root.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity is read when the tap happens, not when the listener is bound.
                startActivity(new Intent(getActivity(), screen));
            }
        });
    }
}
