/*
 * Static helpers around GoodsDao for saved goods: each call opens its own DAO, does one delete,
 * query or insert, and closes it again. The three save overloads skip any item whose num_iid is
 * already stored, so num_iid acts as the uniqueness key. The GoodsBean and GoodNewBean overloads
 * first copy the bean into a CollectGood and stamp it with today's date. Only after a new row is
 * written do they call saveJifen, which keeps per-day counters in the "jifen" preferences.
 */
package com.brataren.activitys.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brataren.activitys.data.CollectGood;
import com.brataren.activitys.data.GoodNewBean;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.database.GoodsDao;

import java.util.ArrayList;
import java.util.Calendar;

public class SaveGoodToDB {

	/**
	 * 根据num_iid删除商品
	 * 
	 * @param context
	 * @param num_iid
	 */
	public static void deleteByNum_iid(Context context, String num_iid) {
		GoodsDao dao = new GoodsDao(context);
		dao.deleteByNumIid(num_iid);
		dao.close();
	}

	/**
	 * 根据num_iid批量删除商品
	 * 
	 * @param context
	 * @param num_iids
	 */
	public static void deleteByNum_iid(Context context, String[] num_iids) {
		GoodsDao dao = new GoodsDao(context);
		dao.deleteByNumIids(num_iids);
		dao.close();
	}

	/**
	 * 查询所有商品
	 * 
	 * @param context
	 */
	public static ArrayList<CollectGood> getAllGoods(Context context) {
		GoodsDao dao = new GoodsDao(context);
		ArrayList<CollectGood> datas = dao.getAllGoods();
		dao.close();
		return datas;
	}
	/**
	 * 存储一个商品
	 */
	public static void save(Context context,CollectGood good){
		GoodsDao dao = new GoodsDao(context);
		// The DAO is closed on this early-return path too, because nothing else would close it
		// when the item already exists.
		if (dao.existsByNumIid(good.num_iid)) {
			dao.close();
			return;
		}
		// Unlike the bean overloads, this overload stores the CollectGood as given and does not
		// call saveJifen.
		dao.saveGood(good);
		dao.close();
	}
	/**
	 * 存储一个商品
	 */
	public static void save(Context context,GoodsBean goodsBean){
		GoodsDao dao = new GoodsDao(context);
		if (dao.existsByNumIid(goodsBean.getNum_iid())) {
			dao.close();
			return;
		}
		CollectGood good = new CollectGood();
		good.goods_id = goodsBean.getGoods_id();
		good.taobao_title = goodsBean.getTaobao_title();
		good.taobao_price = goodsBean.getTaobao_price();
		good.super_money = goodsBean.getSuper_money();
		Calendar calendar = Calendar.getInstance();
		MyLogUtil.showLog("月份"+calendar.get(Calendar.MONTH));
		// Calendar.MONTH counts from 0, so 1 is added: a MONTH value of 2 is written as "3月",
		// giving text of the form year年month月day日.
		good.date = Integer.toString(calendar.get(Calendar.YEAR))+"年"+Integer.toString((calendar.get(Calendar.MONTH)+1))+"月"+
			Integer.toString(calendar.get(Calendar.DATE))+"日";
		good.pict_url = goodsBean.getPict_url();
		good.shop_type = goodsBean.getShop_type();
		good.goods_type = goodsBean.getGoods_type();
		good.moneyLimit = goodsBean.getMoneyLimit();
		good.price = goodsBean.getPrice();
		good.show_type = goodsBean.getShow_type();
		good.num_iid = goodsBean.getNum_iid();
		dao.saveGood(good);
		//存储成功，获取积分

			saveJifen(context);

		dao.close();
	}
	/**
	 * 存储一个商品
	 */
	public static void save(Context context,GoodNewBean goodsBean){
		GoodsDao dao = new GoodsDao(context);
		if (dao.existsByNumIid(goodsBean.num_iid)) {
			dao.close();
			return;
		}
		CollectGood good = new CollectGood();
		good.goods_id = goodsBean.goods_id;
		good.taobao_title = goodsBean.taobao_title;
		good.taobao_price = goodsBean.taobao_price;
		good.super_money = goodsBean.super_money;
		Calendar calendar = Calendar.getInstance();
		MyLogUtil.showLog("月份"+calendar.get(Calendar.MONTH));
		good.date = Integer.toString(calendar.get(Calendar.YEAR))+"年"+Integer.toString((calendar.get(Calendar.MONTH)+1))+"月"+
			Integer.toString(calendar.get(Calendar.DATE))+"日";
		good.pict_url = goodsBean.pict_url;
		good.shop_type = goodsBean.shop_type;
		good.goods_type = goodsBean.goods_type;
		good.moneyLimit = goodsBean.moneyLimit;
		String show_type = goodsBean.show_type;
		// show_type must be non-null here, since equals is called on it; for types 28, 29 and 30,
		// money_str replaces moneyLimit.
		if(show_type.equals("28")||show_type.equals("29")||show_type.equals("30")){
			good.moneyLimit = goodsBean.money_str;
		}

		// Price is computed from taobao_price and super_money by MathUtils.MathSub instead of
		// being copied from the bean.
		good.price = MathUtils.MathSub(goodsBean.taobao_price, goodsBean.super_money);
		good.show_type = goodsBean.show_type;
		good.num_iid = goodsBean.num_iid;
		dao.saveGood(good);
		//存储成功，获取积分

		saveJifen(context);

		dao.close();
	}
	/**
	 * Counts saves per day of month in num5 and num20 and only logs a message when a count is
	 * reached; no points are stored. Trace: the first save of a new day resets num5 to 1 and
	 * stores 2. The second save reads 2, matches jifen5, logs "积分加5分" and stores 3. num20 is
	 * checked at 4, so its message appears on the fourth save of the day.
	 */
	private static void saveJifen(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("jifen", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		int jifen5 = sharedPreferences.getInt("jifen5", 0);//	添加商品五个时间
		int jifen20 = sharedPreferences.getInt("jifen20", 0);//	添加商品20个时间
		Calendar c = Calendar.getInstance();//设置Calendar对象 
		int nowDate = c.get(Calendar.DATE);//现在的天
		MyLogUtil.showLog("积分时间jifen5---"+jifen5);
		MyLogUtil.showLog("积分时间jifen20---"+jifen20);
		MyLogUtil.showLog("积分时间nowDate---"+nowDate);
		// The comparison uses only the day of the month, so the same day number in another month
		// counts as the same day and does not reset.
		if(jifen5!=nowDate){//重置积分
			editor.putInt("num5", 1);
			editor.putInt("jifen5", nowDate);
			editor.commit();
		}
		if(jifen20!=nowDate){
			editor.putInt("num20", 1);
			editor.putInt("jifen20", nowDate);
			editor.commit();
		}
		// These reads come after the commits above, so a reset day sees 1 here, while the local
		// jifen5 and jifen20 still hold the old day and keep the checks below false on that first
		// save.
		int num5 = sharedPreferences.getInt("num5", 1);
		int num20 = sharedPreferences.getInt("num20", 1);
		
		if(num5==2&&nowDate==jifen5){
			MyLogUtil.showLog("积分加5分");
		}
		if(num20==4&&nowDate==jifen20){
			MyLogUtil.showLog("积分加20分");
		}
		
		MyLogUtil.showLog("积分数量jifen5----"+num5);
		MyLogUtil.showLog("积分数量jifen20----"+num20);
		
		// The counters are incremented after the checks, so each check sees the count from before
		// this save.
		editor.putInt("num5", ++num5);
		editor.putInt("num20", ++num20);
		editor.commit();

	}



}
