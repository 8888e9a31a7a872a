/*
 * Drives automatic pairing. Its own MainBiz scans, and the sensor ID of each checksum-valid record
 * is forwarded to the pairing screen through updateLuntaiId, whether or not that ID is already
 * saved. Pressure and temperature callbacks are ignored here, so no readings are shown or saved
 * during pairing.
 */
package com.jalvifen.ghctpms.Presenter;

import com.jalvifen.ghctpms.Data.IMainBiz;
import com.jalvifen.ghctpms.Data.MainBiz;
import com.jalvifen.ghctpms.UI.Impl.IPairAutoImpl;
import com.jalvifen.ghctpms.UI.MainActivity;
import com.jalvifen.ghctpms.Utils.Base.PresenterBase.BasePresenter;
import com.jalvifen.ghctpms.Utils.Base.UIBase.BaseImpl;

public class PairAutoPresenter<T extends BaseImpl> extends BasePresenter<T> implements IPairAutoPresenter, MainActivity.BleDataCallBack {
    private IPairAutoImpl mPairAutoImpl;
    private IMainBiz mMainBiz;

    /**
     * impl must implement IPairAutoImpl or the cast throws.
     */
    public PairAutoPresenter(T impl) {
        super(impl);
        mPairAutoImpl = (IPairAutoImpl) impl;
        mMainBiz = new MainBiz(mPairAutoImpl.getContext(), this);
    }


    /**
     * Readings are ignored while pairing.
     */
    @Override
    public void setFWJalvifen(float tiaya, int batteryStatus) {

    }

    @Override
    public void setRWJalvifen(float tiaya, int batteryStatus) {

    }

    @Override
    public void setLuntaiId(String luntaiId) {
        mPairAutoImpl.updateLuntaiId(luntaiId);
    }

    @Override
    public void setFWTaiwen(int taiwen, int batteryStatus) {

    }

    @Override
    public void setRWTaiwen(int taiwen, int batteryStatus) {

    }

    @Override
    public void startScan() {
        mMainBiz.startScan();
    }

    @Override
    public void stopScan() {
        mMainBiz.stopScan();
    }
}
