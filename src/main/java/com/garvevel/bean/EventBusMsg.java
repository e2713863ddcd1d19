/*
 * Carries one event between parts of the app: an int code in what, an optional Bundle, an untyped
 * obj and a bSucced flag. setWhat also sorts the code into two flags, read through
 * isTriggerOnSucceed and isTriggerOnFaile, which mark the event as a success trigger, a failure
 * trigger, both or neither. Call order matters. setWhat overwrites flags set earlier for every
 * code it lists, and a later setTriggerOnSucceed or setTriggerOnFaile call overrides its choice.
 */
package com.garvevel.bean;

import android.os.Bundle;

public class EventBusMsg {


    public static final int STOP_SCAN = 1;//停止扫描

    public static final int CONNECT_FAIL = 2;//连接失败
    public static final int CONNECT_SUCCEED = 3;//连接成功
    public static final int DISCONNECTED = 4;//断开连接
    public static final int CONNECT_DEV_SUCCEED = 5;//连接成功
    public static final int CONNECT_DEV_FAIL = 6;//连接设备失败

    public static final int GET_CURRENT_DEV_SCENARIO_SN_SUCCEED = 7;//请求当前模式成功
    public static final int GET_CURRENT_DEV_SCENARIO_SN_FAIL = 8;//请求当前模式失败
    public static final int GET_CURRENT_DEV_SCENARIO_PARAM_SUCCEED = 9;//请求当前模式的参数成功
    public static final int GET_CURRENT_DEV_SCENARIO_PARAM_FAIL = 10;//请求当前模式的参数失败
    public static final int WRITE_DESCRIPTOR_SUCCEED = 11;//描述设置成功
    public static final int WRITE_DESCRIPTOR_FAIL = 12;//描述设置失败
    public static final int DISCOVER_SERVICES_SUCCEED = 13;//发现服务成功
    public static final int DISCOVER_SERVICES_FAIL = 14;//发现服务失败
    public static final int GET_CURRENT_DEV_SCENARIO_PARAM_COMPLETE = 15;//请求参数完毕

    public static final int CALL_DEV_SCENARIO_SUCCEED = 16;//切换模式为succeed的时候，isSucceed有效
    public static final int CALL_DEV_SCENARIO_FAIL = 17;//切换模式为false的时候，isSucceed有效

    public static final int ADJUST_PARAM_SUCCEED = 18;//调整参数为succeed的时候，isSucceed有效
    public static final int ADJUST_PARAM_FAIL = 19;//调整参数为false的时候，isSucceed有效

    /**
     * Codes 1001 and 1002 lie outside the 1 to 32 range used by the others. A new code must differ
     * from every existing one, because listing a duplicate value in setWhat's switch would not
     * compile.
     */
    public static final int SEND_MSG_OVER_AND_SEND_NEXT = 1001;
    public static final int DIS_CONNECT_DEV_SUCCEED = 1002;//断开连接设备 成功

    public static final int SAVE_DEV_SCENARIO_SUCCEED = 21;
    public static final int SAVE_DEV_SCENARIO_FAIL = 22;
    public static final int GET_CURRENT_DEV_SCENARIO_PARAM_TIME_OUT = 23;
    public static final int SET_LIAN_TIAO_SUCCEED = 24;
    public static final int SEND_DATA_FAIL = 25;
    public static final int GET_MAIN_PAGE_PARAM = 26;
    public static final int GET_ZHONGZHI_PAGE_PARAM = 27;
    public static final int GET_CHAODIYIN_PAGE_PARAM = 28;
    public static final int GET_QIANZUO_PAGE_PARAM = 29;
    public static final int GET_QIANYOU_PAGE_PARAM = 30;
    public static final int GET_HOUZUO_PAGE_PARAM = 31;
    public static final int GET_HOUYOU_PAGE_PARAM = 32;

    /**
     * 0 matches no constant, so a message whose code was never set belongs to no group and keeps
     * both flags false.
     */
    private int what = 0;

    private boolean bTriggerOnSucceed = false;

    private boolean bTriggerOnFaile = false;

    private Bundle data;
    /**
     * Public and untyped, so a receiver must know from the code what type to cast it to.
     */
    public Object obj;

    public boolean bSucced = false;

    public Bundle getData() {
        return data;
    }

    public void setData(Bundle data) {
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
        // Example: setWhat(ADJUST_PARAM_FAIL) gives succeed false and fail true,
        // setWhat(CONNECT_DEV_FAIL) gives both true, and setWhat(STOP_SCAN) gives both false.
        switch (what) {
            case CONNECT_FAIL:
            case CONNECT_SUCCEED:
            case DISCONNECTED://断开连接
            case STOP_SCAN:
                bTriggerOnSucceed = false;
                bTriggerOnFaile = false;
                break;


            case CALL_DEV_SCENARIO_SUCCEED:
            case CALL_DEV_SCENARIO_FAIL:
            case DIS_CONNECT_DEV_SUCCEED:
            case GET_CURRENT_DEV_SCENARIO_SN_SUCCEED:
            case GET_CURRENT_DEV_SCENARIO_SN_FAIL:
            case SAVE_DEV_SCENARIO_SUCCEED:
            case SAVE_DEV_SCENARIO_FAIL:
            case CONNECT_DEV_SUCCEED:
            case CONNECT_DEV_FAIL:
                bTriggerOnSucceed = true;
                bTriggerOnFaile = true;
                break;


            case GET_CURRENT_DEV_SCENARIO_PARAM_SUCCEED:
            case WRITE_DESCRIPTOR_SUCCEED:
            case DISCOVER_SERVICES_SUCCEED:
            case GET_CURRENT_DEV_SCENARIO_PARAM_COMPLETE:
            case ADJUST_PARAM_SUCCEED:
            case GET_CURRENT_DEV_SCENARIO_PARAM_TIME_OUT:
            case SET_LIAN_TIAO_SUCCEED:
                bTriggerOnSucceed = true;
                bTriggerOnFaile = false;
                break;


            case GET_CURRENT_DEV_SCENARIO_PARAM_FAIL:
            case SEND_DATA_FAIL:
            case WRITE_DESCRIPTOR_FAIL:
            case DISCOVER_SERVICES_FAIL:
            case ADJUST_PARAM_FAIL:
                bTriggerOnSucceed = false;
                bTriggerOnFaile = true;
                break;
            // Unlisted codes, such as SEND_MSG_OVER_AND_SEND_NEXT and GET_MAIN_PAGE_PARAM through
            // GET_HOUYOU_PAGE_PARAM, leave both flags as they were. A message reused after an
            // earlier setWhat can therefore carry that call's flags.
            default:
                break;


        }
    }

    public boolean isTriggerOnSucceed() {
        return bTriggerOnSucceed;
    }

    public void setTriggerOnSucceed(boolean bTriggerOnSucceed) {
        this.bTriggerOnSucceed = bTriggerOnSucceed;
    }

    public boolean isTriggerOnFaile() {
        return bTriggerOnFaile;
    }

    public void setTriggerOnFaile(boolean bTriggerOnFaile) {
        this.bTriggerOnFaile = bTriggerOnFaile;
    }
}
