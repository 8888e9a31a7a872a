/*
 * Base activity that builds its view helper and presenter by reflection from its own type
 * arguments, V at index 0 and P at index 1. It then wires an optional exit view to finish the
 * screen. The helper is built first because the presenter's constructor takes it. Any reflection
 * failure is rethrown as a RuntimeException and stops onCreate.
 */
package com.jalvifen.ghctpms.Utils.Base.UIBase;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvifen.ghctpms.R;
import com.jalvifen.ghctpms.Utils.Base.PresenterBase.BasePresenter;
import com.jalvifen.ghctpms.Utils.Utils.CreateUtil;

/**界面特征接口实现类
 * Activity 集成类
 */

public abstract class BaseMvpActivity<V extends BaseImpl, P extends BasePresenter>
        extends BaseActivity {
    public V mImpl;
    public P mPresenter;
    private LinearLayout exit;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            mImpl = CreateUtil.getImpl(this, 0, this, this);
            mPresenter = CreateUtil.getPresenter(this, 1, mImpl);
            init();
            exit = findViewById(R.id.exit);
            if(exit!=null){
                exit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the helper drop its subscriptions and pass destroy on to the presenter.
        mImpl.onDestroy();
    }
}
