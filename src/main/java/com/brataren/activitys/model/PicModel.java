/*
 * Adds no members; it only gives BannerBean a second type name.
 */
package com.brataren.activitys.model;

import com.brataren.activitys.data.BannerBean;

public class PicModel extends BannerBean {
}
