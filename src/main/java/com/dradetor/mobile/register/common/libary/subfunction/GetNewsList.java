/*
 * Fetches a list of news entries from a web service in the background and hands them to the owning
 * context through its callback interface. The constructor starts the first fetch at once, so the
 * context must already implement GetInternetDataCallBack when it creates this object.
 * GetNewsListFromInternet parses the reply into newsList and sends either the list or a failure
 * code to parentFunction. getNewsListBack reuses the cached list when it holds items and otherwise
 * starts a new fetch, which reports through the same callback.
 */
package com.dradetor.mobile.register.common.libary.subfunction;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.GetInternetDataCallBack;
import com.dradetor.mobile.register.common.libary.NetworkHelper;
import com.dradetor.mobile.register.common.libary.data.NewsItem;
import com.dradetor.mobile.register.common.libary.data.TaskParams;
import com.dradetor.mobile.register.common.libary.data.TaskReturn;

import java.net.HttpURLConnection;
import java.util.ArrayList;

public class GetNewsList {
    /**
     * startGetNewsList holds the task from the most recent fetch and is replaced on each new
     * fetch.
     */
    public AsyncTask<Void, Void, Void> startGetNewsList,  startGetNewsDetail;
    GetInternetDataCallBack parentFunction;
    private boolean isGetNewsList;
    private Context context;
    private ArrayList<NewsItem> newsList;

    public GetNewsList(Context context)
    {
        this.context =context;
        isGetNewsList = false;
        // The cast throws ClassCastException if the context does not implement
        // GetInternetDataCallBack; it comes before startGetNewsList() because the task reports
        // through parentFunction.
        this.parentFunction = (GetInternetDataCallBack)context ;
        newsList = new ArrayList<NewsItem>();
        startGetNewsList();
    }

    public ArrayList<NewsItem> getNewsList() {
        return newsList;
    }

    public void setNewsList(ArrayList<NewsItem> newsList) {
        this.newsList = newsList;
    }

    public boolean isGetNewsList() {
        return isGetNewsList;
    }

    public void setGetNewsList(boolean isGetNewsList) {
        this.isGetNewsList = isGetNewsList;
    }

    public void startGetNewsList()
    {
        // Each call launches a new task and overwrites the reference without cancelling an earlier
        // task, and every task writes into the same newsList.
        startGetNewsList =  new GetNewsListFromInternet().execute();
    }
    //------------------------ 上面是設定與外面程式交互用的---------------------------------//

    public void  getNewsListBack() {//檢查是否有資料,有回傳給API,沒有啟動讀取網路資料
        // An empty list means no fetch has yet produced a valid entry, so a fetch is started
        // instead; its result reaches the owner through the callback, not from this method.
        if (newsList.size() > 0){
            Bundle b = new Bundle();
            b.putInt(CommandPool.intenType, CommandPool.isGetNewsList_Finish);
            b.putParcelableArrayList(CommandPool.newNewsList, newsList );
            parentFunction.getMessageFromSubClassByBundle(b);
        }else {
            startGetNewsList =  new GetNewsListFromInternet().execute();
        }
    }

    public void nslog(String msg) {
        // Exception messages can be null, and this check keeps null out of the log call.
        if (msg != null) Log.d(getClass().getSimpleName(), msg);

    }


    //---------------------------  下面是跟網際網路取資料要用到的函式---------------------------//
    private class GetNewsListFromInternet extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            TaskParams taskParams = new TaskParams();

                String urlString = "https://mobileunion.example/common/aboutNews?method=show&clinicID=5002";

                taskParams.setUrlString(urlString);
                taskParams.setTag(101);
                try {
                    TaskReturn returnData = NetworkHelper.get(taskParams);
                    int responseCode = returnData.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK)
                    {
                        String responseMsg;
                        responseMsg = returnData.getResponseMessage();//這裡要特殊處理
                        // The list is cleared before the reply is parsed, so a reply that fails at
                        // the next line still leaves the list empty.
                        newsList.clear();
                        // Drops the first line with its newline. A reply with no newline throws
                        // here and is reported as 100822.
                        String bodyString = responseMsg.substring(responseMsg.indexOf("\n")).substring(1);
                        // Example: the body "d1;t1###d2;t2###x" splits into "d1;t1", "d2;t2" and
                        // "x"; the first two become items, and "x" is skipped by the length check.
                        // An entry "a;b;c" would also be skipped because it splits into three
                        // fields.
                        String[] entries = bodyString.split("###");
                        for (int i=0;i<entries.length;i++)
                            if (entries[i].length()>1) {
                                String[] fields = entries[i].split(";");
                                if (fields.length==2)
                                {
                                    NewsItem newsItem = new NewsItem();
                                    // Field 0 holds the date string and field 1 the title.
                                    newsItem.setTitle(fields[1]);
                                    newsItem.setDateString(fields[0]);
                                    newsList.add(newsItem);
                                }
                            }
                        Bundle b = new Bundle();
                        b.putInt(CommandPool.intenType, CommandPool.isGetNewsList_Finish);
                        b.putParcelableArrayList(CommandPool.newNewsList, newsList );
                        // doInBackground runs on a worker thread, so the callback is invoked on
                        // that thread, and a receiver that updates views needs to post back to the
                        // main thread.
                        parentFunction.getMessageFromSubClassByBundle(b);
                    }
                    else
                        parentFunction.getMessageFromSubClass(CommandPool.isGetNewsList_Fail_NetworkError);
                } catch (Exception e) {
                    // Any exception, whether from the network call or from parsing, is logged and
                    // reported as the unknown-failure code.
                    nslog(e.getMessage());
                    parentFunction.getMessageFromSubClass(CommandPool.isGetNewsList_Fail_unknow);
                }

            return null;
        }//end of protected Void doInBackground(Void... arg0) {


        @Override
        public void onPreExecute() {
        }
    }//end of private class GetNewsListFromInternet extends AsyncTask<Void, Void, Void> {
    //---------------------------  上面是跟網際網路取資料要用到的函式---------------------------//
}
