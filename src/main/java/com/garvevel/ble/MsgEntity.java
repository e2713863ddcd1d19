package com.garvevel.ble;

import com.garvevel.bean.EventBusMsg;

/**
 * One 64-byte frame with the event to post when its answer arrives or fails. The bytes are
 * copied, since BleManager hands over the same receive buffer for every frame.
 */
public class MsgEntity {

    private byte[] bytes;
    private EventBusMsg eventBusMsg;

    public MsgEntity(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public byte[] getBytes() {
        return bytes;
    }

    public EventBusMsg getEventBusMsg() {
        return eventBusMsg;
    }

    public void setEventBusMsg(EventBusMsg eventBusMsg) {
        this.eventBusMsg = eventBusMsg;
    }
}
