/*
 * Hosts the activity_pair_auto layout through BaseMvpActivity, with PairAutoImpl as view helper
 * and PairAutoPresenter as presenter; init and onDestory do nothing here, so its only own
 * behaviour is forwarding orientation changes to mImpl.
 */
package com.jalvifen.ghctpms.UI;

import android.content.res.Configuration;
import android.os.Bundle;

import com.jalvifen.ghctpms.Presenter.PairAutoPresenter;
import com.jalvifen.ghctpms.R;
import com.jalvifen.ghctpms.UI.Impl.PairAutoImpl;
import com.jalvifen.ghctpms.Utils.Base.UIBase.BaseMvpActivity;

public class PairAutoActivity extends BaseMvpActivity<PairAutoImpl,PairAutoPresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_pair_auto);
    }

    @Override
    public void init() {

    }

    @Override
    public void onDestory() {

    }

    /**
     * Anything not landscape, an undefined orientation included, takes the portrait layout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE){
            mImpl.onLandscape();
        }else {
            mImpl.onPortrait();
        }
    }




}
