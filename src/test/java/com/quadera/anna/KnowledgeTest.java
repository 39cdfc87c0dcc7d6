/*
 * Robolectric tests of the knowledge screens: the category pictures, item grids started directly
 * or as a tab, the item details screen with its codes and sound, and the item list. A SentCodes
 * listener records the codes sent, and every media player source is given a fixed length so that a
 * sound's end happens in clock time. Helpers start a grid by type and id with the bar turned off,
 * tap a grid cell to reach details, and read which drawable a title image came from. Codes are
 * checked as exact lists in order.
 */
package com.quadera.anna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadera.anna.activitys.BaseActivity;
import com.quadera.anna.activitys.KnowledgeActivity;
import com.quadera.anna.activitys.KnowledgeItemActivity;
import com.quadera.anna.activitys.KnowledgeItemActivity2;
import com.quadera.anna.activitys.KnowledgeItemDetails;
import com.quadera.anna.activitys.MainActivity;
import com.quadera.anna.host.AppHost;
import com.quadera.anna.models.CategoryItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/** Knowledge categories, the item grids, item details and the item list. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeTest {

    private final AppHost host = new AppHost();
    private Support.SentCodes sent;

    @Before
    public void setUp() {
        // A new listener before each test means sent.get() holds only that test's codes.
        sent = new Support.SentCodes();
        // the device's decoder: every sound lasts half a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @After
    public void tearDown() {
        host.shutdown();
        sent.close();
    }

    private static int titleOf(BaseActivity screen) {
        // The title is identified by the resource id its background drawable was created from.
        return shadowOf(screen.getTopNavigation().getImageTitleView().getBackground()).getCreatedFromResId();
    }

    /**
     * Grids started this way run outside any tab, with isHaveBar false.
     */
    private KnowledgeItemActivity2 grid(int type, String id) {
        return (KnowledgeItemActivity2) host.start(new Intent(Support.app(), KnowledgeItemActivity2.class)
                .putExtra("type", type).putExtra("id", id).putExtra("isHaveBar", false));
    }

    private KnowledgeItemDetails tapItem(KnowledgeItemActivity2 screen, int position) {
        GridView grid = screen.findViewById(R.id.knowledge_item_grid);
        // The position must be visible, because the view passed is the child at that index.
        grid.performItemClick(grid.getChildAt(position), position, 0);
        host.settle();
        // Settling before the cast lets the details screen come up first.
        return (KnowledgeItemDetails) host.top();
    }

    @Test
    public void threeCategoryPicturesAndATapOpensThatGrid() {
        MainActivity main = Support.openTabAndWait(host, R.id.mainimvknowledge);
        KnowledgeActivity knowledge = (KnowledgeActivity) main.getCurrentActivity();
        // The two arrays run in parallel: imv1 to imv3 must show these three pictures in order.
        int[] pictures = {R.drawable.guoxue, R.drawable.yingyu, R.drawable.haoxiguan};
        int[] views = {R.id.imv1, R.id.imv2, R.id.imv3};
        for (int i = 0; i < 3; i++) {
            ImageView view = knowledge.findViewById(views[i]);
            assertEquals(pictures[i], shadowOf(view.getDrawable()).getCreatedFromResId());
        }
        knowledge.findViewById(R.id.imv2).performClick();
        // The overlay comes up as soon as a category is tapped.
        assertTrue(Support.app().isShowProgress());
        host.settle();
        KnowledgeItemActivity2 grid = (KnowledgeItemActivity2) host.top();
        // The second picture opens type 1 with id "1" and the matching title.
        assertEquals("1", grid.getIntent().getStringExtra("id"));
        assertEquals(1, grid.getIntent().getIntExtra("type", 0));
        assertEquals(R.drawable.yingyu_title, titleOf(grid));
        assertEquals(View.VISIBLE, grid.getTopNavigation().getBackBtn().getVisibility());
        assertTrue("the overlay goes when the twelfth picture is in",
                host.waitUntil(() -> !Support.app().isShowProgress(), 20000));
        // The overlay clears only once the grid's 12 cells are in.
        assertEquals(12, ((GridView) grid.findViewById(R.id.knowledge_item_grid)).getChildCount());
    }

    @Test
    public void theSongTabShowsItsGridWithSpeakersWhereTheItemHasASound() {
        MainActivity main = Support.openTabAndWait(host, R.id.mainimvsound);
        KnowledgeItemActivity2 songs = (KnowledgeItemActivity2) main.getCurrentActivity();
        assertEquals(R.drawable.img_sound, titleOf(songs));
        // As a tab the grid hides the back button and shows the right one.
        assertEquals(View.GONE, songs.getTopNavigation().getBackBtn().getVisibility());
        assertEquals(View.VISIBLE, songs.getTopNavigation().getRightBtn().getVisibility());
        GridView grid = songs.findViewById(R.id.knowledge_item_grid);
        assertEquals(12, grid.getChildCount());
        for (int i = 0; i < 12; i++) {
            View speaker = grid.getChildAt(i).findViewById(R.id.imvspeaker);
            // Only the first three of the twelve songs show a speaker.
            assertEquals("song " + (i + 1), i < 3 ? View.VISIBLE : View.GONE, speaker.getVisibility());
            assertTrue(((ImageView) grid.getChildAt(i).findViewById(R.id.knowledge_item_icon)).getBackground() != null);
        }
    }

    @Test
    public void itemsPastTheTwelfthGetTheirOwnSpeaker() {
        // The app's own list is changed, so the grid built afterwards shows the 12 added items,
        // each with a sound.
        List<CategoryItem> songs = Support.app().getSongCategoryList().get(0).getCategoryItems();
        for (int i = 0; i < 12; i++) {
            CategoryItem withSound = new CategoryItem();
            withSound.setBmone("6");
            withSound.setBmtwo("1");
            songs.add(withSound);
        }
        KnowledgeItemActivity2 screen = grid(3, "0");
        GridView grid = screen.findViewById(R.id.knowledge_item_grid);
        // Scrolling to the end makes item 20 visible.
        grid.setSelection(23);
        host.settle();
        // The child index is the position minus the first visible one; for example, if position 12
        // is first, item 20 is child 8.
        View cell = grid.getChildAt(20 - grid.getFirstVisiblePosition());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.imvspeaker).getVisibility());
        grid.performItemClick(cell, 20, 0);
        host.settle();
        // Tapping an item with a sound passes isPlay true to the screen it opens.
        assertTrue(host.top().getIntent().getBooleanExtra("isPlay", false));
    }

    @Test
    public void eachGridHasTheTitleOfItsTypeAndId() {
        assertEquals(R.drawable.guoxue_title, titleOf(grid(1, "0")));
        assertEquals(R.drawable.haoxiguan_title, titleOf(grid(1, "2")));
        KnowledgeItemActivity2 unknown = grid(1, "9");
        // An unknown id falls back to the plain knowledge title and an empty grid.
        assertEquals(R.drawable.img_knowledge, titleOf(unknown));
        assertEquals(0, ((GridView) unknown.findViewById(R.id.knowledge_item_grid)).getCount());
        // Types 2 and 4 give the dance and story titles.
        assertEquals(R.drawable.img_dance, titleOf(grid(2, "0")));
        assertEquals(R.drawable.img_story, titleOf(grid(4, "0")));
    }

    @Test
    public void detailsSendPlayTheSoundAndCloseWithOne6161() {
        KnowledgeItemDetails details = tapItem(grid(3, "0"), 0);
        // Codes are sent after 1.5 s: 6 then 1 for the first song.
        host.advance(1500);
        assertTrue(host.waitUntil(() -> sent.get().size() == 2, 3000));
        assertEquals(Arrays.asList(6, 1), sent.get());
        assertTrue(host.waitUntil(() -> details.findViewById(R.id.imvclose).getVisibility() == View.VISIBLE, 3000));
        // The close button shows and the progress image is hidden while the sound plays.
        assertEquals(View.INVISIBLE, details.findViewById(R.id.imvprogress).getVisibility());
        // The private player is read by reflection to check that it really plays.
        MediaPlayer player = ReflectionHelpers.getField(details, "mediaPlayer");
        assertTrue(shadowOf(player).isReallyPlaying());

        details.findViewById(R.id.imvclose).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(host.waitUntil(details::isDestroyed, 3000));
        // Close shows a dialog, then the screen finishes, and 61 is sent twice after the first two
        // codes.
        assertEquals(Arrays.asList(6, 1, 61, 61), sent.get());
    }

    @Test
    public void theEndOfTheItemSoundSends6161() {
        KnowledgeItemDetails details = tapItem(grid(4, "0"), 1);
        host.advance(1500);
        assertTrue(host.waitUntil(() -> sent.get().size() == 2, 3000));
        // With the half-second sound, its end alone sends 61 twice and closes the screen, with no
        // tap on close.
        assertTrue(host.waitUntil(() -> sent.get().size() == 4, 5000));
        assertEquals(Arrays.asList(7, 2, 61, 61), sent.get());
        assertTrue(host.waitUntil(details::isDestroyed, 3000));
    }

    @Test
    public void leavingWithoutCloseStillSends6161Once() {
        KnowledgeItemDetails details = tapItem(grid(1, "1"), 4);
        host.advance(1500);
        details.onBackPressed();
        // Back alone does not finish the screen.
        assertFalse("back waits for send-end", details.isFinishing());
        assertTrue(host.waitUntil(() -> details.findViewById(R.id.imvclose).getVisibility() == View.VISIBLE, 3000));
        host.shutdown();
        // Shutting down the host still sends the closing pair.
        assertTrue(host.waitUntil(() -> sent.get().size() >= 4, 3000));
        // A further half second with an exact list shows the pair is sent once and not repeated.
        host.waitUntil(() -> false, 500);
        assertEquals(Arrays.asList(3, 5, 61, 61), sent.get());
    }

    @Test
    public void theItemListSendsTheTappedItem() {
        Activity list = host.start(new Intent(Support.app(), KnowledgeItemActivity.class).putExtra("id", "2"));
        ListView items = list.findViewById(R.id.study_item_list);
        assertEquals(12, items.getCount());
        // The list for id "2" has 12 rows, and the first row's title is checked.
        assertEquals("好习惯1", ((TextView) items.getChildAt(0).findViewById(R.id.studyitem_item_title)).getText().toString());
        items.performItemClick(items.getChildAt(3), 3, 0);
        assertTrue(host.waitUntil(() -> sent.get().size() == 2, 3000));
        // Tapping the fourth row sends 4 then 4.
        assertEquals(Arrays.asList(4, 4), sent.get());
    }
}
