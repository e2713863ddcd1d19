/*
 * Manages preset files in the folder named by Constants.rootDir and packs a CarAudioConfig into
 * bytes. Saving, listing, reading and deleting each build their paths from rootDir and report
 * outcomes through DialogUtil toasts. Saving asks before it overwrites and writes through a
 * temporary file. Two packers walk the same config's mute, pass, phase, reset, main volume,
 * volume, delay, filter, PEQ and compressor parameters: one fills a fixed 1206-byte image by
 * position, and the other emits a five-byte record per parameter that carries that parameter's own
 * offset and length.
 */
package com.garvevel.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import com.garvevel.R;
import com.garvevel.bean.CompressorUI;
import com.garvevel.bean.HlFilterUI;
import com.garvevel.bean.PkFilterUI;
import com.garvevel.bean._16bitParam;
import com.garvevel.bean._8bitParam;
import com.garvevel.data.CarAudioConfig;
import com.garvevel.data.Constants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stateless static helpers. Each of the four file operations resolves its path against
 * Constants.rootDir at call time, so changing that value redirects all of them.
 */
public class FileUtils {

    // 判断SD卡是否可用
    public static boolean isSDEnnable() {
        // Only the fully mounted read-write state counts; a read-only mount reports a different
        // state string and yields false. Deleting and listing do not consult this check.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 删除文件
     */
    public static void deletFile(Context context, String fileName) {
        // The checks run in order (exists, is a plain file, delete) and each outcome shows its own
        // toast, so a directory with this name is refused rather than removed. An exception thrown
        // by delete is only printed, and the user then sees no message.
        File dir = new File(Constants.rootDir);
        File file = new File(dir, fileName);
        if (file.exists()) {
            if (file.isFile()) {
                try {
                    if (file.delete()) {
                        DialogUtil.showToast(context, context.getResources().getString(R.string.del_file_succeed));
                    } else {
                        DialogUtil.showToast(context, context.getResources().getString(R.string.del_file_fail));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                DialogUtil.showToast(context, context.getResources().getString(R.string.del_file_must_file));
            }
        } else {
            DialogUtil.showToast(context, context.getResources().getString(R.string.file_not_exits));
        }
    }

    /**
     * 保存文件模式
     */
    public static void saveModeToPhone(final Context context, final String fileName, final String filecontent) {
        // When a same-named file exists, this returns before anything is written: the write
        // happens later in the dialog's confirm handler, and cancel leaves the old file untouched.
        // Otherwise the write happens now, and its failure reaches the outer catch.
        try {
            if (isSDEnnable()) {
                File dir = new File(Constants.rootDir);
                if (!dir.exists()) {
                    // mkdir creates only the last folder level. If a parent is missing it fails
                    // quietly, and the following write throws FileNotFoundException, which the
                    // outer catch turns into the failure toast.
                    dir.mkdir();
                }

                final File file = new File(dir, fileName);

                if (file.exists()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(context.getResources().getString(R.string.wen_xing_tishi));

                    builder.setMessage(fileName + ":" + context.getResources().getString(R.string.file_isexits_covered));

                    // A null listener just dismisses the dialog, so cancelling writes nothing.
                    builder.setNegativeButton(context.getResources().getString(R.string.cancel),
                            null);
                    builder.setPositiveButton(context.getResources().getString(R.string.confirm),
                            new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // save replaces the old file only once the new content is written, so
                            // a failed save keeps the old content and says so.
                            try {
                                save(context, file, filecontent);
                            } catch (IOException e) {
                                e.printStackTrace();
                                DialogUtil.showToast(context, R.string.save_file_fail);
                            }
                        }
                    });
                    builder.create().show();
                } else {
                    // Write errors from this call reach the catch blocks below, which say so.
                    save(context, file, filecontent);
                }

            } else {
                // Nothing is written in this branch; the message appends the app's internal files
                // path and the file name.
                DialogUtil.showToast(context, context.getResources().getString(R.string.sd_card_not_use) +
                        context.getFilesDir().toString() + "/" + fileName);
            }
        } catch (IOException e) {
            // Only the direct save call above can land here; failures after the dialog is
            // confirmed are handled inside its listener.
            DialogUtil.showToast(context, R.string.save_file_fail);
        }

    }

    /**
     * Throws on any write or rename failure, and the success toast is then skipped. getBytes with
     * a charset name can throw UnsupportedEncodingException, which is itself an IOException.
     */
    private static void save(Context context, File file, String filecontent) throws IOException {
        // The content goes to a temporary file beside the target, which replaces the old file
        // only once it is written and closed. The toast below fires only if nothing threw.
        File temp = new File(file.getPath() + ".tmp");
        FileOutputStream outputStream = new FileOutputStream(temp);
        try {
            // Naming UTF-8 fixes the byte encoding regardless of the device default.
            outputStream.write(filecontent.getBytes("UTF-8"));
            outputStream.close();
            // The old file is removed first because whether renameTo replaces an existing target
            // is platform dependent.
            file.delete();
            if (!temp.renameTo(file)) {
                throw new IOException("cannot replace " + file);
            }
        } finally {
            // A second close after the explicit one has no effect, and after a successful rename
            // the temporary path no longer exists, so these two calls only change anything when a
            // step above threw.
            outputStream.close();
            temp.delete();
        }
        DialogUtil.showToast(context, context.getResources().getString(R.string.sava_file_path) + file.getAbsolutePath());
    }

    /**
     * 获取模式文件名
     *
     * @return 文件名列表
     */
    public static String[] getFileNameArray() {
        // Returns null, never an empty array, when rootDir is missing, cannot be listed or holds
        // no plain files, so callers must check. Subdirectories are skipped.
        List<String> fileNameList = new ArrayList<>();

        File dir = new File(Constants.rootDir);
        // listFiles gives null for a folder that cannot be listed.
        File[] files = dir.listFiles();

        // listFiles is called before the exists test and also gives null for a missing folder.
        // Entries come in whatever order listFiles returns; they are not sorted.
        if (dir.exists() && files != null) {
            for (File file : files) {
                if (file.exists() && file.isFile()) {
                    fileNameList.add(file.getName());
                }
            }
        }

        if (fileNameList.isEmpty()) {
            return null;
        } else {
            // Bare names without the rootDir path, which is the form readModeFromPhone and
            // deletFile expect as fileName.
            return fileNameList.toArray(new String[fileNameList.size()]);
        }
    }

    /**
     * Returns null with a toast when storage is not mounted, and null without any message when the
     * file is missing or a read fails. readLine drops line terminators and no separator is added
     * back, so a file holding the lines a and b comes back as ab; an empty file gives an empty
     * string.
     */
    public static String readModeFromPhone(Context context, String fileName) {
        StringBuffer sb = new StringBuffer();
        try {
            if (!isSDEnnable()) {
                DialogUtil.showToast(context, context.getResources().getString(R.string.sd_card_not_use));
                return null;
            }
            File dir = new File(Constants.rootDir);
            File file = new File(dir, fileName);

            BufferedReader br = new BufferedReader(new FileReader(file));
            String readline = "";

            try {
                while ((readline = br.readLine()) != null) {
                    sb.append(readline);
                }
            } finally {
                // The finally closes the reader even when readLine throws; that IOException still
                // reaches the outer catch and yields null.
                br.close();
            }
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
        return sb.toString();
    }

    /**
     * Each parameter's position here follows from its order, not from the parameter's own offset.
     * Layout: 0–4 mute, pass, phase, reset, main volume; 5–10 six volumes; 11–22 six two-byte
     * delays; 23–40 six three-byte high-pass filters; 41–58 six low-pass filters; 59–1174 186
     * six-byte PEQ bands; 1175–1204 six five-byte compressors.
     */
    public static byte[] getAllByteArrayByCarConfig(CarAudioConfig carAudioConfig) {
        // Byte 1205 is never written and stays 0, and the noise gate has no slot. The config
        // arrays need at least the entry counts above, or indexing throws
        // ArrayIndexOutOfBoundsException.
        byte[] byteArray = new byte[1206];

        // Inside each multi-byte group the ++offset steps consume the group's remaining bytes, so
        // the loop's own increment lands on the next group's first byte. For example, the first
        // delay writes 11 and 12, and the loop resumes at 13 with the second delay.
        for (int offset = 0; offset < byteArray.length; offset++) {
            if (offset == 0)
                byteArray[offset] = carAudioConfig.getMuteCtrl().getValue();
            else if (offset == 1)
                byteArray[offset] = carAudioConfig.getPassCtrl().getValue();
            else if (offset == 2)
                byteArray[offset] = carAudioConfig.getPhaseCtrl().getValue();
            else if (offset == 3)
                byteArray[offset] = carAudioConfig.getResetCtrl().getValue();
            else if (offset == 4)
                byteArray[offset] = carAudioConfig.getMainVol().getValue();
            else if (offset >= 5 && offset <= 10)
                byteArray[offset] = carAudioConfig.getVolume()[offset - 5].getValue();
            else if (offset >= 11 && offset <= 21) {
                if ((offset - 11) % 2 == 0) {
                    // Delay slot is (offset - 11) / 2, so offset 21 gives delay 5, whose second
                    // byte goes to 22, just past the range test.
                    byte[] valueArr = carAudioConfig.getDelay()[(offset - 11) / 2].getValue();
                    byteArray[offset] = valueArr[0];
                    byteArray[++offset] = valueArr[1];
                } else {
                    LogUtil.e("Invalid parameter. offset=" + offset);
                }
            } else if (offset >= 23 && offset <= 38) {  // 第23-38位是高通滤波器
                // Each high-pass filter is its type byte followed by two frequency bytes. Offset
                // 38 is filter (38 - 23) / 3 = 5 and fills 38–40.
                if ((offset - 23) % 3 == 0) {   // 高通滤波器
                    HlFilterUI[] hfilterUIs = carAudioConfig.gethFilterUIs();
                    byteArray[offset] = hfilterUIs[(offset - 23) / 3].getTypeXoct().getValue();
                    byte[] valueArr = hfilterUIs[(offset - 23) / 3].getFreq().getValue();
                    byteArray[++offset] = valueArr[0];
                    byteArray[++offset] = valueArr[1];
                } else {
                    LogUtil.e("Invalid parameter. offset=" + offset);
                }
            } else if (offset >= 41 && offset <= 56) {  // 第41-56位是低通滤波器
                // Low-pass follows high-pass in this image, the reverse of the order in
                // getAllParamArrayAdjust.
                if ((offset - 41) % 3 == 0) {   // 低通滤波器
                    HlFilterUI[] lfilterUIs = carAudioConfig.getlFilterUIs();
                    byteArray[offset] = lfilterUIs[(offset - 41) / 3].getTypeXoct().getValue();
                    byte[] valueArr = lfilterUIs[(offset - 41) / 3].getFreq().getValue();
                    byteArray[++offset] = valueArr[0];
                    byteArray[++offset] = valueArr[1];
                } else {
                    LogUtil.e("Invalid parameter. offset=" + offset);
                }
            } else if (offset >= 59 && offset <= 1174) {
                if ((offset - 59) % 6 == 0) {   // PEQ滤波器
                    PkFilterUI[][] pFilters = carAudioConfig.getpFilters();    // PEQ滤波器
                    // index counts PEQ bands across all rows of pFilters. Dividing by EQ_BAND_NUM
                    // picks the row and the remainder picks the band, so row 0 fills first. Offset
                    // 1169 gives index (1169 - 59) / 6 = 185, the last band.
                    int index = (offset - 59) / 6;
                    PkFilterUI[] pFilterUIs = pFilters[index / CarAudioConfig.EQ_BAND_NUM];
                    byte[] valArr = pFilterUIs[index % CarAudioConfig.EQ_BAND_NUM].getFreq().getValue();
                    byteArray[offset] = valArr[0];
                    byteArray[++offset] = valArr[1];
                    valArr = pFilters[index / CarAudioConfig.EQ_BAND_NUM][index % CarAudioConfig.EQ_BAND_NUM].getQ().getValue();
                    byteArray[++offset] = valArr[0];
                    byteArray[++offset] = valArr[1];
                    valArr = pFilters[index / CarAudioConfig.EQ_BAND_NUM][index % CarAudioConfig.EQ_BAND_NUM].getGain().getValue();
                    byteArray[++offset] = valArr[0];
                    byteArray[++offset] = valArr[1];
                } else {
                    LogUtil.e("Invalid parameter. offset=" + offset);
                }
            } else if (offset >= 1175 && offset <= 1204) {
                if ((offset - 1175) % 5 == 0) {   // 压缩控制器
                    CompressorUI[] compressors = carAudioConfig.getCompressors();
                    // index runs 0–5; offset 1200 gives (1200 - 1175) / 5 = 5. Threshold and
                    // attack take two bytes each, release one.
                    int index = (offset - 1175) / 5;
                    byte[] valArr = compressors[index].getThreshold().getValue();
                    byteArray[offset] = valArr[0];
                    byteArray[++offset] = valArr[1];
                    valArr = compressors[index].getAttack().getValue();
                    byteArray[++offset] = valArr[0];
                    byteArray[++offset] = valArr[1];
                    byteArray[++offset] = compressors[index].getRelease().getValue();
                } else {
                    LogUtil.e("Invalid parameter. offset=" + offset);
                }
            }
        }

        return byteArray;
    }

    /**
     * @param carAudioConfig
     * @return 发送之前将数据全部转换成byte，再添加进数组
     */
    public static Byte[] getAllParamArrayAdjust(CarAudioConfig carAudioConfig) {
        // Builds a flat list of five-byte records, one per parameter: the parameter's two offset
        // bytes, its byteLen, then two value bytes. The length is five times the parameter count.
        // Unlike the fixed image, this includes the noise gate and places low-pass filters before
        // high-pass.
        List<Byte> paramList = new ArrayList<Byte>();

        byte[] offset = null;
        byte byteLen = 0;
        byte[] value = null;
        // 静音控制器
        _8bitParam muteCtrl = carAudioConfig.getMuteCtrl();
        offset = muteCtrl.getOffset();
        byteLen = muteCtrl.getByteLen();
        // For 8-bit parameters only value[0] is filled and passed on; the second value slot is the
        // literal 0x00, not value[1].
        value = new byte[2];
        value[0] = muteCtrl.getValue();
        addParamToParamList(paramList, offset[0], offset[1], byteLen, value[0], (byte) 0x00);

        // 旁通控制器
        _8bitParam passCtrl = carAudioConfig.getPassCtrl();
        offset = passCtrl.getOffset();
        byteLen = passCtrl.getByteLen();
        value = new byte[2];
        value[0] = passCtrl.getValue();
        addParamToParamList(paramList, offset[0], offset[1], byteLen, value[0], (byte) 0x00);

        // 相位控制器
        _8bitParam phaseCtrl = carAudioConfig.getPhaseCtrl();
        offset = phaseCtrl.getOffset();
        byteLen = phaseCtrl.getByteLen();
        value = new byte[2];
        value[0] = phaseCtrl.getValue();
        addParamToParamList(paramList, offset[0], offset[1], byteLen, value[0], (byte) 0x00);

        // 重置控制器
        _8bitParam resetCtrl = carAudioConfig.getResetCtrl();
        offset = resetCtrl.getOffset();
        byteLen = resetCtrl.getByteLen();
        value = new byte[2];
        value[0] = resetCtrl.getValue();
        addParamToParamList(paramList, offset[0], offset[1], byteLen, value[0], (byte) 0x00);

        // 主音量
        _8bitParam mainVol = carAudioConfig.getMainVol();
        offset = mainVol.getOffset();
        byteLen = mainVol.getByteLen();
        value = new byte[2];
        value[0] = mainVol.getValue();
        addParamToParamList(paramList, offset[0], offset[1], byteLen, value[0], (byte) 0x00);

        // 各个音量
        _8bitParam[] volumes = carAudioConfig.getVolume();
        // This loop and the ones below use the arrays' actual lengths, so the record count follows
        // the config rather than the fixed image's six-entry layout.
        for (int i = 0; i < volumes.length; i++) {
            offset = volumes[i].getOffset();
            byteLen = volumes[i].getByteLen();
            value = new byte[2];
            value[0] = volumes[i].getValue();
            addParamToParamList(paramList, offset[0], offset[1], byteLen, value[0], (byte) 0x00);
        }

        // 延迟控制器
        _16bitParam[] delays = carAudioConfig.getDelay();
        for (int i = 0; i < delays.length; i++) {
            offset = delays[i].getOffset();
            byteLen = delays[i].getByteLen();
            value = delays[i].getValue();
            addParamToParamList(paramList, offset[0], offset[1], byteLen, value[0], value[1]);
        }

        // 低通滤波器
        HlFilterUI[] lFilters = carAudioConfig.getlFilterUIs();
        for (int i = 0; i < lFilters.length; i++) {

            HlFilterUI hlFilterUI = lFilters[i];

            _8bitParam typeXoct_8bit = hlFilterUI.getTypeXoct();
            offset = typeXoct_8bit.getOffset();
            byteLen = typeXoct_8bit.getByteLen();
            value = new byte[2];
            value[0] = typeXoct_8bit.getValue();
            addParamToParamList(paramList, offset[0], offset[1], byteLen, value[0], (byte) 0x00);

            _16bitParam freq_16bit = hlFilterUI.getFreq();
            offset = freq_16bit.getOffset();
            byteLen = freq_16bit.getByteLen();
            value = freq_16bit.getValue();
            addParamToParamList(paramList, offset[0], offset[1], byteLen, value[0], value[1]);

        }

        // 高通滤波器
        HlFilterUI[] hFilters = carAudioConfig.gethFilterUIs();
        for (int i = 0; i < hFilters.length; i++) {
            HlFilterUI hlFilterUI = hFilters[i];

            _8bitParam typeXoct_8bit = hlFilterUI.getTypeXoct();
            offset = typeXoct_8bit.getOffset();
            byteLen = typeXoct_8bit.getByteLen();
            value = new byte[2];
            value[0] = typeXoct_8bit.getValue();
            addParamToParamList(paramList, offset[0], offset[1], byteLen, value[0], (byte) 0x00);

            _16bitParam freq_16bit = hlFilterUI.getFreq();
            offset = freq_16bit.getOffset();
            byteLen = freq_16bit.getByteLen();
            value = freq_16bit.getValue();
            addParamToParamList(paramList, offset[0], offset[1], byteLen, value[0], value[1]);
        }

        // PEQ滤波器
        PkFilterUI[][] pFilters = carAudioConfig.getpFilters();    // PEQ滤波器
        // Rows then bands, the same order as the fixed image. Each band adds three records
        // (frequency, Q, gain), which is 15 bytes.
        for (int i = 0; i < pFilters.length; i++) {
            for (int j = 0; j < pFilters[i].length; j++) {
                PkFilterUI pEQFilter = pFilters[i][j];

                _16bitParam freq_16bit = pEQFilter.getFreq();
                offset = freq_16bit.getOffset();
                byteLen = freq_16bit.getByteLen();
                value = freq_16bit.getValue();
                addParamToParamList(paramList, offset[0], offset[1], byteLen, value[0], value[1]);

                _16bitParam q_16bit = pEQFilter.getQ();
                offset = q_16bit.getOffset();
                byteLen = q_16bit.getByteLen();
                value = q_16bit.getValue();
                addParamToParamList(paramList, offset[0], offset[1], byteLen, value[0], value[1]);

                _16bitParam gain_16bit = pEQFilter.getGain();
                offset = gain_16bit.getOffset();
                byteLen = gain_16bit.getByteLen();
                value = gain_16bit.getValue();
                addParamToParamList(paramList, offset[0], offset[1], byteLen, value[0], value[1]);
            }
        }

        // 压缩控制器
        CompressorUI[] compressors = carAudioConfig.getCompressors();
        // Each compressor adds three records (threshold, attack, release), which is 15 bytes;
        // release is padded like other 8-bit values.
        for (int i = 0; i < compressors.length; i++) {
            CompressorUI compressor = compressors[i];

            _16bitParam threshold = compressor.getThreshold();
            offset = threshold.getOffset();
            byteLen = threshold.getByteLen();
            value = threshold.getValue();
            addParamToParamList(paramList,
                    offset[0], offset[1], byteLen, value[0], value[1]);

            _16bitParam attack = compressor.getAttack();
            offset = attack.getOffset();
            byteLen = attack.getByteLen();
            value = attack.getValue();
            addParamToParamList(paramList,
                    offset[0], offset[1], byteLen, value[0], value[1]);

            _8bitParam release = compressor.getRelease();
            offset = release.getOffset();
            byteLen = release.getByteLen();
            value = new byte[2];
            value[0] = release.getValue();
            addParamToParamList(paramList, offset[0], offset[1], byteLen, value[0], (byte) 0x00);
        }

        // 噪声门
        _8bitParam noiseGate = carAudioConfig.getNoiseGate();
        offset = noiseGate.getOffset();
        byteLen = noiseGate.getByteLen();
        value = new byte[2];
        value[0] = noiseGate.getValue();
        addParamToParamList(paramList, offset[0], offset[1], byteLen, value[0], (byte) 0x00);

        Byte[] paramArray = new Byte[paramList.size()];
        // paramArray is already sized to the list, so toArray fills and returns that same array.
        paramArray = paramList.toArray(paramArray);

        LogUtil.e("carAudioConfig == 调用文件参数?" + paramArray.length + " paramArray:" + paramArray);

        return paramArray;
    }

    /**
     * Appends exactly five bytes in the order offset1, offset2, byteLen, val1, val2; every record
     * in getAllParamArrayAdjust goes through here.
     */
    private static void addParamToParamList(List<Byte> paramList,
                                            byte offset1, byte offset2, byte byteLen, byte val1, byte val2) {
        paramList.add(offset1);
        paramList.add(offset2);
        paramList.add(byteLen);
        paramList.add(val1);
        paramList.add(val2);

    }
}
