/*
 * Downloads the monthly clinic schedule from a fixed endpoint on a background task that the
 * constructor starts. It indexes the schedule several ways for callers of the getters: today's
 * sessions by time and room, departments in ID order, each department's sessions by day, a flat
 * booking list, distinct doctor labels and the latest session date. The raw reply is cached in the
 * 'booking' preferences before the host is told through GetInternetDataCallBack. After a
 * successful fetch, isGetInternetData reads true only once that whole pass is done. Parsing adds
 * to the existing collections without clearing them.
 */
package com.dradetor.mobile.register.common.libary.subfunction;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.util.Log;

import com.dradetor.mobile.register.common.libary.AboutTimeClass;
import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.GetInternetDataCallBack;
import com.dradetor.mobile.register.common.libary.NetworkHelper;
import com.dradetor.mobile.register.common.libary.data.ClinicItem;
import com.dradetor.mobile.register.common.libary.data.TaskParams;
import com.dradetor.mobile.register.common.libary.data.TaskReturn;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

public class GetClinicHourTable {

	GetInternetDataCallBack parentFunction;
	public AsyncTask<Void, Void, Void> getClinicTable;
	private HashMap<String,String> deptMap = new HashMap<String,String>();
	private ArrayList<String> deptList = new ArrayList<String>();
	private HashMap<String,ClinicItem> todayClinicHourList = new HashMap<String,ClinicItem>();
	private HashMap<String,HashMap<String,ArrayList<ClinicItem>>> clinicHourLst = new HashMap<String,HashMap<String,ArrayList<ClinicItem>>>();
	private ArrayList<String> doctorList =new ArrayList<String>();
	private ArrayList<ClinicItem> bookingList = new ArrayList<ClinicItem>();
	private boolean isGetInternetData;
	private boolean isSingleWeek;
	private Context context;
	private String maxDateString;

	/**
	 * The Context must implement GetInternetDataCallBack; week parity is read once here, and the
	 * fetch starts before the constructor returns.
	 */
	public GetClinicHourTable(Context context){
		setContext(context);
		parentFunction=(GetInternetDataCallBack)context;
		isSingleWeek = AboutTimeClass.isSingleWeek();
		setGetInternetData(false);
		startToGetClinicHourTable();
	}
	
	public void nslog(String message){
		if (message!=null) Log.d(getClass().getSimpleName(),message);
	}
	
	public void startToGetClinicHourTable(){
		getClinicTable=new GetClinicTable().execute();
	}
	
	private class GetClinicTable extends AsyncTask<Void, Void, Void> {
		@Override
		public void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... params) {
			TaskParams taskParams = new TaskParams();
			taskParams.setUrlString("https://registry-api.example/common/showMonthlyClinicList?clinicID=5002");
			taskParams.setTag(101);
			try {
				TaskReturn tr = NetworkHelper.get(taskParams);
				if(tr.getResponseCode()==HttpURLConnection.HTTP_OK){
					setGetInternetData(true);
					String responseMessage=tr.getResponseMessage();
					// Set back to false so the flag stays false while parsing and becomes true
					// only after the preferences write below.
					isGetInternetData = false;
					int today=AboutTimeClass.getTodayDay();
					String[] lines=responseMessage.split("\n");
					int maxDate = -1;
					for(String clinicString : lines){
						// Lines of three characters or fewer, such as blank lines, are skipped.
						if (clinicString.length()>3){
							ClinicItem clinic=new ClinicItem(clinicString);
							if(clinic.getDayIndex()==today){
								// Key is time and room, e.g. time 2 in room 'R3' gives '2-R3'; a
								// later session with the same pair replaces the earlier one.
								String key = String.format(Locale.getDefault(),"%d-%s",clinic.getTime(),clinic.getRoomID());
								todayClinicHourList.put(key,clinic);
							}
							//Get all dept classify by dept name.
							deptMap.put(String.format(Locale.getDefault(),"%02d-%s",clinic.getDeptID(),clinic.getDeptName()), clinic.getDeptName());
							//Get all dept clinic schedule by dept name.
							HashMap<String,ArrayList<ClinicItem>> dayMap = clinicHourLst.get(clinic.getDeptName());
							// Per-department map from day index, as a string, to that day's
							// sessions; putting both maps back on every line is harmless because
							// they are the same objects.
							if (dayMap==null) dayMap=new HashMap<String,ArrayList<ClinicItem>>();
							String day = String.valueOf(clinic.getDayIndex());
							ArrayList<ClinicItem> dayClinics = dayMap.get(day);
							if (dayClinics==null) dayClinics = new ArrayList<ClinicItem>();
							dayClinics.add(clinic);
					        dayMap.put(day, dayClinics);
					        clinicHourLst.put(clinic.getDeptName(), dayMap);
							
					        bookingList.add(clinic);
					        Boolean used=false;
					        // The label joins department, doctor name and the title suffix, so a
					        // doctor seen in two departments yields two labels.
					        String docName= String.format("%s %s 醫師",clinic.getDeptName(),clinic.getDocName());
							
					        // Packs the date as year*10000 + month*100 + day, so month 11 day 5
					        // adds 1105 and integer order matches calendar order; the stored
					        // string is unpadded, so month 3 day 7 ends in ':3:7'.
					        int clinicDate = clinic.getYear()*10000 + clinic.getMonth()*100 + clinic.getDay();
					        if (maxDate < clinicDate){
					        	setMaxDateString(String.format("%d:%d:%d", clinic.getYear(),clinic.getMonth(),clinic.getDay()));
					        	maxDate = clinicDate;
					        }
							
							// The scan keeps doctors in first-seen order, which the later sort
							// relies on for the first entry.
							for(String name : doctorList)
								if(name.equals(docName)) used=true;
							
							if(used==false) doctorList.add(docName);
						}
					}
					//Sort the department Name.
					ArrayList<String> sortedKeys = new ArrayList<String>();
			        for(String key : deptMap.keySet()){
			        	sortedKeys.add(key);
			        }
			        // Keys start with the zero-padded department ID, so sorting orders departments
			        // by ID, e.g. '05-...' before '12-...'; three-digit IDs sort as text, and a
			        // name under two IDs appears twice in deptList.
			        Collections.sort(sortedKeys);
			        for(String key : sortedKeys){
			        	deptList.add(deptMap.get(key));
			        }
			        nslog("Get Clinic Hour Finish");
					// Sorts every doctor except the first, which keeps its first-seen position. An
					// empty schedule has no doctors to sort.
					if (doctorList.size() > 1) Collections.sort(doctorList.subList(1, doctorList.size()));
					// The whole raw reply is stored under 'clinic', replacing any earlier copy;
					// commit writes synchronously, which runs here on the worker thread.
					SharedPreferences sharedPref = context.getSharedPreferences("booking", Context.MODE_PRIVATE);
					Editor editor=sharedPref.edit();
					editor.putString("clinic",responseMessage);
					editor.commit();
					isGetInternetData = true;
					// Called on the worker thread, so the host must switch to the main thread
					// before touching views.
					parentFunction.getMessageFromSubClass(CommandPool.isGetClinicHourListDataReturn_Finsh);
				}else{
					parentFunction.getMessageFromSubClass(CommandPool.isGetClinicHourListDataReturn_No);
				}
			}catch(Exception ex){
				// An exception is logged and reported as a failed fetch, as a non-200 reply is.
				nslog(ex.getLocalizedMessage());	
				parentFunction.getMessageFromSubClass(CommandPool.isGetClinicHourListDataReturn_No);
			}
			return null;
		}
	}
	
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
	public HashMap<String, String> getDeptMap() {
		return deptMap;
	}

	public void setDeptMap(HashMap<String, String> deptMap) {
		this.deptMap = deptMap;
	}

	public HashMap<String, ClinicItem> getTodayClinicHourList() {
		return todayClinicHourList;
	}

	public void setTodayClinicHourList(HashMap<String, ClinicItem> todayClinicHourList) {
		this.todayClinicHourList = todayClinicHourList;
	}

	public HashMap<String, HashMap<String, ArrayList<ClinicItem>>> getClinicHourLst() {
		return clinicHourLst;
	}

	public void setClinicHourLst(HashMap<String, HashMap<String, ArrayList<ClinicItem>>> clinicHourLst) {
		this.clinicHourLst = clinicHourLst;
	}

	public ArrayList<String> getDeptList() {
		return deptList;
	}

	public void setDeptList(ArrayList<String> deptList) {
		this.deptList = deptList;
	}

	public String getMaxDateString() {
		return maxDateString;
	}

	public void setMaxDateString(String maxDateString) {
		this.maxDateString = maxDateString;
	}

	public ArrayList<String> getDoctorList() {
		return doctorList;
	}

	public void setDoctorList(ArrayList<String> doctorList) {
		this.doctorList = doctorList;
	}

	public ArrayList<ClinicItem> getBookingList() {
		return bookingList;
	}

	public void setBookingList(ArrayList<ClinicItem> bookingList) {
		this.bookingList = bookingList;
	}
}
