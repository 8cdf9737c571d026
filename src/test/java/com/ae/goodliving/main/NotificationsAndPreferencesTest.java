/*
 * Robolectric tests of the notifications list and of the preferences screen (emirate, themes,
 * areas, push). The helpers shared with other test classes are here: fromMenu opens a screen from
 * the side menu, row finds a list row by its text, ticked reads a tick mark, offline drops the
 * network, and dialog reads the latest message dialog. A fresh seed before each test means deleted
 * notifications and saved preferences from earlier tests do not leak into the next. Saved
 * preferences are checked by reading them back from the server with the same HTTP client the app
 * uses.
 */
package com.ae.goodliving.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationsAndPreferencesTest extends AppTestSupport {

	/** Every test starts from the seed: deleted notifications and saved preferences come back. */
	@Before
	public void seed() throws Exception {
		// start() also brings the server back if an earlier test left it stopped.
		StubServer.start();
	}

	/** Opens the side menu with the action bar's left icon, taps an item and starts the screen it sends. */
	static <T extends Activity> T fromMenu(Activity home, int item, Class<T> screen) {
		// The cast means home must be the home page; any other activity throws ClassCastException.
		openMenu((MainPageDetailActivity) home);
		home.findViewById(item).performClick();
		return next(home, screen);
	}

	/** The row of a list that shows the text, scrolling to the list's end if it is not in view. */
	static View row(ListView list, String text) {
		// The first pass searches the rows now laid out; if the text is missing it scrolls to the
		// last item and searches once more before failing.
		for (int pass = 0; pass < 2; pass++) {
			// Idling lets pending layout run, so the children match the data and any scroll from
			// the pass before.
			idle();
			for (int i = 0; i < list.getChildCount(); i++) {
				if (texts(list.getChildAt(i)).contains(text)) {
					return list.getChildAt(i);
				}
			}
			list.setSelection(list.getCount() - 1);
		}
		throw new AssertionError(text + " not in " + texts(list));
	}

	static boolean ticked(View v, int tick) {
		// A row counts as ticked only while its tick view is VISIBLE; INVISIBLE and GONE both read
		// as unticked.
		return v.findViewById(tick).getVisibility() == View.VISIBLE;
	}

	static void offline() {
		// With no active network info the app sees no connection.
		shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	static String dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// ProgressDialog extends AlertDialog, so a loading spinner would otherwise be read as a
		// message; null then means no message is showing yet.
		return d == null || d instanceof ProgressDialog ? null : shadowOf(d).getMessage().toString();
	}

	@Test
	public void notificationsNewestFirstNewOnesMarkedTickedOnesDeleted() {
		// The last visit left two notifications behind.
		context().getSharedPreferences("Goodliving", Context.MODE_PRIVATE).edit().putInt("notiCount", 2).commit();
		Notifications n = fromMenu(home(), R.id.dra_lay6, Notifications.class);
		ListView list = (ListView) n.findViewById(R.id.list_notifications);
		// Rows load in the background; four rows means the whole list has arrived.
		waitFor("the notifications", () -> list.getChildCount() == 4);
		assertEquals("10/12/2026 10:15\nFly to Istanbul for two: enter GL Traveller now.\n"
				+ "05/12/2026 18:30\nGift of the week: win a weekend staycation.\n"
				+ "01/12/2026 09:00\nNew spa offers in Dubai this week.\n"
				+ "20/11/2026 12:00\nWelcome! Save on dining, shopping and more.\n", texts(list));
		// 4 now, 2 seen last time: the 2 newest are tinted as new.
		int[] tint = { 0xfffeedd1, 0xfffeedd1, 0xffffffff, 0xffffffff };
		for (int i = 0; i < 4; i++) {
			assertEquals(tint[i], ((ColorDrawable) list.getChildAt(i).getBackground()).getColor());
		}

		// The delete icon in the action bar shows only while at least one row is ticked.
		View delete = bar(n, R.id.right_image);
		// row is called again for each tap because a row view can be reused once the list lays out
		// again.
		row(list, "Welcome!").findViewById(R.id.relnoti).performClick();
		assertEquals(View.VISIBLE, delete.getVisibility());
		row(list, "Welcome!").findViewById(R.id.relnoti).performClick(); // ticked by mistake: untick
		assertEquals(View.INVISIBLE, delete.getVisibility());
		row(list, "Istanbul").findViewById(R.id.relnoti).performClick();
		row(list, "spa offers").findViewById(R.id.relnoti).performClick();
		delete.performClick();
		// Deleting reloads the list from the server, which has dropped the two ticked rows.
		waitFor("the reloaded list", () -> list.getChildCount() == 2);
		assertEquals("05/12/2026 18:30\nGift of the week: win a weekend staycation.\n"
				+ "20/11/2026 12:00\nWelcome! Save on dining, shopping and more.\n", texts(list));

		bar(n, R.id.left_img).performClick();
		assertTrue(n.isFinishing());
		// Leaving the screen stores the count now shown, 2, as the number seen.
		assertEquals(2, context().getSharedPreferences("Goodliving", Context.MODE_PRIVATE).getInt("notiCount", -1));
	}

	@Test
	public void notificationsWithoutNetworkOrServer() {
		offline();
		MainPageDetailActivity home = home();
		Notifications n = fromMenu(home, R.id.dra_lay6, Notifications.class);
		// No waiting is needed: the network check happens before any request, so the dialog is
		// already up.
		assertEquals("Internet not available, Cross check your internet connectivity and try again", dialog());

		wifi();
		context().getSharedPreferences("Goodliving", Context.MODE_PRIVATE).edit().putInt("notiCount", 2).commit();
		StubServer.stop();
		n = fromMenu(home, R.id.dra_lay6, Notifications.class);
		// The server is stopped while the network is up, so the request itself fails and ends in
		// the time-out message.
		waitFor("the time-out", () -> "Connection time out. Please try again".equals(dialog()));
		// After a failed load the list's empty view is not shown.
		assertNotEquals(View.VISIBLE, n.findViewById(android.R.id.empty).getVisibility());
		// Nothing was seen, so the count of the last visit stays.
		bar(n, R.id.left_img).performClick();
		assertEquals(2, context().getSharedPreferences("Goodliving", Context.MODE_PRIVATE).getInt("notiCount", -1));
	}

	@Test
	public void preferencesLoadIntoEmirateThemesAreasAndPushAndSave() throws Exception {
		signIn("0502222222", "secret2");
		String uid = context().getSharedPreferences("goodliving", Context.MODE_PRIVATE).getString("uid", null);
		String user = context().getString(R.string.url_link_user);
		// Seeds the stored preferences in the order uid, emirate, themes, area, push, with spaces
		// written as %20.
		CustomHttpClient.executeHttpGet(user + "api_addPreferences/" + uid + "/Sharjah/Shopping,Children/Al%20Majaz/1");

		MyPreferences p = fromMenu(home(), R.id.ldra_lay7, MyPreferences.class);
		// The push switch turning on is the sign that the stored preferences have been loaded.
		waitFor("the stored preferences", () -> p.tognoti.isChecked());
		assertFalse(ticked(p.findViewById(R.id.filterreleach2), R.id.tickfilter2));
		// filterreleach4 holds the loaded Sharjah; filterreleach2 is the emirate that saves as
		// Dubai further down.
		assertTrue(ticked(p.findViewById(R.id.filterreleach4), R.id.tickfilter4));
		ListView themes = (ListView) p.findViewById(R.id.listfilter);
		assertTrue(ticked(row(themes, "Shopping"), R.id.tickfilter));
		assertTrue(ticked(row(themes, "Children"), R.id.tickfilter));
		assertFalse(ticked(row(themes, "Services"), R.id.tickfilter));

		p.findViewById(R.id.area).performClick();
		PrefernceLocationActivity areas = next(p, PrefernceLocationActivity.class);
		ListView list = (ListView) areas.findViewById(R.id.listfilter);
		// The area screen opens with the stored area ticked.
		assertTrue(ticked(row(list, "Al Majaz"), R.id.tickfilter));
		assertFalse(ticked(row(list, "Al Nahda"), R.id.tickfilter));
		bar(areas, R.id.left_img).performClick();

		// Changing the emirate keeps the areas chosen before: the saved Area below is the loaded
		// one plus Deira.
		p.findViewById(R.id.filterreleach2).performClick();
		p.findViewById(R.id.area).performClick();
		areas = next(p, PrefernceLocationActivity.class);
		row((ListView) areas.findViewById(R.id.listfilter), "Deira").performClick();
		bar(areas, R.id.left_img).performClick();
		row(themes, "Services").performClick();
		// Switching push off is saved as PushAllowed "0".
		p.tognoti.performClick();
		p.findViewById(R.id.save).performClick();
		waitFor("the saved message", () -> dialog() != null);
		assertEquals("Thank you for saving your preference. You can now look forward to saving on offers relevant to you!",
				dialog());
		// Reads the saved record back from the server; the first item of data holds it.
		JSONObject saved = new JSONObject(CustomHttpClient.executeHttpGet(user + "api_returnMyPreferences/" + uid))
				.getJSONArray("data").getJSONObject(0);
		assertEquals("{\"Emirate\":\"Dubai\",\"Category\":\"Shopping,Children,Services\",\"Area\":\"Al Majaz,Deira\",\"PushAllowed\":\"0\"}",
				saved.toString());
	}

	@Test
	public void aSaveWithOnlyPushSwitchedKeepsTheLoadedAreasAndThemes() throws Exception {
		signIn("0502222224", "secret4");
		String user = context().getString(R.string.url_link_user);
		// Only the push switch changes before saving, so emirate, themes and areas must be saved
		// just as they were loaded.
		CustomHttpClient.executeHttpGet(user + "api_addPreferences/" + uid() + "/Abu%20Dhabi/Fine%20Dining,Children/Corniche,Al%20Reem%20Island/1");

		MyPreferences p = fromMenu(home(), R.id.ldra_lay7, MyPreferences.class);
		waitFor("the stored preferences", () -> p.tognoti.isChecked());
		p.tognoti.performClick();
		p.findViewById(R.id.save).performClick();
		waitFor("the saved message", () -> dialog() != null);
		assertEquals("{\"Emirate\":\"Abu Dhabi\",\"Category\":\"Fine Dining,Children\",\"Area\":\"Corniche,Al Reem Island\",\"PushAllowed\":\"0\"}",
				new JSONObject(CustomHttpClient.executeHttpGet(user + "api_returnMyPreferences/" + uid())).getJSONArray("data").getJSONObject(0).toString());
	}

	/** Large text and a short screen: both preference lists scroll, and the rows they bind again keep the clicks made before. */
	@Test
	@Config(qualifiers = "w320dp-h160dp", fontScale = 2f)
	public void clicksInScrolledPreferenceListsAreKept() throws Exception {
		signIn("0502222227", "secret7");
		String user = context().getString(R.string.url_link_user);
		CustomHttpClient.executeHttpGet(user + "api_addPreferences/" + uid() + "/Dubai/Shopping/Jumeirah/1");

		MyPreferences p = fromMenu(home(), R.id.ldra_lay7, MyPreferences.class);
		waitFor("the stored preferences", () -> p.tognoti.isChecked());
		ListView themes = (ListView) p.findViewById(R.id.listfilter);
		// With large text on a short screen these rows may lie below the fold, and row scrolls to
		// them.
		row(themes, "Casual Dining").performClick();
		row(themes, "Services").performClick();

		p.findViewById(R.id.area).performClick();
		PrefernceLocationActivity areas = next(p, PrefernceLocationActivity.class);
		ListView list = (ListView) areas.findViewById(R.id.listfilter);
		// Jumeirah was loaded ticked, so this tap unticks it, and Downtown Dubai is ticked.
		row(list, "Jumeirah").performClick();
		row(list, "Downtown Dubai").performClick();
		// Scrolling back to the top rebinds the rows, and the untick must survive that rebinding.
		list.setSelection(0);
		assertFalse(ticked(row(list, "Jumeirah"), R.id.tickfilter));
		bar(areas, R.id.left_img).performClick();

		p.findViewById(R.id.save).performClick();
		waitFor("the saved message", () -> dialog() != null);
		assertEquals("{\"Emirate\":\"Dubai\",\"Category\":\"Shopping,Casual Dining,Services\",\"Area\":\"Downtown Dubai\",\"PushAllowed\":\"1\"}",
				new JSONObject(CustomHttpClient.executeHttpGet(user + "api_returnMyPreferences/" + uid())).getJSONArray("data").getJSONObject(0).toString());
	}

	@Test
	public void savesWithNoEmirateKeepItEmptyForTheNextSaveAndTheAreaScreen() throws Exception {
		signIn("0502222225", "secret5");
		MyPreferences p = fromMenu(home(), R.id.ldra_lay7, MyPreferences.class);
		// Two saves in a row, each only once the progress dialog of the one before has closed, so
		// the second save reads what the first one stored.
		for (int save = 0; save < 2; save++) {
			waitFor("no progress", () -> !p.dialog.isShowing());
			p.findViewById(R.id.save).performClick();
		}
		waitFor("the second save", () -> !p.dialog.isShowing());
		// A save with no emirate chosen stores an empty string, not a missing value.
		assertEquals("", context().getSharedPreferences("goodliving", Context.MODE_PRIVATE).getString("prefemirate", null));
		p.findViewById(R.id.area).performClick();
		// With the stored emirate empty, the area screen is still opened with Dubai.
		assertEquals("Dubai", shadowOf(p).getNextStartedActivity().getStringExtra("selectedemirate"));
	}

	@Test
	public void preferencesOfAGuestAreRefusedAndNeedTheNetwork() {
		// A guest reaches preferences through a different menu item from a signed-in user.
		MyPreferences p = fromMenu(home(), R.id.dra_lay2, MyPreferences.class);
		waitFor("the load", () -> !p.dialog.isShowing());
		assertFalse(p.tognoti.isChecked());
		p.findViewById(R.id.filterreleach2).performClick();
		p.findViewById(R.id.save).performClick();
		waitFor("the answer", () -> dialog() != null);
		assertEquals("Please login to save your preferences", dialog());
		// The refusal only shows a message; it does not open the login screen.
		assertNull(shadowOf(p).getNextStartedActivity());

		offline();
		p.findViewById(R.id.save).performClick();
		// Offline, save reports the missing network at once, before any request.
		assertEquals("Internet not available, Cross check your internet connectivity and try again", dialog());
	}
}
