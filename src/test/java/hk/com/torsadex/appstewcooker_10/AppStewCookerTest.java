/*
 * Robolectric tests that walk through the app's jobs and the rules behind them, driving its
 * screens with clicks and checking both the views and what reached the cooker. A Cooker8051 is
 * paired before each test and answers the app's commands on the Bluetooth socket from its own
 * thread. Tests set the registers it reports and read back the values the app wrote. Each click or
 * dialog press idles the main looper, so queued work ends before the asserts, and await gives the
 * app's polling thread time to reach the screen.
 */
package hk.com.torsadex.appstewcooker_10;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Calendar;
import java.util.Collections;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import stubs.Cooker8051;
import stubs.Launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.Launcher.back;
import static stubs.Launcher.next;

@RunWith(RobolectricTestRunner.class)
public class AppStewCookerTest {

	// cooker registers (read codes) and write codes, from AppStewCooker
	static final int rRunStage = 0x01, rSendPwrInd = 0x07, rTotalReHr = 0x08, rTotalReMin = 0x09, rWarning = 0x12;
	/**
	 * Write codes index cooker.written. A write also lands in the matching read register, so
	 * writing wRun_Stage (0x0E) changes what rRunStage (0x01) reports, and wTotalReHr (0x0C)
	 * changes rTotalReHr (0x08).
	 */
	static final int wLbMin = 0x01, wKb1Hr = 0x02, wKb1Min = 0x03, wKb1Pwr = 0x04, wKwTemp = 0x0B, wTotalReHr = 0x0C,
			wTotalReMin = 0x0D, wRun_Stage = 0x0E, wSetFunStage = 0x0F, wAutoReHr = 0x10, wAutoReMin = 0x11,
			wKb1Al = 0x12, wKb2Al = 0x13, wItemSelect = 0x15, wFinishHr = 0x16, wFinishMin = 0x17,
			wKb1AlHr = 0x18, wKb1AlMin = 0x19, wKb2AlHr = 0x1A, wKb2AlMin = 0x1B, wAutoStartHr = 0x33, wAutoStartMin = 0x34;

	/**
	 * A new one comes from pair() for each test, so its registers start at 0 and its list of heard
	 * commands starts empty.
	 */
	Cooker8051 cooker;
	/**
	 * Stays null until connect or Launcher.startApp sets it, and quit relies on that to skip tests
	 * that never opened the app.
	 */
	AppStewCooker main;

	@Before
	public void pair() throws Exception {
		// Runs before the app starts, so the cooker is already the one bonded device when any
		// device list is built.
		cooker = Cooker8051.pair();
	}

	void connect() throws Exception {
		main = Launcher.connect();
	}

	@After
	public void quit() {
		if (main != null) click(main, R.id.but_quite);		// ends the polling thread, as the user leaves
	}

	static void click(Activity activity, int id) {
		// performClick runs the listener on this thread, and idling then drains whatever the
		// listener queued on the main looper.
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void press(AlertDialog dialog, int button) {
		// button is one of the AlertDialog.BUTTON_* constants. The click runs the dialog's
		// listener for that button.
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static int shown(Activity activity, int id) {
		// Returns View.VISIBLE, INVISIBLE or GONE, for comparison with those constants.
		return activity.findViewById(id).getVisibility();
	}

	/** Lets the polling thread report to the screen until the condition holds. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		// At most 250 tries 20 ms apart, about five seconds. Each pass idles the main looper so
		// updates posted by the polling thread reach the views before the condition is checked
		// again.
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails the test if the condition still does not hold once the tries run out.
		assertTrue(condition.getAsBoolean());
	}

	/** The phone's clock, away from a minute's end so that the app reads the same minute. */
	static Calendar now() throws InterruptedException {
		int second = Calendar.getInstance().get(Calendar.SECOND);
		// At second 50 or later it sleeps into the next minute. At second 55 that is 6 seconds,
		// landing at second 1, so minute-based expectations built from this reading match the
		// app's own.
		if (second >= 50) Thread.sleep((61 - second) * 1000);
		return Calendar.getInstance();
	}

	/** Opens MenusActivity from the main screen and taps recipe row. */
	MenusActivity pickRecipe(int row) throws Exception {
		click(main, R.id.but_menus);
		MenusActivity menus = next(main);
		// row is the list position, with 0 for the first recipe.
		shadowOf((ListView) menus.findViewById(R.id.listView1)).performItemClick(row);
		return menus;
	}

	/** Picks recipe row in MenusActivity, goes back from its page and sends it with mrun_but. */
	void sendRecipe(int row) throws Exception {
		MenusActivity menus = pickRecipe(row);
		Sub_menus1Activity page = next(menus);
		// The recipe page is closed with its cancel button, and the menu list's run button then
		// sends the recipe chosen by row.
		click(page, R.id.smcancel_but);
		back(menus, page);
		click(menus, R.id.mrun_but);
		back(main, menus);
	}

	/** Connects, sends recipe row and starts cooking. */
	void cook(int row) throws Exception {
		connect();
		sendRecipe(row);
		// Pressed on the main screen after the program is sent, which is what makes the app write
		// a run stage.
		click(main, R.id.but_start);
	}

	/** Sets stage 1 (and 2) minutes in ManuallyActivity and sends the program. */
	void sendManual(int kb1Min, int kb2Min) throws Exception {
		click(main, R.id.but_manually);
		ManuallyActivity manual = next(main);
		// Selecting a stage field makes the minute button add to that stage. Each min1_but click
		// adds one minute, carrying 60 minutes into an hour.
		click(manual, R.id.fst_txt);
		for (int i = 0; i < kb1Min; i++) click(manual, R.id.min1_but);
		click(manual, R.id.snd_txt);
		for (int i = 0; i < kb2Min; i++) click(manual, R.id.min1_but);
		// confirm_but stores the stages, and run_but then sends the program.
		click(manual, R.id.confirm_but);
		click(manual, R.id.run_but);
		back(main, manual);
	}

	void setTimer(int hour, int minute) throws Exception {
		click(main, R.id.but_settimer);
		Set_timerActivity timer = next(main);
		// The picker is set directly, and Set_timerActivity reads getHour and getMinute when
		// confirm is pressed.
		TimePicker picker = timer.findViewById(R.id.timePicker1);
		picker.setHour(hour);
		picker.setMinute(minute);
		click(timer, R.id.confirm_but);
		back(main, timer);
	}

	// ---------------------------------------------------------------- the jobs

	@Test
	public void j1_connectsToIdleCookerAndShowsTheChoice() throws Exception {
		connect();
		assertEquals("請選擇-- (調經食譜) 或 (標準功能)", text(main, R.id.fst_time_txt));
		assertEquals("安卓燉鍋 ID : " + Cooker8051.ADDRESS, text(main, R.id.txtShowaddr));
		assertEquals(View.VISIBLE, shown(main, R.id.SubLayout1));
		assertEquals(View.VISIBLE, shown(main, R.id.SubLayout2));
		assertEquals(View.VISIBLE, shown(main, R.id.SubLayout3));
		// A connect to an idle cooker sends the handshake 7E 1E, then reads register 0x21 (where
		// wSetFunStage writes land) and register 0x01 (the run stage). Each entry is a command
		// byte and a value in hex.
		assertEquals("[7E 1E, 7F 21, 7F 01]", cooker.heard().toString());
	}

	@Test
	public void j1_cookerAlreadyCookingOpensTheRunScreenAndWatches() throws Exception {
		// With the cooker already in stage 1, connect goes straight to the run screen instead of
		// the choice.
		cooker.set(rRunStage, AppStewCooker.Kb1Stage);
		cooker.set(rTotalReHr, 1);
		cooker.set(rTotalReMin, 20);
		connect();
		assertEquals(View.GONE, shown(main, R.id.StartLL_1));
		assertEquals(View.VISIBLE, shown(main, R.id.RunLL_1));
		assertEquals("停止燉鍋工作\n及退出手機監察", text(main, R.id.but_start));
		// The 1 hour and 20 minutes come from the two time registers set above, and the seconds
		// read 0.
		await(() -> text(main, R.id.txtTotalReTime).equals("剩餘時間 : 1小時 : 20分 : 0秒"));
	}

	@Test
	public void j1_cookerListedOnceBluetoothHasComeOn() throws Exception {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		Set<BluetoothDevice> paired = adapter.getBondedDevices();
		shadowOf(adapter).setBondedDevices(Collections.emptySet());		// none listed while Bluetooth turns on
		main = Launcher.startApp();
		Find_BT_Address find = next(main);
		// The bonded set is restored only after the activity has started with an empty one, so
		// only the state broadcast can put the cooker in the list.
		shadowOf(adapter).setBondedDevices(paired);
		// An EXTRA_STATE of STATE_ON is the value Find_BT_Address's receiver checks before it
		// lists the bonded devices again.
		find.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
		shadowOf(Looper.getMainLooper()).idle();
		// Row 0 is the cooker, the single device that pair bonded.
		shadowOf((ListView) find.findViewById(R.id.bt_list)).performItemClick(0);
		back(main, find);
		assertEquals("請選擇-- (調經食譜) 或 (標準功能)", text(main, R.id.fst_time_txt));
	}

	@Test
	public void j1_cookerSwitchedOffShowsTheFailure() throws Exception {
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(Cooker8051.ADDRESS);
		device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")).close();		// connect() now fails
		connect();
		assertEquals("未能連接上--安卓燉鍋,請檢查電源,按退出後從新連接", text(main, R.id.fst_time_txt));
		assertEquals(View.GONE, shown(main, R.id.SubLayout1));
	}

	@Test
	public void j2_withoutTheCookerMenusOpenButCannotRun() throws Exception {
		main = Launcher.startApp();		// J2's way in: go on without the cooker
		Find_BT_Address find = next(main);
		click(find, R.id.nobt_but);
		back(main, find);
		assertEquals("請選擇-- (調經食譜) 或 (標準功能)", text(main, R.id.fst_time_txt));
		assertEquals(View.VISIBLE, shown(main, R.id.SubLayout1));
		MenusActivity menus = pickRecipe(1);
		// Without a cooker, the recipe and function screens keep their run buttons INVISIBLE.
		assertEquals(View.INVISIBLE, shown(menus, R.id.mrun_but));
		click(main, R.id.but_standard);
		StandardActivity standard = next(main);
		click(standard, R.id.imageButton1);
		assertEquals(View.INVISIBLE, shown(standard, R.id.run_but));

		sendManual(1, 0);		// nothing to write to: the failure shows and cooking does not start
		assertEquals("未能連接上--安卓燉鍋,請檢查電源,按退出後從新連接", text(main, R.id.fst_time_txt));
		// Start then leaves the run screen hidden, because no program reached a cooker.
		click(main, R.id.but_start);
		assertEquals(View.GONE, shown(main, R.id.RunLL_1));
	}

	@Test
	public void j2_phoneWithoutBluetoothShowsTheFailure() throws Exception {
		// With no adapter, Find_BT_Address finishes at once with BTbtn 0, so no click is needed
		// there.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		main = Launcher.startApp();
		Find_BT_Address find = next(main);
		back(main, find);
		assertEquals("未能連接上--安卓燉鍋,請檢查電源,按退出後從新連接", text(main, R.id.fst_time_txt));
		assertEquals(View.GONE, shown(main, R.id.SubLayout1));
	}

	@Test
	public void j3_recipeListAndPage() throws Exception {
		connect();
		MenusActivity menus = pickRecipe(5);
		ListView list = menus.findViewById(R.id.listView1);
		// 13 recipes at positions 0 to 12, and position 12 is the last row.
		assertEquals(13, list.getAdapter().getCount());
		View row = list.getAdapter().getView(12, null, list);
		assertEquals("紅豆薏仁湯", ((TextView) row.findViewById(R.id.mltxt1)).getText().toString());
		assertEquals("消水腫, 經前補血", ((TextView) row.findViewById(R.id.mltxt2)).getText().toString());
		// Row 5's total of 3 hours 25 minutes, or 205 minutes, is what j4 adds to the clock to get
		// the finish time.
		assertEquals("燉煮時間 : 3小時 : 25分", text(menus, R.id.m_txt2));
		Sub_menus1Activity page = next(menus);
		assertEquals("蓮子黃蓍艾葉湯", text(page, R.id.mltxt1));
		assertEquals("燉煮時間 : 3小時 : 25分", text(page, R.id.smtxt2));
		assertEquals("1.)蓮子(去芯)--30克", text(page, R.id.table_txt1));
		assertEquals("後下才料_2 :  冰糖--20克", text(page, R.id.table_txt8));
		assertEquals(View.VISIBLE, shown(page, R.id.table_txt8));
		assertEquals(View.GONE, shown(page, R.id.table_txt7));
		click(page, R.id.smcancel_but);
		assertTrue(page.isFinishing());
		// The cancel button closes the page without sending anything back.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
	}

	@Test
	public void j4_sendsTheRecipeToTheCooker() throws Exception {
		connect();
		Calendar now = now();
		sendRecipe(5);
		assertEquals("調經食譜--蓮子黃蓍艾葉湯", text(main, R.id.fst_time_txt));
		assertEquals("燉煮時間 : 3小時 : 25分", text(main, R.id.txtStartReTime));
		assertEquals("第一階段設定時間 : 0小時40分", text(main, R.id.textView12));
		assertEquals("武火", text(main, R.id.textView13));
		assertEquals("第二階段設定時間 : 2小時0分", text(main, R.id.textView14));
		assertEquals("文火", text(main, R.id.textView15));
		assertEquals(View.INVISIBLE, shown(main, R.id.chk_image1));
		assertEquals(View.VISIBLE, shown(main, R.id.chk_image2));
		assertEquals(View.VISIBLE, shown(main, R.id.textKb2AlTime));
		// Minutes since midnight plus the recipe's 205. At 22:50 that is 1370 + 205 = 1575, shown
		// as 1575 / 60 % 24 = 2 hours and 1575 % 60 = 15 minutes.
		int finish = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) + 205;
		assertEquals("完成燉品為國際時間  : " + finish / 60 % 24 + "時 : " + finish % 60 + "分", text(main, R.id.textFinishTime));

		assertEquals(3, cooker.written(wTotalReHr));
		assertEquals(25, cooker.written(wTotalReMin));
		assertEquals(30, cooker.written(wLbMin));
		assertEquals(40, cooker.written(wKb1Min));
		assertEquals(AppStewCooker.MenusFunt, cooker.written(wSetFunStage));
		assertEquals(15, cooker.written(wItemSelect));
		// Recipe 5 has an alarm in stage 2 only, which matches chk_image1 being hidden and
		// chk_image2 shown above.
		assertEquals(0, cooker.written(wKb1Al));
		assertEquals(1, cooker.written(wKb2Al));
		// The cooker gets the hour without wrapping at 24, so at 22:50 it is written 26.
		assertEquals(finish / 60, cooker.written(wFinishHr));
		assertEquals(finish % 60, cooker.written(wFinishMin));
	}

	@Test
	public void j5_manualProgramIsSentToTheCooker() throws Exception {
		connect();
		click(main, R.id.but_manually);
		ManuallyActivity manual = next(main);
		click(manual, R.id.fst_txt);
		click(manual, R.id.hr1_but);
		for (int i = 0; i < 5; i++) click(manual, R.id.min1_but);
		// One press of pwr_but on stage 1 gives 文火, which the cooker receives as HalfPwr.
		click(manual, R.id.pwr_but);
		// al_but turns on the stage 1 alarm and shows its clock icon.
		click(manual, R.id.al_but);
		assertEquals(View.VISIBLE, shown(manual, R.id.fst_clock));
		click(manual, R.id.confirm_but);
		assertEquals("完成第一階段設置 :", text(manual, R.id.fst_txt));
		assertEquals("Kb1Al = 1  ,Kb2Al = 0", text(manual, R.id.textView12));
		click(manual, R.id.run_but);
		back(main, manual);

		assertEquals("選擇了--手動自定", text(main, R.id.fst_time_txt));
		// The stage's 65 minutes plus 30 more make 95 minutes, shown as 1 hour 35. The same extra
		// 30 appears in the 148-minute case below.
		assertEquals("燉煮時間 : 1小時 : 35分", text(main, R.id.txtStartReTime));
		assertEquals("文火", text(main, R.id.textView13));
		assertEquals(1, cooker.written(wKb1Hr));
		assertEquals(5, cooker.written(wKb1Min));
		assertEquals(AppStewCooker.HalfPwr, cooker.written(wKb1Pwr));
		assertEquals(1, cooker.written(wKb1Al));
		assertEquals(AppStewCooker.ManuallyFunt, cooker.written(wSetFunStage));
	}

	@Test
	public void j6_standardFunctionIsSentToTheCooker() throws Exception {
		connect();
		click(main, R.id.but_standard);
		StandardActivity standard = next(main);
		assertEquals(View.INVISIBLE, shown(standard, R.id.run_but));
		// Picking a function makes run_but visible. imageButton2 is item 2, a 2-hour program.
		click(standard, R.id.imageButton2);
		assertEquals("選擇了--煮粥 ", text(standard, R.id.m_txt1));
		assertEquals(View.VISIBLE, shown(standard, R.id.run_but));
		click(standard, R.id.run_but);
		back(main, standard);

		assertEquals("標準功能 --煮粥", text(main, R.id.fst_time_txt));
		assertEquals(2, cooker.written(wItemSelect));
		assertEquals(AppStewCooker.StandardFunt, cooker.written(wSetFunStage));
		assertEquals(2, cooker.written(wTotalReHr));
		assertEquals(0, cooker.written(wTotalReMin));
	}

	@Test
	public void j7_scheduleIsWrittenAndCountedDown() throws Exception {
		connect();
		Calendar now = now();
		// Two hours ahead, wrapping past midnight, so at 23:10 the start is 1:10. Either way, 2
		// hours 0 minutes remain until the start.
		int hour = (now.get(Calendar.HOUR_OF_DAY) + 2) % 24, minute = now.get(Calendar.MINUTE);
		setTimer(hour, minute);
		assertEquals("自動開機設定為國際時間 : " + hour + "時 : " + minute + "分", text(main, R.id.txtShowAutoTimer));
		// With no program sent here, the expected finish is 30 minutes after the scheduled start.
		// For a 1:10 start that is 70 + 30 = 100 minutes, or 1:40.
		int finish = hour * 60 + minute + 30;
		assertEquals("完成燉品為國際時間  : " + finish / 60 % 24 + "時 : " + finish % 60 + "分", text(main, R.id.textFinishTime));
		assertEquals(2, cooker.written(wAutoReHr));
		assertEquals(0, cooker.written(wAutoReMin));
		assertEquals(hour, cooker.written(wAutoStartHr));
		assertEquals(minute, cooker.written(wAutoStartMin));
		assertEquals(finish / 60, cooker.written(wFinishHr));
		assertEquals(finish % 60, cooker.written(wFinishMin));

		click(main, R.id.but_start);		// the cooker now counts down from what was written
		// The countdown comes from the cooker's reports, because the auto-remaining writes land in
		// read registers 0x0F and 0x10.
		await(() -> text(main, R.id.txtAutoReTimer).equals("開機剩餘時間 : 2小時 : 0分 : 0秒"));
		assertEquals(View.VISIBLE, shown(main, R.id.SubLayout3));
		assertEquals(View.GONE, shown(main, R.id.SubLayout1));
		assertEquals("自動開機為國際時間  ：" + hour + " 時 : " + minute + " 分", text(main, R.id.txtShowAutoTimer));
	}

	@Test
	public void j8_startsAndShowsWhatTheCookerReports() throws Exception {
		// Starting writes LbStage, and since wRun_Stage lands in rRunStage, the next poll reports
		// that stage.
		cook(1);
		assertEquals(AppStewCooker.LbStage, cooker.written(wRun_Stage));
		assertEquals(View.GONE, shown(main, R.id.StartLL_2));
		assertEquals(View.VISIBLE, shown(main, R.id.RunLL_2));
		await(() -> text(main, R.id.txtSendPwrInd).equals("加熱至水滾"));
		assertEquals(View.VISIBLE, shown(main, R.id.thermofull));

		// The cooker's reports change while the app keeps polling, and each await waits for the
		// new values to appear.
		cooker.set(rSendPwrInd, AppStewCooker.HalfPwr);
		cooker.set(rTotalReHr, 1);
		cooker.set(rTotalReMin, 5);
		cooker.set(rRunStage, AppStewCooker.Kb2Stage);
		await(() -> text(main, R.id.txtSendPwrInd).equals("第二階段---文火"));
		assertEquals(View.INVISIBLE, shown(main, R.id.image_fire1));
		assertEquals(View.VISIBLE, shown(main, R.id.image_fire2));
		await(() -> text(main, R.id.txtTotalReTime).equals("剩餘時間 : 1小時 : 5分 : 0秒"));

		// In the keep-warm stage the text and thermometer change, while the recipe name stays.
		cooker.set(rRunStage, AppStewCooker.KwStage);
		await(() -> text(main, R.id.txtSendPwrInd).equals("進入保溫"));
		assertEquals(View.VISIBLE, shown(main, R.id.thermohalf));
		assertEquals("調經食譜--歸芎香附酒糟蛋", text(main, R.id.fst_time_txt));
	}

	@Test
	public void j9_alarmsForLateIngredientAndFinish() throws Exception {
		cook(5);
		// A warning value of addfood makes the app show a dialog, play a sound and vibrate. The
		// message names recipe 5's late ingredient.
		cooker.set(rWarning, AppStewCooker.addfood);
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog addfood = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("請放入後下材料", shadowOf(addfood).getTitle().toString());
		assertEquals("冰糖--20克--確定做好了嗎？", shadowOf(addfood).getMessage().toString());
		assertTrue(main.addfood_sound.isPlaying());
		assertTrue(shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		press(addfood, AlertDialog.BUTTON_POSITIVE);
		// Confirming writes resetWarn with write code 0x14, whose read register is rWarning
		// (0x12). get waits until that command is handled.
		assertEquals(AppStewCooker.resetWarn, cooker.get(rWarning));

		cooker.set(rWarning, AppStewCooker.finish);
		await(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().equals("恭喜！恭喜！"));
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(main.finish_sound.isPlaying());
		press(done, AlertDialog.BUTTON_POSITIVE);
		// Confirming the finish dialog stops its sound.
		assertFalse(main.finish_sound.isPlaying());
	}

	@Test
	public void j10_keepWarmTemperatureCycles() throws Exception {
		connect();
		// After a connect, each click of image_kw writes the next keep-warm temperature: 45, then
		// 80, then 65.
		int[] cycle = {45, 80, 65};
		for (int temp : cycle) {
			click(main, R.id.image_kw);
			assertEquals(temp, cooker.written(wKwTemp));
		}
	}

	@Test
	public void j11_stopAsksThenStopsTheCooker() throws Exception {
		cook(1);
		// While cooking, the start button becomes a stop button and asks before acting.
		click(main, R.id.but_start);
		AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("燉鍋將會停止工作及退出手機監察", shadowOf(sure).getTitle().toString());
		// The negative button keeps the run screen and the process alive.
		press(sure, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(View.VISIBLE, shown(main, R.id.RunLL_1));
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

		click(main, R.id.but_start);
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		// Confirming writes StopStage, turns Bluetooth off and kills the process.
		assertEquals(AppStewCooker.StopStage, cooker.written(wRun_Stage));
		assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		// A count taken now must equal one taken 100 ms later.
		int heard = cooker.heard().size();
		Thread.sleep(100);
		assertEquals(heard, cooker.heard().size());		// no more polling
	}

	@Test
	public void j11_quitLeavesTheCookerCooking() throws Exception {
		cooker.set(rRunStage, AppStewCooker.Kb1Stage);
		connect();
		// Quitting turns Bluetooth off and stops polling but writes no stage, so the cooker still
		// reports Kb1Stage.
		click(main, R.id.but_quite);
		assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		int heard = cooker.heard().size();
		Thread.sleep(100);
		assertEquals(heard, cooker.heard().size());
		assertEquals(AppStewCooker.Kb1Stage, cooker.get(rRunStage));
	}

	@Test
	public void j12_servicePanelAfterThreeLongPressesAndPassword() throws Exception {
		connect();
		View prompt = main.findViewById(R.id.fst_time_txt);
		prompt.performLongClick();
		prompt.performLongClick();
		assertEquals(View.GONE, shown(main, R.id.passwordLayout));
		// The first two long presses leave the password row hidden, and only the third shows it.
		prompt.performLongClick();
		assertEquals(View.VISIBLE, shown(main, R.id.passwordLayout));
		((EditText) main.findViewById(R.id.editText1)).setText("90105663");
		// The right password opens the data panel and hides the password row.
		click(main, R.id.but_password);
		assertEquals(View.VISIBLE, shown(main, R.id.CkDataLayout));
		assertEquals(View.GONE, shown(main, R.id.passwordLayout));

		sendRecipe(1);
		// After but_tset, starting recipe 1 writes 1 minute for each of the first two stage times
		// and 4 minutes in total.
		click(main, R.id.but_tset);
		click(main, R.id.but_start);
		assertEquals(1, cooker.written(wLbMin));
		assertEquals(1, cooker.written(wKb1Min));
		assertEquals(0, cooker.written(wTotalReHr));
		assertEquals(4, cooker.written(wTotalReMin));
	}

	// ---------------------------------------------------------------- the rules they rest on

	@Test
	public void failedHandshakeShowsTheFailureAndNoMenus() throws Exception {
		// The cooker then answers the handshake with 0x20, and the app reads nothing after it, so
		// 7E 1E is the only command heard.
		cooker.failHandshake = true;
		connect();
		assertEquals("未能連接上--安卓燉鍋,請檢查電源,按退出後從新連接", text(main, R.id.fst_time_txt));
		assertEquals(View.GONE, shown(main, R.id.SubLayout1));
		assertEquals("[7E 1E]", cooker.heard().toString());
	}

	@Test
	public void wrongOrEmptyPasswordOnlyHidesThePasswordRow() throws Exception {
		connect();
		for (String password : new String[] {"12345678", ""}) {
			// Made visible on each pass, so the wrong password and the empty one are both tried
			// from the same state.
			main.findViewById(R.id.passwordLayout).setVisibility(View.VISIBLE);
			((EditText) main.findViewById(R.id.editText1)).setText(password);
			click(main, R.id.but_password);
			assertEquals(View.GONE, shown(main, R.id.CkDataLayout));
			assertEquals(View.GONE, shown(main, R.id.passwordLayout));
		}
	}

	@Test
	public void recipeWithoutLateIngredientRaisesNoAlarmAndHidesTheRows() throws Exception {
		connect();
		MenusActivity menus = pickRecipe(1);
		Sub_menus1Activity page = next(menus);
		assertEquals(View.GONE, shown(page, R.id.table_txt7));
		assertEquals(View.GONE, shown(page, R.id.table_txt8));
		click(menus, R.id.mrun_but);
		Intent result = shadowOf(menus).getResultIntent();
		// A default of -1 tells a missing extra apart from a sent 0, so both alarms must be
		// present and off.
		assertEquals(0, result.getIntExtra("sKb1Al", -1));
		assertEquals(0, result.getIntExtra("sKb2Al", -1));
	}

	@Test
	public void programPastTwoHoursCarriesMinutesIntoHoursNowAndScheduled() throws Exception {
		connect();
		Calendar now = now();
		sendManual(59, 59);		// 30 + 59 + 59 = 148 minutes
		assertEquals("燉煮時間 : 2小時 : 28分", text(main, R.id.txtStartReTime));
		assertEquals(2, cooker.written(wTotalReHr));
		assertEquals(28, cooker.written(wTotalReMin));
		int start = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
		// Stage 1's alarm falls 30 + 59 = 89 minutes in, and stage 2's alarm and the finish fall
		// at 148. Hours are written unwrapped: a start of 600 gives 689 / 60 = 11 and 689 % 60 =
		// 29.
		assertEquals((start + 89) / 60, cooker.written(wKb1AlHr));
		assertEquals((start + 89) % 60, cooker.written(wKb1AlMin));
		assertEquals((start + 148) / 60, cooker.written(wKb2AlHr));
		assertEquals((start + 148) % 60, cooker.written(wKb2AlMin));
		assertEquals((start + 148) / 60, cooker.written(wFinishHr));
		assertEquals((start + 148) % 60, cooker.written(wFinishMin));

		// a start time one minute earlier in the hour than now, almost two hours on
		start = (start + 119) % (24 * 60);
		// If now is 10:15, the start becomes 615 + 119 = 734, or 12:14. The cooker gets 1 hour 59
		// minutes to wait, and every due time moves with the new start.
		setTimer(start / 60, start % 60);
		assertEquals(1, cooker.written(wAutoReHr));
		assertEquals(59, cooker.written(wAutoReMin));
		assertEquals((start + 89) / 60, cooker.written(wKb1AlHr));
		assertEquals((start + 89) % 60, cooker.written(wKb1AlMin));
		assertEquals((start + 148) / 60, cooker.written(wFinishHr));
		assertEquals((start + 148) % 60, cooker.written(wFinishMin));
	}

	@Test
	public void scheduleAtZeroStartsAtOnce() throws Exception {
		connect();
		setTimer(0, 0);
		// 0:00 is taken as starting at once, so 0 hours and 0 minutes of waiting are written.
		assertEquals("自動開機設定為 : 即時開機", text(main, R.id.txtShowAutoTimer));
		assertEquals(0, cooker.written(wAutoReHr));
		assertEquals(0, cooker.written(wAutoReMin));
	}

	@Test
	public void powerCyclesThroughTheStagesOwnSteps() throws Exception {
		// Built on its own, without the main screen or the cooker, and only its own controls are
		// checked.
		ManuallyActivity manual = Robolectric.buildActivity(ManuallyActivity.class).setup().get();
		click(manual, R.id.fst_txt);
		// Stage 1 cycles through three power levels and back to the start.
		for (String power : new String[] {" 文火 :", " 燜火 :", " 武火 :"}) {
			click(manual, R.id.pwr_but);
			assertEquals(power, text(manual, R.id.fstpwr_txt));
		}
		click(manual, R.id.thd_txt);
		// Stage 3's cycle has a fourth level, 焗火.
		for (String power : new String[] {" 文火 :", " 燜火 :", " 焗火 :", " 武火 :"}) {
			click(manual, R.id.pwr_but);
			assertEquals(power, text(manual, R.id.thdpwr_txt));
		}
		assertEquals(View.VISIBLE, shown(manual, R.id.thd_fire1));
	}

	@Test
	public void hoursStayWithin0And24AndMinutesWrapAt59() throws Exception {
		ManuallyActivity manual = Robolectric.buildActivity(ManuallyActivity.class).setup().get();
		click(manual, R.id.fst_txt);
		// Neither minus button goes below zero, so both pressed at 0:00 leave 0:00.
		click(manual, R.id.hr2_but);
		click(manual, R.id.min2_but);
		assertEquals("0小時 :0分", text(manual, R.id.fst_timer_txt));
		// Sixty one-minute clicks carry into 1 hour 0 minutes, and one minus from there borrows,
		// giving 0:59.
		for (int i = 0; i < 60; i++) click(manual, R.id.min1_but);
		assertEquals("1小時 :0分", text(manual, R.id.fst_timer_txt));
		click(manual, R.id.min2_but);
		assertEquals("0小時 :59分", text(manual, R.id.fst_timer_txt));
		// Thirty hour clicks stop at 24, with the minutes shown as 0.
		for (int i = 0; i < 30; i++) click(manual, R.id.hr1_but);
		assertEquals("24小時 :0分", text(manual, R.id.fst_timer_txt));
	}

	@Test
	public void overheatDialogShowsOnce() throws Exception {
		cook(1);
		// Overheat is reported through the run stage register, and it brings a warning dialog with
		// its sound.
		cooker.set(rRunStage, AppStewCooker.TempOverHeat);
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("注意！注意！燉盅外鍋沒水。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertTrue(main.overheat_sound.isPlaying());
		int heard = cooker.heard().size();
		// The app keeps polling while the stage stays at overheat. After more than 100 further
		// commands and a final idle, only the one dialog has been shown.
		await(() -> cooker.heard().size() > heard + 100);		// several more polls of Run_Stage
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}
}
