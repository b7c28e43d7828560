/*
 * Base for the app's Robolectric tests. Before each test it resets the static fields the app keeps
 * across screens and sends its data and export folders into the cache directory. It then offers
 * helpers to open the main screen past the PIN step, to open menu screens, to read and write
 * files, and to wait for toasts raised off the main thread.
 */
package com.zalbetor.callandsmsscheduler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Puts the app's static state back and starts it as the launcher does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	AppContextHolder app;

	/**
	 * Static fields keep their values from one test to the next in the same class loader. This
	 * resets each one the app reads, so that no test sees calls, numbers or a PIN state left over
	 * by another.
	 */
	@Before
	public void resetApp() {
		app = (AppContextHolder) RuntimeEnvironment.getApplication();
		PinState.pinPending = true;
		AppSettings.dataLoaded = false;
		// Both folders are under the app's cache directory, so files written by the code under
		// test stay inside the app's own storage. The trailing slash matters because the code
		// appends file names to these strings directly.
		AppSettings.dataFilePath = app.getCacheDir() + "/data/";
		AppSettings.exportDir = app.getCacheDir() + "/export/";
		AppSettings.outgoingNumber = AppSettings.incomingNumber = AppSettings.callDirection = "";
		CallStateListener.callState = TelephonyManager.CALL_STATE_IDLE;
		CallStateListener.callActive = CallStateListener.callHandled = false;
	}

	/** The main screen once its PIN screen has been asked for and passed. */
	MainActivity startApp() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(PinnActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// The PIN screen is never shown here. Clearing the pending flag by hand is what lets later
		// screens open without asking for it.
		PinState.pinPending = false;
		return main;
	}

	/** Picks a menu item of the main screen and starts the screen it opens. */
	<T extends Activity> ActivityController<T> open(MainActivity main, int menuItem, Class<T> screen) {
		shadowOf(main).clickMenuItem(menuItem);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup();
	}

	File file(String name) {
		return new File(app.getFilesDir(), name);
	}

	void write(File file, String text) throws Exception {
		// Creates missing parent folders first, which the data and export folders under the cache
		// directory need.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	/** Runs the main looper until a toast shows, for work done on other threads. */
	String awaitToast() throws Exception {
		// Polls at most 100 times, 50 ms apart, so it waits about 5 seconds. Each round idles the
		// main looper so that a runnable posted from another thread can show its toast.
		for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}
}
