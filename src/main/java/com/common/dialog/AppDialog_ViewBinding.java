/*
 * Looks up each view AppDialog needs inside a source view and stores it in the dialog's fields.
 * Clicks from btn_left, btn_right, tv_cancel, minus and plus all go to the dialog's single onClick
 * method. The constructor needs a source view that already holds the dialog's layout. unbind later
 * releases every field and listener, and it may run only once per binding.
 */
package com.common.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.R;

public class AppDialog_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks the binding as already cleared.
   */
  private AppDialog target;

  /**
   * The five clickable views are kept apart from the target's fields, so unbind can still reach
   * them to remove their listeners after those fields are nulled.
   */
  private View btnLeftView;

  private View btnRightView;

  private View tvCancelView;

  private View minusView;

  private View plusView;

  public AppDialog_ViewBinding(AppDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws instead of returning null when the id is absent or the view has
    // another type, so a layout change fails here at bind time. The string names the field in that
    // error.
    target.dialogLayout = Utils.findRequiredViewAsType(source, R.id.dialog_layout, "field 'dialogLayout'", LinearLayout.class);
    target.llCenter = Utils.findRequiredViewAsType(source, R.id.ll_center, "field 'llCenter'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.edtInput = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edtInput'", EditText.class);
    target.ivMinus = Utils.findRequiredViewAsType(source, R.id.iv_minus, "field 'ivMinus'", ImageView.class);
    target.edtCount = Utils.findRequiredViewAsType(source, R.id.edt_count, "field 'edtCount'", EditText.class);
    target.ivPlus = Utils.findRequiredViewAsType(source, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
    target.llCountView = Utils.findRequiredViewAsType(source, R.id.ll_count_view, "field 'llCountView'", LinearLayout.class);
    // Clickable views are found once and then cast into the field. The same local is reused for
    // the listener, so both refer to one instance.
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onClick'");
    target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", Button.class);
    btnLeftView = view;
    // The debouncing listener ignores taps that arrive before a posted re-enable runs on the main
    // thread, so a quick double tap calls onClick once. onClick must tell the five views apart by
    // the id of the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btnLine and line1 are stored as plain View with no cast.
    target.btnLine = Utils.findRequiredView(source, R.id.btn_line, "field 'btnLine'");
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.ll_content_layout, "field 'contentLayout'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvBottomTitle = Utils.findRequiredViewAsType(source, R.id.tv_bottom_title, "field 'tvBottomTitle'", TextView.class);
    target.llContext = Utils.findRequiredViewAsType(source, R.id.ll_context, "field 'llContext'", LinearLayout.class);
    target.sLayoutContent = Utils.findRequiredViewAsType(source, R.id.sLayout_content, "field 'sLayoutContent'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.minus, "field 'minus' and method 'onClick'");
    target.minus = Utils.castView(view, R.id.minus, "field 'minus'", LinearLayout.class);
    minusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.plus, "field 'plus' and method 'onClick'");
    target.plus = Utils.castView(view, R.id.plus, "field 'plus'", LinearLayout.class);
    plusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
  }

  @Override
  public void unbind() {
    // The target is copied and the field cleared before anything else. A second unbind then hits
    // the null check and throws rather than touching views that are already nulled.
    AppDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogLayout = null;
    target.llCenter = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.edtInput = null;
    target.ivMinus = null;
    target.edtCount = null;
    target.ivPlus = null;
    target.llCountView = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.btnLine = null;
    target.contentLayout = null;
    target.llBottom = null;
    target.tvBottomTitle = null;
    target.llContext = null;
    target.sLayoutContent = null;
    target.tvCancel = null;
    target.minus = null;
    target.plus = null;
    target.line1 = null;

    // Each anonymous listener captures the target, so leaving the listeners in place would keep
    // the dialog reachable from its views.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    minusView.setOnClickListener(null);
    minusView = null;
    plusView.setOnClickListener(null);
    plusView = null;
  }
}
