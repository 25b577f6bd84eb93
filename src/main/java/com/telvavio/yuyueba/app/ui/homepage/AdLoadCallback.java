/*
 * Handles the answer to one ad request made for a fragment. The first ad returned gets an
 * AdEventCallback and is rendered; a no-ad answer clears the fragment's loading-more flag.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class AdLoadCallback implements NativeExpressAD2.AdLoadListener {

    public final HomeChildFragment fragment;
    /**
     * This is the item count of the page that triggered the request; AdEventCallback counts the
     * ad's index back from the list end by this amount.
     */
    public final int position;

    public AdLoadCallback(HomeChildFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onLoadSuccess(List<NativeExpressADData2> list) {
        // An empty list renders nothing and leaves the loading-more flag set.
        if (list.size() > 0) {
            NativeExpressADData2 ad = list.get(0);
            //注册相关监听器
            ad.setAdEventListener(new AdEventCallback(this, ad));
            ad.render(); //渲染
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        if (HomeChildFragment.isLoadingMore(fragment)) {
            HomeChildFragment.setLoadingMore(fragment, false);
        }
    }
}
