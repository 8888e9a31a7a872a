/*
 * Modal text-entry dialog. Tapping OK upper-cases the entered text, hands it to the callback set
 * by setCallBack, clears the field and closes the dialog; cancel only closes it. Touching outside
 * does not dismiss it.
 */
package com.jalvifen.ghctpms.Utils.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvifen.ghctpms.R;
import com.jalvifen.ghctpms.UI.PairSelfActivity;

/**
 *  自定义输入框
 */

public class CommonDialog extends Dialog {
    private TextView cancel_tv,ok_tv;
    private EditText luntaiid_et;
    private PairSelfActivity.DialogUpdateCallBack mCallBack;

    public CommonDialog(Context context, View.OnClickListener listener){
        super(context, R.style.MyFullDialog);
        setContentView(R.layout.common_dialog);
        setCanceledOnTouchOutside(false);
        cancel_tv = findViewById(R.id.cancel_tv);
        ok_tv = findViewById(R.id.ok_tv);
        luntaiid_et = findViewById(R.id.luntaiid_et);
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setCallBack must have been called before OK is tapped, because the callback is
                // used here without a check.
                mCallBack.updateValue(luntaiid_et.getText().toString().toUpperCase());
                // The same dialog instance keeps its views, so clearing here makes the next show
                // start with an empty field.
                luntaiid_et.setText("");
                CommonDialog.this.dismiss();
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonDialog.this.dismiss();
            }
        });

    }

    public void setCallBack(PairSelfActivity.DialogUpdateCallBack callBack){
        mCallBack = callBack;
    }
}
