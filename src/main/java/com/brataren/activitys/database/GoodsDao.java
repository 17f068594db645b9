/*
 * Reads and writes rows of the goods table in the SQLite file opened through GoodsDbHelper,
 * mapping each row to and from a CollectGood. The constructor opens one writable connection that
 * every method reuses, so close() must be the last call. saveGood keeps the table size capped by
 * deleting a row before it inserts. The read methods rebuild CollectGood objects column by column,
 * and the delete methods remove rows by goods_id or num_iid.
 */
package com.brataren.activitys.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brataren.activitys.data.CollectGood;
import com.brataren.activitys.utils.MyLogUtil;

import java.util.ArrayList;

public class GoodsDao
{
	private GoodsDbHelper dbHelper;
	private SQLiteDatabase db;

	public GoodsDao(Context context)
	{
		dbHelper = new GoodsDbHelper(context);
		db = dbHelper.getWritableDatabase();

	}

	/*
	 * 保存数据，超过 49 条时先删除一条
	 */
	public void saveGood(CollectGood collectGood)
	{

		// Only the row count and the first returned row are used. With 50 rows, one is deleted and
		// one inserted, leaving 50 again. Which row comes first is whatever order SQLite returns,
		// since there is no ORDER BY.
		Cursor cursor = db.rawQuery("select num_iid from  goods ", null);
		MyLogUtil.showLog("有多少条数据" + cursor.getCount());
		if (cursor.getCount() > 49)
		{
			// A cursor starts before its first row, so this step is needed before getString can
			// read a value.
			cursor.moveToNext();
			MyLogUtil.showLog("删除一条" + cursor.getCount());
			String num_iid = cursor.getString(0);
			db.delete("goods", "num_iid=?", new String[] { num_iid });
		}
		MyLogUtil.showLog("存入show_type---------" + collectGood.show_type);
		cursor.close();
		// Values bind by position, so this array must follow the column order of GoodsDbHelper's
		// create table: goods_id, num_iid, pict_url, shop_type, taobao_title, goods_type,
		// moneyLimit, super_money, price, taobao_price, date, show_type.
		db.execSQL(
				"INSERT INTO goods VALUES(?,?,?, ?, ?, ?,?,?,?,?,?,?)",
				new String[] { collectGood.goods_id, collectGood.num_iid, collectGood.pict_url,
						collectGood.shop_type, collectGood.taobao_title, collectGood.goods_type,
						collectGood.moneyLimit, collectGood.super_money, collectGood.price, collectGood.taobao_price,
						collectGood.date, collectGood.show_type });

	}

	/*
	 * 关闭数据库
	 */
	public void close()
	{
		MyLogUtil.showLog("关闭数据库管理器");
		db.close();
	}

	/*
	 * 查询数据
	 */
	public ArrayList<CollectGood> getAllGoods()
	{
		MyLogUtil.showLog("查询用户信息");
		// Columns are looked up by name, so reading does not depend on column order. An empty
		// table gives an empty list, never null.
		Cursor cursor = db.rawQuery("SELECT * FROM goods", null);

		ArrayList<CollectGood> collectGoods = new ArrayList<CollectGood>();

		while (cursor.moveToNext())
		{
			CollectGood collectGood = new CollectGood();

			collectGood.goods_id = cursor.getString(cursor.getColumnIndex("goods_id"));
			collectGood.date = cursor.getString(cursor.getColumnIndex("date"));
			collectGood.goods_type = cursor.getString(cursor.getColumnIndex("goods_type"));
			collectGood.moneyLimit = cursor.getString(cursor.getColumnIndex("moneyLimit"));
			collectGood.pict_url = cursor.getString(cursor.getColumnIndex("pict_url"));
			collectGood.price = cursor.getString(cursor.getColumnIndex("price"));
			collectGood.shop_type = cursor.getString(cursor.getColumnIndex("shop_type"));
			collectGood.super_money = cursor.getString(cursor.getColumnIndex("super_money"));
			collectGood.taobao_price = cursor.getString(cursor.getColumnIndex("taobao_price"));
			collectGood.taobao_title = cursor.getString(cursor.getColumnIndex("taobao_title"));
			collectGood.show_type = cursor.getString(cursor.getColumnIndex("show_type"));
			collectGood.num_iid = cursor.getString(cursor.getColumnIndex("num_iid"));

			collectGoods.add(collectGood);
		}
		cursor.close();
		return collectGoods;

	}

	/*
	 * 查询数据
	 */
	public ArrayList<CollectGood> findGoodsById(String goods_id)
	{
		MyLogUtil.showLog("查询用户信息");
		// String.valueOf turns a null id into the text "null", which is then bound as the value.
		// Every saved row with an equal goods_id is returned.
		Cursor cursor = db.rawQuery("SELECT * FROM goods where goods_id=?", new String[] { String.valueOf(goods_id) });

		ArrayList<CollectGood> collectGoods = new ArrayList<CollectGood>();

		while (cursor.moveToNext())
		{
			CollectGood collectGood = new CollectGood();

			collectGood.goods_id = cursor.getString(cursor.getColumnIndex("goods_id"));
			collectGood.date = cursor.getString(cursor.getColumnIndex("date"));
			collectGood.goods_type = cursor.getString(cursor.getColumnIndex("goods_type"));
			collectGood.moneyLimit = cursor.getString(cursor.getColumnIndex("moneyLimit"));
			collectGood.pict_url = cursor.getString(cursor.getColumnIndex("pict_url"));
			collectGood.price = cursor.getString(cursor.getColumnIndex("price"));
			collectGood.shop_type = cursor.getString(cursor.getColumnIndex("shop_type"));
			collectGood.super_money = cursor.getString(cursor.getColumnIndex("super_money"));
			collectGood.taobao_price = cursor.getString(cursor.getColumnIndex("taobao_price"));
			collectGood.taobao_title = cursor.getString(cursor.getColumnIndex("taobao_title"));
			collectGood.show_type = cursor.getString(cursor.getColumnIndex("show_type"));
			collectGood.num_iid = cursor.getString(cursor.getColumnIndex("num_iid"));

			collectGoods.add(collectGood);
		}
		cursor.close();
		return collectGoods;

	}

	public boolean existsByGoodsId(String goods_id)
	{
		MyLogUtil.showLog("查询用户信息");
		Cursor cursor = db.rawQuery("SELECT * FROM goods where goods_id=?", new String[] { String.valueOf(goods_id) });

		// The loop body runs at most once: the first matching row returns true, and the cursor is
		// closed on both paths.
		while (cursor.moveToNext())
		{
			cursor.close();
			return true;
		}
		cursor.close();
		return false;

	}

	public boolean existsByNumIid(String num_iid)
	{
		MyLogUtil.showLog("查询用户信息");
		// Same check as existsByGoodsId, but matched on num_iid.
		Cursor cursor = db.rawQuery("SELECT * FROM goods where num_iid=?", new String[] { String.valueOf(num_iid) });

		while (cursor.moveToNext())
		{
			cursor.close();
			return true;
		}
		cursor.close();
		return false;

	}

	/**
	 * Removes every row but keeps the table, so later inserts need no re-creation.
	 */
	public void clearAll()
	{
		MyLogUtil.showLog("清除用户数据");
		// 执行SQL语句
		db.execSQL("delete from  goods");
	}

	public void deleteByGoodsId(String goods_id)
	{
		db.delete("goods", "goods_id=?", new String[] { goods_id });
	}

	public void deleteByGoodsIds(String[] goods_id)
	{
		// Each id runs its own delete statement. An id with no match deletes nothing, and an empty
		// array does nothing.
		for (int i = 0; i < goods_id.length; i++)
		{
			MyLogUtil.showLog("删除数  据" + goods_id[i]);
			db.delete("goods", "goods_id=?", new String[] { goods_id[i] });
		}

	}

	public void deleteByNumIid(String num_iid)
	{
		db.delete("goods", "num_iid=?", new String[] { num_iid });
	}

	public void deleteByNumIids(String[] num_iids)
	{
		// Same per-item deletes as deleteByGoodsIds, but matched on num_iid.
		for (int i = 0; i < num_iids.length; i++)
		{
			MyLogUtil.showLog("删除数  据" + num_iids[i]);
			db.delete("goods", "num_iid=?", new String[] { num_iids[i] });
		}

	}
}
