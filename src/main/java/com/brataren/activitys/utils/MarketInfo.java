/*
 * Serializable value object for a shop, filled once through the constructor.
 */
package com.brataren.activitys.utils;

import java.io.Serializable;

/**
 * 商店的对象，当做参数来传递
 *
 */
public class MarketInfo implements Serializable{
	String id;
	String imgUrl;
	String name;
	String fanlistr;
	/**
	 * Argument order is id, name, image URL, then fanlistr; only id and name can be read back.
	 */
	public MarketInfo(String id,String name,String imgUrl,String fanlistr){
		this.id=id;
		this.imgUrl=imgUrl;
		this.name=name;
		this.fanlistr=fanlistr;
	}
	public String getName() {
		return name;
	}
	public String getId() {
		return id;
	}
}
