/*
 * Shows the clinic timetable for the first department in CommandPool.DeptList as a strip of date
 * buttons above a list of doctors. onCreate shows a progress dialog and asks the service for
 * clinic hour data. The reply in callBackFunction(Bundle) reads the clinic lines saved in the
 * "booking" shared preferences, groups this department's items by day index and calls
 * showDateSelectItem. That method builds one button per date; the first date on load, and any date
 * clicked later, goes to showItemDetail, which sorts that date's items by time period, inserts a
 * header before each period and binds the rows to the ListView. nowSelect, itemKeys and
 * nowShowListItemByType are the state these steps share with the adapter.
 */
package com.dradetor.Hospital.Register.Chanhung.function;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradetor.Hospital.Register.Chanhung.MainActivity;
import com.dradetor.Hospital.Register.Chanhung.R;
import com.dradetor.mobile.register.common.libary.CommandList;
import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.CommonFunction;
import com.dradetor.mobile.register.common.libary.CommonFunctionCallBackActivity;
import com.dradetor.mobile.register.common.libary.data.ClinicItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

public class OnLineClinicHourList extends CommonFunctionCallBackActivity {
    private int[] allItems;
    private CommonFunction cf;
    private String nowShowDeptName;
    /**
     * Clinic items of the shown department keyed by day index as a string; rebuilt on each data
     * reply.
     */
    private HashMap<String,ArrayList<ClinicItem>> nowShowClinicList;
     /**
      * Rows for the list adapter: header items with time 41 to 43 mixed with clinic items, rebuilt
      * by showItemDetail.
      */
     private ArrayList<ClinicItem>nowShowListItemByType;
    private ListView base;
    /**
     * Zero-based position of the selected date in itemKeys; that date's button tag is this value
     * plus 1000.
     */
    private int nowSelect;
    /**
     * Sorted keys of nowShowClinicList; index nowSelect picks the date whose items are listed.
     */
    private ArrayList<String> itemKeys;
    private int nowShowIndex;
    private ProgressDialog statusShower;

    /**
     * Reached when the progress dialog is cancelled; the argument is ignored.
     */
    protected void cancel(boolean cancelable)
    {
        statusShower.dismiss();
        returnSelectPage();
    }
    protected void onResume() {
        this.cf.checkService();

        super.onResume();
    }
    private void returnSelectPage()
    {
        // Set before finish so that onStop skips its stop message.
        this.cf.setGoToNextPage(true);
        Intent mainPage = new Intent();
        mainPage.setClass(this,MainActivity.class);
        mainPage.putExtra("type", 1);
        startActivity(mainPage);
        finish();
    }
    @Override
    protected void onPause() {
        this.cf.sendMessageToService(CommandPool.stopService);
        
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (!this.cf.isGoToNextPage())
            this.cf.sendMessageToService(CommandPool.stopService);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        this.cf.stopIntent();
        super.onDestroy();
    }

    /**
     * Back and home leave for MainActivity; the swap to KEYCODE_0 keeps the superclass from also
     * handling the key as back.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                returnSelectPage();
                keyCode = KeyEvent.KEYCODE_0;
        }

        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.cf = new CommonFunction(this.getClass().getSimpleName(),this, false,CommandPool.HospitalRegisterBookingClinicHourListActivityID, CommandPool.HospitalID);



        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.onlinebookinglist);
        // Only items of this department are kept when the reply is parsed.
        nowShowDeptName = CommandPool.DeptList[0];
        nowShowClinicList = new HashMap<>();

        nowShowListItemByType = new ArrayList<>();
        itemKeys = new ArrayList<>();

        statusShower = ProgressDialog.show(this,"更新門診資訊","等待最新門診資訊",true,true,new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog)
            {
                cancel(true);
            }
        });
        // Touching outside cannot dismiss the dialog, but the back key still cancels it and leaves
        // through cancel().
        statusShower.setCanceledOnTouchOutside(false);
        Button ret = (Button)findViewById(R.id.ret);
        ret.setOnClickListener(returnToLastPage);

        cf.startLog(CommandList.FlurryID);
        cf.checkService();
        this.base = (ListView) findViewById(R.id.base);
        // Sent last, after base is set, since the reply path binds the adapter to base.
        cf.sendMessageToService(CommandPool.getClinicHourListData);
    }
    public void callBackFunction(Bundle values)
    {

        // Other reply types are ignored here; the clinic data itself is read from shared
        // preferences, not from the Bundle.
        if (values.getInt(CommandPool.intenType) == CommandPool.getClinicHourListData) {
            // One clinic item per line; lines of three characters or fewer, such as blank ones,
            // are skipped below.
            String clinicList[] = this.getSharedPreferences("booking", Context.MODE_PRIVATE).getString("clinic", "null").split("\n");
            nowShowClinicList.clear();
            for (String s : clinicList) {
                if (s.length() > 3) {
                    ClinicItem item = new ClinicItem(s);
                    if (item.getDeptName().equals(nowShowDeptName)) {
                        // Items are grouped by day index; a new list is created the first time a
                        // day is seen, and later items put the same list back under its key.
                        String key = String.valueOf(item.getDayIndex());

                        ArrayList<ClinicItem> clinicItemsByDate = nowShowClinicList.get(key);

                        if (clinicItemsByDate == null) {
                            clinicItemsByDate = new ArrayList<>();
                        }

                        clinicItemsByDate.add(item);
                        nowShowClinicList.put(key, clinicItemsByDate);
                    }
                }
            }
            // The progress dialog is dismissed only after the buttons and the list are built.
            showDateSelectItem();

            if (statusShower!=null && statusShower.isShowing())
                statusShower.dismiss();
        }
    }
    private View.OnClickListener showPage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int Pageindex = Integer.parseInt(v.getTag().toString());
            if (nowShowIndex != Pageindex) {
                ((ImageButton) findViewById(allItems[nowShowIndex - 1])).setSelected(false);
                nowShowIndex = Integer.parseInt(v.getTag().toString());
                v.setSelected(true);
                showItemDetail(nowSelect);
            }
        }
    };
    private View.OnClickListener returnToLastPage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            returnSelectPage();
        }
    };
    private void showDateSelectItem() {
        FrameLayout.LayoutParams btnDepartParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnDepartParam.gravity = Gravity.CENTER;
        btnDepartParam.setMargins(0, 0, 10, 0);

        // The divider placed after each date button is 4 pixels wide.
        FrameLayout.LayoutParams splitLineParam = new FrameLayout.LayoutParams(4, ViewGroup.LayoutParams.WRAP_CONTENT);
        splitLineParam.gravity = Gravity.CENTER;

        // Every date block and its labels use the intrinsic width of the unselected button image,
        // so text and button line up.
        int blockLength = ((BitmapDrawable) getResources().getDrawable(R.mipmap.timetable02)).getIntrinsicWidth();
        LinearLayout.LayoutParams dayPram = new LinearLayout.LayoutParams(blockLength,ViewGroup.LayoutParams.WRAP_CONTENT);
        dayPram.topMargin = 2;
        dayPram.bottomMargin = 2;

        dayPram.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams weekDayParam = new LinearLayout.LayoutParams(blockLength, ViewGroup.LayoutParams.WRAP_CONTENT);
        weekDayParam.gravity = Gravity.CENTER;

        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(blockLength, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);

        LinearLayout functionLayout = (LinearLayout) findViewById(R.id.functionLayout);
        // A repeated 4001 reply builds the date buttons anew.
        functionLayout.removeAllViews();

        // Keys are day indexes as strings, so the sort is lexical: keys 1, 2 and 10 come out as 1,
        // 10, 2, and that order sets both the button order and the meaning of nowSelect.
        itemKeys = new ArrayList<String>(nowShowClinicList.keySet());
        Collections.sort(itemKeys);
        boolean showFirstItem = true;
        int tagNum = 1000;
        for (String key:itemKeys) {
            // The first item of each date supplies the year, month, day and weekday labels.
            ClinicItem clinicItem = nowShowClinicList.get(key).get(0);

            RelativeLayout btn = new RelativeLayout(this);

            btn.setLayoutParams(btnDepartParam);

            functionLayout.addView(btn);

            Button body = new Button(this);
            // The first date starts selected, with the highlighted image and nowSelect reset to 0,
            // so a rebuild with any dates shows the first one.
            if (showFirstItem) {

                body.setBackgroundResource(R.mipmap.timetable020001);

                nowSelect = 0;
                showFirstItem = false;
            } else {
                body.setBackgroundResource(R.mipmap.timetable02);
            }

            btn.addView(body);


            // Tags run 1000, 1001 and so on in key order, so tag minus 1000 is the index into
            // itemKeys.
            body.setTag(tagNum);
            tagNum++;
            body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinearLayout functionLayout = (LinearLayout) findViewById(R.id.functionLayout);
                    // The old highlight is cleared first: moving from the first to the third date
                    // turns tag 1000 back to timetable02, sets nowSelect to 1002 - 1000 = 2 and
                    // highlights tag 1002.
                    Button previousButton = (Button)functionLayout.findViewWithTag(nowSelect+1000);
                    previousButton.setBackgroundResource(R.mipmap.timetable02);
                    nowSelect = Integer.parseInt(v.getTag().toString()) - 1000;
                    Button pressDown = (Button)functionLayout.findViewWithTag(nowSelect+1000);
                    pressDown.setBackgroundResource(R.mipmap.timetable020001);
                    showItemDetail(nowSelect);
                }
            });
            LinearLayout contentLayout = new LinearLayout(this);
            contentLayout.setLayoutParams(contentParams);
            contentLayout.setOrientation(LinearLayout.VERTICAL);

            btn.setPadding(0, 4,4,0);
            btn.addView(contentLayout);

            TextView yearText = new TextView(this);
            yearText.setLayoutParams(weekDayParam);
            yearText.setText(String.format("%d年",clinicItem.getYear()));

            yearText.setTextColor(Color.WHITE);
            yearText.setGravity(Gravity.CENTER);
            yearText.setTextSize(14);
            contentLayout.addView(yearText);

            TextView dateText = new TextView(this);
            dateText.setLayoutParams(dayPram);
            dateText.setText(String.format("%d月%d日",clinicItem.getMonth(),clinicItem.getDay()));
            dateText.setGravity(Gravity.CENTER);
            dateText.setTextColor(Color.WHITE);
            dateText.setTextSize(14);
            contentLayout.addView(dateText);

            TextView dayText = new TextView(this);
            dayText.setLayoutParams(weekDayParam);
            dayText.setText(clinicItem.getWeekDayName());
            dayText.setTextColor(Color.WHITE);
            dayText.setTextSize(14);
            dayText.setGravity(Gravity.CENTER);
            contentLayout.addView(dayText);



            // An empty frame after each block serves as the divider.
            FrameLayout splitLine = new FrameLayout(this);
            splitLine.setLayoutParams(splitLineParam);
            functionLayout.addView(splitLine);
        }

        // showItemDetail indexes itemKeys directly, so it needs at least one date key.
        if (!itemKeys.isEmpty()) showItemDetail(nowSelect);

    }
    /**
     * Lists the selected date's items grouped by time period; each item's getTime() must be 1, 2
     * or 3, because it indexes startIndex directly.
     */
    private void showItemDetail(int nowSelect)
    {

        ArrayList<ClinicItem> target = nowShowClinicList.get(itemKeys.get(nowSelect));

        // Sorting in place by period keeps each period's items together, so the lowest index found
        // below is where that period's header goes.
        Collections.sort(target, new Comparator<ClinicItem>() {
            @Override
            public int compare(ClinicItem lhs, ClinicItem rhs) {

                return lhs.getTime()-rhs.getTime();
            }
        });
        nowShowListItemByType.clear();

        // first list index of each time period, 999 when the period has no item
        int []startIndex = {999,999,999};
        int itemSize = target.size();
        int timeIndex = 0;
        for (int j=0;j<itemSize;j++)
        {
            ClinicItem item = target.get(j);
            if (j < startIndex[item.getTime()-1])
            {
                startIndex[item.getTime()-1] = j;
            }
        }
        // Times 1, 1, 3 give startIndex {0, 999, 2}; the walk adds header 41 before index 0, skips
        // empty period 2 and adds header 43 before index 2, giving rows 41, item, item, 43, item.
        for (int i = 0; i < itemSize;i++)
        {
            ClinicItem item = target.get(i);
            if (timeIndex<3) {
                // Periods with no items are skipped; the break at 3 keeps startIndex from being
                // read past its end.
                while (startIndex[timeIndex]==999)
                {
                    timeIndex++;
                    if (timeIndex==3)
                        break;
                }

                // insert a header item before the first clinic of each time period
                if (timeIndex<3 && startIndex[timeIndex] == i) {
                    ClinicItem headerItem= new ClinicItem();
                    // Header times 41, 42 and 43 stand for periods 1, 2 and 3 and sit above the 40
                    // threshold that the adapter tests.
                    headerItem.setTime(timeIndex+41);
                    nowShowListItemByType.add(headerItem);

                    timeIndex++;
                }
            }
            nowShowListItemByType.add(item);

        }
        // The adapter count is one more than the rows, leaving the last position for the footer
        // layout; its String array holds only nulls. With no rows the previous adapter stays in
        // place.
        if (nowShowListItemByType.size()>0)
            base.setAdapter(new MyCustomAdapter(this, R.layout.onlineclinichourlistitem1, new String[nowShowListItemByType.size()+1]));
    }
    public void callBackFunctionRestart() {
        super.callBackFunctionRestart();
        returnSelectPage();
    }

    /**
     * Both booking step 1 errors show the same mode 7 dialog; other commands only dismiss the
     * progress dialog.
     */
    public void callBackFunction(int command) {
        super.callBackFunction(command);
        if (statusShower.isShowing())
            statusShower.dismiss();
        switch (command) {
            case CommandPool.isGetStartOnlineBookingStep1_Error:
                ShowAlertDialog(7);
                break;
            case CommandPool.isGetStartOnlineBookingStep1_Error_WrongDate:
                ShowAlertDialog(7);
                break;
            default:
        }
    }
    /**
     * Dismisses any progress dialog first, then picks the title and message by mode; an unlisted
     * mode such as 6 shows a dialog with only the OK button.
     */
    private void ShowAlertDialog(int mode)
    {
        if (statusShower!=null && statusShower.isShowing())
            statusShower.dismiss();
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        switch (mode)
        {
            case 0:
                dialog.setTitle("日期錯誤");
                dialog.setMessage("選擇時間已過，請重新選擇");
                break;
            case 1://選單未選
                dialog.setTitle("順序錯誤");
                dialog.setMessage("請先選擇看診日期");
                break;
            case 2://尚未取得門診表
                dialog.setTitle("請稍候");
                dialog.setMessage("目前尚未取得門診表，請稍候再試");
                break;
            case 3://門診時間錯誤
                dialog.setTitle("門診時間錯誤");
                dialog.setMessage("該時段無醫生門診資訊，請重新填寫");
                break;
            case 4://提示時間過久
                dialog.setTitle("日期錯誤");
                dialog.setMessage("選擇提示時間過久，請重新選擇");
            case 5://傳輸錯誤
                dialog.setTitle("傳輸錯誤");
                dialog.setMessage("目前無法完成註冊，可能是網路問題，請檢查網路設定或是稍候再試。");
                break;
            case 7://無資訊
                dialog.setTitle("日期錯誤");
                dialog.setMessage("查無該科別的日期，可能是預約時間已過，請重新選擇");
                break;
            case 8://掛號失敗
                dialog.setTitle("掛號失敗");
                dialog.setMessage( "可能原因有\n" +
                        "1.開放預約號已滿或是尚未開放掛號\n" +
                        "2.該醫師請假或調整看診時段,請於門診時間電洽服務檯查詢");
                break;
            case 9:
                dialog.setTitle("輸入錯誤");
                dialog.setMessage("請詳細檢查是否有欄位尚未輸入");
                break;
            case 10://未開放現場掛號
                dialog.setTitle("日期錯誤");
                dialog.setMessage("不接受當日門診掛號，請重新選擇");
                break;
            case 11://不明錯誤
                dialog.setTitle("掛號失敗");
                dialog.setMessage("發生不明錯誤，請稍候再試");
                break;
            default:
                break;
        }



        // The empty handler still closes the dialog, since AlertDialog buttons dismiss it by
        // default.
        dialog.setNeutralButton("確定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        dialog.show();
    }
    public class MyCustomAdapter extends ArrayAdapter<String> {


        public MyCustomAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        /**
         * Chooses one of three layouts by position: the extra last position gets the footer, items
         * with time above 40 get a period header, and the rest get a doctor row with name and
         * memo.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {


            View row;
            LayoutInflater inflater = getLayoutInflater();

            if (position == nowShowListItemByType.size()) {
                row = inflater.inflate(R.layout.onlineclinichourlistitem, parent, false);

                return row;
            }
            ClinicItem item = nowShowListItemByType.get(position);
            if (item.getTime()>40)
            {
                row = inflater.inflate(R.layout.onlineclinichourlistitem1, parent, false);

                ImageView weekPart = (ImageView)row.findViewById(R.id.weekday);
                // The header image name comes from the period, so time 42 gives timetable0402;
                // getIdentifier returns 0 when no such mipmap exists, which leaves the image
                // unset.
                String headerImageName = String.format(Locale.getDefault(),"timetable04%02d",item.getTime()-40);
                int headerImageId = getResources().getIdentifier(headerImageName,"mipmap",getPackageName());
                if (headerImageId>0)
                    weekPart.setImageResource(headerImageId);
            }
            else
            {
                row = inflater.inflate(R.layout.onlineclinichourlistitem2, parent, false);

                TextView docName = (TextView)row.findViewById(R.id.docName);
                docName.setText(item.getDocName());
                TextView htmlInfo = (TextView)row.findViewById(R.id.memo);
                htmlInfo.setText(item.getMemo());
            }
            return row;
        }
    }
}
