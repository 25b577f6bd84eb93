/*
 * Receives the result of one ad request from CommonChildFragment.loadAd, along with the size of
 * the page just loaded. Only the first returned ad is given a handler and rendered. When no ad is
 * available, loadingMore is cleared.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class AdLoadHandler implements NativeExpressAD2.AdLoadListener {
    public final CommonChildFragment fragment;
    public final int adPosition;

    public AdLoadHandler(CommonChildFragment fragment, int adPosition) {
        this.fragment = fragment;
        this.adPosition = adPosition;
    }

    @Override
    public void onLoadSuccess(List<NativeExpressADData2> ads) {
        // An empty list starts nothing and leaves loadingMore as it was.
        if (ads.size() > 0) {
            NativeExpressADData2 ad = ads.get(0);
            // 设置广告事件监听
            ad.setAdEventListener(new AdEventHandler(this, ad));
            // 渲染广告
            ad.render();
        }
    }

    @Override
    public void onNoAD(AdError error) {
        if (fragment.loadingMore) {
            fragment.loadingMore = false;
        }
    }
}
