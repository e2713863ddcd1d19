package com.garvevel.stubs;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevel.R;
import com.garvevel.view.BaseControlLayout;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDrawable;

/**
 * The start command: the app under Robolectric at the launcher activity from the manifest, with
 * the DSP stand-in in range, printing what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static final int[] PANELS = {R.id.up_control_layout, R.id.down_control_layout,
            R.id.left_up_control_layout, R.id.right_up_control_layout,
            R.id.left_down_control_layout, R.id.right_down_control_layout};

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        Phone phone = new Phone();
        DspDevice dsp = new DspDevice("00:11:22:33:44:55", "DSP-31", false, new byte[DspDevice.IMAGE_LEN]);
        Activity main = phone.launch();
        System.out.println("Screen: " + main.getClass().getSimpleName());
        for (int id : PANELS) {
            BaseControlLayout panel = main.findViewById(id);
            ImageView sound = panel.findViewById(R.id.layout_control_sound_iv);
            ShadowDrawable icon = Shadow.extract(sound.getDrawable());
            System.out.println(main.getResources().getResourceEntryName(id)
                    + ": gain " + text(panel, R.id.layout_control_zeng_yi_tv)
                    + ", delay " + text(panel, R.id.layout_control_yan_shi_tv)
                    + ", " + (icon.getCreatedFromResId() == R.drawable.mute_selector ? "muted" : "sound on")
                    + ", phase " + text(panel, R.id.layout_control_zheng_fan_xiang_tv));
        }
        System.out.println("DSP in range: " + dsp.getDevice().getAddress() + " " + dsp.getDevice().getName());
        phone.shutDown();
        dsp.leaveRange();
    }

    private static String text(View panel, int id) {
        return ((TextView) panel.findViewById(id)).getText().toString();
    }
}
