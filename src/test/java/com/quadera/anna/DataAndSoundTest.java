/*
 * Robolectric tests of the application's sound pool and its parsed asset data, both reached
 * through Support.app(). They check that each sound number plays its raw sound, the counts in the
 * parsed lists, that the study list is cached until a flag asks for a new parse, that food is
 * dealt into rows, lookup by category id, and that a read error still leaves the data parsed up to
 * that point.
 */
package com.quadera.anna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.quadera.anna.models.Category;
import com.quadera.anna.models.Game;
import com.quadera.anna.models.GameItem;
import com.quadera.anna.utils.PlaySoundPool;
import com.quadera.anna.utils.XMLParseUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The sound effects by number, and the asset data. */
@RunWith(RobolectricTestRunner.class)
public class DataAndSoundTest {

    @Test
    public void soundsPlayByTheirNumbers() {
        // Listed in the same order as PlaySoundPool's numbers, so sound n must play raws[n - 1].
        int[] raws = {R.raw.click, R.raw.select, R.raw.putout, R.raw.scroll, R.raw.bf, R.raw.dance,
                R.raw.game_error, R.raw.game_find_1, R.raw.game_find_2, R.raw.game_success,
                R.raw.game_timeout, R.raw.game_ok};
        PlaySoundPool sounds = Support.app().getSoundPool();
        for (int n = 1; n <= raws.length; n++) {
            // Each sound must still be unplayed before its own play, so an earlier play cannot
            // make a later check pass.
            assertFalse(Support.played(raws[n - 1]));
            sounds.play(n, 0);
            assertTrue("sound " + n, Support.played(raws[n - 1]));
        }
        sounds.stop();
    }

    @Test
    public void theListsAreParsedOnceAndAgainWhenFlagged() {
        AnnaApplication app = Support.app();
        List<Category> knowledge = app.getCategoryList();
        assertEquals(3, knowledge.size());
        assertEquals("0", knowledge.get(0).getCid());
        assertEquals("guoxue.png", knowledge.get(0).getCicon());
        assertEquals(12, knowledge.get(0).getCategoryItems().size());
        assertEquals(12, app.getDanceCategoryList().get(0).getCategoryItems().size());
        assertEquals(12, app.getSongCategoryList().get(0).getCategoryItems().size());
        assertEquals(12, app.getStoryCategoryList().get(0).getCategoryItems().size());
        assertEquals(4, app.getTouchCategoryList().size());
        // assertSame shows that the second call returns the cached list instead of parsing again.
        assertSame(knowledge, app.getCategoryList());

        // Setting the flag makes the next call parse into a new list and clear the flag.
        app.isReloadStudyData = true;
        assertNotSame(knowledge, app.getCategoryList());
        assertFalse(app.isReloadStudyData);
    }

    @Test
    public void foodIsDealtAtRandomIntoFourRowsOfFour() {
        List<Game> rows = Support.app().getFoodList();
        assertEquals(4, rows.size());
        Set<String> names = new HashSet<>();
        for (Game row : rows) {
            assertEquals(4, row.getGameList().size());
            for (GameItem item : row.getGameList()) {
                names.add(item.getName());
            }
        }
        // Names go into a set, so 16 distinct names across four rows of four means that no name
        // repeats.
        assertEquals("every item once", 16, names.size());
        assertEquals(4, XMLParseUtil.gameCols);
    }

    @Test
    public void itemsAreFoundByCategoryId() {
        List<Category> knowledge = Support.app().getCategoryList();
        // An existing id gives its items, an id that no category has gives an empty list, and an
        // empty category list gives null.
        assertEquals("英语1", XMLParseUtil.getCategoryItemById(knowledge, "1").get(0).getName());
        assertTrue(XMLParseUtil.getCategoryItemById(knowledge, "9").isEmpty());
        assertEquals(null, XMLParseUtil.getCategoryItemById(new java.util.ArrayList<Category>(), "1"));
    }

    /** A data file whose reading fails after its first category or item. */
    private static InputStream failingAfter(String start) {
        // Every read of this stream throws, so the parser gets the good prefix and then an
        // IOException.
        InputStream broken = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("read error");
            }
        };
        // SequenceInputStream serves the UTF-8 bytes first and moves to the failing stream only
        // when they run out.
        return new SequenceInputStream(new ByteArrayInputStream(start.getBytes(StandardCharsets.UTF_8)), broken);
    }

    @Test
    public void aReadErrorEndsTheParseWithWhatWasRead() {
        // The document is never closed, yet the one complete category still comes back.
        List<Category> categories = XMLParseUtil.parseStudyData(failingAfter(
                "<categories><category><cid>0</cid><cname>a</cname><cicon>a.png</cicon><contentitems></contentitems></category>"));
        assertEquals(1, categories.size());
        // Games behave the same way: the item read before the error ends up in the first row.
        List<Game> rows = XMLParseUtil.parseGameData(failingAfter(
                "<games><gameItem><name>a</name><icon>a.png</icon><bmone>1</bmone><bmtwo>2</bmtwo></gameItem>"));
        assertEquals("a", rows.get(0).getGameList().get(0).getName());
    }
}
