/*
 * Runs the home screen: a paged ScrollLayout of function buttons, a rotating zoom-animated banner,
 * and a notice dialog shown from saved user data. Clicks go through the nextFunction listener,
 * which either opens another activity at once or first asks a background service (through
 * CommonFunction) for data. The service replies through the two callBackFunction overloads, which
 * then open the target screen or show an alert. Before leaving for another screen the current page
 * is sent to the service with sendPageToService, so that onResume can ask for it back and scroll
 * there. The click handler and the callbacks share lastFousID and type to tell which request a
 * reply belongs to.
 */
package com.dradetor.Hospital.Register.Chanhung;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradetor.Hospital.Register.Chanhung.ACT.ACTDataList;
import com.dradetor.Hospital.Register.Chanhung.Register.DepartmentRegisterReader;
import com.dradetor.Hospital.Register.Chanhung.Remind.RemindDataList;
import com.dradetor.Hospital.Register.Chanhung.function.About;
import com.dradetor.Hospital.Register.Chanhung.function.Ally;
import com.dradetor.Hospital.Register.Chanhung.function.FansClub;
import com.dradetor.Hospital.Register.Chanhung.function.HealthInfo;
import com.dradetor.Hospital.Register.Chanhung.function.Map;
import com.dradetor.Hospital.Register.Chanhung.function.NewsList;
import com.dradetor.Hospital.Register.Chanhung.function.OnLineClinicHourList;
import com.dradetor.Hospital.Register.Chanhung.function.Team;
import com.dradetor.Hospital.Register.Chanhung.function.info;
import com.dradetor.mobile.register.common.libary.ApplicationShare;
import com.dradetor.mobile.register.common.libary.CommandList;
import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.CommonFunction;
import com.dradetor.mobile.register.common.libary.CommonFunctionCallBackActivity;
import com.dradetor.mobile.register.common.libary.easypermissions.EasyPermissions;
import com.dradetor.mobile.register.common.libary.subfunction.SharedPerferenceHelper;

public class MainActivity extends CommonFunctionCallBackActivity {

	/**
	 * Banner pictures; changeAD picks an index from 0 to 4, so this array needs at least five
	 * entries.
	 */
	private int[] imageId;
	private int[] zoomInId;
	private int[] zoomOutId;
	private Context baseActivity;
	private Handler mHandlerTime;
	
	/**
	 * While false, changeAD keeps re-posting itself every 5000 ms.
	 */
	private boolean stopAnimation;
	/**
	 * Counts banner changes; its parity decides which of the two banner ImageViews gets the new
	 * picture.
	 */
	private int counter;
	/**
	 * Tag of the last Remind (1002) or clinic-time (1004) click, read when the clinic-hour data
	 * reply arrives to choose the target activity.
	 */
	private int type=0;
	/**
	 * Tag of the most recent button click, or -1 when none is pending; a register-data reply opens
	 * the reader only while this is ShowThisTimeService.
	 */
	private int lastFousID;
	
	private ApplicationShare share;
	private CommonFunction cf;
	private ScrollLayout mainScroll;
	
	AsyncTask<Void, Void, Void> mRegisterTask;
	
	/**
	 * Progress dialog shown while the service reports that register data is not ready yet; null
	 * until the first such report.
	 */
	public ProgressDialog statusShower=null;
	
	

	@Override
	protected void onResume() {
		
		// The reply to GetPageIndex arrives later in callBackFunction(Bundle), which scrolls the
		// layout to the stored page.
		this.cf.nslog("on resume");
		this.cf.checkService();
		//詢問要跳到哪個畫面
		this.cf.sendMessageToService(CommandPool.GetPageIndex);
		super.onResume();
	}




	@Override
	protected void onPause() {
		// Tells the service to stop whenever the screen leaves the foreground, including before
		// the next activity opens.
		this.cf.sendMessageToService(CommandPool.stopService); 
		super.onPause();
	}



	@Override
	protected void onDestroy() {
		this.cf.stopIntent();
		if (mRegisterTask!=null) mRegisterTask.cancel(true);
		// Removes the pending banner runnable so it no longer re-posts itself against this
		// destroyed activity.
		mHandlerTime.removeCallbacks(changeAD);
		super.onDestroy();
	}


/**
 * Called when the user cancels the update progress dialog; it closes the dialog and leaves the
 * home screen. The argument is not read.
 */
protected void cancel(boolean interrupt) {
		
		this.statusShower.dismiss() ;
		finish();
	}



	@Override
	public void callBackFunction(Bundle message)
	{
		super.callBackFunction(message);
		
		int mFlag=message.getInt(CommandPool.intenType);
		
		if (mFlag==CommandPool.GetPageIndex)
		{
			int toIndex=message.getInt(CommandPool.pageIndex);
			
			
			
			// -1 means the service has no stored page to restore.
			if (toIndex!=-1)
			{
				mainScroll.setToScreen(toIndex);
				
				//通知service 此 Activity 完成
				this.sendPageToService(-1);
		
				cf.nslog(
					String.format("Get Page index is %d", toIndex)
					);
			}
			
		}	
	
		// Ignored unless the last click was ShowThisTimeService, so a late reply after another
		// button press does not open the register reader.
		if (message.getInt(CommandPool.intenType)==CommandPool.getRegisterListData)
		{
			//確認餘端有資料
			if (lastFousID==nextFunction.ShowThisTimeService)
			{
				Intent intent= new Intent();
				intent.setClass(this,DepartmentRegisterReader.class);
				
				cf.setGoToNextPage(false);
				//記錄頁碼給Service
				this.sendPageToService(mainScroll.getCurScreen());
				
				startActivity(intent);
				finish();
				
				// Clears the pending click so a repeated reply cannot start the reader a second
				// time.
				lastFousID=-1;
			}
		}
	}
	
	
	@Override
	public void callBackFunction(int action)
	{
		cf.nslog("This is call back "+String.valueOf(action));
		boolean goNext=false;
		Intent intent=new Intent();
		
		
		switch (action)
		{
		case CommandPool.isGetRegisterListData_Yes:
			// The dialog exists only if a "No" report came first, hence the null check before
			// dismissing.
			if (statusShower!=null)
			{
				if (statusShower.isShowing())
					statusShower.dismiss();
			}
			break;
		case CommandPool.isGetRegisterListData_No:
			
			// Indeterminate and cancellable; cancelling it goes through cancel(), which finishes
			// this activity.
			statusShower=ProgressDialog.show(this,
					"資訊更新",
					"看診進度與門診時刻表更新中....",
					true, true, new DialogInterface.OnCancelListener(){

						@Override
						public void onCancel(DialogInterface dialog) {
							MainActivity.this.cancel(true);
						}});
			break;
		// A type other than 1002 or 1004 leaves goNext false, so the screen stays put.
		case CommandPool.isGetClinicHourListDataReturn_Yes:
			//更新完成後就把頁面轉過去
			if (this.type==1004)
			{
				goNext=true;
				//轉換頁面
				intent.setClass(this, OnLineClinicHourList.class);
			}
			if (this.type==1002)
			{
				goNext=true;
				//轉換頁面
				intent.setClass(this, RemindDataList.class);
				
			}
			
			break;
		case CommandPool.isGetClinicHourListDataReturn_No:
			cf.ShowAlertDialog(CommandPool.showAlertDialog_notGetClinicHourTable, 0);
			break;
		// Any action code without its own case is treated as a server error.
		default:
			cf.ShowAlertDialog(CommandPool.ShowAlertDialog_ServerError, 0);
			break;
		}
		
		// Same exit path as the click handler: store the page, then open the target and finish.
		if (goNext)
		{
			cf.nslog("Goto next page");
			this.sendPageToService(mainScroll.getCurScreen());
			cf.setGoToNextPage(false);
			this.startActivity(intent);
			finish();
		}
	}
	
	/**
	 * 檢查物件
	 * 
	 * @param object
	 * @param msg
	 */
	private void checkNotNull(Object object, String msg) {
		if ( object == null ) {
			throw new NullPointerException(getString(R.string.error_config, msg));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		cf=new CommonFunction(
				this.getClass().getSimpleName(),	//要傳入的Activity Name
				this,	//自己當作傳入參數
				false,
				CommandPool.HospitalRegisterMainActivityID,
				CommandPool.HospitalID
				);
		
		cf.startLog(CommandList.FlurryID);
		
		
		share=(ApplicationShare)getApplication();
		
		// Register data is requested only when the network is up; otherwise the user sees the
		// network alert instead.
		if (!cf.isNetworkON())
		{
			cf.ShowAlertDialog(CommandPool.ShowAlertDialog_NetworkError, 0);
		}else
		{
			cf.sendMessageToService(CommandPool.isGetRegisterListData);
		}
		
		
		
		lastFousID=-1;
		// Must be looked up here, because the callbacks and the click handler use mainScroll
		// later.
		mainScroll=(ScrollLayout)this.findViewById(R.id.mainScrollLayout);
		baseActivity=this;
		imageId=new int[]{
				R.mipmap.home0001,
				R.mipmap.home0002,
				R.mipmap.home0003,
				R.mipmap.home0004,
				R.mipmap.home0005
		};
		
		
		zoomInId=new int[] {
				R.anim.animationzoomin1,
				R.anim.animationzoomin2,
				R.anim.animationzoomin3
		};
		
		zoomOutId=new int[]{
				R.anim.animationzoomout1,
				R.anim.animationzoomout2,
				R.anim.animationzoomout3
		};
		//初始化排程
		
		
		

		
		stopAnimation=false;
		counter=0;
		mHandlerTime=new Handler();
		// The first banner change comes 5 seconds after creation; changeAD then schedules each
		// following one.
		mHandlerTime.postDelayed(changeAD, 5000);
		
		// Thirteen function buttons plus the two arrow buttons below all share one listener, which
		// tells them apart by their view tag.
		int[] buttonId={
				R.id.function1,
				R.id.function2,
				R.id.function3,
				R.id.function4,
				R.id.function5,
				R.id.function6,
				R.id.function7,
				R.id.function8,
				R.id.function9,
				R.id.function10,
				R.id.function11,
				R.id.function12,
				R.id.function13
		};
		//功能按鈕
		for (int index=0;index<13;index++)
		{
			Button button=(Button)this.findViewById(buttonId[index]);
			button.setOnClickListener(nextFunction);
		}
		
		
		int[] idgoto={R.id.functionLeft,R.id.functionRight};
		//功能鍵
		for (int index=0;index<2;index++)
		{
			ImageButton button=(ImageButton)this.findViewById(idgoto[index]);
			button.setOnClickListener(nextFunction);
		}
		
		
		//詢問權限
		
		

		SharedPreferences sharedPreferences=this.getSharedPreferences("common", Context.MODE_PRIVATE);
		
		// "phone" is "-1" only when it has never been written, so the call permission is requested
		// at most once. The value is set to "0" right after, whatever the user answers.
		if (sharedPreferences.getString("phone", "-1").equals("-1"))
		{
			if (!EasyPermissions.hasPermissions(this, Manifest.permission.CALL_PHONE))
				EasyPermissions.requestPermissions(this,"本App內撥打電話到醫院的功能需要使用電話，請問是否授權使用，若您選擇不予授權，撥打電話功能將會失效。",123, Manifest.permission.CALL_PHONE);
		}
		
		
		sharedPreferences.edit().putString("phone", "0").commit();
	}

	
	
	@Override
	protected void onStart() {
		super.onStart();
		
		
		
		final SharedPerferenceHelper shared=
				new SharedPerferenceHelper(this, "UserInfo.ini");
		
		cf.nslog(shared.getData("notification"));
		
		// Expected form is three parts separated by '#': date, memo and title, in the order of the
		// TextView ids below. The string "null" marks a notice already dismissed.
		String notification=shared.getData("notification");
		
		if (notification==null)
			return;
		
		if (notification.equals("null"))
			return;
		final String[] buffer=notification.split("#");
		
		// For example "a#b#c" is shown with date "發佈日期:a", memo "b" and title "c"; a string with
		// two or four parts is skipped.
		if (buffer.length!=3) return;
		buffer[0]="發佈日期:"+buffer[0];
		final Dialog dialog = new Dialog(this,android.R.style.Theme_Black_NoTitleBar);
		dialog.setContentView(R.layout.notification_view);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		
		int[] id={R.id.date,R.id.memo,R.id.title};
		for (int index=0;index<3;index++)
		{
			TextView text=(TextView)dialog.findViewById(id[index]);
			text.setText(buffer[index]);
		}
		
		dialog.findViewById(R.id.dissmiss).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shared.saveItTo("notification", "null");
				dialog.dismiss();
			}
		});
		
		// Dismissing by the back key also clears the stored notice, so it is not shown on the next
		// start.
		dialog.setOnDismissListener(
			new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					shared.saveItTo("notification", "null");
				}
			}
		);
		
		dialog.show();
	}


	/**
	 * 設定換頁的Index
	 * @param index
	 */
	protected void sendPageToService(int index)
	{
		// Carries the page index together with the SetPageIndex type; callers pass -1 to clear the
		// stored page.
		Bundle message=new Bundle();
		message.putInt(CommandPool.pageIndex, index);
		message.putInt(CommandPool.intenType, CommandPool.SetPageIndex);
		cf.sendMessageToService(message);
	}
	
	private final Runnable changeAD = new Runnable() {

		@Override
		public void run() {
			
	        ImageView image1=(ImageView)findViewById(R.id.adImage1);
	        ImageView image2=(ImageView)findViewById(R.id.adImage2);

			
	        // Math.random() is in [0,1), so this gives 0 to 4; the modulo keeps it there.
	        int randomImage=(int)(Math.random()*5);
	        randomImage=randomImage%5;
	        // The same index is used for zoomInId and zoomOutId, so those two arrays must stay the
	        // same length and paired entry by entry.
	        int animationIndex=(int)(Math.random()*3);
	        animationIndex=animationIndex%3;
	        
	        Animation zoomIn,zoomOut;
	        zoomIn = AnimationUtils.loadAnimation(baseActivity, zoomInId[animationIndex]);
	        zoomOut= AnimationUtils.loadAnimation(baseActivity, zoomOutId[animationIndex]);
	        
	        // Even count: image1 gets the new picture and zooms in while image2 zooms out and is
	        // hidden below. Odd count: image2 gets the picture, zooms in and is shown. For
	        // example, counts 0, 1, 2 show image1, image2, image1.
	        if (counter % 2 ==0) 
	        {
	            image1.setBackgroundResource(imageId[randomImage]);
	            image1.setAnimation(zoomIn);
	            image2.setAnimation(zoomOut);
	        }else
	        {
	            image2.setBackgroundResource(imageId[randomImage]);
	            image1.setAnimation(zoomOut);
	            image2.setAnimation(zoomIn);
	        }
	        zoomIn.startNow();
	        zoomOut.startNow();
	        
	        
	        if (counter%2==0) image2.setVisibility(View.INVISIBLE);
	        else image2.setVisibility(View.VISIBLE);
	        
	        // Schedules the next change only while stopAnimation is false.
	        if (!stopAnimation) mHandlerTime.postDelayed(this, 5000);
	        counter++;
	        
		}
	};
	
	
	private nextFunction nextFunction=new nextFunction();
	
	/**
	 * Reads each clicked view's tag as an integer and matches it against the constants below. The
	 * tag must be an integer string, or parseInt throws.
	 */
	class nextFunction implements View.OnClickListener
	{
		private final static int RemindFunction = 1002;
		private final static int MobilePhone = 1003;
		private final static int TodayClinicTime = 1004;
		private final static int Team = 1005;
		private final static int ACTFunction = 1006;
		private final static int About = 1007;
		private final static int News = 1008;
		private final static int FansClubFunction = 1009;
		private final static int MapFunction = 1010;
		private final static int HealthInfoFunction = 1011;
		private final static int DepartmentDetailData = 1013;
		private final static int MoveUp = 2001;
		private final static int MoveDown = 2002;
		private final static int ShowThisTimeService=1001;

		@Override
		public void onClick(View view) {
			
			cf.checkService();
			System.gc();
			
			Log.d("dev", String.valueOf(view.getTag()));
			
			Intent intent=new Intent();
			
			boolean goNext=true;
			
			// Set for every click, including arrow buttons, so any later click replaces the
			// pending register request.
			lastFousID=Integer.parseInt(String.valueOf(view.getTag()));
			
			switch (Integer.parseInt(String.valueOf(view.getTag()))) 
			{
			// Opens nothing here; it asks the service for register data, and
			// callBackFunction(Bundle) opens the reader when the reply arrives.
			case ShowThisTimeService:
				if (!cf.isNetworkON())
				{
					cf.ShowAlertDialog(CommandPool.ShowAlertDialog_NetworkError, 0);
					goNext=false;
				}else
				{
					cf.sendMessageToService(CommandPool.getRegisterListData);
					goNext=false;
				}
				break;
			case ACTFunction:
				intent.setClass(MainActivity.this, ACTDataList.class);
				
				if (
					cf.isNetworkON()
					)
				{
					intent.putExtra(CommandPool.actListStartupType, 0);
				}else
				{
					goNext=false;
					cf.ShowAlertDialog(CommandPool.ShowAlertDialog_NetworkError,0);
				}
				break;
			case RemindFunction:
			case TodayClinicTime:
				if (cf.isNetworkON()) 
				{
					
					// Remembers which of the two buttons asked, because both send the same
					// clinic-hour request.
					MainActivity.this.type=Integer.parseInt(String.valueOf(view.getTag()));
					
					
					goNext=false;
					
					cf.sendMessageToService(CommandPool.isGetClinicHourListData);
					

				}else
				{
					cf.ShowAlertDialog(CommandPool.ShowAlertDialog_NetworkError, 0);
					goNext=false;
				}
				
				break;
			case MobilePhone:
				cf.callThePhone("0212345678", "範例醫療中心");
				goNext=false;
				break;
			case Team:
				intent.setClass(MainActivity.this, Team.class);
				break;
			case About:
				intent.setClass(MainActivity.this, About.class);
				break;
			case News:
				if (cf.isNetworkON()) 
					intent.setClass(MainActivity.this, NewsList.class);
				else
				{
					cf.ShowAlertDialog(CommandPool.ShowAlertDialog_NetworkError, 0);
					goNext=false;
				}
				break;
			case FansClubFunction:
				intent.setClass(MainActivity.this, FansClub.class);
				break;
			case MapFunction:
				intent.setClass(MainActivity.this,Map.class);
				break;
			case HealthInfoFunction:
				intent.setClass(MainActivity.this, HealthInfo.class);
				break;

			case MoveDown:
				//下一頁往左邊去
				int curScreen=mainScroll.getCurScreen();
				// Screens are numbered 0 to 3, so at screen 3 nothing happens; MoveUp stops at 0
				// the same way.
				if (curScreen<3)
					mainScroll.snapToScreen(curScreen+1);
				goNext=false;
				break;			
			case MoveUp:
				//上一頁往右邊走
				curScreen=mainScroll.getCurScreen();
				if (curScreen>0)
					mainScroll.snapToScreen(curScreen-1);
				goNext=false;
				break;

			case DepartmentDetailData:
				
				intent.setClass(MainActivity.this, info.class);
				break;
				
			// Any tag without its own case, for example 1012, opens Ally.
			default:
				intent.setClass(MainActivity.this, Ally.class);
				break;
			}
		
			if (goNext)
			{
				cf.setGoToNextPage(false);
				// Stores the current page before finishing, so returning to this screen can
				// restore it.
				sendPageToService(mainScroll.getCurScreen());
				startActivity(intent);
				finish();
			}
		}
		
	}


	//以上Activity->Service用
		
	//以下Service->Activity用
	
	private final BroadcastReceiver mHandleMessageReceiver=new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Only logs; the broadcast's contents are not read.
			cf.nslog("mHandleMessageReceiver");
		}
	};

}
