/*
 * Shows a list of clinic registrations together with an ad banner. On create it asks the service
 * helper CommonFunction for register data. When callBackFunctionRegister receives the list, it
 * stores it and binds MyCustomAdapter, which gives one row per registration plus a final notice
 * row. Back, Home and the return button all open MainActivity and finish this activity. onPause
 * sends a stop message and halts the ad timer, and onResume checks the service and restarts a
 * stopped ad.
 */
package com.dradetor.Hospital.Register.Chanhung.Register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dradetor.Hospital.Register.Chanhung.MainActivity;
import com.dradetor.Hospital.Register.Chanhung.R;
import com.dradetor.mobile.register.common.libary.CommandList;
import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.CommonFunction;
import com.dradetor.mobile.register.common.libary.CommonFunctionCallBackActivity;
import com.dradetor.mobile.register.common.libary.adhelper.ADView;
import com.dradetor.mobile.register.common.libary.data.RegisterItem;

import java.util.ArrayList;

public class DepartmentRegisterReader extends CommonFunctionCallBackActivity{
	private CommonFunction cf;
	
	private ADView adview;
	
	private ListView base;
	
	/**
	 * 掛號資料
	 */
	private ArrayList<RegisterItem>allDocList = new ArrayList<RegisterItem>();
	private int totalCount = 0;
	int type = 0;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);       
        setContentView(R.layout.registerlist);
        // cf must exist before the service calls below, and onPause and onDestroy dereference it
        // unconditionally.
        cf = new CommonFunction(this.getClass().getSimpleName(),this,false,CommandPool.HospitalRegisterListActivityID,CommandPool.HospitalID);
        base = (ListView)findViewById(R.id.base);
        cf.sendMessageToService(CommandPool.getRegisterListData);
        
		final Button ret = (Button)findViewById(R.id.ret);
		ret.setOnClickListener(returnToLastPage);
        cf.startLog(CommandList.FlurryID);
        cf.checkService();
        adview = new ADView(this);
        FrameLayout fm = (FrameLayout)this.findViewById(R.id.adlayout);
        fm.addView(adview);
    }
	
	protected void onResume(){
		cf.checkService();
		if(adview!=null){
			if(adview.isStop()){
				adview.restartAD();
			}
		}
		super.onResume();
	}
	public boolean onKeyDown(int keyCode, KeyEvent event)   { 
		if ((keyCode == KeyEvent.KEYCODE_BACK)||(keyCode == KeyEvent.KEYCODE_HOME)) { 
			  this.returnSelectPage();
			  // After navigating away, the key code is changed so that the base class does not
			  // also handle the press as Back.
			  keyCode = KeyEvent.KEYCODE_0;
		}
		return super.onKeyDown(keyCode, event);  
	}
    /**
     * 回上頁
     */
    private View.OnClickListener returnToLastPage = new View.OnClickListener(){
		public void onClick(View v) {
			returnSelectPage();
		}
    };
    private void returnSelectPage(){
    	Intent intent = new Intent();  
		intent.setClass(this, MainActivity.class);
	    startActivity(intent);
	    this.finish();
    }
	/**
	 * Along with opening MainActivity, this restart path sets cf's go-to-next-page flag before
	 * finishing.
	 */
	public void callBackFunctionRestart() {
		super.callBackFunctionRestart();
		Intent intent = new Intent();  
		intent.setClass(this, MainActivity.class);
	    this.startActivity(intent);
		if(cf!=null){
			cf.setGoToNextPage(true);
		}
	    this.finish();
	}
    protected void onPause(){
		// The stop message goes out before the ad timer halts and before the base onPause runs.
		cf.sendMessageToService(CommandPool.stopService);
    	adview.stopTimer();
		super.onPause();
	}
	protected void onStop(){
		super.onStop();
	}
	protected void onDestroy(){
		cf.stopIntent();
		super.onDestroy();
	}
	
	/**
	 * Replaces any earlier list and rebinds the adapter with a fresh row count.
	 */
	public void callBackFunctionRegister(ArrayList<RegisterItem> allDocList) {
		super.callBackFunctionRegister(allDocList);
		this.allDocList = allDocList;
		showRegister();
	}
	private void showRegister(){
		// With a null list, no adapter is set and the list view keeps whatever it showed before.
		if(allDocList==null)return;
		// one extra row at the end for the clinic hours notice
		totalCount = allDocList.size()+1;
		// The array entries stay null; they only give the adapter its row count, and getView reads
		// row data from allDocList by position.
		String[] rowPlaceholders = new String[totalCount];
		base.setAdapter(new MyCustomAdapter(DepartmentRegisterReader.this, R.layout.registerlistitem,rowPlaceholders));
	}
	
	/**
	 * Inflates registeritem7 for every position, without binding any data or reusing convertView.
	 */
	public class MyCustomAdapterWeek7 extends ArrayAdapter<String>{
		public MyCustomAdapterWeek7(Context context,int textViewResourceId,String[]objects){
			super(context,textViewResourceId,objects);
		}
		@Override
		public View getView(int position,View convertView,ViewGroup parent){
			LayoutInflater inflater = getLayoutInflater();
			View row = inflater.inflate(R.layout.registeritem7,parent, false);
			return row;
		}
	}
	
	public class MyCustomAdapter extends ArrayAdapter<String>{
		public MyCustomAdapter(Context context,int textViewResourceId,String[]objects){
			super(context,textViewResourceId,objects);
		}
		@Override
		public View getView(int position,View convertView,ViewGroup parent){
			LayoutInflater inflater = getLayoutInflater();
			// A new row is inflated on every call, because convertView is never reused.
			View row = inflater.inflate(R.layout.registerlistitem,parent, false);
			// The last position is the notice row. For example, 3 registrations give totalCount 4,
			// so positions 0-2 show registrations and position 3 shows the notice.
			if(position==totalCount-1){
				LinearLayout part1Layout = (LinearLayout)row.findViewById(R.id.part1);
				part1Layout.setVisibility(View.GONE);
				LinearLayout part2Layout = (LinearLayout)row.findViewById(R.id.part2);
				part2Layout.setVisibility(View.VISIBLE);
				TextView tempTV =(TextView)row.findViewById(R.id.part2Text);
				tempTV.setVisibility(View.VISIBLE);
				// The clinic-hours text appears only when there is at least one registration; an
				// empty list shows the no-numbers message instead.
				if(allDocList.size()>0){
					tempTV.setText("本週門診時間：\n● 上午診:8:30~12:00,請於12點前報到。\n● 下午診:15:00~18:00,請於18點前報到。\n● 晚上診:19:00~21:30,請於21點半前報到。\n● 非急性病患者，請多利用星期二、三、四、五早上就診，以免久候。");	
				}else{
					tempTV.setText("目前沒有就診號碼，請來電查詢就診號，不便之處，敬請見諒。");
				}
				cf.nslog("Get it");
			}else{
				//資料
				RegisterItem tempItem = allDocList.get(position);
				int registerNo = 0;
				// Drops the first two characters of the doctor ID and parses the rest. The ID must
				// be longer than two characters with only digits after them, or parseInt throws.
				registerNo = 
					Integer.parseInt(tempItem.getDoctorIDString().substring(2, tempItem.getDoctorIDString().length()));
				TextView dayTime = (TextView)row.findViewById(R.id.dayTime);
				// getTime() is 1-based into CommandPool.timeList, so time 1 picks timeList[0], and
				// time 0 would be out of range.
				dayTime.setText(CommandPool.timeList[tempItem.getTime()-1]);
				
				TextView titleName = (TextView)row.findViewById(R.id.titleName);
				titleName.setText(tempItem.getTitleString());
				TextView roomNO = (TextView)row.findViewById(R.id.roomNO);
				roomNO.setText(tempItem.getRoomString());
				
				TextView doctorName  = (TextView)row.findViewById(R.id.doctorName);
				doctorName.setText(tempItem.getDoctorName()+" 醫師");
				
				TextView registerNoTV  = (TextView)row.findViewById(R.id.registerNo);
				registerNoTV.setText(String.valueOf(tempItem.getNo()));
				//狀態為何
				
				String registerWeekBgName = String.format("live06%02d", tempItem.getStatus());
		
				// The status is zero-padded to two digits to build the mipmap name, so status 3
				// gives live0603. getIdentifier returns 0 when no such resource exists.
				int registerBgId = getResources().getIdentifier(
						registerWeekBgName, 
						"mipmap", getPackageName());
				registerNoTV.setBackgroundResource(registerBgId);
				
				// The picture name wraps the full doctor ID, so an ID "ab12" gives "liveab1201".
				String doctorPictureName = String.format("live%s01", tempItem.getDoctorIDString() );
				int drawableId = getResources().getIdentifier(
					doctorPictureName, 
				"mipmap", getPackageName());
				// If the mipmap lookup finds nothing, the same name is looked up as a drawable
				// under the package name "lived00", and that lookup can also return 0.
				if(drawableId==0){
						drawableId = getResources().getIdentifier(
							doctorPictureName, 
						"drawable", "lived00");
				}
				ImageView imgImageView =(ImageView)row.findViewById(R.id.picture);
				imgImageView.setImageResource(drawableId);
			}
			return row;
		}
	}
}
