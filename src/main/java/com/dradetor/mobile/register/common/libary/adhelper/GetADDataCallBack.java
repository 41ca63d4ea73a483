package com.dradetor.mobile.register.common.libary.adhelper;

/**
 * What ADHelper reports through. The owner (HospitalServices) gets 99013 once every banner is
 * saved.
 */
public interface GetADDataCallBack {
	public void getMessageFromSubClass(int msg);
}
