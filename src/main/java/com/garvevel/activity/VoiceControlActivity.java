/*
 * Shows one output channel's settings, chosen by the "chIndex" intent extra: its peak filters in
 * recyclerView1, and its low-pass, high-pass and compressor values in recyclerView2. The user
 * edits the selected value from a bottom bar. Picking a value in either list goes through
 * updateBottomBar, which records the data type and item position in shared fields. The plus, minus
 * and content-tap handlers then call changeBottomBarValue, which reads the bar's text, applies a
 * clamped change, rewrites the text, stores the encoded bytes in the matching parameter object
 * from CarAudioConfig and sends it through bleService. initView must run before any list callback,
 * because it sets chIndex and the filter objects those paths read.
 */
package com.garvevel.activity;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvevel.R;
import com.garvevel.activity.base.BaseAppCompatActivity;
import com.garvevel.adapter.RecyclerView1Adapter;
import com.garvevel.adapter.RecyclerView2Adapter;
import com.garvevel.bean.BaseParam;
import com.garvevel.bean.CompressorUI;
import com.garvevel.bean.EventBusMsg;
import com.garvevel.bean.HlFilterUI;
import com.garvevel.bean.PkFilterUI;
import com.garvevel.bean.RecyclerView1Item;
import com.garvevel.bean.RecyclerView2Item;
import com.garvevel.bean._16bitParam;
import com.garvevel.bean._8bitParam;
import com.garvevel.data.CarAudioConfig;
import com.garvevel.data.Constants;
import com.garvevel.data.DataUtil;
import com.garvevel.data.FeiYangData;
import com.garvevel.data.ParamParser;
import com.garvevel.runnable.DelayBtnEnableRunnable;
import com.garvevel.utils.DialogUtil;
import com.garvevel.utils.FeiYangSP;
import com.garvevel.utils.LogUtil;
import com.garvevel.utils.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fields below are the state shared by the list callbacks, the bottom bar handlers and
 * changeBottomBarValue; chIndex and the filter and compressor objects are fixed in initView, while
 * the current type and positions change with every selection.
 */
public class VoiceControlActivity extends BaseAppCompatActivity {
    private FeiYangData feiYangData;

    /**
     * Config singleton that supplies the per-channel filter and compressor objects; the objects
     * fetched from it are the ones whose values are set before each send.
     */
    private CarAudioConfig carAudioConfig;

    /**
     * Peak filter objects for the current channel, indexed by the EQ item position that
     * recyclerView1 reports; sendFengZhiLvBoQiData writes new byte values into them before
     * sending.
     */
    private PkFilterUI[] pkFilterUIs;
    @BindView(R.id.activity_spk_setting_bottom_bar_ll)
    LinearLayout bottomBarLl;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    private List<RecyclerView1Item> recyclerView1List = new ArrayList<>();

    private RecyclerView1Adapter recyclerView1Adapter;

    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;

    private RecyclerView2Adapter recyclerView2Adapter;

    private List<RecyclerView2Item> recyclerView2ItemList = new ArrayList<>();

    /**
     * Preferences wrapper created in initView; onEvent clears three of its stored strings when
     * scenario parameters arrive.
     */
    private FeiYangSP feiYangSP;

    //当前操作的条目位置和数据类型
    private int currentRecyclerView1ItemPosition = -1;
    /**
     * With currentRecyclerView1ItemPosition this marks which list is being edited: recyclerView1
     * callbacks pass -1 here and recyclerView2 callbacks pass -1 for the other one.
     * changeBottomBarValue uses the recyclerView1 position as the pkFilterUIs index for the peak
     * filter types.
     */
    private int currentRecyclerView2ItemPosition = -1;
    /**
     * Picks the branch in changeBottomBarValue and the step in getValueStepLen; it stays
     * DATA_TYPE_NONE until a list callback calls updateBottomBar.
     */
    private int currentDataType = Constants.Param.DATA_TYPE_NONE;

    //通道索引及对应的低通、高通滤波器
    private int chIndex;
    /**
     * Low-pass and high-pass filter objects for chIndex, taken from CarAudioConfig in initView;
     * recyclerView2 positions 0 and 1 map to them.
     */
    private HlFilterUI lFilterUI;
    private HlFilterUI hFilterUI;
    //压限器
    private CompressorUI compressorUI;

    //峰值,低通,高通,压限器相关参数的字节偏移量
    private final int BASE_FENG_ZHI_LV_BO_QI_BYTE_OFF_SET = 59;//峰值滤波器的基准偏移量
    private final int BASE_DI_TONG_LV_BO_QI_BYTE_OFFSET = 41;//低通的基准偏移量
    private final int BASE_GAO_TONG_LV_BO_QI_BYTE_OFFSET = 23;//高通的基准偏移量
    private final int BASE_YA_XIAN_QI_BYTE_OFFSET = 1175;//压限器的基准偏移量

    /**
     * EventBus接受联调消息相关的回调
     *
     * @param msg
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg msg) {
        // ThreadMode.MAIN delivers this on the main thread, so the adapters can be refreshed
        // directly here.
        LogUtil.i("VoiceControlActivity onEvent ThreadId：" + Thread.currentThread().getId() + " msg=" + msg.getWhat());
        super.onEvent(msg);
        switch (msg.getWhat()) {
            case EventBusMsg.GET_CURRENT_DEV_SCENARIO_PARAM_COMPLETE://接受到联调信息
                // The adapters are rebuilt or rebound against the current CarAudioConfig contents,
                // and the waiting dialog closes only after both lists are refreshed.
                updateRecyclerView1();
                updateRecyclerView2();
                closeWaittingProgressDialog();

                // The three stored lianTiao strings are cleared only while this screen is visible,
                // so an instance in the background that gets the same message leaves them as they
                // are.
                if (isActivityVisible()) {
                    feiYangSP.setLianTiaoQianShengChang("");
                    feiYangSP.setLianTiaoHouShengChang("");
                    feiYangSP.setLianTiaoChaoZhong("");
                }

                break;
            // After a successful lianTiao set the lists are refreshed, but no dialog is closed
            // here, unlike the case above.
            case EventBusMsg.SET_LIAN_TIAO_SUCCEED://设置联调成功
                LogUtil.i("VoiceControlActivity 设置联调成功！");
                updateRecyclerView1();
                updateRecyclerView2();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_spk_setting;
    }

    /**
     * Main-thread handler that re-enables the plus and minus buttons after a delay; the two
     * runnables built in initView are posted to it.
     */
    private Handler handler = new Handler();
    private Runnable delayDataJiaBtnEnableRunnable;
    private Runnable delayDataJianBtnEnableRunnable;

    @Override
    protected void initView() {
        feiYangSP = new FeiYangSP(this);
        feiYangData = FeiYangData.getSingleton();
        carAudioConfig = CarAudioConfig.getInstance();
        // Each runnable re-enables its own button. onViewClicked disables the button and posts its
        // runnable 500 ms later, which limits how fast repeated taps can step a value.
        delayDataJiaBtnEnableRunnable = new DelayBtnEnableRunnable(handler, layoutBottomBarAdjustParamJiaTv);
        delayDataJianBtnEnableRunnable = new DelayBtnEnableRunnable(handler, layoutBottomBaradjustParamJianTv);

        //初始化
        chIndex = getIntent().getIntExtra("chIndex", 0);
        HlFilterUI[] lFilterUIs = carAudioConfig.getlFilterUIs();
        HlFilterUI[] hFilterUIs = carAudioConfig.gethFilterUIs();
        lFilterUI = lFilterUIs[chIndex];
        hFilterUI = hFilterUIs[chIndex];
        compressorUI = carAudioConfig.getCompressors()[chIndex];
        LogUtil.e("chIndex:" + chIndex);

        PkFilterUI[][] pkFiltersUIS = carAudioConfig.getpFilters();

        //chIndex 0：中置,1：超低,2：左前,3：右前,4：左后,5：右后
        pkFilterUIs = pkFiltersUIS[chIndex];
        // Sets the title only; a chIndex that matches none of the six channel constants leaves the
        // title unchanged.
        switch (chIndex) {
            case Constants.Param.CH_ZHONG_ZHI:
                setTitleText(R.string.zhong_zhi_she_zhi);
                break;
            case Constants.Param.CH_CHAO_DI:
                setTitleText(R.string.chao_di_she_zhi);
                break;
            case Constants.Param.CH_QIAN_ZUO:
                setTitleText(R.string.qian_zuo_she_zhi);
                break;
            case Constants.Param.CH_QIAN_YOU:
                setTitleText(R.string.qian_you_she_zhi);
                break;
            case Constants.Param.CH_HOU_ZUO:
                setTitleText(R.string.hou_zuo_she_zhi);
                break;
            case Constants.Param.CH_HOU_YOU:
                setTitleText(R.string.hou_you_she_zhi);
                break;
        }

        // On this first call both adapters are created; later calls from onEvent only notify them.
        updateRecyclerView2();
        updateRecyclerView1();
    }


    /**
     * The first call builds the adapter and its listener and attaches it as a horizontal list;
     * later calls only call notifyDataSetChanged, so the same listener stays in place.
     */
    private void updateRecyclerView1() {
        PkFilterUI[][] pkFiltersUIS = carAudioConfig.getpFilters();
        PkFilterUI[] pkFilterUIs = pkFiltersUIS[chIndex];

        if (recyclerView1Adapter == null) {
            recyclerView1Adapter = new RecyclerView1Adapter(chIndex, new RecyclerView1Adapter.OnRecyclerView1DataChangeListener() {
                //参数是第几项,区分各项的增益等
                @Override
                public void onZhengYiChange(String newData, int position, boolean needSendData) {
                    //数据类型0：峰值滤波器增益
                    updateBottomBar(Constants.Param.DATA_TYPE_PKFILTER_GAIN, position, -1, "EQ" + (position + 1) + "\n" + getResources().getString(R.string.eq_zengyi), newData);
                    //需要发送数据
                    if (needSendData) {
                        LogUtil.e("zengYi:" + newData);
                        // The gain text carries a dB suffix, so everything before the first 'd' is
                        // parsed; e.g. "3.5dB" gives 3.5, which is sent as Math.round(350.0) =
                        // 350.
                        float zengYiData = Float.parseFloat(newData.substring(0, newData.indexOf("d")));
                        sendFengZhiLvBoQiData(Constants.Param.DATA_TYPE_PKFILTER_GAIN, position, Math.round(zengYiData * 100));
                    }

                }

                // Frequency and Q selections only load the bottom bar; there is no needSendData
                // path here, so these values are sent only when the bar changes them.
                @Override
                public void onPingLvChange(String newData, int position) {
                    //数据类型1：峰值滤波器频率
                    updateBottomBar(Constants.Param.DATA_TYPE_PKFILTER_FREQ, position, -1, "EQ" + (position + 1) + "\n" + getResources().getString(R.string.eq_pinglv), newData);
                }

                //Q值
                @Override
                public void onQZhiChange(String newData, int position) {
                    updateBottomBar(Constants.Param.DATA_TYPE_PKFILTER_Q, position, -1, "EQ" + (position + 1) + "\n" + getResources().getString(R.string.eq_zhi), newData);
                }
            });
            RecyclerViewUtil.initRecyclerView(VoiceControlActivity.this, recyclerView1, RecyclerViewUtil.LIST_TYPE_HORIZONTAL, recyclerView1Adapter);
        } else {
            recyclerView1Adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same create-once pattern as updateRecyclerView1. The adapter reports a position where 0 is
     * the low-pass filter, 1 the high-pass filter and 2 the compressor, and each callback maps
     * that position to a data type or a parameter object.
     */
    private void updateRecyclerView2() {
        if (recyclerView2Adapter == null) {
            recyclerView2Adapter = new RecyclerView2Adapter(this, chIndex, new RecyclerView2Adapter.OnRecyclerView2DataChangeListener() {

                @Override
                public void onTextView2DataChange(int pos, String newData) {
                    String title = null;
                    int type = 0;
                    // The position decides which value the bar edits. An unexpected position is
                    // logged, and the bar is still updated with type 0 and a null title.
                    if (pos == 0) {
                        title = getResources().getString(R.string.ditong_pinlv);
                        type = Constants.Param.DATA_TYPE_L_FILTER_FREQ;//低通频率
                    } else if (pos == 1) {
                        title = getResources().getString(R.string.gaotong_pinlv);
                        type = Constants.Param.DATA_TYPE_H_FILTER_FREQ;//高通频率
                    } else if (pos == 2) {
                        title = getResources().getString(R.string.xianfu_dianpin);
                        type = Constants.Param.DATA_TYPE_COMPRESSOR_THRESHOLD;//压限器阈值
                    } else {
                        LogUtil.e("数据类型错误！");
                    }
                    updateBottomBar(type, -1, pos, title, newData);
                }

                @Override
                public void onTextView3DataChange(int pos, String newData) {
                    //压限器的时间
                    if (pos == 2) {
                        // For the compressor, the third view is the attack time and is edited
                        // through the bar. For positions 0 and 1 it is the filter order instead,
                        // so the current typeXoct object is sent at once without using the bar.
                        updateBottomBar(Constants.Param.DATA_TYPE_COMPRESSOR_ATTACK,
                                -1,
                                pos,
                                getResources().getString(R.string.xianfu_shijian),
                                newData);
                    } else {//低通,高通的阶数
                        _8bitParam parameter = null;
                        BaseParam lianTiaoParam = null;
                        //发送滤波器type信息
                        if (pos == 0) {
                            parameter = lFilterUI.getTypeXoct();
                            lianTiaoParam = ParamParser.getLianTiaoParam(VoiceControlActivity.this, chIndex, Constants.Param.DATA_TYPE_L_FILTER_TYPE_XOCT, parameter, -1);
                        } else if (pos == 1) {
                            parameter = hFilterUI.getTypeXoct();
                            lianTiaoParam = ParamParser.getLianTiaoParam(VoiceControlActivity.this, chIndex, Constants.Param.DATA_TYPE_H_FILTER_TYPE_XOCT, parameter, -1);
                        }
                        // Send pattern used throughout: when ParamParser returns a lianTiao param,
                        // it goes out together with the edited parameter; otherwise only the
                        // parameter is sent; nothing is sent while bleService is null.
                        if (bleService != null) {
                            if (lianTiaoParam != null) {
                                bleService.adjustParameter(0, parameter, lianTiaoParam);
                            } else {
                                bleService.adjustParameter(0, parameter);
                            }
                        }
                    }

                }

                // The fourth view also sends at once: the filter type object for positions 0 and
                // 1, and the compressor release for position 2.
                @Override
                public void onTextView4DataChange(int pos, String newData) {
                    _8bitParam parameter = null;
                    BaseParam lianTiaoParam = null;
                    //发送滤波器type信息
                    if (pos == 0) {//低通
                        parameter = lFilterUI.getTypeXoct();
                        lianTiaoParam = ParamParser.getLianTiaoParam(VoiceControlActivity.this, chIndex, Constants.Param.DATA_TYPE_L_FILTER_TYPE_XOCT, parameter, -1);
                    } else if (pos == 1) {//高通
                        parameter = hFilterUI.getTypeXoct();
                        lianTiaoParam = ParamParser.getLianTiaoParam(VoiceControlActivity.this, chIndex, Constants.Param.DATA_TYPE_H_FILTER_TYPE_XOCT, parameter, -1);
                    } else if (pos == 2) {//压限器
                        parameter = compressorUI.getRelease();
                        lianTiaoParam = ParamParser.getLianTiaoParam(VoiceControlActivity.this, chIndex, Constants.Param.DATA_TYPE_COMPRESSOR_RELEASE, parameter, -1);
                    }
                    if (bleService != null) {
                        if (lianTiaoParam != null) {
                            bleService.adjustParameter(0, parameter, lianTiaoParam);
                        } else {
                            bleService.adjustParameter(0, parameter);
                        }
                    }
                }
            });
            RecyclerViewUtil.initRecyclerView(this, recyclerView2, RecyclerViewUtil.LIST_TYPE_HORIZONTAL, recyclerView2Adapter);
        } else {
            recyclerView2Adapter.notifyDataSetChanged();
        }

    }

    /**
     * 更新底部栏的标题和数值,并记录当前操作的条目和数据类型
     */
    private void updateBottomBar(int currentDataType, int currentRecyclerView1ItemPosition,
            int currentRecyclerView2ItemPosition, String title, String content) {
        // Both positions are stored as given, so a call from one list sets the other list's
        // position back to -1.
        this.currentRecyclerView1ItemPosition = currentRecyclerView1ItemPosition;
        this.currentRecyclerView2ItemPosition = currentRecyclerView2ItemPosition;
        layoutBottomBarTitleTv.setText(title);
        layoutBottomBarAdjustParamContentTv.setText(content);
        // The stored type decides how later plus, minus and typed input read the content text, so
        // it must match the unit format of the text set just above.
        if (this.currentDataType != currentDataType) {
            this.currentDataType = currentDataType;
        }
        // The bar is only switched from INVISIBLE to VISIBLE here, so it appears on the first
        // selection.
        if (bottomBarLl.getVisibility() == View.INVISIBLE) {
            bottomBarLl.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.layout_bottom_bar_adjust_param_jian_tv, R.id.layout_bottom_bar_adjust_param_jia_tv, R.id.layout_bottom_bar_adjust_param_content_tv})
    @Override
    public void onViewClicked(View view) {
        // The base class sees the click first; the switch below handles only the bottom bar ids.
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.layout_bottom_bar_adjust_param_jia_tv://增加参数
                LogUtil.e("onViewClicked:加");
                // The button is made unclickable before the value changes, and its runnable
                // restores it 500 ms later.
                layoutBottomBarAdjustParamJiaTv.setClickable(false);
                handler.postDelayed(delayDataJiaBtnEnableRunnable, 500L);
                // Plus adds the step from getValueStepLen and minus subtracts it; e.g. a gain of
                // 3.0dB becomes 3.1dB, and a frequency of 100Hz becomes 101Hz.
                changeBottomBarValue(getValueStepLen());
                break;
            case R.id.layout_bottom_bar_adjust_param_jian_tv://减少参数
                LogUtil.e("onViewClicked:减");
                layoutBottomBaradjustParamJianTv.setClickable(false);
                handler.postDelayed(delayDataJianBtnEnableRunnable, 500L);
                changeBottomBarValue(-getValueStepLen());
                break;
            case R.id.layout_bottom_bar_adjust_param_content_tv:
                // A typed value is turned into a change against the text now shown, so
                // changeBottomBarValue can reuse the step path; e.g. showing "1000Hz" and entering
                // 1200 gives a changeValue of 200.
                DialogUtil.showInputDialog(VoiceControlActivity.this, new DialogUtil.OnInputDialogConfirmClickCallback() {
                    @Override
                    public void onConfirmClick(float newValue) {
                        String oldValueStr = layoutBottomBarAdjustParamContentTv.getText().toString();
                        String oldValueActualStr;
                        // "OFF", shown for a low- or high-pass frequency, is read as 20, the
                        // lowest value the frequency clamp allows.
                        if (oldValueStr.equals("OFF")) {
                            oldValueActualStr = "20";
                        } else {
                            //剪掉字符'Hz','dB','MS'
                            if (oldValueStr.contains("Hz") || oldValueStr.contains("dB") || oldValueStr.contains("MS")) {
                                // Every known unit is two characters long, so dropping the last
                                // two leaves the number; a Q value has no unit and is parsed
                                // whole.
                                oldValueActualStr = oldValueStr.substring(0, oldValueStr.length() - 2);
                            } else {//如果单位为空
                                oldValueActualStr = oldValueStr;
                            }
                        }

                        float oldValueFloat = Float.parseFloat(oldValueActualStr);
                        LogUtil.e("oldValueFloat:" + oldValueFloat);
                        //新值与原值的差值
                        float changeValue = newValue - oldValueFloat;
                        VoiceControlActivity.this.changeBottomBarValue(changeValue);
                    }
                });
                break;


        }
    }

    /**
     * 获取当前的步长
     */
    private float getValueStepLen() {
        //峰值增益、Q值、压限器阈值和启动时间的步长为0.1，其他的步长为1
        final float defaultStepLen = 0.1f;
        // Yields 0.1 for peak gain, Q, compressor threshold and attack, and 1 for the three
        // frequency types and for any other type, including DATA_TYPE_NONE. Frequencies are
        // integers in changeBottomBarValue, where a 0.1 step would be lost to the int cast, so the
        // second test keeps them at 1.
        float valueStepLen = (currentDataType != Constants.Param.DATA_TYPE_PKFILTER_GAIN &&
                currentDataType != Constants.Param.DATA_TYPE_PKFILTER_Q &&
                currentDataType != Constants.Param.DATA_TYPE_COMPRESSOR_THRESHOLD &&
                currentDataType != Constants.Param.DATA_TYPE_COMPRESSOR_ATTACK) ? 1f : defaultStepLen;
        //峰值频率,低通,高通频率的步长为1
        valueStepLen = (currentDataType == Constants.Param.DATA_TYPE_PKFILTER_FREQ ||
                currentDataType == Constants.Param.DATA_TYPE_L_FILTER_FREQ ||
                currentDataType == Constants.Param.DATA_TYPE_H_FILTER_FREQ) ? 1f : valueStepLen;
        return valueStepLen;
    }

    /**
     * 修改底部栏项的值,改变的数值发送相应的数据到硬件
     *
     * @param changeValue
     */
    private void changeBottomBarValue(float changeValue) {
        // Reads the old value back from the bar's text, not from the parameter objects, so the
        // text must have the format the branch expects. Each branch strips the unit, adds
        // changeValue, clamps, rewrites the text, stores the encoded value and refreshes the list
        // the value came from.
        String valueWithUnit = layoutBottomBarAdjustParamContentTv.getText().toString();//带单位的字符串
        LogUtil.e("valueWithUnit:" + valueWithUnit);
        //峰值滤波器增益
        if (currentDataType == Constants.Param.DATA_TYPE_PKFILTER_GAIN) {
            // Gain is clamped to -20..20 dB and sent times 100; e.g. 19.95 + 0.1 = 20.05 becomes
            // 20.0, which is sent as 2000.
            String valueWithoutUnit = valueWithUnit.substring(0, valueWithUnit.indexOf("d"));
            LogUtil.e("valueWithoutUnit:" + valueWithoutUnit);
            float oldValueFloat;
            oldValueFloat = Float.parseFloat(valueWithoutUnit);
            LogUtil.e("");
            float resultValueFloat = oldValueFloat + changeValue;

            //数据限定
            resultValueFloat = resultValueFloat > 20.0f ? 20.0f : resultValueFloat;
            resultValueFloat = resultValueFloat < -20.0f ? -20.0f : resultValueFloat;

            layoutBottomBarAdjustParamContentTv.setText(DataUtil.formatFloat(resultValueFloat, "0.0") + "dB");
            //发送增益(乘以100)
            sendFengZhiLvBoQiData(Constants.Param.DATA_TYPE_PKFILTER_GAIN, currentRecyclerView1ItemPosition, Math.round(resultValueFloat * 100));
            recyclerView1Adapter.notifyDataSetChanged();
        }
        //峰值滤波器频率
        else if (currentDataType == Constants.Param.DATA_TYPE_PKFILTER_FREQ) {
            // The text before the 'H' of Hz is an integer. The sum is cast to int, so a fractional
            // typed change is cut toward zero; e.g. 1000 + 0.5 stays 1000. The range is 20..20000
            // Hz, and the value is sent unscaled.
            String valueWithoutUnit = valueWithUnit.substring(0, valueWithUnit.indexOf("H"));
            LogUtil.e("valueWithoutUnit:" + valueWithoutUnit);
            int oldValueFloat;
            oldValueFloat = Integer.parseInt(valueWithoutUnit);
            LogUtil.e("");
            int resultValue =     (int) (oldValueFloat + changeValue);

            //数据限定
            resultValue = resultValue > 20000 ? 20000 : resultValue;
            resultValue = resultValue < 20 ? 20 : resultValue;

            layoutBottomBarAdjustParamContentTv.setText(resultValue + "Hz");

            sendFengZhiLvBoQiData(Constants.Param.DATA_TYPE_PKFILTER_FREQ, currentRecyclerView1ItemPosition, resultValue);
            recyclerView1Adapter.notifyDataSetChanged();
        }

        //Q值
        else if (currentDataType == Constants.Param.DATA_TYPE_PKFILTER_Q) {
            float oldValueFloat;
            // Q text has no unit. It is clamped to 0.4..128 and sent times 100 with the fraction
            // cut off; e.g. 1.5 is sent as 150.
            oldValueFloat = Float.parseFloat(valueWithUnit);//无单位

            LogUtil.e("");
            float resultValueFloat = oldValueFloat + changeValue;
            //数据限定
            //如果过大则等于最大值，如果过小则等于0.4
            resultValueFloat = resultValueFloat > 128.0f ? 128.0f : resultValueFloat;
            resultValueFloat = resultValueFloat < 0.4f ? 0.4f : resultValueFloat;


            layoutBottomBarAdjustParamContentTv.setText(DataUtil.formatFloat(resultValueFloat, "0.0"));

            sendFengZhiLvBoQiData(Constants.Param.DATA_TYPE_PKFILTER_Q, currentRecyclerView1ItemPosition, (int) (resultValueFloat * 100));
            recyclerView1Adapter.notifyDataSetChanged();

        }
        //低通,高通的频率
        else if (currentDataType == Constants.Param.DATA_TYPE_L_FILTER_FREQ || currentDataType == Constants.Param.DATA_TYPE_H_FILTER_FREQ) {
            // "OFF", or text that fails to parse, falls back to 20, the lower clamp; a plus tap
            // from "OFF" therefore gives 21Hz.
            String valueWithoutUnit = "20";
            int oldValueInt;
            try {
                valueWithoutUnit = valueWithUnit.equals("OFF") ? "20" : valueWithUnit.substring(0, valueWithUnit.indexOf("H"));
                LogUtil.e("valueWithoutUnit:" + valueWithoutUnit);
                oldValueInt = Integer.parseInt(valueWithoutUnit);
            } catch (Exception e) {
                LogUtil.e("当前需要整数,但是" + valueWithoutUnit);
                e.printStackTrace();
                oldValueInt = 20;
            }
            LogUtil.e("");
            int resultValueInt = (int) (oldValueInt + changeValue);
            //数据限定
            if (resultValueInt > 20000) {
                resultValueInt = 20000;
            } else if (resultValueInt < 20) {
                resultValueInt = 20;
            }

            layoutBottomBarAdjustParamContentTv.setText(resultValueInt + "Hz");
            // The type picks the low- or high-pass freq object of this channel. The clamped
            // integer is split into two bytes by DataUtil.chaiFenDataIntTo2Byte before it is
            // stored and sent.
            _16bitParam parameter16Bit = null;
            if (currentDataType == Constants.Param.DATA_TYPE_L_FILTER_FREQ) {//低通
                parameter16Bit = lFilterUI.getFreq();
            } else if (currentDataType == Constants.Param.DATA_TYPE_H_FILTER_FREQ) {//高通
                parameter16Bit = hFilterUI.getFreq();
            }

            byte[] bytes = DataUtil.chaiFenDataIntTo2Byte(resultValueInt);
            parameter16Bit.setValue(bytes);
            BaseParam lianTiaoParam3 = ParamParser.getLianTiaoParam(VoiceControlActivity.this, chIndex, currentDataType, parameter16Bit, -1);
            if (bleService != null) {
                if (lianTiaoParam3 != null) {
                    bleService.adjustParameter(0, parameter16Bit, lianTiaoParam3);
                } else {
                    bleService.adjustParameter(0, parameter16Bit);
                }
            }
            recyclerView2Adapter.notifyDataSetChanged();
        }
        //压限器的阈值
        else if (currentDataType == Constants.Param.DATA_TYPE_COMPRESSOR_THRESHOLD) {
            // The threshold range is -30..6 dB. ParamParser.getCompressorThresholdValueInt
            // converts the float before it is split into two bytes, while gain and attack are
            // simply scaled by 100.
            String valueWithoutUnit = valueWithUnit.substring(0, valueWithUnit.indexOf("d"));
            LogUtil.e("valueWithoutUnit:" + valueWithoutUnit);
            float oldValueFloat;
            oldValueFloat = Float.parseFloat(valueWithoutUnit);
            LogUtil.e("");
            float resultValueFloat = oldValueFloat + changeValue;

            //数据限定
            resultValueFloat = resultValueFloat > 6.0f ? 6.0f : resultValueFloat;
            resultValueFloat = resultValueFloat < -30.0f ? -30.0f : resultValueFloat;

            layoutBottomBarAdjustParamContentTv.setText(DataUtil.formatFloat(resultValueFloat, "0.0") + "dB");

            _16bitParam parameter16Bit = compressorUI.getThreshold();
            byte[] bytes = DataUtil.chaiFenDataIntTo2Byte(ParamParser.getCompressorThresholdValueInt(resultValueFloat));
            parameter16Bit.setValue(bytes);
            BaseParam lianTiaoParam2 = ParamParser.getLianTiaoParam(VoiceControlActivity.this, chIndex, currentDataType, parameter16Bit, -1);

            if (bleService != null) {
                if (lianTiaoParam2 != null) {
                    bleService.adjustParameter(0, parameter16Bit, lianTiaoParam2);
                } else {
                    bleService.adjustParameter(0, parameter16Bit);
                }
            }
            recyclerView2Adapter.notifyDataSetChanged();
        }else if (currentDataType == Constants.Param.DATA_TYPE_COMPRESSOR_ATTACK) {
            //压限器的启动时间
            String valueWithoutUnit = valueWithUnit.substring(0, valueWithUnit.indexOf("M"));
            // Attack text ends in MS. The range is 0.3..100, and the value is sent times 100 with
            // the fraction cut off; e.g. 2.5MS is sent as 250.
            LogUtil.e("valueWithoutUnit:" + valueWithoutUnit);
            float oldValueFloat;
            oldValueFloat = Float.parseFloat(valueWithoutUnit);//无单位
            LogUtil.e("");
            float resultValueFloat = oldValueFloat + changeValue;
            //数据限定
            resultValueFloat = resultValueFloat > 100.0f ? 100.0f : resultValueFloat;
            resultValueFloat = resultValueFloat < 0.3f ? 0.3f : resultValueFloat;

            layoutBottomBarAdjustParamContentTv.setText(DataUtil.formatFloat(resultValueFloat, "0.0") + "MS");

            recyclerView2Adapter.notifyDataSetChanged();
            // The attack object of this channel's compressor receives the two bytes, then goes
            // through the same lianTiao and bleService send pattern.
            _16bitParam parameter16Bit = compressorUI.getAttack();
            byte[] bytes = DataUtil.chaiFenDataIntTo2Byte((int) (resultValueFloat * 100));
            parameter16Bit.setValue(bytes);

            BaseParam lianTiaoParam = ParamParser.getLianTiaoParam(VoiceControlActivity.this, chIndex, currentDataType, parameter16Bit, -1);
            if (bleService != null) {
                if (lianTiaoParam != null) {
                    bleService.adjustParameter(0, parameter16Bit, lianTiaoParam);
                } else {
                    bleService.adjustParameter(0, parameter16Bit);
                }
            }
        }

    }

    /**
     * 发送峰值滤波器数据
     *
     * @param dataType     0：增益,1：频率,2：Q值
     * @param itemPoistion
     * @param newData
     */
    private void sendFengZhiLvBoQiData(int dataType, int itemPoistion, int newData) {
        // Picks the freq, Q or gain object of peak filter itemPoistion, stores newData in it as
        // two bytes, asks ParamParser for a lianTiao param using the same position, and sends as
        // elsewhere. itemPoistion must be a valid pkFilterUIs index; callers pass the
        // recyclerView1 position recorded by updateBottomBar.
        _16bitParam parameter = null;
        BaseParam lianTiaoParameter = null;
        if (dataType == Constants.Param.DATA_TYPE_PKFILTER_FREQ) {
            parameter = pkFilterUIs[itemPoistion].getFreq();
            LogUtil.e("sendFengZhiLvBoQiData lianTiaoParameter == null" + (lianTiaoParameter == null));
        } else if (dataType == Constants.Param.DATA_TYPE_PKFILTER_Q) {
            parameter = pkFilterUIs[itemPoistion].getQ();
        } else if (dataType == Constants.Param.DATA_TYPE_PKFILTER_GAIN) {
            LogUtil.e("itemPoistion" + itemPoistion);
            parameter = pkFilterUIs[itemPoistion].getGain();
            LogUtil.e("((_16bitParam)parameter).getValue()[0]:" + parameter.getValue()[0] + "((_16bitParam)parameter).getValue()[1]:" + parameter.getValue()[1]);
        } else {
            LogUtil.e("数据类型错误！");
        }

        // newData is already in device units: Hz for frequency, and gain or Q times 100, as scaled
        // by the callers.
        byte[] bytes = DataUtil.chaiFenDataIntTo2Byte(newData);
        parameter.setValue(bytes);
        lianTiaoParameter = ParamParser.getLianTiaoParam(VoiceControlActivity.this, chIndex, dataType, parameter, itemPoistion);

        //发送数据 1.先判断连调是否需要发,2.再判断调整参数是否需要发
        if (bleService != null) {
            if (lianTiaoParameter != null) {
                bleService.adjustParameter(0, parameter, lianTiaoParameter);
            } else {
                bleService.adjustParameter(0, parameter);
            }
        }

    }


}
