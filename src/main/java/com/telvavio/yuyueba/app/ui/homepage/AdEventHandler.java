/*
 * Handles the lifecycle of one rendered express ad by editing the owning fragment's list through
 * the AdLoadHandler that created it. A successful render inserts the ad view into dataList.
 * Closing the ad removes its row and destroys it. Either render outcome clears loadingMore, so the
 * next page can be requested.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;

public class AdEventHandler implements AdEventListener {
    public final NativeExpressADData2 ad;
    public final AdLoadHandler loadHandler;

    public AdEventHandler(AdLoadHandler loadHandler, NativeExpressADData2 ad) {
        this.loadHandler = loadHandler;
        this.ad = ad;
    }

    @Override
    public void onExposed() {

    }

    @Override
    public void onClick() {

    }

    @Override
    public void onAdClosed() {
        // Looks up the ad view's current index so the same row is removed.
        int position = loadHandler.fragment.dataList.indexOf(ad.getAdView());
        loadHandler.fragment.dataList.remove(position);
        loadHandler.fragment.adapter.setItems(loadHandler.fragment.dataList);
        loadHandler.fragment.adapter.notifyItemRemoved(position);
        ad.destroy();
    }

    @Override
    public void onRenderFail() {
        if (loadHandler.fragment.loadingMore) {
            loadHandler.fragment.loadingMore = false;
        }
    }

    @Override
    public void onRenderSuccess() {
        if (ad.getAdView() != null) {
            loadHandler.fragment.adList.add(ad);
            // The insert index is the list size minus the page size plus one, which is the second
            // slot of the page just added. With 21 entries and a 10-item page it is 12, since that
            // page sits at 11 to 20. The notify below uses the grown size, 22 minus 10, which is
            // the same 12.
            loadHandler.fragment.adPositions.put(ad.getAdView(), loadHandler.fragment.dataList.size() - loadHandler.adPosition + 1);
            loadHandler.fragment.dataList.add(loadHandler.fragment.dataList.size() - loadHandler.adPosition + 1, ad.getAdView());
            loadHandler.fragment.adapter.setItems(loadHandler.fragment.dataList);
            loadHandler.fragment.adapter.notifyItemRangeInserted(loadHandler.fragment.dataList.size() - loadHandler.adPosition, 1);
        }
        if (loadHandler.fragment.loadingMore) {
            loadHandler.fragment.loadingMore = false;
        }
    }
}
