package mdr.sat3.teletext;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ActionMenuView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import teletextserver.TeletextServer;

/**
 * Starts dr1 as Robolectric hosts it, with its pages served by the teletext stand-in, and drives
 * its main looper and downloads in bounded steps. Each test begins from dr1's static fields as
 * a new process has them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class Harness {

	/**
	 * These values are read once, when Harness is loaded, before any test has run dr1.
	 */
	private static final Map<Field, Object> NEW_PROCESS = staticFields();
	private ExecutorService downloads;
	TeletextServer server;
	ActivityController<dr1> controller;
	dr1 app;

	private static Map<Field, Object> staticFields() {
		Map<Field, Object> values = new HashMap<>();
		try {
			for (Field field : dr1.class.getDeclaredFields()) {
				// Final fields are skipped: they cannot be set back and keep their value.
				if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
					field.setAccessible(true);
					values.put(field, field.get(null));
				}
			}
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
		return values;
	}

	/** Gives dr1's static fields the values that a new process starts with. */
	static void newProcess() throws Exception {
		for (Map.Entry<Field, Object> field : NEW_PROCESS.entrySet())
			field.getKey().set(null, field.getValue() instanceof ArrayList ? new ArrayList<>() : field.getValue());
	}

	@Before
	public void begin() throws Exception {
		newProcess();
		// Each test gets its own single download thread, so tasks run one at a time off the
		// looper.
		downloads = Executors.newSingleThreadExecutor();
		ShadowPausedAsyncTask.overrideExecutor(downloads);
		// This must come before start(), so the proxy points at this server when dr1 loads.
		serve(PAGES);
	}

	/** 3SAT and MDR pages 100 to 160 but 102, and 890 to 899; 3SAT's page 100 has subpage 2. */
	static final File PAGES = new File("target/test-pages");
	static {
		for (int page = 100; page <= 899; page++) {
			// The 3SAT files sit in folders by hundreds, e.g. 130 in "100/130_0001.txt" and 899 in
			// "800/899_0001.txt"; the MDR files sit in one folder.
			if (page != 102 && (page <= 160 || page >= 890)) {
				write("www.3sat.de/vtx3sat_clone/" + page / 100 * 100 + "/" + page + "_0001.txt", "3SAT " + page);
				write("www.mdr.de/CONT/teletext/" + page + "_0001.txt", "MDR " + page);
			}
		}
		write("www.3sat.de/vtx3sat_clone/100/100_0002.txt", "3SAT 100 subpage 2");
	}

	static void write(String path, String text) {
		File file = new File(PAGES, path);
		file.getParentFile().mkdirs();
		try {
			Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	@After
	public void end() throws Exception {
		downloads.shutdown();
		// This waits up to 20 s for a running download before the server goes away.
		downloads.awaitTermination(20, TimeUnit.SECONDS);
		server.stop();
	}

	void serve(File pages) throws Exception {
		// The old server is stopped, so a test can serve another folder; the proxy port then
		// follows the new server.
		if (server != null)
			server.stop();
		server = new TeletextServer(pages);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(server.port()));
	}

	/** Marks the cookie notice and the change log as seen, as after the first start. */
	static void seenFirstStart() {
		Context context = RuntimeEnvironment.getApplication();
		// commit writes at once, so the values are there when dr1 reads them.
		context.getSharedPreferences("localPreferences", 0).edit().putBoolean("isFirstRun", false).commit();
		context.getSharedPreferences(dr1.PREFS_NAME, 0).edit().putInt("version", 2).commit();
	}

	/** Starts dr1 and runs it until the page and its two neighbours are loaded. */
	dr1 start() {
		controller = Robolectric.buildActivity(dr1.class).setup();
		app = controller.get();
		settle();
		return app;
	}

	/** Ends this start, as the process's end would, and starts dr1 anew. */
	dr1 restart() throws Exception {
		// The activity is not destroyed. Preferences and the database stay, while the statics are
		// reset as a new process would have them.
		controller.pause().stop();
		newProcess();
		return start();
	}

	/** Runs the looper until every slot is loaded and nothing is pending. */
	void settle() {
		int quiet = 0;
		// Done must hold in four rounds in a row, since a download can start a round after the
		// flags looked idle. The limit is 1000 rounds of 5 ms sleep and 50 ms of looper time.
		for (int step = 0; step < 1000 && quiet < 4; step++) {
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
			boolean done = dr1.imageRead[0] && dr1.imageRead[1] && dr1.imageRead[2] && !dr1.show
					&& !dr1.siteMinus && !dr1.dismisssite && !dr1.isloading;
			quiet = done ? quiet + 1 : 0;
		}
		if (quiet < 4)
			throw new AssertionError("dr1 did not settle");
	}

	/** The image that the flipper shows. */
	Bitmap shown() {
		return image(dr1.vf.getDisplayedChild());
	}

	/** The image of a slot of the flipper. */
	static Bitmap image(int slot) {
		// Each child must be an ImageView holding a BitmapDrawable, else this throws
		// ClassCastException.
		return ((BitmapDrawable) ((ImageView) dr1.vf.getChildAt(slot)).getDrawable()).getBitmap();
	}

	/** The image that the server gives for the address. */
	static Bitmap page(String url) throws IOException {
		// This goes through the proxy, so it reaches the same server as dr1.
		try (InputStream in = new URL(url).openStream()) {
			return BitmapFactory.decodeStream(in);
		}
	}

	/** Whether the flipper shows the image that the server gives for the address. */
	boolean shows(String url) throws IOException {
		return shown().sameAs(page(url));
	}

	String field() {
		return ((TextView) app.findViewById(R.id.edittext)).getText().toString();
	}

	void click(int button) {
		app.findViewById(button).performClick();
		settle();
	}

	/** Holds a finger on the button past the long-press time, then lifts it. */
	void longPress(int button) {
		View view = app.findViewById(button);
		// Down at 0 ms and up at 1000 ms, with one second of looper time between, which is past
		// Android's default long-press timeout.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 5, 5, 0));
		settle();
	}

	void swipe(float dx, float dy) {
		// Up comes 10 ms after down, moved by dx, dy; a negative dx is a swipe to the left.
		app.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160, 250, 0));
		app.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 160 + dx, 250 + dy, 0));
		settle();
	}

	void back() {
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle();
	}

	void menu(int item) {
		shadowOf(app).clickMenuItem(item);
		settle();
	}

	static void answer(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// This idles only the looper, so downloads the answer starts are not waited for.
		shadowOf(getMainLooper()).idle();
	}

	static String latestToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The action bar's menu. */
	ActionMenuView menuBar() {
		return find(app.getWindow().getDecorView());
	}

	private static ActionMenuView find(View view) {
		if (view instanceof ActionMenuView)
			return (ActionMenuView) view;
		// This searches depth first and returns null when the tree holds no ActionMenuView.
		for (int child = 0; view instanceof ViewGroup && child < ((ViewGroup) view).getChildCount(); child++) {
			ActionMenuView found = find(((ViewGroup) view).getChildAt(child));
			if (found != null)
				return found;
		}
		return null;
	}
}
