/*
 * Opens each list screen from the main menu over a prepared file. It checks what each row shows,
 * then removes or exports entries through the row dialogs and menus, and checks the files left
 * behind. The recordings test also encrypts a file with FileCipher and has the screen decrypt it
 * again.
 */
package com.zalbetor.callandsmsscheduler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.security.Security;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ListsTest extends AppTestBase {

	private ListView list(Activity screen, int id) {
		return (ListView) screen.findViewById(id);
	}

	/** Clicks a row, then an entry of the dialog it opens. */
	private void choose(ListView list, int row, int entry) {
		list.performItemClick(null, row, row);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void eachNumberListShowsItsFileAndRemovesTheChosenNumber() throws Exception {
		MainActivity main = startApp();
		// Each row holds the menu item, the screen it must open and the file of numbers that
		// screen lists.
		Object[][] screens = { { R.id.blockblack, BlockBlackActivity.class, "blockallcallsblacklistt.txt" },
				{ R.id.blockwhite, BlockWhiteActivity.class, "blockallcallswhitelist.txt" },
				{ R.id.autoansblack, AutoAnsBlackActivity.class, "autoanswerblacklist.txt" },
				{ R.id.autoanswhite, AutoAnsWhiteActivity.class, "autoanswerwhitelist.txt" } };
		for (Object[] screen : screens) {
			File numbers = file((String) screen[2]);
			write(numbers, "<Data><Number>5551111</Number><Number>5552222</Number></Data>");
			@SuppressWarnings("unchecked")
			ActivityController<? extends Activity> controller = open(main, (Integer) screen[0],
					(Class<? extends Activity>) screen[1]);
			ListView list = list(controller.get(), R.id.cc_item_list);
			assertEquals(2, list.getAdapter().getCount());
			ContactInfo first = (ContactInfo) list.getAdapter().getItem(0);
			// The first row is the last number in the file, so the list shows the numbers in
			// reverse order. A number with no contact shows as Unknown.
			assertEquals("5552222", first.getNumber());
			assertEquals("Unknown", first.getName());

			// The first dialog entry removes the number. The file then keeps only 5551111, with
			// the text around the Data element stripped for the comparison, and the screen lists
			// one row.
			choose(list, 0, 0);
			assertEquals("<Number>5551111</Number>", read(numbers).replaceAll(".*<Data>|</Data>", ""));
			assertEquals(1, list(controller.get(), R.id.cc_item_list).getAdapter().getCount());
		}
	}

	@Test
	public void blockedSmsAreListedAndExported() throws Exception {
		String sms = "<Data><Content><Name>Bob</Name><Number>5553333</Number><Date>02/03/2026 08:00:00</Date>"
				+ "<duration>0</duration></Content></Data>";
		write(file("blockedsmsbkp.txt"), sms);
		ViewBlockedSmsActivity screen = open(startApp(), R.id.blockedsms, ViewBlockedSmsActivity.class).get();
		CallRecord record = (CallRecord) list(screen, R.id.ListView01).getAdapter().getItem(0);
		assertEquals("Bob[5553333]", record.getName());
		assertEquals("02/03/2026 08:00:00", record.getDate());

		shadowOf(screen).clickMenuItem(R.id.sendtomail);
		// This export only copies the file into the export folder and toasts. No mail is involved.
		assertEquals("Exported to " + AppSettings.exportDir, ShadowToast.getTextOfLatestToast());
		assertEquals(sms, read(new File(AppSettings.exportDir, "blockedsmsbkp.txt")));

		// A folder that cannot be created under /proc makes the copy fail, so the screen shows the
		// failure toast instead.
		AppSettings.exportDir = "/proc/no-such-place/";
		shadowOf(screen).clickMenuItem(R.id.sendtomail);
		assertEquals("Export failed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void recordingIsUnlockedAndRemoved() throws Exception {
		// FileCipher needs the "Crypto" provider, which this host does not have. It is added only
		// once, because the provider list is shared by the whole JVM.
		if (Security.getProvider("Crypto") == null)
			Security.addProvider(new CryptoProvider());
		byte[] voice = "a recorded call, some bytes of it".getBytes();
		File plain = file("voice.3gp");
		Files.write(plain.toPath(), voice);
		new File(AppSettings.dataFilePath).mkdirs();
		File locked = new File(AppSettings.dataFilePath, "rec1.enc");
		new FileCipher().encryptFile(plain, locked);
		// The locked file must not contain the plain text, which shows the bytes were really
		// changed.
		assertFalse(new String(Files.readAllBytes(locked.toPath())).contains("recorded"));
		write(file("myrecords.txt"), "<Data><Content><Type>INCOMING</Type><Name>Cy</Name><Number>5554444</Number>"
				+ "<Date>03/04/2026 09:00:00</Date><duration>12</duration><File>rec1.enc</File></Content></Data>");

		ActivityController<CallRecordingsActivity> screen = open(startApp(), R.id.callrecordings,
				CallRecordingsActivity.class);
		ListView list = list(screen.get(), R.id.ListView01);
		assertEquals("Cy[5554444]", ((ContactItem) list.getAdapter().getItem(0)).getName());

		// The first dialog entry decrypts into a file of the same name in the export folder. The
		// next checks prove the bytes match the original recording.
		choose(list, 0, 0);
		File unlocked = new File(AppSettings.exportDir, "rec1.enc");
		assertEquals("Unlocked to " + unlocked.getPath(), ShadowToast.getTextOfLatestToast());
		assertArrayEquals(voice, Files.readAllBytes(unlocked.toPath()));

		// The third dialog entry deletes the locked file and its entry in myrecords.txt, and the
		// list becomes empty.
		choose(list, 0, 2);
		assertFalse(locked.exists());
		assertFalse(read(file("myrecords.txt")).contains("rec1.enc"));
		assertTrue(list(screen.get(), R.id.ListView01).getAdapter().isEmpty());
	}
}
