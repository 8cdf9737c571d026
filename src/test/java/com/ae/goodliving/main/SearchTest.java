/*
 * Drives the app's search paths against the stub server: typing into a search box until the
 * suggestion adapter fills, picking a suggestion or submitting from the keyboard, then reading the
 * result screen that starts next. The helpers type, results, rows and tapRow wait on a screen
 * before reading it, so each step sees what the user would see. Filter tests build the filter
 * screen from the intent the home page starts. Tests that stop the server or hold its lock release
 * or restart it in finally, so later tests find it answering.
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
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import server.StubServer;

/** Search from the home page and a theme list (suggestions, SearchActivity) and the filtered result lists. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestSupport {

	/** Types into a search box and waits for the suggestions the server sends back. */
	static void type(final AutoCompleteTextView box, String text) {
		// Setting the text starts the box's filtering; the server's answer fills the adapter
		// later.
		box.setText(text);
		// Text that draws no suggestions never satisfies this wait.
		waitFor("suggestions for " + text, () -> box.getAdapter() != null && box.getAdapter().getCount() > 0);
	}

	/**
	 * Waits for rows or a visible empty view, whichever comes first, so the wait also ends when a
	 * search finds nothing.
	 */
	static ListView results(Activity a) {
		final ListView list = (ListView) a.findViewById(R.id.listView_offer);
		final View empty = a.findViewById(android.R.id.empty);
		waitFor("results", () -> (list.getAdapter() != null && list.getAdapter().getCount() > 0)
				|| empty.getVisibility() == View.VISIBLE);
		// Idling lets the list lay out its child views, which tapRow reaches with getChildAt.
		idle();
		return list;
	}

	static void tapRow(ListView list, int row) {
		// The row is passed as both position and id, and getChildAt counts only laid-out rows, so
		// the row must be on screen.
		list.performItemClick(list.getChildAt(row), row, row);
	}

	/** The texts of every row of a list (as the user scrolls through it) and of its empty view. */
	static String rows(Activity a) {
		// The empty view's text comes first and each row is built fresh with getView, so rows
		// scrolled off screen are included too. An empty result gives only the empty text, which
		// the theme filter test compares exactly.
		ListView l = results(a);
		String r = l.getEmptyView() != null && l.getEmptyView().getVisibility() == View.VISIBLE ? texts(l.getEmptyView()) : "";
		for (int i = 0; l.getAdapter() != null && i < l.getAdapter().getCount(); i++) {
			r += texts(l.getAdapter().getView(i, null, l));
		}
		return r;
	}

	static View actionBar(Activity a) {
		// The filter and submit icons sit in the action bar's custom view, not in the activity's
		// layout.
		return a.getActionBar().getCustomView();
	}

	@Test
	public void homeSearchSuggestsMerchantAndOpensItsOffers() {
		MainPageDetailActivity home = home();
		AutoCompleteTextView box = (AutoCompleteTextView) home.findViewById(R.id.editText_search);
		type(box, "Palm L");
		assertEquals("Palm Leaf Cafe", box.getAdapter().getItem(0));
		// Calls the listener directly for position 0 with null views, as a tap on the first
		// dropdown row would.
		box.getOnItemClickListener().onItemClick(null, null, 0, 0);

		SearchActivity search = next(home, SearchActivity.class);
		ListView list = results(search);
		String s = screen(search);
		assertTrue(s, s.contains("Buy 1 get 1 free on all coffees\n") && s.contains("Jumeirah\nLess than 1km"));
		tapRow(list, 0);
		// The first row opens that merchant's offer, identified by its id extra.
		assertEquals("O01", shadowOf(search).getNextStartedActivity().getStringExtra("offerid"));
	}

	@Test
	public void aSuggestionPickedWhileTheBoxNarrowsTheListSearchesThatMerchant() {
		MainPageDetailActivity home = home();
		AutoCompleteTextView box = (AutoCompleteTextView) home.findViewById(R.id.editText_search);
		type(box, "Fre");
		// The server is slow with the next letter's suggestions; the box narrows the ones it has.
		synchronized (ReflectionHelpers.<Object>getStaticField(StubServer.class, "LOCK")) {
			box.setText("Fres");
			waitFor("the narrowed suggestions", () -> box.getAdapter().getCount() == 1);
			box.getOnItemClickListener().onItemClick(null, null, 0, 0);
		}
		// The search started is the picked merchant's full name, not the typed "Fres".
		assertEquals("Fresh Press Laundry", shadowOf(home).getNextStartedActivity().getStringExtra("searchtext"));
	}

	@Test
	public void homeSearchSuggestsForTextWithAPercentSign() {
		MainPageDetailActivity home = home();
		AutoCompleteTextView box = (AutoCompleteTextView) home.findViewById(R.id.editText_search);
		// A raw % in a URL starts an escape sequence, so this checks that text with one still gets
		// suggestions back.
		type(box, "20% off");
		assertEquals("Blue Harbour", box.getAdapter().getItem(0));
	}

	@Test
	public void submittedSearchNeedsThreeLettersAndSaysWhenNothingMatches() {
		MainPageDetailActivity home = home();
		AutoCompleteTextView box = (AutoCompleteTextView) home.findViewById(R.id.editText_search);
		// Two letters are too few, so the keyboard's search action starts nothing.
		box.setText("zz");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertNull(shadowOf(home).getNextStartedActivity());

		box.setText("zzq");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		SearchActivity search = next(home, SearchActivity.class);
		results(search);
		// With no match the result screen keeps a single pager page and shows the "no results"
		// text.
		assertTrue(screen(search), screen(search).contains("No search results found for zzq"));
		assertEquals(1, ((ViewPager) search.findViewById(R.id.mypager1)).getAdapter().getCount());
	}

	@Test
	public void searchWithMoreThanTenResultsShowsTenWithOneSeeMore() {
		MainPageDetailActivity home = home();
		AutoCompleteTextView box = (AutoCompleteTextView) home.findViewById(R.id.editText_search);
		// This text matches more than ten offers, which is what the see-more check needs.
		box.setText("off");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		OffersByThemeTest.seeMore(next(home, SearchActivity.class), 11);
	}

	@Test
	public void themeListSearchInAnEmirateWithASpace() {
		MainPageDetailActivity home = home();
		// Item 0 of the emirate dialog is Abu Dhabi, the name with a space, as the emirate test in
		// StartTest also shows.
		home.findViewById(R.id.lay1).performClick();
		ListView emirates = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
		shadowOf(emirates).performItemClick(0);
		home.findViewById(R.id.casual_dining).performClick();
		AllDiningActivity dining = next(home, AllDiningActivity.class);

		AutoCompleteTextView box = (AutoCompleteTextView) dining.findViewById(R.id.editText_search);
		type(box, "Palm");
		assertEquals("Palm Leaf Cafe", box.getAdapter().getItem(0));
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		SearchActivity search = next(dining, SearchActivity.class);
		results(search);
		// The distance label is the far band because the user's location is in Dubai and the
		// branch is in Abu Dhabi.
		assertTrue(screen(search), screen(search).contains("Corniche\nGreater than 50kms"));
	}

	/** Casual Dining's list from the home page in Dubai. */
	static AllDiningActivity casualDining() {
		// No emirate is chosen, so the home page stays on its default, Dubai.
		MainPageDetailActivity home = home();
		home.findViewById(R.id.casual_dining).performClick();
		return next(home, AllDiningActivity.class);
	}

	@Test
	public void themeListSearchWithAPercentSignSuggestsAndFinds() {
		AllDiningActivity dining = casualDining();
		AutoCompleteTextView box = (AutoCompleteTextView) dining.findViewById(R.id.editText_search);
		type(box, "25% off");
		assertEquals("Grill Yard", box.getAdapter().getItem(0));
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		SearchActivity search = next(dining, SearchActivity.class);
		results(search);
		assertTrue(screen(search), screen(search).contains("Grill Yard\n") && screen(search).contains("25% off the total bill"));
	}

	/** The user types on and taps the one suggestion left by the box before the next answer arrives. */
	@Test
	public void aSuggestionLeftByTheBoxSearchesItsOwnName() {
		AllDiningActivity dining = casualDining();
		AutoCompleteTextView box = (AutoCompleteTextView) dining.findViewById(R.id.editText_search);
		// The box shows filter results in its dropdown only while it has focus, so focus comes
		// before typing.
		box.requestFocus();
		type(box, "the");
		assertEquals("Grill Yard", box.getAdapter().getItem(0));
		OffersByThemeTest.network(() -> {
			box.setText("the e");
			waitFor("one suggestion", () -> box.getAdapter().getCount() == 1);
			// Showing the dropdown, idling so its list lays out, selecting row 0 and completing
			// mimics choosing the highlighted suggestion from the keyboard.
			box.showDropDown();
			idle();
			box.setListSelection(0);
			idle();
			box.performCompletion();
		});
		// The search started is the remaining suggestion's own name, not the typed text.
		assertEquals("The Ember Room", next(dining, SearchActivity.class).getIntent().getStringExtra("searchtext"));
	}

	/** Home page, filter icon, then the filter screen as the user sees it. */
	static ActivityController<Filter_ActivityHome> filter() {
		// Returns the controller rather than the activity so a test can pause and resume the
		// filter screen after visiting a chooser.
		MainPageDetailActivity home = home();
		actionBar(home).findViewById(R.id.right_image).performClick();
		Intent i = shadowOf(home).getNextStartedActivity();
		assertEquals(Filter_ActivityHome.class.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(Filter_ActivityHome.class, i).setup();
	}

	@Test
	public void filterSubmitOpensDiningResultsWithTheirTabs() {
		Filter_ActivityHome f = filter().get();
		// The submit icon in the filter screen's action bar starts the dining results.
		actionBar(f).findViewById(R.id.right_imagefil).performClick();
		SearchActivityDining dining = next(f, SearchActivityDining.class);
		assertEquals(View.GONE, dining.findViewById(R.id.search).getVisibility());
		String all = rows(dining);
		// Each row reads name, badge, offer, cuisine, area and distance, in that order.
		assertTrue(all, all.startsWith("Palm Leaf Cafe\n") && all.contains("Grill Yard\nNEW\n25% off the total bill\nAmerican\nDowntown Dubai\n2.8 kms"));

		// Each tab click re-sorts or filters the same results, and rows waits for the list again
		// before reading it.
		dining.findViewById(R.id.New).performClick();
		assertFalse(rows(dining).contains("Grill Yard"));
		dining.findViewById(R.id.Cuisine).performClick();
		assertTrue(rows(dining).startsWith("Grill Yard\n"));
		// After the Cuisine tab this merchant is first, so the first row opens its offer.
		tapRow(results(dining), 0);
		assertEquals("O02", shadowOf(dining).getNextStartedActivity().getStringExtra("offerid"));
	}

	@Test
	public void swipingTheResultPagersKeepsOnlyThePagesBesideTheShownOne() {
		MainPageDetailActivity home = home();
		AutoCompleteTextView box = (AutoCompleteTextView) home.findViewById(R.id.editText_search);
		box.setText("off");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		SearchActivity search = next(home, SearchActivity.class);
		results(search);
		// With three pages and the pager's default of one page kept on each side, ending on page 0
		// holds pages 0 and 1, which gives two.
		assertEquals(3, search.myPager.getAdapter().getCount());
		assertEquals(2, pagesHeldAfterSwiping(search));

		Filter_ActivityHome f = filter().get();
		actionBar(f).findViewById(R.id.right_imagefil).performClick();
		SearchActivityDining dining = next(f, SearchActivityDining.class);
		results(dining);
		assertEquals(3, dining.myPager.getAdapter().getCount());
		assertEquals(2, pagesHeldAfterSwiping(dining));
	}

	@Test
	public void filterForAnotherThemeOpensItsResultsOrSaysNoneMatch() {
		ActivityController<Filter_ActivityHome> fc = filter();
		Filter_ActivityHome f = fc.get();
		f.findViewById(R.id.themerellay).performClick();
		// filterreleach6 picks the Home and Garden theme, as the empty message below names it.
		next(f, Choose_Theme.class).findViewById(R.id.filterreleach6).performClick();
		// Pausing and resuming the filter screen mimics coming back to it from the chooser, which
		// is when it takes up the choice.
		fc.pause().resume();
		actionBar(f).findViewById(R.id.right_imagefil).performClick();
		SearchActivityHome home = next(f, SearchActivityHome.class);
		String all = rows(home);
		assertTrue(all, all.contains("Green Thumb Nursery") && all.contains("Oak & Loom\nNEW\n20% off cushions and rugs"));
		home.findViewById(R.id.Premimum).performClick();
		assertTrue(rows(home), rows(home).startsWith("Oak & Loom\nNEW\n10% off all sofas\n") && !rows(home).contains("Green"));
		tapRow(results(home), 0);
		assertEquals("O16", shadowOf(home).getNextStartedActivity().getStringExtra("offerid"));

		// filterreleach3 picks Northern Emirates, where this theme has no offers.
		f.findViewById(R.id.emirellay).performClick();
		next(f, Choose_Emirate_Home.class).findViewById(R.id.filterreleach3).performClick();
		fc.pause().resume();
		actionBar(f).findViewById(R.id.right_imagefil).performClick();
		home = next(f, SearchActivityHome.class);
		assertEquals("No offers available for Home and Garden in Northern Emirates with this criteria.\n", rows(home));
		assertEquals(1, ((ViewPager) home.findViewById(R.id.mypager1)).getAdapter().getCount());
	}

	@Test
	public void diningResultsOfferTryAgainWhenTheServerIsDown() throws Exception {
		Filter_ActivityHome f = filter().get();
		actionBar(f).findViewById(R.id.right_imagefil).performClick();
		// The results intent is taken while the server still answers, so only the results screen
		// meets the stopped server.
		Intent i = shadowOf(f).getNextStartedActivity();
		StubServer.stop();
		try {
			SearchActivityDining dining = Robolectric.buildActivity(SearchActivityDining.class, i).setup().get();
			waitFor("a dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Connection time out. Please try again", shadowOf(d).getMessage().toString());
			// The server restarts before the retry button is tapped, so the retry's call succeeds.
			StubServer.start();
			d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Waits on the screen's static result list reaching two entries before reading its
			// rows.
			waitFor("results", () -> SearchActivityDining.gowarray.size() == 2);
			assertTrue(rows(dining), rows(dining).contains("Grill Yard"));
		} finally {
			// Restarts the server even when an assertion failed, so later tests find it running.
			StubServer.start();
		}
	}
}
