// Stand-in for youth banner 1.x (com.youth.banner, not served by any registry): the gravity constants.
package com.youth.banner;

public class BannerConfig {
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
