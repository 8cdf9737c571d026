/*
 * Covers a signed-in user's vouchers and favourites. Each test signs in as a different user and
 * seeds the stub server by sending the same GET calls the offer screens send, then opens My
 * Vouchers or My Favourites from the home page's side menu and builds that screen from the intent
 * it starts. Lists are read only after waitForRows, which needs the adapter count and the laid-out
 * child count to match, so getChildAt finds every row. Voucher details are built from intents the
 * rows start, and the redeem dialog is filled by enterPin. Tests that stop the server or mount a
 * fake answer undo it in finally.
 */
package com.ae.goodliving.main;

import static com.ae.goodliving.main.CompetitionsTest.dialogText;
import static com.ae.goodliving.main.CompetitionsTest.forgetStartedScreens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpContext;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VouchersAndFavouritesTest extends AppTestSupport {

	/** A call the offer detail screen makes, sent as it sends it. */
	static String call(String path) throws Exception {
		// Uses the app's own client and base URL, so the seeding request reaches the stub server
		// in the same form the app sends.
		return CustomHttpClient.executeHttpGet(context().getString(R.string.url_link) + path);
	}

	/** The home page, its side menu opened from the action bar, then the menu item: gives the screen it opens. */
	static Intent fromMenu(int item, Class<? extends Activity> screen) {
		MainPageDetailActivity home = Robolectric.buildActivity(MainPageDetailActivity.class).setup().get();
		// The left action bar icon opens the side menu, whose item views then take the click.
		home.getActionBar().getCustomView().findViewById(R.id.left_img).performClick();
		home.findViewById(item).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		// Fails early if the menu item opened some other screen than the one the test expects.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	static void waitForRows(ListView list, int rows) {
		// Requiring as many child views as adapter rows means every row is on screen, so
		// getChildAt(i) is not null for any row.
		waitFor(rows + " rows", () -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null
				&& list.getAdapter().getCount() == rows && list.getChildCount() == rows);
	}

	static void waitForText(Activity a, String text) {
		waitFor("\"" + text + "\"", () -> screen(a).contains(text));
	}

	/** Types a PIN into the redeem dialog and presses Done, as the keyboard does. */
	static void enterPin(Dialog pin, String digits) {
		int[] ids = { R.id.code1, R.id.code2, R.id.code3, R.id.code4 };
		// Each box gets one digit, and boxes past the string's end are cleared; an empty string
		// clears all four. Done is pressed on the fourth box, as the keyboard would send it.
		for (int i = 0; i < 4; i++)
			((EditText) pin.findViewById(ids[i])).setText(i < digits.length() ? digits.substring(i, i + 1) : "");
		((EditText) pin.findViewById(R.id.code4)).onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	/** A finger held on a view for a second, then lifted. */
	static void longPress(View v) {
		long down = SystemClock.uptimeMillis();
		// Both events share the same down time, so the system treats them as one gesture.
		v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// A second of looper time exceeds the long-press timeout, so the view's long click fires
		// before the finger lifts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
		idle();
	}

	@Test
	public void myVouchersSplitIntoTabsShowDetailsAndRedeemWithTheMerchantPin() throws Exception {
		signIn("0502222222", "secret2");
		// O01 is downloaded, O07 is shared and then downloaded, giving two unused vouchers, one of
		// which is also shared.
		call("downloadVoucher/" + uid() + "/O01/Android/User%20App");
		call("storeShareOffer/" + uid() + "/O07/Email/Android");
		call("downloadVoucher/" + uid() + "/O07/Android/User%20App");
		ActivityController<MyVouchers> screen = Robolectric.buildActivity(MyVouchers.class, fromMenu(R.id.ldra_lay3, MyVouchers.class)).setup();
		MyVouchers vouchers = screen.get();
		ListView list = (ListView) vouchers.findViewById(R.id.myvoucherlist);
		waitForRows(list, 2);
		String unused = screen(vouchers);
		assertTrue(unused, unused.contains("Palm Leaf Cafe") && unused.contains("Thread & Co"));
		// The row's place field holds the voucher code, which the details and the redeemed view
		// must repeat.
		String code = ((TextView) list.getChildAt(0).findViewById(R.id.place)).getText().toString();

		list.getChildAt(0).findViewById(R.id.relfav).performClick();
		Intent open = shadowOf(vouchers).getNextStartedActivity();
		DownloadVoucherActivity details = Robolectric.buildActivity(DownloadVoucherActivity.class, open).setup().get();
		assertTrue(screen(details), screen(details).contains("Voucher code: " + code));
		// The QR code is loaded as a URL that ends with the voucher code.
		assertTrue(shadowOf((WebView) details.findViewById(R.id.imageView_qr)).getLastLoadedUrl().endsWith("chl=" + code));

		details.findViewById(R.id.button_).performClick();
		// The stub server accepts this PIN, so the redeemed section appears.
		enterPin(ShadowDialog.getLatestDialog(), "4821");
		waitFor("redeemed", () -> details.findViewById(R.id.line5).getVisibility() == View.VISIBLE);
		assertEquals(code, ((TextView) details.findViewById(R.id.textView_rednext)).getText().toString());

		details.findViewById(R.id.button_done).performClick();
		// Pausing and resuming reloads the list, so the redeemed voucher leaves the unused tab.
		screen.pause().resume();
		waitForRows(list, 1);
		assertFalse(screen(vouchers).contains("Palm Leaf Cafe"));
		vouchers.findViewById(R.id.redemvou).performClick();
		waitForRows(list, 1);
		assertTrue(screen(vouchers), screen(vouchers).contains("Palm Leaf Cafe") && screen(vouchers).contains("Used on"));
		vouchers.findViewById(R.id.shared).performClick();
		waitForRows(list, 1);
		assertTrue(screen(vouchers), screen(vouchers).contains("Thread & Co"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		DownloadVoucherActivity shared = Robolectric.buildActivity(DownloadVoucherActivity.class,
				shadowOf(vouchers).getNextStartedActivity()).setup().get();
		assertTrue(screen(shared), screen(shared).contains("Expires on: 31/12/2027"));
	}

	@Test
	public void aVoucherFoundBySearchOpensItself() throws Exception {
		signIn("0502222229", "secret9");
		for (String offer : new String[] { "O01", "O07", "O17" })
			call("downloadVoucher/" + uid() + "/" + offer + "/Android/User%20App");
		MyVouchers vouchers = Robolectric.buildActivity(MyVouchers.class, fromMenu(R.id.ldra_lay3, MyVouchers.class)).setup().get();
		ListView list = (ListView) vouchers.findViewById(R.id.myvoucherlist);
		waitFor("3 vouchers", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		((EditText) vouchers.findViewById(R.id.vouedit)).setText("green");
		waitForRows(list, 1);
		assertTrue(screen(vouchers), screen(vouchers).contains("Green Thumb Nursery"));
		String code = ((TextView) list.getChildAt(0).findViewById(R.id.place)).getText().toString();
		// The row click and the relfav click each start the details screen; the loop opens both
		// started intents, and both must show the same code.
		list.performItemClick(list.getChildAt(0), 0, 0);
		list.getChildAt(0).findViewById(R.id.relfav).performClick();
		for (int tap = 0; tap < 2; tap++) {
			DownloadVoucherActivity details = Robolectric.buildActivity(DownloadVoucherActivity.class,
					shadowOf(vouchers).getNextStartedActivity()).setup().get();
			assertTrue(screen(details), screen(details).contains("Voucher code: " + code));
		}
	}

	@Test
	public void redeemRefusesAnEmptyOrWrongPinAndSaysWhenTheServerIsDown() throws Exception {
		signIn("0503333333", "secret3");
		call("downloadVoucher/" + uid() + "/O03/Android/User%20App");
		MyVouchers vouchers = Robolectric.buildActivity(MyVouchers.class, fromMenu(R.id.ldra_lay3, MyVouchers.class)).setup().get();
		ListView list = (ListView) vouchers.findViewById(R.id.myvoucherlist);
		waitForRows(list, 1);
		list.performItemClick(list.getChildAt(0), 0, 0);
		DownloadVoucherActivity details = Robolectric.buildActivity(DownloadVoucherActivity.class,
				shadowOf(vouchers).getNextStartedActivity()).setup().get();
		details.findViewById(R.id.button_).performClick();
		Dialog pin = ShadowDialog.getLatestDialog();

		// An empty PIN is refused on the spot, before any server call.
		enterPin(pin, "");
		assertEquals("Please enter 4 digit PIN", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		enterPin(pin, "1111");
		waitFor("a refusal", () -> "Invalid PIN".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		// Dismissing the refusal clears the PIN boxes and leaves the voucher unredeemed.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("", ((EditText) pin.findViewById(R.id.code1)).getText().toString());
		assertEquals(View.GONE, details.findViewById(R.id.line5).getVisibility());

		StubServer.stop();
		try {
			// A well-formed PIN with the server stopped ends in the time-out message.
			enterPin(pin, "1946");
			waitFor("a time-out", () -> "Connection time out. Please try again"
					.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		} finally {
			StubServer.start();
		}
	}

	@Test
	public void aLongPressedVoucherIsDeleted() throws Exception {
		signIn("0504444444", "secret4");
		call("downloadVoucher/" + uid() + "/O01/Android/User%20App");
		call("downloadVoucher/" + uid() + "/O08/Android/User%20App");
		MyVouchers vouchers = Robolectric.buildActivity(MyVouchers.class, fromMenu(R.id.ldra_lay3, MyVouchers.class)).setup().get();
		ListView list = (ListView) vouchers.findViewById(R.id.myvoucherlist);
		waitForRows(list, 2);
		// Clears screens already started so the check below sees only what the long press starts.
		forgetStartedScreens();
		longPress(list.getChildAt(0).findViewById(R.id.relfav));
		// A long press shows the row's close control instead of opening the voucher.
		assertNull(shadowOf(vouchers).getNextStartedActivity());
		View close = list.getChildAt(0).findViewById(R.id.close);
		assertEquals(View.VISIBLE, close.getVisibility());
		close.performClick();
		waitForRows(list, 1);
		assertFalse(screen(vouchers).contains("Palm Leaf Cafe"));
		assertTrue(screen(vouchers), screen(vouchers).contains("Page Turner Books"));
		// The server's voucher list no longer holds the deleted voucher.
		assertFalse(call("returnMyVouchers/" + uid()).contains("O01"));
	}

	@Test
	public void aSharedUnredeemedVoucherInARecycledRowShowsNoUsedLabels() throws Exception {
		signIn("0507777771", "secret1");
		for (String offer : new String[] { "O01", "O07" }) {
			call("storeShareOffer/" + uid() + "/" + offer + "/Email/Android");
			call("downloadVoucher/" + uid() + "/" + offer + "/Android/User%20App");
		}
		// Takes the first voucher's code from the server's list and redeems it there, so the
		// shared tab holds one used voucher and one unused one.
		String code = new JSONObject(call("returnMyVouchers/" + uid())).getJSONArray("data").getJSONObject(0).getString("Voucher_Code__c");
		call("redeemVoucherByUserApp/4821/25.21/55.25/" + code + "/" + uid());
		MyVouchers vouchers = Robolectric.buildActivity(MyVouchers.class, fromMenu(R.id.ldra_lay3, MyVouchers.class)).setup().get();
		ListView list = (ListView) vouchers.findViewById(R.id.myvoucherlist);
		// The unused tab shows only the voucher not yet redeemed.
		waitForRows(list, 1);
		vouchers.findViewById(R.id.shared).performClick();
		waitForRows(list, 2);
		View redeemed = list.getChildAt(0);
		assertEquals(View.VISIBLE, redeemed.findViewById(R.id.usedon).getVisibility());
		// Scrolling hands the redeemed row's view to the list for the other voucher.
		View reused = list.getAdapter().getView(1, redeemed, list);
		assertTrue(texts(reused), texts(reused).contains("Thread & Co"));
		// Reusing a redeemed row's view for an unredeemed voucher must hide both used labels, not
		// keep them from the earlier row.
		assertEquals(View.GONE, reused.findViewById(R.id.used).getVisibility());
		assertEquals(View.GONE, reused.findViewById(R.id.usedon).getVisibility());
	}

	@Test
	public void myVouchersUnreachableSayConnectionTimeOut() throws Exception {
		signIn("0507777773", "secret3");
		// The menu's intent is taken while the server still answers, so only My Vouchers meets the
		// stopped server.
		Intent open = fromMenu(R.id.ldra_lay3, MyVouchers.class);
		StubServer.stop();
		try {
			MyVouchers vouchers = Robolectric.buildActivity(MyVouchers.class, open).setup().get();
			waitFor("a time-out", () -> dialogText().equals("Connection time out. Please try again"));
			// A failed load shows the time-out, not the text for a user with no vouchers.
			assertFalse(screen(vouchers).contains("You have not downloaded any Vouchers."));
		} finally {
			StubServer.start();
		}
	}

	@Test
	public void myFavouritesListOpenAndRemoveDownToTheEmptyText() throws Exception {
		signIn("0505555555", "secret5");
		call("addFavOffer/" + uid() + "/O01");
		call("addFavOffer/" + uid() + "/O02");
		MyFavourites favs = Robolectric.buildActivity(MyFavourites.class, fromMenu(R.id.ldra_lay6, MyFavourites.class)).setup().get();
		ListView list = (ListView) favs.findViewById(R.id.listView_fav);
		waitForRows(list, 2);
		String rows = screen(favs);
		assertTrue(rows, rows.contains("Palm Leaf Cafe") && rows.contains("Buy 1 get 1 free on all coffees")
				&& rows.contains("Grill Yard") && rows.contains("25% off the total bill"));
		ImageView image = (ImageView) list.getChildAt(0).findViewById(R.id.imageView1);
		// Waits until the row's image has loaded as a bitmap.
		waitFor("the offer image", () -> image.getDrawable() instanceof BitmapDrawable);

		// The second row's tap opens the offer detail screen for its own offer.
		list.getChildAt(1).findViewById(R.id.relfav).performClick();
		Intent open = shadowOf(favs).getNextStartedActivity();
		assertEquals(OfferDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("O02", open.getStringExtra("offerid"));

		forgetStartedScreens();
		longPress(list.getChildAt(0).findViewById(R.id.relfav));
		assertNull(shadowOf(favs).getNextStartedActivity());
		list.getChildAt(0).findViewById(R.id.close).performClick();
		waitForRows(list, 1);
		assertFalse(screen(favs).contains("Palm Leaf Cafe"));
		// A long click on the remaining row shows its close control like the long press did, and
		// closing it empties the list.
		list.getChildAt(0).findViewById(R.id.relfav).performLongClick();
		list.getChildAt(0).findViewById(R.id.close).performClick();
		waitForText(favs, "Select the 'Star' symbol under an offer to mark it as favourite and view / access it here.");
		assertFalse(screen(favs).contains("Grill Yard"));
		// The server holds no favourites once both rows are removed.
		assertEquals("{\"data\":[]}", call("returnMyFavOffers/" + uid()).trim());
	}

	@Test
	public void aRefetchThatFailsSaysSoAndKeepsTheRowsOpeningTheirOffers() throws Exception {
		signIn("0507777772", "secret2");
		call("addFavOffer/" + uid() + "/O01");
		call("addFavOffer/" + uid() + "/O02");
		MyFavourites favs = Robolectric.buildActivity(MyFavourites.class, fromMenu(R.id.ldra_lay6, MyFavourites.class)).setup().get();
		ListView list = (ListView) favs.findViewById(R.id.listView_fav);
		waitForRows(list, 2);
		// Serves HTML in place of the favourites list, so the refetch after a removal fails.
		HttpContext fake = answer("/api/returnMyFavOffers/", "<html>Service unavailable</html>");
		try {
			list.getChildAt(0).findViewById(R.id.relfav).performLongClick();
			list.getChildAt(0).findViewById(R.id.close).performClick();
			waitFor("a time-out", () -> dialogText().equals("Connection time out. Please try again"));
		} finally {
			fake.getServer().removeContext(fake);
		}
		// After the failed refetch the rows already shown must still open their offers.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		idle();
		forgetStartedScreens();
		list.getChildAt(1).findViewById(R.id.relfav).performClick();
		assertEquals("O02", shadowOf(favs).getNextStartedActivity().getStringExtra("offerid"));
	}

	@Test
	public void favouritesUnreachableSayConnectionTimeOut() throws Exception {
		signIn("0506666666", "secret6");
		Intent open = fromMenu(R.id.ldra_lay6, MyFavourites.class);
		StubServer.stop();
		try {
			MyFavourites favs = Robolectric.buildActivity(MyFavourites.class, open).setup().get();
			// The wait also requires that a dialog exists, since no dialog may have shown yet when
			// it first checks.
			waitFor("a time-out", () -> ShadowAlertDialog.getLatestAlertDialog() != null && "Connection time out. Please try again"
					.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		} finally {
			StubServer.start();
		}
	}
}
