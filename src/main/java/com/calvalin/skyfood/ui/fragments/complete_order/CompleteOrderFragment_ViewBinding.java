/*
 * Connects a CompleteOrderFragment to its inflated layout. The constructor looks up each view by
 * id in source and stores it in the fragment's fields. It attaches click listeners to four views
 * (btnOrder, checkCouponBtn, iv_back and locationBtn), and each listener calls the fragment's
 * onViewClicked with the clicked view, so the fragment tells them apart by that argument. Those
 * four views are also kept here so unbind can detach their listeners. unbind nulls every bound
 * field and listener and may run only once.
 */
package com.calvalin.skyfood.ui.fragments.complete_order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvalin.skyfood.R;
import com.google.android.material.button.MaterialButton;

public class CompleteOrderFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private CompleteOrderFragment target;

  /**
   * Kept only so unbind can remove the btnOrder listener; the other three View fields do the same
   * for their views.
   */
  private View view7f0a0067;

  private View view7f0a008d;

  private View view7f0a012b;

  private View view7f0a0156;

  public CompleteOrderFragment_ViewBinding(final CompleteOrderFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has another type,
    // with the quoted field name in the message, so a layout change fails here and not as a later
    // null.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    // btnOrder is both a field and a click target, so it is found as a plain View, then cast, and
    // the same reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btnOrder, "field 'btnOrder' and method 'onViewClicked'");
    target.btnOrder = Utils.castView(view, R.id.btnOrder, "field 'btnOrder'", MaterialButton.class);
    view7f0a0067 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has
    // finished dispatching, so a double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCoupon = Utils.findRequiredViewAsType(source, R.id.etCoupon, "field 'etCoupon'", EditText.class);
    target.tvInvalidCoupon = Utils.findRequiredViewAsType(source, R.id.tvInvalidCoupon, "field 'tvInvalidCoupon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.checkCouponBtn, "field 'checkCouponBtn' and method 'onViewClicked'");
    target.checkCouponBtn = Utils.castView(view, R.id.checkCouponBtn, "field 'checkCouponBtn'", Button.class);
    view7f0a008d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.regionSpinner = Utils.findRequiredViewAsType(source, R.id.regionSpinner, "field 'regionSpinner'", Spinner.class);
    target.citiesSpinner = Utils.findRequiredViewAsType(source, R.id.citiesSpinner, "field 'citiesSpinner'", Spinner.class);
    target.regionsLayout = Utils.findRequiredViewAsType(source, R.id.regionsLayout, "field 'regionsLayout'", LinearLayout.class);
    target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tvTotalFee, "field 'tvTotalFee'", TextView.class);
    target.feeProgress = Utils.findRequiredViewAsType(source, R.id.feeProgress, "field 'feeProgress'", ProgressBar.class);
    target.tvTotalOrder = Utils.findRequiredViewAsType(source, R.id.tvTotalOrder, "field 'tvTotalOrder'", TextView.class);
    target.totalLinear = Utils.findRequiredViewAsType(source, R.id.totalLinear, "field 'totalLinear'", LinearLayout.class);
    // iv_back and locationBtn have no field in the fragment; they are looked up only to attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0a012b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.locationBtn, "method 'onViewClicked'");
    view7f0a0156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CompleteOrderFragment target = this.target;
    // Clearing target before anything else makes a second call fail fast with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etUsername = null;
    target.etPhoneNumber = null;
    target.etEmail = null;
    target.etAddress = null;
    target.btnOrder = null;
    target.etCoupon = null;
    target.tvInvalidCoupon = null;
    target.checkCouponBtn = null;
    target.regionSpinner = null;
    target.citiesSpinner = null;
    target.regionsLayout = null;
    target.tvTotalFee = null;
    target.feeProgress = null;
    target.tvTotalOrder = null;
    target.totalLinear = null;

    // The anonymous listeners capture the fragment, so detaching them stops the views from keeping
    // it reachable through this binding.
    view7f0a0067.setOnClickListener(null);
    view7f0a0067 = null;
    view7f0a008d.setOnClickListener(null);
    view7f0a008d = null;
    view7f0a012b.setOnClickListener(null);
    view7f0a012b = null;
    view7f0a0156.setOnClickListener(null);
    view7f0a0156 = null;
  }
}
