/*
 * A two-byte parameter: the {low, high} array is kept as passed, not copied, and getByteLen
 * reports 2 for the image layout.
 */
package com.garvevel.bean;

/**
 * A two-byte parameter; the value is {low, high}.
 */
public class _16bitParam extends BaseParam {

    private byte[] value;

    public _16bitParam(byte[] offset, byte[] value) {
        super(offset);
        this.value = value;
    }

    public byte[] getValue() {
        return value;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }

    @Override
    public byte getByteLen() {
        return 2;
    }
}
