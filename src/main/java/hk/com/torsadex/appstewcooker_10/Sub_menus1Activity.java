/*
 * Shows the detail page of one stew recipe, picked by an item number the caller puts in the
 * launching intent, along with the stewing time the user set. onCreate reads the extras, binds the
 * title, time line, eleven body rows and eight ingredient rows, then a switch on the item number
 * fills them with fixed text plus two late-ingredient strings from resources. Each handled case
 * ends by calling textShow, which hides rows whose text is empty so the page closes up around
 * unused slots. textShow depends on St_Late1 and St_Late2 having been set by that case. The cancel
 * button closes the page with RESULT_CANCELED and returns no data.
 */
package hk.com.torsadex.appstewcooker_10;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The activity keeps no state beyond these fields. If it is recreated, onCreate runs again with
 * the same intent and rebuilds the whole page.
 */
public class Sub_menus1Activity extends Activity {
	private int TotalReHr;              //Total heat time for re-heat
	/**
	 * Minutes part of the stew time, paired with TotalReHr. It is only displayed, never checked or
	 * normalised, so a value of 90 prints as 90 minutes.
	 */
	private int TotalReMin;
	/**
	 * Item number from the caller. Only cases 10 to 22 are handled; any other value leaves the
	 * views as the layout defines them, and textShow is not run.
	 */
	private int ItemSelect;
	/**
	 * Late-ingredient resource strings for the chosen item. They are written in the switch and
	 * read by textShow to decide whether table_txt7 and table_txt8 are shown, and they stay null
	 * until a case assigns them.
	 */
	private String St_Late1,St_Late2;
	private TextView smtxt1;                  //顯示食譜名稱
	private TextView smtxtStartReTime;        //顯示燉煮時間
	private Button smcancel_but;              //食譜詳細內容-回主功能畫面
	private TextView txt_row1,txt_row2,txt_row3,txt_row4,txt_row5,txt_row6,txt_row7,
        	txt_row8,txt_row9,txt_row10,txt_row11; //食譜內容各行

	//材料列表及後下材料
	//====================================
	private TextView table_txt1,table_txt2,table_txt3,table_txt4,table_txt5,table_txt6,table_txt7,table_txt8;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come before every findViewById below. Until the layout is set, those
		// lookups find no views.
		setContentView(R.layout.activity_sub_menus1);
		//接收前一頁資料
		Intent Sub_menusintent = getIntent();
		// getExtras returns null when the intent carries no extras, so the caller must always send
		// these keys. A missing key makes getInt return 0, and 0 matches no case in the switch.
		Bundle Sub_menusbundle = Sub_menusintent.getExtras();				
		ItemSelect = Sub_menusbundle.getInt("sItemSelect");    //目前主功能選單被選中項目
		TotalReHr = Sub_menusbundle.getInt("sTotalReHr");      //使用者設定餘溫加熱 需要多少時間(小時)
		TotalReMin = Sub_menusbundle.getInt("sTotalReMin");    //使用者設定餘溫加熱 需要多少時間(分鐘)
		
		//====================================		
		smtxt1 = (TextView) findViewById(R.id.mltxt1);
		smtxtStartReTime = (TextView) findViewById(R.id.smtxt2);  
		// Example: 2 hours and 30 minutes gives "燉煮時間 : 2小時 : 30分". The numbers are printed raw,
		// with no zero padding.
		smtxtStartReTime.setText("燉煮時間 : " + TotalReHr + "小時 : " +TotalReMin + "分");  
		
		// The body rows are fixed slots: row 1 is the ingredient heading, 3 the method heading, 4
		// to 8 the steps, 9 the effect heading, 10 the effect text and 11 the source line. Each
		// case that sets row 2 leaves it empty.
		txt_row1 = (TextView) findViewById(R.id.txt_row1);
		txt_row2 = (TextView) findViewById(R.id.txt_row2);
		txt_row3 = (TextView) findViewById(R.id.txt_row3);
		txt_row4 = (TextView) findViewById(R.id.txt_row4);
		txt_row5 = (TextView) findViewById(R.id.txt_row5);
		txt_row6 = (TextView) findViewById(R.id.txt_row6);
		txt_row7 = (TextView) findViewById(R.id.txt_row7);
		txt_row8 = (TextView) findViewById(R.id.txt_row8);
		txt_row9 = (TextView) findViewById(R.id.txt_row9);
		txt_row10 = (TextView) findViewById(R.id.txt_row10);
		txt_row11 = (TextView) findViewById(R.id.txt_row11);
		
		// The cases fill ingredient slots from 1 upward and clear the unused tail. For example,
		// item 19 fills slots 1 to 3 and clears 4 to 6, so textShow hides those three.
		table_txt1 = (TextView) findViewById(R.id.table_txt1);     //顯示主食材1
		table_txt2 = (TextView) findViewById(R.id.table_txt2);     //顯示主食材2
		table_txt3 = (TextView) findViewById(R.id.table_txt3);     //顯示主食材3
		table_txt4 = (TextView) findViewById(R.id.table_txt4);     //顯示主食材4	
		table_txt5 = (TextView) findViewById(R.id.table_txt5);     //顯示主食材5	
		table_txt6 = (TextView) findViewById(R.id.table_txt6);     //顯示主食材6	
		table_txt7 = (TextView) findViewById(R.id.table_txt7);     //顯示後下材料1	
		table_txt8 = (TextView) findViewById(R.id.table_txt8);     //顯示後下材料2	
		
		//項目10 不顯示燉煮時間
		if (ItemSelect == 10 ){          
			// INVISIBLE, unlike GONE, keeps the line's space in the layout, so the rows below do
			// not move up for item 10.
			smtxtStartReTime.setVisibility(View.INVISIBLE);
		}else{                          
			smtxtStartReTime.setVisibility(View.VISIBLE);
		}				
		
		//====================================	
		//食譜詳細內容-回主功能畫面	
		smcancel_but = (Button) findViewById(R.id.smcancel_but);
		smcancel_but.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {									
				// setResult with only a code leaves the result data null. The caller's
				// onActivityResult must therefore not read extras from it.
				setResult(RESULT_CANCELED);        //回傳值不使用(0)取消				
				finish();							
			}
		});
		
		//====================================			
		ImageView set_imageView = (ImageView) findViewById (R.id.set_imageView1);	
		// Each case sets the same image, a title from a string resource, the fixed recipe text and
		// St_Late1 and St_Late2, then calls textShow last. textShow must come after every setText,
		// because it reads the current text lengths.
		switch (ItemSelect) {
		case 10:
			 set_imageView.setImageResource(R.drawable.appstewcooker);
			 
		     // The title comes from string resources while the body text is written into this
		     // switch. Renaming a recipe means editing resources, but changing its steps means
		     // editing the matching case.
		     String St_Item10 = getResources().getString(R.string.Item10);
		     smtxt1.setText(St_Item10);
		     // Item 10 is an introductory page: only this paragraph and the title are filled.
		     // Every other row is cleared so that textShow hides it.
		     txt_row1.setText("  在中醫婦科的經、帶、胎、產, 四大類疾病中, 月經是首要的疾病, 所以經期順不順, 來不來, 可以說決定了女人的一生的健康事。");
		     table_txt1.setText("");
		     table_txt2.setText("");
		     table_txt3.setText("");
		     table_txt4.setText("");
		     table_txt5.setText("");
		     table_txt6.setText("");
		     table_txt7.setText("");
		     table_txt8.setText("");
		     // textShow judges table_txt7 and table_txt8 by the length of these two strings, not
		     // by the row text. It would throw if they were left null, so they are loaded here
		     // even though this case clears both rows.
		     St_Late1 = getResources().getString(R.string.Item10_Late1);
		     St_Late2 = getResources().getString(R.string.Item10_Late2);
		     txt_row3.setText("");
		     txt_row4.setText("");
		     txt_row5.setText("");
		     txt_row6.setText("");
		     txt_row7.setText("");
		     txt_row8.setText("");
		     txt_row2.setText("");
		     txt_row9.setText("");
		     txt_row10.setText("");		     		     		     
		     txt_row11.setText("");		     
		     textShow();		     
			 break;
			
		case 11:
			 set_imageView.setImageResource(R.drawable.appstewcooker);
		     String St_Item11 = getResources().getString(R.string.Item11);
		     smtxt1.setText(St_Item11);
		     txt_row1.setText("材料 (大盅)：");
		     table_txt1.setText("1.)當歸,川芎--各5克");
		     table_txt2.setText("2.)香附--10克,桃仁--6克 ");
		     table_txt3.setText("3.)酒糟--30克");
		     table_txt4.setText("4.)雞蛋--6隻");
		     table_txt5.setText("5.)八角, 茴香, 鹽--適量");
		     table_txt6.setText("6.)水--1000毫升");
		     St_Late1 = getResources().getString(R.string.Item11_Late1);
		     // The label prefix is added only to the row text. St_Late1 keeps the bare resource
		     // string, and that bare string is what textShow measures.
		     table_txt7.setText("後下才料_1 :  "+ St_Late1);
		     St_Late2 = getResources().getString(R.string.Item11_Late2);
		     table_txt8.setText("後下才料_2 :  "+ St_Late2);
		     txt_row3.setText("做法：");
		     txt_row4.setText("--桃仁洗淨, 用溫水浸泡, 去皮備用");
		     txt_row5.setText("--其餘材料沖洗乾淨備用");
		     txt_row6.setText("--除鹽之外, 將上述所有材料放入盅裡並注水後按【開始】鍵");
		     txt_row7.setText("--待完成後加入適量鹽");
		     txt_row8.setText("");		
		     // Rows 2 and 8 are set to empty so textShow collapses them instead of showing layout
		     // text.
		     txt_row2.setText("");		     
		     txt_row9.setText("功效：");
		     txt_row10.setText("   補血活血, 滋陰袪風。適用於陰血虛弱之月經不調,偏正頭痛等。");		     		     		     
		     txt_row11.setText("資料來源參考：升級滋補王");
		     textShow();		     
			 break;
			 
		case 12:
			 set_imageView.setImageResource(R.drawable.appstewcooker);
			 
		     String St_Item12 = getResources().getString(R.string.Item12);
		     smtxt1.setText(St_Item12);
		     txt_row1.setText("材料 (大盅)：");
		     table_txt1.setText("1.)益母草--30克");
		     table_txt2.setText("2.)鵪鶉蛋--3隻");
		     table_txt3.setText("3.)紅糖--適量");
		     table_txt4.setText("4.)水--750毫升");
		     table_txt5.setText("");
		     table_txt6.setText("");
		     St_Late1 = getResources().getString(R.string.Item12_Late1);
		     table_txt7.setText("後下才料_1 :  "+ St_Late1);
		     St_Late2 = getResources().getString(R.string.Item12_Late2);
		     table_txt8.setText("後下才料_2 :  "+ St_Late2);
		     txt_row3.setText("做法：");
		     txt_row4.setText("--將益母草及鵪鶉蛋分別洗淨備用");
		     txt_row5.setText("--除紅糖外, 將上述所有材料放入盅裡並注水後按【開始】鍵");
		     txt_row6.setText("--待完成後加入適量紅糖");
		     txt_row7.setText("");
		     txt_row8.setText("");		
		     txt_row2.setText("");		     		     
		     txt_row9.setText("功效：");
		     
		     txt_row10.setText("   活血調經, 利水消腫。適用於血瘀所致之月經不調, 水腫, 小便不利等。");		     		     		     
		     txt_row11.setText("資料來源參考：升級滋補王");
		     textShow();		     
			 break;
			
		case 13:
			 set_imageView.setImageResource(R.drawable.appstewcooker);
			 
		     String St_Item13 = getResources().getString(R.string.Item13);
		     smtxt1.setText(St_Item13);
		     txt_row1.setText("材料 (大盅)：");
		     table_txt1.setText("1.)益母草--50克");
		     table_txt2.setText("2.)雞肉--250克");
		     table_txt3.setText("3.)香附--50克");
		     table_txt4.setText("4.)蔥白--8克");
		     table_txt5.setText("5.)水--1000毫升");
		     table_txt6.setText("6.)鹽--適量");
		     St_Late1 = getResources().getString(R.string.Item13_Late1);
		     table_txt7.setText("後下才料_1 :  "+ St_Late1);
		     St_Late2 = getResources().getString(R.string.Item13_Late2);
		     table_txt8.setText("後下才料_2 :  "+ St_Late2);		     
		     txt_row3.setText("做法：");
		     txt_row4.setText("--益母草與香附沖洗乾淨備用");
		     txt_row5.setText("--雞肉洗淨, 切小塊備用");
		     txt_row6.setText("--蔥白洗淨, 用刀拍爛備用");
		     txt_row7.setText("--將上述所有材料放入盅裡並注水後按【開始】鍵");
		     txt_row8.setText("--待完成後隨個人喜好加入適量鹽");
		     txt_row2.setText("");		     		     
		     txt_row9.setText("功效：");
		     txt_row10.setText("   活血調經, 健脾益氣。適用於血瘀氣虛之月經不調。");		     		     		     
		     txt_row11.setText("資料來源參考：升級滋補王");
		     textShow();		     
			 break;
			 			
		case 14:
			 set_imageView.setImageResource(R.drawable.appstewcooker);
			 
		     String St_Item14 = getResources().getString(R.string.Item14);
		     smtxt1.setText(St_Item14);
		     txt_row1.setText("材料 (大盅)：");
		     table_txt1.setText("1.)生薑(-切片)--20克");
		     table_txt2.setText("2.)花椒--9克");
		     table_txt3.setText("3.)紅糖--30克");
		     table_txt4.setText("4.)紅棗(去核)--10個");
		     table_txt5.setText("5.)水--1000毫升");
		     table_txt6.setText("");
		     St_Late1 = getResources().getString(R.string.Item14_Late1);
		     table_txt7.setText("後下才料_1 :  "+ St_Late1);
		     St_Late2 = getResources().getString(R.string.Item14_Late2);
		     table_txt8.setText("後下才料_2 :  "+ St_Late2);		     
		     txt_row3.setText("做法：");
		     txt_row4.setText("--材料沖洗乾淨備用");
		     txt_row5.setText("--除紅糖外, 將上述所有材料放入盅裡並注水後按【開始】鍵");
		     txt_row6.setText("--待完成後加入紅糖便可享用");
		     txt_row7.setText("");
		     txt_row8.setText("");		
		     txt_row2.setText("");		     		     
		     txt_row9.setText("功效：");
		     txt_row10.setText("   如果痛經與受寒涼有明顯關係, 例如在受寒涼之後, 痛經症狀加重, 平時也很怕冷, 可試飲用。");		     		     		     
		     txt_row11.setText("資料來源參考：百病食療");
		     textShow();		     
			 break;
			
		case 15:
			 set_imageView.setImageResource(R.drawable.appstewcooker);
			 
		     String St_Item15 = getResources().getString(R.string.Item15);
		     smtxt1.setText(St_Item15);
		     txt_row1.setText("材料 (大盅)：");
		     table_txt1.setText("1.)蓮子(去芯)--30克");
		     table_txt2.setText("2.)黃蓍--15克");
		     table_txt3.setText("3.)艾葉--9克");
		     table_txt4.setText("4.)大棗--8粒");
		     table_txt5.setText("5.)冰糖--20克");
		     table_txt6.setText("6.)水--1250毫升");
		     St_Late1 = getResources().getString(R.string.Item15_Late1);
		     table_txt7.setText("後下才料_1 :  "+ St_Late1);
		     St_Late2 = getResources().getString(R.string.Item15_Late2);
		     table_txt8.setText("後下才料_2 :  "+ St_Late2);			     
		     txt_row3.setText("做法：");
		     txt_row4.setText("--蓮子去芯, 洗淨備用");
		     txt_row5.setText("--其餘材料沖洗乾淨後放入紗布袋中備用");
		     txt_row6.setText("--除冰糖外, 將上述所有材料一併放入盅內後按【開始】鍵");
		     txt_row7.setText("--提示響鬧後加入冰糖。 ");
		     txt_row8.setText("--待完成後便可取出紗布袋及飲用。");
		     txt_row2.setText("");     
		     txt_row9.setText("功效：");
		     txt_row10.setText("   益氣養血, 固經止帶。適用於氣血不足, 沖任不固所玫月經過多, 帶下清稀色白等。");		     		     		     
		     txt_row11.setText("資料來源參考：升級滋補王");
		     textShow();		     
			 break;
			 			
		case 16:
			 set_imageView.setImageResource(R.drawable.appstewcooker);
			 			
		     String St_Item16 = getResources().getString(R.string.Item16);
		     smtxt1.setText(St_Item16);		     
		     txt_row1.setText("材料 (大盅)：");
		     table_txt1.setText("1.)糯米--100克");
		     table_txt2.setText("2.)當歸--10克");
		     table_txt3.setText("3.)丹參--15克");
		     table_txt4.setText("4.)紅花--10克");
		     table_txt5.setText("5.)水--1250毫升");
		     table_txt6.setText("");
		     St_Late1 = getResources().getString(R.string.Item16_Late1);
		     table_txt7.setText("後下才料_1 :  "+ St_Late1);
		     St_Late2 = getResources().getString(R.string.Item16_Late2);
		     table_txt8.setText("後下才料_2 :  "+ St_Late2);			     		     
		     txt_row3.setText("做法：");
		     txt_row4.setText("--將上述材料清洗乾淨後全放入盅內並注水後按【開始】鍵");
		     txt_row5.setText("--待完成後隨個人喜好加入適量鹽");
		     txt_row6.setText("");
		     txt_row7.setText("");
		     txt_row8.setText("");			     		     		     		     
		     txt_row2.setText("");     
		     txt_row9.setText("功效：");
		     txt_row10.setText("   此粥具有養血, 活血, 調經功效。適用於因血虛, 血瘀造成的月經不調。");		     		     		     
		     txt_row11.setText("資料來源參考：不生病!24節氣x360道調養體質.養生湯粥療方");
		     textShow();		     
			 break;
			
		case 17:
			 set_imageView.setImageResource(R.drawable.appstewcooker);
			 			
		     String St_Item17 = getResources().getString(R.string.Item17);
		     smtxt1.setText(St_Item17);		     
		     txt_row1.setText("材料 (大盅)：");
		     table_txt1.setText("1.)墨魚--200克");
		     table_txt2.setText("2.)百合--50克");
		     table_txt3.setText("3.)玫瑰花瓣, 香油--少許");
		     table_txt4.setText("4.)高湯--250毫升");
		     table_txt5.setText("5.)水--1000毫升");
		     table_txt6.setText("");
		     St_Late1 = getResources().getString(R.string.Item17_Late1);
		     table_txt7.setText("後下才料_1 :  "+ St_Late1);
		     St_Late2 = getResources().getString(R.string.Item17_Late2);
		     table_txt8.setText("後下才料_2 :  "+ St_Late2);			     		     
		     txt_row3.setText("做法：");
		     txt_row4.setText("--墨魚洗淨, 汆水, 切塊備用");
		     txt_row5.setText("--其餘材料洗淨備用");
		     txt_row6.setText("--除玫瑰花瓣, 香油外, 將上述所有材料一併放入盅內後按【開始】鍵");
		     txt_row7.setText("--提示響鬧後加入玫瑰花瓣, 香油");
		     txt_row8.setText("--待完成後隨個人喜好加入適量鹽");
		     txt_row2.setText("");     
		     txt_row9.setText("功效：");
		     txt_row10.setText("   墨魚具養血滋陰, 益胃通氣, 去瘀止痛的功效。常吃墨魚對婦女血虛性月經失調有很好的調節作用。");		     		     		     
		     txt_row11.setText("資料來源參考：不生病!24節氣x360道調養體質.養生湯粥療方");
		     textShow();		     
			 break;
			
		case 18:
			 set_imageView.setImageResource(R.drawable.appstewcooker);
			 
		     String St_Item18 = getResources().getString(R.string.Item18);
		     smtxt1.setText(St_Item18);
		     txt_row1.setText("材料 (大盅)：");
		     table_txt1.setText("1.)山楂--20克");
		     table_txt2.setText("2.)桂枝--6克");
		     table_txt3.setText("3.)紅糖--50克");
		     table_txt4.setText("4.)地瓜--400克");
		     table_txt5.setText("5.)水--1000毫升");
		     table_txt6.setText("");
		     St_Late1 = getResources().getString(R.string.Item18_Late1);
		     table_txt7.setText("後下才料_1 :  "+ St_Late1);
		     St_Late2 = getResources().getString(R.string.Item18_Late2);
		     table_txt8.setText("後下才料_2 :  "+ St_Late2);			     		     
		     txt_row3.setText("做法：");
		     txt_row4.setText("--將地瓜洗淨, 切塊備用");
		     txt_row5.setText("--桂枝及山楂沖洗後放入紗布袋備用");
		     txt_row6.setText("--除紅糖外, 將上述所有材料一併放入盅裡, 注水後按【開始】鍵");
		     txt_row7.setText("--待完成後便可取出紗布袋 ,加入紅糖  及食用");
		     txt_row8.setText("");	
		     txt_row2.setText("");		     		     	     
		     txt_row9.setText("功效：");
		     txt_row10.setText("   山楂能健胃開脾, 地瓜能幫助消化, 紅糖自古以來都是促使身體排除廢物的好幫手。");		     		     		     
		     txt_row11.setText("資料來源參考：小紅調經書");
		     textShow();		     
			 break;
			
		case 19:
			 set_imageView.setImageResource(R.drawable.appstewcooker);
			 
		     String St_Item19 = getResources().getString(R.string.Item19);
		     smtxt1.setText(St_Item19);
		     txt_row1.setText("材料 (大盅)：");
		     table_txt1.setText("1.)豬血--400克");
		     table_txt2.setText("2.)黑木耳--20克");
		     table_txt3.setText("3.)水--1000毫升");
		     table_txt4.setText("");
		     table_txt5.setText("");
		     table_txt6.setText("");
		     St_Late1 = getResources().getString(R.string.Item19_Late1);
		     table_txt7.setText("後下才料_1 :  "+ St_Late1);
		     St_Late2 = getResources().getString(R.string.Item19_Late2);
		     table_txt8.setText("後下才料_2 :  "+ St_Late2);			     		     
		     txt_row3.setText("做法：");
		     txt_row4.setText("--豬血, 洗淨, 切成小塊備用");
		     txt_row5.setText("--黑木耳洗淨, 去蒂, 剪成小塊備用");
		     txt_row6.setText("--將上述材料全放入盅裡, 注水後按【開始】鍵");
		     txt_row7.setText("--待完成後隨個人喜好加入適量鹽");
		     txt_row8.setText("");		
		     txt_row2.setText("");		     		     		     
		     txt_row9.setText("功效：");
		     txt_row10.setText("   每一百公克的豬血含有四十五毫克的鐵質; 而黑木耳也含有豐富的鐵, 兩者都是很好的補血食物。");		     		     		     
		     txt_row11.setText("資料來源參考：小紅調經書");
		     textShow();		     
			 break;
			
		case 20:
			 set_imageView.setImageResource(R.drawable.appstewcooker);
			 			
		     String St_Item20 = getResources().getString(R.string.Item20);
		     smtxt1.setText(St_Item20);
		     txt_row1.setText("材料 (大盅)：");
		     table_txt1.setText("1.)花生--40克");
		     table_txt2.setText("2.)豬腳--300克");
		     table_txt3.setText("3.)紅棗(去核)--10克");
		     table_txt4.setText("4.)生薑--2片");
		     table_txt5.setText("5.)水--1000毫升");
		     table_txt6.setText("");
		     St_Late1 = getResources().getString(R.string.Item20_Late1);
		     table_txt7.setText("後下才料_1 :  "+ St_Late1);
		     St_Late2 = getResources().getString(R.string.Item20_Late2);
		     table_txt8.setText("後下才料_2 :  "+ St_Late2);			     		     
		     txt_row3.setText("做法：");
		     txt_row4.setText("--豬腳洗淨, 汆水備用");
		     txt_row5.setText("--其餘材料洗淨備用");
		     txt_row6.setText("--將上述材料全放入盅裡, 注水後按【開始】鍵");
		     txt_row7.setText("--待完成後隨個人喜好加入適量鹽");
		     txt_row8.setText("");	
		     txt_row2.setText("");		     		     			     
		     txt_row9.setText("功效：");
		     txt_row10.setText("   花生的不飽和脂肪酸, 以及豬腳豐富的膠質, 都有利於促進女性荷爾蒙分泌, 且能讓胸部變得更飽滿。");		     		     		     
		     txt_row11.setText("資料來源參考：小紅調經書");
		     textShow();		     
			 break;
			
		case 21:
			 set_imageView.setImageResource(R.drawable.appstewcooker);
			 			
		     String St_Item21 = getResources().getString(R.string.Item21);
		     smtxt1.setText(St_Item21);
		     txt_row1.setText("材料 (大盅)：");
		     table_txt1.setText("1.)鯽魚--半條");
		     table_txt2.setText("2.)小紅豆--60克");
		     table_txt3.setText("3.)水--1000毫升");
		     table_txt4.setText("");
		     table_txt5.setText("");
		     table_txt6.setText("");
		     // Case 21 sets its rows in a different order. table_txt7 and table_txt8 are cleared
		     // first and then written again once the late strings are loaded. txt_row2 and
		     // txt_row8 are not set at all, so they keep whatever the layout gives them and are
		     // hidden only if that text is empty.
		     table_txt7.setText("");
		     table_txt8.setText("");
		     txt_row3.setText("做法：");
		     txt_row4.setText("--鯽魚去除內臟及洗淨備用");
		     txt_row5.setText("--小紅豆沖洗備用");
		     txt_row6.setText("--將上述材料全放入盅裡, 注水後按【開始】鍵");
		     txt_row7.setText("--待完成後隨個人喜好加入適量鹽");
		     // The late strings must still be loaded before textShow, as in every other case.
		     St_Late1 = getResources().getString(R.string.Item21_Late1);
		     table_txt7.setText("後下才料_1 :  "+ St_Late1);
		     St_Late2 = getResources().getString(R.string.Item21_Late2);
		     table_txt8.setText("後下才料_2 :  "+ St_Late2);
		     txt_row9.setText("功效：");
		     txt_row10.setText("   鯽魚具有滋陰功能, 紅豆能補血。");		     		     		     
		     txt_row11.setText("資料來源參考：小紅調經書");
		     textShow();		     
			 break;
			
		case 22:
			 set_imageView.setImageResource(R.drawable.appstewcooker);
			 			
		     String St_Item22 = getResources().getString(R.string.Item22);
		     smtxt1.setText(St_Item22);
		     txt_row1.setText("材料 (大盅)：");
		     table_txt1.setText("1.)紅豆--150克");
		     table_txt2.setText("2.)薏仁--150克");
		     table_txt3.setText("3.)冰糖--50克");
		     table_txt4.setText("4.)水--1000毫升");
		     table_txt5.setText("");
		     table_txt6.setText("");
		     St_Late1 = getResources().getString(R.string.Item22_Late1);
		     table_txt7.setText("後下才料_1 :  "+ St_Late1);
		     St_Late2 = getResources().getString(R.string.Item22_Late2);
		     table_txt8.setText("後下才料_2 :  "+ St_Late2);
		     txt_row3.setText("做法：");
		     txt_row4.setText("--所有材料沖洗後備用");
		     txt_row5.setText("--除冰糖外, 將上述所有材料一併放入盅裡, 注水後調較【預設開機】功能(浸泡材料1小時), 再按【開始】鍵");
		     txt_row6.setText("--提示響鬧後加入冰糖。");
		     txt_row7.setText("--待完成後便可食用。");
		     txt_row8.setText("");
		     txt_row2.setText("");		     		     		     
		     txt_row9.setText("功效：");
		     txt_row10.setText("   可消水腫, 其中紅豆能預先補血, 很適合經前期食用。");		     		     		     
		     txt_row11.setText("資料來源參考：小紅調經書");
		     textShow();		     
			 // The switch has no default branch, so an unhandled item number passes here without
			 // any row being filled or hidden.
			 break;
		}				
	}
	
	//====================================	
	// 內容為空的行隱藏; 後下材料字串不超過2個字時隱藏
	private void textShow(){
		//====================================			    	
	       if (table_txt1.length() == 0){
	    	  // Each view gets the same test. Zero-length text makes it GONE, so it takes no space
	    	  // and the rows below close up; otherwise it becomes VISIBLE, which also undoes an
	    	  // earlier GONE.
	    	  table_txt1.setVisibility(View.GONE);
	    	  }else{
	       table_txt1.setVisibility(View.VISIBLE);
	       }
			//====================================	    
	       if (table_txt2.length() == 0){
	    	  table_txt2.setVisibility(View.GONE);
	    	  }else{
	       table_txt2.setVisibility(View.VISIBLE);
	       }
			//====================================
	       if (table_txt3.length() == 0){
	    	  table_txt3.setVisibility(View.GONE);
	    	  }else{
	       table_txt3.setVisibility(View.VISIBLE);
	       }		
			//====================================
	       if (table_txt4.length() == 0){
	    	  table_txt4.setVisibility(View.GONE);
	    	  }else{
	       table_txt4.setVisibility(View.VISIBLE);
	       }		
	       //====================================
	       if (table_txt5.length() == 0){
	    	  table_txt5.setVisibility(View.GONE);
	    	  }else{
	       table_txt5.setVisibility(View.VISIBLE);
	       }		
	       //====================================
	       if (table_txt6.length() == 0){
	    	  table_txt6.setVisibility(View.GONE);
	    	  }else{
	       table_txt6.setVisibility(View.VISIBLE);
	       }		
	       //====================================
	       if (St_Late1.length() <= 2){
	    	  table_txt7.setVisibility(View.GONE);
	    	  }else{
	       table_txt7.setVisibility(View.VISIBLE);
	       }		
	       //====================================
	       if (St_Late2.length() <= 2){
	    	  table_txt8.setVisibility(View.GONE);
	    	  }else{
	       table_txt8.setVisibility(View.VISIBLE);
	       }			
			//====================================
	       if (txt_row1.length() == 0){
	    	  txt_row1.setVisibility(View.GONE);
	       }else{
	    	  txt_row1.setVisibility(View.VISIBLE);
	       }            			
			//====================================
	       if (txt_row2.length() == 0){
	    	  txt_row2.setVisibility(View.GONE);
	    	  }else{
	       txt_row2.setVisibility(View.VISIBLE);
	       }   			
			//====================================
	       if (txt_row3.length() == 0){
	    	  txt_row3.setVisibility(View.GONE);
	    	  }else{
	       txt_row3.setVisibility(View.VISIBLE);
	        }          			
			//====================================
	       if (txt_row4.length() == 0){
	    	  txt_row4.setVisibility(View.GONE);
	    	  }else{
	       txt_row4.setVisibility(View.VISIBLE);
	       }             			
			//====================================
	       if (txt_row5.length() == 0){
	    	  txt_row5.setVisibility(View.GONE);
	    	  }else{
	       txt_row5.setVisibility(View.VISIBLE);
	       }			
			//====================================
	       if (txt_row6.length() == 0){
	    	  txt_row6.setVisibility(View.GONE);
	    	  }else{
	       txt_row6.setVisibility(View.VISIBLE);
	        }   			
			//====================================
	       if (txt_row7.length() == 0){
	    	  txt_row7.setVisibility(View.GONE);
	    	  }else{
	       txt_row7.setVisibility(View.VISIBLE);
	       }   			
			//====================================
	       if (txt_row8.length() == 0){
	    	  txt_row8.setVisibility(View.GONE);
	    	  }else{
	       txt_row8.setVisibility(View.VISIBLE);
	        }   			
			//====================================
	       if (txt_row9.length() == 0){
	    	  txt_row9.setVisibility(View.GONE);
	    	  }else{
	       txt_row9.setVisibility(View.VISIBLE);
	       }           			
			//====================================
	       if (txt_row10.length() == 0){
	    	  txt_row10.setVisibility(View.GONE);
	    	  }else{
	       txt_row10.setVisibility(View.VISIBLE);
	       }           			
			//====================================
	       if (txt_row11.length() == 0){
	    	  txt_row11.setVisibility(View.GONE);
	    	  }else{
	       txt_row11.setVisibility(View.VISIBLE);
	       }                
 }
}
