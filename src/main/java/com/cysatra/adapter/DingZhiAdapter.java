/*
 * Lists DingZhiBean entries with a cover, title, author avatar, nickname and a like button. The
 * button's selected state and count mirror isLike and likeNum. Each cover's height follows imgAttr
 * against a fixed column width, so rows can differ in height. changeLike edits the item in the
 * data list and requests a redraw, and convert reads the new values back to repaint the button.
 */
package com.cysatra.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.utils.ImageLoadUtils;
import com.common.utils.PxUtils;
import com.common.widget.ECornerImageView;
import com.cysatra.R;
import com.cysatra.model.DingZhiBean;

import java.util.List;

public class DingZhiAdapter extends BaseQuickAdapter<DingZhiBean.ListBean, BaseViewHolder> implements LoadMoreModule{

    public DingZhiAdapter(int layoutResId, @Nullable List<DingZhiBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DingZhiBean.ListBean bean) {
        if(bean.getCoverPicture()!=null) {
            String[] arr = bean.getCoverPicture().split(",");
            ECornerImageView imageView = holder.getView(R.id.img_pic);
            // The tag holds the URL last loaded into this recycled view. When the new first URL
            // differs, a flat colour is set first so the old cover isn't shown while the new one
            // loads. split drops trailing empty strings, so "," gives an empty array and the
            // empty-string fallback is used.
            String tag=(String) imageView.getTag();
            if(tag!=null&&!tag.equals(arr.length > 0 ? arr[0] : "")){
                imageView.setImageResource(R.color.color_f8f9ff);
            }
            ImageLoadUtils.loadImage(imageView, arr.length > 0 ? arr[0] : "");
            LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // Width is half the screen minus 60 px, and height is width divided by imgAttr, with
            // zero or negative imgAttr taken as 1. Example: a 1080 px screen gives 480, and
            // imgAttr 2 gives a height of 240.
            float width=PxUtils.getScreenWidth(getContext()) / 2.0f - 60;
            layoutParams.height=(int)(width/(bean.getImgAttr() <= 0 ? 1 : bean.getImgAttr()));
            imageView.setLayoutParams(layoutParams);
            imageView.setTag(arr.length > 0 ? arr[0] : "");
        }
        holder.setText(R.id.tv_title, bean.getTitle());
        holder.setText(R.id.tv_nickname, bean.getNickname());
        ImageLoadUtils.loadAvatar(holder.getView(R.id.img_photo), bean.getImg());
        holder.getView(R.id.btn_like).setSelected(bean.getIsLike()==1);
        holder.setText(R.id.btn_like, ""+bean.getLikeNum());
    }

    /**
     * Toggles the like on the item at data index position. Unliking lowers likeNum but never below
     * 0, and liking adds 1. The redraw targets adapter position position+1.
     */
    public void changeLike(int position){
        if(getData().get(position).getIsLike()==1){
            if(getData().get(position).getLikeNum()<=1){
                getData().get(position).setLikeNum(0);
            }else{
                getData().get(position).setLikeNum(getData().get(position).getLikeNum()-1);
            }
            getData().get(position).setIsLike(0);
        }else{
            getData().get(position).setLikeNum(getData().get(position).getLikeNum()+1);
            getData().get(position).setIsLike(1);
        }
        notifyItemChanged(position+1);

    }

    /**
     * Corner flags are set once when the holder is created, not on every bind.
     */
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        ECornerImageView imageView = view.findViewById(R.id.img_pic);
        if(imageView!=null){
            imageView.setCorner(true,false,true,false);
        }
        return super.createBaseViewHolder(view);
    }
}
