/*
 * Scan control contract that MainBiz implements for the presenters to call.
 */
package com.jalvifen.ghctpms.Data;

public interface IMainBiz {
    void startScan();

    void stopScan();
}
