package com.garvevel.bean;

/**
 * One device parameter at a fixed address of the parameter image. The offset holds the address
 * as two bytes {low, high}; getByteLen says how many value bytes the parameter takes.
 */
public abstract class BaseParam {

    private byte[] offset;

    public BaseParam(byte[] offset) {
        this.offset = offset;
    }

    public byte[] getOffset() {
        return offset;
    }

    public abstract byte getByteLen();
}
