/*
 * Robolectric tests that walk the app's information screens (About Us, FAQ, Terms and Conditions,
 * Contact Us) and check their text, styling, links and the intents they start. Most tests reach a
 * screen through the side menu with fromMenu and the next screen with next, then close it with the
 * action bar's left icon. Links inside text views are tapped with tap, which calls the link span's
 * onClick directly. app puts share targets into the shadow package manager before the email link
 * is tapped, so the email chooser has something to list.
 */
package com.ae.goodliving.main;

import static com.ae.goodliving.main.NotificationsAndPreferencesTest.fromMenu;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InformationScreensTest extends AppTestSupport {

	/** Taps the part of a text view's text that shows the given words: the link span under them. */
	static void tap(TextView v, String words) {
		// The cast needs the text to carry spans; text set as a plain String would throw
		// ClassCastException here.
		Spanned text = (Spanned) v.getText();
		int at = text.toString().indexOf(words);
		ClickableSpan[] spans = text.getSpans(at, at + words.length(), ClickableSpan.class);
		// Exactly one clickable span may overlap the words, so the tap cannot hit a neighbouring
		// link by mistake.
		assertEquals(words + " is one link", 1, spans.length);
		// The span must cover exactly these words, no more and no less, so callers must pass the
		// link's whole text, including any trailing space.
		assertEquals(words, text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
		// onClick runs the link's action directly, with no touch coordinates and no layout needed.
		spans[0].onClick(v);
	}

	@Test
	public void aboutUsLinksToTheSubscriptionStore() {
		AboutUs about = fromMenu(home(), R.id.dra_lay4, AboutUs.class);
		assertTrue(screen(about), screen(about).contains("About Us\n"));
		assertEquals("Subscribe to Harbor Daily!", ((TextView) about.findViewById(R.id.subscribetext)).getText().toString());
		// The subscribe text is itself the clickable view, and it must start SubscribeNow.
		about.findViewById(R.id.subscribetext).performClick();
		next(about, SubscribeNow.class);
		bar(about, R.id.left_img).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void faqFromContactUsStylesQuestionsAndAnswers() {
		ContactUs contact = fromMenu(home(), R.id.dra_lay5, ContactUs.class);
		// The trailing space is part of the words because the check in tap demands the span's
		// exact text, and this link's span ends after a space.
		tap((TextView) contact.findViewById(R.id.text8), "Check our FAQ page ");
		FAQ faq = next(contact, FAQ.class);
		String screen = screen(faq);
		assertTrue(screen, screen.startsWith("What is the membership programme?\nGood Living is a Daily Courier")
				&& screen.endsWith("FAQ's\n"));
		// Every question (odd views up to text57) in the bold font, answers up to text34 in the light one.
		assertSame(faq.font1, text(faq, R.id.text57).getTypeface());
		// Questions are drawn at 18 px as well as in the bold font.
		assertEquals(18f, text(faq, R.id.text57).getTextSize(), 0f);
		assertSame(faq.font, text(faq, R.id.text34).getTypeface());
		assertEquals(0xff818080, text(faq, R.id.text34).getCurrentTextColor());
		// text36 lies past text34, the last answer in the light font, so it must not share that
		// typeface.
		assertNotSame(faq.font, text(faq, R.id.text36).getTypeface());
		bar(faq, R.id.left_img).performClick();
		assertTrue(faq.isFinishing());
	}

	static TextView text(FAQ faq, int id) {
		return (TextView) faq.findViewById(id);
	}

	@Test
	public void termsFromRegistrationAgreeTicksTheBoxDisagreeIsRefused() {
		MainPageDetailActivity home = home();
		openMenu(home);
		home.findViewById(R.id.dra_lay9).performClick();
		// The register screen is built as a controller, not a plain activity, so the test can
		// pause and resume it around the terms screen the way the system would.
		ActivityController<RegisterActivity> reg = Robolectric.buildActivity(RegisterActivity.class,
				shadowOf(home).getNextStartedActivity()).setup();
		CheckBox box = (CheckBox) reg.get().findViewById(R.id.checkBox_term);

		reg.get().findViewById(R.id.textagree).performClick();
		TermsandConditions terms = next(reg.get(), TermsandConditions.class);
		assertTrue(screen(terms), screen(terms).equals("NOTE: The offers under the Good Living program is subject to the arrangement with "
				+ "partner/participating outlets, which may under go changes/cancellation/amendment at anytime.\n"
				+ "Disagree\nAgree\nTerms and Conditions\n"));
		// The register screen is paused while terms is shown and resumed once terms finishes; the
		// box is checked only after that resume.
		reg.pause();
		terms.findViewById(R.id.agree).performClick();
		assertTrue(terms.isFinishing());
		reg.resume();
		assertTrue(box.isChecked());

		// A second round through the terms screen, this time disagreeing, unticks the box that the
		// first round ticked.
		reg.get().findViewById(R.id.textagree).performClick();
		terms = next(reg.get(), TermsandConditions.class);
		reg.pause();
		terms.findViewById(R.id.disagree).performClick();
		reg.resume();
		assertFalse(box.isChecked());
		// Every field is filled with valid values, so the unticked box is the only reason left for
		// the refusal.
		type(reg.get(), R.id.editText_username, "Test");
		type(reg.get(), R.id.editText_last, "User");
		type(reg.get(), R.id.editText_mobile, "0503333333");
		type(reg.get(), R.id.editText_mail, "test@mail.test");
		type(reg.get(), R.id.editText_password, "secret3");
		type(reg.get(), R.id.editText_cpassword, "secret3");
		reg.get().findViewById(R.id.button_reg).performClick();
		assertEquals("To proceed, you need to agree to the Good Living Terms & Conditions",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	static void type(RegisterActivity reg, int id, String text) {
		((EditText) reg.findViewById(id)).setText(text);
	}

	@Test
	public void contactUsCallsTheHelplineAndWritesAnEmail() {
		ContactUs contact = fromMenu(home(), R.id.dra_lay5, ContactUs.class);
		TextView email = (TextView) contact.findViewById(R.id.emailcontact);
		// No mail app on the phone: the address opens nothing.
		tap(email, "info@sunnyplace.example");
		// With no app that takes a send, the email link starts nothing at all.
		assertNull(shadowOf(contact).getNextStartedActivity());

		// The number shows with a space, but the call intent's data holds the digits without it:
		// tel:55501.
		tap((TextView) contact.findViewById(R.id.numbercontact), "555 01");
		Intent call = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.parse("tel:55501"), call.getData());

		// Two apps take an image send, but the chooser's target names only the mail package and
		// lists no extra initial intents, so the email link picks one app rather than offering
		// both.
		app("com.example.gallery", "com.example.gallery.Share");
		app("com.example.mail", "com.example.mail.Compose");
		tap(email, "info@sunnyplace.example");
		Intent chooser = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Select app to email", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.example.mail", mail.getPackage());
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "info@sunnyplace.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals(0, chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);
		bar(contact, R.id.left_img).performClick();
		assertTrue(contact.isFinishing());
	}

	/** An app on the phone that takes a shared picture. */
	static void app(String pkg, String name) {
		ResolveInfo ri = new ResolveInfo();
		ri.activityInfo = new ActivityInfo();
		ri.activityInfo.packageName = pkg;
		ri.activityInfo.name = name;
		// Entries are matched on ACTION_SEND with type image/jpeg, so the app finds them only when
		// it queries with that same action and type.
		shadowOf(context().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/jpeg"), ri);
	}
}
