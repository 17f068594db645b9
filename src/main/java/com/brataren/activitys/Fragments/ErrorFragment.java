/*
 * Inflates the network-error layout and wires its reload button to call reloadurl on the
 * MainActivity passed to setMain. setMain must therefore run before the button can be tapped.
 */
package com.brataren.activitys.Fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brataren.activitys.R;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.zhemaiActivitys.MainActivity;

public class ErrorFragment extends Fragment {

	
	private MainActivity mainActivity;
	private LayoutInflater home_inflater;
	private ViewGroup home_container;
	private View view;
	public Button button;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		home_inflater=inflater;
		return initView();
	}
	
	/**
	 * Stores the activity that the reload button calls back into.
	 */
	public void setMain(MainActivity mainActivity){
		this.mainActivity=mainActivity;
	}

	private View initView() {
		view = home_inflater.inflate(R.layout.home_error_net,
				home_container, false);
		
		
		MyLogUtil.showLog("网络异常");
		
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
	 * Returns the whole view inflated by initView, not the button, and null until onCreateView has
	 * run.
	 */
	public View getButton(){
		return view;
		
	}
	
	@Override
	public void onDestroy() {
		
		super.onDestroy();
	}
}
