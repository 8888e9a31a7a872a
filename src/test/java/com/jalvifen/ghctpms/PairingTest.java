/*
 * Follows the app's own navigation from the main screen through settings and the pairing chooser
 * to the automatic or manual pairing screen, building each next screen from the intent its click
 * started. Records from MainActivityTest's helpers stand in for sensor adverts. The tests check
 * the saved IDs, the IDs shown on screen, the search dialog and its countdown, the number of
 * registered scan callbacks, and the readings that the main screen beneath shows for a newly
 * paired sensor.
 */
package com.jalvifen.ghctpms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvifen.ghctpms.Global.AppApplication;
import com.jalvifen.ghctpms.Global.AppSharedPreferences;
import com.jalvifen.ghctpms.UI.MainActivity;
import com.jalvifen.ghctpms.UI.PairActivity;
import com.jalvifen.ghctpms.UI.PairAutoActivity;
import com.jalvifen.ghctpms.UI.PairSelfActivity;
import com.jalvifen.ghctpms.UI.SetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PairingTest {
    /**
     * Every controller started, in start order. tearDown reverses the list so the top screen is
     * destroyed first, down to the main screen.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private AppSharedPreferences sp;
    /**
     * Kept so a test can read the main screen's values while a pairing screen is on top.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        sp = AppApplication.getAppApplication().getSp();
        sp.saveInt("yali_type", 0);
        sp.saveInt("temr_type", 0);
    }

    @After
    public void tearDown() {
        Collections.reverse(controllers);
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    /** Starts the screen that a click on the view with this id in the given screen leads to. */
    private <T extends Activity> T follow(Activity from, int viewId, Class<T> screen) {
        from.findViewById(viewId).performClick();
        // Building from the started intent carries over whatever extras the click put in it.
        ActivityController<T> controller = Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Main screen, settings, pairing chooser, then the automatic or manual pairing entry. */
    private <T extends Activity> T open(int entryId, Class<T> screen) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(controller);
        main = controller.get();
        SetActivity set = follow(main, R.id.set_ll, SetActivity.class);
        PairActivity pair = follow(set, R.id.bind_rl, PairActivity.class);
        return follow(pair, entryId, screen);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The main screen's own scan accounts for one callback, so a count of 2 means a pairing search
     * is running beside it.
     */
    private static int scans() {
        return shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().size();
    }

    private static int orientationAfterTurningToLandscape(Activity screen) {
        Configuration config = new Configuration(screen.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Called directly on the screen, so the same instance lays out its views again instead of
        // being rebuilt.
        screen.onConfigurationChanged(config);
        return ((LinearLayout) screen.findViewById(R.id.content_ll)).getOrientation();
    }

    private void typeInDialog(String id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The ID dialog must be up before typing. ok_tv submits whatever luntaiid_et holds.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.luntaiid_et)).setText(id);
        dialog.findViewById(R.id.ok_tv).performClick();
    }

    @Test
    public void automaticPairingSavesFirstSensorSeenAndItsReadingsShow() {
        PairAutoActivity auto = open(R.id.pairauto_rl, PairAutoActivity.class);
        auto.findViewById(R.id.luntaibefore_btn).performClick();
        // Lets the tasks posted by the click run, so the search dialog is shown with its first
        // countdown text, 59.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(auto.getString(R.string.searchnow, 59), ((TextView) dialog.findViewById(R.id.loading_tv)).getText().toString());
        assertEquals(2, scans());

        // The first valid record is taken as the front sensor. Its ID is saved as A1B2C3 but shown
        // with its three bytes reversed, and the search then closes its dialog and drops its
        // callback, leaving only the main scan.
        MainActivityTest.send(MainActivityTest.record(80, 80, 0xA1B2C3, true));
        assertEquals("A1B2C3", sp.getString("luntaiid_fw"));
        assertEquals("C3B2A1", text(auto, R.id.luntaibefore_tv));
        assertFalse(dialog.isShowing());
        assertEquals(1, scans());

        // The same record now comes from the paired front sensor, so the main screen underneath
        // shows its 2.5.
        MainActivityTest.send(MainActivityTest.record(80, 80, 0xA1B2C3, true));
        assertEquals("2.5", text(main, R.id.fwunitvalue_tv));
    }

    @Test
    public void scannedIdHeldByTheOtherWheelMovesAndScreenRotates() {
        sp.saveString("luntaiid_rw", "A1B2C3");
        PairAutoActivity auto = open(R.id.pairauto_rl, PairAutoActivity.class);
        assertEquals("C3B2A1", text(auto, R.id.luntaiafter_tv));

        // The front text view starts a search just as the button does.
        auto.findViewById(R.id.luntaibefore_tv).performClick();
        // An ID already held by the rear wheel moves to the front. The rear entry is cleared to an
        // empty string, and its text falls back to the clickscan prompt.
        MainActivityTest.send(MainActivityTest.record(80, 80, 0xA1B2C3, true));
        assertEquals("A1B2C3", sp.getString("luntaiid_fw"));
        assertEquals("", sp.getString("luntaiid_rw"));
        assertEquals(auto.getString(R.string.clickscan), text(auto, R.id.luntaiafter_tv));

        assertEquals(LinearLayout.HORIZONTAL, orientationAfterTurningToLandscape(auto));
    }

    @Test
    public void countdownEndClosesTheDialogAndLeavingStopsTheScan() {
        PairAutoActivity auto = open(R.id.pairauto_rl, PairAutoActivity.class);
        auto.findViewById(R.id.luntaiafter_btn).performClick();
        // The first search is cancelled after 10 s and a new one begun. 59 s later the new dialog
        // is still up, past where an equal countdown from the first click would have ended. 2 s
        // after that it is gone, with no rear ID saved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        ShadowDialog.getLatestDialog().cancel();
        auto.findViewById(R.id.luntaiafter_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", sp.getString("luntaiid_rw"));

        auto.findViewById(R.id.luntaiafter_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Removed from the list so tearDown does not destroy this screen twice. Leaving drops the
        // search callback, and 2 s on the message still reads 59, so the countdown stopped with
        // the screen.
        controllers.remove(controllers.size() - 1).pause().stop().destroy();
        assertEquals(1, scans());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.loading_tv);
        assertEquals(auto.getString(R.string.searchnow, 59), message.getText().toString());
    }

    @Test
    public void manualPairingSavesTypedIdAndItsReadingsShow() {
        PairSelfActivity self = open(R.id.pairself_rl, PairSelfActivity.class);
        // The typed ID is in the order shown. Lowercase c3b2a1 is saved uppercased with its bytes
        // reversed, as A1B2C3, and the dialog closes.
        self.findViewById(R.id.luntaiafter_btn).performClick();
        typeInDialog("c3b2a1");
        assertEquals("A1B2C3", sp.getString("luntaiid_rw"));
        assertEquals("C3B2A1", text(self, R.id.luntaiselfafter_tv));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        MainActivityTest.send(MainActivityTest.record(80, 80, 0xA1B2C3, true));
        assertEquals("2.5", text(main, R.id.rwunitvalue_tv));
    }

    @Test
    public void typedIdOfWrongLengthSavesNothingAndScreenRotates() {
        sp.saveString("luntaiid_fw", "A1B2C3");
        PairSelfActivity self = open(R.id.pairself_rl, PairSelfActivity.class);
        assertEquals("C3B2A1", text(self, R.id.luntaiselfbefore_tv));

        self.findViewById(R.id.luntaiselfbefore_tv).performClick();
        // Four characters are rejected. The front text reverts to the clickscan prompt while the
        // saved front ID stays.
        typeInDialog("C3B2");
        assertEquals(self.getString(R.string.clickscan), text(self, R.id.luntaiselfbefore_tv));
        assertEquals("A1B2C3", sp.getString("luntaiid_fw"));

        assertEquals(LinearLayout.HORIZONTAL, orientationAfterTurningToLandscape(self));
    }

    @Test
    public void chooserExitClosesIt() {
        open(R.id.pairself_rl, PairSelfActivity.class);
        // Index 2 is the chooser, after main and settings.
        PairActivity pair = (PairActivity) controllers.get(2).get();
        pair.findViewById(R.id.exit).performClick();
        assertTrue(pair.isFinishing());
    }
}
