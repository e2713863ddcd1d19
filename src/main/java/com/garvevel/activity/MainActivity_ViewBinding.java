/*
 * Connects MainActivity's layout to the activity. The constructor looks up each required view by
 * id, casts it and stores it in the activity's fields. It also attaches debounced click listeners
 * to four views, and all four forward to target.onViewClicked. Those four views are kept in
 * private fields so that unbind can detach their listeners. unbind may run once after
 * construction: it clears the activity's fields, removes the listeners, then lets the base binding
 * clear its own part.
 */
package com.garvevel.activity;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevel.R;
import com.garvevel.activity.base.BaseAppCompatActivity_ViewBinding;
import com.garvevel.view.DownControlLayout;
import com.garvevel.view.LeftDownControlLayout;
import com.garvevel.view.LeftUpControlLayout;
import com.garvevel.view.RightDownControlLayout;
import com.garvevel.view.RightUpControlLayout;
import com.garvevel.view.UpControlLayout;

public class MainActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private MainActivity target;

  /**
   * Held only so unbind can remove its listener; the same holds for the three views below.
   */
  private View yanShiUnitTvClickView;

  private View adjustParamJianClickView;

  private View adjustParamJiaClickView;

  private View adjustParamContentClickView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no explicit root, the window's decor view is searched, so any view in the activity's
    // whole window can be bound.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    // The base binding runs first, so its views are bound before this class fills MainActivity's
    // own fields.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the id is absent or the view has another
    // type, so a layout mismatch shows at bind time rather than as a null later.
    target.upControlLayout = Utils.findRequiredViewAsType(source, R.id.up_control_layout, "field 'upControlLayout'", UpControlLayout.class);
    target.leftUpControlLayout = Utils.findRequiredViewAsType(source, R.id.left_up_control_layout, "field 'leftUpControlLayout'", LeftUpControlLayout.class);
    target.rightUpControlLayout = Utils.findRequiredViewAsType(source, R.id.right_up_control_layout, "field 'rightUpControlLayout'", RightUpControlLayout.class);
    target.leftDownControlLayout = Utils.findRequiredViewAsType(source, R.id.left_down_control_layout, "field 'leftDownControlLayout'", LeftDownControlLayout.class);
    target.rightDownControlLayout = Utils.findRequiredViewAsType(source, R.id.right_down_control_layout, "field 'rightDownControlLayout'", RightDownControlLayout.class);
    target.downControlLayout = Utils.findRequiredViewAsType(source, R.id.down_control_layout, "field 'downControlLayout'", DownControlLayout.class);
    target.zengYiSeekbar = Utils.findRequiredViewAsType(source, R.id.layout_bottom_bar_zeng_yi_seekbar, "field 'zengYiSeekbar'", AppCompatSeekBar.class);
    target.zengYiOffTv = Utils.findRequiredViewAsType(source, R.id.layout_bottom_bar_zeng_yi_off_tv, "field 'zengYiOffTv'", TextView.class);
    target.zengYiLayoutLl = Utils.findRequiredViewAsType(source, R.id.layout_bottom_bar_zeng_yi_layout_ll, "field 'zengYiLayoutLl'", LinearLayout.class);
    // This view is both a field and a click source. It is looked up untyped and cast for the
    // field, and that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.activity_main_yan_shi_unit_tv, "field 'yanShiUnitTv' and method 'onViewClicked'");
    target.yanShiUnitTv = Utils.castView(view, R.id.activity_main_yan_shi_unit_tv, "field 'yanShiUnitTv'", TextView.class);
    yanShiUnitTvClickView = view;
    // The debouncing listener drops clicks that arrive right after an accepted one. onViewClicked
    // tells the four sources apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.bottomBarLL = Utils.findRequiredViewAsType(source, R.id.activity_main_bottom_bar_ll, "field 'bottomBarLL'", LinearLayout.class);
    target.activityMainParent = Utils.findRequiredViewAsType(source, R.id.activity_main_parent, "field 'activityMainParent'", ConstraintLayout.class);
    // These three views are bound only for their clicks; the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.layout_bottom_bar_adjust_param_jian_tv, "method 'onViewClicked'");
    adjustParamJianClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bottom_bar_adjust_param_jia_tv, "method 'onViewClicked'");
    adjustParamJiaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bottom_bar_adjust_param_content_tv, "method 'onViewClicked'");
    adjustParamContentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A repeat call finds target already null and fails instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.upControlLayout = null;
    target.leftUpControlLayout = null;
    target.rightUpControlLayout = null;
    target.leftDownControlLayout = null;
    target.rightDownControlLayout = null;
    target.downControlLayout = null;
    target.zengYiSeekbar = null;
    target.zengYiOffTv = null;
    target.zengYiLayoutLl = null;
    target.yanShiUnitTv = null;
    target.imageView = null;
    target.bottomBarLL = null;
    target.activityMainParent = null;

    // Detaching the listeners stops a late click from calling into an activity whose fields are
    // now null.
    yanShiUnitTvClickView.setOnClickListener(null);
    yanShiUnitTvClickView = null;
    adjustParamJianClickView.setOnClickListener(null);
    adjustParamJianClickView = null;
    adjustParamJiaClickView.setOnClickListener(null);
    adjustParamJiaClickView = null;
    adjustParamContentClickView.setOnClickListener(null);
    adjustParamContentClickView = null;

    // The base part is cleared last, mirroring the constructor, where it was bound first.
    super.unbind();
  }
}
