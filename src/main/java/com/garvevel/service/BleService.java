/*
 * Bound Android service that turns app requests into BLE command packets, hands them to the
 * BleManager send thread, and reacts to EventBus results in onEvent. The connect flow is a chain.
 * connectBle arms a timeout, and a descriptor-write success sends the connect-device command with
 * its own timeout. A successful connect-device result then requests the current scenario number,
 * whose success starts the full parameter fetch. Each queued command carries an EventBusMsg
 * holding a what code and trigger-on-success/failure flags. Phone-side parameter sets are cut into
 * 59-byte chunks in the shared QueueUtils queue, and each chunk is sent only after a
 * SEND_MSG_OVER_AND_SEND_NEXT success for the one before.
 */
package com.garvevel.service;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import com.garvevel.FeiYangApp;
import com.garvevel.bean.BaseParam;
import com.garvevel.bean.CarParamBean;
import com.garvevel.bean.EventBusMsg;
import com.garvevel.ble.BleCommand;
import com.garvevel.ble.BleManager;
import com.garvevel.ble.MsgEntity;
import com.garvevel.ble.SendThread;
import com.garvevel.data.Constants;
import com.garvevel.data.DataUtil;
import com.garvevel.data.LianTiaoManager;
import com.garvevel.data.ParamSegment;
import com.garvevel.runnable.TimeOutRunnable;
import com.garvevel.utils.FeiYangSP;
import com.garvevel.utils.LogUtil;
import com.garvevel.utils.QueueUtils;
import com.garvevel.utils.ThreadPoolManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BleService extends Service {

	private long sendTime = 0;
	private static final String TAG = "BleService";
	
	public class MyBinder extends Binder{
		public BleService getService() {
			return BleService.this;
		}
	}

	/**
	 * Bound clients get the service instance itself and call its public methods directly.
	 */
	private MyBinder myBinder = new MyBinder();

	/**
	 * Bound to the main looper, so timeout runnables run on the same thread as onEvent and see the
	 * same connection flags.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	
	@Override
	public IBinder onBind(Intent intent) {
		return myBinder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.w("==========service onCreate==========");
		// Paired with the unregister in onDestroy; without it no result events reach onEvent.
		EventBus.getDefault().register(this);
	}

	
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EventBusMsg event){
		LogUtil.i(TAG + " onEvent ThreadId：" + Thread.currentThread().getId()+" msg="+event.getWhat());
		switch (event.getWhat()) {
		case EventBusMsg.CONNECT_DEV_SUCCEED:
		case EventBusMsg.CONNECT_DEV_FAIL:
			// Both codes share this branch, and bSucced decides the outcome. Success sets the flag
			// that TimeOutRunnable checks, then asks for the scenario number.
			if(event.bSucced) {
				BleManager.getInstance().setDevConnected(true);
				getCurrentDevScenarioSN();
			} else {
				// A failure arriving after the device was already marked connected is ignored, so
				// it cannot tear down a working link.
				if(BleManager.getInstance().isDevConnected() == false) {
					BleManager.getInstance().disconnectBle();
					FeiYangApp.getInstance().getApplicationContext().sendBroadcast(new Intent(Constants.Action.ACTION_CONNECT_DEV_FAIL));
				}
			}
			break;
			
		case EventBusMsg.GET_CURRENT_DEV_SCENARIO_SN_SUCCEED:
		case EventBusMsg.CALL_DEV_SCENARIO_SUCCEED:
			// Either a scenario-number reply or a successful scenario call leads to a fresh fetch
			// of all scenario parameters.
			if(event.bSucced) {
				getDevScenarioParam();
			} else {
				if(event.getWhat() == EventBusMsg.CALL_DEV_SCENARIO_SUCCEED) {
					LogUtil.e("调用设备场景失败！");
				}
			}
			break;
			
		case EventBusMsg.CALL_DEV_SCENARIO_FAIL:
			if(event.bSucced) {
				getDevScenarioParam();
			} else {
				if(event.getWhat() == EventBusMsg.CALL_DEV_SCENARIO_FAIL) {
					LogUtil.e("调用设备场景失败！");
				}
			}
			break;
		case EventBusMsg.WRITE_DESCRIPTOR_SUCCEED:
			// Argument 1 asks the device to connect; disConnectDev sends 0.
			connectDev(BleCommand.getConnectOrDisconnectDevCmd((byte) 1));
			break;
		case EventBusMsg.GET_CURRENT_DEV_SCENARIO_SN_FAIL:
			LogUtil.e("获取当前设备场景编号失败！");
			break;
		case EventBusMsg.GET_CURRENT_DEV_SCENARIO_PARAM_COMPLETE:
			LogUtil.i("GET_CURRENT_DEV_SCENARIO_PARAM_COMPLETE");
			// Clears the busy flag that getDevScenarioParam set.
			isGetingCurrentDevScenarioParam = false;
			break;
			
		case EventBusMsg.GET_CURRENT_DEV_SCENARIO_PARAM_TIME_OUT:
			// The flag is also cleared on timeout, so isGetingCurrentDevScenarioParam never stays
			// true after a timeout event.
			isGetingCurrentDevScenarioParam = false;
			FeiYangApp.getInstance().getApplicationContext().sendBroadcast(new Intent(Constants.Action.ACTION_GET_CURRENT_DEV_SCENARIO_PARAM_TIME_OUT));
			break;
		case EventBusMsg.SEND_MSG_OVER_AND_SEND_NEXT:
			if(event.bSucced) {
				// callComoputerAllParamList only peeks, so the head is the chunk just confirmed;
				// poll removes it before the next head is sent. Example: three queued chunks need
				// three successes to drain.
				LogUtil.e("从队列中移除第一个:"+QueueUtils.getInstance().getQueue().poll()+" 队列个数:"+QueueUtils.getInstance().getQueue().size());
                if (!QueueUtils.getInstance().getQueue().isEmpty()) {
                    SystemClock.sleep(50);
                    callComoputerAllParamList();
                }
			}else {
				// After one failure the later chunks are dropped instead of being sent with a gap.
				QueueUtils.getInstance().getQueue().clear();
				LogUtil.e("前一个发送失败,从队列中移除所有:队列个数:"+QueueUtils.getInstance().getQueue().size());
			}
			break;
		}
	}
	
	
	
	public void connectBle(BluetoothDevice dev) {
		BleManager.getInstance().connectBle(dev);
		// TimeOutRunnable fires after Constants.TIME_OUT and acts only if the link is still down.
		handler.postDelayed(new TimeOutRunnable(EventBusMsg.CONNECT_FAIL, null), Constants.TIME_OUT);
	}
	
	/** 获取设备当前场景参数**/
	public void getDevScenarioParam() {
		
		LogUtil.i("开始获取设备场景参数！");
		// Stays true until a COMPLETE or TIME_OUT event arrives in onEvent.
		isGetingCurrentDevScenarioParam = true;
		for(int i = 0; i < Constants.NUM_PACKAGES_ALL_PARAMS; i++) {
			// The package index is split into high and low bytes, e.g. i = 300 gives param1 = 1,
			// param2 = 44.
			int param1 = (i>>8)&0xff;
			int param2 = i&0xff;
			EventBusMsg eventBusMsg = new EventBusMsg();
			boolean bPriority = true;
			// Only the last package reports on success, with priority. Every earlier one is
			// non-priority and reports only on failure, as a TIME_OUT.
			if(i == Constants.NUM_PACKAGES_ALL_PARAMS - 1) {
				eventBusMsg.setWhat(EventBusMsg.GET_CURRENT_DEV_SCENARIO_PARAM_COMPLETE);
				eventBusMsg.setTriggerOnFaile(false);
				eventBusMsg.setTriggerOnSucceed(true);
			}
			else {
				eventBusMsg.setWhat(EventBusMsg.GET_CURRENT_DEV_SCENARIO_PARAM_TIME_OUT);
				eventBusMsg.setTriggerOnFaile(true);
				eventBusMsg.setTriggerOnSucceed(false);
				bPriority = false;
			}
			sendData(BleCommand.getCurrentDevScenarioParameter((byte)param1, (byte)param2), eventBusMsg, bPriority);
		}
	}
	
	/**
	 * 分段获取设备当前场景参数，每轮发送四个包，共六轮。
	 * */
	public void getDevScenarioParam2() {
		LogUtil.i("开始获取设备场景参数2！");
		
		// The segment objects are refilled before each request, and each command array is built
		// before the next refill.
		final ParamSegment[] segs1 = new ParamSegment[1];
		segs1[0] = new ParamSegment();
		final ParamSegment[] segs2 = new ParamSegment[2];
		segs2[0] = new ParamSegment();
		segs2[1] = new ParamSegment();
		try {
			segs1[0].from = 0;
			segs1[0].to = 59;
			// Opening request, op 0: 59 entries from index 0.
			sendData(BleCommand.getCurrentDevScenarioParameter((byte)0x00, segs1), EventBusMsg.GET_MAIN_PAGE_PARAM, true, true, false);
			// Cursor walk: each round sends four requests and moves the cursor 4 × 54 = 216. Round
			// 0 asks 54 at 59, 113 and 167, then 24 at 221 plus 5 at 1175. Round 1 starts at 275,
			// and its extra segment is at 1180. The op byte runs 1 to 24, and the event code goes
			// up by one per round.
			int nCurrent = 59;
			int segLen = 54;
			int opIndex = EventBusMsg.GET_ZHONGZHI_PAGE_PARAM;
			int opIndex2 = 1;
			for(int nPackNo = 0; nPackNo < 6; nPackNo++) {
				segs1[0].from = nCurrent;
				nCurrent += segLen;
				segs1[0].to = segLen;
				// The first three requests of a round report only on failure.
				sendData(BleCommand.getCurrentDevScenarioParameter((byte)opIndex2++, segs1), opIndex, true, false, false);
				segs1[0].from = nCurrent;
				nCurrent += segLen;
				segs1[0].to = segLen;
				sendData(BleCommand.getCurrentDevScenarioParameter((byte)opIndex2++, segs1), opIndex, true, false, false);
				segs1[0].from = nCurrent;
				nCurrent += segLen;
				segs1[0].to = segLen;
				sendData(BleCommand.getCurrentDevScenarioParameter((byte)opIndex2++, segs1), opIndex, true, false, false);
				
				segs2[0].from = nCurrent;
				nCurrent += segLen;
				segs2[0].to = 24;
				segs2[1].from = 1175 + nPackNo * 5;
				segs2[1].to = 5;
				int nOperation = (byte)opIndex2++;
				byte[] data = BleCommand.getCurrentDevScenarioParameter((byte)nOperation, segs2);
				// Only the very last request, the fourth of round 5, is sent with priority.
				if(nPackNo == 5) {
					sendData(data, opIndex, true, true, true);
				}
				else {
					sendData(data, opIndex, true, true, false);
				}
				opIndex++;
			}
		}
		catch(Exception e) {
			LogUtil.e(e.toString());
			e.printStackTrace();
		}
	}
	
	private void sendData(final byte[] data, final int nOperation, final boolean triggerFailed, final boolean triggerSucceed, final boolean bPriority) {
		final EventBusMsg eventBusMsg = new EventBusMsg();
		eventBusMsg.setWhat(nOperation);
		eventBusMsg.setTriggerOnSucceed(triggerSucceed);
		eventBusMsg.setTriggerOnFaile(triggerFailed);
		
		sendData(data, eventBusMsg, bPriority);
	}
	
	/**
	 * The trigger flags keep whatever defaults EventBusMsg has.
	 */
	private void sendData(final byte[] data, final int nOperation, final boolean bPriority) {
		final EventBusMsg eventBusMsg = new EventBusMsg();
		eventBusMsg.setWhat(nOperation);
		
		sendData(data, eventBusMsg, bPriority);
	}
	
	private void sendData(final byte[] data, EventBusMsg eventBusMsg, final boolean bPriority) {

		BleManager bleManager = BleManager.getInstance();
		
		// With no link or no send thread, the command is dropped here with no event posted. A
		// caller waiting on the result then sees only its own timeout, if it has one.
		if(!bleManager.getIsBleConnected())
			return;
		
		SendThread sendThread = bleManager.getSendThread();
		
		if(sendThread == null)
			return;
		
		MsgEntity msgEntity = new MsgEntity(data);
		
		msgEntity.setEventBusMsg(eventBusMsg);
		
		sendThread.addCmdToSendQueue(msgEntity, bPriority);
	}
	
	
	
	public void connectDev(byte[] cmd) {
		// Cleared first so the timeout check reflects only the reply to this command.
		BleManager.getInstance().setDevConnected(false);
		
		sendData(cmd, EventBusMsg.CONNECT_DEV_SUCCEED, true);
		handler.postDelayed(new TimeOutRunnable(-1, Constants.Action.ACTION_CONNECT_DEV_FAIL), Constants.TIME_OUT);
	}
	
	
	private boolean isGetingCurrentDevScenarioParam;
	private Runnable getCurrentDevScenarioSNRunnable = new Runnable() {
		@Override
		public void run() {
			getCurrentDevScenarioSN();
		}
	};
	
	public void disConnectDev() {
		LogUtil.i("tester_断开设备—BleServices—disConnectDev");
		byte[] cmd = BleCommand.getConnectOrDisconnectDevCmd((byte) 0);
		BleManager.getInstance().setDevConnected(false);
		sendData(cmd, EventBusMsg.DIS_CONNECT_DEV_SUCCEED, true);
	}
	
	public void callDevScenario(final String name) {
		sendData(BleCommand.getCallDevScenarioCmd(name), EventBusMsg.CALL_DEV_SCENARIO_SUCCEED, true);
	}
	
	public void adjustParameter(final int type, BaseParam... parameters) {
		sendData(BleCommand.getAdjustParameterCmd(type, parameters), EventBusMsg.ADJUST_PARAM_SUCCEED, true);
	}
	
	public void getCurrentDevScenarioSN() {
		sendData(BleCommand.getCurrentDevScenarioSNCmd(), EventBusMsg.GET_CURRENT_DEV_SCENARIO_SN_SUCCEED, true);
	}
	
	public void saveDevScenario(final String name) {
		sendData(BleCommand.getSaveScenarioCmd(name), EventBusMsg.SAVE_DEV_SCENARIO_SUCCEED, true);
	}
	
	public void setLianTiao(final String qdTypeStr) {
		ThreadPoolManager.getInstance().addTask(new Runnable() {
			@Override
			public void run() {
				// Runs on the thread pool because adjustMoreParam sleeps 300 ms between packages.
				Byte[] parameters = null;
				if(qdTypeStr.equals(FeiYangSP.QIAN_ZUO))
					parameters = LianTiaoManager.getInstance().setLianTiaoQianShengChangQianZuo();
				else if(qdTypeStr.equals(FeiYangSP.QIAN_YOU))
					parameters = LianTiaoManager.getInstance().setLianTiaoQianShengChangQianYou();
				else if(qdTypeStr.equals(FeiYangSP.HOU_ZUO))
					parameters = LianTiaoManager.getInstance().setLianTiaoHouShengChangHouZuo();
				else if(qdTypeStr.equals(FeiYangSP.HOU_YOU))
					parameters = LianTiaoManager.getInstance().setLianTiaoHouShengChangHouYou();
				else if(qdTypeStr.equals(FeiYangSP.ZHONG_ZHI))
					parameters = LianTiaoManager.getInstance().setLianTiaoChaoZhongZhongZhi();
				else if(qdTypeStr.equals(FeiYangSP.CHAO_DI_YIN))
					parameters = LianTiaoManager.getInstance().setLianTiaoChaoZhongChaoDi();
				
				LogUtil.i("setLianTiao("+qdTypeStr+") parameters.length:" + parameters.length);
				// An empty parameter set still posts ADJUST_PARAM_SUCCEED, so listeners get the
				// same event as after a real send.
				if(parameters.length > 0)
					adjustMoreParam(parameters, EventBusMsg.ADJUST_PARAM_SUCCEED);
				else {
					EventBusMsg eventBusMsg = new EventBusMsg();
					eventBusMsg.setWhat(EventBusMsg.ADJUST_PARAM_SUCCEED);
					eventBusMsg.bSucced = true;
					EventBus.getDefault().post(eventBusMsg);
				}
			}
		});
	}
	
	private void adjustMoreParam(final Byte[] bParameters, final int nBagType) {
		if(bParameters == null || bParameters.length <= 0) {
			return;
		}
				
		// Ceiling division into 55-byte packages, e.g. 120 values give 3 packages of 55, 55 and
		// 10. Each package is tagged with its index i.
		final int MAX_ONE_BAG_PARAM_LEN = 55;
		int packageTotal = 0;
		if(bParameters.length % MAX_ONE_BAG_PARAM_LEN == 0) {
			packageTotal = bParameters.length / MAX_ONE_BAG_PARAM_LEN;
		} else {
			packageTotal = (bParameters.length / MAX_ONE_BAG_PARAM_LEN) + 1;
		}
		LogUtil.i("packageTotal:" + packageTotal);
		
		byte[] byteParams;
		for(int i = 0; i < packageTotal; i++) {
			if(i == packageTotal - 1) {
				byteParams = new byte[bParameters.length-i*MAX_ONE_BAG_PARAM_LEN];
			}
			else {
				byteParams = new byte[MAX_ONE_BAG_PARAM_LEN];
			}
			for(int j  = 0; j < byteParams.length; j++) {
				byteParams[j] = bParameters[i*MAX_ONE_BAG_PARAM_LEN+j];
			}
			EventBusMsg eventBusMsg = new EventBusMsg();
			eventBusMsg.setWhat(nBagType);
			sendData(BleCommand.getAdjustParameterCmd2(i, byteParams), eventBusMsg, true);
			try {
				// Paces the packages 300 ms apart on the calling thread.
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

	public void callModeFromPhone(byte[] values) {
		callComoputerAllParam(values);
	}

    /**
     * 通过队列拆分参数并发送参数(通知设备)
     */
    private void callComoputerAllParam(byte[] values) {
        if (values == null || values.length <= 0) {
            return;
        }
        // Same ceiling split with 59-byte chunks, e.g. 130 bytes give 59, 59 and 12. The chunks
        // are appended to whatever the queue already holds, and only the head is sent now.
        final int MAX_ONE_BAG_PARAM_LEN = 59;
        int packageTotal;
        if (values.length % MAX_ONE_BAG_PARAM_LEN == 0) {
            packageTotal = values.length / MAX_ONE_BAG_PARAM_LEN;
        } else {
            packageTotal = (values.length / MAX_ONE_BAG_PARAM_LEN) + 1;
        }
        LogUtil.i("packageTotal:" + packageTotal);
        byte[] buffer;
        QueueUtils queue = QueueUtils.getInstance();
        for (int i = 0; i < packageTotal; i++) {
            if (i == packageTotal - 1) {
                buffer = new byte[values.length - i * MAX_ONE_BAG_PARAM_LEN];
            } else {
                buffer = new byte[MAX_ONE_BAG_PARAM_LEN];
            }
            for (int j = 0; j < buffer.length; j++) {
                buffer[j] = values[i * MAX_ONE_BAG_PARAM_LEN + j];
            }
            LogUtil.e("carAudioConfig buffer.length: " + i + "->" + buffer.length);
            // The command is built here only for the log. The queue keeps the raw chunk, and the
            // command is rebuilt when it is sent.
            LogUtil.e("carAudioConfig 发送参数11: " + DataUtil.bytesToHexString(BleCommand.callComoputerScenrio(i, buffer)));
            queue.addMsgQueue(new CarParamBean(i, buffer));
        }
        callComoputerAllParamList();
    }

    /**
     * 发送队列中存在的的第一个参数
     */
    private void callComoputerAllParamList() {
        if (QueueUtils.getInstance().getQueue().size() != 0) {
            LogUtil.e("carAudioConfig 发送参数22: ");
            // Peek, not poll: the chunk stays queued until onEvent removes it on success.
            CarParamBean poll = QueueUtils.getInstance().getQueue().peek();
            EventBusMsg eventBusMsg = new EventBusMsg();
            // Both branches use the COMPLETE code. Only the chunk indexed NUM_PACKAGES_ALL_PARAMS
            // - 1 also reports on success, and every chunk reports on failure.
            if (poll.getIndex() == Constants.NUM_PACKAGES_ALL_PARAMS - 1) {
                eventBusMsg.setWhat(EventBusMsg.GET_CURRENT_DEV_SCENARIO_PARAM_COMPLETE);
                eventBusMsg.setTriggerOnFaile(true);
                eventBusMsg.setTriggerOnSucceed(true);
            } else {
                eventBusMsg.setWhat(EventBusMsg.GET_CURRENT_DEV_SCENARIO_PARAM_COMPLETE);
                eventBusMsg.setTriggerOnFaile(true);
                eventBusMsg.setTriggerOnSucceed(false);
            }
            LogUtil.e("carAudioConfig 发送参数22: " + DataUtil.bytesToHexString(BleCommand.callComoputerScenrio(poll.getIndex(), poll.getBytes())));
            sendData(BleCommand.callComoputerScenrio(poll.getIndex(), poll.getBytes()), eventBusMsg, true);
        }
    }

    public boolean isGetingCurrentDevScenarioParam() {
		return isGetingCurrentDevScenarioParam;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the BleManager singleton and stops event delivery to this instance.
		BleManager.releaseInstance();
		EventBus.getDefault().unregister(this);
		LogUtil.e("=======service onDestroy=======");
	}
	
}
