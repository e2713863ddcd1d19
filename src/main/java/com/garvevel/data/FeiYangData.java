/*
 * Process-wide holder for the current scenario code and for the byte length and package count of
 * that scenario's data, starting at USER_1, 1206 bytes and 21 packages. getSingleton creates the
 * instance lazily with double-checked locking on the volatile field. release drops that reference,
 * so the next getSingleton builds a fresh instance with the defaults, while callers still holding
 * the old one keep its state.
 */
package com.garvevel.data;

public class FeiYangData {

    public static final int DATA_LEN_PER_PACKAGE = 59;

    private byte currentDevScenarioSN;
    private int currentDevScenarioDataLen;
    private int currentDevScenarioPackageCount;

    private static volatile FeiYangData singleton;
    private FeiYangData(){
        currentDevScenarioSN = Constants.USER_1;
        currentDevScenarioDataLen = 1206;
        currentDevScenarioPackageCount = Constants.NUM_PACKAGES_ALL_PARAMS;
    }
    public static FeiYangData getSingleton(){
        if (singleton == null){
            synchronized (FeiYangData.class){
                if (singleton == null){
                    singleton = new FeiYangData();
                }
            }
        }
        return singleton;
    }

    public byte getCurrentDevScenarioSN() {
        return currentDevScenarioSN;
    }

    public void setCurrentDevScenarioSN(byte currentDevScenarioSN) {
        this.currentDevScenarioSN = currentDevScenarioSN;
    }

    public int getCurrentDevScenarioDataLen() {
        return currentDevScenarioDataLen;
    }

    public int getCurrentDevScenarioPackageCount() {
        return currentDevScenarioPackageCount;
    }

    /**
     * The package count is the length divided by 59, rounded up: 1206 gives 20 full packages plus
     * 26 bytes, so 21; 118 gives exactly 2; 0 gives 0.
     */
    public synchronized void setCurrentDevScenarioDataLenAndPackageCount(int currentDevScenarioDataLen) {
        this.currentDevScenarioDataLen = currentDevScenarioDataLen;
        if (currentDevScenarioDataLen % DATA_LEN_PER_PACKAGE == 0){
            currentDevScenarioPackageCount = currentDevScenarioDataLen / DATA_LEN_PER_PACKAGE;
        }else {
            currentDevScenarioPackageCount = currentDevScenarioDataLen / DATA_LEN_PER_PACKAGE + 1;
        }
    }

    public void release(){
        singleton = null;
    }
}
