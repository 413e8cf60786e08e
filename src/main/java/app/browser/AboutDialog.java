/*
 * Builds the about screen as a title-less dialog over the given activity and wires each button to
 * a DialogClickListener2 or RateClickListener action code that calls back into this dialog. What
 * is shown depends on stored state. Shared preferences decide whether an upgrade or
 * manage-subscriptions entry is added. Settings and messages from the app database decide whether
 * the email button is hidden, whether the store update button is shown, and what the about text
 * says. The public view fields and clickCount are shared with those listeners, which read the
 * activity and count taps on the version label and the clear button.
 */
package app.browser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.ump.ConsentInformation;
import com.zalterel.car.R;
import com.zalterel.car.common.AppDatabase;

import app.ui.HtmlUtil;
import message.Message2;
import R.SettingDto;

public final class AboutDialog extends Dialog {
	
	public final Activity activity;
	/**
	 * Tap counter shared by the version label (action 1) and the clear button (action 2), which
	 * both pre-increment it and test for exactly 7, so seven taps in any mix trigger whichever
	 * action lands on the seventh.
	 */
	public int clickCount = 0;
	public View rateView;
	public View emailView;
	public View upgradeView;
	public View shareView;

	public AboutDialog(Activity activity) {
		super(activity);
		this.activity = activity;
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about);
		View upgradeLayout = (LinearLayout) findViewById(R.id.leftside);
		// Converted paid users get neither entry. Otherwise the subscription flag chooses between
		// an upgrade link (action 6, which falls to the listener's default branch and opens the
		// subscription screen) and a manage-subscriptions link (action 0).
		if (!AppUtils.getPrefs(getContext()).getBoolean("is-convert-paid-user", false)) {
			if (!AppUtils.getPrefs(activity).getBoolean("is-subscription", false)) {
				String upgraded = activity.getResources().getString(R.string.text_upgrade_now);
				final LinearLayout upgrade = (LinearLayout) upgradeLayout;
				ImageView upgradeImage = new ImageView(activity);
				upgradeImage.setBackgroundResource(R.drawable.sub_ic_star_orig);
				upgradeImage.setPadding(50, 0, 0, 0);
				upgrade.addView(upgradeImage);
				TextView upgradeText = new TextView(activity);
				upgradeText.setText(upgraded);
				upgradeText.setPadding(30, 0, 0, 0);
				upgradeText.setTextSize(20);
				upgradeText.setTextColor(Color.WHITE);
				upgradeText.setTypeface(null, 1);
				upgradeText.setGravity(Gravity.CENTER_VERTICAL);
				upgradeText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				upgradeText.setOnClickListener(new DialogClickListener2(this, 6));
				upgrade.addView(upgradeText);
			} else {
				final LinearLayout upgrade = (LinearLayout) upgradeLayout;
				TextView upgradeText = new TextView(activity);
				upgradeText.setText("MANAGE\nSUBSCRIPTIONS");
				upgradeText.setPadding(0, 0, 0, 0);
				upgradeText.setTextSize(20);
				upgradeText.setTextColor(Color.WHITE);
				upgradeText.setTypeface(null, 1);
				upgradeText.setGravity(Gravity.CENTER);
				upgradeText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				upgradeText.setOnClickListener(new DialogClickListener2(this, 0));
				upgrade.addView(upgradeText);
			}
		}
		((TextView) findViewById(R.id.menu_version)).setOnClickListener(new DialogClickListener2(this, 1));
		((TextView) findViewById(R.id.menu_version_number)).setText("(4.3.0)");
		((TextView) findViewById(R.id.menu_data_update)).setText("24 Sep 2024");
		// The clear button is action 2; on the seventh shared tap it wipes subscription
		// preferences and local data, then restarts the app.
		findViewById(R.id.button_clear).setOnClickListener(new DialogClickListener2(this, 2));
		SettingDto setting = AppDatabase.getInstance(getContext()).getSettingDao().getSettingByName("hide-email");
		// A missing setting leaves the button shown, and Boolean.valueOf treats any text other
		// than a case-insensitive "true" as false.
		boolean hidden = setting != null ? Boolean.valueOf(setting.value) : false;
		if (hidden) {
			View button = findViewById(R.id.button_email);
			button.setVisibility(View.GONE);
		} else {
			View button = findViewById(R.id.button_email);
			// emailView is assigned only in this branch and stays null when the button is hidden.
			emailView = button;
			button.setOnClickListener(new DialogClickListener2(this, 3));
		}
		
		String packageName = getContext().getPackageName();
		upgradeView = findViewById(R.id.btn_openstore);
		ImageView rate = (ImageView) findViewById(R.id.appraterNoButton);
		// When a newer client version is known, the store button replaces the rate image.
		// isLatestVersion also returns true when no version setting exists, which hides the store
		// button.
		if (AppUtils.isLatestVersion(getContext())) {
			upgradeView.setVisibility(View.GONE);
		} else {
			upgradeView.setVisibility(View.VISIBLE);
			rate.setVisibility(View.GONE);
			upgradeView.setOnClickListener(new DialogClickListener2(this, 4));
		}
		View share = findViewById(R.id.button_share);
		shareView = share;
		// Share and rate both use RateClickListener with the package name and are told apart by
		// code 0 or 1.
		share.setOnClickListener(new RateClickListener(this, packageName, 0));
		rateView = findViewById(R.id.btn_rate);
		SharedPreferences prefs = AppUtils.getPrefs(getContext());
		boolean ratedAlready = prefs.getBoolean("ratealready", false);
		// Once the user has rated, the rate button is hidden and gets no listener.
		if (ratedAlready) {
			rateView.setVisibility(View.GONE);
		} else {
			rateView.setOnClickListener(new RateClickListener(this, packageName, 1));
		}
		findViewById(R.id.button_link).setOnClickListener(new DialogClickListener2(this, 5));
		Context context = activity.getApplicationContext();
		// ConsentManager is created lazily from the application context, just as
		// ConsentButtonListener does, so whichever runs first builds the shared instance.
		if (ConsentManager.instance == null) {
			ConsentManager.instance = new ConsentManager(context);
		}
		ConsentManager consentManager = ConsentManager.instance;
		// The reset-consent button is made visible only when the consent SDK reports privacy
		// options as required; otherwise it keeps the visibility set in the layout.
		if (consentManager.consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
			findViewById(R.id.button_reset_consent).setVisibility(View.VISIBLE);
			findViewById(R.id.button_reset_consent).setOnClickListener(new ConsentButtonListener(this));
		}
		// The about text comes from the stored message keyed "msg-about-info"; without one, the
		// text view keeps its layout visibility.
		Message2 msg = AppDatabase.getInstance(getContext()).getCategoryDao().findByUniqueKey("msg-about-info");
		if (msg != null) {
			TextView about = (TextView) findViewById(R.id.textView_about);
			// From API 24 the HtmlUtil helper is used; below that, the older single-argument
			// Html.fromHtml.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				about.setText(HtmlUtil.fromHtmlLegacy(msg.content));
			} else {
				about.setText(Html.fromHtml(msg.content));
			}
			about.setVisibility(View.VISIBLE);
		}
	}
}
