package com.ae.goodliving.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.StubServer;

/** Shared set-up of the app's tests: the server stand-in, a Wi-Fi network, a location, and waiting. */
public abstract class AppTestSupport {

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
	}

	@AfterClass
	public static void stopServer() {
		StubServer.stop();
	}

	@Before
	public void device() {
		// An image request whose answer went with the last test's looper would hold back this test's request for it.
		AjaxCallback.cancel();
		// A voucher opened in the last test asks My Vouchers for a reload at its next resume, which would race this test's list.
		MyVouchers.downflag = 0;
		wifi();
		// Each test begins with the same fixed network-provider position, so screens that depend
		// on location see the same data every run.
		location(25.2100, 55.2500);
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** A connected Wi-Fi network (and an idle mobile one) with their type names, as checkInternetConnection reads them. */
	static void wifi() {
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = network(ConnectivityManager.TYPE_WIFI, "WIFI", NetworkInfo.State.CONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
				network(ConnectivityManager.TYPE_MOBILE, "MOBILE", NetworkInfo.State.DISCONNECTED));
		shadowOf(cm).setActiveNetworkInfo(wifi);
	}

	private static NetworkInfo network(int type, String name, NetworkInfo.State state) {
		// State and DetailedState share the names CONNECTED and DISCONNECTED, so valueOf maps the
		// one onto the other; any other State name would throw.
		NetworkInfo ni = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()), type, 0, true, state);
		// getTypeName returns this field, and the app's connection check compares the type names,
		// so the name has to match the type.
		ReflectionHelpers.setField(ni, "mTypeName", name);
		return ni;
	}

	static void location(double lat, double lng) {
		Location l = new Location(LocationManager.NETWORK_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		LocationManager lm = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(lm).simulateLocation(l);
	}

	/** Runs the main looper until the condition holds; background tasks run on real threads meanwhile. */
	static void waitFor(String what, BooleanSupplier condition) {
		// One 15-second deadline covers the whole wait, however many looper passes it takes.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// The looper runs before each check, so results that background threads have posted
			// are delivered first, and a condition that already holds returns without sleeping.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// The failure comes only after a check made past the deadline, so the condition always
			// gets one last look.
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			try {
				// Idling the looper does nothing for real threads; the short sleep gives them time
				// to post their results.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Wrapping the interruption keeps waitFor and its callers free of a throws clause.
				throw new RuntimeException(e);
			}
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** All the texts that the views of a tree show, one per line. */
	static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		// A hidden view is skipped along with its whole subtree, so its texts never reach the
		// result.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and edit fields are TextViews too, so their texts are included; empty texts add
		// no line.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			// Children are walked depth first in layout order, so texts that sit next to each
			// other in a row come out on adjacent lines.
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	/** The app's start: the launcher screen, as the launcher intent starts it, opens the home page after a second. */
	static MainPageDetailActivity home() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(context(), FlashActivity.class);
		FlashActivity flash = Robolectric.buildActivity(FlashActivity.class, launcher).setup().get();
		// The main looper's clock moves on by one second, which runs the launcher screen's delayed
		// start of the home page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return next(flash, MainPageDetailActivity.class);
	}

	/** The screen that the last action of a screen started, run with the Intent it was started with. */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		// Taking the intent removes it from the queue, so each started screen can be taken only
		// once.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was started", i);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		// setup() runs create, start and resume, so the screen is fully shown before the test
		// touches it.
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	/** Opens the home page's side menu with the action bar's left icon. */
	static void openMenu(MainPageDetailActivity home) {
		home.getActionBar().getCustomView().findViewById(R.id.left_img).performClick();
	}

	/**
	 * A user registered on the server stand-in with the app's own registerUser call (the skip path: no
	 * subscription), then signed in through the login screen as a person would. Gives the login screen.
	 */
	static LoginActivity signIn(String mobile, String password) throws Exception {
		CustomHttpClient.executeHttpGet(context().getString(R.string.url_link) + "registerUser/Test/User/M/" + mobile
				+ "/" + mobile + "@mail.test/" + password + "/0/0/0/android/test%20device");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// regId is static, so a value left by an earlier test in the same JVM satisfies this at
		// once.
		waitFor("a GCM id", () -> LoginActivity.regId != null);
		((EditText) login.findViewById(R.id.editText_username)).setText(mobile);
		((EditText) login.findViewById(R.id.editText_password)).setText(password);
		login.findViewById(R.id.Login_button).performClick();
		// The stored username is checked as well as the flag, so a sign-in left over from an
		// earlier test with another number does not count.
		waitFor("signed in", () -> context().getSharedPreferences("goodliving", Context.MODE_PRIVATE).getBoolean("flag", false)
				&& mobile.equals(context().getSharedPreferences("goodliving", Context.MODE_PRIVATE).getString("username", null)));
		return login;
	}

	/** Makes the server stand-in answer every request whose path starts with this one with the text, until the context is removed. */
	static HttpContext answer(String path, String text) {
		// StubServer must have been started; otherwise this field holds no server.
		HttpServer server = ReflectionHelpers.getStaticField(StubServer.class, "server");
		return server.createContext(path, ex -> {
			byte[] b = text.getBytes(StandardCharsets.UTF_8);
			// The length is counted in bytes, not characters. An empty text gives 0, which
			// HttpServer treats as a chunked body; close() still ends it.
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
	}

	/** A view of the screen's own action bar. */
	static View bar(Activity a, int id) {
		return a.getActionBar().getCustomView().findViewById(id);
	}

	/** Taps the positive button ("OK", "Yes") of the latest alert dialog. */
	static void ok() {
		// If no dialog has been shown, there is no latest dialog and this throws.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the work that the click posted.
		idle();
	}

	/** The signed-in user's id as the app stored it. */
	static String uid() {
		// Null until a sign-in has stored an id.
		return context().getSharedPreferences("goodliving", Context.MODE_PRIVATE).getString("uid", null);
	}

	static String screen(Activity a) {
		// The decor view covers the whole window, not only the content view.
		return texts(a.getWindow().getDecorView());
	}
}
