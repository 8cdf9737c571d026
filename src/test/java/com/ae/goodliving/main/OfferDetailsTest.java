/*
 * Robolectric tests of the offer detail page: images, branches and similar offers, favourites,
 * sharing, calling, the menu card, the map, and downloading and redeeming vouchers, including what
 * happens with no sign-in, no subscription or no server. offerFromHome takes the app's real path
 * from the splash screen to the home page and taps the tile with the given title, and open builds
 * the detail activity and waits until its details have loaded. Tests that stop StubServer restart
 * it in finally, and several checks read the server's static lists (shares, vouchers) through
 * reflection.
 */
package com.ae.goodliving.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OfferDetailsTest extends AppTestSupport {

	// ---- jobs ----------------------------------------------------------------------------------

	@Test
	public void seeAnOfferWithImagesBranchesAndSimilarOffers() {
		OfferDetailActivity d = offerFromHome("Two-for-one massage");
		waitFor("similar offers", () -> d.findViewById(R.id.relnew1).getVisibility() == View.VISIBLE);
		String s = screen(d);
		for (String t : new String[] { "Beauty & Wellness", "Serene Spa", "Two-for-one massage",
				"Book a 60-minute massage and bring a friend for free.", "Massages, hammam and facial treatments.",
				"Weekdays only. Booking required.", "Jumeirah Road, Villa 40", "042001001", "Jumeirah , Dubai",
				"Free manicure with any haircut", "15% off skincare" })
			assertTrue(t + " in\n" + s, s.contains(t));
		// Four images give four pager pages, and the page indicator must be bound to that same
		// pager, read from its private mViewPager field.
		assertEquals(4, d.myPager.getAdapter().getCount());
		assertEquals(d.myPager, ReflectionHelpers.getField(d.cpi, "mViewPager"));
		// The logo view holds no drawable while it loads and the default image if loading fails,
		// so the wait ends only once some other image has been set.
		waitFor("merchant logo", () -> {
			Drawable logo = ((ImageView) d.findViewById(R.id.hotellogo)).getDrawable(); // none while it loads
			return logo != null && shadowOf(logo).getCreatedFromResId() != R.drawable.defaultimage1;
		});

		d.findViewById(R.id.imageView2locations).performClick();
		// The branch list lives in a dialog, so it is found through the latest dialog shown.
		ListView branches = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
		assertEquals(2, branches.getCount());
		assertEquals("Abu Dhabi, Al Reem Island", branches.getItemAtPosition(1));
		// Picking the second branch replaces the branch address, phone and area shown on the page.
		shadowOf(branches).performItemClick(1);
		s = screen(d);
		assertTrue(s, s.contains("Reem Central, Level 3") && s.contains("022001002") && s.contains("Al Reem Island , Abu Dhabi"));
	}

	@Test
	public void favouriteOnAndOffWithTheStar() throws Exception {
		signIn("0502000001", "secret1");
		OfferDetailActivity d = offerFromHome("Buy 1 get 1 free on all coffees");
		assertEquals(R.drawable.fav_n, star(d));
		// right is the favourite star; tapping it adds the offer and swaps the drawable from fav_n
		// to fav_p.
		d.right.performClick();
		waitFor("added", () -> star(d) == R.drawable.fav_p);
		assertEquals("Why not share it with your friends and family!", message());

		// A fresh page for the same offer id shows the star on, so the favourite is kept on the
		// server, not only in this screen.
		OfferDetailActivity again = open(new Intent(context(), OfferDetailActivity.class).putExtra("offerid", "O01"));
		assertEquals(R.drawable.fav_p, star(again));
		again.right.performClick();
		waitFor("removed", () -> star(again) == R.drawable.fav_n);
		assertEquals(R.drawable.fav_n, star(open(new Intent(context(), OfferDetailActivity.class).putExtra("offerid", "O01"))));
	}

	@Test
	public void aFavouriteChangeWithoutTheServerLeavesTheStar() throws Exception {
		signIn("0502003202", "secret1");
		OfferDetailActivity d = offerFromHome("Buy 1 get 1 free on all coffees");
		d.right.performClick();
		waitFor("added", () -> star(d) == R.drawable.fav_p);
		StubServer.stop();
		try {
			// With the server down the request fails and the star keeps its last state instead of
			// flipping.
			d.right.performClick();
			waitFor("the failed request", () -> !d.dialog.isShowing());
			assertEquals(R.drawable.fav_p, star(d));
		} finally {
			StubServer.start();
		}
	}

	@Test
	public void shareByEmailFacebookAndTwitter() throws Exception {
		signIn("0502000002", "secret1");
		String uid = context().getSharedPreferences("goodliving", Context.MODE_PRIVATE).getString("uid", null);
		ResolveInfo mail = new ResolveInfo();
		mail.activityInfo = new ActivityInfo();
		mail.activityInfo.packageName = "com.example.mail";
		mail.activityInfo.name = "com.example.mail.Compose";
		// A mail app that takes an image send; the email share is expected to target it.
		shadowOf(context().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).setType("image/jpeg"), mail);
		PackageInfo twitter = new PackageInfo();
		twitter.packageName = "com.twitter.android";
		// Only one of the two social apps is installed, so one share goes through and the other
		// shows a message.
		shadowOf(context().getPackageManager()).installPackage(twitter);
		for (int i = 1; i <= 10; i++) // a media store that takes the shared picture (MediaStore.Images.Media.insertImage)
			shadowOf(context().getContentResolver()).registerOutputStream(
					Uri.parse("content://media/external/images/media/" + i), new ByteArrayOutputStream());
		OfferDetailActivity d = offerFromHome("Two-for-one massage");

		share(d, R.id.emailshare);
		// The email share starts a chooser, and the email intent it wraps is its EXTRA_INTENT.
		Intent chooser = waitForStarted(d);
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.example.mail", email.getPackage());
		assertEquals("I found a great offer for you! Take a look", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Serene Spa"));

		share(d, R.id.facebook);
		// The missing app ends in a message, yet the share is still recorded on the server, as the
		// type list at the end shows.
		assertEquals("Sorry you need to have Facebook app installed your device to Share", message());

		share(d, R.id.twitter);
		Intent tweet = waitForStarted(d);
		assertEquals("com.twitter.android", tweet.getPackage());
		assertTrue(tweet.getStringExtra(Intent.EXTRA_TEXT).contains("Two-for-one massage"));

		List<String[]> shares = ReflectionHelpers.getStaticField(StubServer.class, "shares");
		// Shares reach the server in the background, so the list is read once it holds all three.
		waitFor("three shares recorded", () -> shares.size() == 3);
		StringBuilder types = new StringBuilder();
		for (String[] r : shares) {
			assertEquals(uid, r[0]);
			assertEquals("O10", r[1]);
			types.append(r[2]).append(' ');
		}
		// Each share records the user id, offer O10 and its type, in the order the buttons were
		// tapped.
		assertEquals("Email Facebook Twitter ", types.toString());
	}

	@Test
	public void callTheBranchOnScreen() {
		OfferDetailActivity d = offerFromHome("20% off the seafood platter");
		assertTrue(screen(d), screen(d).contains("Jumeirah , Dubai") && screen(d).contains("042000502"));
		d.imageView2call.performClick();
		Intent call = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call goes to the branch shown on screen, with the number's digits as a tel: URI.
		assertEquals("tel:042000502", call.getDataString());

		d.findViewById(R.id.imageView2locations).performClick();
		// Choosing the third branch changes the number the call button dials.
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list)).performItemClick(2);
		d.imageView2call.performClick();
		assertEquals("tel:072000503", shadowOf(d).getNextStartedActivity().getDataString());
	}

	@Test
	public void menuCardOfADiningOffer() {
		OfferDetailActivity d = offerFromHome("Buy 1 get 1 free on all coffees");
		assertTrue(d.imageView2menu.isClickable());
		d.imageView2menu.performClick();
		Intent next = shadowOf(d).getNextStartedActivity();
		assertEquals(MenuCard.class.getName(), next.getComponent().getClassName());
		MenuCard menu = Robolectric.buildActivity(MenuCard.class, next).setup().get();
		assertTrue(screen(menu).contains("Menu"));
		// The menu image is shown inside a document viewer page, whose URL wraps the image URL
		// built from StubServer.BASE.
		assertEquals("https://docs.google.com/gview?embedded=true&url=" + StubServer.BASE + "img/menu-palm-leaf.png",
				shadowOf((WebView) menu.findViewById(R.id.menucardweb)).getLastLoadedUrl());

		// A spa offer has no menu card, so its menu button is not clickable.
		assertFalse("no menu for a spa", offerFromHome("Two-for-one massage").imageView2menu.isClickable());
	}

	@Test
	public void mapOfTheBranch() {
		OfferDetailActivity d = offerFromHome("20% off the seafood platter");
		GoogleMap map = map(d);
		// The map centres on the branch's coordinates at zoom 15, with a marker on the same spot.
		assertEquals(25.2100, map.getCameraTarget().latitude, 1e-9);
		assertEquals(55.2500, map.getCameraTarget().longitude, 1e-9);
		assertEquals(15f, map.getCameraZoom(), 0f);
		assertFalse(map.getMarkers().isEmpty());
		assertEquals(25.2100, map.getMarkers().get(0).getPosition().latitude, 1e-9);
	}

	@Test
	public void mapOfAnOfferWhoseDetailsDidNotLoadOpensWithoutAMarker() throws Exception {
		MainPageDetailActivity home = home();
		waitFor("offer tiles", () -> tile(home, "20% off the seafood platter") != null);
		// These static fields hold the last branch shown; clearing them makes the map open with no
		// branch to mark.
		OfferDetailActivity.selectedlat = null; // no branch was shown since the app started
		OfferDetailActivity.selectedlong = null;
		StubServer.stop();
		try {
			tile(home, "20% off the seafood platter").performClick();
			OfferDetailActivity d = Robolectric.buildActivity(OfferDetailActivity.class,
					shadowOf(home).getNextStartedActivity()).setup().get();
			// Waiting for the progress dialog to close means the details request has ended, here
			// in failure.
			waitFor("the details call to fail", () -> !d.dialog.isShowing());
			d.imageView2map.performClick();
			Intent next = shadowOf(d).getNextStartedActivity();
			MapRoundmeActivity m = Robolectric.buildActivity(MapRoundmeActivity.class, next).setup().get();
			assertTrue(screen(m).contains("Map"));
			// Without a known branch the map screen still opens but has no map object.
			assertNull(m.myMap);
		} finally {
			StubServer.start();
		}
	}

	@Test
	public void downloadAVoucherAndRedeemItWithTheMerchantPin() throws Exception {
		signIn("0502000003", "secret1");
		DownloadVoucherActivity v = downloadAndShow("Buy 1 get 1 free on all coffees");
		String code = ((TextView) v.findViewById(R.id.textView_rednext)).getText().toString();
		// The voucher code is GL followed by six digits, and the QR web view's URL ends with the
		// same code.
		assertTrue(code, code.matches("GL\\d{6}"));
		assertTrue(screen(v), screen(v).contains("Voucher code: " + code));
		assertTrue(shadowOf(v.qrweb).getLastLoadedUrl().endsWith("chl=" + code));

		redeem(v, "4822");
		// A wrong PIN is refused, and after OK the PIN fields are cleared, as the empty last field
		// shows.
		assertEquals("Invalid PIN", message());
		ok();
		assertEquals("", v.code4.getText().toString());
		redeem(v, "4821");
		waitFor("redeemed", () -> v.findViewById(R.id.line5).getVisibility() == View.VISIBLE);
		// Once redeemed, line5 shows and the QR section is hidden.
		assertEquals(View.GONE, v.findViewById(R.id.reldetqr).getVisibility());
	}

	@Test
	public void premiumOfferIsLockedUntilTheUserIsASubscriber() throws Exception {
		signIn("0502000004", "secret1");
		OfferDetailActivity d = offerFromHome("Two-for-one massage");
		// Counts the server's vouchers first, so the test can show that the locked offer adds
		// none.
		int vouchers = vouchers().size();
		d.download_voucher.performClick();
		assertEquals("Locked! Open only to Daily Courier subscribers. To subscribe, call customer support at 800 11.",
				message());
		ok();
		assertEquals(vouchers, vouchers().size());

		// Makes the user a subscriber on the server, links the subscription to the user id, then
		// signs in again so the app reads the new status.
		StubServer.addSubscriber("BP4004", "sub4004@mail.test", "0502000004");
		String uid = context().getSharedPreferences("goodliving", Context.MODE_PRIVATE).getString("uid", null);
		CustomHttpClient.executeHttpGet(context().getString(R.string.url_link) + "editSubscriptionDetail/" + uid + "/BP4004/0/0");
		signIn("0502000004", "secret1");
		DownloadVoucherActivity v = downloadAndShow("Two-for-one massage");
		assertTrue(screen(v), screen(v).contains("Two-for-one massage"));
	}

	// ---- rules and error paths -----------------------------------------------------------------

	@Test
	public void aGuestIsAskedToSignInForFavouritesAndVouchers() {
		OfferDetailActivity d = offerFromHome("Buy 1 get 1 free on all coffees");
		d.right.performClick();
		// A guest's favourite tap gets the sign-in prompt, and its OK opens LoginActivity.
		assertTrue(message().startsWith("Like this offer?\nSign in / Register"));
		ok();
		assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
		d.download_voucher.performClick();
		assertTrue(message().startsWith("Like this offer?\nSign in / Register"));
	}

	@Test
	public void aSimilarOfferOpensWithItsOwnBranch() {
		OfferDetailActivity first = offerFromHome("20% off the seafood platter");
		waitFor("similar offers", () -> first.findViewById(R.id.relnew1).getVisibility() == View.VISIBLE);
		String title = ((TextView) first.findViewById(R.id.new_eachtext1)).getText().toString();
		first.findViewById(R.id.relnew1).performClick();
		// The similar offer opens as a new detail page from the intent the first page started.
		OfferDetailActivity d = open(shadowOf(first).getNextStartedActivity());
		assertTrue(screen(d), screen(d).contains(title));
		// The pager has one page for each image of this offer, not of the first one.
		assertEquals(d.offerimgs.size(), d.myPager.getAdapter().getCount());
		String branch = d.location.get(0);
		// The page shows the offer's first branch, and the map below centres on that branch's
		// latitude.
		assertTrue(screen(d), screen(d).contains(branch + " , "));
		GoogleMap map = map(d);
		assertEquals(Double.parseDouble(d.geolat.get(0)), map.getCameraTarget().latitude, 1e-9);
	}

	@Test
	public void aVoucherDownloadWithoutTheServerSaysItFailed() throws Exception {
		signIn("0502003201", "secret1");
		OfferDetailActivity d = offerFromHome("Buy 1 get 1 free on all coffees");
		d.download_voucher.performClick();
		// OK confirms the download question before the request is sent.
		ok();
		waitFor("downloaded", () -> "Voucher downloaded. View it in My Vouchers.".equals(message()));
		StubServer.stop();
		try {
			d.download_voucher.performClick();
			ok();
			// With the server down, the same confirmed download ends in the time-out message.
			waitFor("time-out", () -> "Connection time out. Please try again".equals(message()));
		} finally {
			StubServer.start();
		}
	}

	@Test
	public void redeemWithoutAPinOrWithoutTheServer() throws Exception {
		signIn("0502000005", "secret1");
		DownloadVoucherActivity v = downloadAndShow("Buy 1 get 1 free on all coffees");
		redeem(v, "");
		// An empty PIN is refused before any request is made.
		assertEquals("Please enter 4 digit PIN", message());
		StubServer.stop();
		try {
			redeem(v, "4821");
			waitFor("time-out", () -> "Connection time out. Please try again".equals(message()));
		} finally {
			StubServer.start();
		}
		// After a failed redeem the QR section stays visible.
		assertEquals(View.VISIBLE, v.findViewById(R.id.reldetqr).getVisibility());
	}

	// ---- helpers -------------------------------------------------------------------------------

	/** The app's start (FlashActivity), the home page, then the tile (newest or nearest offers) with this title. */
	static OfferDetailActivity offerFromHome(String title) {
		// The splash screen is built with no intent and then starts the home page itself.
		FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
		// Idling the main looper for one second lets the splash screen's start of the home page
		// run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		MainPageDetailActivity home = Robolectric.buildActivity(MainPageDetailActivity.class,
				shadowOf(flash).getNextStartedActivity()).setup().get();
		waitFor("offer tiles", () -> tile(home, title) != null);
		// The loop has no body: it drains every screen the home page started while loading, so the
		// next intent read is the one the tile tap starts.
		while (shadowOf(home).getNextStartedActivity() != null) {
		}
		tile(home, title).performClick();
		return open(shadowOf(home).getNextStartedActivity());
	}

	private static View tile(MainPageDetailActivity home, String title) {
		// Two families of tiles, each with ids numbered 1 to 10, are looked up by name; a missing
		// id gives 0, findViewById returns null and the text check skips it.
		for (String[] kind : new String[][] { { "new_eachtext", "relnew" }, { "offerdetails_eachtext", "rel" } })
			for (int i = 1; i <= 10; i++) {
				TextView t = home.findViewById(home.getResources().getIdentifier(kind[0] + i, "id", home.getPackageName()));
				View rel = home.findViewById(home.getResources().getIdentifier(kind[1] + i, "id", home.getPackageName()));
				// A tile matches only while it is visible and its title is exactly the given text.
				if (t != null && rel.getVisibility() == View.VISIBLE && t.getText().toString().equals(title))
					return rel;
			}
		return null;
	}

	static OfferDetailActivity open(Intent intent) {
		assertEquals(OfferDetailActivity.class.getName(), intent.getComponent().getClassName());
		OfferDetailActivity d = Robolectric.buildActivity(OfferDetailActivity.class, intent).setup().get();
		// Loading is done once the offer name is filled in and the progress dialog is no longer
		// showing.
		waitFor("offer details", () -> d.textView_name.getText().length() > 0 && !d.dialog.isShowing());
		return d;
	}

	static int star(OfferDetailActivity d) {
		// The star's state is read from the resource id its drawable was made from.
		return shadowOf(d.right.getDrawable()).getCreatedFromResId();
	}

	static String message() {
		AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
		// No dialog gives null, but a dialog with no message gives the string "null".
		return a == null ? null : String.valueOf(shadowOf(a).getMessage());
	}

	static void share(OfferDetailActivity d, int button) {
		d.imageView2share.performClick();
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		// Idling lets the share's background work and the screen start it triggers run before the
		// test reads them.
		idle();
	}

	static Intent waitForStarted(OfferDetailActivity d) {
		Intent[] next = new Intent[1];
		// The lambda cannot assign a local variable, so the started intent is kept in a
		// one-element array.
		waitFor("a started screen", () -> (next[0] = shadowOf(d).getNextStartedActivity()) != null);
		return next[0];
	}

	static GoogleMap map(OfferDetailActivity d) {
		assertTrue(d.imageView2map.isClickable());
		d.imageView2map.performClick();
		Intent next = shadowOf(d).getNextStartedActivity();
		assertEquals(MapRoundmeActivity.class.getName(), next.getComponent().getClassName());
		MapRoundmeActivity m = Robolectric.buildActivity(MapRoundmeActivity.class, next).setup().get();
		assertTrue(screen(m).contains("Map"));
		// A null map here would mean the page had no branch coordinates to show.
		assertNotNull(m.myMap);
		return m.myMap;
	}

	static List<?> vouchers() {
		return ReflectionHelpers.getStaticField(StubServer.class, "vouchers");
	}

	/** Downloads the offer's voucher from its detail page, then opens it from My Vouchers. */
	static DownloadVoucherActivity downloadAndShow(String title) {
		OfferDetailActivity d = offerFromHome(title);
		d.download_voucher.performClick();
		assertEquals("The offer will get downloaded. Do you wish to continue?", message());
		ok();
		waitFor("downloaded", () -> "Voucher downloaded. View it in My Vouchers.".equals(message()));

		// My Vouchers is opened directly, without an intent, and loads the user's vouchers in the
		// background.
		MyVouchers list = Robolectric.buildActivity(MyVouchers.class).setup().get();
		ListView rows = list.findViewById(R.id.myvoucherlist);
		waitFor("my vouchers", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
		// The newest download is expected in the first row.
		shadowOf(rows).performItemClick(0);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(DownloadVoucherActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(DownloadVoucherActivity.class, next).setup().get();
	}

	static void redeem(DownloadVoucherActivity v, String pin) {
		// This button opens the PIN entry; each digit goes into its own field, so a PIN longer
		// than four characters overflows the array.
		v.findViewById(R.id.button_).performClick();
		EditText[] fields = { v.code1, v.code2, v.code3, v.code4 };
		for (int i = 0; i < pin.length(); i++)
			fields[i].setText(pin.substring(i, i + 1));
		// The done action on the fourth field submits the PIN even when fewer digits were typed,
		// so an empty PIN reaches the app's own check.
		v.code4.onEditorAction(EditorInfo.IME_ACTION_DONE);
		idle();
	}
}
