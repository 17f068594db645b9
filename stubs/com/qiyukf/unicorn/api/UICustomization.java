// Stand-in for QiYu customer service (not served): chat screen look (avatars), stored only.
package com.qiyukf.unicorn.api;

public class UICustomization {
    /** Avatar shown for the service staff. */
    public String leftAvatar;
    /** Avatar shown for the user. */
    public String rightAvatar;
}
