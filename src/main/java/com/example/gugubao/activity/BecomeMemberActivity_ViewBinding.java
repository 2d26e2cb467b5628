package com.example.gugubao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.gugubao.R;
import com.example.gugubao.widget.TitleBar;

public class BecomeMemberActivity_ViewBinding implements Unbinder {
  private BecomeMemberActivity target;

  /**
   * Clickable views are kept here so unbind can detach their listeners.
   */
  private View viewLlBecomeMemberOne;

  private View viewLlBecomeMemberTwo;

  private View viewCbReadContent;

  private View viewTvProtect;

  private View viewBtConfirm;

  @UiThread
  public BecomeMemberActivity_ViewBinding(BecomeMemberActivity target) {
    // Searches the whole decor view, so ids anywhere in the window resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BecomeMemberActivity_ViewBinding(final BecomeMemberActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvRank1 = Utils.findRequiredViewAsType(source, R.id.tv_rank1, "field 'tvRank1'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_become_member_one, "field 'llBecomeMemberOne' and method 'onViewClicked'");
    target.llBecomeMemberOne = Utils.castView(view, R.id.ll_become_member_one, "field 'llBecomeMemberOne'", LinearLayout.class);
    viewLlBecomeMemberOne = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, shared across all bound views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRank2 = Utils.findRequiredViewAsType(source, R.id.tv_rank2, "field 'tvRank2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_become_member_two, "field 'llBecomeMemberTwo' and method 'onViewClicked'");
    target.llBecomeMemberTwo = Utils.castView(view, R.id.ll_become_member_two, "field 'llBecomeMemberTwo'", LinearLayout.class);
    viewLlBecomeMemberTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBecomeMemberRank = Utils.findRequiredViewAsType(source, R.id.rl_become_member_rank, "field 'rlBecomeMemberRank'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_read_content, "field 'cbReadContent' and method 'onViewClicked'");
    target.cbReadContent = Utils.castView(view, R.id.cb_read_content, "field 'cbReadContent'", CheckBox.class);
    viewCbReadContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protect, "field 'tvProtect' and method 'onViewClicked'");
    target.tvProtect = Utils.castView(view, R.id.tv_protect, "field 'tvProtect'", TextView.class);
    viewTvProtect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llReadProtocol = Utils.findRequiredViewAsType(source, R.id.ll_read_protocol, "field 'llReadProtocol'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onViewClicked'");
    target.btConfirm = Utils.castView(view, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    viewBtConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BecomeMemberActivity target = this.target;
    // Unbinding works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, so activity code touching them afterwards gets null.
    target.titleBar = null;
    target.tvRank1 = null;
    target.llBecomeMemberOne = null;
    target.tvRank2 = null;
    target.llBecomeMemberTwo = null;
    target.rlBecomeMemberRank = null;
    target.cbReadContent = null;
    target.tvProtect = null;
    target.llReadProtocol = null;
    target.btConfirm = null;

    // Clearing listeners stops the views from holding a reference to the activity.
    viewLlBecomeMemberOne.setOnClickListener(null);
    viewLlBecomeMemberOne = null;
    viewLlBecomeMemberTwo.setOnClickListener(null);
    viewLlBecomeMemberTwo = null;
    viewCbReadContent.setOnClickListener(null);
    viewCbReadContent = null;
    viewTvProtect.setOnClickListener(null);
    viewTvProtect = null;
    viewBtConfirm.setOnClickListener(null);
    viewBtConfirm = null;
  }
}
