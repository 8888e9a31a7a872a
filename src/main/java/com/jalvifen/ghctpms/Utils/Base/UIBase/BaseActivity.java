package com.jalvifen.ghctpms.Utils.Base.UIBase;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.jalvifen.ghctpms.Global.AppApplication;
import com.jalvifen.ghctpms.Global.AppSharedPreferences;
import com.jalvifen.ghctpms.Global.Constant;

import java.util.Locale;

/**
 * Applies the language chosen in settings, then sets the screen's layout in onCreate, before
 * BaseMvpActivity builds the Impl that looks up its views, and hands the end of the screen to
 * onDestory.
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until a language is chosen (is_set_language unset), the system language stays.
        AppSharedPreferences sp = AppApplication.getAppApplication().getSp();
        if (sp.getBoolean(Constant.IS_SET_LANGUAGE_TYPE)) {
            int language = sp.getInt(Constant.LANGUAGE_TYPE);
            Resources resources = getResources();
            Configuration config = resources.getConfiguration();
            // Any value other than CN or TW, including the unset -1, gives English.
            config.locale = language == Constant.LANGUAGE_CN ? Locale.SIMPLIFIED_CHINESE
                    : language == Constant.LANGUAGE_TW ? Locale.TRADITIONAL_CHINESE : Locale.ENGLISH;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        // The layout is set here, so subclasses find their views from init or the Impl onward.
        setContentView();
    }

    public abstract void setContentView();

    public abstract void init();

    public abstract void onDestory();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The subclass hook runs after the platform teardown, once per destroy.
        onDestory();
    }
}
