/*
 * Holds the single BLE GATT link to the device and moves command frames across it. connectBle
 * starts the connection; the connect callback then starts a fresh SendThread, stores the gatt,
 * posts CONNECT_SUCCEED and starts service discovery. Discovery caches the write and notify
 * characteristics and switches notifications on through the client configuration descriptor, and
 * success is announced on EventBus and as a broadcast. Outgoing frames go through sendMsg, and
 * mSendSemaphore gets a permit back whenever the stack reports a finished write. Incoming
 * notifications are stitched into CMD_LEN frames, stored in mRecvData and signalled through
 * mRecvSemaphore, all from Bluetooth stack threads.
 */
package com.garvevel.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Bundle;

import com.garvevel.FeiYangApp;
import com.garvevel.bean.EventBusMsg;
import com.garvevel.data.Constants;
import com.garvevel.data.DataUtil;
import com.garvevel.utils.LogUtil;

import java.util.List;
import java.util.concurrent.Semaphore;

import org.greenrobot.eventbus.EventBus;

public class BleManager {
	private BluetoothGattService bluetoothGattService;
	private BluetoothGattCharacteristic writebluetoothGattCharacteristic;
	private BluetoothGattCharacteristic notifybluetoothGattCharacteristic;
	
	private BluetoothDevice bluetoothDevice;
	private BluetoothGatt bluetoothGatt;
	private SendThread sendThread;
	
	private boolean isWrite;
	private boolean isBleConnected;
	
	/**
	 * Changed only through setIsDescriptorWriteSucceed; onDescriptorWrite does not set it.
	 */
	private boolean isDescriptorWriteSucceed;
	private static BleManager instance;
	
	
	private boolean isDevConnected;//蓝牙设备是否连接
	
	private boolean isManualDisconnect;
	
	/**
	 * mRecvSemaphore counts complete incoming frames and starts with no permits. mSendSemaphore
	 * gates writes and starts with one permit.
	 */
	private Semaphore mRecvSemaphore;
	private Semaphore mSendSemaphore;
	/**
	 * Reassembly buffer. mCurrentBufIndex counts the bytes of the current frame held in it, and 0
	 * means no frame has started.
	 */
	private byte[] mTmpBuf = new byte[Constants.CMD_LEN];
	private int mCurrentBufIndex;
	
	/**
	 * Latest complete frame; a new frame replaces it even if the previous one was never read.
	 */
	private MsgEntity mRecvData;
	private MsgEntity mSendingData;
	
	private BluetoothGattCallback bluetoothGattCallback = new BluetoothGattCallback() {

		@Override
		public void onConnectionStateChange(
				BluetoothGatt gatt,
				int status,
				int newState) {
			super.onConnectionStateChange(gatt, status, newState);

			if (newState == BluetoothProfile.STATE_CONNECTED) {
				
				// Runs first so that any previous SendThread is stopped and waited for before this
				// connection gets a new one.
				startThread();
				
				bluetoothGatt = gatt;
				
				isManualDisconnect = false;
				
				LogUtil.w("蓝牙已连接！");
				isBleConnected = true;
				
				EventBusMsg msg = new EventBusMsg();
				Bundle b = new Bundle();
				// The name is read from the bluetoothDevice field, not from gatt, so
				// setBluetoothDevice must be called before connectBle.
				b.putString("name", bluetoothDevice.getName());
				msg.setData(b);
				msg.setWhat(EventBusMsg.CONNECT_SUCCEED);
				EventBus.getDefault().post(msg);
				
				// Discovery starts only after the connect event is posted, and its result arrives
				// in onServicesDiscovered.
				gatt.discoverServices();
				
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED){
				if (gatt != null){
					// Closing releases the GATT client that reports the drop, one that never
					// connected included, so a new connectBle call is needed to reconnect.
					gatt.close();
				}
				
				isBleConnected = false;
				// A frame cut off by the drop is dropped with it.
				mCurrentBufIndex = 0;
				LogUtil.w("蓝牙已断开！");
				
				Bundle b = new Bundle();
				// Tells listeners whether setManualDisconnect(true) came before the drop; the next
				// connect clears the flag again.
				b.putBoolean("isManualDisconnect", isManualDisconnect);
				EventBusMsg msg = new EventBusMsg();
				msg.setData(b);
				msg.setWhat(EventBusMsg.DISCONNECTED);
				EventBus.getDefault().post(msg);
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			super.onServicesDiscovered(gatt, status);
			// After a failed discovery nothing is cached and no event is posted, so sendMsg keeps
			// returning false.
			if (status == BluetoothGatt.GATT_SUCCESS){
				bluetoothGattService = gatt.getService(BleUUID.SERVICE);
				writebluetoothGattCharacteristic = bluetoothGattService.getCharacteristic(BleUUID.WRITE);
				notifybluetoothGattCharacteristic = bluetoothGattService.getCharacteristic(BleUUID.NOTIFY);
				setCharacteristicNotification(gatt, notifybluetoothGattCharacteristic);
				
				EventBusMsg msg = new EventBusMsg();
				msg.setWhat(EventBusMsg.DISCOVER_SERVICES_SUCCEED);
				EventBus.getDefault().post(msg);
			}
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			super.onCharacteristicWrite(gatt, characteristic, status);
			
			// Released for every finished write, failed ones included, so a write error never
			// leaves a waiting sender blocked.
			mSendSemaphore.release();
			
			byte[] data = characteristic.getValue();
			LogUtil.i("【发送完成的数据】"+"【"+(status == BluetoothGatt.GATT_SUCCESS?"OK":("FAIL"))+"】"+(" ThreadId：" + Thread.currentThread().getId())+" Len:"+data.length + " data:"+DataUtil.bytesToHexString(data));
			
			if (status != BluetoothGatt.GATT_SUCCESS){
				LogUtil.e("【【【【发送数据失败！】】】】】");
			}
			
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			super.onCharacteristicChanged(gatt, characteristic);
			byte[] data = characteristic.getValue();
			
			LogUtil.i("【接收到数据】"+" ThreadId：" + Thread.currentThread().getId()+" Len:"+data.length + " data:"+DataUtil.bytesToHexString(data));
			
			// Bytes are taken one at a time. With no frame in progress, only a known answer code
			// starts one and any other byte is discarded; after that, every byte is appended
			// whatever its value. With CMD_LEN 64, for example, notifications of 20, 20, 20 and 4
			// bytes complete one frame on the last byte.
			for (int i=0;i<data.length;i++){
				if (mCurrentBufIndex == 0 && 
					(data[i]==BleCommand.ANSWER_CONNECT_OR_DISCONNECT_DEV ||
					data[i]==BleCommand.ANSWER_CALL_DEV_SCENARIO ||
					data[i]==BleCommand.ANSWER_GET_CURRENT_DEV_SCENARIO_SN ||
					data[i]==BleCommand.ANSWER_GET_CURRENT_DEV_SCENARIO_PARAM ||
					data[i]==BleCommand.ANSWER_CALL_COMPUTER_SCENARIO ||
					data[i]==BleCommand.ANSWER_ADJUST_PARAMETERd ||
					data[i]==BleCommand.ANSWER_GET_CURRENT_PARAM_FROM_DEVICE ||
					data[i]==BleCommand.ANSWER_SAVE_DEV_SCENARIO
				)){//第一个字节
					mTmpBuf[mCurrentBufIndex++] = data[i];
				} else if (mCurrentBufIndex > 0 && mCurrentBufIndex < mTmpBuf.length){
					mTmpBuf[mCurrentBufIndex++] = data[i];
					// The index is reset before signalling so that the following bytes start a new
					// frame. Releasing the semaphore lets a thread waiting on getRecvSemaphore()
					// read mRecvData.
					if (mCurrentBufIndex >= mTmpBuf.length){
						LogUtil.i("【接收到的64字节数据包】"+" Len:"+mTmpBuf.length + " data:"+DataUtil.bytesToHexString(mTmpBuf));
						mCurrentBufIndex = 0;
						mRecvData = new MsgEntity(mTmpBuf);
						mRecvSemaphore.release();
					}
				}	
			}
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
			super.onDescriptorWrite(gatt, descriptor, status);
			// Only success is announced. On failure no event or broadcast is sent, so anyone
			// waiting for WRITE_DESCRIPTOR_SUCCEED receives nothing.
			if (status == BluetoothGatt.GATT_SUCCESS){
				LogUtil.i("接受数据开关打开成功！");
				LogUtil.i("即将发送数据！");
				EventBusMsg msg = new EventBusMsg();
				msg.setWhat(EventBusMsg.WRITE_DESCRIPTOR_SUCCEED);
				EventBus.getDefault().post(msg);
				
				Intent i = new Intent(Constants.Action.ACTION_WRITE_DESCRIPTOR_SUCCEED);
				FeiYangApp.getInstance().getApplicationContext().sendBroadcast(i);
			} else {
				LogUtil.e("接受数据开关打开失败！！");
			}
		}
		
	};
	
	private BleManager(){
		// tryAcquire takes the only permit at once, so an acquire on the receive semaphore blocks
		// until the first complete frame arrives. The send semaphore keeps its permit so the first
		// write can proceed, and both semaphores serve waiters in arrival order.
		mRecvSemaphore = new Semaphore(1,true);
		mRecvSemaphore.tryAcquire();
		
		mSendSemaphore = new Semaphore(1,true);
	}
	
	public static BleManager getInstance(){
		// Created lazily; the lock is taken only while no instance exists.
		if (instance == null){
			synchronized (BleManager.class) {
				if (instance == null){
					instance = new BleManager();
				}
			}
		}
		return instance;
	}
	
	public void connectBle(BluetoothDevice bBleDev){
		// autoConnect is false, so this makes one direct attempt. The returned gatt is not stored;
		// bluetoothGatt is set only when the connected callback runs.
		BluetoothGatt gatt = bBleDev.connectGatt(FeiYangApp.getInstance()
				.getApplicationContext(), false, bluetoothGattCallback);

		boolean bRet = gatt != null;
		LogUtil.i("【connectBle()】" + " BluetoothClient connectDev " + bRet);
	}
	
	public void disconnectBle(){
		// Before the first successful connection there is nothing to disconnect. The drop itself
		// is reported through onConnectionStateChange.
		if (bluetoothGatt == null){
			return;
		}
		LogUtil.w("断开连接！");
		bluetoothGatt.disconnect();
	}
	
	public BluetoothDevice getBluetoothDevice() {
		return bluetoothDevice;
	}

	public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
		this.bluetoothDevice = bluetoothDevice;
	}
	
	public BluetoothGatt getBluetoothGatt(){
		return bluetoothGatt;
	}

	/**
	 * Enables notifications locally, then writes ENABLE_NOTIFICATION_VALUE to the client
	 * configuration descriptor, skipping the others, stopping at the first failure. Acts on
	 * notifybluetoothGattCharacteristic, not the argument.
	 */
	private void setCharacteristicNotification(
			BluetoothGatt bluetoothGatt,
			BluetoothGattCharacteristic mBluetoothGattCharacteristic) {

		boolean bRet = bluetoothGatt.setCharacteristicNotification(
				notifybluetoothGattCharacteristic, true);
		if (bRet) {
			List<BluetoothGattDescriptor> bluetoothGattDescriptorList = notifybluetoothGattCharacteristic
					.getDescriptors();
			LogUtil.i("bluetoothGattDescriptorList.size():"
					+ bluetoothGattDescriptorList.size());
			for (BluetoothGattDescriptor bluetoothGattDescriptor : bluetoothGattDescriptorList) {
				if (!BleUUID.CLIENT_CONFIG.equals(bluetoothGattDescriptor.getUuid())) {
					continue;
				}
				bRet = bluetoothGattDescriptor
						.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				if (!bRet) {
					break;
				}
				bRet = bluetoothGatt.writeDescriptor(bluetoothGattDescriptor);
				LogUtil.i("gatt.writeDescriptor() bRet:" + bRet);
				if (!bRet) {
					break;
				}
			}
		}
	}
	
	public synchronized void setIsDescriptorWriteSucceed(boolean bSucceed){
		isDescriptorWriteSucceed = bSucceed;
	}
	
	public synchronized boolean getIsDescriptorWriteSucceed(){
		return isDescriptorWriteSucceed;
	}

	/**
	 * Returns false until services have been discovered. Otherwise the result only says whether
	 * the stack accepted the write; completion comes later in onCharacteristicWrite.
	 */
	public boolean sendMsg(byte[] msg) {
		if (writebluetoothGattCharacteristic == null){
			return false;
		}
		if (bluetoothGatt == null){
			return false;
		}
		writebluetoothGattCharacteristic.setValue(msg);
		return bluetoothGatt.writeCharacteristic(writebluetoothGattCharacteristic);
	}
	
	private void connectDev(){
		// 0x01 is the connect value of getConnectOrDisconnectDevCmd; the sendMsg result is
		// ignored.
		sendMsg(BleCommand.getConnectOrDisconnectDevCmd((byte)0x01));
	}

	public SendThread getSendThread() {
		return sendThread;
	}
	
	public void setIsWrite(boolean bIsWrite){
		isWrite = bIsWrite;
	}
	
	public boolean getIsWrite(){
		return isWrite;
	}
	
	private void startThread(){
		LogUtil.i("=======将要启动发送线程=======");
		// Keeps one SendThread at a time by stopping the old thread and waiting for it to quit.
		stopThread();
		sendThread = new SendThread();
		sendThread.setStart(true);
		sendThread.setPriority(Thread.MAX_PRIORITY);
		sendThread.start();
	}
	
	public void stopThread(){
		LogUtil.i("=======将要停止发送线程=======");
		if (sendThread != null){
			sendThread.setStart(false);
			sendThread.waitThreadQuit();
		}
		
	}
	
	public synchronized boolean getIsBleConnected(){
		return isBleConnected;
	}

	public boolean isDevConnected() {
		return isDevConnected;
	}

	public synchronized void setDevConnected(boolean devConnected) {
		isDevConnected = devConnected;
	}

	public boolean isManualDisconnect() {
		return isManualDisconnect;
	}

	public void setManualDisconnect(boolean isManualDisconnect) {
		this.isManualDisconnect = isManualDisconnect;
	}
	
	public static void releaseInstance(){
		// Stops the send thread and drops the singleton without closing the GATT connection. The
		// next getInstance builds a new manager with fresh semaphores and no cached
		// characteristics.
		if (instance != null){
			instance.stopThread();
			instance = null;
		}
	}

	/**
	 * A permit here means a complete frame has been stored in mRecvData.
	 */
	public Semaphore getRecvSemaphore() {
		return mRecvSemaphore;
	}

	public MsgEntity getRecvData() {
		return mRecvData;
	}

	public void setRecvData(MsgEntity recvData) {
		this.mRecvData = recvData;
	}

	public MsgEntity getSendingData() {
		return mSendingData;
	}

	public void setSendingData(MsgEntity mSendingData) {
		this.mSendingData = mSendingData;
	}

	/**
	 * One permit comes back for each finished write, from onCharacteristicWrite.
	 */
	public Semaphore getSendSemaphore() {
		return mSendSemaphore;
	}
}
