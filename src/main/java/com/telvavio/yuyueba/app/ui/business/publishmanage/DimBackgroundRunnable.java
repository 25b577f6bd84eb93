/*
 * Dims the fragment's activity window to alpha 0.4 when run. ShareDialogActions.onCardClick posts
 * it with a 200 ms delay. It does nothing if the fragment is no longer attached to an activity.
 */
package com.telvavio.yuyueba.app.ui.business.publishmanage;

import android.view.WindowManager;

public class DimBackgroundRunnable implements Runnable {
    public final ShareDialogActions actions;

    public DimBackgroundRunnable(ShareDialogActions shareDialogActions) {
        this.actions = shareDialogActions;
    }

    @Override
    public void run() {
        if (actions.listener.fragment.getActivity() == null) {
            return;
        }
        WindowManager.LayoutParams lp = actions.listener.fragment.getActivity().getWindow().getAttributes();
        lp.alpha = 0.4F;
        actions.listener.fragment.getActivity().getWindow().setAttributes(lp);
    }
}
