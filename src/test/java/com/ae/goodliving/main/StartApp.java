package com.ae.goodliving.main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: launches the app against the server stand-in, waits for the home page's
 * calls, prints what the home page shows and writes a screenshot of it to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestSupport {

	@Test
	public void run() throws Exception {
		// The native graphics library and its decoders start here, on the test's thread, before the image
		// loads on background threads use them (AQuery decodes byte arrays, files and resources).
		File png = File.createTempFile("warm", ".png");
		// A throwaway 1×1 PNG is written and read back through a file descriptor.
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		try (FileInputStream in = new FileInputStream(png)) {
			BitmapFactory.decodeFileDescriptor(in.getFD());
		}
		// This loads the resource decoder on this thread too.
		BitmapFactory.decodeResource(context().getResources(), R.drawable.defaultimage);
		MainPageDetailActivity home = home();
		waitFor("the home page's offers", () -> StartTest.text(home, "offerdetails_eachtext1").length() > 0
				&& StartTest.text(home, "new_eachtext1").length() > 0 && !home.dialog.isShowing());
		System.out.println("---- home page ----\n" + screen(home));
		View root = home.getWindow().getDecorView();
		// The decor view has to be laid out already, or its width and height are 0.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// This is relative to the working directory, and target/ must already exist.
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/home.png");
	}
}
