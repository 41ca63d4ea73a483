/*
 * Runs a background Android service that sits between the app's screens and a set of data helpers,
 * and talks to both sides only through broadcasts. Requests arrive as callService broadcasts
 * carrying an intenType code. The inner receiver handles them by creating helpers on demand or by
 * returning data the service already holds. Helpers report back through getMessageFromSubClass,
 * and results go out as callActivity broadcasts limited to this app's package. A one-second tick
 * refreshes the register list and shuts the service down after a grace period once keep-alive
 * messages stop. The receiver and both tasks run on the main thread, so the counters they share
 * need no locking.
 */
package com.dradetor.mobile.register.common.libary.Chanhung;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.GetInternetDataCallBack;
import com.dradetor.mobile.register.common.libary.adhelper.ADHelper;
import com.dradetor.mobile.register.common.libary.adhelper.GetADDataCallBack;
import com.dradetor.mobile.register.common.libary.data.DoctorList;
import com.dradetor.mobile.register.common.libary.subfunction.GetBabyList;
import com.dradetor.mobile.register.common.libary.subfunction.GetClassroomList;
import com.dradetor.mobile.register.common.libary.subfunction.GetClinicHourTable;
import com.dradetor.mobile.register.common.libary.subfunction.GetNewsList;
import com.dradetor.mobile.register.common.libary.subfunction.GetRegisterTable;
import com.dradetor.mobile.register.common.libary.subfunction.OnLineBookingHelper;
import com.dradetor.mobile.register.common.libary.subfunction.QAHelper;
import com.dradetor.mobile.register.common.libary.subfunction.ServiceCommonFunction;

import java.util.ArrayList;

public class HospitalServices extends Service implements GetInternetDataCallBack,GetADDataCallBack {
    /**
     * Counts mTask ticks since onCreate. The register refresh fires whenever this is a multiple of
     * 60, including the very first tick at 0.
     */
    private int counter;
    /**
     * Holds the ticks left before the service stops being kept alive. Every keepAlive message
     * resets it to CommandPool.countDown, and once it drops below zero the tick clears isContinue.
     */
    private int countdown;
    /**
     * Created with no looper argument while the service is being constructed on the main thread,
     * so mTask and adTask run on the same thread as the broadcast receiver.
     */
    private Handler objHandler = new Handler();
    
    private GetMessageFromUserInterface getMessageFromUserInterface;
    private DoctorList[] doctorList;
    
    private Context context;
    private GetRegisterTable getRegisterData;
    private GetClinicHourTable getClinicHourTable;
    /**
     * True while the app keeps the service alive. Setting it to false, either from the tick or
     * from a stopService message, starts the grace countdown held in secondContdown.
     */
    private Boolean isContinue;
    /**
     * Holds the grace ticks left after isContinue goes false; at zero or below, the tick stops the
     * service. onDestroy also reads it to tell whether the receiver is still registered.
     */
    private int secondContdown;
    /**
     * Page position that the screens store and read back through SetPageIndex and GetPageIndex, so
     * it outlives any single activity.
     */
    private int pageIndex;
    /**
     * The receiver creates the helpers from here down on their first request, and that first
     * request mostly only constructs them. Later requests call into the existing helper.
     */
    private GetBabyList getBabyList;
    private GetClassroomList getClassroomList;
    private GetNewsList getNewsList;
    private OnLineBookingHelper bookingHelper;
    private QAHelper qaHelper;
    private ADHelper adHelper;
    @Override
    public IBinder onBind(Intent intent) {
        Log.d("Sam", "Here");
        return null;
    }
  /**
   * Registers the receiver, creates the register, clinic-hour and AD helpers, and schedules the
   * first tick and the AD fetch one second out. counter, countdown and pageIndex are assigned
   * after posting, which works because neither task can run before this method returns on the same
   * thread.
   */
  @Override
  public void onCreate() {
        super.onCreate();
        Log.d("Sam", "OnClick");
        this.isContinue =true;
        this.context = this;
        this.secondContdown = CommandPool.keepAliveSecondCountdown;
        // Receive messages from the user interface
        IntentFilter filter = new IntentFilter(
                CommandPool.callService);
        getMessageFromUserInterface = new GetMessageFromUserInterface();
        // From API 33 the export flag can be passed; RECEIVER_NOT_EXPORTED means only broadcasts
        // from this app reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(getMessageFromUserInterface, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(getMessageFromUserInterface, filter);
        }
        this.doctorList = ServiceCommonFunction.initDocList();
        this.getRegisterData = new GetRegisterTable(this);
        
        // Get clinic hour table
        this.getClinicHourTable = new GetClinicHourTable(this);
        this.sendMessageToActivity(100);
        
        
        this.adHelper = new ADHelper(this.context,"chanhung");
        // The first tick runs one second from now and then reposts itself every second, whereas
        // adTask is posted once and never repeats.
        objHandler.postDelayed(mTask, 1000);
        objHandler.postDelayed(adTask, 1000);
        counter = 0;
        countdown = CommandPool.countDown;
        this.pageIndex =0;
    }
    @Override
    public void onDestroy() {
        // Removing the callbacks first means no tick can run after the service is gone and try to
        // unregister or broadcast.
        objHandler.removeCallbacks(mTask);
        objHandler.removeCallbacks(adTask);
        // The shutdown tick has already let the receiver go once secondContdown reached 0.
        if (secondContdown > 0) unregisterReceiver(getMessageFromUserInterface);
        super.onDestroy();
    }
    /**
     * Logs under the class's simple name and writes a fixed text instead of a null message.
     */
    public void nslog(String msg){
        if(msg == null )
            Log.d(getClass().getSimpleName(), "Get null string");
        else
            Log.d(getClass().getSimpleName(), msg);
    }
    
    /**
     * Broadcasts a bare status code under intenType; setPackage limits delivery to receivers in
     * this app.
     */
    private void sendMessageToActivity(int flag) {
        this.nslog(String.valueOf(flag));
        Intent intent = new Intent(
                CommandPool.callActivity);
        intent.putExtra(CommandPool.intenType, flag);
        intent.setPackage(this.getPackageName());
        this.sendBroadcast(intent);
    }
    
    /**
     * Sends a prepared bundle unchanged, so every caller must put its own intenType code into the
     * bundle for the screens to tell replies apart.
     */
    private void sendMessageToActivity(Bundle bundle) {
        Intent intent = new Intent(
                CommandPool.callActivity);
        intent.putExtras(bundle);
        intent.setPackage(this.getPackageName());
        this.sendBroadcast(intent);
    }
    @Override
    public void getMessageFromSubClass(int msg) {
        switch (msg) {
        case CommandPool.isGetRegisterListData_Finsh:
            this.sendNewRegisterListBack();
            this.nslog("Get register list finish");
            break;
        case CommandPool.isGetClinicHourListDataReturn_Finsh:
            this.sendNewClinicHourListBack();
            break;
        case CommandPool.isGetStartOnlineBookingStep1_Error:
        case CommandPool.isGetStartOnlineBookingStep1_Finish_WithPara:
        case CommandPool.GetQA_Fail_NetworkError:
        case CommandPool.GetQA_Fail_Unknow:
        case CommandPool.GetQA_AddNew_Fail_NetworkError:
        case CommandPool.GetQA_AddNew_Fail_Unknow:
        case CommandPool.GetQA_AddNew_Get_VideoCod_NetworkError:
        case CommandPool.GetQA_AddNew_Get_VideoCod_Unknow:
        case CommandPool.GetQA_AddNew_AskQuestion_Finish:
        case CommandPool.GetQA_AddNew_AskQuestion_NetworkError:
        case CommandPool.GetQA_AddNew_AskQuestion_Unknow:
        case CommandPool.GetQADetail_Fail_NetworkError:
        case CommandPool.GetQADetail_Fail_Unknow:
        case CommandPool.GetQA_Reply_Fail_NetworkError:
        case CommandPool.GetQA_Reply_Fail_Unknow:
        case CommandPool.isGetNewsList_Fail_NetworkError:
        case CommandPool.isGetNewsList_Fail_unknow:
        case CommandPool.isGetClassroomList_Fail_NetworkError:
        case CommandPool.isGetClassroomList_Fail_unknow:
        case CommandPool.isGetBabyPictureList_Fail_NetworkError:
        case CommandPool.isGetBabyPictureList_Fail_unknow:
        case CommandPool.GetBabypageNextPage_noNext:
            this.sendMessageToActivity(msg);
            break;
        case CommandPool.isGetStartOnlineBookingStep2_Error:
        case CommandPool.isGetStartOnlineBookingStep2_Finish:
            // Both the error and the finish code of booking step 2 carry bookingHelper's alert
            // message, so the screen reads the same text field either way.
            this.sendStep2ErrorMessage(msg);
            break;
        case CommandPool.GetQA_Finish:
            sendQAListBack();
            break;
        case CommandPool.GetQA_AddNew_Finish:
        case CommandPool.GetQA_Reply_Finish:
        case CommandPool.GetQA_AddNew_Fail:
        case CommandPool.GetQA_Reply_Fail:
            this.sendAskQABack(msg);
            break;
        case CommandPool.GetQA_AddNew_Get_VideoCod:
            this.sendAskQAVideoCode();
            break;
        case CommandPool.GetQADetail_Finish:
            this.sendQADetailListBack();
            break;
        case CommandPool.ADisReady:
            this.sendDataToADClient();
            break;
        default:
            break;
        }
    }
    
    /**
     * Reads qaHelper's list directly, so it assumes qaHelper exists; that holds when GetQA_Finish
     * came from that helper.
     */
    private void sendQAListBack() {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(CommandPool.qaList, this.qaHelper.qaList);
        bundle.putInt(CommandPool.intenType, CommandPool.GetQA_Finish);
        this.sendMessageToActivity(bundle);
    }
    /**
     * Carries the helper's latest message under questionBack, with the received code telling the
     * screen whether adding or replying succeeded or failed.
     */
    private void sendAskQABack(int flag) {
        Bundle bundle = new Bundle();
        bundle.putString(CommandPool.questionBack, this.qaHelper.getMessage());
        bundle.putInt(CommandPool.intenType, flag);
        this.sendMessageToActivity(bundle);
    }
    /**
     * Reuses the questionBack key for the video code; the GetQA_AddNew_Get_VideoCod type is what
     * lets the screen read it differently.
     */
    private void sendAskQAVideoCode() {
        Bundle bundle = new Bundle();
        bundle.putString(CommandPool.questionBack,this.qaHelper.getVideoCode());
        bundle.putInt(CommandPool.intenType, CommandPool.GetQA_AddNew_Get_VideoCod);
        this.sendMessageToActivity(bundle);
    }
    
    private void sendQADetailListBack() {
        
    }
    private void sendStep2ErrorMessage(int flag) {
        Bundle bundle = new Bundle();
        bundle.putString(CommandPool.onLineBookingResult, this.bookingHelper.getAlertMessage());
        bundle.putInt(CommandPool.intenType, flag);
        this.sendMessageToActivity(bundle);
    }
    public void sendNewClinicHourListBack() {
        
        // Sends nothing while getClinicHourLst is empty. Otherwise the bundle carries
        // getBookingList under the newClinicHourList key, tagged getClinicHourListData.
        if(this.getClinicHourTable.getClinicHourLst().size()>0) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(CommandPool.newClinicHourList, this.getClinicHourTable.getBookingList());
            bundle.putInt(CommandPool.intenType, CommandPool.getClinicHourListData);
            this.sendMessageToActivity(bundle);
        }
    }
    
    /**
     * Sends whatever register list getRegisterData currently holds, tagged getRegisterListData,
     * whether or not a fetch has completed.
     */
    private void sendNewRegisterListBack() {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(CommandPool.newRegisterList,
                this.getRegisterData.getRegisterInfoLst());
        bundle.putInt(CommandPool.intenType, CommandPool.getRegisterListData);
        this.sendMessageToActivity(bundle);
    }

    /**
     * Lets a helper that builds its own bundle, including its intenType, reach the screens without
     * going through the code switch.
     */
    @Override
    public void getMessageFromSubClassByBundle(Bundle bundle) {
        this.sendMessageToActivity(bundle);
        
    }
    /**
     * Runs once a second. Example with countDown 3 and keepAliveSecondCountdown 2 and no
     * keepAlive: countdown goes 3, 2, 1, 0, -1 over the first four ticks, and the fourth tick
     * clears isContinue. The fifth tick lowers secondContdown to 1 and reposts, and the sixth
     * lowers it to 0 and shuts down. A keepAlive at any point resets both values and isContinue.
     */
    private Runnable mTask = new Runnable() {
        @Override
        public void run() {
            nslog(String.valueOf(countdown)+","+String.valueOf(secondContdown));
            if(!isContinue) {
                secondContdown --;
            }
            if(secondContdown<=0) {
                // On shutdown the tick does not repost itself. It removes the baby list's
                // temporary files, unregisters the receiver and tells the screens
                // SericeStopAndRestart.
                stopSelf();
                if(getBabyList!=null) {
                    getBabyList.deleteTemp(context);
                }
                unregisterReceiver(getMessageFromUserInterface);
                sendMessageToActivity(CommandPool.SericeStopAndRestart);
            } else {
                // Refreshes the register list on the first tick and then every 60 ticks, roughly
                // once a minute while the service lives.
                if (counter % 60 == 0) {
                    // For 1 minute period
                    getRegisterData.startToGetRegisterData();
                }
                objHandler.postDelayed(this, 1000);
            }
            // counter and countdown advance on every tick whichever branch ran. countdown keeps
            // falling below zero, which only keeps isContinue false until a keepAlive resets it.
            counter++;
            countdown--;
            if(countdown<0) {
                isContinue = false;
            }
        }
    };
    
    private Runnable adTask = new Runnable() {
        @Override
        public void run() {
            // Asks the AD helper to fetch once. Its data reaches the screens when an ADisReady
            // code arrives or when a screen polls with isADReady.
            nslog(String.format("adTask %d",countdown));
            adHelper.startToGetAD();
        }
    };
    /**
     * For get message from main thread
     * 
     */
    public class GetMessageFromUserInterface extends BroadcastReceiver {
        // The helpers created here report to the service, so they get its own context field,
        // not the receiver's context.
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            Bundle bundle = intent.getExtras();
            System.gc();
            int intentFlag = bundle.getInt(CommandPool.intenType);
            nslog("Service Get Intent Flag is "+String.valueOf(intentFlag));
            switch (intentFlag) {
            case CommandPool.stopService:
                // stopService does not stop the service at once; it only starts the grace
                // countdown, so a keepAlive that arrives within secondContdown ticks cancels it.
                isContinue = false;
                nslog("touch down");
                break;
            case CommandPool.keepAlive:
                isContinue = true;
                countdown = CommandPool.countDown;
                secondContdown = CommandPool.keepAliveSecondCountdown;
                break;
            case CommandPool.isGetRegisterListData:
                // Only reports whether data is already held and starts no fetch, because the tick
                // refreshes the register list on its own schedule. The list itself goes out on a
                // getRegisterListData request or through the finish callback.
                if (getRegisterData.isGetInternetData()) {
                    sendMessageToActivity(CommandPool.isGetRegisterListData_Yes);
                } else {
                    sendMessageToActivity(CommandPool.isGetRegisterListData_No);
                }
                break;
            case CommandPool.isGetClinicHourListData:
                if (getClinicHourTable == null) {
                    getClinicHourTable = new GetClinicHourTable(context);
                } else {
                    // Held data gets a Yes followed by the list. Otherwise the screen gets a No
                    // and a new fetch starts, whose result arrives later through
                    // isGetClinicHourListDataReturn_Finsh.
                    if (getClinicHourTable.isGetInternetData()) {
                        sendMessageToActivity(CommandPool.isGetClinicHourListDataReturn_Yes);
                        sendNewClinicHourListBack();
                    } else {
                        sendMessageToActivity(CommandPool.isGetClinicHourListDataReturn_No);
                        getClinicHourTable.startToGetClinicHourTable();
                    }
                }
                break;
            case CommandPool.GetPageIndex:
                Bundle bundle1 = new Bundle() ;
                bundle1.putInt(CommandPool.pageIndex, pageIndex);
                bundle1.putInt(CommandPool.intenType, CommandPool.GetPageIndex);
                sendMessageToActivity(bundle1);
                break;
            case CommandPool.SetPageIndex:
                // A bundle without the pageIndex key sets the index to 0, the default of
                // Bundle.getInt.
                pageIndex = bundle.getInt(CommandPool.pageIndex);
                break;
            case CommandPool.isGetNewsList:
                // The first request only constructs the helper and sends nothing from here; later
                // requests ask it to send its list back.
                if(getNewsList == null) {
                    getNewsList = new GetNewsList(context);
                } else {
                    getNewsList.getNewsListBack();
                }
                break;
            case CommandPool.GetClassroomList:
                if(getClassroomList == null) {
                    getClassroomList = new GetClassroomList(context);
                } else {
                    getClassroomList.getClassroomListBack();
                }
                break;
            case CommandPool.GetBabyPictureListAtIndex:
                // Only acts when no baby list exists yet
                if(getBabyList == null) {
                    getBabyList = new GetBabyList(context);
                    // Later requests with this code do nothing; GetBabyPageNextPage is the code
                    // that pages an existing list.
                    getBabyList.getNextPage();
                }
                break;
            case CommandPool.GetBabyPageNextPage:
                if(getBabyList == null) {
                    // When the list is created here, this message requests no page, unlike
                    // GetBabyPictureListAtIndex.
                    getBabyList = new GetBabyList(context);
                } else {
                    getBabyList.getNextPage();
                }
                break;
            case CommandPool.GetBabyPictureList:
                if(getBabyList == null) {
                    getBabyList = new GetBabyList(context);
                } else {
                    getBabyList.getBabyListBack();
                }
                break;
            case CommandPool.isGetGetRegisterClinicList:
                if(bookingHelper == null) {
                    bookingHelper = new OnLineBookingHelper(context);
                } else {
                    bookingHelper.startToOnLineBookingHelper();
                }
                break;
            case CommandPool.AsyncTask_OnlineBooking_Step2:
                // Uses bookingHelper without creating it, so an isGetGetRegisterClinicList request
                // must have arrived before this step.
                bookingHelper.startToOnLineBookinDataInput(bundle.getStringArrayList(CommandPool.onLineBookingInputParaValue));
                break;
            case CommandPool.GetBabyPictureListByNewYearAndMonth:
                // Unlike the other baby-list codes, this one creates the helper if needed and
                // still asks for the chosen month in the same message.
                if(getBabyList == null) {
                    getBabyList = new GetBabyList(context);
                }
                getBabyList.getNewMonth(bundle.getInt(CommandPool.babyPictureYearMonthIndex));
                break;
            case CommandPool.GetQA:
                if(qaHelper == null) {
                    qaHelper = new QAHelper(context);
                } else {
                    qaHelper.reloadpage();
                }
                break;
            case CommandPool.GetQA_NextPage:
                if(qaHelper == null) {
                    qaHelper = new QAHelper(context);
                } else {
                    qaHelper.startGetNextPage();
                }
                break;
            case CommandPool.GetQA_AddNew_AskQuestion:
                ArrayList<String> aList = bundle.getStringArrayList(CommandPool.questionList);
                // Asking a question always goes through, creating the QA helper first when needed.
                if(qaHelper == null) {
                    qaHelper = new QAHelper(context);
                }
                qaHelper.askQuestion(aList);
                break;
            case CommandPool.GetQA_AddNew:
            // Both codes start the same add-question step on the helper.
            case CommandPool.GetQADetail:
                if(qaHelper == null) {
                    qaHelper = new QAHelper(context);
                } 
                qaHelper.startAskAQuestion();
                break;
            case CommandPool.getClinicHourListData:
                sendNewClinicHourListBack();
                break;
            case CommandPool.getRegisterListData:
                sendNewRegisterListBack();
                break;
            case CommandPool.isADReady:
                if(adHelper == null) {
                    sendMessageToActivity(CommandPool.isADReady_No);
                } else {
                    // A ready helper gets the full AD data sent right away, the same bundle the
                    // ADisReady callback sends.
                    if(adHelper.isReady()) {
                        sendDataToADClient();
                    } else {
                        sendMessageToActivity(CommandPool.isADReady_No);
                    }
                }
                break;
            case CommandPool.ChangeNextAD:
                // ChangeNextAD is broadcast straight back to the screens unchanged.
                sendMessageToActivity(CommandPool.ChangeNextAD);
                break;
            default:
                break;
            }
        }
    }
    
    /**
     * Bundles every AD item together with the index to show first, the normal display time and the
     * percent array. It is called on the ADisReady callback and on an isADReady request that found
     * the helper ready.
     */
    public void sendDataToADClient(){
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(CommandPool.allADItem, this.adHelper.getAllADItems());
        bundle.putInt(CommandPool.intenType, CommandPool.ADisReady);
        bundle.putInt(CommandPool.firstShowIndex, this.adHelper.getFirstShowIndex());
        bundle.putInt(CommandPool.normalTime, this.adHelper.getNormalShowTime());
        bundle.putIntegerArrayList(CommandPool.percentArray, this.adHelper.getPercentArray());
        this.sendMessageToActivity(bundle);
    }
}
