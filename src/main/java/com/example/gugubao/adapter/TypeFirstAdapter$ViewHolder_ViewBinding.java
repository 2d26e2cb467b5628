package com.example.gugubao.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.gugubao.R;

/**
 * Binds tvStyle of TypeFirstAdapter.ViewHolder to R.id.tv_style.
 */
public class TypeFirstAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TypeFirstAdapter.ViewHolder target;

  @UiThread
  public TypeFirstAdapter$ViewHolder_ViewBinding(TypeFirstAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the view is missing or is not a TextView.
    target.tvStyle = Utils.findRequiredViewAsType(source, R.id.tv_style, "field 'tvStyle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeFirstAdapter.ViewHolder target = this.target;
    // unbind works once. target is nulled, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStyle = null;
  }
}
