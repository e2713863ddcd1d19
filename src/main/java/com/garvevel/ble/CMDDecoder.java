/*
 * Decodes the device's answer frames by their first byte and writes the results into shared
 * singletons. The scenario number and data length go into FeiYangData, audio parameter values go
 * into CarAudioConfig, and some stored strings are cleared through FeiYangSP; several outcomes are
 * announced by app-wide broadcasts. Reading a whole scenario is a sequence: the serial-number
 * answer records the data length, then numbered parameter packages are reassembled in dataBuf, and
 * the last one triggers ParseParam over the full image and a completion broadcast. ParseParam maps
 * contiguous device address ranges to fields, while adjust answers carry 5-byte address/value
 * records matched against each parameter's offset bytes.
 */
package com.garvevel.ble;

import android.content.Intent;

import com.garvevel.FeiYangApp;
import com.garvevel.bean.CompressorUI;
import com.garvevel.bean.HlFilterUI;
import com.garvevel.bean.PkFilterUI;
import com.garvevel.bean._16bitParam;
import com.garvevel.bean._8bitParam;
import com.garvevel.data.CarAudioConfig;
import com.garvevel.data.Constants;
import com.garvevel.data.DataUtil;
import com.garvevel.data.FeiYangData;
import com.garvevel.utils.FeiYangSP;
import com.garvevel.utils.LogUtil;

public class CMDDecoder {

    /**
     * Reassembly buffer for a scenario parameter transfer; created by package index 0, filled in
     * place by later packages, and set back to null once the last package has been parsed.
     */
    private byte[] dataBuf;

    /**
     * Dispatches on the command code in receive_data[0]; byteArray is only passed on for the
     * current-parameter answer, and packageIndex is forwarded but not read by any handler.
     */
    public void parse(byte[] byteArray, byte[] receive_data, int packageIndex) {
        // Codes not listed here are ignored without any action.
        switch (receive_data[0])// 根据应答命令帧命令码
        {
            case BleCommand.ANSWER_CONNECT_OR_DISCONNECT_DEV:// 连接/断开设备
                handleConnectOrDisconnectDevCMD(receive_data, packageIndex);
                break;
            case BleCommand.ANSWER_GET_CURRENT_PARAM_FROM_DEVICE:// 查询设备当前参数
                handleGetCurrentParamFromDevice(byteArray, receive_data, packageIndex);
                break;
            case BleCommand.ANSWER_GET_CURRENT_DEV_SCENARIO_PARAM:
                handleGetCurrentDevScenarioParamCMD(receive_data, packageIndex);
                break;
            case BleCommand.ANSWER_GET_CURRENT_DEV_SCENARIO_SN:
                handleGetCurrentDevScenarioSNCMD(receive_data, packageIndex);
                break;
            case BleCommand.ANSWER_CALL_DEV_SCENARIO:
                handleCallDevScenarioCMD(receive_data, packageIndex);
                break;
            case BleCommand.ANSWER_ADJUST_PARAMETERd:
                handleAdjustParamCMD(receive_data, packageIndex);
                LogUtil.i("接收到应答调节参数");
                break;
            case BleCommand.ANSWER_SAVE_DEV_SCENARIO:
                LogUtil.i("接收到应答保存设备模式");
                handleSaveDevScenarioCMD(receive_data, packageIndex);
                break;
        }
    }

    /**
     * Broadcasts the same success action for both connect and disconnect answers and does not read
     * the payload.
     */
    private void handleConnectOrDisconnectDevCMD(byte[] resps_data, int packageIndex) {
        Intent intent = new Intent();
        intent.setAction(Constants.Action.ACTION_CONNECT_DEV_SUCCEED);

        FeiYangApp.getInstance().getApplicationContext().sendBroadcast(intent);
    }

    /**
     * Byte 4 is the scenario number, and bytes 5 and 6 are the transfer length that the later
     * parameter packages are sized against, so this answer must be handled before package 0
     * arrives.
     */
    private void handleGetCurrentDevScenarioSNCMD(byte[] resps_data, int packageIndex) {
        FeiYangData feiYangData = FeiYangData.getSingleton();
        feiYangData.setCurrentDevScenarioSN(resps_data[4]);

        // Low byte plus masked high byte gives an unsigned 16-bit length, e.g. bytes 0x10 and 0x02
        // give 0x10 + 0x0200 = 528; the 0xff00 mask drops the sign bits that a negative byte would
        // shift in.
        int dataLen = resps_data[5] & 0xff;//低位
        int dataLen2 = (resps_data[6] << 8) & 0xff00;//高位
        dataLen += dataLen2;
        LogUtil.i("dataLen:" + dataLen);
        feiYangData.setCurrentDevScenarioDataLenAndPackageCount(dataLen);

        Intent intent = new Intent();
        intent.setAction(Constants.Action.ACTION_GET_CURRENT_DEV_SCENARIO_SN_SUCCEED);
        FeiYangApp.getInstance().getApplicationContext().sendBroadcast(intent);
    }

    /**
     * Each package carries its index in bytes 1 and 2 and its payload from byte 4, which is copied
     * to position index * DATA_LEN_PER_PACKAGE of dataBuf.
     */
    private void handleGetCurrentDevScenarioParamCMD(byte[] resps_data, int packageIndex) {
        int index = DataUtil.pinJie2ByteToInt(resps_data[1], resps_data[2]);
        // Index 0 always allocates a fresh buffer, so a repeated package 0 discards whatever was
        // gathered before it.
        if (index == 0) {//如果是第一包，新建dataBuf
            int dataLen = FeiYangData.getSingleton().getCurrentDevScenarioDataLen();
            dataBuf = new byte[dataLen];
        }
        LogUtil.e("carAudioConfig 接收参数== " + DataUtil.bytesToHexString(resps_data));
        // Rejects packages that arrive before any package 0 or after the transfer finished (buffer
        // null), and indexes whose start position lies beyond the buffer.
        if (dataBuf == null || index < 0 || index * FeiYangData.DATA_LEN_PER_PACKAGE >= dataBuf.length) {
            LogUtil.e("Invalid package index: " + index);
            return;
        }
        // The last package is recognised only by its index matching the stored package count minus
        // one; if earlier packages were lost, their bytes stay zero in the parsed image.
        if (index == FeiYangData.getSingleton().getCurrentDevScenarioPackageCount() - 1) {
            // The last package copies only up to the stored data length, so a short final payload
            // fills just the tail of the buffer.
            for (int i = index * FeiYangData.DATA_LEN_PER_PACKAGE, currLen = 4, dataLen = FeiYangData.getSingleton().getCurrentDevScenarioDataLen();
                 i < dataLen && i < dataBuf.length && currLen < resps_data.length; i++, currLen++) {
                dataBuf[i] = resps_data[currLen];
            }
            //最后一包，解析数据
            ParseParam(0, dataBuf, 0, dataBuf.length);
            // Clearing the buffer makes any further package without a new index 0 fail the guard
            // above.
            dataBuf = null;
            Intent intent = new Intent(Constants.Action.ACTION_GET_CURRENT_DEV_SCENARIO_PARAM_COMPLETE);
            FeiYangApp.getInstance().getApplicationContext().sendBroadcast(intent);
        } else {
            // A middle package copies at most DATA_LEN_PER_PACKAGE bytes, also stopping at the
            // buffer end or the end of the received frame.
            for (int i = index * FeiYangData.DATA_LEN_PER_PACKAGE, currLen = 4, startIndex = i;
                 i - startIndex < FeiYangData.DATA_LEN_PER_PACKAGE && i < dataBuf.length && currLen < resps_data.length; i++, currLen++) {
                dataBuf[i] = resps_data[currLen];
            }
        }
    }

    /**
     * Stores the scenario number from byte 4, then clears the three stored strings via
     * resetLianTiao.
     */
    private void handleCallDevScenarioCMD(byte[] resps_data, int packageIndex) {
        LogUtil.i("handleCallDevScenarioCMD byteArray[4]:" + resps_data[4]);
        FeiYangData.getSingleton().setCurrentDevScenarioSN(resps_data[4]);
        resetLianTiao();
    }

    /**
     * The index read from bytes 1 and 2 is used only in the log line.
     */
    private void handleAdjustParamCMD(byte[] resps_data, int packageIndex) {
        int index = DataUtil.pinJie2ByteToInt(resps_data[1], resps_data[2]);
        updateCarAudioConfig(resps_data, packageIndex);
        LogUtil.i("handleAdjustParamCMD byteArray[4]:" + resps_data[4] + " packageIndex:" + index);
    }

    /**
     * Byte 4 gives the record count; records are 5 bytes each from byte 5, holding a two-byte
     * address at i and i+1 and the value at i+3 (plus i+4 for 16-bit fields), while byte i+2 is
     * not read.
     */
    private void updateCarAudioConfig(byte[] data, int packageIndex) {
        CarAudioConfig carAudioConfig = CarAudioConfig.getInstance();
        // The loop end is min(count * 5 + 5, data.length - 4): with count 2 and a 20-byte frame it
        // is 15, so records at 5 and 10 are read, and i < length - 4 keeps i + 4 inside the array;
        // a negative count gives no records.
        final byte count = data[4];
        //处理更新后的数据
        for (int i = 5, len = Math.min(count * 5 + 5, data.length - 4); i < len; i++) {
            // Only positions that are multiples of 5 begin a record, so every other i is skipped.
            if (i % 5 != 0) {
                continue;
            }
            // These five single-byte controls form one if-else chain, but each later group is
            // tested independently, so a record is compared with every parameter's offset.
            _8bitParam muteCtrl = carAudioConfig.getMuteCtrl();
            byte[] muteCtrlOffset = muteCtrl.getOffset();//静音
            _8bitParam passCtrl = carAudioConfig.getPassCtrl();
            byte[] passCtrlOffset = passCtrl.getOffset();//旁路
            _8bitParam phaseCtrl = carAudioConfig.getPhaseCtrl();
            byte[] phaseCtrlOffset = phaseCtrl.getOffset();//相位
            _8bitParam resetCtrl = carAudioConfig.getResetCtrl();
            byte[] resetCtrlOffset = resetCtrl.getOffset();//复位
            _8bitParam mainVol = carAudioConfig.getMainVol();
            byte[] mainVolOffset = mainVol.getOffset();//总音量
            if (data[i] == muteCtrlOffset[0] && data[i + 1] == muteCtrlOffset[1]) {//静音
                muteCtrl.setValue(data[i + 3]);
                LogUtil.i("更新静音控制");
            } else if (data[i] == passCtrlOffset[0] && data[i + 1] == passCtrlOffset[1]) {//旁路
                passCtrl.setValue(data[i + 3]);
                LogUtil.i("更新旁路控制");
            } else if (data[i] == phaseCtrlOffset[0] && data[i + 1] == phaseCtrlOffset[1]) {//相位
                phaseCtrl.setValue(data[i + 3]);
                LogUtil.i("更新相位控制");
            } else if (data[i] == resetCtrlOffset[0] && data[i + 1] == resetCtrlOffset[1]) {//复位
                resetCtrl.setValue(data[i + 3]);
                LogUtil.i("更新复位控制");
            } else if (data[i] == mainVolOffset[0] && data[i + 1] == mainVolOffset[1]) {//总音量
                mainVol.setValue(data[i + 3]);
                LogUtil.i("更新总音量");
            }
            // Single-byte channel volumes take only the value byte at i+3.
            _8bitParam[] volumes = carAudioConfig.getVolume();
            for (int j = 0; j < volumes.length; j++) {
                _8bitParam volItem = volumes[j];
                byte[] volItemOffset = volItem.getOffset();
                if (data[i] == volItemOffset[0] && data[i + 1] == volItemOffset[1]) {//音量
                    volItem.setValue(data[i + 3]);
                    LogUtil.i("更新音量控制 j:" + j);
                }
            }
            // Delays are two-byte values built from bytes i+3 and i+4 in frame order.
            _16bitParam[] delays = carAudioConfig.getDelay();
            for (int j = 0; j < delays.length; j++) {
                _16bitParam delayItem = delays[j];
                byte[] delayItemOffset = delayItem.getOffset();
                if (data[i] == delayItemOffset[0] && data[i + 1] == delayItemOffset[1]) {//延迟
                    byte[] value = new byte[2];
                    value[0] = data[i + 3];
                    value[1] = data[i + 4];
                    delayItem.setValue(value);
                    LogUtil.i("更新延迟控制 j:" + j);
                }
            }
            // For each high-pass filter, the slope/type is one byte and the frequency is two
            // bytes; the low-pass loop below has the same layout.
            HlFilterUI[] hFilter = carAudioConfig.gethFilterUIs();
            for (int j = 0; j < hFilter.length; j++) {
                HlFilterUI hFilterItem = hFilter[j];
                _8bitParam typeXOctItem = hFilterItem.getTypeXoct();
                byte[] typeXOctItemOffset = typeXOctItem.getOffset();
                _16bitParam freqItem = hFilterItem.getFreq();
                byte[] freqItemOffset = freqItem.getOffset();
                if (data[i] == typeXOctItemOffset[0] && data[i + 1] == typeXOctItemOffset[1]) {//斜率
                    typeXOctItem.setValue(data[i + 3]);
                    LogUtil.i("更新高通滤波器类型斜率 j:" + j);
                } else if (data[i] == freqItemOffset[0] && data[i + 1] == freqItemOffset[1]) {
                    byte[] value = new byte[2];
                    value[0] = data[i + 3];
                    value[1] = data[i + 4];
                    freqItem.setValue(value);
                    LogUtil.i("更新高通滤波器频率 j:" + j);
                }
            }
            HlFilterUI[] lFilter = carAudioConfig.getlFilterUIs();
            for (int j = 0; j < lFilter.length; j++) {
                HlFilterUI lFilterItem = lFilter[j];
                _8bitParam typeXOctItem = lFilterItem.getTypeXoct();
                byte[] typeXOctItemOffset = typeXOctItem.getOffset();
                _16bitParam freqItem = lFilterItem.getFreq();
                byte[] freqItemOffset = freqItem.getOffset();
                if (data[i] == typeXOctItemOffset[0] && data[i + 1] == typeXOctItemOffset[1]) {//斜率
                    typeXOctItem.setValue(data[i + 3]);
                    LogUtil.i("更新低通滤波器类型斜率 j:" + j);
                } else if (data[i] == freqItemOffset[0] && data[i + 1] == freqItemOffset[1]) {
                    byte[] value = new byte[2];
                    value[0] = data[i + 3];
                    value[1] = data[i + 4];
                    freqItem.setValue(value);
                    LogUtil.i("更新低通滤波器频率 j:" + j);
                }
            }
            // Peak filters sit in a two-dimensional array, and frequency, Q and gain each take two
            // bytes.
            PkFilterUI[][] pFilters = carAudioConfig.getpFilters();
            for (int j = 0; j < pFilters.length; j++) {
                for (int k = 0; k < pFilters[j].length; k++) {
                    PkFilterUI pFilterItem = pFilters[j][k];
                    _16bitParam freqItem = pFilterItem.getFreq();
                    byte[] freqItemOffset = freqItem.getOffset();
                    _16bitParam qItem = pFilterItem.getQ();
                    byte[] qItemOffset = qItem.getOffset();
                    _16bitParam gainItem = pFilterItem.getGain();
                    byte[] gainItemOffset = gainItem.getOffset();
                    if (data[i] == freqItemOffset[0] && data[i + 1] == freqItemOffset[1]) {//频率
                        byte[] value = new byte[2];
                        value[0] = data[i + 3];
                        value[1] = data[i + 4];
                        freqItem.setValue(value);
                        LogUtil.i("更新峰值滤波器频率 j:" + j + "，k:" + k);
                    } else if (data[i] == qItemOffset[0] && data[i + 1] == qItemOffset[1]) {//q值
                        byte[] value = new byte[2];
                        value[0] = data[i + 3];
                        value[1] = data[i + 4];
                        qItem.setValue(value);
                        LogUtil.i("更新峰值滤波器q值 j:" + j + "，k:" + k);
                    } else if (data[i] == gainItemOffset[0] && data[i + 1] == gainItemOffset[1]) {//增益
                        byte[] value = new byte[2];
                        value[0] = data[i + 3];
                        value[1] = data[i + 4];
                        gainItem.setValue(value);
                        LogUtil.i("更新峰值滤波器增益 j:" + j + "，k:" + k);
                    }
                }
            }
            // Compressor threshold and attack are two bytes, while release is a single byte.
            CompressorUI[] compressors = carAudioConfig.getCompressors();
            for (int j = 0; j < compressors.length; j++) {
                CompressorUI compressorItem = compressors[j];
                _16bitParam thresholdItem = compressorItem.getThreshold();
                byte[] thresholdItemOffset = thresholdItem.getOffset();
                _16bitParam attackItem = compressorItem.getAttack();
                byte[] attackItemOffset = attackItem.getOffset();
                _8bitParam releaseItem = compressorItem.getRelease();
                byte[] releaseItemOffset = releaseItem.getOffset();
                if (data[i] == thresholdItemOffset[0] && data[i + 1] == thresholdItemOffset[1]) {//阀值
                    byte[] value = new byte[2];
                    value[0] = data[i + 3];
                    value[1] = data[i + 4];
                    thresholdItem.setValue(value);
                    LogUtil.i("更新压限器阀值 j:" + j);
                } else if (data[i] == attackItemOffset[0] && data[i + 1] == attackItemOffset[1]) {//启动时间
                    byte[] value = new byte[2];
                    value[0] = data[i + 3];
                    value[1] = data[i + 4];
                    attackItem.setValue(value);
                    LogUtil.i("更新压限器启动时间 j:" + j);
                } else if (data[i] == releaseItemOffset[0] && data[i + 1] == releaseItemOffset[1]) {//释放时间
                    releaseItem.setValue(data[i + 3]);
                    LogUtil.i("更新压限器释放时间 j:" + j);
                }
            }
            // The noise gate is one byte, matched last for each record.
            _8bitParam noiseGate = carAudioConfig.getNoiseGate();
            byte[] noiseGateOffset = noiseGate.getOffset();
            if (data[i] == noiseGateOffset[0] && data[i + 1] == noiseGateOffset[1]) {//噪音门
                noiseGate.setValue(data[i + 3]);
            }
        }
    }

    /**
     * Only logs; the frame content is not read.
     */
    private void handleSaveDevScenarioCMD(byte[] resps_data, int packageIndex) {
        LogUtil.i("保存设备场景成功！");
    }

    /**
     * Sets the three stored preference strings to empty strings.
     */
    private void resetLianTiao() {
        FeiYangApp feiYang = FeiYangApp.getInstance();
        FeiYangSP feiYangSP = new FeiYangSP(feiYang.getApplicationContext());
        feiYangSP.setLianTiaoQianShengChang("");
        feiYangSP.setLianTiaoHouShengChang("");
        feiYangSP.setLianTiaoChaoZhong("");
    }

    /**
     * byteArray describes the segments and resps_data holds their values; each segment is a run of
     * consecutive device addresses handed to ParseParam.
     */
    private void handleGetCurrentParamFromDevice(byte byteArray[], byte resps_data[],
                                                 int packageIndex) {
        // 返回的数据包中总共参数个数
        final byte count = byteArray[4];
        // Running read position in resps_data; each segment's length moves it on, so values must
        // be packed in the same order as their descriptors.
        int dataOffset = 4;
        for (int i = 0; i < count; i++) {
            // Segment i's address is little-endian in bytes 5 + 3i and 6 + 3i, and byte 7 + 3i is
            // an unsigned length.
            int offset = (byteArray[5 + i * 3] & 0xff) + ((byteArray[6 + i * 3] << 8) & 0xff00);
            int dataLength = (byteArray[7 + i * 3] & 0xff);
            // Parameter values are read from index 4 of resps_data onward, one segment after another.
            ParseParam(offset, resps_data, dataOffset, dataLength);
            dataOffset += dataLength;
        }
    }

    /**
     * Copies values for device addresses offset to offset + dataLength - 1, reading address j from
     * byteArray[dataOffset + j - offset]; multi-byte fields are taken whole and the loop skips
     * their remaining bytes.
     */
    public void ParseParam(int offset, byte byteArray[], int dataOffset, int dataLength) {
        CarAudioConfig carAudioConfig = CarAudioConfig.getInstance();
        // The whole array is handed over as given, including header bytes when called from the
        // segmented answer.
        carAudioConfig.setAllAudioConfigByte(byteArray);
        LogUtil.e("carAudioConfig 接收参数=ParseParam= " + byteArray.length + " :" + DataUtil.bytesToHexString(byteArray));
        // Ends early when the read position passes the array end; in the full-image call offset
        // and dataOffset are 0, so the read position equals the address.
        for (int j = offset; j < offset + dataLength && dataOffset + j - offset < byteArray.length; j++) {
            int index = dataOffset + j - offset;
            // 静音
            if (j == 0) {
                // Addresses 0 to 4 are single-byte controls, one per address.
                carAudioConfig.getMuteCtrl().setValue(byteArray[index]);
            }// 旁路
            else if (j == 1) {
                carAudioConfig.getPassCtrl().setValue(byteArray[index]);
            }// 相位
            else if (j == 2) {
                carAudioConfig.getPhaseCtrl().setValue(byteArray[index]);

            }// 复位
            else if (j == 3) {
                carAudioConfig.getResetCtrl().setValue(byteArray[index]);

            }// 总音量
            else if (j == 4) {
                carAudioConfig.getMainVol().setValue(byteArray[index]);

            } else if (j >= 5 && j <= 10) { // 6路音量
                carAudioConfig.getVolume()[j - 5].setValue(byteArray[index]);
            } else if (j >= 11 && j <= 21) { // 6路延迟
                // A segment starting on the second byte of a delay only logs that byte instead of
                // reading half a value.
                if ((j - 11) % 2 == 0) {
                    if (index + 1 >= byteArray.length) {
                        break;
                    }
                    // If the second byte lies past the array end, the whole parse stops rather
                    // than storing a partial value.
                    carAudioConfig.getDelay()[(j - 11) / 2].setValue(
                            new byte[]{byteArray[index], byteArray[index + 1]});
                    // 跳过已读取的字节
                    j++;

                } else {
                    LogUtil.e("Invalid parameter. offset=" + j);
                }
            } else if (j >= 23 && j <= 38) { // 总高通
                if ((j - 23) % 3 == 0) {
                    if (index + 2 >= byteArray.length) {
                        break;
                    }
                    carAudioConfig.gethFilterUIs()[(j - 23) / 3].getTypeXoct()
                            .setValue(byteArray[index]);
                    carAudioConfig.gethFilterUIs()[(j - 23) / 3].getFreq().setValue(
                            new byte[]{byteArray[index + 1], byteArray[index + 2]});
                    j += 2;

                } else {
                    LogUtil.e("Invalid parameter. offset=" + j);
                }
            } else if (j >= 41 && j <= 56) { // 总低通
                if ((j - 41) % 3 == 0) {
                    if (index + 2 >= byteArray.length) {
                        break;
                    }
                    carAudioConfig.getlFilterUIs()[(j - 41) / 3].getTypeXoct()
                            .setValue(byteArray[index]);
                    carAudioConfig.getlFilterUIs()[(j - 41) / 3].getFreq().setValue(
                            new byte[]{byteArray[index + 1], byteArray[index + 2]});
                    j += 2;

                } else {
                    LogUtil.e("Invalid parameter. offset=" + j);
                }
            } else if (j >= 59 && j <= 1174) { // 峰值滤波器的数值
                if ((j - 59) % 6 == 0) {
                    if (index + 5 >= byteArray.length) {
                        break;
                    }
                    // 索引
                    int pFilerIndex = (j - 59) / 6;
                    // Flat index n is split into row n / EQ_BAND_NUM and column n % EQ_BAND_NUM,
                    // e.g. address 71 gives n = 2.
                    carAudioConfig.getpFilters()[pFilerIndex / CarAudioConfig.EQ_BAND_NUM][pFilerIndex % CarAudioConfig.EQ_BAND_NUM]
                            .getFreq().setValue(new byte[]{byteArray[index],
                            byteArray[index + 1]});

                    carAudioConfig.getpFilters()[pFilerIndex / CarAudioConfig.EQ_BAND_NUM][pFilerIndex % CarAudioConfig.EQ_BAND_NUM].getQ()
                            .setValue(new byte[]{byteArray[index + 2], byteArray[index + 3]});

                    carAudioConfig.getpFilters()[pFilerIndex / CarAudioConfig.EQ_BAND_NUM][pFilerIndex % CarAudioConfig.EQ_BAND_NUM].getGain()
                            .setValue(new byte[]{byteArray[index + 4], byteArray[index + 5]});
                    // The loop's own increment adds the sixth byte, moving j to the next filter's
                    // start.
                    j += 5;
                } else {
                    LogUtil.e("Invalid parameter. offset=" + j);
                }
            } else if (j >= 1175 && j <= 1204) {
                if ((j - 1175) % 5 == 0) {
                    if (index + 4 >= byteArray.length) {
                        break;
                    }
                    // Threshold and attack are two bytes each, and release is the fifth byte.
                    int compressorIndex = (j - 1175) / 5;
                    carAudioConfig.getCompressors()[compressorIndex].getThreshold()
                            .setValue(new byte[]{byteArray[index], byteArray[index + 1]});
                    carAudioConfig.getCompressors()[compressorIndex].getAttack().setValue(
                            new byte[]{byteArray[index + 2], byteArray[index + 3]});
                    carAudioConfig.getCompressors()[compressorIndex].getRelease().setValue(
                            byteArray[index + 4]);
                    // With the loop increment this moves j past all five bytes of the compressor.
                    j += 4;
                } else {
                    LogUtil.e("Invalid parameter. offset=" + j);
                }
            }
        }
    }
}
