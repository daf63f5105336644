/*
 * Runs a form screen for publishing a video, or for resubmitting an earlier one when a
 * "contributeId" extra is present. In that case getPublishInfo fills the form and the stored
 * upload keys. A publish click first checks the form. If no video key is held, it asks the
 * presenter for a Qiniu token. getQiNiuToken then starts editVideo, which transcodes the file, and
 * updateVideo uploads the result. The cover image goes up through uploadPic when needed, and
 * submit sends everything to the presenter. videoUrl and picUrl act as "already uploaded" markers:
 * picking a new video or cover clears them, so only the changed files are sent again.
 */
package com.example.livemodel.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvatix.interfaces.ARouterConfig;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.bean.QiNiuTokenBean;
import com.pelvatix.dialog.CloseLiveDialog;
import com.pelvatix.dialog.UploadDialog;
import com.pelvatix.utils.OSSUtil;
import com.common.bean.LableBean;
import com.common.mvp.base.BaseMvpActivity;
import com.common.utils.EditTextUtil;
import com.common.utils.ImageLoadUtils;
import com.common.utils.SelectPicUtils;
import com.common.utils.ToastUtils;
import com.common.widget.ECornerImageView;
import com.example.livemodel.R;
import com.example.livemodel.R2;
import com.example.livemodel.bean.SelectPartitionBean;
import com.example.livemodel.bean.VideoPublishBean;
import com.example.livemodel.dialog.SelectPartitionDialog;
import com.example.livemodel.mvp.model.PublishVideoModel;
import com.example.livemodel.mvp.presenter.PublishVideoPresenter;
import com.example.livemodel.mvp.view.PublishVideoView;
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
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = ARouterConfig.ACT_PUBLISH_VIDEO)
public class PublishVideoActivity extends BaseMvpActivity<PublishVideoModel, PublishVideoView, PublishVideoPresenter> implements PublishVideoView {

    @BindView(R2.id.btn_back)
    TextView btnBack;
    @BindView(R2.id.btn_publish)
    TextView btnPublish;
    @BindView(R2.id.btn_sel_partition)
    TextView btnSelPartition;
    @BindView(R2.id.et_title)
    EditText etTitle;
    @BindView(R2.id.btn_lable)
    TextView btnLable;
    @BindView(R2.id.et_content)
    EditText etContent;
    @BindView(R2.id.img_video)
    ECornerImageView imgVideo;
    @BindView(R2.id.img_cover)
    ECornerImageView imgCover;
    @BindView(R2.id.flow_layout)
    TagFlowLayout flowLayout;
    @BindView(R2.id.tv_title_number)
    TextView tvTitleNumber;
    @BindView(R2.id.tv_content_number)
    TextView tvContentNumber;
    /**
     * Non-empty only when editing an existing submission; submit then adds it as the "id"
     * parameter.
     */
    private String contributeId = "";
    //    视频类型
    private String mimeType = "";
    //视频名称
    private String fileName = "";
    //视频local path
    private String pathVideo = "";
    //视频真实path
    private String realPath = "";
    //视频时间
    private long duration = 0;
    /**
     * Local path of the chosen cover; uploadPic sends this file when picUrl is still empty.
     */
    String pathCover = "";
    private List<SelectPartitionBean> partitionBeans = new ArrayList<>();
    private TagAdapter adapter;//标签适配器
    @BindView(R2.id.flowlayout)
    TagFlowLayout flowlayout;//标签显示

    /**
     * Remote key of the uploaded video; empty means the video must still be transcoded and
     * uploaded before submit.
     */
    private String videoUrl = "";
    private String title;
    private String content;
    private String partitionId;
    private UploadManager uploadManager;
    private CloseLiveDialog dialog;

    private SelectPartitionDialog pDialog;//选择分区

    /**
     * Remote key of the uploaded cover; set by uploadPic or by getPublishInfo, and cleared when a
     * new local cover is picked.
     */
    String picUrl = "";//封面图片

    private UploadDialog uploadDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_video;
    }

    @Override
    protected void initView() {
        uploadManager = new UploadManager(OSSUtil.qiniuConfig());
        uploadDialog = new UploadDialog(this);
        // Shown only when a picked video is too large; the callback reopens the picker when
        // `which` is 1, the right-hand button.
        dialog = new CloseLiveDialog(this, (source, which, params) -> {
            if (which == 1) {
                selectVideo();
            }
        });

        initVideoPath();
        initEditText();
        initFlowLayouts();
        setClick();
        getVideoType();
    }

    //获取视频分类（分区）
    private void getVideoType() {
        // Partitions come back through getVideoType; until then the partition dialog is given the
        // initial empty list.
        if (presenter != null) {
            ArrayMap<String, String> params = new ArrayMap<>();
            presenter.getVideoType(params);
        }
    }

    //加载视频
    private void initVideoPath() {
        // A null extra counts as empty under TextUtils.isEmpty, so the activity takes the
        // new-video branch and reads the local file details from the intent.
        contributeId = getIntent().getStringExtra("contributeId");
        if (!TextUtils.isEmpty(contributeId)) {
            btnPublish.setText("重新提交");
            if (presenter != null) {
                presenter.getPublishInfo(contributeId);
            }
        } else {
            btnPublish.setText("发布");
            pathVideo = getIntent().getStringExtra("pathVideo");
            mimeType = getIntent().getStringExtra("mimeType");
            fileName = getIntent().getStringExtra("fileName");
            realPath = getIntent().getStringExtra("realPath");
            duration = getIntent().getLongExtra("duration", 0);
            ImageLoadUtils.loadImage(imgVideo, pathVideo);
        }
    }

    private void initEditText() {
        // The title and intro fields are capped at 80 and 250 characters; the trimmed text is
        // mirrored into title and content, and the publish checks read those.
        EditTextUtil.etAddLengthWatcher(etTitle, 80, tvTitleNumber, (source, params) -> title = source.toString().trim());
        EditTextUtil.etAddLengthWatcher(etContent, 250, tvContentNumber, (source, params) -> content = source.toString().trim());
    }

    //    选择视频
    private void selectVideo() {
        SelectPicUtils.selVideo(PublishVideoActivity.this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // An empty or null result is rejected before result.get(0) could be reached.
                if (result == null || result.size() == 0) {
                    ToastUtils.show("无效的视频地址");
                    return;
                }
                LocalMedia media = result.get(0);
                // The limit is 1024 * 1024 * 500 = 524,288,000 bytes; a larger file leaves all the
                // current video fields unchanged.
                if (media.getSize() > 1024 * 1024 * 500) {
                    dialog.setTitle("当前视频已超出500M，是否重新选择？");
                    dialog.setLeftBtn("否");
                    dialog.setRightBtn("是");
                    dialog.show();
                } else {
                    mimeType = media.getMimeType();
                    fileName = media.getFileName();
                    realPath = media.getRealPath();
                    duration = media.getDuration();
                    // On Android Q and later, the copied path is preferred when the picker
                    // supplies one, with the plain path as the fallback.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !TextUtils.isEmpty(media.getAndroidQToPath())) {
                        pathVideo = media.getAndroidQToPath();
                    } else {
                        pathVideo = media.getPath();
                    }
                    ImageLoadUtils.loadImage(imgVideo, pathVideo);
                    // Clearing the key makes the next publish transcode and upload this newly
                    // chosen file.
                    videoUrl = "";
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void setClick() {
        btnBack.setOnClickListener(v -> finish());
//        选择视频
        imgVideo.setOnClickListener(v -> selectVideo());
        //选择封面
        imgCover.setOnClickListener(v -> SelectPicUtils.selPicSingle(PublishVideoActivity.this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                LocalMedia media = result.get(0);
                // Before Q, the compressed image is used when present, else the original path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    pathCover = media.getAndroidQToPath();
                } else {
                    pathCover = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
                }
                ImageLoadUtils.loadImage(imgCover, pathCover);
                // Forces uploadPic to run again for the new cover on the next publish.
                picUrl = "";
            }

            @Override
            public void onCancel() {

            }
        }));
//        选择分区
        btnSelPartition.setOnClickListener(v -> {
            if (pDialog == null) {
                pDialog = new SelectPartitionDialog(this, R.layout.dialog_select_partition, (source, params) -> {
                    // params is the index of the chosen entry in partitionBeans; its id is stored
                    // as a string for the request map.
                    partitionId = "" + partitionBeans.get(params).getId();
                    btnSelPartition.setText(partitionBeans.get(params).getTitle());
                });
            }
            // The current button text is passed so the dialog can match it against the list.
            pDialog.setData(partitionBeans, btnSelPartition.getText().toString());
            pDialog.show();
        });
//        发布
        btnPublish.setOnClickListener(v -> {
            // A cover passes the check if it is already uploaded (picUrl) or picked locally
            // (pathCover).
            if (TextUtils.isEmpty(picUrl) && TextUtils.isEmpty(pathCover)) {
                ToastUtils.show("请上传封面图片");
                return;
            }
            if (TextUtils.isEmpty(partitionId)) {
                ToastUtils.show("请选择分区");
                return;
            }
            if (TextUtils.isEmpty(title)) {
                ToastUtils.show("请填写标题");
                return;
            }
            if (flowlayouts.size() == 0) {
                ToastUtils.show("添加标签");
                return;
            }
            if (TextUtils.isEmpty(content)) {
                ToastUtils.show("请填写作品简介");
                return;
            }
            // With no video key the full chain runs: token, transcode, upload, cover, submit.
            // Otherwise the video upload is skipped.
            if (TextUtils.isEmpty(videoUrl)) {
                if (presenter != null) {
                    presenter.getQiNiuToken(this, new HashMap<>(), btnPublish);
                }
            } else {
                // Both keys present means nothing is left to upload, so submit goes straight out.
                if (!TextUtils.isEmpty(picUrl)) {
                    submit();
                } else {
                    uploadPic();
                }
            }
        });
//        选择标签
        btnLable.setOnClickListener(view -> {
            // The current labels travel as a JSON string. Request code 109 is matched in
            // onActivityResult to take the edited list back.
            Postcard postcard = ARouter.getInstance().build("/youji/SearchLableActivity");
            Gson gson = new Gson();
            postcard.withSerializable("lables", gson.toJson(flowlayouts));
            postcard.navigation(this, 109);
        });
    }

    //标签适配
    private List<LableBean> flowlayouts = new ArrayList<>();

    private void initFlowLayouts() {
        adapter = new TagAdapter<LableBean>(flowlayouts) {

            @Override
            public View getView(FlowLayout parent, int position, LableBean s) {

                RelativeLayout view1 = (RelativeLayout) LayoutInflater.from(PublishVideoActivity.this).inflate(R.layout.item_flowlayout_publish, null);
                TextView name = view1.findViewById(R.id.tv_name);
                name.setText(s.getName());
                ImageView del = view1.findViewById(R.id.btn_del);
                // Removes the tapped label by its adapter position and redraws the layout from the
                // shared list.
                del.setOnClickListener(view -> {
                    flowlayouts.remove(position);
                    flowlayout.onChanged();
                });
                return view1;
            }

        };
        flowlayout.setAdapter(adapter);
    }

    @Override
    protected boolean isActionBar() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only accepts results from the label search screen; the returned JSON replaces the whole
        // label list.
        if (resultCode == Activity.RESULT_OK && requestCode == 109) {
            Gson gson = new Gson();
            List<LableBean> lables = gson.fromJson(data.getStringExtra("lables"), new TypeToken<List<LableBean>>() {
            }.getType());
            flowlayouts.clear();
            flowlayouts.addAll(lables);
            flowlayout.setVisibility(View.VISIBLE);
            flowlayout.onChanged();
        }
    }

    @Override
    public PublishVideoModel createModel() {
        return new PublishVideoModel();
    }

    @Override
    public PublishVideoPresenter createPresenter() {
        return new PublishVideoPresenter();
    }

    @Override
    public PublishVideoView createView() {
        return this;
    }

    @Override
    public void publishVideo() {
        finish();
    }

    //获取视频分区
    @Override
    public void getVideoType(List<SelectPartitionBean> partitionBeans) {
        // Replaces the list reference the partition dialog reads; the dialog callback indexes into
        // this same list.
        this.partitionBeans = partitionBeans;
    }

    @Override
    public void getQiNiuToken(QiNiuTokenBean data) {
        // Kept disabled through transcoding and upload; each failure path and the cover upload
        // enable it again.
        btnPublish.setEnabled(false);
        editVideo(data.getToken());
    }

    @Override
    public void getPublishInfo(VideoPublishBean data) {
        if (data != null) {
            // The video preview is loaded from the cover image URL, since no local video file
            // exists in edit mode.
            ImageLoadUtils.loadImage(imgVideo, data.getVideoCover());
            videoUrl = data.getVideoUrl();

            ImageLoadUtils.loadImage(imgCover, data.getVideoCover());
            picUrl = data.getVideoCover();

            btnSelPartition.setText(data.getColumnName());
            partitionId = "" + data.getColumnId();

            etTitle.setText(data.getVideoTitle());

            // Labels arrive as a JSON array of objects with "id" and "name". A parse error stops
            // the loop, so labels read before it stay in the list.
            if (!TextUtils.isEmpty(data.getVideoLabel())) {
                try {
                    flowlayouts.clear();
                    JSONArray jsonArray = new JSONArray(data.getVideoLabel());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        LableBean lableBean = new LableBean();
                        JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                        lableBean.setId(jsonObject.getInt("id"));
                        lableBean.setName(jsonObject.getString("name"));
                        flowlayouts.add(lableBean);
                    }
                    flowlayout.setVisibility(View.VISIBLE);
                    flowlayout.onChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs even when no labels were returned, so the adapter still refreshes after the
            // list is left as it was.
            adapter.notifyDataChanged();

            etContent.setText(data.getVideoIntroduction());

            // Kept in milliseconds, as submit divides by 1000.
            duration = data.getVideoDuration();
        }
    }

    //上传视频封面
    private void uploadPic() {
        showLoading("头像上传中");
        List<String> picture = new ArrayList<>();
        picture.add(pathCover);
        OSSUtil ossUtil = new OSSUtil(this);
        ossUtil.uploadMulti(picture, new OSSUtil.OSSUploadCallBack() {
            @Override
            public void onFinish(ArrayList<String> objectKeyList) {
                super.onFinish(objectKeyList);
                dismissLoading();
                btnPublish.setEnabled(true);
                // Only one file is sent, so the first key is the cover; submit follows at once.
                picUrl = objectKeyList.get(0);
                submit();
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                dismissLoading();
                btnPublish.setEnabled(true);
                ToastUtils.show("头像上传失败");
            }
        });
    }

    //发布该视频
    private void submit() {
        // Joins label ids with commas, so ids 3, 7 and 9 become "3,7,9" and an empty list gives
        // "".
        StringBuffer lableIds = new StringBuffer();
        for (int i = 0; i < flowlayouts.size(); i++) {
            lableIds.append(flowlayouts.get(i).getId());
            if (i < flowlayouts.size() - 1) {
                lableIds.append(",");
            }
        }
        if (presenter != null) {
            Map<String, String> params = new HashMap<>();
            params.put("videoUrl", videoUrl);
            params.put("videoCover", picUrl);
            // Sent in whole seconds: 65,432 ms becomes "65".
            params.put("videoDuration", "" + duration / 1000);
            params.put("columnId", partitionId);
            params.put("videoTitle", title);
            params.put("videoIntroduction", content);
            params.put("videoLabel", lableIds.toString());
            // The id is added only in edit mode, which sets apart a resubmission from a new
            // publish.
            if (!TextUtils.isEmpty(contributeId)) {
                params.put("id", contributeId);
            }

            presenter.publishVideo(this, params, btnPublish);
        }
    }

    //压缩
    private void editVideo(String token) {
        uploadDialog.setTvProgress(0);
        uploadDialog.setTitle("视频压缩中");
        uploadDialog.show();
        try {
            // Temporary output goes to an "outputs" folder under external storage. mkdir's result
            // is ignored, so an existing folder is fine.
            File outputDir = new File(Environment.getExternalStorageDirectory(), "outputs");
            outputDir.mkdir();
            // createTempFile picks a unique name. If it throws, the catch below closes the dialog
            // and enables the button.
            final File outputFile = File.createTempFile("transcoded", ".mp4", outputDir);
            // Scales each side to 0.92 of the source and sets 24 fps to shrink the file before
            // upload.
            DefaultVideoStrategy strategy = new DefaultVideoStrategy.Builder()
                    // 为目标视频创建自定义的分辨率，也可以使用内置的DefaultVideoStrategies。
                    .addResizer(new FractionResizer(0.92F))
                    .frameRate(24)  // 输出的帧速率（以fps为单位）
                    .build();
            Transcoder
                    .into(outputFile.getPath())
                    .addDataSource(realPath)
                    .setVideoRotation(0)
                    .setVideoTrackStrategy(strategy)//设置轨道策略
                    .setListener(new TranscoderListener() {
                        @Override
                        public void onTranscodeProgress(double progress) {
                            // Transcoder callbacks are moved onto the UI thread before touching
                            // the dialog. Progress 0.456 shows as Math.round(45.6) = 46.
                            PublishVideoActivity.this.runOnUiThread(() -> {
                                uploadDialog.setTvProgress((int) Math.round(progress * 100));
                            });
                        }

                        @Override
                        public void onTranscodeCompleted(int successCode) {
                            PublishVideoActivity.this.runOnUiThread(() -> {
                                // The upload starts only after transcoding completes, using the
                                // temporary file as its source.
                                updateVideo(token, outputFile.getPath());
                            });
                        }

                        @Override
                        public void onTranscodeCanceled() {
                            PublishVideoActivity.this.runOnUiThread(() -> {
                                // Cancel and failure both delete the partial file and return
                                // control to the user.
                                outputFile.delete();
                                uploadDialog.dismiss();
                                btnPublish.setEnabled(true);
                            });
                        }

                        @Override
                        public void onTranscodeFailed(final Throwable exception) {
                            PublishVideoActivity.this.runOnUiThread(() -> {
                                outputFile.delete();
                                uploadDialog.dismiss();
                                btnPublish.setEnabled(true);
                                ToastUtils.show("视频压缩失败，请稍后再试");
                            });
                        }
                    })
                    .transcode();
        } catch (IOException e) {
            uploadDialog.dismiss();
            btnPublish.setEnabled(true);
            ToastUtils.show("视频压缩失败，请稍后再试");
        }
    }

    //    上传视频到七牛
    private void updateVideo(String token, String path) {
        uploadDialog.setTvProgress(0);
        uploadDialog.setTitle("视频上传中");
        // Progress is truncated by the int cast: 0.456 gives 45.
        UploadOptions options = new UploadOptions(null, mimeType, false, (key, percent) -> uploadDialog.setTvProgress((int) (percent * 100)), null);
        // The remote key is the current time in milliseconds plus the MIME subtype, so "video/mp4"
        // gives "<millis>.mp4".
        String name = System.currentTimeMillis() + "." + mimeType.split("/")[1];
        uploadManager.put(path, name, token, (key, info, response) -> {
            // The transcoded temp file is deleted once the upload finishes, whether it succeeded
            // or not.
            new File(path).delete();
            uploadDialog.dismiss();
            if (info.isOK()) {
                // Saving the key means a later retry after a cover failure skips transcoding and
                // uploading the video again.
                videoUrl = name;
                if (!TextUtils.isEmpty(picUrl)) {
                    submit();
                } else {
                    uploadPic();
                }
            } else {
                btnPublish.setEnabled(true);
                ToastUtils.show("视频上传失败，请稍后再试");
            }
        }, options);
    }
}
