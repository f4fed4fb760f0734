/*
 * A WebChromeClient that keeps a reference to its SdkWebView; its argument-free onJsAlert returns
 * true.
 */
package com.jalletia.common;

import android.webkit.WebChromeClient;

public class SdkWebChromeClient extends WebChromeClient {
	SdkWebView msdkWebView;

	SdkWebChromeClient(SdkWebView sdkWebView) {
		msdkWebView = sdkWebView;
	}

	public boolean onJsAlert() {

		return true;
	}
}
