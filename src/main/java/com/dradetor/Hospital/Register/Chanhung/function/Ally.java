/*
 * Shows a fixed list of six images named ally01 to ally06 in a ListView. Tapping the fifth image
 * places a phone call through CommonFunction. The activity lifecycle callbacks forward to
 * CommonFunction for logging and service messages. The return button, the Back and Home keys, the
 * restart callback and cancel all start MainActivity and finish this screen.
 */
package com.dradetor.Hospital.Register.Chanhung.function;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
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
import java.util.Locale;

public class Ally extends CommonFunctionCallBackActivity {
    private ListView base;

    /**
     * Backing list for the image adapter. It is cleared at the start of initPage so a second call
     * does not duplicate entries.
     */
    private ArrayList<HashMap<String,Object>> mList = new ArrayList<HashMap<String,Object>>();

    private CommonFunction cf;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ally);

        // The CommonFunction helper is built with a numeric screen identifier taken as given.
        // Every later lifecycle callback depends on this object.
        cf=new CommonFunction(this.getClass().getSimpleName(),this,false, 2027, CommandPool.HospitalID);

        Button priv = (Button) findViewById(R.id.return00);
        priv.setOnClickListener(returnToLastPage);

        base = (ListView) findViewById(R.id.base);//顯示資料用

        cf.startLog(CommandList.FlurryID);
        cf.checkService();

        initPage();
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
        // onPause sends it unconditionally.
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
            // Replacing the key with KEYCODE_0 keeps the superclass from treating it as Back or
            // Home, since returnSelectPage has already moved to MainActivity.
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
        intent.setClass(Ally.this,MainActivity.class);
        startActivity(intent);
        finish();
    }

    protected void cancel(boolean cancelable) {
        returnSelectPage();
    }

    private void initPage()
    {

        mList.clear();

        for(int i = 0;i<6;i++)
        {
            // With i = 0 the name is "ally01", and with i = 5 it is "ally06". The locale is fixed
            // rather than taken from the device.
            String title = String.format(Locale.TAIWAN,"ally%02d",i+1);

            // the fifth entry is a drawable, the others are mipmaps
            int image;
            // Index 4 ("ally05") is looked up among drawables. The other five are looked up as
            // mipmaps, so moving that image to another resource type requires changing this test.
            if(i==4)
                image = getResources().getIdentifier(title,"drawable",getPackageName());
            else
                image = getResources().getIdentifier(title,"mipmap",getPackageName());

            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("pic",image);
            mList.add(item);
        }

        SimpleAdapter adapter = new SimpleAdapter(this, mList,R.layout.commonimageitem, new String [] {"pic"},
                new int[] { R.id.imageMemo });

        base.setAdapter(adapter);

        base.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 4 matches the list index of the image loaded from drawables above.
                // Reordering the list would require changing both places together.
                if(position == 4)
                    cf.callThePhone("0400000000","示範保健諮詢熱線");
            }
        });
        base.setTextFilterEnabled(true);

    }

}
