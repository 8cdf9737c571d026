/*
 * Checks the app's start: the splash hands over to the home page, which loads its nearest and
 * newest offers, banners and a guest registration from the stub server. Some tests change the stub
 * server's static data by reflection (emptying banners, keeping one offer) or stop it, and restart
 * it in finally so later tests see its usual data. The helper text reads a TextView found by its
 * resource name, and pagesHeldAfterSwiping counts pager pages held; the other test classes here
 * use both.
 */
package com.ae.goodliving.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ae.goodliving.main.adpater.ImageAdpater;
import com.sun.net.httpserver.HttpContext;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

	static String text(MainPageDetailActivity home, String idName) {
		// Looking the id up by name lets callers build names such as offerdetails_eachtext1 as
		// strings.
		int id = home.getResources().getIdentifier(idName, "id", "com.ae.goodliving.main");
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	/** Swipes the screen's image pager to each of its pages and back to the first: the page views it then holds. */
	static int pagesHeldAfterSwiping(Activity a) {
		ViewPager pager = (ViewPager) a.findViewById(R.id.mypager1);
		for (int i = 1; i <= pager.getAdapter().getCount(); i++) {
			// i runs from 1 to the page count, and i % count turns the last step into 0; with five
			// pages the pager visits 1, 2, 3, 4, 0. Jumping without animation and idling lets the
			// pager add and drop page views at each step.
			pager.setCurrentItem(i % pager.getAdapter().getCount(), false);
			idle();
		}
		// The pager's child views are the pages it is holding at that moment.
		return pager.getChildCount();
	}

	@Test
	public void startShowsTheHomePageWithTheServersOffers() {
		MainPageDetailActivity home = home();
		// Jumeirah, Dubai: the nearest offer is Palm Leaf Cafe's, the newest one in Dubai Serene Spa's.
		waitFor("nearest and newest offers", () -> text(home, "offerdetails_eachtext1").length() > 0
				&& text(home, "new_eachtext1").length() > 0);
		assertEquals("Buy 1 get 1 free on all coffees", text(home, "offerdetails_eachtext1"));
		assertEquals("Two-for-one massage", text(home, "new_eachtext1"));
		// The home page's main image list holds five entries from the server.
		assertEquals(5, home.arrmainimg.size());
		// Starting the home page registers exactly one guest with the server.
		assertEquals(1, StubServer.guests().size());
	}

	@Test
	public void theSplashClosesOnceItHasOpenedTheHomePage() {
		FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
		// Moves the main looper a second ahead so the splash's posted work runs and starts the
		// home page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		next(flash, MainPageDetailActivity.class);
		assertTrue("Back from the home page would return to the splash", flash.isFinishing());
	}

	@Test
	public void swipingTheBannersKeepsOnlyThePagesBesideTheShownOne() throws Exception {
		((List<?>) ReflectionHelpers.getStaticField(StubServer.class, "banners")).clear();
		try {
			MainPageDetailActivity noBanners = home();
			waitFor("the theme pages", () -> noBanners.myPager.getAdapter() instanceof ImageAdpater);
			assertEquals(2, pagesHeldAfterSwiping(noBanners));
		} finally {
			// Stopping and starting the stub server brings the banners back, as the wait for five
			// pages below requires.
			StubServer.stop();
			StubServer.start();
		}
		MainPageDetailActivity home = home();
		waitFor("the banners", () -> home.myPager.getAdapter() != null && home.myPager.getAdapter().getCount() == 5);
		assertEquals(2, pagesHeldAfterSwiping(home));
	}

	@Test
	public void choosingAnotherEmirateReloadsTheOffers() {
		MainPageDetailActivity home = home();
		waitFor("Dubai's offers", () -> text(home, "new_eachtext1").length() > 0);
		home.findViewById(R.id.lay1).performClick();
		Dialog emirates = ShadowDialog.getLatestDialog();
		ListView list = (ListView) emirates.findViewById(R.id.list);
		// Item 0 of the emirate dialog is Abu Dhabi.
		shadowOf(list).performItemClick(0);
		// Jumeirah is far from every Abu Dhabi branch, so no offer is near; the newest ones are Abu Dhabi's.
		waitFor("Abu Dhabi's offers", () -> screen(home).contains("Sorry, could not find any offers near you."));
		assertEquals("Abu Dhabi", text(home, "textView_name"));
		assertEquals("Evening safari with barbecue dinner at 30% off", text(home, "new_eachtext2"));
	}

	@Test
	public void aRefreshWithFewerOffersNearHidesTheSlotsLeftOver() throws Exception {
		MainPageDetailActivity home = home();
		// The tenth nearby slot showing means all ten nearest-offer slots were filled.
		waitFor("ten offers near", () -> home.findViewById(R.id.rel10).getVisibility() == View.VISIBLE);
		Map<?, ?> offers = ReflectionHelpers.getStaticField(StubServer.class, "offers");
		try {
			// Holding the server's lock keeps a request in flight from reading the map while it
			// shrinks to the single offer O01.
			synchronized (ReflectionHelpers.<Object>getStaticField(StubServer.class, "LOCK")) {
				offers.keySet().retainAll(Collections.singleton("O01"));
			}
			home.findViewById(R.id.textView_viewalloddd1).performClick();
			waitFor("the refresh", () -> !home.dialog.isShowing());
			assertEquals("Buy 1 get 1 free on all coffees", text(home, "offerdetails_eachtext1"));
			// The refresh brings one offer, so the second slot left over from the first load must
			// not show.
			assertNotEquals(View.VISIBLE, home.findViewById(R.id.rel2).getVisibility());
		} finally {
			// Restarts the stub server so later tests get back its full offers.
			StubServer.start();
		}
	}

	@Test
	public void offersStayTappableWhenAReloadGetsAPageThatIsNotTheServers() throws Exception {
		MainPageDetailActivity home = home();
		waitFor("nearest and newest offers", () -> text(home, "offerdetails_eachtext1").length() > 0
				&& text(home, "new_eachtext1").length() > 0);
		// A Wi-Fi sign-in page answers in place of the server: the last offers stay on screen.
		HttpContext portal = answer("/api/", "<html><body>Sign in to use this Wi-Fi</body></html>");
		try {
			home.findViewById(R.id.lay1).performClick();
			shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list)).performItemClick(0);
			waitFor("both strips again", () -> home.findViewById(R.id.rel1).getVisibility() == View.VISIBLE
					&& home.findViewById(R.id.relnew1).getVisibility() == View.VISIBLE && !home.dialog.isShowing());
			// Drains screens started earlier, so the next read gives only the tap's screen.
			while (shadowOf(home).getNextStartedActivity() != null) {
			}
			home.findViewById(R.id.rel1).performClick();
			Intent nearest = shadowOf(home).getNextStartedActivity();
			assertEquals("O01", nearest.getStringExtra("offerid"));
			assertEquals("Jumeirah", nearest.getStringExtra("location"));
			home.findViewById(R.id.relnew1).performClick();
			Intent newest = shadowOf(home).getNextStartedActivity();
			assertEquals("O10", newest.getStringExtra("offerid"));
			assertEquals("Jumeirah", newest.getStringExtra("location"));
		} finally {
			// Removing the context lets API calls reach the stub server's own handlers again.
			portal.getServer().removeContext(portal);
		}
	}

	@Test
	public void anUnreachableServerShowsNoOffers() {
		StubServer.stop();
		// Clears the static nearest-offer list so offers loaded by earlier tests cannot show on
		// this home page.
		MainPageDetailActivity.offersnearidnear.clear();
		MainPageDetailActivity home = home();
		waitFor("the nearest offers call to fail", () -> screen(home).contains("Sorry, could not find any offers near you."));
		// The nearest-offer slot stays blank when the call fails.
		assertEquals("", text(home, "offerdetails_eachtext1"));
	}

	@Test
	public void aGuestRegistrationThatFailedIsMadeAtTheNextStart() throws Exception {
		StubServer.stop();
		MainPageDetailActivity.offersnearidnear.clear();
		MainPageDetailActivity first = home();
		waitFor("the start's calls to fail", () -> screen(first).contains("Sorry, could not find any offers near you."));
		StubServer.start();
		// The second start sends the registration that failed the first time, making one guest in
		// all.
		home();
		waitFor("the guest registration", () -> StubServer.guests().size() == 1);
	}
}
