/*
 * Keeps two lists of test records, keyed by type 0 and 1, in a private SharedPreferences store.
 * The lists are loaded once when the helper is built, and both keys are rewritten after each add
 * or removal. Each list is stored as one string of ACTDataItem.toString() lines ending in
 * newlines.
 */
package com.dradetor.Hospital.Register.Chanhung.ACT.Data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;

public class ACTDataHelper {
	private String sharePreferencesName;
	private HashMap<Integer, ArrayList<ACTDataItem>>actDataList;
	private Context context;
	public ACTDataHelper(Context context){
		this.context = context;
		this.sharePreferencesName = "ACTestList";
		read();
	}
	public void read(){
		actDataList = new HashMap<Integer, ArrayList<ACTDataItem>>();
		SharedPreferences sharedPreferences = this.context.getSharedPreferences(this.sharePreferencesName, Context.MODE_PRIVATE);
		// Only keys 0 and 1 are loaded here and saved by write(), so a list for any other type
		// lives only in memory.
		for(int x=0;x<2;x++){
			// A missing key returns the literal "null", which is read as an empty list.
			String dataString = sharedPreferences.getString(String.valueOf(x), "null");
			if(dataString.equals("null")){
				actDataList.put(x, new ArrayList<ACTDataItem>());
			}else{
				ArrayList<ACTDataItem> temp = new ArrayList<ACTDataItem>();
				String[]datas = dataString.split("\n");
				for(String data:datas){
					// Lines without a comma are skipped, so the trailing newline that write()
					// leaves yields no empty item.
					if(data.indexOf(",")>-1){
						temp.add(new ACTDataItem(data));
					}
				}
				actDataList.put(x, temp);
			}
		}
	}
	public void write(){
		for(int x=0;x<2;x++){
			StringBuilder sb = new StringBuilder();
			ArrayList<ACTDataItem>actDatas = actDataList.get(x);
			for(ACTDataItem actDataItem:actDatas){
				sb.append(actDataItem.toString()).append("\n");
			}
			// commit() saves each key synchronously, one key per type.
			this.context.getSharedPreferences(this.sharePreferencesName, Context.MODE_PRIVATE).edit().putString(String.valueOf(x), sb.toString()).commit();
		}
	}
	public void write(ACTDataItem actDataItem){
		ArrayList<ACTDataItem>actDatas = actDataList.get(actDataItem.getType());
		// A type with no list yet gets a fresh list, which is put back into the map below.
		if(actDatas==null)actDatas = new ArrayList<ACTDataItem>();
		actDatas.add(actDataItem);
		actDataList.put(actDataItem.getType(), actDatas);
		write();
	}
	public void cancal(int type,int index){
		ArrayList<ACTDataItem>actDatas = actDataList.get(type);
		// index is a position within that type's list, and later items shift down by one. A
		// missing type or an out-of-range index throws before anything is saved.
		actDatas.remove(index);
		write();
	}
	/**
	 * The live map is returned, so changes made through it are only saved by a later write().
	 */
	public HashMap<Integer, ArrayList<ACTDataItem>> getActDataList() {
		return actDataList;
	}
	public void setActDataList(
			HashMap<Integer, ArrayList<ACTDataItem>> actDataList) {
		this.actDataList = actDataList;
	}
}
