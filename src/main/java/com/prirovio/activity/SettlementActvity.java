/*
 * Collects a merchant application and submits it in two stages: address, business type, shop and
 * contact details, an ID number, five photos and agreement consent. initView shows either a status
 * panel or the form, depending on the stored user's store value, and then setClick wires every
 * control to fields of this activity. The address arrives through onActivityResult, the photo
 * paths through single-image picker callbacks and the ID number through a text watcher. Submitting
 * validates these fields in a fixed order, uploads the five photos with OSSUtil, and posts the
 * form with the returned object names through Retrofit.
 */
package com.prirovio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.pelvatix.utils.OSSUtil;
import com.pelvatix.utils.PopWindowUtils;
import com.common.activity.BaseActivity;
import com.common.bean.EventBean;
import com.common.net.Api;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.common.utils.ActivityToActivity;
import com.common.utils.EditTextUtil;
import com.common.utils.EventBusUtils;
import com.common.utils.ImageLoadUtils;
import com.common.utils.SelectPicUtils;
import com.common.utils.ToastUtils;
import com.common.utils.UserInfoUtils;
import com.common.widget.ECornerImageView;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.prirovio.R;
import com.prirovio.R2;
import com.prirovio.interfaces.UserApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettlementActvity extends BaseActivity {

  @BindView(R2.id.btn_back)
  TextView btnBack;
  @BindView(R2.id.img_zheng)
  ECornerImageView imgZheng;
  @BindView(R2.id.img_fan)
  ECornerImageView imgFan;
  @BindView(R2.id.img_zhizhao)
  ECornerImageView imgZhizhao;
  @BindView(R2.id.img_dianzhao)
  ECornerImageView imgDianzhao;
  @BindView(R2.id.img_diannei)
  ECornerImageView imgDiannei;
  @BindView(R2.id.btn_addr)
  TextView btnAddr;
  @BindView(R2.id.et_id_card)
  EditText etIdCard;
  @BindView(R2.id.et_shop_name)
  EditText etShopName;
  @BindView(R2.id.et_user_name)
  EditText etUserName;
  @BindView(R2.id.btn_sel)
  ImageView btnSel;
  @BindView(R2.id.tv_xieyi)
  TextView tvXieyi;
  @BindView(R2.id.btn_tijiao)
  TextView btnTijiao;
  @BindView(R2.id.tv_business_type)
  TextView tvBusinessType;
  @BindView(R2.id.rel_ing)
  RelativeLayout rlIng;
  @BindView(R2.id.scrollview)
  NestedScrollView scrollView;
  @BindView(R2.id.et_shop_content)
  EditText etShopContent;
  @BindView(R2.id.tv_text_number)
  TextView tvTextNumber;
  /**
   * Address values are written only by onActivityResult. A non-empty city is what submit treats as
   * proof that an address was chosen.
   */
  private String township;
  private String longitude = "";
  private String latitude = "";
  private String province;
  private String city;
  private String district;
  private String formatAddress;
  /**
   * Local paths of the five chosen photos, one field per picker. Each stays null until its picker
   * returns, and submit requires all five.
   */
  String imgF;
  String imgZ;
  String imgZz;
  String imgDz;
  String imgShop;
  private BaseObserver<String> observer;
  private String shopName;
  private String userName;
  private String idCard;
  private String content;
  /**
   * 0 means no type has been chosen. The type picker stores position + 1, so a chosen type is 1 to
   * 8.
   */
  private int businessType = 0;


  public static void startActivity(Context mContext) {
    mContext.startActivity(new Intent(mContext, SettlementActvity.class));
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_settlement;
  }

  @Override
  protected boolean isActionBar() {
    return true;
  }

  @Override
  protected void initView() {
    btnBack.setText("商户认证");
    // A store value of 1 shows the rlIng panel and hides both the form and the submit button. Any
    // other value shows the form.
    if (UserInfoUtils.getUser().getStore() == 1) {
      rlIng.setVisibility(View.VISIBLE);
      scrollView.setVisibility(View.GONE);
      btnTijiao.setVisibility(View.GONE);
    } else {
      rlIng.setVisibility(View.GONE);
      scrollView.setVisibility(View.VISIBLE);
      btnTijiao.setVisibility(View.VISIBLE);
    }

    // idCard is written only by this watcher, and submit reads the field rather than the EditText.
    // The submit check accepts 15 or 18 characters.
    EditTextUtil.etAddLengthWatcher(etIdCard, 18, (s, length) -> idCard = s.toString());
    // While the description field is touched, its parent is told not to intercept, so the field
    // can scroll its own text inside the scroll view; the hold is lifted on ACTION_UP. Returning
    // false keeps the EditText's normal touch handling.
    etShopContent.setOnTouchListener((view, motionEvent) -> {
      if (view.getId() == R.id.et_shop_content) {
        view.getParent().requestDisallowInterceptTouchEvent(true);
        if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
          view.getParent().requestDisallowInterceptTouchEvent(false);
        }
      }
      return false;
    });
    setClick();
  }

  private void setClick() {
    btnBack.setOnClickListener(v -> finish());
    btnAddr.setOnClickListener(v-> MapAddrActivity.startActivity(this));
    // Every photo picker follows this pattern: take the first selected item, store a path in that
    // picker's own field, and show it in the tapped view. On API 29 and above getAndroidQToPath is
    // used. Below that the compressed path is used when it is present, otherwise the original
    // path. Cancelling keeps the previous photo.
    imgZheng.setOnClickListener(v -> SelectPicUtils.selPicSingle(this, new OnResultCallbackListener<LocalMedia>() {
      @Override
      public void onResult(List<LocalMedia> result) {
        // Precondition: result holds at least one item, otherwise get(0) throws.
        LocalMedia localMedia = result.get(0);
        if (Build.VERSION.SDK_INT >= 29) {
          imgZ = localMedia.getAndroidQToPath();
        } else {
          imgZ = TextUtils.isEmpty(localMedia.getCompressPath()) ? localMedia.getPath() : localMedia.getCompressPath();
        }
        ImageLoadUtils.loadAvatarBig(imgZheng, imgZ);
      }

      @Override
      public void onCancel() {

      }
    }));
    imgFan.setOnClickListener(v -> SelectPicUtils.selPicSingle(this, new OnResultCallbackListener<LocalMedia>() {
      @Override
      public void onResult(List<LocalMedia> result) {
        LocalMedia localMedia = result.get(0);
        if (Build.VERSION.SDK_INT >= 29) {
          imgF = localMedia.getAndroidQToPath();
        } else {
          imgF = TextUtils.isEmpty(localMedia.getCompressPath()) ? localMedia.getPath() : localMedia.getCompressPath();
        }
        ImageLoadUtils.loadAvatarBig(imgFan, imgF);
      }

      @Override
      public void onCancel() {

      }
    }));
    imgZhizhao.setOnClickListener(v -> SelectPicUtils.selPicSingle(this, new OnResultCallbackListener<LocalMedia>() {
      @Override
      public void onResult(List<LocalMedia> result) {
        LocalMedia localMedia = result.get(0);
        if (Build.VERSION.SDK_INT >= 29) {
          imgZz = localMedia.getAndroidQToPath();
        } else {
          imgZz = TextUtils.isEmpty(localMedia.getCompressPath()) ? localMedia.getPath() : localMedia.getCompressPath();
        }
        ImageLoadUtils.loadAvatarBig(imgZhizhao, imgZz);
      }

      @Override
      public void onCancel() {

      }
    }));
    imgDianzhao.setOnClickListener(v -> SelectPicUtils.selPicSingle(this, new OnResultCallbackListener<LocalMedia>() {
      @Override
      public void onResult(List<LocalMedia> result) {
        LocalMedia localMedia = result.get(0);
        if (Build.VERSION.SDK_INT >= 29) {
          imgDz = localMedia.getAndroidQToPath();
        } else {
          imgDz = TextUtils.isEmpty(localMedia.getCompressPath()) ? localMedia.getPath() : localMedia.getCompressPath();
        }
        ImageLoadUtils.loadAvatarBig(imgDianzhao, imgDz);
      }

      @Override
      public void onCancel() {

      }
    }));
    imgDiannei.setOnClickListener(v -> SelectPicUtils.selPicSingle(this, new OnResultCallbackListener<LocalMedia>() {
      @Override
      public void onResult(List<LocalMedia> result) {
        LocalMedia localMedia = result.get(0);
        if (Build.VERSION.SDK_INT >= 29) {
          imgShop = localMedia.getAndroidQToPath();
        } else {
          imgShop = TextUtils.isEmpty(localMedia.getCompressPath()) ? localMedia.getPath() : localMedia.getCompressPath();
        }
        ImageLoadUtils.loadAvatarBig(imgDiannei, imgShop);
      }

      @Override
      public void onCancel() {

      }
    }));
    // The agreement checkbox is only the view's selected state, and submit checks it last.
    btnSel.setOnClickListener(v -> btnSel.setSelected(!btnSel.isSelected()));
    tvXieyi.setOnClickListener(v ->{
      Map<String, String> params = new HashMap<>();
      params.put("url", "https://api.shop.example//protocol/storeAgreement.html");
      ActivityToActivity.toActivity("/appmodel/WebActivity", params);
    });
    // Reordering this list changes the storeType values sent, because the position decides the
    // number.
    tvBusinessType.setOnClickListener(v ->{
      List<String> list = new ArrayList<>();
      list.add("美食");
      list.add("住宿");
      list.add("交通");
      list.add("游玩");
      list.add("优品");
      list.add("娱乐");
      list.add("康养");
      list.add("演艺");
      PopWindowUtils.selectSexPop(this, list, "请选择商户类型", (view, position, type) -> {
         tvBusinessType.setText(view.toString());
         // Example: choosing the third option (position 2) sets businessType to 3, which
         // uploadInfo sends as storeType "3". Adding 1 keeps 0 free to mean no type chosen.
         businessType = position+1;
      });
    });
    // Checks stop at the first failure and show a toast. The order is: city, business type, shop
    // name, trimmed description, contact name, ID number present and of length 15 or 18, the five
    // photos, then agreement. uploadPic runs only when all of them pass.
    btnTijiao.setOnClickListener(v ->{
      if(TextUtils.isEmpty(city)){
        ToastUtils.show("请选择地址");
        return;
      }
      if(businessType == 0){
        ToastUtils.show("请选择商户类型");
        return;
      }
      shopName = etShopName.getText().toString();
      userName = etUserName.getText().toString();
      if(TextUtils.isEmpty(shopName)){
        ToastUtils.show("请输入门店名称");
        return;
      }
      content = etShopContent.getText().toString().trim();
      if(TextUtils.isEmpty(content)){
        ToastUtils.show("请输入门店介绍");
        return;
      }
      if(TextUtils.isEmpty(userName)){
        ToastUtils.show("请输入负责人姓名");
        return;
      }
      if(TextUtils.isEmpty(idCard)){
        ToastUtils.show("请输入身份证号");
        return;
      }
      // Only the length is checked. For example, 17 characters are rejected while any 18
      // characters pass.
      if(idCard.length() != 15 && idCard.length() != 18){
        ToastUtils.show("请输入正确的身份证号");
        return;
      }
      if(TextUtils.isEmpty(imgZ)){
        ToastUtils.show("请上传身份证正面照片");
        return;
      }
      if(TextUtils.isEmpty(imgF)){
        ToastUtils.show("请上传身份证反面照片");
        return;
      }
      if(TextUtils.isEmpty(imgZz)){
        ToastUtils.show("请上传营业执照照片");
        return;
      }
      if(TextUtils.isEmpty(imgDz)){
        ToastUtils.show("请上传门店照片");
        return;
      }
      if(TextUtils.isEmpty(imgShop)){
        ToastUtils.show("请上传店内照片");
        return;
      }
      if(!btnSel.isSelected()){
        ToastUtils.show("请阅读并同意商家协议");
        return;
      }

      uploadPic();
    });
  }

  /**
   * uploadInfo reads the returned object names by index 0 to 4 as ID front, ID back, licence, shop
   * sign and interior. It therefore relies on the names coming back in this list's order.
   */
  private void uploadPic() {
    List<String> list = new ArrayList<>();
    list.add(imgZ);
    list.add(imgF);
    list.add(imgZz);
    list.add(imgDz);
    list.add(imgShop);
    showLoading("图片上传中");
    // Disabling submit prevents a second upload while one is running. It is re-enabled on upload
    // failure or when the form request ends.
    btnTijiao.setEnabled(false);
    OSSUtil ossUtil = new OSSUtil(this);
    ossUtil.uploadMulti(list, new OSSUtil.OSSUploadCallBack(){
      @Override
      public void onFinish(ArrayList<String> objectNames) {
        super.onFinish(objectNames);
        dismissLoading();
        uploadInfo(objectNames);
      }
      @Override
      public void onFail(String key) {
        super.onFail(key);
        dismissLoading();
        btnTijiao.setEnabled(true);
        ToastUtils.show("图片上传失败");
      }
    });
  }

  /**
   * Builds the form from fields set by onActivityResult, the type picker, the submit checks and
   * the upload result, then posts it as a request body.
   */
  private void uploadInfo(List<String> objectNames) {
    Map<String, String> params = new HashMap<>();
    params.put("province", province);
    params.put("city", city);
    params.put("district", district);
    params.put("addressDetail", formatAddress);
    params.put("storeType", businessType+"");
    params.put("lat", latitude);
    params.put("lon", longitude);
    params.put("storeName", shopName);
    params.put("principal", userName);
    params.put("identityNumber", idCard);
    params.put("positiveCard", objectNames.get(0));
    params.put("negativeCard", objectNames.get(1));
    params.put("businessLicense", objectNames.get(2));
    params.put("shopSignPic", objectNames.get(3));
    params.put("storePicture", objectNames.get(4));
    params.put("signature", content);

    // onSuccees acts only on a non-null result. It posts a refresh_my_fragment event, shows the
    // server's message and closes the screen.
    observer = new BaseObserver<String>(this, true, "") {
      @Override
      protected void onSuccees(BaseResult<String> baseResult) {
        if(baseResult != null){
          EventBusUtils.sendEvent(new EventBean<>("refresh_my_fragment"));
          ToastUtils.show(baseResult.getMessage());
          finish();
        }
      }

      // Submit is re-enabled when the request ends, which undoes the disable done in uploadPic.
      @Override
      public void onRequestEnd() {
        super.onRequestEnd();
        btnTijiao.setEnabled(true);
      }
    };
    // The call runs on the IO scheduler and delivers to the main thread, so the observer callbacks
    // can touch views directly.
    BaseRequest.getInstance().getRetrofit().create(UserApi.class).applyBusiness(Api.getRequestBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
  }


  /**
   * Only a result with RESULT_OK and requestCode 104 is applied, and any other result leaves the
   * address fields unchanged. formatAddress is shown on btnAddr and is sent as addressDetail.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if(resultCode == RESULT_OK && requestCode == 104){
      township = data.getStringExtra("township");
      longitude = data.getStringExtra("lon");
      latitude = data.getStringExtra("lat");
      province = data.getStringExtra("province");
      city = data.getStringExtra("city");
      district = data.getStringExtra("district");
      formatAddress = data.getStringExtra("formatAddress");
      btnAddr.setText(formatAddress);
    }
  }
}
