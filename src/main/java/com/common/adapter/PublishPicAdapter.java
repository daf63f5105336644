/*
 * Shows picked images in a list that ends with an add tile while fewer than selectMax images are
 * picked. The adapter holds the caller's LocalMedia list and removes from it on delete. Item count
 * and view type both come from the list's size, so each change must go through delete() or be
 * followed by a notify call. Taps on the add tile go to the ItemClickListener, and taps on an
 * image open a preview. The delete button tells the ItemListener and then removes the image.
 */
package com.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.R;
import com.common.interfaces.ItemClickListener;
import com.common.interfaces.ItemListener;
import com.common.utils.SelectPicUtils;
import com.common.widget.ECornerImageView;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PublishPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context mContext;
    private static final int TYPE_PHOTO = 2;    //有图要上传,显示图片的布局
    private static final int TYPE_ADD_PHOTO = 1;    //添加图片的布局
    private List<LocalMedia> mList;
    /**
     * At this count the add tile disappears.
     */
    private int selectMax = 9;//图片最大张数
    private ItemListener itemListener;
    private ItemClickListener mListener;

    public PublishPicAdapter(Context context, List<LocalMedia> selectList) {
        this.mList = selectList;
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    public void setItemCLickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_ADD_PHOTO) {
            return new PublishPicAdapter.AddPhotoHolder(inflater.inflate(R.layout.adapter_add_pic, viewGroup, false));
        } else {
            return new PublishPicAdapter.ViewHolder(inflater.inflate(R.layout.adapter_publish_pic, viewGroup, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mList.size() < selectMax) {//显示满9张添加图片按钮消失
            // With 3 images the count is 4: positions 0 to 2 are photos and position 3 is the add
            // tile. With 9 images there is no add tile.
            if (mList.size() == 0 || mList.size() == position) {//选中图片为0张,显示添加图片按钮,有选择图片,显示添加图片按钮
                return TYPE_ADD_PHOTO;
            }
        }
        return TYPE_PHOTO;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddPhotoHolder) {//加上传图片按钮
            ((AddPhotoHolder) holder).btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The position is the one from bind time, and the add tile's own view goes
                        // as the third argument.
                        mListener.onItemClick("", position, ((AddPhotoHolder) holder).btnAdd);
                    }
                }
            });
        } else {//上传图片
            LocalMedia media = mList.get(position);
            // A null entry or an empty path leaves the holder unbound.
            if (media == null || TextUtils.isEmpty(media.getPath())) {
                return;
            }
            String path;
            // An image that was cut but not compressed uses the cut file, any compressed image
            // uses the compressed file, and all others use the original path.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            // Only an original content path is loaded as a Uri; cut and compressed results are
            // loaded as plain paths.
            RequestBuilder<Drawable> builder = Glide.with(mContext)
                    .load(PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed() ? Uri.parse(path) : path)
                    .centerCrop()
                    .placeholder(R.color.color_e5e5e5)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            builder.into(((ViewHolder) holder).imgPic);
            ((ViewHolder) holder).imgPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectPicUtils.previewPic((Activity) mContext, position, mList, false);
                }
            });
            ((ViewHolder) holder).btnDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before removal, so it still sees the image at position.
                    if (itemListener != null) {
                        itemListener.onListener("", position);
                    }
                    // position is the value captured at bind time; delete() rebinds the shifted
                    // rows, which refreshes their captured positions.
                    delete(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (mList.size() < selectMax) {//显示满9张添加图片按钮消失
            return mList.size() + 1;
        } else {
            return mList.size();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_pic)
        ECornerImageView imgPic;//需要发布的图片
        @BindView(R.id.btn_del)
        ImageView btnDel;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class AddPhotoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btn_add)
        RelativeLayout btnAdd;
        @BindView(R.id.tv_name)
        TextView tvName;

        public AddPhotoHolder(View viewAdd) {
            super(viewAdd);
            ButterKnife.bind(this, viewAdd);
            tvName.setText("上传图片");
        }
    }

    public void addDelListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void delete(int position) {
        try {
            // -1 and indexes past the end are ignored.
            if (position != -1 && mList.size() > position) {
                mList.remove(position);
                notifyItemRemoved(position);
                // A full grid had no add tile; it comes back at the end.
                if (mList.size() == selectMax - 1) notifyItemInserted(mList.size());
                // Rows from position on are rebound, which gives their click listeners their new
                // positions. Example: going from 9 to 8 images keeps the count at 9, and the
                // removal is balanced by the insert above.
                notifyItemRangeChanged(position, mList.size());
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed.
            e.printStackTrace();
        }
    }
}
