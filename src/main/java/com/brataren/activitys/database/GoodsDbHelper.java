/*
 * Creates and migrates the SQLite file that holds the goods and userMianInfo tables.
 * SQLiteOpenHelper calls onCreate on a fresh install and onUpgrade when the stored version is
 * below DB_VERSION. Both paths must end with the same schema.
 */
package com.brataren.activitys.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brataren.activitys.utils.MyLogUtil;

public class GoodsDbHelper extends SQLiteOpenHelper
{
	private static final String DB_NAME = "mydata.db";
	/**
	 * Raising this number makes onUpgrade run on existing installs. dadabase/MyDatabaseHelper opens
	 * the same file: both keep the same version and tables (goods, userMianInfo).
	 */
	private static final int DB_VERSION = 7; 

	public GoodsDbHelper(Context context)
	{
		super(context, DB_NAME, null, DB_VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		MyLogUtil.showLog("执行创建数据库2");
		// Every column is text. SQLite does not enforce the varchar lengths, so longer values are
		// still stored.
		db.execSQL("create table goods(goods_id varchar(8),num_iid varchar(12),pict_url varchar(100),shop_type varchar(1),taobao_title varchar(20),goods_type varchar(1),moneyLimit varchar(3),super_money varchar(3),price varchar(3),taobao_price varchar(4),date varchar(20),show_type varchar(2));");
		// dadabase/DBManager's table; its positional insert follows this column order.
		db.execSQL("create table if not exists userMianInfo(username varchar(20),money varchar(10),jifen varchar(10),level varchar(2),mobile varchar(11),lasttixian varchar(10),uid varchar(10),alipay varchar(50),email varchar(50),yitixian varchar(10),jifenbao varchar(10),username_change varchar(1),ue varchar(20),money_sum varchar(10));");
	}

	/*
	 * 旧版本升级时删除并重建表
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// The two checks are independent: upgrading from version 5 runs both, and upgrading from 6
		// runs only the second. Dropping goods discards every saved row.
		if (oldVersion < 6)
		{
			db.execSQL("drop table goods ");
			db.execSQL("create table goods(goods_id varchar(8),num_iid varchar(12),pict_url varchar(100),shop_type varchar(1),taobao_title varchar(20),goods_type varchar(1),moneyLimit varchar(3),super_money varchar(3),price varchar(3),taobao_price varchar(4),date varchar(20),show_type varchar(2));");
		}
		if (oldVersion < 7)
		{
			// "if not exists" keeps this step harmless where the table is already present in the
			// shared file.
			db.execSQL("create table if not exists userMianInfo(username varchar(20),money varchar(10),jifen varchar(10),level varchar(2),mobile varchar(11),lasttixian varchar(10),uid varchar(10),alipay varchar(50),email varchar(50),yitixian varchar(10),jifenbao varchar(10),username_change varchar(1),ue varchar(20),money_sum varchar(10));");
		}
	}

}
