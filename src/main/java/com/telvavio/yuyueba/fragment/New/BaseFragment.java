package com.telvavio.yuyueba.fragment.New;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Base for fragments whose data loads through lazyLoad instead of in their own creation code.
 */
public abstract class BaseFragment extends Fragment{
    private boolean isVisable = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (getUserVisibleHint() && isVisible()) {
            isVisable = true;
        }
        else {
            isVisable = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (isVisable) {
            lazyLoad();
        }
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Runs at most once per onActivityCreated, before the superclass call.
     */
    protected abstract void lazyLoad();
}
