/*
 * Holds one shared set of default DSP parameters for six channels, each parameter carrying a
 * two-byte offset into a 1206-byte configuration image plus its value. init lays the regions out
 * end to end: five single controls, channel volumes, delays, high and low filters, 31 peak EQ
 * bands per channel, compressors and a noise gate. Every offset is computed from a base constant
 * plus the field sizes of the objects built, so the regions line up without gaps. Callers reach it
 * through getInstance, and setInstance or release can replace it or drop it.
 */
package com.garvevel.data;

import com.garvevel.bean.CompressorUI;
import com.garvevel.bean.HlFilterUI;
import com.garvevel.bean.PkFilterUI;
import com.garvevel.bean._16bitParam;
import com.garvevel.bean._8bitParam;
import com.garvevel.utils.LogUtil;

import java.util.Arrays;

public class CarAudioConfig {
    /**
     * Sizes every per-channel array and the outer dimension of pFilters.
     */
    public static final int CHANEL_SUM = 6;
    public static final int EQ_BAND_NUM = 31;

    /**
     * Each base sits where the previous region ends: 5 + 6 volumes = 11, 11 + 6 × 2 delay bytes =
     * 23, 23 + 6 × 3 = 41, 41 + 18 = 59, and 59 + 186 bands × 6 bytes = 1175.
     */
    private final int BASE_VOLUME_OFFSET = 5;
    private final int BASE_DELAY_OFFSET = 11;
    private final int BASE_HFILTER_OFFSET = 23;
    private final int BASE_LFILTER_OFFSET = 41;
    private final int BASE_PFILTER_OFFSET = 59;
    private final int BASE_COMPRESSOR_OFFSET = 1175;


    private static CarAudioConfig instance;

    private _8bitParam muteCtrl,passCtrl,phaseCtrl,resetCtrl,mainVol;
    private _8bitParam[] volume = new _8bitParam[CHANEL_SUM];                     // 5,6,7,8,9,10
    private _16bitParam[] delay  = new _16bitParam[CHANEL_SUM];                    // 11,13,15,17,19,21
    private HlFilterUI[] hFilterUIs = new HlFilterUI[CHANEL_SUM];                 // 23 - 40 HP

    private HlFilterUI[] lFilterUIs = new HlFilterUI[CHANEL_SUM];                 // 41 - 58 LP
    private PkFilterUI[][] pFilters = new PkFilterUI[CHANEL_SUM][EQ_BAND_NUM];//59,核心Eq就是 31*6 =186
    private CompressorUI[] compressors = new CompressorUI[CHANEL_SUM];        // 1175 - 1204 全段就是30

    private _8bitParam noiseGate;                                        // 1205

    /**
     * Sized to the noise gate offset 1205 plus one; the setter can swap in another array of any
     * length.
     */
    private byte [] allAudioConfigByte = new byte[1206];

    /**
     * Only way the class builds itself, so every instance made by getInstance starts from init's
     * defaults.
     */
    private CarAudioConfig(){
        init();
    }

    private CarAudioConfig(_8bitParam _muteCtrl,
                           _8bitParam _passCtrl,
                           _8bitParam _phaseCtrl,
                           _8bitParam _resetCtrl,
                           _8bitParam _mainVol,
                           _8bitParam[] _volume,
                           _16bitParam[] _delay,
                           HlFilterUI[] _hFilterUIs,
                           HlFilterUI[] _lFilterUIs,
                           PkFilterUI[][] _pFilters,
                           CompressorUI[] _compressors,
                           _8bitParam _noiseGate){

        this.muteCtrl = _muteCtrl;
        this.passCtrl = _passCtrl;
        this.phaseCtrl = _phaseCtrl;
        this.resetCtrl = _resetCtrl;
        this.mainVol = _mainVol;
        this.volume = _volume;
        this.delay = _delay;
        this.hFilterUIs = _hFilterUIs;
        this.lFilterUIs = _lFilterUIs;
        this.pFilters = _pFilters;
        this.compressors = _compressors;
        this.noiseGate = _noiseGate;
    }

    public byte[] getAllAudioConfigByte() {
        return allAudioConfigByte;
    }

    /**
     * Stores the caller's array reference, so later writes by the caller show through
     * getAllAudioConfigByte.
     */
    public void setAllAudioConfigByte(byte[] allAudioConfigByte) {
        this.allAudioConfigByte = allAudioConfigByte;
    }

    /**
     * Built lazily on first call; the second null check inside the class lock keeps two threads
     * that both saw null from each building one.
     */
    public static CarAudioConfig getInstance(){
        if(instance == null){
            synchronized (CarAudioConfig.class){
                if(instance == null){
                    instance = new CarAudioConfig();
                }
            }
        }
        return instance;
    }
    // 初始化
    private void init(){
        // The first five controls take offsets as literal byte pairs, one byte each, before
        // volumes start at 5.
        muteCtrl = new _8bitParam(new byte[]{0x00,0x00},(byte)0x0000);
        passCtrl = new _8bitParam(new byte[]{0x01,0x00},(byte) 0x0000);
        phaseCtrl = new _8bitParam(new byte[]{0x02,0x00},(byte) 0x0000);
        resetCtrl = new _8bitParam(new byte[]{0x03,0x00},(byte)0x0000);
        mainVol = new _8bitParam(new byte[]{0x04,0x00},(byte)0x0000);
        for(int i=0;i<volume.length;i++){
            // Channel i gets offset 5 + i, so volumes cover 5 to 10.
            byte [] offset = DataUtil.chaiFenDataIntTo2Byte(i+BASE_VOLUME_OFFSET);
            volume[i] = new _8bitParam(offset,(byte) 0x0000);
        }

        for(int i=0;i<delay.length;i++){
            // Two bytes per channel: offsets 11, 13 through 21, the last ending at 22, just before
            // the high filters at 23.
            byte [] offset = DataUtil.chaiFenDataIntTo2Byte(i*2+BASE_DELAY_OFFSET);
            delay[i] = new _16bitParam(offset,new byte []{0x00,0x00});
        }

        for(int i=0;i<hFilterUIs.length;i++){
            hFilterUIs[i] = getHlFilterUi(i,BASE_HFILTER_OFFSET);
        }
        for(int i=0;i<lFilterUIs.length;i++){
            lFilterUIs[i] = getHlFilterUi(i,BASE_LFILTER_OFFSET);
        }
        for(int i=0;i<pFilters.length;i++){
            for(int j=0;j<pFilters[i].length;j++){
                // Bands are stored channel by channel. With the 2 + 2 + 2 bytes built below,
                // channel 0 band 1 starts at 65 and channel 1 band 0 at 31 × 6 + 59 = 245.
                int offset = (i*EQ_BAND_NUM+j)*PkFilterUI.BYTE_SUM+ BASE_PFILTER_OFFSET;
                _16bitParam _16bitParamFreq = new _16bitParam(DataUtil.chaiFenDataIntTo2Byte(offset),DataUtil.chaiFenDataIntTo2Byte(20));
                offset = offset+2;
                _16bitParam _16bitParamQ = new _16bitParam(DataUtil.chaiFenDataIntTo2Byte(offset),DataUtil.chaiFenDataIntTo2Byte(40));
                offset = offset+2;
                _16bitParam _16bitParamGain = new _16bitParam(DataUtil.chaiFenDataIntTo2Byte(offset),DataUtil.chaiFenDataIntTo2Byte(-2000));
                pFilters[i][j] =  new PkFilterUI(_16bitParamFreq,_16bitParamQ,_16bitParamGain);
            }
        }
        for(int i=0;i<CHANEL_SUM;i++){
            // Threshold 2 bytes, attack 2, release 1, so with five bytes per channel channel 5
            // starts at 1200 and its release is at 1204.
            int offset = BASE_COMPRESSOR_OFFSET+CompressorUI.BYTE_SUM*i;
            _16bitParam _Thresh = new _16bitParam(DataUtil.chaiFenDataIntTo2Byte(offset),DataUtil.chaiFenDataIntTo2Byte(-3000));
            offset = offset+2;
            _16bitParam _Attack = new _16bitParam(DataUtil.chaiFenDataIntTo2Byte(offset),DataUtil.chaiFenDataIntTo2Byte(30));
            offset = offset+2;
            _8bitParam _Release = new _8bitParam(DataUtil.chaiFenDataIntTo2Byte(offset),(byte) 0x0000);
            compressors[i] = new CompressorUI(_Thresh,_Attack,_Release);
        }
        // Sits right after the last compressor: 1175 + CompressorUI.BYTE_SUM × 6, which is 1205
        // with five-byte compressors.
        noiseGate = new _8bitParam(DataUtil.chaiFenDataIntTo2Byte(BASE_COMPRESSOR_OFFSET+CompressorUI.BYTE_SUM*CHANEL_SUM),(byte)0x0000);

        LogUtil.i("noiseGate.getOffset()[0]:"+noiseGate.getOffset()[0]+"noiseGate.getOffset()[1]:"+noiseGate.getOffset()[1]);
    }


    public _8bitParam getMuteCtrl() {
        return muteCtrl;
    }

    public void setMuteCtrl(_8bitParam muteCtrl) {
        this.muteCtrl = muteCtrl;
    }

    public _8bitParam getPassCtrl() {
        return passCtrl;
    }

    public void setPassCtrl(_8bitParam passCtrl) {
        this.passCtrl = passCtrl;
    }

    public _8bitParam getPhaseCtrl() {
        return phaseCtrl;
    }

    public void setPhaseCtrl(_8bitParam phaseCtrl) {
        this.phaseCtrl = phaseCtrl;
    }

    public _8bitParam getResetCtrl() {
        return resetCtrl;
    }

    public void setResetCtrl(_8bitParam resetCtrl) {
        this.resetCtrl = resetCtrl;
    }

    public _8bitParam getMainVol() {
        return mainVol;
    }

    public void setMainVol(_8bitParam mainVol) {
        this.mainVol = mainVol;
    }

    /**
     * The getters here return the live arrays, so edits through them change the shared instance.
     */
    public _8bitParam[] getVolume() {
        return volume;
    }

    public void setVolume(_8bitParam[] volume) {
        this.volume = volume;
    }

    public _16bitParam[] getDelay() {
        return delay;
    }

    public void setDelay(_16bitParam[] delay) {
        this.delay = delay;
    }

    public HlFilterUI[] gethFilterUIs() {
        return hFilterUIs;
    }

    public void sethFilterUIs(HlFilterUI[] hFilterUIs) {
        this.hFilterUIs = hFilterUIs;
    }

    public HlFilterUI[] getlFilterUIs() {
        return lFilterUIs;
    }

    public void setlFilterUIs(HlFilterUI[] lFilterUIs) {
        this.lFilterUIs = lFilterUIs;
    }

    public PkFilterUI[][] getpFilters() {
        return pFilters;
    }

    public void setpFilters(PkFilterUI[][] pFilters) {
        this.pFilters = pFilters;
    }

    public CompressorUI[] getCompressors() {
        return compressors;
    }

    public void setCompressors(CompressorUI[] compressors) {
        this.compressors = compressors;
    }

    public _8bitParam getNoiseGate() {
        return noiseGate;
    }

    public void setNoiseGate(_8bitParam noiseGate) {
        this.noiseGate = noiseGate;
    }

    /**
     * Each filter is a one-byte type at BaseOffset + i × BYTE_SUM followed by a two-byte cutoff;
     * for example low filter channel 2 begins at 41 + 2 × 3 = 47, with its cutoff at 48.
     */
    private HlFilterUI getHlFilterUi(int i,int BaseOffset){
        int offset = BaseOffset+i*HlFilterUI.BYTE_SUM;
        _8bitParam _8bitParamTypeXoct = new _8bitParam(DataUtil.chaiFenDataIntTo2Byte(offset),(byte) 0x0000);
        offset = offset+1;
        _16bitParam _16bitParamCutoff = new _16bitParam(DataUtil.chaiFenDataIntTo2Byte(offset),DataUtil.chaiFenDataIntTo2Byte(20));
        return new HlFilterUI(_8bitParamTypeXoct,_16bitParamCutoff);
    }

    /**
     * Replaces the shared instance as given, with no init. After release the next getInstance
     * builds fresh defaults, while callers still holding the old object keep using it.
     */
    public static void setInstance(CarAudioConfig _object){
        instance = _object;
    }

    public static void release(){
        if(instance != null){
            instance = null;
        }
    }

    private boolean delayBoolean;
    public void setDelayBoolean(boolean delayBoolean) {
        this.delayBoolean = delayBoolean;
    }
    public boolean getDelayBoolean() {
        return this.delayBoolean;
    }

    @Override
    public String toString() {
        return "CarAudioConfig{" +
                "BASE_VOLUME_OFFSET=" + BASE_VOLUME_OFFSET +
                ", BASE_DELAY_OFFSET=" + BASE_DELAY_OFFSET +
                ", BASE_HFILTER_OFFSET=" + BASE_HFILTER_OFFSET +
                ", BASE_LFILTER_OFFSET=" + BASE_LFILTER_OFFSET +
                ", BASE_PFILTER_OFFSET=" + BASE_PFILTER_OFFSET +
                ", BASE_COMPRESSOR_OFFSET=" + BASE_COMPRESSOR_OFFSET +
                ", muteCtrl=" + muteCtrl +
                "" + passCtrl +
                "" + phaseCtrl +
                "" + resetCtrl +
                "" + mainVol +
                ", volume=" + Arrays.toString(volume) +
                ", delay=" + Arrays.toString(delay) +
                ", hFilterUIs=" + Arrays.toString(hFilterUIs) +
                ", lFilterUIs=" + Arrays.toString(lFilterUIs) +
                ", pFilters=" + Arrays.toString(pFilters) +
                ", compressors=" + Arrays.toString(compressors) +
                ", noiseGate=" + noiseGate +
                ", allAudioConfigByte=" + Arrays.toString(allAudioConfigByte) +
                ", delayBoolean=" + delayBoolean +
                '}';
    }

    /**
     * Instance accessors for the static constants, equal to 6 and 31.
     */
    public int getCHANEL_SUM(){return CHANEL_SUM;}
    public int getEQ_BAND_NUM(){return EQ_BAND_NUM;}
}
