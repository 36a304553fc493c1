/*
 * Wraps the ad SDK for one Activity through a lazily created shared instance. init must run first,
 * because it stores the Activity, the native ad loader and the banner container that every later
 * call uses. loadRewardAd requests a reward video, shows it as soon as it loads, and reports each
 * event to an SDKActionListener. loadBannerExpressAd loads and renders a banner. The rendered view
 * is attached at the bottom of the container only while isShowAd is true. getCloseBannerAd and the
 * dislike callback detach it. Instance fields carry state between callbacks: the current banner
 * view and ad, and two reward-outcome flags.
 */
package org.cocos2dx.javascript.thirdsdk;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.mob.MobSDK;
import com.ixmeria.sdklib.sdk.entity.IxmeRiaGameData;

import java.util.List;

import org.cocos2dx.javascript.util.DeviceUuidFactory;
import org.cocos2dx.javascript.util.UIUtils;

/**
 * 用途：提供广告的加载，请求一条广告只能显示一次。
 */
public class AdSDKHelper {


    /**
     * Created on the first getInstans call and then shared by all callers.
     */
    private static  AdSDKHelper mAdSDKHelper;
    private TTAdManager ttAdManager;

    /**
     * The banner view currently attached to frameLayout, or null when none is attached.
     */
    View  bannerView;
    FrameLayout  frameLayout ;
    private Activity mContext;
    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mttRewardVideoAd;
    private TTNativeExpressAd mTTNativeExpressAd;
    /**
     * Gates banner attachment in onRenderSuccess. This class only ever sets it to false, so it
     * must be set true before a render finishes for a banner to appear.
     */
    public boolean isShowAd=false;

    /**
     * Reward outcome for the current video. Both flags are reset per load, set by onRewardVerify
     * or onSkippedVideo, and read in onAdClose.
     */
    boolean  isonRewardVerify =false;
    boolean  isonSkippedVideo =false;

    public static AdSDKHelper getInstans(){
        if (mAdSDKHelper ==null){
            mAdSDKHelper =new AdSDKHelper();
        }
        return mAdSDKHelper;
    }




    /**
     * Must be called before the load methods, because it sets mTTAdNative, mContext and
     * frameLayout.
     */
    public void init(Activity context,  FrameLayout view) {
        ttAdManager = TTAdSdk.getAdManager();

        //必须在设置了其他配置之后执行，否则可能产生配置无效
        ttAdManager.requestPermissionIfNecessary(context);
        this.mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        this.mContext = context;
        this.frameLayout=view;


    }


    public void loadRewardAd(
            final String openId,
            final String codeId,
            final String extenData,
            final String layaId,
            final String token,
           final SDKActionListener mSDKActionListener) {

        // Resets the flags so a previous ad's reward or skip is not reported when this ad closes.
        isonRewardVerify=false;
        isonSkippedVideo=false;

        // getAdSlot reads mContext for the screen size, so init must already have run.
        mTTAdNative.loadRewardVideoAd(getAdSlot(openId,codeId,extenData), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.e("显示广告", "onError:" +  i);
                // Only the message text is forwarded; the numeric error code is only logged.
                mSDKActionListener.onAdVideoListener(openId,codeId,"onError",layaId,s,token);

            }


            @Override
            public void onRewardVideoCached() {
                Log.e("显示广告", "onRewardVideoCached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {

                Log.e("显示广告", "onRewardVideoAdLoad");
                AdSDKHelper.this.mttRewardVideoAd = ttRewardVideoAd;
                AdSDKHelper.this.mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener()  {

                    @Override
                    public void onAdShow() {
                        Log.e("显示广告", "onAdShow");
                        mSDKActionListener.onAdVideoListener(openId,codeId, "onAdShow",layaId,"显示激励广告视频", token);
                    }



                    @Override
                    public void onAdVideoBarClick() {
                        Log.e("显示广告", "onAdVideoBarClick");
                        mSDKActionListener.onAdVideoListener(openId,codeId, "onAdVideoBarClick",layaId,"点击激励广告视频", token);
                    }


                    @Override
                    public void onAdClose() {
                        // On close, onAdClose is always sent first. Then at most one of
                        // onRewardVerify or onSkippedVideo follows, because each setter clears the
                        // other flag. If rewardVerify arrived as false, neither follows.
                        Log.e("显示广告", "onAdClose");
                        mSDKActionListener.onAdVideoListener(openId,codeId,  "onAdClose", layaId,"关闭激励广告视频",token);

                        if (isonRewardVerify){
                            mSDKActionListener.onAdVideoListener(openId,codeId,  "onRewardVerify", layaId,"激励视频发放奖励",token);
                        }
                        if (isonSkippedVideo){
                            mSDKActionListener.onAdVideoListener(openId,codeId, "onSkippedVideo", layaId,"跳过激励视频",token);
                        }
                    }


                    @Override
                    public void onVideoComplete() {
                        Log.e("显示广告", "onVideoComplete");
                        mSDKActionListener.onAdVideoListener(openId,codeId,"onVideoComplete" , layaId,"激励视频播放完成",token);
                    }

                    @Override
                    public void onVideoError() {
                        Log.e("显示广告", "onVideoError");
                        mSDKActionListener.onAdVideoListener(openId,codeId,"onVideoError",layaId,"激励视频播放Error",token);
                    }

                    /**
                     * 视频激励回调
                     * @param rewardVerify
                     * @param rewardAmount
                     * @param rewardName
                     */
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // Only records the result. A verified reward is reported to the listener
                        // when the ad closes.
                        isonRewardVerify=rewardVerify;
                        isonSkippedVideo=false;
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e("显示广告", "onSkippedVideo");
                        // Clears the reward flag, so a skip reported after verification turns the
                        // close event into onSkippedVideo.
                        isonSkippedVideo=true;
                        isonRewardVerify=false;
                    }
                });

                //设置下载监听器
                AdSDKHelper.this.mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener()   {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // Download progress goes to onDownload, with the app name embedded in the
                        // message and the request's ids echoed back.
                        mSDKActionListener.onDownload(openId,codeId,"onDownloadActive" ,layaId,"激励视频广告："+appName+" 下载中",token);
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        mSDKActionListener.onDownload(openId,codeId,"onDownloadPaused" ,layaId,"激励视频广告："+appName+" 暂停下载",token);

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        mSDKActionListener.onDownload(openId,codeId,"onDownloadFailed" ,layaId,"激励视频广告："+appName+" 下载失败",token);

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        mSDKActionListener.onDownload(openId,codeId,"onDownloadFinished" ,layaId,"激励视频广告："+appName+" 下载结束",token);

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        mSDKActionListener.onDownload(openId,codeId,"onInstalled" ,layaId,"激励视频广告："+appName+" 安装完成",token);

                    }
                });


                //展示广告，并传入广告展示的场景
                AdSDKHelper.this.mttRewardVideoAd.showRewardVideoAd(AdSDKHelper.this.mContext, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, extenData);
                // The ad is shown directly from its load callback and the field is cleared right
                // away, so each request is shown once. The listeners stay attached to the ad
                // object itself.
                AdSDKHelper.this.mttRewardVideoAd = null;
            }


        });

    }





    private AdSlot getAdSlot(String openId,String codeId,String extenData) {

        // The requested template size is the screen width in dp together with UIUtils.getHeight of
        // the Activity.
        float    expressViewWidth = UIUtils.getScreenWidthDp(mContext);
        float   expressViewHeight = UIUtils.getHeight(mContext);



        if (openId.isEmpty()){
            openId=getDeviceId();
        }


        // The user id sent with the request is always getDeviceId(), whatever openId holds.
        // extenData travels as media extra and is also passed as the show scene name.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setImageAcceptedSize(640, 320)//这个参数设置即可，不影响模板广告的size
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)//期望模板广告view的size,单位dp
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setNativeAdType(2)
                .setRewardName("奖励") //奖励的名称
                .setRewardAmount(1)  //奖励的数量

                .setUserID(getDeviceId())//用户id,必传参数
                .setOrientation(1) //必填参数，期望视频的播放方向
                .setMediaExtra(extenData) //用户透传的信息，可不传
                .build();
        return adSlot;
    }


    /**
     * Unlike the reward slot, the banner slot only carries the code id, a count of one, and the
     * caller's view size.
     */
    private AdSlot getBannerAdSlot(String codeId,float expressViewWidth, float expressViewHeight,boolean showBottom) {

        AdSlot adSlot =new AdSlot.Builder()

                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(640, 320)
                .build();
        return adSlot;
    }


    public  void  loadBannerExpressAd(final String codeId, float expressViewWidth,
                                      float expressViewHeight, final float x, final float y, final boolean showBottom, final String layaId){

        mTTAdNative.loadBannerExpressAd(getBannerAdSlot(codeId,expressViewWidth,expressViewHeight,showBottom), new TTAdNative.NativeExpressAdListener() {
            // Load errors are dropped: nothing is logged and no listener is told.
            @Override
            public void onError(int i, String s) {
              }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result returns early and leaves any previous banner untouched.
                if (ads == null || ads.size() == 0){
                    Log.e("loadBannerExpressAd", "ads == null");
                    return;
                }
                // Replaced on every load, so only the latest banner ad is kept here; the one
                // before is destroyed.
                if (mTTNativeExpressAd != null) mTTNativeExpressAd.destroy();
                mTTNativeExpressAd = ads.get(0);
                bindAdListener(mTTNativeExpressAd,x,y,showBottom,codeId,layaId);
                // Render is called only after bindAdListener, so onRenderSuccess and onRenderFail
                // are already in place when rendering reports back.
                mTTNativeExpressAd.render();
            }


        });
    }
    /**
     * Attaches three listeners to the ad: interaction and render, dislike, and, only for
     * download-type ads, download events.
     */
    private void bindAdListener(TTNativeExpressAd ad, final float x, final float y, final boolean showBottom, final String codeId, final String layaId) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener()     {
            @Override
            public void onAdClicked(View view, int type) {
                Log.e("显示banner广告", "onAdClicked");

            }

            @Override
            public void onAdShow(View view, int type) {
                Log.e("显示banner广告", "onAdShow");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("loadBannerExpressAd ", "onRenderFail = " + msg);
            }



            @Override
            public void onRenderSuccess(View view, float width, float height) {

                // The old view is removed first, so the container holds at most one banner, even
                // when the new one is not shown.
                if (bannerView !=null){
                    frameLayout.removeView(bannerView);
                    bannerView =null;
                }


                // If the banner was closed before rendering finished, the fresh view is discarded
                // and the container is left empty.
                if (isShowAd){
                    bannerView=view;
                    bannerView.setPadding(5,5,5,5);
                    // The rounded background is looked up by name in MobSDK's package. If
                    // "niudraw_conner_bg" is missing, getIdentifier returns 0 and getDrawable
                    // throws.
                    bannerView.setBackground(mContext.getResources().getDrawable(mContext.getResources().getIdentifier("niudraw_conner_bg","drawable", MobSDK.getContext().getPackageName())));

                    FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                            // Full width, wrapped height, pinned to the bottom centre of the
                            // container.
                            layoutParams.gravity= Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;

                            bannerView.setLayoutParams(layoutParams);

                            frameLayout.addView(bannerView);
                }else {
                    Log.e("SHOW_BANNERAD", "已关闭");
                }

            }
        });

        //调用setDislikeCallback或者setDislikeInteractionCallback设置Dislike的逻辑
        bindDislike(ad, codeId,layaId);

        // Only download-type ads get a download listener, and all of its callbacks are empty.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener()   {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }


    /**
     * Choosing a dislike reason removes the view but leaves isShowAd unchanged, so the next
     * successful render attaches a banner again.
     */
    private void bindDislike(TTNativeExpressAd ad, String codeId, String layaId) {
        ad.setDislikeCallback(mContext, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                //用户选择不喜欢原因后，移除广告展示
                if (bannerView!=null) frameLayout.removeView(bannerView);
                bannerView=null;
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Clearing isShowAd also stops any banner that is still rendering from being attached.
     */
    public void  getCloseBannerAd(){
        isShowAd=false;
        if (bannerView!=null) frameLayout.removeView(bannerView);
        bannerView=null;
    }



    /**
     * Builds a new DeviceUuidFactory on each call. If the UUID text is empty, it falls back to the
     * user id of a fresh IxmeRiaGameData.
     */
    public String getDeviceId(){
        final DeviceUuidFactory deviceUuidFactory =new DeviceUuidFactory(mContext);
        String deviceId= deviceUuidFactory.getDeviceUuid().toString();
        if (deviceId==null||deviceId.isEmpty()){
            IxmeRiaGameData ixmeRiaGameData=new IxmeRiaGameData();
            deviceId=ixmeRiaGameData.getUserId();
        }

        return  deviceId;
    }



    /**
     * Callback for ad events. openId, codeId, layaId and token are echoed back unchanged from the
     * load call so the receiver can match events to its request. functionName carries the event
     * name and pMsg a readable description.
     */
    public interface SDKActionListener {

        void onAdVideoListener(
                String pOpenId,
                String pCodeId,
                String functionName,
                String pLayaId,
                String pMsg,
                String pToken);

        void onDownload(
                String pOpenId,
                String pCodeId,
                String functionName,
                String pLayaId,
                String pMsg,
                String pToken);
    }

}
