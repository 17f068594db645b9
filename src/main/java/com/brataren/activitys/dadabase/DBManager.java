/*
 * Keeps a user's profile in the SQLite table userMianInfo through MyDatabaseHelper, whose writable
 * database is opened in the constructor and held until closeDB. addMainInfo inserts values by
 * position, update overwrites every row, and query reads all rows into one UserMainInfor. Nothing
 * here limits the table to one row; calling removeInfor before addMainInfo leaves exactly one.
 */
package com.brataren.activitys.dadabase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brataren.activitys.user.UserMainInfor;
import com.brataren.activitys.utils.MyLogUtil;

public class DBManager {

	private SQLiteDatabase db;
	private MyDatabaseHelper helper;

	public DBManager(Context context) {
		helper = new MyDatabaseHelper(context);
		// Every method uses this one handle, so calls made after closeDB fail on the closed
		// database.
		db = helper.getWritableDatabase();
	}

	public void addMainInfo(UserMainInfor userMainInfor) {
		MyLogUtil.showLog("添加用户信息到数据库");

		// No column list is given, so the 14 values must match the table's columns in count and
		// order.
		db.execSQL(
				"INSERT INTO userMianInfo VALUES(?,?, ?, ?, ?,?,?,?,?,?,?,?,?,?)",
				new String[] { userMainInfor.getUsername(),
						userMainInfor.getMoney(), userMainInfor.getJifen(),
						userMainInfor.getLevel(), userMainInfor.getMobile(),
						userMainInfor.getLasttixian(), userMainInfor.getUid(),
						userMainInfor.getAlipay(), userMainInfor.getEmail(),
						userMainInfor.getYitixian(), userMainInfor.getJifenbao(),
						userMainInfor.getUsername_change(), userMainInfor.getUe(),userMainInfor.getMoney_sum() });
	}

	public void removeInfor() {
		MyLogUtil.showLog("清除用户数据");
		// Removes all rows.
		db.execSQL("delete from  userMianInfo");
	}

	public void initDb() {
		
		// Inserts a user filled with fixed sample values; it adds a row rather than replacing one,
		// so on a non-empty table a second row appears.
		UserMainInfor ui = new UserMainInfor();
		ui.setUsername("用户名");
		ui.setAlipay("支付宝账号");
		ui.setUsername_change("1");
		ui.setYitixian("122");
		ui.setMoney_sum("22");
		ui.setMoney("0");
		ui.setEmail("123456");
		ui.setJifen("0");
		ui.setLasttixian("125236");
		ui.setJifenbao("100");
		ui.setMobile("13649856");
		ui.setLevel("1");
		ui.setUid("0");
		ui.setUe("0");
		addMainInfo(ui);
	}

	public UserMainInfor query() {
		MyLogUtil.showLog("查询用户信息");
		Cursor c = db.rawQuery("SELECT * FROM userMianInfo", null);
		UserMainInfor userMainInfor = new UserMainInfor();
		// With several rows, each one overwrites the fields set by the one before, so the last row
		// read wins. An empty table yields a UserMainInfor on which no setter was called.
		while (c.moveToNext()) {
			userMainInfor.setMoney(c.getString(c.getColumnIndex("money")));
			userMainInfor.setUsername(c.getString(c.getColumnIndex("username")));
			userMainInfor.setUid(c.getString(c.getColumnIndex("uid")));
			userMainInfor.setJifen(c.getString(c.getColumnIndex("jifen")));
			userMainInfor.setLevel(c.getString(c.getColumnIndex("level")));
			userMainInfor.setAlipay(c.getString(c.getColumnIndex("alipay")));
			userMainInfor.setEmail(c.getString(c.getColumnIndex("email")));
			userMainInfor.setJifenbao(c.getString(c.getColumnIndex("jifenbao")));
			userMainInfor.setMobile(c.getString(c.getColumnIndex("mobile")));
			userMainInfor.setLasttixian(c.getString(c
					.getColumnIndex("lasttixian")));
			userMainInfor.setMoney_sum(c.getString(c.getColumnIndex("money_sum")));
			userMainInfor.setYitixian(c.getString(c.getColumnIndex("yitixian")));
			userMainInfor.setUsername_change(c.getString(c
					.getColumnIndex("username_change")));
		}
		// The cursor is closed before returning; the filled object holds only copied strings.
		c.close();
		return userMainInfor;
	}

	public void closeDB() {
		MyLogUtil.showLog("关闭数据库管理器");
		db.close();
	}
	public void update(UserMainInfor userMainInfor){
		MyLogUtil.showLog("更新用户信息到数据库");
		// There is no WHERE clause, so every row in the table receives these values.
		db.execSQL("UPDATE userMianInfo  SET  username=?, money =?,jifen=?,level=?,mobile=?,lasttixian=?,uid=?,alipay=?,email=?,yitixian=?,jifenbao=?,username_change=?,money_sum=?", 
				new String[] { userMainInfor.getUsername(),
				userMainInfor.getMoney(), userMainInfor.getJifen(),
				userMainInfor.getLevel(), userMainInfor.getMobile(),
				userMainInfor.getLasttixian(), userMainInfor.getUid(),
				userMainInfor.getAlipay(), userMainInfor.getEmail(),
				userMainInfor.getYitixian(), userMainInfor.getJifenbao(),
				userMainInfor.getUsername_change(),userMainInfor.getMoney_sum() });
	}
}
