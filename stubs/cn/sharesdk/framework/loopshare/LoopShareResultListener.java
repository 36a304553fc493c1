// Plain stand-in for the WeChat login/share SDK (loop-share result listener), written for this project.
package cn.sharesdk.framework.loopshare;

public interface LoopShareResultListener {
    void onResult(Object result);

    void onError(Throwable throwable);
}
