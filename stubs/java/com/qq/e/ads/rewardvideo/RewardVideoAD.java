// Stand-in for Tencent GDT ads SDK: a reward video that "plays" at once. loadAD reports loaded and
// cached; showAD runs the video to its end (show, expose, reward, complete, close). All callbacks
// come on the main thread. A shown video is SHOWED and may not be shown again.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    private final RewardVideoADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoAdValidity validity = VideoAdValidity.NONE_CACHE;
    private ServerSideVerificationOptions options;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    public void loadAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                validity = VideoAdValidity.VALID;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public VideoAdValidity checkValidity() {
        return validity;
    }

    public void showAD() {
        if (validity != VideoAdValidity.VALID) {
            listener.onError(new AdError(4014, "no ad loaded to show"));
            return;
        }
        validity = VideoAdValidity.SHOWED;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
                Map<String, Object> reward = new HashMap<>();
                if (options != null) {
                    reward.put("transId", options.getUserId() + ":" + System.currentTimeMillis());
                }
                listener.onReward(reward);
                listener.onVideoComplete();
                listener.onADClose();
            }
        });
    }
}
