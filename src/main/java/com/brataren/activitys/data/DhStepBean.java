/*
 * Holds one step; status 1 picks the sign drawable and the ok color, and any other value picks the
 * gray drawable and the no color.
 */
package com.brataren.activitys.data;

import com.brataren.activitys.R;
import com.brataren.activitys.utils.ZUtil;

public class DhStepBean {

    public int sw_num;
    public int status;
    public int zhebi;

    public int getStatusBg(){
        return status == 1?R.drawable.icon_txt_sign:R.drawable.shape_dh_status_gray;
    }
    public int getStatusColor(){
        return status == 1? ZUtil.getColor(R.color.dh_status_ok):ZUtil.getColor(R.color.dh_status_no);
    }

}
