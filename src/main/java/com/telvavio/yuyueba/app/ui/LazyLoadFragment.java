/*
 * A base fragment that inflates its layout once, then calls loadData the first time the view
 * exists and the fragment is marked visible to the user, in whichever order those two events
 * arrive.
 */
package com.telvavio.yuyueba.app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LazyLoadFragment extends Fragment {

    public boolean viewCreated = false;
    public boolean isVisibleToUser = false;
    public View rootView;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void loadData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is reused if the view is created again, but initView still runs on every
        // onCreateView call.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);

        }
        initView();
        viewCreated = true;
        lazyLoad();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            this.isVisibleToUser = true;
            lazyLoad();
        } else {
            this.isVisibleToUser = false;
        }
    }


    // Loads data once, only after the view exists and the fragment is visible
    public final void lazyLoad() {
        if (!viewCreated || !isVisibleToUser) {
            return;
        }
        loadData();
        // Clearing both flags after loading means another load needs a fresh onCreateView and a
        // new true visibility hint.
        viewCreated = false;
        isVisibleToUser = false;
    }
}
