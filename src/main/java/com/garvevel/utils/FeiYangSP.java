/*
 * Stores this app's string settings in the private preferences file "fei_yang", using the typed
 * helpers inherited from CommonPreferences. Three fixed keys hold one string each, and setModeName
 * and getModeName let callers store a text under any key they choose.
 */
package com.garvevel.utils;

import android.content.Context;

public class FeiYangSP extends CommonPreferences {
    private static final String FEI_YANG_SP = "fei_yang";

    public FeiYangSP(Context context) {
        super(context, FEI_YANG_SP);
    }

    public static final String QIAN_ZUO = "前左";
    public static final String ZHONG_ZHI = "中置";
    public static final String QIAN_YOU = "前右";
    public static final String HOU_ZUO = "后左";
    public static final String HOU_YOU = "后右";
    public static final String CHAO_DI_YIN = "重低音";


    /**
     * Every getter in this class returns "" rather than null when its key has never been written.
     */
    private final String LIAN_TIAO_QIAN_SHENG_CHANG = "lian_tiao_qian_sheng_chang";

    public String getLianTiaoQianShengChang() {
        return getValue(LIAN_TIAO_QIAN_SHENG_CHANG, "");
    }

    public void setLianTiaoQianShengChang(String data) {
        setValue(LIAN_TIAO_QIAN_SHENG_CHANG, data);
    }


    private final String LIAN_TIAO_HOU_SHENG_CHANG = "lian_tiao_hou_sheng_chang";

    public String getLianTiaoHouShengChang() {
        return getValue(LIAN_TIAO_HOU_SHENG_CHANG, "");
    }

    public void setLianTiaoHouShengChang(String data) {
        setValue(LIAN_TIAO_HOU_SHENG_CHANG, data);
    }


    private final String LIAN_TIAO_CHAO_ZHONG = "lian_tiao_chao_zhong";

    public String getLianTiaoChaoZhong() {
        return getValue(LIAN_TIAO_CHAO_ZHONG, "");
    }

    public void setLianTiaoChaoZhong(String data) {
        setValue(LIAN_TIAO_CHAO_ZHONG, data);
    }


    /**
     * modeName itself becomes the key, so a name equal to one of the fixed keys would overwrite
     * that setting; a name never stored reads back as "".
     */
    public void setModeName(String modeName, String modeNickName) {
        setValue(modeName, modeNickName);
    }

    public String getModeName(String modeName){
        return getValue(modeName, "");
    }
}
