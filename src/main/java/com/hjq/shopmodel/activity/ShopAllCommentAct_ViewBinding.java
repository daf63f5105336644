/*
 * Binds each view field of ShopAllCommentAct to the view found by its id under a root view, and
 * clears those fields again on unbind. Each lookup is a required one, so a missing id or a view of
 * a different class fails at bind time, not when the field is used later. The binding keeps the
 * activity as its target until unbind releases it.
 */
package com.hjq.shopmodel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvatix.widght.MyStarsView;
import com.hjq.shopmodel.R;

public class ShopAllCommentAct_ViewBinding implements Unbinder {
  private ShopAllCommentAct target;

  /**
   * Uses the window's decor view as the root, so every id is searched across the activity's whole
   * view tree.
   */
  public ShopAllCommentAct_ViewBinding(ShopAllCommentAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns fields straight to the target, so it must run after the content view has been set.
   */
  public ShopAllCommentAct_ViewBinding(ShopAllCommentAct target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'rvContent'", RecyclerView.class);
    target.starsView = Utils.findRequiredViewAsType(source, R.id.stars, "field 'starsView'", MyStarsView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvHaopinglv = Utils.findRequiredViewAsType(source, R.id.tv_haopinglv, "field 'tvHaopinglv'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.icShoppingCar = Utils.findRequiredViewAsType(source, R.id.ic_shopping_car, "field 'icShoppingCar'", ImageView.class);
    target.tvShopCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_shop_car_number, "field 'tvShopCarNumber'", TextView.class);
    target.btnShoppingCar = Utils.findRequiredViewAsType(source, R.id.btn_shopping_car, "field 'btnShoppingCar'", RelativeLayout.class);
    target.btnCustomerService = Utils.findRequiredViewAsType(source, R.id.btn_customer_service, "field 'btnCustomerService'", TextView.class);
    target.btnShop = Utils.findRequiredViewAsType(source, R.id.btn_shop, "field 'btnShop'", TextView.class);
    target.btnAddShoppingCar = Utils.findRequiredViewAsType(source, R.id.btn_add_shopping_car, "field 'btnAddShoppingCar'", TextView.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShopAllCommentAct target = this.target;
    // Unbinding twice fails fast because the target reference is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the activity's references to the view tree once bindings end.
    target.btnBack = null;
    target.tvTitle = null;
    target.rvContent = null;
    target.starsView = null;
    target.tvName = null;
    target.tvHaopinglv = null;
    target.line = null;
    target.icShoppingCar = null;
    target.tvShopCarNumber = null;
    target.btnShoppingCar = null;
    target.btnCustomerService = null;
    target.btnShop = null;
    target.btnAddShoppingCar = null;
    target.btnBuy = null;
    target.llBottom = null;
  }
}
