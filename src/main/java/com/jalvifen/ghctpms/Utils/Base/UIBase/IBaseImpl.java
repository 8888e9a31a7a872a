/*
 * Contract a presenter uses to reach its screen: the activity, context and application, loading
 * indicators, one shared holder for RxJava subscriptions, and the resume and destroy hooks.
 */
package com.jalvifen.ghctpms.Utils.Base.UIBase;

import android.app.Activity;
import android.content.Context;

import com.jalvifen.ghctpms.Global.AppApplication;

import rx.Subscription;

/**
 * V-P接口层
 */

public interface IBaseImpl {
    /*获取当前的Activity*/
    public Activity getActivity();
    /*绑定onResume生命周期*/
    public void onResume();
    /*获取全局Application*/
    public AppApplication getApplication();
    /**
     * In BaseImpl this can return null once the held context is collected.
     */
    public Context getContext();
    /*显示一个loading条，可以cancel*/
    public void showLoading();
    /**
     * Variant that takes a message to show with the indicator.
     */
    public void showLoading(String msg);
    /*显示一个不可以cancel的loading条*/
    public void showDisableLoading();
    public void showDisableLoading(String msg);
    /*消隐失去*/
    public void hideLoading();

    /*设置rxJava订阅的统一地址，实现统一unsubsrible*/
    public void addSubscription(Subscription s);
    /*相关的Activity统一unsubcrible的消息传递*/
    public void unsubcrible();
    /*Activity的DestoryResume状态，清空rxjava的占用资源*/
    public void onDestroy();
}
