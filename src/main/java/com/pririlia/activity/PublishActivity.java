/*
 * Builds and submits a post made of a title, body text, labels, an address, picture items that
 * each carry two text fields, and an optional video with a cover image, either publishing it or
 * saving it as a draft through PublishPresenter. On start it asks the presenter for the picture
 * limit and for any saved draft, which getSaveInfo pours back into the form. Publish and save both
 * run a chain of asynchronous callbacks: for a local video a token request, transcoding and an
 * UploadManager upload, then the cover and picture uploads, then a Glide aspect-ratio measurement,
 * and finally uploadOrSaveYouji, which builds the request map. The isSave flag, set by whichever
 * button started the chain, decides at the end which presenter call runs and how labels are
 * encoded. btnPublish and tvSave are disabled while uploads run, and most failure callbacks
 * re-enable them.
 */
package com.pririlia.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvatix.interfaces.ARouterConfig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvatix.bean.QiNiuTokenBean;
import com.pelvatix.dialog.CloseLiveDialog;
import com.pelvatix.dialog.UploadDialog;
import com.pelvatix.utils.OSSUtil;
import com.pelvatix.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.common.bean.EventBean;
import com.common.bean.LableBean;
import com.common.mvp.base.BaseMvpActivity;
import com.common.net.Api;
import com.common.utils.EditTextUtil;
import com.common.utils.EventBusUtils;
import com.common.utils.ImageLoadUtils;
import com.common.utils.SelectPicUtils;
import com.common.utils.ToastUtils;
import com.common.widget.ECornerImageView;
import com.common.widget.ShowInfoView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.otaliastudios.transcoder.Transcoder;
import com.otaliastudios.transcoder.TranscoderListener;
import com.otaliastudios.transcoder.strategy.DefaultVideoStrategy;
import com.otaliastudios.transcoder.strategy.size.FractionResizer;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.pririlia.R;
import com.pririlia.R2;
import com.pririlia.models.MaxPictureBean;
import com.pririlia.models.PublishBean;
import com.pririlia.models.YouJiItemBean;
import com.pririlia.mvp.model.PublishModel;
import com.pririlia.mvp.presenter.PublishPresenter;
import com.pririlia.mvp.view.PublishView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布游记
 */

@Route(path = ARouterConfig.ACT_PUBLISH)
public class PublishActivity extends BaseMvpActivity<PublishModel, PublishView, PublishPresenter> implements PublishView {
    /**
     * Starts the screen with a bare intent and no extras; the form loads any draft on its own
     * through getSaveInfo.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PublishActivity.class);
        context.startActivity(intent);
    }

    /**
     * Tapping this opens the multi-picture picker, and each picked picture becomes one item row in
     * rvPic once it has been uploaded.
     */
    @BindView(R2.id.tv_add)
    TextView tvAdd;
    @BindView(R2.id.et_title)
    EditText etTitle;
    @BindView(R2.id.siv_add_label)
    ShowInfoView sivAddLabel;
    @BindView(R2.id.flowlayout)
    TagFlowLayout flowlayout;
    @BindView(R2.id.siv_addr)
    ShowInfoView sivAddr;
    @BindView(R2.id.btn_video)
    RelativeLayout btnVideo;
    @BindView(R2.id.tv_save)
    TextView tvSave;
    @BindView(R2.id.btn_publish)
    TextView btnPublish;
    @BindView(R2.id.img_video)
    ECornerImageView imgVideo;
    /**
     * Body text of the post, limited to 10000 characters by the watcher added in initView.
     */
    @BindView(R2.id.edt_count)
    EditText edCount;
    @BindView(R2.id.btn_cover_pic)
    RelativeLayout btnCoverPic;
    @BindView(R2.id.img_conver_pic)
    ECornerImageView imgConverPic;
    /**
     * Holds one inflated item row per picture; child order matches the index order of imageList,
     * titleList, contentList and delList.
     */
    @BindView(R2.id.rv_pic)
    LinearLayout rvPic;
    @BindView(R2.id.btn_back)
    TextView btnBack;
    /**
     * Selected labels backing the tag adapter; a label-search result replaces the whole list, and
     * a tag's delete button removes one entry by position.
     */
    private List<LableBean> flowlayouts = new ArrayList<>();
    /**
     * addr, lon and lat are set together, either from the address result or from the draft; title
     * and content are reread from the fields each time publish or save runs.
     */
    private String addr, title, content, lon, lat;
    /**
     * MIME type of the picked video; the part after "/" becomes the extension of the upload key,
     * so "video/mp4" yields a key ending in ".mp4".
     */
    private String mimeType = "";
    private String pathVideo = "";
    /**
     * Video length in seconds: the picker reports milliseconds, which are divided by 1000, so
     * 65432 ms becomes 65.
     */
    private long duration = 0;
    /**
     * Source file handed to the transcoder; pathVideo is used only for the thumbnail and the
     * network check.
     */
    private String realPath = "";
    /**
     * Cover image: a local path until uploadcoverPic replaces it with the first entry the upload
     * returns; empty means no cover.
     */
    private String coverPic = "";
    /**
     * Set only after a successful video upload or from a draft; when non-empty the request carries
     * video and videoTime, and getImgAttr measures the cover instead of the first picture.
     */
    private String videoUrl = "";
    private UploadManager uploadManager;
    /**
     * True while a chain started by the save button runs; it makes getImgAttr skip measuring and
     * uploadOrSaveYouji call saveYouJi with labels as JSON objects.
     */
    private boolean isSave = false;
    /**
     * Becomes true once a draft with a non-zero id has been loaded, and is sent as "true" or
     * "false" only with a publish request.
     */
    private boolean isUseDraft = false;
    /**
     * Picture limit used until the server value arrives in getMaxPic.
     */
    private int maxPic = 9;
    private UploadDialog uploadDialog;
    /**
     * Shown when a picked video is over 200 MB; its callback with type 1 reopens the video picker.
     */
    private CloseLiveDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    protected void initView() {
        // Created once and reused by updateVideo for the video upload.
        uploadManager = new UploadManager(OSSUtil.qiniuConfig());
        uploadDialog = new UploadDialog(this);
        dialog = new CloseLiveDialog(this, (baseCustomDialog, type, v) -> {
            if (type == 1) {
                selectVideo();
            }
        });
        // Requests the server setting for the picture limit; the answer arrives in getMaxPic and
        // overwrites maxPic.
        Map<String, String> map = new HashMap<>();
        map.put("name", "max_picture");
        presenter.getMaxPic(Api.getRequestBody(map));
        // Caps the title at 250 characters and the body at 10000.
        EditTextUtil.etAddLengthWatcher(etTitle, 250);
        EditTextUtil.etAddLengthWatcher(edCount, 10000);
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is limited to the free slots, so with maxPic 9 and 4 rows at most 5
                // more pictures can be chosen.
                if (rvPic.getChildCount() >= maxPic) {
                    ToastUtils.show("最多添加" + maxPic + "条图文信息");
                } else {
                    SelectPicUtils.selPicMultiple(PublishActivity.this, maxPic - rvPic.getChildCount(), new OnResultCallbackListener() {
                        @Override
                        public void onResult(List result) {
                            List<String> images = new ArrayList<>();
                            for (int i = 0; i < result.size(); i++) {
                                LocalMedia localMedia = (LocalMedia) result.get(i);
                                // On Android Q and later the picker's sandbox copy path is used;
                                // below Q the compressed path is used when present, otherwise the
                                // original path.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    images.add(localMedia.getAndroidQToPath());
                                } else {
                                    if (TextUtils.isEmpty(localMedia.getCompressPath())) {
                                        images.add(localMedia.getPath());
                                    } else {
                                        images.add(localMedia.getCompressPath());
                                    }
                                }
                            }
                            // Pictures are uploaded before they appear, and addViews receives the
                            // list the upload callback returns, so rows hold those entries rather
                            // than the local paths.
                            OSSUtil ossUtil = new OSSUtil(PublishActivity.this);
                            ossUtil.uploadMulti(images, new OSSUtil.OSSUploadCallBack() {
                                @Override
                                public void onFinish(ArrayList<String> files) {
                                    super.onFinish(files);
                                    addViews(files);
                                }

                                @Override
                                public void onFail(String error) {
                                    super.onFail(error);
                                    ToastUtils.show("图片上传失败");
                                }
                            });
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });

        // Each tag view carries a delete button that removes the label at the position it was
        // bound with and then asks the layout to redraw from the list.
        TagAdapter mAdapter = new TagAdapter<LableBean>(flowlayouts) {
            @Override
            public View getView(FlowLayout parent, final int position, LableBean labelBean) {
                RelativeLayout view = (RelativeLayout) LayoutInflater.from(PublishActivity.this).inflate(R.layout.item_flowlayout_publish, null);
                TextView textView = view.findViewById(R.id.tv_name);
                textView.setText(labelBean.getName());
                ImageView btnDel = view.findViewById(R.id.btn_del);
                btnDel.setOnClickListener(view1 -> {
                    flowlayouts.remove(position);
                    flowlayout.onChanged();
                });
                return view;
            }
        };
        flowlayout.setAdapter(mAdapter);
        setClick();
        // Runs after the tag adapter exists, because a loaded draft adds labels and calls
        // onChanged on it.
        getSaveInfo();
        // While the body field can scroll, the parent is told not to intercept touches so the
        // field scrolls instead of the page; ACTION_UP releases that, and returning false leaves
        // normal EditText handling in place.
        edCount.setOnTouchListener((view, motionEvent) -> {
            if (view.getId() == R.id.edt_count) {
                if (Utils.canVerticalScroll(edCount)) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });
    }

    /**
     * The draft arrives asynchronously in getSaveInfo(PublishBean); nothing is requested when no
     * presenter exists.
     */
    private void getSaveInfo() {
        if (presenter != null) {
            presenter.getSaveInfo(this);
        }
    }

    /**
     * Back is routed through finishAct and consumed by returning true, so the back button and the
     * key close the screen the same way.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAct();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void finishAct() {
        finish();
    }

    private void setClick() {
        btnBack.setOnClickListener(view -> {
            finishAct();
        });
        sivAddLabel.setOnClickListener(view -> {
            SearchLableActivity.startActivity(this, flowlayouts);
        });
        sivAddr.setOnClickListener(view -> {
            SearchAddrActivity.startActivity(PublishActivity.this);
        });
        btnVideo.setOnClickListener(view -> {
            selectVideo();
        });
        imgVideo.setOnClickListener(view -> {
            selectVideo();
        });
        btnCoverPic.setOnClickListener(view -> {
            selectCoverPic();
        });
        imgConverPic.setOnClickListener(view -> {
            selectCoverPic();
        });
        // Checks run in order: title, body, at least one label, address, then at least one picture
        // row or a video; the first failure shows a toast and stops.
        btnPublish.setOnClickListener(view -> {
            title = etTitle.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                ToastUtils.show("请输入标题");
                return;
            }
            content = edCount.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.show("请输入内容");
                return;
            }
            if (flowlayouts.size() == 0) {
                ToastUtils.show("请至少选择一个标签");
                return;
            }
            if (TextUtils.isEmpty(addr)) {
                ToastUtils.show("请选择地址");
                return;
            }
            if (rvPic.getChildCount() == 0 && TextUtils.isEmpty(pathVideo)) {
                ToastUtils.show("请至少选择一张图片或者一个视频");
                return;
            }
            // Cleared before the chain starts so getImgAttr measures the aspect ratio and
            // uploadOrSaveYouji publishes rather than saves.
            isSave = false;
            /*发布视频*/
            if (!TextUtils.isEmpty(pathVideo)) {
                // A video post needs a cover; without one only the toast is shown and nothing is
                // uploaded.
                if (TextUtils.isEmpty(coverPic)) {
                    ToastUtils.show("请上传封面图片");
                } else {
                    // Network video with a network cover goes straight to uploadPic; network video
                    // with a local cover uploads the cover first, which then continues to the
                    // pictures; a local video requests an upload token and resumes in
                    // getQiNiuToken.
                    if (pathVideo.contains("http://") || pathVideo.contains("https://")) {
                        /*网络视频*/
                        if (coverPic.contains("http://") || coverPic.contains("https://")) {
                            uploadPic();
                        } else {
                            uploadcoverPic();
                        }
                    } else {
                        /*本地视频*/
                        if (presenter != null) {
                            HashMap<String, String> params = new HashMap<>();
                            presenter.getQiNiuToken(this, params, btnPublish, tvSave);
                        }
                    }
                }
            } else {
                /*发布图文*/
                if (!TextUtils.isEmpty(coverPic) && !coverPic.contains("http://") && !coverPic.contains("https://")) {
                    uploadcoverPic();
                } else {
                    getImgAttr();
                }
            }
        });
        tvSave.setOnClickListener(view -> {
            saveYouji();
        });
    }

    /**
     * Returns true when any part of the form has content, for example only an address; it also
     * refreshes title and content, which uploadOrSaveYouji later reads.
     */
    private boolean checkUpdate() {
        title = etTitle.getText().toString().trim();
        content = edCount.getText().toString().trim();
        return !TextUtils.isEmpty(title)
                || !TextUtils.isEmpty(content)
                || flowlayouts.size() > 0
                || !TextUtils.isEmpty(addr)
                || rvPic.getChildCount() > 0
                || !TextUtils.isEmpty(pathVideo)
                || !TextUtils.isEmpty(coverPic);
    }

    /**
     * Saving needs only some content, not the full publish checks; unlike publish, a network video
     * with no cover still continues to uploadPic instead of stopping.
     */
    private void saveYouji() {
        if (checkUpdate()) {
            isSave = true;
            if (!TextUtils.isEmpty(pathVideo)) {
                if (pathVideo.contains("http://") || pathVideo.contains("https://")) {
                    /*网络视频*/
                    if (!TextUtils.isEmpty(coverPic) && !coverPic.contains("http://") && !coverPic.contains("https://")) {
                        uploadcoverPic();
                    } else {
                        uploadPic();
                    }
                } else {
                    /*本地视频*/
                    if (presenter != null) {
                        HashMap<String, String> params = new HashMap<>();
                        presenter.getQiNiuToken(this, params, btnPublish, tvSave);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(coverPic) && !coverPic.contains("http://") && !coverPic.contains("https://")) {
                    uploadcoverPic();
                } else {
                    uploadPic();
                }
            }
        } else {
            ToastUtils.show("请先编辑游记");
        }
    }

    /**
     * Picks one video and records its type, path, source file and length; only the thumbnail
     * changes on screen.
     */
    private void selectVideo() {
        SelectPicUtils.selVideo(PublishActivity.this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> list) {
                if (list == null || list.size() == 0) {
                    ToastUtils.show("无效的视频地址");
                } else {
                    LocalMedia localMedia = list.get(0);
                    // 200 * 1024 * 1024 is 209715200 bytes; a larger video opens the dialog and
                    // leaves any earlier selection untouched.
                    if (localMedia.getSize() > 200 * 1024 * 1024) {
                        dialog.setTitle("当前视频已超出200M，是否重新选择？");
                        dialog.setLeftBtn("否");
                        dialog.setRightBtn("是");
                        dialog.show();
                    } else {
                        mimeType = localMedia.getMimeType();
                        realPath = localMedia.getRealPath();
                        duration = localMedia.getDuration() / 1000;
                        // Uses the Q sandbox path when it exists, otherwise the plain path;
                        // realPath is stored separately for the transcoder.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !TextUtils.isEmpty(localMedia.getAndroidQToPath())) {
                            pathVideo = localMedia.getAndroidQToPath();
                        } else {
                            pathVideo = localMedia.getPath();
                        }
                        ImageLoadUtils.loadImage(imgVideo, pathVideo);
                        btnVideo.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Single picture with cropping for the cover: the sandbox path on Android Q and later, the
     * cropped path below; the first result is read without a size check.
     */
    private void selectCoverPic() {
        SelectPicUtils.selPicSingleAndCrop(PublishActivity.this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> list) {
                LocalMedia localMedia = list.get(0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    coverPic = localMedia.getAndroidQToPath();
                } else {
                    coverPic = localMedia.getCutPath();
                }
                ImageLoadUtils.loadAvatarBig(imgConverPic, coverPic);
                btnCoverPic.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void uploadPic() {
        List<String> files = new ArrayList<>();
        for (String image : imageList) {
            if (!image.contains("http://") && !image.contains("https://")) {
                files.add(image);
            }
        }
        if (files.size() == 0) {
            if (!TextUtils.isEmpty(coverPic) || imageList.size() > 0) {
                getImgAttr();
            } else {
                uploadOrSaveYouji("0");
            }
        } else {
            // Both buttons stay disabled until the chain reaches the presenter or a failure
            // callback re-enables them.
            showLoading("图片上传中");
            btnPublish.setEnabled(false);
            tvSave.setEnabled(false);
            OSSUtil ossUtil = new OSSUtil(PublishActivity.this);
            ossUtil.uploadMulti(files, new OSSUtil.OSSUploadCallBack() {
                @Override
                public void onFinish(ArrayList<String> files) {
                    super.onFinish(files);
                    dismissLoading();
                    getImgAttr();
                }

                @Override
                public void onFail(String error) {
                    super.onFail(error);
                    dismissLoading();
                    btnPublish.setEnabled(true);
                    tvSave.setEnabled(true);
                    ToastUtils.show("图片上传失败");
                }
            });
        }
    }

    /**
     * Uploads the single cover entry, and on success stores the first returned entry back into
     * coverPic so the request sends it.
     */
    private void uploadcoverPic() {
        List<String> files = new ArrayList<>();
        files.add(coverPic);
        showLoading("图片上传中");
        btnPublish.setEnabled(false);
        tvSave.setEnabled(false);
        OSSUtil ossUtil = new OSSUtil(PublishActivity.this);
        ossUtil.uploadMulti(files, new OSSUtil.OSSUploadCallBack() {
            @Override
            public void onFinish(ArrayList<String> files) {
                super.onFinish(files);
                coverPic = files.get(0);
                // Loading is not dismissed here; with pictures present the chain continues to
                // uploadPic, otherwise to measurement.
                if (imageList.size() > 0) {
                    uploadPic();
                } else {
                    getImgAttr();
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                dismissLoading();
                btnPublish.setEnabled(true);
                tvSave.setEnabled(true);
                ToastUtils.show("图片上传失败");
            }
        });
    }

    /**
     * Drafts skip measuring and send "0". A publish measures the cover when a video was uploaded,
     * otherwise the first picture, and sends width divided by height rounded half-up to two
     * places: 1080x1920 gives 0.5625, which becomes "0.56", and 1920x1080 gives "1.78".
     */
    private void getImgAttr() {
        if (isSave) {
            uploadOrSaveYouji("0");
        } else {
            String url = "";
            if (!TextUtils.isEmpty(videoUrl)) {
                url = coverPic;
            } else {
                url = imageList.get(0);
            }
            Glide.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    float r = ((float) resource.getWidth()) / ((float) resource.getHeight());
                    BigDecimal b = new BigDecimal(r);
                    uploadOrSaveYouji(b.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    dismissLoading();
                    btnPublish.setEnabled(true);
                    tvSave.setEnabled(true);
                    ToastUtils.show("图片加载失败");
                }
            });
        }
    }

    /**
     * Builds the request from the form and the state the chain left behind, then calls
     * publishYouJi or saveYouJi depending on isSave.
     */
    private void uploadOrSaveYouji(String imgAttr) {
        if (presenter != null) {
            Map<String, String> params = new HashMap<>();
            params.put("title", title);
            params.put("content", content);
            List<YouJiItemBean> photos = new ArrayList<>();
            // The four row lists share indexes. Description comes from titleList (the et_content
            // fields) and content from contentList (the et_des fields); getSaveInfo writes them
            // back through the same lists, so a draft round trip lands in the same fields.
            for (int i = 0; i < imageList.size(); i++) {
                YouJiItemBean youJiItemBean = new YouJiItemBean();
                youJiItemBean.setImg(imageList.get(i));
                youJiItemBean.setDescription(titleList.get(i).getText().toString());
                youJiItemBean.setContent(contentList.get(i).getText().toString());
                photos.add(youJiItemBean);
            }
            // Any picture item with an empty image entry stops the request with a toast.
            if (photos.size() > 0) {
                boolean flag = true;
                for (YouJiItemBean youJiItemBean : photos) {
                    if (TextUtils.isEmpty(youJiItemBean.getImg())) {
                        flag = false;
                        break;
                    }
                }
                if (!flag) {
                    ToastUtils.show("请添加图片");
                    return;
                }
                params.put("imgDescription", new Gson().toJson(photos));
            }

            // Publish sends label ids joined by commas, so ids 3, 7 and 12 become "3,7,12"; save
            // sends a JSON array of id and name objects, the form getSaveInfo parses back into
            // LableBean.
            if (!isSave) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < flowlayouts.size(); i++) {
                    stringBuilder.append(flowlayouts.get(i).getId());
                    if (i < flowlayouts.size() - 1) {
                        stringBuilder.append(",");
                    }
                }
                params.put("label", stringBuilder.toString());
            } else {
                try {
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < flowlayouts.size(); i++) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id", flowlayouts.get(i).getId());
                        jsonObject.put("name", flowlayouts.get(i).getName());
                        jsonArray.put(jsonObject);
                    }
                    params.put("label", jsonArray.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            params.put("longitude", lon);
            params.put("latitude", lat);
            params.put("site", addr);
            params.put("imgAttr", imgAttr);
            // The draft flag is sent with publish only, as "true" or "false" from string
            // concatenation.
            if (!isSave) {
                params.put("isUseDraft", isUseDraft + "");
            }
            // Video fields go out only once videoUrl holds an upload key; the cover is sent as
            // videoCover whenever one exists, even for picture-only posts.
            if (!TextUtils.isEmpty(videoUrl)) {
                params.put("video", videoUrl);
                params.put("videoTime", duration + "");
            }
            if (!TextUtils.isEmpty(coverPic)) {
                params.put("videoCover", coverPic);
            }
            if (isSave) {
                presenter.saveYouJi(this, Api.getRequestBody(params), btnPublish, tvSave);
            } else {
                presenter.publishYouJi(this, Api.getRequestBody(params), btnPublish, tvSave);
            }
        } else {
            btnPublish.setEnabled(true);
            tvSave.setEnabled(true);
        }
    }

    @Override
    protected boolean isActionBar() {
        return true;
    }

    /**
     * Presenter callback carrying the upload token; the video is transcoded first and uploaded
     * with this token afterwards.
     */
    @Override
    public void getQiNiuToken(QiNiuTokenBean tokenBean) {
        btnPublish.setEnabled(false);
        tvSave.setEnabled(false);
        editVideo(tokenBean.getToken());
    }

    /**
     * Transcodes realPath into a temporary "transcoded*.mp4" under an "outputs" folder at the
     * external storage root, scaling each side to about a third (1920x1080 becomes roughly
     * 634x356) at 24 frames per second.
     */
    private void editVideo(String token) {
        uploadDialog.setTvProgress(0);
        uploadDialog.setTitle("视频压缩中");
        uploadDialog.show();
        try {
            File outputDir = new File(Environment.getExternalStorageDirectory(), "outputs");
            // The result of mkdir is not checked; if the folder cannot be used, createTempFile
            // throws IOException, which the catch below handles.
            outputDir.mkdir();
            final File mTranscodeOutputFile = File.createTempFile("transcoded", ".mp4", outputDir);
            DefaultVideoStrategy strategy = new DefaultVideoStrategy.Builder()
                    .addResizer(new FractionResizer(0.33f))
                    .frameRate(24)
                    .build();
            Transcoder.into(mTranscodeOutputFile.getPath())
                    .addDataSource(realPath)
                    .setVideoTrackStrategy(strategy)
                    .setListener(new TranscoderListener() {
                        // Each listener callback switches to the UI thread before touching views;
                        // progress runs from 0 to 1, so 0.456 shows as 46.
                        public void onTranscodeProgress(double progress) {
                            runOnUiThread(() -> {
                                uploadDialog.setTvProgress((int) Math.round(progress * 100));
                            });
                        }

                        // The finished temporary file is handed to updateVideo, which deletes it
                        // after the upload answers.
                        public void onTranscodeCompleted(int successCode) {
                            runOnUiThread(() -> {
                                updateVideo(token, mTranscodeOutputFile.getPath());
                            });
                        }

                        // Cancel and failure both remove the partial output and restore the
                        // buttons.
                        public void onTranscodeCanceled() {
                            runOnUiThread(() -> {
                                mTranscodeOutputFile.delete();
                                btnPublish.setEnabled(true);
                                tvSave.setEnabled(true);
                                uploadDialog.dismiss();
                                ToastUtils.show("视频上传失败");
                            });
                        }

                        public void onTranscodeFailed(Throwable exception) {
                            runOnUiThread(() -> {
                                mTranscodeOutputFile.delete();
                                btnPublish.setEnabled(true);
                                tvSave.setEnabled(true);
                                uploadDialog.dismiss();
                                ToastUtils.show("视频上传失败");
                            });
                        }
                    }).transcode();
        } catch (IOException e) {
            btnPublish.setEnabled(true);
            tvSave.setEnabled(true);
            uploadDialog.dismiss();
            ToastUtils.show("视频上传失败");
        }
    }

    /**
     * Uploads the transcoded file under the key current millis + "." + MIME subtype, for example
     * millis 123456 with video/mp4 gives "123456.mp4"; upload progress from 0 to 1 is scaled to a
     * percentage and truncated.
     */
    private void updateVideo(String token, String path) {
        uploadDialog.setTvProgress(0);
        uploadDialog.setTitle("视频上传中");
        UploadOptions uploadOptions = new UploadOptions(null, mimeType,
                false, (key, percent) -> {
            uploadDialog.setTvProgress((int) (percent * 100));
        }, null);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(System.currentTimeMillis());
        stringBuilder.append(".");
        stringBuilder.append(mimeType.split("/")[1]);
        uploadManager.put(path, stringBuilder.toString(), token, (key, info, response) -> {
            // The temporary file is deleted and the dialog closed whatever the outcome.
            new File(path).delete();
            uploadDialog.dismiss();
            if (info.isOK()) {
                // The key itself becomes videoUrl. The chain then uploads a local cover, or the
                // pictures, or, with neither, submits straight away with ratio "0", skipping the
                // measurement step.
                videoUrl = stringBuilder.toString();
                if (!TextUtils.isEmpty(coverPic) && !coverPic.contains("http://") && !coverPic.contains("https://")) {
                    uploadcoverPic();
                } else {
                    if (imageList.size() > 0) {
                        uploadPic();
                    } else {
                        uploadOrSaveYouji("0");
                    }
                }
            } else {
                btnPublish.setEnabled(true);
                tvSave.setEnabled(true);
                ToastUtils.show("视频上传失败，请稍后再试");
            }
        }, uploadOptions);
    }

    /**
     * Only RESULT_OK is handled: request 100 carries addr, lon and lat extras, and request 101
     * carries a "lables" JSON array that replaces the whole label list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    addr = data.getStringExtra("addr");
                    sivAddr.setLeftText(addr);
                    lon = data.getStringExtra("lon");
                    lat = data.getStringExtra("lat");
                    break;
                case 101:
                    String lables = data.getStringExtra("lables");
                    List<LableBean> labelBeans = new Gson().fromJson(lables, new TypeToken<List<LableBean>>() {
                    }.getType());
                    flowlayouts.clear();
                    flowlayouts.addAll(labelBeans);
                    flowlayout.setVisibility(View.VISIBLE);
                    flowlayout.onChanged();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public PublishModel createModel() {
        return new PublishModel();
    }

    @Override
    public PublishPresenter createPresenter() {
        return new PublishPresenter();
    }

    @Override
    public PublishView createView() {
        return this;
    }

    /**
     * Sends the "refresh_youji_home" event before closing so listeners can reload after a publish.
     */
    @Override
    public void getPublishYouJi() {
        EventBusUtils.sendEvent(new EventBean<>("refresh_youji_home"));
        finish();
    }

    @Override
    public void getSaveYouJi() {
        finish();
    }

    /**
     * A draft id of 0 means there is nothing to restore. Labels are appended to the current list,
     * and picture rows are rebuilt through addViews before their text is set by index.
     */
    @Override
    public void getSaveInfo(PublishBean publishBean) {
        if (publishBean.getId() == 0) {
            return;
        }
        // The saved draft fills the form; publishing it then uses the draft up.
        isUseDraft = true;
        etTitle.setText(publishBean.getTitle());
        edCount.setText(publishBean.getContent());
        if (!TextUtils.isEmpty(publishBean.getLabel())) {
            flowlayouts.addAll(new Gson().fromJson(publishBean.getLabel(), new TypeToken<List<LableBean>>() {
            }.getType()));
            flowlayout.setVisibility(View.VISIBLE);
            flowlayout.onChanged();
        }
        if (!TextUtils.isEmpty(publishBean.getSite())) {
            addr = publishBean.getSite();
            lon = publishBean.getLongitude();
            lat = publishBean.getLatitude();
            sivAddr.setLeftText(addr);
        }
        if (!TextUtils.isEmpty(publishBean.getImgDescription())) {
            List<YouJiItemBean> items = new Gson().fromJson(publishBean.getImgDescription(), new TypeToken<List<YouJiItemBean>>() {
            }.getType());
            ArrayList<String> images = new ArrayList<>();
            for (YouJiItemBean item : items) {
                images.add(item.getImg());
            }
            addViews(images);
            // This relies on addViews appending one row per item to lists that start empty, so
            // index i of titleList and contentList matches item i.
            for (int i = 0; i < items.size(); i++) {
                titleList.get(i).setText(items.get(i).getDescription());
                contentList.get(i).setText(items.get(i).getContent());
            }
        }
        // The draft's video is already uploaded, so it counts as a network video.
        if (!TextUtils.isEmpty(publishBean.getVideo())) {
            pathVideo = videoUrl = publishBean.getVideo();
            duration = publishBean.getVideoTime();
            ImageLoadUtils.loadImage(imgVideo, pathVideo);
            btnVideo.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(publishBean.getVideoCover())) {
            coverPic = publishBean.getVideoCover();
            ImageLoadUtils.loadAvatarBig(imgConverPic, coverPic);
            btnCoverPic.setVisibility(View.GONE);
        }
    }

    /**
     * Overwrites the limit; picks made before this arrives use the default of 9.
     */
    @Override
    public void getMaxPic(MaxPictureBean bean) {
        maxPic = bean.getValue();
    }

    /**
     * Parallel per-row lists: index i in each one belongs to the same row in rvPic. All four grow
     * in addViews and shrink together in the delete handler.
     */
    List<EditText> titleList = new ArrayList<>();
    List<EditText> contentList = new ArrayList<>();
    List<String> imageList = new ArrayList<>();
    List<ImageView> delList = new ArrayList<>();

    /**
     * Inflates one row per entry without attaching it, records its image entry and views, then
     * adds it to rvPic; afterwards it sets the delete listener again on every row, earlier ones
     * included, so each listener resolves its index at tap time.
     */
    public void addViews(ArrayList<String> files) {
        for (String filePath : files) {
            View view = getLayoutInflater().inflate(R.layout.adapter_youji_item, rvPic, false);
            ImageView ivPic = view.findViewById(R.id.iv_image);
            ImageLoadUtils.loadAvatar(ivPic, filePath);
            imageList.add(filePath);
            EditText etContent = view.findViewById(R.id.et_content);
            titleList.add(etContent);
            // Same scroll hand-off as the body field: the parent is blocked from intercepting
            // while this field can scroll, and released on ACTION_UP.
            etContent.setOnTouchListener((view1, motionEvent) -> {
                if (view1.getId() == R.id.et_content) {
                    if (Utils.canVerticalScroll(etContent)) {
                        view1.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view1.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            });
            EditText etDes = view.findViewById(R.id.et_des);
            contentList.add(etDes);
            etDes.setOnTouchListener((view1, motionEvent) -> {
                if (view1.getId() == R.id.et_des) {
                    if (Utils.canVerticalScroll(etDes)) {
                        view1.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view1.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            });
            ImageView ivDel = view.findViewById(R.id.iv_del);
            delList.add(ivDel);
            rvPic.addView(view);
        }
        for (int i = 0; i < delList.size(); i++) {
            final ImageView delView = delList.get(i);
            delView.setOnClickListener(view -> {
                // look up the current position, earlier deletions shift the items
                int index = delList.indexOf(delView);
                // A negative index means the icon is no longer in the list, so nothing is removed.
                if (index < 0) {
                    return;
                }
                titleList.remove(index);
                contentList.remove(index);
                imageList.remove(index);
                delList.remove(index);
                rvPic.removeViewAt(index);
            });
        }
    }

}
