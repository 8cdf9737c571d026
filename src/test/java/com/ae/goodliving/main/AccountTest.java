/*
 * Robolectric tests that drive the account screens through their own widgets against StubServer:
 * register with an OTP, log in and out, reset and change a password, view the profile, update and
 * remove a subscription, and open the subscribe page. Most steps follow one path: menu() taps a
 * side-menu row and hands back the Intent it sent, open() checks that Intent's target and builds
 * that screen, and message() reads the alert it shows. Background calls end on their own time, so
 * each check of a server answer first waits with waitFor. The tests share state through
 * StubServer's static data, the "goodliving" preferences and the static regId fields, which some
 * tests set to null.
 */
package com.ae.goodliving.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.StubServer;

/**
 * Helpers used here without a definition, such as home(), signIn(), waitFor(), ok(), screen(),
 * openMenu(), idle() and context(), are inherited from AppTestSupport.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestSupport {

	@Test
	public void registerFromTheSideMenuWithOtpThenSkip() {
		MainPageDetailActivity home = home();
		RegisterActivity reg = open(RegisterActivity.class, menu(home, R.id.dra_lay9));
		Dialog otp = fillRegister(reg, "Sara", "0502223333", "sara@mail.test", "pass12");
		// The SMS log is keyed by the number in international form: 0502223333 is looked up as
		// 971502223333.
		String code = otp("971502223333");
		// The code is also sent to the e-mail address, which the stub logs under that address, and
		// that message must carry the same six digits.
		waitFor("the OTP e-mail", () -> StubServer.lastSms("sara@mail.test") != null);
		assertTrue(StubServer.lastSms("sara@mail.test"), StubServer.lastSms("sara@mail.test").contains(code));

		// Types a code sure to differ from the real one: 000000, or 111111 if the real code
		// happens to be 000000.
		type(otp, R.id.editTextotp, "000000".equals(code) ? "111111" : "000000");
		otp.findViewById(R.id.button_next).performClick();
		assertEquals("Sorry, You have entered wrong OTP", message());
		ok();
		otp.findViewById(R.id.button1).performClick();
		// The resend counts as done only when the SMS holds a different code and a fresh OTP
		// dialog has replaced the old one.
		waitFor("a new OTP", () -> !code.equals(otp("971502223333")) && otpDialog() != null && otpDialog() != otp);
		Dialog again = otpDialog();
		type(again, R.id.editTextotp, otp("971502223333"));
		again.findViewById(R.id.button_next).performClick();

		AuthenticationActivity auth = open(AuthenticationActivity.class, shadowOf(reg).getNextStartedActivity());
		assertTrue(screen(auth), screen(auth).contains("Authenticated!"));
		waitFor("a GCM id", () -> AuthenticationActivity.regId != null);
		auth.findViewById(R.id.button_skip).performClick();
		assertTrue(message().contains("Are you sure you want to skip?"));
		ok();
		waitFor("registered", () -> message().equals("Thank you for registering"));
		ok();
		// Signing in shows the first name with the fixed last name User that fillRegister types,
		// and swaps Register for My Account and Logout.
		MainPageDetailActivity signedIn = open(MainPageDetailActivity.class, shadowOf(auth).getNextStartedActivity());
		openMenu(signedIn);
		String menu = screen(signedIn);
		assertTrue(menu, menu.contains("Sara User") && menu.contains("My Account") && menu.contains("Logout"));
		assertFalse(menu, menu.contains("Register"));
	}

	@Test
	public void registerFormChecksAndARegisteredMobileRefused() throws Exception {
		makeUser("Omar", "0503330000", "omar@mail.test", "pass12");
		RegisterActivity reg = open(RegisterActivity.class, menu(home(), R.id.dra_lay9));
		// An empty form is refused before any other check.
		reg.findViewById(R.id.button_reg).performClick();
		assertEquals("All fields required.", message());
		ok();
		type(reg, R.id.editText_username, "Lina");
		type(reg, R.id.editText_last, "User");
		type(reg, R.id.editText_mobile, "050333");
		type(reg, R.id.editText_mail, "lina.mail.test");
		type(reg, R.id.editText_password, "pass12");
		type(reg, R.id.editText_cpassword, "pass13");
		String[] refusals = { "Please enter valid mobile number", "Please enter valid email address",
				"Password and confirm password do not match", "To proceed, you need to agree to the Good Living Terms & Conditions" };
		int[] mended = { R.id.editText_mobile, R.id.editText_mail, R.id.editText_cpassword };
		String[] values = { "0503330000", "lina@mail.test", "pass12" };
		// Each tap shows the next refusal in order, then the field behind it is corrected: the
		// short mobile 050333 is refused first and replaced by 0503330000, then the mail without
		// an @, then the mismatched confirm password. At i equal to 3 no field is typed, since the
		// terms refusal is cleared by the tick below.
		for (int i = 0; i < refusals.length; i++) {
			reg.findViewById(R.id.button_reg).performClick();
			assertEquals(refusals[i], message());
			ok();
			if (i < mended.length)
				type(reg, mended[i], values[i]);
		}
		reg.findViewById(R.id.checkBox_term).performClick();
		// With the check call answered without data the screen reports a time-out and must also
		// close its progress dialog.
		assertEquals("Connection time out. Please try again", tapWithoutData("checkUserAlreadyReg", reg.findViewById(R.id.button_reg)));
		assertFalse(reg.dialog.isShowing());
		ok();
		reg.findViewById(R.id.button_reg).performClick();
		waitFor("the server's answer", () -> message().length() > 0);
		// The real answer refuses the mobile made by makeUser, and no OTP is sent to it.
		assertEquals("Mobile number already registered", message());
		assertEquals(null, otp("971503330000"));
	}

	/** A password with '/', '#' and '%' goes to the server as typed; no GCM id (registration failed) stops neither call. */
	@Test
	public void registerWithSubscriptionDetailsThenLogIn() {
		AuthenticationActivity auth = verified("Nadia", "0504440000", "nadia@mail.test", "sun/sea#25%");
		// Clears the GCM id so the subscription and later login calls run without one.
		AuthenticationActivity.regId = null;
		auth.findViewById(R.id.button_sub).performClick();
		// With no subscriber detail typed, the refusal comes as a toast, not an alert.
		assertEquals("Please enter any one of the Primary Subscriber details.", ShadowToast.getTextOfLatestToast());
		type(auth, R.id.editText_code, "BP777");
		auth.findViewById(R.id.button_sub).performClick();
		waitFor("the server's answer", () -> message().length() > 0);
		assertTrue(message(), message().startsWith("Sorry! We couldn't locate your subscription details."));
		ok();

		// Once the stub knows the code, the same tap registers and texts the subscriber's mobile
		// in international form.
		StubServer.addSubscriber("BP777", "family@mail.test", "0507770000");
		auth.findViewById(R.id.button_sub).performClick();
		waitFor("registered", () -> message().equals("Thank you for registering"));
		ok();
		waitFor("the SMS to the subscriber", () -> StubServer.lastSms("971507770000") != null);
		assertTrue(StubServer.lastSms("971507770000").contains("Nadia User has registered on GoodLiving app using your subscription details"));
		assertEquals("BP777", context().getSharedPreferences("goodliving", Context.MODE_PRIVATE).getString("subbpcode", null));
		open(MainPageDetailActivity.class, shadowOf(auth).getNextStartedActivity());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		LoginActivity.regId = null;
		type(login, R.id.editText_username, "0504440000");
		type(login, R.id.editText_password, "sun/sea#25%");
		// Dismissing the time-out alert tries the login again, and that second try is the one that
		// signs in.
		assertEquals("Connection time out. Please try again", tapWithoutData("returnNewLogin", login.findViewById(R.id.Login_button)));
		ok();
		waitFor("signed in", () -> "0504440000".equals(context().getSharedPreferences("goodliving", Context.MODE_PRIVATE).getString("username", null)));
	}

	@Test
	public void logInWithAWrongPasswordThenLogOut() throws Exception {
		makeUser("Rami", "0505550000", "rami@mail.test", "right1");
		LoginActivity login = open(LoginActivity.class, menu(home(), R.id.dra_lay8));
		// Waits until the screen's GCM registration has filled the static id before tapping.
		waitFor("a GCM id", () -> LoginActivity.regId != null);
		type(login, R.id.editText_username, "0505550000");
		type(login, R.id.editText_password, "wrong1");
		login.findViewById(R.id.Login_button).performClick();
		waitFor("the server's answer", () -> message().length() > 0);
		assertEquals("Invalid mobile number or password", message());
		// A wrong password is refused in an alert titled Sorry!, and only the password field is
		// then retyped.
		assertEquals("Sorry!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		ok();
		type(login, R.id.editText_password, "right1");
		login.findViewById(R.id.Login_button).performClick();
		// The boolean flag preference turns true on sign-in and false on logout, which is how the
		// login tests tell the two apart.
		waitFor("signed in", () -> context().getSharedPreferences("goodliving", Context.MODE_PRIVATE).getBoolean("flag", false));

		MainPageDetailActivity home = open(MainPageDetailActivity.class, shadowOf(login).getNextStartedActivity());
		menu(home, R.id.ldra_lay13);
		waitFor("logged out", () -> !context().getSharedPreferences("goodliving", Context.MODE_PRIVATE).getBoolean("flag", true));
		// Logging out restarts the home screen; its menu must again offer Login and Register.
		MainPageDetailActivity again = open(MainPageDetailActivity.class, shadowOf(home).getNextStartedActivity());
		openMenu(again);
		String menu = screen(again);
		assertTrue(menu, menu.contains("Login") && menu.contains("Register") && !menu.contains("Logout"));
	}

	@Test
	public void logInWithTheServerDownOffersToTryAgain() throws Exception {
		LoginActivity login = open(LoginActivity.class, menu(home(), R.id.dra_lay8));
		waitFor("a GCM id", () -> LoginActivity.regId != null);
		type(login, R.id.editText_username, "0506660000");
		type(login, R.id.editText_password, "right1");
		// The server is stopped only around the tap, and restarted in finally so a failed wait
		// cannot leave it down for later tests.
		StubServer.stop();
		try {
			login.findViewById(R.id.Login_button).performClick();
			waitFor("the time-out", () -> message().length() > 0);
		} finally {
			StubServer.start();
		}
		assertEquals("Connection time out. Please try again", message());
		// The user is made only after the time-out, so dismissing the alert retries against a
		// server that now knows this mobile.
		makeUser("Huda", "0506660000", "huda@mail.test", "right1");
		ok();
		waitFor("signed in", () -> context().getSharedPreferences("goodliving", Context.MODE_PRIVATE).getBoolean("flag", false));
		assertEquals(MainPageDetailActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void forgotPasswordFromTheLoginScreen() throws Exception {
		makeUser("Dana", "0507770001", "dana@mail.test", "dana12");
		LoginActivity login = open(LoginActivity.class, menu(home(), R.id.dra_lay8));
		login.findViewById(R.id.textView_forgotPassword).performClick();
		ForgotPassword forgot = open(ForgotPassword.class, shadowOf(login).getNextStartedActivity());
		type(forgot, R.id.editmobile, "0509999999");
		// The first try is answered with no data; dismissing the alert retries and gets the real
		// answer for this unknown number.
		assertEquals("Connection time out. Please try again", tapWithoutData("forgotPassword", forgot.findViewById(R.id.forgot_button)));
		ok();
		waitFor("the second try", () -> message().equals("This mobile number is not registered"));
		ok();
		// Each row is a mobile and the answer expected: a short number is refused as invalid, an
		// unknown one as not registered, and a known one gets the password by SMS.
		String[][] steps = { { "12345", "Please enter valid mobile number" },
				{ "0509999999", "This mobile number is not registered" },
				{ "0507770001", "Your password has been sent to your mobile" } };
		for (String[] step : steps) {
			type(forgot, R.id.editmobile, step[0]);
			forgot.findViewById(R.id.forgot_button).performClick();
			waitFor("the answer", () -> message().length() > 0);
			assertEquals(step[1], message());
			ok();
		}
		// A successful request closes the screen, and the SMS holds the user's current password.
		assertTrue(forgot.isFinishing());
		assertTrue(StubServer.lastSms("971507770001").contains("dana12"));
	}

	@Test
	public void changePasswordFromMyAccount() throws Exception {
		signIn("0508880000", "old123");
		MyAccountNew account = open(MyAccountNew.class, menu(home(), R.id.ldra_lay2));
		account.findViewById(R.id.changepassrel).performClick();
		ChangePasswordActivity change = open(ChangePasswordActivity.class, shadowOf(account).getNextStartedActivity());
		// Each row is current, new and confirm password and the expected answer; the last row uses
		// new123 as the current password, so it passes only if the fourth row's change was saved.
		String[][] steps = { { "", "new123", "new123", "Please enter all the fields" },
				{ "bad123", "new123", "new123", "You have entered wrong current password" },
				{ "old123", "new123", "new124", "New password and confirm password do not match" },
				{ "old123", "new123", "new123", "Hi! Your password has been reset." },
				{ "new123", "new456", "new456", "Hi! Your password has been reset." } };
		for (String[] step : steps) {
			type(change, R.id.editText_Cpassword, step[0]);
			type(change, R.id.editText_Npassword, step[1]);
			type(change, R.id.editText_cNpassword, step[2]);
			change.findViewById(R.id.button_next).performClick();
			waitFor("the answer", () -> message().length() > 0);
			assertEquals(step[3], message());
			ok();
		}
		// Checks the final password new456 against the server's login call directly, outside any
		// screen.
		assertTrue(CustomHttpClient.executeHttpGet(context().getString(R.string.url_link)
				+ "returnNewLogin/0508880000/new456/android/x").contains("Login successful"));
	}

	@Test
	public void myAccountProfileAndSubscriptionUpdateAndRemove() throws Exception {
		signIn("0509990000", "pw1234");
		MyAccountNew account = open(MyAccountNew.class, menu(home(), R.id.ldra_lay2));
		assertTrue(screen(account), screen(account).contains("Test User"));
		account.findViewById(R.id.catrellay).performClick();
		MyProfile profile = open(MyProfile.class, shadowOf(account).getNextStartedActivity());
		// The profile lists name, gender, e-mail and mobile in that order, separated by line
		// breaks in the screen text.
		assertTrue(screen(profile), screen(profile).contains("Test User\nGender\nM\nE-mail\n0509990000@mail.test\nMobile\n0509990000"));

		SubscriptionDetailsActivity details = subscription(account);
		// Without a subscription the remove button is hidden.
		assertEquals(View.GONE, details.findViewById(R.id.remove).getVisibility());
		details.findViewById(R.id.update).performClick();
		AuthenticationActivity update = open(AuthenticationActivity.class, shadowOf(details).getNextStartedActivity());
		// Opened from Update, the authentication screen shows Update and not the Authenticated!
		// text seen after registering.
		assertTrue(screen(update), screen(update).contains("Update") && !screen(update).contains("Authenticated!"));
		type(update, R.id.editText_email, "home@mail.test");
		update.findViewById(R.id.button_sub).performClick();
		waitFor("the server's answer", () -> message().length() > 0);
		assertTrue(message(), message().startsWith("Sorry! We couldn't locate your subscription details."));
		ok();
		StubServer.addSubscriber("BP900", "home@mail.test", "0501239999");
		update.findViewById(R.id.button_sub).performClick();
		waitFor("updated", () -> message().equals("Your subscription details have been updated"));
		ok();
		assertEquals(MainPageDetailActivity.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());

		details = subscription(account);
		String shown = screen(details);
		// The subscriber mobile added as 0501239999 shows as 501239999, without the leading 0.
		assertTrue(shown, shown.contains("BP900\nE-mail\nhome@mail.test\nMobile\n501239999\nStatus\nActive") && shown.contains("GLP12"));
		details.findViewById(R.id.remove).performClick();
		waitFor("removed", () -> message().equals("Subscription removed"));
		ok();
		// After removal the code disappears and Update is offered again.
		assertFalse(screen(details).contains("BP900"));
		assertEquals(View.VISIBLE, details.findViewById(R.id.update).getVisibility());

		details.findViewById(R.id.update).performClick();
		update = open(AuthenticationActivity.class, shadowOf(details).getNextStartedActivity());
		type(update, R.id.editText_email, "home@mail.test");
		update.findViewById(R.id.button_sub).performClick();
		waitFor("updated again", () -> message().equals("Your subscription details have been updated"));
		ok();
		details = subscription(account);
		// A remove answered without data reports a time-out and leaves the subscription shown.
		assertEquals("Connection time out. Please try again", tapWithoutData("removeSubscription", details.findViewById(R.id.remove)));
		assertTrue(screen(details), screen(details).contains("BP900"));
	}

	@Test
	public void subscribeNowLoadsTheStorePage() {
		AboutUs about = open(AboutUs.class, menu(home(), R.id.dra_lay4));
		about.findViewById(R.id.subscribetext).performClick();
		SubscribeNow store = open(SubscribeNow.class, shadowOf(about).getNextStartedActivity());
		assertEquals("https://store.newspaper.example/subscriptions/12-months-subscription-of-print-edition.html",
				shadowOf((WebView) store.findViewById(R.id.subscribenowweb)).getLastLoadedUrl());
	}

	// ---- helpers -----------------------------------------------------------------------------

	/** A user made on the server stand-in with the app's own registerUser call (no subscription). */
	static void makeUser(String first, String mobile, String email, String password) throws Exception {
		// Values go into the URL path unescaped, so they must not hold '/' or other characters
		// with meaning in a URL.
		CustomHttpClient.executeHttpGet(context().getString(R.string.url_link) + "registerUser/" + first + "/User/F/"
				+ mobile + "/" + email + "/" + password + "/0/0/0/android/test");
	}

	/** Register from the side menu, then the OTP from the SMS; gives the screen the OTP leads to. */
	static AuthenticationActivity verified(String first, String mobile, String email, String password) {
		RegisterActivity reg = open(RegisterActivity.class, menu(home(), R.id.dra_lay9));
		Dialog otp = fillRegister(reg, first, mobile, email, password);
		// Turns the local mobile into the form the SMS log uses: 0504440000 becomes 971504440000.
		type(otp, R.id.editTextotp, otp("971" + mobile.substring(1)));
		otp.findViewById(R.id.button_next).performClick();
		AuthenticationActivity auth = open(AuthenticationActivity.class, shadowOf(reg).getNextStartedActivity());
		waitFor("a GCM id", () -> AuthenticationActivity.regId != null);
		return auth;
	}

	static SubscriptionDetailsActivity subscription(MyAccountNew account) {
		account.findViewById(R.id.subrel).performClick();
		return open(SubscriptionDetailsActivity.class, shadowOf(account).getNextStartedActivity());
	}

	/** Opens the side menu from the action bar and taps a row; gives the Intent that the row sent. */
	static Intent menu(MainPageDetailActivity home, int row) {
		openMenu(home);
		home.findViewById(row).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// Fails with a readable message when the tap started no screen, before the class check.
		assertNotNull("no screen was started", intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// setup() takes the new screen through create, start and resume.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void type(Dialog d, int id, String text) {
		((EditText) d.findViewById(id)).setText(text);
	}

	/** Fills the register form, ticks the terms box and registers; gives the OTP dialog. */
	static Dialog fillRegister(RegisterActivity reg, String first, String mobile, String email, String password) {
		type(reg, R.id.editText_username, first);
		type(reg, R.id.editText_last, "User");
		type(reg, R.id.editText_mobile, mobile);
		type(reg, R.id.editText_mail, email);
		type(reg, R.id.editText_password, password);
		type(reg, R.id.editText_cpassword, password);
		// Clicks the box rather than setting it, so it must start unticked; a second click would
		// untick it.
		reg.findViewById(R.id.checkBox_term).performClick();
		reg.findViewById(R.id.button_reg).performClick();
		waitFor("the OTP dialog", () -> otpDialog() != null);
		return otpDialog();
	}

	static Dialog otpDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Only a showing dialog with an OTP field counts, so an alert on top makes this return
		// null.
		return d != null && d.isShowing() && d.findViewById(R.id.editTextotp) != null ? d : null;
	}

	/** The OTP in the last SMS to this number. */
	static String otp(String to) {
		// String.valueOf turns a missing SMS into the text null, which has no match, so the result
		// is null; an SMS reading OTP is 482913 gives 482913.
		Matcher m = Pattern.compile("OTP is (\\d{6})").matcher(String.valueOf(StubServer.lastSms(to)));
		return m.find() ? m.group(1) : null;
	}

	/** Taps the button while the server answers the call with no data (as it answers a call it doesn't know); gives the message shown. */
	static String tapWithoutData(String call, View button) {
		// StubServer's static USER_CALLS set is reached by reflection; a call named in it is
		// answered with no data until finally removes it, even if the wait fails.
		Set<String> userCalls = ReflectionHelpers.getStaticField(StubServer.class, "USER_CALLS");
		userCalls.add(call);
		try {
			button.performClick();
			waitFor("the answer", () -> message().length() > 0);
			return message();
		} finally {
			userCalls.remove(call);
		}
	}

	/** The message of the alert dialog on screen ("" when none; the progress dialog does not count). */
	static String message() {
		// Runs pending main-thread work first, so an alert posted by a finished background call is
		// on screen before it is read.
		idle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// ProgressDialog extends AlertDialog, so it has to be ruled out by type.
		return d == null || !d.isShowing() || d instanceof ProgressDialog ? "" : String.valueOf(shadowOf(d).getMessage());
	}
}
