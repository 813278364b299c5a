// Stand-in for XBanner's SimpleBannerInfo (the library is not served): a banner item names its image.
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {
    public abstract Object getXBannerUrl();
}
