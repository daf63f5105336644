/*
 * Connects the twelve view fields of LiveTypeActivity, among them the search box, the three
 * category grids and the scroll view, to the views with matching ids, and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view. Each lookup throws at
 * bind time when its id is missing or the view has a different type.
 */
package com.example.livemodel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.livemodel.R;

public class LiveTypeActivity_ViewBinding implements Unbinder {
  private LiveTypeActivity target;

  public LiveTypeActivity_ViewBinding(LiveTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The fields are set in this order, so a lookup that fails leaves the fields after it unset.
   */
  public LiveTypeActivity_ViewBinding(LiveTypeActivity target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", RelativeLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rvSel = Utils.findRequiredViewAsType(source, R.id.rv_sel, "field 'rvSel'", RecyclerView.class);
    target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
    target.tvZuiJin = Utils.findRequiredViewAsType(source, R.id.tv_zuijin, "field 'tvZuiJin'", TextView.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
    // scrollView must be a NestedScrollView, because the activity switches its visibility against
    // rvSearch.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    // Clearing target before the fields makes a second unbind throw instead of running again
    // silently.
    LiveTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.btnRight = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.etSearch = null;
    target.rvSel = null;
    target.rvType = null;
    target.tvZuiJin = null;
    target.rvSearch = null;
    target.scrollView = null;
  }
}
