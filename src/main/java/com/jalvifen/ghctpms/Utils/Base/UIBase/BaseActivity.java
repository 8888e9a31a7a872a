package com.jalvifen.ghctpms.Utils.Base.UIBase;

import android.app.Activity;
import android.os.Bundle;

/**
 * Sets the screen's layout in onCreate, before BaseMvpActivity builds the Impl that looks up its
 * views, and hands the end of the screen to onDestory.
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
    }

    public abstract void setContentView();

    public abstract void init();

    public abstract void onDestory();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onDestory();
    }
}
