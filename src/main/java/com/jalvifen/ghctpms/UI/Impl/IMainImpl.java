package com.jalvifen.ghctpms.UI.Impl;

import com.jalvifen.ghctpms.Utils.Base.UIBase.IBaseImpl;

/**
 * View contract for the main gauge screen: front (FW) and rear (RW) pressure and temperature text,
 * plus alarm status per value.
 */
public interface IMainImpl extends IBaseImpl {
    void onLandscape();

    void onPortrait();

    void setFWUnitText(String value);

    void setRWUnitText(String value);

    void setFWWenduText(String text);

    void setRWWenduText(String text);

    /**
     * isNormal updates the stored state; batteryStatus is passed to playControl, where 1 still
     * sounds the alarm when all four values are normal.
     */
    void setFWJalvifenStatus(boolean isNormal, int batteryStatus);

    void setFWWenduStatus(boolean isNormal, int batteryStatus);

    void setRWJalvifenStatus(boolean isNormal, int batteryStatus);

    void setRWWenduStatus(boolean isNormal, int batteryStatus);

}
