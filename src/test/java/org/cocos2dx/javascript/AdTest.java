/*
 * Checks the JS-facing ad calls made through JSBridge, reading what reached JS from the
 * adVideoCallback entries in the log. The reward-video test covers the order of events for a
 * verified reward, the absence of the reward callback when TTRewardVideoAd's verification is
 * turned off, and the error callback when showAdView is called without a code. The banner test
 * covers placement at the bottom, closing, closing before the banner appears, and removal on a
 * long press.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.javascript.util.JSBridge;
import org.junit.Test;

public class AdTest extends AppTestBase {

    /**
     * A banner 120 high at y 1214 on a 750 by 1334 stage, so its lower edge meets the stage's
     * bottom (1214 + 120 = 1334).
     */
    private static final String BANNER =
            "{\"stageWidth\":750,\"stageHeight\":1334,\"width\":750,\"height\":120,\"x\":0,\"y\":1214,\"code\":\"b1\"}";

    private static List<String> adCalls() {
        return jsCalls().stream().filter(s -> s.startsWith("adVideoCallback(")).collect(Collectors.toList());
    }

    @Test
    public void rewardVideoReportsEachEventRewardsOnlyVerifiedAndReportsLoadErrors() throws Exception {
        startApp();
        JSBridge.showAdView("code1");
        // One shown ad should produce four callbacks; waiting for that count lets the ad run
        // through all its events before the list is compared.
        waitFor(() -> adCalls().size() >= 4);
        assertEquals(Arrays.asList("adVideoCallback(\"onAdShow\")", "adVideoCallback(\"onVideoComplete\")",
                "adVideoCallback(\"onAdClose\")", "adVideoCallback(\"onRewardVerify\")"), adCalls());
        // The reward is also reported as an event under the AppLog tag.
        assertTrue(logs("AppLog").stream().anyMatch(s -> s.startsWith("onEventV3 RewardAd ")));

        TTRewardVideoAd.setRewardVerified(false);
        // The finally block restores verification so that a failed wait can't leave later tests
        // without rewards.
        try {
            JSBridge.showAdView("code1");
            // The second ad adds three callbacks (4 + 3 = 7), and the last is onAdClose because
            // onRewardVerify is not sent when verification is off.
            waitFor(() -> adCalls().size() >= 7);
        } finally {
            TTRewardVideoAd.setRewardVerified(true);
        }
        // Idling once more lets any late callback arrive before the last entry is checked.
        idle();
        assertEquals("adVideoCallback(\"onAdClose\")", adCalls().get(adCalls().size() - 1));

        JSBridge.showAdView();
        waitFor(() -> logs("显示广告").stream().anyMatch(s -> s.startsWith("onError:")));
        assertEquals("adVideoCallback(\"onError\")", jsCall("adVideoCallback("));
    }

    @Test
    public void bannerShowsAtTheBottomUntilClosedOrDisliked() throws Exception {
        startApp();
        // The banner goes into the FrameLayout that AppActivity hands to SDKHelper, which is the
        // content view's first child.
        FrameLayout layout = (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        JSBridge.showBannerAd(BANNER);
        waitFor(() -> layout.getChildCount() == 1);
        View banner = layout.getChildAt(0);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertTrue(banner.getBackground() instanceof BitmapDrawable);
        JSBridge.closeBannerAd();
        idle();
        assertEquals(0, layout.getChildCount());

        // Closing right after showing, before the banner is added, must still leave the layout
        // empty once the close has been logged.
        JSBridge.showBannerAd(BANNER);
        JSBridge.closeBannerAd();
        waitFor(() -> logs("SHOW_BANNERAD").contains("已关闭"));
        assertEquals(0, layout.getChildCount());

        JSBridge.showBannerAd(BANNER);
        waitFor(() -> layout.getChildCount() == 1);
        // The long press is the dislike path, and it removes the banner as well.
        layout.getChildAt(0).performLongClick();
        idle();
        assertEquals(0, layout.getChildCount());
    }
}
