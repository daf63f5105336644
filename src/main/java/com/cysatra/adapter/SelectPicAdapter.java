/*
 * Shows up to selectMax picked images, followed by an add tile while there is room. Each image row
 * loads a cut, compressed or original path with Glide, opens a preview on tap, and removes itself
 * with its delete button. The add tile forwards taps to the ItemClickListener. mList is shared
 * with the caller and changed in place by delete. Item count and view types are computed from its
 * current size on each call.
 */
package com.cysatra.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.common.interfaces.ItemClickListener;
import com.common.interfaces.ItemListener;
import com.common.utils.SelectPicUtils;
import com.common.widget.ECornerImageView;
import com.cysatra.R;
import com.cysatra.R2;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class SelectPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Upper limit on images. At this count the add tile is no longer shown.
     */
    private int selectMax = 9;
    private static final int TYPE_PHOTO = 2;      //图片
    private static final int TYPE_ADD_PHOTO = 1;  //加号
    private LayoutInflater inflater;
    private Context mContext;
    private List<LocalMedia> mList;
    private ItemClickListener mListener;
    private ItemListener itemListener;

    public SelectPicAdapter(Context mContext, List<LocalMedia> list) {
        this.mList = list;
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }

    public void setItemCLickListener(ItemClickListener mListener) {
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADD_PHOTO) {
            return new AddPhotoHolder(inflater.inflate(R.layout.adapter_select_pic, parent, false));
        }

        return new ViewHolder(inflater.inflate(R.layout.adapter_dingzhi_pic, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Below the limit, the add tile sits at index mList.size(). Example: 3 images give photos
        // at positions 0–2 and the add tile at 3, while 9 images give nine photos.
        if (mList.size() < selectMax) {
            return mList.size() == 0 || mList.size() == position ?
                    TYPE_ADD_PHOTO : TYPE_PHOTO;
        }
        return TYPE_PHOTO;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddPhotoHolder) {
            //显示上传图片按钮
            ((AddPhotoHolder) holder).btnAdd.setOnClickListener(v -> {
                // position is captured at bind time and reported with the button view.
                if (mListener != null) {
                    mListener.onItemClick("", position, ((AddPhotoHolder) holder).btnAdd);
                }

            });
        } else {
            //显示图片
            LocalMedia media = mList.get(position);
            // A null media or empty path returns early, leaving the row's image and click
            // listeners as they were.
            if (media == null || TextUtils.isEmpty(media.getPath())) {
                return;
            }
            String path;
            // Compressed output wins whenever present. The cut path is used only for media that is
            // cut but not compressed, and otherwise the original path is used. Example: media that
            // is both cut and compressed loads its compress path.
            if (media.isCut() && !media.isCompressed()) {
                //裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                //压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                //原图
                path = media.getPath();
            }
            // Only an untouched original with a content-scheme path is loaded as a Uri. Cut or
            // compressed paths load as plain strings.
            RequestBuilder builder = Glide.with(mContext)
                    .load(PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed() ?
                            Uri.parse(path) : path)
                    .centerCrop().placeholder(R.color.color_e5e5e5)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            builder.into(((ViewHolder) holder).imgPic);
            ((ViewHolder) holder).imgPic.setOnClickListener(v -> SelectPicUtils.previewPic((Activity) mContext
                    , position, mList, false));

            ((ViewHolder) holder).btnDel.setOnClickListener(v -> {
                // The listener is told before mList changes, so it still sees the item at
                // position.
                if (itemListener != null) {
                    itemListener.onListener("", position);
                }
                delete(position);
            });
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the add tile while below selectMax. Example: 0 images give a single
        // row, the add tile.
        if (mList.size() < selectMax) {
            return mList.size() + 1;
        }
        return mList.size();
    }

    public void addDelListener(ItemListener listener) {
        this.itemListener = listener;
    }

    /**
     * Ignores NO_POSITION and indexes past the end. Any exception is printed rather than thrown.
     */
    public void delete(int position) {
        try {
            if (position != RecyclerView.NO_POSITION && mList.size() > position) {
                mList.remove(position);
                notifyItemRemoved(position);
                // A full grid had no add tile; it comes back at the end.
                if (mList.size() == selectMax - 1) notifyItemInserted(mList.size());
                // Rebinding from position onward refreshes the positions captured by the click
                // listeners of the rows that shifted up.
                notifyItemRangeChanged(position, mList.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    static class AddPhotoHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.btn_add)
        RelativeLayout btnAdd;
        @BindView(R2.id.tv_name)
        TextView tvName;

        public AddPhotoHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The add tile's label is fixed when the holder is created.
            tvName.setText("上传封面");
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.img_pic)
        ECornerImageView imgPic;
        @BindView(R2.id.btn_del)
        ImageView btnDel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
