/*
 * Drives the app through a phone and a DspDevice to check scanning, connecting and the link's
 * failure paths. Each test sets the phone or device state first, then launches, and waits with
 * phone.waitFor for asynchronous Bluetooth work before asserting. Panel gains in these asserts
 * read as raw gain minus 60. The starting image gives channel ch a gain of 50 + ch, so channel 2
 * on the left-up panel shows -8dB.
 */
package com.garvevel;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevel.activity.DisConnectedDialog;
import com.garvevel.activity.MainActivity;
import com.garvevel.activity.ScanBleActivity;
import com.garvevel.ble.BleManager;
import com.garvevel.data.CarAudioConfig;
import com.garvevel.view.BaseControlLayout;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 2, 3, 4, 5 and 18: the Bluetooth screen and the link to the device.
 */
public class BluetoothJobsTest extends AppTest {

    @Test
    public void scanListsTheDeviceUnderTheNameFromItsScanRecord() {
        // With the name only in the scan record, the row must still show it, and a count of one
        // shows the device is listed once.
        dspInRange(true);
        phone.launch();
        click(phone.top(), R.id.layout_title_ble_iv);
        Activity scan = phone.top();
        click(scan, R.id.bLink);
        ListView found = dialog().findViewById(R.id.foundList);
        phone.waitFor("the device in the scan list", () -> found.getAdapter().getCount() > 0);
        android.view.View row = found.getAdapter().getView(0, null, found);
        assertEquals("DSP-31", text(row, R.id.name));
        assertEquals("00:11:22:33:44:55", text(row, R.id.address));
        assertEquals(1, found.getAdapter().getCount());
    }

    @Test
    public void scanAsksForLocationWhenItIsOff() {
        // Location is off, so tapping the Bluetooth icon brings up an alert asking for it instead
        // of a scan.
        phone.setLocationOn(false);
        phone.launch();
        click(phone.top(), R.id.layout_title_ble_iv);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog shadowPrompt = Shadow.extract(prompt);
        assertEquals(phone.top().getString(R.string.scan_ble_should_open_location), shadowPrompt.getMessage().toString());
    }

    @Test
    public void scanAsksToTurnBluetoothOn() {
        // With Bluetooth off, the first screen sent to the system is the request to enable it.
        phone.setBluetoothOn(false);
        phone.launch();
        click(phone.top(), R.id.layout_title_ble_iv);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, phone.systemScreens().get(0).getAction());
    }

    @Test
    public void scanScreenClosesWithoutBle() {
        // Without BLE support, the icon leaves the main screen on top and only shows a toast.
        phone.setBleSupported(false);
        MainActivity main = (MainActivity) phone.launch();
        click(main, R.id.layout_title_ble_iv);
        assertEquals(main, phone.top());
        assertEquals(main.getString(R.string.alert_unsupported_ble), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickingTheDeviceReadsItsParametersOntoTheMainScreen() {
        // connect returns only after the main screen is back and the device reports connected.
        // 69.20cm is channel 2's delay of 96 steps, and volume index 5 holds 50 + 5.
        MainActivity main = connect();
        assertTrue(dsp.isLinked());
        BaseControlLayout leftUp = main.findViewById(R.id.left_up_control_layout);
        assertEquals("-8dB", text(leftUp, R.id.layout_control_zeng_yi_tv));
        assertEquals("69.20cm", text(leftUp, R.id.layout_control_yan_shi_tv));
        assertEquals(55, CarAudioConfig.getInstance().getVolume()[5].getValue());
        assertEquals(main.getString(R.string.get_current_dev_changjing_succeed), ShadowToast.getTextOfLatestToast());
        // Opening the Bluetooth screen again shows the connected name in the state line.
        click(main, R.id.layout_title_ble_iv);
        assertEquals(main.getString(R.string.have_connected_ble) + "DSP-31",
                text(phone.top(), R.id.activity_bluetooth_connect_state_tv));
    }

    @Test
    public void disconnectIsManualAndLeavesNoDialog() {
        MainActivity main = connect();
        click(main, R.id.layout_title_ble_iv);
        ScanBleActivity scan = (ScanBleActivity) phone.top();
        // A user disconnect sets the manual flag and brings up no dialog, so the scan screen stays
        // on top.
        click(scan, R.id.bDisconnect);
        phone.waitFor("the link dropped", () -> !BleManager.getInstance().getIsBleConnected());
        phone.waitFor("the state line", () -> scan.getString(R.string.ble_not_connected)
                .equals(text(scan, R.id.activity_bluetooth_connect_state_tv)));
        assertFalse(dsp.isLinked());
        assertTrue(BleManager.getInstance().isManualDisconnect());
        assertEquals(scan, phone.top());
    }

    @Test
    public void droppedLinkOffersReconnect() {
        MainActivity main = connect();
        // dropLink ends the link from the device side, unlike the manual disconnect, so the dialog
        // offering a reconnect appears.
        dsp.dropLink();
        phone.waitFor("the disconnected dialog", () -> phone.top() instanceof DisConnectedDialog);
        Activity dialog = phone.top();
        assertEquals(main.getString(R.string.disconnceted_msg), text(dialog, R.id.dialog_time_out_msg_tv));
        click(dialog, R.id.dialog_time_out_confirm_tv);
        phone.waitFor("connected again", () -> BleManager.getInstance().isDevConnected());
        assertEquals(main, phone.top());
    }

    @Test
    public void connectTimeOutOffersReconnect() {
        // The device refuses links, and six seconds on the phone clock pass the connect timeout
        // and show the failure dialog.
        dspInRange(false).setConnectable(false);
        MainActivity main = (MainActivity) phone.launch();
        ScanBleActivity scan = scanAndPick(main);
        phone.advance(Duration.ofSeconds(6));
        assertTrue(phone.top() instanceof DisConnectedDialog);
        assertEquals(main.getString(R.string.connect_ble_fail_msg), text(phone.top(), R.id.dialog_time_out_msg_tv));
        // Allowing links before confirming lets the retry connect, read the parameters and close
        // the scan screen; -10dB is channel 0's gain of 50.
        dsp.setConnectable(true);
        click(phone.top(), R.id.dialog_time_out_confirm_tv);
        phone.waitFor("connected again", () -> BleManager.getInstance().isDevConnected());
        phone.waitFor("the parameters and the main screen", () -> phone.top() == main);
        assertTrue(scan.isDestroyed());
        assertEquals("-10dB", text(main.findViewById(R.id.up_control_layout), R.id.layout_control_zeng_yi_tv));
    }

    @Test
    public void unansweredParameterReadOffersRetry() {
        // The device leaves requests of one command unanswered, so the parameter read after
        // connecting times out into a retry dialog.
        dspInRange(false).stopAnswering(0x96);
        MainActivity main = (MainActivity) phone.launch();
        scanAndPick(main);
        String timeOut = main.getString(R.string.get_current_dev_scenario_param_time_out);
        phone.waitFor("the retry dialog", () -> dialog().findViewById(R.id.dialog_time_out_msg_tv) != null);
        assertEquals(timeOut, ((TextView) dialog().findViewById(R.id.dialog_time_out_msg_tv)).getText().toString());
        // answerAll restores replies before the retry, which then reads channel 5's gain of 55 as
        // -5dB.
        dsp.answerAll();
        click(dialog().findViewById(R.id.dialog_time_out_confirm_tv));
        phone.waitFor("the parameters and the main screen", () -> phone.top() == main);
        assertEquals("-5dB", text(main.findViewById(R.id.right_down_control_layout), R.id.layout_control_zeng_yi_tv));
    }
}
