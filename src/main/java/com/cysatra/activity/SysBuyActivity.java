/*
 * Collects a contact name and phone for buying a platform custom tour and shows the tour and price
 * passed in through startActivity. It submits the order through the presenter. When the presenter
 * reports the order back in addOrder, it opens the payment screen with the returned order data and
 * closes itself.
 */
package com.cysatra.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvatix.utils.Utils;
import com.common.mvp.base.BaseMvpActivity;
import com.common.net.Api;
import com.common.utils.ImageLoadUtils;
import com.common.utils.MoneyUtils;
import com.common.utils.ToastUtils;
import com.common.widget.ECornerImageView;
import com.cysatra.R;
import com.cysatra.R2;
import com.cysatra.model.SysBuyBean;
import com.cysatra.mvp.model.SysBuyModel;
import com.cysatra.mvp.presenter.SysBuyPresenter;
import com.cysatra.mvp.view.SysBuyView;

import java.util.HashMap;
import java.util.Map;

/**
 * 平台定制-购买
 */
public class SysBuyActivity extends BaseMvpActivity<SysBuyModel, SysBuyView, SysBuyPresenter> implements SysBuyView {

    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.img_pic)
    ECornerImageView imgPic;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.et_name)
    EditText etName;
    @BindView(R2.id.et_phone)
    EditText etPhone;
    @BindView(R2.id.tv_integer)
    TextView tvInteger;
    @BindView(R2.id.tv_decimal)
    TextView tvDecimal;
    @BindView(R2.id.btn_share)
    TextView btnShare;
    @BindView(R2.id.btn_buy)
    TextView btnBuy;
    @BindView(R2.id.rl_fanli)
    RelativeLayout rlFanLi;
    @BindView(R2.id.tv_fanli)
    TextView tvFanLi;
    @BindView(R2.id.btn_back)
    TextView btnBack;

    private String title;
    private String content;
    private String coverPicture;
    private String systemCustomTourId;
    private float sharePrice;
    /**
     * Both prices default to 0 when the extras are missing, since the fields start at 0.
     */
    private float price;

    /**
     * All values travel as intent extras; the tour id is a String here and goes into the order
     * request unchanged.
     */
    public static void startActivity(Context context, String title, String content, String coverPicture, String systemCustomTourId, float sharePrice, float price) {
        Intent intent = new Intent(context, SysBuyActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("content",content);
        intent.putExtra("coverPicture",coverPicture);
        intent.putExtra("systemCustomTourId",systemCustomTourId);
        intent.putExtra("sharePrice",sharePrice);
        intent.putExtra("price",price);
        context.startActivity(intent);
    }

    @Override
    public SysBuyModel createModel() {
        return new SysBuyModel();
    }

    @Override
    public SysBuyView createView() {
        return this;
    }

    @Override
    public SysBuyPresenter createPresenter() {
        return new SysBuyPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sys_buy;
    }

    @Override
    protected void initView() {
        setNoBar();

        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        coverPicture = getIntent().getStringExtra("coverPicture");
        systemCustomTourId = getIntent().getStringExtra("systemCustomTourId");
        sharePrice = getIntent().getFloatExtra("sharePrice",sharePrice);
        price = getIntent().getFloatExtra("price",price);

        // The rebate label shows sharePrice formatted by MoneyUtils.getTwoDecimal.
        tvFanLi.setText("分享返利 ￥"+ MoneyUtils.getTwoDecimal(sharePrice));
        // The price is shown split across the integer and decimal text views by Utils.setPrice.
        Utils.setPrice(tvInteger,tvDecimal,price);

        tvTitle.setText(title);
        tvContent.setText(content);
        ImageLoadUtils.loadImage(imgPic,coverPicture);

        btnBack.setOnClickListener(v -> finish());
        btnShare.setOnClickListener(v -> {
            // TODO: 分享

        });
        // Checks run in order and stop at the first failure with a toast: name non-empty, phone
        // non-empty, then phone exactly 11 characters starting with 1. For example 13800000000
        // passes, while 1380000000 (ten digits) or 23800000000 fail. The empty check comes first,
        // so charAt(0) never reads an empty string.
        btnBuy.setOnClickListener(v -> {
            String name = etName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.show("请输入姓名");
                return;
            }
            String phone = etPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.show("请输入手机号");
                return;
            }
            if (phone.charAt(0) != '1' || phone.length() != 11) {
                ToastUtils.show("手机号格式不正确");
                return;
            }

            // The request carries only the tour id and the trimmed contact fields; price is not
            // sent.
            Map<String, String> map = new HashMap<>();
            map.put("systemCustomTourId", systemCustomTourId);
            map.put("contactPerson", name);
            map.put("contactPhone", phone);
            presenter.addSysOrder(this, Api.getRequestBody(map));
        });
    }

    /**
     * Passes the returned date, order number, price and title, with 0 as the fifth argument, then
     * finishes, so going back does not return to the filled form.
     */
    @Override
    public void addOrder(SysBuyBean sysBuyBean) {
        DingZhiSysPayActivity.Companion.startActivity(this, sysBuyBean.date, sysBuyBean.orderNo, sysBuyBean.price, 0,sysBuyBean.title);
        finish();
    }
}
