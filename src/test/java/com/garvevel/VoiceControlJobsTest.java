/*
 * Drives one channel's screen, the front-left one, with the front link set to that side, so each
 * edit must reach the linked channel too. Covers an EQ band's gain, frequency and Q, the low- and
 * high-pass filters, and the compressor. Values are entered with the plus and minus keys, typed
 * text, list picks and seekbar drags, then read back from the device image. Channel c's band 0
 * lies at 59 + 186c, its low-pass at 41 + 3c, its high-pass at 23 + 3c and its compressor at 1175
 * + 5c. The linked channel is 3 where the edited one is 2.
 */
package com.garvevel;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.garvevel.activity.MainActivity;
import com.garvevel.activity.VoiceControlActivity;
import com.garvevel.utils.FeiYangSP;
import com.garvevel.view.BaseControlLayout;
import com.garvevel.view.verticalseekbar.VerticalSeekBar;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Jobs 9, 10 and 11: a channel's EQ bands, filters and compressor.
 */
public class VoiceControlJobsTest extends AppTest {

    /**
     * Channel 2's first band is at 59 + 372 = 431, and channel 3's at 59 + 558 = 617; frequency is
     * at +0, Q at +2 and gain at +4.
     */
    private static final int LEFT_UP_BAND_1 = 59 + 2 * 31 * 6;
    private static final int RIGHT_UP_BAND_1 = 59 + 3 * 31 * 6;

    private VoiceControlActivity openLeftUp() {
        MainActivity main = connect();
        // The front link is set before the screen opens, so edits also go to the other front
        // channel.
        new FeiYangSP(main).setLianTiaoQianShengChang(main.getString(R.string.qian_zuo_item));
        BaseControlLayout leftUp = main.findViewById(R.id.left_up_control_layout);
        click(leftUp.findViewById(R.id.layout_control_left_up_spk_iv));
        VoiceControlActivity screen = (VoiceControlActivity) phone.top();
        assertEquals(main.getString(R.string.qian_zuo_she_zhi), text(screen, R.id.layout_title_tv));
        return screen;
    }

    private View row(VoiceControlActivity screen, int list, int position) {
        RecyclerView recyclerView = screen.findViewById(list);
        // Rows exist only after the RecyclerView lays them out, so the lookup waits for the
        // holder.
        phone.waitFor("the rows laid out", () -> recyclerView.findViewHolderForAdapterPosition(position) != null);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private void drag(VerticalSeekBar seekBar, int progress) {
        phone.waitFor("the seekbar laid out", () -> seekBar.getHeight() > 0);
        // Maps progress 0 to 400 onto the bar with 400 at the top; the extra 0.5 touches the
        // middle of a step, so 170 gives y = height × 230.5 / 400.
        float y = seekBar.getHeight() * (400 - progress + 0.5f) / 400f;
        touch(seekBar, MotionEvent.ACTION_DOWN, 1, y);
        touch(seekBar, MotionEvent.ACTION_MOVE, 1, y);
        touch(seekBar, MotionEvent.ACTION_UP, 1, y);
    }

    private String bar(VoiceControlActivity screen) {
        return text(screen, R.id.layout_bottom_bar_adjust_param_content_tv);
    }

    @Test
    public void eqBandGainFrequencyAndQGoToTheBandAndItsLinkedChannel() {
        VoiceControlActivity screen = openLeftUp();
        View band = row(screen, R.id.recyclerView1, 0);
        assertEquals("1000Hz", text(band, R.id.recyclerview1_eq1_ping_lv_tv));
        assertEquals("1.0", text(band, R.id.recyclerview1_eq1_q_zhi_tv));
        click(band.findViewById(R.id.recyclerview1_eq1_zeng_yi_tv));
        // Gain is shown in tenths of a dB and stored in hundredths: one plus step takes -6.0dB to
        // -5.9dB, stored as -590.
        assertEquals("-6.0dB", bar(screen));
        click(screen, R.id.layout_bottom_bar_adjust_param_jia_tv);
        assertEquals("-5.9dB", bar(screen));
        phone.waitFor("the gain on both channels", () -> deviceValue(LEFT_UP_BAND_1 + 4) == -590
                && deviceValue(RIGHT_UP_BAND_1 + 4) == -590);

        // The gain bar runs 0.1 dB a step with 200 at 0 dB, so 170 is -3.0 dB, -300 on the device,
        // and 233 is 3.3 dB.
        drag(band.findViewById(R.id.recyclerview1_item_seekbar), 170);
        phone.waitFor("the dragged gain on the device", () -> deviceValue(LEFT_UP_BAND_1 + 4) == -300);
        assertEquals("-3.0dB", text(row(screen, R.id.recyclerView1, 0), R.id.recyclerview1_eq1_zeng_yi_tv));

        click(screen, R.id.layout_bottom_bar_adjust_param_content_tv);
        type("4.5");
        phone.waitFor("the typed gain", () -> deviceValue(LEFT_UP_BAND_1 + 4) == 450);
        // 3.3 dB comes out of the float sum a little below its tenth.
        drag(row(screen, R.id.recyclerView1, 0).findViewById(R.id.recyclerview1_item_seekbar), 233);
        phone.waitFor("the dragged 3.3 dB on the device", () -> deviceValue(LEFT_UP_BAND_1 + 4) == 330);
        assertEquals("3.3dB", bar(screen));

        // Frequency steps by 1 Hz and is stored as-is, 1000 to 1001.
        click(row(screen, R.id.recyclerView1, 0).findViewById(R.id.recyclerview1_eq1_ping_lv_tv));
        click(screen, R.id.layout_bottom_bar_adjust_param_jia_tv);
        assertEquals("1001Hz", bar(screen));
        phone.waitFor("the frequency on both channels", () -> deviceValue(LEFT_UP_BAND_1) == 1001
                && deviceValue(RIGHT_UP_BAND_1) == 1001);

        click(row(screen, R.id.recyclerView1, 0).findViewById(R.id.recyclerview1_eq1_q_zhi_tv));
        click(screen, R.id.layout_bottom_bar_adjust_param_content_tv);
        // Q is stored in hundredths, so a typed 2 is shown as 2.0 and stored as 200.
        type("2");
        assertEquals("2.0", bar(screen));
        phone.waitFor("Q on both channels", () -> deviceValue(LEFT_UP_BAND_1 + 2) == 200
                && deviceValue(RIGHT_UP_BAND_1 + 2) == 200);
    }

    @Test
    public void filtersFrequencyTypeAndSlopeAreSent() {
        VoiceControlActivity screen = openLeftUp();
        // Channel 2's low-pass is at 47 and its high-pass at 29; each record has a type-and-slope
        // byte, then a two-byte frequency.
        int lowPass = 41 + 2 * 3;
        int highPass = 23 + 2 * 3;
        click(row(screen, R.id.recyclerView2, 0).findViewById(R.id.textview2));
        assertEquals("20Hz", bar(screen));
        click(screen, R.id.layout_bottom_bar_adjust_param_jia_tv);
        // A 20Hz start plus one step stores 21 at the byte after the type.
        phone.waitFor("the low-pass frequency", () -> deviceValue(lowPass + 1) == 21);
        click(screen, R.id.layout_bottom_bar_adjust_param_content_tv);
        type("5000");
        // The linked channel's low-pass starts three bytes later, so its frequency is at lowPass +
        // 4.
        phone.waitFor("the typed low-pass frequency", () -> deviceValue(lowPass + 1) == 5000
                && deviceValue(lowPass + 4) == 5000);

        click(row(screen, R.id.recyclerView2, 0).findViewById(R.id.textview3));
        pickFromListDialog(1);
        // The second type alone sets the shared byte to 0x40; the fourth slope then makes it 0x43,
        // on both channels, shown as 24dB/Oct.
        phone.waitFor("the low-pass type", () -> dsp.image()[lowPass] == 0x40);
        click(row(screen, R.id.recyclerView2, 0).findViewById(R.id.textview4));
        pickFromListDialog(3);
        phone.waitFor("the low-pass slope", () -> dsp.image()[lowPass] == 0x43 && dsp.image()[lowPass + 3] == 0x43);
        assertEquals("24dB/Oct", text(row(screen, R.id.recyclerView2, 0), R.id.textview4));

        View high = row(screen, R.id.recyclerView2, 1);
        // The high-pass starts as OFF, yet a plus step still stores 21 Hz.
        assertEquals("OFF", text(high, R.id.textview2));
        click(high.findViewById(R.id.textview2));
        click(screen, R.id.layout_bottom_bar_adjust_param_jia_tv);
        phone.waitFor("the high-pass frequency", () -> deviceValue(highPass + 1) == 21);
    }

    @Test
    public void compressorThresholdAttackAndReleaseAreSent() {
        VoiceControlActivity screen = openLeftUp();
        // Channel 2's compressor is at 1185 and channel 3's five bytes later; threshold at +0,
        // attack at +2, release at +4.
        int compressor = 1175 + 2 * 5;
        click(row(screen, R.id.recyclerView2, 2).findViewById(R.id.textview2));
        assertEquals("0.0dB", bar(screen));
        click(screen, R.id.layout_bottom_bar_adjust_param_jian_tv);
        // The threshold is stored in hundredths of a dB, so one minus step from 0.0dB stores -10.
        phone.waitFor("the threshold", () -> deviceValue(compressor) == -10);
        click(screen, R.id.layout_bottom_bar_adjust_param_content_tv);
        type("-40");
        // A typed -40 is clamped to -30.0dB, stored as -3000 on both channels.
        assertEquals("-30.0dB", bar(screen));
        phone.waitFor("the clamped threshold", () -> deviceValue(compressor) == -3000 && deviceValue(compressor + 5) == -3000);

        click(row(screen, R.id.recyclerView2, 2).findViewById(R.id.textview3));
        click(screen, R.id.layout_bottom_bar_adjust_param_jia_tv);
        // Attack is stored in hundredths of a millisecond: one plus step shows 0.3MS and stores
        // 30, and a typed 50 stores 5000.
        assertEquals("0.3MS", bar(screen));
        phone.waitFor("the attack", () -> deviceValue(compressor + 2) == 30);
        click(screen, R.id.layout_bottom_bar_adjust_param_content_tv);
        type("50");
        phone.waitFor("the typed attack", () -> deviceValue(compressor + 2) == 5000);

        click(row(screen, R.id.recyclerView2, 2).findViewById(R.id.textview4));
        pickFromListDialog(3);
        // The fourth release entry stores 3 on both channels and is shown as Atk*8.
        phone.waitFor("the release", () -> dsp.image()[compressor + 4] == 3 && dsp.image()[compressor + 9] == 3);
        assertEquals("Atk*8", text(row(screen, R.id.recyclerView2, 2), R.id.textview4));
    }
}
