/*
 * Collects a star rating, up to 200 characters of text, optional photos and an anonymity toggle
 * for a finished order, then submits them through the presenter. The launch extras decide both
 * what is shown and what is sent: source picks the request fields and the presenter call, while
 * orderNo, orderId and the scenicAreaId extra supply the order key. Submitting runs comment(),
 * which validates the input. It then either uploads the photos through OSSUtil and passes the
 * comma-joined URLs to uploadComment(), or calls uploadComment() directly with an empty string. On
 * success commentSuccess() posts a list-refresh event and closes the screen.
 */
package com.prirovio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelvatix.utils.OSSUtil;
import com.pelvatix.widght.MyStarsView;
import com.common.bean.EventBean;
import com.common.mvp.base.BaseMvpActivity;
import com.common.net.Api;
import com.common.utils.EditTextUtil;
import com.common.utils.EventBusUtils;
import com.common.utils.ImageLoadUtils;
import com.common.utils.SelectPicUtils;
import com.common.utils.ToastUtils;
import com.common.widget.ECornerImageView;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.prirovio.R;
import com.prirovio.R2;
import com.prirovio.adapter.PicAdapter;
import com.prirovio.mvp.model.HotelCommentModel;
import com.prirovio.mvp.presenter.HotelCommentPresenter;
import com.prirovio.mvp.view.HotelCommentView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentActivity extends BaseMvpActivity<HotelCommentModel, HotelCommentView, HotelCommentPresenter>
        implements HotelCommentView {

    @BindView(R2.id.stars)
    MyStarsView stars;
    @BindView(R2.id.btn_back)
    TextView btnBack;
    @BindView(R2.id.tv_title)
    TextView tvTitle;         //   标题
    @BindView(R2.id.img_right)
    ImageView imgRight;
    @BindView(R2.id.btn_right)
    RelativeLayout btnRight;
    @BindView(R2.id.tv_right)
    TextView tvRight;

    @BindView(R2.id.img_pic)
    ECornerImageView imgPic;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_type)
    TextView tvType;
    @BindView(R2.id.tv_haoping)
    TextView tvHaoping;

    @BindView(R2.id.et_nickname)
    EditText etNickname;
    @BindView(R2.id.rv_img)
    RecyclerView rvImg;         //  添加图片

    @BindView(R2.id.tv_niming)
    TextView tvNiming;
    @BindView(R2.id.btn_pay)
    TextView btnPay;

    /**
     * Grid adapter over mList; both hold the same list object, so picker results written into
     * mList appear after notifyDataSetChanged().
     */
    PicAdapter adapter;
    /**
     * Currently selected photos; an empty list makes comment() skip the upload step entirely.
     */
    List<LocalMedia> mList = new ArrayList<>();
    private String orderNo;
    private int highPraiseRate;
    /**
     * Latest text from etNickname, set by the length watcher; it stays null until the user types,
     * and comment() treats null as empty.
     */
    private String content;
    /**
     * Kind of order under review, read from the intent in initView(); uploadComment() and
     * commentSuccess() branch on it to pick fields and refresh event. It is 0 when the extra is
     * absent.
     */
    private int source = 0;
    private int orderId = 0;

    /**
     * Launches without a target id. For source above 2, uploadComment() reads the scenicAreaId
     * extra, which this overload never sets, so the id falls back to 0.
     */
    public static void startActivity(Context context, int source, int highPraiseRate, String hotelName, String goodsName, String pic, String orderNo, int orderId) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("highPraiseRate", highPraiseRate);
        intent.putExtra("hotelName", hotelName);
        intent.putExtra("goodsName", goodsName);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("pic", pic);
        intent.putExtra("source", source);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    /**
     * Same as the first overload plus scenicAreaId, which uploadComment() later sends under a key
     * chosen by source.
     */
    public static void startActivity(Context context, int source, int highPraiseRate, String hotelName, String goodsName, String pic, String orderNo, int orderId, int scenicAreaId) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("highPraiseRate", highPraiseRate);
        intent.putExtra("hotelName", hotelName);
        intent.putExtra("goodsName", goodsName);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("pic", pic);
        intent.putExtra("source", source);
        intent.putExtra("orderId", orderId);
        intent.putExtra("scenicAreaId", scenicAreaId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_comment;
    }

    @Override
    protected void initView() {  // 初始化view
        stars.setImageResource(R.drawable.sel_stars);
        stars.setIsClick(true);
        btnBack.setText("发表评价");
        orderNo = getIntent().getStringExtra("orderNo");
        // A missing extra shows as 100%; a rate of 92 renders as 好评率92%.
        highPraiseRate = getIntent().getIntExtra("highPraiseRate", 100);
        tvHaoping.setText("好评率" + highPraiseRate + "%");
        // Starts at zero so comment() rejects a submit until the user picks a rating.
        stars.setStars(0);

        ImageLoadUtils.loadImage(imgPic, getIntent().getStringExtra("pic"));
        tvName.setText(getIntent().getStringExtra("hotelName"));
        tvType.setText(getIntent().getStringExtra("goodsName"));

        source = getIntent().getIntExtra("source", 0);
        orderId = getIntent().getIntExtra("orderId", 0);
        // Caps input at 200 characters and copies each change into content.
        EditTextUtil.etAddLengthWatcher(etNickname, 200, (text, position) -> {
            content = text.toString();
        });

        // Source 1 submits with the bottom btnPay; every other source hides it and puts a red 提交
        // action in the title bar. Both paths end in comment().
        if (source == 1) {
            btnPay.setVisibility(View.VISIBLE);
        } else {
            btnPay.setVisibility(View.GONE);
            setRightText("提交", view -> comment());
            setRightTextColor(R.color.color_ff4040);
        }

        initRecyclerView();
        setClick();
    }

    private void setClick() {
        btnBack.setOnClickListener(view -> {
            finish();
        });

        btnPay.setOnClickListener(view -> comment());

        // Flips the selected state, which uploadComment() sends as the anonymity flag "1" or "0".
        tvNiming.setOnClickListener(view -> tvNiming.setSelected(!tvNiming.isSelected()));
    }

    /**
     * Text is checked before rating, so an empty review reports the missing text even when no
     * stars are chosen. With photos, the request is sent only after uploadPic() finishes uploading
     * them.
     */
    private void comment() {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入评价内容");
            return;
        }
        if (stars.getStars() == 0) {
            ToastUtils.show("请选择评分");
            return;
        }
        if (mList.size() > 0) {
            uploadPic();
        } else {
            uploadComment("");
        }
    }

    private void initRecyclerView() {
        // Three photo tiles per row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rvImg.setLayoutManager(manager);
        adapter = new PicAdapter(this, mList, R.layout.adapter_comment_add_pic, R.layout.adapter_comment_pic);
        adapter.isNeedSetHeight(true);
        rvImg.setAdapter(adapter);
        adapter.setItemCLickListener((item, position, view) -> {
            // Gives the picker the current selection so it opens with those photos already chosen;
            // the result replaces mList wholesale rather than appending, and cancel leaves the
            // list untouched.
            SelectPicUtils.selPicMultiple(this, mList, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> list) {
                    mList.clear();
                    mList.addAll(list);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onCancel() {

                }
            });
        });
    }

    private void uploadPic() {
        List<String> list = new ArrayList<>();
        for (LocalMedia media : mList) {
            // On Android Q and later the path from getAndroidQToPath() is used; below Q the
            // compressed file is preferred, and the original path is the fallback when no
            // compressed path is set.
            String filePath = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ? media.getAndroidQToPath() : TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
            list.add(filePath);
        }
        showLoading("图片上传中");
        // Disabled for the whole upload to block a second submit; onFail enables it again, while
        // onFinish moves on to uploadComment(), which also disables it.
        btnPay.setEnabled(false);
        new OSSUtil(this).uploadMulti(list, new OSSUtil.OSSUploadCallBack() {
            @Override
            public void onFinish(ArrayList<String> list) {
                super.onFinish(list);
                dismissLoading();
                // Joins the URLs with commas and no trailing separator, so [a, b, c] becomes
                // "a,b,c".
                StringBuffer imgUrl = new StringBuffer();
                for (int i = 0; i < list.size(); i++) {
                    imgUrl.append(list.get(i));
                    if (i < list.size() - 1) {
                        imgUrl.append(",");
                    }
                }
                uploadComment(imgUrl.toString());
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                dismissLoading();
                btnPay.setEnabled(true);
                ToastUtils.show("图片上传失败");
            }
        });
    }

    /**
     * Builds a string map whose keys depend on source and sends it as a request body. An empty
     * imgUrl leaves out the picture key. Without a presenter the button is enabled again and
     * nothing is sent.
     */
    private void uploadComment(String imgUrl) {
        if (presenter != null) {
            btnPay.setEnabled(false);
            Map<String, String> map = new HashMap<>();
            if (source == 1) {
                map.put("orderNo", orderNo);
                // Hotel orders send the raw star count; 4 stars gives "4".
                map.put("score", stars.getStars() + "");
                map.put("description", content);
                if (!TextUtils.isEmpty(imgUrl)) {
                    map.put("picture", imgUrl);
                }
                map.put("anonymous", tvNiming.isSelected() ? "1" : "0");
                presenter.hotelComment(this, Api.getRequestBody(map), btnPay);
            } else if (source == 2) {
                map.put("orderId", orderId + "");
                // Here stars are scaled to a 100-point score; 4 stars gives "80".
                map.put("score", stars.getStars() * 20 + "");
                map.put("remark", content);
                if (!TextUtils.isEmpty(imgUrl)) {
                    map.put("picture", imgUrl);
                }
                map.put("isAnonymous", tvNiming.isSelected() ? "1" : "0");
                presenter.shopComment(this, Api.getRequestBody(map), btnPay);
            } else if (source > 2) {
                if (source == 3) {
                    map.put("scenicAreaId", getIntent().getIntExtra("scenicAreaId", 0) + "");
                } else if (source == 5) {   //趣味
                    map.put("recreationId", getIntent().getIntExtra("scenicAreaId", 0) + "");
                } else if (source == 6) {   //健康
                    map.put("healthId", getIntent().getIntExtra("scenicAreaId", 0) + "");
                } else if (source == 7) {   //演出
                    map.put("performanceId", getIntent().getIntExtra("scenicAreaId", 0) + "");
                } else if (source == 8) {   //交通
                    map.put("trafficId", getIntent().getIntExtra("scenicAreaId", 0) + "");
                } else {
                    map.put("cateringId", getIntent().getIntExtra("scenicAreaId", 0) + "");
                }
                map.put("orderId", orderId + "");
                map.put("score", stars.getStars() * 20 + "");
                map.put("description", content);
                if (!TextUtils.isEmpty(imgUrl)) {
                    map.put("picture", imgUrl);
                }
                map.put("isAnonymous", tvNiming.isSelected() ? "1" : "0");
                presenter.scenicSpotComment(this, Api.getRequestBody(map), btnPay, source);
            }
        } else {
            btnPay.setEnabled(true);
        }
    }

    @Override
    public HotelCommentModel createModel() {
        return new HotelCommentModel();
    }

    @Override
    public HotelCommentPresenter createPresenter() {
        return new HotelCommentPresenter();
    }

    @Override
    public void commentSuccess() {
        // Source 1 refreshes the hotel order list; source 2 and every source above 2 share the
        // shop order list event. The screen closes whatever the source.
        if (source == 1) {
            EventBusUtils.sendEvent(new EventBean<>("refresh_hotel_order_list", 0));
        } else if (source == 2){
            EventBusUtils.sendEvent(new EventBean<>("refresh_shop_order_list", 0));
        } else if (source > 2) {
            EventBusUtils.sendEvent(new EventBean<>("refresh_shop_order_list", 0));
        }
        finish();
    }

    @Override
    public HotelCommentView createView() {
        return this;
    }
}
