/*
 * Drives the app's competition screens through Robolectric: each test starts at the home page with
 * home(), walks from list to detail screens with next(), and polls the main looper with waitFor
 * while background requests to StubServer finish. The helpers here tap list rows and banner pages,
 * read and press the latest alert dialog, and read the last SMS the app sent. Tests that change
 * StubServer's static seed map or stop the server call StubServer.start() in a finally block, and
 * tests that add an answer context remove it there too, so later tests in the class see the normal
 * server.
 */
package com.ae.goodliving.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.sun.net.httpserver.HttpContext;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;

import server.StubServer;

/**
 * Extending AppTestSupport means each test begins with StubServer running, a connected Wi-Fi
 * network, a fixed location and the image and voucher state reset.
 */
@RunWith(RobolectricTestRunner.class)
public class CompetitionsTest extends AppTestSupport {

	/**
	 * Builds the row's view from the adapter with no convertView instead of taking a ListView
	 * child, and passes pos as both position and id, so a listener that reads either gets the row
	 * index.
	 */
	static void tapRow(ListView list, int pos) {
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
	}

	/** Swipes the home page's banner pager to a page and taps it. */
	static void tapBanner(MainPageDetailActivity home, int page) {
		ViewPager pager = (ViewPager) home.findViewById(R.id.mypager1);
		// The pager's adapter is set only after the banners arrive, so moving to a page before
		// then would have nothing to move to; the tests expect exactly five banner pages.
		waitFor("the banners", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
		// Passing false jumps straight to the page with no scroll animation, so a single idle()
		// settles it.
		pager.setCurrentItem(page, false);
		idle();
		// The pager also keeps neighbouring pages as children; the one on screen is the child
		// whose left edge equals the scroll offset, e.g. with pages of width w, page 1 sits at
		// left w and scrollX is w after setCurrentItem(1).
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				pager.getChildAt(i).performClick();
				return;
			}
		}
		// Reached when no child lines up with the scroll offset, e.g. for a page index the pager
		// never laid out.
		fail("no banner page " + page);
	}

	/** Opens the side menu of the home page and taps one of its items. */
	static void menu(MainPageDetailActivity home, int item) {
		openMenu(home);
		home.findViewById(item).performClick();
	}

	/** A newspaper subscriber registered with the app's registerUser call, then signed in through the login screen. */
	static void signInSubscriber(String mobile, String password) throws Exception {
		// The subscriber code "BP" plus the mobile is added to StubServer first and then passed in
		// the registerUser call, so the account is created as a subscriber rather than through the
		// skip path that signIn uses.
		StubServer.addSubscriber("BP" + mobile, "sub" + mobile + "@mail.test", mobile);
		CustomHttpClient.executeHttpGet(context().getString(R.string.url_link) + "registerUser/Sub/Scriber/M/" + mobile
				+ "/" + mobile + "@mail.test/" + password + "/BP" + mobile + "/0/0/android/test%20device");
		signIn(mobile, password);
		// Checks that signing in stored the subscriber code sent at registration.
		assertEquals("BP" + mobile, context().getSharedPreferences("goodliving", Context.MODE_PRIVATE).getString("subbpcode", null));
	}

	static String dialogText() {
		// Gives empty text instead of failing when no dialog has been shown yet, so waitForDialog
		// can poll before any dialog exists.
		return ShadowAlertDialog.getLatestAlertDialog() == null ? ""
				: shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static void waitForDialog(String text) {
		waitFor("the dialog \"" + text + "\"", () -> dialogText().contains(text));
	}

	static void press(int button) {
		// Idles after the click so that a screen started by the button is already recorded when
		// the caller reads the next started activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	@Before
	public void noSmsYet() {
		// Clears the recorded SMS so that assertNull(lastSms()) and the text checks see only what
		// the current test sent.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
	}

	/** Forgets the screens started so far (signing in, for one, opens the home page). */
	static void forgetStartedScreens() {
		// The empty body is enough because each getNextStartedActivity call removes one recorded
		// intent; the test at 475 relies on this so that the home page started by signing in does
		// not come before the screen it checks.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
	}

	/**
	 * Null when no SMS has been sent since noSmsYet.
	 */
	static ShadowSmsManager.TextSmsParams lastSms() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	@Test
	public void giftsOfTheWeekListAndDetail() {
		MainPageDetailActivity home = home();
		home.findViewById(R.id.Gift_week).performClick();
		GiftOfWeekActivity list = next(home, GiftOfWeekActivity.class);
		// The list fills only after its background request answers, so the first check waits for
		// the text and later checks on the same screen can assert directly.
		waitFor("the gift list", () -> screen(list).contains("Win AED 2,000 of shopping vouchers"));
		assertTrue(screen(list).contains("Win a weekend staycation"));
		// Row 1 is the second entry, which is why its detail shows GIFT2 rather than GIFT1.
		tapRow((ListView) list.findViewById(R.id.list_of_week), 1);
		GiftDetails detail = next(list, GiftDetails.class);
		assertTrue(screen(detail), screen(detail).contains("SMS 'GL GIFT2' To 4444 by 15/01/2027"));
		assertTrue(screen(detail).contains("Winner to be announced on 20/01/2027"));
	}

	@Test
	public void travellerTreasureAndInvitesListsOpenTheirDetails() {
		MainPageDetailActivity home = home();
		home.findViewById(R.id.tarvel_gn).performClick();
		GLTravellerActivity travel = next(home, GLTravellerActivity.class);
		waitFor("the traveller list", () -> screen(travel).contains("A weekend in Salalah"));
		tapRow((ListView) travel.findViewById(R.id.list_of_week), 1);
		GNTraveller trip = next(travel, GNTraveller.class);
		assertTrue(screen(trip), screen(trip).contains("SMS 'GL TRAVEL2' To 4445 by 31/01/2027"));

		home.findViewById(R.id.Gift_tre).performClick();
		GLTreasureActivity treasure = next(home, GLTreasureActivity.class);
		waitFor("the treasure list", () -> screen(treasure).contains("The lost key hunt"));
		tapRow((ListView) treasure.findViewById(R.id.list_of_week), 1);
		GLTreasure hunt = next(treasure, GLTreasure.class);
		assertTrue(screen(hunt), screen(hunt).contains("SMS 'GL TREASURE2' To 4446 by 24/01/2027"));

		home.findViewById(R.id.event).performClick();
		Eventinvites invites = next(home, Eventinvites.class);
		waitFor("the invites list", () -> screen(invites).contains("Invite: film premiere night"));
		tapRow((ListView) invites.findViewById(R.id.eventinviteslist), 1);
		EventDetails event = next(invites, EventDetails.class);
		assertTrue(screen(event), screen(event).contains("SMS 'GL INVITE2' To 4447 by 18/01/2027"));
	}

	@Test
	public void aListOfOneOpensItsDetailDirectly() throws Exception {
		// the stand-in's seed is reloaded by start()
		Map<?, ?> comps = ReflectionHelpers.getStaticField(StubServer.class, "comps");
		// Removing one of the two seed entries in three categories leaves a single entry in each,
		// which makes those list screens open the detail themselves instead of showing rows.
		comps.remove("GLT/GLT2");
		comps.remove("GOW/GOW2");
		comps.remove("GLTreasure/GTR2");
		try {
			MainPageDetailActivity home = home();
			home.findViewById(R.id.tarvel_gn).performClick();
			GLTravellerActivity travel = next(home, GLTravellerActivity.class);
			// With no rows to tap, the wait is for the list to start its next screen, not for any
			// text.
			waitFor("the traveller list", () -> shadowOf(travel).peekNextStartedActivity() != null);
			GNTraveller trip = next(travel, GNTraveller.class);
			assertTrue(screen(trip), screen(trip).contains("Fly to Istanbul for two"));
			// each list closes as it hands over, so coming back from the details does not reopen them
			assertTrue(travel.isFinishing());

			home.findViewById(R.id.Gift_week).performClick();
			GiftOfWeekActivity gifts = next(home, GiftOfWeekActivity.class);
			waitFor("the gift list", () -> shadowOf(gifts).peekNextStartedActivity() != null);
			GiftDetails gift = next(gifts, GiftDetails.class);
			assertTrue(screen(gift), screen(gift).contains("Win a weekend staycation"));
			assertTrue(gifts.isFinishing());

			home.findViewById(R.id.Gift_tre).performClick();
			GLTreasureActivity treasure = next(home, GLTreasureActivity.class);
			waitFor("the treasure list", () -> shadowOf(treasure).peekNextStartedActivity() != null);
			GLTreasure hunt = next(treasure, GLTreasure.class);
			assertTrue(screen(hunt), screen(hunt).contains("Find the golden coin"));
			assertTrue(treasure.isFinishing());
		} finally {
			// In finally, so that a failed assertion still leaves the full seed for the tests
			// after this one.
			StubServer.start();
		}
	}

	@Test
	public void anEntryWithoutItsSecondImageIsListedWithTheEntriesAfterIt() throws Exception {
		// a null image name makes the stand-in leave that field out; start() reloads the seed
		Map<?, ?> comps = ReflectionHelpers.getStaticField(StubServer.class, "comps");
		for (String key : new String[] { "GOW/GOW1", "GLT/GLT1", "GLTreasure/GTR1", "GLMega/MEGA1" }) {
			// Inserting the null at index 1 makes it the entry's second image and pushes the
			// former second image to third; each list must still show the entries that come after
			// the changed one.
			ReflectionHelpers.<List<String>>getField(comps.get(key), "images").add(1, null);
		}
		try {
			MainPageDetailActivity home = home();
			home.findViewById(R.id.Gift_week).performClick();
			GiftOfWeekActivity gifts = next(home, GiftOfWeekActivity.class);
			waitFor("the gift list", () -> screen(gifts).contains("Win AED 2,000 of shopping vouchers"));
			assertTrue(screen(gifts), screen(gifts).contains("Win a weekend staycation"));

			home.findViewById(R.id.tarvel_gn).performClick();
			GLTravellerActivity travel = next(home, GLTravellerActivity.class);
			waitFor("the traveller list", () -> screen(travel).contains("A weekend in Salalah"));
			assertTrue(screen(travel), screen(travel).contains("Fly to Istanbul for two"));

			home.findViewById(R.id.Gift_tre).performClick();
			GLTreasureActivity treasure = next(home, GLTreasureActivity.class);
			waitFor("the treasure list", () -> screen(treasure).contains("The lost key hunt"));
			assertTrue(screen(treasure), screen(treasure).contains("Find the golden coin"));

			MegaOfferActivity megas = Robolectric.buildActivity(MegaOfferActivity.class,
					new Intent(context(), MegaOfferActivity.class)).setup().get();
			waitFor("the mega offers", () -> screen(megas).contains("Family desert safari"));
			assertTrue(screen(megas), screen(megas).contains("Spa day for two at half price"));

			// the competition's two images after the missing one stay in its pager
			tapBanner(home, 1);
			CompetitionDetails detail = next(home, CompetitionDetails.class);
			waitFor("the competition", () -> screen(detail).contains("Fly to Istanbul for two"));
			// The pager counts the first image plus the two after the gap, 1 + 2 = 3, with the
			// null left out.
			assertEquals(3, ((ViewPager) detail.findViewById(R.id.mypager1)).getAdapter().getCount());
		} finally {
			StubServer.start();
		}
	}

	@Test
	public void homeBannerOpensTheCompetitionByIdAndType() {
		MainPageDetailActivity home = home();
		tapBanner(home, 1);
		CompetitionDetails detail = next(home, CompetitionDetails.class);
		waitFor("the competition", () -> screen(detail).contains("Fly to Istanbul for two"));
		// The type label comes from the type passed with the banner's id, so this checks the
		// detail shows the traveller type and the traveller's own SMS code.
		assertTrue(screen(detail), screen(detail).contains("GL Traveller"));
		assertTrue(screen(detail).contains("SMS 'GL TRAVEL1' To 4445 by 20/01/2027"));
	}

	@Test
	public void subscriberEntersByTextingTheCodeOnce() throws Exception {
		signInSubscriber("0502000001", "secret1");
		MainPageDetailActivity home = home();
		home.findViewById(R.id.Gift_tre).performClick();
		GLTreasureActivity list = next(home, GLTreasureActivity.class);
		waitFor("the treasure list", () -> screen(list).contains("Find the golden coin"));
		tapRow((ListView) list.findViewById(R.id.list_of_week), 0);
		GLTreasure detail = next(list, GLTreasure.class);
		TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
		// With no SIM the app must refuse before sending, which lastSms() being null confirms.
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		detail.findViewById(R.id.button_parti).performClick();
		waitForDialog("You cannot send SMS as no sim card present.");
		assertNull(lastSms());

		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		detail.findViewById(R.id.button_parti).performClick();
		// The SMS is recorded as soon as the click returns, but the thank-you dialog needs a
		// server answer, hence the waitForDialog after it.
		assertEquals("4446", lastSms().getDestinationAddress());
		assertEquals("GL TREASURE1", lastSms().getText());
		waitForDialog("Thank you! You are now part of the draw. Watch this space for results!");
		// A second tap on the same competition gets the already-participated dialog instead of
		// another entry.
		detail.findViewById(R.id.button_parti).performClick();
		waitForDialog("You have already participated in this competition");
	}

	@Test
	public void guestIsSentToSignInAndNonSubscriberToSubscribe() throws Exception {
		MainPageDetailActivity home = home();
		home.findViewById(R.id.Gift_week).performClick();
		GiftOfWeekActivity list = next(home, GiftOfWeekActivity.class);
		waitFor("the gift list", () -> screen(list).contains("Win a weekend staycation"));
		tapRow((ListView) list.findViewById(R.id.list_of_week), 0);
		GiftDetails detail = next(list, GiftDetails.class);
		detail.findViewById(R.id.button_parti).performClick();
		waitForDialog("Sign in / Register to participate.");
		press(DialogInterface.BUTTON_POSITIVE);
		// The sign-in dialog's positive button must open LoginActivity from the detail screen.
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		signIn("0502000002", "secret2");
		// Signing in started the home page; draining it makes the next started activity the one
		// the subscribe dialog opens.
		forgetStartedScreens();
		detail.findViewById(R.id.button_parti).performClick();
		waitForDialog("Sorry, participation is open only to Morning Courier Subscribers.");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(SubscribeNow.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		// Neither the guest nor the non-subscriber path may send an SMS.
		assertNull(lastSms());
	}

	@Test
	public void entryWithTheServerDownShowsConnectionTimeOut() throws Exception {
		signInSubscriber("0502000003", "secret3");
		MainPageDetailActivity home = home();
		tapBanner(home, 2);
		CompetitionDetails detail = next(home, CompetitionDetails.class);
		waitFor("the invite", () -> screen(detail).contains("Invite: cooking masterclass"));
		// The server is stopped only after the detail has loaded, so the tap still sends the SMS
		// while the request that follows fails and brings up the time-out dialog.
		StubServer.stop();
		try {
			detail.findViewById(R.id.button_parti).performClick();
			assertEquals("GL INVITE1", lastSms().getText());
			waitForDialog("Connection time out. Please try again");
		} finally {
			StubServer.start();
		}
	}

	@Test
	public void myCompetitionsListsEntriesWithTheirTypeOpensOneAndRemovesOne() throws Exception {
		signInSubscriber("0502000004", "secret4");
		MainPageDetailActivity home = home();
		home.findViewById(R.id.Gift_week).performClick();
		GiftOfWeekActivity gifts = next(home, GiftOfWeekActivity.class);
		waitFor("the gift list", () -> screen(gifts).contains("Win a weekend staycation"));
		tapRow((ListView) gifts.findViewById(R.id.list_of_week), 0);
		// Builds the detail screen and taps its participate button in one step; the wait below
		// holds until the entry is confirmed.
		next(gifts, GiftDetails.class).findViewById(R.id.button_parti).performClick();
		waitForDialog("Thank you!");
		home.findViewById(R.id.event).performClick();
		Eventinvites invites = next(home, Eventinvites.class);
		waitFor("the invites list", () -> screen(invites).contains("Invite: film premiere night"));
		tapRow((ListView) invites.findViewById(R.id.eventinviteslist), 1);
		next(invites, EventDetails.class).findViewById(R.id.button_parti).performClick();
		waitForDialog("Thank you!");

		menu(home, R.id.ldra_lay5);
		MyCompetitionActivity mine = next(home, MyCompetitionActivity.class);
		ListView rows = (ListView) mine.findViewById(R.id.mycompetitionlist);
		// The child count is the number of laid-out rows and should equal the two entries made
		// above.
		waitFor("my competitions", () -> rows.getChildCount() == 2);
		// texts() writes one line per view, so "type\ntitle" means the type label sits directly
		// before the title in the same row.
		assertTrue(screen(mine), screen(mine).contains("GL Gifts\nWin a weekend staycation"));
		assertTrue(screen(mine).contains("GL Invites\nInvite: film premiere night"));

		rows.getChildAt(1).findViewById(R.id.relfav).performClick();
		MyCompetitionDetails entry = next(mine, MyCompetitionDetails.class);
		assertTrue(screen(entry), screen(entry).contains("GL Invites"));
		assertTrue(screen(entry).contains("SMS 'GL INVITE2' To 4447 by 18/01/2027"));
		assertTrue(screen(entry).contains("Winner to be announced on 19/01/2027"));
		ImageView icon = (ImageView) entry.findViewById(R.id.imgtype);
		// getCreatedFromResId shows which resource the icon was loaded from, here the invite
		// type's drawable.
		assertEquals(R.drawable.maininvi, shadowOf(icon.getDrawable()).getCreatedFromResId());
		// its participate bar is hidden; the button's own action still texts this competition
		entry.findViewById(R.id.button_parti).performClick();
		assertEquals("4447", lastSms().getDestinationAddress());
		assertEquals("GL INVITE2", lastSms().getText());

		// The row is long-clicked before its close view is tapped, the same order a user follows
		// to remove an entry.
		rows.getChildAt(0).performLongClick();
		rows.getChildAt(0).findViewById(R.id.close).performClick();
		waitFor("one competition left", () -> rows.getChildCount() == 1);
		assertFalse(screen(mine).contains("Win a weekend staycation"));
	}

	@Test
	public void myCompetitionsListEntriesWithoutExtraImageKeysAndShowAServerErrorAsOne() throws Exception {
		signInSubscriber("0502000008", "secret8");
		String api = context().getString(R.string.url_link);
		// Adds two entries through the API for the signed-in uid, without going through the
		// participate screens.
		CustomHttpClient.executeHttpGet(api + "addMyCompetition/" + uid() + "/GLI/GLI1");
		CustomHttpClient.executeHttpGet(api + "addMyCompetition/" + uid() + "/GOW/GOW1");
		// A server that leaves out the keys of the images a competition does not have.
		HttpContext fake = answer("/api/returnMyCompetitions/",
				CustomHttpClient.executeHttpGet(api + "returnMyCompetitions/" + uid()).replaceAll(",\"Image_[234]__c\":\"\"", ""));
		try {
			MainPageDetailActivity home = home();
			menu(home, R.id.ldra_lay5);
			MyCompetitionActivity mine = next(home, MyCompetitionActivity.class);
			waitFor("my competitions", () -> ((ListView) mine.findViewById(R.id.mycompetitionlist)).getChildCount() == 2);
			assertTrue(screen(mine), screen(mine).contains("Invite: cooking masterclass"));
			assertTrue(screen(mine).contains("Win a weekend staycation"));

			// The old context is removed before another is made for the same path, because
			// HttpServer rejects a second context with an identical path.
			fake.getServer().removeContext(fake);
			// An HTML body in place of JSON must make the screen show the same time-out dialog as
			// a failed connection.
			fake = answer("/api/returnMyCompetitions/", "<html>Service unavailable</html>");
			menu(home, R.id.ldra_lay5);
			next(home, MyCompetitionActivity.class);
			waitForDialog("Connection time out. Please try again");
		} finally {
			// Removes whichever answer context is current at that point, so later tests reach
			// StubServer's normal handler.
			fake.getServer().removeContext(fake);
		}
	}

	static String fireReminder(Activity from) {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) from.getSystemService(Context.ALARM_SERVICE));
		// Takes the earliest scheduled alarm and fires it, then idles so that whatever it starts
		// can post its notification.
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertNotNull("no reminder was set", alarm);
		alarms.fireAlarm(alarm);
		idle();
		NotificationManager nm = (NotificationManager) from.getSystemService(Context.NOTIFICATION_SERVICE);
		// Reads the first posted notification and then cancels all of them, so the next call's
		// get(0) sees only a new one; the result is formatted as "title: text".
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		nm.cancelAll();
		return n.extras.getString(Notification.EXTRA_TITLE) + ": " + n.extras.getString(Notification.EXTRA_TEXT);
	}

	/**
	 * Expected whole result of fireReminder for the traveller reminder, title and text joined by
	 * ": ".
	 */
	static final String JOIN = "Good Living: Just One Click - that's all it takes to participate in our competitions and win. Try now!.";

	/** MegaOfferDetails' reminder is checked in MegaOffersTest. */
	@Test
	public void travellerDetailSetsAReminderThatPostsItsNotification() {
		MainPageDetailActivity home = home();
		home.findViewById(R.id.tarvel_gn).performClick();
		GLTravellerActivity travel = next(home, GLTravellerActivity.class);
		waitFor("the traveller list", () -> screen(travel).contains("A weekend in Salalah"));
		tapRow((ListView) travel.findViewById(R.id.list_of_week), 0);
		assertEquals(JOIN, fireReminder(next(travel, GNTraveller.class)));
	}

	@Test
	public void leavingHomeAfterFiveVisitsToAnOfferSetsAReminder() {
		MainPageDetailActivity home = home();
		// The offers-near-me row becomes visible only after the location and the server answer
		// arrive, so it cannot be tapped before then.
		waitFor("offers near me", () -> home.findViewById(R.id.rel1).getVisibility() == View.VISIBLE);
		// Each next() also consumes the started intent, so that every visit is checked against its
		// own started screen.
		for (int i = 0; i < 4; i++) {
			home.findViewById(R.id.rel1).performClick();
			next(home, OfferDetailActivity.class);
		}
		home.onBackPressed();
		// Four visits are not enough, so leaving the home page must not schedule any alarm yet.
		assertNull(shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
		home.findViewById(R.id.rel1).performClick();
		next(home, OfferDetailActivity.class);
		home.onBackPressed();
		// After the fifth visit, leaving the home page must schedule a reminder, which this fires.
		String r = fireReminder(home);
		// Only the end of the result is compared, so the notification title is not checked here.
		assertTrue(r, r.endsWith("Need help with downloading vouchers? Call 80099."));
	}
}
