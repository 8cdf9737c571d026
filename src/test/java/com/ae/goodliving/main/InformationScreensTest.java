package com.ae.goodliving.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InformationScreensTest extends AppTestSupport {

	@Test
	public void aboutUsLinksToTheSubscriptionStore() {
		AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
		assertTrue(screen(about), screen(about).contains("About Us"));
		about.findViewById(R.id.subscribetext).performClick();
		Intent next = shadowOf(about).getNextStartedActivity();
		assertEquals(SubscribeNow.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void signInHelperSignsIn() throws Exception {
		signIn("0501111111", "secret1");
		assertEquals("0501111111", context().getSharedPreferences("goodliving", 0).getString("mobile", null));
	}
}
