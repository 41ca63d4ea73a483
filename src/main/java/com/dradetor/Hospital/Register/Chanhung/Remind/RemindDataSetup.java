/*
 * Lets the user create, edit or delete one appointment reminder in three steps: a visit date, a
 * clinic slot with its doctor, and a visit number with a count of reminders. onCreate asks the
 * background service for the clinic schedule, and callBackFunction stores the reply; when an
 * existing record string came in through the intent, its fields are parsed back into the step
 * arrays and redrawn. The step1, step2 and step3 arrays hold the choices and isReady tracks which
 * steps are done, so the submit button only appears once all three are set. Submitting turns the
 * arrays into one comma-separated record that is passed to RemindHelper. Every exit path opens
 * RemindDataList and finishes this activity.
 */
package com.dradetor.Hospital.Register.Chanhung.Remind;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dradetor.Hospital.Register.Chanhung.MainActivity;
import com.dradetor.Hospital.Register.Chanhung.R;
import com.dradetor.mobile.register.common.libary.AboutTimeClass;
import com.dradetor.mobile.register.common.libary.ApplicationShare;
import com.dradetor.mobile.register.common.libary.CommandList;
import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.CommonFunction;
import com.dradetor.mobile.register.common.libary.CommonFunctionCallBackActivity;
import com.dradetor.mobile.register.common.libary.data.ClinicItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Service replies arrive through the callBackFunction and callBackFunctionRestart overrides below.
 */
public class RemindDataSetup extends CommonFunctionCallBackActivity {
		
	private AboutTimeClass aboutTimeClass;
	private ArrayList<ClinicItem> clinicHourLists;
	/**
	 * Nine buckets of the chosen day's clinic items, keyed time*10+dept with time and dept each
	 * 0..2, so the keys are 0-2, 10-12 and 20-22.
	 */
	private HashMap<Integer,ArrayList<ClinicItem>>clinicHourListByWeekDay;
	private CommonFunction cf;
	private ProgressDialog statusShower;
	/**
	 * Date step: year, zero-based month, day of month, and DAY_OF_WEEK-1 (Sunday is 0).
	 */
	int[]step1={0,0,0,0};
	/**
	 * Clinic step: time index, department index, and the doctor's position inside that bucket.
	 */
	int[]step2={0,0,0};
	/**
	 * Number step: visit number and how many times to remind.
	 */
	int[]step3={0,0};
	/**
	 * Readiness flags: index 0 is the number step, 1 the doctor step, 2 the date step; submit
	 * shows when they sum to 3.
	 */
	int[]isReady={0,0,0};
	private Boolean isSingleWeek;
	private ImageButton submit;
	private ApplicationShare share;
    	String roomNo,remindString;
    	RemindHelper remindHelper;
    	/**
    	 * Only set when an existing record is parsed, from its key field at index 9.
    	 */
    	int id=0;

    	/**
    	 * remindRecord is the string "NULL" for a new reminder, otherwise the stored record being
    	 * edited.
    	 */
    	private String remindRecord,backDocName;
    	@Override
    	public void onCreate(Bundle savedInstanceState) {
        
        	requestWindowFeature(Window.FEATURE_NO_TITLE);
        	super.onCreate(savedInstanceState);
			setContentView(R.layout.remindsetup);
			share= (ApplicationShare) getApplication();
			// The helper is built with this device's push token, so stored reminders are tied to
			// this device.
			remindHelper = new RemindHelper(share.fcmHelper.getDeviceToken(), RemindDataSetup.this, "HospitalPlst");

            clinicHourListByWeekDay = new HashMap<Integer, ArrayList<ClinicItem>>();
            clinicHourLists =new ArrayList<ClinicItem>();
            // All nine buckets are created up front because getDayClinicHour and the doctor dialog
            // read them by key without checking for null.
            for(int time=0; time<3; time++)
                for(int dept=0; dept<3; dept ++)
                {
                    ArrayList<ClinicItem> oneClinicHour = new ArrayList<ClinicItem>();
                    clinicHourListByWeekDay.put(time*10+dept, oneClinicHour);
                }
			cf = new CommonFunction(
					getClass().getSimpleName(),
					this,
					false, 2011,
					CommandPool.HospitalID);
			aboutTimeClass = new AboutTimeClass();
			Button ret = (Button) findViewById(R.id.ret);
        
                cf.sendMessageToService(CommandPool.keepAlive);
 
        	ret.setOnClickListener(returnToLastPage);
            // The caller must put this extra in the intent; otherwise getExtras() has nothing to
            // read.
            remindRecord = getIntent().getExtras().getString(CommandPool.remindSetupDataString);

            // The schedule comes back asynchronously in callBackFunction, which closes this
            // progress dialog.
            cf.sendMessageToService(CommandPool.isGetClinicHourListData);
       	// Show  the progress bar while trying to get new data from server
       	statusShower= ProgressDialog.show(
           RemindDataSetup.this, "更新門診資訊", "等待最新門診資訊",
           true, true,
           new DialogInterface.OnCancelListener(){
               @Override
               public void onCancel(DialogInterface dialog) {
                   // Cancelling the wait leaves the screen, because no step can work without the
                   // schedule.
                   cancel(true);
               }
           });

        	/**
        	 * 	Set all the submit and cancel buttons
        	 */

        	final int stepButtonIds[]={(R.id.step1),
        									(R.id.step2),
        									(R.id.step3),
        									(R.id.ret)
        	};
        	// Each button's XML tag, not its id, chooses the action in allButtonFunction.
        	for(int i=0;i<4;i++)
        	{
        		Button stepButton = (Button)
        			findViewById(stepButtonIds[i]);
        		stepButton.setOnClickListener(allButtonFunction);
        	}
        	final int submitAndCancelID[] = {
        			R.id.sure,
        			R.id.cancel
        	};
        	submit=(ImageButton)findViewById(R.id.sure);
        	
        	// The confirm and cancel image buttons share the tag dispatcher; submit is also kept
        	// in a field so steps can show or hide it.
        	for(int i=0;i<2;i++)
        	{
        		ImageButton submitButton = (ImageButton)
        				findViewById(submitAndCancelID[i]);
        		submitButton.setOnClickListener(allButtonFunction);
        	}
    	}

    	/**
    	 * The argument is not read; it only closes the progress dialog and leaves for the list.
    	 */
    	protected void cancel(boolean b) {
            statusShower.dismiss();
            returnSelectPage();
    	}

    	/**
    	 * Finishing after starting the list keeps this screen off the back stack.
    	 */
    	private void backToMenu()
    	{
    		Intent intent = new Intent();
        	intent.setClass(RemindDataSetup.this, RemindDataList.class);
        	startActivity(intent);
        	finish();
    		
    	}
		/**
		 * The service check is repeated in onResume, and onPause sends stopService, so the link to
		 * the service follows the activity's visibility.
		 */
		protected void onStart() {
			super.onStart();
			cf.startLog(CommandList.FlurryID);
			cf.checkService();
		}
		
		protected void onStop() {
			super.onStop();
		}
		
		/**
		 * The flag is set before finish() so the shared helper treats this as moving to another
		 * page.
		 */
		public void callBackFunctionRestart() {
			super.callBackFunctionRestart();
			Intent intentNext = new Intent();
			intentNext.setClass(this, MainActivity.class);
			startActivity(intentNext);
			if(cf != null){
				cf.setGoToNextPage(true);
			}
			finish();
		}
		
		protected void onResume() {
			super.onResume();
			cf.checkService();
		}
		
		protected void onPause() {
			cf.sendMessageToService(CommandPool.stopService);		
			super.onPause();
		}
		@Override
		protected void onDestroy() {
			super.onDestroy();
			cf.stopIntent();
		}
		
		@Override
		public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {

			// The key is rewritten to KEYCODE_0 before it reaches super, so the default back
			// handling does not run a second time after returnSelectPage has already finished the
			// activity.
			if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
				returnSelectPage();
				keyCode = KeyEvent.KEYCODE_0;
			}

			return super.onKeyDown(keyCode, event);
		}
		
		
		 private View.OnClickListener allButtonFunction = new View.OnClickListener()
	     {	 
			 

			 @Override
			public void onClick(View v) {
				 
				 // Tags 0-2 open the three steps, 4 saves, 5 deletes or cancels, and any other
				 // tag, such as the return button's, goes back to the list.
				 int buttonTag=Integer.valueOf(v.getTag().toString());
				 
				 switch(buttonTag)
				 {
				 case 0:
					 getDate((Button)v);
					 break;
				 case 1:
					 // The doctor step needs a date first, because the slots are filled for that
					 // date.
					 if(isReady[2]==1)getDoctor((Button)v);
					 else ShowAlertDialog(1);
					 break;
				 case 2:
					 getNO((Button)v);
					 break;
				 case 4:	
					 {
						 // Serialized reminder: date, clinic slot, numbers, key, message, doctor name, doctor id, room id
						 StringBuilder sb = new StringBuilder();
						 // Field positions: 0-3 date, 4-6 slot, 7-8 number and count, 9 key, 10
						 // message, 11 doctor name, 12 doctor id, 13 room id; callBackFunction
						 // reads them back by these indices.
						 for(int i =0;i<4;i++){
							 sb.append(step1[i]);
							 sb.append(",");
						 }
						 for(int i = 0;i<3;i++){
							 sb.append(step2[i]);
							 sb.append(",");
						 }
						 sb.append(step3[0]);
						 sb.append(",");
						 sb.append(step3[1]);
						 sb.append(",");
						 // The key joins month, day, time, dept and number without separators,
						 // e.g. month 4, day 9, time 1, dept 2, number 15 gives "491215".
						 for(int i = 1 ;i < 3 ; i++){
							 sb.append(step1[i]);
						 }
						 for(int i = 0;i < 2 ;i++){
							 sb.append(step2[i]);
						 }
						 sb.append(step3[0]);
						 sb.append(",");
						 // The message shows the one-based month, e.g. step1[1]=4 and day 9 give
						 // "(5/9)", followed by the department and doctor text and the visit
						 // number.
						 sb.append("提醒您今日(" + (step1[1]+1) + "/" + step1[2]+")預約" + remindString + "醫生，就診號為" + step3[0]);
						 sb.append(","+backDocName);
						 // Takes the chosen doctor's item from the bucket for the selected slot to
						 // add its doctor and room ids.
						 ClinicItem clinicItem = clinicHourListByWeekDay.get(step2[0] * 10 + step2[1]).get(step2[2]);
						 sb.append(","+clinicItem.getDocID());
						 sb.append(","+clinicItem.getRoomID());

                         cf.nslog(sb.toString());
						 // A new record is added; an edited record is replaced only if its string
						 // changed, so saving an unchanged reminder writes nothing.
						 if(remindRecord.equals("NULL")) remindHelper.remindListAdd(sb.toString());
						 else if(!remindRecord.equals(sb.toString())) remindHelper.remindListUpdate(remindRecord,sb.toString() );

						 backToMenu();
					 }
					 break;
				 case 5:
					 // An existing record is removed from the list and its scheduled local
					 // notification is removed too; a new one is just abandoned.
					 if(!(remindRecord.equals("NULL")))
					 {
						 remindHelper.remindListRemove(remindRecord);
                         remindHelper.localNotificationRemove(remindRecord);
						 backToMenu();
					 }
					 else{
						 backToMenu();
					 }
					 break;
				 default:
					 returnSelectPage();
				 }
			};};
	     private View.OnClickListener returnToLastPage = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				 returnSelectPage();
			}};
	   
		private void returnSelectPage() {
			 Intent next = new Intent();
			 next.setClass(RemindDataSetup.this, RemindDataList.class);
			 RemindDataSetup.this.startActivity(next);
	         RemindDataSetup.this.finish();
		}

	
		/**
		 * Redraws all three steps from the arrays after a stored record is parsed.
		 */
		private void showSetupInfo(){
			
			final int stepButtonIds[] = {	(R.id.step1),
					(R.id.step2),
					(R.id.step3)};
					
					Calendar remindDay =Calendar.getInstance();
					remindDay.set(step1[0], step1[1], step1[2]);
					TextView TxtView0 = (TextView) findViewById(R.id.step1Text);
					TxtView0.setTextColor(Color.WHITE);
					// CommandPool.weekday is indexed directly by DAY_OF_WEEK, which runs 1
					// (Sunday) to 7.
					TxtView0.setText(""+step1[0]+"年"+(step1[1]+1)+"月"+step1[2]+"日"+ CommandPool.weekday[remindDay.get(Calendar.DAY_OF_WEEK)]);
					Button button=(Button) findViewById(stepButtonIds[0]);
					button.setBackgroundResource(R.drawable.set020200);
					isSingleWeek = aboutTimeClass.isSingleWeek(remindDay);
					// Sunday, DAY_OF_WEEK 1, becomes 7 here, so this day ranges 1..7.
					int dayOfWeek = remindDay.get(Calendar.DAY_OF_WEEK) - 1;
					if(dayOfWeek == 0)dayOfWeek = 7;
					// This refill resets the doctor step and hides submit, so the restored doctor
					// display below has to come after it.
					getDayClinicHour(dayOfWeek);
					ArrayList<ClinicItem> clinicItems = clinicHourListByWeekDay.get(10 * step2[0] + step2[1]);
					// A past date, or a doctor no longer in that slot, leaves the doctor step to be
					// chosen again.
					boolean hasDoctor = clinicItems.size() > step2[2];
					if (hasDoctor) {
					Button button2=(Button) findViewById(stepButtonIds[1]);
					button2.setBackgroundResource(R.drawable.set030200);
					TextView TxtView1 = (TextView) findViewById(R.id.step2Text);
					TxtView1.setTextColor(Color.WHITE);
					TxtView1.setText(" "+CommandPool.timeList[step2[0]]+" "+cf.getDocNameByWeekIndex(clinicItems.get(step2[2]).getDocName(), isSingleWeek));
                    remindString = CommandPool.DeptList[step2[1]] + cf.getDocNameByWeekIndex(clinicItems.get(step2[2]).getDocName(),isSingleWeek);
                    backDocName = cf.getDocNameByWeekIndex(clinicItems.get(step2[2]).getDocName(),isSingleWeek);
                    roomNo = clinicItems.get(step2[2]).getRoomID();
					}
						// The number step is always restored, even when the doctor step must be
						// chosen again.
						Button button3=(Button) findViewById(stepButtonIds[2]);
						button3.setBackgroundResource(R.drawable.set040200);
						final TextView TxtView3[]={(TextView) findViewById(R.id.step3regist),
						(TextView) findViewById(R.id.step3remind)};
						for(int j=0;j<2;j++)
						{
							TxtView3[j].setWidth(30);
							TxtView3[j].setGravity(Gravity.CENTER);
							TxtView3[j].setTextColor(Color.WHITE);
							TxtView3[j].setText(""+step3[j]);
						}
			// Only shown when the stored doctor still exists in the refilled bucket.
			if (hasDoctor) submit.setVisibility(View.VISIBLE);
		}
		/**
		 * Opens a date picker and accepts a date from now up to 60 days ahead.
		 */
		protected void getDate(final Button button) {

			final Calendar mcal = Calendar.getInstance(Locale.TAIWAN);
			final Calendar today = Calendar.getInstance(Locale.TAIWAN);
			Date requestTime = new Date();

			today.setTime(requestTime);

			// When a date was already picked, the dialog opens on it; the month is converted back
			// to one-based for the yyyy-MM-dd parse.
			if(step1[0] > 0){
				StringBuilder sb = new StringBuilder();
				sb.append(step1[0]).append("-");
				sb.append(step1[1] + 1).append("-");
				sb.append(step1[2]);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				try {
					requestTime = sdf.parse(sb.toString());
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			mcal.setTime(requestTime);
		    int mYear = mcal.get(Calendar.YEAR); 
		    int mMonth = mcal.get(Calendar.MONTH);
		    int mDay= mcal.get(Calendar.DAY_OF_MONTH);
		    DatePickerDialog dlg=new DatePickerDialog(
		                    RemindDataSetup.this,
		                    new DatePickerDialog.OnDateSetListener() { 	
		                    	public void onDateSet(DatePicker view,int year,int month, int dayOfMonth)
		                    	{
		                    		// setDay keeps the current time of day and changes only the
		                    		// date, so picking today is never earlier than today and is
		                    		// accepted.
		                    		Calendar setDay = Calendar.getInstance();
		                    		setDay.set(year, month, dayOfMonth);
		                    		long diff = setDay.getTimeInMillis() - today.getTimeInMillis();
		                    		// Whole days by integer division, e.g. a date 61 days ahead
		                    		// gives 61 and raises alert 4, while 60 days ahead is
		                    		// accepted.
		                    		long diffDay = diff / 1000 /  86400;
		                    		if(today.after(setDay))
		                    		{
		                    			ShowAlertDialog(0);
		                    		}else if(diffDay > 60){
		                    			ShowAlertDialog(4);
		                    		}else
		                    		{
		                    			button.setBackgroundResource(R.drawable.set020200);
		                    			TextView insert =(TextView)findViewById(R.id.step1Text);
		                    			insert.setTextColor(Color.WHITE);
		                    			insert.setText(String.valueOf(year)+"年"+String.valueOf(month+1)+"月"+String.valueOf(dayOfMonth)+"日"+CommandPool.weekday[setDay.get(Calendar.DAY_OF_WEEK)]);
		                    			isSingleWeek = aboutTimeClass.isSingleWeek(setDay);
                                        step1[0]=year;
		                    			step1[1]=month;
		                    			step1[2]=dayOfMonth;
		                    			// Sunday is stored as 0 here, unlike the 1..7 value passed
		                    			// to getDayClinicHour.
		                    			step1[3]=setDay.get(Calendar.DAY_OF_WEEK)-1;
		                    			if(step1[3]<0)step1[3]=7;
		                    			isReady[2]=1;
		                    			// When the schedule is loaded, getDayClinicHour below
		                    			// clears the doctor step and hides submit again, so
		                    			// changing the date means choosing the doctor again.
		                    			if(isReady[0]+isReady[1]+isReady[2]==3) submit.setVisibility(View.VISIBLE);
		                    			int dayOfWeek = setDay.get(Calendar.DAY_OF_WEEK) - 1;
		    							if(dayOfWeek == 0)dayOfWeek = 7;
		    							// With no schedule yet, the service is asked again and the
		    							// user must retry later.
		    							if(clinicHourLists.isEmpty()){
                                                cf.sendMessageToService(CommandPool.getClinicHourListData);
        		    							ShowAlertDialog(2);
		    							}else {
		    								getDayClinicHour(dayOfWeek);
		    							}
		                    		}
		                    		}
		                           } ,            
		                          mYear, mMonth, mDay);
		                //call click listener
		             dlg.setButton(AlertDialog.BUTTON_POSITIVE,"確定",dlg);
		             // The 確定 button set just above uses the dialog itself as its listener, so it
		             // reports the picked date through onDateSet.
		             dlg.show();
			}
		/**
		 * Refills the nine buckets from the full schedule using the date in step1; the weekDay
		 * argument is not used for filtering.
		 */
		private void getDayClinicHour(int weekDay){
            for(int time=0; time<3; time++)
                for(int dept=0; dept<3; dept ++)
                {
                    clinicHourListByWeekDay.get(time * 10 + dept).clear();
                }
			for (int i = 0; i < clinicHourLists.size(); i++) {
				ClinicItem item = clinicHourLists.get(i);
				// Schedule items use one-based months while step1[1] is zero-based.
				if (item.getDay() == step1[2] && item.getMonth() == step1[1] + 1 && item.getYear() == step1[0]) {
                    // Item time and dept are one-based, e.g. time 2, dept 3 goes to key 12; values
                    // outside 1..3 have no bucket.
                    int ClinicIndex = (item.getTime() - 1) * 10 + (item.getDeptID() - 1);
					cf.nslog(String.format("%d,%s",ClinicIndex,item.toString()));
					clinicHourListByWeekDay.get(ClinicIndex).add(item);
					cf.nslog(item.toString());
				}
			}
			Button button2 = (Button) findViewById(R.id.step2);
			button2
					.setBackgroundResource(R.drawable.set030100);
			TextView TxtView1 = (TextView) findViewById(R.id.step2Text);
			TxtView1.setTextColor(Color.WHITE);
			TxtView1.setText("");
			// A rebuilt day makes the earlier doctor choice stale, so that step is marked not
			// done.
			isReady[1] = 0;
			submit.setVisibility(View.INVISIBLE);
		}
		/**
		 * Types: 0 past date, 1 date not chosen yet, 2 schedule not loaded, 3 no doctor in the
		 * slot, 4 date too far ahead; the button only closes the dialog.
		 */
		private void ShowAlertDialog(int alertType)
		{
			final AlertDialog.Builder dlg= new AlertDialog.Builder(this);
			switch(alertType)
			{
				 case 0:
					 dlg.setTitle("日期錯誤");
					 dlg.setMessage("選擇時間已過，請重新選擇");
					 break;
				 case 1:
					 dlg.setTitle("順序錯誤");
					 dlg.setMessage("請先選擇看診日期");
					 break;
				 case 2:
					 dlg.setTitle("請稍候");
					 dlg.setMessage("目前尚未取得門診表，請稍候再試");
					 break;
				 case 3:
					 dlg.setTitle("門診時間錯誤");
					 dlg.setMessage("該時段無醫生門診資訊，請重新填寫");
					 break;
				 case 4:
					 dlg.setTitle("日期錯誤");
					 dlg.setMessage("選擇提示時間過久，請重新選擇");
					 break;
			}
			dlg.setNeutralButton("確定", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {				
					}
				});
				dlg.show();
		}
		/**
		 * The doctor dialog reads the current buckets and reports time, dept and doctor position
		 * back through backValue.
		 */
		protected void getDoctor(final Button button)
		{										
					   SelectDoctorDialog.OnSelectDoctorDialogListener dialogListener = new SelectDoctorDialog.OnSelectDoctorDialogListener() {
                           @Override
                           public void backValue(int time, int dept, int doctorNo) {
                                   ArrayList<ClinicItem> clinicItems = clinicHourListByWeekDay.get(time * 10 + dept);
                                   cf.nslog("This is back" + time + dept + doctorNo);
                                   // A slot is accepted only if its bucket has items and the
                                   // chosen entry is not the closed-clinic marker 休診.
                                   if(clinicItems.size() > 0 && !(clinicItems.get(doctorNo).getDocName().equals("休診")))
                                   {
                                           button.setBackgroundResource(R.drawable.set030200);
                                           TextView TxtView = (TextView) findViewById(R.id.step2Text);
                                           TxtView.setTextColor(Color.WHITE);
                                           TxtView.setText(" " + CommandPool.timeList[time] + " "
                                           		+ cf.getDocNameByWeekIndex(clinicItems.get(doctorNo).getDocName(),isSingleWeek ));
                                           remindString = CommandPool.DeptList[dept] + cf.getDocNameByWeekIndex(clinicItems.get(doctorNo).getDocName(),isSingleWeek);
                                           backDocName = cf.getDocNameByWeekIndex(clinicItems.get(doctorNo).getDocName(),isSingleWeek);
                                           // The choice is only stored once accepted, so a
                                           // rejected pick keeps the earlier selection.
                                           step2[0] = time;
                                           step2[1] = dept;
                                           step2[2] = doctorNo;
                                           isReady[1] = 1;
                                           if (isReady[0] + isReady[1] + isReady[2] == 3)
                                                   submit.setVisibility(View.VISIBLE);
                                   }else {
                                           ShowAlertDialog(3);
                                   }
                           }
                   };
		   // The dialog opens on the current choice and uses the same week flag as the name
		   // display.
		   SelectDoctorDialog selectDoctorDialog = new SelectDoctorDialog(this, dialogListener, step2[0], step2[1], step2[2], isSingleWeek);
           selectDoctorDialog.setClinicHourLists(clinicHourListByWeekDay);
           selectDoctorDialog.initDocName();
		   selectDoctorDialog.show();	
		}
		/**
		 * Collects the visit number and the reminder count, with the current values as defaults.
		 */
		protected void getNO(final Button button)
		{
			SelectNoDialog.OnSelectNoDialogListener dialogListener = new SelectNoDialog.OnSelectNoDialogListener() {
				@Override
				public void backValue(int number,int times_to_remind) {
					button.setBackgroundResource(R.drawable.set040200);
					final TextView TxtView[]={(TextView) findViewById(R.id.step3regist),
											  (TextView) findViewById(R.id.step3remind)};
					step3[0]=number;
					step3[1]=times_to_remind;
					for(int j=0;j<2;j++)
					{
						TxtView[j].setTextColor(Color.WHITE);
						TxtView[j].setText(""+step3[j]);
					}
					// This step never clears other steps, so it can be done in any order.
					isReady[0]=1;
					if(isReady[0]+isReady[1]+isReady[2]==3)submit.setVisibility(View.VISIBLE);
				}
			};
			SelectNoDialog selectNoDialog=new SelectNoDialog(this, dialogListener, step3[0],step3[1]);
			selectNoDialog.show();
			
		}

	/**
	 * Sets the clinic hour list
	 **/
	public void setClinicHourLists(ArrayList<ClinicItem> clinicHourLists) {
		// Later getDayClinicHour calls filter whatever list is set here.
		this.clinicHourLists = clinicHourLists;
	}
	
	public ArrayList<ClinicItem> getClinicHourLists() {
		return clinicHourLists;
	}

    @Override
    public void callBackFunction(Bundle bundle) {
        super.callBackFunction(bundle);
        // Only schedule replies are handled; other reply types pass to the parent class alone.
        if(bundle.getInt(CommandPool.intenType) == CommandPool.getClinicHourListData){
            if(statusShower != null && statusShower.isShowing())statusShower.dismiss();
            clinicHourLists = bundle.getParcelableArrayList(CommandPool.newClinicHourList);

            // Editing starts only after the schedule arrives, because showSetupInfo needs it to
            // find the stored doctor.
            if(!remindRecord.equals("NULL"))
            {
                    String[] data = remindRecord.split(",");
                    // One loop restores the fields by position: data[0..2] to the date, data[4..6]
                    // to the slot, data[7..8] to the number step, and it marks all three steps
                    // done.
                    for (int i = 0; i < 3; i++) {
                        step1[i] = Integer.parseInt(data[i]);
                        step2[i] = Integer.parseInt(data[i + 4]);
                        isReady[i] = 1;
                        if (i < 2) {
                            step3[i] = Integer.parseInt(data[i + 7]);
                        }
                    }
                    step1[3] = Integer.parseInt(data[3]);
                    // Fails with a parse error if the key has too many digits for an int.
                    id = Integer.parseInt(data[9]);
                    remindString = data[10];
                    backDocName = data[11];
                    // Field 10 is the whole message, not the shorter department-and-doctor text,
                    // but showSetupInfo rebuilds remindString when the doctor is still found.
                    showSetupInfo();
            }
        }
    }
}
