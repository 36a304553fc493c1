// Plain stand-in for the WeChat login/share SDK (WeChat platform), written for this project.
package cn.sharesdk.wechat.friends;

import android.content.pm.PackageManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.mob.MobSDK;

import java.util.HashMap;

/**
 * The WeChat app on the device is the input: the client is valid when "com.tencent.mm" is
 * installed; setAccount and setShareOutcome say what WeChat hands over and how shares end.
 */
public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    private static final int ACTION_SHARE = 9;

    public enum Outcome { COMPLETE, CANCEL, ERROR }

    private String[] account;
    private Outcome shareOutcome = Outcome.COMPLETE;

    public Wechat() {
        super(NAME);
    }

    /** Test-side: the account WeChat hands over at the next showUser (token null = no account). */
    public static void setAccount(String userId, String token, String userName, String userIcon, String gender) {
        ((Wechat) ShareSDK.getPlatform(NAME)).account =
                token == null ? null : new String[] {userId, token, userName, userIcon, gender};
    }

    /** Test-side: how the next shares end (default COMPLETE). */
    public static void setShareOutcome(Outcome outcome) {
        ((Wechat) ShareSDK.getPlatform(NAME)).shareOutcome = outcome;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean isClientValid() {
        try {
            MobSDK.getContext().getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void showUser(String ignored) {
        final String[] a = account;
        if (a == null) {
            notifyListener(l -> l.onCancel(this, ACTION_USER_INFOR));
            return;
        }
        final HashMap<String, Object> user = new HashMap<>();
        user.put("openid", a[0]);
        user.put("nickname", a[2]);
        user.put("headimgurl", a[3]);
        user.put("sex", a[4]);
        saveAccount(a[0], a[1], a[2], a[3], a[4]);
        notifyListener(l -> l.onComplete(this, ACTION_USER_INFOR, user));
    }

    @Override
    public void share(ShareParams params) {
        if (!isClientValid()) {
            notifyListener(l -> l.onError(this, ACTION_SHARE,
                    new Throwable("WeChat client is not installed (package com.tencent.mm)")));
            return;
        }
        final Outcome outcome = shareOutcome;
        notifyListener(l -> {
            if (outcome == Outcome.CANCEL) {
                l.onCancel(this, ACTION_SHARE);
            } else if (outcome == Outcome.ERROR) {
                l.onError(this, ACTION_SHARE, new Throwable("WeChat share failed (set by Wechat.setShareOutcome)"));
            } else {
                l.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
            }
        });
    }
}
