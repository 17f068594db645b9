/*
 * Small disk cache for strings and bitmaps, one file per key.
 */
package com.brataren.activitys.cahce;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * A small disk cache: each key is one file under the app's cache folder "ACache", holding a
 * string or a PNG bitmap. Reads of a missing key return null.
 */
public class ACache {
	/**
	 * One ACache per absolute folder path, so every caller shares one instance and its
	 * synchronized lock on read and write.
	 */
	private static final Map<String, ACache> instances = new HashMap<String, ACache>();
	private final File cacheDir;

	private ACache(File cacheDir) {
		this.cacheDir = cacheDir;
		cacheDir.mkdirs();
	}

	public static ACache get(Context context) {
		File dir = new File(context.getCacheDir(), "ACache");
		synchronized (instances) {
			ACache cache = instances.get(dir.getAbsolutePath());
			if (cache == null) {
				cache = new ACache(dir);
				instances.put(dir.getAbsolutePath(), cache);
			}
			return cache;
		}
	}

	private File file(String key) {
		// Maps a key to the decimal form of its hashCode (which can be negative, e.g. "-123").
		// Keys with equal hashCode share one file: "Aa" and "BB" both hash to 2112.
		return new File(cacheDir, String.valueOf(key.hashCode()));
	}

	private synchronized void write(String key, byte[] data) {
		FileOutputStream out = null;
		try {
			// The folder is created again here because it may have been removed after
			// construction, for example by AppStateHelper.clearCache, which also deletes the
			// subfolders of the cache folder.
			cacheDir.mkdirs();
			out = new FileOutputStream(file(key));
			out.write(data);
		} catch (IOException e) {
			// Failures are only logged, so put gives the caller no sign that nothing was stored.
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private synchronized byte[] read(String key) {
		File f = file(key);
		// A key that was never written, or whose file was cleared, reads as null.
		if (!f.exists()) {
			return null;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(f);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// Reads in 4096-byte chunks until read returns -1, then joins them into one array.
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			return bytes.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void put(String key, String value) {
		try {
			// Stored as UTF-8 so that getAsString decodes the same characters.
			write(key, value.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getAsString(String key) {
		byte[] data = read(key);
		if (data == null) {
			return null;
		}
		try {
			return new String(data, "UTF-8");
		} catch (IOException e) {
			// A decoding failure is reported as null, the same as a missing key.
			return null;
		}
	}

	public void put(String key, Bitmap value) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect and a read gives back the same
		// pixels.
		value.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		write(key, bytes.toByteArray());
	}

	public Bitmap getAsBitmap(String key) {
		byte[] data = read(key);
		if (data == null) {
			return null;
		}
		// decodeByteArray returns null when the bytes are not an image, for example when the key
		// was written as a string.
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}
}
