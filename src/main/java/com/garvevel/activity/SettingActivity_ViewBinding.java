/*
 * Connects SettingActivity's fields and clicks to the views of its layout. The constructor looks
 * up each required view by id and casts it into the activity's field. For the five clickable views
 * it also installs a DebouncingOnClickListener that forwards to onViewClicked. unbind undoes both
 * and may run only once after construction.
 */
package com.garvevel.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevel.R;
import com.garvevel.activity.base.BaseAppCompatActivity_ViewBinding;

public class SettingActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
  /**
   * Set to null by unbind; a null here marks the bindings as already cleared.
   */
  private SettingActivity target;

  /**
   * Clickable views are kept here, apart from the activity's fields, so unbind can remove their
   * listeners; three of them have no field in the activity.
   */
  private View modeTvView;

  private View saveModeBtnView;

  private View saveModeToPhoneBtnView;

  private View callModeBtnView;

  private View callModeFromPhoneBtnView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root to search, so every view in the activity's layout
    // is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    // The base bindings are made first, before this class adds its own.
    super(target, source);

    this.target = target;

    View view;
    // The description text names the field and method in the error raised when this view is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.activity_setting_mode_tv, "field 'modeTv' and method 'onViewClicked'");
    target.modeTv = Utils.castView(view, R.id.activity_setting_mode_tv, "field 'modeTv'", TextView.class);
    modeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.qianShengChangLianTiaoCb = Utils.findRequiredViewAsType(source, R.id.qian_sheng_chang_lian_tiao_cb, "field 'qianShengChangLianTiaoCb'", CheckBox.class);
    target.houShengChangLianTiaoCb = Utils.findRequiredViewAsType(source, R.id.hou_sheng_chang_lian_tiao_cb, "field 'houShengChangLianTiaoCb'", CheckBox.class);
    target.chaoZhongLianTiaoCb = Utils.findRequiredViewAsType(source, R.id.chao_zhong_lian_tiao_cb, "field 'chaoZhongLianTiaoCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.save_mode_btn, "field 'saveModeBtn' and method 'onViewClicked'");
    target.saveModeBtn = Utils.castView(view, R.id.save_mode_btn, "field 'saveModeBtn'", Button.class);
    saveModeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.fileNameEt = Utils.findRequiredViewAsType(source, R.id.file_name_et, "field 'fileNameEt'", EditText.class);
    target.modeNameET = Utils.findRequiredViewAsType(source, R.id.mode_name_et, "field 'modeNameET'", EditText.class);
    // Click-only binding: the view is kept just so its listener can be detached later.
    view = Utils.findRequiredView(source, R.id.save_mode_to_phone_btn, "method 'onViewClicked'");
    saveModeToPhoneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_mode_btn, "method 'onViewClicked'");
    callModeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_mode_from_phone, "method 'onViewClicked'");
    callModeFromPhoneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modeTv = null;
    target.qianShengChangLianTiaoCb = null;
    target.houShengChangLianTiaoCb = null;
    target.chaoZhongLianTiaoCb = null;
    target.saveModeBtn = null;
    target.fileNameEt = null;
    target.modeNameET = null;

    // Detaching each listener drops its reference to the activity.
    modeTvView.setOnClickListener(null);
    modeTvView = null;
    saveModeBtnView.setOnClickListener(null);
    saveModeBtnView = null;
    saveModeToPhoneBtnView.setOnClickListener(null);
    saveModeToPhoneBtnView = null;
    callModeBtnView.setOnClickListener(null);
    callModeBtnView = null;
    callModeFromPhoneBtnView.setOnClickListener(null);
    callModeFromPhoneBtnView = null;

    // Base bindings are cleared last, the reverse of construction.
    super.unbind();
  }
}
