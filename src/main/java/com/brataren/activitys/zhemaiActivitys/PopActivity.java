/*
 * Shows a popup screen that holds either an image ad or a text message, chosen by its intent
 * extras. When "imgUrl" is present, the ad extras are kept in an AdBean and the image is loaded
 * with Glide; otherwise the "str" text is shown. From the text view, toDetails and toSearch open
 * SearchResultActivity with the shown text as "key" and then close the popup. The latest instance
 * is exposed through a public static field.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brataren.activitys.R;
import com.brataren.activitys.aa_ui.activity.SearchResultActivity;
import com.brataren.activitys.data.AdBean;

public class PopActivity extends Activity {

	private ImageView adImage;
	private ImageView deleteButton;
	private TextView contentText;
	private boolean isAd;
	private LinearLayout textContainer;
    /**
     * Set to the most recently created popup in onCreate; nothing here clears it.
     */
    public static Activity instance;
	private AdBean adBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pop);
		instance = this;
		adImage = (ImageView) findViewById(R.id.iv_pop);
		deleteButton = (ImageView) findViewById(R.id.iv_delete);
		contentText = (TextView) findViewById(R.id.tv_content);
		textContainer = (LinearLayout) findViewById(R.id.ly_str);

		String img = getIntent().getStringExtra("imgUrl");
		String str = getIntent().getStringExtra("str");
		// An image URL wins over text; if both extras are null neither branch runs and isAd stays
		// false.
		if(img != null){
			//广告弹窗
			isAd = true;
			String data = getIntent().getStringExtra("data");
			String type = getIntent().getStringExtra("type");
			String link = getIntent().getStringExtra("link");
			String title = getIntent().getStringExtra("title");
			AdBean adBean = new AdBean();
			adBean.data = data;
			adBean.title = title;
			adBean.type = type;
			adBean.link = link;
			this.adBean = adBean;
			adImage.setVisibility(View.VISIBLE);
			textContainer.setVisibility(View.GONE);
			Glide.with(this).load(img).into(adImage);
		}else if (str != null){
			//文字弹窗
			isAd = false;
			adImage.setVisibility(View.GONE);
			textContainer.setVisibility(View.VISIBLE);
			contentText.setText(str);
		}
	}

	/**
	 * Only text popups close on this handler; ad popups close through delete.
	 */
	public void close(View view){
		if(!isAd){
			delete(null);
		}
	}



	public void delete(View view){
		finish();
	}

	/**
	 * Same as toSearch: sends the displayed text as the search key, then finishes so the popup
	 * does not stay behind the results.
	 */
	public void toDetails(View view) {
		Intent toSearchResult = new Intent(PopActivity.this, SearchResultActivity.class);
		String key = contentText.getText().toString();
		Bundle b = new Bundle();
		b.putString("key",key);
		toSearchResult.putExtras(b);
		startActivity(toSearchResult);
		finish();
	}

	public void toSearch(View view){
		Intent toSearchResult = new Intent(PopActivity.this, SearchResultActivity.class);
		String key = contentText.getText().toString();
		Bundle b = new Bundle();
		b.putString("key",key);
		toSearchResult.putExtras(b);
		startActivity(toSearchResult);
		finish();
	}
}
