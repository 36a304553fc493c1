// Plain stand-in for the ad network SDK (reward video ad), written for this project (no video behind it).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Not a download ad: the download listener is kept but never called. */
public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    /** Whether the next videos' rewards pass the network's verification; a test's call may set it. */
    private static boolean rewardVerified = true;

    private final AdSlot slot;
    private RewardAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public static void setRewardVerified(boolean verified) {
        rewardVerified = verified;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    /** The video "plays" to the end: onAdShow, onVideoComplete, onRewardVerify(verified, slot's amount, slot's name), onAdClose, each posted. */
    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String scenario) {
        final RewardAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        main.post(l::onAdShow);
        main.post(l::onVideoComplete);
        final boolean verified = rewardVerified;
        main.post(() -> l.onRewardVerify(verified, slot.getRewardAmount(), slot.getRewardName()));
        main.post(l::onAdClose);
    }
}
