/*
 * A landscape activity with no title bar that shows the page named by the intent's "Url" extra
 * beside a close button, in a horizontal LinearLayout. onCreate builds the layout before the
 * button and the web view, because both setup methods add their view to linearLayout, and that
 * order puts the button on the left. Every link opens inside the same WebView. Closing clears
 * cookies and finishes the activity, and onDestroy hides and destroys the WebView.
 */
package com.jalletia.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

public class SdkWebView extends Activity {

	private static final String TAG = SdkWebView.class.getSimpleName();
	private LinearLayout linearLayout;
	private WebView webView;
	private Button closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

    	// Any setup exception is only printed, so the activity can stay open with partial or no
    	// content.
    	try {
    		
    		super.onCreate(savedInstanceState);
            
    		// The window resizes for the soft keyboard and starts with it hidden.
    		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    		
    		// Window features must be requested before setContentView, which comes last here.
    		requestWindowFeature(Window.FEATURE_NO_TITLE);
    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

    		setupLinearLayout();
    		
    		setupCloseButton();
    		
    		// Callers must put the page address under the extra key "Url".
    		setupWebView(getIntent().getStringExtra("Url"));

    		setContentView(linearLayout, new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
              
    	} catch (Exception e) {
    		
    		e.printStackTrace();
    		
    	}
    }
    
    private void setupLinearLayout () {

    	linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
    }
    
    private void setupCloseButton() {

    	closeButton = new Button(this);

        final Resources resources = getApplicationContext().getResources();

        // The drawable is looked up by name at runtime; getIdentifier returns 0 when no "exit"
        // drawable exists.
        closeButton.setBackgroundResource(resources.getIdentifier("exit",
                "drawable", getPackageName()));

        closeButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                // Pressing shows "exit_press" and releasing restores "exit"; returning false keeps
                // the click listener working.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundResource(resources
                            .getIdentifier("exit_press", "drawable",
                                    getPackageName()));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundResource(resources
                            .getIdentifier("exit", "drawable", getPackageName()));
                }
                return false;
            }
        });

        closeButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                	// This removes every cookie in the app's shared CookieManager, not just this
                	// page's, before finishing.
                	CookieManager.getInstance().removeAllCookie();
                	finish();
                } catch (Exception e) {
                    Log.e(TAG,e.getMessage());
                }
            }
        });
        
        // Zero minimums let the button shrink to its drawable's size.
        closeButton.setMinHeight(0);
        closeButton.setMinimumWidth(0);
        closeButton.setMinWidth(0);
        closeButton.setMinimumHeight(0);

        closeButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        linearLayout.addView(closeButton);
    }
    
    private void setupWebView(String url) {

    	webView = new WebView(this);
        // Within the horizontal layout, the web view takes the space left after the button.
        webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        linearLayout.addView(webView);
        
        WebSettings settings = webView.getSettings();
        
        // JavaScript, DOM storage and database are on, file access is off, and caching is
        // disabled.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        
        webView.setWebViewClient(new SdkWebViewClient());
        // This uses the inner SdkWebChromClient, not the package-level SdkWebChromeClient.
        webView.setWebChromeClient(new SdkWebChromClient());
        
        webView.loadUrl(url);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private class SdkWebViewClient extends WebViewClient 
	{
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			
			// Errors are only logged under the tag "error"; the user sees no message.
			Log.i("error", description);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) 
		{
			// Each navigation loads in this same WebView, and returning true marks it as handled
			// here.
			view.loadUrl(url);

			return true;
		}
	}

	private class SdkWebChromClient extends WebChromeClient
	{
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			
			return super.onJsAlert(view, url, message, result);
		}
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		
		// webView is null when onCreate failed before setupWebView ran.
		if (webView != null)
		{
			webView.setVisibility(View.GONE);
			webView.destroy();
		}
	}
}
