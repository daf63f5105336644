/*
 * Wires a hotel-booking screen's view fields to the views in its layout, and later releases them.
 * A constructor looks up each layout id under a root view and assigns the result to the matching
 * field on the activity. It fails at once if any id is absent. unbind() then clears every one of
 * those fields and the stored activity reference. The constructor must run before the activity
 * touches these fields, and unbind() may run only once per instance.
 */
package com.hjq.shopmodel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widget.ShowInfoView;
import com.hjq.shopmodel.R;
import com.youth.banner.Banner;

/**
 * Implements Unbinder so the owner can keep this object as a plain handle and release the views
 * without knowing its concrete type.
 */
public class HotelBookActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. It is non-null from construction until unbind(), which
   * uses the null state to detect a repeated call.
   */
  private HotelBookActivity target;

  /**
   * Binds against the activity's window decor view. The layout must already be set, for example
   * through setContentView, before this runs, or the first lookup throws.
   */
  public HotelBookActivity_ViewBinding(HotelBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required. A missing id, or a view that is not of the requested class,
   * makes Utils throw an IllegalStateException whose message includes the quoted field
   * description. The layout and the activity's fields must therefore stay in step. Views are
   * assigned in the order listed, so a failure leaves earlier fields set and later ones still
   * unset.
   */
  public HotelBookActivity_ViewBinding(HotelBookActivity target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.btnXiangqing = Utils.findRequiredViewAsType(source, R.id.btn_xiangqing, "field 'btnXiangqing'", TextView.class);
    target.tvStartWeek = Utils.findRequiredViewAsType(source, R.id.tv_start_week, "field 'tvStartWeek'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.rlStart = Utils.findRequiredViewAsType(source, R.id.rl_start, "field 'rlStart'", RelativeLayout.class);
    target.view1 = Utils.findRequiredViewAsType(source, R.id.view1, "field 'view1'", ImageView.class);
    target.tvEndWeek = Utils.findRequiredViewAsType(source, R.id.tv_end_week, "field 'tvEndWeek'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.rlEnd = Utils.findRequiredViewAsType(source, R.id.rl_end, "field 'rlEnd'", RelativeLayout.class);
    // Untyped lookup with no class check on the found view, unlike the typed lookups around it;
    // line and view below are fetched the same way.
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.tvMeijian = Utils.findRequiredViewAsType(source, R.id.tv_meijian, "field 'tvMeijian'", TextView.class);
    target.tvAdultNumber = Utils.findRequiredViewAsType(source, R.id.tv_adult_number, "field 'tvAdultNumber'", TextView.class);
    target.tvRuzhuInfo = Utils.findRequiredViewAsType(source, R.id.tv_ruzhu_info, "field 'tvRuzhuInfo'", TextView.class);
    target.tvHouseType = Utils.findRequiredViewAsType(source, R.id.tv_house_type, "field 'tvHouseType'", TextView.class);
    target.btnMoreType = Utils.findRequiredViewAsType(source, R.id.btn_more_type, "field 'btnMoreType'", LinearLayout.class);
    target.tvRoomNumber = Utils.findRequiredViewAsType(source, R.id.tv_room_number, "field 'tvRoomNumber'", TextView.class);
    target.btnRoomNumber = Utils.findRequiredViewAsType(source, R.id.btn_room_number, "field 'btnRoomNumber'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.tvFapiao = Utils.findRequiredViewAsType(source, R.id.tv_fapiao, "field 'tvFapiao'", TextView.class);
    target.btnFapiao = Utils.findRequiredViewAsType(source, R.id.btn_fapiao, "field 'btnFapiao'", LinearLayout.class);
    target.tvYouhui = Utils.findRequiredViewAsType(source, R.id.tv_youhui, "field 'tvYouhui'", TextView.class);
    target.tvYouhuiMoney = Utils.findRequiredViewAsType(source, R.id.tv_youhui_money, "field 'tvYouhuiMoney'", TextView.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tvAllMoney'", TextView.class);
    target.iconBack = Utils.findRequiredViewAsType(source, R.id.icon_back, "field 'iconBack'", ImageView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvBom = Utils.findRequiredViewAsType(source, R.id.tv_bom, "field 'tvBom'", TextView.class);
    target.tvMoneyYuan = Utils.findRequiredViewAsType(source, R.id.tv_money_yuan, "field 'tvMoneyYuan'", TextView.class);
    target.tvMoneyFen = Utils.findRequiredViewAsType(source, R.id.tv_money_fen, "field 'tvMoneyFen'", TextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", TextView.class);
    // The typed check also applies to library and custom widgets: the view with this id must be a
    // Banner, and the one two lines down must be a ShowInfoView.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", Banner.class);
    target.rvMingXi = Utils.findRequiredViewAsType(source, R.id.rv_mingxi, "field 'rvMingXi'", RecyclerView.class);
    target.sivJiFen = Utils.findRequiredViewAsType(source, R.id.siv_jifen, "field 'sivJiFen'", ShowInfoView.class);
    target.tvJiFenNumber = Utils.findRequiredViewAsType(source, R.id.tv_jifen_number, "field 'tvJiFenNumber'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvB = Utils.findRequiredViewAsType(source, R.id.tv_b, "field 'tvB'", TextView.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", TextView.class);
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    target.rlFanLi = Utils.findRequiredViewAsType(source, R.id.rl_fanli, "field 'rlFanLi'", RelativeLayout.class);
    target.tvFanLi = Utils.findRequiredViewAsType(source, R.id.tv_fanli, "field 'tvFanLi'", TextView.class);
  }

  @Override
  public void unbind() {
    HotelBookActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared through a local copy. The guard above then trips on any later call,
    // while the local still reaches the activity for the resets below.
    this.target = null;

    // Each field assigned in the constructor is reset here. A field added there needs a matching
    // line here, or the activity keeps holding that view after unbind.
    target.tvName = null;
    target.btnXiangqing = null;
    target.tvStartWeek = null;
    target.tvStartTime = null;
    target.rlStart = null;
    target.view1 = null;
    target.tvEndWeek = null;
    target.tvEndTime = null;
    target.rlEnd = null;
    target.view2 = null;
    target.tvMeijian = null;
    target.tvAdultNumber = null;
    target.tvRuzhuInfo = null;
    target.tvHouseType = null;
    target.btnMoreType = null;
    target.tvRoomNumber = null;
    target.btnRoomNumber = null;
    target.etName = null;
    target.etPhone = null;
    target.etRemark = null;
    target.tvFapiao = null;
    target.btnFapiao = null;
    target.tvYouhui = null;
    target.tvYouhuiMoney = null;
    target.tvAllMoney = null;
    target.iconBack = null;
    target.line = null;
    target.tvBom = null;
    target.tvMoneyYuan = null;
    target.tvMoneyFen = null;
    target.rlBottom = null;
    target.btnPay = null;
    target.bannerView = null;
    target.rvMingXi = null;
    target.sivJiFen = null;
    target.tvJiFenNumber = null;
    target.view = null;
    target.tvB = null;
    target.btnShare = null;
    target.llBtn = null;
    target.rlFanLi = null;
    target.tvFanLi = null;
  }
}
