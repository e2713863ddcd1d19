/*
 * Builds byte command lists that make one member of a paired set of audio settings take on the
 * other's values. Each pair method reads two entries of the shared CarAudioConfig arrays (index
 * 0/1, 2/3 or 4/5). Where a value differs, it writes the source value into the target object and
 * appends a five-byte record (address low, address high, byte length, value, second value) to the
 * single lianTiaoParamList through addParamToLianTiaoParamList. The six Byte[] builders clear that
 * list, run the volume, gethFilterUIs, getlFilterUIs, getpFilters and compressor copies in that
 * order for one pair and direction, and return the list as an array. The ForMPPRMCtrl methods
 * instead copy one bit onto its neighbour inside a single 8-bit parameter, and they append to the
 * list without clearing it.
 */
package com.garvevel.data;

import com.garvevel.bean.CompressorUI;
import com.garvevel.bean.HlFilterUI;
import com.garvevel.bean.PkFilterUI;
import com.garvevel.bean._16bitParam;
import com.garvevel.bean._8bitParam;
import com.garvevel.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责产生联调命令
 */
public class LianTiaoManager {

    /**
     * Holds the single manager once getInstance has created it. It stays null until that first
     * call, and every later call returns this same object, so lianTiaoParamList is shared by all
     * callers.
     */
    private static LianTiaoManager instance;
    /**
     * Direction codes. A value of 0 makes the odd-indexed (right) entry copy the even-indexed
     * (left) one, and 1 does the reverse. The pair methods only ever compare against these two
     * QIAN constants, so the other families below select their branch purely by numeric value.
     */
    public static final int LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_ZUO = 0;
    public static final int LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_YOU = 1;
    /**
     * These carry the same values 0 and 1 as the two constants above.
     * setLianTiaoHouShengChangHouZuo and HouYou pass them to methods that test for the QIAN
     * values, which works only because the numbers match.
     */
    public static final int LIAN_TIAO_HOU_SHENG_CHANG_HOU_ZUO = 0;
    public static final int LIAN_TIAO_HOU_SHENG_CHANG_HOU_YOU = 1;
    /**
     * The same 0 and 1 again, used by the CHAO_ZHONG builders. ZHONG_ZHI lands in the
     * left-to-right branch and CHAO_DI in the right-to-left one.
     */
    public static final int LIAN_TIAO_CHAO_ZHONG_ZHONG_ZHI = 0;
    public static final int LIAN_TIAO_CHAO_ZHONG_CHAO_DI = 1;
    /**
     * Shared command buffer. addParamToLianTiaoParamList appends five bytes per changed parameter,
     * and the six Byte[] builders clear it first and copy it out last. Because it is an instance
     * field on the singleton, records from the delay and ForMPPRMCtrl methods stay here until the
     * next builder clears them.
     */
    List<Byte> lianTiaoParamList = new ArrayList<>();

    /**
     * Configuration singleton, fetched once when this manager is constructed. Every pair method
     * reads its arrays through it afresh on each call and calls setValue on the parameter objects
     * those arrays hold.
     */
    private CarAudioConfig carAudioConfig = CarAudioConfig.getInstance();


    /**
     * Private, so getInstance is the only way to obtain a manager and all callers work on the one
     * list.
     */
    private LianTiaoManager() {

    }

    /**
     * Returns the shared manager, creating it on first use with double-checked locking. The outer
     * null test skips the class lock once the instance exists. The inner test inside the
     * synchronized block stops two threads that both saw null from each constructing one.
     */
    public static LianTiaoManager getInstance() {
        if (instance == null) {
            synchronized (LianTiaoManager.class) {
                // Re-tested under the lock because another thread may have created the instance
                // while this one was waiting to enter the block.
                if (instance == null) {
                    instance = new LianTiaoManager();
                }
            }
        }
        return instance;
    }


    /**
     * Copies bit 2 (mask 0x04) onto bit 3 (mask 0x08) of the parameter's byte and queues the new
     * value. Example: 0x05 has bit 2 = 1 and bit 3 = 0, so bit 3 is cleared with 0xF7, 0x04 << 1 =
     * 0x08 is added, and the parameter becomes 0x0D. With 0x04 the result is 0x0C, and with 0x08
     * it is 0x00, since the zero in bit 2 is copied. The list is not cleared first, so the record
     * joins whatever is already queued.
     */
    public void setLianTiaoQianZuoForMPPRMCtrl(_8bitParam param){
        byte b = param.getValue();
        // Masking before shifting keeps the result at 0 or 1 even for a negative byte, because the
        // mask removes the sign-extended bits above bit 7 that int promotion adds.
        int qianZuo = (b & 0x04) >> 2;
        // Both bit readings go through LogUtil.e on every call, whether or not anything changes
        // afterwards.
        LogUtil.e("(b & 0x04) >> 2:" + qianZuo);
        int qianYou = (b & 0x08) >> 3;
        LogUtil.e("(b & 0x08) >> 3:" + qianYou);
        // When both bits already agree, the parameter is left untouched and no record is queued,
        // so a repeated call adds nothing.
        if(qianZuo !=qianYou){
            int newQianYou = (b & 0x04) << 1;
            // Clearing bit 3 first makes the addition act as a bitwise OR, so no carry can reach
            // bit 4. The cast back to byte keeps only the low eight bits of the int expression.
            byte qianYouValue = (byte) ((b & 0xf7) + newQianYou);
            param.setValue(qianYouValue);
            // An 8-bit parameter fills only the first value slot, and 0x00 pads the second so
            // every record stays five bytes long. Offset element 0 is sent as the low address byte
            // and element 1 as the high one.
            addParamToLianTiaoParamList(param.getOffset()[0],param.getOffset()[1],
                        param.getByteLen(),param.getValue(),(byte) 0x00 );
        }
    }

    /**
     * Reverse of setLianTiaoQianZuoForMPPRMCtrl: copies bit 3 onto bit 2. Example: 0x08 gives
     * qianZuo 0 and qianYou 1, so 0x08 >> 1 = 0x04 is added to 0x08 & 0xFB = 0x08, producing 0x0C.
     * A value of 0x04 becomes 0x00.
     */
    public void setLianTiaoQianYouForMPPRMCtrl(_8bitParam param){
        byte b = param.getValue();
        int qianZuo = (b & 0x04) >> 2;
        int qianYou = (b & 0x08) >> 3;
        // Equal bits mean nothing to copy, so the parameter and the list stay as they were.
        if(qianZuo != qianYou){
            // Shifting right by one moves the bit-3 mask result into the bit-2 position. It is
            // either 0x04 or 0, matching the slot that 0xFB clears on the next line.
            int newQianZuo = (b & 0x08) >> 1;
            byte qianZuoValue = (byte) ((b & 0xFB) + newQianZuo);
            param.setValue(qianZuoValue);
            addParamToLianTiaoParamList(param.getOffset()[0],param.getOffset()[1],
                        param.getByteLen(),param.getValue(),(byte) 0x00 );
        }
    }

    /**
     * Copies bit 4 (0x10) onto bit 5 (0x20). Example: 0x10 becomes (0x10 & 0xDF) + 0x20 = 0x30,
     * and 0x20 becomes 0x00. All other bits pass through unchanged, including the bits the Qian
     * and ZhongZhi methods work on.
     */
    public void setLianTiaoHouZuoForMPPRMCtrl(_8bitParam param){
        byte b = param.getValue();
        int houZuo = (b & 0x10) >> 4;
        int houYou = (b & 0x20) >> 5;
        if(houZuo != houYou){
            // 0x10 shifted left by one is 0x20, exactly the bit that 0xDF clears on the next line,
            // so only bit 5 is rewritten.
            int newHouYou = (b & 0x10) << 1;
            byte houYouValue = (byte) ((b & 0xDF)+ newHouYou);
            param.setValue(houYouValue);
            addParamToLianTiaoParamList(param.getOffset()[0],param.getOffset()[1],
                        param.getByteLen(),param.getValue(),(byte) 0x00 );
        }
    }

    /**
     * Copies bit 5 onto bit 4, the reverse of setLianTiaoHouZuoForMPPRMCtrl. Example: 0x20 becomes
     * (0x20 & 0xEF) + 0x10 = 0x30, and 0x10 becomes 0x00.
     */
    public void setLianTiaoHouYouForMPPRMCtrl(_8bitParam param){
        byte b = param.getValue();
        int houZuo = (b & 0x10) >> 4;
        int houYou = (b & 0x20) >> 5;
        if(houZuo != houYou){
            // A right shift by one turns the 0x20 mask result into 0x10 or 0, aligned with bit 4.
            int newHouZuo = (b & 0x20) >> 1;
            byte houZuoValue = (byte) ((b & 0xEF) + newHouZuo);
            param.setValue(houZuoValue);
            addParamToLianTiaoParamList(param.getOffset()[0],param.getOffset()[1],
                        param.getByteLen(),param.getValue(),(byte) 0x00 );
        }

    }

    /**
     * Copies bit 0 onto bit 1. Example: 0x01 has zhongZhi 1 and chaoDi 0, so (0x01 & 0xFD) + (1 <<
     * 1) = 0x03. A value of 0x02 becomes 0x00.
     */
    public void setLianTiaoZhongZhiForMPPRMCtrl(_8bitParam param) {
        byte b = param.getValue();
        // Bit 0 needs no shift, since the mask alone already yields 0 or 1.
        int zhongZhi = (b & 0x01);
        int chaoDi = (b & 0x02) >> 1;
        if(zhongZhi != chaoDi){
            // zhongZhi is 0 or 1 here, so shifting it left by one places it exactly in bit 1,
            // which 0xFD has just cleared.
            byte chaoDiValue = (byte) ((b & 0xFd) + (zhongZhi << 1));
            param.setValue(chaoDiValue);
            addParamToLianTiaoParamList(param.getOffset()[0],param.getOffset()[1],
                        param.getByteLen(),param.getValue(),(byte) 0x00 );
        }

    }

    /**
     * Copies bit 1 onto bit 0. Example: 0x02 becomes (0x02 & 0xFE) + 1 = 0x03, and 0x01 becomes
     * 0x00. Like the other bit methods, it changes the passed parameter in place and queues a
     * record only when the two bits differ.
     */
    public void setLianTiaoChaoDiForMPPRMCtrl(_8bitParam param){
        byte b = param.getValue();
        int chaoDi = (b & 0x02) >> 1;
        int zhongZhi = (b & 0x01);
        if(chaoDi !=zhongZhi){
            // chaoDi is already shifted down to 0 or 1, so it can be added straight into bit 0
            // once 0xFE has cleared that bit.
            byte zhongZhiValue = (byte) ((b & 0xFE)+ chaoDi);
            param.setValue(zhongZhiValue);
            addParamToLianTiaoParamList(param.getOffset()[0],param.getOffset()[1],
                        param.getByteLen(),param.getValue(),(byte) 0x00 );
        }
    }

    /**
     * Copies one volume byte across entries 2 and 3 of the volume array. Direction 0 writes entry
     * 2 into entry 3, direction 1 writes entry 3 into entry 2, and either produces one record. It
     * appends without clearing, so it relies on a builder such as setLianTiaoQianShengChangQianZuo
     * to clear the list before and collect it after.
     */
    public void setLianTiaoQianShengChangVolume(int direction) {
        _8bitParam[] volume = carAudioConfig.getVolume();
        _8bitParam leftValue = volume[2];
        _8bitParam rightValue = volume[3];
        // Equal bytes mean the pair already matches, so the method returns before looking at the
        // direction and queues nothing.
        if(leftValue.getValue() == rightValue.getValue()){
            return;
        }

        // A direction other than 0 or 1 falls through both branches and queues nothing, even when
        // the volumes differ.
        if (direction == LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_ZUO) {
            // Only the target object changes. The source entry keeps its value, and the record
            // carries the target's own offset and byte length.
            rightValue.setValue(leftValue.getValue());
            addParamToLianTiaoParamList(rightValue.getOffset()[0],rightValue.getOffset()[1],
                    rightValue.getByteLen(),rightValue.getValue(),(byte) 0x00 );
        } else if (direction == LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_YOU) {
            // Direction 1 reverses the roles: entry 2 is overwritten and its offset is the one
            // queued.
            leftValue.setValue(rightValue.getValue());
            addParamToLianTiaoParamList(leftValue.getOffset()[0],leftValue.getOffset()[1],
                    leftValue.getByteLen(),leftValue.getValue(),(byte) 0x00 );
        }
    }

    /**
     * Same volume copy as the 2/3 method, applied to entries 4 and 5. The HOU builders pass HOU
     * constants, which match the QIAN ones tested here because both pairs are 0 and 1.
     */
    public void setLianTiaoHouShengChangVolume(int direction) {
        _8bitParam[] volume = carAudioConfig.getVolume();
        _8bitParam leftValue = volume[4];
        _8bitParam rightValue = volume[5];
        if(leftValue.getValue() == rightValue.getValue()){
            return;
        }
        if (direction == LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_ZUO) {
            rightValue.setValue(leftValue.getValue());
            addParamToLianTiaoParamList(rightValue.getOffset()[0],rightValue.getOffset()[1],
                    rightValue.getByteLen(),rightValue.getValue(),(byte) 0x00 );
        } else if (direction == LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_YOU) {
            leftValue.setValue(rightValue.getValue());
            addParamToLianTiaoParamList(leftValue.getOffset()[0],leftValue.getOffset()[1],
                    leftValue.getByteLen(),leftValue.getValue(),(byte) 0x00 );
        }
    }

    /**
     * Volume copy for entries 0 and 1, called by the two CHAO_ZHONG builders. ZHONG_ZHI (0) copies
     * entry 0 into entry 1, and CHAO_DI (1) copies entry 1 into entry 0.
     */
    public void setLianTiaoChaoZhongVolume(int direction) {
        _8bitParam[] volume = carAudioConfig.getVolume();
        _8bitParam leftValue = volume[0];
        _8bitParam rightValue = volume[1];
        if(leftValue.getValue() == rightValue.getValue()){
            return;
        }
        if (direction == LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_ZUO) {
            rightValue.setValue(leftValue.getValue());
            addParamToLianTiaoParamList(rightValue.getOffset()[0],rightValue.getOffset()[1],
                    rightValue.getByteLen(),rightValue.getValue(),(byte) 0x00 );
        } else if (direction == LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_YOU) {
            leftValue.setValue(rightValue.getValue());
            addParamToLianTiaoParamList(leftValue.getOffset()[0],leftValue.getOffset()[1],
                    leftValue.getByteLen(),leftValue.getValue(),(byte) 0x00 );
        }
    }

    /**
     * Copies a two-byte delay across entries 2 and 3 of the delay array. Unlike the volume, filter
     * and compressor copies, it is not called by any of the six Byte[] builders here. Its record
     * therefore stays in lianTiaoParamList until the next builder clears the list.
     */
    public void setLianTiaoQianShengChangDelay(int direction) {
        _16bitParam[] delay = carAudioConfig.getDelay();
        _16bitParam leftValue = delay[2];
        _16bitParam rightValue = delay[3];
        // The pair counts as equal only when both bytes match. A difference in either byte alone
        // is enough to copy the whole value.
        if(leftValue.getValue()[0] == rightValue.getValue()[0] && leftValue.getValue()[1] == rightValue.getValue()[1]){
            return;
        }
        if (direction == LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_ZUO) {
            // Both bytes of the 16-bit value fill the record's two value slots, element 0 first
            // and then element 1.
            rightValue.setValue(leftValue.getValue());
            addParamToLianTiaoParamList(rightValue.getOffset()[0],rightValue.getOffset()[1],
                        rightValue.getByteLen(),rightValue.getValue()[0],rightValue.getValue()[1]);
        } else if (direction == LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_YOU) {
            leftValue.setValue(rightValue.getValue());
            addParamToLianTiaoParamList(leftValue.getOffset()[0],leftValue.getOffset()[1],
                        leftValue.getByteLen(),leftValue.getValue()[0],leftValue.getValue()[1]);
        }
    }

    /**
     * Delay copy for entries 4 and 5. Direction 0 copies entry 4 into 5, direction 1 copies 5 into
     * 4, with the same two-byte equality shortcut.
     */
    public void setLianTiaoHouShengChangDelay(int direction) {
        _16bitParam[] delay = carAudioConfig.getDelay();
        _16bitParam leftValue = delay[4];
        _16bitParam rightValue = delay[5];
        if(leftValue.getValue()[0] == rightValue.getValue()[0] && leftValue.getValue()[1] == rightValue.getValue()[1]){
            return;
        }
        if (direction == LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_ZUO) {
            rightValue.setValue(leftValue.getValue());
            addParamToLianTiaoParamList(rightValue.getOffset()[0],rightValue.getOffset()[1],
                        rightValue.getByteLen(),rightValue.getValue()[0],rightValue.getValue()[1]);
        } else if (direction == LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_YOU) {
            leftValue.setValue(rightValue.getValue());
            addParamToLianTiaoParamList(leftValue.getOffset()[0],leftValue.getOffset()[1],
                        leftValue.getByteLen(),leftValue.getValue()[0],leftValue.getValue()[1]);
        }
    }

    /**
     * Delay copy for entries 0 and 1. Example: if entry 0 holds {0x10, 0x00} and entry 1 holds
     * {0x20, 0x00}, direction 0 sets entry 1 to {0x10, 0x00}. It then appends entry 1's two offset
     * bytes, its byte length, 0x10 and 0x00.
     */
    public void setLianTiaoChaoZhongDelay(int direction) {
        _16bitParam[] delay = carAudioConfig.getDelay();
        _16bitParam leftValue = delay[0];
        _16bitParam rightValue = delay[1];
        if(leftValue.getValue()[0] == rightValue.getValue()[0] && leftValue.getValue()[1] == rightValue.getValue()[1]){
            return;
        }
        if (direction == LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_ZUO) {
            rightValue.setValue(leftValue.getValue());
            addParamToLianTiaoParamList(rightValue.getOffset()[0],rightValue.getOffset()[1],
                        rightValue.getByteLen(),rightValue.getValue()[0],rightValue.getValue()[1]);
        } else if (direction == LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_YOU) {
            leftValue.setValue(rightValue.getValue());
            addParamToLianTiaoParamList(leftValue.getOffset()[0],leftValue.getOffset()[1],
                        leftValue.getByteLen(),leftValue.getValue()[0],leftValue.getValue()[1]);
        }
    }

    /**
     * Copies the gethFilterUIs settings between entries 2 and 3. The 8-bit typeXoct and the 16-bit
     * freq are compared and copied separately, so one call queues zero, one or two records. There
     * is no early return; each field's own check decides.
     */
    public void setLianTiaoQianShengChangHFilterUI(int direction) {
        HlFilterUI[] hFilter = carAudioConfig.gethFilterUIs();
        HlFilterUI leftHFilterUi = hFilter[2];
        _8bitParam leftHFilterUI_typeXoct = leftHFilterUi.getTypeXoct();
        _16bitParam leftHFilterUI_freq = leftHFilterUi.getFreq();

        HlFilterUI rightHFilterUi = hFilter[3];
        _8bitParam rightHFilterUI_typeXoct = rightHFilterUi.getTypeXoct();
        _16bitParam rightHFilterUI_freq = rightHFilterUi.getFreq();

        // The direction test comes before the field checks, so an unknown direction skips both
        // fields.
        if (direction == LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_ZUO) {
            // 设置 rightHFilterUI_typeXoct
            if(rightHFilterUI_typeXoct.getValue() != leftHFilterUI_typeXoct.getValue()){
                // typeXoct is compared as a single byte, while freq below needs both of its bytes
                // compared.
                rightHFilterUI_typeXoct.setValue(leftHFilterUI_typeXoct.getValue());
                addParamToLianTiaoParamList(rightHFilterUI_typeXoct.getOffset()[0],rightHFilterUI_typeXoct.getOffset()[1],
                        rightHFilterUI_typeXoct.getByteLen(),rightHFilterUI_typeXoct.getValue(),(byte) 0x00);
            }
            // 设置 rightHFilterUI_freq
            if(rightHFilterUI_freq.getValue()[0] != leftHFilterUI_freq.getValue()[0] ||
                    rightHFilterUI_freq.getValue()[1] != leftHFilterUI_freq.getValue()[1]){
                // A differing byte in either position triggers a copy of the full two-byte freq.
                rightHFilterUI_freq.setValue(leftHFilterUI_freq.getValue());
                addParamToLianTiaoParamList(rightHFilterUI_freq.getOffset()[0],rightHFilterUI_freq.getOffset()[1],
                        rightHFilterUI_freq.getByteLen(),rightHFilterUI_freq.getValue()[0],rightHFilterUI_freq.getValue()[1]);
            }
        } else if (direction == LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_YOU) {
            // 设置 leftHFilterUI_typeXoct
            if(rightHFilterUI_typeXoct.getValue() != leftHFilterUI_typeXoct.getValue()){
                // In direction 1 the right entry is the source, so the left typeXoct is
                // overwritten and the left entry's offset is queued.
                leftHFilterUI_typeXoct.setValue(rightHFilterUI_typeXoct.getValue());
                addParamToLianTiaoParamList(leftHFilterUI_typeXoct.getOffset()[0],leftHFilterUI_typeXoct.getOffset()[1],
                        leftHFilterUI_typeXoct.getByteLen(),leftHFilterUI_typeXoct.getValue(),(byte) 0x00);
            }
            // 设置 leftHFilterUI_freq
            if(rightHFilterUI_freq.getValue()[0] != leftHFilterUI_freq.getValue()[0] ||
                    rightHFilterUI_freq.getValue()[1] != leftHFilterUI_freq.getValue()[1]){
                leftHFilterUI_freq.setValue(rightHFilterUI_freq.getValue());
                addParamToLianTiaoParamList(leftHFilterUI_freq.getOffset()[0],leftHFilterUI_freq.getOffset()[1],
                        leftHFilterUI_freq.getByteLen(),leftHFilterUI_freq.getValue()[0],leftHFilterUI_freq.getValue()[1]);
            }
        }
    }

    /**
     * Same two-field copy over gethFilterUIs entries 4 and 5, driven by the HOU builders.
     */
    public void setLianTiaoHouShengChangHFilterUI(int direction) {
        HlFilterUI[] hFilter = carAudioConfig.gethFilterUIs();
        HlFilterUI leftHFilterUi = hFilter[4];
        _8bitParam leftHFilterUI_typeXoct = leftHFilterUi.getTypeXoct();
        _16bitParam leftHFilterUI_freq = leftHFilterUi.getFreq();

        HlFilterUI rightHFilterUi = hFilter[5];
        _8bitParam rightHFilterUI_typeXoct = rightHFilterUi.getTypeXoct();
        _16bitParam rightHFilterUI_freq = rightHFilterUi.getFreq();

        if (direction == LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_ZUO) {
            // 设置 rightHFilterUI_typeXoct
            if(rightHFilterUI_typeXoct.getValue() != leftHFilterUI_typeXoct.getValue()){
                // Direction 0 writes entry 4's typeXoct into entry 5.
                rightHFilterUI_typeXoct.setValue(leftHFilterUI_typeXoct.getValue());
                addParamToLianTiaoParamList(rightHFilterUI_typeXoct.getOffset()[0],rightHFilterUI_typeXoct.getOffset()[1],
                        rightHFilterUI_typeXoct.getByteLen(),rightHFilterUI_typeXoct.getValue(),(byte) 0x00);
            }
            // 设置 rightHFilterUI_freq
            if(rightHFilterUI_freq.getValue()[0] != leftHFilterUI_freq.getValue()[0] ||
                    rightHFilterUI_freq.getValue()[1] != leftHFilterUI_freq.getValue()[1]){
                rightHFilterUI_freq.setValue(leftHFilterUI_freq.getValue());
                addParamToLianTiaoParamList(rightHFilterUI_freq.getOffset()[0],rightHFilterUI_freq.getOffset()[1],
                        rightHFilterUI_freq.getByteLen(),rightHFilterUI_freq.getValue()[0],rightHFilterUI_freq.getValue()[1]);
            }
        } else if (direction == LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_YOU) {
            // 设置 leftHFilterUI_typeXoct
            if(rightHFilterUI_typeXoct.getValue() != leftHFilterUI_typeXoct.getValue()){
                leftHFilterUI_typeXoct.setValue(rightHFilterUI_typeXoct.getValue());
                addParamToLianTiaoParamList(leftHFilterUI_typeXoct.getOffset()[0],leftHFilterUI_typeXoct.getOffset()[1],
                        leftHFilterUI_typeXoct.getByteLen(),leftHFilterUI_typeXoct.getValue(),(byte) 0x00);
            }
            // 设置 leftHFilterUI_freq
            if(rightHFilterUI_freq.getValue()[0] != leftHFilterUI_freq.getValue()[0] ||
                    rightHFilterUI_freq.getValue()[1] != leftHFilterUI_freq.getValue()[1]){
                leftHFilterUI_freq.setValue(rightHFilterUI_freq.getValue());
                addParamToLianTiaoParamList(leftHFilterUI_freq.getOffset()[0],leftHFilterUI_freq.getOffset()[1],
                        leftHFilterUI_freq.getByteLen(),leftHFilterUI_freq.getValue()[0],leftHFilterUI_freq.getValue()[1]);
            }
        }
    }

    /**
     * Same two-field copy over gethFilterUIs entries 0 and 1, driven by the CHAO_ZHONG builders.
     * Example: with typeXoct 0x01 on entry 0, 0x02 on entry 1 and equal freq, direction 0 queues
     * exactly one record. That record holds entry 1's typeXoct address, its byte length, 0x01 and
     * the 0x00 pad.
     */
    public void setLianTiaoChaoZhongHFilterUI(int direction) {
        HlFilterUI[] hFilter = carAudioConfig.gethFilterUIs();
        HlFilterUI leftHFilterUi = hFilter[0];
        _8bitParam leftHFilterUI_typeXoct = leftHFilterUi.getTypeXoct();
        _16bitParam leftHFilterUI_freq = leftHFilterUi.getFreq();

        HlFilterUI rightHFilterUi = hFilter[1];
        _8bitParam rightHFilterUI_typeXoct = rightHFilterUi.getTypeXoct();
        _16bitParam rightHFilterUI_freq = rightHFilterUi.getFreq();

        if (direction == LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_ZUO) {
            // 设置 rightHFilterUI_typeXoct
            if(rightHFilterUI_typeXoct.getValue() != leftHFilterUI_typeXoct.getValue()){
                rightHFilterUI_typeXoct.setValue(leftHFilterUI_typeXoct.getValue());
                addParamToLianTiaoParamList(rightHFilterUI_typeXoct.getOffset()[0],rightHFilterUI_typeXoct.getOffset()[1],
                        rightHFilterUI_typeXoct.getByteLen(),rightHFilterUI_typeXoct.getValue(),(byte) 0x00);
            }
            // 设置 rightHFilterUI_freq
            if(rightHFilterUI_freq.getValue()[0] != leftHFilterUI_freq.getValue()[0] ||
                    rightHFilterUI_freq.getValue()[1] != leftHFilterUI_freq.getValue()[1]){
                rightHFilterUI_freq.setValue(leftHFilterUI_freq.getValue());
                addParamToLianTiaoParamList(rightHFilterUI_freq.getOffset()[0],rightHFilterUI_freq.getOffset()[1],
                        rightHFilterUI_freq.getByteLen(),rightHFilterUI_freq.getValue()[0],rightHFilterUI_freq.getValue()[1]);
            }
        } else if (direction == LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_YOU) {
            // 设置 leftHFilterUI_typeXoct
            if(rightHFilterUI_typeXoct.getValue() != leftHFilterUI_typeXoct.getValue()){
                leftHFilterUI_typeXoct.setValue(rightHFilterUI_typeXoct.getValue());
                addParamToLianTiaoParamList(leftHFilterUI_typeXoct.getOffset()[0],leftHFilterUI_typeXoct.getOffset()[1],
                        leftHFilterUI_typeXoct.getByteLen(),leftHFilterUI_typeXoct.getValue(),(byte) 0x00);
            }
            // 设置 leftHFilterUI_freq
            if(rightHFilterUI_freq.getValue()[0] != leftHFilterUI_freq.getValue()[0] ||
                    rightHFilterUI_freq.getValue()[1] != leftHFilterUI_freq.getValue()[1]){
                leftHFilterUI_freq.setValue(rightHFilterUI_freq.getValue());
                addParamToLianTiaoParamList(leftHFilterUI_freq.getOffset()[0],leftHFilterUI_freq.getOffset()[1],
                        leftHFilterUI_freq.getByteLen(),leftHFilterUI_freq.getValue()[0],leftHFilterUI_freq.getValue()[1]);
            }
        }
    }

    /**
     * Applies the setLianTiaoQianShengChangHFilterUI logic to the getlFilterUIs array, entries 2
     * and 3. It queues up to two records, typeXoct first and then freq.
     */
    public void setLianTiaoQianShengChangLFilterUI(int direction) {
        HlFilterUI[] lFilter = carAudioConfig.getlFilterUIs();
        HlFilterUI leftLFilterUi = lFilter[2];
        _8bitParam leftLFilterUI_typeXoct = leftLFilterUi.getTypeXoct();
        _16bitParam leftLFilterUI_freq = leftLFilterUi.getFreq();

        HlFilterUI rightLFilterUi = lFilter[3];
        _8bitParam rightLFilterUI_typeXoct = rightLFilterUi.getTypeXoct();
        _16bitParam rightLFilterUI_freq = rightLFilterUi.getFreq();

        if (direction == LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_ZUO) {
            // 设置 rightLFilterUI_typeXoct
            if(rightLFilterUI_typeXoct.getValue() != leftLFilterUI_typeXoct.getValue()){
                // The order of records within a call is fixed, typeXoct before freq, because it
                // follows the order of the checks.
                rightLFilterUI_typeXoct.setValue(leftLFilterUI_typeXoct.getValue());
                addParamToLianTiaoParamList(rightLFilterUI_typeXoct.getOffset()[0],rightLFilterUI_typeXoct.getOffset()[1],
                        rightLFilterUI_typeXoct.getByteLen(),rightLFilterUI_typeXoct.getValue(),(byte) 0x00);
            }
            // 设置 rightLFilterUI_freq
            if(rightLFilterUI_freq.getValue()[0] != leftLFilterUI_freq.getValue()[0] ||
                    rightLFilterUI_freq.getValue()[1] != leftLFilterUI_freq.getValue()[1]){
                rightLFilterUI_freq.setValue(leftLFilterUI_freq.getValue());
                addParamToLianTiaoParamList(rightLFilterUI_freq.getOffset()[0],rightLFilterUI_freq.getOffset()[1],
                        rightLFilterUI_freq.getByteLen(),rightLFilterUI_freq.getValue()[0],rightLFilterUI_freq.getValue()[1]);
            }
        } else if (direction == LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_YOU) {
            // 设置 leftLFilterUI_typeXoct
            if(rightLFilterUI_typeXoct.getValue() != leftLFilterUI_typeXoct.getValue()){
                leftLFilterUI_typeXoct.setValue(rightLFilterUI_typeXoct.getValue());
                addParamToLianTiaoParamList(leftLFilterUI_typeXoct.getOffset()[0],leftLFilterUI_typeXoct.getOffset()[1],
                        leftLFilterUI_typeXoct.getByteLen(),leftLFilterUI_typeXoct.getValue(),(byte) 0x00);
            }
            // 设置 leftLFilterUI_freq
            if(rightLFilterUI_freq.getValue()[0] != leftLFilterUI_freq.getValue()[0] ||
                    rightLFilterUI_freq.getValue()[1] != leftLFilterUI_freq.getValue()[1]){
                leftLFilterUI_freq.setValue(rightLFilterUI_freq.getValue());
                addParamToLianTiaoParamList(leftLFilterUI_freq.getOffset()[0],leftLFilterUI_freq.getOffset()[1],
                        leftLFilterUI_freq.getByteLen(),leftLFilterUI_freq.getValue()[0],leftLFilterUI_freq.getValue()[1]);
            }
        }
    }

    /**
     * getlFilterUIs copy for entries 4 and 5, with the same independent typeXoct and freq checks.
     */
    public void setLianTiaoHouShengChangLFilterUI(int direction) {
        HlFilterUI[] lFilter = carAudioConfig.getlFilterUIs();
        HlFilterUI leftLFilterUi = lFilter[4];
        _8bitParam leftLFilterUI_typeXoct = leftLFilterUi.getTypeXoct();
        _16bitParam leftLFilterUI_freq = leftLFilterUi.getFreq();

        HlFilterUI rightLFilterUi = lFilter[5];
        _8bitParam rightLFilterUI_typeXoct = rightLFilterUi.getTypeXoct();
        _16bitParam rightLFilterUI_freq = rightLFilterUi.getFreq();

        if (direction == LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_ZUO) {
            // 设置 rightLFilterUI_typeXoct
            if(rightLFilterUI_typeXoct.getValue() != leftLFilterUI_typeXoct.getValue()){
                rightLFilterUI_typeXoct.setValue(leftLFilterUI_typeXoct.getValue());
                addParamToLianTiaoParamList(rightLFilterUI_typeXoct.getOffset()[0],rightLFilterUI_typeXoct.getOffset()[1],
                        rightLFilterUI_typeXoct.getByteLen(),rightLFilterUI_typeXoct.getValue(),(byte) 0x00);
            }
            // 设置 rightLFilterUI_freq
            if(rightLFilterUI_freq.getValue()[0] != leftLFilterUI_freq.getValue()[0] ||
                    rightLFilterUI_freq.getValue()[1] != leftLFilterUI_freq.getValue()[1]){
                rightLFilterUI_freq.setValue(leftLFilterUI_freq.getValue());
                addParamToLianTiaoParamList(rightLFilterUI_freq.getOffset()[0],rightLFilterUI_freq.getOffset()[1],
                        rightLFilterUI_freq.getByteLen(),rightLFilterUI_freq.getValue()[0],rightLFilterUI_freq.getValue()[1]);
            }
        } else if (direction == LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_YOU) {
            // 设置 leftLFilterUI_typeXoct
            if(rightLFilterUI_typeXoct.getValue() != leftLFilterUI_typeXoct.getValue()){
                leftLFilterUI_typeXoct.setValue(rightLFilterUI_typeXoct.getValue());
                addParamToLianTiaoParamList(leftLFilterUI_typeXoct.getOffset()[0],leftLFilterUI_typeXoct.getOffset()[1],
                        leftLFilterUI_typeXoct.getByteLen(),leftLFilterUI_typeXoct.getValue(),(byte) 0x00);
            }
            // 设置 leftLFilterUI_freq
            if(rightLFilterUI_freq.getValue()[0] != leftLFilterUI_freq.getValue()[0] ||
                    rightLFilterUI_freq.getValue()[1] != leftLFilterUI_freq.getValue()[1]){
                leftLFilterUI_freq.setValue(rightLFilterUI_freq.getValue());
                addParamToLianTiaoParamList(leftLFilterUI_freq.getOffset()[0],leftLFilterUI_freq.getOffset()[1],
                        leftLFilterUI_freq.getByteLen(),leftLFilterUI_freq.getValue()[0],leftLFilterUI_freq.getValue()[1]);
            }
        }
    }

    /**
     * getlFilterUIs copy for entries 0 and 1. The builders call it after the gethFilterUIs copy,
     * so its records follow those in the returned array.
     */
    public void setLianTiaoChaoZhongLFilterUI(int direction) {
        HlFilterUI[] lFilter = carAudioConfig.getlFilterUIs();
        HlFilterUI leftLFilterUi = lFilter[0];
        _8bitParam leftLFilterUI_typeXoct = leftLFilterUi.getTypeXoct();
        _16bitParam leftLFilterUI_freq = leftLFilterUi.getFreq();

        HlFilterUI rightLFilterUi = lFilter[1];
        _8bitParam rightLFilterUI_typeXoct = rightLFilterUi.getTypeXoct();
        _16bitParam rightLFilterUI_freq = rightLFilterUi.getFreq();

        if (direction == LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_ZUO) {
            // 设置 rightLFilterUI_typeXoct
            if(rightLFilterUI_typeXoct.getValue() != leftLFilterUI_typeXoct.getValue()){
                rightLFilterUI_typeXoct.setValue(leftLFilterUI_typeXoct.getValue());
                addParamToLianTiaoParamList(rightLFilterUI_typeXoct.getOffset()[0],rightLFilterUI_typeXoct.getOffset()[1],
                        rightLFilterUI_typeXoct.getByteLen(),rightLFilterUI_typeXoct.getValue(),(byte) 0x00);
            }
            // 设置 rightLFilterUI_freq
            if(rightLFilterUI_freq.getValue()[0] != leftLFilterUI_freq.getValue()[0] ||
                    rightLFilterUI_freq.getValue()[1] != leftLFilterUI_freq.getValue()[1]){
                rightLFilterUI_freq.setValue(leftLFilterUI_freq.getValue());
                addParamToLianTiaoParamList(rightLFilterUI_freq.getOffset()[0],rightLFilterUI_freq.getOffset()[1],
                        rightLFilterUI_freq.getByteLen(),rightLFilterUI_freq.getValue()[0],rightLFilterUI_freq.getValue()[1]);
            }
        } else if (direction == LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_YOU) {
            // 设置 leftLFilterUI_typeXoct
            if(rightLFilterUI_typeXoct.getValue() != leftLFilterUI_typeXoct.getValue()){
                leftLFilterUI_typeXoct.setValue(rightLFilterUI_typeXoct.getValue());
                addParamToLianTiaoParamList(leftLFilterUI_typeXoct.getOffset()[0],leftLFilterUI_typeXoct.getOffset()[1],
                        leftLFilterUI_typeXoct.getByteLen(),leftLFilterUI_typeXoct.getValue(),(byte) 0x00);
            }
            // 设置 leftLFilterUI_freq
            if(rightLFilterUI_freq.getValue()[0] != leftLFilterUI_freq.getValue()[0] ||
                    rightLFilterUI_freq.getValue()[1] != leftLFilterUI_freq.getValue()[1]){
                leftLFilterUI_freq.setValue(rightLFilterUI_freq.getValue());
                addParamToLianTiaoParamList(leftLFilterUI_freq.getOffset()[0],leftLFilterUI_freq.getOffset()[1],
                        leftLFilterUI_freq.getByteLen(),leftLFilterUI_freq.getValue()[0],leftLFilterUI_freq.getValue()[1]);
            }
        }
    }

    /**
     * Copies every band of getpFilters row 2 into row 3 (direction 0) or the reverse (direction
     * 1). For each index i, the 16-bit freq, q and gain are compared and copied on their own,
     * giving up to three records per band. A row of four bands could therefore add at most 12
     * records, or 60 bytes.
     */
    public void setLianTiaoQianShengChangPKFilterUI(int direction) {
        PkFilterUI[][] pFilter = carAudioConfig.getpFilters();
       PkFilterUI[] leftPkFilters = pFilter[2];
       PkFilterUI[] rightPkFilters = pFilter[3];

        // The loop length comes from the left row and the same index is used on the right row. The
        // right row must be at least as long, or the indexing throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < leftPkFilters.length; i++) {
            PkFilterUI leftPkFilterUI = leftPkFilters[i];
            _16bitParam leftPkFilterUI_freq = leftPkFilterUI.getFreq();
            _16bitParam leftPkFilterUI_q = leftPkFilterUI.getQ();
            _16bitParam leftPkFilterUI_gain = leftPkFilterUI.getGain();


            // Band i on the right is always paired with band i on the left, by position only.
            PkFilterUI rightPkFilterUI = rightPkFilters[i];
            _16bitParam rightPkFilterUI_freq = rightPkFilterUI.getFreq();
            _16bitParam rightPkFilterUI_q = rightPkFilterUI.getQ();
            _16bitParam rightPkFilterUI_gain = rightPkFilterUI.getGain();

            // The direction is checked again on every band. With a direction other than 0 or 1 the
            // loop still runs but queues nothing.
            if (direction == LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_ZUO) {
                // 设置 rightPkFilterUI_freq
                if (rightPkFilterUI_freq.getValue()[0] != leftPkFilterUI_freq.getValue()[0] ||
                        rightPkFilterUI_freq.getValue()[1] != leftPkFilterUI_freq.getValue()[1]) {
                    // Within a band, records are queued in freq, q, gain order, and bands go in
                    // ascending index, so the byte stream is grouped band by band.
                    rightPkFilterUI_freq.setValue(leftPkFilterUI_freq.getValue());
                    addParamToLianTiaoParamList(rightPkFilterUI_freq.getOffset()[0], rightPkFilterUI_freq.getOffset()[1],
                            rightPkFilterUI_freq.getByteLen(), rightPkFilterUI_freq.getValue()[0], rightPkFilterUI_freq.getValue()[1]);
                }
                // 设置 rightPkFilterUI_q
                if (rightPkFilterUI_q.getValue()[0] != leftPkFilterUI_q.getValue()[0] ||
                        rightPkFilterUI_q.getValue()[1] != leftPkFilterUI_q.getValue()[1]) {
                    rightPkFilterUI_q.setValue(leftPkFilterUI_q.getValue());
                    addParamToLianTiaoParamList(rightPkFilterUI_q.getOffset()[0], rightPkFilterUI_q.getOffset()[1],
                            rightPkFilterUI_q.getByteLen(), rightPkFilterUI_q.getValue()[0], rightPkFilterUI_q.getValue()[1]);
                }
                // 设置 rightPkFilterUI_gain
                if (rightPkFilterUI_gain.getValue()[0] != leftPkFilterUI_gain.getValue()[0] ||
                        rightPkFilterUI_gain.getValue()[1] != leftPkFilterUI_gain.getValue()[1]) {
                    rightPkFilterUI_gain.setValue(leftPkFilterUI_gain.getValue());
                    addParamToLianTiaoParamList(rightPkFilterUI_gain.getOffset()[0], rightPkFilterUI_gain.getOffset()[1],
                            rightPkFilterUI_gain.getByteLen(), rightPkFilterUI_gain.getValue()[0], rightPkFilterUI_gain.getValue()[1]);
                }
            } else if (direction == LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_YOU) {
                // 设置 leftPkFilterUI_freq
                if (rightPkFilterUI_freq.getValue()[0] != leftPkFilterUI_freq.getValue()[0] ||
                        rightPkFilterUI_freq.getValue()[1] != leftPkFilterUI_freq.getValue()[1]) {
                    // Direction 1: the right band's value overwrites the left band's, and the left
                    // offset goes into the record.
                    leftPkFilterUI_freq.setValue(rightPkFilterUI_freq.getValue());
                    addParamToLianTiaoParamList(leftPkFilterUI_freq.getOffset()[0], leftPkFilterUI_freq.getOffset()[1],
                            leftPkFilterUI_freq.getByteLen(), leftPkFilterUI_freq.getValue()[0], leftPkFilterUI_freq.getValue()[1]);
                }
                // 设置 leftPkFilterUI_q
                if (rightPkFilterUI_q.getValue()[0] != leftPkFilterUI_q.getValue()[0] ||
                        rightPkFilterUI_q.getValue()[1] != leftPkFilterUI_q.getValue()[1]) {
                    leftPkFilterUI_q.setValue(rightPkFilterUI_q.getValue());
                    addParamToLianTiaoParamList(leftPkFilterUI_q.getOffset()[0], leftPkFilterUI_q.getOffset()[1],
                            leftPkFilterUI_q.getByteLen(), leftPkFilterUI_q.getValue()[0], leftPkFilterUI_q.getValue()[1]);
                }
                // 设置 leftPkFilterUI_gain
                if (rightPkFilterUI_gain.getValue()[0] != leftPkFilterUI_gain.getValue()[0] ||
                        rightPkFilterUI_gain.getValue()[1] != leftPkFilterUI_gain.getValue()[1]) {
                    leftPkFilterUI_gain.setValue(rightPkFilterUI_gain.getValue());
                    addParamToLianTiaoParamList(leftPkFilterUI_gain.getOffset()[0], leftPkFilterUI_gain.getOffset()[1],
                            leftPkFilterUI_gain.getByteLen(), leftPkFilterUI_gain.getValue()[0], leftPkFilterUI_gain.getValue()[1]);
                }
            }
        }
    }

    /**
     * Band-by-band copy over getpFilters rows 4 and 5, used by the HOU builders. It has the same
     * per-field comparison and the same need for row 5 to be no shorter than row 4.
     */
    public void setLianTiaoHouShengChangPKFilterUI(int direction) {
        PkFilterUI[][] pFilter = carAudioConfig.getpFilters();
        PkFilterUI[] leftPkFilters = pFilter[4];
        PkFilterUI[] rightPkFilters = pFilter[5];

        for (int i = 0; i < leftPkFilters.length; i++) {
            PkFilterUI leftPkFilterUI = leftPkFilters[i];
            _16bitParam leftPkFilterUI_freq = leftPkFilterUI.getFreq();
            _16bitParam leftPkFilterUI_q = leftPkFilterUI.getQ();
            _16bitParam leftPkFilterUI_gain = leftPkFilterUI.getGain();


            PkFilterUI rightPkFilterUI = rightPkFilters[i];
            _16bitParam rightPkFilterUI_freq = rightPkFilterUI.getFreq();
            _16bitParam rightPkFilterUI_q = rightPkFilterUI.getQ();
            _16bitParam rightPkFilterUI_gain = rightPkFilterUI.getGain();

            if (direction == LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_ZUO) {
                // 设置 rightPkFilterUI_freq
                if (rightPkFilterUI_freq.getValue()[0] != leftPkFilterUI_freq.getValue()[0] ||
                        rightPkFilterUI_freq.getValue()[1] != leftPkFilterUI_freq.getValue()[1]) {
                    // Direction 0 copies row 4's freq into row 5 for this band.
                    rightPkFilterUI_freq.setValue(leftPkFilterUI_freq.getValue());
                    addParamToLianTiaoParamList(rightPkFilterUI_freq.getOffset()[0], rightPkFilterUI_freq.getOffset()[1],
                            rightPkFilterUI_freq.getByteLen(), rightPkFilterUI_freq.getValue()[0], rightPkFilterUI_freq.getValue()[1]);
                }
                // 设置 rightPkFilterUI_q
                if (rightPkFilterUI_q.getValue()[0] != leftPkFilterUI_q.getValue()[0] ||
                        rightPkFilterUI_q.getValue()[1] != leftPkFilterUI_q.getValue()[1]) {
                    rightPkFilterUI_q.setValue(leftPkFilterUI_q.getValue());
                    addParamToLianTiaoParamList(rightPkFilterUI_q.getOffset()[0], rightPkFilterUI_q.getOffset()[1],
                            rightPkFilterUI_q.getByteLen(), rightPkFilterUI_q.getValue()[0], rightPkFilterUI_q.getValue()[1]);
                }
                // 设置 rightPkFilterUI_gain
                if (rightPkFilterUI_gain.getValue()[0] != leftPkFilterUI_gain.getValue()[0] ||
                        rightPkFilterUI_gain.getValue()[1] != leftPkFilterUI_gain.getValue()[1]) {
                    rightPkFilterUI_gain.setValue(leftPkFilterUI_gain.getValue());
                    addParamToLianTiaoParamList(rightPkFilterUI_gain.getOffset()[0], rightPkFilterUI_gain.getOffset()[1],
                            rightPkFilterUI_gain.getByteLen(), rightPkFilterUI_gain.getValue()[0], rightPkFilterUI_gain.getValue()[1]);
                }
            } else if (direction == LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_YOU) {
                // 设置 leftPkFilterUI_freq
                if (rightPkFilterUI_freq.getValue()[0] != leftPkFilterUI_freq.getValue()[0] ||
                        rightPkFilterUI_freq.getValue()[1] != leftPkFilterUI_freq.getValue()[1]) {
                    leftPkFilterUI_freq.setValue(rightPkFilterUI_freq.getValue());
                    addParamToLianTiaoParamList(leftPkFilterUI_freq.getOffset()[0], leftPkFilterUI_freq.getOffset()[1],
                            leftPkFilterUI_freq.getByteLen(), leftPkFilterUI_freq.getValue()[0], leftPkFilterUI_freq.getValue()[1]);
                }
                // 设置 leftPkFilterUI_q
                if (rightPkFilterUI_q.getValue()[0] != leftPkFilterUI_q.getValue()[0] ||
                        rightPkFilterUI_q.getValue()[1] != leftPkFilterUI_q.getValue()[1]) {
                    leftPkFilterUI_q.setValue(rightPkFilterUI_q.getValue());
                    addParamToLianTiaoParamList(leftPkFilterUI_q.getOffset()[0], leftPkFilterUI_q.getOffset()[1],
                            leftPkFilterUI_q.getByteLen(), leftPkFilterUI_q.getValue()[0], leftPkFilterUI_q.getValue()[1]);
                }
                // 设置 leftPkFilterUI_gain
                if (rightPkFilterUI_gain.getValue()[0] != leftPkFilterUI_gain.getValue()[0] ||
                        rightPkFilterUI_gain.getValue()[1] != leftPkFilterUI_gain.getValue()[1]) {
                    leftPkFilterUI_gain.setValue(rightPkFilterUI_gain.getValue());
                    addParamToLianTiaoParamList(leftPkFilterUI_gain.getOffset()[0], leftPkFilterUI_gain.getOffset()[1],
                            leftPkFilterUI_gain.getByteLen(), leftPkFilterUI_gain.getValue()[0], leftPkFilterUI_gain.getValue()[1]);
                }
            }
        }
    }

    /**
     * Band-by-band copy over getpFilters rows 0 and 1 for the CHAO_ZHONG builders. Example: if
     * only band 1's gain differs, direction 0 queues a single record. It holds row 1 band 1's gain
     * offset and byte length, plus the two gain bytes taken from row 0.
     */
    public void setLianTiaoChaoZhongPKFilterUI(int direction) {
        PkFilterUI[][] pFilter = carAudioConfig.getpFilters();
        PkFilterUI[] leftPkFilters = pFilter[0];
        PkFilterUI[] rightPkFilters = pFilter[1];

        for (int i = 0; i < leftPkFilters.length; i++) {
            PkFilterUI leftPkFilterUI = leftPkFilters[i];
            _16bitParam leftPkFilterUI_freq = leftPkFilterUI.getFreq();
            _16bitParam leftPkFilterUI_q = leftPkFilterUI.getQ();
            _16bitParam leftPkFilterUI_gain = leftPkFilterUI.getGain();


            PkFilterUI rightPkFilterUI = rightPkFilters[i];
            _16bitParam rightPkFilterUI_freq = rightPkFilterUI.getFreq();
            _16bitParam rightPkFilterUI_q = rightPkFilterUI.getQ();
            _16bitParam rightPkFilterUI_gain = rightPkFilterUI.getGain();

            if (direction == LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_ZUO) {
                // 设置 rightPkFilterUI_freq
                if (rightPkFilterUI_freq.getValue()[0] != leftPkFilterUI_freq.getValue()[0] ||
                        rightPkFilterUI_freq.getValue()[1] != leftPkFilterUI_freq.getValue()[1]) {
                    rightPkFilterUI_freq.setValue(leftPkFilterUI_freq.getValue());
                    addParamToLianTiaoParamList(rightPkFilterUI_freq.getOffset()[0], rightPkFilterUI_freq.getOffset()[1],
                            rightPkFilterUI_freq.getByteLen(), rightPkFilterUI_freq.getValue()[0], rightPkFilterUI_freq.getValue()[1]);
                }
                // 设置 rightPkFilterUI_q
                if (rightPkFilterUI_q.getValue()[0] != leftPkFilterUI_q.getValue()[0] ||
                        rightPkFilterUI_q.getValue()[1] != leftPkFilterUI_q.getValue()[1]) {
                    rightPkFilterUI_q.setValue(leftPkFilterUI_q.getValue());
                    addParamToLianTiaoParamList(rightPkFilterUI_q.getOffset()[0], rightPkFilterUI_q.getOffset()[1],
                            rightPkFilterUI_q.getByteLen(), rightPkFilterUI_q.getValue()[0], rightPkFilterUI_q.getValue()[1]);
                }
                // 设置 rightPkFilterUI_gain
                if (rightPkFilterUI_gain.getValue()[0] != leftPkFilterUI_gain.getValue()[0] ||
                        rightPkFilterUI_gain.getValue()[1] != leftPkFilterUI_gain.getValue()[1]) {
                    rightPkFilterUI_gain.setValue(leftPkFilterUI_gain.getValue());
                    addParamToLianTiaoParamList(rightPkFilterUI_gain.getOffset()[0], rightPkFilterUI_gain.getOffset()[1],
                            rightPkFilterUI_gain.getByteLen(), rightPkFilterUI_gain.getValue()[0], rightPkFilterUI_gain.getValue()[1]);
                }
            } else if (direction == LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_YOU) {
                // 设置 leftPkFilterUI_freq
                if (rightPkFilterUI_freq.getValue()[0] != leftPkFilterUI_freq.getValue()[0] ||
                        rightPkFilterUI_freq.getValue()[1] != leftPkFilterUI_freq.getValue()[1]) {
                    leftPkFilterUI_freq.setValue(rightPkFilterUI_freq.getValue());
                    addParamToLianTiaoParamList(leftPkFilterUI_freq.getOffset()[0], leftPkFilterUI_freq.getOffset()[1],
                            leftPkFilterUI_freq.getByteLen(), leftPkFilterUI_freq.getValue()[0], leftPkFilterUI_freq.getValue()[1]);
                }
                // 设置 leftPkFilterUI_q
                if (rightPkFilterUI_q.getValue()[0] != leftPkFilterUI_q.getValue()[0] ||
                        rightPkFilterUI_q.getValue()[1] != leftPkFilterUI_q.getValue()[1]) {
                    leftPkFilterUI_q.setValue(rightPkFilterUI_q.getValue());
                    addParamToLianTiaoParamList(leftPkFilterUI_q.getOffset()[0], leftPkFilterUI_q.getOffset()[1],
                            leftPkFilterUI_q.getByteLen(), leftPkFilterUI_q.getValue()[0], leftPkFilterUI_q.getValue()[1]);
                }
                // 设置 leftPkFilterUI_gain
                if (rightPkFilterUI_gain.getValue()[0] != leftPkFilterUI_gain.getValue()[0] ||
                        rightPkFilterUI_gain.getValue()[1] != leftPkFilterUI_gain.getValue()[1]) {
                    leftPkFilterUI_gain.setValue(rightPkFilterUI_gain.getValue());
                    addParamToLianTiaoParamList(leftPkFilterUI_gain.getOffset()[0], leftPkFilterUI_gain.getOffset()[1],
                            leftPkFilterUI_gain.getByteLen(), leftPkFilterUI_gain.getValue()[0], leftPkFilterUI_gain.getValue()[1]);
                }
            }
        }
    }

    /**
     * Copies compressor settings between getCompressors entries 2 and 3. Threshold and attack are
     * 16-bit and compared byte by byte; release is 8-bit. Each is handled independently, so zero
     * to three records are queued, always in threshold, attack, release order.
     */
    public void setLianTiaoQianShengChangCompressor(int direction) {
        CompressorUI[] compressors = carAudioConfig.getCompressors();
        CompressorUI leftCompressor = compressors[2];
        _16bitParam   leftCompressorThreshold = leftCompressor.getThreshold();
        _16bitParam leftCompressorAttack = leftCompressor.getAttack();
        _8bitParam leftCompressorRelease = leftCompressor.getRelease();

        CompressorUI rightCompressor = compressors[3];
        _16bitParam   rightCompressorThreshold = rightCompressor.getThreshold();
        _16bitParam rightCompressorAttack = rightCompressor.getAttack();
        _8bitParam rightCompressorRelease = rightCompressor.getRelease();

        if (direction == LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_ZUO) {
            // Either differing threshold byte causes the whole two-byte threshold to be copied.
            if (rightCompressorThreshold.getValue()[0] != leftCompressorThreshold.getValue()[0] ||
                    rightCompressorThreshold.getValue()[1] != leftCompressorThreshold.getValue()[1]) {
                rightCompressorThreshold.setValue(leftCompressorThreshold.getValue());
                addParamToLianTiaoParamList(rightCompressorThreshold.getOffset()[0], rightCompressorThreshold.getOffset()[1],
                        rightCompressorThreshold.getByteLen(), rightCompressorThreshold.getValue()[0], rightCompressorThreshold.getValue()[1]);
            }
            if (rightCompressorAttack.getValue()[0] != leftCompressorAttack.getValue()[0] ||
                    rightCompressorAttack.getValue()[1] != leftCompressorAttack.getValue()[1]) {
                // Attack follows the same two-byte rule, independent of whether the threshold
                // changed.
                rightCompressorAttack.setValue(leftCompressorAttack.getValue());
                addParamToLianTiaoParamList(rightCompressorAttack.getOffset()[0], rightCompressorAttack.getOffset()[1],
                        rightCompressorAttack.getByteLen(), rightCompressorAttack.getValue()[0], rightCompressorAttack.getValue()[1]);
            }
            // release is a single byte, so one comparison is enough, and its record is padded with
            // 0x00 in the second value slot.
            if (rightCompressorRelease.getValue() != leftCompressorRelease.getValue()) {
                rightCompressorRelease.setValue(leftCompressorRelease.getValue());
                addParamToLianTiaoParamList(rightCompressorRelease.getOffset()[0], rightCompressorRelease.getOffset()[1],
                        rightCompressorRelease.getByteLen(), rightCompressorRelease.getValue(), (byte) 0x00);
            }
        } else if (direction == LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_YOU) {
            // Direction 1 runs the same three checks but writes into the left compressor.
            if (rightCompressorThreshold.getValue()[0] != leftCompressorThreshold.getValue()[0] ||
                    rightCompressorThreshold.getValue()[1] != leftCompressorThreshold.getValue()[1]) {
                leftCompressorThreshold.setValue(rightCompressorThreshold.getValue());
                addParamToLianTiaoParamList(leftCompressorThreshold.getOffset()[0], leftCompressorThreshold.getOffset()[1],
                        leftCompressorThreshold.getByteLen(), leftCompressorThreshold.getValue()[0], leftCompressorThreshold.getValue()[1]);
            }
            if (rightCompressorAttack.getValue()[0] != leftCompressorAttack.getValue()[0] ||
                    rightCompressorAttack.getValue()[1] != leftCompressorAttack.getValue()[1]) {
                leftCompressorAttack.setValue(rightCompressorAttack.getValue());
                addParamToLianTiaoParamList(leftCompressorAttack.getOffset()[0], leftCompressorAttack.getOffset()[1],
                        leftCompressorAttack.getByteLen(), leftCompressorAttack.getValue()[0], leftCompressorAttack.getValue()[1]);
            }
            if (rightCompressorRelease.getValue() != leftCompressorRelease.getValue()) {
                leftCompressorRelease.setValue(rightCompressorRelease.getValue());
                addParamToLianTiaoParamList(leftCompressorRelease.getOffset()[0], leftCompressorRelease.getOffset()[1],
                        leftCompressorRelease.getByteLen(), leftCompressorRelease.getValue(), (byte) 0x00);
            }
        }
    }

    /**
     * Compressor copy for entries 4 and 5, called by the HOU builders.
     */
    public void setLianTiaoHouShengChangCompressor(int direction) {
        CompressorUI[] compressors = carAudioConfig.getCompressors();
        CompressorUI leftCompressor = compressors[4];
        _16bitParam   leftCompressorThreshold = leftCompressor.getThreshold();
        _16bitParam leftCompressorAttack = leftCompressor.getAttack();
        _8bitParam leftCompressorRelease = leftCompressor.getRelease();

        CompressorUI rightCompressor = compressors[5];
        _16bitParam   rightCompressorThreshold = rightCompressor.getThreshold();
        _16bitParam rightCompressorAttack = rightCompressor.getAttack();
        _8bitParam rightCompressorRelease = rightCompressor.getRelease();

        if (direction == LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_ZUO) {
            if (rightCompressorThreshold.getValue()[0] != leftCompressorThreshold.getValue()[0] ||
                    rightCompressorThreshold.getValue()[1] != leftCompressorThreshold.getValue()[1]) {
                rightCompressorThreshold.setValue(leftCompressorThreshold.getValue());
                addParamToLianTiaoParamList(rightCompressorThreshold.getOffset()[0], rightCompressorThreshold.getOffset()[1],
                        rightCompressorThreshold.getByteLen(), rightCompressorThreshold.getValue()[0], rightCompressorThreshold.getValue()[1]);
            }
            if (rightCompressorAttack.getValue()[0] != leftCompressorAttack.getValue()[0] ||
                    rightCompressorAttack.getValue()[1] != leftCompressorAttack.getValue()[1]) {
                rightCompressorAttack.setValue(leftCompressorAttack.getValue());
                addParamToLianTiaoParamList(rightCompressorAttack.getOffset()[0], rightCompressorAttack.getOffset()[1],
                        rightCompressorAttack.getByteLen(), rightCompressorAttack.getValue()[0], rightCompressorAttack.getValue()[1]);
            }
            if (rightCompressorRelease.getValue() != leftCompressorRelease.getValue()) {
                rightCompressorRelease.setValue(leftCompressorRelease.getValue());
                addParamToLianTiaoParamList(rightCompressorRelease.getOffset()[0], rightCompressorRelease.getOffset()[1],
                        rightCompressorRelease.getByteLen(), rightCompressorRelease.getValue(), (byte) 0x00);
            }
        } else if (direction == LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_YOU) {
            if (rightCompressorThreshold.getValue()[0] != leftCompressorThreshold.getValue()[0] ||
                    rightCompressorThreshold.getValue()[1] != leftCompressorThreshold.getValue()[1]) {
                leftCompressorThreshold.setValue(rightCompressorThreshold.getValue());
                addParamToLianTiaoParamList(leftCompressorThreshold.getOffset()[0], leftCompressorThreshold.getOffset()[1],
                        leftCompressorThreshold.getByteLen(), leftCompressorThreshold.getValue()[0], leftCompressorThreshold.getValue()[1]);
            }
            if (rightCompressorAttack.getValue()[0] != leftCompressorAttack.getValue()[0] ||
                    rightCompressorAttack.getValue()[1] != leftCompressorAttack.getValue()[1]) {
                leftCompressorAttack.setValue(rightCompressorAttack.getValue());
                addParamToLianTiaoParamList(leftCompressorAttack.getOffset()[0], leftCompressorAttack.getOffset()[1],
                        leftCompressorAttack.getByteLen(), leftCompressorAttack.getValue()[0], leftCompressorAttack.getValue()[1]);
            }
            if (rightCompressorRelease.getValue() != leftCompressorRelease.getValue()) {
                leftCompressorRelease.setValue(rightCompressorRelease.getValue());
                addParamToLianTiaoParamList(leftCompressorRelease.getOffset()[0], leftCompressorRelease.getOffset()[1],
                        leftCompressorRelease.getByteLen(), leftCompressorRelease.getValue(), (byte) 0x00);
            }
        }
    }

    /**
     * Compressor copy for entries 0 and 1, called by the CHAO_ZHONG builders. It is the last step
     * of those builders, so its records end the returned array.
     */
    public void setLianTiaoChaoZhongCompressor(int direction) {
        CompressorUI[] compressors = carAudioConfig.getCompressors();
        CompressorUI leftCompressor = compressors[0];
        _16bitParam   leftCompressorThreshold = leftCompressor.getThreshold();
        _16bitParam leftCompressorAttack = leftCompressor.getAttack();
        _8bitParam leftCompressorRelease = leftCompressor.getRelease();

        CompressorUI rightCompressor = compressors[1];
        _16bitParam   rightCompressorThreshold = rightCompressor.getThreshold();
        _16bitParam rightCompressorAttack = rightCompressor.getAttack();
        _8bitParam rightCompressorRelease = rightCompressor.getRelease();

        if (direction == LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_ZUO) {
            if (rightCompressorThreshold.getValue()[0] != leftCompressorThreshold.getValue()[0] ||
                    rightCompressorThreshold.getValue()[1] != leftCompressorThreshold.getValue()[1]) {
                rightCompressorThreshold.setValue(leftCompressorThreshold.getValue());
                addParamToLianTiaoParamList(rightCompressorThreshold.getOffset()[0], rightCompressorThreshold.getOffset()[1],
                        rightCompressorThreshold.getByteLen(), rightCompressorThreshold.getValue()[0], rightCompressorThreshold.getValue()[1]);
            }
            if (rightCompressorAttack.getValue()[0] != leftCompressorAttack.getValue()[0] ||
                    rightCompressorAttack.getValue()[1] != leftCompressorAttack.getValue()[1]) {
                rightCompressorAttack.setValue(leftCompressorAttack.getValue());
                addParamToLianTiaoParamList(rightCompressorAttack.getOffset()[0], rightCompressorAttack.getOffset()[1],
                        rightCompressorAttack.getByteLen(), rightCompressorAttack.getValue()[0], rightCompressorAttack.getValue()[1]);
            }
            if (rightCompressorRelease.getValue() != leftCompressorRelease.getValue()) {
                rightCompressorRelease.setValue(leftCompressorRelease.getValue());
                addParamToLianTiaoParamList(rightCompressorRelease.getOffset()[0], rightCompressorRelease.getOffset()[1],
                        rightCompressorRelease.getByteLen(), rightCompressorRelease.getValue(), (byte) 0x00);
            }
        } else if (direction == LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_YOU) {
            if (rightCompressorThreshold.getValue()[0] != leftCompressorThreshold.getValue()[0] ||
                    rightCompressorThreshold.getValue()[1] != leftCompressorThreshold.getValue()[1]) {
                leftCompressorThreshold.setValue(rightCompressorThreshold.getValue());
                addParamToLianTiaoParamList(leftCompressorThreshold.getOffset()[0], leftCompressorThreshold.getOffset()[1],
                        leftCompressorThreshold.getByteLen(), leftCompressorThreshold.getValue()[0], leftCompressorThreshold.getValue()[1]);
            }
            if (rightCompressorAttack.getValue()[0] != leftCompressorAttack.getValue()[0] ||
                    rightCompressorAttack.getValue()[1] != leftCompressorAttack.getValue()[1]) {
                leftCompressorAttack.setValue(rightCompressorAttack.getValue());
                addParamToLianTiaoParamList(leftCompressorAttack.getOffset()[0], leftCompressorAttack.getOffset()[1],
                        leftCompressorAttack.getByteLen(), leftCompressorAttack.getValue()[0], leftCompressorAttack.getValue()[1]);
            }
            if (rightCompressorRelease.getValue() != leftCompressorRelease.getValue()) {
                leftCompressorRelease.setValue(rightCompressorRelease.getValue());
                addParamToLianTiaoParamList(leftCompressorRelease.getOffset()[0], leftCompressorRelease.getOffset()[1],
                        leftCompressorRelease.getByteLen(), leftCompressorRelease.getValue(), (byte) 0x00);
            }
        }
    }

    /**
     * Builds the command bytes that make entry 3 of each array match entry 2 (direction 0). The
     * list is cleared, the volume, gethFilterUIs, getlFilterUIs, getpFilters and compressor copies
     * append their records in that order, and the result is copied into a Byte[]. Example: if only
     * the volume and one typeXoct differ, the array holds 10 bytes. If everything matches, it is
     * an empty array rather than null. The target parameter objects are updated along the way.
     */
    public Byte[] setLianTiaoQianShengChangQianZuo() {
        // Clearing first drops anything left over, including records from the delay or
        // ForMPPRMCtrl methods, so the returned array covers only this call.
        lianTiaoParamList.clear();
        setLianTiaoQianShengChangVolume(LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_ZUO);
        setLianTiaoQianShengChangHFilterUI(LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_ZUO);
        setLianTiaoQianShengChangLFilterUI(LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_ZUO);
        setLianTiaoQianShengChangPKFilterUI(LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_ZUO);
        setLianTiaoQianShengChangCompressor(LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_ZUO);
        // The size is always a multiple of five, one record per changed parameter.
        int size = lianTiaoParamList.size();
        LogUtil.e("size:" + size);
        Byte[] newParamBytes = new Byte[size];
        // toArray fills the exactly sized array in list order. The array is separate from the
        // list, so the next clear does not empty what was returned.
        lianTiaoParamList.toArray(newParamBytes);
        return newParamBytes;
    }

    /**
     * Counterpart with direction 1: entry 2 of each array is overwritten from entry 3, in the same
     * volume, gethFilterUIs, getlFilterUIs, getpFilters, compressor order.
     */
    public Byte[] setLianTiaoQianShengChangQianYou() {
        lianTiaoParamList.clear();
        setLianTiaoQianShengChangVolume(LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_YOU);
        setLianTiaoQianShengChangHFilterUI(LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_YOU);
        setLianTiaoQianShengChangLFilterUI(LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_YOU);
        setLianTiaoQianShengChangPKFilterUI(LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_YOU);
        setLianTiaoQianShengChangCompressor(LIAN_TIAO_QIAN_SHENG_CHANG_QIAN_YOU);
        int size = lianTiaoParamList.size();
        LogUtil.e("size:" + size);
        Byte[] newParamBytes = new Byte[size];
        lianTiaoParamList.toArray(newParamBytes);
        return newParamBytes;
    }

    /**
     * Builder for entries 4 and 5 with HOU_ZUO (0): entry 5 takes entry 4's values. Delay is not
     * part of the sequence.
     */
    public Byte[] setLianTiaoHouShengChangHouZuo() {
        lianTiaoParamList.clear();
        setLianTiaoHouShengChangVolume(LIAN_TIAO_HOU_SHENG_CHANG_HOU_ZUO);
        setLianTiaoHouShengChangHFilterUI(LIAN_TIAO_HOU_SHENG_CHANG_HOU_ZUO);
        setLianTiaoHouShengChangLFilterUI(LIAN_TIAO_HOU_SHENG_CHANG_HOU_ZUO);
        setLianTiaoHouShengChangPKFilterUI(LIAN_TIAO_HOU_SHENG_CHANG_HOU_ZUO);
        setLianTiaoHouShengChangCompressor(LIAN_TIAO_HOU_SHENG_CHANG_HOU_ZUO);
        int size = lianTiaoParamList.size();
        LogUtil.e("size:" + size);
        Byte[] newParamBytes = new Byte[size];
        lianTiaoParamList.toArray(newParamBytes);
        return newParamBytes;
    }

    /**
     * Builder for entries 4 and 5 with HOU_YOU (1): entry 4 takes entry 5's values, and the record
     * order matches the other builders.
     */
    public Byte[] setLianTiaoHouShengChangHouYou() {
        lianTiaoParamList.clear();
        setLianTiaoHouShengChangVolume(LIAN_TIAO_HOU_SHENG_CHANG_HOU_YOU);
        setLianTiaoHouShengChangHFilterUI(LIAN_TIAO_HOU_SHENG_CHANG_HOU_YOU);
        setLianTiaoHouShengChangLFilterUI(LIAN_TIAO_HOU_SHENG_CHANG_HOU_YOU);
        setLianTiaoHouShengChangPKFilterUI(LIAN_TIAO_HOU_SHENG_CHANG_HOU_YOU);
        setLianTiaoHouShengChangCompressor(LIAN_TIAO_HOU_SHENG_CHANG_HOU_YOU);
        int size = lianTiaoParamList.size();
        LogUtil.e("size:" + size);
        Byte[] newParamBytes = new Byte[size];
        lianTiaoParamList.toArray(newParamBytes);
        return newParamBytes;
    }

    /**
     * Builder for entries 0 and 1 with ZHONG_ZHI (0): entry 1 takes entry 0's values.
     */
    public Byte[] setLianTiaoChaoZhongZhongZhi() {
        lianTiaoParamList.clear();
        setLianTiaoChaoZhongVolume(LIAN_TIAO_CHAO_ZHONG_ZHONG_ZHI);
        setLianTiaoChaoZhongHFilterUI(LIAN_TIAO_CHAO_ZHONG_ZHONG_ZHI);
        setLianTiaoChaoZhongLFilterUI(LIAN_TIAO_CHAO_ZHONG_ZHONG_ZHI);
        setLianTiaoChaoZhongPKFilterUI(LIAN_TIAO_CHAO_ZHONG_ZHONG_ZHI);
        setLianTiaoChaoZhongCompressor(LIAN_TIAO_CHAO_ZHONG_ZHONG_ZHI);
        int size = lianTiaoParamList.size();
        LogUtil.e("size:" + size);
        Byte[] newParamBytes = new Byte[size];
        lianTiaoParamList.toArray(newParamBytes);
        return newParamBytes;
    }

    /**
     * Builder for entries 0 and 1 with CHAO_DI (1): entry 0 takes entry 1's values. Like the other
     * builders, it returns a fresh array and leaves the records in lianTiaoParamList until the
     * next builder clears them.
     */
    public Byte[] setLianTiaoChaoZhongChaoDi() {
        lianTiaoParamList.clear();
        setLianTiaoChaoZhongVolume(LIAN_TIAO_CHAO_ZHONG_CHAO_DI);
        setLianTiaoChaoZhongHFilterUI(LIAN_TIAO_CHAO_ZHONG_CHAO_DI);
        setLianTiaoChaoZhongLFilterUI(LIAN_TIAO_CHAO_ZHONG_CHAO_DI);
        setLianTiaoChaoZhongPKFilterUI(LIAN_TIAO_CHAO_ZHONG_CHAO_DI);
        setLianTiaoChaoZhongCompressor(LIAN_TIAO_CHAO_ZHONG_CHAO_DI);
        int size = lianTiaoParamList.size();
        LogUtil.e("size:" + size);
        Byte[] newParamBytes = new Byte[size];
        lianTiaoParamList.toArray(newParamBytes);
        return newParamBytes;
    }

    /**
     * Appends one five-byte record: address low byte, address high byte, byte length, then two
     * value bytes. 8-bit callers pass 0x00 as value2, and 16-bit callers pass their two value
     * bytes. Each byte is autoboxed into a Byte. Nothing is checked or merged, so calling it twice
     * for the same address queues two records.
     */
    public void addParamToLianTiaoParamList(byte addr_L, byte addr_H,
                                      byte byteLen, byte value, byte value2) {
        // The order of these five adds defines the record layout carried by every returned array,
        // so changing it changes every command produced.
        lianTiaoParamList.add(addr_L);
        lianTiaoParamList.add(addr_H);
        lianTiaoParamList.add(byteLen);
        lianTiaoParamList.add(value);
        lianTiaoParamList.add(value2);
    }

}
