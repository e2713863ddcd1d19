/*
 * Binds the title bar and optional bottom-bar views of the base screen. The three title icons are
 * required and get click listeners routed to onViewClicked, the title text is required, and the
 * five bottom-bar views are optional. unbind clears every field and listener and can run only
 * once; a subclass binding calls it last from its own unbind.
 */
package com.garvevel.activity.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevel.R;

public class BaseAppCompatActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which uses null to detect a repeated call.
   */
  private BaseAppCompatActivity target;

  /**
   * Click targets are kept apart from the activity's fields so unbind can remove their listeners
   * after those fields are cleared.
   */
  private View layoutTitleBackIvView;

  private View layoutTitleBleIvView;

  private View layoutTitleSettingIvView;

  @UiThread
  public BaseAppCompatActivity_ViewBinding(BaseAppCompatActivity target) {
    // Binds against the window's decor view, so views anywhere in the content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseAppCompatActivity_ViewBinding(final BaseAppCompatActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup fails, quoting the description text, if the layout lacks this id; the
    // cast then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.layout_title_back_iv, "field 'layoutTitleBackIv' and method 'onViewClicked'");
    target.layoutTitleBackIv = Utils.castView(view, R.id.layout_title_back_iv, "field 'layoutTitleBackIv'", ImageView.class);
    layoutTitleBackIvView = view;
    // Each listener ignores rapid repeat clicks and forwards the clicked view, so onViewClicked
    // tells the icons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutTitleTv = Utils.findRequiredViewAsType(source, R.id.layout_title_tv, "field 'layoutTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_ble_iv, "field 'layoutTitleBleIv' and method 'onViewClicked'");
    target.layoutTitleBleIv = Utils.castView(view, R.id.layout_title_ble_iv, "field 'layoutTitleBleIv'", ImageView.class);
    layoutTitleBleIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_title_setting_iv, "field 'layoutTitleSettingIv' and method 'onViewClicked'");
    target.layoutTitleSettingIv = Utils.castView(view, R.id.layout_title_setting_iv, "field 'layoutTitleSettingIv'", ImageView.class);
    layoutTitleSettingIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Optional lookups leave the field null when the layout has no such view, so screens without a
    // bottom bar still bind.
    target.layoutBottomBarTitleTv = Utils.findOptionalViewAsType(source, R.id.layout_bottom_bar_title_tv, "field 'layoutBottomBarTitleTv'", TextView.class);
    target.layoutBottomBaradjustParamJianTv = Utils.findOptionalViewAsType(source, R.id.layout_bottom_bar_adjust_param_jian_tv, "field 'layoutBottomBaradjustParamJianTv'", TextView.class);
    target.layoutBottomBarAdjustParamContentTv = Utils.findOptionalViewAsType(source, R.id.layout_bottom_bar_adjust_param_content_tv, "field 'layoutBottomBarAdjustParamContentTv'", TextView.class);
    target.layoutBottomBarAdjustParamJiaTv = Utils.findOptionalViewAsType(source, R.id.layout_bottom_bar_adjust_param_jia_tv, "field 'layoutBottomBarAdjustParamJiaTv'", TextView.class);
    target.layoutBottomBarAdjustParamLayoutLl = Utils.findOptionalViewAsType(source, R.id.layout_bottom_bar_adjust_param_layout_ll, "field 'layoutBottomBarAdjustParamLayoutLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseAppCompatActivity target = this.target;
    // A second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitleBackIv = null;
    target.layoutTitleTv = null;
    target.layoutTitleBleIv = null;
    target.layoutTitleSettingIv = null;
    target.layoutBottomBarTitleTv = null;
    target.layoutBottomBaradjustParamJianTv = null;
    target.layoutBottomBarAdjustParamContentTv = null;
    target.layoutBottomBarAdjustParamJiaTv = null;
    target.layoutBottomBarAdjustParamLayoutLl = null;

    // Detaching the listeners drops their references to the activity, so a cleared binding does
    // not keep it alive.
    layoutTitleBackIvView.setOnClickListener(null);
    layoutTitleBackIvView = null;
    layoutTitleBleIvView.setOnClickListener(null);
    layoutTitleBleIvView = null;
    layoutTitleSettingIvView.setOnClickListener(null);
    layoutTitleSettingIvView = null;
  }
}
