// Stands in for Banner 1.4 (com.youth.banner.BannerConfig).
package com.youth.banner;

/**
 * Banner settings: where the indicator dots sit, and the default slide time.
 */
public class BannerConfig {
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;

    public static final int TIME = 2000;
}
