// Stands in for Banner 1.4 (com.youth.banner.listener.OnBannerListener).
package com.youth.banner.listener;

/**
 * Told which slide (0-based, in the order of setImages) was tapped.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
