/*
 * Base for the view helper that a screen's activity creates. It holds the activity and context
 * weakly, collects RxJava subscriptions in one composite, and passes resume and destroy on to the
 * presenter. The constructor runs initView, setListener and initData in that order. This happens
 * before any subclass field initializer or constructor body runs, and before a presenter can be
 * attached with setPresenter. onDestroy first unsubscribes everything gathered through
 * addSubscription, then calls the presenter's onDestroy.
 */
package com.jalvifen.ghctpms.Utils.Base.UIBase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalvifen.ghctpms.Global.AppApplication;
import com.jalvifen.ghctpms.Utils.Base.PresenterBase.BasePresenter;

import java.lang.ref.WeakReference;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * P--V接口层
 */

public abstract class BaseImpl<T extends BasePresenter> implements IBaseImpl , View.OnClickListener{
    /**
     * Null until setPresenter is called, which is why onResume and onDestroy check it first.
     */
    public T mPresenter;
    public AppApplication mAppApplication;
    /**
     * Held weakly so this helper does not keep a finished activity alive; getActivity, getContext,
     * $ and startActivity see null once the referent is collected.
     */
    private WeakReference<Activity> mActivityWeakReference;
    private WeakReference<Context> mContextWeakReference;
    private CompositeSubscription mCompositeSubscription;

    public BaseImpl(Activity activity, Context context) {
        mActivityWeakReference = new WeakReference<Activity>(activity);
        mContextWeakReference = new WeakReference<Context>(context);
        mCompositeSubscription = new CompositeSubscription();
        mAppApplication = AppApplication.getAppApplication();
        init();
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void setListener();

    /**
     * Views are looked up first so that setListener and initData can use them.
     */
    public void init(){
        initView();
        setListener();
        initData();
    }


    public Activity getActivity() {
        return mActivityWeakReference.get();
    }

    public Context getContext(){
        return mContextWeakReference.get();
    }

    @Override
    public void addSubscription(Subscription s) {
        if(mCompositeSubscription ==null){
            mCompositeSubscription =new CompositeSubscription();
        }
        mCompositeSubscription.add(s);
    }

    @Override
    public void unsubcrible() {
        if (mCompositeSubscription!=null){
            // In RxJava 1 an unsubscribed CompositeSubscription stays unsubscribed, so any
            // subscription added to it later is unsubscribed as soon as it is added.
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showDisableLoading() {

    }

    @Override
    public void showDisableLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onResume() {
        if(mPresenter!=null){
            mPresenter.onResume();
        }
    }

    @Override
    public void onDestroy() {
        unsubcrible();
        if(mPresenter!=null){
            mPresenter.onDestroy();
        }
    }

    @Override
    public AppApplication getApplication() {
        return mAppApplication;
    }

    /**
     * activity调用，建立联系，将自己的presenter交给Impl
     *
     * @param presenter presenter
     */
    public void setPresenter(T presenter) {
        mPresenter = presenter;
    }

    /**
     * Unchecked cast to whatever type the caller assigns the result to; a wrong type fails with
     * ClassCastException at the call site.
     */
    public <T> T $(int resId) {
        return (T) mActivityWeakReference.get().findViewById(resId);
    }
    public void startActivity(Class<?>cls){
        startActivity(cls,null);
    }

    public void startActivity(Class<?> cls,Bundle bundle){
        Intent intent =new Intent();
        intent.setClass(mContextWeakReference.get(),cls);
        // A null bundle starts the activity without extras; startActivity(cls) always takes this
        // path.
        if (bundle!=null){
            intent.putExtras(bundle);
        }
        mContextWeakReference.get().startActivity(intent);
    }
}
