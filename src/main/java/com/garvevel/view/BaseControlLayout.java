/*
 * Builds a control panel from a layout chosen by each subclass, binds its mute icon and three text
 * views through ButterKnife, and keeps the mute, phase, zengYi and yanShi values that those views
 * show. Outside setters store a value and refresh its view. Clicks toggle mute or phase locally,
 * then report through IControlCallback, and every bound click ends with onSetSelected. Tapping the
 * speaker image opens VoiceControlActivity with a channel index picked from the concrete subclass,
 * and selection is shown by swapping background drawables.
 */
package com.garvevel.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvevel.R;
import com.garvevel.activity.VoiceControlActivity;
import com.garvevel.bean._16bitParam;
import com.garvevel.bean._8bitParam;
import com.garvevel.data.CarAudioConfig;
import com.garvevel.data.Constants;
import com.garvevel.data.ParamParser;

public abstract class BaseControlLayout extends LinearLayout {

    /**
     * Set by the owner. onSetSelected follows every click handled here. onMute and onZhengFanXiang
     * receive the value after it has been toggled, while onYanShi and onZengYi carry no value, so
     * any edit is up to the listener.
     */
    public interface IControlCallback {
        void onSetSelected();
        void onYanShi();
        void onZengYi();
        void onZhengFanXiang(int ctrl);
        void onMute(int ctrl);
    }

    /**
     * These three are called from the base constructor before any subclass field is initialized,
     * so overrides may depend only on resources and the passed view. A null from findSpkViewById
     * fails at setOnClickListener in the constructor.
     */
    protected abstract int getLayoutId();
    protected abstract ImageView findSpkViewById(View v);
    protected abstract ImageView findLineIvById(View v);

    private boolean isSelected;
    private IControlCallback iControlCallback;

    /**
     * phaseCtrl and muteCtrl start at the int default until a setter or a click assigns one of
     * their Constants.Param values. volume and delay stay null, as do their getters, until
     * setZengYi or setYanShi runs.
     */
    private int phaseCtrl;//正反相
    private _8bitParam volume;//增益
    private _16bitParam delay;//延时
    private int muteCtrl;

    @BindView(R.id.include)
    ConstraintLayout layoutControlParent;

    @BindView(R.id.layout_control_sound_iv)
    ImageView soundIv;

    @BindView(R.id.layout_control_zheng_fan_xiang_tv)
    TextView zengFanXiangTv;

    @BindView(R.id.layout_control_zeng_yi_tv)
    TextView zengYiTv;

    @BindView(R.id.layout_control_yan_shi_tv)
    TextView yanShiTv;

    private ImageView spkIv;
    private ImageView lineIv;

    private CarAudioConfig config = null;

    public BaseControlLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflated without a root and bound before addView attaches it at the end, which is why
        // ButterKnife receives v as the source rather than this.
        View v = LayoutInflater.from(context).inflate(getLayoutId(),null);
        ButterKnife.bind(this,v);
        config = CarAudioConfig.getInstance();
        spkIv = findSpkViewById(v);
        lineIv = findLineIvById(v);
        spkIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iControlCallback != null) {
                    iControlCallback.onSetSelected();
                }
                // The channel index depends on the runtime subclass. A subclass outside these six
                // still fires onSetSelected but opens nothing.
                if (BaseControlLayout.this instanceof UpControlLayout) {
                    startSpkSettingActivity(context, Constants.Param.CH_ZHONG_ZHI);
                } else if (BaseControlLayout.this instanceof DownControlLayout) {
                    startSpkSettingActivity(context, Constants.Param.CH_CHAO_DI);
                } else if (BaseControlLayout.this instanceof LeftUpControlLayout) {
                    startSpkSettingActivity(context, Constants.Param.CH_QIAN_ZUO);
                } else if (BaseControlLayout.this instanceof RightUpControlLayout) {
                    startSpkSettingActivity(context, Constants.Param.CH_QIAN_YOU);
                } else if (BaseControlLayout.this instanceof LeftDownControlLayout) {
                    startSpkSettingActivity(context, Constants.Param.CH_HOU_ZUO);
                } else if (BaseControlLayout.this instanceof RightDownControlLayout) {
                    startSpkSettingActivity(context, Constants.Param.CH_HOU_YOU);
                }
            }
        });

        addView(v);
    }

    /**
     * Reached through the listeners installed by BaseControlLayout_ViewBinding. The mute and phase
     * branches change state and refresh the view before calling back, so the listener sees the new
     * value; the other two branches only notify.
     */
    @OnClick({R.id.layout_control_sound_iv, R.id.layout_control_zheng_fan_xiang_tv, R.id.layout_control_zeng_yi_tv, R.id.layout_control_yan_shi_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_control_sound_iv:
                // MUTE becomes NOT_MUTE, and any other value, including the starting default,
                // becomes MUTE.
                if (muteCtrl == Constants.Param.MUTE_CTRL_MUTE){
                    muteCtrl = Constants.Param.MUTE_CTRL_NOT_MUTE;
                } else {
                    muteCtrl = Constants.Param.MUTE_CTRL_MUTE;
                }
                updateSoundIv();
                if (iControlCallback != null) {
                    iControlCallback.onMute(muteCtrl);
                    iControlCallback.onSetSelected();
                }
                break;
            case R.id.layout_control_zheng_fan_xiang_tv:
                // Only POSITIVE flips to REVERSE; any other value, reverse or unset, becomes
                // POSITIVE.
                if (phaseCtrl == Constants.Param.PHASE_CTRL_POSITIVE_PHASE) {
                    phaseCtrl = Constants.Param.PHASE_CTRL_REVERSE_PHASE;
                } else {
                    phaseCtrl = Constants.Param.PHASE_CTRL_POSITIVE_PHASE;
                }
                updateZengFanXiangTv();
                if (iControlCallback != null) {
                    iControlCallback.onZhengFanXiang(phaseCtrl);
                    iControlCallback.onSetSelected();
                }
                break;
            case R.id.layout_control_zeng_yi_tv:
                if (iControlCallback != null) {
                    iControlCallback.onZengYi();
                    iControlCallback.onSetSelected();
                }
                break;
            case R.id.layout_control_yan_shi_tv:
                if (iControlCallback != null) {
                    iControlCallback.onYanShi();
                    iControlCallback.onSetSelected();
                }
                break;
        }
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    public int getMuteCtrl(){
        return muteCtrl;
    }

    /**
     * Updates the icon without calling onMute, so restoring state from outside does not echo back
     * to the listener; setPhaseCtrl behaves the same way.
     */
    public void setMuteCtrl(int ctrl){
        this.muteCtrl = ctrl;
        updateSoundIv();
    }

    private void updateSoundIv(){
        if (muteCtrl == Constants.Param.MUTE_CTRL_MUTE){
            soundIv.setImageResource(R.drawable.mute_selector);
        } else {
            soundIv.setImageResource(R.drawable.sound_selector);
        }
    }

    private void updateZengFanXiangTv(){
        // Only REVERSE shows the reverse text; any other value, including an unset one, shows the
        // positive text.
        if (phaseCtrl == Constants.Param.PHASE_CTRL_REVERSE_PHASE) {
            zengFanXiangTv.setText(R.string.reverse_phase);
        } else {
            zengFanXiangTv.setText(R.string.positive_phase);
        }
    }

    public void setPhaseCtrl(int ctrl){
        this.phaseCtrl = ctrl;
        updateZengFanXiangTv();
    }

    public int getPhaseCtrl(){
        return phaseCtrl;
    }

    public void setIControlCallback(IControlCallback iControlCallback) {
        this.iControlCallback = iControlCallback;
    }

    /**
     * Keeps the state in the isSelected field and draws it by swapping the parent background and
     * the line drawable. Up and Down layouts use the line_v pair, and the other layouts use the
     * plain line pair.
     */
    @Override
    public void setSelected(boolean selected){
        this.isSelected = selected;
        if (selected){
            layoutControlParent.setBackgroundResource(R.drawable.layout_control_selected_bg);
            if (this instanceof UpControlLayout || this instanceof DownControlLayout) {
                lineIv.setBackgroundResource(R.drawable.line_v_selected);
            } else {
                lineIv.setBackgroundResource(R.drawable.line_selected);
            }
        } else {
            layoutControlParent.setBackgroundResource(R.drawable.layout_control_normal_bg);
            if (this instanceof UpControlLayout || this instanceof DownControlLayout) {
                lineIv.setBackgroundResource(R.drawable.line_v_normal);
            } else {
                lineIv.setBackgroundResource(R.drawable.line_normal);
            }
        }

    }

    /**
     * setYanShiUnit and setYanShiText overwrite the same text that setYanShi writes, without
     * touching delay. Because of that, getYanShiText can differ from the text derived from
     * getYanShi.
     */
    public void setYanShiUnit(String  unit){
        yanShiTv.setText(unit);
    }

    public void setYanShi(_16bitParam param){
        this.delay = param;
        yanShiTv.setText(ParamParser.getYanShiText(param));
    }

    public _16bitParam getYanShi(){
        return delay;
    }

    public String getYanShiText(){
        return yanShiTv.getText().toString();
    }

    public void setYanShiText(String txt){
        yanShiTv.setText(txt);
    }

    public void setZengYi(_8bitParam param){
        this.volume = param;
        // param must be non-null. A raw value of 0 reads OFF; other values are shown minus 60, so
        // 72 gives "12dB" and 45 gives "-15dB".
        if(param.getValue() == 0){
            zengYiTv.setText("OFF");
        } else {
            zengYiTv.setText((param.getValue() - 60) + "dB");
        }
    }

    public _8bitParam getZengYi(){
        return volume;
    }

    /**
     * Any reader of the index must use the same "chIndex" extra key.
     */
    public void startSpkSettingActivity(Context context, int index){
        Intent intent = new Intent(context, VoiceControlActivity.class);
        intent.putExtra("chIndex", index);
        context.startActivity(intent);
    }
}
