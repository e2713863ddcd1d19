/*
 * Groups a compressor's three settings as parameter objects, with threshold and attack of type
 * _16bitParam and release of type _8bitParam, behind plain accessors. BYTE_SUM is 5, which is 2 +
 * 2 + 1 if those types take two, two and one bytes. The no-argument constructor leaves all three
 * fields null, so callers must set them before reading through them.
 */
package com.garvevel.bean;

public class CompressorUI {
    /**
     * 压缩器
     */
    public static final int BYTE_SUM = 5;
    private _16bitParam threshold;

    private _16bitParam attack;

    private _8bitParam release;

    public CompressorUI() {
        super();
    }

    public CompressorUI(_16bitParam threshold, _16bitParam attack, _8bitParam release) {
        super();
        this.threshold = threshold;
        this.attack = attack;
        this.release = release;
    }

    public _16bitParam getThreshold() {
        return threshold;
    }

    public void setThreshold(_16bitParam threshold) {
        this.threshold = threshold;
    }

    public _16bitParam getAttack() {
        return attack;
    }

    public void setAttack(_16bitParam attack) {
        this.attack = attack;
    }

    public _8bitParam getRelease() {
        return release;
    }

    public void setRelease(_8bitParam release) {
        this.release = release;
    }
}
