/*
 * Drives the settings screen against the connected device. Covers linking a channel pair, calling
 * and saving the device's stored modes, saving the whole setup to a JSON file, loading it back and
 * deleting such files. Small helpers open the screen, set the centre gain and fill the name
 * fields. Each test then checks the device's image or stored modes, the preferences in FeiYangSP,
 * the latest toast or the files under Constants.rootDir. Volume[0] sits at image byte 5, volume[3]
 * at 8 and volume[5] at 10.
 */
package com.garvevel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.garvevel.activity.MainActivity;
import com.garvevel.activity.SettingActivity;
import com.garvevel.data.CarAudioConfig;
import com.garvevel.data.Constants;
import com.garvevel.utils.FeiYangSP;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 12 to 17: the settings screen.
 */
public class SettingJobsTest extends AppTest {

    /**
     * The activity on top after the tap is taken to be the settings screen.
     */
    private SettingActivity openSettings(android.app.Activity from) {
        click(from, R.id.layout_title_setting_iv);
        return (SettingActivity) phone.top();
    }

    /**
     * Sets the gain of the centre channel on the main screen; the device takes it.
     */
    private void setCentreGain(MainActivity main, int progress) {
        click(main.findViewById(R.id.up_control_layout).findViewById(R.id.layout_control_zeng_yi_tv));
        tap((SeekBar) main.findViewById(R.id.layout_bottom_bar_zeng_yi_seekbar), progress);
        // Byte 5 of the device image holds volume[0], so the wait ends once the device has the new
        // gain.
        phone.waitFor("the gain on the device", () -> dsp.image()[5] == progress);
    }

    /**
     * List position p is mode p + 1: position 1 shows "2-USER".
     */
    private void pickMode(SettingActivity settings, int position) {
        click(settings, R.id.activity_setting_mode_tv);
        pickFromListDialog(position);
    }

    private void saveToPhone(SettingActivity settings, String name) {
        ((EditText) settings.findViewById(R.id.file_name_et)).setText(name);
        click(settings, R.id.save_mode_to_phone_btn);
    }

    @Test
    public void linkTuningCopiesTheChosenSideOntoItsPairAndCancelClearsIt() {
        MainActivity main = connect();
        SettingActivity settings = openSettings(main);
        CheckBox front = settings.findViewById(R.id.qian_sheng_chang_lian_tiao_cb);
        click(front);
        pickFromListDialog(0);
        // Item 0 links the front pair to the front-left side, and its gain, 52, is copied onto
        // byte 8, volume[3].
        phone.waitFor("the front-right gain copied", () -> dsp.image()[8] == 52);
        phone.waitFor("the toast", () -> settings.getString(R.string.set_liao_tiao_succeed).equals(ShadowToast.getTextOfLatestToast()));
        // The chosen side is remembered by its label in the front-link preference.
        FeiYangSP sp = new FeiYangSP(settings);
        assertEquals(settings.getString(R.string.qian_zuo_item), sp.getLianTiaoQianShengChang());
        assertEquals(52, CarAudioConfig.getInstance().getVolume()[3].getValue());

        CheckBox rear = settings.findViewById(R.id.hou_sheng_chang_lian_tiao_cb);
        click(rear);
        // Item 2 cancels the rear link: the box is unchecked, the preference is empty and byte 10
        // keeps its 55.
        pickFromListDialog(2);
        assertFalse(rear.isChecked());
        assertEquals("", sp.getLianTiaoHouShengChang());
        assertEquals(55, dsp.image()[10]);
    }

    @Test
    public void callingAStoredModeReadsItsParametersAgain() {
        MainActivity main = connect();
        // The gain goes to 66 only in the current image; the stored modes were copied before the
        // change.
        setCentreGain(main, 66);
        SettingActivity settings = openSettings(main);
        pickMode(settings, 1);
        assertEquals("2-USER", text(settings, R.id.activity_setting_mode_tv));
        click(settings, R.id.call_mode_btn);
        // Mode 2 still holds 50, so reading its parameters back replaces the 66 and makes mode 2
        // current.
        phone.waitFor("the stored mode read back", () -> CarAudioConfig.getInstance().getVolume()[0].getValue() == 50);
        assertEquals(2, dsp.scenario());
        // The main screen's gain label follows the value read back: 50 is shown as -10dB.
        phone.waitFor("the main screen", () -> "-10dB".equals(text(main.findViewById(R.id.up_control_layout), R.id.layout_control_zeng_yi_tv)));
    }

    @Test
    public void callingAModeNeedsAConnection() {
        // Launched without connecting.
        SettingActivity settings = openSettings(phone.launch());
        click(settings, R.id.call_mode_btn);
        assertEquals(settings.getString(R.string.hava_not_connect_service), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savingTheModeStoresItOnTheDeviceWithItsNickname() {
        MainActivity main = connect();
        setCentreGain(main, 66);
        SettingActivity settings = openSettings(main);
        // Position 2 is "3-USER"; its nickname is kept under that name.
        pickMode(settings, 2);
        ((EditText) settings.findViewById(R.id.mode_name_et)).setText("Hall");
        click(settings, R.id.save_mode_btn);
        phone.waitFor("the toast", () -> settings.getString(R.string.sava_device_changjin_succeed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, dsp.scenario());
        // The device copied the current image, with gain 66 at byte 5, into stored mode 3.
        assertEquals(66, dsp.stored(3)[5]);
        assertEquals("Hall", new FeiYangSP(settings).getModeName("3-USER"));
    }

    @Test
    public void setupIsSavedAsJsonAndOverwrittenOnlyWhenConfirmed() throws IOException {
        MainActivity main = connect();
        SettingActivity settings = openSettings(main);
        saveToPhone(settings, "car");
        File file = new File(Constants.rootDir, "car");
        // The toast ends with the absolute path of the file written.
        assertEquals(settings.getString(R.string.sava_file_path) + file.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        try (FileReader reader = new FileReader(file)) {
            CarAudioConfig saved = new Gson().fromJson(reader, CarAudioConfig.class);
            assertEquals(53, saved.getVolume()[3].getValue());
        }
        // A successful save clears the name field.
        assertEquals("", text(settings, R.id.file_name_et));
        // An empty file of the same name must bring up the overwrite dialog; confirming rewrites
        // it, so its length matches the first save of the same config.
        long length = file.length();
        file.delete();
        assertTrue(file.createNewFile());
        saveToPhone(settings, "car");
        AlertDialog overwrite = (AlertDialog) dialog();
        click(overwrite.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(length, file.length());
    }

    @Test
    public void savingToPhoneNeedsANameAndStorageAndSaysWhenTheWriteFails() throws IOException {
        SettingActivity settings = openSettings(phone.launch());
        saveToPhone(settings, "");
        assertEquals(settings.getString(R.string.please_input_file_name), ShadowToast.getTextOfLatestToast());
        // The folder "no" does not exist, so the write fails and the failure toast is shown.
        saveToPhone(settings, "no/such");
        assertEquals(settings.getString(R.string.save_file_fail), ShadowToast.getTextOfLatestToast());
        // A non-empty folder named "car" makes the save ask to overwrite; confirming must fail and
        // leave the folder's file in place.
        File kept = new File(Constants.rootDir, "car/kept");
        assertTrue(kept.getParentFile().mkdirs() && kept.createNewFile());
        saveToPhone(settings, "car");
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(settings.getString(R.string.save_file_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(kept.exists());
        assertTrue(kept.delete() && kept.getParentFile().delete());
        // With storage removed, the toast starts with the not-usable text, and no file is created.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        saveToPhone(settings, "car");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(settings.getString(R.string.sd_card_not_use)));
        assertFalse(new File(Constants.rootDir, "car").exists());
    }

    @Test
    public void loadingASetupFileSendsItAndAppliesIt() {
        MainActivity main = connect();
        setCentreGain(main, 66);
        SettingActivity settings = openSettings(main);
        saveToPhone(settings, "loud");
        phone.top().onBackPressed();
        phone.waitFor("the main screen", () -> phone.top() == main);
        // The gain drops to 0 so that the load can be seen to restore 66.
        setCentreGain(main, 0);
        settings = openSettings(main);
        click(settings, R.id.call_mode_from_phone);
        pickFromListDialog(0);
        // Loading sends the file to the device and also sets the config, so both show 66.
        phone.waitFor("the setup on the device", () -> dsp.image()[5] == 66);
        assertEquals(66, CarAudioConfig.getInstance().getVolume()[0].getValue());
        // The lambda needs an effectively final variable, and settings was reassigned above.
        SettingActivity shown = settings;
        // The success toast comes only after the device has answered the last package.
        phone.waitFor("the last package answered", () -> shown.getString(R.string.get_current_param_succeed).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loadingWithNoSetupFilesOrAnUnreadableOneSaysSo() throws IOException {
        SettingActivity settings = openSettings(phone.launch());
        click(settings, R.id.call_mode_from_phone);
        // No setup folder yet, so there is nothing to list.
        assertEquals(settings.getString(R.string.not_found_model_file), ShadowToast.getTextOfLatestToast());

        File root = new File(Constants.rootDir);
        File empty = new File(root, "empty");
        root.mkdirs();
        assertTrue(empty.createNewFile());
        click(settings, R.id.call_mode_from_phone);
        // An empty file cannot be read: the failure toast appears and the file dialog closes.
        pickFromListDialog(0);
        phone.waitFor("the toast", () -> settings.getString(R.string.read_file_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog().isShowing());

        // A plain file where the folder should be cannot be listed.
        assertTrue(empty.delete() && root.delete() && root.createNewFile());
        click(settings, R.id.call_mode_from_phone);
        assertEquals(settings.getString(R.string.not_found_model_file), ShadowToast.getTextOfLatestToast());
        // The plain file is removed so later tests can make the folder again.
        assertTrue(root.delete());
    }

    @Test
    public void longPressDeletesASetupFileAfterConfirming() {
        SettingActivity settings = openSettings(phone.launch());
        saveToPhone(settings, "old");
        click(settings, R.id.call_mode_from_phone);
        Dialog files = dialog();
        ListView list = files.findViewById(R.id.listview);
        // The long-press listener is called directly with the first row's view.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        // Lets queued main-thread work run so the confirm dialog exists before it is looked up.
        phone.waitFor("the main thread", () -> true);
        // This confirm dialog is the support-library AlertDialog, unlike the overwrite dialog.
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) dialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(new File(Constants.rootDir, "old").exists());
        assertEquals(settings.getString(R.string.del_file_succeed), ShadowToast.getTextOfLatestToast());
        // After deleting, the file list dialog is dismissed.
        assertFalse(files.isShowing());
    }
}
