package com.jalvifen.ghctpms.Utils.Base.PresenterBase;

import rx.Subscription;

/**
 *  V--P交换层.
 */

public interface IBasePresenter {
    /*设置rxJava订阅的统一地址，实现统一unsubsrible*/
    public abstract void addSubscription(Subscription sKey);
    /*相关的Activity统一unsubcrible的消息传递*/
    public abstract void unsubcrible();
    /*源自于activity的onResume状态，刷新操作*/
    public abstract void onResume();
    /*Activity的DestoryResume状态，清空rxjava的占用资源*/
    public abstract void onDestroy();

}
