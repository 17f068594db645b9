/*
 * Public-field holder for a shop entry's identifiers, images, name and intro text.
 */
package com.brataren.activitys.data;

public class HomePinpaiBean {
    public String show_type;
    public String id;
    public String logo;
    public String cate_id;
    public String image;
    public String shop_name;
    public String intro;
}
