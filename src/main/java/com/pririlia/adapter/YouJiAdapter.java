/*
 * Fills a two-column feed of travel-note cards from YouJiBean.ListBean items and supports paging
 * through LoadMoreModule. For each card, convert chooses one cover picture, sizes the picture
 * height from the item's aspect value, then fills the title, the first tag and either owner
 * controls or author and like controls. The isManage flag switches between the two: a delete
 * button with the logged-in user's name and avatar, or a like button with the author's details.
 * createBaseViewHolder sets the picture's rounded corners once per holder, so binds never repeat
 * it.
 */
package com.pririlia.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.utils.ImageLoadUtils;
import com.common.utils.PxUtils;
import com.common.utils.UserInfoUtils;
import com.common.widget.ECornerImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pririlia.R;
import com.pririlia.models.YouJiBean;
import com.pririlia.models.YouJiItemBean;

import java.util.List;

public class YouJiAdapter extends BaseQuickAdapter<YouJiBean.ListBean, BaseViewHolder> implements LoadMoreModule {
    private boolean isManage=false;//是否管理页面
    public YouJiAdapter(List<YouJiBean.ListBean> data) {
        super(R.layout.adapter_youji, data);
    }

    /**
     * Only rows bound after this call use the new flag; rows already on screen keep their buttons
     * until they are bound again.
     */
    public void setManage(boolean manage) {
        isManage = manage;
    }

    @Override
    protected void convert(BaseViewHolder holder, YouJiBean.ListBean bean) {
        // The comma-separated image list; its first entry also serves as the key kept in the
        // picture view's tag.
        String[] imgArray=bean.getImg().split(",");
        String url="";
        ECornerImageView imgView=holder.getView(R.id.img_pic);
        // The tag holds the first image of the item last bound into this view. If a recycled view
        // now shows a different item, the old picture is replaced by a plain color so it is not
        // seen while the new image loads.
        String oldPic= (String) imgView.getTag();
        if (oldPic!=null){
            if (!oldPic.equals(imgArray.length>0?imgArray[0]:"")){
                imgView.setImageResource(R.color.color_f8f9ff);
            }
        }
        //判断是视频还是图片
        if (!TextUtils.isEmpty(bean.getVideo())){
            //视频
            url=bean.getVideoCover();
            holder.getView(R.id.img_video).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.img_video).setVisibility(View.GONE);
            if (!TextUtils.isEmpty(bean.getImgDescription())){
                //图文-有图文描述
                Gson gson=new Gson();
                // The description is a JSON array of items; the first item's img becomes the
                // cover, and an empty array leaves the url empty.
                List<YouJiItemBean> list=gson.fromJson(bean.getImgDescription(),new TypeToken<List<YouJiItemBean>>(){}.getType());
                if (list.size()>0){
                    url=list.get(0).getImg();
                }else{
                    url="";
                }
            }else{
                //图文-无图文描述
                if (!TextUtils.isEmpty(bean.getImg())){
                    // With no video and no description, the cover is the first comma-separated
                    // entry, e.g. "a.jpg,b.jpg" gives "a.jpg".
                    url=imgArray[0];
                }
            }
        }
        ImageLoadUtils.loadImage(imgView,url);
        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) imgView.getLayoutParams();
        // Card width is half the screen width minus 60; on a 1080-wide screen that is 480, and an
        // imgAttr of 0.75 gives a height of 480 / 0.75 = 640. A zero or negative imgAttr falls
        // back to 1, giving a square card and avoiding a division by zero.
        double wight=PxUtils.getScreenWidth(getContext())/2.0F-60.0F;
        double attr=bean.getImgAttr()<=0?1:bean.getImgAttr();
        params.height=(int) (wight/attr);
        imgView.setLayoutParams(params);
        // Records which picture this view now shows, for the comparison at the start of the next
        // bind.
        imgView.setTag(imgArray.length>0?imgArray[0]:"");
        holder.setText(R.id.tv_title,bean.getTitle());
        // Only the first tag is shown, prefixed with "#"; with no tags the tag view is hidden.
        if (bean.getTags()!=null&&bean.getTags().size()>0){
            holder.getView(R.id.tv_table).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_table,"#"+bean.getTags().get(0).getName());
        }else{
            holder.getView(R.id.tv_table).setVisibility(View.GONE);
        }
        if (isManage){
            holder.getView(R.id.btn_del).setVisibility(View.VISIBLE);
            holder.getView(R.id.btn_like).setVisibility(View.GONE);
            holder.setText(R.id.tv_nickname, UserInfoUtils.getUser().getNickname());
            ImageView photoImg=holder.getView(R.id.img_photo);
            ImageLoadUtils.loadAvatar(photoImg, UserInfoUtils.getUser().getImg());
        }else{
            holder.getView(R.id.btn_del).setVisibility(View.GONE);
            holder.getView(R.id.btn_like).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_nickname, bean.getNickname());
            ImageView photoImg=holder.getView(R.id.img_photo);
            ImageLoadUtils.loadAvatar(photoImg, bean.getAvatar());
            // An isLike of 1 marks the like button selected; any other value leaves it unselected.
            // The praise count is shown as the button's text.
            if (bean.getIsLike()==1){
                holder.getView(R.id.btn_like).setSelected(true);
            }else{
                holder.getView(R.id.btn_like).setSelected(false);
            }
            holder.setText(R.id.btn_like,""+bean.getPraiseNum());
        }
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        // Runs once when a holder is created, so the corner setting holds for every later bind.
        // Layouts without img_pic pass through untouched.
        ECornerImageView cornerImageView = view.findViewById(R.id.img_pic);
        if (cornerImageView!=null){
            cornerImageView.setCorner(true,false,true,false);
        }
        return super.createBaseViewHolder(view);
    }
}
