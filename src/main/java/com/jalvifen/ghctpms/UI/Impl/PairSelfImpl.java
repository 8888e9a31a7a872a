/*
 * Runs the manual pairing screen, where the front and rear tyre sensor ids are typed in rather
 * than scanned. A tap on either side's field or button records the side in searchType and opens a
 * CommonDialog. The entered text comes back through updateValue, the DialogUpdateCallBack this
 * class implements. updateValue shows the text and saves it under luntaiid_fw or luntaiid_rw in
 * shared preferences. It also clears the other side when both would hold the same id. Pane layout
 * follows screen orientation, side by side in landscape and stacked in portrait.
 */
package com.jalvifen.ghctpms.UI.Impl;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvifen.ghctpms.R;
import com.jalvifen.ghctpms.UI.PairSelfActivity;
import com.jalvifen.ghctpms.Utils.Base.PresenterBase.BasePresenter;
import com.jalvifen.ghctpms.Utils.Base.UIBase.BaseImpl;
import com.jalvifen.ghctpms.Utils.Dialog.CommonDialog;

public class PairSelfImpl<T extends BasePresenter> extends BaseImpl<T> implements IPairSelfImpl, PairSelfActivity.DialogUpdateCallBack {

    private static final int LUNTAI_FW = 1001;
    private static final int LUNTAI_RW = 1002;

    private TextView luntaiselfbefore_tv, luntaiselfafter_tv;

    private LinearLayout content_ll ,top_ll ,bottom_ll;

    private Button luntaibefore_btn,luntaiafter_btn;
    private int searchType = 0;

    private CommonDialog mCommonDialog;

    public PairSelfImpl(Activity activity, Context context) {
        super(activity, context);
        // One dialog serves both sides. searchType is set before show() and tells updateValue
        // which side the returned text is for.
        mCommonDialog = new CommonDialog(getContext(), this);
        mCommonDialog.setCallBack(this);
    }

    @Override
    public void initView() {
        luntaiselfbefore_tv =  $(R.id.luntaiselfbefore_tv);
        luntaiselfafter_tv =  $(R.id.luntaiselfafter_tv);

        content_ll = $(R.id.content_ll);
        top_ll = $(R.id.top_ll);
        bottom_ll = $(R.id.bottom_ll);

        luntaibefore_btn =  $(R.id.luntaibefore_btn);
        luntaiafter_btn =  $(R.id.luntaiafter_btn);
    }

    @Override
    public void setListener() {
        luntaiselfbefore_tv.setOnClickListener(this);
        luntaiselfafter_tv.setOnClickListener(this);
        luntaibefore_btn.setOnClickListener(this);
        luntaiafter_btn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Stored ids are in raw order. The same pair swap used in updateValue turns them back into
        // the order the user typed.
        String luntaiid_fw = mAppApplication.getSp().getString("luntaiid_fw");
        String luntaiid_rw = mAppApplication.getSp().getString("luntaiid_rw");
        String tempValue = "";
        if (!luntaiid_fw.equals("")){
            char[] chars = luntaiid_fw.toCharArray();
            // stored id has its three byte pairs in reverse order
            if (chars.length == 6) {
                 tempValue = "" + chars[4] + chars[5] + chars[2] + chars[3] + chars[0] + chars[1];
            }
            luntaiselfbefore_tv.setText(tempValue);
        }
         tempValue = "";
        if (!luntaiid_rw.equals("")){
            char[] chars = luntaiid_rw.toCharArray();
            if (chars.length == 6) {
                 tempValue = "" + chars[4] + chars[5] + chars[2] + chars[3] + chars[0] + chars[1];
            }
            luntaiselfafter_tv.setText(tempValue);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.luntaiselfbefore_tv:
            case R.id.luntaibefore_btn:
                searchType = LUNTAI_FW;
                mCommonDialog.show();
                break;
            case R.id.luntaiselfafter_tv:
            case R.id.luntaiafter_btn:
                searchType = LUNTAI_RW;
                mCommonDialog.show();
                break;
        }
    }

    @Override
    public void onLandscape() {
        content_ll.setOrientation(LinearLayout.HORIZONTAL);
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
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        params.weight = 1;
        top_ll.setLayoutParams(params);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        params2.weight = 1;
        bottom_ll.setLayoutParams(params2);
    }

    @Override
    public void updateValue(String s) {
        // Text arriving while searchType is still 0 is dropped.
        if (searchType == LUNTAI_FW){
            String luntaiid_rw = mAppApplication.getSp().getString("luntaiid_rw");
            luntaiselfbefore_tv.setText(s);
            // Any length other than six replaces the field with the prompt text and saves nothing.
            // A previously saved front id therefore stays stored though no longer shown.
            if (s.length() != 6){
                luntaiselfbefore_tv.setText(getContext().getResources().getString(R.string.clickscan));
                return;
            }
            char[] chars = s.toCharArray();
            String tempValue = "";
            if (chars.length == 6) {
               tempValue =  "" + chars[4] + chars[5] + chars[2] + chars[3] + chars[0] + chars[1];
            }
            // Swapping pairs is its own inverse: typed "C3B2A1" is saved as "A1B2C3", which
            // initData shows again as "C3B2A1".
            mAppApplication.getSp().saveString("luntaiid_fw", tempValue);
            // Compared in raw order with the saved rear id. On a match the rear entry is cleared
            // so one id is not kept for both sides.
            if (luntaiid_rw.equals(tempValue)) {
                mAppApplication.getSp().saveString("luntaiid_rw", "");
                luntaiselfafter_tv.setText(getContext().getResources().getString(R.string.clickscan));
            }
        }else if (searchType == LUNTAI_RW){
            // Same steps as the front case with front and rear swapped.
            String luntaiid_fw = mAppApplication.getSp().getString("luntaiid_fw");
            luntaiselfafter_tv.setText(s);
            if (s.length() != 6){
                luntaiselfafter_tv.setText(getContext().getResources().getString(R.string.clickscan));
                return;
            }
            char[] chars = s.toCharArray();
            String tempValue = "";
            if (chars.length == 6) {
                tempValue = "" + chars[4] + chars[5] + chars[2] + chars[3] + chars[0] + chars[1];
            }
            mAppApplication.getSp().saveString("luntaiid_rw", tempValue);
            if (luntaiid_fw.equals(tempValue)) {
                mAppApplication.getSp().saveString("luntaiid_fw", "");
                luntaiselfbefore_tv.setText(getContext().getResources().getString(R.string.clickscan));
            }
        }
    }

}
