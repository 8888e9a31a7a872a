package com.jalvifen.ghctpms.UI.Impl;

import com.jalvifen.ghctpms.Utils.Base.UIBase.IBaseImpl;

/**
 * View contract for the main gauge screen: front (FW) and rear (RW) pressure and temperature text,
 * plus alarm status per value.
 */
public interface IMainImpl extends IBaseImpl {
    void onLandscape();

    void onPortrait();

    void setFWUnitText(String trim);

    void setRWUnitText(String trim);

    void setFWWenduText(String text);

    void setRWWenduText(String text);

    /**
     * isNormal updates the stored state; type is passed to playControl, where 1 still sounds the
     * alarm when all four values are normal.
     */
    void setFWJalvifenStatus(boolean isNormal, int type);

    void setFWWenduStatus(boolean isNormal, int type);

    void setRWJalvifenStatus(boolean isNormal, int type);

    void setRWWenduStatus(boolean isNormal, int type);

}
