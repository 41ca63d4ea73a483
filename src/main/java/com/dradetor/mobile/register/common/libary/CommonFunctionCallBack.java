/*
 * Receives each kind of screen result as a separate method; the Bundle, web text, int flag and
 * clinic hour list forms all share the overloaded name callBackFunction.
 */
package com.dradetor.mobile.register.common.libary;

import android.os.Bundle;

import com.dradetor.mobile.register.common.libary.data.ClinichHourList;
import com.dradetor.mobile.register.common.libary.data.ClinichRegisterItem;
import com.dradetor.mobile.register.common.libary.data.ClinichRestHourList;
import com.dradetor.mobile.register.common.libary.data.RegisterItem;

import java.util.ArrayList;

/**
 * What a screen answers to; CommonFunction casts its context to this and hands the service's
 * messages on through it.
 */
public interface CommonFunctionCallBack {

	void callBackFunction(Bundle bundle);

	void callBackFunction(String webContent);

	void callBackFunction(int flag);

	void callBackfunctionRegisterClinicList(ArrayList<ClinichRegisterItem> registerList,
			int successItemCount, int rowCount, int columnCount, int action);

	void callBackFunctionReturn();

	void callBackFunctionRestart();

	void callBackFunctionRegister(ArrayList<RegisterItem> registerList);

	void callBackFunctionNewsList(String finalNews);

	/**
	 * The overload is chosen at compile time by the argument's static type, so a literal null
	 * argument is ambiguous and needs a cast.
	 */
	void callBackFunction(ArrayList<ClinichHourList> hourList);

	void callBackFunctionClinicRestList(ArrayList<ClinichRestHourList> hourList);

	void callBackFunctionArrayListString(ArrayList<String> hourList);
}
