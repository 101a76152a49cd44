package mdr.sat3.teletext;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import teletextserver.TeletextServer;

/**
 * The start: Robolectric hosts dr1 as Android would. It starts the teletext stand-in on the pages
 * folder (-Dpages=..., stubs/pages when none is given), points the JVM's HTTP proxy at it, starts
 * dr1, runs the main looper and the downloads until the first page shows, prints the page field
 * and writes a screenshot of the window to target/dr1.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		TeletextServer server = new TeletextServer(new File(System.getProperty("pages", "stubs/pages")));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(server.port()));
		dr1 app = Robolectric.buildActivity(dr1.class).setup().get();
		// This runs at most 400 rounds of 20 ms sleep and 50 ms of looper time. It stops once
		// history holds a page; otherwise it goes on and captures whatever shows.
		for (int step = 0; step < 400 && (dr1.history == null || dr1.history.isEmpty()); step++) {
			// The sleep gives the download thread time between looper rounds.
			Thread.sleep(20);
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		System.out.println(((TextView) app.findViewById(R.id.edittext)).getText());
		View window = app.getWindow().getDecorView();
		// The window has its size from layout during setup; a zero width or height would make
		// createBitmap throw.
		Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(),
				Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screenshot));
		try (FileOutputStream out = new FileOutputStream("target/dr1.png")) {
			screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		server.stop();
	}
}
