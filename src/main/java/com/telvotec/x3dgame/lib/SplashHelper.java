/*
 * Shows a splash view over the Unity player and removes it later, notifying optional listeners
 * after each change. One shared instance holds the current view and the two listeners, so show and
 * hide must be called on that instance and in alternation.
 */
package com.telvotec.x3dgame.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.unity3d.player.UnityPlayer;
import com.telvotec.x3dgame.R;

/**
 * 启动画面帮助类
 */
public class SplashHelper {


    /**
     * 显示启动画面监听
     */
    public interface onShowSplashListener {

        void showSplash();

    }

    /**
     * 隐藏启动画面监听
     */
    public interface onHideSplashListener {

        void hideSplash();
    }

    /**
     * Splash自定义View
     */
    private View customView = null;
    /**
     * 显示启动画面监听器
     */
    private onShowSplashListener onShowSplashListener = null;
    /**
     * 隐藏启动画面监听器
     */
    private onHideSplashListener onHideSplashListener = null;
    /**
     * Created lazily by getInstance with a double-checked lock.
     */
    private static SplashHelper mInstance;

    /**
     * 获取实例
     *
     * @return 返回实例
     */
    public static SplashHelper getInstance() {
        if (mInstance == null) {
            synchronized (SplashHelper.class) {// 保证异步处理安全操作
                if (mInstance == null) { // 双重验证机制
                    mInstance = new SplashHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 隐藏启动画面
     *
     * @param unityPlayer unity播放类
     * @param activity    Activity对象
     */
    public void hide(UnityPlayer unityPlayer, Context activity) {
        // Returns early when nothing is shown. A hide without a show, or a second hide, neither
        // touches the player nor notifies the hide listener.
        if (customView == null)
            return;
        unityPlayer.removeView(customView);
        customView = null;
        if (onHideSplashListener != null)
            onHideSplashListener.hideSplash();
    }

    /**
     * 设置显示启动画面监听
     *
     * @param onShowSplashListener 监听接口
     */
    public void setOnShowSplashListener(onShowSplashListener onShowSplashListener) {
        this.onShowSplashListener = onShowSplashListener;
    }

    /**
     * 设置隐藏启动画面监听
     *
     * @param onHideSplashListener 监听接口
     */
    public void setonHideSplashListener(onHideSplashListener onHideSplashListener) {
        this.onHideSplashListener = onHideSplashListener;
    }

    /**
     * 显示启动画面
     *
     * @param unityPlayer unity播放类
     * @param activity    Activity对象
     */
    public void show(UnityPlayer unityPlayer, Context activity) {
        // Inflated with no parent. Only the newest view is kept, so each show needs its own hide
        // before the next show.
        customView = LayoutInflater.from(activity).inflate(R.layout.layout_splash, null, false);
        unityPlayer.addView(customView);
        // The show listener runs after the view is added, on the caller's thread.
        if (onShowSplashListener != null)
            onShowSplashListener.showSplash();
    }


}
