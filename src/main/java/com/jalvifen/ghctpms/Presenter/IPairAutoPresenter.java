/*
 * Scan start and stop operations for the automatic pairing presenter.
 */
package com.jalvifen.ghctpms.Presenter;

public interface IPairAutoPresenter {
    void startScan();
    void stopScan();
}
