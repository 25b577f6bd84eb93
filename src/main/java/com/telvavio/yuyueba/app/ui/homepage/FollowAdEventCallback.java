package com.telvavio.yuyueba.app.ui.homepage;

import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;

/**
 * Listener for a single ad. It inserts the rendered ad view into the fragment's items and removes
 * it again when the ad is closed.
 */
public class FollowAdEventCallback implements AdEventListener {

    public final FollowAdLoadCallback loadCallback;
    public final NativeExpressADData2 adData;

    public FollowAdEventCallback(FollowAdLoadCallback loadCallback, NativeExpressADData2 adData) {
        this.loadCallback = loadCallback;
        this.adData = adData;
    }

    @Override
    public void onAdClosed() {
        //移除广告
        int index = loadCallback.fragment.items.indexOf(adData.getAdView());
        loadCallback.fragment.items.remove(index);
        loadCallback.fragment.recyclerAdapter.setItems(loadCallback.fragment.items);
        loadCallback.fragment.recyclerAdapter.notifyItemRemoved(index);
        adData.destroy();
    }

    @Override
    public void onRenderFail() {
        // Every render outcome ends the pending load-more, so loading is cleared here and in
        // onRenderSuccess.
        if (loadCallback.fragment.loading){
            loadCallback.fragment.loading = false;
        }
    }

    @Override
    public void onRenderSuccess() {
        if (adData.getAdView() != null) {
            //模板渲染成功，将获得的广告View添加到自己的广告容器中
            //添加到广告列表中
            loadCallback.fragment.adDataList.add(adData);
            // The insert index is items.size() - position + 1, e.g. 20 items with position 10
            // gives 11. It is recorded in adViewPositions for this view.
            loadCallback.fragment.adViewPositions.put(adData.getAdView(), loadCallback.fragment.items.size() - loadCallback.position + 1);
            loadCallback.fragment.items.add(loadCallback.fragment.items.size() - loadCallback.position + 1, adData.getAdView());
            loadCallback.fragment.recyclerAdapter.setItems(loadCallback.fragment.items);
            loadCallback.fragment.recyclerAdapter.notifyItemRangeInserted(loadCallback.fragment.items.size() - loadCallback.position, 1);
        }
        if (loadCallback.fragment.loading){
            loadCallback.fragment.loading = false;
        }
    }

    @Override
    public void onClick() {

    }

    @Override
    public void onExposed() {

    }

}
