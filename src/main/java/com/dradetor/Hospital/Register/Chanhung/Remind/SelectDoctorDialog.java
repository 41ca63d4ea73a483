/*
 * Shows a three-row picker for time slot, department and doctor. The chosen indexes live in
 * pickup, and the doctor lists live in clinicHourLists. The up and down listeners move one index,
 * refresh the row texts and look up the doctor name again through getDocName, which reads the list
 * for the current time and department. setClinicHourLists must be called before initDocName or any
 * arrow press, because the lookup dereferences the map. OK reports the reduced indexes to the
 * listener and closes, but only when the current slot has doctors.
 */
package com.dradetor.Hospital.Register.Chanhung.Remind;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dradetor.Hospital.Register.Chanhung.R;
import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.data.ClinicItem;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectDoctorDialog extends Dialog implements
		android.view.View.OnClickListener {

	Button okButton, cancalButton;
	TextView[] title3, text3;
	private OnSelectDoctorDialogListener onSelectDoctorDialogListener;
	/**
	 * Indexes for time, department and doctor, in that order. The up arrows let them grow past
	 * their list lengths, and every read reduces them with modulo, e.g. time 6 with 4 slots reads
	 * slot 2.
	 */
	int[] pickup = { 0, 0, 0 };
	/**
	 * Maps time * 10 + department to the doctors for that slot; it is supplied after construction
	 * by setClinicHourLists.
	 */
	private HashMap<Integer, ArrayList<ClinicItem>> clinicHourLists;

	/**
	 * Chooses which half of an "A#B" doctor name getDocNameByWeekIndex returns.
	 */
	private Boolean isSingleWeek;

	/**
	 * Receives the confirmed time, department and doctor indexes, each already reduced into its
	 * list range.
	 */
	public interface OnSelectDoctorDialogListener {
		void backValue(int time, int dept, int doctorNo);
	}

	public SelectDoctorDialog(Context context,
			OnSelectDoctorDialogListener onSelectDoctorDialogListener, int time, int dept,
			int doctorNo, Boolean isSingleWeek) {

		super(context);
		this.isSingleWeek = isSingleWeek;
		this.onSelectDoctorDialogListener = onSelectDoctorDialogListener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.selectdoctor);
		this.pickup[0] = time;
		this.pickup[1] = dept;
		this.pickup[2] = doctorNo;
		findViewById(R.id.timeUP).setOnClickListener(timeUPonClick);
		findViewById(R.id.timeDown).setOnClickListener(timeDownonClick);
		findViewById(R.id.departmentUP).setOnClickListener(departmentNameUPonClick);
		findViewById(R.id.departmentDown).setOnClickListener(departmentNameDownonClick);
		findViewById(R.id.doctorUP).setOnClickListener(docNameUPonClick);
		findViewById(R.id.doctorDown).setOnClickListener(docNameDownonClick);
		okButton = (Button) findViewById(R.id.selectdoctorOK);
		okButton.setOnClickListener(this);
		cancalButton = (Button) findViewById(R.id.selectdoctorCancal);
		cancalButton.setOnClickListener(this);
		int[] valueTextIds = { R.id.timeName, R.id.depText, R.id.docText };
		int[] titleTextIds = { R.id.title1, R.id.title2, R.id.title3 };
		text3 = new TextView[3];
		title3 = new TextView[3];
		for (int i = 0; i < 3; i++) {
			text3[i] = (TextView) findViewById(valueTextIds[i]);
			text3[i].setTextColor(Color.BLACK);
			text3[i].setTextSize(19f);
			title3[i] = (TextView) findViewById(titleTextIds[i]);
			title3[i].setTextColor(Color.WHITE);
			title3[i].setTextSize(21f);
		}
		// Modulo lets a caller pass indexes past the list end, e.g. time = 5 with 4 time slots shows
		// slot 1.
		text3[0].setText(CommandPool.timeList[pickup[0]
				% CommandPool.timeList.length]);
		text3[1].setText(CommandPool.DeptList[pickup[1]
				% CommandPool.DeptList.length]);
	}

	/**
	 * Fills the doctor row once the clinic lists are set; the constructor cannot do this because
	 * clinicHourLists is still null then.
	 */
	public void initDocName() {
		text3[2].setText(getDocName());
		title3[2].setText(text3[2].getText());
	}

	private View.OnClickListener timeUPonClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// No upper wrap is needed here, since every read takes the index modulo the list
			// length.
			pickup[0]++;
			text3[0].setText(CommandPool.timeList[pickup[0] % CommandPool.timeList.length]);
			title3[0].setText(CommandPool.timeList[pickup[0] % CommandPool.timeList.length]);
			// The time slot changes which doctor list applies, so the name is looked up again with
			// the unchanged doctor index.
			text3[2].setText(getDocName());
			title3[2].setText(text3[2].getText());
		}
	};

	private View.OnClickListener timeDownonClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			pickup[0]--;
			// Wraps below zero to the last slot, e.g. 0 with 4 slots becomes 3, which keeps the
			// modulo reads non-negative.
			if (pickup[0] < 0)
				pickup[0] = (CommandPool.timeList.length - 1);
			text3[0].setText(CommandPool.timeList[pickup[0] % CommandPool.timeList.length]);
			title3[0].setText(CommandPool.timeList[pickup[0] % CommandPool.timeList.length]);
			text3[2].setText(getDocName());
			title3[2].setText(text3[2].getText());
		}
	};

	private View.OnClickListener departmentNameUPonClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			pickup[1]++;
			// Each department has its own doctor list, so the doctor index restarts at the first
			// entry.
			pickup[2] = 0;
			text3[1].setText(CommandPool.DeptList[pickup[1] % CommandPool.DeptList.length]);
			title3[1].setText(CommandPool.DeptList[pickup[1] % CommandPool.DeptList.length]);
			text3[2].setText(getDocName());
			title3[2].setText(text3[2].getText());
		}
	};

	private View.OnClickListener departmentNameDownonClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			pickup[1]--;
			if (pickup[1] < 0)
				pickup[1] = (CommandPool.DeptList.length - 1);
			pickup[2] = 0;
			text3[1].setText(CommandPool.DeptList[pickup[1] % CommandPool.DeptList.length]);
			title3[1].setText(CommandPool.DeptList[pickup[1] % CommandPool.DeptList.length]);
			text3[2].setText(getDocName());
			title3[2].setText(text3[2].getText());
		}
	};

	private View.OnClickListener docNameUPonClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Left unbounded, because getDocName reduces it by the list size.
			pickup[2]++;
			text3[2].setText(getDocName());
			title3[2].setText(getDocName());
		}
	};

	private View.OnClickListener docNameDownonClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			pickup[2]--;
			// Same key as getDocName, e.g. time 2 and department 3 give 23.
			int timeDept = pickup[0]%CommandPool.timeList.length*10+pickup[1]%CommandPool.DeptList.length;
			int listSize = clinicHourLists.get(timeDept).size();
			// An empty list would make listSize-1 negative, so the index is pinned to zero
			// instead.
			if(listSize==0)
				pickup[2]=0;
			// Wraps to the last doctor, e.g. -1 with 5 doctors becomes 4.
			if (pickup[2]<0)
				pickup[2]=listSize-1;
			text3[2].setText(getDocName());
			title3[2].setText(getDocName());
		}
	};

	@Override
	public void onClick(View v) {
		if (v == okButton) {
			// clinic lists are keyed by time slot * 10 + department
			int index = pickup[0]%CommandPool.timeList.length*10+pickup[1]%CommandPool.DeptList.length;
			int docNameSize = clinicHourLists.get(index).size();
			// With no doctors for this slot, the dialog stays open and nothing is reported.
			if (docNameSize > 0) {
				onSelectDoctorDialogListener.backValue(pickup[0]%CommandPool.timeList.length,
													   pickup[1]%CommandPool.DeptList.length,
													   pickup[2]%docNameSize);
				dismiss();
			}

		}
		// Cancel closes without calling the listener.
		if (v == cancalButton) {
			dismiss();
		}
	}

	public void setClinicHourLists(
			HashMap<Integer, ArrayList<ClinicItem>> clinicHourLists) {
		this.clinicHourLists = clinicHourLists;
	}

	public HashMap<Integer, ArrayList<ClinicItem>> getClinicHourLists() {
		return clinicHourLists;
	}

	/**
	 * Returns a blank padded string when the list is empty or the picked entry equals the fixed
	 * marker string. Otherwise it returns the picked doctor name resolved for the week type. The
	 * doctor index is reduced by the list size, e.g. 7 with 3 doctors picks entry 1.
	 */
	private String getDocName() {
		String docName = "           ";
		int index = pickup[0]%CommandPool.timeList.length
					*10+pickup[1]%CommandPool.DeptList.length;
		ArrayList<ClinicItem> list = clinicHourLists.get(index);
		if (list.size() > 0&&!list.get(pickup[2]%list.size()).getDocName().equals("休診")) {
			docName = getDocNameByWeekIndex(list.get(pickup[2]%list.size()).getDocName());
		}

		return docName;
	}

	// a name of the form "A#B" holds the single-week doctor first, the other second
	public String getDocNameByWeekIndex(String docName) {
		if (docName.indexOf("#") > -1) {
			// A limit of -1 keeps trailing empty parts, so "A#" gives an empty name for the other
			// week rather than an index error.
			String[] docNames = docName.split("#", -1);
			if (isSingleWeek)
				return docNames[0];
			else
				return docNames[1];
		}
		// Names without "#" apply to both weeks unchanged.
		return docName;
	}

}
