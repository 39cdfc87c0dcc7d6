/*
 * Robolectric tests of the fruit game tab. startGame opens the tab, keeps its GameActivity and
 * advances the clock 7.6 s so that a question is up before any test body runs. Helpers find the
 * wanted fruit by comparing each fruit's tag with the name label, rebuild the numbers on the score
 * and the timer from the ImageSpans that draw them, and read the latest dialog's title as the
 * current tip. A SentCodes listener records the codes the game sends, and the tests check them as
 * exact ordered lists.
 */
package com.quadera.anna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadera.anna.activitys.GameActivity;
import com.quadera.anna.activitys.HomeActivity;
import com.quadera.anna.activitys.MainActivity;
import com.quadera.anna.activitys.SettingActivity;
import com.quadera.anna.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The fruit game. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private final AppHost host = new AppHost();
    private Support.SentCodes sent;
    /**
     * Set in startGame and read by every helper, so the helpers work only after setup.
     */
    private GameActivity game;

    @Before
    public void startGame() {
        sent = new Support.SentCodes();
        MainActivity main = Support.openTabAndWait(host, R.id.mainimvgame);
        game = (GameActivity) main.getCurrentActivity();
        // The same 7.6 s is waited again after a replay, so it is the time these tests allow from
        // the start of a round to a clickable question.
        host.advance(4000 + 3600);
    }

    @After
    public void tearDown() {
        host.shutdown();
        sent.close();
    }

    private String wanted() {
        // The label holds a fixed prefix followed by the name; the name left after removing the
        // prefix is what a right fruit carries as its tag.
        return ((TextView) game.findViewById(R.id.txtname)).getText().toString().replace("请找到:", "");
    }

    private View fruit(boolean right) {
        ViewGroup field = game.findViewById(R.id.relmain);
        // The first child whose match with the wanted name equals right is returned, so
        // fruit(false) gives the first wrong fruit; an AssertionError is thrown if none fits.
        for (int i = 0; i < field.getChildCount(); i++) {
            if (wanted().equals(field.getChildAt(i).getTag()) == right) {
                return field.getChildAt(i);
            }
        }
        throw new AssertionError("no such fruit");
    }

    private static String digitsShown(TextView view) {
        StringBuilder digits = new StringBuilder();
        // The cast fails if the view holds plain text rather than spans.
        Spanned text = (Spanned) view.getText();
        for (ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class)) {
            // Each span's source is a drawable resource id written as decimal text.
            int resId = Integer.parseInt(span.getSource());
            // The entry name without "num" is the digit, so spans from num2 then num0 give "20",
            // in the order getSpans returns them.
            digits.append(view.getResources().getResourceEntryName(resId).replace("num", ""));
        }
        return digits.toString();
    }

    private String tipShown() {
        Dialog tip = ShadowDialog.getLatestDialog();
        // Without a visible dialog this gives an empty string, so comparing it with a tip fails
        // plainly instead of throwing.
        return tip != null && tip.isShowing() ? ((TextView) tip.findViewById(R.id.txtdialogtitle)).getText().toString() : "";
    }

    @Test
    public void fiveRightAnswersScoreAHundredAndEndTheGame() {
        // The wake lock must be held while the game runs.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        TextView score = game.getTopNavigation().getTxtScore();
        assertEquals("0", digitsShown(score));
        for (int question = 1; question <= 5; question++) {
            Support.clearPlayed();
            fruit(true).performClick();
            assertTrue(Support.played(R.raw.game_ok));
            // Each right answer adds 20, so questions 1 to 5 give 20, 40, 60, 80 and 100.
            assertEquals(String.valueOf(question * 20), digitsShown(score));
            // The fifth answer ends the game with the game-over dialog, so the answer tip is
            // checked only for the first four.
            if (question < 5) {
                assertEquals("回答正确", tipShown());
            }
            host.advance(5000);
        }
        assertTrue(Support.played(R.raw.game_success));
        Dialog over = ShadowDialog.getLatestDialog();
        assertTrue(over.isShowing());
        assertTrue(host.waitUntil(() -> sent.get().size() == 10, 5000));
        // Four right answers each send 9 then 1; the fifth, which ends the game, sends 9 then 3.
        assertEquals(Arrays.asList(9, 1, 9, 1, 9, 1, 9, 1, 9, 3), sent.get());

        // Yes on the game-over dialog starts a new round with the score back at 0.
        over.findViewById(R.id.imvyes).performClick();
        assertFalse(over.isShowing());
        assertEquals("0", digitsShown(score));
        host.advance(4000 + 3600);
        fruit(true).performClick();
        // A first right answer must give 20 and not 120, proving the score reset.
        assertEquals("replay counts from the start", "20", digitsShown(score));
        for (int question = 2; question <= 5; question++) {
            host.advance(5000);
            fruit(true).performClick();
        }
        // After a second full round, No leaves the game and returns to home.
        ShadowDialog.getLatestDialog().findViewById(R.id.imvno).performClick();
        host.settle();
        assertTrue(host.top() instanceof HomeActivity);
    }

    @Test
    public void aWrongFruitCostsNothingButSaysSo() {
        Support.clearPlayed();
        fruit(false).performClick();
        assertTrue(Support.played(R.raw.game_error));
        assertEquals("回答错误", tipShown());
        // A wrong answer leaves the score at 0, and the codes sent are 9 then 2.
        assertEquals("0", digitsShown(game.getTopNavigation().getTxtScore()));
        assertTrue(host.waitUntil(() -> sent.get().size() == 2, 3000));
        assertEquals(Arrays.asList(9, 2), sent.get());
    }

    @Test
    public void theFruitsLieApartInsideTheField() {
        ViewGroup field = game.findViewById(R.id.relmain);
        // The field holds eight fruits.
        assertEquals(8, field.getChildCount());
        List<Rect> places = new ArrayList<>();
        for (int i = 0; i < field.getChildCount(); i++) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) field.getChildAt(i).getLayoutParams();
            // Each fruit's place comes from its RelativeLayout margins and fixed width and height.
            Rect place = new Rect(lp.leftMargin, lp.topMargin, lp.leftMargin + lp.width, lp.topMargin + lp.height);
            assertTrue(place.left >= 0 && place.top >= 0 && place.width() > 0);
            // Every place is checked against all earlier ones, which is 28 checks for eight
            // fruits.
            for (Rect other : places) {
                assertFalse(Rect.intersects(place, other));
            }
            places.add(place);
        }
    }

    @Test
    public void theCountdownGoesOnWhenTheGameComesBack() {
        TextView time = game.getTopNavigation().getTxtTime();
        // The timer must first leave 20, the full time, so the countdown is known to be running
        // before the game is left.
        assertTrue(host.waitUntil(() -> !"20".equals(digitsShown(time)), 3000));
        String left = leaveAndComeBack(time);
        // The time must change again after the game returns, proving the countdown was not left
        // stopped.
        assertTrue(host.waitUntil(() -> !left.equals(digitsShown(time)), 3000));
    }

    /** Another screen over the game for a moment; returns the time shown while it was away. */
    private String leaveAndComeBack(TextView time) {
        // Starting another screen puts the game in the background while the time is read.
        host.start(new Intent(Support.app(), SettingActivity.class).putExtra("flag", 1));
        String left = digitsShown(time);
        // Finishing the top screen and settling brings the game back to the front.
        host.top().finish();
        host.settle();
        return left;
    }

    @Test
    public void timeRunsOutAfterTwentySecondsAndTheNextQuestionFollows() {
        Support.clearPlayed();
        // The timeout tip is expected within 25 s, just over the 20 s limit.
        assertTrue(host.waitUntil(() -> "时间到".equals(tipShown()), 25000));
        assertTrue(Support.played(R.raw.game_timeout));
        assertEquals("0", digitsShown(game.getTopNavigation().getTxtScore()));
        // Leaving and coming back between questions must not hold up the next question.
        leaveAndComeBack(game.getTopNavigation().getTxtTime());
        host.advance(4300);
        // After 4.3 s a new question has the full 20 again and plays its find sound.
        assertEquals("a new question with the full time", "20", digitsShown(game.getTopNavigation().getTxtTime()));
        assertTrue(Support.played(R.raw.game_find_2));
    }
}
