/*
 * Holds one test record: a type (0 for ages 4-11, 1 for 12 and up), a score, an answer type, a
 * date string and a list of per-question answers. A record converts to and from a comma-separated
 * text line through toString and the String constructor or pares, and to and from a Parcel through
 * writeToParcel and CREATOR. The int constructor and reset() fill the answer list with one -1 per
 * question: 5 for type 1, 7 for any other type.
 */
package com.dradetor.Hospital.Register.Chanhung.ACT.Data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ACTDataItem implements Parcelable{
	private int type;//0:4-11歲兒童,1:12歲以上
	private int answer;//得分
	private int answerType;
	private String dateString;
	private ArrayList<Integer>dataList;
	public ACTDataItem(){
		
	}
	/**
	 * Date strings compare as plain text, so this order matches time order only if the date format
	 * sorts that way.
	 */
	public int compare(Object arg0, Object arg1) {
		ACTDataItem x = (ACTDataItem)arg0;
		ACTDataItem y = (ACTDataItem)arg1;
		return x.dateString.compareTo(y.dateString);
	}
	public String toString(){
		StringBuilder sb = new StringBuilder();
		//type(0)
		sb.append(type).append(",");
		//answer(1)
		sb.append(answer).append(",");
		//answerType(2)
		sb.append(answerType).append(",");
		//dateString(3)
		sb.append(dateString).append(",");
		// Answers are joined by '#'. For example, type 1, score 20, answerType 2, date d and
		// answers [4,3,5] give "1,20,2,d,4#3#5". dateString must hold no comma or newline, since
		// those separate the fields and the stored lines.
		for(int x = 0;x < dataList.size();x++){
			sb.append(dataList.get(x));
			if(x<dataList.size()-1){
				sb.append("#");
			}
		}
		return sb.toString();
	}
	/**
	 * Builds the delete-confirmation text from the date, the score and an age-group phrase. Any
	 * type other than 0 gets the 12-and-up phrase.
	 */
	public String toCancalString(){
		StringBuilder sb = new StringBuilder();
		sb.append("請問是否刪除").append(dateString);
		sb.append("得分為").append(answer);
		if(type==0){
			sb.append("的4-11歲兒童測驗記錄");
		}else{
			sb.append("的12歲以上測驗記錄");
		}
		return sb.toString();
	}
	/**
	 * Parses into a new object and leaves this one unchanged. The field layout is the same as in
	 * the String constructor.
	 */
	public ACTDataItem pares(String source){
		ACTDataItem data = new ACTDataItem();
		String[]mains = source.split(",");
		//type
		data.type = Integer.parseInt(mains[0]);
		//answer
		data.answer = Integer.parseInt(mains[1]);
		//answerType
		data.answerType = Integer.parseInt(mains[2]);
		//dateString
		data.dateString = mains[3];
		//List
		String[]dats = mains[4].split("#");
		data.dataList = new ArrayList<Integer>();
		for(String dat:dats){
			data.dataList.add(Integer.parseInt(dat));
		}
		return data;
	}
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order here must match the read order in the private Parcel constructor.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeInt(answer);
		dest.writeInt(answerType);
		dest.writeString(dateString);
		// The answer list goes in as a Serializable and comes back through an unchecked cast.
		dest.writeSerializable(dataList);
	}
	
	private ACTDataItem(Parcel in){
		this.type = in.readInt();
		this.answer = in.readInt();
		this.answerType = in.readInt();
		this.dateString = in.readString();
		this.dataList = (ArrayList<Integer>) in.readSerializable();
	}
	/**
	 * Parcelable needs this static CREATOR to rebuild records and arrays from a Parcel.
	 */
	public static final Creator<ACTDataItem> CREATOR = new Creator<ACTDataItem>(){
		 
        public ACTDataItem createFromParcel(Parcel source) {
            return new ACTDataItem(source);
        }
 
        public ACTDataItem[] newArray(int size) {
            return new ACTDataItem[size];
        }
          
    };
	/**
	 * The line must have five fields, and the last must hold at least one '#'-separated integer.
	 * Fewer fields or a non-numeric part throws.
	 */
	public ACTDataItem(String source){
		String[]mains = source.split(",");
		//type
		this.type = Integer.parseInt(mains[0]);
		//answer
		this.answer = Integer.parseInt(mains[1]);
		//answerType
		this.answerType = Integer.parseInt(mains[2]);
		//dateString
		this.dateString = mains[3];
		//List
		String[]dats = mains[4].split("#");
		this.dataList = new ArrayList<Integer>();
		for(String dat:dats){
			dataList.add(Integer.parseInt(dat));
		}
	}
	/**
	 * Starts a blank record for the given type, with score 0, an empty date and every answer set
	 * to -1 to mark it unanswered.
	 */
	public ACTDataItem(int type){
		this.type = type;
		this.answer = 0;
		this.answerType = 0;
		this.dateString = "";
		this.dataList = new ArrayList<Integer>();
		int counts=0;
		if(type==1){
			counts=5;
		}else{
			counts=7;
		}
		for(int x=0;x<counts;x++){
			this.dataList.add(-1);
		}
	}
	/**
	 * The list is cleared and refilled to the count for the current type, so calling setType
	 * before reset also changes the number of answers.
	 */
	public void reset(){
		this.dataList.clear();
		int counts=0;
		if(type==1){
			counts=5;
		}else{
			counts=7;
		}
		for(int x=0;x<counts;x++){
			this.dataList.add(-1);
		}
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getAnswer() {
		return answer;
	}
	public void setAnswer(int answer) {
		this.answer = answer;
	}
	public int getAnswerType() {
		return answerType;
	}
	public void setAnswerType(int answerType) {
		this.answerType = answerType;
	}
	public String getDateString() {
		return dateString;
	}
	public void setDateString(String dateString) {
		this.dateString = dateString;
	}
	public ArrayList<Integer> getDataList() {
		return dataList;
	}
	public void setDataList(ArrayList<Integer> dataList) {
		this.dataList = dataList;
	}
}
