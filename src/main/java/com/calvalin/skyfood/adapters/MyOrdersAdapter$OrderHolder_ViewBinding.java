/*
 * Wires the four TextView fields of a MyOrdersAdapter.OrderHolder to the views of its row, and
 * undoes that on unbind. ButterKnife.bind in OrderHolder's constructor finds this class by the
 * holder's binary name, MyOrdersAdapter$OrderHolder, followed by _ViewBinding. Each lookup goes by
 * id and checks the view's type. A view that is missing or of another class fails at once, with an
 * error that names the field.
 */
package com.calvalin.skyfood.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvalin.skyfood.R;

public class MyOrdersAdapter$OrderHolder_ViewBinding implements Unbinder {
  private MyOrdersAdapter.OrderHolder target;

  @UiThread
  public MyOrdersAdapter$OrderHolder_ViewBinding(MyOrdersAdapter.OrderHolder target, View source) {
    this.target = target;

    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tvOrderNo, "field 'tvOrderNo'", TextView.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tvOrderDate, "field 'tvOrderDate'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
    target.tvOrderTotal = Utils.findRequiredViewAsType(source, R.id.tvOrderTotal, "field 'tvOrderTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrdersAdapter.OrderHolder target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderNo = null;
    target.tvOrderDate = null;
    target.tvOrderStatus = null;
    target.tvOrderTotal = null;
  }
}
