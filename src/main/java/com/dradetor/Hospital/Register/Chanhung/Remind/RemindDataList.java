/*
 * Lists stored reminders, with an extra last row that offers an add button, and hands the chosen
 * one to RemindDataSetup. onCreate loads the reminders through RemindHelper, records their count,
 * and gives the adapter an array one longer, so getView runs once per reminder plus the add row.
 * Row taps and the add button both go through goToNextPage, which passes the raw reminder string
 * or "NULL" and closes this screen. The return button and the back and home keys go to
 * MainActivity instead.
 */
package com.dradetor.Hospital.Register.Chanhung.Remind;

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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.dradetor.Hospital.Register.Chanhung.MainActivity;
import com.dradetor.Hospital.Register.Chanhung.R;
import com.dradetor.mobile.register.common.libary.ApplicationShare;
import com.dradetor.mobile.register.common.libary.CommandList;
import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.CommonFunction;
import com.dradetor.mobile.register.common.libary.CommonFunctionCallBackActivity;
import com.dradetor.mobile.register.common.libary.adhelper.ADView;

import java.util.Calendar;

public class RemindDataList extends CommonFunctionCallBackActivity {

    private ApplicationShare share;
    private ListView base;
    /**
     * Holds the reminder strings; list positions index directly into getAllremind().
     */
    RemindHelper remindHelper;
    /**
     * Captured once in onCreate; the row at this position is the add row, not a reminder.
     */
    private int totalItmeCount;
    private ADView adview;
    private CommonFunction cf;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.commonviewwithad);
        cf = new CommonFunction(this.getClass().getSimpleName(), this, false, 2011, CommandPool.HospitalID);
        // cf must exist before the lifecycle methods run, since onStart, onPause and onDestroy use
        // it without a null check.
        cf.sendMessageToService(CommandPool.keepAlive);

        Button returnButton = (Button) findViewById(R.id.ret);
        returnButton.setOnClickListener(returnToLastPage);

        share = ((ApplicationShare) getApplication());
        remindHelper = new RemindHelper(share.fcmHelper.getDeviceToken(), this, "HospitalPlst");
        remindHelper.remindListReader();
        // Taken after remindListReader so the count reflects what it loaded.
        totalItmeCount = remindHelper.getAllremind().size();
        base = (ListView) findViewById(R.id.base);
        base.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

                // Rows follow getAllremind() order, so position selects the matching reminder
                // string.
                goToNextPage(remindHelper.getAllremind().get(position));
            }
        });

        // Needs base and totalItmeCount already set, which is why it runs after both.
        addNewItem();
        adview = new ADView(this);
        FrameLayout layout = (FrameLayout) findViewById(R.id.adlayout);
        layout.addView(adview);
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
        // onPause already sends stopService every time; here it is sent again only when cf was
        // flagged for leaving to another page.
        if (cf.isGoToNextPage()) {
            cf.sendMessageToService(CommandPool.stopService);
        }
        // 關閉Flurry記錄
        FlurryAgent.onEndSession(RemindDataList.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        cf.checkService();
        // 隱藏與恢復廣告
        if (adview != null) {
            // onPause stops the ad timer, so a returning screen restarts the ad here.
            if (adview.isStop()) {
                adview.restartAD();
            }
        }
    }

    @Override
    protected void onPause() {
        cf.sendMessageToService(CommandPool.stopService);
        // adview is created in onCreate, so it is present by the time the activity pauses.
        adview.stopTimer();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cf.stopIntent();
    }

    // 重寫返回按鍵
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            returnSelectPage();
            // 改成一般按鍵交給父類別處理，避免再觸發預設的返回動作
            keyCode = KeyEvent.KEYCODE_0;
        }

        // Passes the event on to the parent, which sees KEYCODE_0 for back and home.
        return super.onKeyDown(keyCode, event);
    }

    private View.OnClickListener returnToLastPage = new View.OnClickListener() {
        public void onClick(View v) {
            returnSelectPage();
        }
    };

    private View.OnClickListener modifyItem = new View.OnClickListener() {
        public void onClick(View v) {
            goToNextPage(remindHelper.getAllremind().get(Integer.parseInt(v.getTag().toString())));
        }
    };

    private void returnSelectPage() {
        Intent intent = new Intent();
        // 設定回到MainActivity
        intent.setClass(RemindDataList.this, MainActivity.class);
        //然後開啟MainActivity
        startActivity(intent);
        // 結束目前頁面
        RemindDataList.this.finish();
    }

    @Override
    public void callBackFunctionRestart() {
        super.callBackFunctionRestart();
        Intent intent = new Intent();
        // 設定回到MainActivity
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        if (cf != null) {
            // Marks the page change so the onStop that follows finish sends stopService.
            cf.setGoToNextPage(true);
        }

        RemindDataList.this.finish();
    }

    // 提醒清單的列表內容，最後一列為新增提醒按鈕
    public class MyCustomAdapter extends ArrayAdapter<String> {

        public MyCustomAdapter(Context context, int textViewResourceId,
                String[] from) {
            // The array only sets the row count; getView reads its data from remindHelper.
            super(context, textViewResourceId, from);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            // A new row is inflated every time and convertView is not reused.
            View row = inflater.inflate(R.layout.reminditem, parent, false);



            // With 3 reminders the array has 4 slots: positions 0 to 2 show reminders and position
            // 3 shows the add button.
            if (position == totalItmeCount) {
                row.findViewById(R.id.memoArea).setVisibility(View.GONE);
                ImageButton addNewRemind = (ImageButton) row.findViewById(R.id.addNewRemind);
                addNewRemind.setVisibility(View.VISIBLE);
                addNewRemind.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        // The literal string "NULL" is passed where a reminder record would go.
                        goToNextPage("NULL");
                    }
                });

            } else {
                // Fields used: 0 year, 1 month (zero-based like Calendar), 2 day, 4 time slot, 5
                // department, 7 registration number, 8 reminder number, 11 doctor name.
                String[] remindItem = remindHelper.getAllremind().get(position).split(",");
                ((TextView) row.findViewById(R.id.remindIndex)).setText(String.format("提醒 %d", position + 1));
                Calendar calendar = Calendar.getInstance();
                // The calendar is only built to get DAY_OF_WEEK (1 to 7) as an index into
                // CommandPool.weekday; month field 0 is shown as 1月.
                calendar.set(Integer.parseInt(remindItem[0]), Integer.parseInt(remindItem[1]), Integer.parseInt(remindItem[2]));
                ((TextView) row.findViewById(R.id.dateString)).setText(remindItem[0] + "年" + String.valueOf(Integer.parseInt(remindItem[1]) + 1) + "月" + remindItem[2] + CommandPool.weekday[calendar.get(Calendar.DAY_OF_WEEK)]);
                ((TextView) row.findViewById(R.id.timeString)).setText(CommandPool.timeList[Integer.parseInt(remindItem[4]) % 3]);
                ((TextView) row.findViewById(R.id.deptName)).setText(CommandPool.DeptList[Integer.parseInt(remindItem[5]) % 2]);
                ((TextView) row.findViewById(R.id.docName)).setText(String.format("%s 醫師", remindItem[11]));
                ((TextView) row.findViewById(R.id.registerNo)).setText(String.format("看診號碼: %s", remindItem[7]));
                ((TextView) row.findViewById(R.id.remindNo)).setText(String.format("提醒號: %s", remindItem[8]));
            }



            return (row);
        }
    }

    private void addNewItem() {

        // Every element is null; only the length matters.
        String[] from = new String[totalItmeCount + 1];

        ArrayAdapter<String> adapter = new MyCustomAdapter(this, R.layout.registerlistitem, from);
        base.setAdapter(adapter);

    }

    private void goToNextPage(String remindItem) {
        // Logs the raw reminder string or "NULL" before handing it on.
        cf.nslog(remindItem);
        Intent intent = new Intent();
        // 前往提醒設定頁面
        intent.setClass(this, RemindDataSetup.class);
        intent.putExtra(CommandPool.remindSetupDataString, remindItem);
        startActivity(intent);
        // 結束目前頁面
        this.finish();
    }
}
