package com.example.gugubao.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.gugubao.R;

public class TypeThreeGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TypeThreeGridAdapter.ViewHolder target;

  @UiThread
  public TypeThreeGridAdapter$ViewHolder_ViewBinding(TypeThreeGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if either id is missing from the layout or has another view
    // type.
    target.ivImageview = Utils.findRequiredViewAsType(source, R.id.iv_imageview, "field 'ivImageview'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goodsName, "field 'tvGoodsName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeThreeGridAdapter.ViewHolder target = this.target;
    // Unbinding twice throws; the fields are nulled so the holder keeps no view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImageview = null;
    target.tvGoodsName = null;
  }
}
