/*
 * Walks the XML resource with a pull parser, building one text from the releases and their
 * changes, then shows that text in an AlertDialog. The resource id and dismiss listener are read
 * only inside show, so setXmlFile and setOnDismissListener have to be called before it.
 */
package com.velnotix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface.OnDismissListener;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Shows a change log from an XML resource: a changelog element holding release elements (with a
 * version attribute), each holding the change elements of that release.
 */
public class ChangeLogDialog {

	private final Context context;
	private OnDismissListener onDismissListener;
	private int xmlFile;

	public ChangeLogDialog(Context context) {
		this.context = context;
	}

	public void setOnDismissListener(OnDismissListener listener) {
		onDismissListener = listener;
	}

	public void setXmlFile(int resId) {
		xmlFile = resId;
	}

	public void show() {
		StringBuilder text = new StringBuilder();
		XmlResourceParser parser = context.getResources().getXml(xmlFile);
		try {
			int event;
			while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
				if (event != XmlPullParser.START_TAG)
					continue;
				// Each release opens a block. The blank line is added only when text already holds
				// something, so the first release has no leading empty line.
				if (parser.getName().equals("release")) {
					if (text.length() > 0)
						text.append("\n");
					text.append(parser.getAttributeValue(null, "version")).append("\n");
				} else if (parser.getName().equals("change")) {
					// nextText reads the change element's text and moves the parser to its end
					// tag.
					text.append("\u2022 ").append(parser.nextText()).append("\n");
				}
			}
		} catch (Exception e) {
			// A parse failure is only printed, and whatever text was gathered before it is still
			// shown.
			e.printStackTrace();
		} finally {
			parser.close();
		}
		// trim drops the newline after the last change, so "2.0\n• A\n" becomes "2.0\n• A".
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(R.string.title_changelog)
				.setMessage(text.toString().trim())
				.setPositiveButton(R.string.changelog_close, null).create();
		dialog.setOnDismissListener(onDismissListener);
		dialog.show();
	}
}
