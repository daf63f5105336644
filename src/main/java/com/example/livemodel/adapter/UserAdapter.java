/*
 * Binds user rows by loading an avatar into the img_photo view through the avatar loader.
 */
package com.example.livemodel.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.utils.ImageLoadUtils;
import com.example.livemodel.R;
import com.example.livemodel.bean.UserBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class UserAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {
    public UserAdapter(int layoutResId, @Nullable List<UserBean> data) {
        super(layoutResId, data);
    }

    /**
     * Every row loads the same fixed image address, and no field of the bound UserBean is read.
     */
    @Override
    protected void convert(@NotNull BaseViewHolder holder, UserBean bean) {
        //加载图片
        ImageLoadUtils.loadAvatar((ImageView) holder.getView(R.id.img_photo),"https://dss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3531671336,3780835954&fm=26&gp=0.jpg");
    }
}
