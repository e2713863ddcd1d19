/*
 * Holds one PK filter band as three _16bitParam values, freq, q and gain, behind plain accessors.
 * BYTE_SUM is 6, which is 3 × 2 if each field takes two bytes. The no-argument constructor leaves
 * all three null, so they must be set before use.
 */
package com.garvevel.bean;

/**
 * 均衡器
 */
public class PkFilterUI {
    /**
     * PK滤波器
     */
    public static final int BYTE_SUM = 6;

    private _16bitParam freq;
    private _16bitParam q;
    private _16bitParam gain;

    public PkFilterUI() {
        super();
    }

    public PkFilterUI(_16bitParam freq, _16bitParam q, _16bitParam gain) {
        super();
        this.freq = freq;
        this.q = q;
        this.gain = gain;
    }

    public _16bitParam getFreq() {
        return freq;
    }

    public void setFreq(_16bitParam freq) {
        this.freq = freq;
    }

    public _16bitParam getQ() {
        return q;
    }

    public void setQ(_16bitParam q) {
        this.q = q;
    }

    public _16bitParam getGain() {
        return gain;
    }

    public void setGain(_16bitParam gain) {
        this.gain = gain;
    }
}
