/*
 * Shows the doctors of one department at a time in a list, with a row of image buttons that switch
 * between departments. onCreate wires the buttons, loads per-department doctor lists from
 * ServiceCommonFunction and calls showTeam. showTeam copies the selected department into the
 * doctorLists array, which MyCustomAdapter reads when drawing each row. nowShowIndex is a 1-based
 * department number shared by the click handler, showTeam and the button highlighting. The return
 * button, back key and restart callback all start MainActivity and finish this activity, setting
 * cf's go-to-next-page flag so onStop skips the stop message.
 */
package com.dradetor.Hospital.Register.Chanhung.function;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradetor.Hospital.Register.Chanhung.MainActivity;
import com.dradetor.Hospital.Register.Chanhung.R;
import com.dradetor.mobile.register.common.libary.CommandList;
import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.CommonFunction;
import com.dradetor.mobile.register.common.libary.CommonFunctionCallBackActivity;
import com.dradetor.mobile.register.common.libary.data.DoctorList;
import com.dradetor.mobile.register.common.libary.subfunction.ServiceCommonFunction;

import java.util.ArrayList;

public class Team extends CommonFunctionCallBackActivity {
    final Context context = this ;
    private ListView base ;
    private ProgressDialog progressDialog  ;
    /**
     * 1-based: department n uses allItems[n-1] and doctorListsByDept.get(n-1), so the value must
     * stay within 1..allItems.length.
     */
    private int nowShowIndex ;
    private ArrayList<ArrayList<DoctorList>> doctorListsByDept ;
    private CommonFunction cf ;

    private int[] allItems  ;
    private int[] lens ;
    /**
     * Rebuilt by showTeam; the adapter reads rows from this field by position, so it must hold the
     * department currently shown.
     */
    private DoctorList[] doctorLists ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cf = new CommonFunction(this.getClass().getSimpleName() ,this , false , 2023 , CommandPool.HospitalID ) ;
        // A window feature must be requested before setContentView, so this call comes after
        // super.onCreate but before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.teamlist);
        this.findViewById(R.id.ret).setOnClickListener(returnToLastPage);
        cf.startLog(CommandList.FlurryID);
        cf.checkService();
        nowShowIndex = 1 ;
        // The order here defines department numbers: dept1 is department 1, which is index 0 in
        // doctorListsByDept.
        allItems = new int[] {R.id.dept1,R.id.dept2};
        for ( int i = 0 ; i < allItems.length ; i++ ){
            ImageButton ib = (ImageButton)findViewById(allItems[i]);
            ib.setOnClickListener(showPage);
            // Only the button for the starting department is highlighted; with nowShowIndex 1 that
            // is the first.
            if ( i == nowShowIndex-1)
                ib.setSelected(true);
        }
        doctorListsByDept = ServiceCommonFunction.initDocArrayListByDept();
        // base must be assigned before showTeam, which sets its adapter.
        base = (ListView)this.findViewById(R.id.base);
        showTeam();
    }

    protected void cancel(boolean cancelable)
    {
        if (progressDialog != null) progressDialog.dismiss();
        this.returnSelectPage();
    }

    private View.OnClickListener showPage = new View.OnClickListener() {
        public void onClick(View v) {
            // Each button's tag carries its 1-based department number, so every tag must parse as
            // an integer; clicking the button that is already selected does nothing.
            int newShowIndex = Integer.parseInt(v.getTag().toString());
            if ( nowShowIndex != newShowIndex )
            {
                // The old button's highlight is cleared before nowShowIndex changes, because the
                // old index is what locates that button.
                findViewById(allItems[nowShowIndex-1]).setSelected(false);
                nowShowIndex = Integer.parseInt(v.getTag().toString()) ;
                v.setSelected(true);
                showTeam();
            }
        }
    };

    private void showTeam()
    {
        // Copies the selected department's list into an array of the same size; an empty
        // department gives an empty array and an empty list view.
        doctorLists = new DoctorList[doctorListsByDept.get(nowShowIndex-1).size()];
        for ( int i = 0 ; i < doctorListsByDept.get(nowShowIndex-1).size() ; i++)
        {
            doctorLists[i] = doctorListsByDept.get(nowShowIndex-1).get(i);
        }
        base.setAdapter(new MyCustomAdapter(this, R.layout.teamitem ,  doctorLists));
    }

    private View.OnClickListener returnToLastPage = new View.OnClickListener() {
        public void onClick(View v) {
            returnSelectPage();
        }
    };

    @Override
    protected void onResume() {
        cf.checkService();
        super.onResume();
    }

    @Override
    public void callBackFunctionRestart() {
        super.callBackFunctionRestart();
        Intent in = new Intent();
        in.setClass(Team.this , MainActivity.class);
        startActivity(in);
        if ( cf != null)
            cf.setGoToNextPage(true);
        Team.this.finish();
    }

    private void returnSelectPage(){
        Intent in = new Intent() ;
        in.setClass(this , MainActivity.class);
        startActivity(in);
        // With this flag set, onStop does not send the stop message while the activity is leaving
        // for MainActivity.
        cf.setGoToNextPage(true);
        this.finish();
    }

    @Override
    protected void onPause() {
        cf.sendMessageToService(CommandPool.stopService);
        super.onPause();
    }

    @Override
    protected void onStop() {
        if ( !cf.isGoToNextPage() )
            cf.sendMessageToService(CommandPool.stopService);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        cf.stopIntent();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch( keyCode )
        {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                // After switching to MainActivity, the key is passed on as KEYCODE_0 so the
                // superclass does not also apply its default back handling.
                keyCode = KeyEvent.KEYCODE_0 ;
                this.returnSelectPage();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class MyCustomAdapter extends ArrayAdapter<DoctorList> {

        public MyCustomAdapter(Context context, int textViewResourceId, DoctorList[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; convertView is not reused.
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.teamitem, parent, false);
            // Row data comes from the activity's doctorLists field, the same array that showTeam
            // hands to this adapter.
            DoctorList doctorList = doctorLists[position] ;
            TextView tv = (TextView)row.findViewById(R.id.title);
            // getTitle() is used directly as an index into CommandPool.TitleName.
            tv.setText(CommandPool.TitleName[doctorList.getTitle()]);
            tv = (TextView)row.findViewById(R.id.name);
            String showName = String.format("%s 醫師", doctorList.getName());
            tv.setText(showName);
            // Images are found by name from the doctor ID, so an ID of 12 gives team1202 here and
            // live1201 below. getIdentifier returns 0 when no such mipmap exists.
            showName = String.format("team%s02", doctorList.getdID());
            int resID = getResources().getIdentifier(showName, "mipmap", getPackageName());
            ImageView iv = (ImageView)row.findViewById(R.id.memo);
            iv.setImageResource(resID);
            showName = String.format("live%s01", doctorList.getdID());
            resID = getResources().getIdentifier(showName, "mipmap" , getPackageName());
            iv = (ImageView)row.findViewById(R.id.picture);
            iv.setImageResource(resID);
            return row;
        }
    }
}
