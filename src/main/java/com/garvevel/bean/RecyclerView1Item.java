/*
 * Holds the values shown for one row of a list: an index, zengYi and qZhi as floats, pingLv as an
 * int, and a channel index. The chIndex constructor stores the CarAudioConfig singleton and then
 * calls updateData, whose body is empty. As a result index, zengYi, pingLv and qZhi stay 0 unless
 * the setters or the four-value constructor supply them.
 */
package com.garvevel.bean;

import com.garvevel.data.CarAudioConfig;

public class RecyclerView1Item {

    private CarAudioConfig carAudioConfig;
    private int chIndex;
    private int index;
    private float zengYi;
    private int pingLv;
    private float qZhi;


    public RecyclerView1Item() {
    }

    /**
     * Leaves carAudioConfig null and chIndex 0, since only the chIndex constructor sets them.
     */
    public RecyclerView1Item(int index, float zengYi, int pingLv, float qZhi) {
        this.index = index;
        this.zengYi = zengYi;
        this.pingLv = pingLv;
        this.qZhi = qZhi;
    }

    public RecyclerView1Item(int chIndex) {
        carAudioConfig = CarAudioConfig.getInstance();
        this.chIndex = chIndex;
        updateData();
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public float getZengYi() {
        return zengYi;
    }

    public void setZengYi(float zengYi) {
        this.zengYi = zengYi;
    }

    public int getPingLv() {
        return pingLv;
    }

    public void setPingLv(int pingLv) {
        this.pingLv = pingLv;
    }

    public float getqZhi() {
        return qZhi;
    }

    public void setqZhi(float qZhi) {
        this.qZhi = qZhi;
    }

    public void updateData() {
    }
}
