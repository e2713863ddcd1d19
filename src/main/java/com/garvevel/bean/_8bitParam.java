/*
 * A one-byte parameter whose value is a single signed byte at its offset; getByteLen reports 1 for
 * the image layout.
 */
package com.garvevel.bean;

/**
 * A one-byte parameter.
 */
public class _8bitParam extends BaseParam {

    private byte value;

    public _8bitParam(byte[] offset, byte value) {
        super(offset);
        this.value = value;
    }

    public byte getValue() {
        return value;
    }

    public void setValue(byte value) {
        this.value = value;
    }

    @Override
    public byte getByteLen() {
        return 1;
    }
}
