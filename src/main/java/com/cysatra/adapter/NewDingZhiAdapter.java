/*
 * Edits a list of customization slots with an editable title on each row. A slot holds either a
 * chosen goods item or nothing, in which case a pick button shows. Typed text is written straight
 * back into the row's bean and reported through the ItemListener given at construction. The
 * EditText's tag carries the watcher attached for the current binding, which lets the next binding
 * detach it.
 */
package com.cysatra.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.bean.DingZhiSelectBean;
import com.common.interfaces.ItemListener;
import com.common.utils.ImageLoadUtils;
import com.cysatra.R;

import java.util.List;

public class NewDingZhiAdapter extends BaseQuickAdapter<DingZhiSelectBean.GoodsBean, BaseViewHolder> {

    private ItemListener listener;

    public NewDingZhiAdapter(List<DingZhiSelectBean.GoodsBean> data,ItemListener listener) {
        super(R.layout.adapter_new_dingzhi, data);
        this.listener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DingZhiSelectBean.GoodsBean bean) {
        // A null goodsId marks an empty slot, so the goods block hides and only btn_goods shows.
        if(bean.goodsId!=null){
            helper.getView(R.id.rl_goods).setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(bean.pic)){
                String[] arr = bean.pic.split(",");
                ImageLoadUtils.loadImage((ImageView) helper.getView(R.id.img_pic), arr[0]);
            }else{
                ((ImageView) helper.getView(R.id.img_pic)).setImageDrawable(null);
            }
            helper.setText(R.id.tv_name, bean.name);
            helper.setText(R.id.tv_content, bean.des);
            helper.getView(R.id.btn_goods).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.rl_goods).setVisibility(View.GONE);
            helper.getView(R.id.btn_goods).setVisibility(View.VISIBLE);
        }
        EditText editText=helper.getView(R.id.et_title);
        // A recycled EditText still carries the previous row's watcher. Removing it first stops
        // the setText below from writing this title into the old bean, and it stops watchers
        // piling up.
        if(editText.getTag() instanceof TextWatcher){
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        editText.setText(bean.goodsTitle);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                bean.goodsTitle=s.toString();
                // Reports with fixed arguments, so the listener learns only that some title
                // changed.
                listener.onListener("",0);
            }
        };
        // The watcher is added after setText, so binding does not fire onListener and only user
        // edits do.
        editText.addTextChangedListener(watcher);
        editText.setTag(watcher);
    }
}
