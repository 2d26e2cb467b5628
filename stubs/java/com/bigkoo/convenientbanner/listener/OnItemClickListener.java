/*
 * Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner.listener.OnItemClickListener):
 * told which banner page was clicked.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    /**
     * position is the index of the page's data in the list given to setPages.
     */
    void onItemClick(int position);
}
