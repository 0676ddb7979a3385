/*
 * Lets the user pick a paired Bluetooth device and returns that device's address to the caller as
 * the activity result. If the phone has no adapter, onCreate finishes at once with a BTbtn code of
 * 0. If Bluetooth is off, onCreate first registers a state receiver and switches the adapter on,
 * then fills the list. listBonded fills nameList (the visible rows) and addrList (the addresses)
 * together, so a tapped row's position indexes its own address. onDestroy unregisters the receiver
 * only when one was registered.
 */
package hk.com.torsadex.appstewcooker_10;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

	/**
	 * 列出已配對的藍芽裝置；選中者的位址以 "STR" 回傳
	 * 不連接時以 RESULT_CANCELED 回傳 "BTbtn" : 1 = 按鈕繼續瀏覽, 0 = 手機沒有藍芽
	 */
public class Find_BT_Address extends Activity {

	/**
	 * Kept in the same order as the rows of nameList; position i in the list view is
	 * addrList.get(i).
	 */
	private ArrayList<String> addrList = new ArrayList<String>();
	private ArrayAdapter<String> nameList;
	private BroadcastReceiver btOnReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_bt_address);

		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (bluetoothAdapter == null) {			// 手機沒有藍芽
			// finish() ends the activity, but onCreate would still run on, so the return is needed
			// before the adapter is used.
			returnBTbtn(0);
			return;
		}
		if (!bluetoothAdapter.isEnabled()) {
			btOnReceiver = new BroadcastReceiver() {	// 藍芽開啟需時；開啟後才列得出已配對裝置
				@Override
				public void onReceive(Context context, Intent intent) {
					// A missing extra falls back to 0, which is not STATE_ON, so only a real
					// switch-on reloads the list.
					if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0) == BluetoothAdapter.STATE_ON) {
						listBonded(bluetoothAdapter);
					}
				}
			};
			registerReceiver(btOnReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
			bluetoothAdapter.enable();			// 開啟藍芽；離開主頁面時關閉
		}

		// Created before the first listBonded call, because listBonded clears and fills this
		// adapter.
		nameList = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listBonded(bluetoothAdapter);

		ListView bt_list = (ListView) findViewById(R.id.bt_list);
		bt_list.setAdapter(nameList);
		bt_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The tapped position picks the address stored at the same index by listBonded.
				bundle.putString("STR", addrList.get(position));
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		Button nobt_but = (Button) findViewById(R.id.nobt_but);
		nobt_but.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnBTbtn(1);
			}
		});
	}

	private void listBonded(BluetoothAdapter bluetoothAdapter) {
		// Both lists are emptied before each fill, so a second call after Bluetooth comes on does
		// not leave duplicates or let positions drift.
		nameList.clear();
		addrList.clear();
		for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
			nameList.add(device.getName() + "\n" + device.getAddress());
			addrList.add(device.getAddress());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// btOnReceiver is set only when Bluetooth was off at creation, and it is null when the
		// activity finished early.
		if (btOnReceiver != null) {
			unregisterReceiver(btOnReceiver);
		}
	}

	private void returnBTbtn(int btbtn) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("BTbtn", btbtn);
		intent.putExtras(bundle);
		// The cancelled code, together with BTbtn, tells the caller whether the user chose to go
		// on (1) or the phone has no Bluetooth (0).
		setResult(RESULT_CANCELED, intent);
		finish();
	}
}
