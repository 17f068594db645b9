/*
 * Opens the goods detail screen with the caller's bundle, either directly or after a rebate notice
 * dialog.
 */
package com.brataren.activitys.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.brataren.activitys.zhemaiActivitys.GoodsdetailActivity;

/**
 * 淘宝的Dialog
 *
 */
public class TotaobaoDialog {


    /**
     * Skips the dialog: the bundle's extras go onto the intent and the detail activity starts from
     * the given context.
     */
    public static void showDialog(Context context, Bundle bundle) {
        Intent intent = new Intent(context, GoodsdetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private static void dialog(final Context context, final Bundle bundle) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("返利小贴士");
        builder.setMessage("即将进入淘宝，下单就有返利哦～确认收货后返利到折买");
        builder.setPositiveButton("好的", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                Intent intent = new Intent(context, GoodsdetailActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        // Both buttons open the same detail screen; this one first stores totaobaoDialoged as true
        // in the preferences file of the same name.
        builder.setNegativeButton("不再提示", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(
                        "totaobaoDialoged", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("totaobaoDialoged", true);
                // commit writes synchronously, so the flag is stored before the next activity
                // starts.
                editor.commit();

                dialog.dismiss();
                Intent intent = new Intent(context, GoodsdetailActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });
        builder.create().show();

    }
}
