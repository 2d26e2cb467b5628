/*
 * Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner.holder.Holder): makes and
 * fills the view of one banner page.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * The banner asks each new holder for one view and then fills that view with the page's data.
 */
public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
