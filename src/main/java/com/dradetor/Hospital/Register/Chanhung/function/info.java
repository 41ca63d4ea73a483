/*
 * Shows an about screen with three controls: the installed version read from PackageManager, a
 * button that opens a web page through ACTION_VIEW, and a return button. The lifecycle callbacks
 * pair their calls on cf: startLog in onStart matches FlurryAgent.onEndSession in onStop, and
 * checkService in onResume matches the stop message in onPause. The return button, back key and
 * restart callback each start MainActivity and finish this activity.
 */
package com.dradetor.Hospital.Register.Chanhung.function;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.dradetor.Hospital.Register.Chanhung.MainActivity;
import com.dradetor.Hospital.Register.Chanhung.R;
import com.dradetor.mobile.register.common.libary.CommandList;
import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.CommonFunction;
import com.dradetor.mobile.register.common.libary.CommonFunctionCallBackActivity;

public class info extends CommonFunctionCallBackActivity {
    private CommonFunction cf ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, because a window feature must be
        // requested before content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        DisplayMetrics dm =new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        setContentView(R.layout.info);
        // cf is created before any lifecycle callback that uses it runs.
        cf = new CommonFunction(this.getClass().getSimpleName() , this , false , CommandPool.HospitalRegisterInfoActivityID , CommandPool.HospitalID);
        Button b = (Button)findViewById(R.id.infoBtm);
        b.setOnClickListener(this.gototFacebook);
        this.findViewById(R.id.ret).setOnClickListener(this.returnToLastPage);
        // If the package lookup fails, the stack trace is printed and verText keeps its layout
        // text.
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo packageInfo = manager.getPackageInfo(this.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            ((TextView)findViewById(R.id.verText)).setText("Ver:"+versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Logging starts each time the activity becomes visible; onStop ends the Flurry session to
        // match.
        cf.startLog(CommandList.FlurryID);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if ( cf.isGoToNextPage())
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
        // Sent on every pause, wherever the user is going; onResume calls checkService again when
        // the activity returns.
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
        switch( keyCode )
        {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                // Passed on as KEYCODE_0 so the superclass does not run its default back handling
                // after this activity has already switched to MainActivity.
                keyCode = KeyEvent.KEYCODE_0 ;
                returnSelectPage();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void getDataFromcf() {
        cf.nslog("Get it");
    }

    private void returnSelectPage() {
        Intent in = new Intent();
        in.setClass(this, MainActivity.class);
        startActivity(in);
        this.finish();
    }

    @Override
    public void callBackFunctionRestart() {
        super.callBackFunctionRestart();
        Intent in = new Intent();
        in.setClass(this , MainActivity.class);
        startActivity(in);
        // Guarded against null because cf is only assigned partway through onCreate.
        if ( cf != null )
            cf.setGoToNextPage(true);
        this.finish();
    }

    private View.OnClickListener returnToLastPage = new View.OnClickListener() {
        public void onClick(View v) {
            returnSelectPage();
        }
    };

    private View.OnClickListener gototFacebook = new View.OnClickListener() {
        public void onClick(View v) {
            // Opens the page in whatever app handles ACTION_VIEW for this URI; this activity stays
            // open underneath.
            Intent intent = new Intent(Intent.ACTION_VIEW , Uri.parse("http://www.facebook.com/examplemobile"));
            startActivity(intent);
        }
    };
}
