/*
 * Connects a RecyclerView2ViewHolder to the five TextViews in its item layout, and later releases
 * them. The constructor looks up each view by id in the source view and assigns it to the holder.
 * unbind clears those assignments and may run only once for each binding.
 */
package com.garvevel.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevel.R;

public class RecyclerView2Adapter$RecyclerView2ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private RecyclerView2Adapter.RecyclerView2ViewHolder target;

  @UiThread
  public RecyclerView2Adapter$RecyclerView2ViewHolder_ViewBinding(
      RecyclerView2Adapter.RecyclerView2ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when no view has this id, and the string names the field in
    // that error.
    target.itemSelectedStateTv = Utils.findRequiredViewAsType(source, R.id.recyclerview2_item_selected_state_tv, "field 'itemSelectedStateTv'", TextView.class);
    target.textview1 = Utils.findRequiredViewAsType(source, R.id.textview1, "field 'textview1'", TextView.class);
    target.textview2 = Utils.findRequiredViewAsType(source, R.id.textview2, "field 'textview2'", TextView.class);
    target.textview3 = Utils.findRequiredViewAsType(source, R.id.textview3, "field 'textview3'", TextView.class);
    target.textview4 = Utils.findRequiredViewAsType(source, R.id.textview4, "field 'textview4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerView2Adapter.RecyclerView2ViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind call throw instead of passing
    // quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemSelectedStateTv = null;
    target.textview1 = null;
    target.textview2 = null;
    target.textview3 = null;
    target.textview4 = null;
  }
}
