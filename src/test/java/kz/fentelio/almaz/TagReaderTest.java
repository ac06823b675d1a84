package kz.fentelio.almaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static kz.fentelio.almaz.AppTestSupport.click;
import static kz.fentelio.almaz.AppTestSupport.giveFix;
import static kz.fentelio.almaz.AppTestSupport.idle;
import static kz.fentelio.almaz.AppTestSupport.shown;
import static kz.fentelio.almaz.AppTestSupport.startMain;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelUuid;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import sqlitedb.Asset;
import sqlitedb.DatabaseHelper;

/** Tags from the Bluetooth reader (through BtRdrService and BluetoothConnectionService) and from the keyboard. */
@RunWith(RobolectricTestRunner.class)
public class TagReaderTest {
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /** Reader frame of tag 982 123456789012, the cow's tag. */
    private static final String COW_FRAME = ":F0000141A99BE9CF5";

    private Application app;
    private BluetoothDevice reader;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        reader = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(reader).setName("RFID reader");
        shadowOf(reader).setUuids(new ParcelUuid[]{new ParcelUuid(SERIAL_PORT)});
        shadowOf(reader).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(reader));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/"
                + R.raw.beep07), new ShadowMediaPlayer.MediaInfo());
        AppTestSupport.forgetDatabase();
        Asset cow = new Asset(7);
        cow.rfidcode1 = 982;
        cow.rfidnumber1 = 123456789012.0;
        cow.ownerName = "farmer";
        DatabaseHelper.getInstance(app).addUpdateAsset(cow, false);
    }

    /** Setup screen: Bluetooth on, the reader is found, and the user picks it from the list. */
    private Intent connectFromSetupScreen(MainActivity activity) {
        click(activity, R.id.mainMenu_Button_ConnnectBt);
        click(activity, R.id.setupFragment_Button_On);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, reader));
        idle();
        ListView devices = activity.findViewById(R.id.setupFragment_DevicesListView);
        devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);
        return shadowOf(app).getNextStartedService();
    }

    /**
     * Runs the BtRdrService that MainActivity started, writes the frame (if any) into the reader's
     * socket and returns what the service sent back carrying the given extra. Robolectric makes no
     * pending result (createPendingResult gives null there), so the service gets a pending activity
     * start instead, and the test delivers what it carries as the result the system would deliver.
     */
    private Intent fromReader(Intent serviceIntent, String frame, String extra) throws Exception {
        assertTrue(serviceIntent.hasExtra(MainActivity.PARAM_PINTENT));
        serviceIntent.putExtra(MainActivity.PARAM_PINTENT, PendingIntent.getActivity(app, MainActivity.TAG_TASK_CODE,
                new Intent(app, MainActivity.class), PendingIntent.FLAG_MUTABLE));
        Robolectric.buildService(BtRdrService.class, serviceIntent).create().startCommand(0, 1);
        return written(frame, extra);
    }

    /** Writes the frame (if any) into the running reader's socket and returns what was sent back carrying the extra. */
    private Intent written(String frame, String extra) throws Exception {
        if (frame != null) {
            shadowOf(reader.createRfcommSocketToServiceRecord(SERIAL_PORT)).getInputStreamFeeder().write(frame.getBytes());
        }
        Intent sent = null;
        // Other activity starts (the storage permission request, other results) are skipped.
        for (int i = 0; i < 1000 && (sent == null || !sent.hasExtra(extra)); i++) {
            Thread.sleep(10);
            idle();
            sent = shadowOf(app).getNextStartedActivity();
        }
        return sent;
    }

    private void readFrame(MainActivity activity, Intent serviceIntent, String frame) throws Exception {
        shadowOf(activity).callOnActivityResult(MainActivity.TAG_TASK_CODE, 100,
                fromReader(serviceIntent, frame, MainActivity.TAG_RESULT_CODE));
        idle();
    }

    @Test
    public void readerFrameOpensTheAnimalCard() throws Exception {
        MainActivity activity = startMain();
        Intent serviceIntent = connectFromSetupScreen(activity);
        assertTrue(new BluetoothDeviceInfo(app).equals(reader));
        click(activity, R.id.setupFragment_Button_Back);
        readFrame(activity, serviceIntent, COW_FRAME);
        assertTrue(shown(activity) instanceof OneAssetReviewFragment);
    }

    @Test
    public void secondFrameWithinThreeSecondsGivesItsOwnTag() throws Exception {
        MainActivity activity = startMain();
        Intent serviceIntent = connectFromSetupScreen(activity);
        Intent first = fromReader(serviceIntent, COW_FRAME, MainActivity.TAG_RESULT_NUMBER);
        Intent second = written(":F0000151A99BE9CF5", MainActivity.TAG_RESULT_NUMBER); // tag 982 123456789013
        assertEquals(123456789012.0, first.getDoubleExtra(MainActivity.TAG_RESULT_NUMBER, 0), 0);
        assertEquals(123456789013.0, second.getDoubleExtra(MainActivity.TAG_RESULT_NUMBER, 0), 0);
    }

    @Test
    public void readerFrameOfAnUnknownTagLeavesTheMainMenu() throws Exception {
        MainActivity activity = startMain();
        Intent serviceIntent = connectFromSetupScreen(activity);
        click(activity, R.id.setupFragment_Button_Back);
        readFrame(activity, serviceIntent, ":F0000151A99BE9CF5"); // tag 982 123456789013
        assertEquals("BT: OK", ((TextView) activity.findViewById(R.id.status_BluetoothReader_TextView)).getText().toString());
        assertTrue(shown(activity) instanceof MainMenuFragment);
    }

    @Test
    public void unbondedDeviceIsBondedBeforeItConnects() {
        shadowOf(reader).setBondState(BluetoothDevice.BOND_NONE);
        shadowOf(reader).setCreatedBond(true);
        MainActivity activity = startMain();
        assertNull(connectFromSetupScreen(activity));
        assertEquals(BluetoothDevice.BOND_BONDED, reader.getBondState());
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, reader));
        idle();
        assertEquals(reader.getAddress(), shadowOf(app).getNextStartedService().getStringExtra("deviceAddress"));
    }

    @Test
    public void deviceBondedAfterTheAppWasLeftAndReturnedToConnects() {
        shadowOf(reader).setBondState(BluetoothDevice.BOND_NONE);
        shadowOf(reader).setCreatedBond(true);
        MainActivity activity = startMain();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        assertNull(connectFromSetupScreen(activity));
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, reader));
        idle();
        assertEquals(reader.getAddress(), shadowOf(app).getNextStartedService().getStringExtra("deviceAddress"));
    }

    @Test
    public void deviceBondedOnTheSetupScreenOpenedAgainConnects() {
        shadowOf(reader).setBondState(BluetoothDevice.BOND_NONE);
        shadowOf(reader).setCreatedBond(true);
        MainActivity activity = startMain();
        click(activity, R.id.mainMenu_Button_ConnnectBt);
        click(activity, R.id.setupFragment_Button_Back);
        assertNull(connectFromSetupScreen(activity));
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, reader));
        idle();
        assertEquals(reader.getAddress(), shadowOf(app).getNextStartedService().getStringExtra("deviceAddress"));
    }

    @Test
    public void savedDeviceConnectsWhenFound() {
        new BluetoothDeviceInfo(app, reader.getName(), reader.getAddress());
        MainActivity activity = startMain();
        click(activity, R.id.mainMenu_Button_ConnnectBt);
        click(activity, R.id.setupFragment_Button_On);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, reader));
        idle();
        assertEquals(reader.getAddress(), shadowOf(app).getNextStartedService().getStringExtra("deviceAddress"));
    }

    @Test
    public void readerWithoutCachedUuidsGivesItsTag() throws Exception {
        shadowOf(reader).setUuids(null);
        MainActivity activity = startMain();
        Intent sent = fromReader(connectFromSetupScreen(activity), COW_FRAME, MainActivity.TAG_RESULT_NUMBER);
        assertEquals(123456789012.0, sent.getDoubleExtra(MainActivity.TAG_RESULT_NUMBER, 0), 0);
    }

    @Test
    public void serviceRestartedWhileBluetoothWasOffConnectsTheReaderPickedLater() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        // the system restarts the sticky service it had killed, with no intent
        BtRdrService service = Robolectric.buildService(BtRdrService.class).create().get();
        service.onStartCommand(null, 0, 1);
        shadowOf(adapter).setEnabled(true);
        Intent serviceIntent = connectFromSetupScreen(startMain());
        serviceIntent.putExtra(MainActivity.PARAM_PINTENT, PendingIntent.getActivity(app, MainActivity.TAG_TASK_CODE,
                new Intent(app, MainActivity.class), PendingIntent.FLAG_MUTABLE));
        service.onStartCommand(serviceIntent, 0, 2);
        Intent sent = written(COW_FRAME, MainActivity.TAG_RESULT_NUMBER);
        assertEquals(123456789012.0, sent.getDoubleExtra(MainActivity.TAG_RESULT_NUMBER, 0), 0);
    }

    @Test
    public void frameArrivingInTwoReadsGivesItsWholeTag() throws Exception {
        Intent serviceIntent = connectFromSetupScreen(startMain());
        fromReader(serviceIntent, null, "state");
        OutputStream readerBytes = shadowOf(reader.createRfcommSocketToServiceRecord(SERIAL_PORT)).getInputStreamFeeder();
        readerBytes.write(COW_FRAME.substring(0, 17).getBytes());
        readerBytes.flush(); // wakes the reader's thread, which takes the first part alone
        Thread.sleep(200);
        Intent sent = written(COW_FRAME.substring(17), MainActivity.TAG_RESULT_CODE);
        assertEquals(982.0, sent.getDoubleExtra(MainActivity.TAG_RESULT_CODE, 0), 0);
    }

    @Test
    public void readTagIsNotifiedOnAChannelAndItsBeepIsReleased() throws Exception {
        List<ShadowMediaPlayer> beeps = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> beeps.add(shadow));
        fromReader(connectFromSetupScreen(startMain()), COW_FRAME, MainActivity.TAG_RESULT_NUMBER);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ShadowMediaPlayer.State.END, beeps.get(0).getState());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            assertNotNull(notifications.getNotificationChannel(notification.getChannelId()));
        }
    }

    /** The reader's state as it reaches msgHandler: message 200. */
    private static void readerState(MainActivity activity, String state) {
        Bundle bundle = new Bundle();
        bundle.putString("device", "Bluetooth");
        bundle.putString("state", state);
        Message message = activity.msgHandler.obtainMessage(200);
        message.setData(bundle);
        activity.msgHandler.sendMessage(message);
        idle();
    }

    @Test
    public void warningBeforeRecordingFollowsTheReaderState() throws Exception {
        MainActivity activity = startMain();
        giveFix(activity, 43.24, 76.93);
        Intent serviceIntent = connectFromSetupScreen(activity);
        click(activity, R.id.setupFragment_Button_Back);
        shadowOf(activity).callOnActivityResult(MainActivity.TAG_TASK_CODE, 200, fromReader(serviceIntent, null, "state"));
        idle();
        click(activity, R.id.mainMenu_Button_ScanTags);
        assertEquals(0, ShadowToast.shownToastCount());
        click(activity, R.id.scanFragment_Button_Back);
        readerState(activity, "Error");
        click(activity, R.id.mainMenu_Button_ScanTags);
        assertEquals(app.getString(R.string.message_requireGPSandBTon), ShadowToast.getTextOfLatestToast());
    }

    private static void type(MainActivity activity, String keys) {
        for (char key : keys.toCharArray()) {
            int code = key == '\n' ? KeyEvent.KEYCODE_ENTER : KeyEvent.KEYCODE_0 + (key - '0');
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
        idle();
    }

    @Test
    public void fifteenTypedDigitsOpenTheAnimalCardAndEnterDropsAPartialTag() {
        MainActivity activity = startMain();
        type(activity, "98212\n982123456789012");
        assertTrue(shown(activity) instanceof OneAssetReviewFragment);
    }

    @Test
    public void partlyTypedTagIsDroppedAfterThreeSeconds() {
        MainActivity activity = startMain();
        type(activity, "9821234");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        type(activity, "982123456789012");
        assertTrue(shown(activity) instanceof OneAssetReviewFragment);
    }
}
