/*
 * View contract adding orientation callbacks and an id update to IBaseImpl.
 */
package com.jalvifen.ghctpms.UI.Impl;

import com.jalvifen.ghctpms.Utils.Base.UIBase.IBaseImpl;

public interface IPairAutoImpl extends IBaseImpl {
    void onLandscape();

    void onPortrait();

    void updateLuntaiId(String id);

}
