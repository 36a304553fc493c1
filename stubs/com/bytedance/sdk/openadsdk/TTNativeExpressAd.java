// Plain stand-in for the ad network SDK (banner express ad), written for this project (no ad content behind it).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * render() answers onRenderSuccess with a plain light-grey View of the slot's express size. A click
 * on it reports onAdClicked; a long click stands for the dislike dialog and selects its first reason.
 */
public class TTNativeExpressAd {

    private static final int INTERACTION_TYPE_PAGE = 2;
    private static final String FIRST_DISLIKE_REASON = "Not interested";

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final Context context;
    private final AdSlot slot;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private TTAppDownloadListener downloadListener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    /** Not a download ad. */
    public int getInteractionType() {
        return INTERACTION_TYPE_PAGE;
    }

    /** Releases the ad: its listeners are dropped, so its view reports nothing more. */
    public void destroy() {
        listener = null;
        dislikeCallback = null;
        downloadListener = null;
    }

    public void render() {
        final float widthDp = slot.getExpressViewAcceptedWidth();
        final float heightDp = slot.getExpressViewAcceptedHeight();
        float density = context.getResources().getDisplayMetrics().density;
        int widthPx = Math.round(widthDp * density);
        int heightPx = Math.round(heightDp * density);

        final View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(widthPx, heightPx));
        view.setMinimumWidth(widthPx);
        view.setMinimumHeight(heightPx);
        view.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
        view.setOnClickListener(v -> {
            final ExpressAdInteractionListener l = listener;
            if (l != null) {
                main.post(() -> l.onAdClicked(v, getInteractionType()));
            }
        });
        view.setOnLongClickListener(v -> {
            final TTAdDislike.DislikeInteractionCallback c = dislikeCallback;
            if (c != null) {
                main.post(() -> c.onSelected(0, FIRST_DISLIKE_REASON));
            }
            return true;
        });

        final ExpressAdInteractionListener l = listener;
        if (l != null) {
            main.post(() -> l.onRenderSuccess(view, widthDp, heightDp));
        }
    }
}
