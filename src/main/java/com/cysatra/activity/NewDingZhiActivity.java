/*
 * Builds a post from cover pictures, a title, a content text and a list of goods rows, then sends
 * it through the presenter. Publishing runs as a chain: the publish click validates, uploadPic
 * sends local pictures to OSS, getImgAttr loads the first cover with Glide to get its aspect
 * ratio, and submit builds the request. The presenter then calls addDingZhi, which posts a refresh
 * event and closes the screen. Picture entries are shared through mList, and final picture URLs
 * through imgUrls. The goods rows live in goodsAdapter's data, and selectPosition links a row to
 * the goods bean that comes back through the event bus. A "data" extra pre-fills every field, and
 * isCopy decides whether record and row ids are sent.
 */
package com.cysatra.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelvatix.utils.InitUtils;
import com.pelvatix.utils.OSSUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.common.bean.DingZhiSelectBean;
import com.common.bean.EventBean;
import com.common.mvp.base.BaseMvpActivity;
import com.common.net.Api;
import com.common.utils.EditTextUtil;
import com.common.utils.EventBusUtils;
import com.common.utils.SelectPicUtils;
import com.common.utils.ToastUtils;
import com.cysatra.R;
import com.cysatra.R2;
import com.cysatra.adapter.NewDingZhiAdapter;
import com.cysatra.adapter.SelectPicAdapter;
import com.cysatra.mvp.model.NewDingZhiModel;
import com.cysatra.mvp.presenter.NewDingZhiPersenter;
import com.cysatra.mvp.view.NewDingZhiView;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewDingZhiActivity extends BaseMvpActivity<NewDingZhiModel, NewDingZhiView, NewDingZhiPersenter> implements NewDingZhiView {

    /**
     * When true, submit leaves out the record id and every row id, even if pre-filled data was
     * passed in.
     */
    private boolean isCopy;

    /**
     * The bean is optional. Without it the screen starts blank with a single empty goods row.
     */
    public static void startActivity(Context context, DingZhiSelectBean dingZhiSelectBean, boolean isCopy) {
        Intent intent = new Intent(context, NewDingZhiActivity.class);
        if (dingZhiSelectBean != null) {
            intent.putExtra("data", dingZhiSelectBean);
        }
        intent.putExtra("isCopy", isCopy);
        context.startActivity(intent);
    }

    @BindView(R2.id.btn_back)
    ImageView btnBack;
    @BindView(R2.id.btn_publish)
    TextView btnPublish;

    @BindView(R2.id.rv_pic)
    RecyclerView rvPic;

    @BindView(R2.id.et_title)
    EditText etTitle;
    @BindView(R2.id.et_content)
    EditText etContent;

    @BindView(R2.id.rv_goods)
    RecyclerView rvGoods;

    @BindView(R2.id.scroll_view)
    NestedScrollView scrollView;

    private DingZhiSelectBean dingZhiSelectBean;

    @Override
    public NewDingZhiModel createModel() {
        return new NewDingZhiModel();
    }

    @Override
    public NewDingZhiPersenter createPresenter() {
        return new NewDingZhiPersenter();
    }

    @Override
    public NewDingZhiView createView() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_dingzhi;
    }

    @Override
    protected void initView() {
        setBar(R.color.color_f6f7f9,true);
        btnBack.setOnClickListener(v -> finish());
        // The checks run in a fixed order, and the first one that fails shows a toast and stops.
        // Only a fully valid form reaches uploadPic.
        btnPublish.setOnClickListener(v -> {
            if (mList.size() == 0) {
                ToastUtils.show("请至少添加一张封面图");
                return;
            }
            title = etTitle.getText().toString();
            if (TextUtils.isEmpty(title)) {
                ToastUtils.show("请输入标题");
                return;
            }
            content = etContent.getText().toString();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.show("请输入内容");
                return;
            }
            if(goodsAdapter.getData().get(0)==null){
                ToastUtils.show("请至少添加一个商品");
                return;
            }
            // Every row needs both goodsTitle and goodsId, so a blank row added with the add
            // button blocks publishing until it is filled or deleted.
            for (DingZhiSelectBean.GoodsBean goodsBean : goodsAdapter.getData()) {
                if (goodsBean == null||TextUtils.isEmpty(goodsBean.goodsTitle)||TextUtils.isEmpty(goodsBean.goodsId)) {
                    ToastUtils.show("请完善商品信息");
                    return;
                }
            }
            uploadPic();
        });
        initAdapter();
        isCopy = getIntent().getBooleanExtra("isCopy", false);
        // With pre-filled data the button starts in the selected state. The selected state only
        // tracks checkCanPublish, and the click handler still validates on its own.
        if (getIntent().hasExtra("data")) {
            dingZhiSelectBean = (DingZhiSelectBean) getIntent().getSerializableExtra("data");
            btnPublish.setSelected(true);
            setView();
        } else{
            // The list gets one empty row so there is always a row to fill.
            goodsAdapter.addData(new DingZhiSelectBean.GoodsBean());
        }
        // Each edit recomputes the button's selected state.
        EditTextUtil.etAddWatcher(etTitle,(view, status) -> btnPublish.setSelected(checkCanPublish()));
        EditTextUtil.etAddWatcher(etContent,(view, status) -> btnPublish.setSelected(checkCanPublish()));
        EditTextUtil.etAddWatcher(etTitle,(view, status) -> btnPublish.setSelected(checkCanPublish()));
        EditTextUtil.etAddWatcher(etTitle,(view, status) -> btnPublish.setSelected(checkCanPublish()));

    }

    /**
     * Runs the same checks as the publish click, but without toasts. As a side effect it refreshes
     * the title and content fields from the inputs.
     */
    private boolean checkCanPublish(){
        if (mList.size() == 0) {
            return false;
        }
        title = etTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            return false;
        }
        content = etContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        if(goodsAdapter.getData().get(0)==null){
            return false;
        }
        for (DingZhiSelectBean.GoodsBean goodsBean : goodsAdapter.getData()) {
            if (goodsBean == null||TextUtils.isEmpty(goodsBean.goodsTitle)||TextUtils.isEmpty(goodsBean.goodsId)) {
                return false;
            }
        }
        return true;
    }

    private void setView() {
        goodsAdapter.addData(dingZhiSelectBean.goodsBeans);
        if (!TextUtils.isEmpty(dingZhiSelectBean.coverPicture)) {
            for (String s : dingZhiSelectBean.coverPicture.split(",")) {
                LocalMedia media = new LocalMedia();
                media.setPath(s);
                mList.add(media);
            }
            adapter.notifyDataSetChanged();
        }
        etTitle.setText(dingZhiSelectBean.title);
        etContent.setText(dingZhiSelectBean.content);
    }
    private NewDingZhiAdapter goodsAdapter;

    /**
     * Sets up the horizontal cover list with its picker, and the goods list with its add, choose
     * and delete handling.
     */
    private void initAdapter() {
        adapter = new SelectPicAdapter(this, mList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPic.setLayoutManager(linearLayoutManager);
        adapter = new SelectPicAdapter(this, mList);
        rvPic.setAdapter(adapter);

        adapter.setItemCLickListener((data, position, itemView) -> {
            // only local pictures go to the picker, remote ones stay as they are
            List<LocalMedia> data1 = new ArrayList<>();
            for (LocalMedia media : mList) {
                if (media.getPath().contains("http://")
                        || media.getPath().contains("https://")) continue;
                data1.add(media);
            }

            // The picker result replaces all local entries and keeps remote ones first. For
            // example, [remote A, local B] with result [B, C] becomes [A, B, C].
            SelectPicUtils.selPicMultipleAndCrop(this, data1, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> result) {
                    if (mList.size() == 0) {
                        mList.addAll(result);
                    } else {
                        List<LocalMedia> localMedias = new ArrayList<>();
                        for (LocalMedia media : mList) {
                            if (media.getPath().contains("http://")
                                    || media.getPath().contains("https://")) {
                                localMedias.add(media);
                            }
                        }
                        localMedias.addAll(result);
                        mList.clear();
                        mList.addAll(localMedias);
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onCancel() {
                }
            });
        });
        // Editing a goods row recomputes the publish state.
        goodsAdapter = new NewDingZhiAdapter(goodsList,(view, status) -> btnPublish.setSelected(checkCanPublish()));
        new InitUtils(this, rvGoods)
                .setCanVerticalScroll(false)
                .setLinearLayoutManager(RecyclerView.VERTICAL)
                .initAdapter(goodsAdapter, false);
        goodsAdapter.addChildClickViewIds(R.id.btn_add, R.id.btn_goods,R.id.img_del,R.id.rl_goods);
        goodsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.btn_add) {
                // A new row is added only when the last row has both a goods id and a title. This
                // keeps at most one unfinished row at the end.
                if (TextUtils.isEmpty(goodsAdapter.getData().get(goodsAdapter.getData().size() - 1).goodsId)){
                    ToastUtils.show("已有新增栏目，请添加商品哦");
                    return;
                }
                if(TextUtils.isEmpty(goodsAdapter.getData().get(goodsAdapter.getData().size()-1).goodsTitle)){
                    ToastUtils.show("请输入商品标题");
                    return;
                }
                goodsAdapter.addData(new DingZhiSelectBean.GoodsBean());
                // Posting the scroll lets it run after the new row has been laid out.
                scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
            } else if (view.getId() == R.id.btn_goods || view.getId() == R.id.rl_goods) {
                // Remembers which row to fill when the chosen goods come back as a
                // "ding_zhi_select" event.
                selectPosition = position;
                ShopTypeActivity.startActivity(this);
            }else if(view.getId() == R.id.img_del){
                // The last row is never removed. If it holds a goods id it is reset to a blank
                // bean, so the list keeps exactly one row.
                if(goodsAdapter.getData().size()==1){
                    if(!TextUtils.isEmpty(goodsAdapter.getData().get(0).goodsId)) {
                        goodsAdapter.getData().set(0, new DingZhiSelectBean.GoodsBean());
                        goodsAdapter.notifyItemChanged(0);
                    }
                    btnPublish.setSelected(checkCanPublish());
                } else {
                    goodsAdapter.removeAt(position);
                }
            }

        });
    }

    private int selectPosition = 0;
    SelectPicAdapter adapter;
    /**
     * Cover entries in display order, mixing remote URLs and local files.
     */
    List<LocalMedia> mList = new ArrayList<>();
    /**
     * Rebuilt on each publish. Remote URLs are added first and uploaded URLs are appended when OSS
     * finishes.
     */
    private List<String> imgUrls = new ArrayList<>();
    private List<DingZhiSelectBean.GoodsBean> goodsList = new ArrayList<>();
    private String title = "";
    private String content = "";

    @Override
    public void onEventBus(EventBean event) {
        super.onEventBus(event);
        // Replaces the selected row with the chosen bean but keeps the title typed in that row.
        // When editing, it also keeps the row id so the row is sent with its existing id.
        if (event.getAction().equals("ding_zhi_select")) {
            DingZhiSelectBean.GoodsBean goodsBean = (DingZhiSelectBean.GoodsBean) event.getData();
            goodsBean.goodsTitle = goodsAdapter.getData().get(selectPosition).goodsTitle;
            if(dingZhiSelectBean!=null){
                goodsBean.id = goodsAdapter.getData().get(selectPosition).id;
            }
            goodsAdapter.getData().set(selectPosition, goodsBean);
            goodsAdapter.notifyItemChanged(selectPosition);
            btnPublish.setSelected(checkCanPublish());
        }
    }

    /**
     * Remote paths go straight into imgUrls and local ones are collected for upload. On API 29 and
     * later the Android Q path is used, otherwise the crop output path.
     */
    private void uploadPic() {
        imgUrls.clear();
        List<String> pImgUrl = new ArrayList<>();
        for (LocalMedia media : mList) {
            if (media.getPath().contains("http://")
                    || media.getPath().contains("https://")) {
                imgUrls.add(media.getPath());
            }else {
                pImgUrl.add(Build.VERSION.SDK_INT>=29?media.getAndroidQToPath():media.getCutPath());
            }
        }
        // Disabled to block a second submission while work is running. On this path an upload
        // failure or a cover load failure enables it again.
        btnPublish.setEnabled(false);
        // When every picture is already remote, the upload is skipped and the chain goes straight
        // to measuring the cover.
        if (pImgUrl.size() > 0) {
            showLoading("图片上传中");
            new OSSUtil(this).uploadMulti(pImgUrl, new OSSUtil.OSSUploadCallBack() {
                @Override
                public void onFinish(ArrayList<String> urlList) {
                    super.onFinish(urlList);
                    dismissLoading();
                    imgUrls.addAll(urlList);
                    // Continues the chain only after the uploaded URLs have been added.
                    getImgAttr();
                }

                @Override
                public void onFail(String errorMsg) {
                    super.onFail(errorMsg);
                    dismissLoading();
                    btnPublish.setEnabled(true);
                    ToastUtils.show("图片上传失败");
                }
            });
        } else {
            getImgAttr();
        }
    }

    /**
     * Uses the first URL in imgUrls, which is a remote picture whenever any exist because those
     * are added first.
     */
    private void getImgAttr() {
        String imageUrl = imgUrls.get(0);
        Glide.with(this).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                // Width divided by height, rounded half up to two decimals. For example, 1080×720
                // gives "1.50" and 1920×1080 gives 1.777… which becomes "1.78".
                float imgAtt = (float) width / height;
                BigDecimal decimal = new BigDecimal(imgAtt);
                decimal = decimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                submit(decimal.toString());
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A load failure re-enables the button without a toast, and nothing is submitted.
                super.onLoadFailed(errorDrawable);
                btnPublish.setEnabled(true);
            }
        });
    }

    private void submit(String imgAtt) {
        if (presenter == null) return;
        Map<String, Object> params = new HashMap<>();
        // Joins the URLs with commas, so [u1, u2] becomes "u1,u2". This is the same format setView
        // splits.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < imgUrls.size(); i++) {
            builder.append(imgUrls.get(i));
            if (i < imgUrls.size() - 1) {
                builder.append(",");
            }
        }
        params.put("coverPicture", builder.toString());
        params.put("title", title);
        params.put("content", content);
        params.put("imgAttr", imgAtt);
        // The id is sent only when editing existing data, not when copying it or creating new
        // data.
        if (dingZhiSelectBean != null&&!isCopy) {
            params.put("id", dingZhiSelectBean.id);
        }
        try{
            // Each goods row becomes a JSON object with title, type and goods id. It also carries
            // its own id under the same condition as the record id.
            JSONArray array = new JSONArray();
            for (int i = 0; i < goodsAdapter.getData().size(); i++) {
                DingZhiSelectBean.GoodsBean goodsBean = goodsAdapter.getData().get(i);
                JSONObject object = new JSONObject();
                if (dingZhiSelectBean != null&&!isCopy)
                    object.put("id", goodsBean.id);
                object.put("goodsTitle", goodsBean.goodsTitle);
                object.put("goodsType",goodsBean.goodsType);
                object.put("goodsId",goodsBean.goodsId);
                array.put(object);
            }
            params.put("customTourDetails",array);
            presenter.addDingZhi(this, Api.getRequestBody2(params), btnPublish);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The success callback. Listeners are told to refresh before the screen closes.
     */
    @Override
    public void addDingZhi(String orderId) {
        EventBusUtils.sendEvent(new EventBean<>("refresh_dingzhi_fragment"));
        finish();
    }

    @Override
    protected boolean regEvent() {
        return true;
    }
}
