/*
 * Holds a growing list of baby picture entries with their paging state and reports results to the
 * hosting Context through GetInternetDataCallBack bundles. Each constructor resets the state and
 * starts GetBabyListFromInternet at once, while getNewMonth and getNextPage reset the page count
 * and start the other two background tasks. analysisBabyPage turns one page of listing HTML into
 * items, appends them to babyList, stores the form values for the next-page request and sends only
 * that page back. deleteTemp removes cached images from private storage.
 */
package com.dradetor.mobile.register.common.libary.subfunction;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.GetInternetDataCallBack;
import com.dradetor.mobile.register.common.libary.data.BabyItem;
import com.dradetor.mobile.register.common.libary.data.BabyPageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class GetBabyList {
	
	/**
	 * Cast from the constructor's Context, so that Context must implement GetInternetDataCallBack
	 * or construction throws ClassCastException.
	 */
	GetInternetDataCallBack parentFunction;
	public AsyncTask<Void, Void, Void> startGetBabyList;
	
	private ArrayList<BabyItem> babyList;
	private ArrayList<BabyPageItem> pageList;
	private int monthIndex;
	private int pageIndex;
	private boolean isGetList;
	
	public ArrayList<BabyItem> getBabyList() {
		return babyList;
	}

	public void setBabyList(ArrayList<BabyItem> babyList) {
		this.babyList = babyList;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public boolean isGetList() {
		return isGetList;
	}

	public void setGetList(boolean isGetList) {
		this.isGetList = isGetList;
	}

	/**
	 * -1 means the page count is unknown; getNewMonth and getNextPage set it back to -1 before
	 * fetching.
	 */
	private int totalPage;
	
	private String regex;
	private String[] paraName;
	/**
	 * Form values for the next-page request, keyed by the paraName entries; getNewMonth blanks
	 * each one and analysisBabyPage fills them.
	 */
	private HashMap<String,String> nextPagePara;
	
	public GetBabyList(Context context){
		setGetList(false);
		parentFunction=(GetInternetDataCallBack)context;
		babyList=new ArrayList<BabyItem>();
		pageList=new ArrayList<BabyPageItem>();
		totalPage=-1;
		pageIndex=0;
		monthIndex=0;
		regex="<{1}[^>]{1,}>{1}";
		paraName=new String[]{
			"GoTo","Currow","Total","Curpage","Totalpage","Times",
			"First0","First1","Last0","Last1","FirstNbr","LastNbr","Category"
		};
		nextPagePara=new HashMap<String,String>();
		startGetBabyList();
	}
	
	public GetBabyList(Context context,int aPage){
		setGetList(false);
		parentFunction=(GetInternetDataCallBack)context;
		babyList=new ArrayList<BabyItem>();
		pageList=new ArrayList<BabyPageItem>();
		totalPage=-1;
		pageIndex=aPage;
		monthIndex=0;
		regex="<{1}[^>]{1,}>{1}";
		paraName=new String[]{
			"GoTo","Currow","Total","Curpage","Totalpage","Times",
			"First0","First1","Last0","Last1","FirstNbr","LastNbr","Category"
		};
		nextPagePara=new HashMap<String,String>();
		startGetBabyList();
	}
	
	/**
	 * Starts over from the given page: clears collected items and next-page values, but leaves
	 * pageList and monthIndex as they are.
	 */
	public void getNewMonth(int aPageNumber){
		totalPage=-1;
		pageIndex=aPageNumber;
		babyList.clear();
		for(int i=0;i<paraName.length;i++)
			nextPagePara.put(paraName[i],"");
		new GetNewBabyPageFromInternet().execute();
	}
	
	public void getNextPage(){
		totalPage=-1;
		Log.d("sam","Get next page");
		new getNextBabyPage().execute();
	}
	
	private class GetNewBabyPageFromInternet extends AsyncTask<Void, Void, Void>{

		@Override
		public void onPreExecute() {

		}
		
		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}
	}
	
	private class getNextBabyPage extends AsyncTask<Void, Void, Void>{

		@Override
		public void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}

	public void startGetBabyList(){
		startGetBabyList = new GetBabyListFromInternet().execute();
	}
	
	private class GetBabyListFromInternet extends AsyncTask<Void, Void, Void> {
		@Override
		public void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}
	}

	/**
	 * A non-empty cached list is sent back at once; only an empty one triggers a new background
	 * fetch.
	 */
	public void getBabyListBack(){
		if(babyList.size()>0){
			sendBabyListBack();
		}else{
			startGetBabyList = new GetBabyListFromInternet().execute();
		}
	}
	
	public void sendBabyListBack(){
		Bundle bundle=new Bundle();
		bundle.putInt(CommandPool.intenType, CommandPool.isGetBabyPictureList_Finish);
		bundle.putInt(CommandPool.babyPictureIndex, pageIndex);
		bundle.putInt(CommandPool.babyPictureTotalPage,totalPage);
		bundle.putParcelableArrayList(CommandPool.babyPictureList, babyList);
		parentFunction.getMessageFromSubClassByBundle(bundle);
	}
	
	/**
	 * Each piece after the first '<font color="">' split is one item: the name is the text up to
	 * the next '<' and the URL is the text between the first 'src="' and the next quote, so
	 * 'Amy</font><img src="a.jpg">' gives 'Amy' and 'a.jpg'. A piece without 'src="' throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void analysisBabyPage(String html){
		String[] result=html.split("\\<font color=\"\"\\>");
		ArrayList<BabyItem> itemList=new ArrayList<BabyItem>();
		for(int i=1;i<result.length;i++){
			String name=result[i].split("\\<")[0];
			String url=result[i].split("src=\"")[1].split("\"")[0];
			BabyItem babyItem=new BabyItem();
			babyItem.setName(name);
			babyItem.setPictureURL(url);
			itemList.add(babyItem);
			babyList.add(babyItem);
		}
		// The text after the hidden GoTo input holds the paging fields; without that input the
		// split gives one element and page[1] throws.
		String[] page=html.split("\\<input type='hidden' name='GoTo'\\>");
		
		nextPagePara.put("GoTo","Next");
		// Starts at 1 because GoTo is fixed to 'Next' above. Each value is the second
		// double-quote-delimited field after the name, so 'Currow value="20"' gives '20'; Times at
		// index 5 uses the third single-quote-delimited field. Only text up to the name's next
		// occurrence is searched, so Total's value must come before Totalpage.
		for(int i=1;i<paraName.length;i++){
			int element=1;
			String token="\"";
			if(i==5){
				element=2;
				token="'";
			}
			
			String val=page[1].split(paraName[i])[1].split(token)[element];
			nextPagePara.put(paraName[i],val);	
		}
		// itemList holds only this page's items, while babyList keeps every page loaded since the
		// last reset.
		sendBabyPageBack(itemList);
	}
	
	/**
	 * Same bundle shape as sendBabyListBack, but with the next-page type and only the newest
	 * page's items.
	 */
	public void sendBabyPageBack(ArrayList<BabyItem> itemList){
		Bundle bundle=new Bundle();
		bundle.putInt(CommandPool.intenType, CommandPool.GetBabypageNextPage_finiish);
		bundle.putInt(CommandPool.babyPictureIndex, pageIndex);
		bundle.putInt(CommandPool.babyPictureTotalPage,totalPage);
		bundle.putParcelableArrayList(CommandPool.babyPictureList, itemList);
		parentFunction.getMessageFromSubClassByBundle(bundle);
	}
	
	public void nslog(String msg){
		if(msg!=null)
			Log.d(getClass().getSimpleName(),msg);
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	
	/**
	 * Deletes files in the private 'media' directory whose lower-cased name contains 'png' or
	 * 'jpg' anywhere, so 'a.JPG' and 'jpg-notes.txt' both go.
	 */
	public void deleteTemp(Context context) {
		ContextWrapper cw=new ContextWrapper(context);
        File directory=cw.getDir("media",Context.MODE_PRIVATE);
        File[] fileList=directory.listFiles();
		for(File f:fileList){
			if((f.getName().toLowerCase().indexOf("png") > -1) ||
		           (f.getName().toLowerCase().indexOf("jpg") > -1)){
				f.delete();
		    }
		}
	}
}
