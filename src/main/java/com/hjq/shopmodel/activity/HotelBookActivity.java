/*
 * Booking form for one room type of a hotel: the launching screen passes the hotel, the chosen
 * room as a BedBean, the stay dates and a referrer id. initView reads these, shows the dates,
 * night count and room photos, and creates the price-plan list, whose adapter also holds the room
 * quantity used by every price calculation. The total is recomputed whenever the quantity or the
 * points toggle changes, and setIntegral takes the points deduction off that total. Pay checks
 * login and contact fields, then posts the order as JSON through the presenter. placeOrder then
 * hands off to PayActivity with the points figure.
 */
package com.hjq.shopmodel.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelvatix.adapter.RotatePicAdapter;
import com.pelvatix.bean.PicBean;
import com.pelvatix.dialog.GoodsShareDialog;
import com.pelvatix.utils.PopWindowUtils;
import com.common.adapter.MingXiAdapter;
import com.common.bean.BedBean;
import com.common.mvp.base.BaseMvpActivity;
import com.common.utils.ActivityToActivity;
import com.common.utils.MoneyUtils;
import com.common.utils.TimeUtils;
import com.common.utils.ToastUtils;
import com.common.utils.UserInfoUtils;
import com.common.widget.ShowInfoView;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.shopmodel.R;
import com.hjq.shopmodel.R2;
import com.hjq.shopmodel.bean.PlaceOrderBean;
import com.hjq.shopmodel.mvp.model.HotelBookModel;
import com.hjq.shopmodel.mvp.presenter.HotelBookPresenter;
import com.hjq.shopmodel.mvp.view.HotelBookView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotelBookActivity extends BaseMvpActivity<HotelBookModel, HotelBookView, HotelBookPresenter> implements HotelBookView {


    @BindView(R2.id.rl_bottom)
    RelativeLayout rlBottom;

    @BindView(R2.id.banner_view)
    Banner bannerView;
    @BindView(R2.id.icon_back)
    ImageView iconBack;

    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.btn_share)
    TextView btnShare;
    @BindView(R2.id.ll_btn)
    LinearLayout llBtn;
    @BindView(R2.id.view1)
    ImageView view1;
    @BindView(R2.id.view)
    View view;
    @BindView(R2.id.siv_jifen)
    ShowInfoView sivJiFen; //积分抵扣
    @BindView(R2.id.tv_jifen_number)
    TextView tvJiFenNumber;//积分抵扣金额
    @BindView(R2.id.tv_money_yuan)
    TextView tvMoneyYuan;
    @BindView(R2.id.tv_money_fen)
    TextView tvMoneyFen;
    @BindView(R2.id.view2)
    View view2;
    @BindView(R2.id.rl_fanli)
    RelativeLayout rlFanLi;//返利
    @BindView(R2.id.tv_b)
    TextView tvB;
    @BindView(R2.id.tv_fanli)
    TextView tvFanLi;//返利
    @BindView(R2.id.line)
    View line;
    @BindView(R2.id.rl_start)
    RelativeLayout rlStart;
    @BindView(R2.id.rl_end)
    RelativeLayout rlEnd;


    @BindView(R2.id.tv_start_time)
    TextView tvStartTime;//开始时间
    @BindView(R2.id.tv_end_time)
    TextView tvEndTime;//结束时间
    @BindView(R2.id.tv_start_week)
    TextView tvStartWeek;//开始周几
    @BindView(R2.id.tv_end_week)
    TextView tvEndWeek;//结束周几
    @BindView(R2.id.tv_adult_number)
    TextView tvAdultNumber;
    @BindView(R2.id.tv_house_type)
    TextView tvHouseType;//房型
    @BindView(R2.id.btn_more_type)
    LinearLayout btnMoreType;//查看更多房型
    @BindView(R2.id.tv_room_number)
    TextView tvRoomNumber; //房间数量
    @BindView(R2.id.btn_room_number)
    TextView btnRoomNumber; //选择房间数量
    @BindView(R2.id.btn_xiangqing)
    TextView btnXiangqing;
    @BindView(R2.id.rv_mingxi)
    RecyclerView rvMingXi;//明细


    @BindView(R2.id.tv_ruzhu_info)
    TextView tvRuzhuInfo;//入住人讯息
    @BindView(R2.id.et_name)
    EditText etName; //姓名
    @BindView(R2.id.et_phone)
    EditText etPhone;//手机号
    @BindView(R2.id.et_remark)
    EditText etRemark;//备注


    @BindView(R2.id.tv_youhui)
    TextView tvYouhui;//优惠
    @BindView(R2.id.tv_youhui_money)
    TextView tvYouhuiMoney;//优惠数字
    @BindView(R2.id.btn_fapiao)
    LinearLayout btnFapiao; //发票单选
    @BindView(R2.id.tv_fapiao)
    TextView tvFapiao;//发票金额等

    @BindView(R2.id.tv_meijian)
    TextView tvMeijian;

    @BindView(R2.id.tv_bom)
    TextView tvBom; //包邮
    @BindView(R2.id.tv_all_money)
    TextView tvAllMoney; //总金额
    @BindView(R2.id.btn_pay)
    TextView btnPay; //支付按钮
    private String hotelName;
    private int hotelId;
    private String startTime;
    private String endTime;
    private BedBean bedBean;
    private List<PicBean> picBeans = new ArrayList<>();
    private MingXiAdapter mXAdapter;

    /**
     * Each argument becomes an extra that initView reads back; bedBean travels as a Serializable
     * extra.
     */
    public static void startActivity(Context context, int hotelId, String hotelName, BedBean bedBean,
                                     String startTime, String endTime, int refereesId) {
        Intent intent = new Intent(context, HotelBookActivity.class);
        intent.putExtra("hotelId", hotelId);
        intent.putExtra("hotelName", hotelName);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("bedBean", bedBean);
        intent.putExtra("refereesId", refereesId);
        context.startActivity(intent);
    }

    private int refereesId = 0; //推荐人ID 商家ID

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_book;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarColor(com.common.R.color.color_00000000).fitsSystemWindows(false).statusBarDarkFont(true).init();
        etName.setText(UserInfoUtils.getHotelBookName());
        etPhone.setText(UserInfoUtils.getHotelBookPhone());
        hotelId = getIntent().getIntExtra("hotelId", 0);
        hotelName = getIntent().getStringExtra("hotelName");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        bedBean = (BedBean) getIntent().getSerializableExtra("bedBean");
        // Defaults to 0 when no referrer extra was given, and is sent unchanged in the order body.
        refereesId = getIntent().getIntExtra("refereesId", 0);

        // The points row and its divider appear only when the room allows points (isIntegral ==
        // 1).
        if (bedBean.getIsIntegral() == 1) {
            view.setVisibility(View.VISIBLE);
            sivJiFen.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
            sivJiFen.setVisibility(View.GONE);
        }
        // The same purchase-price-and-wholesaler test that shows this badge also blocks the points
        // toggle in setClick.
        if (bedBean.getPurchasePrice() > 0 && UserInfoUtils.getUser().getIsWholesaler() == 1) {
            tvB.setVisibility(View.VISIBLE); //集采商品
        } else {
            tvB.setVisibility(View.GONE);
        }
        tvFanLi.setText("分享返利￥" + MoneyUtils.getTwoDecimal(bedBean.getSharePrice()));
        setFanLiSite();
        //显示信息
        tvName.setText(hotelName);
        // Both dates are parsed as yyyy-MM-dd. The night count is the millisecond gap divided by
        // one day, so dates one day apart give 86,400,000 / 86,400,000 = 1 night.
        long start = TimeUtils.dateTimeStamp(startTime, "yyyy-MM-dd");
        long end = TimeUtils.dateTimeStamp(endTime, "yyyy-MM-dd");
        tvStartTime.setText(TimeUtils.getDateToString(start, "MM月dd日"));
        tvEndTime.setText(TimeUtils.getDateToString(end, "MM月dd日"));
        tvAdultNumber.setText("共" + (end - start) / (24 * 60 * 60 * 1000) + "晚");
        tvHouseType.setText(bedBean.getRoomName());
        // The price list must exist before setClick runs, because the quantity popup and the pay
        // handler both read mXAdapter.
        initBanner();
        initRecyclerView();
        setClick();
    }

    private void setFanLiSite() {
        // Each post waits until its view has been laid out, so getLeft and getWidth return
        // measured sizes rather than 0. The bubble's left margin is llBtn's left, plus half the
        // share button's width, minus half the bubble's own width: for example, 600 + 120/2 -
        // 200/2 = 560. The bubble stays hidden until it has been positioned.
        llBtn.post(() -> {
            int left = llBtn.getLeft();
            btnShare.post(() -> {
                int width = btnShare.getWidth();
                rlFanLi.post(() -> {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlFanLi.getLayoutParams();
                    layoutParams.leftMargin = left + width / 2 - rlFanLi.getWidth() / 2;
                    rlFanLi.setLayoutParams(layoutParams);
                    rlFanLi.setVisibility(View.VISIBLE);
                });
            });
        });
    }

    private void setClick() {
        iconBack.setOnClickListener(view -> finish());
        btnRoomNumber.setOnClickListener(view -> {
            // Offers counts from 1 up to the room's roomVolume, each labelled with the 间 suffix.
            // The suffix is stripped before the count goes to the adapter, whose number feeds both
            // getAllMoney and setIntegral.
            PopWindowUtils.selectNumberPop(HotelBookActivity.this, 1, bedBean.getRoomVolume(), "请选择房间数",
                    "间", (selectedText, selectedIndex, selectedView1) -> {
                        String number = selectedText.toString();
                        tvRoomNumber.setText(number);
                        mXAdapter.setNumber(number.replace("间", ""));
                        setAllMoney();
                        //重新计算金额
                        if (sivJiFen.getRightImageView().isSelected()) {
                            setIntegral();
                        }
                    });
        });

        btnPay.setOnClickListener(view -> {
            // A user who is not logged in is sent to the login screen and no order is built.
            if (!UserInfoUtils.isLogin()) {
                ActivityToActivity.toActivity("/user/LoginActivity");
                return;
            }
            people = etName.getText().toString().trim();
            if (TextUtils.isEmpty(people)) {
                ToastUtils.show("请输入联系人");
                return;
            }
            phone = etPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.show("请输入手机号");
                return;
            }
            remark = etRemark.getText().toString().trim();
            // Name and phone must be non-empty by this point, while the remark may be empty.
            if (presenter != null) {
                List<String> peopleList = new ArrayList<>();
                peopleList.add(people);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("hotelId", hotelId);
                    jsonObject.put("roomId", bedBean.getId() + "");
                    jsonObject.put("quantity", mXAdapter.getNumber() + "");
                    jsonObject.put("remark", remark);
                    // Invoice is always sent as 0, and each date gets a midnight time appended.
                    // useIntegral carries the toggle state as the string true or false.
                    jsonObject.put("invoice", "0");
                    jsonObject.put("startTime", startTime + " 00:00:00");
                    jsonObject.put("endTime", endTime + " 00:00:00");
                    jsonObject.put("roomName", bedBean.getRoomName());
                    jsonObject.put("phone", phone);
                    jsonObject.put("roomPic", bedBean.getCoverPic());
                    // The list is put as a JSON array so it is sent as a raw array.
                    jsonObject.put("residentList", new JSONArray(peopleList));
                    jsonObject.put("refereesId", refereesId);
                    jsonObject.put("useIntegral", sivJiFen.getRightImageView().isSelected() + "");
                    String json = jsonObject.toString();
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                    // The stored contact name and phone are saved right after dispatch, whatever
                    // the order outcome, so the next form opens prefilled in initView.
                    presenter.placeOrder(HotelBookActivity.this, requestBody, btnPay);
                    UserInfoUtils.saveHotelBookName(people);
                    UserInfoUtils.saveHotelBookPhone(phone);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        sivJiFen.setOnClickListener(view -> {
            // Points cannot be combined with the wholesale purchase price. Otherwise each tap
            // flips the selected state: the arrow turns 180 degrees while points are on, and the
            // display switches between the deducted total and the full total.
            if (bedBean.getPurchasePrice() > 0 && UserInfoUtils.getUser().getIsWholesaler() == 1) {
                ToastUtils.show("集采商品不能使用积分抵扣");
            } else {
                sivJiFen.getRightImageView().setSelected(!sivJiFen.getRightImageView().isSelected());
                if (sivJiFen.getRightImageView().isSelected()) {
                    sivJiFen.getRightImageView().setRotation(180);
                    tvJiFenNumber.setVisibility(View.VISIBLE);
                    setIntegral();
                } else {
                    tvJiFenNumber.setVisibility(View.GONE);
                    sivJiFen.getRightImageView().setRotation(0);
                    setAllMoney();
                }
            }
        });
        btnShare.setOnClickListener(v -> {

            GoodsShareDialog.Companion.share(HotelBookActivity.this,
                    hotelId, hotelName, 2);

        });

    }

    /**
     * The list does not scroll vertically by itself. setAllMoney runs once here so the total
     * reflects the adapter's starting quantity.
     */
    private void initRecyclerView() {
        rvMingXi.setLayoutManager(new LinearLayoutManager(HotelBookActivity.this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mXAdapter = new MingXiAdapter(R.layout.adapter_mingxi, bedBean.getPlans());
        rvMingXi.setAdapter(mXAdapter);
        setAllMoney();
    }

    //使用积分抵扣重新计算ui
    private void setIntegral() {
        // Only the part of the total above minimumPrice per room can be paid with points. scale
        // converts money into points, and the int cast truncates.
        float canUseMoney = Float.parseFloat(getAllMoney()) - bedBean.getMinimumPrice() * mXAdapter.getNumber();
        userIntegral = (int) (canUseMoney * bedBean.getScale());

        // Worked example: a total of 300.00, minimumPrice 100, two rooms and scale 10 give
        // canUseMoney 100, which needs 1000 points. With 5000 points the full 100 is deducted,
        // leaving 200.00. With 500 points the else branch uses all 500, worth 500 / 10 = 50,
        // leaving 250.00.
        if (bedBean.getIntegral() > userIntegral) {
            tvJiFenNumber.setText("您可用" + userIntegral + "积分抵" + MoneyUtils.getTwoDecimal(canUseMoney) + "元");
            String allMoney = MoneyUtils.formatPrice(Float.parseFloat(getAllMoney()) - canUseMoney);
            // Splitting on the dot assumes the formatted price has a decimal part, so 200.00 shows
            // as ¥200 and .00.
            String[] money = allMoney.split("\\.");
            tvMoneyYuan.setText("¥" + money[0]);
            tvMoneyFen.setText("." + money[1]);
            tvAllMoney.setText("¥" + allMoney);
        } else {
            // When the points fall short, all of them are spent and converted back into money
            // through scale.
            userIntegral = bedBean.getIntegral();
            canUseMoney = userIntegral / bedBean.getScale();
            tvJiFenNumber.setText("您可用" + userIntegral + "积分抵" + canUseMoney + "元");

            String allMoney = MoneyUtils.formatPrice(Float.parseFloat(getAllMoney()) - canUseMoney);
            String[] money = allMoney.split("\\.");
            tvMoneyYuan.setText("¥" + money[0]);
            tvMoneyFen.setText("." + money[1]);


            tvAllMoney.setText("¥" + allMoney);
        }
    }

    private void setAllMoney() {
        // Shows the undeducted total twice: once as a single string and once split into the parts
        // before and after the dot.
        tvAllMoney.setText("¥" + getAllMoney());
        String[] money = getAllMoney().split("\\.");
        tvMoneyYuan.setText("¥" + money[0]);
        tvMoneyFen.setText("." + money[1]);
    }

    private String getAllMoney() {
        float money3 = 0;
        // Sums each plan's price times the room count: plans at 150 and 180 with 2 rooms give 660.
        for (int i = 0; i < bedBean.getPlans().size(); i++) {
            money3 += bedBean.getPlans().get(i).getPrice() * mXAdapter.getNumber();
        }
        return MoneyUtils.formatPrice(money3);
    }

    private void initBanner() {
        // coverPic holds comma-separated picture entries, one banner page each. The same value is
        // sent as roomPic in the order. An empty value leaves the banner with no pages.
        if (!TextUtils.isEmpty(bedBean.getCoverPic())) {
            String[] photo = bedBean.getCoverPic().split(",");
            for (String s : photo) {
                picBeans.add(new PicBean(s));
            }
        }
        // 初始化轮播图
        RotatePicAdapter rotatePicAdapter = new RotatePicAdapter(picBeans);
        bannerView.setAdapter(rotatePicAdapter, false);
        bannerView.isAutoLoop(false);
        bannerView.setIndicator(new CircleIndicator(HotelBookActivity.this), false);

    }

    @Override
    public HotelBookModel createModel() {
        return new HotelBookModel();
    }

    @Override
    public HotelBookPresenter createPresenter() {
        return new HotelBookPresenter();
    }

    @Override
    public HotelBookView createView() {
        return this;
    }

    private String people;
    private String phone;
    private String remark;
    /**
     * Points figure last set by setIntegral and passed to PayActivity.
     */
    private int userIntegral = 0;

    @Override
    public void placeOrder(PlaceOrderBean bean) {
        //下单 进行支付
        PayActivity.startActivity(HotelBookActivity.this, bean.getGoods_name(),
                bean.getTime(), bean.getOrderNo(), bean.getMoney(), 1,
                userIntegral);
        // Closes the form once PayActivity has been started with the order's goods name, time,
        // number, money and the points figure.
        finish();
    }

}
