/*
 * Serializable pair of a URL and an id, fixed at construction.
 */
package com.brataren.activitys.utils;

import java.io.Serializable;

/**
 * url，id 的对象
 *
 */
public class ProductInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	private String url;
	private String id;
	/**
	 * Takes the URL first, then the id; only the id has a getter.
	 */
	public ProductInfo(String url,String idstr){
		this.id=idstr;
		this.url=url;
	}
	public String getId() {
		return id;
	}
}
