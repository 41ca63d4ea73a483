/*
 * Runs one questionnaire item in a ListView whose rows come from cellTypeList: two header images,
 * one answer row per question, then a bottom row. The item arrives as a parcel with a flag saying
 * whether it is a new test. For a new test, the option buttons record choices through clickMe into
 * the item's data list. checkAnswer then scores the item once every entry is set and shows the
 * result panel, and saveMe stamps the date, writes the item through ACTDataHelper and goes back.
 * For a saved item, clickMe ignores taps and the bottom row uses another layout. Returning reopens
 * ACTDataList on the item's type, while CommonFunction drives the service and session logging as
 * on the list screen.
 */
package com.dradetor.Hospital.Register.Chanhung.ACT;

import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.dradetor.Hospital.Register.Chanhung.ACT.Data.ACTDataHelper;
import com.dradetor.Hospital.Register.Chanhung.ACT.Data.ACTDataItem;
import com.dradetor.Hospital.Register.Chanhung.MainActivity;
import com.dradetor.Hospital.Register.Chanhung.R;
import com.dradetor.mobile.register.common.libary.AboutTimeClass;
import com.dradetor.mobile.register.common.libary.CommandList;
import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.CommonFunction;
import com.dradetor.mobile.register.common.libary.CommonFunctionCallBackActivity;

import java.util.Locale;

public class ACTester extends CommonFunctionCallBackActivity {


    private ListView base;
    private CommonFunction cf;
    private MyCustomAdapter adapter;
    private ACTDataItem actDataItem;
    private boolean isNewItem;
    /**
     * One code per list row: 0 header image, 1 question with four options, 2 with six, 3 with
     * five, 4 bottom row for a new test, 5 bottom row for a saved one. Its length sets the row
     * count.
     */
    private String[]cellTypeList;
    private Context context;
        
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        context=this;
        setContentView(R.layout.actester);

        cf=new CommonFunction(this.getClass().getSimpleName(), this, false,CommandPool.HospitalRegisterACTesterActivityID,CommandPool.HospitalID); 

        cf.sendMessageToService(CommandPool.keepAlive);
        
        findViewById(R.id.ret).setOnClickListener(returnToLastPage);
                
        actDataItem=getIntent().getExtras().getParcelable(CommandPool.actItem);
        isNewItem=getIntent().getExtras().getBoolean(CommandPool.actNewTest);
        
        // Type 0 gets four four-option questions and three six-option ones; the other type gets
        // five five-option questions. Only the last code depends on isNewItem.
        if (actDataItem.getType()==0){
            if (isNewItem)
                cellTypeList = new String[]{"0","0","1","1","1","1","2","2","2","4"};
            else
                cellTypeList = new String[]{"0","0","1","1","1","1","2","2","2","5"};
        } else {
            if (isNewItem)
                cellTypeList = new String[]{"0","0","3","3","3","3","3","4"};
            else
                cellTypeList = new String[]{"0","0","3","3","3","3","3","5"};
        }
        

        base = (ListView)findViewById(R.id.base);        
        // Row taps do nothing; answers come only from the option buttons through clickMe.
        base.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });        
 
        initItem();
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
        // Back and Home return to the list. Swapping keyCode for KEYCODE_0 stops the superclass
        // from acting on Back as well.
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
    * Passes the item's type back as actListStartupType, so the list opens on the same tab.
    */
   private void returnSelectPage(){
        Intent intent=new Intent();
        intent.setClass(this, ACTDataList.class);
        intent.putExtra(CommandPool.actListStartupType, actDataItem.getType());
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
   
    private void initItem(){
    
        adapter=new MyCustomAdapter(this,R.layout.actimageitem,cellTypeList);
        base.setAdapter(adapter);        
    } 
    
    /**
     * getView retags option buttons as question*100+option, with questions counted from 1. E.g.
     * tag "302" means question 3 and option 2: questID 2 is the data-list index and answerID 2 is
     * the stored zero-based option. notifyDataSetChanged redraws the rows so the selection follows
     * the stored value.
     */
    public void clickMe(View v){
        if (!isNewItem)
            return;
        
        int questID=Integer.parseInt(v.getTag().toString())/100-1;

        int answerID=Integer.parseInt(v.getTag().toString()) % 100;

        v.setSelected(true);        
        actDataItem.getDataList().set(questID, answerID);
        adapter.notifyDataSetChanged();        
    }
    
    /**
     * Each entry must differ from -1, the unanswered value. The first gap is scrolled into view at
     * row i+2, past the two header rows, and named in a toast numbered from 1, and scoring is
     * skipped.
     */
    public void checkAnswer(View v){
        boolean clearCheck=true;
        for (int i=0;i<actDataItem.getDataList().size();i++)
            if (actDataItem.getDataList().get(i)==-1){
                base.smoothScrollToPosition(i+2);
                Toast.makeText(this, String.format("第 %d 題還沒作答，請繼續作答",i+1), Toast.LENGTH_LONG).show();
                clearCheck=false;
                break;
            }
        
        if (clearCheck){

            actDataItem.setAnswer(0);
            int answer=0;
            if (actDataItem.getType()==0){ // type child
                
                
                
                // The first four entries add as stored and the rest add 5 minus the stored option.
                // E.g. options 3,3,2,3 then 0,1,0 give 11 plus 5+4+5, a total of 25 and answerType
                // 2; totals below 20 give 1.
                for (int i=0;i<4;i++)
                    answer+=actDataItem.getDataList().get(i);

                for (int i=4;i<actDataItem.getDataList().size();i++)
                    answer+=5-actDataItem.getDataList().get(i);

                actDataItem.setAnswer(answer);
                
                if (answer>=20)
                    actDataItem.setAnswerType(2);
                else
                    actDataItem.setAnswerType(1);
            } else {
                
                // Each entry adds its option plus one, e.g. options 4,4,3,4,3 give 5+5+4+5+4 = 23.
                // Below 20 is answerType 1, 20 to 24 is 2, and 25 or more is 3.
                for (int i=0;i<actDataItem.getDataList().size();i++)
                    answer=answer+actDataItem.getDataList().get(i)+1;
                
                actDataItem.setAnswer(answer);

                if (answer<20)
                    actDataItem.setAnswerType(1);
                else if (answer<25)
                    actDataItem.setAnswerType(2);
                else
                    actDataItem.setAnswerType(3);
            }
            RelativeLayout answerViewLayer=(RelativeLayout)findViewById(R.id.answerView);
            
            TextView textV=(TextView)findViewById(R.id.answerLabel);
            textV.setText(String.valueOf(actDataItem.getAnswer()));
            
            ImageView imageV=(ImageView)findViewById(R.id.answerImage);

            String fileName;            
            // The result image is named from answerType, e.g. act_03_00_02 for type 2, and
            // resolved as a mipmap.
            fileName=String.format(Locale.TAIWAN,"act_03_00_%02d", actDataItem.getAnswerType());
            imageV.setBackgroundResource(getResources().getIdentifier(fileName, "mipmap", getPackageName()));

            // The phone button is shown only for answerType 1.
            if (actDataItem.getAnswerType()!=1)
                findViewById(R.id.callPhone).setVisibility(View.GONE);
            else
                findViewById(R.id.callPhone).setVisibility(View.VISIBLE);
                
            answerViewLayer.setVisibility(View.VISIBLE);    
            cf.nslog("Show Answer");
        }
    }
    
    /**
     * After ACTDataItem.reset, the redraw shows the rows from the reset data and the list scrolls
     * back to the top.
     */
    public void resetTester(View v){
        actDataItem.reset();
        adapter.notifyDataSetChanged();
        base.smoothScrollToPosition(0);
    }
    
    /**
     * Stamps the current date text before writing, then returns to the list, whose onCreate
     * reloads the data from ACTDataHelper.
     */
    public void saveMe(View v){
                    
        actDataItem.setDateString(AboutTimeClass.getDateAndWeekOfDay());        
        (new ACTDataHelper(context)).write(actDataItem);
        returnSelectPage();
    }

    public void callThePhone(View v){
       
       cf.callThePhone("0412345678", "範例醫療中心");
    }
        
    public class MyCustomAdapter extends ArrayAdapter<String>{

        
        public MyCustomAdapter(Context context, int textViewResourceId,
            String[] objects) {
                super(context, textViewResourceId, objects);
                
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = getLayoutInflater();

            // Rows are built fresh on each call and convertView is ignored; the code at this
            // position picks the layout.
            int type = Integer.parseInt(cellTypeList[position]);
            View itemView; 

            switch (type) {
                case 0:
                    itemView = inflater.inflate(R.layout.actimageitem, parent, false);
                    // Header images are named from type+1 and position+1, e.g. type 0 at position
                    // 1 gives act_01_02.
                    String fileName = String.format("act_%02d_%02d",actDataItem.getType()+1,position+1);
                    cf.nslog(fileName);
                    int resourceId = getResources().getIdentifier(fileName, "mipmap", getPackageName());

                    ImageView memoImage =	(ImageView) itemView.findViewById(R.id.imageMemo);
                    memoImage.setImageResource(resourceId);
                    break;

                case 1:
                    itemView = inflater.inflate(R.layout.actester1, parent, false);

                    // Positions 0 and 1 are headers, so question numbers start at 1 at position 2,
                    // and the data index is one less again.
                    String titleName=String.format("act_01_question_%02d_00",position-1);
                    int titleImagID=getResources().getIdentifier(titleName, "mipmap", getPackageName());
                    ((ImageView)itemView.findViewById(R.id.titleImage)).setImageResource(titleImagID);
                    int questID=position-1;
                    int answer=actDataItem.getDataList().get(questID-1);
                    int answerID;
                    for (int i=0;i<4;i++){
                        answerID=i+1;
                        String answerName=String.format("act_01_question_%02d_%02d_00",questID,answerID);
                        int answerImagID = getResources().getIdentifier(answerName, "drawable", getPackageName());
                        // Option buttons carry tags 301 upward in the layout and are found by
                        // them; this only works because the row was just inflated. Each button
                        // gets its image and its selection from the stored answer, so -1 leaves
                        // all of them unselected, and is then retagged as questID*100+i for
                        // clickMe.
                        ImageButton imageButton = (ImageButton)itemView.findViewWithTag(String.valueOf(300+i+1));
                        imageButton.setImageResource(answerImagID);
                        if (i==answer)
                            imageButton.setSelected(true);
                        else
                            imageButton.setSelected(false);
                        imageButton.setTag(String.valueOf(questID*100+i));
                        
                    }
            
                    break;


                case 2:
                    itemView = inflater.inflate(R.layout.actester2, parent, false);

                    titleName=String.format("act_01_question_%02d_00",position-1);
                    titleImagID=getResources().getIdentifier(titleName, "mipmap", getPackageName());
                    ((ImageView)itemView.findViewById(R.id.titleImage)).setImageResource(titleImagID);
                    questID=position-1;
                    answer=actDataItem.getDataList().get(questID-1);
                    // Same steps as the four-option case, with six buttons.
                    for (int i=0;i<6;i++){
                        answerID=i+1;
                        String answerName=String.format("act_01_question_%02d_%02d_00",questID,answerID);
                        int answerImagID = getResources().getIdentifier(answerName, "drawable", getPackageName());
                        ImageButton imageButton = (ImageButton)itemView.findViewWithTag(String.valueOf(300+i+1));
                        imageButton.setImageResource(answerImagID);
                        if (i==answer)
                            imageButton.setSelected(true);
                        else
                            imageButton.setSelected(false);
                        imageButton.setTag(String.valueOf(questID*100+i));
                        
                    }

                    break;
                    
                case 3:
                    itemView = inflater.inflate(R.layout.actester3, parent, false);

                    // The second test type uses act_02 image names and five option buttons.
                    String titleName1=String.format("act_02_question_%02d_00",position-1);
                    int titleImagID1=getResources().getIdentifier(titleName1, "mipmap", getPackageName());
                    ((ImageView)itemView.findViewById(R.id.titleImage)).setImageResource(titleImagID1);
                    int questID1=position-1;
                    int answer1=actDataItem.getDataList().get(questID1-1);
                    int answerID1;
                    for (int i=0;i<5;i++){
                        answerID1=i+1;
                        String answerName=String.format("act_02_question_%02d_%02d_00",questID1,answerID1);
                        int answerImagID1= getResources().getIdentifier(answerName, "drawable", getPackageName());
                        ImageButton imageButton1 = (ImageButton)itemView.findViewWithTag(String.valueOf(300+i+1));
                        imageButton1.setImageResource(answerImagID1);
                        if (i==answer1)
                            imageButton1.setSelected(true);
                        else
                            imageButton1.setSelected(false);
                        
                        imageButton1.setTag(String.valueOf(questID1*100+i));
                        
                    }

                    break;
                    
                case 4:
                    itemView = inflater.inflate(R.layout.actbtm, parent, false);
                    break;

                default: // 5
                    // Reached for saved items, whose last code replaces 4 and gives the saved-item
                    // bottom layout.
                    itemView = inflater.inflate(R.layout.actester4, parent, false);
                    break;
            }

            return itemView;
        }
    }

   
}
