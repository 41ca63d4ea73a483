/*
 * Loads a fixed web page in a WebView with JavaScript enabled, showing a cancellable "loading"
 * progress dialog until the first page finishes. MyWebViewClient dismisses the dialog and keeps
 * link navigation inside the WebView. Cancelling the dialog, the return button, and the Back or
 * Home key all lead to returnSelectPage, which starts MainActivity, marks the helper as going to
 * the next page and finishes. onStop reads that mark to decide whether to send the stop message.
 */
package com.dradetor.Hospital.Register.Chanhung.function;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.dradetor.Hospital.Register.Chanhung.MainActivity;
import com.dradetor.Hospital.Register.Chanhung.R;
import com.dradetor.mobile.register.common.libary.CommandList;
import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.CommonFunction;
import com.dradetor.mobile.register.common.libary.CommonFunctionCallBackActivity;

public class FansClub extends CommonFunctionCallBackActivity {
    final Context context = this;
    private CommonFunction cf;
    /**
     * Created in onCreate before the page load begins. cancel, callBackFunctionRestart and
     * onPageFinished all rely on it being non-null.
     */
    private ProgressDialog progressDialog;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		cf=new CommonFunction(this.getClass().getSimpleName(),this,false, CommandPool.FansClub, CommandPool.HospitalID);
		
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.webview);

        Button priv = (Button) findViewById(R.id.ret);
        priv.setOnClickListener(returnToLastPage);
        cf.startLog(CommandList.FlurryID);
        cf.checkService();

        // The last two booleans make the dialog indeterminate and cancellable. Cancelling runs
        // cancel(true), which dismisses the dialog and leaves the screen.
        progressDialog=ProgressDialog.show(context, "", "載入中...", true,true,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancel(true);
                    }
                });
        WebView webView = (WebView) findViewById(R.id.base);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebViewClient());
        webView.loadUrl("https://www.facebook.com/ExampleClinic/");

    }

    protected void cancel(boolean cancelable) {
        // dialog for cancel
        progressDialog.dismiss();
        returnSelectPage();
    }

    @Override
    protected void onResume() {

        cf.checkService();
        super.onResume();
    }

    @Override
    public void callBackFunctionRestart()
    {
        super.callBackFunctionRestart();

        Intent intent = new Intent();
        intent.setClass(FansClub.this,MainActivity.class);
        startActivity(intent);
        if(cf!=null)
            cf.setGoToNextPage(true);
        progressDialog.dismiss();
        finish();
    }


    private void returnSelectPage()
    {
        Intent intent = new Intent();
        intent.setClass(FansClub.this,MainActivity.class);
        startActivity(intent);
        // Setting this flag before finishing makes onStop skip its stop message.
        cf.setGoToNextPage(true);
        finish();
    }

    @Override
    protected void onPause() {

        cf.sendMessageToService(CommandPool.stopService);


        super.onPause();

    }

    @Override
    protected void onStop() {


        // The message is sent only when no move to another page was marked. The other screens in
        // this package test the opposite condition.
        if (!cf.isGoToNextPage())
            cf.sendMessageToService(CommandPool.stopService);
        super.onStop();
    }

    @Override
    protected void onDestroy(){
        cf.stopIntent();
        super.onDestroy();
    }

	private View.OnClickListener returnToLastPage = new View.OnClickListener() {
        public void onClick(View v) {
            returnSelectPage();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            returnSelectPage();
            // Replacing the key with KEYCODE_0 means the superclass never treats it as Back or
            // Home after returnSelectPage has run.
            keyCode = KeyEvent.KEYCODE_0;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view,String url, Bitmap favicon) {
            super.onPageStarted(view,url,favicon);

        }
        @Override
        public void onPageFinished(WebView view,String url){
            super.onPageFinished(view,url);
            // onPageFinished can fire again for later pages or redirects. The check dismisses only
            // a dialog that is still on screen.
            if(progressDialog.isShowing())
                progressDialog.dismiss();


        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every followed link itself instead of handing
            // it to another app.
            return false;
        }
    }
}
