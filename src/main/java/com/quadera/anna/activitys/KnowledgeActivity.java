/*
 * Shows three image buttons, one for each of the first three categories held by AnnaApplication,
 * and opens KnowledgeItemActivity2 for the tapped one. onCreate sets the shared top bar to show
 * only the knowledge title image and computes grid cell sizes. It then calls initView, which sizes
 * the buttons, copies the category list and loads each icon by resource name. The copied
 * categoryList is shared with onClick, so each button maps to the category at the same index.
 */
package com.quadera.anna.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadera.anna.AnnaApplication;
import com.quadera.anna.R;
import com.quadera.anna.models.Category;
import com.quadera.anna.utils.DensityUtil;
import com.quadera.anna.utils.ImageUtil2;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView imv1;
	private ImageView imv2;
	private ImageView imv3;
	private int itemheigth;
	private int itemwidht;
	private ArrayList<Category> categoryList ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.study);
		
		getTopNavigation().getImageTitleView().setVisibility(View.VISIBLE);
		getTopNavigation().getLayoutTitleView().setVisibility(View.GONE);
		getTopNavigation().getTxtTitleView().setVisibility(View.GONE);
		getTopNavigation().getBackBtn().setVisibility(View.GONE);
		getTopNavigation().getImageTitleView().setBackgroundResource(R.drawable.img_knowledge);
		getTopNavigation().setVisibility(View.VISIBLE);
		
		// Cell height is the screen height less 64 dp, split into three rows. For example, a 1280
		// px screen where 64 dp comes to 128 px gives (1280 - 128) / 3 = 384.
		itemheigth=(DensityUtil.getDisplayMetrics(this).heightPixels-DensityUtil.dip2px(this, 64))/3;
		// Cell width is half the screen width after 2 dp is removed, giving two columns.
		itemwidht=(DensityUtil.getDisplayMetrics(this).widthPixels-DensityUtil.dip2px(this, 2))/2;
		initView();
	}

	/**
	 * Makes all three buttons squares of one side, the screen height less 210 dp divided by three.
	 * The casts require each view's parent to be a LinearLayout, and imv1 to imv3 must already be
	 * bound.
	 */
	private void initImageView() {
		int h =(DensityUtil.getDisplayMetrics(this).heightPixels-DensityUtil.dip2px(this, 210))/3;
		LinearLayout.LayoutParams rp1=(LinearLayout.LayoutParams) imv1.getLayoutParams();
		rp1.width=h;
		rp1.height=h;
		imv1.setLayoutParams(rp1);
		
		LinearLayout.LayoutParams rp2=(LinearLayout.LayoutParams) imv2.getLayoutParams();
		rp2.width=h;
		rp2.height=h;
		imv2.setLayoutParams(rp2);
		
		LinearLayout.LayoutParams rp3=(LinearLayout.LayoutParams) imv3.getLayoutParams();
		rp3.width=h;
		rp3.height=h;
		imv3.setLayoutParams(rp3);
	}
	
	

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void initView() {
		LinearLayout mainlayout=(LinearLayout) findViewById(R.id.mainlayout);
		mainlayout.setBackgroundDrawable(new BitmapDrawable(ImageUtil2.getAsset(this,"bg/food_bg.png")));
		
		imv1=(ImageView) findViewById(R.id.imv1);
		imv2=(ImageView) findViewById(R.id.imv2);
		imv3=(ImageView) findViewById(R.id.imv3);
		
		initImageView();
		// Copies the application's list; at least three categories are needed, or get(2) throws
		// IndexOutOfBoundsException.
		categoryList=new ArrayList<Category>(AnnaApplication.getInstance().getCategoryList());
		// Each icon is found by name: the icon file name with ".png" removed is looked up as a
		// drawable in this package, so "abc.png" resolves to R.drawable.abc.
		imv1.setImageResource(
				getResources().getIdentifier(categoryList.get(0).getCicon().replace(".png", ""),"drawable", getApplicationInfo().packageName)
				);
		imv2.setImageResource(
				getResources().getIdentifier(categoryList.get(1).getCicon().replace(".png", ""),"drawable", getApplicationInfo().packageName)
				);
		imv3.setImageResource(
				getResources().getIdentifier(categoryList.get(2).getCicon().replace(".png", ""),"drawable", getApplicationInfo().packageName)
				);
	
		imv1.setOnClickListener(this);
		imv2.setOnClickListener(this);
		imv3.setOnClickListener(this);
		
	}

	/**
	 * Grid adapter whose cells show a category's name and icon. Its list starts null, so it
	 * reports zero items until setItemList is called.
	 */
	class MyAdapter extends BaseAdapter {

		private Activity mContext;
		private List<Category> itemList;

		public MyAdapter(Activity context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			return itemList == null ? 0 : itemList.size();
		}

		@Override
		public Object getItem(int arg0) {

			return null;
		}

		@Override
		public long getItemId(int id) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup group) {
			ViewHolder holder;
			// A cell is inflated, sized itemwidht by itemheigth and tagged with its ViewHolder
			// only when no view is recycled.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.study_grid_item_view, null);
				convertView.setLayoutParams(new AbsListView.LayoutParams(itemwidht,itemheigth));
				holder.icon = (ImageView) convertView
						.findViewById(R.id.study_item_icon);
				holder.name = (TextView) convertView
						.findViewById(R.id.study_item_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Category item = itemList.get(position);

			holder.name.setText(item.getCname());
			holder.icon.setImageResource(getResources().getIdentifier(item.getCicon().replace(".png", ""),"drawable", getApplicationInfo().packageName));
			
			return convertView;
		}

		public List<Category> getItemList() {
			return itemList;
		}

		public void setItemList(List<Category> itemList) {
			this.itemList = itemList;
		}

		class ViewHolder {
			TextView name;
			ImageView icon;
		}

	}

	@Override
	public void onClick(View view) {
		AnnaApplication.getInstance().getSoundPool().play(1, 0);
		Intent intent = new Intent(KnowledgeActivity.this,
				KnowledgeItemActivity2.class);
		// Sends the id of the category at the tapped button's index; any other view adds no "id"
		// extra.
		switch (view.getId()) {
		case R.id.imv1:
			intent.putExtra("id", categoryList.get(0).getCid());
			break;
		case R.id.imv2:
			intent.putExtra("id", categoryList.get(1).getCid());
			break;
		case R.id.imv3:
			intent.putExtra("id", categoryList.get(2).getCid());
			break;
		default:
			break;
		}
		// Shows the progress indicator before starting the next screen. isHaveBar false and type 1
		// make KnowledgeItemActivity2 use the taller cell size and the knowledge list for that id.
		AnnaApplication.getInstance().showProgress();
		intent.putExtra("isHaveBar", false);
		intent.putExtra("type", 1);
		startActivity(intent);
	}
}
