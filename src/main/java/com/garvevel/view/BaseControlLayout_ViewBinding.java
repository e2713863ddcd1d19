/*
 * Connects a BaseControlLayout to the views of a source tree. Each @BindView field is filled from
 * a required lookup, and the four clickable views get listeners that forward to onViewClicked.
 * Those views are also held here so that unbind can detach their listeners after clearing the
 * target's fields. A binding serves one target once, and a second unbind throws.
 */
package com.garvevel.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevel.R;

public class BaseControlLayout_ViewBinding implements Unbinder {
  private BaseControlLayout target;

  private View soundView;
  private View zengFanXiangView;
  private View zengYiView;
  private View yanShiView;

  @UiThread
  public BaseControlLayout_ViewBinding(BaseControlLayout target) {
    // Uses the target itself as the source. BaseControlLayout instead binds through the
    // two-argument form with its inflated tree, which is not yet attached when binding happens.
    this(target, target);
  }

  @UiThread
  public BaseControlLayout_ViewBinding(final BaseControlLayout target, View source) {
    this.target = target;

    target.layoutControlParent = Utils.findRequiredViewAsType(source, R.id.include, "field 'layoutControlParent'", ConstraintLayout.class);
    View view;
    // The lookup throws if the id is missing, and castView throws if the view is not of the named
    // type. The quoted strings only name the member in that error message.
    view = Utils.findRequiredView(source, R.id.layout_control_sound_iv, "field 'soundIv' and method 'onViewClicked'");
    target.soundIv = Utils.castView(view, R.id.layout_control_sound_iv, "field 'soundIv'", ImageView.class);
    soundView = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself on the next
    // main-thread post, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_control_zheng_fan_xiang_tv, "field 'zengFanXiangTv' and method 'onViewClicked'");
    target.zengFanXiangTv = Utils.castView(view, R.id.layout_control_zheng_fan_xiang_tv, "field 'zengFanXiangTv'", TextView.class);
    zengFanXiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_control_zeng_yi_tv, "field 'zengYiTv' and method 'onViewClicked'");
    target.zengYiTv = Utils.castView(view, R.id.layout_control_zeng_yi_tv, "field 'zengYiTv'", TextView.class);
    zengYiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_control_yan_shi_tv, "field 'yanShiTv' and method 'onViewClicked'");
    target.yanShiTv = Utils.castView(view, R.id.layout_control_yan_shi_tv, "field 'yanShiTv'", TextView.class);
    yanShiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseControlLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call fails the null check above.
    this.target = null;

    target.layoutControlParent = null;
    target.soundIv = null;
    target.zengFanXiangTv = null;
    target.zengYiTv = null;
    target.yanShiTv = null;

    soundView.setOnClickListener(null);
    soundView = null;
    zengFanXiangView.setOnClickListener(null);
    zengFanXiangView = null;
    zengYiView.setOnClickListener(null);
    zengYiView = null;
    yanShiView.setOnClickListener(null);
    yanShiView = null;
  }
}
