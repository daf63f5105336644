/*
 * Binds the eight MapAddrActivity views, including the MapView, into its fields and releases them
 * on unbind. Lookups use findRequiredViewAsType, so a missing id or wrong view type fails at once
 * and the message names the field. The one-argument constructor searches the window's decor view.
 * unbind clears the stored target before the fields, so a second call throws
 * IllegalStateException. It only nulls references and forwards no lifecycle call to the MapView.
 */
package com.prirovio.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.prirovio.R;

public class MapAddrActivity_ViewBinding implements Unbinder {
  private MapAddrActivity target;

  public MapAddrActivity_ViewBinding(MapAddrActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MapAddrActivity_ViewBinding(MapAddrActivity target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.imgOne = Utils.findRequiredViewAsType(source, R.id.img_one, "field 'imgOne'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.imgTwo = Utils.findRequiredViewAsType(source, R.id.img_two, "field 'imgTwo'", ImageView.class);
    target.btnDefine = Utils.findRequiredViewAsType(source, R.id.btn_define, "field 'btnDefine'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
  }

  @Override
  public void unbind() {
    MapAddrActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.btnCancel = null;
    target.mMapView = null;
    target.imgOne = null;
    target.tvContent = null;
    target.imgTwo = null;
    target.btnDefine = null;
    target.tvAddr = null;
  }
}
