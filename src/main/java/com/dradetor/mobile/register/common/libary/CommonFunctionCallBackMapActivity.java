/*
 * Gives a FragmentActivity empty implementations of the CommonFunctionCallBack methods, so a
 * subclass can be passed as the context to CommonFunction's five-argument constructor, whose cast
 * needs that interface, and override only the callbacks its screen uses.
 */
package com.dradetor.mobile.register.common.libary;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dradetor.mobile.register.common.libary.data.ClinichHourList;
import com.dradetor.mobile.register.common.libary.data.ClinichRegisterItem;
import com.dradetor.mobile.register.common.libary.data.ClinichRestHourList;
import com.dradetor.mobile.register.common.libary.data.RegisterItem;

import java.util.ArrayList;

public class CommonFunctionCallBackMapActivity extends FragmentActivity implements CommonFunctionCallBack{

	/**
	 * Each override does nothing, so a forwarded result for a callback that the subclass does not
	 * override is dropped silently.
	 */
	@Override
	public void callBackFunction(Bundle bundle) {

	}

	@Override
	public void callBackFunction(String webContent) {
		
	}

	@Override
	public void callBackFunction(int flag) {
		
	}
	
	@Override
	public void callBackfunctionRegisterClinicList(ArrayList<ClinichRegisterItem> registerList,
			int successItemCount, int rowCount, int columnCount, int action) {
		
	}

	@Override
	public void callBackFunctionReturn() {

	}

	@Override
	public void callBackFunctionRestart() {

	}

	@Override
	public void callBackFunctionRegister(ArrayList<RegisterItem> registerList) {
		
	}

	@Override
	public void callBackFunctionNewsList(String finalNews) {
		
	}

	@Override
	public void callBackFunction(ArrayList<ClinichHourList> hourList) {
		
	}


	@Override
	public void callBackFunctionClinicRestList(ArrayList<ClinichRestHourList> hourList) {
		
	}

	@Override
	public void callBackFunctionArrayListString(ArrayList<String> hourList) {
		
	}
	
	protected boolean isRouteDisplayed() {
		return false;
	}

}
