/*
 * Drives the app's theme lists, their filter screens and offer opening through Robolectric
 * activity controllers against a StubServer. Each screen is built from the intent the screen below
 * it started, and its setup or resume runs inside network(), so background fetches finish only
 * after the screen has settled. Going to a sub-screen pauses the one under it, and back() destroys
 * the finished top and resumes the one below. The filter picks live in static lists shared across
 * screens and tests, so they are cleared before each test. One test rewrites the StubServer offers
 * through reflection.
 */
package com.ae.goodliving.main;

import static com.ae.goodliving.main.StartTest.pagesHeldAfterSwiping;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.StubServer;

/** Offers by theme: the theme lists and their tabs, the two filter screens with their pickers, opening an offer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class OffersByThemeTest extends AppTestSupport {

	/** The filter screens keep their picks in static lists; a new app process starts with them empty. */
	@Before
	public void freshProcess() {
		// Both filter classes keep separate lists, so each set is cleared; submitflag is reset
		// only on Filter_Activitynew, to 1.
		Filter_Activitynew.seletcedArea_pref_area.clear();
		Filter_Activitynew.seletcedArea_pref_cat.clear();
		Filter_Activitynew.seletcedArea_pref_cusin.clear();
		Filter_Activitynew.submitflag = 1;
		Filter_ActivityHome.seletcedArea_pref_area.clear();
		Filter_ActivityHome.seletcedArea_pref_cat.clear();
		Filter_ActivityHome.seletcedArea_pref_cusin.clear();
	}

	@Test
	public void diningTileListsTheThemeWithRowsAndTabs() {
		// fromHome only records the intent started by the tile tap, then builds that activity.
		// rows then waits until both the adapter and the laid-out children number two.
		AllDiningActivity list = fromHome(R.id.casual_dining, AllDiningActivity.class).get();
		ListView rows = rows(list, 2);
		String s = screen(list);
		assertTrue(s, s.contains("Casual Dining\n") && s.contains("Dubai\n"));
		// Each row reads title, cuisines (cut with an ellipsis), area and distance, one per line,
		// in that order.
		assertTrue(s, s.contains("Buy 1 get 1 free on all coffees\nItalian;Interna...\nJumeirah\nLess than 1km"));
		assertTrue(s, s.contains("25% off the total bill\nAmerican\nDowntown Dubai\n2.8 kms"));
		// image() gives null until the row's drawable is a BitmapDrawable, so the wait covers both
		// the load and the 160 px width.
		waitFor("the offer image", () -> image(rows, 0) != null && image(rows, 0).getBitmap().getWidth() == 160);

		// Every tab rebinds the same ListView, so rows(list, n) is called again after each click.
		// Cuisine lists Grill Yard before Palm Leaf Cafe, while Nearby puts Palm Leaf Cafe (Less
		// than 1km) ahead of Grill Yard (2.8 kms).
		list.findViewById(R.id.New).performClick();
		assertEquals("Palm Leaf Cafe", names(rows(list, 1)));
		list.findViewById(R.id.Premimum).performClick();
		assertEquals("Palm Leaf Cafe", names(rows(list, 1)));
		list.findViewById(R.id.Cuisine).performClick();
		assertEquals("Grill Yard,Palm Leaf Cafe", names(rows(list, 2)));
		list.findViewById(R.id.nearby).performClick();
		assertEquals("Palm Leaf Cafe,Grill Yard", names(rows(list, 2)));
	}

	@Test
	public void viewAllThemesOpensAnotherThemeListWithoutCuisineTab() {
		MainPageDetailActivity home = open(MainPageDetailActivity.class, null).get();
		home.findViewById(R.id.textView_viewall).performClick();
		AllThemeActivity themes = open(home, AllThemeActivity.class).get();
		themes.findViewById(R.id.home).performClick();
		HomeGardenActivity list = open(themes, HomeGardenActivity.class).get();
		// Oak & Loom is listed twice, so two offers of one merchant count as two rows.
		assertEquals("Green Thumb Nursery,Oak & Loom,Oak & Loom", names(rows(list, 3)));
		String s = screen(list);
		assertTrue(s, s.contains("Home & Garden\n") && s.contains("Buy 2 plants, get 1 free\n"));
		// A theme outside dining shows no Cuisine tab at all.
		assertFalse(s, s.contains("Cuisine"));

		list.findViewById(R.id.New).performClick();
		assertEquals("Green Thumb Nursery", names(rows(list, 1)));
		list.findViewById(R.id.Premimum).performClick();
		// The one remaining row is identified by its offer title on the next line, not by name.
		rows(list, 1);
		assertTrue(screen(list), screen(list).contains("10% off all sofas\n"));
	}

	@Test
	public void swipingTheThemePagerKeepsOnlyThePagesBesideTheShownOne() {
		// The Shopping tile opens HomeGardenActivity as well.
		HomeGardenActivity list = fromHome(R.id.shopping, HomeGardenActivity.class).get();
		rows(list, 3);
		// The adapter reports four pages, yet after swiping the pager holds only two.
		assertEquals(4, list.myPager.getAdapter().getCount());
		assertEquals(2, pagesHeldAfterSwiping(list));
	}

	@Test
	public void anEmirateWithoutOffersOfTheThemeSaysSoAndGreysPremium() {
		HomeGardenActivity list = fromHome(R.id.home, HomeGardenActivity.class).get();
		rows(list, 3);
		list.findViewById(R.id.lay1).performClick();
		// lay1 shows a dialog whose list holds the emirates. Picking position 2 starts a fetch, so
		// the click runs inside network().
		ListView emirates = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
		network(() -> emirates.performItemClick(null, 2, 2));
		waitFor("the empty message", () -> screen(list).contains(
				"No offers available for Home and Garden in Northern Emirates with this criteria."));
		// The chosen emirate is stored in the "goodliving" preferences under "emirate".
		assertEquals("Northern Emirates", context().getSharedPreferences("goodliving", Context.MODE_PRIVATE).getString("emirate", null));
		// With no offers, the Premium tab is made unclickable.
		assertFalse(list.findViewById(R.id.Premimum).isClickable());
	}

	@Test
	public void aDiningThemeWithoutOffersInTheEmirateShowsItsPlaceholderSlide() {
		MainPageDetailActivity home = open(MainPageDetailActivity.class, null).get();
		home.findViewById(R.id.lay1).performClick();
		ListView emirates = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
		// The emirate chosen on the home screen, position 3, carries into the theme opened after
		// it. The message names Sharjah.
		network(() -> emirates.performItemClick(null, 3, 3));
		home.findViewById(R.id.fine_dining).performClick();
		AllDiningActivity list = open(home, AllDiningActivity.class).get();
		waitFor("the empty message", () -> screen(list).contains(
				"No offers available for Fine Dining in Sharjah with this criteria."));
		// The placeholder is the pager's only page, so the adapter count is exactly one.
		assertEquals(1, ((ViewPager) list.findViewById(R.id.mypager1)).getAdapter().getCount());
	}

	/** Half the offers in Casual Dining, half in Home & Garden: more than ten of each in Dubai. */
	@Test
	public void moreThanTenOffersShowTenRowsWithOneSeeMore() throws Exception {
		// Reads StubServer's static offers map through reflection and rewrites each offer's theme
		// field in iteration order. Even indexes become Casual Dining and odd ones Home & Garden.
		Map<String, ?> offers = ReflectionHelpers.getStaticField(StubServer.class, "offers");
		int i = 0;
		for (Object offer : offers.values())
			ReflectionHelpers.setField(offer, "theme", i++ % 2 == 0 ? "Casual Dining" : "Home & Garden");
		try {
			seeMore(fromHome(R.id.casual_dining, AllDiningActivity.class).get(), 11);
			seeMore(fromHome(R.id.home, HomeGardenActivity.class).get(), 13);
			// The home filter starts on Casual Dining, so submitting without choosing a theme
			// lands on SearchActivityDining.
			ActivityController<Filter_ActivityHome> filter = homeFilter();
			seeMore(submitHome(filter, SearchActivityDining.class), 11);
			filter = homeFilter();
			// filterreleach6 is the Home and Garden row of the theme chooser.
			chooseTheme(filter, R.id.filterreleach6);
			seeMore(submitHome(filter, SearchActivityHome.class), 13);
		} finally {
			// Runs even when an assertion fails, so the rewritten themes do not outlive this
			// test's checks.
			StubServer.start();
		}
	}

	/** Ten rows and one "See More" below them, also after Nearby is tapped; See More then lists all n. */
	static void seeMore(Activity a, int n) {
		ListView l = (ListView) a.findViewById(R.id.listView_offer);
		// The adapter that ListView returns counts footer views too, so more than ten means ten
		// offers plus See More.
		waitFor("ten rows", () -> l.getAdapter() != null && l.getAdapter().getCount() > 10);
		assertEquals(1, l.getFooterViewsCount());
		// Nearby re-sorts the list and must not add a second footer.
		a.findViewById(R.id.nearby).performClick();
		assertEquals(1, l.getFooterViewsCount());
		assertEquals(11, l.getAdapter().getCount());
		// Position 10 is the See More footer, since the count is ten offers plus one.
		l.getAdapter().getView(10, null, l).performClick();
		assertEquals(n, l.getAdapter().getCount());
	}

	@Test
	public void filterNarrowsTheThemeListAndResetWidensIt() {
		ActivityController<HomeGardenActivity> list = fromHome(R.id.shopping, HomeGardenActivity.class);
		assertEquals("Page Turner Books,Active Edge Sports,Thread & Co", names(rows(list.get(), 3)));
		// The list must be loaded before the filter opens. openFilter pauses it, and submit
		// resumes it.
		ActivityController<Filter_Activitynew> filter = openFilter(list);
		String s = screen(filter.get());
		// The filter screen lists each label over its value. A theme outside dining has no Cuisine
		// row.
		assertTrue(s, s.contains("Theme\nShopping\nCategory\nAll\nArea\nAll\n") && !s.contains("Cuisine"));
		pick(filter, R.id.catrellay, "Apparel");
		assertTrue(screen(filter.get()), screen(filter.get()).contains("Category\nApparel\n"));
		// Clicking the bar's tick finishes the filter, and resuming the list refetches it with the
		// new category.
		submit(filter, list);
		assertEquals("Thread & Co", names(rows(list.get(), 1)));

		filter = openFilter(list);
		// Choosing "All" drops the category again, so all three offers return.
		pick(filter, R.id.catrellay, "All");
		submit(filter, list);
		assertEquals("Page Turner Books,Active Edge Sports,Thread & Co", names(rows(list.get(), 3)));
	}

	@Test
	public void aCategoryPickedInOneThemeLeavesAThemeFromViewAllWhole() {
		// Leaves Cafes saved as a static category pick. Fine Dining, reached through view-all,
		// must still list all three of its offers.
		casualDiningFilteredByCafes();
		MainPageDetailActivity home = open(MainPageDetailActivity.class, null).get();
		home.findViewById(R.id.textView_viewall).performClick();
		AllThemeActivity themes = open(home, AllThemeActivity.class).get();
		themes.findViewById(R.id.finedining).performClick();
		assertEquals("Blue Harbour,The Ember Room,Skyline Lounge", names(rows(open(themes, AllDiningActivity.class).get(), 3)));
	}

	@Test
	public void aFilterShowingAllCategoriesSubmitsNone() {
		casualDiningFilteredByCafes();
		// Visiting Fine Dining in between is part of the case: Casual Dining comes back whole and
		// its filter shows All.
		rows(fromHome(R.id.fine_dining, AllDiningActivity.class).get(), 3);
		ActivityController<AllDiningActivity> list = fromHome(R.id.casual_dining, AllDiningActivity.class);
		rows(list.get(), 2);
		ActivityController<Filter_Activitynew> filter = openFilter(list);
		assertTrue(screen(filter.get()), screen(filter.get()).contains("Category\nAll\n"));
		submit(filter, list);
		// Submitting a filter that shows All sends no category, so both rows remain.
		assertEquals(2, rows(list.get(), 2).getAdapter().getCount());
	}

	@Test
	public void aCuisinePickedInOneDiningThemeLeavesTheOtherWhole() {
		casualDiningFilteredToPalmLeafCafe(R.id.cuisinerellay, "Italian");
		// Fine Dining from its tile ignores the Italian pick made in Casual Dining.
		assertEquals("Blue Harbour,The Ember Room,Skyline Lounge", names(rows(fromHome(R.id.fine_dining, AllDiningActivity.class).get(), 3)));
	}

	@Test
	public void anOfferMatchingTwoPickedCuisinesIsListedOnce() {
		// Palm Leaf Cafe lists both Italian and International, yet it must come back as one row.
		casualDiningFilteredToPalmLeafCafe(R.id.cuisinerellay, "Italian", "International");
		ActivityController<Filter_ActivityHome> home = homeFilter();
		// filterreleach2 is Fine Dining. Picking two cuisines there must still give Blue Harbour
		// once.
		chooseTheme(home, R.id.filterreleach2);
		pickHome(home, R.id.cuisinerellay, "Japanese");
		pickHome(home, R.id.cuisinerellay, "Arabic");
		assertEquals("Blue Harbour", names(rows(submitHome(home, SearchActivityDining.class), 1)));
	}

	/** Casual Dining from its home tile, filtered by the category "Cafes". */
	static void casualDiningFilteredByCafes() {
		casualDiningFilteredToPalmLeafCafe(R.id.catrellay, "Cafes");
	}

	/** Casual Dining from its home tile, filtered by the entries picked in one row, leaving Palm Leaf Cafe alone. */
	static void casualDiningFilteredToPalmLeafCafe(int row, String... entries) {
		ActivityController<AllDiningActivity> list = fromHome(R.id.casual_dining, AllDiningActivity.class);
		// Waiting for both rows before opening the filter makes the pause happen after the first
		// fetch.
		rows(list.get(), 2);
		ActivityController<Filter_Activitynew> filter = openFilter(list);
		for (String entry : entries)
			pick(filter, row, entry);
		submit(filter, list);
		assertEquals("Palm Leaf Cafe", names(rows(list.get(), 1)));
	}

	@Test
	public void areaAndCuisineCombineAndAnotherEmirateDropsTheArea() {
		ActivityController<AllDiningActivity> list = fromHome(R.id.casual_dining, AllDiningActivity.class);
		rows(list.get(), 2);
		ActivityController<Filter_Activitynew> filter = openFilter(list);
		pick(filter, R.id.arearellay, "Deira");
		// No Casual Dining offer in Dubai is both in Deira and Italian, so the list shows its
		// empty message.
		pick(filter, R.id.cuisinerellay, "Italian");
		assertTrue(screen(filter.get()), screen(filter.get()).contains("Area\nDeira\nCuisine\nItalian"));
		submit(filter, list);
		waitFor("the empty message", () -> screen(list.get()).contains(
				"No offers available for Casual Dining in Dubai with this criteria."));

		filter = openFilter(list);
		filter.get().findViewById(R.id.emirellay).performClick();
		// Pausing before the sub-screen is built mirrors a screen being covered. back() resumes it
		// once the chooser finishes.
		filter.pause();
		ActivityController<Choose_Emirate> emirate = open(filter.get(), Choose_Emirate.class);
		// filterreleach1 is Abu Dhabi. Changing emirate resets Area to All but keeps Cuisine.
		emirate.get().findViewById(R.id.filterreleach1).performClick();
		bar(emirate.get(), R.id.left_img).performClick();
		back(emirate, filter);
		assertTrue(screen(filter.get()), screen(filter.get()).contains("Emirate\nAbu Dhabi\n"));
		assertTrue(screen(filter.get()), screen(filter.get()).contains("Area\nAll\nCuisine\nItalian"));
		submit(filter, list);
		assertEquals("Palm Leaf Cafe", names(rows(list.get(), 1)));
		// The list header follows the new emirate, and the row shows its Abu Dhabi area.
		assertTrue(screen(list.get()), screen(list.get()).contains("Abu Dhabi\n") && screen(list.get()).contains("Corniche"));
	}

	/** A short screen: each filter list is scrolled past its ALL row before two of its rows are picked. */
	@Test
	@Config(qualifiers = "w400dp-h160dp")
	public void picksInAFilterListScrolledPastAllKeepTheirTicks() {
		// At 160dp high, each details list must scroll. Both filter screens are covered, each with
		// its own details class.
		ActivityController<Filter_Activitynew> filter = openFilter(fromHome(R.id.casual_dining, AllDiningActivity.class));
		for (int row : new int[] { R.id.catrellay, R.id.arearellay, R.id.cuisinerellay })
			pickTwoScrolled(filter, row, FilterActivityDetails.class);
		ActivityController<Filter_ActivityHome> home = homeFilter();
		for (int row : new int[] { R.id.catrellay, R.id.arearellay, R.id.cuisinerellay })
			pickTwoScrolled(home, row, FilterActivityHomeDetails.class);
	}

	/** A cuisine saved by a submit and then unticked is not ticked again by the rows that the list binds as it scrolls. */
	@Test
	@Config(qualifiers = "w400dp-h160dp")
	public void aSavedCuisineUntickedStaysUntickedWhenTheListScrolls() {
		ActivityController<AllDiningActivity> list = fromHome(R.id.casual_dining, AllDiningActivity.class);
		ActivityController<Filter_Activitynew> filter = openFilter(list);
		pick(filter, R.id.cuisinerellay, "Arabic");
		submit(filter, list);

		// Reopening after the submit shows Arabic ticked from the saved pick, so the tap below
		// unticks it.
		filter = openFilter(list);
		filter.get().findViewById(R.id.cuisinerellay).performClick();
		filter.pause();
		ActivityController<FilterActivityDetails> details = open(filter.get(), FilterActivityDetails.class);
		ListView l = (ListView) details.get().findViewById(R.id.listfilter);
		tap(details.get(), "Arabic");
		// Scrolling to the end and back makes the list rebind the Arabic row from a recycled view.
		// That rebinding must not restore the saved tick.
		l.setSelection(l.getCount() - 1);
		idle();
		l.setSelection(0);
		idle();
		assertFalse(ticked(l, "Arabic"));
		bar(details.get(), R.id.left_img).performClick();
		back(details, filter);
		// Unticking the only cuisine and going back shows All again.
		assertTrue(screen(filter.get()), screen(filter.get()).contains("Cuisine\nAll"));
	}

	@Test
	public void homeFilterChoosesThemeCategoryAndEmirateThenResets() {
		ActivityController<Filter_ActivityHome> filter = homeFilter();
		chooseTheme(filter, R.id.filterreleach6);
		// filterreleach6 shows as "Home and Garden" on the home filter.
		assertTrue(screen(filter.get()), screen(filter.get()).contains("Theme\nHome and Garden\n"));
		pickHome(filter, R.id.catrellay, "Furniture");
		SearchActivityHome results = submitHome(filter, SearchActivityHome.class);
		assertEquals("Oak & Loom", names(rows(results, 1)));
		assertTrue(screen(results), screen(results).contains("10% off all sofas\n"));

		filter = homeFilter();
		// A new home screen's filter still shows Furniture, since the picks are static.
		assertTrue(screen(filter.get()), screen(filter.get()).contains("Category\nFurniture\n"));
		pickHome(filter, R.id.catrellay, "All");
		filter.get().findViewById(R.id.emirellay).performClick();
		filter.pause();
		ActivityController<Choose_Emirate_Home> emirate = open(filter.get(), Choose_Emirate_Home.class);
		// filterreleach4 is Sharjah. The result is Green Thumb Nursery in Al Nahda.
		emirate.get().findViewById(R.id.filterreleach4).performClick();
		bar(emirate.get(), R.id.left_img).performClick();
		back(emirate, filter);
		// The home filter orders its rows Emirate, Theme, Category.
		assertTrue(screen(filter.get()), screen(filter.get()).contains("Emirate\nSharjah\nTheme\nHome and Garden\nCategory\nAll\n"));
		results = submitHome(filter, SearchActivityHome.class);
		assertEquals("Green Thumb Nursery", names(rows(results, 1)));
		assertTrue(screen(results), screen(results).contains("Al Nahda"));
	}

	@Test
	public void homeFilterThemeChangeClearsTheCuisine() {
		ActivityController<Filter_ActivityHome> filter = homeFilter();
		// The home filter opens on Casual Dining with Cuisine All.
		assertTrue(screen(filter.get()), screen(filter.get()).contains("Theme\nCasual Dining\n") && screen(filter.get()).contains("Cuisine\nAll"));
		pickHome(filter, R.id.cuisinerellay, "Italian");
		assertEquals("Palm Leaf Cafe", names(rows(submitHome(filter, SearchActivityDining.class), 1)));

		filter = homeFilter();
		assertTrue(screen(filter.get()), screen(filter.get()).contains("Cuisine\nItalian"));
		// Changing theme clears the Italian cuisine, so Fine Dining returns all three offers.
		chooseTheme(filter, R.id.filterreleach2);
		assertTrue(screen(filter.get()), screen(filter.get()).contains("Theme\nFine Dining\n"));
		assertTrue(screen(filter.get()), screen(filter.get()).contains("Cuisine\nAll"));
		SearchActivityDining results = submitHome(filter, SearchActivityDining.class);
		assertEquals(3, rows(results, 3).getAdapter().getCount());
	}

	@Test
	public void aRowOpensItsOfferWithTheListedLocation() {
		AllDiningActivity list = fromHome(R.id.casual_dining, AllDiningActivity.class).get();
		ListView rows = rows(list, 2);
		// Clicks position 1. The started intent carries the offer id and the location shown in
		// that row.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		// getNextStartedActivity removes the intent it returns, so each later call sees the next
		// start.
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(OfferDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("O02", detail.getStringExtra("offerid"));
		assertEquals("Downtown Dubai", detail.getStringExtra("location"));

		// Cuisine reorders the rows, so the same position now opens O01 in Jumeirah.
		list.findViewById(R.id.Cuisine).performClick();
		rows = rows(list, 2);
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		detail = shadowOf(list).getNextStartedActivity();
		assertEquals("O01", detail.getStringExtra("offerid"));
		assertEquals("Jumeirah", detail.getStringExtra("location"));
		// The detail screen is built from that same intent and must load the offer it names.
		OfferDetailActivity offer = open(OfferDetailActivity.class, detail).get();
		waitFor("the offer", () -> screen(offer).contains("Buy 1 get 1 free on all coffees"));

		ActivityController<Filter_ActivityHome> filter = homeFilter();
		chooseTheme(filter, R.id.filterreleach6);
		SearchActivityHome results = submitHome(filter, SearchActivityHome.class);
		rows = rows(results, 3);
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		detail = shadowOf(results).getNextStartedActivity();
		assertEquals("O16", detail.getStringExtra("offerid"));
		assertEquals("Downtown Dubai", detail.getStringExtra("location"));
	}

	@Test
	public void serverDownShowsTimeOutAndTryAgainLoads() throws Exception {
		MainPageDetailActivity home = open(MainPageDetailActivity.class, null).get();
		// Stopping the server after the home screen is built makes only the theme list's fetch
		// fail.
		StubServer.stop();
		try {
			home.findViewById(R.id.shopping).performClick();
			HomeGardenActivity list = open(home, HomeGardenActivity.class).get();
			waitFor("the time-out dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Connection time out. Please try again", shadowOf(dialog).getMessage().toString());
			// rowsNow does not wait. It gives null while the adapter is missing or empty.
			assertNull(rowsNow(list));
			StubServer.start();
			// click() runs the retry inside network(), so the refetch against the restarted server
			// finishes before rows is checked.
			click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
			assertEquals(3, rows(list, 3).getAdapter().getCount());
		} finally {
			// Stopping first makes start() run from a stopped server whether or not the retry line
			// was reached.
			StubServer.stop();
			StubServer.start();
		}
	}

	// ---- the app's own screens, as the app joins them ------------------------------------------------

	/**
	 * Runs a step that starts background fetches the way a phone sees it: the answer over the network
	 * arrives after the screen has settled, and the screen draws again only once the answer is read.
	 * (Over loopback the app's tasks would otherwise rewrite the lists of a shown list mid-layout.)
	 */
	static void network(Runnable step) {
		// A first task on AsyncTask's serial executor blocks on answer. Any task the step queues
		// there waits behind it until the step and idle() are done. Only tasks on that executor
		// are held back.
		CountDownLatch answer = new CountDownLatch(1);
		CountDownLatch read = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(() -> await(answer));
		try {
			step.run();
			idle();
		} finally {
			// In finally, so a throwing step still releases the executor; otherwise later tests'
			// tasks would stay queued. read is counted down by a task queued after the step's
			// tasks, so it opens once they have run.
			AsyncTask.SERIAL_EXECUTOR.execute(read::countDown);
			answer.countDown();
		}
		await(read);
	}

	static void await(CountDownLatch latch) {
		try {
			// Waits at most 15 seconds and fails the test on timeout. An interrupt is rethrown
			// unchecked.
			assertTrue("background task still running", latch.await(15, TimeUnit.SECONDS));
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	static void click(View v) {
		// A click that starts a fetch is held the same way a screen start is.
		network(() -> v.performClick());
	}

	static <T extends Activity> ActivityController<T> fromHome(int tile, Class<T> cls) {
		// Each call builds a new home screen. Picks still carry over through the static filter
		// lists.
		MainPageDetailActivity home = open(MainPageDetailActivity.class, null).get();
		home.findViewById(tile).performClick();
		return open(home, cls);
	}

	static <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
		// Checks that the started intent targets cls. If nothing was started, next is null and the
		// call fails.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return open(cls, next);
	}

	static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
		// A null intent is used for screens opened directly. setup() runs create through resume,
		// inside network() because the screen may fetch on start.
		ActivityController<T> c = Robolectric.buildActivity(cls, intent);
		network(() -> c.setup());
		return c;
	}

	/** The screen on top finishes and the one under it comes back. */
	static void back(ActivityController<?> top, ActivityController<?> under) {
		assertTrue(top.get().isFinishing());
		// The finished top is torn down in lifecycle order before the screen under it resumes.
		// Resume runs in network() since it may refetch.
		top.pause().stop().destroy();
		network(() -> under.resume());
	}

	static ActivityController<Filter_Activitynew> openFilter(ActivityController<? extends Activity> list) {
		// right_image sits in the list's bar and starts the filter screen.
		bar(list.get(), R.id.right_image).performClick();
		list.pause();
		return open(list.get(), Filter_Activitynew.class);
	}

	static void submit(ActivityController<Filter_Activitynew> filter, ActivityController<? extends Activity> list) {
		// right_imagefil is the tick in the filter's bar. back() asserts that the filter finished.
		bar(filter.get(), R.id.right_imagefil).performClick();
		back(filter, list);
	}

	/** Opens a row of the filter screen, taps one entry of its list and goes back. */
	static void pick(ActivityController<Filter_Activitynew> filter, int row, String entry) {
		filter.get().findViewById(row).performClick();
		filter.pause();
		ActivityController<FilterActivityDetails> details = open(filter.get(), FilterActivityDetails.class);
		tap(details.get(), entry);
		// left_img closes the details list, keeping what was tapped.
		bar(details.get(), R.id.left_img).performClick();
		back(details, filter);
	}

	static ActivityController<Filter_ActivityHome> homeFilter() {
		MainPageDetailActivity home = open(MainPageDetailActivity.class, null).get();
		// The home filter is reached through the home bar's right_image.
		bar(home, R.id.right_image).performClick();
		return open(home, Filter_ActivityHome.class);
	}

	static void chooseTheme(ActivityController<Filter_ActivityHome> filter, int themeRow) {
		filter.get().findViewById(R.id.themerellay).performClick();
		filter.pause();
		ActivityController<Choose_Theme> theme = open(filter.get(), Choose_Theme.class);
		// themeRow is one row of Choose_Theme, such as filterreleach2 for Fine Dining.
		theme.get().findViewById(themeRow).performClick();
		bar(theme.get(), R.id.left_img).performClick();
		back(theme, filter);
	}

	static void pickHome(ActivityController<Filter_ActivityHome> filter, int row, String entry) {
		filter.get().findViewById(row).performClick();
		filter.pause();
		// The home filter's rows open FilterActivityHomeDetails, not FilterActivityDetails.
		ActivityController<FilterActivityHomeDetails> details = open(filter.get(), FilterActivityHomeDetails.class);
		tap(details.get(), entry);
		bar(details.get(), R.id.left_img).performClick();
		back(details, filter);
	}

	/** Opens a row's list, scrolls it to its end, taps its first two rows on screen and checks that the first keeps its tick. */
	static void pickTwoScrolled(ActivityController<? extends Activity> filter, int row, Class<? extends Activity> cls) {
		filter.get().findViewById(row).performClick();
		filter.pause();
		ActivityController<? extends Activity> details = open(filter.get(), cls);
		ListView l = (ListView) details.get().findViewById(R.id.listfilter);
		l.setSelection(l.getCount() - 1);
		idle();
		// A first visible position above 0 proves the ALL row has scrolled off. Two children are
		// needed for two taps.
		assertTrue(texts(l), l.getFirstVisiblePosition() > 0 && l.getChildCount() > 1);
		String first = texts(l.getChildAt(0)).trim();
		tap(details.get(), first);
		// The second tap must not clear the first row's tick, which the next line checks.
		tap(details.get(), texts(l.getChildAt(1)).trim());
		assertTrue(first, ticked(l, first));
		bar(details.get(), R.id.left_img).performClick();
		back(details, filter);
	}

	static boolean ticked(ListView l, String entry) {
		// Looks only at rows on screen. Text must equal entry plus a newline, the form texts gives
		// for one row, so a row whose name merely starts with entry is not matched.
		for (int i = 0; i < l.getChildCount(); i++)
			if (texts(l.getChildAt(i)).equals(entry + "\n"))
				return l.getChildAt(i).findViewById(R.id.tickfilter).getVisibility() == View.VISIBLE;
		// Failing lists what is on screen, so a scrolled-off entry can be seen in the message.
		throw new AssertionError(entry + " not in " + texts(l));
	}

	static <T extends Activity> T submitHome(ActivityController<Filter_ActivityHome> filter, Class<T> results) {
		// The home filter does not go back. It finishes and starts a results screen, which is
		// built from its intent while the filter controller is left as is.
		bar(filter.get(), R.id.right_imagefil).performClick();
		assertTrue(filter.get().isFinishing());
		return open(filter.get(), results).get();
	}

	static void tap(Activity details, String entry) {
		ListView l = (ListView) details.findViewById(R.id.listfilter);
		for (int i = 0; i < l.getChildCount(); i++) {
			View row = l.getChildAt(i);
			if (texts(row).equals(entry + "\n")) {
				// The click goes to the row's filterreleach view, not the list item, since that
				// view takes the tap.
				row.findViewById(R.id.filterreleach).performClick();
				return;
			}
		}
		throw new AssertionError(entry + " not in " + texts(l));
	}

	// ---- what the lists show ---------------------------------------------------------------------------

	static ListView rowsNow(Activity a) {
		ListView l = (ListView) a.findViewById(R.id.listView_offer);
		return l.getAdapter() == null || l.getAdapter().getCount() == 0 ? null : l;
	}

	/** Waits until the offer list holds n rows (the list has no "See More" footer below 11 offers). */
	static ListView rows(Activity a, int n) {
		ListView l = (ListView) a.findViewById(R.id.listView_offer);
		// Matching the child count as well as the adapter count ensures rows are laid out as
		// views, which names and image read.
		waitFor(n + " rows in " + a.getClass().getSimpleName(), () -> l.getAdapter() != null && l.getAdapter().getCount() == n
				&& l.getChildCount() == n);
		return l;
	}

	static String names(ListView l) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < l.getChildCount(); i++)
			sb.append(i > 0 ? "," : "").append(texts(l.getChildAt(i).findViewById(R.id.textView_name)).trim());
		return sb.toString();
	}

	static BitmapDrawable image(ListView l, int row) {
		ImageView iv = (ImageView) l.getChildAt(row).findViewById(R.id.imageView1);
		// Gives null while the row shows anything other than a bitmap.
		return iv.getDrawable() instanceof BitmapDrawable ? (BitmapDrawable) iv.getDrawable() : null;
	}
}
