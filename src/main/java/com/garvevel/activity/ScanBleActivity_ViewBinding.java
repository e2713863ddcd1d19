/*
 * Binds ScanBleActivity's two buttons and two text views into its fields and routes both buttons'
 * clicks through debounced listeners to onViewClicked, which switches on the view id. unbind
 * undoes this once, clearing the fields and listeners before the base binding.
 */
package com.garvevel.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevel.R;
import com.garvevel.activity.base.BaseAppCompatActivity_ViewBinding;

public class ScanBleActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
  private ScanBleActivity target;

  private View bLinkClickView;

  private View bDisconnectClickView;

  @UiThread
  public ScanBleActivity_ViewBinding(ScanBleActivity target) {
    // The window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanBleActivity_ViewBinding(ScanBleActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws with the quoted description if the id is missing; the same view becomes both the
    // field and the click source.
    view = Utils.findRequiredView(source, R.id.bLink, "field 'bLink' and method 'onViewClicked'");
    target.bLink = Utils.castView(view, R.id.bLink, "field 'bLink'", Button.class);
    bLinkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bDisconnect, "field 'bDisconnect' and method 'onViewClicked'");
    target.bDisconnect = Utils.castView(view, R.id.bDisconnect, "field 'bDisconnect'", Button.class);
    bDisconnectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bluetoothConnectStateTv = Utils.findRequiredViewAsType(source, R.id.activity_bluetooth_connect_state_tv, "field 'bluetoothConnectStateTv'", TextView.class);
    target.versiovnTv = Utils.findRequiredViewAsType(source, R.id.activity_bluetooth_version_tv, "field 'versiovnTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ScanBleActivity target = this.target;
    // A repeat call fails because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bLink = null;
    target.bDisconnect = null;
    target.bluetoothConnectStateTv = null;
    target.versiovnTv = null;

    // Removing the listeners keeps a late click from reaching the activity after its fields are
    // cleared.
    bLinkClickView.setOnClickListener(null);
    bLinkClickView = null;
    bDisconnectClickView.setOnClickListener(null);
    bDisconnectClickView = null;

    super.unbind();
  }
}
