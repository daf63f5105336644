/*
 * Shows a grid of picked media items plus a trailing add tile while fewer than nine items are
 * held. getItemCount and getItemViewType together decide whether the last position is the add
 * tile, and onCreateViewHolder inflates the caller-given layout for each type. Binding posts work
 * that can make each tile square from its measured width and loads an image path chosen from the
 * crop and compress flags. It also wires the add, preview and delete clicks. The list passed in is
 * stored by reference and edited in place by delete, so the caller and the adapter share it.
 */
package com.prirovio.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.interfaces.ItemClickListener;
import com.common.interfaces.ItemListener;
import com.common.utils.SelectPicUtils;
import com.common.widget.ECornerImageView;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.prirovio.R;
import com.prirovio.R2;

import java.util.List;

/**
 * Notes: 图片资源
 */
public class PicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final static int TYPE_ADD_PHOTO = 1;
    private final static int TYPE_PHOTO = 2;

    private Context mContext;
    private List<LocalMedia> mList;
    private ItemClickListener mListener;
    private LayoutInflater inflater;
    private int addLayout;
    private int picLayout;

    /**
     * When true, the posted work on each bind sets a tile's height to its width; a change only
     * affects tiles bound afterwards.
     */
    private boolean isSetHeight = true;

    public PicAdapter(Context mContext, List<LocalMedia> mList, int addLayout, int picLayout) {
        this.mList = mList;
        this.mContext = mContext;
        this.addLayout = addLayout;
        this.picLayout = picLayout;
        inflater = LayoutInflater.from(mContext);
    }

    public void isNeedSetHeight(boolean isSetHeight){
        this.isSetHeight = isSetHeight;
    }

    public void setItemCLickListener(ItemClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_ADD_PHOTO) {
            View view = inflater.inflate(addLayout, parent, false);
            return new AddPhotoHolder(view);
        } else {
            View view = inflater.inflate(picLayout, parent, false);
            return new ViewHolder(view);
        }
    }

    /**
     * Item cap: below 9 items an add tile follows the photos, and at 9 or more it disappears.
     */
    private int selectMax = 9;

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 items the count is 4 and position 3 is the add tile; with 0 items
        // position 0 is the add tile; with 9 items every position is a photo.
        if (mList.size() < selectMax) {
            return mList.size() == 0 ? TYPE_ADD_PHOTO :
                    mList.size() == position ? TYPE_ADD_PHOTO : TYPE_PHOTO;
        } else {
            return TYPE_PHOTO;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof AddPhotoHolder) {
            AddPhotoHolder addPhotoHolder = (AddPhotoHolder) holder;

            // Posted so the runnable runs after layout, when getWidth returns the measured width
            // instead of zero.
            addPhotoHolder.btnAdd.post(()-> {
                if(isSetHeight){
                    RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)
                            ((AddPhotoHolder) holder).btnAdd.getLayoutParams();
                    params1.height = ((AddPhotoHolder) holder).btnAdd.getWidth();
                    ((AddPhotoHolder) holder).btnAdd.setLayoutParams(params1);
                }
            });

            // Reports an empty string as the item, the position captured at bind time and the add
            // view itself.
            addPhotoHolder.btnAdd.setOnClickListener((v)-> {
                if (mListener != null)
                    mListener.onItemClick("", position,
                            ((AddPhotoHolder) holder).btnAdd);
            });
        } else {
            ViewHolder Holder = (ViewHolder) holder;

            ECornerImageView imgPic = Holder.imgPic;
            ImageView btnDel = Holder.btnDel;

            // Sizing and image loading both wait for layout; the delete button's left margin is
            // set to the image width plus 10 pixels.
            imgPic.post(()->{
                if(isSetHeight){
                    RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) imgPic.getLayoutParams();
                    params1.height = imgPic.getWidth();
                    imgPic.setLayoutParams(params1);

                    RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) btnDel.getLayoutParams();
                    params2.leftMargin = imgPic.getWidth() + 10;
                    btnDel.setLayoutParams(params2);
                }

                // Reads the position captured when the holder was bound, which is why delete
                // rebinds the following rows.
                LocalMedia media = mList.get(position);
                if (media != null) {
                    if (!TextUtils.isEmpty(media.getPath())) {
                        String path;
                        // Path choice: cut but not compressed gives the cut path, compressed (cut
                        // or not) gives the compress path, and otherwise the original path is
                        // used.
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
                        // Only an untouched content-scheme path is parsed into a Uri; cut or
                        // compressed outputs are passed to Glide as plain strings.
                        Glide.with(mContext)
                                .load(PictureMimeType.isContent(path)
                                        && !media.isCut() && !media.isCompressed() ?
                                        Uri.parse(path) : path)
                                .centerCrop()
                                .placeholder(R.color.picture_color_white)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(imgPic);
                    }
                }
            });
            imgPic.setOnClickListener((v)-> {
                // mContext is cast to Activity, so previewing only works when the adapter was
                // built with an Activity.
                SelectPicUtils.previewPic((Activity) mContext, position, mList,false);
            });

            Holder.btnDel.setOnClickListener((v)-> {
                // The listener is called before removal, so it still sees the item in the list at
                // that position.
                if(itemListener != null)
                    itemListener.onListener("",position);
                delete(position);
            });
        }
    }

    private ItemListener itemListener;
    public void addDelListener(ItemListener itemListener){
        this.itemListener = itemListener;
    }

    @Override
    public int getItemCount() {
        if (mList.size() < selectMax) {
            // One extra slot for the add tile while under the cap.
            return mList.size() + 1;
        } else {
            return mList.size();
        }
    }

    public void delete(int position) {
        try {
            // Positions that are NO_POSITION or past the end are ignored.
            if (position != RecyclerView.NO_POSITION && mList.size() > position) {
                mList.remove(position);
                notifyItemRemoved(position);
                // A full grid had no add tile; it comes back at the end.
                if (mList.size() == selectMax - 1) notifyItemInserted(mList.size());
                // Rebinds from the removed position onward, because each row's click lambdas
                // captured its old position.
                notifyItemRangeChanged(position, mList.size());
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed.
            e.printStackTrace();
        }
    }

    /**
     * ButterKnife.bind fills btnAdd through the generated AddPhotoHolder binding.
     */
    static class AddPhotoHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.btn_add)
        RelativeLayout btnAdd;

        public AddPhotoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * ButterKnife.bind fills imgPic and btnDel through the generated ViewHolder binding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.img_pic)
        ECornerImageView imgPic;
        @BindView(R2.id.btn_del)
        ImageView btnDel;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
