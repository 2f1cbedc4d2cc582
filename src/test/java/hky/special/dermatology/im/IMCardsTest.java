/*
 * Tests how the chat screen handles custom cards that arrive from patient 101. cardFromPatient()
 * opens the chat, delivers a custom IM message with the given JSON payload, lays out the list and
 * returns the view holder at position 0. It also stores the chat in the chat field that the tests
 * later pass to nextStarted. touch() sends real down and up events through the chat list, so short
 * taps and long presses go through the list's own touch handling. The tests check the screen each
 * card opens with its extras, the long-press menu, the voice animation after a failed playback,
 * and the rendering of long plan lists.
 */
package hky.special.dermatology.im;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.cydavio.mylibrary.view.ImageIsFinishLevelDialog;

import hky.special.dermatology.AppTestBase;
import hky.special.dermatology.R;
import hky.special.dermatology.im.adapters.ChatAdapter;
import hky.special.dermatology.im.ui.ChuFangDetailsActivity;
import hky.special.dermatology.im.ui.ConditionsDescribedActivity;
import hky.special.dermatology.im.ui.FuYaoFanKuiActivity;
import hky.special.dermatology.im.ui.IMChatActivity;
import hky.special.dermatology.im.ui.WLActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The patient's cards in the chat open their screens (see IMScreensTest for what those show): the
 * condition description, the medication feedback and the logistics page of the order.
 */
public class IMCardsTest extends AppTestBase {

    /**
     * The chat partner, who is also the account the cards are delivered from.
     */
    private static final String PATIENT = "101";

    @Before
    public void signIn() {
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "1");
        // Both the app's doctor id and the IM session are set before each test, because opening a
        // chat needs both.
        signInToIm();
    }

    /**
     * Set by cardFromPatient, so it must be called before any method that reads chat.
     */
    private IMChatActivity chat;

    /** The chat open, with the patient's system line (a custom payload) just arrived; returns the started screen's intent after a tap. */
    private Intent tapLineFromPatient(String payload) throws Exception {
        // The system line sits in its own view of the holder, and the tap goes there rather than
        // to a card bubble.
        cardFromPatient(payload).systemMessage.performClick();
        return nextStarted(chat, 1000);
    }

    private ChatAdapter.MessageViewHolder cardFromPatient(String payload) throws Exception {
        chat = openChatWith(PATIENT);
        TIMMessage card = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        // The JSON payload travels as the custom element's bytes, the way a patient's card
        // arrives.
        elem.setData(payload.getBytes());
        card.addElement(elem);
        TIMManager.getInstance().deliverMessage(PATIENT, card);
        // Gives the delivered message 300 ms to reach the chat list.
        idle(300);

        RecyclerView list = chat.findViewById(R.id.im_chat_list);
        layout(list);
        // The delivered card is the only message, so it is at adapter position 0.
        return (ChatAdapter.MessageViewHolder) list.findViewHolderForAdapterPosition(0);
    }

    @Test
    public void gradedPictureShowsAndItsTapOffersTheLevel() throws Exception {
        ChatAdapter.MessageViewHolder holder = cardFromPatient("{\"msgType\":57,\"content\":\"已定级\",\"picMap\":{\"labelName\":\"轻度\","
                + "\"originalUrl\":\"" + server.baseUrl() + "/files/im-hand.png\",\"shrinkingMapUrl\":\"" + server.baseUrl() + "/files/im-hand.png\"}}");
        View picture = holder.rightMessage.getChildAt(0).findViewById(R.id.dingji_ig);
        // The picture's width is set only after the image loads, so the test waits for it before
        // the layout pass and the tap.
        waitFor(() -> picture.getLayoutParams().width > 0);
        holder.rightMessage.requestLayout();
        idle(100);
        picture.performClick();
        idle(100);
        // The level dialog is a fragment, so it is found among the activity's fragments by type.
        ImageIsFinishLevelDialog dialog = (ImageIsFinishLevelDialog) chat.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ImageIsFinishLevelDialog).findFirst().get();
        ImageView large = dialog.getView().findViewById(R.id.level_image);
        waitFor(() -> large.getDrawable() != null);
    }

    /** A finger on the middle of the view, as the chat list gets it, lifted after the given time. */
    private static void touch(View view, long heldMillis) {
        // Events go to the chat list, so its touch interception sees them as a user's finger
        // would, which performClick would skip.
        RecyclerView list = (RecyclerView) view.getRootView().findViewById(R.id.im_chat_list);
        Rect at = new Rect(0, 0, view.getWidth(), view.getHeight());
        // Converts the view's bounds to the list's coordinates, so both events land on the view's
        // centre.
        list.offsetDescendantRectToMyCoords(view, at);
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0));
        idle(heldMillis);
        // The up event reuses the down time, so both form one gesture of the held length.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY(), 0));
        idle(100);
    }

    /** The card is drawn with real text measures: its title and content each stand on one line. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void conditionCardOpensDescriptionOfItsOrder() throws Exception {
        View card = cardFromPatient("{\"msgType\":6,\"orderNo\":\"S202512100001\"}").leftMessage.getChildAt(0);
        TextView title = card.findViewById(R.id.view_custom_message_title_tv);
        TextView content = card.findViewById(R.id.view_custom_message_content_tv);
        // With real text measurement, a wrapped title or content would report two or more lines.
        assertEquals(1, title.getLineCount());
        assertEquals(1, content.getLineCount());
        touch(card, 50);
        Intent started = nextStarted(chat, 1000);
        assertEquals(ConditionsDescribedActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("S202512100001", started.getStringExtra("orderNo"));
        assertEquals("王芳", started.getStringExtra("name"));
        // The description screen gets the order number from the card, and the patient's name and
        // phone from the chat.
        assertEquals("13900000101", started.getStringExtra("phonenum"));
    }

    @Test
    public void heldCardOffersTheMessageMenu() throws Exception {
        View card = cardFromPatient("{\"msgType\":16,\"content\":\"20\"}").leftMessage.getChildAt(0);
        // Holding 100 ms past the long-press timeout makes the press count as long.
        touch(card, ViewConfiguration.getLongPressTimeout() + 100);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertNotNull(menu.getContentView().findViewById(R.id.view_im_popup_copy_btn));
    }

    @Test
    public void heldCardWithATapOffersOnlyTheMenu() throws Exception {
        View card = cardFromPatient("{\"msgType\":6,\"orderNo\":\"S202512100001\"}").leftMessage.getChildAt(0);
        touch(card, ViewConfiguration.getLongPressTimeout() + 100);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // After a long press no screen may start within 500 ms, so only the menu appears.
        assertNull(nextStarted(chat, 500));
    }

    @Test
    public void prescriptionCardWithConditionsLastOpensItsPrescription() throws Exception {
        // The conditions list is present but empty, and the card must still open its prescription.
        View card = cardFromPatient("{\"msgType\":12,\"orderNo\":\"R202512020001\",\"conditions\":[]}").leftMessage.getChildAt(0);
        touch(card, 50);
        Intent started = nextStarted(chat, 1000);
        assertEquals(ChuFangDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("R202512020001", started.getStringExtra("orderNo"));
    }

    @Test
    public void voiceThatCannotBePlayedStopsItsAnimation() throws Exception {
        // the player cannot open this link, as with a bad link or no connection
        View voice = cardFromPatient("{\"msgType\":3,\"content\":\"" + server.baseUrl() + "/files/none.amr\",\"second\":\"3\"}").leftMessage.getChildAt(0);
        // The wave animation is the background of the voice view's first ImageView.
        AnimationDrawable wave = (AnimationDrawable) first(voice, ImageView.class).getBackground();
        voice.performClick();
        idle(100);
        // After the playback error the animation must no longer run.
        assertFalse(wave.isRunning());
    }

    @Test
    public void questionnaireWithoutSymptomsIgnoresATap() throws Exception {
        cardFromPatient("{\"msgType\":7,\"symptom\":[]}").rl_card_container.getChildAt(0).performClick();
        // With an empty symptom list, tapping the card must start nothing within 300 ms.
        assertNull(nextStarted(chat, 300));
    }

    @Test
    public void prescriptionCardShowsMoreThanTenPlans() throws Exception {
        StringBuilder plans = new StringBuilder();
        // Builds eleven plan objects separated by commas: i=1 gives
        // {"agentName":"方1","agentType":"1","dose":"7"}, and i=11 names 方11.
        for (int i = 1; i <= 11; i++) plans.append(i > 1 ? "," : "").append("{\"agentName\":\"方").append(i).append("\",\"agentType\":\"1\",\"dose\":\"7\"}");
        View card = cardFromPatient("{\"msgType\":12,\"orderNo\":\"R202512020001\",\"name\":\"王芳\",\"diagnostics\":\"湿疹\","
                + "\"conditions\":[" + plans + "],\"time\":\"2025-12-02\"}").leftMessage.getChildAt(0);
        // The eleventh plan must be drawn as "方案11·方11", so the card does not stop at ten.
        assertNotNull(find(card, "方案11·方11"));
    }

    @Test
    public void feedbackCardOpensItsAnswers() throws Exception {
        View card = cardFromPatient("{\"msgType\":50,\"id\":\"im5\"}").leftMessage.getChildAt(0);
        touch(card, 50);
        Intent started = nextStarted(chat, 1000);
        assertEquals(FuYaoFanKuiActivity.class.getName(), started.getComponent().getClassName());
        // The card's id reaches the feedback screen as its testId extra.
        assertEquals("im5", started.getStringExtra("testId"));
    }

    @Test
    public void logisticsLineOpensTheOrdersTrackingPage() throws Exception {
        Intent started = tapLineFromPatient("{\"msgType\":13,\"name\":\"王芳\",\"orderNo\":\"R202512020001\"}");
        assertEquals(WLActivity.class.getName(), started.getComponent().getClassName());
        // The tracking page gets the order number that the line carried.
        assertEquals("R202512020001", started.getStringExtra("orderNo"));
    }
}
