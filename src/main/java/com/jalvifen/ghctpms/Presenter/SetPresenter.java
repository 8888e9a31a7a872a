/*
 * Presenter that passes its view to BasePresenter and implements the empty ISetPresenter, with no
 * behaviour of its own.
 */
package com.jalvifen.ghctpms.Presenter;

import com.jalvifen.ghctpms.Utils.Base.PresenterBase.BasePresenter;
import com.jalvifen.ghctpms.Utils.Base.UIBase.BaseImpl;

public class SetPresenter<T extends BaseImpl> extends BasePresenter<T> implements ISetPresenter {
    public SetPresenter(T impl) {
        super(impl);
    }
}
