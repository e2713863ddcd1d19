package com.garvevel.utils;

import com.garvevel.bean.CarParamBean;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The packages of a setup waiting to go to the device, one in flight at a time.
 */
public class QueueUtils {

    private static QueueUtils instance;

    private Queue<CarParamBean> queue = new ConcurrentLinkedQueue<>();

    private QueueUtils() {
    }

    public static synchronized QueueUtils getInstance() {
        if (instance == null) {
            instance = new QueueUtils();
        }
        return instance;
    }

    public Queue<CarParamBean> getQueue() {
        return queue;
    }

    public void addMsgQueue(CarParamBean bean) {
        queue.add(bean);
    }
}
