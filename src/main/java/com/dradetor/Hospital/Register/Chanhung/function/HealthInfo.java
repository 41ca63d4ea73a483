/*
 * Shows a three-tab image screen: each tab button fills one ListView with images found by name
 * pattern. nowShowIndex tracks the selected tab, counted from 1, and the showPage listener swaps
 * the selection highlight and reloads the list. Lifecycle callbacks forward to CommonFunction for
 * logging and service messages. The return button, the Back and Home keys, the restart callback
 * and cancel all start MainActivity and finish this screen.
 */
package com.dradetor.Hospital.Register.Chanhung.function;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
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

public class HealthInfo extends CommonFunctionCallBackActivity {
    /**
     * Selected tab, 1..3. It is used as the initPage type and, minus one, as an index into
     * allItems.
     */
    private int nowShowIndex;
    private ListView base;

    /**
     * Backing list for the image adapter, cleared on each initPage call before it is refilled.
     */
    private ArrayList<HashMap<String,Object>> mList = new ArrayList<HashMap<String,Object>>();

    private CommonFunction cf;
    private int[] allItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthinfo);
        cf=new CommonFunction(this.getClass().getSimpleName(),this,false, 2031, CommandPool.HospitalID);
        Button priv = (Button) findViewById(R.id.ret);
        priv.setOnClickListener(returnToLastPage);

        base = (ListView) findViewById(R.id.base);//顯示資料用

        cf.startLog(CommandList.FlurryID);
        cf.checkService();

        nowShowIndex = 1;

        // These ids are the tab buttons from this screen's layout. Their order must match the tab
        // numbers held in each button's tag.
        allItems = new int[]{R.id.about01,R.id.about02,R.id.about03};
        for(int i = 0; i < allItems.length;i++)
        {
            ImageButton nowButton = (ImageButton)findViewById(allItems[i]);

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
        // The stop message is sent here only when the helper reports a move to another page.
        // onPause sends it regardless.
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
            // Passing KEYCODE_0 on means the superclass does no Back or Home handling of its own
            // after returnSelectPage.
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
        intent.setClass(HealthInfo.this,MainActivity.class);
        startActivity(intent);
        finish();
    }

    protected void cancel(boolean cancelable) {
        returnSelectPage();
    }

    private void initPage(int type)
    {
        {
            // Indexed directly by tab number: tabs 1, 2 and 3 have 7, 7 and 6 images. The zero
            // entries at 0 and 4 give an empty list for those values.
            int maxPage[]={0,7,7,6,0};

            mList.clear();

            for(int i = 0;i<maxPage[type];i++)
            {
                // For example, tab 3 with i = 5 gives "healthinfo0306", the last image of that
                // tab.
                String title = String.format("healthinfo%02d%02d",type,i+1);
                int image = getResources().getIdentifier(title,"mipmap",getPackageName());

                HashMap<String, Object> item = new HashMap<String, Object>();
                item.put("pic",image);
                mList.add(item);

            }

            SimpleAdapter adapter = new SimpleAdapter(this, mList,R.layout.commonimageitem, new String [] {"pic"},
                    new int[] { R.id.imageMemo });

            base.setAdapter(adapter);

            // The list stays rebuilt from scratch on every tab switch. A new SimpleAdapter
            // replaces the old one each time.
            base.setTextFilterEnabled(true);
        }

    }

    private View.OnClickListener showPage = new View.OnClickListener() {
        public void onClick(View v)
        {
            // Each tab button's tag must hold its tab number as text. It decides both the
            // highlight index and the image set.
            int selectPage = Integer.parseInt(v.getTag().toString());
            if(nowShowIndex != selectPage)
            {
                // The old button is deselected before nowShowIndex changes, because after the
                // change its index would be lost.
                ImageButton nowButton = (ImageButton)findViewById(allItems[nowShowIndex-1]);
                nowButton.setSelected(false);
                nowShowIndex = Integer.parseInt(v.getTag().toString());
                v.setSelected(true);

                initPage(nowShowIndex);

            }
        }
    };
}
