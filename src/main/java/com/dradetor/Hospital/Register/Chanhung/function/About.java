/*
 * Shows a three-tab information screen whose list content depends on the selected tab. Tabs 1 and
 * 2 fill a ListView with images found by name pattern. Tab 3 uses MyCustomAdapter to show title
 * rows that expand to reveal detail pictures when tapped. nowShowIndex records the current tab,
 * and showDetail is shared between the toggleDetail listener and the adapter. Every exit path
 * (button, Back or Home key, restart callback, cancel) starts MainActivity and finishes this
 * screen.
 */
package com.dradetor.Hospital.Register.Chanhung.function;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.flurry.android.FlurryAgent;
import com.dradetor.Hospital.Register.Chanhung.MainActivity;
import com.dradetor.Hospital.Register.Chanhung.R;
import com.dradetor.mobile.register.common.libary.CommandList;
import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.CommonFunction;
import com.dradetor.mobile.register.common.libary.CommonFunctionCallBackActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class About extends CommonFunctionCallBackActivity {
    /**
     * Number of the selected tab, counted from 1 (1..3). It is passed to initPage as the type, and
     * minus one it indexes allItems.
     */
    private int nowShowIndex;
    private ListView base;
    private MyCustomAdapter myListAdapter;

    private int[] allItems;
    /**
     * One expand flag per tab-3 row, indexed by list position. toggleDetail writes it and
     * MyCustomAdapter.getView reads it.
     */
    private boolean[] showDetail;
    /**
     * Number of detail pictures for each tab-3 row. Its length (6) sets the row count, and each
     * value must stay at or below the four picture slots in getView.
     */
    private int[] detailPictureCounts;

    /**
     * Backing list for the tab 1 and tab 2 image adapters. initPage clears it before each refill,
     * so entries never pile up across tab switches.
     */
    private ArrayList<HashMap<String,Object>> mList = new ArrayList<HashMap<String,Object>>();

    private CommonFunction cf;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        cf=new CommonFunction(this.getClass().getSimpleName(),this,false, CommandPool.HospitalRegisterAboutActivityID, CommandPool.HospitalID);

        Button priv = (Button) findViewById(R.id.ret);
        priv.setOnClickListener(returnToLastPage);

        detailPictureCounts = new int[]{2,1,2,2,2,3};
        showDetail = new boolean[detailPictureCounts.length];
        for(int i = 0; i < detailPictureCounts.length; i++)
            showDetail[i] = false;

        base = (ListView) findViewById(R.id.base);//顯示資料用

        cf.startLog(CommandList.FlurryID);
        cf.checkService();

        // Tab 1 is shown first. The loop below marks only the button whose position equals
        // nowShowIndex - 1 as selected.
        nowShowIndex = 1;

        allItems = new int[]{R.id.about01,R.id.about02,R.id.about03};
        for(int i = 0; i < allItems.length;i++)
        {
            ImageButton nowButton = (ImageButton) findViewById(allItems[i]);
            nowButton.setOnClickListener(this.showPage);

            if(i == nowShowIndex - 1)
                nowButton.setSelected(true);
        }

        initPage(nowShowIndex);
    }

    @Override
    protected void onStart() {

        cf.startLog(CommandList.FlurryID);
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (cf.isGoToNextPage()) {
            cf.sendMessageToService(CommandPool.stopService);
        }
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
    protected void onDestroy(){

        super.onDestroy();
        cf.stopIntent();
    }

    private View.OnClickListener returnToLastPage = new View.OnClickListener() {
        public void onClick(View v) {

            returnSelectPage();

        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            returnSelectPage();
            // Replacing the key with KEYCODE_0 means the superclass sees a digit key rather than
            // Back or Home. Navigation has already been handled by returnSelectPage.
            keyCode = KeyEvent.KEYCODE_0;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void callBackFunctionRestart()
    {
        super.callBackFunctionRestart();
        returnSelectPage();

    }
    private void returnSelectPage()
    {
        Intent intent = new Intent();
        intent.setClass(About.this,MainActivity.class);
        startActivity(intent);
        finish();
    }

    protected void cancel(boolean cancelable) {
        returnSelectPage();
    }

    private void initPage(int type)
    {
        // Tab 3 gets an array of six null strings. Only its length matters, because getView builds
        // each row from the position, not from the item.
        if(type == 3)
        {
            String items[] = new String[detailPictureCounts.length];
            myListAdapter = new MyCustomAdapter(this, R.layout.aboutitem,items);
            base.setAdapter(myListAdapter);

        }
        else{
            // Indexed directly by type: type 1 gives 3 images and type 2 gives 2. Slots 0 and 4
            // are zero, and type 3 never reaches here.
            int maxPage[]={0,3,2,0,0};

            mList.clear();

            for(int i = 0;i<maxPage[type];i++)
            {
                // For example, type 1 with i = 0 gives "about0101", then "about0102" and
                // "about0103".
                String title = String.format("about%02d%02d",type,i+1);
                cf.nslog(title);
                int image = getResources().getIdentifier(title,"mipmap",getPackageName());

                HashMap<String, Object> item = new HashMap<String, Object>();
                item.put("pic",image);
                mList.add(item);

            }

            SimpleAdapter adapter = new SimpleAdapter(this, mList,R.layout.commonimageitem, new String [] {"pic"},
                    new int[] { R.id.imageMemo });

            base.setAdapter(adapter);

            base.setTextFilterEnabled(true);
        }

    }

    private View.OnClickListener showPage = new View.OnClickListener() {
        public void onClick(View v)
        {
            // Each tab button's tag must hold its 1-based tab number as text. That value is parsed
            // here and later used as allItems[value - 1].
            int selectPage = Integer.parseInt(v.getTag().toString());
            if(nowShowIndex != selectPage)
            {
                // The previously selected button is cleared before nowShowIndex changes, because
                // afterwards the old index would be lost.
                ImageButton nowButton = (ImageButton) findViewById(allItems[nowShowIndex-1]);
                nowButton.setSelected(false);
                nowShowIndex = Integer.parseInt(v.getTag().toString());
                v.setSelected(true);

                initPage(nowShowIndex);

            }
        }
    };


    private View.OnClickListener toggleDetail = new View.OnClickListener() {
        public void onClick(View v)
        {
            ImageButton myImageButton = (ImageButton) v;

            // The tag was set to the row position in getView, so it indexes showDetail directly.
            int rowPosition = Integer.parseInt(myImageButton.getTag().toString());

            if(myImageButton.isSelected() == true)
            {
                myImageButton.setSelected(false);
                showDetail[rowPosition] = false;
            }
            else{
                myImageButton.setSelected(true);
                showDetail[rowPosition] = true;
            }
            // Forces the list to call getView again, so rows redraw with the new expand state.
            myListAdapter.notifyDataSetChanged();
        }
    };

    public class MyCustomAdapter extends ArrayAdapter<String> {

        public MyCustomAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);

        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int currentPosition = position+1;
            View row;

            // A new row is inflated on every call instead of reusing convertView, so no picture
            // visibility carries over from another row.
            row = getLayoutInflater().inflate(R.layout.aboutitem, parent, false);

            // For example, position 0 gives currentPosition 1 and the title resource
            // "about030100".
            String title = String.format("about03%02d00",currentPosition);
            cf.nslog(title);
            int image = getResources().getIdentifier(title,"drawable",getPackageName());

            Drawable titleDrawable = getResources().getDrawable(image);

            ImageButton titleBase = (ImageButton) row.findViewById(R.id.titleImage);
            titleBase.setImageDrawable(titleDrawable);
            titleBase.setTag(String.valueOf(position));
            titleBase.setOnClickListener(toggleDetail);
            titleBase.setSelected(showDetail[position]);

            if (showDetail[position]) {
                int[] pictureIds = new int[]{R.id.picture1, R.id.picture2, R.id.picture3, R.id.picture4};
                // Row position 0 has two detail pictures: j = 0 and 1 become count 3 and 4, giving
                // "about030103" and "about030104" in picture1 and picture2.
                for (int j = 0; j < detailPictureCounts[position]; j++) {
                    int count = j + 3;
                    String titleName = String.format("about03%02d%02d", currentPosition, count);
                    cf.nslog("title name is " + titleName);
                    int imageId = getResources().getIdentifier(titleName, "mipmap", getPackageName());
                    Drawable draw = getResources().getDrawable(imageId);


                    ImageView picture = (ImageView) row.findViewById(pictureIds[j]);
                    picture.setBackgroundDrawable(draw);
                    picture.setVisibility(View.VISIBLE);
                }
            }

            return row;
        }
    }
}
