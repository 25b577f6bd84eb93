// Stand-in for Tencent GDT ads SDK: a loaded native express ad (the stand-in never loads one).
package com.qq.e.ads.nativ.express2;

import android.view.View;

public interface NativeExpressADData2 {
    void setAdEventListener(AdEventListener listener);

    void render();

    View getAdView();

    void destroy();
}
