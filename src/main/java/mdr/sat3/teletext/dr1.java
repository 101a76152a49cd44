/*
 * Activity that shows teletext pages as PNG images downloaded over HTTP, for either of two channel
 * URL sets, with swipe, button, number-pad, favorites and history navigation. Three ViewFlipper
 * children form a ring: the displayed child holds the current page, the next child the following
 * page and the previous child the preceding one, while bmImage and imageRead record each slot's
 * bitmap and fill state. Navigation methods empty a slot and call GetSiteImage, which starts
 * RemoteCallTaskImage; its callback urlImageListener stores the bitmap and sets flags that the
 * Handler-driven mUpdateTimeTask polls, mostly every 50 ms, before calling showImage to display it
 * and request the next missing slot. Shared static flags such as dismisssite, dialog3bool and
 * KnapTrykket let a new navigation discard a download still in flight and resume from the polling
 * task once it returns. Favorites are kept per channel in a local SQLite table, and the chosen
 * channel in shared preferences.
 */
package mdr.sat3.teletext;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velnotix.ChangeLogDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

/**
 * Most state is static so that the static image listener and the polling task can read and change
 * it; myApp points at the running instance for dialogs and string resources.
 */
public class dr1  extends Activity {
	
	/**
	 * Set in onCreate; the static listeners use it to build dialog messages from string resources.
	 */
	public static dr1 myApp;
	static WebView browser;
	/**
	 * Runs mUpdateTimeTask on the main thread; several methods remove and repost it to restart the
	 * polling delay, and onPause and onDestroy remove it.
	 */
	private static Handler mHandler = new Handler();	
	/**
	 * Base of the page image URL for the current channel, swapped with urlDr1 or urlDr2 by
	 * onCreate, the long-click handlers and the channel menu items. A full request is url, an
	 * optional hundreds folder, the page number, the padded subpage and urlEnd.
	 */
	public static String url = "http://www.mdr.de/CONT/teletext/100_0001.png";
	public static String urlEnd = ".png";
	/**
	 * Prefix used only by urlListener when it turns text results into image links.
	 */
	public static String url2 = "http://www.dr.dk";
	
	public static String urlTv2 = "http://www.3sat.de/vtx3sat_clone/";
	public static String url2Tv2 = "http://www.3sat.de/";
	
	public static String urlDr1 = "http://www.mdr.de/CONT/teletext/";
	public static String url2Dr1 = "http://www.mdr.de/";
	
	public static String urlDr2 = "http://www.3sat.de/vtx3sat_clone/";
	public static String url2Dr2 = "http://www.3sat.de/";
	
	public static DefaultHttpClient client;
	public static HttpParams httpParameters;
	public static int offset = 4;
	/**
	 * Current page number, kept in 100..899: every step past 899 wraps to 100 and every step below
	 * 100 wraps to 899.
	 */
	public static int sitenumber = 100;
	/**
	 * Subpage number starting at 1; goUp raises it, goDown and the failed-load paths lower it but
	 * not below 1, and GetSiteImage pads it into the file name.
	 */
	public static int undersite= 1;
	public static String Stringundersite = "_00";
	public static String Dr1undersite = "_00";
	public static String Dr2undersite = "_00";
	public static String Tv2undersite = "&underside=";
	
	/**
	 * Direction of the current load chain: 1 forward, 0 backward, 2 subpage up, 3 subpage down.
	 * When an image fails to load, the image listener uses it to decide whether to try the next
	 * page, the previous page, or to step the subpage back.
	 */
	public static int KnapTrykket =1;
	/**
	 * Last control used: 0 back, 1 forward, 2 up, 3 down, 5 a history restore, 10 at start. Using
	 * the same control again while isloading is set opens dialog2 instead of navigating, and
	 * showImage later carries out the queued move.
	 */
	public static int KnapFysiskTrykket = 10;
	
	
	/**
	 * dialog is the general loading indicator from showsite and the first polling tick; dialog2
	 * marks a repeated press waiting for the prefetch; dialog3 marks a navigation deferred until a
	 * discarded request returns.
	 */
	public static ProgressDialog dialog = null;
	public static ProgressDialog dialog2 = null;
	public static ProgressDialog dialog3 = null;
	/**
	 * True while a navigation waits for mUpdateTimeTask to run it after the in-flight request is
	 * discarded.
	 */
	private boolean dialog3bool = false;
	/**
	 * Marks the waiting navigation as a history restore, so GetNextSite and GetPreviousSite keep
	 * the page numbers set by showprevsite and skip their own history entry.
	 */
	private boolean dialog3prevbool = false;
	
	/**
	 * Bitmap per flipper slot, indexed like the ViewFlipper children; null until that slot is
	 * loaded.
	 */
	public static Bitmap[] bmImage;
	public static Bitmap[] bmImageAll;
	/**
	 * Last URL handed to RemoteCallTaskImage; mUpdateTimeTask resubmits it when tryagain is set,
	 * and onResume restarts polling only once it is non-null.
	 */
	public static  String tempurl = null;
	
	
	/**
	 * Channel key stored under kanal in preferences; it selects the URL set, decides whether a
	 * hundreds folder is added and filters favorites.
	 */
	public static String mkanal = "Dr1";
	/**
	 * Set by the image listener when a bitmap lands in a slot; mUpdateTimeTask clears it and calls
	 * showImage.
	 */
	public static boolean show = false;
	/**
	 * Set when a requested subpage could not be loaded; the polling task then shows a not-found
	 * toast and resumes prefetching.
	 */
	public static boolean siteMinus = false;
	public static int nextsite = 0;
	/**
	 * Page numbers of the previous and next neighbours. showsite sets both equal to sitenumber,
	 * which mUpdateTimeTask uses to tell a direct jump from a one-page step.
	 */
	public static int gettingprev = 100;
	public static int gettingnext = 100;
	private static int timeout = 0;
	public static int gettingAll = 100;
	
	static float oldTouchValue = 0;
	static float oldTouchValueY = 0;
	
	public static String temptext = null;
	
	/**
	 * While true, the first filled slot found by showImage becomes the displayed child and gets a
	 * history entry, after which showImage clears it. The image listener also lets sitenumber
	 * follow a skipped neighbour while it is true.
	 */
	public static boolean redraw = true;
	/**
	 * Set when a new navigation starts while a slot is still unread; the next image result is then
	 * dropped and dismisssiteinprogress set instead, signalling that the old request has returned.
	 */
	public static boolean dismisssite = false;
	
	public static String searchImageStart = "SRC=\"/ftt";
	public static String searchImageDr1Start = "SRC=\"/ftt";
	public static String searchImageDr2Start = "SRC=\"/ftt";
	public static String searchImageTv2Start = "src=\"/gif.php";
	public static String searchImageTv2End = "\" usemap=\"#ttv";
    public static String searchImageEnd = ".gif";
    public static String searchImageDr1End = ".gif";
    public static String searchImageDr2End = ".gif";
    public static String enteredNumber = "";
    public static View viewNumber = null;
    public static String startMap = "map name=\"ttv";
    public static String endMap = "/map";
    public static String startMapDr1 = "map name=\"ttv";
    public static String endMapDr1 = "/map";
    public static String startMapDr2 = "map name=\"ttv";
    public static String endMapDr2 = "/map";
    public static String startMapTv2 = "map name=\"ttvmap";
    public static String endMapTv2 = "/map";
    public static String mapString = ".exe/";
    public static String mapStringDr1 = ".exe/";
    public static String mapStringDr2 = ".exe/";
    public static String mapStringTv2 = "side=";
    /**
     * Fill state per slot; a false entry means that slot is waiting for a load, and the navigation
     * methods treat any false entry as a request still in flight.
     */
    static boolean [] imageRead;
    /**
     * Set when starting a download throws; the polling task then resubmits tempurl.
     */
    public static boolean tryagain = false;
    /**
     * Link list copied into a slot's entry of linksElementsPerSlot when that slot's bitmap
     * arrives.
     */
    public static ArrayList<String> linksElements = new ArrayList<String>();
    /**
     * Link list per slot, indexed like bmImage.
     */
    public static ArrayList<ArrayList<String>> linksElementsPerSlot = new ArrayList<ArrayList<String>>();
    /**
     * Link lists saved alongside history and historyImage; the three lists are appended and
     * trimmed together so their indexes stay aligned.
     */
    public static ArrayList<ArrayList<String>> listmaps = new ArrayList<ArrayList<String>>();
    /**
     * Tracks the displayed slot index, wrapping within 0..2 as the flipper moves.
     */
    private static Integer currentmap = 0;
    /**
     * Counts polling ticks while dismisssite stays set; past 300 the discarded request is treated
     * as returned.
     */
    private static Integer counterRestart = 0;
    /**
     * True from the start of a load until showImage runs; a repeated press of the same control
     * during this time is queued rather than acted on.
     */
    public static boolean isloading = true;
    private static boolean settingsmenu = false;
    private static boolean dismisssiteinprogress = false;
    /**
     * Gesture state: uppush and sidepush lock a drag vertical or horizontal after more than five
     * move events in one direction, counted by accumove and noofmove.
     */
    private static boolean uppush = false;
    private static boolean sidepush = false;
    private static int accumove = 0;
    private static int noofmove = 0;
    private static int noofcheck = 10;
    public static int failreason = 0;
    private static boolean nextRead = false;
    
    private static boolean triednext = false;
    private static boolean touchdown = false;
	// AdMob ad_banner
	private AdView adView;
	private Dialog numberDialog;
	private AdView mAd;
	
	Button next;
	Button previous;
	private static final boolean DEBUG = false;
	public static final String PREFS_NAME = "TekstTvMdrFile";
	/**
	 * Visited page numbers, parallel to historyImage and listmaps; capped at 15 entries by
	 * removing index 1, so the first entry survives.
	 */
	public static LinkedList<Integer> history;
	public static LinkedList<Bitmap> historyImage;
	/**
	 * Polling tick counter; mUpdateTimeTask opens the loading dialog when it reads 0, and
	 * GetSiteImage resets it when it restarts polling.
	 */
	public int first =0;
	/**
	 * MY_DATABASE_TABLE is passed as the database file name and MY_TABLE_NAME is the table inside
	 * it.
	 */
	private final String MY_TABLE_NAME = "TekstTvMdr";
	private final String MY_DATABASE_TABLE = "TekstTvMdrFavorit";
	private WebView mWebView;
	private WebView mWebView2;
	
	static ViewFlipper vf;
	/**
	 * The ad is requested on the first showImage call and again each time adCount passes 30.
	 */
	private boolean adCalled = false;
	private int adCount = 0;
	/**
	 * Opens a number-pad dialog when the page label is tapped. Digit buttons get
	 * NumberClickListener instances and the delete button gets Sletclicked; enteredNumber is reset
	 * so each dialog starts empty, and the inflated view is kept in viewNumber so other listeners
	 * can update its text field.
	 */
	private View.OnClickListener edittekstclicked = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			TextView view = (TextView) findViewById(R.id.edittext);

			numberDialog = new Dialog(dr1.this);

			LayoutInflater inflater = (LayoutInflater) myApp
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			viewNumber = inflater.inflate(R.layout.numberpads, null);
			numberDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Hent feltets knapper
			Button button0 = (Button) viewNumber.findViewById(R.id.n0);
			button0.setOnClickListener(new NumberClickListener("0"));
			Button button01 = (Button) viewNumber.findViewById(R.id.n1);
			button01.setOnClickListener(new NumberClickListener("1"));
			Button button02 = (Button) viewNumber.findViewById(R.id.n2);
			button02.setOnClickListener(new NumberClickListener("2"));
			Button button03 = (Button) viewNumber.findViewById(R.id.n3);
			button03.setOnClickListener(new NumberClickListener("3"));
			Button button04 = (Button) viewNumber.findViewById(R.id.n4);
			button04.setOnClickListener(new NumberClickListener("4"));
			Button button05 = (Button) viewNumber.findViewById(R.id.n5);
			button05.setOnClickListener(new NumberClickListener("5"));
			Button button06 = (Button) viewNumber.findViewById(R.id.n6);
			button06.setOnClickListener(new NumberClickListener("6"));
			Button button07 = (Button) viewNumber.findViewById(R.id.n7);
			button07.setOnClickListener(new NumberClickListener("7"));
			Button button08 = (Button) viewNumber.findViewById(R.id.n8);
			button08.setOnClickListener(new NumberClickListener("8"));
			Button button09 = (Button) viewNumber.findViewById(R.id.n9);
			button09.setOnClickListener(new NumberClickListener("9"));
			Button button010 = (Button) viewNumber.findViewById(R.id.slet);
			button010.setOnClickListener(Sletclicked);

			numberDialog.setContentView(viewNumber);
			numberDialog.setCancelable(true);
			TextView edittext = (TextView) viewNumber
					.findViewById(R.id.number);
			enteredNumber = "";
			edittext.setText("");

			// Hides the soft keyboard so only the number pad is used for input.
			InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);

			numberDialog.show();
		}
	};
	private View.OnClickListener Sletclicked = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// With an empty entry nothing is removed and the field is just rewritten.
			if (enteredNumber.length() > 0)
				enteredNumber = enteredNumber.substring(0, enteredNumber
						.length() - 1);
			TextView edittext = (TextView) viewNumber
					.findViewById(R.id.number);
			edittext.setText(enteredNumber);
		}
	};
	/**
	 * Back button: a second press while the previous back press is still loading shows a
	 * cancelable wait dialog, and showImage carries out the move once the prefetch finishes;
	 * otherwise the press is recorded and checkPrev runs.
	 */
	private View.OnClickListener mTilbageButton = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			if ((isloading) && (KnapFysiskTrykket == 0)) {
				dialog2 = ProgressDialog.show(dr1.this, "",
						getString(R.string.Pleasewait), true);
				dialog2.setCancelable(true);
			} else {
				KnapFysiskTrykket = 0;
				checkPrev();
			}
		}
	};
	/**
	 * Up button: same queueing rule as the back button with code 2, then goUp loads the next
	 * subpage.
	 */
	private View.OnClickListener mOpButton = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if ((isloading) && (KnapFysiskTrykket == 2)) {
				dialog2 = ProgressDialog.show(dr1.this, "",
						getString(R.string.Pleasewait), true);
				dialog2.setCancelable(true);
			} else {
				KnapFysiskTrykket = 2;
				goUp();
			}
		}
	};
	private View.OnClickListener mNedButton = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// Subpage 1 is the lowest, so a down press there only shows a toast.
			if (undersite == 1) {
				Toast toast2 = Toast.makeText(dr1.this,
						"No pages below 1", Toast.LENGTH_LONG);
				toast2.show();

			} else {
				if ((isloading) && (KnapFysiskTrykket == 3)) {
					dialog2 = ProgressDialog.show(dr1.this, "",
							getString(R.string.Pleasewait), true);
					dialog2.setCancelable(true);
				} else {
					KnapFysiskTrykket = 3;
					goDown();
				}

			}
		}
	};
	/**
	 * Forward button: same queueing rule with code 1, then checkNext.
	 */
	private View.OnClickListener mFremButton = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			if ((isloading) && (KnapFysiskTrykket == 1)) {
				dialog2 = ProgressDialog.show(dr1.this, "",
						getString(R.string.Pleasewait), true);
				dialog2.setCancelable(true);
			} else {
				KnapFysiskTrykket = 1;
				checkNext();
			}
		}
	};
	

	/**
	 * Receives each downloaded page image. A single non-null bitmap goes into the lowest-index
	 * unread slot, which matches the intended slot because the navigation methods leave only the
	 * slot they are filling unread. A failed load moves on to the neighbouring page in the
	 * direction of KnapTrykket, or steps the subpage back for up and down moves.
	 */
	private static RemoteCallTaskImage.RemoteCallImageListener urlImageListener = new RemoteCallTaskImage.RemoteCallImageListener() {
		public void onRemoteCallImageComplete(Bitmap[] bm) {
		
			// A newer navigation has started, so this result is dropped and the flag tells the
			// polling task the old request has returned.
			if (dismisssite) {
				dismisssiteinprogress = true;
				return;
			}
			if ((bm.length == 1) && (bm[0] != null)) {
				for (int t = 0; t < imageRead.length; t++)
				{
					if (imageRead[t] != true) {
						bmImage[t] = bm[0];
						// Each slot gets its own copy of the link list, so later changes to
						// linksElements do not reach the stored slot.
						linksElementsPerSlot.set(t, (ArrayList<String>) linksElements.clone());
						imageRead[t] = true;
						break;
					}
				}
				show = true;
				return;
			}
			// Forward load failed, so the following page is tried. Example: gettingnext 129
			// becomes 130, and if sitenumber was 129 and redraw is set, sitenumber follows to 130
			// so the shown number matches; 899 wraps to 100.
			if (KnapTrykket == 1) {
				int temp = gettingnext + 1;
				// Pads the subpage to four digits in the same way as GetSiteImage.
				String underSiteString = "_000";
				if (undersite > 9)
					underSiteString = "_00";
				if (undersite > 99)
					underSiteString = "_0";
				if (temp > 899)
					temp = 100;
				gettingnext = temp;
				if (redraw == true) {
					if(sitenumber == (gettingnext -1))
						sitenumber = gettingnext;
				}
				String page ="";
				// For this channel a page image sits in a folder named after its hundreds: page
				// 345 is fetched from the 300/ folder.
				if (mkanal.contentEquals("3SAT")==true)
				{
					page = Integer.toString((temp/100)*100)+"/";
				}
				//http://www.mdr.de/CONT/teletext/100_0001.png
				tempurl = url + page + temp + underSiteString + undersite+urlEnd;
				try
				{
					new RemoteCallTaskImage(urlImageListener).execute(
						new String[] {url + page+ temp+ underSiteString + undersite+urlEnd });
					// Any open loading dialog shows which page is now being tried.
					if(dialog!=null)
						dialog.setMessage(myApp.getString(R.string.Pleasewait)+myApp.getString(R.string.Getting)+" "+gettingnext);
					if(dialog2!=null)
						dialog2.setMessage(myApp.getString(R.string.Pleasewait)+myApp.getString(R.string.Getting)+" "+gettingnext);
					if(dialog3!=null)
						dialog3.setMessage(myApp.getString(R.string.Pleasewait)+myApp.getString(R.string.Getting)+" "+gettingnext);
				}
				catch(Exception e)
				{
					// If starting the task throws, mUpdateTimeTask resubmits tempurl on its next
					// tick.
					tryagain = true;
					e.printStackTrace();
				}
				return;
			}
			// Backward load failed, so the preceding page is tried; 100 steps down to 899.
			if (KnapTrykket == 0) {
				int temp = gettingprev - 1;
				String underSiteString = "_000";
				if (undersite > 9)
					underSiteString = "_00";
				if (undersite > 99)
					underSiteString = "_0";
				if (temp < 100)
					temp = 899;
				gettingprev = temp;
				if (redraw == true) {
					if(sitenumber == (gettingprev + 1))
						sitenumber = gettingprev;
				}
				String page ="";
				if (mkanal.contentEquals("3SAT")==true)
				{
					page = Integer.toString((temp/100)*100)+"/";
				}
				tempurl = url + page + temp + underSiteString + undersite+urlEnd;
				try
				{
				new RemoteCallTaskImage(urlImageListener).execute(
						new String[] {  url + page+ temp + underSiteString + undersite+urlEnd });
					if(dialog!=null)
						dialog.setMessage(myApp.getString(R.string.Pleasewait)+myApp.getString(R.string.Getting)+" "+gettingprev);
					if(dialog2!=null)
						dialog2.setMessage(myApp.getString(R.string.Pleasewait)+myApp.getString(R.string.Getting)+" "+gettingprev);
					if(dialog3!=null)
						dialog3.setMessage(myApp.getString(R.string.Pleasewait)+myApp.getString(R.string.Getting)+" "+gettingprev);
				}
				catch(Exception e)
				{
					tryagain = true;
					e.printStackTrace();
				}
				return;
			}
			// Up or down move failed: the subpage does not exist, so undersite steps back, the
			// displayed slot is marked read so nothing refetches it, and siteMinus makes the
			// polling task show a toast.
			if (undersite > 1)
				undersite--;
			final int imageShowned = vf.getDisplayedChild();
			imageRead[imageShowned] = true;
			siteMinus = true;
			// Re-lays the current view over the flipper bounds, removing any offset left by a
			// drag.
			View view = vf.getCurrentView();
			view.setVisibility(View.INVISIBLE);
			view.layout(vf.getLeft(), vf.getTop(), vf.getRight(), vf.getBottom());
			view.setVisibility(View.VISIBLE);
		}
	};
	/**
	 * Handles text results from RemoteCallTask: it reads the first three-digit run of the first
	 * string, resubmits tempurl on retry markers, walks to a neighbouring page on the not-found
	 * marker, and for other strings builds image links from url2 and starts an image load for the
	 * last one.
	 */
	private static RemoteCallTask.RemoteCallListener urlListener = new RemoteCallTask.RemoteCallListener() {
		public void onRemoteCallComplete(String[] data) {
			
			String temp;
			String[] urlList = null;
			if (!dismisssite) {
				if (data.length == 0) {
					if(dialog != null)
					{
						dialog.dismiss();
						dialog = null;
					}
				} else {
					urlList = new String[data.length];
				}

				String sitestr = new String();
				int m =0;
				// Takes a digit when the next character is also a digit, or as the third digit
				// once two are taken, stopping at three.
				for (int j = 0; j < data[0].length(); j++)
				{
					if ((data[0].charAt(j)>47 && data[0].charAt(j)< 58)&&(data[0].charAt(j+1) >47 && data[0].charAt(j+1) <58 ||m ==2))
					{
						sitestr= sitestr+data[0].charAt(j);
						m++;
					}
					if (m == 3)
						break;
				}
				int siten = 0;
				if (m == 3)
					siten = Integer.parseInt(sitestr);
				for (int i = 0; data.length > i; i++) {
					temp = data[i];
					// Timeout and stream markers resubmit tempurl through a new text request.
					if (temp.contentEquals("Timeout")) {
						
					new RemoteCallTask(urlListener).execute(
							new String[] { tempurl });
					} else if (temp.contentEquals("Findes ikke")) {
						 if (KnapTrykket == 1) {
							int temp2 = gettingnext + 1;
							if (temp2 > 899)
								temp2 = 100;
							gettingnext = temp2;
							if (redraw == true) {
								if(sitenumber == (gettingnext -1))
									sitenumber = gettingnext;
							}
							tempurl = url + temp2;
							new RemoteCallTask(urlListener).execute(
									new String[] { url + temp2});
						} else if (KnapTrykket == 0) {
							int temp2 = gettingprev - 1;
							if (temp2 < 100)
								temp2 = 899;
							gettingprev = temp2;
							if (redraw == true) {
								if(sitenumber == (gettingprev + 1))
									sitenumber = gettingprev;
							}
							tempurl = url + temp2;
							new RemoteCallTask(urlListener).execute(
									new String[] { url + temp2});
						} else {
							if (undersite > 1)
								undersite--;
							final int imageShowned = vf.getDisplayedChild();
							imageRead[imageShowned] = true;
							siteMinus = true;
							View view = vf.getCurrentView();
							view.setVisibility(View.INVISIBLE);
							
							view.layout(vf.getLeft(), vf.getTop(), vf.getRight(), vf.getBottom());
							view.setVisibility(View.VISIBLE);
							
							
						}
					} else if (temp.contentEquals("stream")) {
					
					new RemoteCallTask(urlListener).execute(
							new String[] { tempurl });
					} else {
					
						// For the channel key tested here, a result whose subpage digit after
						// Tv2undersite differs from undersite steps undersite back, marks the
						// shown slot read and ignores the result.
						if (KnapTrykket>1 && mkanal.contentEquals("Tv2")) {
							int start = temp.indexOf(Tv2undersite);
							int test = temp.charAt(Tv2undersite.length()+start);
							if ((test > 47) && (test < 58)) {
								int uSite = test - 48;
								if (uSite != undersite) {
									
									if (undersite > 1)
										undersite--;
									else 
										undersite = 1;
									final int imageShowned = vf.getDisplayedChild();
									
									imageRead[imageShowned] = true;
									siteMinus = true;
									
									return;
								}
							}
							
							
						}
						
						
						urlList[i] = url2 + data[i];
						temptext = data[i];
						
						// Only the last string in the result starts an image load.
						if (data.length == (i + 1)) {
							try
							{
								new RemoteCallTaskImage(urlImageListener)
									.execute(new String[] { urlList[i] });
							}
							catch(Exception e)
							{
								tempurl = urlList[i];
								tryagain = true;
								e.printStackTrace();
							}
						}
					}
				}
			} else {
				
				dismisssiteinprogress = true;
				return;
			}
		}
	};

	/**
	 * Sets up the three-slot state, chooses the orientation, restores the saved channel, wires the
	 * controls and, when a network is up, loads the current sitenumber with firstTime set so
	 * mUpdateTimeTask starts polling.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		bmImage = new Bitmap[3];
		imageRead = new boolean [3];
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// Screens up to 5.9 inches diagonal are locked to portrait
		double x = Math.pow(dm.widthPixels/dm.xdpi,2);
		double y = Math.pow(dm.heightPixels/dm.ydpi,2);
		// Example: 1080 by 1920 pixels at 440 dpi gives about 2.45 and 4.36 inches, a diagonal
		// near 5.0, so portrait is locked.
		double screenInches = Math.sqrt(x+y);
		if (screenInches > 5.9)
		{
			
		}
		else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		history = new LinkedList<Integer>();
		historyImage = new LinkedList<Bitmap>();
		// All three entries start as the same list object; the image listener later replaces a
		// slot's entry with its own copy.
		linksElementsPerSlot.add(linksElements);
		linksElementsPerSlot.add(linksElements);
		linksElementsPerSlot.add(linksElements);
		
				
		redraw = true;
		myApp = this;

		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// With no saved channel the default key is used; a saved value matching neither branch
		// below leaves the URL fields as they are.
		mkanal = settings.getString("kanal", "3SAT");

		if (mkanal.contentEquals("MDR") == true) {
			url = urlDr1;
			url2 = url2Dr1;
			searchImageEnd = searchImageDr1End;
			searchImageStart = searchImageDr1Start;
			offset = 4;
			Stringundersite = Dr1undersite;
			mkanal = "MDR";
			mapString = mapStringDr1;
			startMap = startMapDr1;
			endMap = endMapDr1;
		} else if (mkanal.contentEquals("3SAT") == true) {
			url = urlDr2;
			url2 = url2Dr2;
			searchImageEnd = searchImageDr2End;
			searchImageStart = searchImageDr2Start;
			offset = 4;
			Stringundersite = Dr2undersite;
			mkanal = "3SAT";
			mapString = mapStringDr2;
			startMap = startMapDr2;
			endMap = endMapDr2;

		}

		vf = ((ViewFlipper) findViewById(R.id.ViewFlipper01));

		KnapFysiskTrykket = 10;
		KnapTrykket = 1;
		// find the first button.
		Button button = (Button) findViewById(R.id.button_tilbage);
		button.setOnClickListener(mTilbageButton);
		Button button2 = (Button) findViewById(R.id.button_frem);
		button2.setOnClickListener(mFremButton);
		// Long-pressing forward opens the options menu; long-pressing back closes the activity.
		button2.setOnLongClickListener(new OnLongClickListener() {
		    public boolean onLongClick(View view) {
		        openOptionsMenu();
		        return true;
		    }           
		});
		
		button.setOnLongClickListener(new OnLongClickListener() {
		    public boolean onLongClick(View view) {
		    	finish();
		        return true;
		    }           
		});

		Button button4 = (Button) findViewById(R.id.button_ned);
		button4.setOnClickListener(mNedButton);

		Button button5 = (Button) findViewById(R.id.button_op);
		button5.setOnClickListener(mOpButton);
		
		// Long-pressing down switches to the urlDr2 channel, saves it, clears history and reloads
		// page 100 through showsite; long-pressing up does the same for the urlDr1 channel.
		button4.setOnLongClickListener(new OnLongClickListener() {
		    public boolean onLongClick(View view) {
		        url = urlDr2;
				url2 = url2Dr2;
				searchImageEnd = searchImageDr2End;
				searchImageStart = searchImageDr2Start;
				offset = 4;
				Stringundersite = Dr2undersite;
				mkanal = "3SAT";
				mapString = mapStringDr2;
				startMap = startMapDr2;
				endMap = endMapDr2;
				SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("kanal", mkanal);
				editor.commit();
				// showsite reads enteredNumber, so the three digits are set before calling it.
				sitenumber = 100;
				enteredNumber = "100";
				history.clear();
				historyImage.clear();
				listmaps.clear();
				KnapTrykket =1;
				showsite();

		        return true;
		    }           
		});
		button5.setOnLongClickListener(new OnLongClickListener() {
		    public boolean onLongClick(View view) {
		        url = urlDr1;
				url2 = url2Dr1;
				searchImageEnd = searchImageDr1End;
				searchImageStart = searchImageDr1Start;
				offset = 4;
				Stringundersite = Dr1undersite;
				mkanal = "MDR";
				mapString = mapStringDr1;
				startMap = startMapDr1;
				endMap = endMapDr1;
				SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("kanal", mkanal);
				editor.commit();
				sitenumber = 100;
				enteredNumber = "100";
				history.clear();
				historyImage.clear();
				listmaps.clear();
				KnapTrykket =1;
				showsite();

		        return true;
		    }           
		});
		

		TextView edittext = (TextView) findViewById(R.id.edittext);
		edittext.setOnClickListener(edittekstclicked);
		

		

		// When there is no network, isOnline shows a settings dialog and no page is loaded.
		if (isOnline() == true) {
			String page ="";
			if (mkanal.contentEquals("3SAT")==true)
			{
				page = Integer.toString((sitenumber/100)*100)+"/";
			}
			GetSiteImage(url + page+ sitenumber, true);
		}

		// The changelog appears once: a stored version of 0 or 1 shows it, then version 2 is
		// written.
		int version =settings.getInt("version", 0);
		if(version <=1)
		{
			
				ChangeLogDialog _ChangelogDialog = new ChangeLogDialog(
					this);
				_ChangelogDialog.setOnDismissListener(new OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {

						dialog.dismiss();
					}
				});
				_ChangelogDialog.setXmlFile(R.xml.changelog_update_dr);
				_ChangelogDialog.show();
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("version", 2);
			editor.commit();
			
		}
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Opens the wireless settings screen and finishes the activity; failures to start it are
	 * ignored.
	 */
	private void GoToSettings() {
		try {
			Intent intent = new Intent(
					Settings.ACTION_WIRELESS_SETTINGS);
			startActivityForResult(intent, 1);
			settingsmenu = true;
			myApp.finish();
		} catch (Exception e) {
		}
		;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPause stops the timer task that shows finished downloads; once a download has been
		// started, the task runs again here.
		if (tempurl != null) {
			mHandler.removeCallbacks(mUpdateTimeTask);
			mHandler.postDelayed(mUpdateTimeTask, 50);
		}
		if (adView != null) {
			adView.resume();
		}
	}

	/**
	 * Jumps to the three-digit page in enteredNumber. An entry of any other length is ignored and
	 * left in enteredNumber; otherwise it is cleared at the end, and numbers outside 100..899 only
	 * show a toast. If a slot is still loading, the old request is marked for discarding and the
	 * new load starts at once when that request has already returned, or otherwise waits in
	 * mUpdateTimeTask behind dialog3.
	 */
	public void showsite() {
		if (numberDialog != null)
			numberDialog.dismiss();
		if (enteredNumber.length() != 3) {
			return;
		}
		String temp = enteredNumber;
		try {
			// new Integer throws on non-digits, and the catch below then skips the jump silently.
			int inttemp = new Integer(temp).intValue();
			boolean tempstart = false;
			if ((inttemp < 100) || (inttemp > 899)) {
				Toast.makeText(this, getString(R.string.ugyldigt), 10)
						.show();
			} else {
				sitenumber = inttemp;
				gettingprev = sitenumber;
				gettingnext = sitenumber;
				undersite = 1;
				
				Animation s_in = AnimationUtils.loadAnimation(this, R.anim.slidein);
				Animation s_out = AnimationUtils.loadAnimation(this,
						R.anim.slideoutfromleft);
				vf.setInAnimation(s_in);
				vf.setOutAnimation(s_out);
				
				// An unread slot means a request is in flight; if an earlier discard already saw
				// it return, tempstart lets this load start now.
				for (int t = 0; t < 3; t++) {
					if (!imageRead[t]) {
						if (dismisssite == true && dismisssiteinprogress == true)
							tempstart = true;
						dismisssite = true;
						dialog3bool = true;
						dismisssiteinprogress = false;
						break;
					}
				}
				// All slots are emptied and redraw set, so the next image fills slot 0 and becomes
				// the shown page with a history entry.
				for (int t = 0; t < 3; t++) {
					bmImage[t] = null;
					imageRead[t] = false;
					linksElementsPerSlot.get(t).clear();
				}
				
				redraw = true;

				if (dismisssite != true) {

					dialog = ProgressDialog.show(myApp, "",
							getString(R.string.Pleasewait), true);
					dialog.setCancelable(true);
					isloading = true;
					String pagestr ="";
					if (mkanal.contentEquals("3SAT")==true)
					{
						pagestr = Integer.toString((sitenumber/100)*100)+"/";
					}
					
					GetSiteImage(url +pagestr+ sitenumber, false);

					
				} else {
					TextView edittext = (TextView) findViewById(R.id.edittext);

					edittext.setText(Integer.toString(sitenumber) + "("
							+ undersite + ")");
					if (tempstart == true) {
						dialog = ProgressDialog.show(myApp, "",
								getString(R.string.Pleasewait), true);
						dialog.setCancelable(true);
						isloading = true;
						String pagestr = "";
						if (mkanal.contentEquals("3SAT")==true)
						{
							pagestr = Integer.toString((sitenumber/100)*100)+"/";
						}
						// The earlier request has already returned, so loading starts immediately.
						GetSiteImage(url +pagestr+ sitenumber, false);
					} else {
						// Otherwise mUpdateTimeTask starts the load once dismisssiteinprogress is
						// set or its tick counter runs out.
						dialog3 = ProgressDialog.show(myApp, "",
								getString(R.string.Pleasewait), true);
						dialog3.setCancelable(true);
						mHandler.removeCallbacks(mUpdateTimeTask);
						mHandler.postDelayed(mUpdateTimeTask, 50);
					}
				}
			}
		} catch (Exception e) {
		}
		enteredNumber = "";
	}

	@Override
	protected void onStart() {
		super.onStart();
		SharedPreferences settings = getSharedPreferences("localPreferences", MODE_PRIVATE);
		boolean isFirstRun = settings.getBoolean("isFirstRun", true);
		if (isFirstRun) 
		{			
			showCookies();
		}
	}
	
	private void showCookies(){
		new AlertDialog.Builder(this)
        .setTitle(R.string.cookie_title)
        .setMessage(R.string.cookie_info)
        .setPositiveButton(R.string.cookie_more_info, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) { 

                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("http://www.google.com/intl/de/policies/privacy/partners/"));
                    startActivity(browserIntent);

                }})
        
        .setNeutralButton(R.string.Ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only this button records that the notice was seen.
				SharedPreferences settings = getSharedPreferences("localPreferences", MODE_PRIVATE);
				settings.edit().putBoolean("isFirstRun", false).commit();
				
			}})
         .show();
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_teksttv, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.exit_menu:
			myApp.finish();
			return true;
		case R.id.update_menu:
			// Reloads the current page by feeding its own number through showsite.
			enteredNumber = Integer.toString(sitenumber);
			showsite();
			return true;
		case R.id.favorit_menu:
			GetFromDatabase();
			return true;
		case R.id.mdr_menu:
			url = urlDr1;
			url2 = url2Dr1;
			searchImageEnd = searchImageDr1End;
			searchImageStart = searchImageDr1Start;
			offset = 4;
			Stringundersite = Dr1undersite;
			mkanal = "MDR";
			mapString = mapStringDr1;
			startMap = startMapDr1;
			endMap = endMapDr1;
			break;
		case R.id.sat3_menu:
			url = urlDr2;
			url2 = url2Dr2;
			searchImageEnd = searchImageDr2End;
			searchImageStart = searchImageDr2Start;
			offset = 4;
			Stringundersite = Dr2undersite;
			mkanal = "3SAT";
			mapString = mapStringDr2;
			startMap = startMapDr2;
			endMap = endMapDr2;

			break;
		case R.id.help_menu:

			Dialog about = new AlertDialog.Builder(this).setPositiveButton(
					getString(R.string.Ok), null).setMessage(
					getString(R.string.Helptext)).create();
			about.show();
			return true;
		case R.id.share_menu:
			String marketUri = "https://market.android.com/details?id=mdr.sat3.teletext";
			Intent intent = new Intent(Intent.ACTION_SEND);
		    intent.setType("text/plain");
		    intent.putExtra(Intent.EXTRA_SUBJECT, "Teletext 3SAT and MDR android app");
		    intent.putExtra(Intent.EXTRA_TEXT, "Check it out: " +marketUri);
		    Intent chooser = Intent.createChooser(intent, "Which app do you want to share this app 3,with");
		    startActivity(chooser);
			return true;
		case R.id.rate_menu:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=mdr.sat3.teletext")));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("kanal", mkanal);
		editor.commit();
		sitenumber = 100;
		enteredNumber = "100";
		history.clear();
		historyImage.clear();
		listmaps.clear();
		KnapTrykket = 1;
		showsite();
		return true;
	};

	/**
	 * Moves one page back. If the previous slot is loaded, that slot is used; when the next slot
	 * is still loading, the view flips at once and the page numbers are shifted either now, if the
	 * pending request has returned, or later by mUpdateTimeTask through dialog3bool. Without a
	 * loaded previous slot the page number steps back and showsite loads it directly.
	 */
	public void checkPrev() {

		final int imageShowned = vf.getDisplayedChild();
		// Slots form a ring: the previous of 0 is 2 and the next of 2 is 0.
		final int imageShowned2 = imageShowned == 0 ? 2
				: imageShowned - 1;

		if (imageRead[imageShowned2]) {
			KnapTrykket = 0;
			final int imageShowned3 = imageShowned == 2 ? 0
					: imageShowned + 1;
			// An unread next slot means a forward prefetch is still running.
			if (imageRead[imageShowned3] == false) {
				Animation s_in = AnimationUtils.loadAnimation(this, R.anim.slideinfromleft);
				Animation s_out = AnimationUtils.loadAnimation(this,
						R.anim.slideout);
				vf.setInAnimation(s_in);
				vf.setOutAnimation(s_out);
				vf.showPrevious();
				if (currentmap == 0)
					currentmap = 2;
				else
					currentmap--;
				if (dismisssiteinprogress == true && dismisssite) {
					GetPreviousSite();

				} else {

					dismisssiteinprogress = false;
					dialog3bool = true;
					dismisssite = true;
				}
			}

			else {
				GetPreviousSite();

			}

		} else {
			KnapTrykket = 0;

			// Example: from 100 this gives 99, which wraps to 899.
			sitenumber--;
			if (sitenumber < 100)
				sitenumber = 899;
			enteredNumber = Integer.toString(sitenumber);
			showsite();
		}
	}

	/**
	 * Moves one page forward, mirroring checkPrev: a loaded next slot is used, with the flip done
	 * at once and the shift deferred while the previous slot is still loading, and without it
	 * showsite loads the following page directly.
	 */
	public void checkNext() {

		final int imageShowned = vf.getDisplayedChild();
		final int imageShowned1 = imageShowned == 2 ? 0
				: imageShowned + 1;
		if ((imageRead[imageShowned1])) {
			KnapTrykket = 1;
			final int imageShowned2 = imageShowned == 0 ? 2
					: imageShowned - 1;
			if (imageRead[imageShowned2] == false) {
				Animation s_in = AnimationUtils.loadAnimation(this, R.anim.slidein);
				Animation s_out = AnimationUtils.loadAnimation(this, R.anim.slideoutfromleft);
				vf.setInAnimation(s_in);
				vf.setOutAnimation(s_out);
				vf.showNext();
				if (currentmap == 2)
					currentmap = 0;
				else
					currentmap++;
				if (dismisssiteinprogress == true && dismisssite) {

					GetNextSite();
				} else {

					dismisssiteinprogress = false;
					dialog3bool = true;
					dismisssite = true;
				}
			}

			else {
				GetNextSite();

			}

		} else {
			KnapTrykket = 1;
			// Example: 899 plus 1 wraps to 100.
			sitenumber++;
			if (sitenumber > 899)
				sitenumber = 100;
			enteredNumber = Integer.toString(sitenumber);
			showsite();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		int eventaction = event.getAction();
		float currentX, currentY;
		switch (eventaction) {
		case MotionEvent.ACTION_DOWN:

			oldTouchValue = event.getX();
			oldTouchValueY = event.getY();
			uppush = false;
			sidepush = false;
			accumove = 0;
			noofmove =0;
			noofcheck = 0;
			triednext = false;
			break;

		case MotionEvent.ACTION_MOVE:
			// drag the current page along with the finger
			
			currentX = event.getX();
			currentY = event.getY();
			float diffX, diffY;
			if (currentX > oldTouchValue) {
				diffX = currentX - oldTouchValue;
			} else {
				diffX = oldTouchValue - currentX;
			}
			if (currentY > oldTouchValueY) {
				diffY = currentY - oldTouchValueY;
			} else {
				diffY = oldTouchValueY - currentY;
			}
			// Horizontal drag while not locked vertical: the view shifts by the finger offset, and
			// after more than five such events the gesture locks horizontal.
			if (diffX > diffY && uppush == false) {
				View view = vf.getCurrentView();
				view.setVisibility(View.INVISIBLE);
				Display mDisplay = getWindowManager().getDefaultDisplay();
				int width = mDisplay.getWidth();
				
				view.layout((int) (event.getX() - oldTouchValue), view.getTop(),
						(int) (event.getX() - oldTouchValue) + width,
						view.getBottom());
				view.setVisibility(View.VISIBLE);
				noofmove++;
				if (noofmove >5)
					sidepush = true;
					
				
				break;
			}
			// Vertical drag runs only when not locked horizontal; after more than five events the
			// gesture locks vertical.
			if(sidepush == false){
				View view = vf.getCurrentView();
				view.setVisibility(View.INVISIBLE);

				int height = vf.getHeight();
				
				view.layout(view.getLeft(), (int) (event.getY() - oldTouchValueY),
						view.getRight(), (int) (event.getY() - oldTouchValueY+height));
				view.setVisibility(View.VISIBLE);
				accumove++;
				if(accumove >5)
					uppush =true;
					
			}
			break;

		case MotionEvent.ACTION_UP:
			
			currentX = event.getX();
			currentY = event.getY();

			Display mDisplay = getWindowManager().getDefaultDisplay();
			int width = mDisplay.getWidth();
			float diffXtest, diffYtest;
			if (currentX > oldTouchValue) {
				diffXtest = currentX - oldTouchValue;
			} else {
				diffXtest = oldTouchValue - currentX;
			}
			if (currentY > oldTouchValueY) {
				diffYtest = currentY - oldTouchValueY;
			} else {
				diffYtest = oldTouchValueY - currentY;
			}

			// Example: a press at x 300 released at x 450 passes 300 < 350, so it counts as a
			// swipe to the previous page.
			if (oldTouchValue < (currentX - 100)) {

				if ((isloading) && (KnapFysiskTrykket == 0)) {
					dialog2 = ProgressDialog.show(dr1.this, "",
							getString(R.string.Pleasewait), true);
					dialog2.setCancelable(true);
					break;
				} else {
					KnapFysiskTrykket = 0;
					checkPrev();

					break;
				}
			}
			if (oldTouchValue > (currentX + 100)) {

				if ((isloading) && (KnapFysiskTrykket == 1)) {
					dialog2 = ProgressDialog.show(dr1.this, "",
							getString(R.string.Pleasewait), true);
					dialog2.setCancelable(true);
					break;
				} else {
					KnapFysiskTrykket = 1;
					checkNext();

					break;
				}
			}

			if (oldTouchValueY < (currentY - 100)) {

				// At subpage 1 a downward swipe only shows a toast and snaps the page back into
				// place.
				if (undersite == 1) {
					Toast toast2 = Toast.makeText(dr1.this,
							"No pages below 1.", Toast.LENGTH_LONG);
					toast2.show();
					View view = vf.getCurrentView();
					view.setVisibility(View.INVISIBLE);
					view.layout(0, vf.getTop(), width,
							vf.getBottom());
					view.setVisibility(View.VISIBLE);
					break;
				} else {

					if ((isloading) && (KnapFysiskTrykket == 3)) {
						dialog2 = ProgressDialog.show(dr1.this, "",
								getString(R.string.Pleasewait), true);
						dialog2.setCancelable(true);
						break;
					} else {
						KnapFysiskTrykket = 3;
						goDown();

						break;
					}

				}
			}
			if (oldTouchValueY > (currentY + 100)) {
				if ((isloading) && (KnapFysiskTrykket == 2)) {
					dialog2 = ProgressDialog.show(dr1.this, "",
							getString(R.string.Pleasewait), true);
					dialog2.setCancelable(true);
					break;
				} else {
					KnapFysiskTrykket = 2;
					goUp();

					break;
				}
			}
			// A release that moved without reaching a swipe snaps the view back to the flipper
			// bounds.
			if(sidepush || uppush || diffXtest >=15|| diffYtest >=15||currentX>=vf.getBottom() )
			{
			View view = vf.getCurrentView();
			view.setVisibility(View.INVISIBLE);
			view.layout(0, vf.getTop(), width, vf.getBottom());

			view.setVisibility(View.VISIBLE);
			}
			
			break;

		}
		return false;
	}

	/**
	 * Called from the polling task after a bitmap arrives. It closes loading dialogs, refreshes
	 * the ad now and then, puts each slot's bitmap into its image view and, while redraw is set,
	 * makes the first filled slot the shown one with a history entry. It then requests the first
	 * missing slot in the order current, next, previous, or with all three loaded carries out a
	 * move queued by dialog2.
	 */
	public void showImage() {

		if (dialog != null) {
			mHandler.removeCallbacks(mUpdateTimeTask);
			dialog.dismiss();
			dialog = null;

		}
		if (dialog3 != null) {
			mHandler.removeCallbacks(mUpdateTimeTask);
			dialog3.dismiss();
			dialog3 = null;

		}
		adCount++;

		// Loads the ad on the first call and then once every 31 calls, since adCount restarts at 0
		// after each load.
		if (!adCalled || adCount > 30) {
			adView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder()
					.build();
			adView.loadAd(adRequest);
			adCalled = true;
			adCount = 0;
		}

		isloading = false;
		

		int imageShownedprev = 0;
		int imageShownednext = 0;
		
		if (bmImage[0] != null) {
			ImageView image = (ImageView) findViewById(R.id.image_tv);
			image.setImageBitmap(bmImage[0]);
			if (redraw == true) {
				vf.setDisplayedChild(0);
				currentmap = 0;

				history.add(sitenumber);
				historyImage.add(bmImage[0]);
				listmaps.add((ArrayList<String>) linksElementsPerSlot.get(0).clone());
				// Keeps at most 15 entries; removing index 1 rather than 0 preserves the first
				// page visited. Example: a 16th entry removes the second oldest, leaving 15.
				if (history.size() > 15) {
					history.remove(1);
					historyImage.remove(1);
					listmaps.remove(1);
				}

				redraw = false;
			}
		}
		if (bmImage[1] != null) {
			ImageView image = (ImageView) findViewById(R.id.image_tv2);
			image.setImageBitmap(bmImage[1]);

			if (redraw == true) {
				vf.setDisplayedChild(1);
				currentmap = 1;
				history.add(sitenumber);
				historyImage.add(bmImage[1]);
				listmaps.add((ArrayList<String>) linksElementsPerSlot.get(1).clone());
				if (history.size() > 15) {
					history.remove(1);
					historyImage.remove(1);
					listmaps.remove(1);
				}
				
				redraw = false;
			}

		}
		if (bmImage[2] != null) {
			ImageView image = (ImageView) findViewById(R.id.image_tv3);
			image.setImageBitmap(bmImage[2]);
			if (redraw == true) {
				vf.setDisplayedChild(2);
				currentmap = 2;

				history.add(sitenumber);
				historyImage.add(bmImage[2]);
				listmaps.add((ArrayList<String>) linksElementsPerSlot.get(2).clone());
				if (history.size() > 15) {
					history.remove(1);
					historyImage.remove(1);
					listmaps.remove(1);
				}
				
				redraw = false;
			}

		}

		


		final int imageShowned = vf.getDisplayedChild();
		imageShownedprev = imageShowned == 0 ? 2
				: imageShowned - 1;
		imageShownednext = imageShowned == 2 ? 0
				: imageShowned + 1;
		// Read all images in first view before reading others

		if (imageRead[imageShowned] != true) {
			// Get current site
			String pagestr ="";
			if (mkanal.contentEquals("3SAT")==true)
			{
				pagestr = Integer.toString((sitenumber/100)*100)+"/";
			}
			
			GetSiteImage(url +pagestr+ sitenumber, false);
		} else if (imageRead[imageShownednext] != true) {
			int temp = sitenumber + 1;

			if (temp > 899)
				temp = 100;
			KnapTrykket = 1;
			gettingnext = temp;
			isloading = true;
			// Getting next site for animation

			String pagestr = "";
			if (mkanal.contentEquals("3SAT")==true)
			{
				pagestr = Integer.toString((temp/100)*100)+"/";
			}
			GetSiteImage(url +pagestr+ temp, false);

		} else if (imageRead[imageShownedprev] != true) {
			int temp = sitenumber - 1;
			if (temp < 100)
				temp = 899;
			KnapTrykket = 0;
			if (dialog2 != null) {
				if (KnapFysiskTrykket == 1)
				{
					GetNextSite();
					dialog2.dismiss();
					dialog2 = null;
				}
					
				else
				{
					// Example: sitenumber 100 with gettingprev still 100 sets gettingprev to 899
					// before the jump.
					if (gettingprev == sitenumber)
						if (sitenumber!= 100)
							gettingprev--;
								else
									gettingprev = 899;
					enteredNumber = Integer.toString(gettingprev);
					showsite();
					dialog2.dismiss();
					dialog2 = null;
				}
			} else {
				gettingprev = temp;
				String pagestr ="";
				if (mkanal.contentEquals("3SAT")==true)
				{
					pagestr = Integer.toString((temp/100)*100)+"/";
				}
				GetSiteImage(url +pagestr+ temp, false);

			}
		}

		else {
			// All three slots loaded: polling is stopped and a queued press is carried out.
			mHandler.removeCallbacks(mUpdateTimeTask);

			if (dialog2 != null) {
				dialog2.dismiss();
				dialog2 = null;
				if (KnapFysiskTrykket == 1)
					GetNextSite();
				else
					GetPreviousSite();

			}

		}

		return;
	}

	/**
	 * Shifts the page window one step back and loads the new previous page. Unless dialog3prevbool
	 * is set, the numbers rotate: with sitenumber 101 and gettingprev 100, gettingnext becomes
	 * 101, sitenumber 100 and gettingprev 99, which wraps to 899. The slot that will hold the new
	 * previous page is emptied, leaving it the only unread slot for the image listener to fill.
	 */
	public void GetPreviousSite() {
		if (dialog3prevbool != true) {
			gettingnext = sitenumber;
			sitenumber = gettingprev;
			gettingprev = gettingprev - 1;
			if (sitenumber < 100)
				sitenumber = 899;
			if (gettingprev < 100)
				gettingprev = 899;
		}
		KnapTrykket = 0;
		undersite = 1;
		Animation s_in = AnimationUtils.loadAnimation(this, R.anim.slideinfromleft);
		Animation s_out = AnimationUtils.loadAnimation(this, R.anim.slideout);
		vf.setInAnimation(s_in);
		vf.setOutAnimation(s_out);
		// Normal case: empty the slot after the current one, flip back so that slot becomes the
		// new previous, and record history. The deferred case comes after checkPrev has already
		// flipped, so it empties the slot before the current one instead.
		if (dialog3bool != true && dialog3prevbool != true) {
			final int imageShowned = vf.getDisplayedChild();
			if (imageShowned == 2) {
				bmImage[0] = null;
				imageRead[0] = false;
			} else {
				bmImage[imageShowned + 1] = null;
				imageRead[imageShowned + 1] = false;
			}
			vf.showPrevious();
			if (currentmap == 0)
				currentmap = 2;
			else
				currentmap--;

			history.add(sitenumber);
			final int imageShowned1 = vf.getDisplayedChild();
			historyImage.add(bmImage[imageShowned1]);
			listmaps.add((ArrayList<String>) linksElementsPerSlot.get(imageShowned1).clone());
			if (history.size() > 15) {
				history.remove(1);
				historyImage.remove(1);
				listmaps.remove(1);
				}
			}

		else {
			final int imageShowned = vf.getDisplayedChild();

			if (imageShowned == 0) {
				bmImage[2] = null;
				imageRead[2] = false;
			} else {
				bmImage[imageShowned - 1] = null;
				imageRead[imageShowned - 1] = false;

			}
		}

		dialog3bool = false;
		isloading = true;

		// Restarts polling after 200 ms so the arriving bitmap is picked up.
		mHandler.removeCallbacks(mUpdateTimeTask);
		mHandler.postDelayed(mUpdateTimeTask, 200);

		String pagestr ="";
		if (mkanal.contentEquals("3SAT")==true)
		{
			pagestr = Integer.toString((gettingprev/100)*100)+"/";
		}
		GetSiteImage(url +pagestr+ gettingprev, false);

	}

	/**
	 * Mirror of GetPreviousSite for one step forward: with sitenumber 100 and gettingnext 101,
	 * gettingprev becomes 100, sitenumber 101 and gettingnext 102, and the slot that will hold the
	 * new next page is emptied and refilled.
	 */
	public void GetNextSite() {
		if (dialog3prevbool != true) {
			gettingprev = sitenumber;
			sitenumber = gettingnext;
			gettingnext = gettingnext + 1;
			if (sitenumber > 899)
				sitenumber = 100;
			if (gettingnext > 899)
				gettingnext = 100;
		}
		KnapTrykket = 1;
		undersite = 1;
		Animation s_in = AnimationUtils.loadAnimation(this, R.anim.slidein);
		Animation s_out = AnimationUtils.loadAnimation(this,
				R.anim.slideoutfromleft);
		vf.setInAnimation(s_in);
		vf.setOutAnimation(s_out);
		// Normal case: empty the slot before the current one, flip forward so it becomes the new
		// next, and record history; the deferred case comes after checkNext has flipped, so it
		// empties the slot after the current one.
		if (dialog3bool != true && dialog3prevbool != true) {
			final int imageShowned = vf.getDisplayedChild();
			if (imageShowned == 0) {
				bmImage[2] = null;
				imageRead[2] = false;
			} else {
				bmImage[imageShowned - 1] = null;
				imageRead[imageShowned - 1] = false;
			}
			vf.showNext();
			if (currentmap == 2)
				currentmap = 0;
			else
				currentmap++;

			history.add(sitenumber);
			final int imageShowned1 = vf.getDisplayedChild();
			historyImage.add(bmImage[imageShowned1]);
			listmaps.add((ArrayList<String>) linksElementsPerSlot.get(imageShowned1).clone());
			if (history.size() > 15) {
				history.remove(1);
				historyImage.remove(1);
				listmaps.remove(1);
				}
			}

		else {
			final int imageShowned = vf.getDisplayedChild();

			if (imageShowned == 2) {
				bmImage[0] = null;
				imageRead[0] = false;
			} else {
				bmImage[imageShowned + 1] = null;
				imageRead[imageShowned + 1] = false;
			}

		}

		dialog3bool = false;
		isloading = true;
		mHandler.removeCallbacks(mUpdateTimeTask);
		mHandler.postDelayed(mUpdateTimeTask, 200);
		String pagestr ="";
		if (mkanal.contentEquals("3SAT")==true)
		{
			pagestr = Integer.toString((gettingnext/100)*100)+"/";
		}
		GetSiteImage(url +pagestr+ gettingnext, false);

	}

	/**
	 * Requests the next subpage of the current page into the displayed slot. If a slot is still
	 * loading, the old request is discarded: when it has already returned the reload starts now,
	 * otherwise dialog3 is shown and mUpdateTimeTask reloads the page once it returns. A subpage
	 * that does not exist makes the image listener step undersite back.
	 */
	private void goUp() {

		undersite++;
		KnapTrykket = 2;
		final int imageShowned = vf.getDisplayedChild();
		for (int t = 0; t < 3; t++) {
			if (!imageRead[t]) {
				if (dismisssiteinprogress == true && dismisssite == true) {
					bmImage[imageShowned] = null;
					imageRead[imageShowned] = false;
					
					String pagestr ="";
					if (mkanal.contentEquals("3SAT")==true)
					{
						pagestr = Integer.toString((sitenumber/100)*100)+"/";
					}
					// firstTime restarts polling with first at 0, which shows the loading dialog
					// on its first tick.
					GetSiteImage(url +pagestr+ sitenumber, true);
					dialog3bool = false;
					dismisssite = false;
					dismisssiteinprogress = false;

				} else {
					dialog3 = ProgressDialog.show(this, "",
							getString(R.string.Pleasewait), true);
					dialog3.setCancelable(true);
					dialog3bool = true;
					dismisssite = true;
					dismisssiteinprogress = false;
				}

				return;
			}
		}
		bmImage[imageShowned] = null;
		imageRead[imageShowned] = false;
		String pagestr ="";
		if (mkanal.contentEquals("3SAT")==true)
		{
			pagestr = Integer.toString((sitenumber/100)*100)+"/";
		}
		GetSiteImage(url +pagestr+ sitenumber, true);
	}

	/**
	 * Same flow as goUp for the lower subpage; undersite is clamped so it never drops below 1.
	 */
	private void goDown() {

		undersite--;
		KnapTrykket = 3;
		if (undersite < 1)
			undersite = 1;
		final int imageShowned = vf.getDisplayedChild();
		for (int t = 0; t < 3; t++) {
			if (!imageRead[t]) {
				if (dismisssiteinprogress == true && dismisssite == true) {
					bmImage[imageShowned] = null;
					imageRead[imageShowned] = false;
					String pagestr ="";
					if (mkanal.contentEquals("3SAT")==true)
					{
						pagestr = Integer.toString((sitenumber/100)*100)+"/";
					}
					GetSiteImage(url +pagestr+ sitenumber, true);

					dialog3bool = false;
					dismisssite = false;
					dismisssiteinprogress = false;

				} else {

					dialog3 = ProgressDialog.show(this, "",
							getString(R.string.Pleasewait), true);
					dialog3.setCancelable(true);
					dialog3bool = true;
					dismisssite = true;
					dismisssiteinprogress = false;
				}

				return;
			}

		}
		bmImage[imageShowned] = null;
		imageRead[imageShowned] = false;
		String pagestr ="";
		if (mkanal.contentEquals("3SAT")==true)
		{
			pagestr = Integer.toString((sitenumber/100)*100)+"/";
		}
		GetSiteImage(url +pagestr+ sitenumber, true);
	}

	/**
	 * Starts an asynchronous download of one page image. URL holds everything up to the page
	 * number; this method appends the padded subpage and urlEnd, keeps the result in tempurl for
	 * retries, and sets the label to page(subpage). Example: subpage 1 gives _0001, 12 gives _0012
	 * and 123 gives _0123.
	 */
	void GetSiteImage(String URL, boolean firstTime) {
		TextView edittext = (TextView) findViewById(R.id.edittext);
		edittext.getText().subSequence(0, 3);
		edittext.setText(Integer.toString(sitenumber) + "(" + undersite + ")");
		// With firstTime the polling task restarts after 500 ms with first reset, so its first
		// tick shows the loading dialog.
		if (firstTime) {
			mHandler.removeCallbacks(mUpdateTimeTask);
			first = 0;
			mHandler.postDelayed(mUpdateTimeTask, 500);
		}
		// subpage number is zero-padded to four digits
		String underSiteString = "_000";
		if (undersite > 9)
			underSiteString = "_00";
		if (undersite > 99)
			underSiteString = "_0";
		URL = URL + underSiteString + undersite+urlEnd;
		
		tempurl = URL;
		try
		{
			new RemoteCallTaskImage(urlImageListener).execute(
				new String[] { URL });
		}
		catch(Exception e)
		{
			tempurl = URL;
			tryagain = true;
			e.printStackTrace();
		}
	}

	/**
	 * Stops polling and then ends the whole process with System.exit, so every static field starts
	 * fresh on the next launch.
	 */
	protected void onDestroy() {

		super.onDestroy();
		if (adView != null) {
			adView.destroy();
		}

		mHandler.removeCallbacks(mUpdateTimeTask);

		System.runFinalizersOnExit(true);
		System.exit(0);
	}

	@Override
	protected void onPause() {
		mHandler.removeCallbacks(mUpdateTimeTask);

		if (adView != null) {
			adView.pause();
		}
		super.onPause();

	}

	/**
	 * Main-thread polling loop that normally reposts itself every 50 ms. Each tick resubmits a
	 * download that failed to start, counts how long a discarded request has been pending, runs a
	 * deferred navigation once that request has returned, reports a missing subpage and keeps
	 * prefetching, or hands a fresh bitmap to showImage.
	 */
	private Runnable mUpdateTimeTask = new Runnable() {

		@Override
		public void run() {
			if(tryagain)
			{
				try
				{
					tryagain = false;
					new RemoteCallTaskImage(urlImageListener).execute(
							new String[] { tempurl });
					// Keeps polling so the resubmitted download is seen.
					mHandler.postDelayed(mUpdateTimeTask, 50);
				}
				catch(Exception e)
				{
					tryagain = true;
					e.printStackTrace();
					mHandler.postDelayed(mUpdateTimeTask, 200);
				}
			}
			else
			{
				// first is 0 only on the first tick after GetSiteImage with firstTime, so the
				// loading dialog opens once per restart.
				if (first == 0) {
					dialog = ProgressDialog.show(dr1.this, "",
							getString(R.string.Pleasewait), true);
					dialog.setCancelable(true);
					first = 0;
				}
				if ((dismisssite == true)) {
					// After more than 300 ticks, about 15 seconds at 50 ms, the discarded request
					// is treated as returned.
					if(counterRestart++ > 300)
					{
						dismisssiteinprogress = true;
						counterRestart = 0;
					}
				}
				if ((dismisssite == false)) {
					counterRestart = 0;
				}
				// The old request has returned, so both discard flags clear and the deferred move
				// below can run.
				if (dismisssiteinprogress == true) {
					dismisssite = false;
					dismisssiteinprogress = false;
				}
				first++;
			
			
			
			// A navigation waited for the old request. Equal neighbours mean showsite set them, so
			// the page is fetched directly; otherwise the stored direction runs GetNextSite or
			// GetPreviousSite and adds the history entry those methods skip in deferred mode.
			// Those methods repost this task, so returning here does not end polling.
			if (dialog3bool == true && dismisssite != true) {
				if(dialog3 != null)
					dialog3bool = false;
				if (sitenumber == gettingprev && sitenumber == gettingnext) {
					String pagestr ="";
					if (mkanal.contentEquals("3SAT")==true)
					{
						pagestr = Integer.toString((sitenumber/100)*100)+"/";
					}
					GetSiteImage(url +pagestr+ sitenumber, false);

				} else {

					if (KnapTrykket == 1) {

						boolean temp = dialog3bool;
						GetNextSite();
						if (temp == true && dialog3prevbool != true) {
							history.add(sitenumber);
							final int imageShowned1 = vf.getDisplayedChild();
							historyImage.add(bmImage[imageShowned1]);
							listmaps.add((ArrayList<String>) linksElementsPerSlot.get(imageShowned1).clone());
							if (history.size() > 15) {
								history.remove(1);
								historyImage.remove(1);
								listmaps.remove(1);
								}
						}
						dialog3prevbool = false;

						return;
					} else if (KnapTrykket == 0) {
						boolean temp = dialog3bool;
						GetPreviousSite();
						if (temp == true) {
							history.add(sitenumber);
							final int imageShowned1 = vf.getDisplayedChild();
							historyImage.add(bmImage[imageShowned1]);
							listmaps.add((ArrayList<String>) linksElementsPerSlot.get(imageShowned1).clone());
							if (history.size() > 15) {
								history.remove(1);
								historyImage.remove(1);
								listmaps.remove(1);
								}
						}
						dialog3prevbool = false;
						return;
					}

					else {

						// Subpage move: empty the displayed slot and reload it with the new
						// undersite.
						int imageShowned = vf.getDisplayedChild();
					
						
						bmImage[imageShowned] = null;
						imageRead[imageShowned] = false;
						String pagestr ="";
						if (mkanal.contentEquals("3SAT")==true)
						{
							pagestr = Integer.toString((sitenumber/100)*100)+"/";
						}
						GetSiteImage(url +pagestr+ sitenumber, false);

						
					}

				}
			}
			// The requested subpage did not exist: after the toast, loading resumes with the first
			// missing slot in the order current, next, previous, polling again after 10 ms, or
			// polling stops when all are loaded.
			if (siteMinus == true) {
				
				Toast toast2 = Toast.makeText(dr1.this, getString(R.string.sidenEksistererIkke),
						Toast.LENGTH_LONG);
				toast2.show();
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				if (dialog3 != null) {
					dialog3.dismiss();
					dialog3 = null;
				}

				siteMinus = false;

				TextView edittext = (TextView) findViewById(R.id.edittext);
				edittext.setText(Integer.toString(sitenumber) + "("
						+ undersite + ")");
				int imageShowned = vf.getDisplayedChild();
				int imageShownedprev = 0;
				int imageShownednext = 0;

				if (imageShowned == 2) {
					imageShownedprev = 1;
					imageShownednext = 0;
				} else if (imageShowned == 0) {
					imageShownednext = 1;
					imageShownedprev = 2;
				} else {
					imageShownednext = 2;
					imageShownedprev = 0;
				}

				if (imageRead[imageShowned] != true) {

					String pagestr = "";
					if (mkanal.contentEquals("3SAT")==true)
					{
						pagestr = Integer.toString((sitenumber/100)*100)+"/";
					}
					GetSiteImage(url +pagestr+ sitenumber, false);

					mHandler.postDelayed(mUpdateTimeTask, 10);

				} else if (imageRead[imageShownednext] != true) {
					int temp = sitenumber + 1;

					if (temp > 899)
						temp = 100;
					KnapTrykket = 1;
					gettingnext = temp;

					String pagestr ="";
					if (mkanal.contentEquals("3SAT")==true)
					{
						pagestr = Integer.toString((temp/100)*100)+"/";
					}
					GetSiteImage(url + pagestr+ temp, false);
					mHandler.postDelayed(mUpdateTimeTask, 10);

				} else if (imageRead[imageShownedprev] != true) {
					int temp = sitenumber - 1;
					if (temp < 100)
						temp = 899;
					KnapTrykket = 0;
					gettingprev = temp;
					String pagestr ="";
					if (mkanal.contentEquals("3SAT")==true)
					{
						pagestr = Integer.toString((temp/100)*100)+"/";
					}
					GetSiteImage(url + pagestr+ temp, false);
					mHandler.postDelayed(mUpdateTimeTask, 10);
				}

				else {
					
					mHandler.removeCallbacks(mUpdateTimeTask);
				}

			} else if (show) {
				// While a discard flag is still set it is cleared and showing waits one more tick.
				if (dismisssite == true) {
					dismisssite = false;
					mHandler.postDelayed(this, 50);
					return;
				}
				show = false;
				
				if (!touchdown)
					showImage();
				else
					isloading = false;

				// Posts itself again after showImage returns, so polling continues.
				mHandler.postDelayed(this, 50);

			} else {
				mHandler.postDelayed(this, 50);
			}
			
			}
		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			if (history != null && history.size() > 1) {
				
				history.removeLast();
				if (historyImage.size() > 0)
					historyImage.removeLast();
				if (listmaps.size() > 0)
					listmaps.remove(listmaps.size()-1);
				enteredNumber = Integer.toString(history.getLast());

				showprevsite();
				result = true;
			} else {
				myApp.finish();
				result = true;
			}
		} else
			result = super.onKeyDown(keyCode, event);
		return result;
	}

	/**
	 * Restores the history page in enteredNumber from the cached bitmap into slot 0, sets its
	 * neighbours with wrap around 100 and 899, and reloads the following page into slot 1. A load
	 * still in flight is discarded as in showsite, with dialog3prevbool set so the deferred
	 * GetNextSite keeps these numbers.
	 */
	public void showprevsite() {
		if (historyImage.size() > 0) {
			boolean tempstart = false;

			sitenumber = Integer.parseInt(enteredNumber);
			if (sitenumber == 100)
				gettingprev = 899;
			else
				gettingprev = sitenumber - 1;
			if (sitenumber == 899)
				gettingnext = 100;
			else
				gettingnext = sitenumber + 1;
			KnapTrykket = 1;
			KnapFysiskTrykket = 5;

			Animation s_in = AnimationUtils.loadAnimation(this, R.anim.slideinfromleft);
			Animation s_out = AnimationUtils.loadAnimation(this,
					R.anim.slideout);
			vf.setInAnimation(s_in);
			vf.setOutAnimation(s_out);
			for (int t = 0; t < 3; t++) {
				if (!imageRead[t]) {
					if (dismisssite == true && dismisssiteinprogress == true)
						tempstart = true;
					dismisssite = true;
					dialog3bool = true;
					dialog3prevbool = true;
					dismisssiteinprogress = false;
					break;
				}
			}
			for (int t = 0; t < 3; t++) {
				bmImage[t] = null;
				imageRead[t] = false;
			}
			// Only slot 0 is filled, so the next image result lands in slot 1, the next slot after
			// the shown one.
			bmImage[0] = historyImage.getLast();
			if (listmaps.size() > 0)
				linksElementsPerSlot.set(0, (ArrayList<String>) listmaps.get(listmaps.size()-1).clone());
			imageRead[0] = true;
			ImageView image = (ImageView) findViewById(R.id.image_tv);
			image.setImageBitmap(bmImage[0]);
			vf.setDisplayedChild(0);
			currentmap = 0;

			undersite = 1;
			// No request in flight, so the following page is fetched now.
			if (!dismisssite) {
				isloading = true;
				String pagestr ="";
				if (mkanal.contentEquals("3SAT")==true)
				{
					pagestr = Integer.toString((gettingnext/100)*100)+"/";
				}
				GetSiteImage(url +pagestr+ gettingnext, false);
			} else {
				TextView edittext = (TextView) findViewById(R.id.edittext);

				edittext.setText(Integer.toString(sitenumber) + "("
						+ undersite + ")");
				if (tempstart == true) {
					String pagestr ="";
					if (mkanal.contentEquals("3SAT")==true)
					{
						pagestr = Integer.toString((gettingnext/100)*100) +"/";
					}
					GetSiteImage(url + pagestr+gettingnext, false);
				}
				mHandler.removeCallbacks(mUpdateTimeTask);
				mHandler.postDelayed(mUpdateTimeTask, 50);
			}

		}
	}

	/**
	 * Returns true when the active network is connected or connecting. Otherwise it shows an error
	 * dialog whose OK button opens network settings and closes this activity, and returns false.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		Dialog about = new AlertDialog.Builder(this).setTitle(
				getString(R.string.fejl)).setPositiveButton(
				getString(R.string.Ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						GoToSettings();
					}
				}).setMessage(getString(R.string.InternetBesked)).create();
		about.show();

		return false;
	}

	/**
	 * Shows page numbers in a list dialog sorted as integers, so 200 comes before 1000 where text
	 * order would not. The passed list is rewritten in place, and each element must parse as an
	 * int or parseInt throws. Tapping an entry jumps to that page through showsite.
	 */
	private void ShowLinks(List<String> listElements) {
		Integer[] listInt = new Integer[listElements.size()];
		for (int a = 0; a < listElements.size(); a++) {
			listInt[a] = Integer.parseInt(listElements.get(a));
		}
		Arrays.sort(listInt);
		listElements.clear();
		for (int a = 0; a < listInt.length; a++) {
			listElements.add(listInt[a].toString());
		}
		final Dialog favorit = new Dialog(this);
		LayoutInflater inflater = (LayoutInflater) myApp
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View viewFavorit = inflater.inflate(R.layout.favoritter, null, false);

		favorit.setTitle(getString(R.string.links));
		favorit.setCancelable(true);

		ListView list = (ListView) viewFavorit.findViewById(R.id.favorit);
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String side = parent.getItemAtPosition(position).toString();
				enteredNumber = side;
				KnapTrykket = 1;
				favorit.cancel();
				showsite();
				return;
			}
		});
		String[] array = listElements.toArray(new String[0]);

		list.setAdapter(new ArrayAdapter<String>(this, R.layout.mylistitem,
				array));

		favorit.setContentView(viewFavorit);
		favorit.show();

	}

	/**
	 * Builds the favorites dialog for the current channel. Row 0 is the add-page entry and saves
	 * the current page; other rows jump to their page on tap and offer deletion on long press.
	 * Stored values outside 100..899 are skipped, and database errors are swallowed.
	 */
	public void GetFromDatabase() {
		List<String> listElements = new ArrayList<String>();
		String data = getString(R.string.addsite);
		listElements.add(data);

		final Dialog favorit = new Dialog(this);
		LayoutInflater inflater = (LayoutInflater) myApp
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View viewFavorit = inflater.inflate(R.layout.favoritter, null, false);

		favorit.setTitle(getString(R.string.favoritter));
		favorit.setCancelable(true);

		ListView list = (ListView) viewFavorit.findViewById(R.id.favorit);
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position == 0) {
					AddToDatabase();
					favorit.cancel();
				} else {
					String side = parent.getItemAtPosition(position)
							.toString();
					enteredNumber = side;
					favorit.cancel();
					KnapTrykket = 1;
					showsite();
				}
			}
		});

		list.setOnItemLongClickListener(new OnItemLongClickListener() {

			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position != 0) {
					final String side = parent.getItemAtPosition(position)
							.toString();

					Dialog about = new AlertDialog.Builder(dr1.this)
							.setTitle(getString(R.string.Delete))
							.setPositiveButton(
									getString(R.string.Ok),
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int id) {
											deleteFromDatabase(side);

										}
									})
							.setNegativeButton(getString(R.string.Cancel), null)
							.setMessage(getString(R.string.DeleteItem))
							.create();
					about.show();

					favorit.cancel();
				}
				return false;

			}
		});

		SQLiteDatabase myDB = null;
		Cursor c = null;
		try {
			// Creates the table on first use, so a fresh install reads an empty list.
			myDB = openOrCreateDatabase(MY_DATABASE_TABLE, MODE_PRIVATE, null);
			myDB
					.execSQL("CREATE TABLE IF NOT EXISTS "
							+ MY_TABLE_NAME
							+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,favorit integer, kanal text);");
			String p_query = "select * from " + MY_TABLE_NAME
					+ " where kanal = ?";

			c = myDB.rawQuery(p_query, new String[] { mkanal });
			int ColumnFavorit = c.getColumnIndex("favorit");

			c.moveToFirst();

			// With zero rows the loop is skipped and only the add entry is shown.
			if (c != null && c.getCount() != 0) {
				String temp = "";
				int favo;
				do {

					favo = c.getInt(ColumnFavorit);
					if (favo >= 100 && favo < 900) {
						temp = Integer.toString(favo);
						listElements.add(temp);
					}
				} while (c.moveToNext());

			}
			String[] array = listElements.toArray(new String[0]);

			list.setAdapter(new ArrayAdapter<String>(this, R.layout.mylistitem,
					array));
		} catch (Exception e) {
		} finally {
			if (myDB != null)
				myDB.close();
			if (c != null)
				c.close();

		}

		favorit.setContentView(viewFavorit);
		favorit.show();
	}

	/**
	 * Inserts the current page with the channel key. The table has no unique constraint, so saving
	 * a page twice stores two rows and the favorites list shows it twice.
	 */
	public void AddToDatabase() {
		SQLiteDatabase myDB = null;
		try {
			myDB = openOrCreateDatabase(MY_DATABASE_TABLE, MODE_PRIVATE, null);
			myDB
					.execSQL("CREATE TABLE IF NOT EXISTS "
							+ MY_TABLE_NAME
							+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,favorit integer, kanal text);");
			ContentValues values = new ContentValues();
			values.put("favorit", sitenumber);
			values.put("kanal", mkanal);
			myDB.insert(MY_TABLE_NAME, null, values);
		} catch (Exception e) {
		} finally {
			if (myDB != null)
				myDB.close();
		}

	}

	/**
	 * Deletes the first row of the current channel whose page equals sidenummer and then stops, so
	 * a page saved twice loses only one copy. sidenummer must be an integer string, or parseInt
	 * throws before the database is opened.
	 */
	void deleteFromDatabase(String sidenummer) {
		SQLiteDatabase myDB = null;
		Cursor c = null;
		int favo = 0;
		int _id;
		int sidenummerDel = Integer.parseInt(sidenummer);
		try {
			myDB = openOrCreateDatabase(MY_DATABASE_TABLE, MODE_PRIVATE, null);
			String p_query = "select * from " + MY_TABLE_NAME
					+ " where kanal = ?";
			c = myDB.rawQuery(p_query, new String[] { mkanal });
			int ColumnFavorit = c.getColumnIndex("favorit");
			int ColumnId = c.getColumnIndex("_id");

			c.moveToFirst();

			if (c != null && c.getCount() != 0) {
				do {
					favo = c.getInt(ColumnFavorit);
					_id = c.getInt(ColumnId);
					if (favo == sidenummerDel) {
						myDB.delete(MY_TABLE_NAME, "_id=" + _id, null);
						break;
					}

				} while (c.moveToNext());

			}
		} catch (Exception e) {
		} finally {
			if (myDB != null)
				myDB.close();
			if (c != null)
				c.close();
		}
	}
}
