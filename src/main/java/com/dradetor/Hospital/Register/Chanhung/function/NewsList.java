/*
 * Shows a list of news items fetched through a background service, with an ad banner below it.
 * onCreate builds a CommonFunction for this activity, shows a cancelable progress dialog and asks
 * the service for the news list. The reply arrives in callBackFunction(Bundle), which stores the
 * parcelled items and binds them to the ListView through MyCustomAdapter. Failure codes arrive in
 * callBackFunction(int) and become alert dialogs. The return button, the back and home keys,
 * cancelling the dialog and the restart and return callbacks all start MainActivity, mark the
 * CommonFunction as going to the next page and finish, so onStop then skips its own stop message.
 */
package com.dradetor.Hospital.Register.Chanhung.function;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dradetor.Hospital.Register.Chanhung.MainActivity;
import com.dradetor.Hospital.Register.Chanhung.R;
import com.dradetor.mobile.register.common.libary.CommandList;
import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.CommonFunction;
import com.dradetor.mobile.register.common.libary.CommonFunctionCallBackActivity;
import com.dradetor.mobile.register.common.libary.adhelper.ADView;
import com.dradetor.mobile.register.common.libary.data.NewsItem;

import java.util.ArrayList;

public class NewsList extends CommonFunctionCallBackActivity {
    /**
     * Holds the items from the last successful reply; it starts empty and is replaced whole, not
     * appended to.
     */
    private ArrayList<NewsItem> newsList;
    final Context context = this;
    private ProgressDialog progressDialog;
    private CommonFunction cf;
    /**
     * Maximum title width in pixels, derived in onCreate from two background bitmaps.
     */
    private int textWidth;
    private ListView base;
    private ADView adview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built first because the later startLog, checkService and sendMessageToService calls all
        // go through it.
        cf = new CommonFunction(this.getClass().getSimpleName(),
                this, false,
                CommandPool.HospitalRegisterNewsServiceActivityID, CommandPool.HospitalID);

        // requestWindowFeature must run before setContentView, or Android throws when the feature
        // is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.commonviewwithad);
        newsList = new ArrayList<NewsItem>();

        Button ret = (Button)findViewById(R.id.ret);
        ret.setOnClickListener(returnToLastPage);

        cf.startLog(CommandList.FlurryID);
        cf.checkService();
        // Cancelling the dialog, for example with the back key while loading, leaves the page
        // through cancel(), which dismisses it and returns to MainActivity.
        progressDialog = ProgressDialog.show(context, "",
                "最新消息載入中...", true,true,new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog)
                    {
                        cancel(true);
                    }
                });
        // Title width is the news0302 width minus the news0301 width minus a 5 pixel gap; widths
        // of 300 and 40 give 300 - 40 - 5 = 255. Both casts expect these mipmaps to decode to
        // BitmapDrawable.
        Drawable newsBg = getResources().getDrawable(R.mipmap.news0301);
        int offsetWidth = ((BitmapDrawable)newsBg).getBitmap().getWidth();

        Drawable newsEdge = getResources().getDrawable(R.mipmap.news0302);
        int offsetRight = ((BitmapDrawable)newsEdge).getBitmap().getWidth();
        textWidth = offsetRight - offsetWidth - 5;

        base = (ListView) findViewById(R.id.base);
        // Sent after base is looked up, since the reply handler binds its adapter to base.
        cf.sendMessageToService(CommandPool.isGetNewsList);

        adview = new ADView(this);
        FrameLayout adFrame = (FrameLayout) findViewById(R.id.adlayout);

        adFrame.addView(adview);
    }
    /**
     * Called from the progress dialog's cancel listener; the argument is ignored.
     */
    protected void cancel(boolean cancelable)
    {
        progressDialog.dismiss();
        returnSelectPage();
    }
    protected void onResume()
    {
        cf.checkService();

        // onPause stops the ad timer, so coming back restarts it when the view reports itself
        // stopped.
        if (adview != null && adview.isStop())
        {
            adview.restartAD();
        }
        super.onResume();
    }

    public void callBackFunctionRestart()
    {
        super.callBackFunctionRestart();
        Intent mainPage = new Intent();
        mainPage.setClass(this,MainActivity.class);
        startActivity(mainPage);
        if (cf != null)

            cf.setGoToNextPage(true);
        finish();
    }
    private View.OnClickListener returnToLastPage = new View.OnClickListener() {
        public void onClick(View v) {
            returnSelectPage();
        }
    };
    private void returnSelectPage()
    {

        Intent mainPage = new Intent();
        mainPage.setClass(this,MainActivity.class);

        startActivity(mainPage);
        cf.setGoToNextPage(true);
        finish();
    }

    @Override
    protected void onPause() {
        this.cf.sendMessageToService(CommandPool.stopService);
        this.adview.stopTimer();

        super.onPause();
    }

    @Override
    protected void onStop() {
        // returnSelectPage and the restart callback set the flag, and then the stop message is
        // skipped here; onPause has already sent one in either case.
        if (!this.cf.isGoToNextPage())
            this.cf.sendMessageToService(CommandPool.stopService);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        this.cf.stopIntent();
        super.onDestroy();
    }

    /**
     * Back and home leave for MainActivity; the key code is then swapped for KEYCODE_0 so the
     * superclass handler does not also act on it as back.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                returnSelectPage();
                keyCode = KeyEvent.KEYCODE_0;
        }

        return super.onKeyDown(keyCode, event);
    }
    public void callBackFunction(int command){
        super.callBackFunction(command);

        // The dialog may already be gone, for example after a cancel, so it is dismissed only
        // while it is showing.
        if (progressDialog.isShowing())
            progressDialog.dismiss();

        if (this.cf != null) {

            if (command == CommandPool.isGetNewsList_Fail_NetworkError)
            {
                cf.ShowAlertDialog(CommandPool.ShowAlertDialog_NetworkError, 999);
            }

            if (command == CommandPool.isGetNewsList_Fail_unknow)
            {
                cf.ShowAlertDialog(CommandPool.ShowAlertDialog_UnknowError, 999);
            }
        }
    }

    public void callBackFunction(Bundle values)
    {
        super.callBackFunction(values);
        System.gc();

        if (progressDialog.isShowing())
            progressDialog.dismiss();

        // Only the finish reply carries the list; any other type just dismisses the dialog.
        int type =  values.getInt(CommandPool.intenType);
        if (type == CommandPool.isGetNewsList_Finish)
        {
            newsList = values.getParcelableArrayList(CommandPool.newNewsList);

            showAllData();
        }
    }
    public void callBackFunctionReturn()
    {
        super.callBackFunctionReturn();
        returnSelectPage();
    }
    /**
     * The String array holds only nulls and gives the adapter its count; rows read newsList by the
     * same position, so 3 news items map positions 0 to 2 onto newsList.get(0) to get(2).
     */
    public void showAllData(){
        int count =newsList.size();
        String[] items = new String[count];

        base.setAdapter(new MyCustomAdapter(this, R.layout.newsitem, items));

    }
    public class MyCustomAdapter extends ArrayAdapter<String> {


        public MyCustomAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row;

            row = getLayoutInflater().inflate(R.layout.newsitem, parent, false);

            final NewsItem newsItem = newsList.get(position);
            TextView newString = (TextView)row.findViewById(R.id.newString);
            newString.setText(newsItem.getTitle());
            newString.setMaxWidth(textWidth);


            TextView dateString = (TextView)row.findViewById(R.id.dateSTring);
            dateString.setText(newsItem.getDateString());

            row.setTag(newsItem.getUrlString());

            return row;
        }
    }
}
