/*
 * Presenter that only passes its view to BasePresenter and adds no behaviour of its own.
 */
package com.jalvifen.ghctpms.Presenter;

import com.jalvifen.ghctpms.Utils.Base.PresenterBase.BasePresenter;
import com.jalvifen.ghctpms.Utils.Base.UIBase.BaseImpl;

public class PairSelfPresenter<T extends BaseImpl> extends BasePresenter<T>  {
    public PairSelfPresenter(T impl) {
        super(impl);
    }
}
