/*
 * Checks the PIN gate, the information screen and clearing of data through the real activities. It
 * builds them with Robolectric and reads back toasts, started intents and files in the app's files
 * directory.
 */
package com.zalbetor.callandsmsscheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AppTest extends AppTestBase {

	/**
	 * Each call builds a new PIN screen, types the PIN and presses OK. A screen that is finishing
	 * afterwards means the PIN was accepted.
	 */
	private PinnActivity enterPin(String pin) {
		PinnActivity pinScreen = Robolectric.buildActivity(PinnActivity.class).setup().get();
		((EditText) pinScreen.findViewById(R.id.pin)).setText(pin);
		pinScreen.findViewById(R.id.ok).performClick();
		return pinScreen;
	}

	@Test
	public void startAsksForThePinAndOnlyTheRightPinOpens() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(PinnActivity.class.getName(),
				shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());

		// A wrong or empty PIN keeps the screen open. The wrong one also shows the "Wrong PIN"
		// toast.
		assertFalse(enterPin("99999").isFinishing());
		assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
		assertFalse(enterPin("").isFinishing());

		// 12345 is the PIN that is in force when the test starts. The clear-data test shows it is
		// also the default restored.
		assertTrue(enterPin("12345").isFinishing());
		// Right after a good PIN, resuming the main screen starts nothing. The second pause and
		// resume asks again, so one accepted PIN covers one return only.
		main.pause().resume();
		assertNull(shadowOf(main.get()).getNextStartedActivity());
		// coming back to the front later asks again
		main.pause().resume();
		assertEquals(PinnActivity.class.getName(),
				shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void informationShowsItsText() {
		InformationActivity info = open(startApp(), R.id.information, InformationActivity.class).get();
		assertNull(shadowOf(info).getNextStartedActivity());
		String text = ((TextView) info.findViewById(R.id.textView1)).getText().toString();
		assertTrue(text.startsWith("Call And SMS Scheduler\nFeatures:"));
	}

	@Test
	public void clearDataDeletesEverythingAndRestoresTheDefaultPin() throws Exception {
		MainActivity main = startApp();
		write(file("callandsmsscheduler.txt"), "<Data><Content><profile>a</profile></Content></Data>");
		write(file("mycalllog.txt"), "<Data/>");
		write(file("myservicebeforepinverifier"), "55555");
		write(new java.io.File(AppSettings.dataFilePath, "rec.enc"), "x");

		shadowOf(main).clickMenuItem(R.id.cleardata);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button must leave the data file in place. Idling the main looper runs
		// whatever the click posted before the file is checked.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(file("callandsmsscheduler.txt").exists());

		shadowOf(main).clickMenuItem(R.id.cleardata);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(file("callandsmsscheduler.txt").exists());
		assertFalse(file("mycalllog.txt").exists());
		assertFalse(new java.io.File(AppSettings.dataFilePath, "rec.enc").exists());
		// Clearing deletes the schedule file, the call log and the recordings in dataFilePath. It
		// then rewrites the PIN file with 12345, which the next line proves is accepted.
		assertEquals("12345", read(file("myservicebeforepinverifier")));
		assertTrue(enterPin("12345").isFinishing());
	}
}
