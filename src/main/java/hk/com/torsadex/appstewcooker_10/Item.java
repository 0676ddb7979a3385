/*
 * A bean with no logic: each setter stores its argument unchanged, and unset fields read back as 0
 * or null.
 */
package hk.com.torsadex.appstewcooker_10;

/**
 * 菜單列表每一行的資料 : 圖像, 名稱, 說明
 */
public class Item {
	private int imgId;
	private String item_str;
	private String comment;

	public int getimgId() {
		return imgId;
	}

	public void setimgId(int imgId) {
		this.imgId = imgId;
	}

	public String getitem_str() {
		return item_str;
	}

	public void setitem_str(String item_str) {
		this.item_str = item_str;
	}

	public String getcomment() {
		return comment;
	}

	public void setcomment(String comment) {
		this.comment = comment;
	}
}
