/*
 * Presents five preset cooking programs and returns the chosen one's three-stage settings to the
 * activity that launched it. onCreate binds the views, attaches one shared click listener and
 * reads LbMin and btcancel from the launching Intent. Each preset click fills the stage hours and
 * minutes and shows a total time estimate that includes LbMin. Confirm packs every stage value
 * into a result Bundle and finishes, and cancel finishes with RESULT_CANCELED.
 */
package hk.com.torsadex.appstewcooker_10;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class StandardActivity extends Activity {
	

	protected static final int kb1 = 1;
	protected static final int kb2 = 2;
	protected static final int kb3 = 3;
	private TextView s_txt1, txtStartReTime,textView12;
	private Button confirmbut, cancelbut;
	private ImageButton img_but1, img_but2, img_but3, img_but4;
	private ImageView kw_image;
	/**
	 * Stage durations written by the preset clicks; LbMin comes from the Intent and is added into
	 * each time estimate.
	 */
	private int Kb1Hr,Kb1Min,Kb2Hr,Kb2Min,Kb3Hr,Kb3Min,LbMin,KwTemp;
	private int Kb1Pwr=1;
	private int Kb2Pwr=1;
	private int Kb3Pwr=1;
	private int Kb1Al=0;
	private int Kb2Al=0;
	private int FullPwr=1;
	private int HalfPwr=2;
	private int SmallPwr=4;
	/**
	 * ItemSelect is 1 to 5 for rice, congee, dessert, stew and keep-warm, and stays 0 until a
	 * preset is clicked.
	 */
	private int ItemSelect,TotalReHr,TotalReMin; //判斷是選了哪個按鈕
	
	/**
	 * Read from the Intent in onCreate, but only applied to the confirm button inside the click
	 * listener.
	 */
	int btcancel=0; //為1時隱藏確認按鈕
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_standard);
		getView();
		setListeners();
		Intent standardintent = this.getIntent();
		Bundle standardbundle = standardintent.getExtras();
		// Read after the listeners are attached, but no click can arrive before onCreate returns,
		// so every estimate sees this value.
		LbMin = standardbundle.getInt("sLbMin");
		btcancel = standardbundle.getInt("sbtcancel"); //從Intent接收
	}

	private void setListeners() {
		img_but1.setOnClickListener(butOnClickListener);
		img_but2.setOnClickListener(butOnClickListener);
		img_but3.setOnClickListener(butOnClickListener);
		img_but4.setOnClickListener(butOnClickListener);
		cancelbut.setOnClickListener(butOnClickListener);
		confirmbut.setOnClickListener(butOnClickListener);
		kw_image.setOnClickListener(butOnClickListener);
	}

	private void getView() {
		s_txt1 = (TextView) findViewById(R.id.m_txt1);
		txtStartReTime = (TextView) findViewById(R.id.m_txt2);
		textView12 = (TextView) findViewById(R.id.textView12);
		img_but1 = (ImageButton) findViewById(R.id.imageButton1);
		img_but2 = (ImageButton) findViewById(R.id.imageButton2);
		img_but3 = (ImageButton) findViewById(R.id.imageButton3);
		img_but4 = (ImageButton) findViewById(R.id.imageButton4);
		confirmbut = (Button) findViewById(R.id.run_but);
		cancelbut = (Button) findViewById(R.id.cancel_but);
		kw_image = (ImageView) findViewById(R.id.kw_image);
	}

	private View.OnClickListener butOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each click resets the three stage powers to these fixed values, so the result always
			// carries them whatever preset was chosen.
			Kb1Pwr = FullPwr;
			Kb2Pwr = HalfPwr;
			Kb3Pwr = SmallPwr;
			
			 // Visibility is set on every click, so btcancel has no effect until the first click.
			 if(btcancel==1)
			 {
				 confirmbut.setVisibility(View.INVISIBLE);
			 }
			 else
			 {
				 confirmbut.setVisibility(View.VISIBLE);
			 }
			
			switch (v.getId()) {
			case R.id.imageButton1:
				Kb1Hr = 0; Kb1Min = 30; Kb2Hr = 0; Kb2Min = 20;Kb3Hr =0; Kb3Min =0; //設定煮飯時長
				s_txt1.setText("選擇了--煮飯 ");
				ItemSelect = 1;
				showStartReTime();
				break;
			case R.id.imageButton2:
				Kb1Hr = 0; Kb1Min =30; Kb2Hr = 1; Kb2Min = 0; Kb3Hr =0; Kb3Min =0; //設定煮粥時長
				s_txt1.setText("選擇了--煮粥 ");
				ItemSelect = 2;
				showStartReTime();
				break;
			case R.id.imageButton3:
				Kb1Hr = 0; Kb1Min = 30; Kb2Hr = 1; Kb2Min = 30;Kb3Hr =0; Kb3Min =0; //設定甜品時長
				s_txt1.setText("選擇了--甜品 ");
				ItemSelect = 3;
				showStartReTime();
				break;
			case R.id.imageButton4:
				Kb1Hr = 0;Kb1Min =30; Kb2Hr = 2;Kb2Min =30; Kb3Hr =0; Kb3Min =0; //設定燉湯時長
				s_txt1.setText("選擇了--燉湯 ");
				ItemSelect = 4;
				showStartReTime();
				break;
			case R.id.kw_image:
				Kb1Hr = 0;Kb1Min = 20; Kb2Hr =0; Kb2Min = 0;Kb3Hr =0; Kb3Min =0; //設定保溫時長
				s_txt1.setText("選擇了--保溫 ");
				ItemSelect = 5;
				showStartReTime();
				break;
			// If confirm is pressed before any preset, the hours, minutes and ItemSelect go back
			// as 0, and the powers still carry the values from the reset above.
			case R.id.run_but:
				Intent standardintent = new Intent();
				Bundle standardbundle = new Bundle();
				standardbundle.putInt("sKb1Pwr", Kb1Pwr); // 回傳功率選擇
				standardbundle.putInt("sKb1Hr", Kb1Hr); // 回傳工作時數
				standardbundle.putInt("sKb1Min", Kb1Min); // 回傳工作分鐘
				standardbundle.putInt("sKb2Pwr", Kb2Pwr); // 回傳功率選擇
				standardbundle.putInt("sKb2Hr", Kb2Hr); // 回傳工作時數
				standardbundle.putInt("sKb2Min", Kb2Min); // 回傳工作分鐘
				standardbundle.putInt("sKb3Pwr", Kb3Pwr); // 回傳功率選擇
				standardbundle.putInt("sKb3Hr", Kb3Hr); // 回傳工作時數
				standardbundle.putInt("sKb3Min", Kb3Min); // 回傳工作分鐘
				// Kb1Al and Kb2Al are never changed here, so both are always returned as 0.
				standardbundle.putInt("sKb1Al", Kb1Al); // 回傳預留
				standardbundle.putInt("sKb2Al", Kb2Al); // 回傳預留
				standardbundle.putInt("sItemSelect", ItemSelect); // 回傳選擇的項目
				standardintent.putExtras(standardbundle);
				setResult(Activity.RESULT_OK, standardintent);
				finish();
				break;
			case R.id.cancel_but:
				// No data Intent is attached, so the caller gets only the cancel code.
				setResult(Activity.RESULT_CANCELED);
				finish();
				break;
			default:
				break;
			}
		}

		// Sums LbMin and the stage minutes, then carries whole hours out of the minutes. For
		// example, rice with LbMin 15 gives 15+30+20+0 = 65, which becomes 1 hour 5 minutes.
		private void showStartReTime() {
			TotalReHr = 0;
			TotalReMin = LbMin + Kb1Min + Kb2Min + Kb3Min;
			// The nested checks carry at most three hours, so the minutes only end up below 60
			// when the sum is 239 or less.
			if (TotalReMin >= 60) {
				TotalReMin = TotalReMin - 60;
				TotalReHr = TotalReHr + 1;
				if (TotalReMin >= 60) {
					TotalReMin = TotalReMin - 60;
					TotalReHr = TotalReHr + 1;
					if (TotalReMin >= 60) {
						TotalReMin = TotalReMin - 60;
						TotalReHr = TotalReHr + 1;
					}
				}
			}
			// Stage hours are added after the carry. For example, stew with LbMin 0 gives 60
			// minutes, which becomes 1 hour 0 minutes, plus 2 stage hours for 3 hours 0 minutes.
			TotalReHr = TotalReHr + Kb1Hr + Kb2Hr + Kb3Hr;
			txtStartReTime.setText("燉煮時間 : " + TotalReHr + "小時 : "
					+ TotalReMin + "分");

		}
	};

}
