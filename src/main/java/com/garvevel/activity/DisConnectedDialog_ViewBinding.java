/*
 * Connects DisConnectedDialog's message, confirm and cancel views to its fields and sends clicks
 * on confirm and cancel to onViewClicked. The one-argument constructor uses the window's decor
 * view as the root, so the dialog's layout must already be set. unbind reverses this by clearing
 * the fields and listeners. DebouncingOnClickListener filters out rapid repeated taps, so one
 * quick double tap does not send two reconnect broadcasts.
 */
package com.garvevel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevel.R;

public class DisConnectedDialog_ViewBinding implements Unbinder {
  private DisConnectedDialog target;

  private View confirmTvView;

  private View cancelTvView;

  @UiThread
  public DisConnectedDialog_ViewBinding(DisConnectedDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisConnectedDialog_ViewBinding(final DisConnectedDialog target, View source) {
    this.target = target;

    View view;
    target.msgTv = Utils.findRequiredViewAsType(source, R.id.dialog_time_out_msg_tv, "field 'msgTv'", TextView.class);
    // The description string names the field and method, so a missing view id fails with a message
    // pointing at them.
    view = Utils.findRequiredView(source, R.id.dialog_time_out_confirm_tv, "field 'confirmTv' and method 'onViewClicked'");
    target.confirmTv = Utils.castView(view, R.id.dialog_time_out_confirm_tv, "field 'confirmTv'", TextView.class);
    // The view is kept here so unbind can still detach its listener after the dialog's fields are
    // set to null.
    confirmTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_time_out_cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.dialog_time_out_cancel_tv, "field 'cancelTv'", TextView.class);
    cancelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DisConnectedDialog target = this.target;
    // The target is cleared on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTv = null;
    target.confirmTv = null;
    target.cancelTv = null;

    confirmTvView.setOnClickListener(null);
    confirmTvView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
  }
}
