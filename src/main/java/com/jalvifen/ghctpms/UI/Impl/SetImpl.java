/*
 * Drives a settings screen: it binds the language, pressure-unit and temperature-unit tabs, the
 * threshold seek bars, two switches and a reset button. initData loads their state from the app's
 * shared preference store, and every change is written back to that store. Clicks and drags save
 * first and then post a tag on RxBus so other components can reload. Pressure-unit changes are the
 * main path: onClick records the previously stored unit in last_yailitype, rewrites the stored
 * readings and the unit, and updateYaliTabbar converts the four stored threshold positions into
 * the new unit and resizes the bars. The isDragStart flag separates user drags from setProgress
 * calls made in code.
 */
package com.jalvifen.ghctpms.UI.Impl;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalvifen.ghctpms.Global.AppApplication;
import com.jalvifen.ghctpms.Global.Constant;
import com.jalvifen.ghctpms.R;
import com.jalvifen.ghctpms.UI.PairActivity;
import com.jalvifen.ghctpms.Utils.Base.PresenterBase.BasePresenter;
import com.jalvifen.ghctpms.Utils.Base.UIBase.BaseImpl;
import com.jalvifen.ghctpms.Utils.RxHelp.RxBus;
import com.jalvifen.ghctpms.Utils.Utils.JalvifenSwitch;

import java.util.Locale;

/**
 * Implements the settings view on top of BaseImpl; it is its own seek-bar listener and, through
 * onClick, the handler for every tab and button registered in setListener.
 */
public class SetImpl<T extends BasePresenter> extends BaseImpl<T> implements ISetImpl,SeekBar.OnSeekBarChangeListener{


    private LinearLayout exit;
    private RelativeLayout bind_rl;
    /**
     * Language tabs matched against Constant.LANGUAGE_CN, LANGUAGE_TW and LANGUAGE_EN in
     * updateLanguageTabbar.
     */
    private TextView lanuagesimple,lanuagemulti,lanuageenglish;
    /**
     * Pressure-unit tabs for YALI_BAR, YALI_PSI and YALI_KPA, highlighted by updateYaliTabbar.
     */
    private TextView yalibar,yalipis,yalikpa;
    /**
     * Temperature-unit tabs for TEMR_AC and TEMR_AF.
     */
    private TextView temrac,temraf;
    private TextView reset_tv;
    /**
     * Labels for the fw and rw upper and lower thresholds, each paired with the seek bar of the
     * same prefix below.
     */
    private TextView fwtaiyavalue_up_tv,fwtaiyavalue_down_tv,rwtaiyavalue_up_tv,rwtaiyavalue_down_tv;
    /**
     * Threshold bars whose progress is stored under fw_up_process, fw_down_process, rw_up_process
     * and rw_down_process, counted in the current pressure unit, plus the wendu bar stored under
     * wendu_process.
     */
    private SeekBar process_fwtaiya_up,process_fwtaiya_down,process_rwtaiya_up,
            process_rwtaiya_down,process_wendu_up;
    private TextView wenduvalue_tv;
    /**
     * setpower3 stores voice_switch and setpower2 stores movie_switch.
     */
    private CheckBox setpower3,setpower2;


    /**
     * Pressure unit stored before the current click, read by updateYaliTabbar as the unit to
     * convert from; at -1 no conversion branch matches, which is how initData gets a plain reload.
     */
    private int last_yailitype = -1;
    /**
     * Set only between onStartTrackingTouch and onStopTrackingTouch, so onProgressChanged ignores
     * the setProgress calls made by initData and updateYaliTabbar instead of saving them again.
     */
    private boolean isDragStart = false;//是否左右滑动中

    public SetImpl(Activity mActivity, Context mContext) {
        super(mActivity, mContext);
    }

    @Override
    public void initView() {
        // Binds each field to its layout view through the BaseImpl lookup; setListener and
        // initData dereference these fields, so they rely on this having run first.
        exit = $(R.id.exit);
        bind_rl = $(R.id.bind_rl);
        lanuagesimple = $(R.id.lanuagesimple);
        lanuagemulti = $(R.id.lanuagemulti);
        lanuageenglish = $(R.id.lanuageenglish);
        yalibar = $(R.id.yalibar);
        yalipis = $(R.id.yalipis);
        yalikpa = $(R.id.yalikpa);
        temrac = $(R.id.temrac);
        temraf = $(R.id.temraf);
        reset_tv = $(R.id.reset_tv);
        fwtaiyavalue_up_tv = $(R.id.fwtaiyavalue_up_tv);
        fwtaiyavalue_down_tv = $(R.id.fwtaiyavalue_down_tv);
        rwtaiyavalue_up_tv = $(R.id.rwtaiyavalue_up_tv);
        rwtaiyavalue_down_tv = $(R.id.rwtaiyavalue_down_tv);
        wenduvalue_tv = $(R.id.wenduvalue_tv);
        process_fwtaiya_up = $(R.id.process_fwtaiya_up);
        process_fwtaiya_down = $(R.id.process_fwtaiya_down);
        process_rwtaiya_up = $(R.id.process_rwtaiya_up);
        process_rwtaiya_down = $(R.id.process_rwtaiya_down);
        process_wendu_up = $(R.id.process_wendu_up);
        setpower3 = $(R.id.setpower3);
        setpower2 = $(R.id.setpower2);
    }

    @Override
    public void setListener() {
        // Every tab and button click is routed to the single onClick below, which dispatches on
        // the view id; the five seek bars share onProgressChanged the same way.
        exit.setOnClickListener(this);
        bind_rl.setOnClickListener(this);
        lanuagesimple.setOnClickListener(this);
        lanuagemulti.setOnClickListener(this);
        lanuageenglish.setOnClickListener(this);
        yalibar.setOnClickListener(this);
        yalipis.setOnClickListener(this);
        yalikpa.setOnClickListener(this);
        temrac.setOnClickListener(this);
        temraf.setOnClickListener(this);
        reset_tv.setOnClickListener(this);
        process_fwtaiya_up.setOnSeekBarChangeListener(this);
        process_fwtaiya_down.setOnSeekBarChangeListener(this);
        process_rwtaiya_up.setOnSeekBarChangeListener(this);
        process_rwtaiya_down.setOnSeekBarChangeListener(this);
        process_wendu_up.setOnSeekBarChangeListener(this);
        // Each switch saves its state and then posts a tag with no payload; because setChecked in
        // initData and in the reset branch reaches this listener whenever it changes the box,
        // loading or resetting can post these tags too.
        setpower3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                AppApplication.getAppApplication().getSp().saveBoolean("voice_switch",b);
                RxBus.get().post("rx_voice",null);//发个语音设置消息
            }
        });


        setpower2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                AppApplication.getAppApplication().getSp().saveBoolean("movie_switch",b);
                RxBus.get().post("rx_movie",null);//发个开关设置消息
            }
        });




    }

    @Override
    public void initData() {
        // Clearing both fields means the updateYaliTabbar call below only rescales and reloads
        // without converting, and no seek-bar change made here is written back.
        isDragStart = false;
        last_yailitype = -1;

        //初始化国际化
        int language_value = mAppApplication.getSp().getInt("language_type");
        if(language_value == -1){//如果首次进入,获取手机当前系统语言，判断语言类型是否是简体中文（zh-CN），zh-TW，en等，并赋值语言标识符
            Locale locale = getContext().getResources().getConfiguration().locale;
            // Builds a key such as zh-rcn from language zh and country CN; zh-rtw selects
            // traditional Chinese, and anything else, for example en-rus, falls back to English.
            // The detected value is only highlighted here, not saved.
            String languageString = (locale.getLanguage() + "-r" + locale.getCountry()).toLowerCase();
            int language ;
            if(languageString.equals("zh-rcn")){//简体中文
                language = Constant.LANGUAGE_CN;
            }else if(languageString.equals("zh-rtw")){//繁体
                language = Constant.LANGUAGE_TW;
            }else{
                language = Constant.LANGUAGE_EN;
            }
            updateLanguageTabbar(language);
        }else{//如果之前非首次进入过，则获取之前选择的语言标识符
            // Re-reads the preference rather than reusing language_value; both hold the same
            // stored number.
            updateLanguageTabbar(mAppApplication.getSp().getInt("language_type"));
        }


        //初始化牙力单位
        int yali_value = mAppApplication.getSp().getInt("yali_type");
        // On first entry no unit is stored; the limits are shown in bar, and the bar maxima are
        // also set here directly.
        if(yali_value == -1){//如果首次进入，默认使用bar
            updateYaliTabbar(Constant.YALI_BAR);
            process_fwtaiya_up.setMax(Constant.JALVIFEN_HIGH_PROCESS_VALUE);
            process_rwtaiya_up.setMax(Constant.JALVIFEN_HIGH_PROCESS_VALUE);
            process_fwtaiya_down.setMax(Constant.JALVIFEN_LOW_PROCESS_VALUE);
            process_rwtaiya_down.setMax(Constant.JALVIFEN_LOW_PROCESS_VALUE);
        }else{//如果之前非首次进入过，则使用之前选择的单位
            // A stored unit is reapplied while last_yailitype is still -1, so the stored threshold
            // positions are taken as already being in that unit.
            updateYaliTabbar(yali_value);
        }


        //初始化温度单位
        int temr_value = mAppApplication.getSp().getInt("temr_type");
        if(temr_value == -1){//如果首次进入，默认使用摄氏度
            updateTemTabbar(Constant.TEMR_AC);
        }else{//如果之前非首次进入过，则使用之前选择的单位
            updateTemTabbar(temr_value);
        }


        //温度系数
        int wendu = AppApplication.getAppApplication().getSp().getInt("wendu_process");
        // setProgress runs with isDragStart false, so nothing is saved again; the label is built
        // separately from the same value, Constant.WENDU_BASEVALUE and the unit string, in the
        // same way as onProgressChanged, so the two must change together.
        process_wendu_up.setProgress(wendu);
        wenduvalue_tv.setText(wendu + Constant.WENDU_BASEVALUE + getContext().getResources().getString(R.string.wenduc));


        //开关
        boolean voice = AppApplication.getAppApplication().getSp().getBooleanDefaultTrue("voice_switch");
        boolean movie = AppApplication.getAppApplication().getSp().getBooleanDefaultTrue("movie_switch");
        // Setting the boxes fires their listeners when the state changes, which saves the same
        // value back and posts rx_voice or rx_movie.
        setpower3.setChecked(voice);
        setpower2.setChecked(movie);


    }



    /**
     * Highlights only the tab whose constant equals language, with the pressed drawable and white
     * text, and gives the others the plain drawable and the common_select_back5 colour; a value
     * that matches no constant leaves all three plain.
     */
    public void updateLanguageTabbar(int language){
        lanuagesimple.setBackgroundResource((language == Constant.LANGUAGE_CN ? R.drawable.lan_left_press : R.drawable.lan_left));
        lanuagesimple.setTextColor((language == Constant.LANGUAGE_CN ? Color.WHITE : getContext().getResources().getColor(R.color.common_select_back5)));
        lanuagemulti.setBackgroundResource((language == Constant.LANGUAGE_TW ? R.drawable.lan_center_press : R.drawable.lan_center));
        lanuagemulti.setTextColor((language == Constant.LANGUAGE_TW ? Color.WHITE : getContext().getResources().getColor(R.color.common_select_back5)));
        lanuageenglish.setBackgroundResource((language == Constant.LANGUAGE_EN ? R.drawable.lan_right_press : R.drawable.lan_right));
        lanuageenglish.setTextColor((language == Constant.LANGUAGE_EN ? Color.WHITE : getContext().getResources().getColor(R.color.common_select_back5)));

    }

    /**
     * Highlights the selected unit tab. It then resizes the four threshold seek bars, converts the
     * stored threshold positions from last_yailitype into type, and writes them back. Clicks save
     * the unit before calling this; on first entry nothing is saved and type is bar.
     */
    public void updateYaliTabbar(int type){
        yalibar.setBackgroundResource((type == Constant.YALI_BAR ? R.drawable.lan_left_press : R.drawable.lan_left));
        yalibar.setTextColor((type == Constant.YALI_BAR ? Color.WHITE : getContext().getResources().getColor(R.color.common_select_back5)));
        yalipis.setBackgroundResource((type == Constant.YALI_PSI ? R.drawable.lan_center_press : R.drawable.lan_center));
        yalipis.setTextColor((type == Constant.YALI_PSI ? Color.WHITE : getContext().getResources().getColor(R.color.common_select_back5)));
        yalikpa.setBackgroundResource((type == Constant.YALI_KPA ? R.drawable.lan_right_press : R.drawable.lan_right));
        yalikpa.setTextColor((type == Constant.YALI_KPA ? Color.WHITE : getContext().getResources().getColor(R.color.common_select_back5)));


        // Each unit gets its own slider range: bar uses the JALVIFEN high and low constants, kPa
        // 200 and 80, psi 29 and 12, since Math.rint(11.6) rounds to 12. An unknown type keeps the
        // previous maxima.
        if(type == Constant.YALI_BAR){
            process_fwtaiya_up.setMax(Constant.JALVIFEN_HIGH_PROCESS_VALUE);
            process_rwtaiya_up.setMax(Constant.JALVIFEN_HIGH_PROCESS_VALUE);
            process_fwtaiya_down.setMax(Constant.JALVIFEN_LOW_PROCESS_VALUE);
            process_rwtaiya_down.setMax(Constant.JALVIFEN_LOW_PROCESS_VALUE);
        }else if(type == Constant.YALI_KPA){
            process_fwtaiya_up.setMax(200);
            process_rwtaiya_up.setMax(200);
            process_fwtaiya_down.setMax(80);
            process_rwtaiya_down.setMax(80);
        }else if(type == Constant.YALI_PSI){
            process_fwtaiya_up.setMax((int)Math.rint(29.0));
            process_rwtaiya_up.setMax((int)Math.rint(29.0));
            process_fwtaiya_down.setMax((int)Math.rint(11.6));
            process_rwtaiya_down.setMax((int)Math.rint(11.6));
        }


        // These positions are still in last_yailitype's unit; the branches below convert them to
        // type before they are saved and shown.
        int fw_up = AppApplication.getAppApplication().getSp().getInt("fw_up_process");
        int fw_down = AppApplication.getAppApplication().getSp().getInt("fw_down_process");
        int rw_up = AppApplication.getAppApplication().getSp().getInt("rw_up_process");
        int rw_down = AppApplication.getAppApplication().getSp().getInt("rw_down_process");

        // From psi the value is divided by 1.45 and rounded, so 14 psi gives rint(9.66) = 10 bar;
        // from kPa it is divided by 10, so 100 gives 10. When last_yailitype is already bar or -1,
        // no branch runs and the values stay as they are.
        if(type == Constant.YALI_BAR) {
            if(last_yailitype == Constant.YALI_PSI){
                fw_up = (int)Math.rint((fw_up/1.45));
                rw_up = (int)Math.rint((rw_up/1.45));
                fw_down = (int)Math.rint((fw_down/1.45));
                rw_down = (int)Math.rint((rw_down/1.45));
            }else if(last_yailitype == Constant.YALI_KPA){
                fw_up = (int)Math.rint((fw_up/10.0));
                rw_up = (int)Math.rint((rw_up/10.0));
                fw_down = (int)Math.rint((fw_down/10.0));
                rw_down = (int)Math.rint((rw_down/10.0));
            }
            // Bar labels use the same bases as the bar case of onProgressChanged, so a drag and a
            // unit change show the same text for the same position.
            fwtaiyavalue_up_tv.setText(JalvifenSwitch.updateProcessValue(getContext(), fw_up,Constant.JALVIFEN_HIGH_BASEVALUE));
            rwtaiyavalue_up_tv.setText(JalvifenSwitch.updateProcessValue(getContext(), rw_up,Constant.JALVIFEN_HIGH_BASEVALUE));
            fwtaiyavalue_down_tv.setText(JalvifenSwitch.updateProcessValue(getContext(), fw_down,Constant.JALVIFEN_LOW_BASEVALUE));
            rwtaiyavalue_down_tv.setText(JalvifenSwitch.updateProcessValue(getContext(), rw_down,Constant.JALVIFEN_LOW_BASEVALUE));

        }else if(type == Constant.YALI_KPA){
            // Bar to kPa multiplies by 10, so 10 gives 100. Psi to kPa first rounds to whole bar
            // and then multiplies, so 14 psi becomes rint(9.66) = 10 bar and then 100 kPa, and any
            // fraction is lost at that first rounding.
            if(last_yailitype == Constant.YALI_BAR){
                fw_up = (int)Math.rint(fw_up * 10.0);
                rw_up = (int)Math.rint((rw_up * 10.0));
                fw_down = (int)Math.rint((fw_down * 10.0));
                rw_down = (int)Math.rint((rw_down * 10.0));
            }else if(last_yailitype == Constant.YALI_PSI){
                fw_up = (int)Math.rint((int)Math.rint(fw_up/1.45)*10.0);
                rw_up = (int)Math.rint((int)Math.rint(rw_up/1.45)*10.0);
                fw_down = (int)Math.rint((int)Math.rint(fw_down/1.45)*10.0);
                rw_down = (int)Math.rint((int)Math.rint(rw_down/1.45)*10.0);
            }
            // kPa labels use 200 and 120 as their bases, the same pair onProgressChanged uses for
            // kPa.
            fwtaiyavalue_up_tv.setText(JalvifenSwitch.updateProcessValue(getContext(), fw_up,200));
            rwtaiyavalue_up_tv.setText(JalvifenSwitch.updateProcessValue(getContext(), rw_up,200));
            fwtaiyavalue_down_tv.setText(JalvifenSwitch.updateProcessValue(getContext(), fw_down,120));
            rwtaiyavalue_down_tv.setText(JalvifenSwitch.updateProcessValue(getContext(), rw_down,120));

        }else if(type == Constant.YALI_PSI){
            // Math.rint rounds halves to even, so 10 bar gives 14.5 and rounds to 14 psi, and 3
            // bar gives 4.35 and rounds to 4. From kPa the value is first rounded to whole bar, so
            // 100 kPa gives 10 bar and then 14 psi.
            if(last_yailitype == Constant.YALI_BAR){
                fw_up = (int)Math.rint(fw_up * 1.45);
                rw_up = (int)Math.rint((rw_up * 1.45));
                fw_down = (int)Math.rint((fw_down * 1.45));
                rw_down = (int)Math.rint((rw_down * 1.45));
            }else if(last_yailitype == Constant.YALI_KPA){
                fw_up = (int)Math.rint((int)Math.rint(fw_up/10.0)*1.45);
                rw_up = (int)Math.rint((int)Math.rint(rw_up/10.0)*1.45);
                fw_down = (int)Math.rint((int)Math.rint(fw_down/10.0)*1.45);
                rw_down = (int)Math.rint((int)Math.rint(rw_down/10.0)*1.45);
            }
            // Psi labels use 29 and 17, which equal rint(29.0) and rint(17.4) in
            // onProgressChanged.
            fwtaiyavalue_up_tv.setText(JalvifenSwitch.updateProcessValue(getContext(), fw_up,29));
            rwtaiyavalue_up_tv.setText(JalvifenSwitch.updateProcessValue(getContext(), rw_up,29));
            fwtaiyavalue_down_tv.setText(JalvifenSwitch.updateProcessValue(getContext(), fw_down,17));
            rwtaiyavalue_down_tv.setText(JalvifenSwitch.updateProcessValue(getContext(), rw_down,17));
        }

        // The converted values are saved here because the setProgress calls below run outside a
        // drag, so onProgressChanged does not store them; a SeekBar also clamps progress to its
        // new max, while the stored number keeps the converted value.
        mAppApplication.getSp().saveInt("fw_up_process",fw_up);
        mAppApplication.getSp().saveInt("rw_up_process",rw_up);
        mAppApplication.getSp().saveInt("fw_down_process",fw_down);
        mAppApplication.getSp().saveInt("rw_down_process",rw_down);

        process_fwtaiya_up.setProgress(fw_up);
        process_rwtaiya_up.setProgress(rw_up);
        process_fwtaiya_down.setProgress(fw_down);
        process_rwtaiya_down.setProgress(rw_down);
    }

    /**
     * Same highlighting scheme as the language tabs, with two tabs; temraf uses the centre
     * drawables.
     */
    public void updateTemTabbar(int tem){
        temrac.setBackgroundResource((tem == Constant.TEMR_AC ? R.drawable.lan_left_press : R.drawable.lan_left));
        temrac.setTextColor((tem == Constant.TEMR_AC ? Color.WHITE : getContext().getResources().getColor(R.color.common_select_back5)));
        temraf.setBackgroundResource((tem == Constant.TEMR_AF ? R.drawable.lan_center_press : R.drawable.lan_center));
        temraf.setTextColor((tem == Constant.TEMR_AF ? Color.WHITE : getContext().getResources().getColor(R.color.common_select_back5)));
    }


    /**
     * Maps the stored language constant to a Locale and pushes it into the Resources
     * configuration, with English for any unknown or unstored value. It changes only the
     * resources, so the language clicks recreate the activity afterwards for the text to reload.
     */
    protected void changeLanguage(){
        Resources resources = getContext().getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int language = mAppApplication.getSp().getInt("language_type");
        switch (language){
            case Constant.LANGUAGE_CN://简体中文
                config.locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case Constant.LANGUAGE_TW://繁体
                config.locale = Locale.TRADITIONAL_CHINESE;
                break;
            case Constant.LANGUAGE_EN://英文
                config.locale = Locale.ENGLISH;
                break;
            default:
                config.locale = Locale.ENGLISH;
                break;
        }
        resources.updateConfiguration(config, dm);
    }


    @Override
    public void onClick(View view) {
        // Captured on every click, before any branch saves a new unit, so updateYaliTabbar can
        // tell which unit the stored thresholds are in; branches other than the pressure tabs
        // ignore it.
        last_yailitype = mAppApplication.getSp().getInt("yali_type");
        // Nothing stored yet is shown as bar, so it is converted from bar.
        if (last_yailitype == -1) {
            last_yailitype = Constant.YALI_BAR;
        }
        switch (view.getId()){
            case R.id.exit:
                getActivity().finish();
                break;
            case R.id.bind_rl:
                startActivity(PairActivity.class);
                break;
            case R.id.lanuagesimple:
                mAppApplication.getSp().saveInt("language_type",Constant.LANGUAGE_CN);
                // Each language tab sets the is_set_language flag; nothing in this class reads it.
                mAppApplication.getSp().saveBoolean("is_set_language",true);
                // Order matters: the choice is saved first because changeLanguage reads it back
                // from the store, and recreate comes after the locale change so the rebuilt screen
                // uses it. The highlight that follows is applied straight away to the current
                // views.
                changeLanguage();
                getActivity().recreate();
                int language = mAppApplication.getSp().getInt("language_type");
                updateLanguageTabbar(language);
                break;
            case R.id.lanuagemulti:
                mAppApplication.getSp().saveInt("language_type",Constant.LANGUAGE_TW);
                mAppApplication.getSp().saveBoolean("is_set_language",true);
                changeLanguage();
                getActivity().recreate();
                updateLanguageTabbar(mAppApplication.getSp().getInt("language_type"));
                break;
            case R.id.lanuageenglish:
                mAppApplication.getSp().saveInt("language_type",Constant.LANGUAGE_EN);
                mAppApplication.getSp().saveBoolean("is_set_language",true);
                changeLanguage();
                getActivity().recreate();
                updateLanguageTabbar(mAppApplication.getSp().getInt("language_type"));
                break;
            case R.id.yalibar:

                // Readings are stored as strings; the empty checks below keep Float.parseFloat,
                // which throws on an empty string, from running when nothing is stored.
                String fw_data = mAppApplication.getSp().getString("fw_data");
                String rw_data = mAppApplication.getSp().getString("rw_data");

                if(!fw_data.equals("")){
                    // The stored front and rear readings are rewritten in the new unit through
                    // JalvifenSwitch. This happens before "yali_type" is changed.
                    String valueFw = JalvifenSwitch.changeUnit(Constant.YALI_BAR,Float.parseFloat(fw_data));
                    mAppApplication.getSp().saveString("fw_data",valueFw);
                }

                if(!rw_data.equals("")){
                    String valueRw = JalvifenSwitch.changeUnit(Constant.YALI_BAR,Float.parseFloat(rw_data));
                    mAppApplication.getSp().saveString("rw_data",valueRw);
                }

                // The conversion source is last_yailitype, captured at the top of onClick, so
                // saving the new unit first only supplies the highlight and target argument.
                mAppApplication.getSp().saveInt("yali_type",Constant.YALI_BAR);
                updateYaliTabbar(mAppApplication.getSp().getInt("yali_type"));

                // Posted only after the readings, unit and thresholds are all stored, so
                // subscribers read the new unit and the converted values.
                RxBus.get().post("update_data",null);//发个数据更新消息
                break;
            case R.id.yalipis:

                // Same sequence as the bar tab, with YALI_PSI as the target unit.
                String fw_datap = mAppApplication.getSp().getString("fw_data");
                String rw_datap = mAppApplication.getSp().getString("rw_data");

                if(!fw_datap.equals("")){
                    String valueFw = JalvifenSwitch.changeUnit(Constant.YALI_PSI,Float.parseFloat(fw_datap));
                    mAppApplication.getSp().saveString("fw_data",valueFw);
                }

                if(!rw_datap.equals("")){
                    String valueRw = JalvifenSwitch.changeUnit(Constant.YALI_PSI,Float.parseFloat(rw_datap));
                    mAppApplication.getSp().saveString("rw_data",valueRw);
                }

                mAppApplication.getSp().saveInt("yali_type",Constant.YALI_PSI);
                updateYaliTabbar(mAppApplication.getSp().getInt("yali_type"));

                RxBus.get().post("update_data",null);//发个数据更新消息
                break;
            case R.id.yalikpa:

                // Same sequence as the bar tab, with YALI_KPA as the target unit.
                String fw_datak = mAppApplication.getSp().getString("fw_data");
                String rw_datak = mAppApplication.getSp().getString("rw_data");

                if(!fw_datak.equals("")){
                    String valueFw = JalvifenSwitch.changeUnit(Constant.YALI_KPA,Float.parseFloat(fw_datak));
                    mAppApplication.getSp().saveString("fw_data",valueFw);
                }

                if(!rw_datak.equals("")){
                    String valueRw = JalvifenSwitch.changeUnit(Constant.YALI_KPA,Float.parseFloat(rw_datak));
                    mAppApplication.getSp().saveString("rw_data",valueRw);
                }

                mAppApplication.getSp().saveInt("yali_type",Constant.YALI_KPA);
                updateYaliTabbar(mAppApplication.getSp().getInt("yali_type"));

                RxBus.get().post("update_data",null);//发个数据更新消息
                break;
            case R.id.temrac:

                // Temperature tabs change only the stored unit and the highlight; no stored value
                // is converted.
                mAppApplication.getSp().saveInt("temr_type",Constant.TEMR_AC);
                updateTemTabbar(mAppApplication.getSp().getInt("temr_type"));

                RxBus.get().post("update_data",null);//发个数据更新消息
                break;
            case R.id.temraf:

                mAppApplication.getSp().saveInt("temr_type",Constant.TEMR_AF);
                updateTemTabbar(mAppApplication.getSp().getInt("temr_type"));

                RxBus.get().post("update_data",null);//发个数据更新消息
                break;

            case R.id.reset_tv:

                // The simulated click runs onClick recursively: it converts the stored readings
                // and thresholds to bar, saves bar and posts update_data before the defaults below
                // overwrite the thresholds.
                yalibar.performClick();
                //恢复相关

                mAppApplication.getSp().saveInt("yali_type",Constant.YALI_BAR);

                //恢复胎压门限值默认值
                AppApplication.getAppApplication().getSp().saveInt("fw_up_process",10);
                // The defaults 10 and 3 are bar positions, which fit because the unit was just
                // forced to bar. Only the store changes here; the four threshold bars keep the
                // positions set by the bar click above.
                AppApplication.getAppApplication().getSp().saveInt("fw_down_process",3);
                AppApplication.getAppApplication().getSp().saveInt("rw_up_process",10);
                AppApplication.getAppApplication().getSp().saveInt("rw_down_process",3);
                //初始化温度系数
                AppApplication.getAppApplication().getSp().saveInt("wendu_process",10);
                // setProgress runs outside a drag, so it does not save; only the saveInt just
                // above writes wendu_process.
                process_wendu_up.setProgress(10);


                //默认打开
                AppApplication.getAppApplication().getSp().saveBoolean("voice_switch",true);
                AppApplication.getAppApplication().getSp().saveBoolean("movie_switch",true);
                boolean voice = AppApplication.getAppApplication().getSp().getBooleanDefaultTrue("voice_switch");
                boolean movie = AppApplication.getAppApplication().getSp().getBooleanDefaultTrue("movie_switch");
                // setChecked fires the switch listeners when the state changes, which posts
                // rx_voice and rx_movie.
                setpower3.setChecked(voice);
                setpower2.setChecked(movie);


                // Simulates a tap on the simplified Chinese tab, so a reset also switches the
                // language and recreates the activity.
                lanuagesimple.performClick();



                RxBus.get().post("update_data",null);//发个数据更新消息


                break;



        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        // Only user drags are acted on; each branch saves the raw progress in the current unit and
        // relabels it with the same per-unit base that updateYaliTabbar uses, where the psi bases
        // are rint(29.0) = 29 and rint(17.4) = 17.
        if(isDragStart) {
            switch (seekBar.getId()) {
                case R.id.process_fwtaiya_up:
                    AppApplication.getAppApplication().getSp().saveInt("fw_up_process", i);


                    // The unit is re-read from the store on every change; for an unknown unit the
                    // progress is still saved but the label keeps its old text.
                    int yali_value = mAppApplication.getSp().getInt("yali_type");
                    if (yali_value == Constant.YALI_BAR) {
                        fwtaiyavalue_up_tv.setText(JalvifenSwitch.updateProcessValue(getContext(), i,Constant.JALVIFEN_HIGH_BASEVALUE));
                    } else if (yali_value == Constant.YALI_KPA) {
                        fwtaiyavalue_up_tv.setText(JalvifenSwitch.updateProcessValue(getContext(), i,200));
                    } else if (yali_value == Constant.YALI_PSI) {
                        fwtaiyavalue_up_tv.setText(JalvifenSwitch.updateProcessValue(getContext(), i,(int)Math.rint(29.0)));
                    }

                    break;
                case R.id.process_fwtaiya_down:
                    AppApplication.getAppApplication().getSp().saveInt("fw_down_process", i);


                    int yali_value1 = mAppApplication.getSp().getInt("yali_type");
                    if (yali_value1 == Constant.YALI_BAR) {
                        fwtaiyavalue_down_tv.setText(JalvifenSwitch.updateProcessValue(getContext(), i,Constant.JALVIFEN_LOW_BASEVALUE));
                    } else if (yali_value1 == Constant.YALI_KPA) {
                        fwtaiyavalue_down_tv.setText(JalvifenSwitch.updateProcessValue(getContext(), i,120));
                    } else if (yali_value1 == Constant.YALI_PSI) {
                        fwtaiyavalue_down_tv.setText(JalvifenSwitch.updateProcessValue(getContext(), i,(int)Math.rint(17.4)));
                    }


                    break;
                case R.id.process_rwtaiya_up:
                    AppApplication.getAppApplication().getSp().saveInt("rw_up_process", i);


                    int yali_value2 = mAppApplication.getSp().getInt("yali_type");
                    if (yali_value2 == Constant.YALI_BAR) {
                        rwtaiyavalue_up_tv.setText(JalvifenSwitch.updateProcessValue(getContext(), i,Constant.JALVIFEN_HIGH_BASEVALUE));
                    } else if (yali_value2 == Constant.YALI_KPA) {
                        rwtaiyavalue_up_tv.setText(JalvifenSwitch.updateProcessValue(getContext(), i,200));
                    } else if (yali_value2 == Constant.YALI_PSI) {
                        rwtaiyavalue_up_tv.setText(JalvifenSwitch.updateProcessValue(getContext(), i,(int)Math.rint(29.0)));
                    }

                    break;
                case R.id.process_rwtaiya_down:
                    AppApplication.getAppApplication().getSp().saveInt("rw_down_process", i);


                    int yali_value3 = mAppApplication.getSp().getInt("yali_type");
                    if (yali_value3 == Constant.YALI_BAR) {
                        rwtaiyavalue_down_tv.setText(JalvifenSwitch.updateProcessValue(getContext(), i,Constant.JALVIFEN_LOW_BASEVALUE));
                    } else if (yali_value3 == Constant.YALI_KPA) {
                        rwtaiyavalue_down_tv.setText(JalvifenSwitch.updateProcessValue(getContext(), i,120));
                    } else if (yali_value3 == Constant.YALI_PSI) {
                        rwtaiyavalue_down_tv.setText(JalvifenSwitch.updateProcessValue(getContext(), i,(int)Math.rint(17.4)));
                    }

                    break;
                case R.id.process_wendu_up:
                    // Temperature progress needs no unit conversion, and its label uses the same
                    // formula as initData.
                    AppApplication.getAppApplication().getSp().saveInt("wendu_process", i);
                    wenduvalue_tv.setText(i + Constant.WENDU_BASEVALUE + getContext().getResources().getString(R.string.wenduc));
                    break;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Touching any of the five bars opens the window in which onProgressChanged saves.
        isDragStart = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // update_data_voice is posted once per drag, on release, rather than on each progress
        // step.
        isDragStart = false;
        RxBus.get().post("update_data_voice",null);//发个数据更新消息
    }
}
