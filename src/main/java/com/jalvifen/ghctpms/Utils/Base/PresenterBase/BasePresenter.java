/*
 * Ties a presenter to its Impl and collects Rx subscriptions in one CompositeSubscription, so
 * onDestroy can cancel them all together.
 */
package com.jalvifen.ghctpms.Utils.Base.PresenterBase;

import com.jalvifen.ghctpms.Utils.Base.UIBase.BaseImpl;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter base: on construction it hands itself to its Impl, which keeps it as mPresenter.
 */
public class BasePresenter<T extends BaseImpl> implements IBasePresenter {
    public T mImpl;
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public BasePresenter(T impl) {
        mImpl = impl;
        // Done in the constructor, so the Impl can reach its presenter as soon as the presenter
        // exists.
        impl.setPresenter(this);
    }

    @Override
    public void addSubscription(Subscription sKey) {
        mCompositeSubscription.add(sKey);
    }

    @Override
    public void unsubcrible() {
        // In RxJava 1 a CompositeSubscription stays unsubscribed, and anything added to it later
        // is unsubscribed at once.
        mCompositeSubscription.unsubscribe();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        unsubcrible();
    }
}
