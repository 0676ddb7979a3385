/*
 * Shows a 24-hour time picker. On confirm it returns the chosen hour and minute as the activity
 * result; on cancel it returns RESULT_CANCELED with no extras. Both buttons share one listener,
 * which branches on the id of the clicked view.
 */
package hk.com.torsadex.appstewcooker_10;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

	/**
	 * 排程 : 設定自動開機時間 (24小時制), 以 "sAutoStartHr", "sAutoStartMin" 回傳
	 */
public class Set_timerActivity extends Activity {

	private TimePicker timePicker1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_timer);

		timePicker1 = (TimePicker) findViewById(R.id.timePicker1);
		timePicker1.setIs24HourView(true);

		Button confirm_but = (Button) findViewById(R.id.confirm_but);
		Button cancel_but = (Button) findViewById(R.id.cancel_but);
		confirm_but.setOnClickListener(butOnClickListener);
		cancel_but.setOnClickListener(butOnClickListener);
	}

	private View.OnClickListener butOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.confirm_but:
				Intent settimerintent = new Intent();
				Bundle settimerbundle = new Bundle();
				// getHour gives 0 to 23 whatever the view mode is, and getMinute gives 0 to 59.
				settimerbundle.putInt("sAutoStartHr", timePicker1.getHour());
				settimerbundle.putInt("sAutoStartMin", timePicker1.getMinute());
				settimerintent.putExtras(settimerbundle);
				setResult(RESULT_OK, settimerintent);
				finish();
				break;
			case R.id.cancel_but:
				// Sent without an intent, so a caller that reads the extras on cancel finds none.
				setResult(RESULT_CANCELED);
				finish();
				break;
			}
		}
	};
}
