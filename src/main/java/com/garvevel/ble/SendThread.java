/*
 * Drains a queue of 64-byte command packets to the BLE link, one packet at a time, and waits for a
 * matching reply to each. Each packet is split into 20, 20, 20 and 4 byte chunks that go out
 * through BleManager, with a pause on its send semaphore before every chunk. The thread then waits
 * on BleManager's receive semaphore for a reply and checks it. A valid reply removes the entry,
 * posts success events and hands both packets to CMDDecoder. Too many failed rounds post failure
 * events, and the loop sleeps on the queue until it is notified again.
 */
package com.garvevel.ble;

import com.garvevel.bean.EventBusMsg;
import com.garvevel.data.Constants;
import com.garvevel.data.DataUtil;
import com.garvevel.utils.LogUtil;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SendThread extends Thread {

    private static final String TAG = "SendThread";
    /**
     * Fair semaphore with one permit. run takes it with tryAcquire on entry and releases it on
     * each way out, so waitThreadQuit blocks only while run holds it; if called before run starts,
     * waitThreadQuit takes the free permit and returns at once.
     */
    private Semaphore mThreadQuit;

    /**
     * Read by run at the top of each pass and before every chunk, so clearing it stops the thread
     * without waiting for the current packet to finish.
     */
    private boolean isStart = true;
    private Queue<MsgEntity> mSendQueue;
    private CMDDecoder cmdDecoder;

    public SendThread() {
       LogUtil.w("=======SendThread=======");
       mSendQueue = new LinkedList<>();
       cmdDecoder = new CMDDecoder();
       mThreadQuit = new Semaphore(1, true);
    }

    /**
     * The flag is set before either notify, so the woken loop sees the new value. With false it
     * also wakes the wait on the queue monitor so run reaches its isStart check. Because run holds
     * that monitor while transferring, this call can block until run returns or goes back to
     * wait().
     */
    public void setStart(boolean start) {
        LogUtil.i(start+")");
        isStart = start;
        synchronized (this) {
            this.notify();
        }
        if(!start){
            synchronized (mSendQueue) {
                mSendQueue.notify();
            }
        }

        LogUtil.i(start+") end");
    }

    /**
     * A null packet returns false without reaching BleManager; any exception from
     * BleManager.sendMsg propagates to the catch in run.
     */
    public boolean sendMsg(byte[] sendData) throws Exception {
        if (sendData == null) {
            LogUtil.e(TAG, "sendMsg is null");
            return false;
        }
        return BleManager.getInstance().sendMsg(sendData);
    }

    /**
     * Appends under the queue monitor, which run holds for a whole transfer, so this blocks until
     * run is in wait(). Only bResentMsg true wakes the thread; otherwise the entry sits until some
     * later notify. The log reads byte 0, so the entity needs at least one byte.
     */
    public void addCmdToSendQueue(MsgEntity msgEntity, boolean bResentMsg) {
        synchronized (mSendQueue) {
            LogUtil.i("Begin addCmdToSendQueue " + Integer.toHexString(msgEntity.getBytes()[0]));
            mSendQueue.add(msgEntity);
            if (bResentMsg) {
                mSendQueue.notify();
            }
            LogUtil.i("End addCmdToSendQueue "  + Integer.toHexString(msgEntity.getBytes()[0]));
        }
    }

    private int currentPackageGetCurrentScenarioParamSending;

    @Override
    public void run() {
        //64字节指令包拆分为20、20、20、4字节的小包依次发送
        byte[][] sendArry = new byte[][]{new byte[20], new byte[20], new byte[20],new byte[4]};
        // sendArryLine counts filled chunks and sendArryColumn is the write position inside the
        // current one; the four buffers are reused, so each packet overwrites the last.
        int sendArryLine;
        int sendArryColumn;
        LogUtil.i("Send ThreadId：" + Thread.currentThread().getId());

        byte[] conData = null;

        mThreadQuit.tryAcquire();
        while (isStart) {
            BleManager bleManager = BleManager.getInstance();
            try {
                // The whole drain runs holding the queue monitor; only wait() below releases it
                // for producers.
                synchronized (mSendQueue) {
                    bleManager.setIsWrite(true);
                    while (!mSendQueue.isEmpty()) {
                        // element() only peeks, so the entry stays at the head until a valid reply
                        // arrives; a failed entry is retried on the next wake.
                        MsgEntity msgEntity = mSendQueue.element();
                        byte[] sendData = msgEntity.getBytes();
                        LogUtil.i("==================================================================");
                        LogUtil.i("将要发送64字节：" + DataUtil.bytesToHexString(sendData));
                        sendArryLine = 0;
                        sendArryColumn = 0;
                        // Trace for 64 bytes: the chunk index advances at column 20 after bytes
                        // 20, 40 and 60, then at column 4 of chunk 3, so sendArryLine ends as 4,
                        // the count sent below.
                        for (int j = 0; j < sendData.length; j++) {
                            sendArry[sendArryLine][sendArryColumn++] = sendData[j];

                            if(20 == sendArryColumn ||
                                    (3 == sendArryLine && 4 == sendArryColumn)){
                                sendArryLine++;
                                sendArryColumn = 0;
                            }
                        }

                        int nResentCnt = 0;
                        int TIMEOUT = 3000;

                        bleManager.setSendingData(msgEntity);
                        // Each pass resends every chunk and waits once for a reply; it ends on a
                        // valid reply or after Constants.DATA_RESEND_TIMES failed passes.
                        while (true) {
                            LogUtil.i(nResentCnt + "");
                            for (int sendDataSum = 0; sendDataSum < sendArryLine; sendDataSum++) {
                                LogUtil.i("【等待上一个小数据包发送成功...】");
                                // Waits at most 6000 ms for the previous chunk to be confirmed;
                                // the result is not checked, so the chunk is written after a
                                // timeout too.
                                bleManager.getSendSemaphore().tryAcquire(6000L, TimeUnit.MILLISECONDS);
                                LogUtil.i("【上一个小数据包已经发送成功！】");
                                LogUtil.i("将要发送的20字节数据包：" + DataUtil.bytesToHexString(sendArry[sendDataSum]));
                                // Returning here releases both the quit permit and the queue
                                // monitor, and leaves the packet at the head of the queue.
                                if(!isStart || !bleManager.getIsBleConnected()){
                                    mThreadQuit.release();
                                    return;
                                }
                                boolean bSendRst = sendMsg(sendArry[sendDataSum]);
                                // A failed write gets one more try after 100 ms; that second
                                // result is only logged.
                                if (!bSendRst) {
                                    LogUtil.e("" + bSendRst);
                                    Thread.sleep(100);
                                    LogUtil.e("【sendMsg [second] return = " + sendMsg(sendArry[sendDataSum]));
                                }
                            }

                            if (bleManager.getRecvSemaphore().tryAcquire(TIMEOUT, TimeUnit.MILLISECONDS)) {
                                // The reply must be at least 64 bytes long. For a command byte of
                                // 0x10 only a reply starting 0x11 counts, with bytes 1 and 2
                                // echoed, byte 3 equal to REQUEST_SUCCEED and byte 63 equal to
                                // crc8 over bytes 0 to 62.
                                conData = bleManager.getRecvData().getBytes();
                                //验证编码、传输方向以及crc校验是否正确
                                if (conData[0] == sendData[0] + 0x01 && conData[1] == sendData[1] && conData[2] == sendData[2]
                                        && conData[3] == BleCommand.REQUEST_SUCCEED
                                        && conData[63] == BleCommand.crc8(conData, conData.length - 1)) {
                                    //接收到此编码，认为发送的指令得到执行，删除该指令
                                    mSendQueue.poll();

                                    // Leaves with nResentCnt below the limit, which the check
                                    // after this loop uses to tell success from failure.
                                    break;
                                }
                                LogUtil.e("【接收数据不正确，需要重发。命名编码：" + sendData[0]);
                                nResentCnt++;
                            } else {
                                LogUtil.e("【等待接收数据超时，需要重发。命名编码：" + sendData[0]);
                                nResentCnt++;
                            }


                            if (nResentCnt >= Constants.DATA_RESEND_TIMES) {
                                LogUtil.e("" + sendData[0]);
                                // For this command a failure drops every queued entry; for others
                                // only this loop ends and the entry stays queued.
                                if(sendData[0] == BleCommand.REQUEST_GET_CURRENT_DEV_SCENARIO_PARAM){
                                    mSendQueue.clear();
                                }
                                //重发超过最大次数，通知发送失败
                                EventBusMsg eventBusMsg = new EventBusMsg();
                                // The generic notice goes out first; the entity's own message
                                // follows only if it asks for failure events.
                                eventBusMsg.setWhat(EventBusMsg.SEND_MSG_OVER_AND_SEND_NEXT);
                                eventBusMsg.bSucced = false;
                                EventBus.getDefault().post(eventBusMsg);

                                msgEntity.getEventBusMsg().bSucced = false;
                                if (msgEntity.getEventBusMsg().isTriggerOnFaile()) {
                                    EventBus.getDefault().post(msgEntity.getEventBusMsg());
                                }
                                break;
                            }
                        }

                        // Only the failure path arrives here with the count at the limit; the rest
                        // of the queue waits for the next notify.
                        if (nResentCnt >= Constants.DATA_RESEND_TIMES) {
                            //发送失败后不再处理队列，等待再次唤醒
                            break;
                        }

                        LogUtil.e("【【【【处理接收成功的数据——————数据接收成功了——接收到的64字节数据包" + sendData[0]);
                        EventBusMsg eventBusMsg = new EventBusMsg();
                        eventBusMsg.setWhat(EventBusMsg.SEND_MSG_OVER_AND_SEND_NEXT);
                        eventBusMsg.bSucced = true;
                        EventBus.getDefault().post(eventBusMsg);
                        msgEntity.getEventBusMsg().bSucced = true;
                        // Parsing runs after the generic success notice and before the entity's
                        // own success message.
                        cmdDecoder.parse(sendData, conData, 64);
                        if (msgEntity.getEventBusMsg().isTriggerOnSucceed()) {
                            EventBus.getDefault().post(msgEntity.getEventBusMsg());
                        }
                    }

                    LogUtil.i("");
                    // Releases the monitor until notified; afterwards the outer loop re-checks
                    // isStart and drains the queue again.
                    mSendQueue.wait();
                    LogUtil.i("发送线程被唤醒mSendQueue.wait()");
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(e.toString());
            }
        }
        mThreadQuit.release();
        LogUtil.i("【Send Thread Exit】 ThreadId：" + Thread.currentThread().getId());
    }

    public int getCurrentPackageGetCurrentScenarioParamSending() {
        return currentPackageGetCurrentScenarioParamSending;
    }

    /**
     * Returns the live queue, not a copy; run and addCmdToSendQueue guard all their access with
     * this queue's monitor.
     */
    public Queue<MsgEntity> getSendMsgQueue(){
        return mSendQueue;
    }

    /**
     * Consumes the permit run releases and never returns it, so a second call blocks unless run
     * releases again; an interrupt is printed and swallowed.
     */
    public void waitThreadQuit(){
        try {
            LogUtil.i("Begin waitThreadQuit");
            mThreadQuit.acquire();
            LogUtil.i("End waitThreadQuit");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
