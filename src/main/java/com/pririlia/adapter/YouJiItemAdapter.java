/*
 * An editing list for composing a travel note. Each item has an optional image and two text
 * fields, and edits are written straight back into the bound YouJiItemBean. Deleting an item or
 * tapping its image is reported through YouJiCallBack. setCallBack must be called before any
 * click, because both click handlers call it directly.
 */
package com.pririlia.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.utils.ImageLoadUtils;
import com.pririlia.R;
import com.pririlia.models.YouJiItemBean;

public class YouJiItemAdapter extends BaseQuickAdapter<YouJiItemBean, BaseViewHolder> {
    public YouJiCallBack callBack;
    public int etFocusPosition;

    public YouJiItemAdapter() {
        super(R.layout.adapter_youji_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, YouJiItemBean bean) {
        // Marks the row as not recyclable, so its views and the text watchers attached below stay
        // with this holder and are not moved to another item.
        holder.setIsRecyclable(false);
        ImageView ivImage = holder.getView(R.id.iv_image);
        if (TextUtils.isEmpty(bean.getImg())) {
            ivImage.setVisibility(View.GONE);
        } else {
            ivImage.setVisibility(View.VISIBLE);
        }
        ImageLoadUtils.loadImage(ivImage, bean.getImg());
        EditText etContent = holder.getView(R.id.et_content);
        // The watcher is attached before setText, so setText itself triggers afterTextChanged and
        // writes the same value back to the bean.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                bean.setDescription(s.toString());
            }
        });
        etContent.setText(bean.getDescription());
        EditText etDes = holder.getView(R.id.et_des);
        etDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                bean.setContent(s.toString());
            }
        });
        etDes.setText(bean.getContent());
        holder.getView(R.id.iv_del).setOnClickListener(v -> {
            // The position is read at click time because earlier removals shift items; a negative
            // value means the row is no longer in the adapter, so the click is ignored.
            int position = holder.getAdapterPosition();
            if (position < 0) {
                return;
            }
            removeAt(position);
            // The item is removed from the adapter before the callback runs, so the owner sees the
            // list already without it.
            callBack.del();
        });
        ivImage.setOnClickListener(v -> {
            callBack.addImage(holder.getAdapterPosition());
        });
    }

    public void setCallBack(YouJiCallBack callBack) {
        this.callBack = callBack;
    }

    public interface YouJiCallBack {
        //添加图片
        void addImage(int position);

        //删除
        void del();
    }
}
