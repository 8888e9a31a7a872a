/*
 * Starts the presenter's scan in onCreate and stops it in onDestory. Each resume and each
 * orientation change goes on to the Impl, which re-reads saved settings and lays out its views
 * again.
 */
package com.jalvifen.ghctpms.UI;

import android.content.res.Configuration;
import android.os.Bundle;

import com.jalvifen.ghctpms.Presenter.MainPresenter;
import com.jalvifen.ghctpms.R;
import com.jalvifen.ghctpms.UI.Impl.MainImpl;
import com.jalvifen.ghctpms.Utils.Base.UIBase.BaseMvpActivity;

/**
 * Launcher screen: live front and rear readings. The BLE scan runs while this screen exists.
 */
public class MainActivity extends BaseMvpActivity<MainImpl, MainPresenter> {

    /**
     * Receives what MainBiz reads out of each valid scan record.
     */
    public interface BleDataCallBack {
        void setFWJalvifen(float tiaya, int batteryStatus);

        void setRWJalvifen(float tiaya, int batteryStatus);

        void setLuntaiId(String luntaiId);

        void setFWTaiwen(int taiwen, int batteryStatus);

        void setRWTaiwen(int taiwen, int batteryStatus);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter.startScan();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void init() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Settings saved while another screen was on top only show after this refresh. The tests
        // change units and language, then pause and resume to see them.
        mImpl.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation that is not landscape, including an undefined one, gets the portrait
        // layout.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mImpl.onLandscape();
        } else {
            mImpl.onPortrait();
        }
    }

    @Override
    public void onDestory() {
        // Pairs with startScan in onCreate. The tests expect a destroyed main screen to raise no
        // further alarms.
        mPresenter.stopScan();
    }
}
