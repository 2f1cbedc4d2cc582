// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), written from this app's callers.
package com.bigkoo.convenientbanner.holder;

/** Makes a new Holder for each banner page. */
public interface CBViewHolderCreator<H extends Holder> {
    H createHolder();
}
