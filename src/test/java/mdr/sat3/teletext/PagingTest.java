/*
 * Tests paging by buttons, swipes, the number pad and the back key against the 3SAT pages that
 * Harness writes to PAGES: 100 to 160 without 102, 890 to 899, and subpage 2 of page 100. The
 * field reads "page(subpage)". The shown bitmap is compared with the image the server draws for
 * the page's address. Every test calls seenFirstStart first, so no first-start dialog covers the
 * pad.
 */
package mdr.sat3.teletext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Paging, subpages, the page number pad and the back key. */
public class PagingTest extends Harness {

	/**
	 * Base of a 3SAT address. The hundreds folder and "page_subpage.png" follow, as in
	 * 100/101_0001.png.
	 */
	static final String SAT = "http://www.3sat.de/vtx3sat_clone/";

	@Before
	public void seen() {
		seenFirstStart();
	}

	@Test
	public void startShowsThreeSatPage100AndPreloadsBothNeighbours() throws Exception {
		// Serves stubs/pages instead of PAGES for this test.
		serve(new File("stubs/pages"));
		start();
		assertEquals("100(1)", field());
		assertTrue(shows(SAT + "100/100_0001.png"));
		assertTrue(image(1).sameAs(page(SAT + "100/101_0001.png")));
		// The flipper's other two slots hold the neighbours, 101 and 899. The page before 100
		// wraps to 899.
		assertTrue(image(2).sameAs(page(SAT + "800/899_0001.png")));
		assertEquals(8, menuBar().getMenu().size());
	}

	@Test
	public void nextPageByButtonAndSwipeSkipsAMissingPage() throws Exception {
		start();
		click(R.id.button_frem);
		assertEquals("101(1)", field());
		assertTrue(shows(SAT + "100/101_0001.png"));
		// A leftward swipe goes to the next page. From 101 that would be 102, which is missing, so
		// 103 follows.
		swipe(-200, 0);
		assertEquals("103(1)", field());
		assertTrue(shows(SAT + "100/103_0001.png"));
	}

	@Test
	public void previousPageByButtonAndSwipeSkipsAMissingPage() throws Exception {
		start();
		click(R.id.button_frem);
		click(R.id.button_frem);
		click(R.id.button_tilbage);
		assertEquals("101(1)", field());
		swipe(200, 0);
		assertEquals("100(1)", field());
		assertTrue(shows(SAT + "100/100_0001.png"));
	}

	@Test
	public void pagesWrapBetween899And100() throws Exception {
		start();
		click(R.id.button_tilbage);
		assertEquals("899(1)", field());
		assertTrue(shows(SAT + "800/899_0001.png"));
		click(R.id.button_tilbage);
		assertEquals("898(1)", field());
		// Clicked without settle, so gettingnext is read before the looper and downloads run. It
		// then holds 100.
		app.findViewById(R.id.button_frem).performClick();
		assertEquals(100, dr1.gettingnext);
		settle();
		click(R.id.button_frem);
		assertEquals("100(1)", field());
		assertTrue(shows(SAT + "100/100_0001.png"));
	}

	@Test
	public void missingPagesAreSkippedAcrossTheWrap() throws Exception {
		String[] missing = { "100/100", "800/898", "800/899" };
		for (String page : missing)
			new File(PAGES, "www.3sat.de/vtx3sat_clone/" + page + "_0001.txt").delete();
		try {
			start();
			// 100 is missing at start, so 101 is the first page found.
			assertEquals("101(1)", field());
			click(R.id.button_tilbage);
			// Going back from 101 skips 100, 899 and 898 to reach 897.
			assertEquals("897(1)", field());
			click(R.id.button_tilbage);
			click(R.id.button_frem);
			click(R.id.button_frem);
			// From 896 the next pages are 897, then 101 after skipping 898, 899 and 100.
			assertEquals("101(1)", field());
			assertTrue(shows(SAT + "100/101_0001.png"));
		} finally {
			for (String page : missing)
				write("www.3sat.de/vtx3sat_clone/" + page + "_0001.txt", "3SAT " + page.substring(4));
		}
	}

	@Test
	public void aJumpToAMissingPageShowsTheFoundPageWithItsNumber() throws Exception {
		start();
		// 102 is missing, so the jump ends on 101, and the field shows 101.
		press("1", "0", "2");
		assertEquals("101(1)", field());
		assertTrue(shows(SAT + "100/101_0001.png"));
	}

	@Test
	public void subpageUpLoadsTheNextSubpageAndKeepsItWhenTheServerLacksOne() throws Exception {
		start();
		click(R.id.button_op);
		assertEquals("100(2)", field());
		assertTrue(shows(SAT + "100/100_0002.png"));
		// An upward swipe asks for subpage 3. The server lacks it, so a toast is shown and subpage
		// 2 stays.
		swipe(0, -200);
		assertEquals("The page does not exist", latestToast());
		assertEquals("100(2)", field());
		assertTrue(shows(SAT + "100/100_0002.png"));
	}

	@Test
	public void subpageDownLoadsTheSubpageBelowAndStopsAt1() throws Exception {
		start();
		click(R.id.button_ned);
		// The button's message has no full stop. The swipe's message, checked below, ends with
		// one.
		assertEquals("No pages below 1", latestToast());
		click(R.id.button_op);
		swipe(0, 200);
		assertEquals("100(1)", field());
		assertTrue(shows(SAT + "100/100_0001.png"));
		swipe(0, 200);
		assertEquals("No pages below 1.", latestToast());
	}

	@Test
	public void numberPadJumpsOnTheThirdDigitAndDeletesTheLast() throws Exception {
		start();
		// slet deletes the 5, so the pad holds "13", and no jump happens before a third digit.
		press("1", "5", "slet", "3");
		assertEquals("13", pad());
		assertEquals("100(1)", field());
		press("0");
		settle();
		assertEquals("130(1)", field());
		assertTrue(shows(SAT + "100/130_0001.png"));
		// The pad dialog closes once the jump is made.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void numberPadJumpsAfterTheAppWasPausedAndResumed() throws Exception {
		start();
		// Pausing and resuming must not stop the pad from jumping.
		controller.pause().resume();
		press("1", "0", "3");
		assertEquals("103(1)", field());
		assertTrue(shows(SAT + "100/103_0001.png"));
	}

	@Test
	public void numberPadRefusesNumbersOutside100To899() {
		start();
		// 950 is above 899 and is refused with a toast. 099 is below 100, so the page stays at
		// 100.
		press("9", "5", "0");
		assertEquals("Invalid page number: use 100 to 899", latestToast());
		press("0", "9", "9");
		assertEquals("100(1)", field());
	}

	@Test
	public void backKeyShowsTheSeenPagesFromMemoryAndClosesAtTheFirst() {
		start();
		Bitmap first = shown();
		click(R.id.button_frem);
		Bitmap second = shown();
		click(R.id.button_frem);
		back();
		assertEquals("101(1)", field());
		// assertSame shows that back reuses the stored Bitmap object instead of loading the page
		// again.
		assertSame(second, shown());
		back();
		assertEquals("100(1)", field());
		assertSame(first, shown());
		assertFalse(app.isFinishing());
		back();
		assertTrue(app.isFinishing());
	}

	@Test
	public void historyKeepsTheFirstAndTheLast14Pages() {
		start();
		// Twenty clicks from 100 skip 102, ending at 121.
		for (int step = 0; step < 20; step++)
			click(R.id.button_frem);
		assertEquals("121(1)", field());
		for (int step = 0; step < 13; step++)
			back();
		assertEquals("108(1)", field());
		// 101 to 107 were dropped, so the next back reaches the first page, 100.
		back();
		assertEquals("100(1)", field());
		assertFalse(app.isFinishing());
		back();
		assertTrue(app.isFinishing());
	}

	/** Taps the page field when no pad is open, then the keys n0..n9 or slet of the pad. */
	void press(String... keys) {
		// The field is tapped only when no pad is open yet. Otherwise the keys go into the pad
		// that is showing.
		if (dr1.viewNumber == null || !ShadowDialog.getLatestDialog().isShowing())
			app.findViewById(R.id.edittext).performClick();
		for (String key : keys) {
			// Digit keys are looked up by resource name, so "3" resolves to the id n3.
			int id = key.equals("slet") ? R.id.slet
					: app.getResources().getIdentifier("n" + key, "id", app.getPackageName());
			dr1.viewNumber.findViewById(id).performClick();
		}
		settle();
	}

	/**
	 * The digits typed so far into the pad.
	 */
	String pad() {
		return ((TextView) dr1.viewNumber.findViewById(R.id.number)).getText().toString();
	}
}
