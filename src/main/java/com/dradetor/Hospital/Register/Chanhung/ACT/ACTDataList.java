/*
 * Shows the saved test results of one of two sublists held by ACTDataHelper in a ListView. The
 * sublist is chosen at startup by the actListStartupType extra and afterwards by the two tab
 * buttons. nowShowIndex picks the sublist, and initPage reloads it into the shared data field that
 * getView and the click handlers index by position, so any change must be followed by initPage.
 * Tapping a row opens ACTester on that item read-only, addNew opens it on a new item, and both
 * finish this activity, as does returning to MainActivity. A CommonFunction instance sends
 * keep-alive and stop messages to a service and starts session logging across the lifecycle
 * callbacks.
 */
package com.dradetor.Hospital.Register.Chanhung.ACT;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.dradetor.Hospital.Register.Chanhung.ACT.Data.ACTDataHelper;
import com.dradetor.Hospital.Register.Chanhung.ACT.Data.ACTDataItem;
import com.dradetor.Hospital.Register.Chanhung.MainActivity;
import com.dradetor.Hospital.Register.Chanhung.R;
import com.dradetor.mobile.register.common.libary.CommandList;
import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.CommonFunction;
import com.dradetor.mobile.register.common.libary.CommonFunctionCallBackActivity;

import java.util.ArrayList;

public class ACTDataList extends CommonFunctionCallBackActivity {


    private MyCustomAdapter adapter;
    private ACTDataHelper actDataHelper;
    private ListView base;
    /**
     * Sublist currently shown. Adapter positions, the row click listener and cancalMe all index
     * into it, so it must match what the list is displaying.
     */
    private ArrayList<ACTDataItem> data;
    /**
     * Either 0 or 1: the index of the sublist in getActDataList() and of the selected tab button
     * in changeTestType.
     */
    private int nowShowIndex;
    private Context context;
    private CommonFunction cf;
        
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actlist);
        context=this;
        // The launcher must supply this int, which decides which sublist and tab are shown first.
        nowShowIndex=getIntent().getExtras().getInt(CommandPool.actListStartupType);
        cf=new CommonFunction(this.getClass().getSimpleName(), this, false,CommandPool.HospitalRegisterACTListActivityID,CommandPool.HospitalID);
        cf.sendMessageToService(CommandPool.keepAlive);    

        actDataHelper=new ACTDataHelper(this);
        
        findViewById(R.id.ret).setOnClickListener(returnToLastPage);
        
        // Marks the starting tab as selected; changeTestType later clears it through the same
        // index.
        if (nowShowIndex==0)
            findViewById(R.id.act01).setSelected(true);
        else
           findViewById(R.id.act02).setSelected(true); 
        

        base = (ListView)findViewById(R.id.base);        
        base.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                showDetail(position);
            }
        });        
 
        initPage();
    }

    @Override
    protected void onStart() {
        super.onStart();
        cf.checkService();
        cf.startLog(CommandList.FlurryID);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        // goToNextPage is set false before opening ACTester and true in callBackFunctionRestart,
        // so only the restart path sends stopService from here.
        if (cf.isGoToNextPage())
            cf.sendMessageToService(CommandPool.stopService);
        FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        cf.checkService();
    }

    @Override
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home both lead to MainActivity. Replacing keyCode with KEYCODE_0 keeps the
        // superclass from also running its own Back handling on the finishing activity.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {

            returnSelectPage();
            keyCode=KeyEvent.KEYCODE_0;
        }

        return super.onKeyDown(keyCode, event);
    }
   
   private View.OnClickListener returnToLastPage=new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                returnSelectPage();
            }
        };
 
   /**
    * Starts MainActivity and finishes this one, so the list does not stay on the back stack.
    */
   private void returnSelectPage(){
        Intent intent=new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);         
        finish();
   }

   
    @Override
    public void callBackFunctionRestart(){
        super.callBackFunctionRestart();
        Intent intent=new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        if (cf!=null)
            cf.setGoToNextPage(true);
        finish();
    }
   
   
    /**
     * Bound to the tab buttons. Tapping the tab already shown does nothing. Otherwise the old tab
     * is deselected by its index before nowShowIndex changes, and the list is then rebuilt.
     */
    public void changeTestType(View v){
        // The tag minus 101 gives the sublist index, so "101" gives 0 and "102" gives 1. Any other
        // tag would run past tabButtonId.
        int changeToIndex=Integer.parseInt(v.getTag().toString())-101;
        int[] tabButtonId={R.id.act01,R.id.act02};
        
        if (nowShowIndex!=changeToIndex){
            
            findViewById(tabButtonId[nowShowIndex]).setSelected(false);
            nowShowIndex=changeToIndex;            
            v.setSelected(true);
            initPage();
        } 
    }    
    
    /**
     * Bound to each row's delete button, whose tag is the row position written in getView. The
     * item is removed only after the positive button, through ACTDataHelper.cancal, and initPage
     * then reloads the shorter sublist. The negative button just closes the dialog.
     */
    public void cancalMe(View v){

        int index =Integer.parseInt(v.getTag().toString());
        
        ACTDataItem targetItem=actDataHelper.getActDataList().get(nowShowIndex).get(index);
        
        AlertDialog.Builder ab=new AlertDialog.Builder(context);
        ab.setMessage(targetItem.toCancalString());
        ab.setCancelable(false);
        ab.setPositiveButton("是的",new DialogInterface.OnClickListener(){
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    actDataHelper.cancal(nowShowIndex, index);
                    initPage();
                }
            }).setNegativeButton("取消",new DialogInterface.OnClickListener(){
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                                        
                }
            });
        ab.create().show();
    }
    
    
    /**
     * The adapter only needs a row count, so it gets an array of nulls with data.size() entries;
     * getView ignores those values and reads each row from data. An empty sublist gives an empty
     * list.
     */
    public void initPage(){
    
        data=actDataHelper.getActDataList().get(nowShowIndex);
        
        String[]fakeList=new String[data.size()];
        
        adapter=new MyCustomAdapter(this, R.layout.actlistitem, fakeList);
        base.setAdapter(adapter);        
    }    
    
    /**
     * Passes the tapped item as a parcel with actNewTest false, which ACTester treats as viewing a
     * saved result. Clearing goToNextPage first keeps onStop from sending stopService for this
     * move.
     */
    public void showDetail(int position){
    
        ACTDataItem targetItem=data.get(position);
        Intent intent=new Intent();
        intent.setClass(context, ACTester.class);
        intent.putExtra(CommandPool.actItem, targetItem);
        intent.putExtra(CommandPool.actNewTest, false);        
        cf.setGoToNextPage(false);        
        startActivity(intent);
        finish();
    }
    
    public class MyCustomAdapter extends ArrayAdapter<String>{

        public MyCustomAdapter(Context context, int textViewResourceId,
            String[] objects) {
                super(context, textViewResourceId, objects);
                
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater myInflater=getLayoutInflater();
            // A fresh row is inflated on every call and convertView is ignored, so each row's tag
            // and images are set from scratch.
            View row=myInflater.inflate(R.layout.actlistitem, parent,false);
            ACTDataItem item=data.get(position);
            
            TextView textView;
            
            ImageButton deleteImage=row.findViewById(R.id.cancalMe);
            // Row position as text; cancalMe parses it back to find the item.
            deleteImage.setTag(String.valueOf(position));
            
            textView=(TextView) row.findViewById(R.id.dateString);
            textView.setText(item.getDateString());
            
            String fileName;
            ImageView imgView;
            // Rows whose answerType is not 1 get the alternate backgrounds on the date label and
            // foot image; rows of type 1 keep the layout's own.
            if (item.getAnswerType()!=1){
                textView.setBackgroundResource(R.mipmap.act_04_02_01);
                imgView=(ImageView) row.findViewById(R.id.footImage);
                imgView.setBackgroundResource(R.mipmap.act_04_02_02);
            } 

            textView=(TextView) row.findViewById(R.id.answer);
            textView.setText(String.valueOf(item.getAnswer()));
            
            
            
            // The image name is built from answerType, e.g. type 3 gives act_04_05_03, then
            // resolved to a mipmap id at run time.
            fileName=String.format("act_04_05_%02d", item.getAnswerType());

            imgView=(ImageView) row.findViewById(R.id.answerString);
            imgView.setBackgroundResource(getResources().getIdentifier(fileName, "mipmap", getPackageName()));
            
            return row;
        }

    }    
    /**
     * Opens ACTester on a fresh item built from the current sublist index, with actNewTest true,
     * so its questions accept answers.
     */
    public void addNew(View v){
                        
        ACTDataItem newItem=new ACTDataItem(nowShowIndex);
        Intent intent=new Intent();
        intent.setClass(this, ACTester.class);
        intent.putExtra(CommandPool.actItem, newItem);
        intent.putExtra(CommandPool.actNewTest, true);        
        cf.setGoToNextPage(false);
        startActivity(intent);
        finish();
    }
}
