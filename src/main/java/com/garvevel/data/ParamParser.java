/*
 * Converts between the raw values in CarAudioConfig's parameter objects and the numbers and label
 * strings the UI shows. Label conversions compare against the Constants.Param arrays, so a label's
 * position in its array fixes its code. Numeric conversions use fixed scales: 100 for gain, Q,
 * attack and threshold, 48 steps per delay unit, and 34.6 for the cm display. Bit helpers set,
 * clear and read one bit per checkbox index and pack a filter's type and slope into one byte.
 * getLianTiaoParam writes a value into the paired channel's live parameter object once the stored
 * setting for that pair exists.
 */
package com.garvevel.data;

import android.content.Context;
import android.text.TextUtils;

import com.garvevel.bean.BaseParam;
import com.garvevel.bean.CompressorUI;
import com.garvevel.bean.HlFilterUI;
import com.garvevel.bean.PkFilterUI;
import com.garvevel.bean._16bitParam;
import com.garvevel.bean._8bitParam;
import com.garvevel.utils.FeiYangSP;
import com.garvevel.utils.LogUtil;

public class ParamParser {

    /**
     * Reads bit number index of the byte, using the same numbering getControlParam writes: 0x24
     * gives 1 for index 2 and 5 and 0 for the rest. The arithmetic shift copies the sign bit, but
     * the mask keeps only bit 0, so index 7 still reads bit 7.
     */
    public static int getMPPRCtrlIntSingleCh(int index, _8bitParam _8bitParam){
        int x = _8bitParam.getValue();
        x = (byte)x >> index;
        return x & 0x01;
    }

    public static int getMainVol(){
        return CarAudioConfig.getInstance().getMainVol().getValue();
    }

    public static int getVolumeIntSingleCh(int chIndex){

        return CarAudioConfig.getInstance().getVolume()[chIndex].getValue();
    }

    /**
     * Passes element 1 then element 0 of the stored two bytes to DataUtil.pinJie2ByteToInt. The
     * three PkFilterUI getters below use the same order, so a change to the stored byte order must
     * update all four.
     */
    public static int getDelayIntSingleCh(_16bitParam _16bitParam){
        byte[] bytes = _16bitParam.getValue();
        return DataUtil.pinJie2ByteToInt(bytes[1], bytes[0]);
    }

    public static int getPkFilterUIGainInt(PkFilterUI pkFilterUI){
        byte[] bytes = pkFilterUI.getGain().getValue();
        return DataUtil.pinJie2ByteToInt(bytes[1], bytes[0]);
    }

    public static int getPkFilterUIFreqInt(PkFilterUI pkFilterUI){
        byte[] bytes = pkFilterUI.getFreq().getValue();
        return DataUtil.pinJie2ByteToInt(bytes[1], bytes[0]);
    }

    public static int getPkFilterUIQValueInt(PkFilterUI pkFilterUI){
        byte[] bytes = pkFilterUI.getQ().getValue();
        return DataUtil.pinJie2ByteToInt(bytes[1], bytes[0]);
    }

    /**
     * @param parameter 要更改的值
     * @param whichCkBx 哪个复选框
     * @param ChOrPh 1置位，其他清零
     * @return 更改后的参数对象
     */
    private static _8bitParam getControlParam(_8bitParam parameter, int whichCkBx, int ChOrPh){
        // whichCkBx is the bit position 0-5 (mask 0x01 << whichCkBx). Setting ORs in the mask and
        // clearing ANDs with its complement, so other bits are kept: d = 0x05, whichCkBx 2, ChOrPh
        // 0 gives 0x05 & 0xFB = 0x01. An index outside 0-5 leaves the value unchanged. The passed
        // object is modified and returned.
        byte d = parameter.getValue();
        if (whichCkBx == 2){
            if (ChOrPh == 1){
                parameter.setValue((byte) (d | 0x04));
            }else {
                parameter.setValue((byte) (d & 0xFB));
            }
        }else if (whichCkBx == 3){
            if (ChOrPh == 1){
                parameter.setValue((byte) (d | 0x08));
            }else {
                parameter.setValue((byte) (d & 0xF7));
            }
        }else if (whichCkBx == 4){
            if (ChOrPh == 1){
                parameter.setValue((byte) (d | 0X10));
            }else {
                parameter.setValue((byte) (d & 0xEF));
            }
        }else if (whichCkBx == 5){
            if (ChOrPh == 1){
                parameter.setValue((byte) (d | 0X20));
            }else {
                parameter.setValue((byte) (d & 0xDF));
            }
        }else if (whichCkBx == 0){
            if (ChOrPh == 1){
                parameter.setValue((byte) (d | 0x1));
            }else {
                parameter.setValue((byte) (d & 0xFE));
            }
        }else if (whichCkBx == 1){
            if (ChOrPh == 1){
                parameter.setValue((byte) (d | 0x2));
            }else {
                parameter.setValue((byte) (d & 0xFD));
            }
        }
        // toHexString widens the byte, so a value with bit 7 set logs with a leading ffffff.
        LogUtil.i("parameter.getValue():"+ Integer.toHexString(parameter.getValue()));

        return parameter;
    }

    /**
     * Mute and phase use the same bit layout, so both delegate to getControlParam.
     */
    public static _8bitParam getMuteControlParam(_8bitParam parameter, int whichCkBx, int ChOrPh) {
        return getControlParam(parameter, whichCkBx, ChOrPh);
    }

    public static _8bitParam getXiangWeiControlParam(_8bitParam xiangWeiParam, int whichCkBx, int ChOrPh){
        return getControlParam(xiangWeiParam, whichCkBx, ChOrPh);
    }

    /**
     * Packs the filter type into bits 6-7 and the slope into bits 0-3: type index 1 with
     * "24dB/Oct" gives 0x40 | 0x03 = 0x43. An unmatched type leaves bits 6-7 at 0, and an
     * unmatched slope leaves bits 0-3 at 0, the same as index 0 of each array. A null string
     * throws NullPointerException from equals.
     */
    public static byte getGaoTongOrDiTongTypeXoctByte(String type, String xieLv){
        LogUtil.e("type:"+type);
        LogUtil.e("xieLv:"+xieLv);
        byte b = 0;
        if (type.equals(Constants.Param.HL_FLITER_UI_TYPE[0])){
            b = (byte) 0x00;
        }else if (type.equals(Constants.Param.HL_FLITER_UI_TYPE[1])){
            b = (byte) 0x40;
        }else if (type.equals(Constants.Param.HL_FLITER_UI_TYPE[2])){
            b = (byte) 0x80;
        }

        if (xieLv.equals(Constants.Param.HL_FLITER_UI_XOCT[0])){
            b = (byte) (b | 0x00);
        }else if (xieLv.equals(Constants.Param.HL_FLITER_UI_XOCT[1])){
            b = (byte) (b | 0x01);
        }else if (xieLv.equals(Constants.Param.HL_FLITER_UI_XOCT[2])){
            b = (byte) (b | 0x02);
        }else if (xieLv.equals(Constants.Param.HL_FLITER_UI_XOCT[3])){
            b = (byte) (b | 0x03);
        }else if (xieLv.equals(Constants.Param.HL_FLITER_UI_XOCT[4])){
            b = (byte) (b | 0x04);
        }else if (xieLv.equals(Constants.Param.HL_FLITER_UI_XOCT[5])){
            b = (byte) (b | 0x05);
        }else if (xieLv.equals(Constants.Param.HL_FLITER_UI_XOCT[6])){
            b = (byte) (b | 0x06);
        }else if (xieLv.equals(Constants.Param.HL_FLITER_UI_XOCT[7])){
            b = (byte) (b | 0x07);
        }else if (xieLv.equals(Constants.Param.HL_FLITER_UI_XOCT[8])){
            b = (byte) (b | 0x08);
        }

        return b;
    }

    /**
     * Turns stored delay steps into the UI value (48 steps → 1.0). That value is shown with three
     * decimals and "ms", or, when getDelayBoolean is false, multiplied by 34.6 (1.0 → 34.6) with
     * two decimals and "cm". A null config gives an empty string.
     */
    public static String getYanShiText(_16bitParam delayParam){
        float f = getDelayUIFromDelayValue(getDelayIntSingleCh(delayParam));
        CarAudioConfig config = CarAudioConfig.getInstance();
        if (config != null){
            if (config.getDelayBoolean()){
                return DataUtil.formatFloat(f, "0.000") + "ms";
            }else {
                return DataUtil.formatFloat(f * 34.6f, "0.00") + "cm";
            }
        }
        return "";
    }

    /**
     * Undoes getYanShiText's cm scaling, so 34.6 entered in cm mode becomes 1.0. In ms mode the
     * input is returned as is, and with no config instance the result is 0.
     */
    public static float setYanShiText(float f){
        CarAudioConfig config = CarAudioConfig.getInstance();
        if (config != null){
            if (config.getDelayBoolean()){
                return f;
            }else {
                return f / 34.6f;
            }
        }
        return 0.0f;
    }

    /**
     * The label's position in COMPRESSOR_UI_RELEASE is the byte; an unknown label yields 0, the
     * same as "Atk*2".
     */
    public static byte getYaXianQiReleaseByte(String release){
        byte b = 0;
        if (release.equals(Constants.Param.COMPRESSOR_UI_RELEASE[0])){
            b = 0;
        }else if (release.equals(Constants.Param.COMPRESSOR_UI_RELEASE[1])){
            b = 1;
        }else if (release.equals(Constants.Param.COMPRESSOR_UI_RELEASE[2])){
            b = 2;
        }else if (release.equals(Constants.Param.COMPRESSOR_UI_RELEASE[3])){
            b = 3;
        }else if (release.equals(Constants.Param.COMPRESSOR_UI_RELEASE[4])){
            b = 4;
        }else if (release.equals(Constants.Param.COMPRESSOR_UI_RELEASE[5])){
            b = 5;
        }

        return b;
    }

    /**
     * This and the threshold conversion below scale by 100 and truncate toward zero, so 0.25 gives
     * 25 and -1.555 gives -155.
     */
    public static int getCompressorAttackValueInt(float attack){
        return (int)(attack * 100);
    }

    public static int getCompressorThresholdValueInt(float threshold){
        return (int)(100 * threshold);
    }

    /**
     * Inverse of getYaXianQiReleaseByte for 0-5; any other value returns null.
     */
    public static String getYaXiangQiReleaseStr(int i){
        if (i >= 0 && i <= 5){
            return Constants.Param.COMPRESSOR_UI_RELEASE[i];
        }else {
            return null;
        }
    }

    /**
     * One delay step is 1/48 of a UI unit, so 24 gives 0.5 and 48 gives 1.0.
     */
    public static float getDelayUIFromDelayValue(int delayValue){
        return delayValue * 0.020833334f;
    }

    /**
     * Inverse of getDelayUIFromDelayValue, rounding half up for non-negative input: 1.01 → 48.48 →
     * 48, and 1.015 → 48.72 → 49. A negative product is first truncated toward zero by the int
     * cast.
     */
    public static int getDelayValueFromDelayUI(float ui){
        float x = ui * 48;
        int i = (int)x;
        return x >= (i + 0.5) ? i + 1 : i;
    }

    /**
     * Only the eight user labels map to their own codes. The factory and test labels, unknown
     * strings and null all fall back to USER_1; null does not throw because equals is called on
     * the array entry.
     */
    public static byte getUserSn(String mode){
        byte b = 0;
        if(Constants.Param.MODE[0].equals(mode)){
            b = Constants.USER_1;
        }else if (Constants.Param.MODE[1].equals(mode)){
            b = Constants.USER_2;
        }else if (Constants.Param.MODE[2].equals(mode)){
            b = Constants.USER_3;
        }else if (Constants.Param.MODE[3].equals(mode)){
            b = Constants.USER_4;
        }else if (Constants.Param.MODE[4].equals(mode)){
            b = Constants.USER_5;
        }else if (Constants.Param.MODE[5].equals(mode)){
            b = Constants.USER_6;
        }else if (Constants.Param.MODE[6].equals(mode)){
            b = Constants.USER_7;
        }else if (Constants.Param.MODE[7].equals(mode)){
            b = Constants.USER_8;
        }else{
            b = Constants.USER_1;
        }

        return b;
    }

    /**
     * Accepts codes 0x01-0x0B and indexes MODE with the code minus 1, so 0x0A gives MODE[9]. Any
     * other byte, including a negative one, returns null.
     */
    public static String getModeStrByValue(byte high){

        if(high >= Constants.USER_1 && high <= Constants.SHU_CHU_CE_SHI){
            return Constants.Param.MODE[high - Constants.USER_1];
        }

        return null;
    }

    /**
     * 获取高通或低通的滤波类型
     * @param value 类型和斜率值
     * @return 类型取值0-2依次表示巴特沃斯、贝塞尔、林克维茨
     */
    public static int getHLFilterTypeInt(byte value){
        // The byte is sign-extended before the shift, so the mask is needed: (byte) 0x83 >> 6 is
        // -2, and & 0x03 turns that into 2.
        return (value >> 6) & 0x03;
    }

    /**
     * 获取高通或低通的滤波斜率
     * @param value 类型和斜率值
     * @return 斜率取值0-8依次表示6dB/Oct到48dB/Oct,最后是OFF
     */
    public static int getHLFilterXoctInt(byte value){
        // Only the low nibble holds the slope, so 0x43 gives 3.
        return value & 0x0F;
    }

    public static String getGaoTongOrDiTongTypeStr(int typeInt){
        if (typeInt >= 0 && typeInt <= 2){
            return Constants.Param.HL_FLITER_UI_TYPE[typeInt];
        }else {
            return null;
        }
    }

    public static int getGaoTongOrDiTongTypeInt(String str){
        if (str.equals(Constants.Param.HL_FLITER_UI_TYPE[0])){
            return 0;
        }else if (str.equals(Constants.Param.HL_FLITER_UI_TYPE[1])){
            return 1;
        }else if (str.equals(Constants.Param.HL_FLITER_UI_TYPE[2])){
            return 2;
        }

        return -1;
    }

    public static String getGaoTongOrDiTongXoctStr(int xoctInt){
        if (xoctInt >= 0 && xoctInt <= 8){
            return Constants.Param.HL_FLITER_UI_XOCT[xoctInt];
        }else {
            return null;
        }
    }

    /**
     * Returns -1 for a label not in HL_FLITER_UI_XOCT, unlike getGaoTongOrDiTongTypeXoctByte,
     * which treats an unknown slope as 0.
     */
    public static int getGaoTongOrDiTongXoctInt(String str){
        if (str.equals(Constants.Param.HL_FLITER_UI_XOCT[0])){
            return 0;
        }else if (str.equals(Constants.Param.HL_FLITER_UI_XOCT[1])){
            return 1;
        }else if (str.equals(Constants.Param.HL_FLITER_UI_XOCT[2])){
            return 2;
        }else if (str.equals(Constants.Param.HL_FLITER_UI_XOCT[3])){
            return 3;
        }else if (str.equals(Constants.Param.HL_FLITER_UI_XOCT[4])){
            return 4;
        }else if (str.equals(Constants.Param.HL_FLITER_UI_XOCT[5])){
            return 5;
        }else if (str.equals(Constants.Param.HL_FLITER_UI_XOCT[6])){
            return 6;
        }else if (str.equals(Constants.Param.HL_FLITER_UI_XOCT[7])){
            return 7;
        }else if (str.equals(Constants.Param.HL_FLITER_UI_XOCT[8])){
            return 8;
        }

        return -1;
    }


    /**
     * 获取联调调整的对象
     * @param lianTiaoCh UI界面联调通道标识0-5，由getLianTiaoChIndex转换成通道序号
     * @param filterIndex 通道上的滤波器
     * @return 联调调整的对象
     */
    public static BaseParam getLianTiaoParam(Context context, int lianTiaoCh, int dataType, BaseParam param, int filterIndex){
        CarAudioConfig config = CarAudioConfig.getInstance();
        BaseParam lianTiaoPrarm = null;
        // A new FeiYangSP is created on each call to read the three stored pairing selections.
        FeiYangSP sp = new FeiYangSP(context);
        
        // ch is the partner of the UI channel, not the channel itself: UI 2 edits channel 3, and
        // UI 3 edits channel 2.
        int ch = getLianTiaoChIndex(lianTiaoCh);

        //准备好通道名称
        String chooseCh = sp.getLianTiaoChaoZhong();
        String qianChooseCh = sp.getLianTiaoQianShengChang();
        String houChooseCh = sp.getLianTiaoHouShengChang();
        
        //联调通道未设置时不允许联调
        switch (lianTiaoCh){
            case 0:
            case 1:
                if(TextUtils.isEmpty(chooseCh)){
                    return null;
                }
                break;
            case 2:
            case 3:
                if(TextUtils.isEmpty(qianChooseCh)){
                    return null;
                }
                break;
            case 4:
            case 5:
                if(TextUtils.isEmpty(houChooseCh)){
                    return null;
                }
                break;
            default:
                break;
        }
        
        
        //获取联调调整的对象
        if (dataType == Constants.Param.DATA_TYPE_L_FILTER_TYPE_XOCT){
            lianTiaoPrarm = getLFilterUI(ch).getTypeXoct();
            ((_8bitParam)lianTiaoPrarm).setValue(((_8bitParam)param).getValue());
        }else if (dataType == Constants.Param.DATA_TYPE_L_FILTER_FREQ){
            lianTiaoPrarm = getLFilterUI(ch).getFreq();
            ((_16bitParam)lianTiaoPrarm).setValue(((_16bitParam)param).getValue());
        }else if (dataType == Constants.Param.DATA_TYPE_H_FILTER_TYPE_XOCT){
            lianTiaoPrarm = getHFilterUI(ch).getTypeXoct();
            ((_8bitParam)lianTiaoPrarm).setValue(((_8bitParam)param).getValue());
        }else if (dataType == Constants.Param.DATA_TYPE_H_FILTER_FREQ){
            lianTiaoPrarm = getHFilterUI(ch).getFreq();
            ((_16bitParam)lianTiaoPrarm).setValue(((_16bitParam)param).getValue());
        }else if (dataType == Constants.Param.DATA_TYPE_COMPRESSOR_THRESHOLD){
            lianTiaoPrarm = getCompressorUI(ch).getThreshold();
            ((_16bitParam)lianTiaoPrarm).setValue(((_16bitParam)param).getValue());
        }else if (dataType == Constants.Param.DATA_TYPE_COMPRESSOR_ATTACK){
            lianTiaoPrarm = getCompressorUI(ch).getAttack();
            ((_16bitParam)lianTiaoPrarm).setValue(((_16bitParam)param).getValue());
        }else if (dataType == Constants.Param.DATA_TYPE_COMPRESSOR_RELEASE){
            lianTiaoPrarm = getCompressorUI(ch).getRelease();
            ((_8bitParam)lianTiaoPrarm).setValue(((_8bitParam)param).getValue());
        }else if (dataType == Constants.Param.DATA_TYPE_PKFILTER_GAIN){
            lianTiaoPrarm = getPkFilterUI(ch, filterIndex).getGain();
            ((_16bitParam)lianTiaoPrarm).setValue(((_16bitParam)param).getValue());
        }else if (dataType == Constants.Param.DATA_TYPE_PKFILTER_FREQ){
            lianTiaoPrarm = getPkFilterUI(ch, filterIndex).getFreq();
            ((_16bitParam)lianTiaoPrarm).setValue(((_16bitParam)param).getValue());
        }else if (dataType == Constants.Param.DATA_TYPE_PKFILTER_Q){
            lianTiaoPrarm = getPkFilterUI(ch, filterIndex).getQ();
            ((_16bitParam)lianTiaoPrarm).setValue(((_16bitParam)param).getValue());
        }else if (dataType == Constants.Param.DATA_TYPE_MUTE_CTRL){
            
        }else if (dataType == Constants.Param.DATA_TYPE_VOLUME){
            lianTiaoPrarm = config.getVolume()[ch];
            ((_8bitParam)lianTiaoPrarm).setValue(((_8bitParam)param).getValue());
        }

        return lianTiaoPrarm;
    }

    /**
     * Swaps the two members of each pair (0↔1, 2↔3, 4↔5); any other input gives -1.
     */
    private static int getLianTiaoChIndex(int lianTiao){
        int ch = -1;
        switch (lianTiao){
            case 0:
                ch = 1;
                break;
            case 1:
                ch = 0;
                break;
            case 2:
                ch = 3;
                break;
            case 3:
                ch = 2;
                break;
            case 4:
                ch = 5;
                break;
            case 5:
                ch = 4;
                break;
            default:
                break;
        }
        return ch;
    }

    
    
    

    /**
     * These return the live objects from CarAudioConfig's arrays, so writes through them change
     * the shared configuration.
     */
    private static HlFilterUI getLFilterUI(int chIndex){
        return CarAudioConfig.getInstance().getlFilterUIs()[chIndex];
    }

    private static HlFilterUI getHFilterUI(int chIndex){
        return CarAudioConfig.getInstance().gethFilterUIs()[chIndex];
    }

    private static CompressorUI getCompressorUI(int chIndex){
        return CarAudioConfig.getInstance().getCompressors()[chIndex];
    }

    private static PkFilterUI getPkFilterUI(int chIndex, int filterIndex){
        return CarAudioConfig.getInstance().getpFilters()[chIndex][filterIndex];
    }

    /**
     * Stored gain and Q are hundredths, so 350 gives 3.5 and -120 gives -1.2.
     */
    public static float getPkFilterUIGainValueUI(int gainValue){
        return gainValue / 100.0f;
    }

    public static float getPkFilterUIQValueUI(int qValue){
        return qValue / 100.0f;
    }
}
