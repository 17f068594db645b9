/*
 * Fragment showing the network-error page, whose reload button calls MainActivity.reloadurl.
 * setMain must give it the activity before the button is tapped. getButton returns the whole
 * inflated page view, not the button itself.
 */
package com.brataren.activitys.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brataren.activitys.R;
import com.brataren.activitys.test.Test;

/**
 * 错误页面
 */

public class ErrorFragment extends Fragment {
	private ViewGroup home_container;
	private MainActivity mainActivity;

	private View view;
	public Button button;
	private Test test;
	private LayoutInflater home_inflater;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 初始化
		test = new Test("在错误页面");

		home_inflater = inflater;

		return initView();
	}

	public void setMain(MainActivity main) {
		mainActivity = main;

	}

	private View initView() {
		// home_container is not assigned in this class, so the layout is inflated without a
		// parent; false keeps it detached so the fragment manager can add it.
		view = home_inflater.inflate(R.layout.home_error_net, home_container,
				false);

		test.showLog("网络异常");
		Button btn_re_load = (Button) view.findViewById(R.id.btn_re_load);
		btn_re_load.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// mainActivity is null until setMain has been called.
				mainActivity.reloadurl();
			}
		});
		return view;
	}

	public View getButton() {

		return view;
	}
}
