/*
 * Hosts the main adjustment screen with six channel control layouts, each showing a mute state, a
 * phase state, a zengYi value taken from CarAudioConfig's volume array and a yanShi value taken
 * from its delay array. updateView copies CarAudioConfig into the layouts. It runs on create, on
 * two EventBus messages and after a unit change. Each layout reports taps through its own
 * IControlCallback. Selecting a layout makes it currentSelectedControlLayout, which the bottom-bar
 * seek bar, the plus/minus buttons and the input dialog then edit. Edited values are written into
 * that layout's parameter objects and sent through bleService.adjustParameter when bleService is
 * set.
 */
package com.garvevel.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvevel.R;
import com.garvevel.activity.base.BaseAppCompatActivity;
import com.garvevel.bean.BaseParam;
import com.garvevel.bean.EventBusMsg;
import com.garvevel.bean._16bitParam;
import com.garvevel.bean._8bitParam;
import com.garvevel.data.CarAudioConfig;
import com.garvevel.data.Constants;
import com.garvevel.data.DataUtil;
import com.garvevel.data.ParamParser;
import com.garvevel.runnable.DelayBtnEnableRunnable;
import com.garvevel.utils.DialogUtil;
import com.garvevel.utils.FeiYangSP;
import com.garvevel.utils.LogUtil;
import com.garvevel.view.BaseControlLayout;
import com.garvevel.view.DownControlLayout;
import com.garvevel.view.LeftDownControlLayout;
import com.garvevel.view.LeftUpControlLayout;
import com.garvevel.view.RightDownControlLayout;
import com.garvevel.view.RightUpControlLayout;
import com.garvevel.view.UpControlLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseAppCompatActivity {

  @BindView(R.id.activity_main_parent)
  ConstraintLayout activityMainParent;
  @BindView(R.id.up_control_layout)
  UpControlLayout upControlLayout;
  @BindView(R.id.left_up_control_layout)
  LeftUpControlLayout leftUpControlLayout;
  @BindView(R.id.right_up_control_layout)
  RightUpControlLayout rightUpControlLayout;
  @BindView(R.id.left_down_control_layout)
  LeftDownControlLayout leftDownControlLayout;
  @BindView(R.id.right_down_control_layout)
  RightDownControlLayout rightDownControlLayout;
  @BindView(R.id.down_control_layout)
  DownControlLayout downControlLayout;
  @BindView(R.id.layout_bottom_bar_zeng_yi_seekbar)
  AppCompatSeekBar zengYiSeekbar;
  @BindView(R.id.activity_main_bottom_bar_ll)
  LinearLayout bottomBarLL;
  @BindView(R.id.layout_bottom_bar_zeng_yi_layout_ll)
  LinearLayout zengYiLayoutLl;
  @BindView(R.id.layout_bottom_bar_zeng_yi_off_tv)
  TextView zengYiOffTv;
  @BindView(R.id.activity_main_yan_shi_unit_tv)
  TextView yanShiUnitTv;
  @BindView(R.id.imageView)
  ImageView imageView;


  /**
   * Indexed by the Constants.Param channel constants rather than by screen position; it is filled
   * on the first updateView, so the loop there can go from channel index to layout.
   */
  private BaseControlLayout[] controlLayouts;

  /**
   * Null until a layout's onSetSelected fires; the seek bar, plus/minus buttons and input dialog
   * all act on the layout held here.
   */
  private BaseControlLayout currentSelectedControlLayout;

  /**
   * Mirrors CarAudioConfig's delay flag: true pairs with the ms unit label, false with the cm unit
   * label. onCreate loads it and the unit label click flips it and stores it back.
   */
  private boolean isYanShiUnitMs = true;

  private Handler handler;
  /**
   * Each re-enables one of the plus/minus buttons after its click handler disables the button and
   * posts the runnable with a 500 ms delay.
   */
  private Runnable deleyJiaBtnEnableRunnable, delayJianBtnEnableRunnable;

  /**
   * Amount added to or subtracted from the displayed yanShi value per plus or minus click, before
   * setDelay clamps the result to 0..20.
   */
  public static final float YAN_SHI_VALUE_STEP_LEN = 0.021f;

  private FeiYangSP feiYangSP;

  private String[] permissoinsStorage = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * carAudioConfig is assigned in initData and feeds the channel values; config below is the same
   * getInstance result assigned later in onCreate and holds the unit flag.
   */
  private CarAudioConfig carAudioConfig;

  private CarAudioConfig config = null;

  /**
   * Runs on the main thread. Both handled message kinds end in updateView, so the layouts show the
   * values now held in CarAudioConfig; other messages reach only the superclass.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  @Override
  public void onEvent(EventBusMsg msg) {
    // 在UI线程中执行刷新操作
    LogUtil.i("MainActivity onEvent ThreadId：" + Thread.currentThread().getId() + " msg=" + msg.getWhat());
    super.onEvent(msg);
    switch (msg.getWhat()) {
      case EventBusMsg.GET_CURRENT_DEV_SCENARIO_PARAM_COMPLETE: {
        // The three stored strings are cleared only while the activity is visible; the view
        // refresh below happens either way.
        if (isActivityVisible()) {
          feiYangSP.setLianTiaoQianShengChang("");
          feiYangSP.setLianTiaoHouShengChang("");
          feiYangSP.setLianTiaoChaoZhong("");
        }
        // 刷新界面数据
        updateView();
        break;
      }
      case EventBusMsg.ADJUST_PARAM_SUCCEED:
        updateView();
        break;
      default:
        break;
    }
  }

  /**
   * initData runs before updateView so that carAudioConfig exists when updateView reads it; the
   * unit label is then set from the stored delay flag.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initData();
    updateView();
    config = CarAudioConfig.getInstance();
    isYanShiUnitMs = config.getDelayBoolean();
    if (config.getDelayBoolean()) {
      yanShiUnitTv.setText(R.string.yan_shi_unit_ms);
    } else {
      yanShiUnitTv.setText(R.string.yan_shi_unit_cm);
    }

    // Both bottom-bar panels start hidden, so neither shows until a layout's onZengYi or onYanShi
    // picks one.
    if (layoutBottomBarAdjustParamLayoutLl.getVisibility() == View.VISIBLE || zengYiLayoutLl.getVisibility() == View.VISIBLE) {
      layoutBottomBarAdjustParamLayoutLl.setVisibility(View.GONE);
      zengYiLayoutLl.setVisibility(View.GONE);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Storage permission is requested on every resume.
    requestFeiYangPermissions(permissoinsStorage, REQUEST_CODE_PERMISSION_READ_AND_WRITE_SD);
  }

  /**
   * The two runnables capture the handler and the plus/minus buttons here, so those buttons must
   * already be bound when this runs.
   */
  private void initData() {
    feiYangSP = new FeiYangSP(this);
    carAudioConfig = CarAudioConfig.getInstance();
    handler = new Handler();
    deleyJiaBtnEnableRunnable = new DelayBtnEnableRunnable(handler, layoutBottomBarAdjustParamJiaTv);
    delayJianBtnEnableRunnable = new DelayBtnEnableRunnable(handler, layoutBottomBaradjustParamJianTv);
  }

  /**
   * 更新UI数据
   */
  private void updateView() {
    LogUtil.i("updateView");
    // Built only once, with each channel constant's slot holding the layout placed for that
    // channel.
    if (controlLayouts == null) {
      controlLayouts = new BaseControlLayout[Constants.Param.CHANEL_SUM];
      controlLayouts[Constants.Param.CH_ZHONG_ZHI] = upControlLayout;
      controlLayouts[Constants.Param.CH_CHAO_DI] = downControlLayout;
      controlLayouts[Constants.Param.CH_QIAN_ZUO] = leftUpControlLayout;
      controlLayouts[Constants.Param.CH_QIAN_YOU] = rightUpControlLayout;
      controlLayouts[Constants.Param.CH_HOU_ZUO] = leftDownControlLayout;
      controlLayouts[Constants.Param.CH_HOU_YOU] = rightDownControlLayout;
    }

    // For each channel index, getMPPRCtrlIntSingleCh extracts that channel's state from the shared
    // mute and phase control values, while zengYi and yanShi come from per-channel arrays; all
    // four results are pushed into the layout at the same index.
    for (int layoutIndex = 0; layoutIndex < Constants.Param.CHANEL_SUM; layoutIndex++) {
      // 静音
      int muteCtrl = ParamParser.getMPPRCtrlIntSingleCh(layoutIndex, carAudioConfig.getMuteCtrl());
      // 相位
      int phaseCtrl = ParamParser.getMPPRCtrlIntSingleCh(layoutIndex, carAudioConfig.getPhaseCtrl());
      // 增益
      _8bitParam volume = carAudioConfig.getVolume()[layoutIndex];
      // 延时
      _16bitParam delay = carAudioConfig.getDelay()[layoutIndex];


      LogUtil.i("muteCtrl:" + muteCtrl);
      LogUtil.i("phaseCtrl:" + phaseCtrl);

      LogUtil.i("volume:" + volume);
      LogUtil.i("delay:" + delay);
      controlLayouts[layoutIndex].setMuteCtrl(muteCtrl);
      controlLayouts[layoutIndex].setPhaseCtrl(phaseCtrl);
      controlLayouts[layoutIndex].setZengYi(volume);
      controlLayouts[layoutIndex].setYanShi(delay);
    }

    // With a selection, the seek bar is resynced to its zengYi value. The bottom text uses the
    // layout's cached yanShi text while the zengYi panel is showing; otherwise it is rebuilt from
    // the yanShi parameter with getYanShiText.
    if (currentSelectedControlLayout != null) {
      initZengYiSeekBar(currentSelectedControlLayout.getZengYi().getValue());
      if (layoutBottomBarAdjustParamContentTv != null) {
        if (zengYiLayoutLl.getVisibility() == View.VISIBLE) {
          layoutBottomBarAdjustParamContentTv.setText(currentSelectedControlLayout.getYanShiText());
        } else {
          String text = ParamParser.getYanShiText(currentSelectedControlLayout.getYanShi());
          layoutBottomBarAdjustParamContentTv.setText(text);

        }
      }
    }
  }

  /**
   * Wires the six layout callbacks and the seek bar listener; the listener stores values in the
   * selected layout while dragging and sends to the device only on release.
   */
  @Override
  protected void initView() {
    setLayoutControlCallback();

    zengYiSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 shows OFF; any other progress p shows p - 60 followed by dB, so progress 45
        // reads -15dB and 60 reads 0dB.
        if (progress == 0) {
          zengYiOffTv.setText("OFF");
        } else {
          zengYiOffTv.setText((progress - 60) + "dB");
        }
        // 在此处可以更新音频元素的增益值
        if (currentSelectedControlLayout != null) {

          // While dragging, the progress is only stored, cast to byte, in the selected layout's
          // parameter; nothing goes to the device until onStopTrackingTouch.
          currentSelectedControlLayout.getZengYi().setValue((byte) progress);
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        // On release the final progress is stored again and the channel index is chosen from the
        // selected layout's concrete class; an unmatched class yields -1.
        LogUtil.e("onStopTrackingTouch progress" + seekBar.getProgress());
        // 在此处发送音频元素的增益值给设备
        _8bitParam zengYi = currentSelectedControlLayout.getZengYi();
        zengYi.setValue((byte) seekBar.getProgress());
        int index;
        if (currentSelectedControlLayout instanceof UpControlLayout) {
          index = Constants.Param.CH_ZHONG_ZHI;
        } else if (currentSelectedControlLayout instanceof DownControlLayout) {
          index = Constants.Param.CH_CHAO_DI;
        } else if (currentSelectedControlLayout instanceof LeftUpControlLayout) {
          index = Constants.Param.CH_QIAN_ZUO;
        } else if (currentSelectedControlLayout instanceof RightUpControlLayout) {
          index = Constants.Param.CH_QIAN_YOU;
        } else if (currentSelectedControlLayout instanceof LeftDownControlLayout) {
          index = Constants.Param.CH_HOU_ZUO;
        } else if (currentSelectedControlLayout instanceof RightDownControlLayout) {
          index = Constants.Param.CH_HOU_YOU;
        } else {
          index = -1;
        }
        // When getLianTiaoParam returns a parameter, it is sent together with the zengYi
        // parameter; when it returns null, only the zengYi parameter is sent.
        BaseParam param = ParamParser.getLianTiaoParam(MainActivity.this, index, Constants.Param.DATA_TYPE_VOLUME, zengYi, -1);

        Log.e("zhongrc", "参数控制" + zengYi.getValue());
        if (bleService != null) {
          if (param != null) {
            bleService.adjustParameter(0, zengYi, param);
          } else {
            bleService.adjustParameter(0, zengYi);
          }
        }
      }
    });
  }

  /**
   * Each layout gets its own callback object, so every tap maps to a fixed channel constant and
   * title string.
   */
  private void setLayoutControlCallback() {
    upControlLayout.setIControlCallback(upControlLayoutCallback);
    downControlLayout.setIControlCallback(downControlLayoutCallback);
    leftDownControlLayout.setIControlCallback(leftDownControlLayoutCallback);
    leftUpControlLayout.setIControlCallback(leftUpControlLayoutCallback);
    rightDownControlLayout.setIControlCallback(rightDownControlLayoutCallback);
    rightUpControlLayout.setIControlCallback(rightUpControlLayoutCallback);
  }

  /**
   * Sets the selected state of all six layouts in one call; every caller in this class passes true
   * for exactly one of them.
   */
  private void setLayoutControlSelected(boolean isUp, boolean isDown, boolean isLeftDown, boolean isLeftUp, boolean isRightDown, boolean isRightUp) {
    upControlLayout.setSelected(isUp);
    downControlLayout.setSelected(isDown);
    leftDownControlLayout.setSelected(isLeftDown);
    leftUpControlLayout.setSelected(isLeftUp);
    rightDownControlLayout.setSelected(isRightDown);
    rightUpControlLayout.setSelected(isRightUp);
  }

  /**
   * Callback bound to channel CH_ZHONG_ZHI; the other five callbacks follow the same pattern with
   * their own channel constant and string resources.
   */
  private BaseControlLayout.IControlCallback upControlLayoutCallback = new BaseControlLayout.IControlCallback() {
    @Override
    public void onMute(int mute) {
      // 静音
      _8bitParam param = carAudioConfig.getMuteCtrl();
      LogUtil.e("中置 muteCtrl:" + Integer.toHexString(param.getValue()));
      // getMuteControlParam combines the current shared mute control value with the new state for
      // this channel, and controlMute sends the result.
      controlMute(ParamParser.getMuteControlParam(param, Constants.Param.CH_ZHONG_ZHI, mute));
    }

    @Override
    public void onZhengFanXiang(int zhengFanXiang) {
      // 相位
      _8bitParam param = carAudioConfig.getPhaseCtrl();
      // The shared phase control value goes through the same getMuteControlParam helper with this
      // channel's constant before controlXiangWei sends it.
      controlXiangWei(ParamParser.getMuteControlParam(param, Constants.Param.CH_ZHONG_ZHI, zhengFanXiang));
    }

    @Override
    public void onZengYi() {
      // 更新联调的底栏UI
      updateBottomBar(true, R.string.zhong_zhi_zeng_yi);
    }

    @Override
    public void onYanShi() {
      // 更新联调的底栏UI
      updateBottomBar(false, R.string.zhong_zhi_yan_shi);
    }

    @Override
    public void onSetSelected() {
      // Skips the update when this layout is already selected, so repeat taps do not reset the
      // seek bar or the bottom text.
      if (!upControlLayout.isSelected()) {
        updateSelected(true, false, false, false, false, false, upControlLayout);
      }
    }
  };

  /**
   * Same pattern as the callback above, bound to channel CH_CHAO_DI.
   */
  private BaseControlLayout.IControlCallback downControlLayoutCallback = new BaseControlLayout.IControlCallback() {
    @Override
    public void onMute(int mute) {
      _8bitParam param = carAudioConfig.getMuteCtrl();
      controlMute(ParamParser.getMuteControlParam(param, Constants.Param.CH_CHAO_DI, mute));
    }

    @Override
    public void onZhengFanXiang(int zhengFanXiang) {
      _8bitParam param = carAudioConfig.getPhaseCtrl();
      controlXiangWei(ParamParser.getMuteControlParam(param, Constants.Param.CH_CHAO_DI, zhengFanXiang));
    }

    @Override
    public void onZengYi() {
      // 更新联调的底栏UI
      updateBottomBar(true, R.string.zhong_di_yin_zeng_yi);
    }

    @Override
    public void onYanShi() {
      // 更新联调的底栏UI
      updateBottomBar(false, R.string.zhong_di_yin_yan_shi);
    }

    @Override
    public void onSetSelected() {
      if (!downControlLayout.isSelected()) {
        updateSelected(false, true, false, false, false, false, downControlLayout);
      }
    }
  };

  /**
   * Same pattern, bound to channel CH_HOU_ZUO.
   */
  private BaseControlLayout.IControlCallback leftDownControlLayoutCallback = new BaseControlLayout.IControlCallback() {
    @Override
    public void onMute(int mute) {
      _8bitParam param = carAudioConfig.getMuteCtrl();
      controlMute(ParamParser.getMuteControlParam(param, Constants.Param.CH_HOU_ZUO, mute));
    }

    @Override
    public void onZhengFanXiang(int zhengFanXiang) {
      _8bitParam param = carAudioConfig.getPhaseCtrl();
      controlXiangWei(ParamParser.getMuteControlParam(param, Constants.Param.CH_HOU_ZUO, zhengFanXiang));
    }

    @Override
    public void onZengYi() {
      // 更新联调的底栏UI
      updateBottomBar(true, R.string.hou_zuo_zeng_yi);
    }

    @Override
    public void onYanShi() {
      // 更新联调的底栏UI
      updateBottomBar(false, R.string.hou_zuo_yan_shi);
    }

    @Override
    public void onSetSelected() {
      if (!leftDownControlLayout.isSelected()) {
        updateSelected(false, false, true, false, false, false, leftDownControlLayout);
      }
    }
  };

  /**
   * Same pattern, bound to channel CH_QIAN_ZUO.
   */
  private BaseControlLayout.IControlCallback leftUpControlLayoutCallback = new BaseControlLayout.IControlCallback() {
    @Override
    public void onMute(int mute) {
      feiYangSP.getLianTiaoQianShengChang();
      _8bitParam param = carAudioConfig.getMuteCtrl();
      controlMute(ParamParser.getMuteControlParam(param, Constants.Param.CH_QIAN_ZUO, mute));
    }

    @Override
    public void onZhengFanXiang(int zhengFanXiang) {
      _8bitParam param = carAudioConfig.getPhaseCtrl();
      controlXiangWei(ParamParser.getMuteControlParam(param, Constants.Param.CH_QIAN_ZUO, zhengFanXiang));
    }

    @Override
    public void onZengYi() {
      // 更新联调的底栏UI
      updateBottomBar(true, R.string.qian_zuo_zeng_yi);
    }

    @Override
    public void onYanShi() {
      // 更新联调的底栏UI
      updateBottomBar(false, R.string.qian_zuo_yan_shi);
    }

    @Override
    public void onSetSelected() {
      if (!leftUpControlLayout.isSelected()) {
        updateSelected(false, false, false, true, false, false, leftUpControlLayout);
      }
    }
  };


  /**
   * Same pattern, bound to channel CH_HOU_YOU.
   */
  private BaseControlLayout.IControlCallback rightDownControlLayoutCallback = new BaseControlLayout.IControlCallback() {
    @Override
    public void onMute(int mute) {
      _8bitParam param = carAudioConfig.getMuteCtrl();
      controlMute(ParamParser.getMuteControlParam(param, Constants.Param.CH_HOU_YOU, mute));
    }

    @Override
    public void onZhengFanXiang(int zhengFanXiang) {
      _8bitParam param = carAudioConfig.getPhaseCtrl();
      controlXiangWei(ParamParser.getMuteControlParam(param, Constants.Param.CH_HOU_YOU, zhengFanXiang));
    }

    @Override
    public void onZengYi() {
      // 更新联调的底栏UI
      updateBottomBar(true, R.string.hou_you_zeng_yi);
    }

    @Override
    public void onYanShi() {
      // 更新联调的底栏UI
      updateBottomBar(false, R.string.hou_you_yan_shi);
    }

    @Override
    public void onSetSelected() {
      if (!rightDownControlLayout.isSelected()) {
        updateSelected(false, false, false, false, true, false, rightDownControlLayout);
      }
    }
  };

  /**
   * Same pattern, bound to channel CH_QIAN_YOU.
   */
  private BaseControlLayout.IControlCallback rightUpControlLayoutCallback = new BaseControlLayout.IControlCallback() {
    @Override
    public void onMute(int mute) {
      _8bitParam param = carAudioConfig.getMuteCtrl();
      controlMute(ParamParser.getMuteControlParam(param, Constants.Param.CH_QIAN_YOU, mute));
    }

    @Override
    public void onZhengFanXiang(int zhengFanXiang) {
      _8bitParam param = carAudioConfig.getPhaseCtrl();
      controlXiangWei(ParamParser.getMuteControlParam(param, Constants.Param.CH_QIAN_YOU, zhengFanXiang));
    }

    @Override
    public void onZengYi() {
      // 更新联调的底栏UI
      updateBottomBar(true, R.string.qian_you_zeng_yi);
    }

    @Override
    public void onYanShi() {
      // 更新联调的底栏UI
      updateBottomBar(false, R.string.qian_you_yan_shi);
    }

    @Override
    public void onSetSelected() {
      if (!rightUpControlLayout.isSelected()) {
        updateSelected(false, false, false, false, false, true, rightUpControlLayout);
      }
    }
  };

  /**
   * 更新底部状态栏
   *
   * @param isZengYi true 显示增益栏，false 显示延时栏
   * @param resId    底栏标题的字符串资源
   */
  private void updateBottomBar(boolean isZengYi, int resId) {
    // Only one of the two panels is visible at a time: the isZengYi flag picks which, and the
    // title comes from the resource id passed in.
    if (isZengYi) {
      layoutBottomBarAdjustParamLayoutLl.setVisibility(View.GONE);
      zengYiLayoutLl.setVisibility(View.VISIBLE);
    } else {
      layoutBottomBarAdjustParamLayoutLl.setVisibility(View.VISIBLE);
      zengYiLayoutLl.setVisibility(View.GONE);
    }
    layoutBottomBarTitleTv.setText(resId);
    // The bar is revealed only from INVISIBLE; a bar that is GONE stays GONE.
    if (bottomBarLL.getVisibility() == View.INVISIBLE) {
      bottomBarLL.setVisibility(View.VISIBLE);
    }
  }

  /**
   * currentSelectedControlLayout must be assigned before the seek bar and the yanShi text are read
   * from it below.
   */
  private void updateSelected(boolean isUp, boolean isDown, boolean isLeftDown, boolean isLeftUp, boolean isRightDown, boolean isRightUp, BaseControlLayout controlLayout) {
    setLayoutControlSelected(isUp, isDown, isLeftDown, isLeftUp, isRightDown, isRightUp);
    currentSelectedControlLayout = controlLayout;
    // 初始化增益值
    initZengYiSeekBar((currentSelectedControlLayout.getZengYi().getValue()));
    // 初始化延时值
    layoutBottomBarAdjustParamContentTv.setText(currentSelectedControlLayout.getYanShiText());
  }


  @OnClick({R.id.layout_bottom_bar_adjust_param_content_tv,
      R.id.layout_bottom_bar_adjust_param_jia_tv,
      R.id.layout_bottom_bar_adjust_param_jian_tv,
      R.id.activity_main_yan_shi_unit_tv})
  @Override
  public void onViewClicked(View view) {
    super.onViewClicked(view);
    switch (view.getId()) {
      case R.id.activity_main_yan_shi_unit_tv:
        // Toggling writes the new flag back to config and gives every layout the matching
        // placeholder unit text; updateView then redraws the values.
        isYanShiUnitMs = !isYanShiUnitMs;
        if (isYanShiUnitMs) {
          setYanShiUnit("0.000ms", R.string.yan_shi_unit_ms);
          if (config != null) config.setDelayBoolean(isYanShiUnitMs);
        } else {
          setYanShiUnit("0.00cm", R.string.yan_shi_unit_cm);
          if (config != null) config.setDelayBoolean(isYanShiUnitMs);

        }
        updateView();
        break;
      case R.id.layout_bottom_bar_adjust_param_jia_tv:
        // The plus button stays unclickable until its runnable runs 500 ms later, so steps come at
        // most about twice per second.
        layoutBottomBarAdjustParamJiaTv.setClickable(false);
        handler.postDelayed(deleyJiaBtnEnableRunnable, 500);
        delayAddOrMinus(YAN_SHI_VALUE_STEP_LEN);
        break;
      case R.id.layout_bottom_bar_adjust_param_jian_tv:
        layoutBottomBaradjustParamJianTv.setClickable(false);
        handler.postDelayed(delayJianBtnEnableRunnable, 500);
        delayAddOrMinus(-YAN_SHI_VALUE_STEP_LEN);
        break;
      case R.id.layout_bottom_bar_adjust_param_content_tv:
        // 延时
        DialogUtil.showInputDialog(this, new DialogUtil.OnInputDialogConfirmClickCallback() {
          @Override
          public void onConfirmClick(float value) {
            setDelay(ParamParser.setYanShiText(value));
          }
        });
        break;
    }
  }

  /**
   * Reads the selected layout's yanShi as an integer, converts it to the displayed unit value,
   * then steps it; a displayed 1.000 plus the step becomes 1.021 before clamping.
   */
  private void delayAddOrMinus(float addOrMinus) {
    int delayValueFromPosition = ParamParser.getDelayIntSingleCh(currentSelectedControlLayout.getYanShi());
    float delayUI = ParamParser.getDelayUIFromDelayValue(delayValueFromPosition);
    setDelay(delayUI + addOrMinus);
  }

  private void setDelay(float ui) {
    Log.e("zhongrc", "setDelay:" + ui);
    // Clamps to 0..20: a request of -0.021 becomes 0, and 20.5 becomes 20.
    if (ui < 0) {
      ui = 0;
    } else if (ui > 20) {
      ui = 20;
    }

    // The clamped value is converted back to the device integer, split into two bytes and written
    // into the selected layout's yanShi parameter, which is the same object sent below.
    byte[] bytes = DataUtil.chaiFenDataIntTo2Byte(ParamParser.getDelayValueFromDelayUI(ui));
    _16bitParam yanShi = currentSelectedControlLayout.getYanShi();
    yanShi.setValue(bytes);

    // The text is shown in the bottom bar and also cached in the layout; updateView reads the
    // cached copy back while the zengYi panel is visible.
    String text = ParamParser.getYanShiText(yanShi);
    layoutBottomBarAdjustParamContentTv.setText(text);
    currentSelectedControlLayout.setYanShiText(text);

    // 通知给硬件
    if (bleService != null) {
      bleService.adjustParameter(0, yanShi);
    }
  }

  /**
   * Applies the unit resource to the label and the same placeholder text to all six layouts.
   */
  private void setYanShiUnit(String text, int resId) {
    yanShiUnitTv.setText(resId);
    upControlLayout.setYanShiUnit(text);
    leftUpControlLayout.setYanShiUnit(text);
    leftDownControlLayout.setYanShiUnit(text);
    rightUpControlLayout.setYanShiUnit(text);
    rightDownControlLayout.setYanShiUnit(text);
    downControlLayout.setYanShiUnit(text);
  }

  /**
   * Uses the same display rule as the seek bar listener, so a value set from code reads the same
   * as one set by dragging; 0 shows OFF.
   */
  private void initZengYiSeekBar(int value) {
    if (value == 0) {
      zengYiOffTv.setText("OFF");
      zengYiSeekbar.setProgress(0);
    } else {
      zengYiOffTv.setText((value - 60) + "dB");
      zengYiSeekbar.setProgress(value);
    }
  }


  /**
   * 联动静音控制
   */
  private void controlMute(_8bitParam... mute) {
    if (bleService != null) {
      for (int i = 0; i < mute.length; i++) {
        Log.e("zhongrc", mute.length + "静音控制" + mute[i].getValue());
      }
      bleService.adjustParameter(0, mute);

    }
  }

  /**
   * 联动相位控制
   */
  private void controlXiangWei(_8bitParam phase) {
    // Sends the single phase parameter only when bleService is set.
    if (bleService != null) {
      Log.e("zhongrc", "相位控制" + phase.getValue());
      bleService.adjustParameter(0, phase);

    }
  }


  @Override
  protected void onTitleBackIvClicked() {
    DialogUtil.showExitDialog(this);
  }

  @Override
  public void onBackPressed() {
    DialogUtil.showExitDialog(this);
  }


  @Override
  protected int getLayoutId() {
    return R.layout.activity_main;
  }

}
