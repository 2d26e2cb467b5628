/*
 * Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner.holder.CBViewHolderCreator):
 * gives the banner a new Holder for each page it builds.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<VH extends Holder> {

    VH createHolder();
}
