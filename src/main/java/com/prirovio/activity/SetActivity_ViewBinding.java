/*
 * Binds the settings screen's views into SetActivity's fields and releases them again. The
 * two-argument constructor looks up each view by id and type in the given root, and unbind clears
 * those same fields.
 */
package com.prirovio.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widget.ShowInfoView;
import com.prirovio.R;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  /**
   * With no root given, the activity window's decor view is searched, so the layout must already
   * be attached when this runs.
   */
  public SetActivity_ViewBinding(SetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetActivity_ViewBinding(SetActivity target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", TextView.class);
    target.sivUpdate = Utils.findRequiredViewAsType(source, R.id.siv_update, "field 'sivUpdate'", ShowInfoView.class);
    target.sivFanKui = Utils.findRequiredViewAsType(source, R.id.siv_fankui, "field 'sivFanKui'", ShowInfoView.class);
    target.btnXieyi = Utils.findRequiredViewAsType(source, R.id.siv_xieyi, "field 'btnXieyi'", ShowInfoView.class);
    target.btnYingsi = Utils.findRequiredViewAsType(source, R.id.siv_zhence, "field 'btnYingsi'", ShowInfoView.class);
    target.sivExit = Utils.findRequiredViewAsType(source, R.id.siv_exit, "field 'sivExit'", ShowInfoView.class);
  }

  /**
   * Meant to be called once. It clears target first, so a second call throws instead of clearing
   * twice.
   */
  @Override
  public void unbind() {
    SetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.sivUpdate = null;
    target.sivFanKui = null;
    target.btnXieyi = null;
    target.btnYingsi = null;
    target.sivExit = null;
  }
}
