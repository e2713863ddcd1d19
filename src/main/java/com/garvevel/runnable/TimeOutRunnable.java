/*
 * Delayed check that runs after a connection attempt. If what is CONNECT_FAIL and the BLE link is
 * still down, it drops the link and posts that code as an EventBus event. If action is the
 * connect-device-fail action and the device is still not marked connected, it drops the link and
 * broadcasts that action. Passing -1 or null skips that check.
 */
package com.garvevel.runnable;

import android.content.Intent;

import com.garvevel.FeiYangApp;
import com.garvevel.bean.EventBusMsg;
import com.garvevel.ble.BleManager;
import com.garvevel.data.Constants;

import org.greenrobot.eventbus.EventBus;

public class TimeOutRunnable implements Runnable {
	private int what;
	private String action;
	
	public TimeOutRunnable(int what, String action) {
		super();
		this.what = what;
		this.action = action;
	}

	@Override
	public void run() {
		if(what != -1) {
			switch(what) {
				case EventBusMsg.CONNECT_FAIL:
					// A connection that finished before the delay ran makes this a no-op.
					if(BleManager.getInstance().getIsBleConnected() == false) {
						BleManager.getInstance().disconnectBle();
						EventBusMsg eventBusMsg = new EventBusMsg();
						eventBusMsg.setWhat(what);
						EventBus.getDefault().post(eventBusMsg);
					}
					break;
			}
		}
		if(action != null) {
			if(action.equals(Constants.Action.ACTION_CONNECT_DEV_FAIL)) {
				if(!BleManager.getInstance().isDevConnected()) {
					BleManager.getInstance().disconnectBle();
					FeiYangApp.getInstance().getApplicationContext().sendBroadcast(new Intent(action));
				}
			}
		}
	}

}
