/*
 * Finds each view of the hotel details layout inside a given view tree and stores it into the
 * matching field of a HotelDetailsActivity, then clears those fields again on unbind. The
 * one-argument constructor searches the activity's whole window through its decor view, and the
 * two-argument constructor does the lookups, so the layout must already be set on the window
 * before either runs. The target field is the only state: construction sets it and unbind nulls
 * it, so each binding object can be unbound only once.
 */
package com.hjq.shopmodel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvatix.widght.MyStarsView;
import com.common.widget.ShowInfoView;
import com.hjq.shopmodel.R;
import com.youth.banner.Banner;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 酒店详情
 *
 */
public class HotelDetailsActivity_ViewBinding implements Unbinder {

    /**
     * Activity whose fields get filled; it is null after unbind, which is how a repeated unbind
     * call is detected.
     */
    private HotelDetailsActivity target;

    /**
     * Delegates with the decor view as the root, so every id below is searched across the whole
     * window's view hierarchy rather than inside one sub-view.
     */
    public HotelDetailsActivity_ViewBinding(HotelDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: ButterKnife's Utils throws when an id is not found or the view is
     * not of the given class, and the quoted string names the field in that error. A layout change
     * that drops or retypes one of these views therefore fails here at bind time rather than later
     * on use.
     */
    public HotelDetailsActivity_ViewBinding(HotelDetailsActivity target, View source) {
        this.target = target;

        target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", Banner.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvKaiye = Utils.findRequiredViewAsType(source, R.id.tv_kaiye, "field 'tvKaiye'", TextView.class);
        target.tvZhuangxiu = Utils.findRequiredViewAsType(source, R.id.tv_zhuangxiu, "field 'tvZhuangxiu'", TextView.class);
        target.tvKefang = Utils.findRequiredViewAsType(source, R.id.tv_kefang, "field 'tvKefang'", TextView.class);
        target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", TagFlowLayout.class);
        target.sivPhone = Utils.findRequiredViewAsType(source, R.id.siv_phone, "field 'sivPhone'", ShowInfoView.class);
        target.sivAddr = Utils.findRequiredViewAsType(source, R.id.siv_addr, "field 'sivAddr'", ShowInfoView.class);
        // The layout id is stars while the field is starsView; renaming either side means editing
        // this line, since the description string only affects the error text.
        target.starsView = Utils.findRequiredViewAsType(source, R.id.stars, "field 'starsView'", MyStarsView.class);
        target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
        target.sivAllComment = Utils.findRequiredViewAsType(source, R.id.siv_all_comment, "field 'sivAllComment'", ShowInfoView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.tvStartWeek = Utils.findRequiredViewAsType(source, R.id.tv_start_week, "field 'tvStartWeek'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        target.tvEndWeek = Utils.findRequiredViewAsType(source, R.id.tv_end_week, "field 'tvEndWeek'", TextView.class);
        target.tvWan = Utils.findRequiredViewAsType(source, R.id.tv_wan, "field 'tvWan'", TextView.class);
        target.btnSelTime = Utils.findRequiredViewAsType(source, R.id.btn_sel_time, "field 'btnSelTime'", ImageView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.rvZhengce = Utils.findRequiredViewAsType(source, R.id.rv_zhengce, "field 'rvZhengce'", RecyclerView.class);
        target.btnAllZhengce = Utils.findRequiredViewAsType(source, R.id.btn_all_zhengce, "field 'btnAllZhengce'", TextView.class);
        target.rvSheshi = Utils.findRequiredViewAsType(source, R.id.rv_sheshi, "field 'rvSheshi'", RecyclerView.class);
        target.btnAllSheshi = Utils.findRequiredViewAsType(source, R.id.btn_all_sheshi, "field 'btnAllSheshi'", TextView.class);
        // The icon_back view is stored in btnReturn, another id that differs from its field name.
        target.btnReturn = Utils.findRequiredViewAsType(source, R.id.icon_back, "field 'btnReturn'", ImageView.class);
        // view1 and view2 use the untyped lookup, so any View class in the layout is accepted for
        // them.
        target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
        target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
        target.iconShare = Utils.findRequiredViewAsType(source, R.id.icon_share, "field 'iconShare'", ImageView.class);
        target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    }

    @Override
    public void unbind() {
        HotelDetailsActivity target = this.target;
        // The field is read into a local and nulled before the clears, so a second unbind fails
        // fast with this exception instead of clearing an already cleared activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each view reference is dropped so the activity no longer points at its views; any use of
        // these fields afterwards hits null.
        target.bannerView = null;
        target.tvNumber = null;
        target.tvTitle = null;
        target.tvType = null;
        target.tvKaiye = null;
        target.tvZhuangxiu = null;
        target.tvKefang = null;
        target.flowlayout = null;
        target.sivPhone = null;
        target.sivAddr = null;
        target.starsView = null;
        target.tvGrade = null;
        target.sivAllComment = null;
        target.tvStartTime = null;
        target.tvStartWeek = null;
        target.tvEndTime = null;
        target.tvEndWeek = null;
        target.tvWan = null;
        target.btnSelTime = null;
        target.rvList = null;
        target.rvZhengce = null;
        target.btnAllZhengce = null;
        target.rvSheshi = null;
        target.btnAllSheshi = null;
        target.btnReturn = null;
        target.view1 = null;
        target.view2 = null;
        target.iconShare = null;
        target.tvSignature = null;
    }
}
