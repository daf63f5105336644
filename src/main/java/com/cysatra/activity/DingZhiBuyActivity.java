/*
 * Checkout screen for a custom tour. It decodes the goods list passed in as JSON, shows it through
 * DingZhiBuyAdapter and keeps a running total. On the buy tap it checks every item before handing
 * the list, the total and the tour id to DingZhiPayActivity. initView must decode mList before
 * initAdapter builds the adapter, and setPrice refreshes allPrice whenever the adapter reports a
 * change or a row is deleted. Address picking goes to another screen with request code 105 and
 * returns through onActivityResult, which uses clickPosition to find the row to update.
 */
package com.cysatra.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelvatix.utils.InitUtils;
import com.pelvatix.utils.Utils;
import com.common.bean.AddrBean;
import com.common.bean.EventBean;
import com.common.mvp.base.BaseMvpActivity;
import com.common.utils.ActivityToActivity;
import com.common.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysatra.R;
import com.cysatra.R2;
import com.cysatra.adapter.DingZhiBuyAdapter;
import com.cysatra.model.DingZhiDetBean;
import com.cysatra.mvp.model.DingZhiBuyModel;
import com.cysatra.mvp.presenter.DingZhiBuyPersenter;
import com.cysatra.mvp.view.DingZhiBuyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DingZhiBuyActivity extends BaseMvpActivity<DingZhiBuyModel, DingZhiBuyView, DingZhiBuyPersenter> implements DingZhiBuyView {


    /**
     * Starts empty but is replaced in initView by the decoded JSON; setPrice sums over this list.
     */
    private List<DingZhiDetBean.DingZhiShopBean> mList = new ArrayList<>();
    private DingZhiBuyAdapter mAdapter;
    @BindView(R2.id.rv_list)
    RecyclerView rvList;
    @BindView(R2.id.tv_goods_number_bt)
    TextView tvGoodsNumberBt;
    @BindView(R2.id.tv_integer_bt)
    TextView tvIntegerBt;
    @BindView(R2.id.tv_decimal_bt)
    TextView tvDecimalBt;
    @BindView(R2.id.btn_buy)
    TextView btnBuy;
    private String customTourId;//定制ID

    /**
     * Row whose address area was tapped last; onActivityResult writes the chosen address into this
     * row.
     */
    private int clickPosition = 0;

    /**
     * Both extras are strings: data is the goods list serialized with Gson, and id is the custom
     * tour id that is forwarded to the payment page.
     */
    public static void startActivity(Context context, String data, String id) {
        Intent i = new Intent(context, DingZhiBuyActivity.class);
        i.putExtra("data", data);
        i.putExtra("id", id);
        context.startActivity(i);
    }


    @Override
    public DingZhiBuyModel createModel() {
        return new DingZhiBuyModel();
    }

    @Override
    public DingZhiBuyPersenter createPresenter() {
        return new DingZhiBuyPersenter();
    }

    @Override
    public DingZhiBuyView createView() {
        return this;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_dingzhi_buy;
    }

    @Override
    protected boolean isActionBar() {
        return true;
    }

    @Override
    protected void initView() {
        setBackTitle("提交订单");
        String data = getIntent().getStringExtra("data");
        Gson gson = new Gson();
        // The TypeToken keeps the generic element type, so Gson builds DingZhiShopBean objects
        // rather than maps.
        mList = gson.fromJson(data, new TypeToken<List<DingZhiDetBean.DingZhiShopBean>>() {
        }.getType());


        customTourId = getIntent().getStringExtra("id");


        // Must run after mList is decoded, because the adapter is created on that list.
        initAdapter();


        btnBuy.setOnClickListener(v -> {
            // Checking stops at the first item that fails: it shows a toast, and the type-specific
            // checks also scroll to that row so the user sees which entry to fix. The list goes to
            // payment only when every item passes.
            for (int i = 0; i < mList.size(); i++) {
                DingZhiDetBean.DingZhiShopBean shopBean = mList.get(i);
                if (TextUtils.isEmpty(shopBean.goodsId)) {
                    ToastUtils.show("包含下架商品不能进行提交");
                    return;
                }
                // An item of type 5 with a count of zero or less blocks submission as sold out.
                if (shopBean.goodsType == 5 && shopBean.count <= 0) {
                    ToastUtils.show("包含售罄商品不能进行提交");
                    return;
                }

                switch (shopBean.goodsType) {
                    case 4:
                        // -1 means no date has been selected in this row.
                        if (shopBean.selTimePosition == -1) {
                            ToastUtils.show("请选择可用日期\n如果没有可用日期，请删除商品");
                            rvList.scrollToPosition(i);
                            return;
                        }
                        if (TextUtils.isEmpty(shopBean.userName)) {
                            ToastUtils.show("请输入姓名");
                            rvList.scrollToPosition(i);
                            return;
                        }
                        if (TextUtils.isEmpty(shopBean.phone)) {
                            ToastUtils.show("请输入手机号");
                            rvList.scrollToPosition(i);
                            return;
                        }
                        // Accepts only 11 characters starting with '1': 12345678901 passes, while
                        // 22345678901 and 1234567890 fail. The empty case was rejected just above,
                        // so charAt(0) always has a character to read.
                        if (shopBean.phone.charAt(0) != '1' || shopBean.phone.length() != 11) {
                            ToastUtils.show("手机号格式不正确");
                            rvList.scrollToPosition(i);
                            return;
                        }

                        break;
                    case 5:
                        if (shopBean.addrBean == null) {
                            ToastUtils.show("请选择地址");
                            rvList.scrollToPosition(i);
                            return;
                        }
                        break;
                    // Types 3 and 2 need a name and a phone, but their phone format is not
                    // checked; other types get no extra checks.
                    case 3:
                    case 2:
                        if (TextUtils.isEmpty(shopBean.userName)) {
                            ToastUtils.show("请输入姓名");
                            rvList.scrollToPosition(i);
                            return;
                        }
                        if (TextUtils.isEmpty(shopBean.phone)) {
                            ToastUtils.show("请输入手机号");
                            rvList.scrollToPosition(i);
                            return;
                        }

                        break;
                }

            }
            //跳转到支付页面
            DingZhiPayActivity.Companion.startActivity(DingZhiBuyActivity.this, new Gson().toJson(mList), allPrice, customTourId);
        });


    }

    private void initAdapter() {
        // The adapter fires this callback on per-row changes; its arguments are ignored here and
        // it only recalculates the total.
        mAdapter = new DingZhiBuyAdapter(mList, presenter, (pos, time) -> {
            setPrice();
        });
        new InitUtils(this, rvList).setLinearLayoutManager(LinearLayout.VERTICAL).initAdapter(mAdapter, false);
        // Shows the starting total and item count before any interaction.
        setPrice();

        // A tap on the address area opens address management with source 1 and request code 105; a
        // tap on the delete icon removes that row.
        mAdapter.addChildClickViewIds(R.id.ll_addr_info, R.id.img_del);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.ll_addr_info) {
                clickPosition = position;
                Map<Object, Object> map = new HashMap<>();
                map.put("source", 1);
                ActivityToActivity.toActivity(DingZhiBuyActivity.this, "/shop/AddrManagerActivity", map, 105);
            } else if (view.getId() == R.id.img_del) {
                // The last remaining item can't be deleted.
                if (mAdapter.getData().size() == 1) {
                    ToastUtils.show("请至少保留一件商品");
                    return;
                }
                mAdapter.removeAt(position);
                setPrice();
                DingZhiDetBean.DingZhiShopBean shopBean;
                // If a deletion leaves one item that can't be bought, the page closes. That covers
                // an item with no goodsId, a type 5 item with count 0 or less, and a type 2 or 4
                // item with num 0 or less.
                if (mAdapter.getData().size() == 1) {
                    shopBean = mAdapter.getData().get(0);

                    if (TextUtils.isEmpty(shopBean.goodsId)) {
                        finish();
                        return;
                    }

                    if (shopBean.goodsType == 5) {
                        if (shopBean.count <= 0) {
                            finish();
                        }
                    } else if ((shopBean.goodsType == 2 || shopBean.goodsType == 4) && shopBean.num <= 0) {
                        finish();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 105 updates the row; the returned extra is read as
        // a serializable AddrBean.
        if (resultCode == RESULT_OK && requestCode == 105) {
            mAdapter.getData().get(clickPosition).addrBean = (AddrBean) data.getSerializableExtra("addrBean");
            // Redraws only that row, so its new address shows.
            mAdapter.notifyItemChanged(clickPosition);
        }
    }

    /**
     * Last computed total; this is the value sent to the payment page.
     */
    private float allPrice = 0;

    /**
     * Sums each item's getTotalPrice and count. For example, items totalling 30.5 with count 1 and
     * 20 with count 2 give allPrice 50.5 and the label 共计3件商品. The sum is then passed to
     * Utils.setPrice together with the two price views.
     */
    private void setPrice() {
        float p = 0;
        int count = 0;
        for (DingZhiDetBean.DingZhiShopBean g : mList) {
            p += g.getTotalPrice();
            count += g.count;
        }
        allPrice = p;
        tvGoodsNumberBt.setText("共计" + count + "件商品");
        Utils.setPrice(tvIntegerBt, tvDecimalBt, p);
    }

    @Override
    protected boolean regEvent() {
        return true;
    }

    /**
     * The finish_close_dingzhi_page action closes this page; the detail page listens for the same
     * action.
     */
    @Override
    public void onEventBus(EventBean bean) {
        super.onEventBus(bean);
        if (bean.getAction().equals("finish_close_dingzhi_page")) {
            finish();
        }
    }
}
