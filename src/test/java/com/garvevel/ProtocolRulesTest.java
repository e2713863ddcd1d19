/*
 * Checks the BLE protocol at the byte level: each request builder tried here yields a 64-byte
 * frame ending in its check byte, segment queries and adjust frames lay out their records as the
 * device expects, and CMDDecoder writes answers into CarAudioConfig and FeiYangData. Answer frames
 * come from a local helper, so decoding is tested without a device. BleManager's private GATT
 * callback is reached by reflection, so notifications and link failures can be fed to it directly.
 * The image offsets found here, such as volume[0] at 5 and delay[0] at 11, are the ones the screen
 * tests read from the device.
 */
package com.garvevel;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;

import com.garvevel.bean.BaseParam;
import com.garvevel.bean.EventBusMsg;
import com.garvevel.bean._16bitParam;
import com.garvevel.bean._8bitParam;
import com.garvevel.ble.BleCommand;
import com.garvevel.ble.BleManager;
import com.garvevel.ble.BleUUID;
import com.garvevel.ble.CMDDecoder;
import com.garvevel.data.CarAudioConfig;
import com.garvevel.data.DataUtil;
import com.garvevel.data.FeiYangData;
import com.garvevel.data.ParamSegment;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The frames, their check byte, their reassembly and their decoding.
 */
public class ProtocolRulesTest extends AppTest {

    /**
     * Builds an answer frame: the code in byte 0, the index big-endian in bytes 1 and 2 (index 200
     * gives 0, 200), 0xFF in byte 3, the payload from byte 4 and the check in byte 63; the payload
     * must fit the 59 bytes from 4 to 62.
     */
    private static byte[] answer(int code, int index, byte... payload) {
        byte[] frame = new byte[64];
        frame[0] = (byte) code;
        frame[1] = (byte) (index >> 8);
        frame[2] = (byte) index;
        frame[3] = (byte) 0xFF;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        // The check is set last because it covers every byte from 0 to 62.
        frame[63] = BleCommand.crc8(frame, 63);
        return frame;
    }

    @Test
    public void everyFrameEndsWithTheCheckOfItsFirst63Bytes() {
        // A fixed reference value: the check of 63 zero bytes is 0xFF.
        assertEquals((byte) 0xFF, BleCommand.crc8(new byte[63], 63));
        byte[][] frames = {
                BleCommand.getConnectOrDisconnectDevCmd((byte) 1),
                BleCommand.getCurrentDevScenarioSNCmd(),
                BleCommand.getCurrentDevScenarioParameter((byte) 0, (byte) 20),
                BleCommand.getCallDevScenarioCmd("3-USER"),
                BleCommand.getSaveScenarioCmd("8-USER"),
                BleCommand.callComoputerScenrio(20, new byte[26]),
                BleCommand.getAdjustParameterCmd2(1, new byte[10]),
        };
        // Each builder must give exactly 64 bytes whose last byte is the check of the rest;
        // flipping bit 4 of byte 4 must change the check, so the check covers the payload and not
        // only the header.
        for (byte[] frame : frames) {
            assertEquals(64, frame.length);
            assertEquals(BleCommand.crc8(frame, 63), frame[63]);
            byte[] changed = frame.clone();
            changed[4] ^= 0x10;
            assertNotEquals(BleCommand.crc8(frame, 63), BleCommand.crc8(changed, 63));
        }
        // The digit before "-USER" goes into byte 4 as a number, so "3-USER" gives 3; the
        // parameter query puts its second argument, 20, in byte 2, the low byte of the index.
        assertEquals(3, BleCommand.getCallDevScenarioCmd("3-USER")[4]);
        assertEquals(8, BleCommand.getSaveScenarioCmd("8-USER")[4]);
        assertEquals(20, BleCommand.getCurrentDevScenarioParameter((byte) 0, (byte) 20)[2]);
    }

    @Test
    public void aQueryOfSegmentsIsIndexedAndDecodesEachSegment() throws Exception {
        // Index 200 goes big-endian into bytes 1 and 2, byte 4 counts the segments, and each
        // segment takes three bytes, its offset low byte first and then its length, so offset 5
        // with length 2 gives 5, 0, 2.
        byte[] query = BleCommand.getCurrentDevScenarioParameter((byte) 200,
                new ParamSegment[]{new ParamSegment(5, 2), new ParamSegment(11, 2)});
        assertArrayEquals(new byte[]{(byte) 0x9a, 0, (byte) 200, 0, 2, 5, 0, 2, 11, 0, 2}, Arrays.copyOf(query, 11));
        // The answer code is the request code plus one, 0x9a to 0x9b; the decoder walks the
        // payload against the query's segments, so 60 and 61 land at offsets 5 and 6, and 0x90, 1
        // at offsets 11 and 12.
        new CMDDecoder().parse(query, answer(0x9b, 200, (byte) 60, (byte) 61, (byte) 0x90, (byte) 1), 64);
        CarAudioConfig config = CarAudioConfig.getInstance();
        // Offset 6 is volume[1], as the volumes start at offset 5 one byte each; delay[0] starts
        // at offset 11 and is two bytes wide.
        assertEquals(61, config.getVolume()[1].getValue());
        assertArrayEquals(new byte[]{(byte) 0x90, 1}, config.getDelay()[0].getValue());
    }

    @Test
    public void adjustFramesCarryFiveByteRecordsAndRefuseTooMany() {
        _8bitParam mute = new _8bitParam(new byte[]{0, 0}, (byte) 0x21);
        _16bitParam delay = new _16bitParam(DataUtil.chaiFenDataIntTo2Byte(21), new byte[]{(byte) 0xC0, 3});
        // The index 0x0102 goes big-endian into bytes 1 and 2 and byte 4 counts the records; each
        // record takes five bytes, offset low then high, width, then value, so the 8-bit one is 0,
        // 0, 1, 0x21 padded with 0 and the 16-bit one is 21, 0, 2, 0xC0, 3.
        byte[] frame = BleCommand.getAdjustParameterCmd(0x0102, new BaseParam[]{mute, delay});
        assertArrayEquals(new byte[]{(byte) 0x9c, 1, 2, 0, 2, 0, 0, 1, 0x21, 0, 21, 0, 2, (byte) 0xC0, 3, 0},
                Arrays.copyOf(frame, 16));
        // No records and twelve records both give null; the 58 bytes from 5 to 62 hold at most
        // eleven five-byte records, as the raw variant shows next, where 55 bytes make 11 records
        // and 56 bytes are refused.
        assertNull(BleCommand.getAdjustParameterCmd(0, new BaseParam[0]));
        assertNull(BleCommand.getAdjustParameterCmd(0, new BaseParam[12]));
        assertEquals(11, BleCommand.getAdjustParameterCmd2(0, new byte[55])[4]);
        assertNull(BleCommand.getAdjustParameterCmd2(0, new byte[56]));

        // Raw records are copied unchanged from byte 5 and counted, five bytes making one; this
        // one writes 52 at offset 8 with width 1.
        byte[] records = {8, 0, 1, 52, 0};
        byte[] two = BleCommand.getAdjustParameterCmd2(3, records);
        assertEquals(1, two[4]);
        assertArrayEquals(records, Arrays.copyOfRange(two, 5, 10));
        // The setup frame carries its data raw from byte 4 with no count byte, so 59 bytes is its
        // room and 60 bytes gives null.
        byte[] setup = BleCommand.callComoputerScenrio(0x0105, new byte[]{9, 8, 7});
        assertArrayEquals(new byte[]{(byte) 0x98, 1, 5, 0, 9, 8, 7, 0}, Arrays.copyOf(setup, 8));
        assertNull(BleCommand.callComoputerScenrio(0, new byte[60]));
    }

    /**
     * Reads BleManager's private callback by reflection so the tests can call it as the Bluetooth
     * stack would.
     */
    private static BluetoothGattCallback gattCallback(BleManager manager) throws ReflectiveOperationException {
        Field field = BleManager.class.getDeclaredField("bluetoothGattCallback");
        field.setAccessible(true);
        return (BluetoothGattCallback) field.get(manager);
    }

    @Test
    public void notificationsAreJoinedIntoFramesStartingAtAnAnswerCode() throws Exception {
        BleManager manager = BleManager.getInstance();
        BluetoothGattCallback callback = gattCallback(manager);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(BleUUID.NOTIFY, 0, 0);

        // The first payload begins with 0x97, the frame's own code, so a code byte inside a frame
        // must not start a new one; the second is a scenario answer with length 0x04B6.
        byte[] first = answer(0x97, 3, (byte) 0x97, (byte) 0x91, (byte) 5);
        byte[] second = answer(0x95, 0, (byte) 1, (byte) 0xB6, (byte) 4);
        // Two bytes, 0x42 and 0, come before the first frame and must be dropped; the frames
        // follow at offsets 2 and 66.
        byte[] stream = new byte[2 + 128];
        stream[0] = 0x42;
        System.arraycopy(first, 0, stream, 2, 64);
        System.arraycopy(second, 0, stream, 66, 64);
        // The cuts give chunks of 7, 20, 43, 20 and 40 bytes; the third, 27 to 70, holds the end
        // of the first frame at 65 and the first four bytes of the second, so one chunk may finish
        // a frame and start the next.
        int[] cuts = {0, 7, 27, 70, 90, 130};
        for (int i = 0; i + 1 < cuts.length; i++) {
            notify.setValue(Arrays.copyOfRange(stream, cuts[i], cuts[i + 1]));
            callback.onCharacteristicChanged(null, notify);
            // The first frame is checked as soon as it is whole, because the received data is
            // replaced once the second frame completes.
            if (i == 2) {
                assertTrue(manager.getRecvSemaphore().tryAcquire());
                assertArrayEquals(first, manager.getRecvData().getBytes());
            }
        }
        // The second frame releases one more permit, and no third permit exists.
        assertTrue(manager.getRecvSemaphore().tryAcquire());
        assertFalse(manager.getRecvSemaphore().tryAcquire());
        assertArrayEquals(second, manager.getRecvData().getBytes());
    }

    @Test
    public void aLinkThatFailsBeforeConnectingIsClosed() throws Exception {
        // An attempt that ends with a non-zero status and STATE_DISCONNECTED, before any
        // connection, must close its BluetoothGatt.
        BluetoothGattCallback callback = gattCallback(BleManager.getInstance());
        BluetoothGatt attempt = ShadowBluetoothGatt.newInstance(ShadowBluetoothDevice.newInstance("00:11:22:33:44:55"));
        callback.onConnectionStateChange(attempt, 133, BluetoothProfile.STATE_DISCONNECTED);
        assertTrue(((ShadowBluetoothGatt) Shadow.extract(attempt)).isClosed());
    }

    @Test
    public void scenarioLengthSetsThePackageCount() {
        // Bytes 5 and 6 give the length low byte first, 0xB5 + 4 × 256 = 1205; the package count
        // is the length over 59 rounded up, 1205 / 59 = 20.4, so 21.
        new CMDDecoder().parse(null, answer(0x95, 0, (byte) 4, (byte) 0xB5, (byte) 4), 64);
        assertEquals(4, FeiYangData.getSingleton().getCurrentDevScenarioSN());
        assertEquals(1205, FeiYangData.getSingleton().getCurrentDevScenarioDataLen());
        assertEquals(21, FeiYangData.getSingleton().getCurrentDevScenarioPackageCount());
        // 118 is exactly two packages of 59; one byte more needs a third.
        FeiYangData.getSingleton().setCurrentDevScenarioDataLenAndPackageCount(118);
        assertEquals(2, FeiYangData.getSingleton().getCurrentDevScenarioPackageCount());
        FeiYangData.getSingleton().setCurrentDevScenarioDataLenAndPackageCount(119);
        assertEquals(3, FeiYangData.getSingleton().getCurrentDevScenarioPackageCount());
    }

    @Test
    public void packagesAreJoinedIntoTheImageAndDecodedByItsLayout() {
        // Marks values at the layout's offsets: phase at 2, high-pass of channel c at 23 + 3c,
        // low-pass at 41 + 3c, EQ band b of channel c at 59 + (31c + b) × 6 with frequency, Q and
        // gain two bytes apart, compressor of channel c at 1175 + 5c with threshold at 0, attack
        // at 2 and release at 4.
        byte[] image = startImage();
        image[2] = 0x05;
        image[23 + 3 * 3] = 0x43;
        image[23 + 3 * 3 + 1] = (byte) 0xD0;
        image[23 + 3 * 3 + 2] = 0x07;
        image[41 + 5 * 3] = (byte) 0x88;
        // Channel 4, band 30: 59 + 154 × 6 = 983.
        int band = 59 + (4 * 31 + 30) * 6;
        image[band] = 0x10;
        image[band + 2] = 0x20;
        image[band + 4] = 0x30;
        // Channel 5: 1175 + 25 = 1200; its release at 1204 still lies inside the 1206-byte image.
        int compressor = 1175 + 5 * 5;
        image[compressor] = (byte) 0xF4;
        image[compressor + 1] = 0x01;
        image[compressor + 2] = 0x64;
        image[compressor + 4] = 5;
        CMDDecoder decoder = new CMDDecoder();
        // A lone zeroed package with index 1 leaves volume[3], which lies in package 0, at 0.
        decoder.parse(null, answer(0x97, 1, new byte[59]), 64);
        assertEquals(0, CarAudioConfig.getInstance().getVolume()[3].getValue());
        // The last of the 21 packages, index 20, covers 1180 to 1205, only 26 bytes, so Math.min
        // stops the copy at the image's end.
        for (int index = 0; index < 21; index++) {
            int from = index * 59;
            decoder.parse(null, answer(0x97, index, Arrays.copyOfRange(image, from, Math.min(from + 59, 1206))), 64);
        }
        CarAudioConfig config = CarAudioConfig.getInstance();
        assertEquals(5, config.getPhaseCtrl().getValue());
        assertEquals(53, config.getVolume()[3].getValue());
        // Values not set above come from startImage: volume[3] is 53 and delay[5] is 0xF0, 0.
        assertArrayEquals(new byte[]{(byte) 0xF0, 0}, config.getDelay()[5].getValue());
        assertEquals(0x43, config.gethFilterUIs()[3].getTypeXoct().getValue());
        assertArrayEquals(new byte[]{(byte) 0xD0, 7}, config.gethFilterUIs()[3].getFreq().getValue());
        assertEquals((byte) 0x88, config.getlFilterUIs()[5].getTypeXoct().getValue());
        assertEquals(0x10, config.getpFilters()[4][30].getFreq().getValue()[0]);
        assertEquals(0x20, config.getpFilters()[4][30].getQ().getValue()[0]);
        assertEquals(0x30, config.getpFilters()[4][30].getGain().getValue()[0]);
        // The threshold is stored low byte first, so 0xF4, 0x01 read back as 0x01F4 = 500.
        assertEquals(500, DataUtil.pinJie2ByteToInt(config.getCompressors()[5].getThreshold().getValue()[1],
                config.getCompressors()[5].getThreshold().getValue()[0]));
        assertEquals(0x64, config.getCompressors()[5].getAttack().getValue()[0]);
        assertEquals(5, config.getCompressors()[5].getRelease().getValue());
    }

    @Test
    public void adjustAnswersUpdateTheAddressedParameters() {
        // Three records, counted in byte 4: offset 2 width 1 value 0x24, offset 13 width 2 value
        // 0x90, 1, and offset 5 width 1 value 72.
        byte[] records = {2, 0, 1, 0x24, 0, 13, 0, 2, (byte) 0x90, 1, 5, 0, 1, 72, 0};
        byte[] frame = answer(0x9d, 0, new byte[56]);
        frame[4] = 3;
        System.arraycopy(records, 0, frame, 5, records.length);
        new CMDDecoder().parse(null, frame, 64);
        CarAudioConfig config = CarAudioConfig.getInstance();
        // Offset 2 is the phase, offset 13 is delay[1] since delays take two bytes each from 11,
        // offset 5 is volume[0]; mute is not addressed and stays 0.
        assertEquals(0x24, config.getPhaseCtrl().getValue());
        assertEquals(0, config.getMuteCtrl().getValue());
        assertArrayEquals(new byte[]{(byte) 0x90, 1}, config.getDelay()[1].getValue());
        assertEquals(72, config.getVolume()[0].getValue());
    }

    @Test
    public void eventCodesSetWhichOutcomesArePosted() {
        // Each row is an event code, then 1 or 0 for whether the succeed and the fail trigger
        // survive setWhat.
        int[][] groups = {
                {EventBusMsg.CONNECT_DEV_SUCCEED, 1, 1}, {EventBusMsg.SAVE_DEV_SCENARIO_FAIL, 1, 1},
                {EventBusMsg.DIS_CONNECT_DEV_SUCCEED, 1, 1}, {EventBusMsg.ADJUST_PARAM_SUCCEED, 1, 0},
                {EventBusMsg.GET_CURRENT_DEV_SCENARIO_PARAM_TIME_OUT, 1, 0}, {EventBusMsg.SEND_DATA_FAIL, 0, 1},
                {EventBusMsg.CONNECT_FAIL, 0, 0},
        };
        for (int[] group : groups) {
            EventBusMsg msg = new EventBusMsg();
            // Both flags are set before setWhat, so each row shows which of them its code clears.
            msg.setTriggerOnSucceed(true);
            msg.setTriggerOnFaile(true);
            msg.setWhat(group[0]);
            assertEquals("succeed " + group[0], group[1] == 1, msg.isTriggerOnSucceed());
            assertEquals("fail " + group[0], group[2] == 1, msg.isTriggerOnFaile());
        }
        // For GET_MAIN_PAGE_PARAM, setWhat leaves the flags as they were: fail stays set and
        // succeed stays unset.
        EventBusMsg kept = new EventBusMsg();
        kept.setTriggerOnFaile(true);
        kept.setWhat(EventBusMsg.GET_MAIN_PAGE_PARAM);
        assertTrue(kept.isTriggerOnFaile());
        assertFalse(kept.isTriggerOnSucceed());
    }
}
