/*
 * Groups a charge type's SKU list; check starts false.
 */
package com.brataren.activitys.data;

import java.util.List;

public class ChargeTypeBean {

    public String charge_type;
    public boolean check = false;
    public String use_text = "";
    public List<ChargeBean> sku;

}
