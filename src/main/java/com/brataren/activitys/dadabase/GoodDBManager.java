/*
 * Manages the goods table in mydata.db, storing CollectGood records. The constructor opens one
 * writable database through MyDatabaseHelper and keeps it until closeDB(). addMainInfo() keeps the
 * row count at most 50 by removing one row before each insert. Rows can be removed singly or in
 * batches by goods_id or num_iid, read back all at once or by goods_id, or tested for presence. No
 * method reopens the database after closeDB().
 */
package com.brataren.activitys.dadabase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brataren.activitys.data.CollectGood;
import com.brataren.activitys.utils.MyLogUtil;

import java.util.ArrayList;

public class GoodDBManager {
    /**
     * Shared by every method. It becomes unusable once closeDB() closes it.
     */
    private SQLiteDatabase db;
    private MyDatabaseHelper helper;

    public GoodDBManager(Context context) {
        helper = new MyDatabaseHelper(context);
        db = helper.getWritableDatabase();
    }

    public void addMainInfo(CollectGood collectGood) {
        String sqlselect = "select num_iid from  goods ";
        Cursor c = db.rawQuery(sqlselect, null);
        MyLogUtil.showLog("有多少条数据" + c.getCount());
        // When 50 or more rows exist, the first row returned is removed by its num_iid. That
        // deletes every row with that num_iid. Example: 50 rows, delete one, insert one, back to
        // 50. Only one delete runs per call, so a table already above 50 does not shrink. The
        // query has no ORDER BY, so SQLite decides which row comes first.
        if (c.getCount() > 49) {
            c.moveToNext();
            MyLogUtil.showLog("删除一条" + c.getCount());
            String s = c.getString(0);
            db.delete("goods", "num_iid=?", new String[]{s});
        }
        MyLogUtil.showLog("存入show_type---------" + collectGood.show_type);
        c.close();
        // The insert is positional, so the twelve values must follow the column order of the
        // CREATE TABLE in MyDatabaseHelper. Duplicates are not checked here; queryIsHaveById or
        // queryIsHaveByNumID can be used first.
        db.execSQL("INSERT INTO goods VALUES(?,?,?, ?, ?, ?,?,?,?,?,?,?)", new String[]{
                collectGood.goods_id,
                collectGood.num_iid,
                collectGood.pict_url,

                collectGood.shop_type,
                collectGood.taobao_title,
                collectGood.goods_type,
                collectGood.moneyLimit,
                collectGood.super_money,
                collectGood.price,
                collectGood.taobao_price,
                collectGood.date,
                collectGood.show_type
        });
    }

    /**
     * Removes every row but keeps the table.
     */
    public void removeAllGoods() {
        MyLogUtil.showLog("清除用户数据");
        db.execSQL("delete from  goods");
    }

    public void removeGoodsById(String goods_id) {
        db.delete("goods", "goods_id=?", new String[]{goods_id});
    }

    public void removeGoodsByNum_iid(String num_iid) {
        db.delete("goods", "num_iid=?", new String[]{num_iid});
    }

    /**
     * Runs one delete per id with no transaction, so an error partway through leaves earlier
     * deletes applied. An empty array deletes nothing.
     */
    public void removeGoodsById(String[] goods_id) {
        for (int i = 0; i < goods_id.length; i++) {
            MyLogUtil.showLog("删除数  据" + goods_id[i]);
            db.delete("goods", "goods_id=?", new String[]{goods_id[i]});
        }
    }

    public void removeGoodsByNum_iid(String[] num_iids) {
        for (int i = 0; i < num_iids.length; i++) {
            MyLogUtil.showLog("删除数  据" + num_iids[i]);
            db.delete("goods", "num_iid=?", new String[]{num_iids[i]});
        }
    }


    /**
     * Columns are looked up by name, so column order does not matter here, unlike the insert. An
     * empty table gives an empty list.
     */
    public ArrayList<CollectGood> query() {
        MyLogUtil.showLog("查询用户信息");
        Cursor c = db.rawQuery("SELECT * FROM goods", null);

        ArrayList<CollectGood> collectGoods = new ArrayList<>();
        while (c.moveToNext()) {
            CollectGood collectGood = new CollectGood();
            collectGood.goods_id = c.getString(c.getColumnIndex("goods_id"));

            collectGood.date = c.getString(c.getColumnIndex("date"));
            collectGood.goods_type = c.getString(c.getColumnIndex("goods_type"));
            collectGood.moneyLimit = c.getString(c.getColumnIndex("moneyLimit"));
            collectGood.pict_url = c.getString(c.getColumnIndex("pict_url"));
            collectGood.price = c.getString(c.getColumnIndex("price"));

            collectGood.shop_type = c.getString(c.getColumnIndex("shop_type"));
            collectGood.super_money = c.getString(c.getColumnIndex("super_money"));
            collectGood.taobao_price = c.getString(c.getColumnIndex("taobao_price"));
            collectGood.taobao_title = c.getString(c.getColumnIndex("taobao_title"));
            collectGood.show_type = c.getString(c.getColumnIndex("show_type"));
            collectGood.num_iid = c.getString(c.getColumnIndex("num_iid"));
            collectGoods.add(collectGood);

        }
        c.close();
        return collectGoods;
    }

    /**
     * Same mapping as query() but limited to rows whose goods_id matches. A missing id gives an
     * empty list.
     */
    public ArrayList<CollectGood> query(String id) {
        MyLogUtil.showLog("查询用户信息");
        Cursor c = db.rawQuery("SELECT * FROM goods where goods_id=?;", new String[]{id});

        ArrayList<CollectGood> collectGoods = new ArrayList<>();
        while (c.moveToNext()) {
            CollectGood collectGood = new CollectGood();
            collectGood.goods_id = c.getString(c.getColumnIndex("goods_id"));

            collectGood.date = c.getString(c.getColumnIndex("date"));
            collectGood.goods_type = c.getString(c.getColumnIndex("goods_type"));
            collectGood.moneyLimit = c.getString(c.getColumnIndex("moneyLimit"));
            collectGood.pict_url = c.getString(c.getColumnIndex("pict_url"));
            collectGood.price = c.getString(c.getColumnIndex("price"));

            collectGood.shop_type = c.getString(c.getColumnIndex("shop_type"));
            collectGood.super_money = c.getString(c.getColumnIndex("super_money"));
            collectGood.taobao_price = c.getString(c.getColumnIndex("taobao_price"));
            collectGood.taobao_title = c.getString(c.getColumnIndex("taobao_title"));
            collectGood.show_type = c.getString(c.getColumnIndex("show_type"));
            collectGood.num_iid = c.getString(c.getColumnIndex("num_iid"));
            collectGoods.add(collectGood);

        }
        c.close();
        return collectGoods;
    }

    /**
     * Returns true on the first matching row. The cursor is closed on both return paths.
     */
    public boolean queryIsHaveById(String id) {
        MyLogUtil.showLog("查询用户信息");
        Cursor c = db.rawQuery("SELECT * FROM goods where goods_id=?;", new String[]{id});

        while (c.moveToNext()) {
            c.close();
            return true;
        }
        c.close();
        return false;
    }

    public boolean queryIsHaveByNumID(String num_iid) {
        MyLogUtil.showLog("查询用户信息");
        Cursor c = db.rawQuery("SELECT * FROM goods where num_iid=?;", new String[]{num_iid});

        while (c.moveToNext()) {
            c.close();
            return true;
        }
        c.close();
        return false;
    }

    /**
     * After this call every other method of this manager fails, because the shared database is
     * closed.
     */
    public void closeDB() {
        MyLogUtil.showLog("关闭数据库管理器");
        db.close();
    }


}
