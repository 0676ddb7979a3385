/*
 * Collects a three-step cooking plan on one screen and returns it to the activity that started it.
 * Tapping a step label stores 1, 2 or 3 in select_layer, which picks the step that the shared
 * hour, minute, power and alarm buttons edit. Each edit updates that step's fields and redraws its
 * text and icons straight away. Confirm shows all three step rows again and swaps itself for the
 * run button. Run packs each step's power, hours and minutes, plus the two alarm flags, into the
 * result intent with RESULT_OK, while cancel returns RESULT_CANCELED with no data; both then
 * finish the activity.
 */
package hk.com.torsadex.appstewcooker_10;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ManuallyActivity extends Activity
{	
	private TextView mtxt1,mfst_time_txt,mfst_timer_txt,mfstpwr_txt,mfst_txt;
	private TextView msnd_time_txt,msnd_timer_txt,msndpwr_txt,msnd_txt;
	private TextView mthd_time_txt,mthd_timer_txt,mthdpwr_txt,mthd_txt;
	private TextView textView12;
	private Button mhr1_but,mhr2_but,mmin1_but,mmin2_but,mpwr_but,mconfirmbut,mrunbut,mcancelbut,mal_but;
	private ImageView mfst_fire1,mfst_fire2,mfst_fire3,mfst_clock;
	private ImageView msnd_fire1,msnd_fire2,msnd_fire3,msnd_clock;
	private ImageView mthd_fire1,mthd_fire2,mthd_fire3,mthd_clock;
	/**
	 * Step identifiers kept in select_layer and matched by every inner switch of both listeners.
	 */
	protected static final int kb1 = 0x01;
	protected static final int kb2 = 0x02;	
	protected static final int kb3 = 0x03;	
	/**
	 * Every step starts at full power (0x01) and at 0 hours 0 minutes, so an untouched step is
	 * sent back as full power for 0:00.
	 */
	private int Kb1Pwr = 0x01,Kb2Pwr = 0x01,Kb3Pwr = 0x01,KwTemp;											   // 控制器設定
	private int Kb1Hr,Kb1Min,Kb2Hr,Kb2Min,Kb3Hr,Kb3Min;
	/**
	 * Alarm flags for the first two steps only, each 0 or 1, flipped by the alarm button; the
	 * third step has no flag, and selecting it hides that button.
	 */
	private int Kb1Al=0,Kb2Al=0;
	/**
	 * Power codes compared against the step fields; the power button steps through them in a fixed
	 * cycle, and only the third step can reach NoPwr.
	 */
	private	int	FullPwr = 0x01,HalfPwr = 0x02,SmallPwr = 0x04,NoPwr = 0xFA;                                     // 火力 = full,half,small,none
	/**
	 * Starts at 0, which matches no case, so the edit buttons do nothing until a step label has
	 * been tapped.
	 */
	private int select_layer = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before getView looks up the widgets, and getView must run before
		// setListeners, which calls methods on the fields it fills.
		setContentView(R.layout.activity_manually);
		
      	 getView();
      	 setListeners();
	}
	private void setListeners() 
	{
		mhr1_but.setOnClickListener(butOnClickListener);
		mhr2_but.setOnClickListener(butOnClickListener);
		mmin1_but.setOnClickListener(butOnClickListener);
		mmin2_but.setOnClickListener(butOnClickListener);
		mpwr_but.setOnClickListener(butOnClickListener);
		mcancelbut.setOnClickListener(butOnClickListener);
		mrunbut.setOnClickListener(butOnClickListener);
		mal_but.setOnClickListener(butOnClickListener);
		mfst_txt.setOnClickListener(textOnClickListener);
		msnd_txt.setOnClickListener(textOnClickListener);
		mthd_txt.setOnClickListener(textOnClickListener);
		mconfirmbut.setOnClickListener(textOnClickListener);
	}
	/**
	 * Fills every view field from the inflated layout; the listeners use these fields with no null
	 * checks, so each id must exist in activity_manually.
	 */
	private void getView() 
	{
		mtxt1		    = (TextView) findViewById(R.id.m_txt1);
		mfst_txt        = (TextView) findViewById(R.id.fst_txt);
		mfstpwr_txt     = (TextView) findViewById(R.id.fstpwr_txt);
		mfst_time_txt   = (TextView) findViewById(R.id.fst_time_txt);
		mfst_timer_txt  = (TextView) findViewById(R.id.fst_timer_txt);
		msnd_txt        = (TextView) findViewById(R.id.snd_txt);
		msndpwr_txt     = (TextView) findViewById(R.id.sndpwr_txt);
		msnd_time_txt   = (TextView) findViewById(R.id.snd_time_txt);
		msnd_timer_txt  = (TextView) findViewById(R.id.snd_timer_txt);
		mthd_txt        = (TextView) findViewById(R.id.thd_txt);
		mthdpwr_txt     = (TextView) findViewById(R.id.thdpwr_txt);
		mthd_time_txt   = (TextView) findViewById(R.id.thd_time_txt);
		mthd_timer_txt  = (TextView) findViewById(R.id.thd_timer_txt);
		textView12      = (TextView) findViewById(R.id.textView12);
		mhr1_but        = (Button) findViewById(R.id.hr1_but);
		mhr2_but        = (Button) findViewById(R.id.hr2_but);
		mmin1_but       = (Button) findViewById(R.id.min1_but);
		mmin2_but       = (Button) findViewById(R.id.min2_but);
		mpwr_but        = (Button) findViewById(R.id.pwr_but);
		mconfirmbut     = (Button) findViewById(R.id.confirm_but);
		mrunbut         = (Button) findViewById(R.id.run_but);
		mcancelbut      = (Button) findViewById(R.id.cancel_but);
		mal_but         = (Button) findViewById(R.id.al_but);
		mfst_fire1      = (ImageView) findViewById(R.id.fst_fire1);
		mfst_fire2      = (ImageView) findViewById(R.id.fst_fire2);
		mfst_fire3      = (ImageView) findViewById(R.id.fst_fire3);
		mfst_clock      = (ImageView) findViewById(R.id.fst_clock);
		msnd_fire1      = (ImageView) findViewById(R.id.snd_fire1);
		msnd_fire2      = (ImageView) findViewById(R.id.snd_fire2);
		msnd_fire3      = (ImageView) findViewById(R.id.snd_fire3);
		msnd_clock      = (ImageView) findViewById(R.id.snd_clock);
		mthd_fire1      = (ImageView) findViewById(R.id.thd_fire1);
		mthd_fire2      = (ImageView) findViewById(R.id.thd_fire2);
		mthd_fire3      = (ImageView) findViewById(R.id.thd_fire3);
		mthd_clock      = (ImageView) findViewById(R.id.thd_clock);
	}
	/**
	 * Handles the three step labels and the confirm button: a label isolates its own step row for
	 * editing and selects that step, and confirm brings all rows back.
	 */
	private OnClickListener textOnClickListener = new OnClickListener() 
	{	
		public void onClick(View v) 
		{
			// Any tap here first hides run and shows confirm; the confirm case then reverses this.
			mconfirmbut.setVisibility(View.VISIBLE);
			mrunbut.setVisibility(View.INVISIBLE);
			// The three row containers are looked up again on each click rather than kept in
			// fields.
			LinearLayout FirstStepLL = (LinearLayout)findViewById(R.id.FirstStepLL);
			FirstStepLL.setVisibility(2);
			LinearLayout SecondStepLL = (LinearLayout)findViewById(R.id.SecondStepLL);
			SecondStepLL.setVisibility(2);
			LinearLayout ThirdStepLL = (LinearLayout)findViewById(R.id.ThirdStepLL);
			ThirdStepLL.setVisibility(2);
			switch (v.getId()) 
			{
			case R.id.fst_txt:
				FirstStepLL.setVisibility(View.VISIBLE);
				SecondStepLL.setVisibility(View.INVISIBLE);
				ThirdStepLL.setVisibility(View.INVISIBLE);
				select_layer = kb1;
				mal_but.setVisibility(View.VISIBLE);
				break;
			case R.id.snd_txt:
				FirstStepLL.setVisibility(View.INVISIBLE);
				SecondStepLL.setVisibility(View.VISIBLE);
				ThirdStepLL.setVisibility(View.INVISIBLE);
				select_layer = kb2;
				mal_but.setVisibility(View.VISIBLE);
				break;
			case R.id.thd_txt:
				FirstStepLL.setVisibility(View.INVISIBLE);
				SecondStepLL.setVisibility(View.INVISIBLE);
				ThirdStepLL.setVisibility(View.VISIBLE);
				select_layer = kb3;
				// The third step has no alarm flag, so the alarm button is hidden while it is
				// selected.
				mal_but.setVisibility(View.INVISIBLE);
				break;
			// select_layer is not reset here, so after confirming, the time, power and alarm
			// buttons still act on the step selected last.
			case R.id.confirm_but:
				mconfirmbut.setVisibility(View.INVISIBLE);
				mrunbut.setVisibility(View.VISIBLE);
				FirstStepLL.setVisibility(View.VISIBLE);
				SecondStepLL.setVisibility(View.VISIBLE);
				ThirdStepLL.setVisibility(View.VISIBLE);
				switch (select_layer)
				{
				case	kb1:
					mfst_txt.setText("完成第一階段設置 :");
					break;
				case	kb2:	
					msnd_txt.setText("完成第二階段設置 :");
					break;
				case	kb3:
					mthd_txt.setText("完成第三階段設置 :");
					break;
				}
				// Shows the current alarm flags, e.g. "Kb1Al = 1  ,Kb2Al = 0" when only the first
				// step's alarm is on.
				textView12.setText("Kb1Al = "+Kb1Al+"  ,"+"Kb2Al = "+Kb2Al);
				break;
			}
		}
	};

	/**
	 * Handles the shared edit buttons plus run and cancel. Every edit branch switches on
	 * select_layer, so one set of buttons serves whichever step is selected, and a value of 0
	 * leaves everything untouched.
	 */
	private OnClickListener butOnClickListener = new OnClickListener() 
	{

		public void onClick(View v) 
		{
			switch (v.getId())
			{
			case	R.id.hr1_but:
				switch (select_layer)
				{
				case kb1:
					Kb1Hr++;
					// Hours top out at 24, and reaching 24 also clears the minutes so the time
					// never goes past 24:00; for example, 23:40 plus one hour becomes 24:00.
					if (Kb1Hr >= 24)
					{
						Kb1Hr = 24;
						Kb1Min = 0;		// 上限為 24 小時
					}
					mfst_time_txt.setText("新時間設定 : ");
					mfst_timer_txt.setText(Kb1Hr+"小時"+" :"+Kb1Min+"分");
					break;
				case kb2:
					Kb2Hr++;
					if (Kb2Hr >= 24)
					{
						Kb2Hr = 24;
						Kb2Min = 0;		// 上限為 24 小時
					}
					msnd_time_txt.setText("新時間設定 : ");
					msnd_timer_txt.setText(Kb2Hr+"小時"+" :"+Kb2Min+"分");
					break;
				case kb3:
					Kb3Hr++;
					if (Kb3Hr >= 24)
					{
						Kb3Hr = 24;
						Kb3Min = 0;		// 上限為 24 小時
					}
					mthd_time_txt.setText("新時間設定 : ");
					mthd_timer_txt.setText(Kb3Hr+"小時"+" :"+Kb3Min+"分");	
					break;	
				}
				break;
			case	R.id.hr2_but:
				switch (select_layer)
				{
				case kb1:
					Kb1Hr--;
					// Hours stop at 0 and the minutes are left as they are, so 0:30 minus one hour
					// stays 0:30.
					if (Kb1Hr <= 0)
					{
						Kb1Hr = 0;
					}
					mfst_time_txt.setText("新時間設定 : ");
					mfst_timer_txt.setText(Kb1Hr+"小時"+" :"+Kb1Min+"分");
					break;
				case kb2:
					Kb2Hr--;
					if (Kb2Hr <= 0)
					{
						Kb2Hr = 0;
					}
					msnd_time_txt.setText("新時間設定 : ");
					msnd_timer_txt.setText(Kb2Hr+"小時"+" :"+Kb2Min+"分");	
					break;
				case kb3:
					Kb3Hr--;
					if (Kb3Hr <= 0)
					{
						Kb3Hr = 0;
					}
					mthd_time_txt.setText("新時間設定 : ");
					mthd_timer_txt.setText(Kb3Hr+"小時"+" :"+Kb3Min+"分");	
					break;
				}
				break;
			case	R.id.min1_but:
				switch (select_layer)
				{
				case kb1:
					Kb1Min ++;
					// Minutes carry into the hour, so 3:59 becomes 4:00. The 24-hour cap is
					// checked after the carry, so 23:59 becomes 24:00; another press bumps the
					// minute to 1 and the cap clears it, leaving 24:00.
					if (Kb1Min > 59)
					{
						Kb1Min = 0;
						Kb1Hr ++;
					}
					if (Kb1Hr >= 24)
					{
						Kb1Hr = 24;
						Kb1Min = 0;		// 上限為 24 小時
					}
					mfst_time_txt.setText("新時間設定 : ");
					mfst_timer_txt.setText(Kb1Hr+"小時"+" :"+Kb1Min+"分");
					break;
				case kb2:
					Kb2Min ++;
					if (Kb2Min > 59)
					{
						Kb2Min = 0;
						Kb2Hr ++;
					}
					if (Kb2Hr >= 24)
					{
						Kb2Hr = 24;
						Kb2Min = 0;		// 上限為 24 小時
					}
					msnd_time_txt.setText("新時間設定 : ");
					msnd_timer_txt.setText(Kb2Hr+"小時"+" :"+Kb2Min+"分");	
					break;
				case kb3:
					Kb3Min ++;
					if (Kb3Min > 59)
					{
						Kb3Min = 0;
						Kb3Hr ++;
					}
					if (Kb3Hr >= 24)
					{
						Kb3Hr = 24;
						Kb3Min = 0;		// 上限為 24 小時
					}
					mthd_time_txt.setText("新時間設定 : ");
					mthd_timer_txt.setText(Kb3Hr+"小時"+" :"+Kb3Min+"分");
					break;
				}
				break;
			case	R.id.min2_but:
				switch (select_layer)
				{
				case kb1:
					Kb1Min --;
					// Minutes borrow from the hour, so 4:00 becomes 3:59. At 0:00 the borrow
					// drives the hour to -1, and the next check resets the whole time to 0:00.
					if (Kb1Min < 0)
					{
						Kb1Min = 59;
						Kb1Hr --;
					}
					if (Kb1Hr < 0)
					{
						Kb1Hr = 0;
						Kb1Min = 0;
					}
					mfst_time_txt.setText("新時間設定 : ");
					mfst_timer_txt.setText(Kb1Hr+"小時"+" :"+Kb1Min+"分");	
					break;
				case kb2:
					Kb2Min --;
					if (Kb2Min < 0)
					{
						Kb2Min = 59;
						Kb2Hr --;
					}
					if (Kb2Hr < 0)
					{
						Kb2Hr = 0;
						Kb2Min = 0;
					}
					msnd_time_txt.setText("新時間設定 : ");
					msnd_timer_txt.setText(Kb2Hr+"小時"+" :"+Kb2Min+"分");	
					break;
				case kb3:
					Kb3Min --;
					if (Kb3Min < 0)
					{
						Kb3Min = 59;
						Kb3Hr --;
					}
					if (Kb3Hr < 0)
					{
						Kb3Hr = 0;
						Kb3Min = 0;
					}
					mthd_time_txt.setText("新時間設定 : ");
					mthd_timer_txt.setText(Kb3Hr+"小時"+" :"+Kb3Min+"分");
					break;
				}
				break;
			// Each press moves the selected step to its next power level and redraws it; the jumps
			// before the increment make the sequence skip the unused codes between levels.
			case	R.id.pwr_but:
				switch (select_layer)
				{
				case kb1:
					// For the first two steps, full (1) becomes half (2) by the plain increment,
					// half jumps to 3 so the increment lands on small (4), and small jumps to 0 so
					// it wraps back to full (1).
					if (Kb1Pwr == HalfPwr)
					{
						Kb1Pwr = 3;				
					}
					else if (Kb1Pwr == SmallPwr)
					{
						Kb1Pwr = 0;
					}
					Kb1Pwr ++;
					{if (Kb1Pwr == FullPwr)//武火
  					    	{
  			    		// Full shows all three flame icons, half hides the first one, and small
  			    		// shows only the third.
  			    		mfst_fire1.setVisibility(View.VISIBLE);
  			    		mfst_fire2.setVisibility(View.VISIBLE);
  			    		mfst_fire3.setVisibility(View.VISIBLE);
  			    		mfstpwr_txt.setText(" 武火 :");
  					    }
  					    	else if (Kb1Pwr == HalfPwr)//文火
  					    	{
  			    		mfst_fire1.setVisibility(View.INVISIBLE);
  			    		mfst_fire2.setVisibility(View.VISIBLE);
  			    		mfst_fire3.setVisibility(View.VISIBLE);
  			    		mfstpwr_txt.setText(" 文火 :");
  					    }
  					    	else if (Kb1Pwr == SmallPwr)//燜火
  					    	{
  			    		mfst_fire1.setVisibility(View.INVISIBLE);
  			    		mfst_fire2.setVisibility(View.INVISIBLE);
  			    		mfst_fire3.setVisibility(View.VISIBLE);
  			    		mfstpwr_txt.setText(" 燜火 :");
  					    }
					// This break sits inside the brace block but still leaves the inner switch, so
					// the next case does not run.
					break;
					}
				case kb2:
					if (Kb2Pwr == HalfPwr)
					{
						Kb2Pwr = 3;						
					}
					else if (Kb2Pwr == SmallPwr)
					{
						Kb2Pwr = 0;
					}
					Kb2Pwr ++;
					{if (Kb2Pwr == FullPwr)//武火
  					    	{
  			    		msnd_fire1.setVisibility(View.VISIBLE);
  			    		msnd_fire2.setVisibility(View.VISIBLE);
  			    		msnd_fire3.setVisibility(View.VISIBLE);
  			    		msndpwr_txt.setText(" 武火 :");
  					    }
  					    	else if (Kb2Pwr == HalfPwr)//文火
  					    	{
  			    		msnd_fire1.setVisibility(View.INVISIBLE);
  			    		msnd_fire2.setVisibility(View.VISIBLE);
  			    		msnd_fire3.setVisibility(View.VISIBLE);
  			    		msndpwr_txt.setText(" 文火 :");
  					    }
  					    	else if (Kb2Pwr == SmallPwr)//燜火
  					    	{
  			    		msnd_fire1.setVisibility(View.INVISIBLE);
  			    		msnd_fire2.setVisibility(View.INVISIBLE);
  			    		msnd_fire3.setVisibility(View.VISIBLE);
  			    		msndpwr_txt.setText(" 燜火 :");
  					    }
					break;
					}
				case kb3:
					// The third step has a fourth level: small (4) jumps to 249 so the increment
					// gives NoPwr (250), and NoPwr jumps to 0 so it wraps to full (1), giving the
					// cycle full, half, small, none.
					if (Kb3Pwr == HalfPwr)
					{
						Kb3Pwr = 3;						
					}
					else if (Kb3Pwr == SmallPwr)
					{
						Kb3Pwr = 249;
					}
					else if (Kb3Pwr == NoPwr)
					{
						Kb3Pwr = 0;
					}
					Kb3Pwr++;
					{if (Kb3Pwr == FullPwr)//武火
			    		{
						mthd_fire1.setVisibility(View.VISIBLE);
						mthd_fire2.setVisibility(View.VISIBLE);
						mthd_fire3.setVisibility(View.VISIBLE);
						mthdpwr_txt.setText(" 武火 :");
					}
			    		else if (Kb3Pwr == HalfPwr)//文火
			    		{
						mthd_fire1.setVisibility(View.INVISIBLE);
						mthd_fire2.setVisibility(View.VISIBLE);
						mthd_fire3.setVisibility(View.VISIBLE);
						mthdpwr_txt.setText(" 文火 :");
					}
			    		else if (Kb3Pwr == SmallPwr)//燜火
			    		{
						mthd_fire1.setVisibility(View.INVISIBLE);
						mthd_fire2.setVisibility(View.INVISIBLE);
						mthd_fire3.setVisibility(View.VISIBLE);
						mthdpwr_txt.setText(" 燜火 :");
				    	}
			    		else if (Kb3Pwr == NoPwr)//焗火
			    		{
					    // With no power, all three flame icons are hidden.
					    mthd_fire1.setVisibility(View.INVISIBLE);
					    mthd_fire2.setVisibility(View.INVISIBLE);
					    mthd_fire3.setVisibility(View.INVISIBLE);
					    mthdpwr_txt.setText(" 焗火 :");
			    		}
					break;
					}
				}
				break;
			// Flips the selected step's alarm flag between 0 and 1 and shows or hides its clock
			// icon to match; with the third step selected nothing happens, as there is no case for
			// it.
			case	R.id.al_but:
				switch (select_layer)
				{
				case kb1:
					if (Kb1Al == 0)
					{
						mfst_clock.setVisibility(View.VISIBLE);
						Kb1Al = 1;
						}
					else
					{
						mfst_clock.setVisibility(View.INVISIBLE);
						Kb1Al = 0;
					}
					break;
				case kb2:
					if (Kb2Al == 0)
					{
						msnd_clock.setVisibility(View.VISIBLE);
						Kb2Al = 1;
						}
					else
					{
						msnd_clock.setVisibility(View.INVISIBLE);
						Kb2Al = 0;
					}
					break;
				}
				break;
			// Run returns every step's current settings, whether or not they were confirmed, under
			// fixed keys that the caller must read by the same names.
			case	R.id.run_but:
			Intent manuallyintent = new Intent(); // 空白Intent
			
							// 整理資訊
			Bundle mmanuallybundle = new Bundle();
			// Values go out as raw codes: power as 1, 2, 4 or 250, hours 0 to 24, minutes 0 to 59
			// and alarms 0 or 1.
			mmanuallybundle.putInt("sKb1Pwr", Kb1Pwr);
			mmanuallybundle.putInt("sKb1Hr", Kb1Hr);
			mmanuallybundle.putInt("sKb1Min", Kb1Min);
			mmanuallybundle.putInt("sKb2Pwr", Kb2Pwr);
			mmanuallybundle.putInt("sKb2Hr", Kb2Hr);
			mmanuallybundle.putInt("sKb2Min", Kb2Min);
			mmanuallybundle.putInt("sKb3Pwr", Kb3Pwr);
			mmanuallybundle.putInt("sKb3Hr", Kb3Hr);
			mmanuallybundle.putInt("sKb3Min", Kb3Min);
			mmanuallybundle.putInt("sKb1Al", Kb1Al);
			mmanuallybundle.putInt("sKb2Al", Kb2Al);
			manuallyintent.putExtras(mmanuallybundle);
			setResult(RESULT_OK, manuallyintent); // 設定回傳資訊
			finish(); // 回到開啟它的Activity
			break;	
			// Cancel returns no intent, so the caller gets only the cancelled result code.
			case R.id.cancel_but:
			setResult(RESULT_CANCELED); // 回傳取消的訊號

			finish(); // 回到開啟它的Activity
			break;
				}	
			}
	};
}
