/*
 * Shared constants for the data package: timing and retry limits, scenario codes, parameter layout
 * sizes, storage paths, action names, and the label arrays that ParamParser maps to and from byte
 * codes. The numbers and action names are compile-time constants. rootDir is computed from
 * external storage when the class loads. Param.HL_FLITER_UI_TYPE is read from app string resources
 * when Param loads, so both depend on the platform and the app being ready at first use. The order
 * of MODE, HL_FLITER_UI_TYPE, HL_FLITER_UI_XOCT and COMPRESSOR_UI_RELEASE decides the byte codes
 * ParamParser produces, so reordering an entry changes the bytes.
 */
package com.garvevel.data;

import android.os.Environment;

import com.garvevel.FeiYangApp;
import com.garvevel.R;

public class Constants {

    public static final int TIME_OUT = 5000;
    /**
     * Three times TIME_OUT, so 15000 in the same unit, used for fetching the current scenario's
     * parameters.
     */
    public static final int TIME_OUT_GET_CURRENT_DEV_SCENARIO_PARAM = 3 * TIME_OUT;
    public static final int DATA_RESEND_TIMES = 3;
    public static final int CMD_LEN = 64;

    /**
     * Scenario codes: the eight user slots are 0x01-0x08, and these three follow as 0x09, 0x0B and
     * 0x0A. ParamParser.getModeStrByValue indexes Param.MODE with code minus USER_1, so these
     * values must stay in step with MODE's order (0x09 → MODE[8]).
     */
    public static final byte CHU_CHANG_PEI_ZHI = 0x09;
    public static final byte SHU_CHU_CE_SHI = 0x0B;
    public static final byte ZHI_TONG_CE_SHI = 0x0A;
    /**
     * USER_1 is also the fallback of ParamParser.getUserSn and the scenario FeiYangData starts
     * with.
     */
    public static final byte USER_1 = 0x01;
    public static final byte USER_2 = 0x02;
    public static final byte USER_3 = 0x03;
    public static final byte USER_4 = 0x04;
    public static final byte USER_5 = 0x05;
    public static final byte USER_6 = 0x06;
    public static final byte USER_7 = 0x07;
    public static final byte USER_8 = 0x08;


    /**
     * Matches FeiYangData's default length of 1206 split into 59-byte packages: 1206 / 59 is 20
     * with remainder 26, rounded up to 21.
     */
    public static final int NUM_PACKAGES_ALL_PARAMS = 21;

    /**
     * Resolved once at class load from the external storage root, and logDir is built on it.
     */
    public static final String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/caraudio31";

    public static final String logDir = rootDir + "/log";

    public static class Param {
        /**
         * 618 parameters at 5 bytes each take 3090 bytes.
         */
        public static final int PARAM_SUM = 618;//总共618个参数
        public static final int BYTE_SUM_PER_PARAM = 5; //每个参数占5个字节的空间

        /**
         * The CH_* indices below run 0-5, one per channel of this count.
         */
        public static final int CHANEL_SUM = 6; //总共6个通道
        public static final int EQ_BAND_NUM = 31;

        /**
         * Passed as ChOrPh to ParamParser's mute and phase helpers, where 1 sets the channel's bit
         * and any other value clears it; the phase pair below works the same way.
         */
        public static final int MUTE_CTRL_NOT_MUTE = 0;
        public static final int MUTE_CTRL_MUTE = 1;

        public static final int PHASE_CTRL_POSITIVE_PHASE = 0;
        public static final int PHASE_CTRL_REVERSE_PHASE = 1;

        /**
         * Codes that ParamParser.getLianTiaoParam dispatches on to pick which field of the paired
         * channel gets the value; DATA_TYPE_NONE matches no branch there, so the result stays
         * null.
         */
        public static final int DATA_TYPE_NONE = -1;
        public static final int DATA_TYPE_PKFILTER_GAIN = 0;
        public static final int DATA_TYPE_PKFILTER_FREQ = 1;
        public static final int DATA_TYPE_PKFILTER_Q = 2;
        public static final int DATA_TYPE_L_FILTER_FREQ = 3;
        public static final int DATA_TYPE_L_FILTER_TYPE_XOCT = 4;
        public static final int DATA_TYPE_H_FILTER_FREQ = 5;
        public static final int DATA_TYPE_H_FILTER_TYPE_XOCT = 6;
        public static final int DATA_TYPE_COMPRESSOR_THRESHOLD = 7;
        public static final int DATA_TYPE_COMPRESSOR_ATTACK = 8;
        public static final int DATA_TYPE_COMPRESSOR_RELEASE = 9;
        public static final int DATA_TYPE_MUTE_CTRL = 10;
        public static final int DATA_TYPE_VOLUME = 11;

        /**
         * Indices into CarAudioConfig's per-channel arrays; ParamParser.getLianTiaoChIndex pairs 0
         * with 1, 2 with 3 and 4 with 5.
         */
        public static final int CH_CHAO_DI = 1;
        public static final int CH_QIAN_ZUO = 2;//前左
        public static final int CH_QIAN_YOU = 3;//前右
        public static final int CH_HOU_ZUO = 4;//后左
        public static final int CH_HOU_YOU = 5;//后右
        public static final int CH_ZHONG_ZHI = 0;//中置

        /**
         * Positions 0-2 become the bits 6-7 values 0x00, 0x40 and 0x80 in a filter byte. This
         * array is not final, and its entries are fetched through FeiYangApp.getInstance() when
         * Param is first loaded.
         */
        public static String[] HL_FLITER_UI_TYPE = new String[]{
                FeiYangApp.getInstance().getResources().getString(R.string.butter_item),
                FeiYangApp.getInstance().getResources().getString(R.string.bessel_item),
                FeiYangApp.getInstance().getResources().getString(R.string.link_item)
        };
        /**
         * Positions 0-8 are stored in the low nibble of the filter byte, so "24dB/Oct" at index 3
         * gives 0x03 and "OFF" gives 0x08.
         */
        public static final String[] HL_FLITER_UI_XOCT = {
                "6dB/Oct",
                "12dB/Oct",
                "18dB/Oct",
                "24dB/Oct",
                "30dB/Oct",
                "36dB/Oct",
                "42dB/Oct",
                "48dB/Oct",
                "OFF"
        };
        /**
         * Positions 0-5 are the compressor release byte; ParamParser returns null for indices
         * outside that range.
         */
        public static final String[] COMPRESSOR_UI_RELEASE = {
                "Atk*2",
                "Atk*4",
                "Atk*6",
                "Atk*8",
                "Atk*16",
                "Atk*32",
        };

        /**
         * Index i is scenario code i + 1: the first eight match USER_1 to USER_8, and the last
         * three match 0x09, 0x0A and 0x0B.
         */
        public static final String[] MODE = {
                "1-USER",
                "2-USER",
                "3-USER",
                "4-USER",
                "5-USER",
                "6-USER",
                "7-USER",
                "8-USER",
                "出厂配置",
                "直通测试",
                "输出测试"
        };
    }

    public static class Action{
        public static final String ACTION_CONNECT_DEV_SUCCEED = "action.connect.dev.succeed";
        public static final String ACTION_CONNECT_DEV_FAIL = "action.connect.dev.fail";
        public static final String ACTION_WRITE_DESCRIPTOR_SUCCEED = "action.write.descriptor.succeed";
        public static final String ACTION_GET_CURRENT_DEV_SCENARIO_SN_SUCCEED = "action.get.current.dev.scenario.sn.succeed";
        public static final String ACTION_GET_CURRENT_DEV_SCENARIO_SN_FAIL = "action.get.current.dev.scenario.sn.fail";
        public static final String ACTION_GET_CURRENT_DEV_SCENARIO_PARAM_COMPLETE = "action.get.current.dev.scenario.param.complete";
        public static final String ACTION_GET_CURRENT_DEV_SCENARIO_PARAM_TIME_OUT = "action.get.current.dev.scenario.param.time.out";
        public static final String ACTION_RECONNECT = "action.reconnect";
    }


    // 校验字节的查找表
    public static final byte[] CRC_TABLE = {
            (byte) 0x00, (byte) 0x31, (byte) 0x62, (byte) 0x53, (byte) 0xC4, (byte) 0xF5, (byte) 0xA6, (byte) 0x97,
            (byte) 0x88, (byte) 0xB9, (byte) 0xEA, (byte) 0xDB, (byte) 0x4C, (byte) 0x7D, (byte) 0x2E, (byte) 0x1F,
            (byte) 0x21, (byte) 0x10, (byte) 0x43, (byte) 0x72, (byte) 0xE5, (byte) 0xD4, (byte) 0x87, (byte) 0xB6,
            (byte) 0xA9, (byte) 0x98, (byte) 0xCB, (byte) 0xFA, (byte) 0x6D, (byte) 0x5C, (byte) 0x0F, (byte) 0x3E,
            (byte) 0x73, (byte) 0x42, (byte) 0x11, (byte) 0x20, (byte) 0xB7, (byte) 0x86, (byte) 0xD5, (byte) 0xE4,
            (byte) 0xFB, (byte) 0xCA, (byte) 0x99, (byte) 0xA8, (byte) 0x3F, (byte) 0x0E, (byte) 0x5D, (byte) 0x6C,
            (byte) 0x52, (byte) 0x63, (byte) 0x30, (byte) 0x01, (byte) 0x96, (byte) 0xA7, (byte) 0xF4, (byte) 0xC5,
            (byte) 0xDA, (byte) 0xEB, (byte) 0xB8, (byte) 0x89, (byte) 0x1E, (byte) 0x2F, (byte) 0x7C, (byte) 0x4D,
            (byte) 0xE6, (byte) 0xD7, (byte) 0x84, (byte) 0xB5, (byte) 0x22, (byte) 0x13, (byte) 0x40, (byte) 0x71,
            (byte) 0x6E, (byte) 0x5F, (byte) 0x0C, (byte) 0x3D, (byte) 0xAA, (byte) 0x9B, (byte) 0xC8, (byte) 0xF9,
            (byte) 0xC7, (byte) 0xF6, (byte) 0xA5, (byte) 0x94, (byte) 0x03, (byte) 0x32, (byte) 0x61, (byte) 0x50,
            (byte) 0x4F, (byte) 0x7E, (byte) 0x2D, (byte) 0x1C, (byte) 0x8B, (byte) 0xBA, (byte) 0xE9, (byte) 0xD8,
            (byte) 0x95, (byte) 0xA4, (byte) 0xF7, (byte) 0xC6, (byte) 0x51, (byte) 0x60, (byte) 0x33, (byte) 0x02,
            (byte) 0x1D, (byte) 0x2C, (byte) 0x7F, (byte) 0x4E, (byte) 0xD9, (byte) 0xE8, (byte) 0xBB, (byte) 0x8A,
            (byte) 0xB4, (byte) 0x85, (byte) 0xD6, (byte) 0xE7, (byte) 0x70, (byte) 0x41, (byte) 0x12, (byte) 0x23,
            (byte) 0x3C, (byte) 0x0D, (byte) 0x5E, (byte) 0x6F, (byte) 0xF8, (byte) 0xC9, (byte) 0x9A, (byte) 0xAB,
            (byte) 0xCC, (byte) 0xFD, (byte) 0xAE, (byte) 0x9F, (byte) 0x08, (byte) 0x39, (byte) 0x6A, (byte) 0x5B,
            (byte) 0x44, (byte) 0x75, (byte) 0x26, (byte) 0x17, (byte) 0x80, (byte) 0xB1, (byte) 0xE2, (byte) 0xD3,
            (byte) 0xED, (byte) 0xDC, (byte) 0x8F, (byte) 0xBE, (byte) 0x29, (byte) 0x18, (byte) 0x4B, (byte) 0x7A,
            (byte) 0x65, (byte) 0x54, (byte) 0x07, (byte) 0x36, (byte) 0xA1, (byte) 0x90, (byte) 0xC3, (byte) 0xF2,
            (byte) 0xBF, (byte) 0x8E, (byte) 0xDD, (byte) 0xEC, (byte) 0x7B, (byte) 0x4A, (byte) 0x19, (byte) 0x28,
            (byte) 0x37, (byte) 0x06, (byte) 0x55, (byte) 0x64, (byte) 0xF3, (byte) 0xC2, (byte) 0x91, (byte) 0xA0,
            (byte) 0x9E, (byte) 0xAF, (byte) 0xFC, (byte) 0xCD, (byte) 0x5A, (byte) 0x6B, (byte) 0x38, (byte) 0x09,
            (byte) 0x16, (byte) 0x27, (byte) 0x74, (byte) 0x45, (byte) 0xD2, (byte) 0xE3, (byte) 0xB0, (byte) 0x81,
            (byte) 0x2A, (byte) 0x1B, (byte) 0x48, (byte) 0x79, (byte) 0xEE, (byte) 0xDF, (byte) 0x8C, (byte) 0xBD,
            (byte) 0xA2, (byte) 0x93, (byte) 0xC0, (byte) 0xF1, (byte) 0x66, (byte) 0x57, (byte) 0x04, (byte) 0x35,
            (byte) 0x0B, (byte) 0x3A, (byte) 0x69, (byte) 0x58, (byte) 0xCF, (byte) 0xFE, (byte) 0xAD, (byte) 0x9C,
            (byte) 0x83, (byte) 0xB2, (byte) 0xE1, (byte) 0xD0, (byte) 0x47, (byte) 0x76, (byte) 0x25, (byte) 0x14,
            (byte) 0x59, (byte) 0x68, (byte) 0x3B, (byte) 0x0A, (byte) 0x9D, (byte) 0xAC, (byte) 0xFF, (byte) 0xCE,
            (byte) 0xD1, (byte) 0xE0, (byte) 0xB3, (byte) 0x82, (byte) 0x15, (byte) 0x24, (byte) 0x77, (byte) 0x46,
            (byte) 0x78, (byte) 0x49, (byte) 0x1A, (byte) 0x2B, (byte) 0xBC, (byte) 0x8D, (byte) 0xDE, (byte) 0xEF,
            (byte) 0xF0, (byte) 0xC1, (byte) 0x92, (byte) 0xA3, (byte) 0x34, (byte) 0x05, (byte) 0x56, (byte) 0x67
    };

}
