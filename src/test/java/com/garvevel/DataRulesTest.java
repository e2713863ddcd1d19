/*
 * Checks the conversions of ParamParser, LianTiaoManager and FileUtils directly, without a link,
 * by decoding byte images into the shared CarAudioConfig. Each test builds an image or parameter,
 * runs a conversion, and compares the result with values worked out from the layout of startImage.
 * Because the config is a singleton, configFrom and getInstance return the same object that the
 * conversions read and change.
 */
package com.garvevel;

import com.garvevel.bean.BaseParam;
import com.garvevel.bean._16bitParam;
import com.garvevel.bean._8bitParam;
import com.garvevel.ble.CMDDecoder;
import com.garvevel.data.CarAudioConfig;
import com.garvevel.data.Constants;
import com.garvevel.data.DataUtil;
import com.garvevel.data.LianTiaoManager;
import com.garvevel.data.ParamParser;
import com.garvevel.utils.FeiYangSP;
import com.garvevel.utils.FileUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * Conversions between the image, the config, the screens and the files.
 */
public class DataRulesTest extends AppTest {

    /**
     * Decodes the whole image from address 0 into the config singleton and returns that singleton.
     */
    private static CarAudioConfig configFrom(byte[] image) {
        new CMDDecoder().ParseParam(0, image, 0, image.length);
        return CarAudioConfig.getInstance();
    }

    @Test
    public void delayStepsRoundTripAndShowInMsOrCm() {
        // Every delay from 0 to 960 steps must survive the trip to the UI value and back.
        for (int steps = 0; steps <= 960; steps++) {
            assertEquals(steps, ParamParser.getDelayValueFromDelayUI(ParamParser.getDelayUIFromDelayValue(steps)));
        }
        _16bitParam delay = new _16bitParam(new byte[]{11, 0}, DataUtil.chaiFenDataIntTo2Byte(96));
        CarAudioConfig config = CarAudioConfig.getInstance();
        // 96 steps at 48 per ms is 2 ms, which reads 69.20cm in cm mode; 34.6 cm converts back to
        // 1.0 ms.
        assertEquals("69.20cm", ParamParser.getYanShiText(delay));
        assertEquals(1.0f, ParamParser.setYanShiText(34.6f), 1e-6);
        // After switching to ms, shown and typed values both stay in milliseconds, so 2.5 comes
        // back unchanged.
        config.setDelayBoolean(true);
        assertEquals("2.000ms", ParamParser.getYanShiText(delay));
        assertEquals(2.5f, ParamParser.setYanShiText(2.5f), 0);
    }

    @Test
    public void modeNamesMapToScenarioNumbers() {
        for (int n = 1; n <= 8; n++) {
            assertEquals(n, ParamParser.getUserSn(n + "-USER"));
        }
        // Names outside n-USER, null included, fall back to scenario 1, while the values 0 and 12
        // have no name.
        assertEquals(1, ParamParser.getUserSn(Constants.Param.MODE[9]));
        assertEquals(1, ParamParser.getUserSn(null));
        assertEquals("8-USER", ParamParser.getModeStrByValue((byte) 8));
        assertEquals(Constants.Param.MODE[10], ParamParser.getModeStrByValue(Constants.SHU_CHU_CE_SHI));
        assertNull(ParamParser.getModeStrByValue((byte) 0));
        assertNull(ParamParser.getModeStrByValue((byte) 12));
    }

    @Test
    public void filterTypeAndSlopeShareOneByte() {
        for (int type = 0; type < 3; type++) {
            for (int slope = 0; slope < 9; slope++) {
                byte b = ParamParser.getGaoTongOrDiTongTypeXoctByte(Constants.Param.HL_FLITER_UI_TYPE[type],
                        Constants.Param.HL_FLITER_UI_XOCT[slope]);
                // The type takes the top two bits and the slope the low bits, so type 2 with slope
                // 8 gives 0x88.
                assertEquals((byte) ((type << 6) | slope), b);
                assertEquals(type, ParamParser.getHLFilterTypeInt(b));
                assertEquals(slope, ParamParser.getHLFilterXoctInt(b));
            }
        }
        // Release names map to indices: Atk*8 gives 3, index 5 gives back Atk*32, and index 6 has
        // no name.
        assertEquals(3, ParamParser.getYaXianQiReleaseByte("Atk*8"));
        assertEquals("Atk*32", ParamParser.getYaXiangQiReleaseStr(5));
        assertNull(ParamParser.getYaXiangQiReleaseStr(6));
    }

    @Test
    public void channelBitsOfMuteAndPhaseChangeAlone() {
        _8bitParam mute = new _8bitParam(new byte[]{0, 0}, (byte) 0x2A);
        for (int ch = 0; ch < 6; ch++) {
            // 0x2A has bits 1, 3 and 5 set. Each pass sets the channel's bit, clears it through
            // the phase call on the same param, then puts the original bit back, so the other bits
            // must stay as they were. For channel 0 the value goes 0x2B, 0x2A, 0x2A.
            int before = mute.getValue();
            ParamParser.getMuteControlParam(mute, ch, 1);
            assertEquals(before | (1 << ch), mute.getValue());
            assertEquals(1, ParamParser.getMPPRCtrlIntSingleCh(ch, mute));
            ParamParser.getXiangWeiControlParam(mute, ch, 0);
            assertEquals(before & ~(1 << ch), mute.getValue());
            ParamParser.getMuteControlParam(mute, ch, (before >> ch) & 1);
        }
        assertEquals(0x2A, mute.getValue());
    }

    @Test
    public void eachChannelIsLinkedToItsPairWhenItsSideIsChosen() {
        FeiYangSP sp = new FeiYangSP(RuntimeEnvironment.getApplication());
        CarAudioConfig config = CarAudioConfig.getInstance();
        _8bitParam gain = new _8bitParam(new byte[]{5, 0}, (byte) 70);
        // With no link preferences stored, channel 2 has no partner.
        assertNull(ParamParser.getLianTiaoParam(RuntimeEnvironment.getApplication(), 2, Constants.Param.DATA_TYPE_VOLUME, gain, -1));
        sp.setLianTiaoChaoZhong("中置");
        sp.setLianTiaoQianShengChang("前左");
        sp.setLianTiaoHouShengChang("后右");
        // Once the three sides are chosen, channels pair as 0-1, 2-3 and 4-5, and the returned
        // param is the partner's own object, already set to the gain 70.
        int[] pair = {1, 0, 3, 2, 5, 4};
        for (int ch = 0; ch < 6; ch++) {
            BaseParam linked = ParamParser.getLianTiaoParam(RuntimeEnvironment.getApplication(), ch, Constants.Param.DATA_TYPE_VOLUME, gain, -1);
            assertSame(config.getVolume()[pair[ch]], linked);
            assertEquals(70, config.getVolume()[pair[ch]].getValue());
        }
        _16bitParam q = new _16bitParam(new byte[]{0, 0}, new byte[]{(byte) 200, 0});
        // A filter Q of channel 4, band 7, links to the same band of channel 5, while mute control
        // has no linked param.
        assertSame(config.getpFilters()[5][7].getQ(),
                ParamParser.getLianTiaoParam(RuntimeEnvironment.getApplication(), 4, Constants.Param.DATA_TYPE_PKFILTER_Q, q, 7));
        assertNull(ParamParser.getLianTiaoParam(RuntimeEnvironment.getApplication(), 4, Constants.Param.DATA_TYPE_MUTE_CTRL, gain, -1));
    }

    @Test
    public void linkTuningRecordsOnlyTheFieldsThatDiffer() {
        byte[] image = startImage();
        // 59 + 97 * 6 is 641, so band3 + 4 is 645, with high byte 2. Read in five-byte groups, the
        // records give offset 8 one byte of 52, channel 2's gain replacing channel 3's 53, and
        // give offset 645 two zero bytes replacing 0x10.
        int band3 = 59 + (3 * 31 + 4) * 6;
        image[band3 + 4] = 0x10;
        configFrom(image);
        Byte[] records = LianTiaoManager.getInstance().setLianTiaoQianShengChangQianZuo();
        assertArrayEquals(new Byte[]{8, 0, 1, 52, 0, (byte) (band3 + 4), (byte) ((band3 + 4) >> 8), 2, 0, 0},
                records);
        // Once the changes are applied, a second run finds no difference and returns no records.
        assertEquals(0, LianTiaoManager.getInstance().setLianTiaoQianShengChangQianZuo().length);
        CarAudioConfig.getInstance().getVolume()[5].setValue((byte) 9);
        // Setting volume 5 to 9 yields one record that writes 9 to offset 9.
        assertArrayEquals(new Byte[]{9, 0, 1, 9, 0}, LianTiaoManager.getInstance().setLianTiaoHouShengChangHouYou());
        _8bitParam mute = new _8bitParam(new byte[]{0, 0}, (byte) 0x04);
        // Bit 2 of 0x04 is copied to bit 3, giving 0x0C.
        LianTiaoManager.getInstance().setLianTiaoQianZuoForMPPRMCtrl(mute);
        assertEquals(0x0C, mute.getValue());
    }

    @Test
    public void setupImageAndJsonRoundTrip() {
        byte[] image = startImage();
        // Filling the first 1205 bytes with i * 7 + 3 gives neighbouring bytes different values,
        // so packing must put each byte back at its own address.
        for (int i = 0; i < 1205; i++) {
            image[i] = (byte) (i * 7 + 3);
        }
        CarAudioConfig config = configFrom(image);
        byte[] packed = FileUtils.getAllByteArrayByCarConfig(config);
        assertArrayEquals(Arrays.copyOf(image, 1205), Arrays.copyOf(packed, 1205));
        Gson gson = new Gson();
        // Turning the config into Gson JSON and back must give a config that packs to the same
        // bytes.
        CarAudioConfig loaded = gson.fromJson(gson.toJson(config), CarAudioConfig.class);
        assertArrayEquals(packed, FileUtils.getAllByteArrayByCarConfig(loaded));
        // The adjust array holds 618 records of five bytes, and byte 3 of record 2 equals image
        // byte 2, which is 2 * 7 + 3 = 17.
        assertEquals(618 * 5, FileUtils.getAllParamArrayAdjust(config).length);
        assertEquals((byte) (2 * 7 + 3), FileUtils.getAllParamArrayAdjust(config)[10 + 3].byteValue());
    }
}
