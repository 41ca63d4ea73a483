/*
 * Downloads a register table from a web service in the background, turns each reply line into a
 * RegisterItem, and tells the owning context when the new list is ready. The constructor casts the
 * context to GetInternetDataCallBack and starts the first download, so the context must implement
 * that interface. GetRegisterTableTask builds a fresh list, swaps it into registerInfoLst and sets
 * the isGetInternetData flag before it sends the finish code. Callers read the data through
 * getRegisterInfoLst after that callback. A failed download sends no callback and only writes a
 * log entry.
 */
package com.dradetor.mobile.register.common.libary.subfunction;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dradetor.mobile.register.common.libary.AboutTimeClass;
import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.GetInternetDataCallBack;
import com.dradetor.mobile.register.common.libary.NetworkHelper;
import com.dradetor.mobile.register.common.libary.data.RegisterItem;
import com.dradetor.mobile.register.common.libary.data.TaskParams;
import com.dradetor.mobile.register.common.libary.data.TaskReturn;

import java.net.HttpURLConnection;
import java.util.ArrayList;

public class GetRegisterTable {

    /**
     * Holds the most recent download task; each call to startToGetRegisterData replaces it.
     */
    public AsyncTask<Void, Void, Void> getRegisterTable;
    private int MaxRooom = 8 ;//最大診間號數
    GetInternetDataCallBack parentFunction;
    private Context context;
    private boolean isGetInternetData;
    private ArrayList<RegisterItem> registerInfoLst;


    public GetRegisterTable(Context context)
    {

        registerInfoLst = new ArrayList<RegisterItem>();
        setContext(context);
        this.setGetInternetData(false);
        // The cast throws ClassCastException for a context without the callback interface, and it
        // happens before the download starts because the task reports through parentFunction.
        this.parentFunction = (GetInternetDataCallBack)context ;
        startToGetRegisterData();
    }

    public void startToGetRegisterData() {
        getRegisterTable = new GetRegisterTableTask().execute();
    }

    public void nslog(String msg) {
        if (msg != null) Log.d(getClass().getSimpleName(), msg);

    }




    public void setGetInternetData(boolean isGetInternetData) {
        this.isGetInternetData = isGetInternetData;
    }

    public boolean isGetInternetData() {
        return isGetInternetData;
    }

    public void setRegisterInfoLst(ArrayList<RegisterItem> registerInfoLst) {
        this.registerInfoLst = registerInfoLst;
    }

    public ArrayList<RegisterItem> getRegisterInfoLst() {
        return registerInfoLst;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }


    //---------------------------  下面是跟網際網路取資料要用到的函式---------------------------//
    private class GetRegisterTableTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            TaskParams taskParams = new TaskParams();
            String urlString = "https://mobileunion.example/clinic/showHistory";
            taskParams.setUrlString(urlString);
            taskParams.setTag(101);
            try {
                TaskReturn returnData = NetworkHelper.get(taskParams);

                int responseCode = returnData.getResponseCode();
                // A non-200 reply sends nothing to the owner and leaves the earlier data in place.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // Room labels in order: a label's position plus one becomes the room number,
                    // so the second label gives room 2 and any unmatched label keeps the default
                    // room 1.
                    final String [] roomString={"一診","二診","三診"};
                    String responseMsg;
                    responseMsg = returnData.getResponseMessage();

                    // String.split drops trailing empty strings, so a final newline adds no extra
                    // line; the loop starts at index 1, which skips the first line.
                    String [] lines = responseMsg.split("\n");

                    // The hour is read once per download and stamped on every item in that batch.
                    int hour = AboutTimeClass.getNowHour(1100);

                    ArrayList<RegisterItem> registerInfoLstTemp = new ArrayList<RegisterItem>();
                    for (int i=1; i< lines.length; i++){
                        int roomNoTemp = 1;
                        // Each line needs at least ten fields because index 9 is read; a shorter
                        // line, or a non-numeric value in field 0, 1, 8 or 9, throws and ends the
                        // whole parse.
                        String [] fields = lines[i].split(";");
                        RegisterItem registerItem = new RegisterItem();
                        registerItem.setTime(hour);
                        registerItem.setNo(Integer.parseInt(fields[0]));

                        for (int j=0;j<roomString.length;j++){
                            if (fields[2].equals(roomString[j]))
                                roomNoTemp = j+1;
                        }
                        registerItem.setRoomString(fields[2]);
                        registerItem.setRoom(roomNoTemp);

                        // Status mapping: 3 becomes 2, 4 becomes 3, and any other value becomes 1.
                        // For example, a line starting "12;3;" followed by the second room label
                        // gives number 12, status 2 and room 2.
                        int statusNo = Integer.parseInt(fields[1]);
                        registerItem.setStatus(1);
                        if (statusNo == 3)registerItem.setStatus(2);
                        if (statusNo == 4)registerItem.setStatus(3);

                        registerItem.setDoctorIDString(fields[5]);
                        registerItem.setDoctorName(fields[4]);
                        registerItem.setTitleString(fields[6]);
                        registerItem.setTitle(Integer.parseInt(fields[9]));
                        registerItem.setDeptNO(Integer.parseInt(fields[8]));
                        registerInfoLstTemp.add(registerItem);
                    }
                    // The items are built in a separate list and assigned only after every line
                    // parses, so a failed parse leaves the previous list and flag untouched.
                    registerInfoLstTemp.trimToSize();
                    setRegisterInfoLst(registerInfoLstTemp);
                    setGetInternetData(true);
                    // The finish code is sent from the worker thread that runs doInBackground.
                    parentFunction.getMessageFromSubClass(CommandPool.isGetRegisterListData_Finsh);

                }
            } catch (Exception e) {
                // Exceptions are only logged; the owner gets no failure code, and
                // isGetInternetData keeps its earlier value.
                nslog(e.getMessage());
            }

            return null;
        }//end of protected Void doInBackground(Void... arg0) {


        @Override
        public void onPreExecute() {
        }
    }
    //---------------------------  上面是跟網際網路取資料要用到的函式---------------------------//

}
