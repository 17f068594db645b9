/*
 * Routes URLs from the Alibaba navigate center into the app's own H5SimpleActivity, sending the
 * URL and a fixed type of 8 as intent extras.
 */
package com.brataren.activitys.data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.alibctriver.AlibcNavigateCenter;
import com.brataren.activitys.zhemaiActivitys.H5SimpleActivity;

public class ShareImpl implements AlibcNavigateCenter.IUrlNavigate{
    @Override
    public boolean openUrl(Context context, String url) {
        Intent intent = new Intent(context,H5SimpleActivity.class);
        Bundle bundle=new Bundle();
        bundle.putInt("type",8);
        bundle.putString("url",url);
        intent.putExtras(bundle);
        context.startActivity(intent);
        // Reports true on every call; nothing here checks whether the activity actually started.
        return true;
    }
}
