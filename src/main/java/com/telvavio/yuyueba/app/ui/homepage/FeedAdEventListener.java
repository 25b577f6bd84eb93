/*
 * Inserts one rendered feed ad into the home feed and takes it out again when the user closes it.
 * On a successful render it puts the ad view into the feed list shared with NewHomePageFragment,
 * records the ad for destruction and tells the adapter about the insertion. On close it removes
 * that view, refreshes the adapter and destroys the ad. Both render outcomes clear the fragment's
 * loadingMore flag, which a page append leaves set until this ad cycle ends.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;

/**
 * 信息流广告渲染后插入列表，关闭时移除
 */
public class FeedAdEventListener implements AdEventListener {
    /**
     * Gives access to the owning fragment and to the size of the page this ad belongs to.
     */
    public final FeedAdLoadListener loadListener;
    public final NativeExpressADData2 adData;

    public FeedAdEventListener(FeedAdLoadListener listener, NativeExpressADData2 data) {
        this.loadListener = listener;
        this.adData = data;
    }

    @Override
    public void onAdClosed() {
        // Removes the ad at its current index in the feed, then destroys it.
        int adPosition = NewHomePageFragment.getFeedItems(loadListener.fragment).indexOf(adData.getAdView());
        NewHomePageFragment.getFeedItems(loadListener.fragment).remove(adPosition);
        NewHomePageFragment.getFeedAdapter(loadListener.fragment).setItems(NewHomePageFragment.getFeedItems(loadListener.fragment));
        NewHomePageFragment.getFeedAdapter(loadListener.fragment).notifyItemRemoved(adPosition);
        adData.destroy();
    }

    @Override
    public void onRenderFail() {
        if (NewHomePageFragment.isLoadingMore(loadListener.fragment)) {
            NewHomePageFragment.setLoadingMore(loadListener.fragment, false);
        }
    }

    @Override
    public void onRenderSuccess() {
        if (adData.getAdView() != null) {
            NewHomePageFragment.getAdDataList(loadListener.fragment).add(adData);
            // The ad takes the second slot of the page just appended. For a first page of 10 items
            // the list has size 10 and itemCount is 10, so the index is 10 - 10 + 1 = 1. If the
            // list holds 21 entries after a second page (10 items, one ad, 10 more), the index is
            // 21 - 10 + 1 = 12.
            NewHomePageFragment.getAdViewPositions(loadListener.fragment).put(adData.getAdView(), NewHomePageFragment.getFeedItems(loadListener.fragment).size() - this.loadListener.itemCount + 1);
            NewHomePageFragment.getFeedItems(loadListener.fragment).add(NewHomePageFragment.getFeedItems(loadListener.fragment).size() - this.loadListener.itemCount + 1, adData.getAdView());
            NewHomePageFragment.getFeedAdapter(loadListener.fragment).setItems(NewHomePageFragment.getFeedItems(loadListener.fragment));
            // This is read after the insert, so the size has grown by one and size - itemCount
            // equals the index used above: 11 - 10 = 1 in the first-page example.
            NewHomePageFragment.getFeedAdapter(loadListener.fragment).notifyItemRangeInserted(NewHomePageFragment.getFeedItems(loadListener.fragment).size() - this.loadListener.itemCount, 1);
        }
        // A render failure clears the flag in the same way, so load-more is unblocked whatever the
        // outcome.
        if (NewHomePageFragment.isLoadingMore(loadListener.fragment)) {
            NewHomePageFragment.setLoadingMore(loadListener.fragment, false);
        }
    }

    @Override
    public void onExposed() {

    }

    @Override
    public void onClick() {

    }
}
