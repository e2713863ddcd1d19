/*
 * Holds one row of a second list: a text and three ints, or, through the (dataType, chIndex)
 * constructor, the CarAudioConfig singleton and a channel index. Only that constructor sets
 * carAudioConfig and calls updateData. text and data1 to data3 keep their defaults until the
 * setters or the four-value constructor supply them.
 */
package com.garvevel.bean;

import com.garvevel.data.CarAudioConfig;

public class RecyclerView2Item {

    private CarAudioConfig carAudioConfig;
    private int chIndex;
    private int dataType;
    /**
     * Instance constants rather than static ones, and 0 is also dataType's default value.
     */
    private final int DATA_TYPE_H_FILTER = 0;
    private final int DATA_TYPE_L_FILTER = 1;
    private final int DATA_TYPE_COMPRESSOR = 2;

    private String text;
    private int data1;
    private int data2;
    private int data3;


    public RecyclerView2Item() {
    }

    public RecyclerView2Item(String text, int data1, int data2, int data3) {
        this.text = text;
        this.data1 = data1;
        this.data2 = data2;
        this.data3 = data3;
    }

    public RecyclerView2Item(int dataType, int chIndex) {
        carAudioConfig = CarAudioConfig.getInstance();
        this.dataType = dataType;
        this.chIndex = chIndex;
        updateData();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getData1() {
        return data1;
    }

    public void setData1(int data1) {
        this.data1 = data1;
    }

    public int getData2() {
        return data2;
    }

    public void setData2(int data2) {
        this.data2 = data2;
    }

    public int getData3() {
        return data3;
    }

    public void setData3(int data3) {
        this.data3 = data3;
    }

    public void updateData() {
        // Because dataType defaults to 0, an object built by the other constructors also takes
        // this branch. The branch needs carAudioConfig set, and it needs chIndex to be a valid
        // index into the array returned by gethFilterUIs().
        if (dataType == DATA_TYPE_H_FILTER) {
            HlFilterUI hFilterUI = carAudioConfig.gethFilterUIs()[chIndex];
        }
    }
}
