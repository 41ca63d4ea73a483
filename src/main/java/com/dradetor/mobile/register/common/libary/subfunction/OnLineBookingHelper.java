/*
 * Collects the fields of an online booking form and runs its steps as background tasks tied to the
 * owning context. The constructor casts the context to GetInternetDataCallBack and immediately
 * launches the step-one task, and startToOnLineBookingHelper launches that task again on demand.
 * startToOnLineBookinDataInput rebuilds paraHashMap from a positional list of form values and then
 * launches the step-three task. The session ID and alert message are plain fields that are read
 * and written through their accessors.
 */
package com.dradetor.mobile.register.common.libary.subfunction;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dradetor.mobile.register.common.libary.GetInternetDataCallBack;

import java.util.ArrayList;
import java.util.HashMap;

public class OnLineBookingHelper {
    /**
     * Holds the latest step-one task; both the constructor and startToOnLineBookingHelper
     * overwrite it.
     */
    public AsyncTask<Void, Void, Void> step1GetVideoCode ;
    public AsyncTask<Void, Void, Void> step2GetVideoCode ;
    public AsyncTask<Void, Void, Void> step3GetVideoCode ;
    private ArrayList<String> backResult;
    private ArrayList<String> para = new ArrayList<String>();
    /**
     * Maps each form key to the value supplied by the caller; it is cleared and refilled on every
     * data-input call.
     */
    HashMap<String,String> paraHashMap = new HashMap<String,String>();
    GetInternetDataCallBack parentFunction;
    private Context context;
    private boolean isGetInternetData;
    private String sessionID;
    private String alertMessage;



    public OnLineBookingHelper(Context context){
        setContext(context);
        this.setGetInternetData(false);
        // Throws ClassCastException if the context does not implement the callback interface.
        this.parentFunction = (GetInternetDataCallBack)context ;
        backResult = new ArrayList<String>();
        step1GetVideoCode =  new Step1GetVideoCode().execute();
    }


    public ArrayList<String> getBackResult() {
        return backResult;
    }

    public void setBackResult(ArrayList<String> backResult) {
        this.backResult = backResult;
    }

    public void startToOnLineBookingHelper(){
        // Each call starts a new task without cancelling an earlier one and replaces the stored
        // reference.
        step1GetVideoCode =  new Step1GetVideoCode().execute();
    }

    public void startToOnLineBookinDataInput(ArrayList<String> inputValues){
        // Clearing first means keys and values from an earlier submission never carry over.
        paraHashMap.clear();
        String [] headPara = {"area_1","area_2",
                "name",
                "sex",
                "birth_y",
                "birth_m",
                "birth_d",
                "tel",
                "email",
                "mm",
                "dd",
                "date",
                "identity",
                "descrip",
                "code",
                "Submit2"
        };



        // Keys and values are paired by position: inputValues.get(0) goes to "area_1" and get(15)
        // goes to "Submit2". The list therefore needs at least sixteen entries, or get throws
        // IndexOutOfBoundsException; any extra entries are ignored.
        for (int i = 0;i<headPara.length;i++)
            paraHashMap.put(headPara[i], inputValues.get(i));//預約人的基本資料寫入

        // Started only after all sixteen keys are in the map.
        new Step3GetVideoCode().execute();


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



    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }



    public String getAlertMessage() {
        return alertMessage;
    }

    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }


    //-----------------------------------------------------------------下面是跟網際網路取資料要用到的函式---------------------------------------------------//
    private class Step1GetVideoCode extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            return null;
        }//end of protected Void doInBackground(Void... arg0) {


        @Override
        public void onPreExecute() {
        }
    }


    private class Step2GetVideoCode extends AsyncTask<Void, Void, Void> {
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
    }




    private class Step3GetVideoCode extends AsyncTask<Void, Void, Void> {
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
    }//end of private class Step3GetVideoCode extends AsyncTask<Void, Void, Void> {

    //-----------------------------------------------------------------上面是跟網際網路取資料要用到的函式---------------------------------------------------//
}
