/*
 * Shows a network-error page whose reload button calls reloadurl on the MainActivity passed to
 * setMain. setMain must run before a click, or the handler meets a null activity.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brataren.activitys.R;
import com.brataren.activitys.test.Test;

/**
 * 网络异常时显示的页面，可重新加载
 *
 */
public class ErrorFragment extends Fragment{

	private Test test;
	private LayoutInflater home_inflater;
	private ViewGroup home_container;
	public Button button;
	private View view;
	private MainActivity mainActivity;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Set here because initView reads both fields.
		test=new Test("在错误页面");
		home_inflater=inflater;
		return initView();
	}
	
	public void setMain(MainActivity mainActivity){
		this.mainActivity=mainActivity;
	};
	
	private View initView(){
		// home_container is not assigned in this class, so the root is null; false leaves the view
		// unattached.
		view=home_inflater.inflate(R.layout.home_error_net, home_container, false);
		test.showLog("网络异常");
		Button btn_re_load=(Button) view.findViewById(R.id.btn_re_load);
		btn_re_load.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mainActivity.reloadurl();
			}
		});
		return view;
	}
	
	/**
	 * Returns the whole inflated page, not the button; null before onCreateView.
	 */
	public View getButton(){
		return view;
	}
}
