/*
 * Shows a grid of items for one content type and opens KnowledgeItemDetails for the tapped item.
 * initView reads the intent extras, computes the icon height, picks the title image and item list,
 * and installs MyAdapter. The adapter loads each icon from assets in the background and marks an
 * item playable when an mp3 named after its two codes is in the assets root. The click listener
 * forwards that mark with the icon's size and screen position.
 */
package com.quadera.anna.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quadera.anna.AnnaApplication;
import com.quadera.anna.R;
import com.quadera.anna.models.CategoryItem;
import com.quadera.anna.utils.DensityUtil;
import com.quadera.anna.utils.ImageUtil2;
import com.quadera.anna.utils.XMLParseUtil;
import com.quadera.anna.views.XImageButtonListener;
import com.quadera.anna.views.XImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class KnowledgeItemActivity2 extends BaseActivity {

	private GridView knowledge_item_grid;
	private String[] assetsList = null;
	private int type = 1;// 1：知识2:舞蹈3:歌曲4：故事
	/**
	 * Icon height in pixels, set in initView from the isHaveBar extra and copied into the
	 * adapter's itemH.
	 */
	private int itemHeigth = 0;

	private static final String TAG = KnowledgeItemActivity2.class
			.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.study_item_2);
		initView();
	}

	/**
	 * Sets the title image. When the parent activity's class is MainActivity or a superclass of
	 * it, the back button is hidden and the right button shown; otherwise it is the reverse.
	 */
	private void initTitleBar(int id) {
		getTopNavigation().getImageTitleView().setVisibility(View.VISIBLE);
		getTopNavigation().getLayoutTitleView().setVisibility(View.GONE);
		getTopNavigation().getTxtTitleView().setVisibility(View.GONE);
		getTopNavigation().getImageTitleView().setBackgroundResource(id);

		getTopNavigation().setVisibility(View.VISIBLE);
		Activity parent = getParent();
		if (parent != null
				&& parent.getClass().isAssignableFrom(MainActivity.class)) {
			getTopNavigation().getBackBtn().setVisibility(View.GONE);
			getTopNavigation().getRightBtn().setVisibility(View.VISIBLE);
		} else {
			getTopNavigation().getBackBtn().setVisibility(View.VISIBLE);
			getTopNavigation().getRightBtn().setVisibility(View.GONE);
		}
	}

	private void initView() {
		LinearLayout mainlayout = (LinearLayout) findViewById(R.id.mainlayout);
		mainlayout.setBackgroundDrawable(new BitmapDrawable(ImageUtil2.getAsset(
				this, "bg/food_bg.png")));
		// Lists the assets root once for isExists. On IOException assetsList stays null and no
		// item is marked playable.
		try {
			assetsList = KnowledgeItemActivity2.this.getResources().getAssets()
					.list("");
		} catch (IOException e) {
			e.printStackTrace();
		}
		knowledge_item_grid = (GridView) findViewById(R.id.knowledge_item_grid);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String id = bundle.getString("id");
			// getInt returns 0 when "type" is absent, which matches no case below and leaves an
			// empty list with the default title image.
			type = bundle.getInt("type");
			boolean isHaveBar = bundle.getBoolean("isHaveBar");
			// Four rows share the screen height after a 200 dp margin with the bar or 140 dp
			// without. For example, a 1280 px screen where 140 dp is 280 px gives (1280 - 280) / 4
			// = 250.
			if (isHaveBar) {
				this.itemHeigth = (DensityUtil.getDisplayMetrics(this).heightPixels - DensityUtil
						.dip2px(this, 200)) / 4;
			} else {
				this.itemHeigth = (DensityUtil.getDisplayMetrics(this).heightPixels - DensityUtil
						.dip2px(this, 140)) / 4;
			}

			Log.v(TAG, "isHaveBar=" + isHaveBar + ",itemHeigth=" + itemHeigth);

			List<CategoryItem> list = new ArrayList<CategoryItem>();

			int resid = R.drawable.img_knowledge;

			switch (type) {
			case 1:// 知识
				// Knowledge ids "0", "1" and "2" each pick their own title image; any other id
				// keeps img_knowledge.
				if ("0".equals(id)) {
					resid = R.drawable.guoxue_title;
				} else if ("1".equals(id)) {
					resid = R.drawable.yingyu_title;
				} else if ("2".equals(id)) {
					resid = R.drawable.haoxiguan_title;
				}
				list = XMLParseUtil.getCategoryItemById(AnnaApplication
						.getInstance().getCategoryList(), id);
				break;
			case 2:// 舞蹈
				resid = R.drawable.img_dance;
				// Dance, song and story each use the first category of their list, so that list
				// must hold at least one category.
				list = AnnaApplication.getInstance().getDanceCategoryList()
						.get(0).getCategoryItems();
				break;
			case 3:// 歌曲
				resid = R.drawable.img_sound;
				list = AnnaApplication.getInstance().getSongCategoryList()
						.get(0).getCategoryItems();
				break;
			case 4:// 故事
				resid = R.drawable.img_story;
				list = AnnaApplication.getInstance().getStoryCategoryList()
						.get(0).getCategoryItems();
				break;
			}

			initTitleBar(resid);
			MyAdapter adapter = new MyAdapter(this, list);
			knowledge_item_grid.setAdapter(adapter);
			knowledge_item_grid.setOnItemClickListener(new ItemClickListener());
			// After the first layout the adapter gets itemHeigth and redraws. The listener removes
			// itself so this runs once, then sets isHoldProgress.
			ViewTreeObserver vto = knowledge_item_grid.getViewTreeObserver();
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				public void onGlobalLayout() {
					MyAdapter adapter = (MyAdapter) knowledge_item_grid
							.getAdapter();
					adapter.itemH = itemHeigth;
					adapter.notifyDataSetChanged();
					knowledge_item_grid.getViewTreeObserver()
							.removeGlobalOnLayoutListener(this);
					isHoldProgress = true;
				}
			});
		}
	}

	/**
	 * True only when the assets root holds a file named text plus ".mp3"; for example, "3_5"
	 * matches "3_5.mp3". Null or empty text, or a failed listing, gives false.
	 */
	private boolean isExists(String text) {
		if (text == null || "".equals(text) || assetsList == null) {
			return false;
		}
		for (int i = 0; i < assetsList.length; i++) {
			String name = assetsList[i];
			if (name.equals(text + ".mp3")) {
				return true;
			}
		}
		return false;
	}

	class ItemClickListener implements AdapterView.OnItemClickListener {
		@SuppressWarnings("deprecation")
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			XImageView iv = (XImageView) view
					.findViewById(R.id.knowledge_item_icon);
			int[] location = new int[2];
			
			// The icon's screen coordinates and laid-out size are passed on as the "location",
			// "itemHeigth" and "itemWidth" extras.
			iv.getLocationOnScreen(location);

			
			AnnaApplication.getInstance().getSoundPool().play(1, 0);
			MyAdapter adapter = (MyAdapter) parent.getAdapter();
			
			CategoryItem item = adapter.getItemList().get(
					position);

			Intent mIntent = new Intent(KnowledgeItemActivity2.this,
					KnowledgeItemDetails.class);
			mIntent.putExtra("bone", item.getBmone());
			mIntent.putExtra("btwo", item.getBmtwo());
			// Joins the two codes with an underscore, the same form isExists looks for.
			mIntent.putExtra("name", item.getBmone() + "_" + item.getBmtwo());
			mIntent.putExtra("itemHeigth", iv.getLayoutParams().height);
			mIntent.putExtra("itemWidth", iv.getLayoutParams().width);

			
			mIntent.putExtra("position", position);
			// The flag is set by getView when it shows the item.
			mIntent.putExtra("isPlay", item.isExists());
			mIntent.putExtra("type", type);
			mIntent.putExtra("location", location);
			startActivity(mIntent);
		}

	}

	class MyAdapter extends BaseAdapter {
		/**
		 * Icon height for new cells, taken from itemHeigth at construction and again by the layout
		 * listener.
		 */
		public int itemH = KnowledgeItemActivity2.this.itemHeigth;
		private Activity mContext;
		private List<CategoryItem> itemList;

		public MyAdapter(Activity context, List<CategoryItem> list) {
			this.itemList = list;
			mContext = context;
			itemH = KnowledgeItemActivity2.this.itemHeigth;
		}

		@Override
		public int getCount() {
			return itemList == null ? 0 : itemList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int id) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup group) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.knowledge_grid_item_view, null);
				holder.icon = (XImageView) convertView
						.findViewById(R.id.knowledge_item_icon);

				// Size is applied only when a cell is inflated: height itemH and width 56% of it,
				// so 250 px gives 140 px. Recycled cells keep their size.
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
				lp.height = itemH;
				lp.width = (int) (itemH * 0.56);
				holder.icon.setLayoutParams(lp);
			
				
				holder.speaker=(ImageView) convertView.findViewById(R.id.imvspeaker);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The folder and prefix follow the type. The icon path is folder/prefix_N_1 with N the
			// 1-based position, so type 2 at position 0 loads "dance/dance_1_1".
			String fileStr = "read";
			switch (type) {
			case 1:
				fileStr = "read";
				break;
			case 2:
				fileStr = "dance";
				break;
			case 3:
				fileStr = "song";
				break;
			case 4:
				fileStr = "story";
				break;
			}
			//设置异步加载详情图标
			holder.icon.setImageFromAssetInBack(KnowledgeItemActivity2.this, 
					fileStr+"/"+fileStr + "_" + (position + 1) + "_1", itemH, itemH);
			// Only position 11 gets a listener, which clears isHoldProgress once its icon has
			// loaded.
			if (position == 11) {
				holder.icon.imageListener = new XImageButtonListener() {
					
					@Override
					public void onLoadImageOk(View btn) {
						KnowledgeItemActivity2.this.isHoldProgress = false;
					}
				};
			}
			
			// Shows the speaker icon when an mp3 named bmone_bmtwo exists, and stores the result
			// on the item as of its last display.
			if(isExists(itemList.get(position).getBmone()+"_"+itemList.get(position).getBmtwo())){
				holder.speaker.setVisibility(View.VISIBLE);
				itemList.get(position).setExists(true);
			}else{
				holder.speaker.setVisibility(View.GONE);
				itemList.get(position).setExists(false);
			}

			return convertView;
		}

		public List<CategoryItem> getItemList() {
			return itemList;
		}

		public void setItemList(List<CategoryItem> itemList) {
			this.itemList = itemList;
		}

		class ViewHolder {
			XImageView icon;
			ImageView speaker;
		}

	}

}
