/*
 * Runs a live broadcast screen: it builds a camera setting and an encoding profile, hands both to
 * a MediaStreamingManager, and loads the stored live record (cover, title, category) through the
 * presenter. Starting goes through presenter.openLive; its callback openLiveSuccess puts the push
 * URL into the profile and starts streaming on a worker thread. Ending stops the stream and calls
 * presenter.closeLive, whose callback restores the idle UI. Pause, resume and stop switch picture
 * streaming on and off and pause the manager. The flags isLive, mIsReady and mIsPictureStreaming
 * are shared by buttons, the back key, gestures and library callbacks, and decide which path each
 * takes.
 */
package com.example.livemodel.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvatix.interfaces.ARouterConfig;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvatix.dialog.CloseLiveDialog;
import com.pelvatix.utils.OSSUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.common.mvp.base.BaseMvpActivity;
import com.common.utils.ImageLoadUtils;
import com.common.utils.PxUtils;
import com.common.utils.SelectPicUtils;
import com.common.utils.ToastUtils;
import com.common.widget.ECornerImageView;
import com.example.livemodel.R;
import com.example.livemodel.R2;
import com.example.livemodel.bean.LiveInfoBean;
import com.example.livemodel.bean.OpenLiveBean;
import com.example.livemodel.dialog.MeiYanDialog;
import com.example.livemodel.dialog.TieZhiDialog;
import com.example.livemodel.mvp.model.LiveInfoModel;
import com.example.livemodel.mvp.presenter.LiveInfoPresenter;
import com.example.livemodel.mvp.view.LiveInfoView;
import com.example.livemodel.utils.ViewTouchListener;
import com.example.livemodel.widght.CameraPreviewFrameView;
import com.example.livemodel.widght.RotateLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.AudioSourceCallback;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;

import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This one instance is both the presenter's view, receiving the LiveInfoView callbacks, and the
 * preview's listener for zoom and tap, so network results and touch gestures both arrive here.
 */
@Route(path = ARouterConfig.ACT_LIVE_MANAGER)
public class LiveManagerActivity extends BaseMvpActivity<LiveInfoModel, LiveInfoView, LiveInfoPresenter> implements LiveInfoView, CameraPreviewFrameView.Listener {
    /**
     * Serves as the log tag and as the name of the HandlerThread created in initThread.
     */
    private static final String TAG = "LiveManagerActivity";
    @BindView(R2.id.camera_preview)
    CameraPreviewFrameView cameraPreview;
    @BindView(R2.id.content)
    RelativeLayout rlContent;
    @BindView(R2.id.btn_tiezhi)
    ImageButton btnTiezhi;
    @BindView(R2.id.btn_jingyin)
    ImageButton btnJingyin;
    @BindView(R2.id.btn_yingcang)
    ImageButton btnYingcang;
    @BindView(R2.id.btn_meiyan)
    ImageButton btnMeiyan;
    @BindView(R2.id.btn_close)
    ImageButton btnClose;
    @BindView(R2.id.btn_fanzhuan)
    ImageButton btnFanzhuan;
    @BindView(R2.id.btn_start_play)
    ImageButton btnStartPlay;
    @BindView(R2.id.btn_fengmian)
    ECornerImageView btnFengmian;
    @BindView(R2.id.btn_back)
    TextView btnBack;
    @BindView(R2.id.rl_jingyin)
    RelativeLayout rlJingyin;
    @BindView(R2.id.rl_meiyan)
    RelativeLayout rlMeiyan;
    @BindView(R2.id.rl_tiezhi)
    RelativeLayout rlTiezhi;
    @BindView(R2.id.rl_fanzhuan)
    RelativeLayout rlFanzhuan;
    @BindView(R2.id.rl_yingcang)
    RelativeLayout rlYingcang;
    @BindView(R2.id.rl_tilte)
    RelativeLayout rlTilte;
    @BindView(R2.id.tv_lining)
    TextView tvLining;
    @BindView(R2.id.et_title)
    EditText etTitle;
    @BindView(R2.id.ll_add_pic)
    LinearLayout llAddPic;

    /**
     * Filled once in the first layout pass, in the fixed order rlMeiyan, rlTiezhi, rlJingyin,
     * rlFanzhuan. setAnimator maps the same index to a button in its switch, so the two orders
     * must stay in step.
     */
    private List<RelativeLayout> views = new ArrayList<>();
    /**
     * Index of the next row for the entrance animation. It only grows, so each row animates once
     * per activity.
     */
    private int position = 0;
    /**
     * Width of rlMeiyan captured after layout; each row starts its slide at twice this offset.
     */
    private int startX;
    /**
     * Set true only after startStreaming succeeds and false again in closeLiveSuccess. It decides
     * whether back shows the close dialog or finishes, and whether the cover can be changed.
     */
    private boolean isLive = false;

    /**
     * Set on the READY state and cleared when onStop pauses the manager; zoom and tap focus do
     * nothing while it is false.
     */
    private boolean mIsReady;               // 是否就绪
    /**
     * Changed only inside startPictureStreaming, and only when the manager's toggle reports
     * success.
     */
    private boolean mIsPictureStreaming = false;
    /**
     * Read from the manager on READY; until then it is 0, so every zoom request computes 0.
     */
    private int mMaxZoom = 0;
    private int mCurrentZoom = 0;
    private boolean isMute = false;
    private boolean isMeiyan = true;
    /**
     * Held on a 0–100 scale, as the dialog bars report it, and divided by 100 wherever it reaches
     * the face beauty setting. The default 50 becomes 0.5.
     */
    private float mopi = 50;
    private float meibai = 50;
    private float hongrun = 50;
    /**
     * Starts false to match the back camera chosen in initCameraStreamingSetting; true selects the
     * front camera on the next switch.
     */
    private boolean isQian = false;
    /**
     * Stays empty until the server returns a cover or an upload is confirmed; the start button
     * refuses to open a live while it is empty.
     */
    private String coverPic = "";
    private CloseLiveDialog dialog;
    private TieZhiDialog tieZhiDialog;
    private MeiYanDialog meiYanDialog;

    private RotateLayout mRotateLayout;

    /**
     * Its looper is quit in onDestroy, which ends the thread started in initThread.
     */
    private Handler mSubThreadHandler;
    private MediaStreamingManager mMediaStreamingManager;
    private StreamingProfile mProfile;
    private CameraStreamingSetting mCameraStreamingSetting;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_manager;
    }

    @Override
    protected void initView() {
        // Transparent status bar with dark icons, and content not fitted to system windows, so the
        // preview fills the screen behind the bar.
        ImmersionBar.with(this).statusBarColor(com.common.R.color.color_00000000).fitsSystemWindows(false).statusBarDarkFont(true).init();
        setClick();
        initAnimator();

        // Order matters: the setting and profile must exist before initStreamingManager passes
        // them to prepare, and the manager must exist before the dialog callbacks below use it.
        // getData then asks for the live record, which arrives in getLiveInfo.
        initThread();
        initCameraStreamingSetting();
        initEncodingProfile();
        initStreamingManager();
        getData();

        // Aligns the mute button's selected state with the initial isMute value that
        // initStreamingManager applied.
        btnJingyin.setSelected(isMute);

        // Only errorCode 0 from the close dialog ends the live; any other code leaves it running.
        dialog = new CloseLiveDialog(this, (tag, errorCode, msg) -> {
            if (errorCode == 0) {
                endLive();
            }
        });
        // The sticker dialog passes a drawable resource id in the errorCode argument. A new
        // ImageView is added to rlContent and registered as a stream overlay, and
        // ViewTouchListener gets the manager, the container and the view for its touch handling.
        tieZhiDialog = new TieZhiDialog(this, (tag, errorCode, msg) -> {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(errorCode);
            imageView.setOnTouchListener(new ViewTouchListener(mMediaStreamingManager,this,rlContent,imageView));
            rlContent.addView(imageView);
            // getLayoutParams is non-null only because addView has already assigned the
            // container's default params, so this must stay after addView. Margins put the
            // sticker's top-left 100px above and left of screen centre: on a 1080x1920 screen they
            // are 440 and 860.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
            params.setMargins(PxUtils.getScreenWidth(this) / 2 - 100, PxUtils.getScreenHeight(this) / 2 - 100, 0, 0);
            imageView.setLayoutParams(params);
            // 添加要显示的图片
            mMediaStreamingManager.addOverlay(imageView);
            ToastUtils.show("双击删除贴图!");
        });
        // The tag picks the action. tv_open and tv_close switch both the built-in face beauty and
        // the video filter. Bar tags carry the bar value in errorCode; it is stored, and then all
        // three values are pushed together. Any other tag still pushes the current values.
        meiYanDialog = new MeiYanDialog(this, (tag, errorCode, msg) -> {
            if (tag.equals("tv_open")) {
                isMeiyan = true;
                mCameraStreamingSetting.setBuiltInFaceBeautyEnabled(true);
                mMediaStreamingManager.setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY);
            } else if (tag.equals("tv_close")) {
                isMeiyan = false;
                mCameraStreamingSetting.setBuiltInFaceBeautyEnabled(false);
                mMediaStreamingManager.setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE);
            } else {

                if (tag.equals("bar_mopi")) {
                    mopi = (float) errorCode;
                } else if (tag.equals("bar_meibai")) {
                    meibai = (float) errorCode;
                } else if (tag.equals("bar_hongrun")) {
                    hongrun = (float) errorCode;
                }
                if (mCameraStreamingSetting == null) {
                    return;
                }
                // The setting's own FaceBeautySetting is changed in place and passed to
                // updateFaceBeautySetting, so the running stream takes the new values. mopi 80
                // gives beautyLevel 0.8.
                CameraStreamingSetting.FaceBeautySetting fbSetting = mCameraStreamingSetting.getFaceBeautySetting();
                /**
                 * 磨皮强度 [0 - 1]
                 */
                fbSetting.beautyLevel = mopi / 100;
                /**
                 * 美白强度 [0 - 1]
                 */
                fbSetting.whiten = meibai / 100;
                /**
                 * 红润强度 [0 - 1]
                 */
                fbSetting.redden = hongrun / 100;
                mMediaStreamingManager.updateFaceBeautySetting(fbSetting);
            }
        });
        // Only the IME send action is handled. An empty title shows a toast but still returns
        // true, so the action is consumed either way. Update type 1 marks a title change and
        // carries an empty extra.
        etTitle.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEND) {
                String content = textView.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show("标题不能为空");
                    return true;
                }
                if (presenter != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("title", content);
                    presenter.updateLiveInfo(this, map, 1, "");
                }
                return true;
            }
            return false;
        });
    }

    /**
     * Sends an empty parameter map; the reply reaches getLiveInfo(LiveInfoBean).
     */
    private void getData() {
        if (presenter != null) {
            HashMap<String, String> map = new HashMap<>();
            presenter.getLiveInfo(map);
        }
    }


    /**
     * Every call toggles the manager between camera frames and the still picture set by
     * setPictureStreamingResourceId. The frame rate is set to 10 before each toggle.
     */
    private void startPictureStreaming() {
        mProfile.setPictureStreamingFps(10);
        // The flag is flipped only when togglePictureStreaming returns true. When it returns
        // false, the flag stays as it was. The toast is shown when picture streaming turns on.
        if (!mMediaStreamingManager.togglePictureStreaming()) {
            return;
        }
        mIsPictureStreaming = !mIsPictureStreaming;
        if (mIsPictureStreaming) {
            ToastUtils.show("正在图片推流");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume turns picture streaming off again if onPause turned it on, both through
        // startPictureStreaming. The flag decides whether onStop pauses the manager, so
        // changing either toggle changes what happens when the screen goes to the background.
        if (mIsPictureStreaming) {
            startPictureStreaming();
        }
        // Runs on every resume, including the first one after prepare in initView.
        mMediaStreamingManager.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pause toggles picture streaming. If the toggle succeeds, the flag becomes true and
        // onStop skips pausing, so the stream keeps sending the still picture in the background.
        // Trace: pause sets the flag to true, stop does nothing, resume toggles it back to false
        // and resumes the manager.
        startPictureStreaming();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reached when the pause-time toggle failed or switched picture streaming off. The manager
        // is paused and gestures are disabled until READY sets mIsReady again.
        if (!mIsPictureStreaming) {
            mIsReady = false;
            mMediaStreamingManager.pause();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSubThreadHandler != null) {
            mSubThreadHandler.getLooper().quit();
        }
        // Runs after the looper is quit, so both the thread and the manager are released when the
        // activity is destroyed.
        mMediaStreamingManager.destroy();
    }

    private void setClick() {
        findViewById(R.id.tv_type).setOnClickListener(v -> LiveTypeActivity.startActivity(this));
        // Behaves like the hardware back key in onKeyDown: while live it asks for confirmation,
        // otherwise it finishes.
        btnBack.setOnClickListener(v -> {
            if (isLive) {
                dialog.show();
            } else {
                finish();
            }
        });
        btnClose.setOnClickListener(v -> dialog.show());
        // A cover is required first. startLive(true) only asks the server to open the live;
        // streaming begins in openLiveSuccess.
        btnStartPlay.setOnClickListener(v -> {
            if (TextUtils.isEmpty(coverPic)) {
                ToastUtils.show("请上传封面图片");
                return;
            }
            startLive(true);

        });
        btnMeiyan.setOnClickListener(v -> meiYanDialog.showDialog(isMeiyan));
        btnTiezhi.setOnClickListener(v -> tieZhiDialog.show());
        // isMute and the button's selected state flip together, so the icon always shows what was
        // sent to mute().
        btnJingyin.setOnClickListener(v -> {
            if (mMediaStreamingManager != null) {
                // 设置是否静音推流的音频
                isMute = !isMute;
                mMediaStreamingManager.mute(isMute);
                btnJingyin.setSelected(isMute);
            }
        });
        // Each press flips isQian and switches to the camera it names; true selects the front
        // camera.
        btnFanzhuan.setOnClickListener(v -> {
            isQian = !isQian;
            mMediaStreamingManager.switchCamera(
                    isQian ? CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT : CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK);
        });
        // Cover changes are refused while live.
        btnFengmian.setOnClickListener(v -> {
            if (isLive) {
                ToastUtils.show("直播中不能修改");
            } else {
                SelectPicUtils.selPicSingle(this, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Single selection, so only the first entry is read. On Android Q and
                        // above the copied path is used; below that, the compressed path is used
                        // when present, otherwise the original path.
                        LocalMedia localMedia = result.get(0);
                        String path;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            path = localMedia.getAndroidQToPath();
                        } else {
                            if (TextUtils.isEmpty(localMedia.getCompressPath())) {
                                path = localMedia.getPath();
                            } else {
                                path = localMedia.getCompressPath();
                            }
                        }
                        // Shows the local image at once, but coverPic is only set when the server
                        // confirms the upload through updateLiveInfo type 2.
                        ImageLoadUtils.loadImage(btnFengmian, path);
                        updatePic(path);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
    }

    private void initThread() {
        // 初始化子线程
        HandlerThread handlerThread = new HandlerThread(TAG);
        // 开启线程
        handlerThread.start();
        mSubThreadHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * Opens the back camera, matching isQian false, with continuous focus, no front mirroring,
     * touch focus reset after 3000 ms, and face beauty built from isMeiyan and the three 0–100
     * values divided by 100.
     */
    private void initCameraStreamingSetting() {

        /**
         * 配置摄像头参数信息
         */
        mCameraStreamingSetting = new CameraStreamingSetting();
        mCameraStreamingSetting
                /**
                 * 摄像头 ID
                 */
                .setCameraId(Camera.CameraInfo.CAMERA_FACING_BACK)
                /**
                 * 摄像头预览尺寸等级
                 * 参数 : {@link CameraStreamingSetting.PREVIEW_SIZE_LEVEL}
                 */
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.LARGE)
                /**
                 * 摄像头预览尺寸比例
                 * 参数 : {@link CameraStreamingSetting.PREVIEW_SIZE_RATIO}
                 */
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9)
                .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
                /**
                 * 是否开启连续自动对焦
                 */
                .setContinuousFocusModeEnabled(true)
                /**
                 * 前置摄像头预览是否镜像
                 */
                .setFrontCameraPreviewMirror(false)
                /**
                 * 前置摄像头推流是否镜像
                 */
                .setFrontCameraMirror(false)
                .setRecordingHint(false)
                /**
                 * 设置点击以及自动（连续）对焦后的自动重置对焦的时间
                 */
                .setResetTouchFocusDelayInMs(3000)
                /**
                 * 设置是否开启内置磨皮功能
                 */
                .setBuiltInFaceBeautyEnabled(isMeiyan)
                /**
                 * 设置内置磨皮效果参数，包括磨皮效果参数、美白效果参数、红润效果参数
                 */
                .setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(mopi / 100, meibai / 100, hongrun / 100))
                /*
                 * 添加视频滤镜，磨皮效果为 VIDEO_FILTER_BEAUTY
                 */
                .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY);
    }

    /**
     * No publish URL is set here; openLiveSuccess adds it once the server returns the push URL.
     * The picture-streaming image used by startPictureStreaming is configured here.
     */
    private void initEncodingProfile() {
        /**
         * 配置推流参数
         */
        mProfile = new StreamingProfile();
        mProfile.setQuicEnable(true);

        mProfile.setVideoQuality(20)
                .setAudioQuality(20)
                .setBitrateAdjustMode(StreamingProfile.BitrateAdjustMode.Auto)
                .setEncodingSizeLevel(4)
                .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY)
                .setPictureStreamingResourceId(R.mipmap.pause_publish);
    }

    /**
     * Uses hardware video encoding with a surface input and hardware audio. Auto-refresh keeps
     * overlays drawn from their current views, so stickers added later follow their views. The
     * preview listener routes zoom and tap to this activity.
     */
    private void initStreamingManager() {
        mMediaStreamingManager = new MediaStreamingManager(this, cameraPreview, AVCodecType.HW_VIDEO_SURFACE_AS_INPUT_WITH_HW_AUDIO_CODEC);
        mMediaStreamingManager.prepare(mCameraStreamingSetting, mProfile);

        mMediaStreamingManager.setAutoRefreshOverlay(true);

        cameraPreview.setListener(this);
        mMediaStreamingManager.setNativeLoggingEnabled(true);
        mMediaStreamingManager.mute(isMute);

        mMediaStreamingManager.setStreamingSessionListener(mStreamingSessionListener);
        mMediaStreamingManager.setStreamStatusCallback(mStreamStatusCallback);
        mMediaStreamingManager.setAudioSourceCallback(mAudioSourceCallback);
        mMediaStreamingManager.setStreamingStateListener(mStreamingStateChangedListener);
    }


    /**
     * 开始直播：先请求开播接口，或直接开始推流
     */
    private void startLive(boolean requestOpen) {
        if (mMediaStreamingManager == null) {
            return;
        }
        if (requestOpen) {
            if (presenter != null) {
                HashMap<String, String> map = new HashMap<>();
                presenter.openLive(this, map,btnStartPlay);
            }
        } else {
            startLive();
        }
    }

    /**
     * startStreaming runs on a new thread, and all view changes are posted back with runOnUiThread
     * because views may only be touched on the main thread. On success it marks the live, locks
     * the title, shows the live label and swaps the start button for the close button.
     */
    private void startLive() {
        new Thread(() -> {
            if (mMediaStreamingManager.startStreaming()) {
                runOnUiThread(() -> {
                    ToastUtils.show("开始直播");
                    isLive = true;
                    etTitle.setEnabled(false);
                    tvLining.setVisibility(View.VISIBLE);
                    btnStartPlay.setVisibility(View.GONE);
                    btnClose.setVisibility(View.VISIBLE);
                });
            } else {
                runOnUiThread(() -> ToastUtils.show("直播失败"));
            }
        }).start();
    }

    /**
     * stopStreaming runs on the caller's thread. The presenter call is posted to the UI thread
     * because endLive is also reached from the SHUTDOWN state callback. The UI is reset later in
     * closeLiveSuccess.
     */
    private void endLive() {
        if (mMediaStreamingManager == null) {
            return;
        }
        mMediaStreamingManager.stopStreaming();
        runOnUiThread(() -> {
            if (presenter != null) {
                HashMap<String, String> map = new HashMap<>();
                presenter.closeLive(this, map);
            }
        });
    }

    /**
     * The listener waits for layout so that rlMeiyan.getWidth() is no longer 0. It removes itself
     * after the first call, so the rows are added and the animation sequence is started once.
     */
    private void initAnimator() {
        rlMeiyan.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                views.add(rlMeiyan);
                views.add(rlTiezhi);
                views.add(rlJingyin);
                views.add(rlFanzhuan);
                startX = rlMeiyan.getWidth();
                handler.sendEmptyMessage(1);
                ViewTreeObserver observer = btnMeiyan.getViewTreeObserver();
                observer.removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Back while live shows the close dialog, and back while idle finishes; both return false.
     * Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isLive) {
                dialog.show();
            } else {
                finish();
            }
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * Created during field setup on the main thread, so messages run there. Each message animates
     * one row, advances position and schedules the next one 100 ms later. With four rows they
     * start at 0, 100, 200 and 300 ms, and sending stops when position reaches 4.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (position < views.size()) {
                setAnimator(position);
                position++;
                handler.sendEmptyMessageDelayed(1, 100);
            }
        }
    };

    private void setAnimator(final int position) {
        // Slides the row from twice its width to its laid-out place over 500 ms with overshoot. A
        // startX of 200 starts the row 400px to the right.
        ObjectAnimator animator = ObjectAnimator.ofFloat(views.get(position), "translationX", new float[]{startX * 2, 0});
        animator.setInterpolator(new OvershootInterpolator());
        animator.setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The matching button becomes visible as its row starts moving; indexes above 3
                // reveal nothing.
                switch (position) {
                    case 0:
                        btnMeiyan.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        btnTiezhi.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        btnJingyin.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        btnFanzhuan.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }

            }
        });
        animator.start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 108 is handled. The chosen id goes out as
        // classification with update type 3, and the type extra is what updateLiveInfo later shows
        // in tv_type.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 108:
                    if (presenter != null) {
                        Map<String, String> map = new HashMap<>();
                        map.put("classification", data.getStringExtra("id"));
                        presenter.updateLiveInfo(this, map, 3, data.getStringExtra("type"));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onZoomValueChanged(float factor) {
        if (mIsReady && mMediaStreamingManager.isZoomSupported()) {
            // Scales the gesture factor by the maximum and clamps it to [0, mMaxZoom]. With a
            // maximum of 60, factor 1.5 gives 90, clamped to 60; factor -0.2 gives -12, clamped to
            // 0.
            mCurrentZoom = (int) (mMaxZoom * factor);
            mCurrentZoom = Math.min(mCurrentZoom, mMaxZoom);
            mCurrentZoom = Math.max(0, mCurrentZoom);
            Log.d(TAG, "zoom ongoing, scale: " + mCurrentZoom + ",factor:" + factor + ",maxZoom:" + mMaxZoom);
            mMediaStreamingManager.setZoomValue(mCurrentZoom);
        }
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Forwards the tap position for focus only once the stream is ready; returning true
        // consumes the tap.
        if (mIsReady) {
            mMediaStreamingManager.doSingleTapUp((int) e.getX(), (int) e.getY());
            return true;
        }
        return false;
    }

    /**
     * Looks up the rotate layout once and registers it with its focus_indicator child; later calls
     * do nothing.
     */
    protected void setFocusAreaIndicator() {
        if (mRotateLayout == null) {
            mRotateLayout = (RotateLayout) findViewById(R.id.focus_indicator_rotate_layout);
            mMediaStreamingManager.setFocusAreaIndicator(mRotateLayout,
                    mRotateLayout.findViewById(R.id.focus_indicator));
        }
    }

    private StreamingSessionListener mStreamingSessionListener = new StreamingSessionListener() {
        /**
         * 推流需要重启时回调，这里重新开始推流
         */
        @Override
        public boolean onRestartStreamingHandled(int code) {
            // Restarts through startLive(false), so the stream starts again on a new thread with
            // the profile's existing URL and the server is not asked again.
            startLive(false);
            return false;
        }

        /**
         * 选择第一个不小于 16:9 编码尺寸的预览尺寸，没有则返回 null
         */
        @Override
        public Camera.Size onPreviewSizeSelected(List<Camera.Size> cameraPreviewSizeList) {
            // Returns the first size in list order that covers the 16:9 encoding size, not the
            // smallest. For a 1280x720 encoding size and the list 640x480, 1920x1080, 1280x720, it
            // returns 1920x1080.
            if (cameraPreviewSizeList != null) {
                StreamingProfile.VideoEncodingSize videoEncodingSize =
                        mProfile.getVideoEncodingSize(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9);
                for (Camera.Size size : cameraPreviewSizeList) {
                    if (size.width >= videoEncodingSize.width && size.height >= videoEncodingSize.height) {
                        return size;
                    }
                }
            }
            return null;
        }

        @Override
        public int onPreviewFpsSelected(List<int[]> fpsList) {
            return -1;
        }

        @Override
        public boolean onRecordAudioFailedHandled(int code) {
            return false;
        }
    };

    private StreamStatusCallback mStreamStatusCallback = new StreamStatusCallback() {
        /**
         * 音视频状态回调，输出码率与音视频帧率
         */
        @Override
        public void notifyStreamStatusChanged(final StreamingProfile.StreamStatus streamStatus) {
            // Only logs status. Total bitrate is divided by 1024 to give kbps, and the log call is
            // posted to the UI thread.
            LiveManagerActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "bitrate:" + streamStatus.totalAVBitrate / 1024 + " kbps"
                            + "\naudio:" + streamStatus.audioFps + " fps"
                            + "\nvideo:" + streamStatus.videoFps + " fps");
                }
            });
        }
    };
    private AudioSourceCallback mAudioSourceCallback = new AudioSourceCallback() {
        @Override
        public void onAudioSourceAvailable(ByteBuffer data, int size, long tsInNanoTime, boolean isEof) {
        }
    };
    private StreamingStateChangedListener mStreamingStateChangedListener = new StreamingStateChangedListener() {
        /**
         * 当 Streaming 状态发生变化时会回调此方法
         */
        @Override
        public void onStateChanged(final StreamingState state, final Object extraInfo) {

            Log.i(TAG, "onStateChanged : " + state.name());
            switch (state) {
                case PREPARING:
                    Log.e(TAG, "PREPARING");
                    break;
                // READY enables zoom and tap and caches the zoom maximum that onZoomValueChanged
                // scales by.
                case READY:
                    Log.e(TAG, "READY");
                    mIsReady = true;
                    mMaxZoom = mMediaStreamingManager.getMaxZoom();
                    break;
                case CONNECTING:
                    Log.e(TAG, "连接中");
                    break;
                case STREAMING:
                    Log.e(TAG, "推流中");
                    break;
                case SHUTDOWN:
                    Log.e(TAG, "直播中断");
                    // A shutdown runs endLive, so the server is also told the live has closed.
                    endLive();
                    break;
                case IOERROR:
                    //网络连接失败
                    Log.e(TAG, "网络连接失败");
                    break;
                case OPEN_CAMERA_FAIL:
                    Log.e(TAG, "摄像头打开失败");
                    break;
                case DISCONNECTED:
                    Log.e(TAG, "已经断开连接");
                    break;
                case TORCH_INFO:
                    Log.e(TAG, "开启闪光灯");
                    break;
                case CAMERA_SWITCHED:
                    if (extraInfo != null) {
                        Log.i(TAG, "current camera id:" + extraInfo);
                    }
                    Log.i(TAG, "camera switched");
                    break;
                // These four states share the one log line below.
                case SENDING_BUFFER_EMPTY:
                case SENDING_BUFFER_FULL:
                case AUDIO_RECORDING_FAIL:
                case INVALID_STREAMING_URL:
                    Log.e(TAG, "Invalid streaming url:" + extraInfo);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public LiveInfoModel createModel() {
        return new LiveInfoModel();
    }

    @Override
    public LiveInfoPresenter createPresenter() {
        return new LiveInfoPresenter();
    }

    @Override
    public void getLiveInfo(LiveInfoBean bean) {
        // Each field is applied only when it is non-empty. Storing the cover in coverPic is what
        // lets the start button proceed without a new upload.
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getCoverPic())) {
                ImageLoadUtils.loadImage(btnFengmian, bean.getCoverPic());
                coverPic = bean.getCoverPic();
            }
            if (!TextUtils.isEmpty(bean.getTitle())) {
                etTitle.setText(bean.getTitle());
            }
            if (!TextUtils.isEmpty(bean.getClassName())) {
                ((TextView) findViewById(R.id.tv_type)).setText(bean.getClassName());
            }

        }
    }

    @Override
    public void openLiveSuccess(OpenLiveBean bean) {
        if (bean != null) {
            try {
                // If the URL cannot be parsed, the trace is printed and startLive still runs with
                // the profile as it was.
                mProfile.setPublishUrl(bean.getPushUrl());
                mMediaStreamingManager.setStreamingProfile(mProfile);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            startLive();
        }
    }

    @Override
    public void closeLiveSuccess() {
        // Reverses what startLive shows: the live label is hidden, the start button returns, the
        // title is editable again and the close dialog is dismissed.
        tvLining.setVisibility(View.GONE);
        btnStartPlay.setVisibility(View.VISIBLE);
        btnClose.setVisibility(View.GONE);
        isLive = false;
        etTitle.setEnabled(true);
        dialog.dismiss();
    }

    @Override
    public void updateLiveInfo(int type, String coverPic) {
        // type 2 stores the confirmed cover URL. type 3 shows the category text, which arrives in
        // the coverPic parameter. Any other type, such as 1 for the title, changes nothing.
        if (type == 2) {
            this.coverPic = coverPic;
        } else if (type == 3) {
            ((TextView) findViewById(R.id.tv_type)).setText(coverPic);
        }
    }

    final void updatePic(String path) {
        // Uploads the single path, then loads the returned URL to read its pixel size. Cover URL,
        // width and height are then sent to the server as strings; a 1080x1920 image sends "1080"
        // and "1920". On failure coverPic stays unchanged.
        showLoading("图片上传中");
        List<String> list = new ArrayList<>();
        list.add(path);
        OSSUtil ossUtil = new OSSUtil(this);
        ossUtil.uploadMulti(list, new OSSUtil.OSSUploadCallBack() {
            @Override
            public void onFinish(ArrayList<String> urlList) {
                super.onFinish(urlList);
                dismissLoading();
                Glide.with(LiveManagerActivity.this)
                        .asBitmap()
                        .load(urlList.get(0))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                float w = resource.getWidth();
                                float h = resource.getHeight();
                                if (presenter != null) {
                                    Map<String, String> map = new HashMap<>();
                                    map.put("coverPic", urlList.get(0));
                                    map.put("coverPicWidth", (int) w + "");
                                    map.put("coverPicHeight", (int) h + "");
                                    presenter.updateLiveInfo(LiveManagerActivity.this, map, 2, urlList.get(0));
                                }
                            }
                        });
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                dismissLoading();
                ToastUtils.show("图片上传失败");
            }

        });
    }

    @Override
    public LiveInfoView createView() {
        // Returns this activity as the view, so presenter results come back to the callbacks
        // above.
        return this;
    }
}
