package com.dradetor.mobile.register.common.libary.data;

/**
 * A clinic rest day entry, as named by CommonFunctionCallBack.callBackFunctionClinicRestList.
 */
public class ClinichRestHourList {
}
