/*
 * Holds the constants that the app's components share: string action names and extra keys for
 * Android intents, integer codes for service states, for requests to the background service and
 * for their outcomes, screen and task identifiers, and fixed lookup tables for doctors, clinic
 * sessions, rooms and weekdays. A sender and a receiver understand each other only because both
 * read the same constant here, so changing a value changes the protocol on both sides. Every
 * member is static, so no instance is needed to read one.
 */
package com.dradetor.mobile.register.common.libary;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but no member needs an
 * instance.
 */
public class CommandPool {

    // Intent and key
    public static final String callService = "com.dradetor.mobile.chanhung.sned.to.service";
    /**
     * These two action strings are matched character by character wherever an intent is built or
     * filtered. Copy the values exactly as written here and do not retype them from the constant
     * names, or the receiver will never see the message.
     */
    public static final String callActivity = "com.dradetor.mobile.chanhung.send.to.userinterface";
    /******-------------服務狀態列舉--------------------------****/
    //服務停止
    public static final int stopService = 1001;
    //服務持續進行
    public static final int keepAlive = 1002;
    //----------------------------------------------------------------------------------
    //服務通知Activity 取得門診時間
    public static final int isGetRegisterListData = 1003;
    /**
     * The request codes in this block run from 1003 to 1016 in steps of one. Each is also the stem
     * of the outcome codes further down, so a new request should take the next free number in this
     * range.
     */
    public static final int isGetClinicHourListData = 1004;
    public static final int isNetworkOn = 1005;
    public static final int isNetowrkOnReturn = 1006;
    public static final int isGetClinicHourRestListData = 1007;
    public static final int isGetNewsList = 1008;
    //服務通知 獲取教室註冊列表
    public static final int GetClassroomList = 1009;
    //取得媽寶照片表列
    public static final int GetBabyPictureList = 1010;
    //取得掛號單號
    public static final int isGetGetRegisterClinicList = 1011;
    //網路預約掛號第一步
    public static final int isGetStartOnlineBookingStep1 = 1012;
    //網路預約第二步
    public static final int isGetStartOnlineBookingStep2 = 1013;
    //網路預約取得預約單
    public static final int isGetStartOnlineBookingReader = 1014;
    //網路預約註銷單
    public static final int isGetStartOnlineBookingCancal = 1015;
    //取得領藥號碼
    public static final int isGetStartDurgsReader = 1016;
    //-----------下面是回應------------------------------------
    //服務回傳取得門診時間List
    public static final int isGetRegisterListData_Yes = 10031;
    /**
     * Each outcome code is its request code with one digit added. For example, 1003 becomes 10031
     * for Yes, 10032 for No and 10033 for Finish. Keep to this pattern when adding a group so that
     * its values cannot land in another request's range.
     */
    public static final int isGetRegisterListData_No = 10032;
    public static final int isGetRegisterListData_Finsh = 10033;
    //服務回傳取得看診時段List
    public static final int isGetClinicHourListDataReturn_Yes = 10041;
    public static final int isGetClinicHourListDataReturn_No = 10042;
    public static final int isGetClinicHourListDataReturn_Finsh = 10043;
    //服務回傳取得法定休假List
    public static final int isGetClinicHourRestListDataReturn_Yes = 10071;
    public static final int isGetClinicHourRestListDataReturn_No = 10072;
    public static final int isGetClinicHourRestListDataReturn_Finsh = 10073;
    //服務回傳取得最新訊息
    public static final int isGetNewsList_Yes = 10081;
    public static final int isGetNewsList_No = 10082;
    public static final int isGetNewsList_Finish = 10083;
    /**
     * Failure detail codes add one more digit to the No code. News No is 10082, so its network
     * error is 100821 and its unknown failure is 100822.
     */
    public static final int isGetNewsList_Fail_NetworkError = 100821;
    public static final int isGetNewsList_Fail_unknow = 100822;
    //服務回傳取得教室表安排
    public static final int isGetClassroomList_Yes = 10091;
    public static final int isGetClassroomList_No = 10092;
    public static final int isGetClassroomList_Finish = 10093;
    public static final int isGetClassroomList_Fail_NetworkError = 100921;
    public static final int isGetClassroomList_Fail_unknow = 100922;
    //服務回傳教室註冊完成
    public static final int isGetClassroomListRegister_Error = 10094;
    public static final int isGetClassroomListRegister_Finish = 10095;
    public static final int isGetClassroomListRegister_NoPlan = 10096;
    //服務回傳媽寶照片表單資料
    public static final int isGetBabyPictureList_Yes = 10101;
    public static final int isGetBabyPictureList_No = 10102;
    public static final int isGetBabyPictureList_Finish = 10103;
    public static final int isGetBabyPictureList_Fail_NetworkError = 101021;
    public static final int isGetBabyPictureList_Fail_unknow = 101022;
    // 服務回傳媽寶照片頁次轉換
    public static final int GetBabypageNextPage_finiish = 101041;
    public static final int GetBabypageNextPage_Fail_NetworkError = 101042;
    public static final int GetBabypageNextPage_Fail_unknow = 101043;
    public static final int GetBabypageNextPage_noNext = 101044;
    //取得掛號單號
    public static final int isGetRegisterClinicList_Yes = 10111;
    public static final int isGetRegisterClinicList_No = 10112;
    public static final int isGetRegisterClinicList_Finish = 10113;
    //網路預約 ---------------第一步
    public static final int isGetStartOnlineBookingStep1_Error = 10121;
    public static final int isGetStartOnlineBookingStep1_Finish = 10122;
    public static final int isGetStartOnlineBookingStep1_Finish_WithPara = 10123;
    /**
     * The wrong-date case has its own code, separate from the general Step1 error 10121. A
     * receiver that handles only 10121 will not react to it.
     */
    public static final int isGetStartOnlineBookingStep1_Error_WrongDate = 10124;
    //網路預約----------------第二步
    public static final int isGetStartOnlineBookingStep2_Error = 10131;
    public static final int isGetStartOnlineBookingStep2_Finish = 10132;
    //網路預約讀取預約單
    public static final int isGetStartOnlineBookingReader_Error = 10141;
    public static final int isGetStartOnlineBookingReader_Finish = 10142;
    /**
     * The reader outcomes are not declared in numeric order: init Finish is 10143, init Error
     * 10144, no record 10145, and step1 Finish and Error are 10146 and 10147. Receivers match on
     * the value, so their position in the file has no meaning.
     */
    public static final int isGetStartOnLineBookingReader_NoRecorder = 10145;
    public static final int isGetStartOnlineBookingReader_init_Error = 10144;
    public static final int isGetStartOnlineBookingReader_init_Finish = 10143;
    public static final int isGetStartOnlineBookingReader_step1_Error = 10147;
    public static final int isGetStartOnlineBookingReader_step1_Finish = 10146;
    //網路預約註銷單
    public static final int isGetStartOnlineBookingCancal_Error = 10151;
    public static final int isGetStartOnlineBookingCancal_Finish = 10152;
    public static final int isGetStartOnlineBookingCancal_InternalError = 10153;
    //取得領藥號碼
    public static final int isGetStartDurgsReader_Error = 10161;
    public static final int isGetStartDurgsReader_Finish = 10162;
    /**
     * The drug number outcomes use 10161 to 10164 from request 1016. The next-page and no-record
     * cases are distinct values that a receiver must handle on their own.
     */
    public static final int isGetStartDurgsReader_GetNextPage = 10163;
    public static final int isGetStartDurgsReader_NoRecorder = 10164;
    //取得計算廣告逾時秒數
    public static final int isADReady = 9901;
    public static final int isADReady_Yes = 99011;
    public static final int isADReady_No = 99012;
    public static final int ADisReady = 99013;
    //廣告頁次迴圈
    public static final int ChangeNextAD = 9902;

    /******-------------訊息使用者界面類別--------------------------****/
    public static final int HospitalRegisterMainActivityID = 2001;//Activity主視窗
    public static final int HospitalRegisterInfoActivityID = 2002;//Activity掛號資訊視窗
    public static final int HospitalRegisterMainMenuActivityID = 2003;//主選單功能表
    public static final int HospitalRegisterRegisterInfoActivityID = 2004; // 掛號資訊
    public static final int SetPageIndex = 2005;
    public static final int GetPageIndex = 2006;
    public static final String pageIndex = "Page Index";
    //掛號
    public static final int HospitalRegisterBookingSelectActivityID = 2010;//網路預約選取
    public static final int HospitalRegisterBookingClinicHourListActivityID = 2011;//網路預約線上
    public static final int HospitalRegisterBookingClinicHourRestListActivityID = 2012;//網路預約休假
    public static final int HospitalRegisterBookingClinicRegisterActivityID = 2013;//網路註冊
    public static final int HospitalRegisterBookingClinicRegisterReaderInputerActivityID = 2014;//網路預約註冊取得預約資料(使用者輸入)
    public static final int HospitalRegisterBookingClinicRegisterReaderActivityID = 2015;//網路預約註冊取得預約資料顯示
    public static final int HospitalRegisterBookingClinicRegisterDataInputActivityID = 2016;//填寫個人資料
    /**
     * These two codes sit in the screen block but use values from 1901, below the 2000 range of
     * the screen identifiers around them.
     */
    public static final int OnLineBookingUserInfoDataInputData = 1901;//網路預約取的個人資料表
    public static final int SericeStopAndRestart = 1902;// 服務關閉後並重新啟動
    //地圖
    public static final int HospitalRegisterServiceListActivityID = 2020;// 服務選取單
    /**
     * The screen identifiers are not in line order: 2034 sits here between 2020 and 2021, and 2028
     * comes before 2027 below. Check the whole list for a free number before adding a screen.
     */
    public static final int HospitalRegisterRemindListActivityID = 2034;//我的提醒
    public static final int HospitalRegisterMapActivityID = 2021;//地圖
    //最新消息
    public static final int HospitalRegisterTeamServiceActivityID = 2022;//特色醫療
    public static final int HospitalRegisterNewsServiceActivityID = 2023;//最新消息
    public static final int HospitalRegisterNewsServiceDetailActivityID = 2024;//最新消息內容
    //教室規劃
    public static final int HospitalRegisterClassRoomServiceActivityID = 2025;//教室列表
    public static final int HospitalRegisterClassRoomServiceRegisterActivityID = 2026;//教室報名
    //健康服務
    public static final int HospitalRegisterBabyPictureServiceActivityID = 2028; // 媽寶照片表
    public static final int HospitalRegisterNursingHomeServiceActivityID = 2027; // 月子會館
    public static final int HospitalRegisterDrugsActivityID = 2029;//領藥服務
    public static final int HospitalRegisterDrugsListActivityID = 2030; // 領藥列表  

    public static final int HospitalRegisterAboutActivityID = 2031;//關於 
    public static final String actItem = "act Item";
    public static final int HospitalRegisterACTListActivityID = 2032;//看見你
    public static final int HospitalRegisterACTesterActivityID = 2033; // testing 
    /**
     * The remaining identifiers come from other ranges: 9007 follows the alert codes that end at
     * 9006, the QA screens use 5030 to 5033, the list screen uses 5001, and HospitalID uses 1100.
     */
    public static final int FansClub = 9007;
    public static final int qa = 5030;
    public static final int qaAddNew = 5031;
    public static final int qaDetail = 5032;
    public static final int qaReply = 5033;
    public static final int HospitalRegisterListActivityID = 5001;
    public static final int HospitalID = 1100;

    /******-------------訊息類別類別--------------------------****/
    //取得門診時間
    public static final int getRegisterListData = 4002;
    //取得診別名稱
    public static final int getClinicHourListData = 4001;
    //取得法定休假日
    public static final int getClinicHourRestListData = 4003;
    //取得掛號編號
    public static final int getRegisterClinicList = 4005;
    //取得我需要通知的門診時間
    public static final int getRemindListData = 4004;

    //取得門診時段
    public static final int AsyncTask_GetClinicHourTable = 3001;
    /**
     * The async task identifiers run from 3001 to 3009.
     * AsyncTask_OnlineBookingReader_AfterGetDataInput, 30061, applies the outcome digit rule to
     * the reader task 3006.
     */
    public static final int AsyncTask_GetClinicHourRestTable = 3002;
    public static final int AsyncTask_GetNewRegisterNO = 3003;
    public static final int AsyncTask_OnlineBooking_Step1 = 3004;
    public static final int AsyncTask_OnlineBooking_Step2 = 3005;
    public static final int AsyncTask_OnlineBookingReader = 3006;
    public static final int AsyncTask_OnlineBookingReaderCancal = 3007;
    // 教室報名
    public static final int AsyncTask_ClassrommRegister = 3008;
    // 領藥呼號 
    public static final int AsyncTask_DurgsRegister = 3009;
    public static final int AsyncTask_OnlineBookingReader_AfterGetDataInput = 30061;
// 公用參數
    public final static int showAlertDialog_notGetClinicHourTable = 9003;
    public final static int showAlertDialog_notGetRegisterListTable = 9004;
    public final static int ShowAlertDialog_NetworkError = 9002;
    public final static int ShowAlertDialog_ServerError = 9001;
    public final static int ShowAlertDialog_UnknowError = 9005;
    public final static int showNoNextPage = 9006;
    //參數
    public static final String departSelectType = "type";
    public static final String onLineBookingParaValue = "Online booking Para Value";
    public static final String onLineBookingInputParaValue = "Online booking input Para Value";
    public static final String onLineBookingReaderCancelID = "On line booking cancal id";
    public static final String onLineBookingReaderCancelResult = "On line booking cancal result";
    public static final String onLineBookingRemindParaValue = "Online booking para remind Para";
    public static final String onLinebookingReaderResult = "On Line booking result";
    public static final String onLinebookingReaderParams = "On Line query paramemter";
    public static final String onLineBookingURL = "Online booking UrlString";
    public static final String onLineBookingStep1Result = "OnLine booking step1 result";
    public static final String onLineBookingResult = "OnLine booking result";
    //參數--api
    public static final String intenType = "Intent.Flag";
    //參數--門診時間
    public static String newRegisterList = "new Register List";
    public static final String newClinicHourList = "new Clinic Hour list";
    public static final String newClinicHourRestList = "new Clinic Hour Rest list";
    public static final String newRegisterClinicHourList = "new Register Clinic Hour List";
    /**
     * The year, month, day and maxDate keys extend the newRegisterClinicHourList prefix, so the
     * parts of a date travel under four separate keys next to the list itself.
     */
    public static final String newRegisterClinicHourList_Year = "new Register Clinic Hour List Year";
    public static final String newRegisterClinicHourList_Month = "new Register Clinic Hour List Month";
    public static final String newRegisterClinicHourList_Day = "new Register Clinic Hour List Day";
    public static final String newRegisterClinicHourList_maxDate = "new Register Clinic Hour List maxDate";
    public static final String newNewsList = "new News list";
    public static final String classRoomList = "new classroom list";
    public static final String classRoomRegisterUrl = "Classroom register url string";
    public static final String classRoomRegisterPara = "Classroom register user input data";
    public static final String classRoomRegisterResult = "Classroom register result";
    public static final String babyPictureList = "new baby picture list";
    /**
     * The baby picture keys carry the list, the year and month selection, the current index and
     * the page total as separate entries.
     */
    public static final String babyPictureYearMonthIndex = "new year and month of baby picture";
    public static final String babyPictureIndex = "baby picture index";
    public static final String babyPictureTotalPage = "Total page of baby picture";
    public static final String drugsPara = "drugs para";
    public static final String drugsResult = "new drugs list";
    public static final String drugsIndex = "drugs index";
    // 看見你
    public static final String allADItem = "all ad item";
    // 常用字
    public static final String newStringForDetail = "Target News String";
    public static final String returnNewsType = "Return news type";
    public static final String newsType = "Get News type";
    public static final String actNewTest = "is new test";
    public static final String actListStartupType = "act list start at child or adult";
    public static final String qaList = "all QAList";
    public static final String qaReplyList = "all QA reply List";
    public static final String qaDetailUrl = "url string of QA detail";
    public static final String qaNowIndex = "Index of qa detail";
    public static final String questionList = "a list of user ask";
    public static final String questionBack = "a answer after post ask";
    /**
     * The QA outcomes follow the digit rule on their request codes declared below: GetQA 5103
     * gives 51031 to 51034, GetQA_AddNew 5201 gives 52011 onward, GetQA_Reply 5401 gives 54011
     * onward, and GetQADetail 5301 gives 53011 to 53013.
     */
    public static final int GetQA_Finish = 51031;
    public static final int GetQA_Fail_NetworkError = 51032;
    public static final int GetQA_Fail_Unknow = 51033;
    public static final int GetQA_NextPage = 51034;
    public static final int GetQA_AddNew_Finish = 52011;
    /**
     * This value is the AddNew Finish code 52011 with a 2 added, rather than the next number after
     * 52011.
     */
    public static final int GetQA_AddNew_Fail = 520112;
    public static final int GetQA_AddNew_Fail_NetworkError = 52013;
    public static final int GetQA_AddNew_Fail_Unknow = 52014;
    public static final int GetQA_AddNew_Get_VideoCod = 52015;
    public static final int GetQA_AddNew_Get_VideoCod_NetworkError = 52016;
    public static final int GetQA_AddNew_Get_VideoCod_Unknow = 52017;
    public static final int GetQA_AddNew_AskQuestion = 52018;
    public static final int GetQA_AddNew_AskQuestion_Finish = 52019;
    public static final int GetQA_AddNew_AskQuestion_NetworkError = 52021;
    public static final int GetQA_AddNew_AskQuestion_Unknow = 52022;
    public static final int GetQA_Reply_Finish = 54011;
    /**
     * This follows the same pattern as the AddNew failure: the Reply Finish code 54011 with a 2
     * added.
     */
    public static final int GetQA_Reply_Fail = 540112;
    public static final int GetQA_Reply_Fail_NetworkError = 54013;
    public static final int GetQA_Reply_Fail_Unknow = 54014;
    public static final int GetQADetail_Finish = 53011;
    public static final int GetQADetail_Fail_NetworkError = 53012;
    public static final int GetQADetail_Fail_Unknow = 53013;
    public static final int GetQADetail = 5301;
    public static final int GetQA = 5103;
    public static final int GetQA_AddNew = 5201;
    public static final int GetQA_Reply = 5401;
    /**
     * The news detail codes continue the news outcome group after its Finish code 10083, taking
     * 10084 and 10085.
     */
    public static final int GetNewsDetail = 10084;
    public static final int GetNewsDetailBack = 10085;
    public static final int GetBabyPictureListAtIndex = 10101;
    /**
     * The page-turn request is 10104, and its outcomes 101041 to 101044 appear earlier in the
     * file.
     */
    public static final int GetBabyPageNextPage = 10104;
    public static final int GetBabyPictureListByNewYearAndMonth = 10105;
    /*-------------通知---------------------------*/
    public static final String remindNotificationString = "notification content";
    public static final String remindSetupDataString = "remindSetupDataString";
    /*-------------看板控制-----------------------------*/
    public static final int countDown = 3000;
    public static final String firstShowIndex = "First show ad index";
    public static final String normalTime = "Normal AD show Time";
    public static final int keepAliveSecondCountdown = 10;
    public static final String percentArray = "show ad percent array list";
    /*-------------醫師資料---------------------------*/
    public static final String[] TitleName = new String[]{
        "院長",
        "副院長",
        "主治醫師"
    };
    /**
     * The single department name here is the same string that fills the second field of every
     * DocListString record.
     */
    public static final String[] DeptList = new String[]{
        "耳鼻喉科",};
    /**
     * The array is flat and holds records of five strings each: a "0", the department name, a code
     * such as "d02", a name, and a value from 0 to 2, which is the index range of TitleName. Its
     * 35 entries make seven records, and record i starts at index 5*i. For example, the third
     * record's code sits at 5*2+2 = 12, which is "d04". Keep the length a multiple of five when
     * editing.
     */
    public static final String[] DocListString = new String[]{
        "0",
        "耳鼻喉科",
        "d02",
        "陳大明",
        "0",
        "0",
        "耳鼻喉科",
        "d06",
        "林小華",
        "1",
        "0",
        "耳鼻喉科",
        "d04",
        "黃志強",
        "2",
        "0",
        "耳鼻喉科",
        "d03",
        "張美玉",
        "2",
        "0",
        "耳鼻喉科",
        "d08",
        "李建國",
        "2",
        "0",
        "耳鼻喉科",
        "d07",
        "吳文山",
        "2",
        "0",
        "耳鼻喉科",
        "d09",
        "楊家豪",
        "2"
    };
    /**
     * The three clinic sessions (morning, afternoon and evening) are at indexes 0 to 2.
     */
    public static final String[] timeList = new String[]{"上午", "下午", "晚上"};
    /**
     * The ten rooms start at index 0, so room n is read at index n-1.
     */
    public static final String[] roomList = new String[]{"一診", "二診", "三診", "四診", "五診", "六診", "七診", "八診", "九診", "十診"};
    /**
     * Index 0 is empty so that java.util.Calendar DAY_OF_WEEK values index the array directly.
     * Calendar.SUNDAY is 1 and gives 星期日, and SATURDAY is 7 and gives 星期六.
     */
    public static final String[] weekday = {"", "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    /**
     * The layout matches weekday, but 1 means Monday and 7 means Sunday. The same index 1 gives
     * 星期一 here and 星期日 in weekday, so use the array that matches how the index was numbered.
     */
    public static final String[] weekdayByClinicItem = {"", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
}
