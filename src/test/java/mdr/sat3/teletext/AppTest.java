/*
 * Tests the options menu, the long presses and the first-start dialogs of dr1 through Harness.
 * Each test starts the activity, acts through menu items, buttons, list rows or dialog buttons,
 * and lets the looper settle. It then checks the page field, whether the flipper's bitmap equals
 * the image the server draws, the shared preferences, the started intents and the shown dialogs.
 * All tests but the first-start one call seenFirstStart before start, so no change log or cookie
 * notice gets in the way.
 */
package mdr.sat3.teletext;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewConfiguration;

/** The options menu and what it opens: favourites, channels, reload, help, share, rate, close. */
public class AppTest extends Harness {

	/**
	 * Page 100, subpage 1, of each channel as served. shows fetches the image anew and compares it
	 * pixel by pixel with the flipper's bitmap.
	 */
	static final String SAT100 = "http://www.3sat.de/vtx3sat_clone/100/100_0001.png";
	static final String MDR100 = "http://www.mdr.de/CONT/teletext/100_0001.png";

	@Test
	public void favouritesAddTheCurrentPageJumpToAPageAndDeleteOneAfterAsking() {
		seenFirstStart();
		start();
		assertEquals("[Add this page]", favourites().toString());
		// Row 0 stores the page shown at that moment, 100. The move to 101 afterwards shows that
		// the row lists the stored page, not the current one.
		shadowOf(list()).performItemClick(0);
		click(R.id.button_frem);
		assertEquals("[Add this page, 100]", favourites().toString());
		// Row 1 jumps from 101 back to 100.
		shadowOf(list()).performItemClick(1);
		settle();
		assertEquals("100(1)", field());
		favourites();
		// Position 1 is the stored page, row 0 being the add entry.
		list().getOnItemLongClickListener().onItemLongClick(list(), null, 1, 1);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete this page from the favourites?", shadowOf(ask).getMessage());
		answer(ask, AlertDialog.BUTTON_POSITIVE);
		assertEquals("[Add this page]", favourites().toString());
	}

	@Test
	public void favouritesAreKeptPerChannelListOnlyPages100To899AndDeleteOneRowOfARepeat() {
		seenFirstStart();
		start();
		favourites();
		shadowOf(list()).performItemClick(0);
		favourites();
		shadowOf(list()).performItemClick(0);
		// Writes a row straight into the favourites table with page 950 on 3SAT. Its absence from
		// the list below shows that rows outside 100 to 899 are not listed.
		SQLiteDatabase db = app.openOrCreateDatabase("TekstTvMdrFavorit", Context.MODE_PRIVATE, null);
		db.execSQL("INSERT INTO TekstTvMdr (favorit, kanal) VALUES (?, ?)", new Object[] { 950, "3SAT" });
		db.close();
		assertEquals("[Add this page, 100, 100]", favourites().toString());
		// Page 100 was added twice, and deleting position 2 removes only one of the two equal
		// rows.
		list().getOnItemLongClickListener().onItemLongClick(list(), null, 2, 2);
		answer(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("[Add this page, 100]", favourites().toString());
		// Under MDR the list holds only the add entry, so the rows belong to 3SAT alone.
		menu(R.id.mdr_menu);
		assertEquals("[Add this page]", favourites().toString());
	}

	@Test
	public void channelFromTheMenuRestartsAtPage100WithTheHistoryClearedAndIsKept() throws Exception {
		seenFirstStart();
		start();
		// Moves to 101, back to 100, then to subpage 2, so the channel switch has a history and a
		// subpage to clear.
		click(R.id.button_frem);
		click(R.id.button_tilbage);
		click(R.id.button_op);
		menu(R.id.mdr_menu);
		assertEquals("100(1)", field());
		assertTrue(shows(MDR100));
		assertEquals("[100]", dr1.history.toString());
		// restart resets dr1's static fields as a new process would, so MDR coming back here must
		// come from stored state.
		restart();
		assertTrue(shows(MDR100));
		menu(R.id.sat3_menu);
		restart();
		assertTrue(shows(SAT100));
	}

	@Test
	public void longPressOnSubpageUpSwitchesToMdrAndOnSubpageDownTo3Sat() throws Exception {
		seenFirstStart();
		start();
		longPress(R.id.button_op);
		assertTrue(shows(MDR100));
		click(R.id.button_frem);
		longPress(R.id.button_ned);
		assertEquals("100(1)", field());
		assertTrue(shows(SAT100));
		// The channel is kept in the preferences under "kanal".
		assertEquals("3SAT", app.getSharedPreferences(dr1.PREFS_NAME, 0).getString("kanal", null));
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void reloadLoadsTheCurrentPageAgain() throws Exception {
		seenFirstStart();
		start();
		// Changes the text behind 3SAT page 100, so the server now draws a different image. shows
		// passes only if reload fetched that new image instead of keeping the old bitmap.
		write("www.3sat.de/vtx3sat_clone/100/100_0001.txt", "3SAT 100 changed");
		try {
			menu(R.id.update_menu);
			assertEquals("100(1)", field());
			assertTrue(shows(SAT100));
		} finally {
			// PAGES is shared by every test, so the original text is written back even when an
			// assertion fails.
			write("www.3sat.de/vtx3sat_clone/100/100_0001.txt", "3SAT 100");
		}
	}

	@Test
	public void helpShowsTheHelpText() {
		seenFirstStart();
		start();
		menu(R.id.help_menu);
		assertEquals(app.getString(R.string.Helptext),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void shareSendsTheStoreLinkAndRateOpensTheStorePageWithoutLeavingThePage() {
		seenFirstStart();
		start();
		click(R.id.button_frem);
		menu(R.id.share_menu);
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the SEND intent that carries the text.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Check it out: https://market.android.com/details?id=mdr.sat3.teletext",
				send.getStringExtra(Intent.EXTRA_TEXT));
		menu(R.id.rate_menu);
		Intent rate = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=mdr.sat3.teletext", rate.getDataString());
		// Sharing and rating start other activities but leave the page at 101.
		assertEquals("101(1)", field());
	}

	@Test
	public void exitFromTheMenuCloses() {
		seenFirstStart();
		start();
		menu(R.id.exit_menu);
		assertTrue(app.isFinishing());
	}

	@Test
	public void longPressOnNextOpensTheMenuAndOnPreviousCloses() {
		seenFirstStart();
		start();
		// Without a hardware menu key the action bar has an overflow menu that can be checked as
		// showing.
		ShadowViewConfiguration.setHasPermanentMenuKey(false);
		longPress(R.id.button_frem);
		assertTrue(menuBar().isOverflowMenuShowing());
		assertFalse(app.isFinishing());
		longPress(R.id.button_tilbage);
		assertTrue(app.isFinishing());
	}

	@Test
	public void offlineAtStartShowsAnErrorWhoseOkOpensTheWirelessSettingsAndCloses() {
		seenFirstStart();
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network, so dr1 is offline when it starts.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// Built directly instead of through start, so nothing waits for pages to load.
		app = Robolectric.buildActivity(dr1.class).setup().get();
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.InternetBesked), shadowOf(error).getMessage());
		answer(error, AlertDialog.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
		assertTrue(app.isFinishing());
	}

	@Test
	public void firstStartShowsTheCookieNoticeAndTheChangeLogOnce() throws Exception {
		// Without seenFirstStart, isFirstRun and the version are not yet stored, so both
		// first-start dialogs appear.
		start();
		List<AlertDialog> shown = new ArrayList<>();
		List<String> texts = new ArrayList<>();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// ProgressDialog is a subclass of AlertDialog, so it is excluded to keep only the
			// change log and the cookie notice.
			if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)) {
				shown.add((AlertDialog) dialog);
				texts.add(shadowOf((AlertDialog) dialog).getTitle() + ": " + shadowOf((AlertDialog) dialog).getMessage());
			}
		}
		// The change log text is built as ChangeLogDialog builds it: a blank line between
		// releases, a bullet per change, and trimmed at the end.
		assertEquals("[What's new: 2.0\n\u2022 Pages of MDR and 3SAT\n\u2022 Favourites kept for each channel\n\n"
				+ "1.0\n\u2022 First version, Cookies: " + app.getString(R.string.cookie_info) + "]", texts.toString());
		// Index 1 is the cookie notice, shown after the change log.
		AlertDialog cookies = shown.get(1);
		answer(cookies, AlertDialog.BUTTON_POSITIVE);
		assertEquals("http://www.google.com/intl/de/policies/privacy/partners/",
				shadowOf(app).getNextStartedActivity().getDataString());
		// The neutral button is the one that stores isFirstRun as false.
		answer(cookies, AlertDialog.BUTTON_NEUTRAL);
		assertFalse(app.getSharedPreferences("localPreferences", 0).getBoolean("isFirstRun", true));
		// Dialogs shown before the restart are counted, so only the ones shown after it are
		// checked.
		int dialogs = ShadowDialog.getShownDialogs().size();
		restart();
		for (Dialog dialog : ShadowDialog.getShownDialogs().subList(dialogs, ShadowDialog.getShownDialogs().size()))
			assertTrue(dialog instanceof ProgressDialog);
	}

	@Test
	public void anAdIsRequestedWithTheFirstPageShownAndAgainAfter30Pages() {
		seenFirstStart();
		start();
		View ad = app.findViewById(R.id.adView);
		// AdView.loadAd keeps its request as the view's tag, so the tag shows which request was
		// last made.
		Object first = ad.getTag();
		assertTrue(first instanceof AdRequest);
		// With the first page, 28 clicks show 29 pages in all, and still no new request.
		for (int page = 0; page < 28; page++)
			click(R.id.button_frem);
		assertSame(first, ad.getTag());
		// The 29th click shows the 30th page and makes a new request.
		click(R.id.button_frem);
		assertNotSame(first, ad.getTag());
	}

	@Test
	public void theTextTaskGivesEachAddressItsOwnResultAfterAFailedRequest() throws Exception {
		int closed;
		// Port 0 picks a free port. Closing the socket leaves nothing listening there, so the
		// first request fails.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		// doInBackground runs directly on the test thread. The second address reaches the server,
		// which answers 404 because the path does not end in .png.
		String[] result = new RemoteCallTask(null).doInBackground("http://127.0.0.1:" + closed + "/",
				"http://127.0.0.1:" + server.port() + "/missing");
		assertArrayEquals(new String[] {"Timeout", "Findes ikke"}, result);
	}

	/** Opens the favourites from the menu and gives the rows of its list. */
	List<Object> favourites() {
		// Opens the dialog anew, so the rows are read from the current channel's list.
		menu(R.id.favorit_menu);
		List<Object> rows = new ArrayList<>();
		for (int row = 0; row < list().getAdapter().getCount(); row++)
			rows.add(list().getAdapter().getItem(row));
		return rows;
	}

	/**
	 * Looks in the most recently shown dialog, so it finds the list only after favourites has
	 * opened it.
	 */
	static ListView list() {
		return ShadowDialog.getLatestDialog().findViewById(R.id.favorit);
	}
}
