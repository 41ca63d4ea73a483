/*
 * Fetches the classroom list from a fixed endpoint on a background task that the constructor
 * starts, and reports to the hosting Context through GetInternetDataCallBack. The reply is split
 * into lines: a single line is forwarded as a no-plan message, while several lines become the
 * list. getClassroomListBack reuses a non-empty list or fetches again.
 */
package com.dradetor.mobile.register.common.libary.subfunction;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.GetInternetDataCallBack;
import com.dradetor.mobile.register.common.libary.NetworkHelper;
import com.dradetor.mobile.register.common.libary.data.TaskParams;
import com.dradetor.mobile.register.common.libary.data.TaskReturn;

import java.net.HttpURLConnection;
import java.util.ArrayList;

public class GetClassroomList {
	
	/**
	 * Cast from the constructor's Context, which must implement GetInternetDataCallBack.
	 */
	GetInternetDataCallBack parentFunction;
	private ArrayList<String> classroomList;
	public AsyncTask<Void, Void, Void> startGetClassroomList;
	private boolean isGetList;
		
	public ArrayList<String> getClassroomList() {
		return classroomList;
	}

	public void setClassroomList(ArrayList<String> classroomList) {
		this.classroomList = classroomList;
	}

	public boolean isGetList() {
		return isGetList;
	}

	public void setGetList(boolean isGetList) {
		this.isGetList = isGetList;
	}

	public GetClassroomList(Context context){
		setGetList(false);
		parentFunction=(GetInternetDataCallBack)context;
		classroomList=new ArrayList<String>();
		startGetClassroomList();
	}
	
	public void startGetClassroomList(){
		startGetClassroomList = new GetClassroomListFromInternet().execute();
	}
	
	private class GetClassroomListFromInternet extends AsyncTask<Void, Void, Void> {

		@Override
		public void onPreExecute() {

		}

		/**
		 * Runs on a worker thread, so every callback below reaches the host off the main thread.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			TaskParams taskParams = new TaskParams();
			taskParams.setUrlString("https://registry-api.example/common/aboutClassroom?method=show&clinicID=5003");
			taskParams.setTag(101);
			try {
				TaskReturn tr = NetworkHelper.get(taskParams);
				if(tr.getResponseCode()==HttpURLConnection.HTTP_OK){
					String responseMessage=tr.getResponseMessage();
						// Replaced before parsing; in the single-line case it stays empty, so a
						// later getClassroomListBack fetches again.
						classroomList = new ArrayList<String>();
						String[] classroomItem=responseMessage.split("\n");
						// split drops trailing empty strings, so 'none\n' counts as one line and
						// takes the no-plan path, while 'A\nB' gives a two-item list.
						if(classroomItem.length==1){
							Bundle bundle=new Bundle();
							bundle.putInt(CommandPool.intenType, CommandPool.isGetClassroomListRegister_NoPlan);
							bundle.putString(CommandPool.classRoomList, classroomItem[0]);
							parentFunction.getMessageFromSubClassByBundle(bundle);
						}else{
							for(int i=0;i<classroomItem.length;i++)
								classroomList.add(classroomItem[i]);
							Bundle bundle=new Bundle();
							bundle.putInt(CommandPool.intenType, CommandPool.isGetClassroomList_Finish);
							bundle.putStringArrayList(CommandPool.classRoomList, classroomList);
							parentFunction.getMessageFromSubClassByBundle(bundle);
						}
				}else{
					parentFunction.getMessageFromSubClass(CommandPool.isGetClassroomList_Fail_NetworkError);
				}
			}catch(Exception ex) {
				nslog(ex.getMessage());
				parentFunction.getMessageFromSubClass(CommandPool.isGetClassroomList_Fail_unknow);
			} 
			return null;
		}
	}
	
	/**
	 * Answers from the cached list when it has entries, using the same finish bundle that the
	 * fetch sends.
	 */
	public void getClassroomListBack(){
		if(classroomList.size()>0){
			Bundle bundle=new Bundle();
			bundle.putInt(CommandPool.intenType, CommandPool.isGetClassroomList_Finish);
			bundle.putStringArrayList(CommandPool.classRoomList, classroomList);
			parentFunction.getMessageFromSubClassByBundle(bundle);
		}else{
			startGetClassroomList = new GetClassroomListFromInternet().execute();
		}
	}
	
	public void nslog(String msg){
		if(msg!=null)
			Log.d(getClass().getSimpleName(),msg);
	}
}
