package com.garvevel;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvevel.activity.MainActivity;
import com.garvevel.activity.ScanBleActivity;
import com.garvevel.ble.BleManager;
import com.garvevel.data.DataUtil;
import com.garvevel.stubs.DspDevice;
import com.garvevel.stubs.Phone;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListView;

/**
 * A phone with the DSP stand-in in range, and the steps a user takes on it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected final Phone phone = new Phone();
    protected DspDevice dsp;

    @After
    public void tearDown() {
        phone.shutDown();
        if (dsp != null) {
            dsp.leaveRange();
        }
    }

    /**
     * A starting image: channel ch has gain 50 + ch and a delay of ch * 48 steps (ch ms).
     */
    protected static byte[] startImage() {
        byte[] image = new byte[DspDevice.IMAGE_LEN];
        for (int ch = 0; ch < 6; ch++) {
            image[5 + ch] = (byte) (50 + ch);
            byte[] delay = DataUtil.chaiFenDataIntTo2Byte(48 * ch);
            image[11 + ch * 2] = delay[0];
            image[12 + ch * 2] = delay[1];
        }
        // Band 1 of each channel: 1000 Hz, Q 1.0, gain -6.0 dB.
        for (int ch = 0; ch < 6; ch++) {
            int band = 59 + ch * 31 * 6;
            image[band] = (byte) 0xE8;
            image[band + 1] = 0x03;
            image[band + 2] = 100;
            image[band + 4] = (byte) 0xA8;
            image[band + 5] = (byte) 0xFD;
        }
        return image;
    }

    /**
     * The signed two-byte value at an address of the device's image.
     */
    protected int deviceValue(int offset) {
        byte[] image = dsp.image();
        return DataUtil.pinJie2ByteToInt(image[offset + 1], image[offset]);
    }

    protected DspDevice dspInRange(boolean nameInRecordOnly) {
        dsp = new DspDevice("00:11:22:33:44:55", "DSP-31", nameInRecordOnly, startImage());
        return dsp;
    }

    protected void click(View view) {
        phone.waitFor("the main thread", () -> true);
        view.performClick();
        phone.waitFor("the main thread", () -> true);
    }

    protected void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    /**
     * A tap on a horizontal seekbar where the given progress lies.
     */
    protected void tap(SeekBar bar, int progress) {
        phone.waitFor("the seekbar laid out", () -> bar.getWidth() > 0);
        int available = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float x = bar.getPaddingLeft() + available * progress / (float) bar.getMax();
        touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);
        phone.waitFor("the main thread", () -> true);
    }

    protected static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Types into the input dialog that is showing and confirms it.
     */
    protected void type(String value) {
        Dialog input = dialog();
        ((EditText) input.findViewById(R.id.dialog_input_et)).setText(value);
        click(input.findViewById(R.id.dialog_input_confirm_tv));
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected void pickRow(ListView list, int position) {
        ShadowListView shadowList = Shadow.extract(list);
        shadowList.populateItems();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        phone.waitFor("the main thread", () -> true);
    }

    /**
     * Picks a row of the list dialog that is showing (mode, filter, link-tuning or file list).
     */
    protected void pickFromListDialog(int position) {
        pickRow((ListView) dialog().findViewById(R.id.listview), position);
    }

    /**
     * Title-bar Bluetooth icon, scan, then the device's row in the scan dialog.
     */
    protected ScanBleActivity scanAndPick(Activity from) {
        click(from, R.id.layout_title_ble_iv);
        ScanBleActivity scan = (ScanBleActivity) phone.top();
        click(scan, R.id.bLink);
        ListView found = dialog().findViewById(R.id.foundList);
        phone.waitFor("the device in the scan list", () -> found.getAdapter().getCount() > 0);
        pickRow(found, 0);
        return scan;
    }

    /**
     * Connects to the stand-in from the main screen and waits for the parameters.
     */
    protected MainActivity connect() {
        dspInRange(false);
        MainActivity main = (MainActivity) phone.launch();
        scanAndPick(main);
        phone.waitFor("the parameters and the main screen", () -> phone.top() == main);
        phone.waitFor("the device connected", () -> BleManager.getInstance().isDevConnected());
        return main;
    }
}
