package com.common.sharegoods;

import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.common.R;
import com.common.net.Api;
import com.common.net.GoodsApi;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.common.utils.CopyUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * The AppCompat base of BaseActivity and BaseMvpActivity. When a screen comes to the front it reads the
 * clipboard; a goods share code (written by GoodsShareDialog.setData) is taken off the clipboard and its goods
 * are shown in PasteGoodsDialog.
 */
public class BaseDataActivity extends AppCompatActivity {
    /** Set when the screen comes to the front; Android lets the clipboard be read once the window has focus. */
    private boolean readClipboard;
    /** The share code's goods request; ended if the screen is destroyed before it answers. */
    private BaseObserver<ShareGoodsInfoBean> shareObserver;

    @Override
    protected void onResume() {
        super.onResume();
        readClipboard = true;
    }

    @Override
    protected void onDestroy() {
        if (shareObserver != null) shareObserver.onRequestEnd();
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus || !readClipboard) return;
        readClipboard = false;
        String code = CopyUtils.paste();
        // The sharer's user id, then the goods id and the type between their delimiters.
        String userId = between(code, null, " http://");
        String goodsId = between(code, "\uD83D\uDC49x~mao\uD83D\uDC48", "~₤dOckIngtEch₤");
        String type = between(code, "\u219apANdA\u219c", "↝Yto↛");
        if (!TextUtils.isDigitsOnly(userId + goodsId + type) || userId.isEmpty() || goodsId.isEmpty() || type.isEmpty()) {
            return;
        }
        // The launcher's start screen closes itself, so it leaves the code to the screen it opens.
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null && getComponentName().equals(launch.getComponent())) return;
        CopyUtils.clear();
        showShareGoods(Integer.parseInt(userId), Integer.parseInt(goodsId), Integer.parseInt(type));
    }

    private void showShareGoods(int userId, int goodsId, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("goodsId", goodsId);
        map.put("type", type);
        BaseRequest.getInstance().getRetrofit().create(GoodsApi.class)
                .getShareGoods(Api.getRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shareObserver = new BaseObserver<ShareGoodsInfoBean>() {
                    @Override
                    protected void onSuccees(BaseResult<ShareGoodsInfoBean> result) {
                        PasteGoodsDialog dialog = new PasteGoodsDialog(BaseDataActivity.this, R.layout.dialog_paste_goods);
                        dialog.setData(result.getResults(), userId, type);
                        dialog.show();
                    }
                });
    }

    /** The text between start (null: the beginning) and the end mark after it; "" when either is missing. */
    private static String between(String text, String start, String end) {
        int from = start == null ? 0 : text.indexOf(start);
        if (from < 0) return "";
        from += start == null ? 0 : start.length();
        int to = text.indexOf(end, from);
        return to < 0 ? "" : text.substring(from, to);
    }
}
