/*
 * Robolectric tests cover the first start: the consent dialog on the splash screen, the links in
 * its text and declining it. They also cover the main screen's four-page pager and the move to
 * login after an expired session. A fresh install comes before each test. After consent, the
 * stored personId must be the push alias, and consultantSays() uses a second RTM client to send
 * that user a message, checking that chat delivery to them succeeds.
 */
package net.jaldalia.jkqs.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;

import cn.jpush.android.api.JPushInterface;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;
import io.agora.rtm.SendMessageOptions;

import java.util.Collections;

import net.jaldalia.jkqs.android.ui.activity.ArticleActivity;
import net.jaldalia.jkqs.android.ui.activity.LoginNewActivity;
import net.jaldalia.jkqs.android.ui.activity.MainActivity;
import net.jaldalia.jkqs.android.ui.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first start, the main shell and an expired session. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void freshInstall() {
        App.install();
    }

    @Test
    public void agreeingStartsPushAndChatAndOpensTheMainScreen() {
        App.open(SplashActivity.class, null);
        assertTrue(App.shows("用户协议和隐私政策"));
        App.tap("同意");
        MainActivity main = App.follow(MainActivity.class);

        // The user id is read from the "why" preferences, and push must be registered with that id
        // as alias and a single fixed tag.
        String uid = SPUtils.getInstance("why").getString("personId");
        assertFalse(uid.isEmpty());
        assertEquals(uid, JPushInterface.getAlias());
        assertEquals(Collections.singleton("customer_production"), JPushInterface.getTags());
        // A one-element array lets the callback write a flag that the settle condition reads.
        boolean[] delivered = new boolean[1];
        consultantSays(uid, "你好", delivered);
        App.settle(() -> delivered[0]);
        assertFalse(main.isFinishing());
    }

    /** The consultant's side of the chat: a client of its own sends a message to the user. */
    private void consultantSays(String uid, String text, boolean[] delivered) {
        try {
            // A separate RTM client stands in for the consultant; its listener callbacks are empty
            // because it only sends.
            RtmClient consultant = RtmClient.createInstance(main(), "stub-rtm-app", new RtmClientListener() {
                @Override
                public void onConnectionStateChanged(int state, int reason) {
                }

                @Override
                public void onMessageReceived(RtmMessage message, String peerId) {
                }
            });
            // The message is sent only after login succeeds. On any failure delivered stays false,
            // so the settle condition is never met.
            consultant.login("t", "1", new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void ok) {
                    RtmMessage message = consultant.createMessage();
                    message.setText(text);
                    consultant.sendMessageToPeer(uid, message, new SendMessageOptions(), new ResultCallback<Void>() {
                        @Override
                        public void onSuccess(Void sent) {
                            delivered[0] = true;
                        }

                        @Override
                        public void onFailure(ErrorInfo errorInfo) {
                        }
                    });
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                }
            });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the application context, not an activity.
     */
    private static android.content.Context main() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    @Test
    public void decliningClosesTheAppAndTheLinksOpenTheArticles() {
        SplashActivity splash = App.open(SplashActivity.class, null);
        TextView terms = (TextView) App.find(v -> v instanceof TextView
                && ((TextView) v).getText().toString().contains("《用户协议》")).get(0);
        // The terms text carries exactly two clickable spans. The first must start ArticleActivity
        // with articleType serviceRule, and the second must open an article that shows 隐私政策.
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.getText().length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(terms);
        Intent rules = App.waitForStart(ArticleActivity.class);
        assertEquals("serviceRule", rules.getStringExtra("articleType"));
        links[1].onClick(terms);
        ArticleActivity privacy = App.follow(ArticleActivity.class);
        App.settle(() -> App.shows(privacy, "隐私政策"));
        privacy.finish();

        // Declining must finish the splash activity.
        App.tap("不同意");
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theFourPagesSwitchByTabAndSwipeAndTheIdExtraOpensMine() {
        MainActivity main = App.open(MainActivity.class, null);
        ViewPager pager = main.findViewById(R.id.viewPager);
        App.tap("咨询");
        assertEquals(1, pager.getCurrentItem());
        // Ten fake-drag steps, each advancing the clock 16 ms and moving -width/16, drag 10/16 of
        // the page width leftward. That is past half a page, so the pager settles on page 2 from
        // page 1.
        pager.beginFakeDrag();
        for (int step = 0; step < 10; step++) {
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(16));
            pager.fakeDragBy(-pager.getWidth() / 16f);
        }
        pager.endFakeDrag();
        App.settle(() -> pager.getCurrentItem() == 2);

        // An id extra of 1 opens the main screen on page 3.
        MainActivity mine = App.open(MainActivity.class, new Intent(main(), MainActivity.class).putExtra("id", 1));
        assertEquals(3, ((ViewPager) mine.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void aCode99ReplySendsTheUserToLogin() {
        // With a stale token stored, the server's code-99 reply must clear the token and start the
        // login screen.
        SPUtils.getInstance("why").put("Token", "expired-token");
        App.open(MainActivity.class, null);
        App.waitForStart(LoginNewActivity.class);
        assertEquals("", SPUtils.getInstance("why").getString("Token"));
    }
}
