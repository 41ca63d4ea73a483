/*
 * Gives each screen a helper that links it to HospitalServices through in-app broadcasts and
 * offers shared UI and network utilities. The callback constructors read the two action names from
 * CommandPool, start the service if it is not running and send it a keep-alive, then register an
 * inner receiver on the incoming action. sendMessageToService broadcasts on the outgoing action.
 * Replies arrive in GetMessageFromService, which reads the int command stored under
 * CommandPool.intenType and, depending on the command and parentID, forwards the bundle, the flag
 * or parsed data to the owning context through CommonFunctionCallBack. stopIntent unregisters that
 * receiver, and the remaining methods decode HTML numeric entities, show alert and phone-call
 * dialogs, download and scale images, and pick a doctor name by week parity.
 */
package com.dradetor.mobile.register.common.libary;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.ImageView;

import com.dradetor.mobile.register.common.libary.Chanhung.HospitalServices;
import com.dradetor.mobile.register.common.libary.data.RegisterItem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class CommonFunction {

	private Context context;
	private String tagName;

	private boolean goToNextPage;


	/**
	 * Compared with CommandPool screen IDs in onReceive to decide which results this instance
	 * forwards to its owner.
	 */
	private int parentID;				//辨識他媽媽是誰

	private int projectType;			//專案辨別;

	private NetworkInfo wifiInfo;
	private NetworkInfo mobileInfo;
	private GetMessageFromService getMessageFromService;
	private int screenType;

	/**
	 * Action of outgoing broadcasts to the service, while callActivity is the action the receiver
	 * listens on.
	 */
	private String callService;			//呼叫哪一個Service;
	private String callActivity;		//向哪一個Activity做回傳;	

	/**
	 * Captured once at construction from AboutTimeClass. The two-argument constructor leaves it
	 * false, so getDocNameByWeekIndex(String) then returns the second name.
	 */
	private boolean isSingleWeek;			//記錄單雙週別

	/**
	 * Set true by both callback constructors and never cleared here. checkService does nothing
	 * while it is false.
	 */
	boolean serviceEnabled;			//服務工否打開;
	/**
	 * Receives forwarded results and is set only by the five-argument constructor. Instances from
	 * the other constructors keep it null, so their receiver drops every message after logging it.
	 */
	CommonFunctionCallBack parentFunction;

	/**
	 * Stores only the tag and context: there is no service check, no receiver and no network
	 * snapshot, so such an instance has nothing to unregister and no callback owner.
	 */
	public CommonFunction(String tagName,Context context) {
		this.context = context;
		this.tagName = tagName;
	}
	
	/**
	 * Like the five-argument constructor but without a callback owner. The noCallBack value is not
	 * read and parentFunction stays null, so the receiver registered here logs incoming commands
	 * but forwards none.
	 */
	public CommonFunction(String tagName,Context context,boolean goToNextPage,int parentID,int projectType,boolean noCallBack) {
		
		this.context = context;
		this.tagName = tagName;

		setGoToNextPage(goToNextPage);
		setParentID(parentID);
		this.projectType = projectType;

		// The action names must be set before checkService, whose keep-alive broadcast uses
		// callService, and before the filter is built from callActivity.
		setCallService(CommandPool.callService);
		setCallActivity(CommandPool.callActivity);
		
		serviceEnabled = true;
		checkService();
		nslog(callActivity);
		
		isSingleWeek = AboutTimeClass.isSingleWeek();
		
		//意圖的啟動;
		IntentFilter filter = new IntentFilter(callActivity);
		getMessageFromService = new GetMessageFromService();
		registerServiceReceiver(filter); // 開始監聽


		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		setWifiInfo(manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)); // wifi
		setMobileInfo(manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE));// mobile
	
	
		
	}

	public CommonFunction(String tagName,Context context,boolean goToNextPage,int parentID,int projectType) {

		this.context = context;
		this.tagName = tagName;

		setGoToNextPage(goToNextPage);
		setParentID(parentID);
		this.projectType = projectType;
		// The context must implement CommonFunctionCallBack or this cast throws
		// ClassCastException. It is set before checkService so that a freshly started service can
		// trigger callBackFunctionRestart.
		parentFunction = (CommonFunctionCallBack)context;
		
		isSingleWeek = AboutTimeClass.isSingleWeek();
		
		setCallService(CommandPool.callService);
		setCallActivity(CommandPool.callActivity);
		
		serviceEnabled = true;
		checkService();
		
		
		nslog(callActivity);
		//意圖的啟動;
		IntentFilter filter = new IntentFilter(callActivity);
		getMessageFromService = new GetMessageFromService();
		registerServiceReceiver(filter); // 開始監聽


		// Snapshot of both radios taken at construction; isNetworkON refreshes these fields.
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		setWifiInfo(manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)); // wifi
		setMobileInfo(manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE));// mobile
	
	
	}

	/**
	 * On Android 13 and later the receiver is registered with RECEIVER_NOT_EXPORTED, so only
	 * broadcasts from this app reach it; the outgoing broadcasts are likewise limited to this
	 * package by setPackage.
	 */
	private void registerServiceReceiver(IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(getMessageFromService, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(getMessageFromService, filter);
		}
	}

	//將字串中 &#十進位碼; 形式的字元轉為一般字元
	public static String htmlUnicodeToJavaUnicode(String htmlString){
		StringBuffer result = new StringBuffer();
		int start = htmlString.indexOf("&#");
		int numberStart = start + 2;
		int end = htmlString.indexOf(";", numberStart);
		// Input without a complete "&#...;" is returned unchanged. For example, "abc" gives start
		// -1 and takes the else branch.
		if(start >= 0 && end >= 0){
			String before = htmlString.substring(0, start);
			String after = htmlString.substring(end + 1);
			// The decimal code is parsed and turned into hex; for example, 20320 gives "4f60".
			String hex = Integer.toHexString(Integer.parseInt(htmlString.substring(numberStart, end)));
			// Odd-length hex is left-padded so it splits into whole bytes. For example, 256 gives
			// "100", then "0100", which is stored as {FE, FF, 01, 00}.
			if(hex.length() % 2 != 0){
				hex = "0".concat(hex);
			}
			int byteCount = hex.length() / 2;
			byte[] bytes = {-2, -1, 0, 0};	//UTF-16 BOM 加上兩個位元組的字元碼
			int index = 4 - byteCount;		//字元碼靠右對齊
			// Each hex pair fills one byte, moving right from index, so a one-byte code lands at
			// index 3 and a two-byte code at indexes 2 and 3.
			for(int i = 0; i < hex.length(); i += 2){
				bytes[index] = (byte) Integer.parseInt(hex.substring(i, i + 2), 16);
				index++;
			}
			try{
				// For example, "&#65;" gives hex "41", one byte at index 3, so the bytes are {FE,
				// FF, 00, 41}, which decode to "A". The text after ';' is converted recursively,
				// so later entities are handled too.
				result = result.append(before).append(new String(bytes, StandardCharsets.UTF_16))
						.append(htmlUnicodeToJavaUnicode(after));
			}catch(Exception e){
			}
		}else{
			result = result.append(htmlString);
		}
		return result.toString();
	}

	/**
	 * Null messages are skipped, so callers can log values such as callActivity without checking
	 * them first.
	 */
	public void nslog(String message){//針對空值再做第二次防護圍城
		if(message==null){
			//nothing is happen;
		}
		else{
			Log.d(tagName,message);
		}
	}

	/**
	 * type picks the title and message from CommandPool constants, and an unmatched type shows a
	 * dialog with only the 確定 button. Only tag 999 runs callBackFunctionReturn when the button is
	 * pressed, which needs the parentFunction set by the five-argument constructor.
	 */
	public void ShowAlertDialog(int type,final int tag){
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);

		switch(type){
		case CommandPool.ShowAlertDialog_ServerError:
			dialog.setTitle("網路延誤");
			dialog.setMessage("目前尚未取得門診相關資訊，請稍候再試!!");
			break;
		case CommandPool.ShowAlertDialog_NetworkError:
		case CommandPool.GetQA_AddNew_Fail_NetworkError:
			dialog.setTitle("網路問題");
			dialog.setMessage("請檢查網路連線是否可以使用並離開程式重新再試!!");
			break;
		case CommandPool.showAlertDialog_notGetClinicHourTable:
			dialog.setTitle("網路問題");
			dialog.setMessage("尚未取得門診資訊，請檢查網路連線是否可以使用並稍候再試!!");
			break;
		case CommandPool.showAlertDialog_notGetRegisterListTable:
			dialog.setTitle("網路延誤");
			dialog.setMessage("尚未取得就診資訊，請檢查網路連線是否可以使用並稍候再試!!");
			break;
		case CommandPool.ShowAlertDialog_UnknowError:
		case CommandPool.GetQA_AddNew_Fail_Unknow:
			dialog.setTitle("錯誤");
			dialog.setMessage("發生異常，請稍候再試!!");
			break;
		case CommandPool.showNoNextPage:
			dialog.setTitle("讀取完成");
			dialog.setMessage("沒有下一頁了!!");
			break;
		default:
			break;
		}

		dialog.setNeutralButton("確定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(tag==999){
					parentFunction.callBackFunctionReturn();
				}
			}
		});	
		dialog.show();
	}


	/**
	 * Both logging methods delegate to FlurryHelper with this instance's context.
	 */
	public void startLog(String flurryKey){
		FlurryHelper.startLoging(context, flurryKey);
	}

	public void stopLog(){
		FlurryHelper.stopLoging(context);
	}

	public int getParentID() {
		return parentID;
	}

	public void setParentID(int parentID) {
		this.parentID = parentID;
	}

	public int getProjectType() {
		return projectType;
	}

	public void setProjectType(int projectType) {
		this.projectType = projectType;
	}

	public String getCallService() {
		return callService;
	}

	public void setCallService(String callService) {
		this.callService = callService;
	}

	public String getCallActivity() {
		return callActivity;
	}

	public void setCallActivity(String callActivity) {
		this.callActivity = callActivity;
	}

	public NetworkInfo getWifiInfo() {
		return wifiInfo;
	}

	public void setWifiInfo(NetworkInfo wifiInfo) {
		this.wifiInfo = wifiInfo;
	}

	public NetworkInfo getMobileInfo() {
		return mobileInfo;
	}

	public void setMobileInfo(NetworkInfo mobileInfo) {
		this.mobileInfo = mobileInfo;
	}

	public boolean isGoToNextPage() {
		return goToNextPage;
	}

	public void setGoToNextPage(boolean goToNextPage) {
		this.goToNextPage = goToNextPage;
	}

	/**
	 * Returns false only when serviceEnabled is false, which the two-argument constructor leaves as
	 * is. Otherwise it starts HospitalServices if needed and always sends 1002.
	 */
	public boolean checkService(){
		
		
		System.gc();
		if(serviceEnabled){
			ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
			// When the service was not running it is started, and the owner, if there is one, is
			// told through callBackFunctionRestart.
			if(!isMyServiceRunning(manager)){
				Intent startService = new Intent(context, HospitalServices.class);
				context.startService(startService);
				if(parentFunction!=null){
					parentFunction.callBackFunctionRestart();
				}
			}

			sendMessageToService(CommandPool.keepAlive);

			return true;
		}
		
		return false;
		
		
	}

	/**
	 * Scans every running service and returns true if any of them has the HospitalServices class
	 * name; the loop does not stop at the first match. Since Android 8, getRunningServices returns
	 * only the caller's own services, which still include this one.
	 */
	public boolean isMyServiceRunning(ActivityManager manager) {  
		
		Boolean isRunning = false;
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {

			if ("com.dradetor.mobile.register.common.libary.Chanhung.HospitalServices".equals(service.service.getClassName())) 
				isRunning = true;

		}
		return isRunning;
	}



	/**
	 * Also refreshes wifiInfo and mobileInfo. It returns true when either radio reports available;
	 * for example, no wifi info together with available mobile gives true.
	 */
	public Boolean isNetworkON(){
		
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		setWifiInfo(manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)); // wifi
		setMobileInfo(manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE));// mobile
	

		// A device without that radio has no NetworkInfo for it.
		if((wifiInfo != null && wifiInfo.isAvailable()) || (mobileInfo != null && mobileInfo.isAvailable())){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Unregisters the receiver added by the callback constructors. Call it once per such instance,
	 * because unregisterReceiver throws IllegalArgumentException for a receiver that is not
	 * registered, and that includes instances from the two-argument constructor.
	 */
	public void stopIntent(){
		context.unregisterReceiver(getMessageFromService);		//反註冊意圖Receiver;

	}

	//Send data to Service;
	public void sendMessageToService(int command){

		nslog(String.valueOf(command));


		// The command goes under CommandPool.intenType, the same key that GetMessageFromService
		// reads from replies.
		Intent sendIntent = new Intent();
		sendIntent.setAction(callService);                       //與Service互通的橋梁 
		sendIntent.setPackage(context.getPackageName());
		sendIntent.putExtra(CommandPool.intenType, command); 
		context.sendBroadcast(sendIntent);
	}

	/**
	 * Unlike the int overload, this one logs nothing and adds no command key, so the caller's
	 * bundle supplies every extra.
	 */
	public void sendMessageToService(Bundle sendBundle){

		Intent sendIntent = new Intent();
		sendIntent.setAction(callService);                       //與Service互通的橋梁 
		sendIntent.setPackage(context.getPackageName());
		sendIntent.putExtras(sendBundle);
		context.sendBroadcast(sendIntent);
	}
	
	public int getScreenType() {
		return screenType;
	}

	public void setScreenType(int screenType) {
		this.screenType = screenType;
	}

	/**
	 * An inner class rather than a static one, so it reads parentID and parentFunction of the
	 * CommonFunction that registered it.
	 */
	public class GetMessageFromService extends BroadcastReceiver { 

		@Override 
		public void onReceive(Context context, Intent intent) { 

			Bundle bundle = intent.getExtras();
			// getInt returns 0 when the key is absent, so such an intent is treated as command 0.
			int flag = bundle.getInt(CommandPool.intenType);
			nslog("Active get "+String.valueOf(flag));
			
			// Without a callback owner, the log line above is all that happens.
			if(parentFunction==null)
				return;
			
			switch(flag){
				
				case CommandPool.SericeStopAndRestart:
					if(parentFunction!=null)
						parentFunction.callBackFunctionRestart();
					break;
							
				// These results hand the whole bundle to callBackFunction and then fall through
				// into default, so they are logged as well.
				case CommandPool.GetPageIndex:
				case CommandPool.getClinicHourListData:
				case CommandPool.GetQA_Finish:
				case CommandPool.GetQA_AddNew_Finish:
				case CommandPool.GetQA_AddNew_Get_VideoCod:
				case CommandPool.GetQADetail_Finish:
				case CommandPool.GetQA_Reply_Finish:
				case CommandPool.GetQA_AddNew_Fail:
				case CommandPool.GetQA_Reply_Fail:
					if(parentFunction!=null)
						parentFunction.callBackFunction(bundle);
					//接著記錄收到的指令
				default:
					nslog("Get from server "+String.valueOf(flag));
					break;	
					
				// Routed by screen: the register list screen gets the parsed RegisterItem list,
				// the main register screen gets the raw bundle, and any other parentID gets
				// nothing.
				case CommandPool.getRegisterListData:
					if(parentID == CommandPool.HospitalRegisterListActivityID){
						ArrayList<RegisterItem> registerList = bundle.getParcelableArrayList(CommandPool.newRegisterList);
						parentFunction.callBackFunctionRegister(registerList);
					}
					if(parentID == CommandPool.HospitalRegisterMainActivityID){
						parentFunction.callBackFunction(bundle);
					}					
					
					break;

				// Status and error commands pass only the flag, whatever the parentID.
				case CommandPool.isGetRegisterListData_Yes:
				case CommandPool.isGetRegisterListData_No:
				case CommandPool.isGetClinicHourListDataReturn_Yes:
				case CommandPool.isGetClinicHourListDataReturn_No:
				case CommandPool.isGetBabyPictureList_No:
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
				case CommandPool.GetBabypageNextPage_Fail_NetworkError:
				case CommandPool.GetBabypageNextPage_Fail_unknow:
				case CommandPool.GetBabypageNextPage_noNext:
					parentFunction.callBackFunction(flag);
					break;

				// Every instance listens on the same CommandPool action, so the cases from here on
				// forward only when parentID names the matching screen, and other screens ignore
				// results meant for that one.
				case CommandPool.isGetNewsList_Finish:
					if(parentID == CommandPool.HospitalRegisterNewsServiceActivityID || parentID == CommandPool.HospitalRegisterNewsServiceDetailActivityID){
						parentFunction.callBackFunction(bundle);
					}
					break;
				case CommandPool.GetNewsDetailBack:
					if(parentID == CommandPool.HospitalRegisterNewsServiceActivityID || parentID == CommandPool.HospitalRegisterNewsServiceDetailActivityID){
						parentFunction.callBackFunctionNewsList(bundle.getString(CommandPool.newStringForDetail));
					}
					break;
				case CommandPool.isGetClassroomList_Finish:
					if(parentID == CommandPool.HospitalRegisterClassRoomServiceActivityID){
						parentFunction.callBackFunction(bundle);
					}
					break;
				case CommandPool.isGetClassroomListRegister_NoPlan:
					if(parentID == CommandPool.HospitalRegisterClassRoomServiceActivityID){
						parentFunction.callBackFunction(bundle);
					}
					break;
				case CommandPool.isGetBabyPictureList_Finish:
				case CommandPool.GetBabypageNextPage_finiish:
					if(parentID == CommandPool.HospitalRegisterBabyPictureServiceActivityID){
						parentFunction.callBackFunction(bundle);
					}
					break;
				case CommandPool.isGetStartOnlineBookingStep2_Error:
				case CommandPool.isGetStartOnlineBookingStep2_Finish:
					if(parentID == CommandPool.HospitalRegisterBookingClinicRegisterActivityID){
						parentFunction.callBackFunction(bundle);
					}
					break;
				}//End switch
		} 
	}

	/**
	 * Runs the request on the calling thread and sets the image only when the response is HTTP 200
	 * and the body decodes. Other status codes, undecodable bodies and the caught exceptions leave
	 * the ImageView as it was.
	 */
	public void LoadImageFromWeb(String downLoadUriString,ImageView imageView,int newWidth)
	{ 

		try
		{	

			// encode path with chinese
			String[] segs = downLoadUriString.split("/");  
	        StringBuilder longUrl = new StringBuilder();  
	        for (int i = 0; i < segs.length; i++) {  
	            if (segs[i].getBytes().length != segs[i].length()) {  
	                longUrl.append(URLEncoder.encode(segs[i], "UTF-8"));  
	            } else {  
	                longUrl.append(segs[i]);  
	            }  
	            if (i < segs.length - 1) {  
	                longUrl.append("/");  
	            }  
	        } 		//there is encode path

			URL url = new URL(longUrl.toString()); 
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();  
			// This sets a 3-second connect timeout; no read timeout is set here.
			conn.setConnectTimeout(3000); 
			conn.setRequestMethod("GET"); 
			conn.connect();
			
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {  
	
				nslog(longUrl.toString());
				
				InputStream inputStream = conn.getInputStream();
				byte[] imageBytes = getBytes(inputStream);
				Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);	//Bitmap大圖檔處理;
				inputStream.close();

				if(bitmap!=null){
					// The image is scaled to newWidth with its aspect ratio kept.
					imageView.setImageBitmap(getResizedBitmap(bitmap, newWidth));//圖檔壓縮;	
				}else{
					nslog("Decode error");
				}

			}

		}
		catch(MalformedURLException e)
		{
			System.out.println(e.toString());
			e.printStackTrace();

		}

		catch(IOException e)
		{
			System.out.println(e.toString());
			e.printStackTrace();

		}
	}

	/**
	 * Reads in 1024-byte chunks until read returns -1 and returns the whole body as one array, so
	 * the full image is held in memory before decoding.
	 */
	private byte[] getBytes(InputStream inputStream) throws IOException {  

		  
		ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();  
		int bufferSize = 1024;  
		byte[] buffer = new byte[bufferSize];  
		  
		int len = 0;  
		  
		while ((len = inputStream.read(buffer, 0, bufferSize)) != -1) {  
		            byteBuffer.write(buffer, 0, len);  
		            byteBuffer.flush();
		}  
		  
		  
		return byteBuffer.toByteArray(); 
	} 


	/**
	 * Scales both axes by newWidth / width, which keeps the aspect ratio. For example, 800x600
	 * with newWidth 400 gives a factor of 0.5 and a 400x300 bitmap. filter false means no bilinear
	 * filtering, and the source bitmap is not recycled.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newWidth) {
		
		
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = scaleWidth;
		
		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();
		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleHeight);

		System.gc();
		// "RECREATE" THE NEW BITMAP
		return Bitmap.createBitmap(
				bm, 0, 0, width, height, matrix, false);
	}

	/**
	 * Decodes the stream straight into the view without checking the status. An error status makes
	 * getInputStream throw an IOException, which is only printed.
	 */
	public void downloadFile(String url, ImageView imageView){
		URL myFileUrl =null;
		try { 
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return;
		}
		try {
			HttpURLConnection conn= (HttpURLConnection)myFileUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			imageView.setImageBitmap(BitmapFactory.decodeStream(is));
			is.close();
			conn.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same download as the two-argument overload, but it returns the Set-Cookie value; a malformed
	 * URL returns "".
	 */
	public String  downloadFile(String url, ImageView imageView,String session){
		URL myFileUrl =null;
		try { 
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return "";
		}
		try {
			HttpURLConnection conn= (HttpURLConnection)myFileUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			
			String cookieValue = "";
			// The null check skips the status line, whose key is null. Keys are compared
			// ignoring case, and the last matching header wins. Returns "" when none is found
			// or on IOException.
			for (int headerCounter = 0; headerCounter < conn.getHeaderFields().size(); headerCounter++) {
				String headerName = conn.getHeaderFieldKey(headerCounter);
				String headerValue = conn.getHeaderField(headerCounter);

				if (headerName != null) {
					if (headerName.equalsIgnoreCase("set-cookie")) {
						cookieValue = headerValue;
					}
				}
			}
			imageView.setImageBitmap(BitmapFactory.decodeStream(is));
			is.close();
			conn.disconnect();
			return cookieValue;
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
		
	}
	
	//依單雙週別回傳醫師名稱;
	public String getDocNameByWeekIndex(String docNames){
		//格式 單週#雙週;
		if(docNames.indexOf("#")>-1){
			
			// The -1 limit keeps empty parts, so "A#" gives ["A", ""] and a double week then
			// yields an empty name. When there are more "#" characters, only the first two parts
			// are used.
			String[] allList = docNames.split("#", -1);
			
			if(isSingleWeek){
				return allList[0];
			}
			docNames = allList[1];
		}

		return docNames;
	}	
	/**
	 * Same rule, but with the caller's week flag instead of the stored one.
	 */
	public String getDocNameByWeekIndex(String docNames,Boolean singleWeek){
		//格式 單週#雙週;
		if(docNames.indexOf("#")>-1){
			
			String[] allList = docNames.split("#", -1);
			
			if(singleWeek){
				return allList[0];
			}
			docNames = allList[1];
		}

		return docNames;
	}
	
	
	//打電話程式
	public void callThePhone(final String telphone,String hospitalName){
		int permission = ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
		if(permission==PackageManager.PERMISSION_GRANTED){
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			StringBuilder message = new StringBuilder("是否要撥打電話到");
			message.append(hospitalName).append("?");
			dialog.setMessage(message.toString());
			// The dialog is not cancelable, so it closes only through 是的 or 取消.
			dialog.setCancelable(false);
			dialog.setPositiveButton("是的", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent callPhone = new Intent(Intent.ACTION_CALL);
					callPhone.setData(Uri.parse("tel:"+telphone));
					ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
					context.startActivity(callPhone);
				}
			});//YES
			dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});//No
			
			dialog.create().show();
		     
		}else{
			AlertDialog.Builder mdialog = new AlertDialog.Builder(context);
			mdialog.setTitle("權限不足");
			mdialog.setMessage("很抱歉，您尚未賦予本App撥打電話的權限。\n如需設定權限，請到手機內設定->應用程式->尋找本院名稱->權限，開啟電話權限即可使用本功能");
			mdialog.setNeutralButton("確定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});	
			mdialog.show();
		}
		
	}
	//取得院區電話資訊
	public String getTelePhoneNO(){
		return "(00)1234-5678";
	}
	
}
