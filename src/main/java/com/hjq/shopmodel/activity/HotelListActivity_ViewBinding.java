/*
 * Connects HotelListActivity's view fields to the views in its layout and later releases them. The
 * constructor looks up each field's id under a root view, either the one given or the activity
 * window's decor view. unbind nulls every field and may be called only once.
 */
package com.hjq.shopmodel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.shopmodel.R;
import com.youth.banner.Banner;

public class HotelListActivity_ViewBinding implements Unbinder {
  private HotelListActivity target;

  /**
   * Uses the whole window's decor view as the search root.
   */
  public HotelListActivity_ViewBinding(HotelListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception when the id is absent or the view has another type. The
   * quoted field name goes into that error message. view1 and view2 are plain View fields, so
   * their lookups skip the type check.
   */
  public HotelListActivity_ViewBinding(HotelListActivity target, View source) {
    this.target = target;

    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", Banner.class);
    target.viewLeft = Utils.findRequiredViewAsType(source, R.id.view_left, "field 'viewLeft'", TextView.class);
    target.btnAll = Utils.findRequiredViewAsType(source, R.id.btn_all, "field 'btnAll'", RelativeLayout.class);
    target.btnJiudian = Utils.findRequiredViewAsType(source, R.id.btn_jiudian, "field 'btnJiudian'", TextView.class);
    target.viewRight = Utils.findRequiredViewAsType(source, R.id.view_right, "field 'viewRight'", TextView.class);
    target.btnMingsu = Utils.findRequiredViewAsType(source, R.id.btn_mingsu, "field 'btnMingsu'", RelativeLayout.class);
    target.etJiudian = Utils.findRequiredViewAsType(source, R.id.et_jiudian, "field 'etJiudian'", EditText.class);
    target.btnDingwei = Utils.findRequiredViewAsType(source, R.id.btn_dingwei, "field 'btnDingwei'", TextView.class);
    target.tvStartWeek = Utils.findRequiredViewAsType(source, R.id.tv_start_week, "field 'tvStartWeek'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.tvEndWeek = Utils.findRequiredViewAsType(source, R.id.tv_end_week, "field 'tvEndWeek'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.tvAdultNumber = Utils.findRequiredViewAsType(source, R.id.tv_adult_number, "field 'tvAdultNumber'", TextView.class);
    target.tvChildrenNumber = Utils.findRequiredViewAsType(source, R.id.tv_children_number, "field 'tvChildrenNumber'", TextView.class);
    target.btnYuyue = Utils.findRequiredViewAsType(source, R.id.btn_yuyue, "field 'btnYuyue'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.etAddr = Utils.findRequiredViewAsType(source, R.id.et_addr, "field 'etAddr'", EditText.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.rlStartTime = Utils.findRequiredViewAsType(source, R.id.rl_start_time, "field 'rlStartTime'", RelativeLayout.class);
    target.rlEndTime = Utils.findRequiredViewAsType(source, R.id.rl_end_time, "field 'rlEndTime'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HotelListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerView = null;
    target.viewLeft = null;
    target.btnAll = null;
    target.btnJiudian = null;
    target.viewRight = null;
    target.btnMingsu = null;
    target.etJiudian = null;
    target.btnDingwei = null;
    target.tvStartWeek = null;
    target.tvStartTime = null;
    target.view1 = null;
    target.tvEndWeek = null;
    target.tvEndTime = null;
    target.view2 = null;
    target.tvAdultNumber = null;
    target.tvChildrenNumber = null;
    target.btnYuyue = null;
    target.rvList = null;
    target.etAddr = null;
    target.imgBack = null;
    target.rlStartTime = null;
    target.rlEndTime = null;
  }
}
