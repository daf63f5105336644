/*
 * Collects feedback text, a contact string and optional pictures, uploads the pictures, then posts
 * the feedback to the server. Submit checks the network and the text, then calls uploadPic.
 * uploadPic either calls save with an empty string at once, or uploads every file through OSSUtil
 * and calls save with the returned addresses joined. save sends the request through
 * UserApi.addSuggestion and closes the screen on success. content and phone are read at submit
 * time and used later by save.
 */
package com.prirovio.activity;

import android.os.Build;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelvatix.utils.OSSUtil;
import com.common.activity.BaseActivity;
import com.common.adapter.PublishPicAdapter;
import com.common.net.Api;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.common.utils.EditTextUtil;
import com.common.utils.NetworkUtil;
import com.common.utils.SelectPicUtils;
import com.common.utils.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.prirovio.R;
import com.prirovio.R2;
import com.prirovio.interfaces.UserApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 意见反馈Activity
 */
public class FanKuiActivity extends BaseActivity {

    @BindView(R2.id.et_nickname)
    EditText etNickname;
    @BindView(R2.id.tv_number)
    TextView tvNumber;
    @BindView(R2.id.btn_back)
    TextView btnBack;
    @BindView(R2.id.tv_right)
    TextView tvRight;
    @BindView(R2.id.rv_pic)
    RecyclerView rvPic;
    @BindView(R2.id.et_title)
    EditText etTitle;

    /**
     * Selected pictures; the adapter shows them, and each picker result replaces them all.
     */
    List<LocalMedia> mList = new ArrayList<>();
    PublishPicAdapter adapter;

    /**
     * Set when submit is tapped and read by save, which may run after the upload finishes.
     */
    private String phone;
    private String content;
    /**
     * Latest request observer, kept so onDestroy can end it.
     */
    private BaseObserver<String> observer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fankui;
    }

    @Override
    protected void initView() {
        btnBack.setText("意见反馈");
        tvRight.setText("提交");

        btnBack.setOnClickListener(v -> finish());
        // The fields are read only when the network is up. Empty feedback text stops here with a
        // toast, while the contact field may be empty.
        tvRight.setOnClickListener(v -> {
            if (NetworkUtil.isNetworkAvailable(FanKuiActivity.this)) {
                content = etNickname.getText().toString().trim();
                phone= etTitle.getText().toString().trim();
                if (TextUtils.isEmpty(content)){
                    ToastUtils.show("意见反馈不能为空");
                }else {
                    uploadPic();
                }
            } else {
                ToastUtils.show("网络错误");
            }
        });

        EditTextUtil.etAddLengthWatcher(etNickname, 500, tvNumber);

        initAdpater();
    }

    private void initAdpater() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvPic.setLayoutManager(linearLayoutManager);
        adapter = new PublishPicAdapter(FanKuiActivity.this, mList);
        rvPic.setAdapter(adapter);

        // Any item click opens the multi-select picker with the current list, and the chosen
        // result replaces mList.
        adapter.setItemCLickListener((p, v, pos) -> SelectPicUtils.selPicMultipleAndCrop(FanKuiActivity.this, mList, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                mList.clear();
                mList.addAll(result);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {
            }
        }));
    }

    private void uploadPic() {
        List<String> pathList = new ArrayList<>();

        for (LocalMedia media : mList) {
            String path;
            // From API 29 the path comes from getAndroidQToPath; below that it comes from
            // getCutPath, the cropped file.
            if (Build.VERSION.SDK_INT >= 29) {
                path = media.getAndroidQToPath();
            } else {
                path = media.getCutPath();
            }
            pathList.add(path);
        }

        // No pictures means no upload and no loading dialog, and save leaves out the picture key.
        if (pathList.size() == 0) {
            save("");
        } else {
            showLoading("图片上传中");
            new OSSUtil(this).uploadMulti(pathList, new OSSUtil.OSSUploadCallBack() {
                @Override
                public void onFinish(ArrayList<String> list) {
                    super.onFinish(list);
                    // Joins the uploaded addresses in list order; for example a, b and c become
                    // "a,b,c" with no trailing comma.
                    StringBuilder pic = new StringBuilder();
                    for (int i = 0; i < list.size(); i++) {
                        pic.append(list.get(i));
                        if (i < list.size() - 1) {
                            pic.append(",");
                        }
                    }

                    // save only starts the request, so the dialog closes here before the server
                    // replies.
                    save(pic.toString());
                    dismissLoading();
                }

                @Override
                public void onFail(String s) {
                    super.onFail(s);
                    dismissLoading();
                    ToastUtils.show("图片上传失败");
                }
            });
        }
    }

    /**
     * Posts on an io thread and handles the reply on the main thread. The observer dismisses
     * loading when the request ends; on success it shows a toast and closes the screen.
     */
    private void save(String s) {

        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        if (!TextUtils.isEmpty(s)) {
            map.put("picture", s);
        }
        // contactWay is always sent, even as an empty string.
        map.put("contactWay", phone);

        observer = new BaseObserver<String>() {
            @Override
            public void onRequestEnd() {
                super.onRequestEnd();
                dismissLoading();
            }

            @Override
            protected void onSuccees(BaseResult<String> result) {
                ToastUtils.show("提交成功");
                finish();
            }
        };
        BaseRequest.getInstance().getRetrofit().create(UserApi.class).addSuggestion(Api.getRequestBody(map))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Ending the observer here dismisses the loading dialog if the screen closes while a request
     * is running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (observer != null) {
            observer.onRequestEnd();
        }
    }

    @Override
    protected boolean isActionBar() {
        return true;
    }
}
