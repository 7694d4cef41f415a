package com.solbelor.bannerad;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.solbelor.api.client.transport.BannerAdParser;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Displays a list of ads, with a 'close' button to close the dialog.
 *
 * The rows of the list are populated by the ad list adapter.
 */
public class AdListDialog extends Dialog {
	/**
	 * Static, so the rows outlive any one dialog. Once filled, later loadAds calls skip the
	 * download and only signal the handler.
	 */
	protected static List items = new LinkedList();

	protected RelativeLayout backgroundLayout;
	protected RelativeLayout contentLayout;
	protected ListView listView;
	protected ProgressBar progressBar;
	protected Button closeButton;

	protected Context context;
	protected List ads = null;
	protected AdListAdapter adapter = null;

	Handler handler = new AdListHandler(this);

	/**
	 * Create the dialog.
	 *
	 * @param context Your application's Context
	 */
	public AdListDialog(Context context) {
		super(context, ResStyles.DIALOG_THEME);
		setContentView(NotificationLayouts.AD_LIST_DIALOG);

		this.context = context;
		adapter = new AdListAdapter(this.context);
	}

	/**
	 * Loads the ads specified into the dialog.
	 *
	 * @param ads A list of AdContent objects
	 */
	public final void loadAds(List ads) {
		// Views are bound here, not in the constructor, because ExitAdDialog replaces the content
		// view after super() returns.
		initViews();

		// Only the first load builds items. Nothing in this class clears it, so later server lists
		// are not shown.
		if (items.size() == 0) {
			this.ads = new LinkedList();

			// If there are fewer than 2 ads from server.
			if (ads.size() < 2) {
				this.ads.add(ads.get(0));
			}
			else {// Else there are 2 or more ads from server; take the first two.
				this.ads.add(ads.get(0));
				this.ads.add(ads.get(1));
			}

			if (this.ads != null && this.ads.size() > 0) {
				Iterator itr = this.ads.iterator();

				while (itr.hasNext()) {
					AdItem item = new AdItem();
					item.data = (BannerAdParser) itr.next();
					items.add(item);
				}
				// Bitmaps are fetched off the calling thread, and that thread sends MSG_LOAD when
				// it is done.
				new AdIconLoadThread(this).start();
			}
		}
		else {
			handler.sendEmptyMessage(AdConstants.MSG_LOAD);
		}
	}

	public void initViews() {
		backgroundLayout = (RelativeLayout) findViewById(NotificationViewIds.AD_LIST_BACKGROUND);
		contentLayout = (RelativeLayout) findViewById(NotificationViewIds.AD_LIST_CONTENT);
		if (AdImageCache.listBackground != null) {
			backgroundLayout.setBackgroundDrawable(AdImageCache.listBackground);
		}

		listView = (ListView) findViewById(NotificationViewIds.AD_LIST_VIEW);
		progressBar = (ProgressBar) findViewById(NotificationViewIds.AD_LIST_PROGRESS);

		// The list starts hidden on every initViews call.
		listView.setVisibility(View.GONE);

		if (adapter != null) {
			listView.setAdapter(adapter);
		}

		listView.setOnItemClickListener(new AdItemClickListener(this));

		closeButton = (Button) findViewById(NotificationViewIds.CLOSE_BUTTON);
		closeButton.setOnClickListener(new AdListCloseListener(this));
	}

	@Override
	public void show() {
		super.show();
	}
}
