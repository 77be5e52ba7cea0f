package com.quanolix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.torvavel.pedia.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Not a test: the README's start command. Starts the app under Robolectric, saves its first
 * screen as target/start.png and prints the page it shows.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends PediaTestBase {

	@Test
	public void run() throws Exception {
		DailyActivity activity = start();
		View decor = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
				Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(screen));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		View page = currentPage(activity);
		System.out.println("Page " + (activity.selectedPage + 1) + " of " + activity.diffDays
				+ ": " + text(page, R.id.top_title) + " | " + text(page, R.id.date) + " | "
				+ text(page, R.id.text_item) + "\nScreen saved to target/start.png");
	}
}
