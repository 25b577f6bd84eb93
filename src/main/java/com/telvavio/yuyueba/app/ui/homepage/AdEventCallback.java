/*
 * Inserts a rendered native express ad into a fragment's feed, and removes it again when the user
 * closes it. The item list and the adapter belong to the fragment and are reached through its
 * static accessors. The load callback supplies the fragment and the page size from which the
 * insertion index is derived. Both render outcomes, success and failure, clear the fragment's
 * loading-more flag.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;

public class AdEventCallback implements AdEventListener {

    public final NativeExpressADData2 ad;
    public final AdLoadCallback loadCallback;

    public AdEventCallback(AdLoadCallback loadCallback, NativeExpressADData2 ad) {
        this.loadCallback = loadCallback;
        this.ad = ad;
    }

    @Override
    public void onAdClosed() {
        // Uses the current index of this ad view in the list.
        int position = HomeChildFragment.getPromoteList(loadCallback.fragment).indexOf(ad.getAdView());
        HomeChildFragment.getPromoteList(loadCallback.fragment).remove(position);
        // The adapter gets the shortened list before notifyItemRemoved, so that the removal notice
        // matches the items it now holds; the ad is destroyed only after its view has left the
        // list.
        HomeChildFragment.getAdapter(loadCallback.fragment).setItems(HomeChildFragment.getPromoteList(loadCallback.fragment));
        HomeChildFragment.getAdapter(loadCallback.fragment).notifyItemRemoved(position);
        ad.destroy();
    }

    @Override
    public void onRenderFail() {
        if (HomeChildFragment.isLoadingMore(loadCallback.fragment)) {
            HomeChildFragment.setLoadingMore(loadCallback.fragment, false);
        }
    }

    @Override
    public void onRenderSuccess() {
        // A render that yields no view inserts nothing but still clears the flag below.
        if (ad.getAdView() != null) {
            HomeChildFragment.getAdDataList(loadCallback.fragment).add(ad);
            // The index is counted back from the list end: with 25 items and a 10-item page it is
            // 25 - 10 + 1 = 16, and the same index is used for the insert below.
            HomeChildFragment.getAdPositions(loadCallback.fragment).put(ad.getAdView(), HomeChildFragment.getPromoteList(loadCallback.fragment).size() - loadCallback.position +
                    1);
            HomeChildFragment.getPromoteList(loadCallback.fragment).add(HomeChildFragment.getPromoteList(loadCallback.fragment).size() - loadCallback.position +
                    1, ad.getAdView());
            HomeChildFragment.getAdapter(loadCallback.fragment).setItems(HomeChildFragment.getPromoteList(loadCallback.fragment));
            // After the insert the list holds 26 items, so 26 - 10 = 16 names the slot that was
            // just filled.
            HomeChildFragment.getAdapter(loadCallback.fragment).notifyItemRangeInserted(HomeChildFragment.getPromoteList(loadCallback.fragment).size() -
                    loadCallback.position, 1);
        }
        if (HomeChildFragment.isLoadingMore(loadCallback.fragment)) {
            HomeChildFragment.setLoadingMore(loadCallback.fragment, false);
        }
    }

    @Override
    public void onExposed() {

    }

    @Override
    public void onClick() {

    }
}
