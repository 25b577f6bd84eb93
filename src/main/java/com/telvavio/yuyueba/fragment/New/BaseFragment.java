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
        if (isVisibleToUser) {
            isVisable = true;
        }
        else {
            isVisable = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isVisible()) {
            lazyLoad();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (isVisable) {
            lazyLoad();
        }
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Runs in onActivityCreated, before the superclass call, or when the fragment's shown view becomes visible to the user.
     */
    protected abstract void lazyLoad();
}
