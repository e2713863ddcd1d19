/*
 * Binds and releases the view fields of a RecyclerView1Adapter row holder. The constructor looks
 * up each required view in the row by id and stores it in the holder, and unbind clears those
 * fields again. ButterKnife.bind in the holder's constructor creates this binding, and unbind may
 * run only once per binding.
 */
package com.garvevel.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevel.R;
import com.garvevel.view.verticalseekbar.VerticalSeekBar;

public class RecyclerView1Adapter$RecyclerView1ViewHolder_ViewBinding implements Unbinder {
  private RecyclerView1Adapter.RecyclerView1ViewHolder target;

  @UiThread
  public RecyclerView1Adapter$RecyclerView1ViewHolder_ViewBinding(RecyclerView1Adapter.RecyclerView1ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing from source or the view is not of
    // the given class; the quoted text names the field in that error.
    target.itemSelectedStateTv = Utils.findRequiredViewAsType(source, R.id.recyclerview1_item_selected_state_tv, "field 'itemSelectedStateTv'", TextView.class);
    target.index = Utils.findRequiredViewAsType(source, R.id.recyclerview1_item_index, "field 'index'", TextView.class);
    target.zengYiTv = Utils.findRequiredViewAsType(source, R.id.recyclerview1_eq1_zeng_yi_tv, "field 'zengYiTv'", TextView.class);
    target.pingLvTv = Utils.findRequiredViewAsType(source, R.id.recyclerview1_eq1_ping_lv_tv, "field 'pingLvTv'", TextView.class);
    target.qZhiTv = Utils.findRequiredViewAsType(source, R.id.recyclerview1_eq1_q_zhi_tv, "field 'qZhiTv'", TextView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.recyclerview1_item_seekbar, "field 'seekbar'", VerticalSeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerView1Adapter.RecyclerView1ViewHolder target = this.target;
    // A second unbind fails here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemSelectedStateTv = null;
    target.index = null;
    target.zengYiTv = null;
    target.pingLvTv = null;
    target.qZhiTv = null;
    target.seekbar = null;
  }
}
