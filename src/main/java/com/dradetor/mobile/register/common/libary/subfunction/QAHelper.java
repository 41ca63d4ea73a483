/*
 * Keeps the state of a paged questionnaire list and a question form for the owning context, and
 * launches background tasks for loading pages and sending questions. The constructor fills the
 * parameter-name arrays, casts the context to GetInternetDataCallBack and calls reloadpage.
 * reloadpage empties qaList, resets nowPageNo to 0 and starts the first-page task.
 * startGetNextPage advances the page counter before each next-page task, and askQuestion stores
 * the name and message in askAQuestionPara before it starts its task. The video code, its URL and
 * a message string are plain fields that are set and read through accessors.
 */
package com.dradetor.mobile.register.common.libary.subfunction;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dradetor.mobile.register.common.libary.GetInternetDataCallBack;
import com.dradetor.mobile.register.common.libary.data.QAItem;

import java.util.ArrayList;
import java.util.HashMap;

public class QAHelper {
    //問卷
    public AsyncTask<Void, Void, Void> getNextPage ;
    private boolean isGetInternetData;
    private Context context;
    GetInternetDataCallBack parentFunction;
    private String videoCode;
    public ArrayList<QAItem> qaList;
    /**
     * Counts from 0 after reloadpage and increases by one on each startGetNextPage call.
     */
    int nowPageNo;//目前頁數
    private ArrayList<String> para = new ArrayList<String>();
    private String videoCodeUrlString;
    private String[] paraName ;
    private HashMap<String, String> nextPagePara;
    private String[] askParaname;
    private HashMap<String, String> askAQuestionPara;
    private String message;




    public QAHelper(Context context){
        setContext(context);
        this.setGetInternetData(false);
        nowPageNo=0;
        qaList =  new ArrayList<QAItem>();
        // Names of eleven paging form parameters, kept in paraName.
        String[] temParaName = {"Part",
                "Total",
                "Currow",
                "Gopage",
                "Curpage",
                "Totalpage",
                "First",
                "FirstNbr",
                "Last",
                "LastNbr",
                "Begin"};
        paraName=temParaName;
        nextPagePara =  new HashMap<String,String>();
        // Names of seven question-form parameters, kept in askParaname.
        String[] tempaskParaname={"TB_pmsg_name",
                "TB_pmsg_message",
                "code",
                "Submit",
                "Part",
                "tempnum",
                "vfcode"
        };
        askParaname=tempaskParaname;
        askAQuestionPara =  new HashMap<String,String>();

        // Placed after setContext; throws ClassCastException if the context does not implement the
        // callback interface.
        parentFunction = (GetInternetDataCallBack)context ;
        reloadpage();
    }

    public void reloadpage(){
        // Clearing the list and resetting the counter before the first-page task means a reload
        // starts from page 0 with no old items.
        qaList.clear();
        nowPageNo=0;
        new GetFirstPage().execute();
    }


    public void startGetNextPage(){
        // The counter is incremented before the task starts, so the first call after a reload
        // moves to page 1, and two quick calls move to page 2.
        nowPageNo++;
        new getNextPage().execute();
    }

    public void startAskAQuestion(){
        new StartAskAQuestion().execute();
    }

    private class StartAskAQuestion extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            return null;
        }//end of protected Void doInBackground(Void... arg0) {


        @Override
        public void onPreExecute() {
        }

    }

    public void askQuestion(ArrayList<String> q){
        // Reads q.get(0) as the name and q.get(2) as the message; index 1 is not read, so q needs
        // at least three entries or get throws IndexOutOfBoundsException. Repeated calls overwrite
        // the same two keys.
        askAQuestionPara.put("TB_pmsg_name", q.get(0));
        askAQuestionPara.put("TB_pmsg_message", q.get(2));
        new AskQuestion().execute();
    }

    private class AskQuestion extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            return null;
        }//end of protected Void doInBackground(Void... arg0) {


        @Override
        public void onPreExecute() {
        }

    }

    private class GetVideoCode extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            return null;
        }//end of protected Void doInBackground(Void... arg0) {


        @Override
        public void onPreExecute() {
        }



        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }//end of private class GetVideoCode extends AsyncTask<Void, Void, Void> {


    private class GetFirstPage extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            return null;
        }//end of protected Void doInBackground(Void... arg0) {


        @Override
        public void onPreExecute() {
        }
    }

    private class getNextPage extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            return null;
        }//end of protected Void doInBackground(Void... arg0) {


        @Override
        public void onPreExecute() {
        }
    }


    public void nslog(String msg) {
        // Exception messages can be null, and this check keeps null out of the log call.
        if (msg != null) Log.d(getClass().getSimpleName(), msg);

    }//end of public void nslog(String msg) {


    public void setGetInternetData(boolean isGetInternetData) {
        this.isGetInternetData = isGetInternetData;
    }

    public boolean isGetInternetData() {
        return isGetInternetData;
    }



    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public String getVideoCodeUrlString() {
        return videoCodeUrlString;
    }

    public void setVideoCodeUrlString(String videoCodeUrlString) {
        this.videoCodeUrlString = videoCodeUrlString;
    }
    public String getVideoCode() {
        return videoCode;
    }

    public void setVideoCode(String videoCode) {
        this.videoCode = videoCode;
    }


}
