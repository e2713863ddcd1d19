package com.garvevel.bean;

/**
 * One package of a setup sent to the device: its index and up to 59 bytes of the image.
 */
public class CarParamBean {

    private int index;
    private byte[] bytes;

    public CarParamBean(int index, byte[] bytes) {
        this.index = index;
        this.bytes = bytes;
    }

    public int getIndex() {
        return index;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
