/*
 * Opens mydata.db at version 7. A fresh install creates the goods and userMianInfo tables. An
 * existing install goes through onUpgrade, which applies each step whose threshold is above the
 * old version.
 */
package com.brataren.activitys.dadabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brataren.activitys.utils.MyLogUtil;

public class MyDatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "mydata.db";
    /**
     * Raising this number makes existing installs run onUpgrade. database/GoodsDbHelper opens the
     * same file: both keep the same version and tables (goods, userMianInfo).
     */
    private static final int version = 7;

    public MyDatabaseHelper(Context context) {
        super(context, DB_NAME, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        MyLogUtil.showLog("执行创建数据库2");
        //创建表
        String sql_main2 = "create table goods(goods_id varchar(8),num_iid varchar(12),pict_url varchar(100),shop_type varchar(1),taobao_title varchar(20),goods_type varchar(1),moneyLimit varchar(3),super_money varchar(3),price varchar(3),taobao_price varchar(4),date varchar(20),show_type varchar(2));";

        db.execSQL(sql_main2);
        // DBManager's table; its positional insert follows this column order.
        db.execSQL("create table if not exists userMianInfo(username varchar(20),money varchar(10),jifen varchar(10),level varchar(2),mobile varchar(11),lasttixian varchar(10),uid varchar(10),alipay varchar(50),email varchar(50),yitixian varchar(10),jifenbao varchar(10),username_change varchar(1),ue varchar(20),money_sum varchar(10));");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Installs below version 6 lose all goods rows, because the table is dropped and rebuilt.
        // Upgrading from 5 runs both steps; upgrading from 6 runs only the userMianInfo step.
        if (oldVersion < 6) {
            String sqldelte = "drop table goods ";
            db.execSQL(sqldelte);
            // Must match the goods schema in onCreate, since GoodDBManager inserts by column
            // position.
            String sql_main2 = "create table goods(goods_id varchar(8),num_iid varchar(12),pict_url varchar(100),shop_type varchar(1),taobao_title varchar(20),goods_type varchar(1),moneyLimit varchar(3),super_money varchar(3),price varchar(3),taobao_price varchar(4),date varchar(20),show_type varchar(2));";
            db.execSQL(sql_main2);
        }
        if (oldVersion < 7) {
            // IF NOT EXISTS leaves an existing userMianInfo table and its rows untouched.
            db.execSQL("create table if not exists userMianInfo(username varchar(20),money varchar(10),jifen varchar(10),level varchar(2),mobile varchar(11),lasttixian varchar(10),uid varchar(10),alipay varchar(50),email varchar(50),yitixian varchar(10),jifenbao varchar(10),username_change varchar(1),ue varchar(20),money_sum varchar(10));");
        }

    }
}
