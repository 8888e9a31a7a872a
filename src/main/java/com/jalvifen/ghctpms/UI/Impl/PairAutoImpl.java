/*
 * Runs the automatic pairing screen for a front and a rear tyre sensor id. A tap on either side's
 * field or button records which side is wanted in searchType. It then opens a loading dialog with
 * a 60-second countdown driven by mRunnable on mHandler, and asks the PairAutoPresenter to scan.
 * Each id passed to updateLuntaiId fills the chosen side and is saved in shared preferences under
 * luntaiid_fw or luntaiid_rw; that ends the dialog, the countdown and the scan. The panes sit side
 * by side in landscape and stacked in portrait.
 */
package com.jalvifen.ghctpms.UI.Impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvifen.ghctpms.Presenter.PairAutoPresenter;
import com.jalvifen.ghctpms.R;
import com.jalvifen.ghctpms.Utils.Base.PresenterBase.BasePresenter;
import com.jalvifen.ghctpms.Utils.Base.UIBase.BaseImpl;
import com.jalvifen.ghctpms.Utils.Dialog.LoadingDialog;

public class PairAutoImpl<T extends BasePresenter> extends BaseImpl<T> implements IPairAutoImpl {

    /**
     * Values for searchType. Its start value of 0 matches neither, so updateLuntaiId drops any id
     * that arrives before the first tap.
     */
    private static final int LUNTAI_FW = 1001;
    private static final int LUNTAI_RW = 1002;

    private TextView luntaibefore_tv ,luntaiafter_tv;

    private LinearLayout content_ll ,top_ll ,bottom_ll;

    private Button luntaibefore_btn, luntaiafter_btn;

    /**
     * Which side the next scanned id belongs to. It is set only in onClick and is not cleared
     * after a result.
     */
    private int searchType = 0;

    private Handler mHandler = new Handler();

    private LoadingDialog mLoadingDialog;

    /**
     * Seconds left in the countdown shown in the dialog. onClick resets it and mRunnable lowers
     * it, both on the main thread through mHandler.
     */
    private int time = 60;

    /**
     * Display-order ids of the last front and rear results taken in this screen, used only to
     * refuse the same id for both sides. They start empty and are not loaded from saved values.
     */
    private String mFWValue = "";
    private String mRWValue = "";

    /**
     * Counts down one step per second while the dialog is open. The first run comes straight from
     * post() in onClick, so 60 is shown as 59 at once. It reposts while time >= 0, so the dialog
     * closes on the tick that reaches -1, about 60 seconds later, the scan stops, and time is reset
     * to 60 for the next scan.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            time -= 1;
            String format =  String.format(getContext().getResources().getString(R.string.searchnow),time);
            mLoadingDialog.setMessage(format);
            if (time >= 0) {
                mHandler.postDelayed(mRunnable, 1000);
            }else {
                time = 60;
                mLoadingDialog.dismiss();
                ((PairAutoPresenter) mPresenter).stopScan();
            }
        }
    };

    public PairAutoImpl(Activity activity, Context context) {
        super(activity, context);
        // Created once and reused for every scan, so show and dismiss always act on the same
        // dialog.
        mLoadingDialog = new LoadingDialog(getContext());
    }

    @Override
    public void initView() {
        luntaibefore_tv = $(R.id.luntaibefore_tv);
        luntaiafter_tv = $(R.id.luntaiafter_tv);

        content_ll = $(R.id.content_ll);
        top_ll = $(R.id.top_ll);
        bottom_ll = $(R.id.bottom_ll);

        luntaibefore_btn = $(R.id.luntaibefore_btn);
        luntaiafter_btn = $(R.id.luntaiafter_btn);
    }

    @Override
    public void setListener() {
        luntaibefore_tv.setOnClickListener(this);
        luntaiafter_tv.setOnClickListener(this);

        luntaibefore_btn.setOnClickListener(this);
        luntaiafter_btn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Saved ids are kept in the sensor's raw order and turned to display order here. A saved
        // id that is not six characters long leaves its field empty.
        String luntaiid_fw = mAppApplication.getSp().getString("luntaiid_fw");
        String luntaiid_rw = mAppApplication.getSp().getString("luntaiid_rw");
        String tempValue = "";
        if (!luntaiid_fw.equals("")){
            char[] chars = luntaiid_fw.toCharArray();
            // stored id has its three byte pairs in reverse order
            if (chars.length == 6) {
                // Example: a saved "A1B2C3" is shown as "C3B2A1".
                tempValue = "" + chars[4] + chars[5] + chars[2] + chars[3] + chars[0] + chars[1];
            }
            luntaibefore_tv.setText(tempValue);
        }
        tempValue = "";
        if (!luntaiid_rw.equals("")){
            char[] chars = luntaiid_rw.toCharArray();
            if (chars.length == 6) {
                tempValue = "" + chars[4] + chars[5] + chars[2] + chars[3] + chars[0] + chars[1];
            }
            luntaiafter_tv.setText(tempValue);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.luntaibefore_tv:
            case R.id.luntaibefore_btn:
                searchType = LUNTAI_FW;
                // Reset here as well, and the earlier countdown removed, because a scan can be
                // started while it is still queued at a lower value.
                time = 60;
                // The message is filled before show() so the dialog never opens with the text left
                // from the last scan.
                String format =  String.format(getContext().getResources().getString(R.string.searchnow),time);
                mLoadingDialog.setMessage(format);
                mLoadingDialog.show();
                mHandler.removeCallbacks(mRunnable);
                mHandler.post(mRunnable);
                ((PairAutoPresenter)mPresenter).startScan();
                break;
            case R.id.luntaiafter_tv:
            case R.id.luntaiafter_btn:
                // Same steps as the front case; only searchType differs.
                searchType = LUNTAI_RW;
                time = 60;
                 format =  String.format(getContext().getResources().getString(R.string.searchnow),time);
                mLoadingDialog.setMessage(format);
                mLoadingDialog.show();
                mHandler.removeCallbacks(mRunnable);
                mHandler.post(mRunnable);
                ((PairAutoPresenter)mPresenter).startScan();
                break;
        }
    }

    @Override
    public void onLandscape() {
        content_ll.setOrientation(LinearLayout.HORIZONTAL);
        // Width 1 with weight 1 on both panes makes them split the row almost equally, whatever
        // their content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        top_ll.setLayoutParams(params);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
        params2.weight = 1;
        bottom_ll.setLayoutParams(params2);
    }

    @Override
    public void onPortrait() {
        content_ll.setOrientation(LinearLayout.VERTICAL);
        // Height 1 with weight 1 on both panes makes them split the column almost equally.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        params.weight = 1;
        top_ll.setLayoutParams(params);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        params2.weight = 1;
        bottom_ll.setLayoutParams(params2);
    }

    @Override
    public void updateLuntaiId(String luntaiId) {
        // Only results for a side picked by a tap are used.
        if (searchType == LUNTAI_FW){
            String value = mAppApplication.getSp().getString("luntaiid_rw");
            // luntaiId is taken in raw order: it is saved as given and reordered only for display
            // and for the duplicate check.
            char[] chars = luntaiId.toCharArray();
            String tempValue = "";
            // An id that is not six characters leaves tempValue empty. That equals mRWValue while
            // no rear result has been taken, so such an id is then ignored.
            if (chars.length == 6) {
                tempValue = "" + chars[4] + chars[5] + chars[2] + chars[3] + chars[0] + chars[1];
            }
            // mRWValue is only set by earlier rear results saved in this screen. If this result
            // equals it, it is ignored: the dialog stays open and scanning goes on.
            if (!mRWValue.equals(tempValue)) {
                mFWValue = tempValue;
                luntaibefore_tv.setText(tempValue);
                mAppApplication.getSp().saveString("luntaiid_fw", luntaiId);
                mLoadingDialog.dismiss();
                mHandler.removeCallbacks(mRunnable);
                ((PairAutoPresenter) mPresenter).stopScan();
                // If the rear side already held this same raw id, the rear entry is cleared and
                // its field asks for a scan again, so one sensor is not left saved for both sides.
                if (value.equals(luntaiId)) {
                    mAppApplication.getSp().saveString("luntaiid_rw", "");
                    luntaiafter_tv.setText(getContext().getResources().getString(R.string.clickscan));
                }
            }
        }else if (searchType == LUNTAI_RW){
            // Mirror of the front case with the roles of front and rear swapped; here the check is
            // against mFWValue.
            String value = mAppApplication.getSp().getString("luntaiid_fw");
            char[] chars = luntaiId.toCharArray();
            String tempValue = "";
            if (chars.length == 6) {
                tempValue =  "" + chars[4] + chars[5] + chars[2] + chars[3]  + chars[0]  + chars[1];
            }
            if (!mFWValue.equals(tempValue)) {
                mRWValue = tempValue;
                luntaiafter_tv.setText(tempValue);
                mAppApplication.getSp().saveString("luntaiid_rw", luntaiId);
                mLoadingDialog.dismiss();
                mHandler.removeCallbacks(mRunnable);
                ((PairAutoPresenter) mPresenter).stopScan();
                if (value.equals(luntaiId)) {
                    mAppApplication.getSp().saveString("luntaiid_fw", "");
                    luntaibefore_tv.setText(getContext().getResources().getString(R.string.clickscan));
                }
            }
        }
    }

    /**
     * Stops scanning and the countdown so neither goes on after the screen is gone.
     */
    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(mRunnable);
        ((PairAutoPresenter)mPresenter).stopScan();
    }
}
