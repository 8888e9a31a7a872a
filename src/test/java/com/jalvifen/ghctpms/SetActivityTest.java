/*
 * Exercises the settings screen opened from a live main screen, so each change can be checked both
 * in the saved preferences and in what the main screen shows or sounds. Preferences start with a
 * paired front ID and the first pressure and temperature units. Created media players are
 * recorded, and seek bars are moved through their listener as a user drag would move them.
 */
package com.jalvifen.ghctpms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalvifen.ghctpms.Global.AppApplication;
import com.jalvifen.ghctpms.Global.AppSharedPreferences;
import com.jalvifen.ghctpms.UI.MainActivity;
import com.jalvifen.ghctpms.UI.SetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {
    private final List<MediaPlayer> players = new ArrayList<>();
    private AppSharedPreferences sp;
    private ActivityController<MainActivity> main;
    private ActivityController<SetActivity> set;

    @Before
    public void setUp() {
        sp = AppApplication.getAppApplication().getSp();
        sp.saveString("luntaiid_fw", "A1B2C3");
        sp.saveInt("yali_type", 0);
        sp.saveInt("temr_type", 0);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(400, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void tearDown() {
        set.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    /** Starts the main screen and opens the settings screen from its set_ll. */
    private SetActivity openSettings() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.set_ll).performClick();
        set = Robolectric.buildActivity(SetActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        return set.get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Wraps setProgress in the start and stop tracking calls a real drag makes, so code in either
     * callback runs.
     */
    private static void drag(SeekBar bar, int progress) {
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onStopTrackingTouch(bar);
    }

    @Test
    public void languageIsSavedAppliedAndFollowedByMainTitle() {
        openSettings().findViewById(R.id.lanuagemulti).performClick();
        // Lets the posted recreation run. After it, set.get() returns the rebuilt screen, not the
        // one that was clicked.
        shadowOf(Looper.getMainLooper()).idle();

        SetActivity recreated = set.get();
        // language_type 1 gives the traditional Chinese locale. The chosen option's text turns
        // white and another option's text does not.
        assertEquals(1, sp.getInt("language_type"));
        assertEquals(Locale.TRADITIONAL_CHINESE, recreated.getResources().getConfiguration().locale);
        assertEquals(Color.WHITE, ((TextView) recreated.findViewById(R.id.lanuagemulti)).getCurrentTextColor());
        assertFalse(Color.WHITE == ((TextView) recreated.findViewById(R.id.lanuagesimple)).getCurrentTextColor());
        // The main screen picks up the language on its next resume.
        main.pause().resume();
        assertEquals("胎壓監測", text(main.get(), R.id.title_tv));
    }

    @Test
    public void pressureUnitConvertsReadingsAndLimitsToPsiAndBack() {
        sp.saveString("fw_data", "2.5");
        SetActivity activity = openSettings();

        // Switching to psi converts the stored 2.5 bar to 36, about 36.3 psi without decimals. It
        // moves the limit steps 10 and 3 to 14 and 4 on a seek bar whose maximum is 29, and
        // updates the main screen's reading at once. The unit label there waits for a resume.
        activity.findViewById(R.id.yalipis).performClick();
        assertEquals("36", sp.getString("fw_data"));
        assertEquals(14, sp.getInt("fw_up_process"));
        assertEquals(4, sp.getInt("fw_down_process"));
        assertEquals(29, ((SeekBar) activity.findViewById(R.id.process_fwtaiya_up)).getMax());
        assertEquals("43.0Psi", text(activity, R.id.fwtaiyavalue_up_tv));
        assertEquals("36", text(main.get(), R.id.fwunitvalue_tv));
        main.pause().resume();
        assertEquals("Psi", text(main.get(), R.id.fwunit_tv));

        // Switching back to bar restores 2.5 and the steps 10 and 3 exactly, with the lower limit
        // shown as 1.5Bar.
        activity.findViewById(R.id.yalibar).performClick();
        assertEquals("2.5", sp.getString("fw_data"));
        assertEquals(10, sp.getInt("fw_up_process"));
        assertEquals(3, sp.getInt("fw_down_process"));
        assertEquals("1.5Bar", text(activity, R.id.fwtaiyavalue_down_tv));
    }

    @Test
    public void fahrenheitAppliesToTheNextRecord() {
        SetActivity activity = openSettings();
        // The unit applies to the next record. Raw temperature 80, shown as 25 under the first
        // unit in MainActivityTest, now shows as 77 (25 × 9 / 5 + 32).
        activity.findViewById(R.id.temraf).performClick();
        assertEquals(1, sp.getInt("temr_type"));
        MainActivityTest.send(MainActivityTest.record(80, 80, 0xA1B2C3, true));
        assertEquals("77", text(main.get(), R.id.fwwenduvalue_tv));

        // 77 ℉ is 25 ℃, under the 70 ℃ and 60 ℃ limits
        ImageView image = main.get().findViewById(R.id.mainimage_iv);
        assertEquals(R.drawable.landscape_1, shadowOf(image.getDrawable()).getCreatedFromResId());
        // Moving the temperature limit to its lowest step re-checks the reading without alarming.
        // The image stays landscape_1 and no player is created.
        drag((SeekBar) activity.findViewById(R.id.process_wendu_up), 0);
        assertEquals(R.drawable.landscape_1, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertTrue(players.isEmpty());
    }

    @Test
    public void firstUnitChoiceConvertsTheDefaultLimitsFromBar() {
        // -1 is the never-chosen value. With it the upper limit shows as 3.0Bar, and choosing kPa
        // converts it to step 100, shown as 300.0kPa.
        sp.saveInt("yali_type", -1);
        SetActivity activity = openSettings();
        assertEquals("3.0Bar", text(activity, R.id.fwtaiyavalue_up_tv));
        activity.findViewById(R.id.yalikpa).performClick();
        assertEquals(100, sp.getInt("fw_up_process"));
        assertEquals("300.0kPa", text(activity, R.id.fwtaiyavalue_up_tv));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void pressureUnitConvertsUnderADecimalCommaLocale() {
        // Under a decimal-comma locale, the chain bar to psi to kPa to psi to bar stores 36, 250,
        // 36 and 2.5 again.
        sp.saveString("fw_data", "2.5");
        SetActivity activity = openSettings();
        activity.findViewById(R.id.yalipis).performClick();
        activity.findViewById(R.id.yalikpa).performClick();
        assertEquals("250", sp.getString("fw_data"));
        activity.findViewById(R.id.yalipis).performClick();
        assertEquals("36", sp.getString("fw_data"));
        activity.findViewById(R.id.yalibar).performClick();
        assertEquals("2.5", sp.getString("fw_data"));
    }

    @Test
    public void loweredUpperLimitMakesStoredReadingAlarm() {
        sp.saveString("fw_data", "2.5");
        SetActivity activity = openSettings();

        // Step 2 sets the front upper limit to 2.2 Bar, below the stored 2.5. The main screen then
        // shows landscape_3 and plays the first player.
        drag((SeekBar) activity.findViewById(R.id.process_fwtaiya_up), 2);
        assertEquals(2, sp.getInt("fw_up_process"));
        assertEquals("2.2Bar", text(activity, R.id.fwtaiyavalue_up_tv));
        ImageView image = main.get().findViewById(R.id.mainimage_iv);
        assertEquals(R.drawable.landscape_3, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertTrue(players.get(0).isPlaying());
    }

    @Test
    public void closedMainScreenNoLongerAlarms() {
        sp.saveString("fw_data", "2.5");
        // This first main screen is destroyed before settings open over a second one. Only one
        // player is created after the limit drop, so the destroyed screen no longer reacts.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        SetActivity activity = openSettings();

        drag((SeekBar) activity.findViewById(R.id.process_fwtaiya_up), 2);
        assertEquals(1, players.size());
    }

    @Test
    public void switchesOffStopSoundAndVibrationOfRunningAlarm() {
        SetActivity activity = openSettings();
        // Raw pressure 40 trips the alarm, so the sound plays and the device vibrates.
        MainActivityTest.send(MainActivityTest.record(40, 80, 0xA1B2C3, true));
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(players.get(0).isPlaying());
        assertTrue(shadowOf(vibrator).isVibrating());

        // setpower3 saves voice_switch off and ends the player but leaves vibration on. setpower2
        // saves movie_switch off and stops the vibration. getBooleanDefaultTrue is used because an
        // unset switch reads as on.
        activity.findViewById(R.id.setpower3).performClick();
        assertFalse(sp.getBooleanDefaultTrue("voice_switch"));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertTrue(shadowOf(vibrator).isVibrating());

        activity.findViewById(R.id.setpower2).performClick();
        assertFalse(sp.getBooleanDefaultTrue("movie_switch"));
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void resetRestoresDefaults() {
        SetActivity activity = openSettings();
        // Changes limits, unit, sound and language. The language change rebuilds the screen, so
        // reset is clicked on set.get().
        drag((SeekBar) activity.findViewById(R.id.process_fwtaiya_up), 3);
        activity.findViewById(R.id.yalikpa).performClick();
        activity.findViewById(R.id.setpower3).performClick();
        drag((SeekBar) activity.findViewById(R.id.process_wendu_up), 25);
        activity.findViewById(R.id.lanuageenglish).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        set.get().findViewById(R.id.reset_tv).performClick();
        // Reset saves the defaults and redraws the rebuilt screen. Temperature step 10 shows as
        // 70℃, bar is highlighted, and the two pressure seek bars are back at 10 and 3.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, sp.getInt("yali_type"));
        assertEquals(10, sp.getInt("fw_up_process"));
        assertEquals(3, sp.getInt("rw_down_process"));
        assertEquals(10, sp.getInt("wendu_process"));
        assertTrue(sp.getBooleanDefaultTrue("voice_switch"));
        assertEquals(0, sp.getInt("language_type"));
        assertEquals("70℃", text(set.get(), R.id.wenduvalue_tv));
        assertEquals(Color.WHITE, ((TextView) set.get().findViewById(R.id.yalibar)).getCurrentTextColor());
        assertEquals(10, ((SeekBar) set.get().findViewById(R.id.process_fwtaiya_up)).getProgress());
        assertEquals(3, ((SeekBar) set.get().findViewById(R.id.process_rwtaiya_down)).getProgress());
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void firstEntryHighlightsTheSystemLanguage() {
        SetActivity activity = openSettings();
        // With no language saved, the highlight follows the system locale, here zh-TW.
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.lanuagemulti)).getCurrentTextColor());
        assertFalse(Color.WHITE == ((TextView) activity.findViewById(R.id.lanuageenglish)).getCurrentTextColor());
    }

    @Test
    public void savedLanguageAppliesToSettingsAfterRestart() {
        // Both keys are needed, because BaseActivity only applies language_type when
        // is_set_language is true.
        sp.saveInt("language_type", 1);
        sp.saveBoolean("is_set_language", true);
        assertEquals("恢復預設設定", text(openSettings(), R.id.reset_tv));
    }

    @Test
    public void exitClosesTheScreen() {
        SetActivity activity = openSettings();
        activity.findViewById(R.id.exit).performClick();
        assertTrue(activity.isFinishing());
    }
}
