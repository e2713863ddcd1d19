/*
 * Exercises the main screen's six channel panels and its bottom bar against a connected DspDevice,
 * checking both the text shown and the bytes that reach the device image. Taps go through click
 * and tap, and each check of the device waits with phone.waitFor, since writes reach it
 * asynchronously over the link. In these asserts, image byte 0 holds mute bits, byte 2 holds phase
 * bits, byte 5 + ch holds the gain of channel ch and bytes 11 + 2 * ch hold its delay.
 */
package com.garvevel;

import android.app.Activity;
import android.widget.SeekBar;

import com.garvevel.activity.MainActivity;
import com.garvevel.ble.BleManager;
import com.garvevel.data.CarAudioConfig;
import com.garvevel.service.BleService;
import com.garvevel.utils.FeiYangSP;
import com.garvevel.view.BaseControlLayout;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDrawable;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Jobs 1, 6, 7, 8 and 19: the link-tuning screen.
 */
public class MainScreenJobsTest extends AppTest {

    @Test
    public void launcherShowsSixPanelsOfAFreshConfig() {
        // A launch without a device shows the defaults: gain OFF, zero delay, positive phase and
        // the sound icon, with one service bound.
        Activity main = phone.launch();
        assertTrue(main instanceof MainActivity);
        int[] panels = {R.id.up_control_layout, R.id.down_control_layout, R.id.left_up_control_layout,
                R.id.right_up_control_layout, R.id.left_down_control_layout, R.id.right_down_control_layout};
        for (int id : panels) {
            BaseControlLayout panel = main.findViewById(id);
            assertEquals("OFF", text(panel, R.id.layout_control_zeng_yi_tv));
            assertEquals("0.00cm", text(panel, R.id.layout_control_yan_shi_tv));
            assertEquals(main.getString(R.string.positive_phase), text(panel, R.id.layout_control_zheng_fan_xiang_tv));
            ShadowDrawable icon = Shadow.extract(((android.widget.ImageView) panel.findViewById(R.id.layout_control_sound_iv)).getDrawable());
            assertEquals(R.drawable.sound_selector, icon.getCreatedFromResId());
        }
        ShadowApplication app = Shadow.extract(main.getApplication());
        assertEquals(1, app.getBoundServiceConnections().size());
    }

    @Test
    public void muteAndPhaseOfAChannelReachTheDevice() {
        MainActivity main = connect();
        BaseControlLayout rightUp = main.findViewById(R.id.right_up_control_layout);
        // The right-up panel is channel 3, so its mute and phase bits are 0x08.
        click(rightUp.findViewById(R.id.layout_control_sound_iv));
        phone.waitFor("the mute bit of channel 3", () -> dsp.image()[0] == 0x08);
        click(rightUp.findViewById(R.id.layout_control_zheng_fan_xiang_tv));
        phone.waitFor("the phase bit of channel 3", () -> dsp.image()[2] == 0x08);
        assertEquals(main.getString(R.string.reverse_phase), text(rightUp, R.id.layout_control_zheng_fan_xiang_tv));
        // Unmuting clears only the mute byte, and the phase bit stays set in the config.
        click(rightUp.findViewById(R.id.layout_control_sound_iv));
        phone.waitFor("channel 3 unmuted", () -> dsp.image()[0] == 0);
        assertEquals(0x08, CarAudioConfig.getInstance().getPhaseCtrl().getValue());
    }

    @Test
    public void gainGoesOutOnReleaseWithTheLinkedChannel() {
        MainActivity main = connect();
        // Storing this side links channel 2 to channel 3, so one gain change writes image bytes 7
        // and 8.
        new FeiYangSP(main).setLianTiaoQianShengChang(main.getString(R.string.qian_zuo_item));
        BaseControlLayout leftUp = main.findViewById(R.id.left_up_control_layout);
        click(leftUp.findViewById(R.id.layout_control_zeng_yi_tv));
        SeekBar bar = main.findViewById(R.id.layout_bottom_bar_zeng_yi_seekbar);
        // Progress 66 shows as 66 - 60 = 6dB; the bottom bar updates at once, and the panel only
        // after the device write.
        tap(bar, 66);
        assertEquals("6dB", text(main, R.id.layout_bottom_bar_zeng_yi_off_tv));
        phone.waitFor("both front gains on the device", () -> dsp.image()[7] == 66 && dsp.image()[8] == 66);
        phone.waitFor("the panel", () -> "6dB".equals(text(leftUp, R.id.layout_control_zeng_yi_tv)));
        // Progress 0 reads OFF and sends a gain of 0.
        tap(bar, 0);
        assertEquals("OFF", text(main, R.id.layout_bottom_bar_zeng_yi_off_tv));
        phone.waitFor("gain off on the device", () -> dsp.image()[7] == 0);
    }

    @Test
    public void delaySteppedTypedClampedAndShownInEitherUnit() {
        MainActivity main = connect();
        BaseControlLayout down = main.findViewById(R.id.down_control_layout);
        click(down.findViewById(R.id.layout_control_yan_shi_tv));
        // The down panel is channel 1, whose 48 steps show as 1.000ms after the switch to ms.
        click(main, R.id.activity_main_yan_shi_unit_tv);
        assertEquals("ms", text(main, R.id.activity_main_yan_shi_unit_tv));
        phone.waitFor("ms on the panel", () -> "1.000ms".equals(text(down, R.id.layout_control_yan_shi_tv)));
        // One plus step adds a single delay step, and 49 / 48 ms shows as 1.021ms.
        click(main, R.id.layout_bottom_bar_adjust_param_jia_tv);
        assertEquals("1.021ms", text(main, R.id.layout_bottom_bar_adjust_param_content_tv));
        phone.waitFor("49 steps on the device", () -> dsp.image()[13] == 49);
        click(main, R.id.layout_bottom_bar_adjust_param_content_tv);
        // 30 ms is beyond the range and is clamped to 20 ms, or 960 steps, which goes out as 0xC0
        // and 3.
        type("30");
        assertEquals("20.000ms", text(main, R.id.layout_bottom_bar_adjust_param_content_tv));
        phone.waitFor("960 steps on the device", () -> dsp.image()[13] == (byte) 0xC0 && dsp.image()[14] == 3);
        click(main, R.id.activity_main_yan_shi_unit_tv);
        assertEquals("cm", text(main, R.id.activity_main_yan_shi_unit_tv));
        // Back in cm, 20 ms shows as 20 * 34.6 = 692.00cm, and a typed 34.6 cm is 1 ms, or 48
        // steps.
        assertEquals("692.00cm", text(down, R.id.layout_control_yan_shi_tv));
        click(down.findViewById(R.id.layout_control_yan_shi_tv));
        type("34.6");
        phone.waitFor("48 steps on the device", () -> dsp.image()[13] == 48 && dsp.image()[14] == 0);
    }

    @Test
    public void exitReleasesConfigAndLinkAndEndsTheApp() {
        MainActivity main = connect();
        CarAudioConfig config = CarAudioConfig.getInstance();
        // Back opens the exit dialog, whose confirm button then calls System.exit.
        main.onBackPressed();
        SecurityManager before = System.getSecurityManager();
        // The security manager turns the exit into an exception that carries its status, and
        // allows every other permission so the old manager can be put back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            click(dialog().findViewById(R.id.dialog_exit_confirm_tv));
            fail("the app did not end");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // Exiting drops the config singleton, so getInstance makes a new one, and the link comes
        // down.
        assertNotSame(config, CarAudioConfig.getInstance());
        phone.waitFor("the link dropped", () -> !BleManager.getInstance().getIsBleConnected());
        assertFalse(dsp.isLinked() && BleManager.getInstance().getIsBleConnected());
    }
}
