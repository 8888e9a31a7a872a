/*
 * Scans Bluetooth LE advertisements from tyre sensors, drops any record whose checksum byte does
 * not match, and decodes the rest into pressure, temperature, battery status and sensor ID for a
 * BleDataCallBack. Units follow the saved settings, and a value reaches the front or rear setter
 * only when the record's ID equals the ID saved for that wheel. startScan and stopScan share one
 * callback instance.
 */
package com.jalvifen.ghctpms.Data;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.util.Log;

import com.jalvifen.ghctpms.Global.AppApplication;
import com.jalvifen.ghctpms.Global.Constant;
import com.jalvifen.ghctpms.UI.MainActivity;
import com.jalvifen.ghctpms.Utils.Base.BizBase.BaseBiz;

public class MainBiz extends BaseBiz implements IMainBiz {
    private BluetoothAdapter mBluetoothAdapter;

    private Context mContext;

    private MainActivity.BleDataCallBack mBleDataCallBack;

    /**
     * Runs once per advertisement; devices without a name are skipped before the checksum test.
     */
    BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (device != null && device.getName() != null) {
                if (judgeData(scanRecord)) {
                    Log.d("mytest", "this is right data");
                    lastData = scanRecord;
                    updateData(lastData);
                }
            }

        }
    };

    public MainBiz(Context mContext, MainActivity.BleDataCallBack mBleDataCallBack) {
        this.mContext = mContext;
        this.mBleDataCallBack = mBleDataCallBack;


        final BluetoothManager mBluetoothManager =
                (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = mBluetoothManager.getAdapter();
    }

    private byte[] lastData;

    /**
     * Reads fixed hex offsets: byte 12 is the raw pressure, byte 13 minus 55 is the temperature in
     * ℃, the low nibble of byte 14 is the battery status (0 to 15), and bytes 20 to 22 are the
     * six-character ID, so the record needs at least 23 bytes.
     */
    private void updateData(byte[] data) {
        Log.d("mytest", bytesToHexString(data));
        String luntaiID_FW = AppApplication.getAppApplication().getSp().getString(Constant.LUNTAIID_FW);
        String luntaiID_RW = AppApplication.getAppApplication().getSp().getString(Constant.LUNTAIID_RW);
        // Upper case, since bytesToHexString returns lower case and the ID is compared with saved
        // strings.
        String status = bytesToHexString(data).toUpperCase();
        int jalvifen = Integer.parseInt(status.substring(24, 26), 16);
        int wendu = Integer.parseInt(status.substring(26, 28), 16) - 55;
        int battery_status = Integer.parseInt(status.substring(29, 30), 16);
        String id = status.substring(40, 46);

        // Raw 100 gives 100 × 1.572 × 2 = 314.4.
        double jalvifen_kpa = jalvifen * 1.572 * 2;
        // Sent for every checksum-valid record, paired or not.
        mBleDataCallBack.setLuntaiId(id);
        //类型的切换
        int type = AppApplication.getAppApplication().getSp().getInt(Constant.YALI_TYPE);
        // Bar keeps one decimal: 314.4 becomes 3.144, rounded to 3.1; an unknown type sends no
        // pressure.
        if (type == Constant.YALI_BAR) {
            float tt = (float) (jalvifen_kpa / 100.0);
            tt = Math.round(tt * 10) / (float) 10.0;
            if (luntaiID_FW.equals(id)) {

                mBleDataCallBack.setFWJalvifen(tt, battery_status);
            }
            if (luntaiID_RW.equals(id)) {

                mBleDataCallBack.setRWJalvifen(tt, battery_status);
            }
        } else if (type == Constant.YALI_PSI) {
            // PSI: 3.144 × 14.5 = 45.588, rounded to 45.6, then cut to 45 by the int cast.
            float tt = (float) (jalvifen_kpa / 100.0);
            tt = (float) (tt * 14.5);
            tt = Math.round(tt * 10) / (float) 10.0;
            if (luntaiID_FW.equals(id)) {
                mBleDataCallBack.setFWJalvifen((int) tt, battery_status);
            }
            if (luntaiID_RW.equals(id)) {
                mBleDataCallBack.setRWJalvifen((int) tt, battery_status);
            }
        } else if (type == Constant.YALI_KPA) {
            float tt = (float) (jalvifen_kpa);
            tt = Math.round(tt * 10) / (float) 10.0;
            if (luntaiID_FW.equals(id)) {
                mBleDataCallBack.setFWJalvifen((int) tt, battery_status);
            }

            if (luntaiID_RW.equals(id)) {
                mBleDataCallBack.setRWJalvifen((int) tt, battery_status);
            }
        }


        // A unit other than TEMR_AC or TEMR_AF sends no temperature.
        int temr = AppApplication.getAppApplication().getSp().getInt(Constant.TEMR_TYPE);
        if (temr == Constant.TEMR_AC) {
            if (luntaiID_FW.equals(id)) {
                mBleDataCallBack.setFWTaiwen(wendu, battery_status);
            }
            if (luntaiID_RW.equals(id)) {
                mBleDataCallBack.setRWTaiwen(wendu, battery_status);
            }
        } else if (temr == Constant.TEMR_AF) {
            // Raw 80 gives 25 ℃, and 32 + 25 × 1.8 = 77.0 ℉, passed as 77.
            float tt = (float) (32 + wendu * 1.8);
            tt = Math.round(tt * 10) / (float) 10.0;
            if (luntaiID_FW.equals(id)) {
                mBleDataCallBack.setFWTaiwen((int) tt, battery_status);
            }

            if (luntaiID_RW.equals(id)) {
                mBleDataCallBack.setRWTaiwen((int) tt, battery_status);
            }
        }


    }

    @Override
    public void startScan() {
        // stopScan must pass this same callback instance for the scan to end.
        mBluetoothAdapter.startLeScan(mLeScanCallback);
    }

    @Override
    public void stopScan() {
        mBluetoothAdapter.stopLeScan(mLeScanCallback);
    }


    /**
     * Produces two lowercase hex characters per byte; null or empty input returns null.
     */
    public static String bytesToHexString(byte[] src) {

        StringBuilder stringBuilder = new StringBuilder("");

        if (src == null || src.length <= 0) {

            return null;

        }

        for (int i = 0; i < src.length; i++) {

            // Masking stops sign extension: byte -1 becomes 255, printed as ff.
            int v = src[i] & 0xFF;

            String hv = Integer.toHexString(v);


            // The leading zero keeps every byte two characters wide, which updateData's fixed
            // offsets need.
            if (hv.length() < 2) {

                stringBuilder.append(0);

            }

            stringBuilder.append(hv);

        }

        return stringBuilder.toString();

    }

    /**
     * The sum of bytes 11 to 15 must equal byte 16, either exactly or in its low eight bits;
     * records of 16 bytes or fewer fail.
     */
    public boolean judgeData(byte[] bytes) {
        if (bytes.length > 16) {
            int h = bytes[11] & 0xff;
            int i = bytes[12] & 0xff;
            int j = bytes[13] & 0xff;
            int k = bytes[14] & 0xff;
            int l = bytes[15] & 0xff;
            int r = h + i + j + k + l;
            int m = bytes[16] & 0xff;

            String hh = Integer.toHexString(r);
            String ll = Integer.toHexString(m);
            if (hh.equals(ll)) {

                return true;
            } else {
                if (ll.length() == 1) {
                    ll = "0" + ll;
                }

                Log.e("mytest", "hhh:" + hh + "    lll:" + ll);
                // The sum is at most 1275, so it has at most three hex digits. For 0x80 + 0x80 +
                // 0x80 = 0x180, the last two digits 80 must equal byte 16. A two-digit mismatch
                // fails.
                if (hh.length() == 3) {
                    String result1 = hh.substring(1, 3);
                    if (result1.equals(ll)) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }

        } else {

            return false;

        }


    }
}
