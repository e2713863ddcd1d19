/*
 * Holds a high- or low-pass filter setting as an _8bitParam typeXoct and a _16bitParam freq.
 * BYTE_SUM is 3, which is 1 + 2 if those types take one and two bytes, and the no-argument
 * constructor leaves both fields null.
 */
package com.garvevel.bean;

public class HlFilterUI {
    /**
     * 高低通
     */
    public static final int BYTE_SUM = 3;

    private _8bitParam typeXoct;
    private _16bitParam freq;

    public HlFilterUI() {
        super();
    }

    public HlFilterUI(_8bitParam typeXoct, _16bitParam freq) {
        super();
        this.typeXoct = typeXoct;
        this.freq = freq;
    }

    public _8bitParam getTypeXoct() {
        return typeXoct;
    }

    public void setTypeXoct(_8bitParam typeXoct) {
        this.typeXoct = typeXoct;
    }


    public _16bitParam getFreq() {
        return freq;
    }

    public void setFreq(_16bitParam freq) {
        this.freq = freq;
    }
}
