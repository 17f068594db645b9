/*
 * Gives Volley's ImageLoader an in-memory bitmap cache keyed by URL string. When the total byte
 * size passes the limit, it evicts the least recently used bitmaps.
 */
package com.brataren.activitys.cache;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

@TargetApi(12)
public class BitmapLruCache implements ImageLoader.ImageCache {

	private LruCache<String, Bitmap> cache;

	public BitmapLruCache() {
		super();

		// The limit is 8 × 1024 × 1024 = 8,388,608 bytes because sizeOf counts bytes. For example,
		// a bitmap 100 rows high with 400 row bytes counts as 40,000.
		cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {

				// 使用此方法 当目前占用内存大于设定的 最大使用内存当时候 缓存会将最近的用得较少的删除 然后加入目前的数据
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}

	@Override
	public Bitmap getBitmap(String url) {

		return cache.get(url);
	}

}
