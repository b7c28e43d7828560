/*
 * Starts MainActivity with the launcher intent under Robolectric and prints its title and the
 * class of the first activity it started. It also prints every text view on the screen. Finally it
 * renders the window's decor view into a PNG file so the screen can be looked at outside the
 * phone.
 */
package com.zalbetor.callandsmsscheduler;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The host's part: starts the launcher activity as a phone would and shows what it shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.zalbetor.callandsmsscheduler", MainActivity.class.getName());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		System.out.println("Started: " + activity.getTitle());
		// During setup the main screen starts another activity at once, and this prints which one.
		// AppTest expects PinnActivity here.
		System.out.println("Next: " + shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		View screen = activity.getWindow().getDecorView();
		print(screen);
		// The bitmap takes its size from the decor view as laid out by setup(). With native
		// graphics mode, draw() paints real pixels into it.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory the tests run from.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to target/screen.png");
	}

	/**
	 * Walks the view tree depth first. A text view whose text is empty prints its hint in
	 * parentheses instead, so empty input fields still show what they are for.
	 */
	private void print(View view) {
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			System.out.println("  " + view.getClass().getSimpleName() + ": "
					+ (text.getText().length() > 0 ? text.getText() : "(" + text.getHint() + ")"));
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
