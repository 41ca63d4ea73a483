/*
 * Lets the user pick a number and a remind count with up and down arrows, then hands the pair to
 * OnSelectNoDialogListener on OK. Both rows share the same two listeners, which tell the rows
 * apart by the numeric button tag. The arrow handlers keep the remind count from exceeding the
 * number and stop lowering either value at 1. Cancel just closes.
 */
package com.dradetor.Hospital.Register.Chanhung.Remind;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dradetor.Hospital.Register.Chanhung.R;

public class SelectNoDialog extends Dialog implements
		android.view.View.OnClickListener {

	Button okButton, cancalButton;
	private OnSelectNoDialogListener onSelectNoDialogListener;
	TextView[] text2,title2;
	/**
	 * Index 0 is the number and index 1 the remind count; both start at 1.
	 */
	int[] pickup = { 1, 1 };

	public SelectNoDialog(Context context,
			OnSelectNoDialogListener onSelectNoDialog, int number, int timesToRemind) {

		super(context);
		// Caller values are kept only when their sum is positive, e.g. 3 and 2 stay, while 0 and 0
		// fall back to 1 and 1.
		if(number+timesToRemind>0){
			pickup[0] = number;
		    pickup[1] = timesToRemind;
		}
		else
		{
			pickup[0] = 1;
		    pickup[1] = 1;
		}		    
		onSelectNoDialogListener = onSelectNoDialog;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.selectno);
		text2 = new TextView[2];
		title2 = new TextView[2];
		int[] valueTextIds = { R.id.selectRegistNO, R.id.selectRemindNO };
		int[] titleTextIds = { R.id.titleRegistNo, R.id.titleRemindNO };
		int[] upButtonIds = { R.id.registNoUP, R.id.remindNoUP };
		int[] downButtonIds = { R.id.registNoDown, R.id.remindNoDown };
		for (int i = 0; i < 2; i++) {
			text2[i] = (TextView) findViewById(valueTextIds[i]);
			text2[i].setTextColor(Color.BLACK);
			text2[i].setGravity(Gravity.CENTER);
			text2[i].setTextSize(21f);
			text2[i].setText(String.valueOf(pickup[i]));
			title2[i] = (TextView) findViewById(titleTextIds[i]);
			title2[i].setTextColor(Color.WHITE);
			title2[i].setTextSize(16f);
			title2[i].setText(String.valueOf(pickup[i]));
			title2[i].setGravity(Gravity.CENTER);
			
			// The same listener serves both rows, and the tag on each button decides which counter
			// moves.
			findViewById(upButtonIds[i]).setOnClickListener(plus1);
			findViewById(downButtonIds[i]).setOnClickListener(minus1);
		}
		okButton = (Button) findViewById(R.id.selectdoctorOK);
		okButton.setOnClickListener(this);
		cancalButton = (Button) findViewById(R.id.selectdoctorCancal);
		cancalButton.setOnClickListener(this);
	}
	
	public void initNunber(int number, int timesToRemind) {
		
	}
	
	private View.OnClickListener plus1 = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// the button tag tells which number to raise
			int index = Integer.valueOf(v.getTag().toString());
			// Tag 21 marks the number's up button; any other tag raises the remind count.
			if(index==21)
			{
			    pickup[0]++;
			    text2[0].setText(String.valueOf(pickup[0]));
			    title2[0].setText(String.valueOf(pickup[0]));
			    // Keeps the remind count at or below the number; after a raise this only fires if
			    // the two started out of order.
			    if(pickup[0]<pickup[1]){
			        pickup[1] = pickup[0];
			        text2[1].setText(String.valueOf(pickup[1]));
			        title2[1].setText(String.valueOf(pickup[1]));}
		    }
			else 
			{
			    pickup[1]++;
			    text2[1].setText(String.valueOf(pickup[1]));
			    title2[1].setText(String.valueOf(pickup[1]));
			    // Raising the remind count past the number drags the number up with it, e.g. 3 and
			    // 3 become 4 and 4.
			    if(pickup[1]>pickup[0]){
			        pickup[0] = pickup[1];
			        text2[0].setText(String.valueOf(pickup[0]));
			        title2[0].setText(String.valueOf(pickup[0]));}
		    }
		}
	};
	
	private View.OnClickListener minus1 = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// the button tag tells which number to lower
			int index = Integer.valueOf(v.getTag().toString());
			// Tag 41 marks the number's down button; any other tag lowers the remind count.
			if(index==41)
			{
			    pickup[0]--;
			    // The number stops at 1.
			    if(pickup[0]<1)pickup[0]=1;
			    text2[0].setText(String.valueOf(pickup[0]));
		        title2[0].setText(String.valueOf(pickup[0]));
			    // Lowering the number pulls the remind count down with it, e.g. 3 and 3 become 2
			    // and 2.
			    if(pickup[0]<pickup[1]){
			        pickup[1] = pickup[0];
			        text2[1].setText(String.valueOf(pickup[1]));
			        title2[1].setText(String.valueOf(pickup[1]));
			    }
		    }
			else 
			{
			    pickup[1]--;
			    // Lowering the remind count alone cannot break the order, so only the floor of 1
			    // is checked.
			    if(pickup[1]<1)pickup[1]=1;
			    text2[1].setText(String.valueOf(pickup[1]));
			    title2[1].setText(String.valueOf(pickup[1]));
		    }
		}
	};
	
	@Override
	public void onClick(View v) {
		if (v == okButton) {
			// Reports both counters as shown; cancel below closes without calling the listener.
			onSelectNoDialogListener.backValue(pickup[0], pickup[1]);
			dismiss();
		}
		if (v == cancalButton) {
			dismiss();
		}
	}

	public interface OnSelectNoDialogListener {
		void backValue(int number, int timesToRemind);
	}

}
