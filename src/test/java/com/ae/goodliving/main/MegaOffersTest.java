/*
 * Robolectric tests of the mega offers: opening one from the home banner, the rules for buying
 * (sign in, a subscription, vouchers left), the offer list, and the user's own purchases with
 * their payment details. The app talks over HTTP to StubServer, whose static data the tests change
 * directly (recordPurchase, the comps map, a context that returns a fixed answer). Where a test
 * stops or edits the server, a finally block calls StubServer.start(), which reloads the seed, so
 * later tests find it whole. Sign-in, dialog and list helpers come from CompetitionsTest.
 */
package com.ae.goodliving.main;

import static com.ae.goodliving.main.CompetitionsTest.dialogText;
import static com.ae.goodliving.main.CompetitionsTest.fireReminder;
import static com.ae.goodliving.main.CompetitionsTest.forgetStartedScreens;
import static com.ae.goodliving.main.CompetitionsTest.menu;
import static com.ae.goodliving.main.CompetitionsTest.press;
import static com.ae.goodliving.main.CompetitionsTest.signInSubscriber;
import static com.ae.goodliving.main.CompetitionsTest.tapBanner;
import static com.ae.goodliving.main.CompetitionsTest.tapRow;
import static com.ae.goodliving.main.CompetitionsTest.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.ListView;

import com.sun.net.httpserver.HttpContext;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MegaOffersTest extends AppTestSupport {

	static CompetitionDetails megaFromBanner() {
		MainPageDetailActivity home = home();
		tapBanner(home, 4);
		CompetitionDetails mega = next(home, CompetitionDetails.class);
		// The offer's details load in the background, so the screen is read only once its text has
		// arrived.
		waitFor("the mega offer", () -> screen(mega).contains("Spa day for two at half price"));
		return mega;
	}

	@Test
	public void megaBannerShowsPriceAndVouchersAndBuyLoadsTheUnpaidPaymentPage() throws Exception {
		signInSubscriber("0503000001", "secret1");
		CompetitionDetails mega = megaFromBanner();
		String shown = screen(mega);
		assertTrue(shown, shown.contains("GL Mega Offers"));
		assertTrue(shown.contains("Offer Price : AED 199"));
		assertTrue(shown.contains("Number of Vouchers Left : 25"));
		assertTrue(shown.contains("BUY NOW"));

		mega.findViewById(R.id.button_parti).performClick();
		GLMega_buy_now buy = next(mega, GLMega_buy_now.class);
		String page = shadowOf((WebView) buy.findViewById(R.id.webView_buy_now)).getLastLoadedUrl();
		// The payment page's URL is the payment base string, then the offer id MEGA1, a slash and
		// the signed-in user's id.
		assertEquals(context().getString(R.string.url_link_payment) + "MEGA1/" + uid(), page);
		// Fetching the page straight from the server shows the purchase still unpaid, so opening
		// it does not count as taking part; My Mega Offers stays empty below.
		assertTrue(CustomHttpClient.executeHttpGet(page).contains("Status: UNPAID"));

		MainPageDetailActivity home = home();
		menu(home, R.id.ldra_lay4);
		My_Mega_Offers mine = next(home, My_Mega_Offers.class);
		waitFor("my mega offers", () -> screen(mine).contains("You have not participated in any Mega Offers."));
	}

	@Test
	public void buyingNeedsSignInASubscriptionAndVouchersLeft() throws Exception {
		CompetitionDetails mega = megaFromBanner();
		mega.findViewById(R.id.button_parti).performClick();
		waitForDialog("Sign in / Register to buy.");
		press(DialogInterface.BUTTON_POSITIVE);
		// OK on the sign-in prompt leads to LoginActivity.
		assertEquals(LoginActivity.class.getName(), shadowOf(mega).getNextStartedActivity().getComponent().getClassName());

		signIn("0503000002", "secret2");
		// Clears the list of started screens so that the null check below sees only what this
		// click starts.
		forgetStartedScreens();
		mega.findViewById(R.id.button_parti).performClick();
		waitForDialog("Sorry, participation is open only to Daily Courier subscribers.");
		press(DialogInterface.BUTTON_POSITIVE);
		assertNull(shadowOf(mega).getNextStartedActivity());

		signInSubscriber("0503000003", "secret3");
		// The body is empty; recordPurchase is repeated until it returns false, after which the
		// reopened offer is expected to show 0 vouchers left.
		while (StubServer.recordPurchase(uid(), "MEGA1", "T", "Street 1", "Dubai", "00000")) {
		}
		CompetitionDetails soldOut = megaFromBanner();
		forgetStartedScreens();
		assertTrue(screen(soldOut).contains("Number of Vouchers Left : 0"));
		TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
		// With the SIM absent, and again below with it ready, the sold-out refusal is the same and
		// nothing starts.
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		soldOut.findViewById(R.id.button_parti).performClick();
		waitForDialog("Sorry, allowed no. of vouchers for this Mega Offer are already bought.");
		assertNull(shadowOf(soldOut).getNextStartedActivity());

		// with a SIM as well
		press(DialogInterface.BUTTON_POSITIVE);
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		soldOut.findViewById(R.id.button_parti).performClick();
		assertNull(shadowOf(soldOut).getNextStartedActivity());
		// The null check comes first because the refusal dialog may show only after the click's
		// background work ends.
		waitFor("the sold-out message again", () -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertTrue(dialogText(), dialogText().contains("already bought"));
	}

	@Test
	public void aMegaOfferListOfOneOpensItsOfferDirectlyAndCloses() throws Exception {
		// the stand-in's seed is reloaded by start()
		Map<?, ?> comps = ReflectionHelpers.getStaticField(StubServer.class, "comps");
		// Removing this key leaves a single mega offer in the list; the start() in finally puts
		// the seed back.
		comps.remove("GLMega/MEGA1");
		try {
			MegaOfferActivity list = Robolectric.buildActivity(MegaOfferActivity.class, new Intent(context(), MegaOfferActivity.class))
					.setup().get();
			// No row is tapped: the list starts the offer screen by itself once it has loaded.
			waitFor("the mega offers", () -> shadowOf(list).peekNextStartedActivity() != null);
			MegaOfferDetails offer = next(list, MegaOfferDetails.class);
			assertTrue(screen(offer), screen(offer).contains("Family desert safari"));
			// the list closes as it hands over, so coming back from the offer does not reopen it
			assertTrue(list.isFinishing());
		} finally {
			StubServer.start();
		}
	}

	@Test
	public void myMegaOffersListAPurchaseWithItsPaymentDetails() throws Exception {
		signInSubscriber("0503000004", "secret4");
		StubServer.recordPurchase(uid(), "MEGA2", "TXN-0001", "Villa 7", "Dubai", "12345");
		MainPageDetailActivity home = home();
		menu(home, R.id.ldra_lay4);
		My_Mega_Offers mine = next(home, My_Mega_Offers.class);
		waitFor("my mega offers", () -> screen(mine).contains("Family desert safari"));
		tapRow((ListView) mine.findViewById(R.id.mycompetitionlist), 0);
		MymegaofferDetails paid = next(mine, MymegaofferDetails.class);
		String shown = screen(paid);
		// The purchase was recorded during this run, so its date is today's, in the dd/MM/yyyy
		// form the screen uses.
		String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
		// Each value must end a line on screen, so a value that only shows up inside a longer line
		// does not pass; the address and postcode are joined with a comma.
		for (String s : new String[] { "Payment Details", "Sub", today, "0503000004", "0503000004@mail.test", "TXN-0001",
				"Villa 7, 12345", "Dubai", "AED 299.00", "Request was processed successfully." })
			assertTrue(s + " in " + shown, shown.contains(s + "\n"));
	}

	@Test
	public void myMegaOffersWithTheServerDownShowsConnectionTimeOut() throws Exception {
		signIn("0503000005", "secret5");
		MainPageDetailActivity home = home();
		// The server is stopped before the menu is tapped, and it restarts in finally before OK is
		// pressed, so the retry that OK starts can succeed.
		StubServer.stop();
		My_Mega_Offers mine;
		try {
			menu(home, R.id.ldra_lay4);
			mine = next(home, My_Mega_Offers.class);
			waitForDialog("Connection time out. Please try again");
		} finally {
			StubServer.start();
		}
		press(DialogInterface.BUTTON_POSITIVE);
		// Pressing OK reloads the list, which now answers with no purchases.
		waitFor("the retried list", () -> screen(mine).contains("You have not participated in any Mega Offers."));
	}

	@Test
	public void myMegaOffersListOneWithoutExtraImageKeysLogNoPaymentDetailsAndShowAServerErrorAsOne() throws Exception {
		signInSubscriber("0503000007", "secret7");
		StubServer.recordPurchase(uid(), "MEGA2", "TXN-0007", "Villa 9", "Dubai", "12345");
		String url = context().getString(R.string.url_link) + "returnMyMegaOffers/" + uid();
		// A server that leaves out the keys of the images an offer does not have.
		HttpContext fake = answer("/api/returnMyMegaOffers/", CustomHttpClient.executeHttpGet(url).replaceAll(",\"Image_[234]__c\":\"\"", ""));
		try {
			MainPageDetailActivity home = home();
			menu(home, R.id.ldra_lay4);
			My_Mega_Offers mine = next(home, My_Mega_Offers.class);
			waitFor("my mega offers", () -> screen(mine).contains("Family desert safari"));
			// No log message may contain the purchase's transaction id, so the payment details are
			// kept out of the log.
			for (ShadowLog.LogItem item : ShadowLog.getLogs())
				assertFalse(item.msg, String.valueOf(item.msg).contains("TXN-0007"));

			// The JSON answer is swapped for an HTML page, and a body that is not JSON must end in
			// the same time-out dialog.
			fake.getServer().removeContext(fake);
			fake = answer("/api/returnMyMegaOffers/", "<html>Service unavailable</html>");
			menu(home, R.id.ldra_lay4);
			next(home, My_Mega_Offers.class);
			waitForDialog("Connection time out. Please try again");
		} finally {
			// Removes whichever fixed answer is current, so the real handler serves later tests.
			fake.getServer().removeContext(fake);
		}
	}

	@Test
	public void megaOfferListByExplicitIntentOpensTheOfferItsReminderAndThePaymentMode() throws Exception {
		signInSubscriber("0503000006", "secret6");
		// The list is opened by an explicit intent rather than from the menu.
		MegaOfferActivity list = Robolectric.buildActivity(MegaOfferActivity.class, new Intent(context(), MegaOfferActivity.class))
				.setup().get();
		waitFor("the mega offers", () -> screen(list).contains("Family desert safari"));
		tapRow((ListView) list.findViewById(R.id.list_of_week), 1);
		MegaOfferDetails offer = next(list, MegaOfferDetails.class);
		assertTrue(screen(offer), screen(offer).contains("Family desert safari"));
		// The offer screen's reminder must be the join reminder.
		assertEquals(CompetitionsTest.JOIN, fireReminder(offer));
		offer.findViewById(R.id.button_parti).performClick();
		// For a subscriber, participating opens the payment mode screen.
		PaymentDetails pay = next(offer, PaymentDetails.class);
		assertTrue(screen(pay).contains("Select Payment Mode"));
	}
}
