package com.dradetor.mobile.register.common.libary.data;

/**
 * A clinic register entry, as named by CommonFunctionCallBack.callBackfunctionRegisterClinicList.
 */
public class ClinichRegisterItem {
}
