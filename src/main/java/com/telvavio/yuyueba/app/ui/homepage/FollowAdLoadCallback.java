package com.telvavio.yuyueba.app.ui.homepage;

import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Receives the result of an ad load and renders only the first ad returned. position is the
 * dataSize passed to loadAd.
 */
public class FollowAdLoadCallback implements NativeExpressAD2.AdLoadListener {

    public final HomeFollowFragment fragment;
    public final int position;

    public FollowAdLoadCallback(HomeFollowFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onLoadSuccess(List<NativeExpressADData2> adList) {
        if (adList.size() > 0) {
            //渲染广告
            NativeExpressADData2 adData = adList.get(0);
            adData.setAdEventListener(new FollowAdEventCallback(this, adData));
            adData.render();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // With no ad, no render callback follows, so loading must be cleared here to allow the
        // next load-more.
        if (fragment.loading){
            fragment.loading = false;
        }
    }

}
