package com.example.gugubao.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.gugubao.R;
import com.example.gugubao.widget.TitleBar;

/**
 * Binds the three TypeFragment views from the layout, and unbind clears them.
 */
public class TypeFragment_ViewBinding implements Unbinder {
  private TypeFragment target;

  @UiThread
  public TypeFragment_ViewBinding(TypeFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, and the message names the field.
    target.searchTitle = Utils.findRequiredViewAsType(source, R.id.search_title, "field 'searchTitle'", TitleBar.class);
    target.lvType = Utils.findRequiredViewAsType(source, R.id.lv_type, "field 'lvType'", ListView.class);
    target.lvTypeDetails = Utils.findRequiredViewAsType(source, R.id.lv_TypeDetails, "field 'lvTypeDetails'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call throws above.
    this.target = null;

    target.searchTitle = null;
    target.lvType = null;
    target.lvTypeDetails = null;
  }
}
