package com.dradetor.mobile.register.common.libary;

import android.os.Bundle;

/**
 * What the fetch helpers report through: a bare message code, or a bundle carrying its own
 * "Intent.Flag".
 */
public interface GetInternetDataCallBack {

	void getMessageFromSubClass(int msg);

	void getMessageFromSubClassByBundle(Bundle bundle);
}
