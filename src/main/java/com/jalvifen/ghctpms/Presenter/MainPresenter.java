/*
 * Receives decoded sensor values from its own MainBiz and drives the main screen. Each pressure or
 * temperature is shown, saved under that wheel's data key, and checked against limits built from
 * saved position values. A reading outside its limits marks that wheel's status false. startScan
 * and stopScan only forward to MainBiz.
 */
package com.jalvifen.ghctpms.Presenter;

import com.jalvifen.ghctpms.Data.IMainBiz;
import com.jalvifen.ghctpms.Data.MainBiz;
import com.jalvifen.ghctpms.Global.AppApplication;
import com.jalvifen.ghctpms.Global.Constant;
import com.jalvifen.ghctpms.UI.Impl.IMainImpl;
import com.jalvifen.ghctpms.UI.MainActivity;
import com.jalvifen.ghctpms.Utils.Base.PresenterBase.BasePresenter;
import com.jalvifen.ghctpms.Utils.Base.UIBase.BaseImpl;
import com.jalvifen.ghctpms.Utils.Utils.JalvifenSwitch;

public class MainPresenter<T extends BaseImpl> extends BasePresenter<T> implements IMainPresenter, MainActivity.BleDataCallBack {
    private IMainImpl mMainImpl;
    private IMainBiz mIMainBiz;

    /**
     * impl must also implement IMainImpl or the cast throws; the MainBiz built here reports back
     * to this presenter.
     */
    public MainPresenter(T impl) {
        super(impl);
        mMainImpl = (IMainImpl) impl;
        mIMainBiz = new MainBiz(mMainImpl.getContext(), this);
    }


    @Override
    public void startScan() {
        mIMainBiz.startScan();
    }

    @Override
    public void stopScan() {
        mIMainBiz.stopScan();
    }

    /**
     * batteryStatus comes from the record and is passed through unchanged.
     */
    @Override
    public void setFWJalvifen(float tiaya, int batteryStatus) {
        // PSI and kPa arrive as whole numbers and are shown without a decimal; bar keeps one, such
        // as 3.1.
        int type = AppApplication.getAppApplication().getSp().getInt(Constant.YALI_TYPE);
        if (type == Constant.YALI_PSI || type == Constant.YALI_KPA) {
            mMainImpl.setFWUnitText("" + (int) tiaya);
            // FW_DATA holds exactly the text that is displayed.
            AppApplication.getAppApplication().getSp().saveString(Constant.FW_DATA, "" + (int) tiaya);
        } else {
            mMainImpl.setFWUnitText("" + tiaya);
            AppApplication.getAppApplication().getSp().saveString(Constant.FW_DATA, "" + tiaya);
        }

        // Saved positions for the upper and lower front limit; JalvifenSwitch combines each with
        // the unit's base to give the limit compared below.
        int fw_up_process = AppApplication.getAppApplication().getSp().getInt(Constant.FW_UP_PROCESS);
        int fw_down_process = AppApplication.getAppApplication().getSp().getInt(Constant.FW_DOWN_PROCESS);
        // These defaults, which use the high base for both bounds, survive only when the saved
        // type is none of the three units.
        double mMaxJalvifenValue = JalvifenSwitch.getProcessValue(fw_up_process, Constant.JALVIFEN_HIGH_BASEVALUE);
        double mMinJalvifenValue = JalvifenSwitch.getProcessValue(fw_down_process, Constant.JALVIFEN_HIGH_BASEVALUE);
        if (type == Constant.YALI_BAR) {
            mMaxJalvifenValue = JalvifenSwitch.getProcessValue(fw_up_process, Constant.JALVIFEN_HIGH_BASEVALUE);
            mMinJalvifenValue = JalvifenSwitch.getProcessValue(fw_down_process, Constant.JALVIFEN_LOW_BASEVALUE);
        } else if (type == Constant.YALI_KPA) {
            // The kPa bases are the bar bases times 10: 200 and 120.
            mMaxJalvifenValue = JalvifenSwitch.getProcessValue(fw_up_process, Constant.JALVIFEN_HIGH_BASEVALUE * 10);
            mMinJalvifenValue = JalvifenSwitch.getProcessValue(fw_down_process, Constant.JALVIFEN_LOW_BASEVALUE * 10);
        } else if (type == Constant.YALI_PSI) {
            // PSI uses fixed bases 29 and 17 rather than scaled constants.
            mMaxJalvifenValue = JalvifenSwitch.getProcessValue(fw_up_process, 29);
            mMinJalvifenValue = JalvifenSwitch.getProcessValue(fw_down_process, 17);
        }
        // The bounds are inclusive: a reading equal to either limit counts as normal.
        if (tiaya > mMaxJalvifenValue || tiaya < mMinJalvifenValue) {
            mMainImpl.setFWJalvifenStatus(false, batteryStatus);
        } else {
            mMainImpl.setFWJalvifenStatus(true, batteryStatus);
        }

    }

    /**
     * The main screen ignores raw sensor IDs; only readings that MainBiz has matched to a saved
     * wheel ID arrive here.
     */
    @Override
    public void setLuntaiId(String luntaiId) {

    }

    @Override
    public void setRWJalvifen(float tiaya, int batteryStatus) {


        // Mirrors setFWJalvifen with the rear keys and setters; keep both in step.
        int type = AppApplication.getAppApplication().getSp().getInt(Constant.YALI_TYPE);
        if (type == Constant.YALI_PSI || type == Constant.YALI_KPA) {
            mMainImpl.setRWUnitText("" + (int) tiaya);
            AppApplication.getAppApplication().getSp().saveString(Constant.RW_DATA, "" + (int) tiaya);
        } else {
            mMainImpl.setRWUnitText("" + tiaya);
            AppApplication.getAppApplication().getSp().saveString(Constant.RW_DATA, "" + tiaya);
        }
        int rw_up_process = AppApplication.getAppApplication().getSp().getInt(Constant.RW_UP_PROCESS);
        int rw_down_process = AppApplication.getAppApplication().getSp().getInt(Constant.RW_DOWN_PROCESS);
        double mMaxJalvifenValue = JalvifenSwitch.getProcessValue(rw_up_process, Constant.JALVIFEN_HIGH_BASEVALUE);
        double mMinJalvifenValue = JalvifenSwitch.getProcessValue(rw_down_process, Constant.JALVIFEN_HIGH_BASEVALUE);
        if (type == Constant.YALI_BAR) {
            mMaxJalvifenValue = JalvifenSwitch.getProcessValue(rw_up_process, Constant.JALVIFEN_HIGH_BASEVALUE);
            mMinJalvifenValue = JalvifenSwitch.getProcessValue(rw_down_process, Constant.JALVIFEN_LOW_BASEVALUE);
        } else if (type == Constant.YALI_KPA) {
            mMaxJalvifenValue = JalvifenSwitch.getProcessValue(rw_up_process, Constant.JALVIFEN_HIGH_BASEVALUE * 10);
            mMinJalvifenValue = JalvifenSwitch.getProcessValue(rw_down_process, Constant.JALVIFEN_LOW_BASEVALUE * 10);
        } else if (type == Constant.YALI_PSI) {
            mMaxJalvifenValue = JalvifenSwitch.getProcessValue(rw_up_process, 29);
            mMinJalvifenValue = JalvifenSwitch.getProcessValue(rw_down_process, 17);
        }
        // The rear status uses the same inclusive bounds as the front.
        if (tiaya > mMaxJalvifenValue || tiaya < mMinJalvifenValue) {
            mMainImpl.setRWJalvifenStatus(false, batteryStatus);
        } else {
            mMainImpl.setRWJalvifenStatus(true, batteryStatus);
        }


    }


    @Override
    public void setFWTaiwen(int taiwen, int batteryStatus) {
        mMainImpl.setFWWenduText("" + taiwen);
        // Saved as text under FW_WENDU before the limit check.
        AppApplication.getAppApplication().getSp().saveString(Constant.FW_WENDU, "" + taiwen);

        // The limit is the saved offset plus 60 in ℃, converted to ℉ when ℉ is chosen.
        int mMaxTemrValue = JalvifenSwitch.getWenduLimit();
        // A temperature equal to the limit still counts as normal.
        if (taiwen > mMaxTemrValue) {
            mMainImpl.setFWWenduStatus(false, batteryStatus);
        } else {
            mMainImpl.setFWWenduStatus(true, batteryStatus);
        }
    }

    /**
     * Same as setFWTaiwen, with the rear key and setters.
     */
    @Override
    public void setRWTaiwen(int taiwen, int batteryStatus) {
        mMainImpl.setRWWenduText("" + taiwen);
        AppApplication.getAppApplication().getSp().saveString(Constant.RW_WENDU, "" + taiwen);

        int mMaxTemrValue = JalvifenSwitch.getWenduLimit();
        if (taiwen > mMaxTemrValue) {
            mMainImpl.setRWWenduStatus(false, batteryStatus);
        } else {
            mMainImpl.setRWWenduStatus(true, batteryStatus);
        }
    }
}
