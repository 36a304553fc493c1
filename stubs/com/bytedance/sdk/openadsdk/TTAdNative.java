// Plain stand-in for the ad network SDK (ad loader), written for this project (no ad service behind it).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

/** A slot without a code id fails; any other slot loads exactly one ad. Answers are posted to the main thread. */
public class TTAdNative {

    private static final int ERROR_NO_CODE_ID = -1;

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        if (slot.getCodeId() == null || slot.getCodeId().isEmpty()) {
            main.post(() -> listener.onError(ERROR_NO_CODE_ID, "ad slot has no code id"));
            return;
        }
        final TTRewardVideoAd ad = new TTRewardVideoAd(slot);
        main.post(() -> listener.onRewardVideoAdLoad(ad));
        main.post(listener::onRewardVideoCached);
    }

    public void loadBannerExpressAd(AdSlot slot, final NativeExpressAdListener listener) {
        if (slot.getCodeId() == null || slot.getCodeId().isEmpty()) {
            main.post(() -> listener.onError(ERROR_NO_CODE_ID, "ad slot has no code id"));
            return;
        }
        final TTNativeExpressAd ad = new TTNativeExpressAd(context, slot);
        main.post(() -> listener.onNativeExpressAdLoad(Collections.singletonList(ad)));
    }
}
