package com.example.gugubao.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.example.gugubao.R;

public class OrderBaseFragment_ViewBinding implements Unbinder {
  private OrderBaseFragment target;

  @UiThread
  public OrderBaseFragment_ViewBinding(OrderBaseFragment target, View source) {
    this.target = target;

    // Both views are required; binding throws if the layout lacks either id or it has another
    // type.
    target.recycleviewOrder = Utils.findRequiredViewAsType(source, R.id.recycleview_order, "field 'recycleviewOrder'", RecyclerView.class);
    target.xrefresh = Utils.findRequiredViewAsType(source, R.id.xrefresh, "field 'xrefresh'", XRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderBaseFragment target = this.target;
    // Unbinding twice throws; the fields are nulled so the fragment keeps no references to
    // destroyed views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleviewOrder = null;
    target.xrefresh = null;
  }
}
