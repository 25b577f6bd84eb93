// Stand-in for youth Banner 1.4 (com.youth.banner): told which image was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
