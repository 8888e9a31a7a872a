/*
 * Drives the main screen under Robolectric. Preferences are seeded with a paired front ID and
 * units, the screen is started, and hand-built sensor records are pushed into every registered LE
 * scan callback. The assertions then read the shown values, the saved readings, the alarm image's
 * source drawable and the media players created, so a change in how records are checked or
 * converted shows up here.
 */
package com.jalvifen.ghctpms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Filled by the ShadowMediaPlayer create listener in creation order, so players.get(0) is the
     * first alarm sound.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private AppSharedPreferences sp;
    private ActivityController<MainActivity> controller;

    /** A sensor record as MainBiz reads it; check byte 16 right or wrong. */
    static byte[] record(int pressure, int wenduRaw, int id, boolean rightCheck) {
        // Example: record(80, 80, 0xA1B2C3, true) puts 0x50 in bytes 12 and 13, A1, B2 and C3 in
        // bytes 20 to 22, and 160, the low byte of the sum, in byte 16. Passing false stores 161
        // instead.
        byte[] r = new byte[31];
        r[12] = (byte) pressure;
        r[13] = (byte) wenduRaw;
        r[20] = (byte) (id >> 16);
        r[21] = (byte) (id >> 8);
        r[22] = (byte) id;
        int sum = 0;
        // Masking with 0xff adds each byte as 0 to 255, so a pressure of 200, stored as -56, still
        // counts as 200.
        for (int i = 11; i <= 15; i++) sum += r[i] & 0xff;
        r[16] = (byte) (rightCheck ? sum : sum + 1);
        return r;
    }

    /** Hands the record to every scan callback registered with the adapter, as a sensor's advert would reach them. */
    static void send(byte[] record) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("TPMS");
        // Iterates over a copy because a callback may stop its scan while handling the record, as
        // the pairing search does, and that would change the shadow's list mid-loop.
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            callback.onLeScan(device, -60, record);
        }
    }

    @Before
    public void setUp() {
        sp = AppApplication.getAppApplication().getSp();
        // Every player reports a 400 ms source with no preparation delay, so an alarm can prepare
        // and start playing within the test.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(400, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    private MainActivity start() {
        // setup runs create through resume, so the scan has started and the Impl has refreshed
        // from the seeded preferences.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pairedSensorShowsReadingsAndLowPressureAlarms() {
        sp.saveString("luntaiid_fw", "A1B2C3");
        sp.saveInt("yali_type", 0);
        sp.saveInt("temr_type", 0);
        sp.saveString("rw_data", "2.2");
        MainActivity activity = start();
        // Starting the screen alone stores the default upper-limit step of 10. The stored rear
        // reading is shown before any record arrives.
        assertEquals(10, sp.getInt("fw_up_process"));
        assertEquals("2.2", text(activity, R.id.rwunitvalue_tv));

        // Raw bytes 80 and 80 from the paired ID show as 2.5 and 25 under the first pressure and
        // temperature units. The pressure is also saved as the last front reading.
        send(record(80, 80, 0xA1B2C3, true));
        assertEquals("2.5", text(activity, R.id.fwunitvalue_tv));
        assertEquals("25", text(activity, R.id.fwwenduvalue_tv));
        assertEquals("2.5", sp.getString("fw_data"));

        // A raw pressure of 40 from the same sensor switches the image to landscape_3 and starts
        // the first player.
        send(record(40, 80, 0xA1B2C3, true));
        ImageView image = activity.findViewById(R.id.mainimage_iv);
        assertEquals(R.drawable.landscape_3, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertTrue(players.get(0).isPlaying());
    }

    @Test
    public void badCheckByteOrUnpairedSensorChangesNothing() {
        sp.saveString("luntaiid_fw", "A1B2C3");
        sp.saveInt("yali_type", 0);
        sp.saveInt("temr_type", 0);
        MainActivity activity = start();

        // Neither a wrong check byte nor a valid record from an unpaired ID reaches the screen.
        // Both values keep their 0.0, and fw_data stays unset.
        send(record(80, 80, 0xA1B2C3, false));
        send(record(80, 80, 0x010203, true));
        assertEquals("0.0", text(activity, R.id.fwunitvalue_tv));
        assertEquals("0.0", text(activity, R.id.rwunitvalue_tv));
        assertEquals("", sp.getString("fw_data"));
    }

    @Test
    public void resumeShowsChosenLabelsAndRotationLaysOutScreen() {
        MainActivity activity = start();
        // Values saved after start only show once the screen is resumed again.
        sp.saveInt("yali_type", 1);
        sp.saveInt("temr_type", 1);
        sp.saveInt("language_type", 1);
        controller.pause().resume();
        assertEquals("Psi", text(activity, R.id.rwunit_tv));
        assertEquals("℉", text(activity, R.id.fwwendu_tv));
        assertEquals(activity.getString(R.string.taiyawatch_tw), text(activity, R.id.title_tv));

        // A copy, so the activity's own configuration is not changed in place. Landscape pins
        // top_ll to the left edge; portrait places it below title_rl.
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(config);
        RelativeLayout.LayoutParams top = (RelativeLayout.LayoutParams) activity.findViewById(R.id.top_ll).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, top.getRule(RelativeLayout.ALIGN_PARENT_LEFT));
        config.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(config);
        top = (RelativeLayout.LayoutParams) activity.findViewById(R.id.top_ll).getLayoutParams();
        assertEquals(R.id.title_rl, top.getRule(RelativeLayout.BELOW));
    }

    @Test
    public void setOpensSettings() {
        MainActivity activity = start();
        activity.findViewById(R.id.set_ll).performClick();
        assertEquals(SetActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
