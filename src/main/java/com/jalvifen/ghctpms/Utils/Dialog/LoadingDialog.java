/*
 * Full-screen loading dialog; setMessage makes its text view visible and sets the text.
 */
package com.jalvifen.ghctpms.Utils.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jalvifen.ghctpms.R;

/**
 *   加载的dialog
 */

public class LoadingDialog extends Dialog {

    private TextView loading_tv;

    public LoadingDialog(Context context) {
        super(context, R.style.MyFullDialog);
        setContentView(R.layout.loading_dialog);
        loading_tv = findViewById(R.id.loading_tv);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            // Returning true consumes every key event, including Back, so the dialog cannot be
            // closed with keys and must be dismissed in code.
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                return true;
            }
        });
    }
    public void setMessage(String str){
        loading_tv.setVisibility(View.VISIBLE);
        loading_tv.setText(str);
    }
}
