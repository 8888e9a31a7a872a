/*
 * Supplies only the settings layout. Its init and onDestory hooks are empty, so the screen's
 * behaviour lives in the SetImpl and SetPresenter types it is parameterised with.
 */
package com.jalvifen.ghctpms.UI;

import com.jalvifen.ghctpms.Presenter.SetPresenter;
import com.jalvifen.ghctpms.R;
import com.jalvifen.ghctpms.UI.Impl.SetImpl;
import com.jalvifen.ghctpms.Utils.Base.UIBase.BaseMvpActivity;

/**
 * Settings screen; SetImpl does the work.
 */
public class SetActivity extends BaseMvpActivity<SetImpl, SetPresenter> {

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_set);
    }

    @Override
    public void init() {

    }

    @Override
    public void onDestory() {

    }
}
