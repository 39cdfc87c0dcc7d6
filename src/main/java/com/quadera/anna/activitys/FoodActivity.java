/*
 * Lists food items as rows of horizontally scrolling image buttons, built from the application's
 * food list. The rows are built once the list view has been laid out, so item size can follow its
 * height. onResume rebuilds the adapter when there is none or when the shared isNeedReload flag is
 * set. While rows load, it sets BaseActivity's isHoldProgress so the progress overlay keeps
 * playing, and the load callback of the last image in row gameRows - 1 clears it. Tapping an image
 * plays a sound and opens FoodDetailActivity2 with the item's icon, two command values and the
 * image's screen position and size.
 */
package com.quadera.anna.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.quadera.anna.AnnaApplication;
import com.quadera.anna.R;
import com.quadera.anna.models.Game;
import com.quadera.anna.models.GameItem;
import com.quadera.anna.utils.ImageUtil2;
import com.quadera.anna.utils.XMLParseUtil;
import com.quadera.anna.views.XHorizontalScrollView;
import com.quadera.anna.views.XImageButton;
import com.quadera.anna.views.XImageButtonListener;
import com.quadera.anna.views.XListView;

import java.util.ArrayList;
import java.util.List;

public class FoodActivity extends BaseActivity {
    /**
     * Static, so it is shared by every instance. The first completed load sets it false, and
     * setting it true forces the next resume to rebuild.
     */
    public static boolean isNeedReload = true;
    private XListView mainList = null;
    private GameAdapter adapter = null;
    private Activity mContext;

    /**
     * 初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game);
        getTopNavigation().setVisibility(View.VISIBLE);
        getTopNavigation().getBackBtn().setVisibility(View.GONE);

        initControls();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, but rebuilds only when needed.
        initAdapter();
    }

    private void initControls() {
        LinearLayout mainlayout = (LinearLayout) findViewById(R.id.mainlayout);
        // The background is read from the assets folder at bg/food_bg.png.
        mainlayout.setBackgroundDrawable(new BitmapDrawable(ImageUtil2.getAsset(this, "bg/food_bg.png")));
        mainList = (XListView) findViewById(R.id.mainList);
        mainList.setDividerHeight(0);
        mainList.setVisibility(View.VISIBLE);
    }

    /**
     * 加载适配器数据
     */
    private void initAdapter() {
        if (adapter == null || isNeedReload) {
            // The list's height is zero until it is laid out, so the adapter is built in a layout
            // listener rather than here.
            ViewTreeObserver vto = mainList.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // A new list holding the same Game objects as the application's list.
                    ArrayList<Game> game = new ArrayList<>(AnnaApplication.getInstance().getFoodList());
                    adapter = new GameAdapter(FoodActivity.this, game);
                    mainList.setAdapter(adapter);
                    int mainH = mainList.getHeight();
                    // Row height is the list height divided by gameRows. For example, a 600-pixel
                    // list with 3 rows gives itemH 200 and itemW 190.
                    adapter.itemH = mainH / XMLParseUtil.gameRows;
                    adapter.itemW = mainH / XMLParseUtil.gameRows - 10;
                    // Removed at once so later layout passes do not rebuild the adapter again.
                    mainList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    isHoldProgress = true;//图片异步加载期间保持进度条
                    isNeedReload = false;
                }
            });
        }
    }

    /**
     * Each row is one Game, and its GameItems become image buttons in a horizontal strip. The
     * adapter is also the click listener for every button.
     */
    class GameAdapter extends BaseAdapter implements View.OnClickListener {
        private List<Game> dataList = null;
        public int itemH = 100;
        public int itemW = 100;
        public int itemM = 10;

        /**
         * Also stores the context in the activity's mContext field, which getView uses for
         * inflating and image loading.
         */
        public GameAdapter(Activity context, List<Game> list) {
            this.dataList = list;
            mContext = context;
        }

        @Override
        public int getCount() {
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the Game.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.game_item, null);
            }

            LinearLayout mainContent = (LinearLayout) convertView.findViewById(R.id.mainContent);
            XHorizontalScrollView mainScroll = (XHorizontalScrollView) convertView.findViewById(R.id.mainScroll);
            // Scrolls by one item slot, which is image width plus both side margins, for example
            // 190 + 20 = 210.
            mainScroll.pageSize = itemW + itemM * 2;
            // A reused row still holds the previous row's buttons, so they are cleared before
            // rebuilding.
            mainContent.removeAllViews();
            Game gameObj = dataList.get(position);
            for (int i = 0; i < gameObj.getGameList().size(); i++) {
                final GameItem gameItem = gameObj.getGameList().get(i);
                /*动态创建ImageView*/
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemW, itemH - itemM * 2);
                lp.setMargins(itemM, itemM, itemM, itemM);

                XImageButton image = new XImageButton(mContext);

                image.setLayoutParams(lp);
                image.setClickable(true);
                image.setOnClickListener(this);
                // The GameItem rides on the tag so onClick can read it back.
                image.setTag(gameItem);
                image.setBackgroundDrawable(null);

                //背景预加载
                String iconStr = gameItem.getIcon().replace(".png", "");
                image.setImageFromAssetInBack(mContext, "food/" + iconStr);

                mainContent.addView(image);

                //取异步加载的最后一张项目做为进度条控制
                if (position == XMLParseUtil.gameRows - 1 && i == gameObj.getGameList().size() - 1) {
                    image.imageListener = new XImageButtonListener() {
                        @Override
                        public void onLoadImageOk(View btn) {
                            isHoldProgress = false;
                        }
                    };
                }

            }

            return convertView;
        }

        @Override
        public void onClick(View v) {
            AnnaApplication.getInstance().getSoundPool().play(1, 0);
            //获取该项在屏幕上的绝对坐标
            int[] location = new int[2];
            // The screen coordinates go out as x and y, along with the view's width and height.
            v.getLocationOnScreen(location);
            GameItem gameItem = (GameItem) v.getTag();

            Intent intent = new Intent(FoodActivity.this, FoodDetailActivity2.class);
            intent.putExtra("icon", gameItem.getIcon());
            // bmone and bmtwo are passed under the keys cmdH and cmdL.
            intent.putExtra("cmdH", gameItem.getBmone());
            intent.putExtra("cmdL", gameItem.getBmtwo());
            intent.putExtra("x", location[0]);
            intent.putExtra("y", location[1]);
            intent.putExtra("w", v.getWidth());
            intent.putExtra("h", v.getHeight());
            startActivity(intent);
        }

    }
}
