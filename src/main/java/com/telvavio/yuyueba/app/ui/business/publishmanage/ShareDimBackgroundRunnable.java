package com.telvavio.yuyueba.app.ui.business.publishmanage;

import android.view.WindowManager;

/**
 * Dims the activity window to alpha 0.4 behind the card popup. Posted 200 ms after the popup is
 * shown.
 */
public class ShareDimBackgroundRunnable implements Runnable {

    public final ShareActionListener actionListener;

    public ShareDimBackgroundRunnable(ShareActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void run() {
        if (actionListener.itemListener.fragment.getActivity() == null) {
            return;
        }
        WindowManager.LayoutParams lp = actionListener.itemListener.fragment.getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        actionListener.itemListener.fragment.getActivity().getWindow().setAttributes(lp);
    }
}
