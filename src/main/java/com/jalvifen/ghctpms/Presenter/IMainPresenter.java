/*
 * Scan start and stop operations that the main screen's presenter exposes.
 */
package com.jalvifen.ghctpms.Presenter;

public interface IMainPresenter {

    void startScan();
    void stopScan();
}
