/*
 * Receives the result of one feed-ad request for a page. The first returned ad gets a
 * FeedAdEventListener that carries the fragment and the page size, and is then rendered; a
 * successful render is what inserts it into the feed. When no ad is served, the fragment's
 * loadingMore flag is cleared so that a later load-more can start.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class FeedAdLoadListener implements NativeExpressAD2.AdLoadListener {

    public final NewHomePageFragment fragment;
    /**
     * Number of feed items on the page that triggered this request. The event listener uses it to
     * place the ad.
     */
    public final int itemCount;

    public FeedAdLoadListener(NewHomePageFragment fragment, int expressNumber) {
        this.fragment = fragment;
        this.itemCount = expressNumber;
    }

    @Override
    public void onLoadSuccess(List<NativeExpressADData2> list) {
        // Only one ad is requested, so only the first entry is used.
        if (list.size() > 0) {
            NativeExpressADData2 expressADData = list.get(0);
            expressADData.setAdEventListener(new FeedAdEventListener(this, expressADData));
            expressADData.render();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        if (NewHomePageFragment.isLoadingMore(fragment)) {
            NewHomePageFragment.setLoadingMore(fragment, false);
        }
    }
}
