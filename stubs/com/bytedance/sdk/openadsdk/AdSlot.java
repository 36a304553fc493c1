// Plain stand-in for the ad network SDK (ad request slot), written for this project.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    private String codeId;
    /**
     * Only the code id, express size and reward name and amount are ever read back; image size,
     * deep link, ad count, native type, user id, orientation and media extra are stored but change
     * nothing in this stub, unlike the real SDK, which sends them with its ad request.
     */
    private int imageWidth;
    private int imageHeight;
    private float expressViewWidth;
    private float expressViewHeight;
    private boolean supportDeepLink;
    private int adCount;
    private int nativeAdType;
    private String rewardName;
    private int rewardAmount;
    private String userId;
    private int orientation;
    private String mediaExtra;

    public String getCodeId() {
        return codeId;
    }

    /** Express view width in dp. */
    public float getExpressViewAcceptedWidth() {
        return expressViewWidth;
    }

    /** Express view height in dp. */
    public float getExpressViewAcceptedHeight() {
        return expressViewHeight;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            slot.expressViewWidth = widthDp;
            slot.expressViewHeight = heightDp;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            slot.supportDeepLink = support;
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        public Builder setNativeAdType(int type) {
            slot.nativeAdType = type;
            return this;
        }

        public Builder setRewardName(String name) {
            slot.rewardName = name;
            return this;
        }

        public Builder setRewardAmount(int amount) {
            slot.rewardAmount = amount;
            return this;
        }

        public Builder setUserID(String userId) {
            slot.userId = userId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public Builder setMediaExtra(String extra) {
            slot.mediaExtra = extra;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
