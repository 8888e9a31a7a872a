/*
 * Runs the main display: four readings kept as strings in shared preferences (fw_data, rw_data,
 * fw_wendu, rw_wendu) are shown as text, checked against limits into four normal flags, and turned
 * by playControl into a status image plus a beep and a vibration alarm. initView must run before
 * initData, because updateData writes into the TextViews that initView finds. initData seeds
 * first-run defaults and subscribes to RxBus: "update_data" refreshes the text and the flags,
 * "update_data_voice" also redraws and alarms, and "rx_voice"/"rx_movie" stop sound or vibration
 * once switched off. The four status setters are the other way into playControl.
 */
package com.jalvifen.ghctpms.UI.Impl;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvifen.ghctpms.Global.AppApplication;
import com.jalvifen.ghctpms.Global.Constant;
import com.jalvifen.ghctpms.R;
import com.jalvifen.ghctpms.UI.SetActivity;
import com.jalvifen.ghctpms.Utils.Base.PresenterBase.BasePresenter;
import com.jalvifen.ghctpms.Utils.Base.UIBase.BaseImpl;
import com.jalvifen.ghctpms.Utils.RxHelp.RxBus;
import com.jalvifen.ghctpms.Utils.Utils.JalvifenSwitch;

import rx.functions.Action1;

/**
 * T is only handed to BaseImpl; this screen's own state lives in the fields below and in the
 * preferences read through mAppApplication.getSp().
 */
public class MainImpl<T extends BasePresenter> extends BaseImpl<T> implements IMainImpl {


    /**
     * Layout blocks that onLandscape and onPortrait reposition; set_ll is the only view given a
     * click listener.
     */
    private LinearLayout set_ll, top_ll, center_ll, bottom_ll;
    private RelativeLayout title_rl;

    /**
     * The *value_tv views show the readings, the four unit and wendu label views get their text in
     * onResume, and title_tv shows the language-dependent title.
     */
    private TextView fwunitvalue_tv, rwunitvalue_tv, fwunit_tv, rwunit_tv, fwwenduvalue_tv, rwwenduvalue_tv, fwwendu_tv, rwwendu_tv, title_tv;
    /**
     * Status image; playControl picks landscape_1 to landscape_4 from the four flags.
     */
    private ImageView mainimage_iv;

    /**
     * Null until initData; closeRing and playVib dereference it, so neither may run before
     * initData.
     */
    private Vibrator vibrator;

    /**
     * Player of the current beep, or null; playBeep creates it and closeVoice stops, releases and
     * clears it, so a non-null but idle player means a finished beep not yet released.
     */
    private MediaPlayer mp = null;

    /**
     * One flag per reading, reset to true in initData, rewritten by handSwitch and the four status
     * setters, and read together by playControl.
     */
    private boolean isFWJalvifenNormal;
    private boolean isFWWenduNormal;
    private boolean isRWJalvifenNormal;
    private boolean isRWWenduNormal;
    /**
     * Wall-clock time in ms of the last vibration that judgeTime let through; 0 means the next
     * vibration may start at once.
     */
    private long mLastTime;

    public MainImpl(Activity activity, Context context) {
        super(activity, context);
    }

    @Override
    public void initView() {
        set_ll = $(R.id.set_ll);
        top_ll = $(R.id.top_ll);
        center_ll = $(R.id.center_ll);
        bottom_ll = $(R.id.bottom_ll);
        title_rl = $(R.id.title_rl);

        fwunitvalue_tv = $(R.id.fwunitvalue_tv);
        fwunit_tv = $(R.id.fwunit_tv);
        fwwenduvalue_tv = $(R.id.fwwenduvalue_tv);
        fwwendu_tv = $(R.id.fwwendu_tv);

        rwunitvalue_tv = $(R.id.rwunitvalue_tv);
        rwunit_tv = $(R.id.rwunit_tv);
        rwwenduvalue_tv = $(R.id.rwwenduvalue_tv);
        rwwendu_tv = $(R.id.rwwendu_tv);

        mainimage_iv = $(R.id.mainimage_iv);
        title_tv = $(R.id.title_tv);
    }

    @Override
    public void setListener() {
        set_ll.setOnClickListener(this);
    }

    @Override
    public void initData() {
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // Every flag starts normal, so nothing alarms until a check or a status setter marks one
        // abnormal.
        isFWJalvifenNormal = true;
        isFWWenduNormal = true;
        isRWJalvifenNormal = true;
        isRWWenduNormal = true;
        // 首次进入时写入默认的报警阈值和开关
        boolean isFirst = mAppApplication.getSp().getBooleanDefaultTrue("is_first_in");
        // Clearing the flag first means these defaults are written once, and values stored later
        // are not overwritten on the next start.
        if (isFirst) {
            mAppApplication.getSp().saveBoolean("is_first_in", false);
            // Process values, not readings; handSwitch turns them into limits with
            // JalvifenSwitch.getProcessValue and the unit base.
            AppApplication.getAppApplication().getSp().saveInt("fw_up_process", 10);
            AppApplication.getAppApplication().getSp().saveInt("fw_down_process", 3);

            AppApplication.getAppApplication().getSp().saveInt("rw_up_process", 10);
            AppApplication.getAppApplication().getSp().saveInt("rw_down_process", 3);

            AppApplication.getAppApplication().getSp().saveInt("wendu_process", 10);

            AppApplication.getAppApplication().getSp().saveBoolean("voice_switch",true);
            AppApplication.getAppApplication().getSp().saveBoolean("movie_switch",true);
        }
        // Fill the text views right away, with zero placeholders where nothing is stored yet.
        updateData();
        // Two subscriptions share "update_data": this one only refreshes the text, the one below
        // only recomputes the flags; neither touches the image or the alarm.
        addSubscription(RxBus.get().register("update_data", null)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object eventClass) {
                        updateData();
                    }
                }));
        // Turning the sound switch off stops a running beep at once; turning it on starts nothing
        // until the next alarm.
        addSubscription(RxBus.get().register("rx_voice",null).subscribe(new Action1<Object>() {
            @Override
            public void call(Object eventClass) {
                if (!mAppApplication.getSp().getBooleanDefaultTrue("voice_switch")) {
                    closeVoice();
                }
            }
        }));
        // Same rule for vibration, keyed on movie_switch.
        addSubscription(RxBus.get().register("rx_movie", null).subscribe(
                new Action1<Object>() {
                    @Override
                    public void call(Object eventClass) {
                        if (!mAppApplication.getSp().getBooleanDefaultTrue("movie_switch")) {
                            closeRing();
                        }
                    }
                }));

        // Flags change here without redrawing; the new state shows on the next playControl call.
        addSubscription(RxBus.get().register("update_data", null)
                .subscribe(
                        new Action1<Object>() {
                            @Override
                            public void call(Object eventClass) {
                                handSwitch();
                            }

                        }
                ));

        // Only this event re-checks and then plays the alarm; a battery status of -1 never makes
        // the all-normal case beep.
        addSubscription(RxBus.get().register("update_data_voice", null)
                .subscribe(
                        new Action1<Object>() {
                            @Override
                            public void call(Object eventClass) {
                                handSwitch();
                                playControl(-1);
                            }

                        }
                ));
    }

    /**
     * Recomputes the four flags from the stored reading strings; an empty string means no reading,
     * and that flag keeps its previous value. A stored string that is not a number makes
     * Float.parseFloat throw NumberFormatException out of this method.
     */
    private void handSwitch() {
        String fw_data = mAppApplication.getSp().getString("fw_data");
        String rw_data = mAppApplication.getSp().getString("rw_data");
        String fw_wendu = mAppApplication.getSp().getString("fw_wendu");
        String rw_wendu = mAppApplication.getSp().getString("rw_wendu");
        int type = AppApplication.getAppApplication().getSp().getInt("yali_type");
        if (!fw_data.equals("")) {
            //前轮胎压
            float value = Float.parseFloat(fw_data);
            double compareValue_up;
            double compareValue_down;
            int fw_up = AppApplication.getAppApplication().getSp().getInt("fw_up_process");
            int fw_down = AppApplication.getAppApplication().getSp().getInt("fw_down_process");
            // Starting limits, both on the JALVIFEN_HIGH_BASEVALUE base; they stay in force only
            // when yali_type matches none of the three unit constants.
            compareValue_up = JalvifenSwitch.getProcessValue(fw_up, Constant.JALVIFEN_HIGH_BASEVALUE);
            compareValue_down = JalvifenSwitch.getProcessValue(fw_down, Constant.JALVIFEN_HIGH_BASEVALUE);
            // Each unit gets its own base pair: bar keeps the high base for the upper limit but
            // takes the low base for the lower one, kPa uses 200 and 120, psi uses 29 and 17.
            if (type == Constant.YALI_BAR) {
                compareValue_up = JalvifenSwitch.getProcessValue(fw_up, Constant.JALVIFEN_HIGH_BASEVALUE);
                compareValue_down = JalvifenSwitch.getProcessValue(fw_down, Constant.JALVIFEN_LOW_BASEVALUE);
            } else if (type == Constant.YALI_KPA) {
                compareValue_up = JalvifenSwitch.getProcessValue(fw_up, 200);
                compareValue_down = JalvifenSwitch.getProcessValue(fw_down, 120);
            } else if (type == Constant.YALI_PSI) {
                compareValue_up = JalvifenSwitch.getProcessValue(fw_up, 29);
                compareValue_down = JalvifenSwitch.getProcessValue(fw_down, 17);
            }

            // Both ends are inclusive, so a reading exactly on either limit still counts as
            // normal; the float is widened to double for the comparison.
            if (value <= compareValue_up && value >= compareValue_down) {
                isFWJalvifenNormal = true;
            } else {
                isFWJalvifenNormal = false;
            }
        }
        // Same check for rw, read from rw_up_process and rw_down_process with the same unit bases.
        if (!rw_data.equals("")) {
            float value = Float.parseFloat(rw_data);
            double compareValue_up;
            double compareValue_down;
            int rw_up = AppApplication.getAppApplication().getSp().getInt("rw_up_process");
            int rw_down = AppApplication.getAppApplication().getSp().getInt("rw_down_process");
            compareValue_up = JalvifenSwitch.getProcessValue(rw_up, Constant.JALVIFEN_HIGH_BASEVALUE);
            compareValue_down = JalvifenSwitch.getProcessValue(rw_down, Constant.JALVIFEN_HIGH_BASEVALUE);
            if (type == Constant.YALI_BAR) {
                compareValue_up = JalvifenSwitch.getProcessValue(rw_up, Constant.JALVIFEN_HIGH_BASEVALUE);
                compareValue_down = JalvifenSwitch.getProcessValue(rw_down, Constant.JALVIFEN_LOW_BASEVALUE);
            } else if (type == Constant.YALI_KPA) {
                compareValue_up = JalvifenSwitch.getProcessValue(rw_up, 200);
                compareValue_down = JalvifenSwitch.getProcessValue(rw_down, 120);
            } else if (type == Constant.YALI_PSI) {
                compareValue_up = JalvifenSwitch.getProcessValue(rw_up, 29);
                compareValue_down = JalvifenSwitch.getProcessValue(rw_down, 17);
            }
            if (value <= compareValue_up && value >= compareValue_down) {
                isRWJalvifenNormal = true;
            } else {
                isRWJalvifenNormal = false;
            }
        }
        if (!fw_wendu.equals("")) {
            //前轮温度
            float value = Float.parseFloat(fw_wendu);
            // For example wendu_process 10 gives a limit of 70 ℃ (158 ℉); values up to and
            // including the limit are normal.
            int wendu = JalvifenSwitch.getWenduLimit();
            // Only an upper bound is checked, so an unusually low wendu value still passes; rw
            // uses the same limit.
            if (value <= wendu) {
                isFWWenduNormal = true;
            } else {
                isFWWenduNormal = false;
            }
        }
        if (!rw_wendu.equals("")) {
            //后轮温度
            float value = Float.parseFloat(rw_wendu);
            int wendu = JalvifenSwitch.getWenduLimit();
            if (value <= wendu) {
                isRWWenduNormal = true;
            } else {
                isRWWenduNormal = false;
            }
        }
    }

    /**
     * Copies the four stored strings into the value views; flags, image and alarm are left alone.
     */
    private void updateData() {
        int type = mAppApplication.getSp().getInt("yali_type");
        String fw_data = mAppApplication.getSp().getString("fw_data");
        // No stored reading: show "0" for psi and kPa and "0.0" for bar or any unrecognised type.
        if (fw_data.equals("")) {
            if (type == Constant.YALI_PSI || type == Constant.YALI_KPA) {
                fw_data = "0";
            } else {
                fw_data = "0.0";
            }
        }
        String rw_data = mAppApplication.getSp().getString("rw_data");
        if (rw_data.equals("")) {
            if (type == Constant.YALI_PSI || type == Constant.YALI_KPA) {
                rw_data = "0";
            } else {
                rw_data = "0.0";
            }
        }
        String fw_wendu = mAppApplication.getSp().getString("fw_wendu");
        // Wendu placeholders are "0" whatever the unit.
        if (fw_wendu.equals("")) {
            fw_wendu = "0";
        }
        String rw_wendu = mAppApplication.getSp().getString("rw_wendu");
        if (rw_wendu.equals("")) {
            rw_wendu = "0";
        }
        fwunitvalue_tv.setText(fw_data);
        rwunitvalue_tv.setText(rw_data);
        fwwenduvalue_tv.setText(fw_wendu);
        rwwenduvalue_tv.setText(rw_wendu);
    }

    @Override
    public void onClick(View view) {
        // set_ll opens SetActivity; other ids are ignored.
        switch (view.getId()) {
            case R.id.set_ll:
                startActivity(SetActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLandscape() {
        // Fresh params on every call, so rules left by onPortrait such as BELOW and
        // ALIGN_PARENT_BOTTOM are dropped rather than merged.
        RelativeLayout.LayoutParams topLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams centerLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams bottomLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topLp.addRule(RelativeLayout.CENTER_VERTICAL);
        topLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        top_ll.setLayoutParams(topLp);

        bottomLp.addRule(RelativeLayout.CENTER_VERTICAL);
        bottomLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottom_ll.setLayoutParams(bottomLp);

        // The center block is anchored to the side blocks' ids and fills the gap between them;
        // title_rl keeps whatever params it had.
        centerLp.addRule(RelativeLayout.RIGHT_OF, R.id.top_ll);
        centerLp.addRule(RelativeLayout.LEFT_OF, R.id.bottom_ll);
        centerLp.addRule(RelativeLayout.CENTER_VERTICAL);
        center_ll.setLayoutParams(centerLp);
    }

    @Override
    public void onPortrait() {
        // The title bar takes the full width at the height_top_bar dimension, pinned to the top,
        // and the three blocks stack below it.
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getContext().getResources().getDimension(R.dimen.height_top_bar));
        RelativeLayout.LayoutParams topLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams centerLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams bottomLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        title_rl.setLayoutParams(titleLp);

        topLp.addRule(RelativeLayout.BELOW, R.id.title_rl);
        topLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        top_ll.setLayoutParams(topLp);

        bottomLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bottomLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottom_ll.setLayoutParams(bottomLp);

        // Center fills the space between top_ll and bottom_ll.
        centerLp.addRule(RelativeLayout.BELOW, R.id.top_ll);
        centerLp.addRule(RelativeLayout.ABOVE, R.id.bottom_ll);
        center_ll.setLayoutParams(centerLp);

    }

    /**
     * A null value is ignored and the previous text stays; the same holds for the other three text
     * setters.
     */
    @Override
    public void setFWUnitText(String value) {
        if (value != null) {
            fwunitvalue_tv.setText(value);
        }
    }

    @Override
    public void setRWUnitText(String value) {
        if (value != null) {
            rwunitvalue_tv.setText(value);
        }
    }

    @Override
    public void setFWWenduText(String value) {
        if (value != null) {
            fwwenduvalue_tv.setText(value);
        }
    }

    @Override
    public void setRWWenduText(String value) {
        if (value != null) {
            rwwenduvalue_tv.setText(value);
        }
    }

    /**
     * Sound first, then vibration: when playBeep releases a finished player through closeBeep it
     * also cancels vibration and zeroes mLastTime, which lets playVib start a new one straight
     * away.
     */
    private void startPlayBeeb() {
        playBeep();
        playVib(-1);
    }

    /**
     * Redraws the status image from all four flags and raises the alarm for any abnormal one.
     * Repeated startPlayBeeb calls in one pass are absorbed, because playBeep returns while the
     * beep is playing and judgeTime refuses a second vibration within 5.9 s. Example: with
     * isFWJalvifenNormal and isRWWenduNormal false, the image goes landscape_3, then landscape_2,
     * then landscape_4, with three startPlayBeeb calls but normally one beep and one vibration.
     */
    private void playControl(int batteryStatus) {
        // 后面的判断会覆盖前面设置的图片，前后轮都异常时显示 landscape_4
        if (!isFWJalvifenNormal) {
            mainimage_iv.setImageResource(R.drawable.landscape_3);
            startPlayBeeb();
        }
        if (!isFWWenduNormal) {
            mainimage_iv.setImageResource(R.drawable.landscape_3);
            startPlayBeeb();
        }
        if (!isRWJalvifenNormal) {
            mainimage_iv.setImageResource(R.drawable.landscape_2);
            startPlayBeeb();
        }
        if (!isRWWenduNormal) {
            mainimage_iv.setImageResource(R.drawable.landscape_2);
            startPlayBeeb();
        }
        if ((!isFWJalvifenNormal || !isFWWenduNormal) && (!isRWJalvifenNormal || !isRWWenduNormal)) {
            mainimage_iv.setImageResource(R.drawable.landscape_4);
            startPlayBeeb();
        }
        // All normal: the image goes back to landscape_1 and the alarm sounds only when
        // batteryStatus is 1.
        if (isFWJalvifenNormal && isFWWenduNormal && isRWJalvifenNormal && isRWWenduNormal) {
            // A sound or vibration already running is not stopped here; the sound ends when the
            // clip finishes and the vibration on its 6 s timer.
            mainimage_iv.setImageResource(R.drawable.landscape_1);
            if (batteryStatus == 1) {
                startPlayBeeb();
                Log.e("mytest","louqi");
            }
        }
        // Final guard: anything left running while its switch is off is stopped, even if no alarm
        // started in this pass.
        if (!mAppApplication.getSp().getBooleanDefaultTrue("voice_switch")) {
            closeVoice();
        }
        if (!mAppApplication.getSp().getBooleanDefaultTrue("movie_switch")) {
            closeRing();
        }
    }

    /**
     * Each status setter changes one flag and re-runs playControl over all four, so the image
     * shows the combination, not only this reading.
     */
    @Override
    public void setFWJalvifenStatus(boolean isNormal, int batteryStatus) {
        isFWJalvifenNormal = isNormal;
        playControl(batteryStatus);
    }

    @Override
    public void setFWWenduStatus(boolean isNormal, int batteryStatus) {
        isFWWenduNormal = isNormal;
        playControl(batteryStatus);
    }

    @Override
    public void setRWJalvifenStatus(boolean isNormal, int batteryStatus) {
        isRWJalvifenNormal = isNormal;
        playControl(batteryStatus);
    }

    @Override
    public void setRWWenduStatus(boolean isNormal, int batteryStatus) {
        isRWWenduNormal = isNormal;
        playControl(batteryStatus);
    }

    /**
     * Refreshes the readings and relabels units and title each time the screen resumes, so changes
     * stored in preferences show up on return.
     */
    @Override
    public void onResume() {
        updateData();
        // An unrecognised yali_type or temr_type leaves the labels with their previous text.
        int jalvifenType = mAppApplication.getSp().getInt("yali_type");
        if (jalvifenType == Constant.YALI_BAR) {
            fwunit_tv.setText(getContext().getResources().getString(R.string.jalvifen_bar));
            rwunit_tv.setText(getContext().getResources().getString(R.string.jalvifen_bar));
        } else if (jalvifenType == Constant.YALI_PSI) {
            fwunit_tv.setText(getContext().getResources().getString(R.string.jalvifen_psi));
            rwunit_tv.setText(getContext().getResources().getString(R.string.jalvifen_psi));
        } else if (jalvifenType == Constant.YALI_KPA) {
            fwunit_tv.setText(getContext().getResources().getString(R.string.jalvifen_kpa));
            rwunit_tv.setText(getContext().getResources().getString(R.string.jalvifen_kpa));
        }
        int wenduType = mAppApplication.getSp().getInt("temr_type");
        if (wenduType == Constant.TEMR_AC) {
            fwwendu_tv.setText(getContext().getResources().getString(R.string.wenduc));
            rwwendu_tv.setText(getContext().getResources().getString(R.string.wenduc));
        } else if (wenduType == Constant.TEMR_AF) {
            fwwendu_tv.setText(getContext().getResources().getString(R.string.wenduf));
            rwwendu_tv.setText(getContext().getResources().getString(R.string.wenduf));
        }
        // Any unknown language_type falls back to the English title.
        int language = AppApplication.getAppApplication().getSp().getInt("language_type");
        switch (language) {
            case Constant.LANGUAGE_CN:
                title_tv.setText(getContext().getResources().getString(R.string.taiyawatch_cn));
                break;
            case Constant.LANGUAGE_TW:
                title_tv.setText(getContext().getResources().getString(R.string.taiyawatch_tw));
                break;
            case Constant.LANGUAGE_EN:
                title_tv.setText(getContext().getResources().getString(R.string.taiyawatch_en));
                break;
            default:
                title_tv.setText(getContext().getResources().getString(R.string.taiyawatch_en));
                break;
        }
    }

    /**
     * A finished beep only cancels vibration; mp stays allocated and idle until the next playBeep
     * or closeVoice releases it.
     */
    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
            closeRing();
        }
    };


    /**
     * Stops both sound and vibration, whatever the switches say.
     */
    protected void closeBeep() {
        closeVoice();
        closeRing();
    }

    private void closeVoice() {
        Log.e("mytest", "close voice run");
        if (mp != null) {
            // Looping is switched off and playback paused before stop and release; clearing mp
            // afterwards is what lets playBeep create a fresh player.
            if (mp.isLooping() || mp.isPlaying()) {
                mp.setLooping(false);
                mp.pause();
            }
            mp.stop();
            mp.release();
            mp = null;
        }
    }

    /**
     * Zeroing mLastTime means the next playVib passes judgeTime immediately; without a vibrator
     * both the cancel and the reset are skipped.
     */
    private void closeRing() {
        Log.e("mytest", "close ring run");
        if (vibrator.hasVibrator()) {
            vibrator.cancel();
            mLastTime = 0;
        }
    }

    /**
     * Throttle for vibration: returns true only when more than 5900 ms have passed since the last
     * accepted call, and then records the current time. With mLastTime at 0 the first call passes;
     * after one accepted at t=10000, a call at 15000 fails and one at 16000 passes. The gap sits
     * just below the 6000 ms stop delay in playVib.
     */
    private boolean judgeTime() {
        long nowTime = System.currentTimeMillis();
        boolean rightTime = false;
        if ((nowTime - mLastTime) > 5900) {
            mLastTime = nowTime;
            rightTime = true;
        }
        return rightTime;
    }

    /**
     * 振动(可以手动停止)
     */
    protected void playVib(int value) {
        // With movie_switch off, any running vibration is cancelled instead.
        if (!mAppApplication.getSp().getBooleanDefaultTrue("movie_switch")) {
            closeRing();
        } else {
            if (vibrator.hasVibrator() && judgeTime()) {
                // Wait 100 ms, vibrate 100, pause 100, vibrate 1000; repeat index 0 loops the
                // whole pattern until it is cancelled.
                long[] pattern = {100L, 100L, 100L, 1000L};
                vibrator.vibrate(
                        pattern,
                        0);
                // new Handler() binds to the calling thread's Looper, so playVib must run on a
                // thread that has one; the posted closeRing ends this vibration after 6 s.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        closeRing();
                    }

                }, 6000);
            }
        }
    }

    /**
     * 播放声音
     **/
    protected void playBeep() {
        // Sound switch off: release any player rather than play.
        if (!mAppApplication.getSp().getBooleanDefaultTrue("voice_switch")) {
            closeVoice();
        } else {

            // A beep still playing is left alone, so alarms never overlap; a finished one is
            // released through closeBeep, which also cancels vibration.
            if (mp != null) {
                if (mp.isLooping() || mp.isPlaying()) {
                    return;
                } else {
                    closeBeep();
                }
            }
            try {
                // The didi clip plays once; onCompletionListener runs when it ends.
                mp = MediaPlayer.create(getContext(), R.raw.didi);
                mp.setOnCompletionListener(onCompletionListener);
                mp.setLooping(false);
                mp.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                closeBeep();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                closeBeep();
            } catch (SecurityException e) {
                e.printStackTrace();
                closeBeep();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the player and cancels vibration when the screen is destroyed, so neither
        // outlives it.
        super.onDestroy();
        closeBeep();
    }
}
