/*
 * Binds one shop review row with the same picture layout as the hotel review list. It differs in
 * two ways: it converts the score before passing it to the star view, and it prefers the remark
 * over the description as the review text. Anonymous reviews hide the avatar and nickname, and the
 * date is cut to its first word. The comma-separated picture field picks one square image, two
 * square images, or a three-column grid, and every picture calls previewPic with the review's full
 * list and its own index.
 */
package com.hjq.shopmodel.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.adapter.CommentPicAdapter;
import com.pelvatix.widght.MyStarsView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.utils.ImageLoadUtils;
import com.common.utils.SelectPicUtils;
import com.common.widget.ECornerImageView;
import com.hjq.shopmodel.R;
import com.hjq.shopmodel.bean.ShopCommentListBean;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShopAllCommentAdapter extends BaseQuickAdapter<ShopCommentListBean.RecordsBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Host activity used only to open the picture preview.
     */
    private Activity activity;

    public ShopAllCommentAdapter(int layoutResId, List<ShopCommentListBean.RecordsBean> data, Activity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCommentListBean.RecordsBean item) {
        // When anonymous == 1, an empty avatar URL and a fixed label replace the reviewer's own
        // picture and nickname.
        ImageLoadUtils.loadAvatar((ImageView) helper.getView(R.id.img_pic), item.getAnonymous() == 1 ? "" : item.getImg());
        helper.setText(R.id.tv_name, item.getAnonymous() == 1 ? "匿名用户" : item.getNickname());
        MyStarsView stars = helper.getView(R.id.stars);
        // Integer division: a score of 80 gives 4 stars, 99 also gives 4, and anything below 20
        // gives 0.
        stars.setStars(item.getScore() / 20);

        // Only the part before the first space is shown. When crt_at is empty, tv_time is
        // cleared.
        if (!TextUtils.isEmpty(item.getCrt_at())) {
            helper.setText(R.id.tv_time, item.getCrt_at().split(" ")[0]);
        } else {
            helper.setText(R.id.tv_time, "");
        }
        // A non-empty remark replaces the description as the shown text; otherwise the description
        // is used, even if it is empty too.
        if (TextUtils.isEmpty(item.getRemark())) {
            helper.setText(R.id.tv_content, item.getDescription());
        } else {
            helper.setText(R.id.tv_content, item.getRemark());
        }


        RecyclerView rvPic = helper.getView(R.id.rv_img);
        // Final and rebuilt on each bind so every lambda below keeps the pictures of this row, not
        // those of a later recycled one.
        final List<String> images = new ArrayList<>();
        if (!TextUtils.isEmpty(item.getPicture())) {
            String[] picStr = item.getPicture().split(",");
            images.addAll(Arrays.asList(picStr));
        }
        // Each branch sets the visibility of img_one, ll_two_pic and rv_img explicitly, since
        // holders are reused across rows with different picture counts.
        if (images.size() > 0) {
            helper.getView(R.id.rl_imgs).setVisibility(View.VISIBLE);
            if (images.size() == 1) {
                ECornerImageView img = helper.getView(R.id.img_one);
                // make the single picture square once its width is known
                img.post(() -> {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) img.getLayoutParams();
                    lp.height = img.getWidth();
                    img.setLayoutParams(lp);
                    ImageLoadUtils.loadImage(img, images.get(0));
                });
                img.setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_two_pic).setVisibility(View.GONE);
                rvPic.setVisibility(View.GONE);
                img.setOnClickListener(v -> {
                    previewPic(images, 0);
                });

            } else if (images.size() == 2) {
                helper.getView(R.id.ll_two_pic).setVisibility(View.VISIBLE);
                rvPic.setVisibility(View.GONE);
                helper.getView(R.id.img_one).setVisibility(View.GONE);
                ECornerImageView img = helper.getView(R.id.img_two);
                // Making it square waits for a layout pass, as in the single-picture case; img_two
                // shows the first URL and img_three the second.
                img.post(() -> {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img.getLayoutParams();
                    lp.height = img.getWidth();
                    img.setLayoutParams(lp);
                    ImageLoadUtils.loadImage(img, images.get(0));
                });
                ECornerImageView img1 = helper.getView(R.id.img_three);
                img1.post(() -> {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img1.getLayoutParams();
                    lp.height = img1.getWidth();
                    img1.setLayoutParams(lp);
                    ImageLoadUtils.loadImage(img1, images.get(1));
                });
                img.setOnClickListener(v -> {
                    previewPic(images, 0);
                });
                img1.setOnClickListener(v -> {
                    previewPic(images, 1);
                });
            } else {
                // Three or more pictures: a fresh CommentPicAdapter and grid manager are set on
                // each bind. Vertical scrolling is off so the grid stays within the outer list's
                // scrolling.
                helper.getView(R.id.ll_two_pic).setVisibility(View.GONE);
                rvPic.setVisibility(View.VISIBLE);
                helper.getView(R.id.img_one).setVisibility(View.GONE);
                CommentPicAdapter imgeAdapter = new CommentPicAdapter(R.layout.adapter_comment_list_pic, images);
                rvPic.setLayoutManager(new GridLayoutManager(getContext(), 3) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                rvPic.setAdapter(imgeAdapter);
                // Grid positions match indexes in images because the grid adapter holds the same
                // list.
                imgeAdapter.setOnItemClickListener((adapter, view, position) -> {
                    previewPic(images, position);
                });
            }
        } else {
            helper.getView(R.id.rl_imgs).setVisibility(View.GONE);
        }
    }

    /**
     * Turns each URL into a LocalMedia with that path, keeping the order, then opens the preview
     * at position with the last argument false.
     */
    private void previewPic(List<String> images, int position) {
        List<LocalMedia> photos = new ArrayList<>();
        for (String url : images) {
            LocalMedia photo = new LocalMedia();
            photo.setPath(url);
            photos.add(photo);
        }
        SelectPicUtils.previewPic(activity, position, photos, false);
    }
}
