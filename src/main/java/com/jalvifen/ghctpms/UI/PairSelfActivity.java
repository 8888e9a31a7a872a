/*
 * Hosts the activity_pair_self layout through BaseMvpActivity, builds a PairSelfImpl in init with
 * this activity as both activity and context, and hands orientation changes to mImpl's onLandscape
 * or onPortrait.
 */
package com.jalvifen.ghctpms.UI;

import android.content.res.Configuration;
import android.os.Bundle;

import com.jalvifen.ghctpms.Presenter.PairSelfPresenter;
import com.jalvifen.ghctpms.R;
import com.jalvifen.ghctpms.UI.Impl.PairSelfImpl;
import com.jalvifen.ghctpms.Utils.Base.UIBase.BaseMvpActivity;

public class PairSelfActivity extends BaseMvpActivity<PairSelfImpl,PairSelfPresenter> {

    /**
     * Single-method callback that passes an id string to updateValue.
     */
    public interface DialogUpdateCallBack {
        void updateValue(String idStr);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_pair_self);
    }

    @Override
    public void init() {
        new PairSelfImpl<>(this, this);
    }

    /**
     * Non-landscape orientations, undefined included, fall through to onPortrait.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mImpl.onLandscape();
        } else {
            mImpl.onPortrait();
        }
    }

    @Override
    public void onDestory() {

    }
}
