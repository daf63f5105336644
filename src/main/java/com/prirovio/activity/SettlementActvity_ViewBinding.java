/*
 * Binds the merchant application screen's views into SettlementActvity's fields and releases them
 * again. The two-argument constructor resolves every field from the given root by id and expected
 * type. unbind clears target first and then nulls each field. Only views are bound here, because
 * the activity registers its own listeners in initView.
 */
package com.prirovio.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widget.ECornerImageView;
import com.prirovio.R;

public class SettlementActvity_ViewBinding implements Unbinder {
  private SettlementActvity target;

  /**
   * The window's decor view is used as the root, so the activity's layout must already be attached
   * when this runs.
   */
  public SettlementActvity_ViewBinding(SettlementActvity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws, naming the field, if an id is missing from source or the view
   * has a different type. A layout change that drops one of these ids therefore fails here rather
   * than leaving a null field.
   */
  public SettlementActvity_ViewBinding(SettlementActvity target, View source) {
    this.target = target;

    target.btnAddr = Utils.findRequiredViewAsType(source, R.id.btn_addr, "field 'btnAddr'", TextView.class);
    target.tvBusinessType = Utils.findRequiredViewAsType(source, R.id.tv_business_type, "field 'tvBusinessType'", TextView.class);
    target.etShopName = Utils.findRequiredViewAsType(source, R.id.et_shop_name, "field 'etShopName'", EditText.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
    target.imgZheng = Utils.findRequiredViewAsType(source, R.id.img_zheng, "field 'imgZheng'", ECornerImageView.class);
    target.imgFan = Utils.findRequiredViewAsType(source, R.id.img_fan, "field 'imgFan'", ECornerImageView.class);
    target.imgZhizhao = Utils.findRequiredViewAsType(source, R.id.img_zhizhao, "field 'imgZhizhao'", ECornerImageView.class);
    target.imgDianzhao = Utils.findRequiredViewAsType(source, R.id.img_dianzhao, "field 'imgDianzhao'", ECornerImageView.class);
    target.imgDiannei = Utils.findRequiredViewAsType(source, R.id.img_diannei, "field 'imgDiannei'", ECornerImageView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", TextView.class);
    target.btnSel = Utils.findRequiredViewAsType(source, R.id.btn_sel, "field 'btnSel'", ImageView.class);
    target.tvXieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
    target.btnTijiao = Utils.findRequiredViewAsType(source, R.id.btn_tijiao, "field 'btnTijiao'", TextView.class);
    target.rlIng = Utils.findRequiredViewAsType(source, R.id.rel_ing, "field 'rlIng'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", NestedScrollView.class);
    target.etShopContent = Utils.findRequiredViewAsType(source, R.id.et_shop_content, "field 'etShopContent'", EditText.class);
    target.tvTextNumber = Utils.findRequiredViewAsType(source, R.id.tv_text_number, "field 'tvTextNumber'", TextView.class);
  }

  /**
   * Dropping every view reference lets the view tree be collected even while this binder is still
   * held. A second call throws, because the first call clears target.
   */
  @Override
  public void unbind() {
    SettlementActvity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAddr = null;
    target.tvBusinessType = null;
    target.etShopName = null;
    target.etUserName = null;
    target.etIdCard = null;
    target.imgZheng = null;
    target.imgFan = null;
    target.imgZhizhao = null;
    target.imgDianzhao = null;
    target.imgDiannei = null;
    target.btnBack = null;
    target.btnSel = null;
    target.tvXieyi = null;
    target.btnTijiao = null;
    target.rlIng = null;
    target.scrollView = null;
    target.etShopContent = null;
    target.tvTextNumber = null;
  }
}
