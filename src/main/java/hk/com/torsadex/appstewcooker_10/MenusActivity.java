/*
 * Lets the user pick a cooking preset from a list and returns that preset's three stage timings,
 * power codes and alarm flags to whichever activity started it. onCreate reads a lead-in minute
 * count and a cancel flag from the launching intent, builds the list rows from two string-array
 * resources, and wires up the list and both buttons. Tapping a row fills the shared Kb fields for
 * that preset, shows the total cooking time, and opens Sub_menus1Activity with the item code and
 * that total. The run button returns the fields as they stand at that moment, so they hold preset
 * values only after a row other than position 0 has been tapped.
 */
package hk.com.torsadex.appstewcooker_10;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class MenusActivity extends Activity {
	/**
	 * Shows the selected preset's label; position 0 sets it to the bare resource text, every other
	 * position adds a prefix.
	 */
	private TextView mtxt1;
	
	/**
	 * Shows the total from mshowStartReTime; hidden while item code 10 is selected.
	 */
	private TextView mtxtStartReTime;
	
	private MyListAdapter  lstAdapter;
	
	private ListView lstview = null;
	
	private Button mrun_but,mcancel_but;
	private int KwTemp;//電功率
	/**
	 * Starts at 1, the same value as FullPwr, so a run with no preset tapped still sends the
	 * FullPwr code for every stage.
	 */
	private int Kb1Pwr = 1;
	private int Kb2Pwr = 1;
	private int Kb3Pwr = 1;
	private int LbMin;
	/**
	 * Stage hours and minutes written by each preset case, read by mshowStartReTime and returned
	 * by the run button.
	 */
	private int Kb1Hr;
	private int Kb1Min;
	private int Kb2Hr;
	private int Kb2Min;
	private int Kb3Hr;
	private int Kb3Min;
	private int Kb1Al = 0; // alarm = 1 ; no alarm = 0
	private int Kb2Al = 0;
	
	/**
	 * Power codes copied into Kb1Pwr to Kb3Pwr by the presets and passed on unchanged in the
	 * result; this class never calculates with them.
	 */
	private int FullPwr = 1;
	private int HalfPwr = 2;
	private int SmallPwr=4;
	private int NoPwr = 250;
	/**
	 * Last total from mshowStartReTime; both stay 0 until a preset other than position 0 is
	 * tapped, and this is the value sent to Sub_menus1Activity.
	 */
	private int  TotalReHr;
	private int  TotalReMin;
	/**
	 * Item code, equal to the list position plus 10 (10 to 22); it goes both to Sub_menus1Activity
	 * and into the run result.
	 */
	private int  ItemSelect;
	
	int btcancel = 0;// 沒設定<<取消>>前為 0, 設定後為1
	
	private String[] items_str = null;
	private String[] comments = null;
	/**
	 * One image per row; onCreate indexes this array by select_item position, so select_item may
	 * hold at most these 13 entries and descriptions must be at least as long as select_item.
	 */
	private int[] imgIds = {
			R.drawable.appstewcooker,
			R.drawable.appstewcooker,
			R.drawable.appstewcooker,
			R.drawable.appstewcooker,
			R.drawable.appstewcooker,
			R.drawable.appstewcooker,
			R.drawable.appstewcooker,
			R.drawable.appstewcooker,
			R.drawable.appstewcooker,
			R.drawable.appstewcooker,
			R.drawable.appstewcooker,
			R.drawable.appstewcooker,
			R.drawable.appstewcooker
			};
	/**
	 * Row data built once in onCreate and read by position in MyListAdapter.
	 */
	private ArrayList<Item> itemList = new ArrayList<Item>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menus);

		mtxt1=(TextView) findViewById(R.id.m_txt1);
		
		mtxtStartReTime=(TextView) findViewById(R.id.m_txt2);
		 
		lstview = (ListView) findViewById(R.id.listView1);
		
		mrun_but = (Button) findViewById(R.id.mrun_but);
		mcancel_but = (Button) findViewById(R.id.mcancel_but);
		
		mcancel_but.setOnClickListener(butOnClickListener);
		mrun_but.setOnClickListener(butOnClickListener);
		
		// getExtras() must not be null here or the next line throws; getInt returns 0 for a
		// missing key, so LbMin defaults to 0 and btcancel to 0, which keeps the run button
		// visible.
		Intent menusintent = this.getIntent();
		Bundle menusbundle = menusintent.getExtras();
		LbMin = menusbundle.getInt("sLbMin");
		btcancel = menusbundle.getInt("sbtcancel");
		
		items_str = getResources().getStringArray(R.array.select_item);
		comments = getResources().getStringArray(R.array.descriptions);
		
		for(int i=0;i<items_str.length;i++){
			Item item = new Item();
			item.setimgId(imgIds[i]);
			item.setitem_str(items_str[i]);
			item.setcomment(comments[i]);
			itemList.add(item);
		}
		
		// The adapter is attached after itemList is filled, so the first layout pass sees every
		// row.
		lstAdapter = new MyListAdapter();
		lstview.setAdapter(lstAdapter);
		lstview.setOnItemClickListener(lstOnItemClickListener);


		
	}
	
	/**
	 * Each case from 1 to 12 overwrites all six hour and minute fields and the three power codes,
	 * so no timing from an earlier tap carries over; the two alarm flags come from string
	 * resources.
	 */
	private AdapterView.OnItemClickListener lstOnItemClickListener 
	= new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			
			switch (position) {
			
			// Position 0 sets only the item code and label; the Kb fields and the shown total keep
			// whatever an earlier tap left, and the time text is hidden after the switch.
			case 0:
				ItemSelect=10;
				String St_Item10 = getResources().getString(R.string.Item10);
				mtxt1.setText(St_Item10);
				Start_Sub_menus1Activity();
				break;
			
			case 1:
				ItemSelect=11;
				String St_Item11 = getResources().getString(R.string.Item11);
				mtxt1.setText("已選擇 : " + St_Item11);
				
				Kb1Hr=0; Kb1Min=40; Kb1Pwr = FullPwr;
				Kb2Hr=1; Kb2Min=0; Kb2Pwr = HalfPwr;
				Kb3Hr=0; Kb3Min=0; Kb3Pwr = NoPwr;

				// A late-string resource longer than two characters turns this stage's alarm on;
				// text of two characters or fewer leaves it off.
				St_Late1 = getResources().getString(R.string.Item11_Late1);
				if(St_Late1.length()>2){
					Kb1Al = 1;}
				else{
					Kb1Al = 0;}
				St_Late2 = getResources().getString(R.string.Item11_Late2);
				if(St_Late2.length()>2){
					Kb2Al = 1;}
				else{
					Kb2Al = 0;}
				
				// Start Sub_menus1 Activity                
				mshowStartReTime();
				// The total has to be computed first, because Start_Sub_menus1Activity packs
				// TotalReHr and TotalReMin into its extras.
				Start_Sub_menus1Activity();
				break;
				
			case 2:
				ItemSelect=12; //選擇12            
				String St_Item12 = getResources().getString(R.string.Item12);
				mtxt1.setText("已選擇 : " + St_Item12);
				
				Kb1Hr=0; Kb1Min=40; Kb1Pwr = FullPwr;
				Kb2Hr=1; Kb2Min=0; Kb2Pwr = HalfPwr;
				Kb3Hr=0; Kb3Min=0; Kb3Pwr = NoPwr;
				
				St_Late1 = getResources().getString(R.string.Item12_Late1);
				if(St_Late1.length()>2){
					Kb1Al = 1;}
				else{
					Kb1Al = 0;}
				St_Late2 = getResources().getString(R.string.Item12_Late2);
				if(St_Late2.length()>2){
					Kb2Al = 1;}
				else{
					Kb2Al = 0;}
				
				// Start Sub_menus1 Activity                
				mshowStartReTime();
				Start_Sub_menus1Activity();
				break;
				
			case 3:
				ItemSelect=13;
				String St_Item13 = getResources().getString(R.string.Item13);
				mtxt1.setText("已選擇 : " + St_Item13);
				
				Kb1Hr=0; Kb1Min=40; Kb1Pwr = FullPwr;
				Kb2Hr=2; Kb2Min=0; Kb2Pwr = HalfPwr;
				Kb3Hr=0; Kb3Min=0; Kb3Pwr = NoPwr;
				
				St_Late1 = getResources().getString(R.string.Item13_Late1);
				if(St_Late1.length()>2){
					Kb1Al = 1;}
				else{
					Kb1Al = 0;}
				St_Late2 = getResources().getString(R.string.Item13_Late2);
				if(St_Late2.length()>2){
					Kb2Al = 1;}
				else{
					Kb2Al = 0;}
				
				// Start Sub_menus1 Activity 1                
				mshowStartReTime();
				Start_Sub_menus1Activity();
				break;
				
			case 4:
				ItemSelect=14; //選擇 14            
				String St_Item14 = getResources().getString(R.string.Item14);
				mtxt1.setText("已選擇 : " + St_Item14);
				
				Kb1Hr=0; Kb1Min=45; Kb1Pwr = FullPwr;
				Kb2Hr=0; Kb2Min=15; Kb2Pwr = HalfPwr;
				Kb3Hr=0; Kb3Min=0; Kb3Pwr = HalfPwr;
				
				St_Late1 = getResources().getString(R.string.Item14_Late1);
				if(St_Late1.length()>2){
					Kb1Al = 1;}
				else{
					Kb1Al = 0;}
				St_Late2 = getResources().getString(R.string.Item14_Late2);
				if(St_Late2.length()>2){
					Kb2Al = 1;}
				else{
					Kb2Al = 0;}
	
				// Start Sub_menus1 Activity                
				mshowStartReTime();
				Start_Sub_menus1Activity();
				break;
				
			case 5:
				ItemSelect=15; //選擇 15            
				String St_Item15 = getResources().getString(R.string.Item15);
				mtxt1.setText("已選擇 : " + St_Item15);
				
				Kb1Hr=0; Kb1Min=40; Kb1Pwr = FullPwr;
				Kb2Hr=2; Kb2Min=0; Kb2Pwr = HalfPwr;
				// Positions 5 and 12 give the third stage 15 minutes at HalfPwr, and position 4
				// uses HalfPwr for it with zero time; the remaining cases use NoPwr for the third
				// stage.
				Kb3Hr=0; Kb3Min=15; Kb3Pwr = HalfPwr;
				
				St_Late1 = getResources().getString(R.string.Item15_Late1);
				if(St_Late1.length()>2){
					Kb1Al = 1;}
				else{
					Kb1Al = 0;}
				St_Late2 = getResources().getString(R.string.Item15_Late2);
				if(St_Late2.length()>2){
					Kb2Al = 1;}
				else{
					Kb2Al = 0;}
					
				// Start Sub_menus1 Activity                
				mshowStartReTime();
				Start_Sub_menus1Activity();
				break;
				
			case 6:
				ItemSelect=16; //選擇 16            
				String St_Item16 = getResources().getString(R.string.Item16);
				mtxt1.setText("已選擇 : " + St_Item16);
				
				Kb1Hr=0; Kb1Min=40; Kb1Pwr = FullPwr;
				Kb2Hr=2; Kb2Min=0; Kb2Pwr = HalfPwr;
				Kb3Hr=0; Kb3Min=0; Kb3Pwr = NoPwr;
				
				St_Late1 = getResources().getString(R.string.Item16_Late1);
				if(St_Late1.length()>2){
					Kb1Al = 1;}
				else{
					Kb1Al = 0;}
				St_Late2 = getResources().getString(R.string.Item16_Late2);
				if(St_Late2.length()>2){
					Kb2Al = 1;}
				else{
					Kb2Al = 0;}
				
				// Start Sub_menus1 Activity                
				mshowStartReTime();
				Start_Sub_menus1Activity();
				break;
				
			case 7:
				ItemSelect=17; //選擇 17            
				String St_Item17 = getResources().getString(R.string.Item17);
				mtxt1.setText("已選擇 : " + St_Item17);
				
				Kb1Hr=0; Kb1Min=40; Kb1Pwr = FullPwr;
				Kb2Hr=1; Kb2Min=15; Kb2Pwr = HalfPwr;
				Kb3Hr=0; Kb3Min=5; Kb3Pwr = NoPwr;
				
				St_Late1 = getResources().getString(R.string.Item17_Late1);
				if(St_Late1.length()>2){
					Kb1Al = 1;}
				else{
					Kb1Al = 0;}
				St_Late2 = getResources().getString(R.string.Item17_Late2);
				if(St_Late2.length()>2){
					Kb2Al = 1;}
				else{
					Kb2Al = 0;}
				
				// Start Sub_menus1 Activity                
				mshowStartReTime();
				Start_Sub_menus1Activity();
				break;
				
			case 8:
				ItemSelect=18; //選擇 18            
				String St_Item18 = getResources().getString(R.string.Item18);
				mtxt1.setText("已選擇 : " + St_Item18);
				
				Kb1Hr=0; Kb1Min=40; Kb1Pwr = FullPwr;
				Kb2Hr=1; Kb2Min=30; Kb2Pwr = HalfPwr;
				Kb3Hr=0; Kb3Min=0 ; Kb3Pwr = NoPwr;
				
				St_Late1 = getResources().getString(R.string.Item18_Late1);
				if(St_Late1.length()>2){
					Kb1Al = 1;}
				else{
					Kb1Al = 0;}
				St_Late2 = getResources().getString(R.string.Item18_Late2);
				if(St_Late2.length()>2){
					Kb2Al = 1;}
				else{
					Kb2Al = 0;}
				
				// Start Sub_menus1 Activity                
				mshowStartReTime();
				Start_Sub_menus1Activity();
				break;
				
			case 9:
				ItemSelect=19; //選擇 19           
				String St_Item19 = getResources().getString(R.string.Item19);
				mtxt1.setText("已選擇 : " + St_Item19);
				
				Kb1Hr=0; Kb1Min=35; Kb1Pwr = FullPwr;
				Kb2Hr=1; Kb2Min=30; Kb2Pwr = HalfPwr;
				Kb3Hr=0; Kb3Min=0 ; Kb3Pwr = NoPwr;
				
				St_Late1 = getResources().getString(R.string.Item19_Late1);
				if(St_Late1.length()>2){
					Kb1Al = 1;}
				else{
					Kb1Al = 0;}
				St_Late2 = getResources().getString(R.string.Item19_Late2);
				if(St_Late2.length()>2){
					Kb2Al = 1;}
				else{
					Kb2Al = 0;}
				
				// Start Sub_menus1 Activity                
				mshowStartReTime();
				Start_Sub_menus1Activity();
				break;
				
			case 10:
				ItemSelect=20; //選擇 20            
				String St_Item20 = getResources().getString(R.string.Item20);
				mtxt1.setText("已選擇 : " + St_Item20);
				
				Kb1Hr=0; Kb1Min=40; Kb1Pwr = FullPwr;
				Kb2Hr=2; Kb2Min=30; Kb2Pwr = HalfPwr;
				Kb3Hr=0; Kb3Min=0 ; Kb3Pwr = NoPwr;
				
				St_Late1 = getResources().getString(R.string.Item20_Late1);
				if(St_Late1.length()>2){
					Kb1Al = 1;}
				else{
					Kb1Al = 0;}
				St_Late2 = getResources().getString(R.string.Item20_Late2);
				if(St_Late2.length()>2){
					Kb2Al = 1;}
				else{
					Kb2Al = 0;}
				
				// Start Sub_menus1 Activity                
				mshowStartReTime();
				Start_Sub_menus1Activity();
				break;
				
			case 11:
				ItemSelect=21; //選擇 21            
				String St_Item21 = getResources().getString(R.string.Item21);
				mtxt1.setText("已選擇 : " + St_Item21);
				
				Kb1Hr=0; Kb1Min=40; Kb1Pwr = FullPwr;
				Kb2Hr=2; Kb2Min=0; Kb2Pwr = HalfPwr;
				Kb3Hr=0; Kb3Min=0 ; Kb3Pwr = NoPwr;
				
				St_Late1 = getResources().getString(R.string.Item21_Late1);
				if(St_Late1.length()>2){
					Kb1Al = 1;}
				else{
					Kb1Al = 0;}
				St_Late2 = getResources().getString(R.string.Item21_Late2);
				if(St_Late2.length()>2){
					Kb2Al = 1;}
				else{
					Kb2Al = 0;}
				
				// Start Sub_menus1 Activity                
				mshowStartReTime();
				Start_Sub_menus1Activity();
				break;
				
			case 12:
				ItemSelect=22; //選擇 22          
				String St_Item22 = getResources().getString(R.string.Item22);
				mtxt1.setText("已選擇 : " + St_Item22);
				
				Kb1Hr=0; Kb1Min=40; Kb1Pwr = FullPwr;
				Kb2Hr=2; Kb2Min=30; Kb2Pwr = HalfPwr;
				Kb3Hr=0; Kb3Min=15 ; Kb3Pwr = HalfPwr;
				
				St_Late1 = getResources().getString(R.string.Item22_Late1);
				if(St_Late1.length()>2){
					Kb1Al = 1;}
				else{
					Kb1Al = 0;}
				St_Late2 = getResources().getString(R.string.Item22_Late2);
				if(St_Late2.length()>2){
					Kb2Al = 1;}
				else{
					Kb2Al = 0;}
				
				// Start Sub_menus1 Activity                
				mshowStartReTime();
				Start_Sub_menus1Activity();
				break;
				
				
			}
			
			
			// Runs after the switch on every tap; a position outside 0 to 12 leaves ItemSelect
			// unchanged and so keeps the earlier visibility.
			if (ItemSelect ==10)  
				mtxtStartReTime.setVisibility(View.INVISIBLE);
			else  
				mtxtStartReTime.setVisibility(View.VISIBLE);
			
			
		}
		
		// For position 0 the total sent here is the one last computed, or 0 hours 0 minutes if no
		// other preset has been tapped.
		private void Start_Sub_menus1Activity() {
			
			Intent Sub_menusintent = new Intent(MenusActivity.this, Sub_menus1Activity.class);
			Bundle Sub_menusbundle = new Bundle();
			Sub_menusbundle.putInt("sItemSelect", ItemSelect);
			
			Sub_menusbundle.putInt("sTotalReHr", TotalReHr);
			Sub_menusbundle.putInt("sTotalReMin", TotalReMin);
			
			Sub_menusintent.putExtras(Sub_menusbundle);
			// Sub_menus1Activity opens on top, and the run button's visibility below is set from
			// btcancel, which comes from the launching intent.
			startActivityForResult(Sub_menusintent, sub_menus1_ACTIVITY);
			
			// hide the run button once cancel has been set
			if (btcancel == 1)
				mrun_but.setVisibility(View.INVISIBLE);
			else
				mrun_but.setVisibility(View.VISIBLE);
		}
	};

	
	/**
	 * Set from the ItemNN_Late resources by cases 1 to 12 and used only to derive Kb1Al and Kb2Al.
	 */
	private String St_Late1;
	private String St_Late2;
	/**
	 * Request code that identifies the Sub_menus1Activity launch when its result comes back.
	 */
	protected static final int sub_menus1_ACTIVITY = 1;
	
	// 選擇內的 Start_ReT
	protected void mshowStartReTime(){
		// Hours restart at 0 on each call; the stage hours are added only after the minute carry,
		// so the carry never touches them.
		TotalReHr =0;
		// Example: LbMin 20 with position 5 gives 20+40+0+15 = 75 minutes; one carry leaves 15
		// minutes and 1 hour, then the stage hours 0+2+0 make the text show 3 hours 15 minutes.
		TotalReMin=LbMin + Kb1Min + Kb2Min + Kb3Min;
		// carry up to three whole hours out of the minute total
		
		if(TotalReMin>=60){
			// Each nested step moves one hour out of the minutes; the carry stops after three
			// steps, so a minute sum of 240 or more keeps 60 or more in TotalReMin.
			TotalReMin=TotalReMin-60;
			TotalReHr=TotalReHr+1;
			if(TotalReMin>=60){
				TotalReMin=TotalReMin-60;
				TotalReHr=TotalReHr+1;
				if(TotalReMin>=60){
					TotalReMin=TotalReMin-60;
					TotalReHr=TotalReHr+1;
				}
			}		
		}
		
		TotalReHr = TotalReHr + Kb1Hr+ Kb2Hr + Kb3Hr;

	
		// The label text is fixed; only the two numbers change.
		mtxtStartReTime.setText("燉煮時間 : " + TotalReHr+"小時"+" : "+TotalReMin+"分");
	}


	/**
	 * Each row view is built by inflating mylistitem and filling its image and two text fields
	 * from the itemList entry at that position.
	 */
	private class MyListAdapter extends BaseAdapter{
		
		@Override
		public int getCount() {
			// The row count follows itemList, which onCreate sizes to select_item.
			return itemList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = getLayoutInflater().inflate(R.layout.mylistitem, null);
			ImageView imgLogo = (ImageView)view.findViewById(R.id.set_imageView1);
			TextView txtitem_str = (TextView)view.findViewById(R.id.mltxt1);
			TextView txtComment = (TextView)view.findViewById(R.id.mltxt2);
			
			imgLogo.setImageResource(itemList.get(position).getimgId());
			txtitem_str.setText(itemList.get(position).getitem_str());
			txtComment.setText(itemList.get(position).getcomment());
		
			return view;
		}
		
	}

	
	/**
	 * One handler serves both buttons, which it tells apart by view id.
	 */
	private View.OnClickListener butOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.mrun_but:
				// Returns every stage field as it currently stands, under keys made of "s" plus
				// the field name; fields no preset has set keep their defaults of 1 for power and
				// 0 for times, alarms and item code.
				Intent menusintent = new Intent();
				Bundle menusbundle = new Bundle();
				menusbundle.putInt("sKb1Pwr", Kb1Pwr);
				menusbundle.putInt("sKb1Hr", Kb1Hr);
				menusbundle.putInt("sKb1Min", Kb1Min);
				menusbundle.putInt("sKb2Pwr", Kb2Pwr);
				menusbundle.putInt("sKb2Hr", Kb2Hr);
				menusbundle.putInt("sKb2Min", Kb2Min);
				menusbundle.putInt("sKb3Pwr", Kb3Pwr);
				menusbundle.putInt("sKb3Hr", Kb3Hr);
				menusbundle.putInt("sKb3Min", Kb3Min);
				
				// Only the first two stages carry an alarm flag.
				menusbundle.putInt("sKb1Al", Kb1Al);//alarm=1, no alarm=0 
				menusbundle.putInt("sKb2Al", Kb2Al);//alarm=1, no alarm=0 
				menusbundle.putInt("sItemSelect", ItemSelect);
				
				menusintent.putExtras(menusbundle);
				// setResult has to come before finish so the caller receives RESULT_OK together
				// with these extras.
				setResult(RESULT_OK, menusintent);
				finish();
				break;
			case R.id.mcancel_but:
				// Cancel returns no data, so the caller gets only RESULT_CANCELED.
				setResult(RESULT_CANCELED);
				finish();
				break;
			}
		}
	};
	

	
}
