/*
 * Lists the items of one knowledge category, chosen by the "id" string extra, and sends a pair of
 * commands through the application's SendKey helper when an item is tapped. initView sets up the
 * title bar, fetches the items with XMLParseUtil and installs the adapter and click listener. The
 * listener reads the tapped item back from that adapter by position.
 */
package com.quadera.anna.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quadera.anna.AnnaApplication;
import com.quadera.anna.R;
import com.quadera.anna.models.CategoryItem;
import com.quadera.anna.utils.XMLParseUtil;

import java.util.List;

public class KnowledgeItemActivity extends BaseActivity {
	private static final String TAG = "StudyItemActivity";
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.study_item);
		initView();
	}

	private void initView() {
		getTopNavigation().getImageTitleView().setVisibility(View.VISIBLE);
		getTopNavigation().getImageTitleView().setBackgroundResource(R.drawable.img_knowledge);
		getTopNavigation().getLayoutTitleView().setVisibility(View.GONE);
		getTopNavigation().getTxtTitleView().setVisibility(View.GONE);
		getTopNavigation().setVisibility(View.VISIBLE);
		String id = getIntent().getStringExtra("id");
		listView = (ListView) findViewById(R.id.study_item_list);
		// getStringExtra gives null when the "id" extra is absent, and that null is passed on as
		// is.
		List<CategoryItem> list = XMLParseUtil.getCategoryItemById(AnnaApplication.getInstance().getCategoryList(), id);
		MyAdapter adapter = new MyAdapter(this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener());
	}

	/**
	 * Packs the two command codes, in order, into the two-element array PlayComAirCmdList takes.
	 */
	private void playMedia(int bone, int btwo) {
		int[] cmds = new int[2];
		cmds[0] = bone;
		cmds[1] = btwo;
		AnnaApplication.getInstance().getSendKey().PlayComAirCmdList(this, cmds);
	}

	class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			AnnaApplication.getInstance().getSoundPool().play(1, 0);
			// Marks the activity as operated on before any command is sent.
			KnowledgeItemActivity.this.setOperate(true);
			MyAdapter adapter = (MyAdapter) parent.getAdapter();
			CategoryItem item = adapter.getItemList().get(
					position);
			String bone = item.getBmone();
			String btwo = item.getBmtwo();
			// Commands are sent only when both codes are present. Each must be a decimal integer
			// string or Integer.parseInt throws NumberFormatException; for example, "12" and "7"
			// send {12, 7}.
			if (bone != null && btwo != null) {
				int one = Integer.parseInt(bone);
				int two = Integer.parseInt(btwo);
				playMedia(one, two);
			}

		}
	}

	/**
	 * List adapter given its items up front; each row shows only the item name, and a null list
	 * gives an empty list view.
	 */
	class MyAdapter extends BaseAdapter {

		private Activity mContext;
		private List<CategoryItem> itemList;

		public MyAdapter(Activity context, List<CategoryItem> list) {
			this.itemList = list;
			mContext = context;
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
		public View getView(int position, View convertView, ViewGroup group) {
			ViewHolder holder;
			// Inflates a row only when none is recycled, caching the title view in the tag so
			// later calls skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.studyitem_list_item_view, null);
				holder.title = (TextView) convertView.findViewById(R.id.studyitem_item_title);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			CategoryItem item = itemList.get(position);
			holder.title.setText(item.getName());
			return convertView;
		}

		public List<CategoryItem> getItemList() {
			return itemList;
		}

		public void setItemList(List<CategoryItem> itemList) {
			this.itemList = itemList;
		}

		class ViewHolder {
			TextView title;
		}

	}

}
