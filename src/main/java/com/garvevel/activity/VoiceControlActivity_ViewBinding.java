/*
 * Binds the voice control screen's views. The base binding first fills the shared title bar. This
 * binding then looks up two RecyclerViews and a bottom bar layout into the activity's fields and
 * routes clicks on the three adjust-parameter views to the activity's onViewClicked. unbind
 * reverses all of it.
 */
package com.garvevel.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevel.R;
import com.garvevel.activity.base.BaseAppCompatActivity_ViewBinding;

public class VoiceControlActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
  /**
   * Held only until unbind, where a null value marks the binding as already cleared.
   */
  private VoiceControlActivity target;

  private View adjustParamJiaClickView;

  private View adjustParamJianClickView;

  private View adjustParamContentClickView;

  @UiThread
  public VoiceControlActivity_ViewBinding(VoiceControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceControlActivity_ViewBinding(final VoiceControlActivity target, View source) {
    // The base constructor runs first, so title-bar fields and their click listeners are bound
    // before the fields below.
    super(target, source);

    this.target = target;

    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
    target.bottomBarLl = Utils.findRequiredViewAsType(source, R.id.activity_spk_setting_bottom_bar_ll, "field 'bottomBarLl'", LinearLayout.class);
    // Only the view reference is kept here, not a field on the activity; unbind needs it to detach
    // the listener.
    adjustParamJiaClickView = Utils.findRequiredView(source, R.id.layout_bottom_bar_adjust_param_jia_tv, "method 'onViewClicked'");
    // All three listeners forward to the same target method, passing the clicked view.
    adjustParamJiaClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    adjustParamJianClickView = Utils.findRequiredView(source, R.id.layout_bottom_bar_adjust_param_jian_tv, "method 'onViewClicked'");
    adjustParamJianClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    adjustParamContentClickView = Utils.findRequiredView(source, R.id.layout_bottom_bar_adjust_param_content_tv, "method 'onViewClicked'");
    adjustParamContentClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VoiceControlActivity target = this.target;
    // A second unbind call fails here rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView1 = null;
    target.recyclerView2 = null;
    target.bottomBarLl = null;

    adjustParamJiaClickView.setOnClickListener(null);
    adjustParamJiaClickView = null;
    adjustParamJianClickView.setOnClickListener(null);
    adjustParamJianClickView = null;
    adjustParamContentClickView.setOnClickListener(null);
    adjustParamContentClickView = null;

    // The base unbind runs last, after this class has cleared its own target reference.
    super.unbind();
  }
}
