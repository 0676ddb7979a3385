/*
 * Runs a phone front end for a Bluetooth stew cooker. It opens Find_BT_Address to pick a device,
 * connects an RFCOMM socket, and exchanges two-byte commands, each built as a command code plus a
 * one-byte value. The settings screens (menus, manual, standard, timer) return their values
 * through onActivityResult, which stores them in fields and writes them to the cooker through
 * manually_write_8051 or settimer_write_8051. The Start button sends the run stage and launches
 * Myrunnable, which reads one cooker value per step in a fixed cycle and posts a Message after
 * each step. UiHandler then redraws labels, flame images and alarm dialogs on the main thread from
 * those shared fields, and the dialog buttons write back warning resets or a stop command.
 */
package hk.com.torsadex.appstewcooker_10;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.UUID;

	/**
	 ***********************************  以下 有關藍芽 資訊 ****************************************************
	 */
public class AppStewCooker extends Activity {

	/**
	 * Created in onCreate on the main thread, so messages posted by the polling thread are handled
	 * on the main thread, where the views may be changed.
	 */
	public static UiHandler handler;

	TextView txtTotalReTime,txtConnect,txtStartReTime,txtShowAutoTimer,txtAutoReTimer,textFinishTime,textKb1AlTime,textKb2AlTime;

	/**
	 * Set in onActivityResult once a device address comes back; the stop and quit paths turn the
	 * phone's adapter off through it.
	 */
	private BluetoothAdapter bluetoothAdapter;
	/**
	 * The open RFCOMM link to the cooker. Closing it from the main thread makes a read blocked in
	 * Myrunnable throw IOException, which ends the polling thread.
	 */
	private BluetoothSocket socket8051;
	/**
	 * Each command is an int such as 0x7F00 + 21 = 0x7F15. BigInteger.toByteArray turns it into
	 * big-endian bytes, here {0x7F, 0x15}.
	 */
	byte[] cmdBytes,result;
	private BufferedInputStream in8051;
	/**
	 * Both streams are buffered, so every write is followed by flush() to push the command out
	 * before a reply is read.
	 */
	private BufferedOutputStream out8051;
	/**
	 * Hardware address that Find_BT_Address returns under the extra key STR.
	 */
	private String deviceAddr;


	/**
	 * Service record UUID passed to createRfcommSocketToServiceRecord; the cooker must offer a
	 * service with this UUID for connect() to succeed.
	 */
	private final UUID UUID8051 = UUID
			.fromString("00001101-0000-1000-8000-00805F9B34FB");

	/**
	 * Request codes for startActivityForResult; onActivityResult branches on them to tell which
	 * screen returned.
	 */
	protected static final int FINDBTACTIVITY = 1;
	protected static final int MENUSACTIVITY = 2;
	protected static final int MANUALLYACTIVITY = 3;
	protected static final int SETTIMERACTIVITY = 4;
	protected static final int STANDARDACTIVITY = 5;

	/**
	 ********************************* 以上 有關藍芽 資訊 ****************************************************
	 **/
	/**
	 ***********************************  以下 各項Button ****************************************************
	 **/
	private Button menus_but,manually_but,start_but,quite_but,settimer_but,test_but,standard_but,password_but;
	/**
	 * The set_*pwr helpers toggle the flame and thermometer images; chk_image1/2 mark stages whose
	 * add-ingredient alarm flag is 1.
	 */
	private ImageView image_kw,image_fire1,image_fire2,image_fire3,thermofull,thermohalf,image_alarm,chk_image1,chk_image2;


	/**
	 * Polling thread running Myrunnable. It is started by Start, or on reconnecting to a cooker
	 * that is already working, and stopped by closing the socket and interrupting it.
	 */
	private Thread thread;

	/**
	 * Shown only while an automatic-start countdown is running.
	 */
	private ProgressBar mProgressBar;

/* 以下為 接收到的設定值 */
int KwTemp=0x41,LbMin=0x1E;

/**
 * Stage settings. KbNPwr holds one of the power codes, KbNHr/KbNMin hold the stage length, and
 * KbNAl is 1 when that stage's add-ingredient alarm is on. ItemSelect is the chosen menu or
 * standard item code.
 */
private int ItemSelect,Kb1Pwr,Kb2Pwr,Kb3Pwr,Kb1Hr,Kb1Min,Kb2Hr,Kb2Min,Kb3Hr,Kb3Min,SetFunStage,Kb1Al,Kb2Al;

/**
 * Live status read back by the polling loop. Connect_Stage holds the handshake reply byte and is
 * compared with connect_ok.
 */
private int Run_Stage,SendPwrInd,NowTemp,Run_Temp,NowPwr,Min_Pwr,Max_Pwr,Connect_Stage;

/**
 * Remaining times reported by the cooker: total, current stage, and the automatic-start countdown.
 * UiHandler treats AutoRe all zero as no countdown pending.
 */
private int TotalReHr,TotalReMin,TotalReSec,TimerReHr,TimerReMin,TimerReSec,AutoReHr,AutoReMin,AutoReSec;

private int Clk_Hr,Clk_Min,Clk_Sec;

/**
 * Clock times as hour and minute: FinishHr/Min for the end of cooking and Kb1Al/Kb2Al for each
 * alarm. The hours are built by addition, can exceed 23, and are folded only for display in
 * ShowFinishTime.
 */
private int AutoStartHr,AutoStartMin,C_hour,C_minute,FinishHr,FinishMin,Kb1AlHr,Kb1AlMin,Kb2AlHr,Kb2AlMin,Warning;

/**
 * UI state. on_off is 1 before starting and 0 while running. nowtime_count picks which write Start
 * repeats (1 manual parameters, 2 timer). warn_count tracks which alarm dialog has been shown.
 * ItemSelect_count turns 1 once the poll has read ItemSelect. longclick_count counts long presses,
 * and 100 freezes it. serial_count is the polling step.
 */
int ItemSelect_count=0,serial_count=0,on_off=1,warn_count=0,imgkw_count=1,nowtime_count=0,btcancel=0,btbtn=0,longclick_count=0;

/* 以下為 接收到的設定值 的 暫存 File_Id */

int rRunStage=1,rRun_Temp=2,rNowTemp=3,rMinPwr=4,rMaxPwr=5,rNowPwr=6,rSendPwrInd=7,rTotalReHr=8,rTotalReMin=9,

 	rTotalReSec=10,rTimerReHr=12,rTimerReMin=13,rTimerReSec=14,rAutoReHr=15,rAutoReMin=16,rAutoReSec=17,

	rWarning=18,rItemSelect=19,rKwTemp=20,rKb1Al=21,rKb2Al=22,rFinishHr=23,rFinishMin=24,rKb1AlHr=25,rKb1AlMin=26,

	rKb2AlHr=27,rKb2AlMin=28,

	rAutoStartHr=51,rAutoStartMin=52,confirm=0x1E,connect_ok=0x1F,connect_fail=0x20,rSetFunStage=0x21,

	fut_getdata=0x7F00,fut_ck_connect=0x7E00,
	wLbMin=0x100,wKb1Hr=0x200,wKb1Min=0x300,wKb1Pwr=0x400,

	wKb2Hr=0x500,wKb2Min=0x600,wKb2Pwr=0x700,wKb3Hr=0x800,
	wKb3Min=0x900,wKb3Pwr=0xA00,wKwTemp=0xB00,wTotalReHr=0xC00,
	wTotalReMin=0xD00,wRun_Stage=0xE00,wSetFunStage=0xF00,wAutoReHr=0x1000,
	wAutoReMin=0x1100,wKb1Al=0x1200,wKb2Al=0x1300,wWarning=0x1400,
	wItemSelect=0x1500,wFinishHr=0x1600,wFinishMin=0x1700,wKb1AlHr=0x1800,
	wKb1AlMin=0x1900,wKb2AlHr=0x1A00,wKb2AlMin=0x1B00,

	wAutoStartHr=0x3300,wAutoStartMin=0x3400;

	/**
	 * SelectItem fills St_Late1/2 from string resources for the chosen menu item, and the add-food
	 * dialog copies one of them into St_Late.
	 */
	private String St_Late,St_Late1,St_Late2;



	/**
	 *****************************************以下 設定頁面 資訊****************************************************
	 **/
	protected static final int StartStage=0x00,LbStage=0x01,Kb1Stage=0x02,
			Kb2Stage=0x03,Kb3Stage=0x04,KwStage=0x05,StopStage=0x06,TempOverHeat=7;		// Run_Stage
	/**
	 * Function codes held in SetFunStage; UiHandler picks the title text by them.
	 */
	protected static final int MenusFunt=0x01,ManuallyFunt=0x02,KwarmFunt=0x03,
			TimerFunt=0x04,StandardFunt=0x05;		// SetFunStage

	/**
	 * Warning codes read from the cooker. resetWarn is written back as wWarning + 0 once the user
	 * confirms a dialog.
	 */
	protected static final int addfood=0x01,resetWarn=0x00,finish=0x0A;		// Warning
	// 以下　為各火力 Pwr 參數
	protected static final int FullPwr=0x01,HalfPwr=0x02,SmallPwr=0x04,NoPwr=0xFA;




	EditText editText1;
	/**
	 * txt5–txt11 show raw status values on each refresh; txt12–txt17 list each stage's time and
	 * power after a parameter write.
	 */
	TextView fst_time_txt,txt5,txt6,txt7,txt8,txt9,txt10,txt11,txt12,txt13,txt14,txt15,txt16,txt17,txtShowaddr,txtSendPwrInd;

	/**
	 * Created in onCreate and released in onDestroy; the alarm dialogs loop them until the user
	 * confirms.
	 */
	MediaPlayer addfood_sound,finish_sound,overheat_sound;



	/**
	 * Builds the screen, binds views and listeners, loads the alarm sounds, and at once opens
	 * Find_BT_Address. The Bluetooth connection itself is made only when that screen returns to
	 * onActivityResult.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appstewcooker);

		/**
		 * 設定主頁面之連接基本程式
		 */
		findId();									//  以下建立 Handler() 資料
		// Must exist before any polling thread starts, since Myrunnable posts to it.
		handler = new UiHandler();
		// The debug data panel starts hidden; the password button reveals it.
		final LinearLayout CkDataLayout = (LinearLayout) findViewById(R.id.CkDataLayout);
		CkDataLayout.setVisibility(2);
		CkDataLayout.setVisibility(View.GONE);

		Intent intent = new Intent();
		intent.setClass(AppStewCooker.this, Find_BT_Address.class);
		// The result arrives later through onActivityResult, after onCreate has returned, so the
		// views looked up below are ready by then.
		startActivityForResult(intent,FINDBTACTIVITY);

		fst_time_txt =(TextView) findViewById(R.id.fst_time_txt);
		txtSendPwrInd =(TextView) findViewById(R.id.txtSendPwrInd);
		txtTotalReTime =(TextView) findViewById(R.id.txtTotalReTime);
		txtStartReTime =(TextView) findViewById(R.id.txtStartReTime);
		txtConnect =(TextView) findViewById(R.id.txtConnect);
		txt5=(TextView) findViewById(R.id.textView5);
		txt6=(TextView) findViewById(R.id.textView6);
		txt7=(TextView) findViewById(R.id.textView7);
		txt8=(TextView) findViewById(R.id.textView8);
		txt9=(TextView) findViewById(R.id.textView9);
		txt10=(TextView) findViewById(R.id.textView10);
		txt11=(TextView) findViewById(R.id.textView11);
		txt12=(TextView) findViewById(R.id.textView12);
		txt13=(TextView) findViewById(R.id.textView13);
		txt14=(TextView) findViewById(R.id.textView14);
		txt15=(TextView) findViewById(R.id.textView15);
		txt16=(TextView) findViewById(R.id.textView16);
		txt17=(TextView) findViewById(R.id.textView17);
		txtShowaddr=(TextView) findViewById(R.id.txtShowaddr);
		txtShowAutoTimer =(TextView) findViewById(R.id.txtShowAutoTimer);		// 設定排程時間顯示訊息
		txtAutoReTimer =(TextView) findViewById(R.id.txtAutoReTimer);			// 顯示 排程倒數計時 訊息
		textFinishTime =(TextView) findViewById(R.id.textFinishTime);
		textKb1AlTime =(TextView) findViewById(R.id.textKb1AlTime);
		textKb2AlTime =(TextView) findViewById(R.id.textKb2AlTime);
		editText1 = (EditText)findViewById(R.id.editText1);				// 密碼輸入

		mProgressBar = (ProgressBar) findViewById(R.id.progressBar1);		//　圓形進圈

/* 以下為Button  所註冊的聽眾； 如 : OnLongClickListener */
		menus_but.setOnClickListener(setListener);
		manually_but.setOnClickListener(setListener);
		start_but.setOnClickListener(setListener);
		quite_but.setOnClickListener(setListener);
		settimer_but.setOnClickListener(setListener);
		test_but.setOnClickListener(setListener);
		standard_but.setOnClickListener(setListener);
		password_but.setOnClickListener(setListener);

		// Long presses on the title text count towards revealing the password panel.
		fst_time_txt.setOnLongClickListener(setLongClickListener);

		// 菜單鈕名稱由資源檔取得
		String St_Menus = getResources().getString(R.string.Menus);
		menus_but.setText(St_Menus);
		// Each tap on the keep-warm image moves to the next keep-warm temperature and sends it to
		// the cooker.
		image_kw.setOnClickListener(ImgListener);


		// 以下為　起始載入聲音
		addfood_sound= MediaPlayer.create(this, R.raw.addfood_sound);
		finish_sound= MediaPlayer.create(this, R.raw.finish_sound);
		overheat_sound= MediaPlayer.create(this, R.raw.overheat_sound);
	}

	// 以返回鍵離開時；關閉藍芽連線, 停止監察及釋放聲音
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closing the socket first lets a read blocked in Myrunnable fail with IOException, so the
		// interrupt loop below can end.
		try {
			if (socket8051 != null) {
				socket8051.close();
			}
		} catch (IOException e) {
		}
		if (thread != null) {
			// The interrupt is repeated until the thread has returned. The thread exits on
			// IOException from the closed socket or on InterruptedException during its sleep.
			while (thread.isAlive()) {
				thread.interrupt();   // 停止仍在運行之執行緒
			}
		}
		// Drops any refresh messages still queued, so UiHandler does not touch views of a
		// destroyed activity.
		handler.removeCallbacksAndMessages(null);
		addfood_sound.release();
		finish_sound.release();
		overheat_sound.release();
	}
//		以上--Create
//############################################################################

	/**   以下 建立 按鈕Button ID 等資料  **/


	private void findId() {
		// Only the buttons and images are looked up here; onCreate relies on these being set
		// before it attaches listeners.
		menus_but = (Button) findViewById(R.id.but_menus);
		manually_but = (Button) findViewById(R.id.but_manually);
		start_but = (Button) findViewById(R.id.but_start);
		quite_but = (Button) findViewById(R.id.but_quite);
		settimer_but = (Button) findViewById(R.id.but_settimer);
		test_but = (Button) findViewById(R.id.but_tset);	// 測試用按鈕
		standard_but = (Button) findViewById(R.id.but_standard);	// 標準功能按鈕
		password_but = (Button) findViewById(R.id.but_password);	// 輸入密碼

		image_fire1= (ImageView) findViewById(R.id.image_fire1);
		image_fire2= (ImageView) findViewById(R.id.image_fire2);
		image_fire3= (ImageView) findViewById(R.id.image_fire3);
		thermofull= (ImageView) findViewById(R.id.thermofull);
		thermohalf= (ImageView) findViewById(R.id.thermohalf);
		image_alarm= (ImageView) findViewById(R.id.image_alarm);
		chk_image1= (ImageView) findViewById(R.id.chk_image1);	// 以下欄位為 完成打勾
		chk_image2= (ImageView) findViewById(R.id.chk_image2);	// 以下欄位為 完成打勾
		image_kw= (ImageView) findViewById(R.id.image_kw);

	}


/** 以下為封包取回傳回值；分析取回值為何？並將其值 及其它相關訊息 顯示出來  **/
	/**
	 * (requestCode == FINDBTACTIVITY)  為找尋藍芽裝置
	 */
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	// Dispatches on the request code. The picker result opens the connection and does the
	// handshake. The three settings screens copy their stage values into fields and write them to
	// the cooker. The timer screen stores the automatic start time. Results other than RESULT_OK
	// from the settings screens change nothing.
	super.onActivityResult(requestCode, resultCode, data);

//#########################  以下 裝置尋找到  ##############################
		if (requestCode == FINDBTACTIVITY) {
			if(resultCode == RESULT_OK) {

				//取得藍牙的實體位址
				Bundle bundle = data.getExtras();
				// The picker returns the chosen device address in the STR extra.
				deviceAddr = bundle.getString("STR");

				// 連到安卓燉鍋 顯示
				txtShowaddr.setText("安卓燉鍋 ID : "+deviceAddr);


/// 以下 聯接裝置做資料基本比對 用
				bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();		// 取的 藍芽通訊模組物件
				// Looks up the remote device by address; no discovery is done here.
				BluetoothDevice device = bluetoothAdapter
						.getRemoteDevice(deviceAddr);				// 透過 藍芽位置找到遠方裝置物件(此為伺服主機裝置)

				//藍牙傳輸
				try {													// 藍芽 聯線建置請求
					// connect() blocks the main thread until the link is up or fails; a failure
					// lands in the IOException handler below.
					socket8051 = device.createRfcommSocketToServiceRecord(UUID8051);
					socket8051.connect();						// 連接藍芽訊號；
					out8051 = new BufferedOutputStream(socket8051
							.getOutputStream());							//  取得資料流輸出；(出脈衝)
					in8051 = new BufferedInputStream(socket8051
							.getInputStream());						// 做為資料流輸入；(收脈衝)
					// Handshake: 0x7E00 + 0x1E = 0x7E1E is sent as the two bytes {0x7E, 0x1E},
					// then one reply byte is read. Only the value connect_ok (0x1F) counts as
					// connected.
					cmdBytes = BigInteger.valueOf(fut_ck_connect+confirm).toByteArray();		// 進行封包序列化
					out8051.write(cmdBytes);
					out8051.flush();
					Connect_Stage=in8051.read();
					if (Connect_Stage == connect_ok) {
						Toast.makeText(AppStewCooker.this, "已連接上--安卓燉鍋, 等代數句傳 回" ,Toast.LENGTH_LONG).show();
						// 以下為 取得機器目前工作狀態資料
						cmdBytes = BigInteger.valueOf(fut_getdata+rSetFunStage).toByteArray();	// 取得目前功能項目
						// Each status read is a request-reply pair: write fut_getdata + id, flush,
						// then block on read() for one byte (0–255, or -1 if the stream has
						// ended).
						out8051.write(cmdBytes);
						out8051.flush();
						SetFunStage=in8051.read();

						cmdBytes = BigInteger.valueOf(fut_getdata+rRunStage).toByteArray();	// 取得目前工作階段
						out8051.write(cmdBytes);
						out8051.flush();
						Run_Stage=in8051.read();

						// StartStage (0) means the cooker is idle, so the user is asked to choose
						// a function. Any other stage means it is already cooking, and the phone
						// goes straight to monitoring.
						if(Run_Stage==StartStage){
							String St_Menus = getResources().getString(R.string.Menus);		// 開機為預設選擇代碼
							fst_time_txt.setText("請選擇-- (" + St_Menus + ")"+" 或 (標準功能)");
						}
						else{
							// 燉鍋已在工作中；直接切換為工作畫面並開始監察
							final LinearLayout StartLL_1=(LinearLayout)findViewById(R.id.StartLL_1);	//  開始前按鈕
							StartLL_1.setVisibility(2);
							final LinearLayout RunLL_1=(LinearLayout)findViewById(R.id.RunLL_1);	//  開始按鈕
							RunLL_1.setVisibility(2);
							final LinearLayout StartLL_2=(LinearLayout)findViewById(R.id.StartLL_2);	//  開始前按鈕
							StartLL_2.setVisibility(2);
							final LinearLayout RunLL_2=(LinearLayout)findViewById(R.id.RunLL_2);	//  開始按鈕
							StartLL_1.setVisibility(View.GONE);
							StartLL_2.setVisibility(View.GONE);
							RunLL_1.setVisibility(View.VISIBLE);
							RunLL_2.setVisibility(View.VISIBLE);
							on_off=0;		// 標示為工作中

							// 以下　設定按鈕狀態為[離開]
							start_but.setTextColor(0xFFFA0505);
							start_but.setText("停止燉鍋工作\n及退出手機監察");
							start_but.setVisibility(View.VISIBLE);
							quite_but.setTextColor(0xFF0505FA);
							quite_but.setText("退出手機監察\n 但燉鍋繼續工作 ");

							// Monitoring starts without a parameter write, so the cooker keeps the
							// program it is already running.
							thread=new Thread(new Myrunnable());
							thread.start(); // 啟動執行緒
						}


	// 連接成功，顯示以下各有用欄位
						final LinearLayout SubLayout1 = (LinearLayout) findViewById(R.id.SubLayout1);
						SubLayout1.setVisibility(2);
						SubLayout1.setVisibility(View.VISIBLE);

						final LinearLayout SubLayout2 = (LinearLayout) findViewById(R.id.SubLayout2);
						SubLayout2.setVisibility(2);
						SubLayout2.setVisibility(View.VISIBLE);

						final LinearLayout SubLayout3 = (LinearLayout) findViewById(R.id.SubLayout3);
						SubLayout3.setVisibility(2);
						SubLayout3.setVisibility(View.VISIBLE);
					}

					// Any reply other than connect_ok, including -1 from an ended stream, leaves
					// the panels hidden and shows the failure text.
					if (Connect_Stage != connect_ok) {
						fst_time_txt.setText("未能連接上--安卓燉鍋,請檢查電源,按退出後從新連接");
						fst_time_txt.setTextColor(Color.rgb(255, 000, 000));
						fst_time_txt.setTextSize(25);
					}

				}catch(IOException e1){
					show_connect_fail();		// 燉鍋未開機或連線失敗
				}
			}

// 以下為 退出鈕狀態回應動作
			if (resultCode == RESULT_CANCELED) {
				// Remembered so the quit button skips turning Bluetooth off when the picker was
				// cancelled.
				btcancel=1;
				Bundle bundle = data.getExtras();
				// BTbtn from the picker selects the message: 0 reports a failed connection, and 1
				// opens the function choices without a cooker link.
				btbtn=bundle.getInt("BTbtn");		// 取得按 鈕狀態

				if (btbtn == 0) {										// 連接失敗
					fst_time_txt.setText("未能連接上--安卓燉鍋,請檢查電源,按退出後從新連接");
					fst_time_txt.setTextColor(Color.rgb(255, 000, 000));
					fst_time_txt.setTextSize(25);
				}

				if (btbtn == 1) {										// 表示未連線時按鈕種類

					String St_Menus = getResources().getString(R.string.Menus);		// 開機為預設選擇代碼
					fst_time_txt.setText("請選擇-- (" + St_Menus + ")"+" 或 (標準功能)");

					final LinearLayout SubLayout1 = (LinearLayout) findViewById(R.id.SubLayout1);
					SubLayout1.setVisibility(2);
					SubLayout1.setVisibility(View.VISIBLE);

					final LinearLayout SubLayout2 = (LinearLayout) findViewById(R.id.SubLayout2);
					SubLayout2.setVisibility(2);
					SubLayout2.setVisibility(View.VISIBLE);

				}

			}

			txtConnect.setText("Conect_Stage =  " + String.valueOf(Connect_Stage));
			txtConnect.setText("btbtn =  " + String.valueOf(btbtn));

		}


//###############################################################################
		/**
		 *    以下為  開機--菜單鈕, 所返回之資料
		 */


	if (requestCode == MENUSACTIVITY) {
		if(resultCode == RESULT_OK) {

//-------以下抓取設定值
			Bundle menusbundle = data.getExtras();
			// Reads the stage settings chosen on the menu screen; a key missing from the bundle
			// reads as 0.
			Kb1Pwr = menusbundle.getInt("sKb1Pwr");
			Kb1Hr = menusbundle.getInt("sKb1Hr");
			Kb1Min = menusbundle.getInt("sKb1Min");
			Kb2Pwr = menusbundle.getInt("sKb2Pwr");
			Kb2Hr = menusbundle.getInt("sKb2Hr");
			Kb2Min = menusbundle.getInt("sKb2Min");
			Kb3Pwr = menusbundle.getInt("sKb3Pwr");
			Kb3Hr = menusbundle.getInt("sKb3Hr");
			Kb3Min = menusbundle.getInt("sKb3Min");
			Kb1Al = menusbundle.getInt("sKb1Al");
			Kb2Al = menusbundle.getInt("sKb2Al");
			ItemSelect = menusbundle.getInt("sItemSelect");

			// Run_Stage becomes LbStage, so Start later sends wRun_Stage + 1 = 0xE01 and the
			// cooker begins at its boil-up stage.
			SetFunStage=MenusFunt;
			Run_Stage=LbStage;
			fst_time_txt.setTextColor(Color.rgb(255, 000, 000));

			// Sets the title to the menu item name and loads that item's late-ingredient texts.
			SelectItem();

			start_but.setText("開始");
			// Tells Start to resend the manual parameter set, which recomputes the phone-clock
			// alarm and finish times at the moment cooking begins.
			nowtime_count=1;

			// The parameters are written now as well, so the summary and times appear before Start
			// is pressed.
			manually_write_8051();		// 以上為將資料寫入 8051
		}

	}
//######################################################################

	/**
	 *   以下 為手動的設定值命令， 回傳資訊給主畫面
	 */

	if (requestCode == MANUALLYACTIVITY) {
		if(resultCode == RESULT_OK) {

//-------以下抓取設定值
			Bundle manuallybundle = data.getExtras();
			Kb1Pwr = manuallybundle.getInt("sKb1Pwr");
			Kb1Hr = manuallybundle.getInt("sKb1Hr");
			Kb1Min = manuallybundle.getInt("sKb1Min");
			Kb2Pwr = manuallybundle.getInt("sKb2Pwr");
			Kb2Hr = manuallybundle.getInt("sKb2Hr");
			Kb2Min = manuallybundle.getInt("sKb2Min");
			Kb3Pwr = manuallybundle.getInt("sKb3Pwr");
			Kb3Hr = manuallybundle.getInt("sKb3Hr");
			Kb3Min = manuallybundle.getInt("sKb3Min");
			Kb1Al= manuallybundle.getInt("sKb1Al");
			Kb2Al= manuallybundle.getInt("sKb2Al");

			// This branch leaves ItemSelect unchanged, because it reads no sItemSelect from the
			// manual screen's result.
			SetFunStage=ManuallyFunt;
			Run_Stage=LbStage;

			fst_time_txt.setText("選擇了--手動自定");
			fst_time_txt.setTextColor(Color.rgb(000, 255, 000));
			start_but.setText("開始");
			nowtime_count=1;

			manually_write_8051();		// 以上為將資料寫入 8051

		}

	}
//######################################################################
	/**
	 *   以下 為 標準功能制定所選擇之輸出項目回應
	 */

	if (requestCode == STANDARDACTIVITY) {
		if(resultCode == RESULT_OK) {

//-------以下抓取設定值
			Bundle standardbundle = data.getExtras();
			Kb1Pwr = standardbundle.getInt("sKb1Pwr");
			Kb1Hr = standardbundle.getInt("sKb1Hr");
			Kb1Min = standardbundle.getInt("sKb1Min");
			Kb2Pwr = standardbundle.getInt("sKb2Pwr");
			Kb2Hr = standardbundle.getInt("sKb2Hr");
			Kb2Min = standardbundle.getInt("sKb2Min");
			Kb3Pwr = standardbundle.getInt("sKb3Pwr");
			Kb3Hr = standardbundle.getInt("sKb3Hr");
			Kb3Min = standardbundle.getInt("sKb3Min");
			Kb1Al= standardbundle.getInt("sKb1Al");
			Kb2Al= standardbundle.getInt("sKb2Al");
			ItemSelect = standardbundle.getInt("sItemSelect");

			SetFunStage=StandardFunt;
			Run_Stage=LbStage;

			/** 手機頁秀出標準功能名稱 **/
			fst_time_txt.setTextColor(Color.rgb(255, 000, 000));
			// Item codes 1–5 name the standard programs; any other code leaves the title as it
			// was.
			switch (ItemSelect) {
				case 0x01:
					fst_time_txt.setText("標準功能 --煮飯");
					break;
				case 0x02:
					fst_time_txt.setText("標準功能 --煮粥");
					break;
				case 0x03:
					fst_time_txt.setText("標準功能 --甜品");
					break;
				case 0x04:
					fst_time_txt.setText("標準功能 --燉湯");
					break;
				case 0x05:
					fst_time_txt.setText("標準功能 --保溫");
					break;
			}

			start_but.setText("開始");
			nowtime_count=1;

			manually_write_8051();		// 以上為將資料寫入 8051

		}

	}

//######################################################################
	/**
	 *   以下 為 排程返回之設定資訊
	 */
	if(requestCode == SETTIMERACTIVITY) {
		if(resultCode == RESULT_OK) {
			Bundle settimerbundle = data.getExtras();

			// Automatic start time as hour and minute; 0:00 is treated as an immediate start.
			AutoStartHr=settimerbundle.getInt("sAutoStartHr");
			AutoStartMin=settimerbundle.getInt("sAutoStartMin");

			start_but.setText("開始");
			// Start will run settimer_write_8051 instead of the manual write, so the stage
			// parameters written earlier are not resent.
			nowtime_count=2;

			settimer_write_8051();		// 以上為將資料寫入 8051

		}

	}
}
//#####################################################################################

		// **********************************************************************************************************************
		/** 以下為開始後 輪詢 8051 狀態之執行緒 **/

	public class Myrunnable implements Runnable
	{

		/**
		 * Polling loop. serial_count selects which value to ask for next: each step sends one read
		 * command, stores the reply byte in the matching field and advances the step. Steps 0–9
		 * run once to fetch the alarm, finish and start times. The loop then cycles through steps
		 * 20–38 until the socket fails or the thread is interrupted.
		 */
		@Override
		public void run()
		{
			// Without a socket the thread returns at once.
			if (socket8051 != null) {
				while (true) {
					try {
						// Most steps make one request; step 35 makes two, and step 37 falls
						// through into 38, so it also makes two.
						switch (serial_count) {

							case 0:
								cmdBytes = BigInteger.valueOf(fut_getdata + rKb1Al).toByteArray();
								out8051.write(cmdBytes);
								out8051.flush();
								Kb1Al = in8051.read();
								serial_count = serial_count + 1;
								break;

							case 1:
								cmdBytes = BigInteger.valueOf(fut_getdata + rKb2Al).toByteArray();
								out8051.write(cmdBytes);
								out8051.flush();
								Kb2Al = in8051.read();
								serial_count = serial_count + 1;
								break;

							case 2:
								cmdBytes = BigInteger.valueOf(fut_getdata + rFinishHr).toByteArray();
								out8051.write(cmdBytes);
								out8051.flush();
								FinishHr = in8051.read();
								serial_count = serial_count + 1;
								break;

							case 3:
								cmdBytes = BigInteger.valueOf(fut_getdata + rFinishMin).toByteArray();
								out8051.write(cmdBytes);
								out8051.flush();
								FinishMin = in8051.read();
								serial_count = serial_count + 1;
								break;

							case 4:
								cmdBytes = BigInteger.valueOf(fut_getdata + rKb1AlHr).toByteArray();
								out8051.write(cmdBytes);
								out8051.flush();
								Kb1AlHr = in8051.read();
								serial_count = serial_count + 1;
								break;

							case 5:
								cmdBytes = BigInteger.valueOf(fut_getdata + rKb1AlMin).toByteArray();
								out8051.write(cmdBytes);
								out8051.flush();
								Kb1AlMin = in8051.read();
								serial_count = serial_count + 1;
								break;

							case 6:
								cmdBytes = BigInteger.valueOf(fut_getdata + rKb2AlHr).toByteArray();
								out8051.write(cmdBytes);
								out8051.flush();
								Kb2AlHr = in8051.read();
								serial_count = serial_count + 1;
								break;

							case 7:
								cmdBytes = BigInteger.valueOf(fut_getdata + rKb2AlMin).toByteArray();
								out8051.write(cmdBytes);
								out8051.flush();
								Kb2AlMin = in8051.read();
								serial_count = serial_count + 1;
								break;

							case 8:
								cmdBytes = BigInteger.valueOf(fut_getdata + rAutoStartHr).toByteArray();
								out8051.write(cmdBytes);
								out8051.flush();
								AutoStartHr = in8051.read();
								serial_count = serial_count + 1;
								break;

							case 9:
								cmdBytes = BigInteger.valueOf(fut_getdata + rAutoStartMin).toByteArray();
								out8051.write(cmdBytes);
								out8051.flush();
								AutoStartMin = in8051.read();
								// No steps 10–19 exist; the jump lands on the start of the
								// repeating status cycle.
								serial_count = 20;						// 完成 8051 固定參數後，進入狀態輪詢
								break;

							case 20:
								cmdBytes = BigInteger.valueOf(fut_getdata + rSetFunStage).toByteArray();	// 取得目前功能項目
								out8051.write(cmdBytes);
								out8051.flush();
								SetFunStage = in8051.read();
								serial_count = serial_count + 1;
								break;

							case 21:
								cmdBytes = BigInteger.valueOf(fut_getdata + rRunStage).toByteArray();	// 取得目前工作階段
								out8051.write(cmdBytes);
								out8051.flush();
								Run_Stage = in8051.read();
								serial_count = serial_count + 1;
								break;

							case 22:
								cmdBytes = BigInteger.valueOf(fut_getdata + rRun_Temp).toByteArray();	// 取得目前設定溫度
								out8051.write(cmdBytes);
								out8051.flush();
								Run_Temp = in8051.read();
								serial_count = serial_count + 1;
								break;

							case 23:
								cmdBytes = BigInteger.valueOf(fut_getdata + rNowTemp).toByteArray();	// 取得現在溫度值紀錄
								out8051.write(cmdBytes);
								out8051.flush();
								NowTemp = in8051.read();
								serial_count = serial_count + 1;
								break;

							case 24:
								cmdBytes = BigInteger.valueOf(fut_getdata + rMinPwr).toByteArray();
								out8051.write(cmdBytes);
								out8051.flush();
								Min_Pwr = in8051.read();
								serial_count = serial_count + 1;
								break;

							case 25:
								cmdBytes = BigInteger.valueOf(fut_getdata + rMaxPwr).toByteArray();
								out8051.write(cmdBytes);
								out8051.flush();
								Max_Pwr = in8051.read();
								serial_count = serial_count + 1;
								break;

							case 26:
								cmdBytes = BigInteger.valueOf(fut_getdata + rNowPwr).toByteArray();	// 取得目前火力值
								out8051.write(cmdBytes);
								out8051.flush();
								NowPwr = in8051.read();
								serial_count = serial_count + 1;
								break;

							case 27:
								cmdBytes = BigInteger.valueOf(fut_getdata + rSendPwrInd).toByteArray();	// 取得目前火力指撥值
								out8051.write(cmdBytes);
								out8051.flush();
								SendPwrInd = in8051.read();
								serial_count = serial_count + 1;
								break;

							case 28:
								cmdBytes = BigInteger.valueOf(fut_getdata + rTotalReHr).toByteArray();
								out8051.write(cmdBytes);
								out8051.flush();
								TotalReHr = in8051.read();
								serial_count = serial_count + 1;
								break;

							case 29:
								cmdBytes = BigInteger.valueOf(fut_getdata + rTotalReMin).toByteArray();
								out8051.write(cmdBytes);
								out8051.flush();
								TotalReMin = in8051.read();
								serial_count = serial_count + 1;
								handler.sendMessage(new Message());

								break;

							case 30:
								cmdBytes = BigInteger.valueOf(fut_getdata + rTotalReSec).toByteArray();
								out8051.write(cmdBytes);
								out8051.flush();
								TotalReSec = in8051.read();
								serial_count = serial_count + 1;
								break;

							case 31:
								cmdBytes = BigInteger.valueOf(fut_getdata + rTimerReHr).toByteArray();
								out8051.write(cmdBytes);
								out8051.flush();
								TimerReHr = in8051.read();
								serial_count = serial_count + 1;
								break;

							case 32:
								cmdBytes = BigInteger.valueOf(fut_getdata + rTimerReMin).toByteArray();
								out8051.write(cmdBytes);
								out8051.flush();
								TimerReMin = in8051.read();
								serial_count = serial_count + 1;
								break;

							case 33:
								cmdBytes = BigInteger.valueOf(fut_getdata + rTimerReSec).toByteArray();
								out8051.write(cmdBytes);
								out8051.flush();
								TimerReSec = in8051.read();
								serial_count = serial_count + 1;
								break;

							case 34:
								cmdBytes = BigInteger.valueOf(fut_getdata + rAutoReHr).toByteArray();
								out8051.write(cmdBytes);
								out8051.flush();
								AutoReHr = in8051.read();
								serial_count = serial_count + 1;
								break;

							case 35:
								cmdBytes = BigInteger.valueOf(fut_getdata + rAutoReMin).toByteArray();
								out8051.write(cmdBytes);
								out8051.flush();
								AutoReMin = in8051.read();

								// Seconds are fetched in the same step as minutes, so the two
								// countdown fields are updated together.
								cmdBytes = BigInteger.valueOf(fut_getdata + rAutoReSec).toByteArray();
								out8051.write(cmdBytes);
								out8051.flush();
								AutoReSec = in8051.read();

								serial_count = serial_count + 1;
								break;

							case 36:
								cmdBytes = BigInteger.valueOf(fut_getdata + rWarning).toByteArray();	// 取得警示訊息值 warning
								out8051.write(cmdBytes);
								out8051.flush();
								Warning = in8051.read();
								serial_count = serial_count + 1;
								break;

							case 37:
								cmdBytes = BigInteger.valueOf(fut_getdata + rItemSelect).toByteArray();
								out8051.write(cmdBytes);
								out8051.flush();
								ItemSelect = in8051.read();
								serial_count = serial_count + 1;
								// Enables the warning dialogs in UiHandler, which wait until
								// ItemSelect has been read from the cooker at least once.
								ItemSelect_count = 1;
								// 繼續往下讀取保溫溫度

							case 38:
								cmdBytes = BigInteger.valueOf(fut_getdata + rKwTemp).toByteArray();	// 取得保溫溫度設定
								out8051.write(cmdBytes);
								out8051.flush();
								KwTemp = in8051.read();
								// Back to step 20. One status cycle is 18 passes of the loop:
								// steps 20–36 singly, then 37 together with 38.
								serial_count = 20;
								break;
						}
						// UiHandler redraws after every step, using whatever fields have been read
						// so far.
						handler.sendMessage(new Message());
					} catch (IOException e) {
						e.printStackTrace();
						return;		// 藍芽連線中斷或已關閉；結束執行緒
					}
					try {
						// Short 2 ms pause between request-reply pairs.
						Thread.sleep(2);
					} catch (InterruptedException e) {
						return;    // 當 thread 被 interrupt()  時結束執行緒
					}
				}
			}

		}

	}

//***********************************************************************************//


/** 底下為改變圖像之處理函示
 */
	public class UiHandler extends Handler{

		/**
		 * Called on the main thread for each message from Myrunnable. It redraws from the shared
		 * status fields and raises the alarm dialogs, and takes no data from the Message itself.
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ShowFinishTime();

			txt5.setText("階段剩餘時間 : " + TimerReHr + "小時 : " + TimerReMin + "分 : " + TimerReSec + "秒");
			txt6.setText("Run_Stage = " + Run_Stage);
			txt7.setText("SendPwrInd = " + SendPwrInd);
			txt8.setText("Kb1Pwr = " + Kb1Pwr + "    Kb2Pwr = " + Kb2Pwr + "    Kb3Pwr = " + Kb3Pwr);
			txt9.setText("NowTemp = " + NowTemp + "    NowPwr = " + NowPwr);
			txt10.setText("KwTemp = " + KwTemp);
			txt11.setText("SetFunStage = " + SetFunStage + " ,Kb1Al=" + Kb1Al + " ,Kb2Al=" + Kb2Al);

			// 顯示剩餘時間等訊息
			txtTotalReTime.setText("剩餘時間 : " + TotalReHr + "小時 : " + TotalReMin + "分 : " + TotalReSec + "秒");

			// 以上--Total  ; 以下--AutoStart
				final LinearLayout SubLayout1=(LinearLayout)findViewById(R.id.SubLayout1);
				SubLayout1.setVisibility(2);
				final LinearLayout SubLayout2=(LinearLayout)findViewById(R.id.SubLayout2);
				SubLayout2.setVisibility(2);
				final LinearLayout SubLayout3=(LinearLayout)findViewById(R.id.SubLayout3);
				SubLayout3.setVisibility(2);

			// All three countdown values at zero means no automatic start is pending, so the
			// normal status panels are shown; otherwise only the countdown panel is shown.
			if((AutoReHr ==0)&&(AutoReMin ==0)&&(AutoReSec==0)){
				SubLayout1.setVisibility(View.VISIBLE);
				SubLayout2.setVisibility(View.VISIBLE);
				SubLayout3.setVisibility(View.INVISIBLE);

			// The title is rebuilt on every refresh from the SetFunStage read back from the
			// cooker; in MenusFunt, SelectItem also reloads the late-ingredient texts.
			switch (SetFunStage){
			case MenusFunt:
				String St_Menus = getResources().getString(R.string.Menus);
				fst_time_txt.setText("選擇了-- " + St_Menus);
				fst_time_txt.setTextColor(Color.rgb(255, 128, 0));
				SelectItem();
				break;

			case ManuallyFunt:
				fst_time_txt.setText("選擇了--手動自定");
				fst_time_txt.setTextColor(Color.rgb(255, 128, 0));
				St_Late1 = St_Late2 = "後下材料";		// 手動自定沒有指定的後下材料
				break;

			case KwarmFunt:
				fst_time_txt.setText("選擇了--保溫");
				fst_time_txt.setTextColor(Color.rgb(255, 128, 0));
				break;

			case TimerFunt:
				fst_time_txt.setText("選擇了--定時開機");
				fst_time_txt.setTextColor(Color.rgb(255, 128, 0));
				break;

				/** 手機頁秀出標準功能名稱 **/

			case StandardFunt:
				fst_time_txt.setTextColor(Color.rgb(255, 128, 0));
				switch (ItemSelect) {
					case 0x01:
						fst_time_txt.setText("標準功能 --煮飯");
						break;
					case 0x02:
						fst_time_txt.setText("標準功能 --煮粥");
						break;
					case 0x03:
						fst_time_txt.setText("標準功能 --甜品");
						break;
					case 0x04:
						fst_time_txt.setText("標準功能 --燉湯");
						break;
					case 0x05:
						fst_time_txt.setText("標準功能 --保溫");
						break;
				}

			}

			// Run_Stage picks the stage text and images; inside the three cooking stages,
			// SendPwrInd picks how many flames show.
			switch (Run_Stage){
			case LbStage :
				txtSendPwrInd.setText("加熱至水滾");
				image_fire1.setVisibility(View.INVISIBLE);
				image_fire2.setVisibility(View.GONE);
				thermohalf.setVisibility(View.GONE);
				thermofull.setVisibility(View.VISIBLE);
				image_fire3.setVisibility(View.INVISIBLE);
				break;

			case Kb1Stage :
				if (Kb1Al == 1) {
					image_alarm.setVisibility(View.VISIBLE);
				} else {
					image_alarm.setVisibility(View.INVISIBLE);
				}

				switch (SendPwrInd) {
					case FullPwr:
						txtSendPwrInd.setText("第一階段---武火");
						set_fullpwr();
						break;
					case HalfPwr:
						txtSendPwrInd.setText("第一階段---文火");
						set_halfpwr();
						break;
					case SmallPwr:
						txtSendPwrInd.setText("第一階段---燜火");
						set_smallpwr();
						break;
					case NoPwr:
						txtSendPwrInd.setText("第一階段---熄火");
						set_nopwr();
						break;
				}
				break;

			case Kb2Stage :
				if (Kb2Al == 1) {
					image_alarm.setVisibility(View.VISIBLE);
				} else {
					image_alarm.setVisibility(View.INVISIBLE);
				}

				switch (SendPwrInd) {
					case FullPwr:
						txtSendPwrInd.setText("第二階段---武火");
						set_fullpwr();
						break;
					case HalfPwr:
						txtSendPwrInd.setText("第二階段---文火");
						set_halfpwr();
						break;
					case SmallPwr:
						txtSendPwrInd.setText("第二階段---燜火");
						set_smallpwr();
						break;
					case NoPwr:
						txtSendPwrInd.setText("第二階段---熄火");
						set_nopwr();
						break;
				}
				break;

			case Kb3Stage :
				image_alarm.setVisibility(View.INVISIBLE);
				switch (SendPwrInd) {
					case FullPwr:
						txtSendPwrInd.setText("第三階段---武火");
						set_fullpwr();
						break;
					case HalfPwr:
						txtSendPwrInd.setText("第三階段---文火");
						set_halfpwr();
						break;
					case SmallPwr:
						txtSendPwrInd.setText("第三階段---燜火");
						set_smallpwr();
						break;
					case NoPwr:
						txtSendPwrInd.setText("第三階段---熄火");
						set_nopwr();
						break;
				}
				break;

			case KwStage :
				image_alarm.setVisibility(View.INVISIBLE);
				txtSendPwrInd.setText("進入保溫");
				image_fire1.setVisibility(View.INVISIBLE);
				image_fire2.setVisibility(View.GONE);
				thermofull.setVisibility(View.GONE);
				thermohalf.setVisibility(View.VISIBLE);

				// Only 45 and 65 have their own image; any other keep-warm value shows the 80
				// image.
				if (KwTemp == 45) {
					image_fire3.setImageResource(R.drawable.keepwarm45);
				} else if (KwTemp == 65) {
					image_fire3.setImageResource(R.drawable.keepwarm65);
				} else {
					image_fire3.setImageResource(R.drawable.keepwarm80);
				}
				break;

			case TempOverHeat :
				// warn_count below 3 means the overheat dialog has not been shown yet. Setting it
				// to 3 also blocks the add-food dialog (needs 0) and the finish dialog (needs 0 or
				// 1) from then on.
				if ((warn_count == 0) || (warn_count == 1) || (warn_count == 2)) {
					overheat_sound.setLooping(true);
					overheat_sound.start();
					Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					// Off/on durations in ms, starting with a 3000 ms wait. Repeat index 1 loops
					// from the first 2000 ms buzz until cancel().
					vibrator.vibrate(new long[]{3000, 2000, 3000, 2000}, 1);

					new AlertDialog.Builder(AppStewCooker.this)
                            .setTitle("注意！注意！燉盅外鍋沒水。")
                            .setIcon(R.drawable.overheat_alarm)
                            .setMessage("發熱盤做成乾燒情況,請馬上拔掉電源，按指示加入\u51ca後再重新接上電源開機。")
                            .setPositiveButton("請退出程式及從新連接。( 確定 )", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // OK only silences this alarm: warn_count stays 3 and no reset
                                    // is written to the cooker.
                                    overheat_sound.stop();
                                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                                    vibrator.cancel();
                                }
                            }).show();
                    warn_count = 3;	//控制過熱警告只跳出一次
				}
				break;
			}

			} else {   // 以下為 排程倒數中之顯示
				// A countdown is in progress, so the status panels give way to the countdown panel
				// and the timer button is hidden.
				SubLayout1.setVisibility(View.GONE);
				SubLayout2.setVisibility(View.GONE);
				SubLayout3.setVisibility(View.VISIBLE);

				settimer_but.setVisibility(View.GONE);

				txtShowAutoTimer.setText("自動開機為國際時間  ："+AutoStartHr+" 時 : "+AutoStartMin+" 分");
				txtAutoReTimer.setText("開機剩餘時間 : " + AutoReHr + "小時 : " + AutoReMin + "分 : " + AutoReSec + "秒");
				mProgressBar.setVisibility(View.VISIBLE);
			}

	// 以下---為連接上裝置會在主頁面上之顯示晝面
			if (Connect_Stage==connect_ok) {
                // Connect_Stage is cleared right after, so this label is written once after a
                // successful handshake.
                txtConnect.setText("已連上_安卓燉鍋");
                txtConnect.setTextColor(Color.BLUE);
                Connect_Stage=0;

			}

			// 以下為 警告訊息
			if (ItemSelect_count==1) {

				// Shown when the cooker reports addfood and no dialog is pending (warn_count 0).
				// Its OK button writes the warning reset and returns warn_count to 0, so a later
				// addfood can show again.
				if ((Warning == addfood) && (warn_count==0)) {

					// Kb1Al is read from the cooker only in steps 0–9, which the poll passes
					// through once. Clearing it here makes the next add-food alarm use St_Late2
					// when Kb2Al is 1.
					if(Kb1Al == 1){
						St_Late =St_Late1;
						Kb1Al = 0;
					}
					else if(Kb2Al == 1) {
						St_Late =St_Late2;
					}

					// The looping sound and the repeating vibration continue until the dialog's OK
					// button stops them.
					addfood_sound.setLooping(true);
					addfood_sound.start();
					Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					vibrator.vibrate(new long[] {3000,2000,3000,2000}, 1);

					new AlertDialog.Builder(AppStewCooker.this)
                            .setTitle("請放入後下材料")
                            .setIcon(R.drawable.food)
                            .setMessage(St_Late+"--確定做好了嗎？")
                            .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    addfood_sound.pause();
                                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                                    vibrator.cancel();

                                    try {		// 寫入 0 至 Warning ；清空警示狀態
                                        byte[] cmdBytes = BigInteger.valueOf(wWarning + resetWarn).toByteArray();	// 不與輪詢執行緒共用
                                        out8051.write(cmdBytes);
                                        out8051.flush();
                                    } catch (IOException e) {
                                    }

                                    // Clears the local copy at once, so a refresh before the next
                                    // poll read does not reopen the dialog.
                                    Warning = resetWarn;
                                    warn_count = 0;
                                }
                            }).show();
                    // Set right after show(), while the dialog is still open, so the following
                    // refreshes do not stack more dialogs.
                    warn_count = 1;
				}

				// Allowed with warn_count 0 or 1, so it can appear while an add-food dialog is
				// still open. Setting 2 makes it show once, and its OK button does not reset
				// warn_count.
				if ((Warning == finish) && ((warn_count == 0) || (warn_count == 1))) {

					finish_sound.setLooping(true);
					finish_sound.start();
					Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					vibrator.vibrate(new long[]{3000, 2000, 3000, 2000}, 1);

                    new AlertDialog.Builder(AppStewCooker.this)
                            .setTitle("恭喜！恭喜！")
                            .setIcon(R.drawable.hungry)
                            .setMessage("燉品已完成，請慢慢享用。")
                            .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish_sound.stop();

                                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                                    vibrator.cancel();

                                    try {        // 寫入 0 至 Warning ；清空警示狀態
                                        byte[] cmdBytes = BigInteger.valueOf(wWarning + resetWarn).toByteArray();	// 不與輪詢執行緒共用
                                        out8051.write(cmdBytes);
                                        out8051.flush();
                                    } catch (IOException e) {
                                    }
                                }
                            }).show();

                    warn_count = 2;
                }
			}
			// 以上--警告訊息

		}

		/**
		 * 以下為火力圖像之函式
		 */
		private void set_fullpwr() {
			// Full power shows all three flames, half power the last two, small power only
			// image_fire3, and no power none; each helper hides both thermometers.
			image_fire1.setVisibility(View.VISIBLE);
			image_fire2.setVisibility(View.VISIBLE);
			thermofull.setVisibility(View.GONE);
			thermohalf.setVisibility(View.GONE);
			image_fire3.setVisibility(View.VISIBLE);
		}

		private void set_halfpwr() {
			image_fire1.setVisibility(View.INVISIBLE);
			image_fire2.setVisibility(View.VISIBLE);
			thermofull.setVisibility(View.GONE);
			thermohalf.setVisibility(View.GONE);
			image_fire3.setVisibility(View.VISIBLE);
		}

		private void set_smallpwr() {
			image_fire1.setVisibility(View.INVISIBLE);
			image_fire2.setVisibility(View.INVISIBLE);
			thermofull.setVisibility(View.GONE);
			thermohalf.setVisibility(View.GONE);
			image_fire3.setVisibility(View.VISIBLE);
		}

		private void set_nopwr() {
			image_fire1.setVisibility(View.INVISIBLE);
			image_fire2.setVisibility(View.INVISIBLE);
			thermofull.setVisibility(View.GONE);
			thermohalf.setVisibility(View.GONE);
			image_fire3.setVisibility(View.INVISIBLE);
		}

	}
//#####################################
/** 以下為[內容顯示函示] **/
		private void ShowFinishTime() {
			// Hours can pass 23 because they are added on top of the start hour. One 24 is
			// subtracted, so 25 shows as 1 while 48 shows as 24.
			int TempHr = Kb1AlHr;
			if(TempHr >= 24) {
				TempHr = TempHr - 24;
			}
			int TempHr2 = Kb2AlHr;
			if(TempHr2 >= 24) {
				TempHr2 = TempHr2 - 24;
			}
			int TempHr3 = FinishHr;
			if(TempHr3 >= 24) {
				TempHr3 = TempHr3 - 24;
			}
			textFinishTime.setText("完成燉品為國際時間  : " + TempHr3 + "時 : " + FinishMin + "分");
			textFinishTime.setVisibility(View.VISIBLE);

			// Alarm times are shown only for stages whose alarm flag is 1; the finish time is made
			// visible on every call.
			if(Kb1Al == 1) {
				textKb1AlTime.setText("後下材料為國際時間  : " + TempHr + "時 : " + Kb1AlMin + "分");
				textKb1AlTime.setVisibility(View.VISIBLE);
			} else {
				textKb1AlTime.setVisibility(View.GONE);
			}

			if(Kb2Al == 1) {
				textKb2AlTime.setText("後下材料為國際時間  : " + TempHr2 + "時 : " + Kb2AlMin + "分");
				textKb2AlTime.setVisibility(View.VISIBLE);
			} else {
				textKb2AlTime.setVisibility(View.GONE);
			}

		}
//#######################################################################

	/** 以下為 未能連接或寫入 8051 時之顯示 **/
	private void show_connect_fail() {
		fst_time_txt.setText("未能連接上--安卓燉鍋,請檢查電源,按退出後從新連接");
		fst_time_txt.setTextColor(Color.rgb(255, 000, 000));
		fst_time_txt.setTextSize(25);
	}

	/**
	 * 以下為 主功能選項項目 名稱
	 */
	private void SelectItem() {
		// Maps the menu item code to its name. 0x0A has no late-ingredient texts, so St_Late1/2
		// keep their earlier values, and an unknown code leaves the title untouched.
		String St_Menus = getResources().getString(R.string.Menus);		// 開機為預設選擇代碼

		switch (ItemSelect) {
			case 0x0A:
				String St_Item10 = getResources().getString(R.string.Item10);
				fst_time_txt.setText(St_Menus + "--" + St_Item10);
				break;
			case 0x0B:
				String St_Item11 = getResources().getString(R.string.Item11);
				fst_time_txt.setText(St_Menus + "--" +St_Item11);
				St_Late1 = getResources().getString(R.string.Item11_Late1);
				St_Late2 = getResources().getString(R.string.Item11_Late2);
				break;
			case 0x0C:
				String St_Item12 = getResources().getString(R.string.Item12);
				fst_time_txt.setText(St_Menus + "--" +St_Item12);
				St_Late1 = getResources().getString(R.string.Item12_Late1);
				St_Late2 = getResources().getString(R.string.Item12_Late2);
				break;
			case 0x0D:
				String St_Item13 = getResources().getString(R.string.Item13);
				fst_time_txt.setText(St_Menus + "--" +St_Item13);
				St_Late1 = getResources().getString(R.string.Item13_Late1);
				St_Late2 = getResources().getString(R.string.Item13_Late2);
				break;

			case 0x0E:
				String St_Item14 = getResources().getString(R.string.Item14);
				fst_time_txt.setText(St_Menus + "--" +St_Item14);
				St_Late1 = getResources().getString(R.string.Item14_Late1);
				St_Late2 = getResources().getString(R.string.Item14_Late2);
				break;

			case 0x0F:
				String St_Item15 = getResources().getString(R.string.Item15);
				fst_time_txt.setText(St_Menus + "--" +St_Item15);
				St_Late1 = getResources().getString(R.string.Item15_Late1);
				St_Late2 = getResources().getString(R.string.Item15_Late2);
				break;

			case 0x10:
				String St_Item16 = getResources().getString(R.string.Item16);
				fst_time_txt.setText(St_Menus + "--" +St_Item16);
				St_Late1 = getResources().getString(R.string.Item16_Late1);
				St_Late2 = getResources().getString(R.string.Item16_Late2);
				break;

			case 0x11:
				String St_Item17 = getResources().getString(R.string.Item17);
				fst_time_txt.setText(St_Menus + "--" +St_Item17);
				St_Late1 = getResources().getString(R.string.Item17_Late1);
				St_Late2 = getResources().getString(R.string.Item17_Late2);
				break;

			case 0x12:
				String St_Item18 = getResources().getString(R.string.Item18);
				fst_time_txt.setText(St_Menus + "--" +St_Item18);
				St_Late1 = getResources().getString(R.string.Item18_Late1);
				St_Late2 = getResources().getString(R.string.Item18_Late2);
				break;

			case 0x13:
				String St_Item19 = getResources().getString(R.string.Item19);
				fst_time_txt.setText(St_Menus + "--" +St_Item19);
				St_Late1 = getResources().getString(R.string.Item19_Late1);
				St_Late2 = getResources().getString(R.string.Item19_Late2);
				break;

			case 0x14:
				String St_Item20 = getResources().getString(R.string.Item20);
				fst_time_txt.setText(St_Menus + "--" +St_Item20);
				St_Late1 = getResources().getString(R.string.Item20_Late1);
				St_Late2 = getResources().getString(R.string.Item20_Late2);
				break;

			case 0x15:
				String St_Item21 = getResources().getString(R.string.Item21);
				fst_time_txt.setText(St_Menus + "--" +St_Item21);
				St_Late1 = getResources().getString(R.string.Item21_Late1);
				St_Late2 = getResources().getString(R.string.Item21_Late2);
				break;

			case 0x16:
				String St_Item22 = getResources().getString(R.string.Item22);
				fst_time_txt.setText(St_Menus + "--" +St_Item22);
				St_Late1 = getResources().getString(R.string.Item22_Late1);
				St_Late2 = getResources().getString(R.string.Item22_Late2);
				break;
		}
	}

	/**
	 *   以下為 將 排程,各工時等時間參數寫入 8051 工作單元
	 */
	private void settimer_write_8051() {
		// At 0:00 the calculation is skipped: the AutoRe, Kb1Al, Kb2Al and Finish fields keep
		// their current values and are sent below as they are.
		if((AutoStartHr ==0)&&(AutoStartMin ==0)) {
			txtShowAutoTimer.setText("自動開機設定為 : 即時開機");
		}
		else{

			// 取得目前 手機系統時間
			Calendar c=Calendar.getInstance();
			C_hour =c.get(Calendar.HOUR_OF_DAY);
			C_minute =c.get(Calendar.MINUTE);

			// Remaining time = start time minus phone time, borrowing an hour for the minutes and
			// a day for the hours. Example: now 22:40, start 06:15. Minutes 15 < 40 give 15+60-40
			// = 35 and hour 5; 5 < 22 gives 5+24-22 = 7, so 7 h 35 min.
			AutoReMin =AutoStartMin;	// 以下為 取得安卓目前時間 計算自動開機時間 剩餘時間
			AutoReHr =AutoStartHr;
			// 以下 計算安卓目前時間與自動開機時間之 剩餘的時間  AutoReHr,,AutoReMin
			if(AutoReMin<C_minute){
				AutoReMin =AutoReMin +60-C_minute;
				AutoReHr =AutoReHr -1;
			}else{
				AutoReMin =AutoReMin -C_minute;
			}

			// A start time earlier than now wraps to the next day: now 22:40, start 22:15 gives 23
			// h 35 min. Equal times give 0:00, which UiHandler reads as no countdown.
			if(AutoReHr<C_hour){
				AutoReHr =AutoReHr +24-C_hour;
			}else{
				AutoReHr =AutoReHr -C_hour;
			}

			txtShowAutoTimer.setText("自動開機設定為國際時間 : "
					+ AutoStartHr + "時 : " + AutoStartMin +"分");

			Kb1AlHr=0;	Kb1AlMin=0;
			// Alarm 1 minute = start minute + boil time + stage 1 minutes, carried into hours at
			// most twice. Example: start 06:15, LbMin 30, stage 1 = 1 h 20. That gives 65 min,
			// which becomes 5 with 1 carry; hour 1+1+6 = 8, so 08:05.
			Kb1AlMin=Kb1AlMin+LbMin+Kb1Min+AutoStartMin;
			if(Kb1AlMin >=60){
				Kb1AlMin=Kb1AlMin-60;
				Kb1AlHr=Kb1AlHr+1;
				if(Kb1AlMin >=60){
					Kb1AlMin=Kb1AlMin-60;
					Kb1AlHr=Kb1AlHr+1;
				}
			}

			// Alarm 2 also adds stage 2 and allows three carries; the finish time below adds all
			// three stages and allows four.
			Kb2AlHr=0;	Kb2AlMin=0;
			Kb2AlMin=Kb2AlMin+LbMin+Kb1Min+Kb2Min+AutoStartMin;
			if(Kb2AlMin >=60){
				Kb2AlMin=Kb2AlMin-60;
				Kb2AlHr=Kb2AlHr+1;
				if(Kb2AlMin >=60){
					Kb2AlMin=Kb2AlMin-60;
					Kb2AlHr=Kb2AlHr+1;
					if(Kb2AlMin >=60){
						Kb2AlMin=Kb2AlMin-60;
						Kb2AlHr=Kb2AlHr+1;
					}
				}
			}

			FinishHr=0; FinishMin=0;
			FinishMin=FinishMin+LbMin+Kb1Min+Kb2Min+Kb3Min+AutoStartMin;
			if(FinishMin >=60){
				FinishMin=FinishMin-60;
				FinishHr=FinishHr+1;
				if(FinishMin >=60){
					FinishMin=FinishMin-60;
					FinishHr=FinishHr+1;
					if(FinishMin >=60){
						FinishMin=FinishMin-60;
						FinishHr=FinishHr+1;
						if(FinishMin >=60){
							FinishMin=FinishMin-60;
							FinishHr=FinishHr+1;
						}
					}
				}
			}

			// Hours are added after the minute carries and may exceed 23; ShowFinishTime folds
			// them for display, but the raw values are sent.
			Kb1AlHr =Kb1AlHr+Kb1Hr+AutoStartHr;
			Kb2AlHr =Kb2AlHr+Kb1Hr+Kb2Hr+AutoStartHr;
			FinishHr =FinishHr+Kb1Hr+Kb2Hr+Kb3Hr+AutoStartHr;

			ShowFinishTime();
		}

		try{
			if (out8051 == null) throw new IOException("未連接");		// 未連接時視同寫入失敗
			// Each value rides in the low byte of its command. For example, wAutoReHr + 7 = 0x1007
			// goes out as {0x10, 0x07}; a value of 256 or more would add into the command byte.
			cmdBytes = BigInteger.valueOf(wAutoReHr +AutoReHr).toByteArray();
			out8051.write(cmdBytes);
			out8051.flush();

			cmdBytes = BigInteger.valueOf(wAutoReMin +AutoReMin).toByteArray();
			out8051.write(cmdBytes);
			out8051.flush();

			cmdBytes = BigInteger.valueOf(wFinishHr +FinishHr).toByteArray();
			out8051.write(cmdBytes);
			out8051.flush();

			cmdBytes = BigInteger.valueOf(wFinishMin +FinishMin).toByteArray();
			out8051.write(cmdBytes);
			out8051.flush();

			cmdBytes = BigInteger.valueOf(wKb1AlHr +Kb1AlHr).toByteArray();
			out8051.write(cmdBytes);
			out8051.flush();

			cmdBytes = BigInteger.valueOf(wKb1AlMin +Kb1AlMin).toByteArray();
			out8051.write(cmdBytes);
			out8051.flush();

			cmdBytes = BigInteger.valueOf(wKb2AlHr +Kb2AlHr).toByteArray();
			out8051.write(cmdBytes);
			out8051.flush();

			cmdBytes = BigInteger.valueOf(wKb2AlMin +Kb2AlMin).toByteArray();
			out8051.write(cmdBytes);
			out8051.flush();

			cmdBytes = BigInteger.valueOf(wAutoStartHr +AutoStartHr).toByteArray();
			out8051.write(cmdBytes);
			out8051.flush();

			cmdBytes = BigInteger.valueOf(wAutoStartMin +AutoStartMin).toByteArray();
			out8051.write(cmdBytes);
			out8051.flush();

		} catch (IOException e) {
			show_connect_fail();
		}
	}



	/**
	 *   以下為將 燉煮時間,各工時等時間參數寫入 8051 工作單元
	 */
	private void manually_write_8051() {

		// Total time = boil minutes plus all stage times, with minutes carried into hours up to
		// three times. Example: LbMin 30, stages 1 h 40, 0 h 50 and 2 h 0 give 120 min, which
		// becomes 0 with 2 carries; adding 3 h gives 5 h 0 min.
		TotalReHr=0; TotalReMin=LbMin+Kb1Min+Kb2Min+Kb3Min;
		if(TotalReMin >=60){
			TotalReMin=TotalReMin-60;
			TotalReHr=TotalReHr+1;

			if(TotalReMin >=60){
				TotalReMin=TotalReMin-60;
				TotalReHr=TotalReHr+1;

				if(TotalReMin >=60){
					TotalReMin=TotalReMin-60;
					TotalReHr=TotalReHr+1;
				}
			}
		}

		TotalReHr=TotalReHr+Kb1Hr+Kb2Hr+Kb3Hr;
		txtStartReTime.setText("燉煮時間 : "+ TotalReHr +"小時 : " + TotalReMin +"分");
		txtStartReTime.setVisibility(View.VISIBLE);

		// 以下為依安卓裝置所設定時間做為起始基準點計算時間內容

		// 取得安卓目前目前時間
		Calendar c=Calendar.getInstance();
		// The alarm and finish times below are based on the phone's current clock, so they are
		// recomputed whenever this method runs again, including at Start.
		C_hour =c.get(Calendar.HOUR_OF_DAY);
		C_minute =c.get(Calendar.MINUTE);

		// 第一階段完成時間
		Kb1AlHr=0;	Kb1AlMin=0;
		// Example: now 21:50, LbMin 30, stage 1 = 0 h 45. That gives 125 min, which becomes 5 with
		// 2 carries; hour 2+0+21 = 23, so 23:05.
		Kb1AlMin=Kb1AlMin+LbMin+Kb1Min+C_minute;
		if(Kb1AlMin >=60){
			Kb1AlMin=Kb1AlMin-60;
			Kb1AlHr=Kb1AlHr+1;

			if(Kb1AlMin >=60){
				Kb1AlMin=Kb1AlMin-60;
				Kb1AlHr=Kb1AlHr+1;
			}
		}

		// 第二階段完成時間
		Kb2AlHr=0;	Kb2AlMin=0;
		Kb2AlMin=Kb2AlMin+LbMin+Kb1Min+Kb2Min+C_minute;
		if(Kb2AlMin >=60){
			Kb2AlMin=Kb2AlMin-60;
			Kb2AlHr=Kb2AlHr+1;

			if(Kb2AlMin >=60){
				Kb2AlMin=Kb2AlMin-60;
				Kb2AlHr=Kb2AlHr+1;

				if(Kb2AlMin >=60){
					Kb2AlMin=Kb2AlMin-60;
					Kb2AlHr=Kb2AlHr+1;
				}
			}
		}

		// 全部階段完成時間
		FinishHr=0;
		FinishMin=0;
		FinishMin=FinishMin+LbMin+Kb1Min+Kb2Min+Kb3Min+C_minute;
		if(FinishMin >=60){
			FinishMin=FinishMin-60;
			FinishHr=FinishHr+1;

			if(FinishMin >=60){
				FinishMin=FinishMin-60;
				FinishHr=FinishHr+1;

				if(FinishMin >=60){
					FinishMin=FinishMin-60;
					FinishHr=FinishHr+1;

					if(FinishMin >=60){
						FinishMin=FinishMin-60;
						FinishHr=FinishHr+1;
					}
				}
			}
		}

		Kb1AlHr =Kb1AlHr+Kb1Hr+C_hour;
		Kb2AlHr =Kb2AlHr+Kb1Hr+Kb2Hr+C_hour;
		FinishHr =FinishHr+Kb1Hr+Kb2Hr+Kb3Hr+C_hour;

		// 以下為顯示各項時間資訊
		ShowFinishTime();

		// 以下為將 燉煮時間,各工時等,參數訊息,寫入 8051 單元
		try{
			if (out8051 == null) throw new IOException("未連接");		// 未連接時視同寫入失敗
			// Sends the full parameter set in a fixed order, one two-byte command per value; e.g.
			// wLbMin + 30 = 0x11E goes out as {0x01, 0x1E}. The first failed write skips the rest
			// and shows the failure text.
			cmdBytes = BigInteger.valueOf(wLbMin +LbMin).toByteArray();
			out8051.write(cmdBytes);
			out8051.flush();

			cmdBytes = BigInteger.valueOf(wKb1Hr +Kb1Hr).toByteArray();
			out8051.write(cmdBytes);
			out8051.flush();

			cmdBytes = BigInteger.valueOf(wKb1Min +Kb1Min).toByteArray();
			out8051.write(cmdBytes);
			out8051.flush();

			cmdBytes = BigInteger.valueOf(wKb1Pwr +Kb1Pwr).toByteArray();
			out8051.write(cmdBytes);
			out8051.flush();

			cmdBytes = BigInteger.valueOf(wKb2Hr +Kb2Hr).toByteArray();
			out8051.write(cmdBytes);
			out8051.flush();

			cmdBytes = BigInteger.valueOf(wKb2Min +Kb2Min).toByteArray();
			out8051.write(cmdBytes);
			out8051.flush();

			cmdBytes = BigInteger.valueOf(wKb2Pwr +Kb2Pwr).toByteArray();
			out8051.write(cmdBytes);
			out8051.flush();

			cmdBytes = BigInteger.valueOf(wKb3Hr +Kb3Hr).toByteArray();
			out8051.write(cmdBytes);
			out8051.flush();

			cmdBytes = BigInteger.valueOf(wKb3Min +Kb3Min).toByteArray();
			out8051.write(cmdBytes);
			out8051.flush();

			cmdBytes = BigInteger.valueOf(wKb3Pwr +Kb3Pwr).toByteArray();
			out8051.write(cmdBytes);
			out8051.flush();

			// KwTemp is sent here with the cooking parameters as well as by the keep-warm image,
			// so the current image choice is included.
			cmdBytes = BigInteger.valueOf(wKwTemp +KwTemp).toByteArray();
			out8051.write(cmdBytes);
			out8051.flush();

			cmdBytes = BigInteger.valueOf(wTotalReHr +TotalReHr).toByteArray();
			out8051.write(cmdBytes);
			out8051.flush();

			cmdBytes = BigInteger.valueOf(wTotalReMin +TotalReMin).toByteArray();
			out8051.write(cmdBytes);
			out8051.flush();

			cmdBytes = BigInteger.valueOf(wSetFunStage +SetFunStage).toByteArray();
			out8051.write(cmdBytes);
			out8051.flush();

			cmdBytes = BigInteger.valueOf(wKb1Al +Kb1Al).toByteArray();
			out8051.write(cmdBytes);
			out8051.flush();

			cmdBytes = BigInteger.valueOf(wKb2Al +Kb2Al).toByteArray();
			out8051.write(cmdBytes);
			out8051.flush();

			cmdBytes = BigInteger.valueOf(wItemSelect +ItemSelect).toByteArray();
			out8051.write(cmdBytes);
			out8051.flush();

			cmdBytes = BigInteger.valueOf(wFinishHr +FinishHr).toByteArray();
			out8051.write(cmdBytes);
			out8051.flush();

			cmdBytes = BigInteger.valueOf(wFinishMin +FinishMin).toByteArray();
			out8051.write(cmdBytes);
			out8051.flush();

			cmdBytes = BigInteger.valueOf(wKb1AlHr +Kb1AlHr).toByteArray();
			out8051.write(cmdBytes);
			out8051.flush();

			cmdBytes = BigInteger.valueOf(wKb1AlMin +Kb1AlMin).toByteArray();
			out8051.write(cmdBytes);
			out8051.flush();

			cmdBytes = BigInteger.valueOf(wKb2AlHr +Kb2AlHr).toByteArray();
			out8051.write(cmdBytes);
			out8051.flush();

			cmdBytes = BigInteger.valueOf(wKb2AlMin +Kb2AlMin).toByteArray();
			out8051.write(cmdBytes);
			out8051.flush();

		} catch (IOException e) {
			show_connect_fail();
		}

			// The stage summary is drawn from the local values whether or not the writes
			// succeeded.
			txt12.setText("第一階段設定時間 : "+Kb1Hr+"小時"+Kb1Min+"分");
			switch(Kb1Pwr) {
				case FullPwr:
					txt13.setText("武火");
					break;
				case HalfPwr:
					txt13.setText("文火");
					break;
				case SmallPwr:
					txt13.setText("燜火");
					break;
				case NoPwr:
					txt13.setText("熄火");
					break;
			}

			if(Kb1Al==1) {
				chk_image1.setVisibility(View.VISIBLE);
			} else {
				chk_image1.setVisibility(View.INVISIBLE);
			}

			txt14.setText("第二階段設定時間 : "+Kb2Hr+"小時"+Kb2Min+"分");
			switch(Kb2Pwr) {
				case FullPwr:
					txt15.setText("武火");
					break;
				case HalfPwr:
					txt15.setText("文火");
					break;
				case SmallPwr:
					txt15.setText("燜火");
					break;
				case NoPwr:
					txt15.setText("熄火");
					break;
			}

			if(Kb2Al==1) {
				chk_image2.setVisibility(View.VISIBLE);
			} else {
				chk_image2.setVisibility(View.INVISIBLE);
			}

			txt16.setText("第三階段設定時間 : "+Kb3Hr+"小時"+Kb3Min+"分");
			switch(Kb3Pwr) {
				case FullPwr:
					txt17.setText("武火");
					break;
				case HalfPwr:
					txt17.setText("文火");
					break;
				case SmallPwr:
					txt17.setText("燜火");
					break;
				case NoPwr:
					txt17.setText("熄火");
					break;
			}


			// Item 0x0A hides Start and the times, so that item cannot be started from this
			// screen.
			if (ItemSelect ==0x0A) {							// 第一項功能為預設功能；是作為待機時用的
				start_but.setVisibility(View.INVISIBLE);
				txtStartReTime.setVisibility(View.INVISIBLE);
				textFinishTime.setVisibility(View.INVISIBLE);
			} else {
				start_but.setVisibility(View.VISIBLE);
				txtStartReTime.setVisibility(View.VISIBLE);
				textFinishTime.setVisibility(View.VISIBLE);
			}

	}

/**
 *****************************************以下 設定頁面 功能****************************************************
 **/

	// *********************************************************************
	// 以下為設定鈕功能程式
	// *********************************************************************
	private View.OnClickListener setListener = new View.OnClickListener() {

		// Every click first resets the four row layouts to the pre-start arrangement; Start and
		// the Cancel choice of the stop dialog switch them back to the running rows.
		@Override
		public void onClick(View v) {

	    final LinearLayout StartLL_1=(LinearLayout)findViewById(R.id.StartLL_1);    //  開始前按鈕
	    StartLL_1.setVisibility(2);
	    final LinearLayout RunLL_1=(LinearLayout)findViewById(R.id.RunLL_1);		//  開始按鈕
	    RunLL_1.setVisibility(2);
	    final LinearLayout StartLL_2=(LinearLayout)findViewById(R.id.StartLL_2);    //  開始前按鈕
	    StartLL_2.setVisibility(2);
	    final LinearLayout RunLL_2=(LinearLayout)findViewById(R.id.RunLL_2);        //  開始按鈕
	    RunLL_2.setVisibility(2);
	    RunLL_1.setVisibility(View.GONE);
	    RunLL_2.setVisibility(View.GONE);				// 重新歸零動作

	    StartLL_1.setVisibility(View.VISIBLE);
	    StartLL_2.setVisibility(View.VISIBLE);

	    switch (v.getId()) {

			case R.id.but_menus:

		    Intent menusintent = new Intent(AppStewCooker.this,MenusActivity.class);
		    Bundle menusbundle = new Bundle();
		    // The menu screen receives the boil time and whether the device picker was cancelled.
		    menusbundle.putInt("sLbMin", LbMin);
		    menusbundle.putInt("sbtcancel", btcancel);
		    menusintent.putExtras(menusbundle);
		    startActivityForResult(menusintent, MENUSACTIVITY);

		    // 100 freezes the long-press counter, so once a function is chosen the password panel
		    // can no longer be opened by long presses.
		    longclick_count=100;		// 停止長按計數
		    break;

			case R.id.but_manually:

		    Intent manuallyintent = new Intent(AppStewCooker.this,ManuallyActivity.class);
		    startActivityForResult(manuallyintent, MANUALLYACTIVITY);
		    longclick_count=100;
		    break;

			case R.id.but_standard:  // 標準功能制定功能

		    Intent standardintent = new Intent(AppStewCooker.this,StandardActivity.class);
		    Bundle standardbundle = new Bundle();
		    standardbundle.putInt("sLbMin", LbMin);
		    standardbundle.putInt("sbtcancel", btcancel);
		    standardintent.putExtras(standardbundle);
		    startActivityForResult(standardintent, STANDARDACTIVITY);

		    longclick_count=100;
		    break;

			case R.id.but_settimer:		// settimer
		    Intent settimerintent = new Intent(AppStewCooker.this,Set_timerActivity.class);
		    startActivityForResult(settimerintent, SETTIMERACTIVITY);
		    break;

			case R.id.but_start:
		    // With on_off 1, the first press starts cooking; with on_off 0, the same button asks
		    // to stop the cooker and exit.
		    if(on_off==1) {

				try {
					if (out8051 == null) throw new IOException("未連接");		// 未連接時視同寫入失敗
					// Sends wRun_Stage + Run_Stage, e.g. 0xE00 + LbStage = 0xE01 as {0x0E, 0x01}.
					// It goes out before the parameter rewrite below.
					cmdBytes = BigInteger.valueOf(wRun_Stage + Run_Stage).toByteArray();
					out8051.write(cmdBytes);
					out8051.flush();
				} catch (IOException e) {
					show_connect_fail();		// 未能開始；留在設定畫面
					break;
				}

				StartLL_1.setVisibility(View.GONE);
				StartLL_2.setVisibility(View.GONE);
				RunLL_1.setVisibility(View.VISIBLE);
				RunLL_2.setVisibility(View.VISIBLE);

				on_off = 0;

// 設定按鈕狀態為[退出]
				start_but.setTextColor(0xFFFA0505);
				start_but.setText("停止燉鍋工作\n及退出手機監察");
				quite_but.setTextColor(0xFF0505FA);
				quite_but.setText("退出手機監察\n 但燉鍋繼續工作 ");

				// nowtime_count 1 rewrites the stage parameters with times based on the moment of
				// Start, and 2 resends the schedule; 0, when nothing has been selected, writes
				// nothing.
				switch (nowtime_count) {
					case 1:
						manually_write_8051();        // 以下為將資料寫入 8051
						break;

					case 2:
						settimer_write_8051();        // 以下為將資料寫入 8051
						break;
				} // 以下--啟動封包資訊傳輸

				// Each Start press that gets this far creates a new polling thread.
				thread = new Thread(new Myrunnable());
				thread.start();    // 啟動執行緒
				break;
			}

			if(on_off==0){
				new AlertDialog.Builder(AppStewCooker.this)
                        .setTitle("燉鍋將會停止工作及退出手機監察")
                        .setIcon(R.drawable.sure)
                        .setMessage("確定要離開")
                        .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // StopStage is written before the link is closed, so the command
                                // leaves while the socket is still open.
                                Run_Stage=StopStage;
                                try{
                                    byte[] cmdBytes = BigInteger.valueOf(wRun_Stage +Run_Stage).toByteArray();	// 不與輪詢執行緒共用
                                    out8051.write(cmdBytes);
                                    out8051.flush();
                                } catch (IOException e) {
                                }

                                if(thread !=null ){
                                    try {
                                        socket8051.close();		// 關閉連線, 令阻塞中的讀取結束
                                    } catch (IOException e) {
                                    }
                                    while (thread.isAlive()) {
                                        thread.interrupt();   // 停止仍在運行之執行緒
                                    }
                                }

                                // Turns off the phone's Bluetooth and then ends the process, so
                                // onDestroy does not run for this exit.
                                bluetoothAdapter.disable();
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel puts back the running rows, which the click handler hid
                                // on entry.
                                StartLL_1.setVisibility(View.GONE);
                                StartLL_2.setVisibility(View.GONE);
                                RunLL_1.setVisibility(View.VISIBLE);
                                RunLL_2.setVisibility(View.VISIBLE);
                            }
                        }).show();
            }
			break;

// ##################################################

			case R.id.but_quite:
				// Quit leaves the cooker running: no stop command is sent; only the link is closed
				// and the polling thread stopped.
				if(thread !=null ){
						try {
							socket8051.close();		// 關閉連線, 令阻塞中的讀取結束
						} catch (IOException e) {
						}
						while (thread.isAlive()) {
							thread.interrupt();   // 停止仍在運行之執行緒
					}
				}

				if(btcancel==0){    // 有連線時才關閉藍芽
					bluetoothAdapter.disable();
				}
				btcancel = 0;

				android.os.Process.killProcess(android.os.Process.myPid());

			break;

	// 輸入密碼後方能顯示後台資訊Data
		case R.id.but_password:

			// 取得登入密碼；非數字輸入視為密碼錯誤
			int passwordText;
			// Integer.valueOf throws NumberFormatException on empty text, non-numeric text, or
			// numbers beyond int range; each of these becomes -1, which cannot match.
			try {
				passwordText = Integer.valueOf(editText1.getText().toString());
			} catch (NumberFormatException e) {
				passwordText = -1;
			}

			// 檢查密碼是否正確
			if(passwordText == 90105663) {
				// A match reveals the debug data panel; the password panel is hidden whether or
				// not it matched.
				final LinearLayout CkDataLayout = (LinearLayout) findViewById(R.id.CkDataLayout);
				CkDataLayout.setVisibility(2);
				CkDataLayout.setVisibility(View.VISIBLE);
			}

			final LinearLayout passwordLayout = (LinearLayout) findViewById(R.id.passwordLayout);
			passwordLayout.setVisibility(2);
			passwordLayout.setVisibility(View.GONE);
			break;


	case R.id.but_tset:		// 測試用按鈕；將各階段時間設為最短

			// Sets every stage to one minute. These values reach the cooker only through a later
			// manually_write_8051, such as Start with nowtime_count 1, and a later settings result
			// overwrites the Kb fields.
			LbMin=1;
			Kb1Hr=0;	Kb1Min=1;
			Kb2Hr=0;	Kb2Min=1;
			Kb3Hr=0; 	Kb3Min=1;

			Toast.makeText(AppStewCooker.this, "用測試模式運行" ,Toast.LENGTH_SHORT).show();


			break;
	}  // switch

	}  // onclick

	};

	/**
	 * Counts long presses on the title text. The third press after a reset (count at 2) opens the
	 * password panel and resets the count to 0; at 100 the count no longer changes. The current
	 * count is shown as a toast.
	 */
	private View.OnLongClickListener setLongClickListener = new View.OnLongClickListener() {

	@Override
	public boolean onLongClick(View view) {

		if(longclick_count ==2){
			final LinearLayout passwordLayout = (LinearLayout) findViewById(R.id.passwordLayout);
			passwordLayout.setVisibility(2);
			passwordLayout.setVisibility(View.VISIBLE);
			longclick_count =0;
		}

		else if(longclick_count ==100){
			// 已選過功能，不再計數
		}

		else
		{
			longclick_count +=1;
		}

		String stlongclick_count= String.valueOf(longclick_count);
		Toast.makeText(AppStewCooker.this, stlongclick_count ,Toast.LENGTH_SHORT).show();
		return false;  //若 return true，則onClick()Listener無效
	} // onLongClick

};


	// *********************************************************************
	// 以下為圖形Image按鈕功能程式；切換保溫溫度
	// *********************************************************************
	    private View.OnClickListener ImgListener = new View.OnClickListener() {

		// Each tap steps the keep-warm setting 45 → 80 → 65 → 45, starting from imgkw_count 1, and
		// sends the new value at once; the initial KwTemp of 0x41 is 65.
		@Override
		public void onClick(View view) {

			switch (imgkw_count){
				case 1:
					image_kw.setImageResource(R.drawable.keepwarm45);
					KwTemp=45;
					imgkw_count=2;
					write_KwTemp();
					break;

				case 2:
					image_kw.setImageResource(R.drawable.keepwarm80);
					KwTemp=80;
					imgkw_count=3;
					write_KwTemp();
					break;

				case 3:
					image_kw.setImageResource(R.drawable.keepwarm65);
					KwTemp=65;
					imgkw_count=1;
					write_KwTemp();
					break;
			}
		}

		// Writes wKwTemp + KwTemp, e.g. 0xB00 + 45 = 0xB2D, sent as {0x0B, 0x2D}.
		private void write_KwTemp() {
			try{
				byte[] cmdBytes = BigInteger.valueOf(wKwTemp +KwTemp).toByteArray();	// 不與輪詢執行緒共用
				out8051.write(cmdBytes);
				out8051.flush();
			} catch (IOException e) {
			}
		}

	};

}
