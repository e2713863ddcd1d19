package com.garvevel.stubs;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.garvevel.ble.BleCommand;
import com.garvevel.ble.BleUUID;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the car-audio DSP, a device that is not here: a BLE peripheral in range of the
 * phone that Robolectric hosts. It advertises to the app's LE scan, accepts the GATT connection,
 * offers service 0000AE00 with the write characteristic 0000AE01 and the notify characteristic
 * 0000AE02, collects each 20+20+20+4-byte write into a 64-byte frame and answers it in
 * notifications of at most 20 bytes. Every callback reaches the app from the device's own
 * thread, as a phone's Bluetooth stack does. It keeps a 1206-byte parameter image, its current
 * scenario and eight stored scenarios, and does the work the frames ask for.
 */
public class DspDevice {

    public static final int IMAGE_LEN = 1206;
    private static final int PACKAGE_LEN = 59;
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");

    private final String address;
    private final BluetoothDevice device;
    private final byte[] scanRecord = new byte[62];
    private final ExecutorService radio = Executors.newSingleThreadExecutor();
    private final Thread advertiser;
    private volatile boolean inRange = true;
    private volatile boolean connectable = true;
    private final Set<Integer> unanswered = ConcurrentHashMap.newKeySet();

    private byte[] image;
    private final byte[][] stored = new byte[9][];
    private int scenario = 1;
    private boolean linked;

    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;
    private final byte[] frame = new byte[64];
    private int frameLen;

    /**
     * @param nameInRecordOnly the device reports no name; the name stands only in the scan record
     */
    public DspDevice(String address, String name, boolean nameInRecordOnly, byte[] startImage) {
        this.address = address;
        image = Arrays.copyOf(startImage, IMAGE_LEN);
        for (int i = 1; i <= 8; i++) {
            stored[i] = image.clone();
        }
        device = ShadowBluetoothDevice.newInstance(address);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        if (!nameInRecordOnly) {
            shadowDevice.setName(name);
        }
        // Flags, then the local name from byte 41 of the record, where the app reads it.
        scanRecord[0] = 2;
        scanRecord[1] = 1;
        scanRecord[2] = 6;
        scanRecord[41] = 3;
        scanRecord[42] = 9;
        byte[] nameBytes = name.getBytes();
        System.arraycopy(nameBytes, 0, scanRecord, 43, Math.min(nameBytes.length, scanRecord.length - 43));
        shadowDevice.setGattConnectionInterceptor(newGatt -> radio.execute(() -> accept(newGatt)));
        advertiser = new Thread(this::advertise, "dsp-advertiser");
        advertiser.setDaemon(true);
        advertiser.start();
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    private void advertise() {
        ShadowBluetoothAdapter adapter = Shadow.extract(BluetoothAdapter.getDefaultAdapter());
        while (inRange) {
            List<BluetoothAdapter.LeScanCallback> callbacks;
            try {
                callbacks = new ArrayList<>(adapter.getLeScanCallbacks());
            } catch (RuntimeException busy) {
                callbacks = new ArrayList<>();
            }
            for (BluetoothAdapter.LeScanCallback callback : callbacks) {
                callback.onLeScan(device, -60, scanRecord.clone());
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void accept(BluetoothGatt newGatt) {
        if (!connectable) {
            return;
        }
        ShadowBluetoothGatt shadowGatt = Shadow.extract(newGatt);
        gatt = newGatt;
        app = shadowGatt.getGattCallback();
        frameLen = 0;
        BluetoothGattService service = new BluetoothGattService(BleUUID.SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(BleUUID.WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        notify = new BluetoothGattCharacteristic(BleUUID.NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(notify);
        shadowGatt.setGattCallback(new Link());
        shadowGatt.notifyConnection(address);
    }

    /**
     * Takes what Robolectric reports inside the app's own calls and hands it on to the app later,
     * from the device's thread.
     */
    private class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            radio.execute(() -> {
                // A link comes up or goes down a few connection intervals after it is asked to.
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    return;
                }
                app.onConnectionStateChange(g, status, newState);
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            radio.execute(() -> app.onServicesDiscovered(g, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            radio.execute(() -> app.onDescriptorWrite(g, descriptor, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] chunk = characteristic.getValue().clone();
            radio.execute(() -> {
                app.onCharacteristicWrite(g, characteristic, status);
                receive(chunk);
            });
        }
    }

    private void receive(byte[] chunk) {
        for (byte b : chunk) {
            frame[frameLen++] = b;
            if (frameLen == frame.length) {
                frameLen = 0;
                byte[] answer = answer(frame.clone());
                if (answer != null) {
                    for (int i = 0; i < answer.length; i += 20) {
                        notify.setValue(Arrays.copyOfRange(answer, i, Math.min(i + 20, answer.length)));
                        app.onCharacteristicChanged(gatt, notify);
                    }
                }
            }
        }
    }

    private synchronized byte[] answer(byte[] request) {
        int code = request[0] & 0xff;
        if (unanswered.contains(code)) {
            return null;
        }
        byte[] answer = new byte[64];
        answer[0] = (byte) (code + 1);
        answer[1] = request[1];
        answer[2] = request[2];
        answer[3] = BleCommand.REQUEST_SUCCEED;
        int index = ((request[1] & 0xff) << 8) | (request[2] & 0xff);
        int n = request[4];
        if (request[63] != BleCommand.crc8(request, 63)) {
            answer[3] = BleCommand.REQUEST_CRC_FAIL;
        } else if (code == 0x90) {
            linked = n == 1;
            answer[4] = request[4];
        } else if (code == 0x94) {
            answer[4] = (byte) scenario;
            answer[5] = (byte) (IMAGE_LEN & 0xff);
            answer[6] = (byte) (IMAGE_LEN >> 8);
        } else if (code == 0x96) {
            if (index * PACKAGE_LEN < IMAGE_LEN) {
                System.arraycopy(image, index * PACKAGE_LEN, answer, 4, Math.min(PACKAGE_LEN, IMAGE_LEN - index * PACKAGE_LEN));
            }
        } else if (code == 0x98) {
            if (index * PACKAGE_LEN < IMAGE_LEN) {
                System.arraycopy(request, 4, image, index * PACKAGE_LEN, Math.min(PACKAGE_LEN, IMAGE_LEN - index * PACKAGE_LEN));
            }
        } else if (code == 0x9c) {
            for (int k = 0; k < n; k++) {
                int p = 5 + k * 5;
                int offset = (request[p] & 0xff) | ((request[p + 1] & 0xff) << 8);
                if (offset < IMAGE_LEN) {
                    image[offset] = request[p + 3];
                }
                if (request[p + 2] == 2 && offset + 1 < IMAGE_LEN) {
                    image[offset + 1] = request[p + 4];
                }
            }
            System.arraycopy(request, 4, answer, 4, 56);
        } else if ((code == 0x92 || code == 0x9e) && n >= 1 && n <= 8) {
            if (code == 0x92) {
                image = stored[n].clone();
            } else {
                stored[n] = image.clone();
            }
            scenario = n;
            answer[4] = request[4];
        } else {
            return null;
        }
        answer[63] = BleCommand.crc8(answer, 63);
        return answer;
    }

    public synchronized byte[] image() {
        return image.clone();
    }

    public synchronized byte[] stored(int n) {
        return stored[n].clone();
    }

    public synchronized int scenario() {
        return scenario;
    }

    /**
     * Whether the last 0x90 asked the device to connect.
     */
    public synchronized boolean isLinked() {
        return linked;
    }

    /**
     * Frames with this request code get no answer until answerAll.
     */
    public void stopAnswering(int requestCode) {
        unanswered.add(requestCode);
    }

    public void answerAll() {
        unanswered.clear();
    }

    /**
     * A device that does not take GATT connections leaves the app waiting.
     */
    public void setConnectable(boolean connectable) {
        this.connectable = connectable;
    }

    /**
     * The link breaks from the device's side, as when it is switched off.
     */
    public void dropLink() {
        radio.execute(() -> {
            ShadowBluetoothGatt shadowGatt = Shadow.extract(gatt);
            shadowGatt.notifyDisconnection(address);
        });
    }

    public void leaveRange() {
        inRange = false;
        advertiser.interrupt();
        radio.shutdownNow();
    }
}
