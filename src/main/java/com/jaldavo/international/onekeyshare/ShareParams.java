/*
 * The setters only store values and check nothing. show builds one ACTION_SEND intent from
 * whatever is stored at that moment. Values persist across calls to show until init clears them,
 * so an unchanged part carries over into the next share.
 */
package com.jaldavo.international.onekeyshare;

import java.io.File;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 分享: collects the share's parts and hands them to Android's share chooser.
 */
public class ShareParams {
	private String title;
	private String text;
	private String url;
	private String imagePath;

	/**
	 * Starts a new share, forgetting the parts set before.
	 */
	public void init() {
		title = null;
		text = null;
		url = null;
		imagePath = null;
	}

	// The chooser has no place for the icon, the title's link, the comment or the site: the
	// setters below take them and keep nothing.
	public void setIcon(int iconId, String label) {
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setComment(String comment) {
	}

	public void setSiteName(String siteName) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/**
	 * ACTION_SEND with the title as subject, the text and url as text, and the image when a path
	 * was set, through the chooser.
	 */
	public void show(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		// A null text becomes empty. With text "Hi" and url "u" the body is "Hi u"; with only a
		// url it starts with a space, as " u".
		String body = text == null ? "" : text;
		if (url != null) {
			body = body + " " + url;
		}
		send.putExtra(Intent.EXTRA_TEXT, body);
		if (imagePath != null) {
			send.setType("image/*");
			send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		} else {
			send.setType("text/plain");
		}
		// With a null title the chooser has no heading and the subject extra is null.
		context.startActivity(Intent.createChooser(send, title));
	}
}
