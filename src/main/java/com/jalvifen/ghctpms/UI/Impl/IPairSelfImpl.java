/*
 * Orientation callbacks only; unlike IPairAutoImpl, it does not extend IBaseImpl.
 */
package com.jalvifen.ghctpms.UI.Impl;

public interface IPairSelfImpl {

    void onLandscape();

    void onPortrait();
}
