/*
 * Routes the pairing chooser's clicks. The automatic and manual entries each open their pairing
 * screen on top of the chooser, and any other registered click closes it.
 */
package com.jalvifen.ghctpms.UI;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalvifen.ghctpms.R;
import com.jalvifen.ghctpms.Utils.Base.UIBase.BaseActivity;

/**
 * Chooses between automatic pairing by scan and manual pairing by typed ID.
 */
public class PairActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity.onCreate sets the layout but does not call init, so the listeners are bound
        // here, after the views exist.
        init();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_pair);
    }

    @Override
    public void init() {
        findViewById(R.id.exit).setOnClickListener(this);
        findViewById(R.id.pairauto_rl).setOnClickListener(this);
        findViewById(R.id.pairself_rl).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pairauto_rl:
                startActivity(new Intent(this, PairAutoActivity.class));
                break;
            case R.id.pairself_rl:
                startActivity(new Intent(this, PairSelfActivity.class));
                break;
            // Only exit reaches here, since it is the one other view given this listener.
            default:
                finish();
                break;
        }
    }

    @Override
    public void onDestory() {

    }
}
