/*
 * Shows four horizontal rows of images that scroll without end in both directions. Each row's
 * adapter reports Integer.MAX_VALUE positions and maps a position back to its list by taking
 * position modulo size. After a short delay every row is moved to a multiple of its list size near
 * the middle, so item 0 starts at the left edge. Tapping an item in any row reads each row's
 * scroll offset to find the item in the middle of all four rows. It compares their icon names with
 * four fixed combinations and opens ShowDetailsActivity with the result.
 */
package com.quadera.anna.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quadera.anna.AnnaApplication;
import com.quadera.anna.R;
import com.quadera.anna.models.Category;
import com.quadera.anna.models.ShowData;
import com.quadera.anna.utils.DensityUtil;
import com.quadera.anna.utils.ImageUtil2;
import com.quadera.anna.views.HBHorizontalListView;

import java.util.List;

public class ShowActivity extends BaseActivity{
	
	private static final String TAG = ShowActivity.class.getSimpleName();
	private HBHorizontalListView hlv1,hlv2,hlv3,hlv4;
	/**
	 * Rows and adapters pair by number, hlva1 feeding hlv1 and so on; the click handler reads all
	 * four together.
	 */
	private HListAdapter hlva1,hlva2,hlva3,hlva4;
	private int swidth;
	private int itemWidth,itemHeight;
	private ListItemClick itemClickListen;
	/**
	 * The adapter position each row was moved to at start, used as the base for scroll offsets;
	 * each stays 0 until the delayed runnable has run.
	 */
	private int selPosition1,selPosition2,selPosition3,selPosition4; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_activity);
		
		getTopNavigation().setVisibility(View.VISIBLE);
		getTopNavigation().setResourceToCenterImage(R.drawable.img_show);
		getTopNavigation().getBackBtn().setVisibility(View.GONE);
		itemClickListen=new ListItemClick();
		initView();
	}

	private void initView(){
		LinearLayout  mainlayout=(LinearLayout)findViewById(R.id.mainlayout);
		mainlayout.setBackgroundDrawable(new BitmapDrawable(ImageUtil2.getAsset(this, "bg/food_bg.png")));
		swidth=DensityUtil.getDisplayMetrics(this).widthPixels;
		// Rows split the screen height left after 170dp four ways, and three items fill the width:
		// a 1080x1920 screen where 170dp is 510 px gives items 360 by 352.
		itemHeight=(DensityUtil.getDisplayMetrics(this).heightPixels-DensityUtil.dip2px(this, 170))/4;
		itemWidth=swidth/3;
		initHBData();
	}
	
	private void initHBData(){
		
		hlv1=(HBHorizontalListView)findViewById(R.id.hlv1);
		hlv1.getLayoutParams().height=itemHeight;
		hlv1.setOnItemClickListener(itemClickListen);
		// Each row plays sound 4 from the application's pool when its onDing callback fires; all
		// four listeners do the same.
		hlv1.setMyScrollListen(new HBHorizontalListView.MyScrollListen() {
			
			@Override
			public void onDing() {
				AnnaApplication.getInstance().getSoundPool().play(4,0);
			}
		});
		
		hlv2=(HBHorizontalListView)findViewById(R.id.hlv2);
		hlv2.getLayoutParams().height=itemHeight;
		hlv2.setOnItemClickListener(itemClickListen);
		hlv2.setMyScrollListen(new HBHorizontalListView.MyScrollListen() {
			
			@Override
			public void onDing() {
				AnnaApplication.getInstance().getSoundPool().play(4,0);
			}
		});
		
		hlv3=(HBHorizontalListView)findViewById(R.id.hlv3);
		hlv3.getLayoutParams().height=itemHeight;
		hlv3.setOnItemClickListener(itemClickListen);
		hlv3.setMyScrollListen(new HBHorizontalListView.MyScrollListen() {
			
			@Override
			public void onDing() {
				AnnaApplication.getInstance().getSoundPool().play(4,0);
			}
		});
		
		hlv4=(HBHorizontalListView)findViewById(R.id.hlv4);
		hlv4.getLayoutParams().height=itemHeight;
		hlv4.setOnItemClickListener(itemClickListen);
		hlv4.setMyScrollListen(new HBHorizontalListView.MyScrollListen() {
			
			@Override
			public void onDing() {
				AnnaApplication.getInstance().getSoundPool().play(4,0);
			}
		});
		
		
		// Each adapter gets its own list from ShowData before being attached to its row.
		hlva1 = new HListAdapter(this);
		hlva1.setItemList(ShowData.oneList());
		hlv1.setAdapter(hlva1);
		
		hlva2 = new HListAdapter(this);
		hlva2.setItemList(ShowData.twoList());
		hlv2.setAdapter(hlva2);
		
		hlva3 = new HListAdapter(this);
		hlva3.setItemList(ShowData.threeList());
		hlv3.setAdapter(hlva3);
		
		hlva4 = new HListAdapter(this);
		hlva4.setItemList(ShowData.fourList());
		hlv4.setAdapter(hlva4);
		
		// 从中间位置开始，使每一行都可以向两边循环滚动
		Handler handler = new Handler();
			// After 500 ms every row jumps to the largest multiple of its list size not above
			// Integer.MAX_VALUE / 2: with 5 items that is 1073741820, which maps to item 0 and
			// leaves about a billion positions on either side.
			handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				selPosition1 = (Integer.MAX_VALUE / 2 / hlva1.getItemList().size())
						* hlva1.getItemList().size();
				hlv1.setSelection(selPosition1);
				selPosition2 = (Integer.MAX_VALUE / 2 / hlva2.getItemList().size())
						* hlva2.getItemList().size();
				hlv2.setSelection(selPosition2);
				selPosition3 = (Integer.MAX_VALUE / 2 / hlva3.getItemList().size())
						* hlva3.getItemList().size();
				hlv3.setSelection(selPosition3);
				selPosition4 = (Integer.MAX_VALUE / 2 / hlva4.getItemList().size())
						* hlva4.getItemList().size();
				hlv4.setSelection(selPosition4);
			}
		}, 500);
	}
	
	
	class HListAdapter extends BaseAdapter{
		private Activity mContext;
		private List<Category> itemList;
		
		public HListAdapter(Activity context){ 
			this.mContext = context;
		}

		@Override
		public int getCount() {
			// With a list set the adapter reports Integer.MAX_VALUE positions so the row never
			// reaches an end; getItem and getItemId carry nothing, so clicks rely on scroll
			// offsets instead.
			return itemList == null ? 0 : Integer.MAX_VALUE;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public List<Category> getItemList() {
			return itemList;
		}

		public void setItemList(List<Category> itemList) {
			this.itemList = itemList;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			// A new view gets its holder and is sized to one item; a recycled view already has
			// both.
			if (convertView==null) {	    		
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.show_item, null);
				holder.icon=(ImageView)convertView.findViewById(R.id.axhd_hlist_itme_img);
				holder.ly=(LinearLayout)convertView.findViewById(R.id.axhd_hlist_itme_ly);
				holder.ly.getLayoutParams().height=itemHeight;	
				holder.ly.getLayoutParams().width=itemWidth;
				convertView.setTag(holder);
			}else {
				holder=(ViewHolder)convertView.getTag();
			}
			// Position 1073741823 with 5 items maps to index 3; the image is read from assets as
			// show/<cicon>.png, scaled to the item size.
			Category model=itemList.get(position%itemList.size());
			holder.icon.setImageDrawable((new BitmapDrawable(ImageUtil2.getAsset(ShowActivity.this,"show/"+model.getCicon()+".png",itemWidth,itemHeight))));
			return convertView;
		}
		
		class ViewHolder{
			ImageView icon;
			LinearLayout ly;
		}
		
	}
	
	public class ListItemClick implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			// 根据每一行的滚动偏移算出当前显示在中间的那一项
			int cx= swidth/6;
			int size1=hlva1.getItemList().size();
			int position1;
			// The row shows selPosition1 at its left edge when mNextX is 0, so the middle item is one
			// past the item under cx, which lies before selPosition1 only when mNextX+cx is negative.
			// With size 5 and itemWidth 240, mNextX 480 gives 600/240 = 2 past selPosition1, plus 1,
			// so index 3; mNextX -10 gives 110/240 = 0 past it, plus 1, so index 1; mNextX -480
			// gives 360/240+1 = 2 before it, plus 1, so (selPosition1 - 1) % 5 = 4.
			if(hlv1.mNextX+cx>=0){
				position1=((hlv1.mNextX+cx)/itemWidth)+selPosition1;
			}
			else{
				position1=(Math.abs(hlv1.mNextX+cx)/itemWidth+1);
				position1=selPosition1-position1;
			}
			position1=position1+1;
			// A result of zero or below, which happens while selPosition1 is still 0, maps to
			// size1-1: mNextX -10 then gives 0-1+1 = 0, so index 4 with 5 items.
			if(position1<=0){
				position1=size1-1;
			}
			position1=position1%size1;
			
			
			// Rows two to four repeat the row-one calculation with their own offset, start
			// position and list size.
			int size2=hlva2.getItemList().size();
			int position2;
			if(hlv2.mNextX+cx>=0){
				position2=((hlv2.mNextX+cx)/itemWidth)+selPosition2;
			}
			else{
				position2=(Math.abs(hlv2.mNextX+cx)/itemWidth+1);
				position2=selPosition2-position2;
			}
			position2=position2+1;
			if(position2<=0){
				position2=size2-1;
			}
			position2=position2%size2;
			
			
			int size3=hlva3.getItemList().size();
			int position3;
			if(hlv3.mNextX+cx>=0){
				position3=((hlv3.mNextX+cx)/itemWidth)+selPosition3;
			}
			else{
				position3=(Math.abs(hlv3.mNextX+cx)/itemWidth+1);
				position3=selPosition3-position3;
			}
			position3=position3+1;
			if(position3<=0){
				position3=size3-1;
			}
			position3=position3%size3;
			
			
			int size4=hlva4.getItemList().size();
			int position4;
			if(hlv4.mNextX+cx>=0){
				position4=((hlv4.mNextX+cx)/itemWidth)+selPosition4;
			}
			else{
				position4=(Math.abs(hlv4.mNextX+cx)/itemWidth+1);
				position4=selPosition4-position4;
			}
			position4=position4+1;
			if(position4<=0){
				position4=size4-1;
			}
			position4=position4%size4;
			
			// Icon names of the four middle items, in row order.
			String[] icons={hlva1.getItemList().get(position1).getCicon(),
									hlva2.getItemList().get(position2).getCicon(),
									hlva3.getItemList().get(position3).getCicon(),
									hlva4.getItemList().get(position4).getCicon(),};
			// bone and btwo start as "63" and both become "62" only when the four middle icons
			// equal, in row order, the first four entries of one of the arrays show_0 to show_3.
			String bone="63";
			String btwo="63";
			String[] show_0=getResources().getStringArray(R.array.show_0);
			String[] show_1=getResources().getStringArray(R.array.show_1);
			String[] show_2=getResources().getStringArray(R.array.show_2);
			String[] show_3=getResources().getStringArray(R.array.show_3);
			
			if((show_0[0].equals(icons[0])&&show_0[1].equals(icons[1])&&show_0[2].equals(icons[2])&&show_0[3].equals(icons[3])) 
					|| (show_1[0].equals(icons[0])&&show_1[1].equals(icons[1])&&show_1[2].equals(icons[2])&&show_1[3].equals(icons[3])) 
					|| (show_2[0].equals(icons[0])&&show_2[1].equals(icons[1])&&show_2[2].equals(icons[2])&&show_2[3].equals(icons[3])) 
					|| (show_3[0].equals(icons[0])&&show_3[1].equals(icons[1])&&show_3[2].equals(icons[2])&&show_3[3].equals(icons[3]))){
				bone="62";
				btwo="62";
			}
			
			Log.e(TAG, "0="+icons[0]+",1="+icons[1]+",2="+icons[2]+",3="+icons[3]+",bone="+bone+",btwo="+btwo);
			// ShowDetailsActivity receives the four icon names, the item size and both values.
			Intent intent=new Intent(ShowActivity.this, ShowDetailsActivity.class);
			intent.putExtra("icons", icons);
			intent.putExtra("itemWidth", itemWidth);
			intent.putExtra("itemHeight", itemHeight);
			intent.putExtra("bone", bone);
			intent.putExtra("btwo", btwo);
			startActivity(intent);
		}
		
	}
}
