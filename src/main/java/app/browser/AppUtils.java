/*
 * Static helpers shared across the app, built on two stores. The app's shared preferences file
 * holds subscription flags, purchase details, the reminder time and the device UUID. The Room
 * AppDatabase holds settings and messages. The helpers check whether a newer client exists, show
 * update, network and message dialogs, wipe local tables and caches, and attach device and
 * purchase headers to server GET requests. Subscription state is read by isSubscribed and cleared
 * by clearSubscriptionFlag, and clearing it, or setting it in checkSubscriptionState, restarts the
 * app through TreeHelper.
 */
package app.browser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalterel.car.R;
import com.zalterel.car.activity.MainActivity;
import com.zalterel.car.common.AppDatabase;
import com.zalterel.car.common.AppDatabase_Impl;

import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

import app.db.BulkWriteStatement;
import maker.MakerDao;
import app.model.ModelDao;
import app.models.parent.YearDao;
import app.ui.DialogActionListener;
import app.ui.HtmlUtil;
import app.ui.MultiActionClickListener;
import app.db.ElementDao;
import document.DocumentDao;
import message.Message2;
import R.SettingDao;
import R.SettingDto;
import app.db.category.SecureCategoryDao;

public abstract class AppUtils {
	
	public static final String[] NUMBER_STRINGS = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20" };
	public static final String[] IMAGE_EXTENSIONS = { "jpg", "png", "jpeg", "gif" };
	
	/**
	 * The path is built from "/ma/", the current language code and the package name passed through
	 * SecureCategoryDao.encryptUrlSafe, so for an English locale it starts with "/ma/en/".
	 */
	public static final String storagePath(Context context) {
		return "/ma/" + getLanguageCode(context) + "/" + SecureCategoryDao.encryptUrlSafe(context, context.getPackageName());
	}
	
	/**
	 * Stores the current epoch milliseconds as the "last-update-time" setting, going straight to
	 * the DAO's database and insert adapter rather than through a DAO method.
	 */
	public static void saveLastUpdateTime(MainActivity context) {
		String now = String.valueOf(System.currentTimeMillis());
		SettingDao settingDao = AppDatabase.getInstance(context).getSettingDao();
		SettingDto[] settings = { new SettingDto("last-update-time", "Last update time", now) };
		// Room insert, run inside a transaction
		RoomDatabase database = settingDao.database;
		// If the insert throws before setTransactionSuccessful, endTransaction in the finally
		// block rolls the transaction back.
		database.assertNotSuspendingTransaction();
		database.beginTransaction();
		try {
			settingDao.insertAdapter.insert(settings);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}
	
	/**
	 * While a newer client version exists, shows at most one update dialog per interval. Once the
	 * client is current, it forgets the last reminder time.
	 */
	public static void showUpdateReminder(AppCompatActivity context) {
		SharedPreferences preferences = context.getSharedPreferences("Carmin", 0);
		if (isLatestVersion(context)) {
			// With the time removed, lastRemindTime reads as 0, so a later outdated state reminds
			// at once because 0 plus the interval is below the current time.
			preferences.edit().remove("last-remind-time").commit();
			return;
		}
		long lastRemindTime = preferences.getLong("last-remind-time", 0);
		long nowTime = System.currentTimeMillis();
		SettingDto setting = AppDatabase.getInstance(context).getSettingDao().getSettingByName("update-reminder-interval");
		// The default interval is one day, 86,400,000 ms, and a stored value must parse as a long
		// or parseLong throws. Example: after a reminder at time T with the default interval, the
		// next dialog appears only once the current time passes T + 86,400,000.
		Long minInterval = setting != null ? Long.parseLong(setting.value) : 24 * 60 * 60 * 1000;
		setting = AppDatabase.getInstance(context).getSettingDao().getSettingByName("update-reminder-force");
		// A true "update-reminder-force" setting bypasses the interval and shows the dialog on
		// every call.
		if (minInterval + lastRemindTime < nowTime || (setting != null && Boolean.parseBoolean(setting.value))) {
			// The time is saved before the dialog is built, so the interval counts from when the
			// dialog is shown, not from when it is dismissed.
			preferences.edit().putLong("last-remind-time", nowTime).commit();
			AlertDialog alertDialog = new AlertDialog.Builder(context).create();
			Message2 msgUpdate = AppDatabase.getInstance(context).getCategoryDao().findByUniqueKey("msg-update-warning");
			if (msgUpdate != null) {
				alertDialog.setTitle(msgUpdate.subject);
				alertDialog.setMessage(msgUpdate.content);
			} else {
				alertDialog.setTitle(context.getString(R.string.text_warning));
				alertDialog.setMessage(context.getString(R.string.msg_new_version));
			}
			// Forced reminders cannot be closed with back or an outside touch, which leaves the Ok
			// button, handled by DialogActionListener code 5, as the way out.
			if (setting != null && Boolean.parseBoolean(setting.value)) {
				alertDialog.setCancelable(false);
				alertDialog.setCanceledOnTouchOutside(false);
			}
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", new DialogActionListener(5, context));
			alertDialog.show();
		}
	}
	
	/**
	 * Returns whether an active network exists. With no network it hides the progress bar, then
	 * either shows an error dialog (when dialog is true and the context is an Activity) or has
	 * TreeHelper restart the app with the failure message. With a network it shows the progress
	 * bar, but only when dialog is true.
	 */
	public static boolean checkNetwork(final Context context, final ProgressBar progressBar, boolean dialog) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    if (connectivityManager.getActiveNetworkInfo() == null) {
			if (progressBar != null) progressBar.setVisibility(View.INVISIBLE);
			if (dialog && context instanceof Activity) {
				// The error dialog is cancelable only for subscribers, and its OK button is
				// handled by DialogActionListener code 4.
				new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.text_error))
												.setMessage(context.getResources().getString(R.string.network_connect_fail_noti))
												.setCancelable(AppUtils.isSubscribed(context))
												.setPositiveButton("OK", new DialogActionListener(4, context)).show();
			} else {
				TreeHelper.restartAppDelayed(context, context.getResources().getString(R.string.network_connect_fail_noti), false, false);
			}
			return false;
		} else {
			if (progressBar != null && dialog) progressBar.setVisibility(View.VISIBLE);
			return true;
		}
	}
	
	/**
	 * Deletes all settings, runs the clear-status statements of the model and year DAOs, empties
	 * the bookmark, reference, element, category, video, maker and document tables, and then
	 * starts a CacheTrimTask.
	 */
	public static void clearLocalData(Context context) {
		// The task is built before the deletes but executed only after the last one.
		CacheTrimTask cacheTrim = new CacheTrimTask(context);
		AppDatabase.getInstance(context).getSettingDao().deleteAll();
		// Room status-clear, then delete-all statements, each run inside its own transaction
		MakerDao modelDao = AppDatabase.getInstance(context).getModelDao();
		RoomDatabase modelDb = modelDao.database;
		modelDb.assertNotSuspendingTransaction();
		SharedSQLiteStatement modelClear = modelDao.clearStatusStatement;
		// Each shared statement is acquired once and released in the outer finally block, even if
		// its transaction throws.
		SupportSQLiteStatement modelStatement = modelClear.acquire();
		try {
			modelDb.beginTransaction();
			try {
				modelStatement.executeUpdateDelete();
				modelDb.setTransactionSuccessful();
			} finally {
				modelDb.endTransaction();
			}
		} finally {
			modelClear.release(modelStatement);
		}
		ModelDao yearDao = AppDatabase.getInstance(context).getYearDao();
		RoomDatabase yearDb = yearDao.database;
		yearDb.assertNotSuspendingTransaction();
		SharedSQLiteStatement yearClear = yearDao.clearStatusStatement;
		SupportSQLiteStatement yearStatement = yearClear.acquire();
		try {
			yearDb.beginTransaction();
			try {
				yearStatement.executeUpdateDelete();
				yearDb.setTransactionSuccessful();
			} finally {
				yearDb.endTransaction();
			}
		} finally {
			yearClear.release(yearStatement);
		}
		YearDao bookmarkDao = AppDatabase.getInstance(context).getBookmarkDao();
		RoomDatabase bookmarkDb = bookmarkDao.database;
		bookmarkDb.assertNotSuspendingTransaction();
		SharedSQLiteStatement bookmarkDelete = bookmarkDao.deleteAllStatement;
		SupportSQLiteStatement bookmarkStatement = bookmarkDelete.acquire();
		try {
			bookmarkDb.beginTransaction();
			try {
				bookmarkStatement.executeUpdateDelete();
				bookmarkDb.setTransactionSuccessful();
			} finally {
				bookmarkDb.endTransaction();
			}
		} finally {
			bookmarkDelete.release(bookmarkStatement);
		}
		AppDatabase.getInstance(context).getReferenceDao().deleteAll();
		AppDatabase.getInstance(context).getElementDao().deleteAll();
		AppDatabase.getInstance(context).getCategoryDao().deleteAll();
		SecureCategoryDao videoDao = AppDatabase.getInstance(context).getVideoDao();
		// This DAO exposes its database and delete statement through fields named ivSpec and
		// cipher, which are cast here to the Room types.
		RoomDatabase videoDb = (AppDatabase_Impl) videoDao.ivSpec;
		videoDb.assertNotSuspendingTransaction();
		SharedSQLiteStatement videoDelete = (BulkWriteStatement) videoDao.cipher;
		SupportSQLiteStatement videoStatement = videoDelete.acquire();
		try {
			videoDb.beginTransaction();
			try {
				videoStatement.executeUpdateDelete();
				videoDb.setTransactionSuccessful();
			} finally {
				videoDb.endTransaction();
			}
		} finally {
			videoDelete.release(videoStatement);
		}
		ElementDao makerDao = AppDatabase.getInstance(context).getMakerDao();
		RoomDatabase makerDb = makerDao.database;
		makerDb.assertNotSuspendingTransaction();
		SharedSQLiteStatement makerDelete = makerDao.deleteAllStatement;
		SupportSQLiteStatement makerStatement = makerDelete.acquire();
		try {
			makerDb.beginTransaction();
			try {
				makerStatement.executeUpdateDelete();
				makerDb.setTransactionSuccessful();
			} finally {
				makerDb.endTransaction();
			}
		} finally {
			makerDelete.release(makerStatement);
		}
		DocumentDao documentDao = AppDatabase.getInstance(context).getDocumentDao();
		// The document DAO uses the same pattern, with its database and delete statement in fields
		// first and third.
		RoomDatabase documentDb = (AppDatabase_Impl) documentDao.first;
		documentDb.assertNotSuspendingTransaction();
		SharedSQLiteStatement documentDelete = (BulkWriteStatement) documentDao.third;
		SupportSQLiteStatement documentStatement = documentDelete.acquire();
		try {
			documentDb.beginTransaction();
			try {
				documentStatement.executeUpdateDelete();
				documentDb.setTransactionSuccessful();
			} finally {
				documentDb.endTransaction();
			}
		} finally {
			documentDelete.release(documentStatement);
		}
		// Trimming starts asynchronously only after every delete above has committed; an exception
		// in an earlier step propagates before this line runs.
		cacheTrim.execute(new Context[]{context});
	}
	
	/**
	 * A lighter reset that deletes only the settings and the category DAO's rows before trimming
	 * the cache.
	 */
	public static void resetUserData(Context context) {
		CacheTrimTask cacheTrim = new CacheTrimTask(context);
		AppDatabase.getInstance(context).getSettingDao().deleteAll();
		AppDatabase.getInstance(context).getCategoryDao().deleteAll();
		cacheTrim.execute(new Context[]{context});
	}
	
	/**
	 * Shows content as HTML with an Ok button handled by NeutralClickListener, which receives
	 * finishActivity and die, and a copy button. The copy button's listener is null when the
	 * dialog is built and replaced after show(), since getButton returns the button only once the
	 * dialog is shown. A tap then runs MultiActionClickListener code 11 without the default
	 * dismiss.
	 */
	public static void showMessageDialog(final Context context, String title, final String content, final boolean finishActivity, final boolean die, boolean cancelable) {
		AlertDialog msgDialog = new AlertDialog.Builder(context).setTitle(title)
							.setMessage(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? HtmlUtil.fromHtmlLegacy(content) : Html.fromHtml(content))
							.setCancelable(cancelable)
							.setNeutralButton("Ok", new NeutralClickListener(finishActivity, context, die))
							.setPositiveButton("Copy to translate", null).show();
		Button copyToTranslate = msgDialog.getButton(AlertDialog.BUTTON_POSITIVE);
		copyToTranslate.setOnClickListener(new MultiActionClickListener(context, content, 11, false));
	}
	
	/**
	 * A server-verified expiry clears the flag. Otherwise the subscription flag is set and the app
	 * restarted, but only when the flag was not already set, so repeated calls restart at most
	 * once.
	 */
	public static void checkSubscriptionState(AppCompatActivity activity) {
		if (getPrefs(activity).getBoolean("subscription-expired-verifed-by-server", false)) {
			clearSubscriptionFlag(activity);
		} else {
			if (!activity.getSharedPreferences("Carmin", 0).getBoolean("is-subscription", false)) {
				activity.getSharedPreferences("Carmin", 0).edit().putBoolean("is-subscription", true).commit();
				TreeHelper.restartApp(activity);
			}
		}
	}
	
	/**
	 * Sends an asynchronous GET to the server URL resource followed by key, with a 30-second
	 * timeout, a user agent that differs for subscribers, and identifying headers. Subscribers
	 * also send their stored purchase details, and the result goes to responseHandler.
	 */
	public static void sendRequest(Context context, String key, JsonHttpResponseHandler responseHandler) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(30 * 1000);
		// The first isSubscribed call here can itself clear the subscription flag and restart the
		// app when purchase details are missing.
		if (isSubscribed(context)) {
			client.setUserAgent("CARMIN-ADR-SUBS");
		} else {
			client.setUserAgent("CARMIN-ADR");
		}
		// The client version code is sent as "90", the same value isLatestVersion compares
		// against.
		client.addHeader(context.getString(R.string.http_header_key_version_code), "90");
		String installDateKey = context.getString(R.string.http_header_key_install_date);
		long installDate;
		// The install date prefers a stored "installDate" preference, then falls back to the
		// package's first install time, or 0 if the package lookup fails.
		if (context.getSharedPreferences("Carmin", 0).contains("installDate")) {
			installDate = context.getSharedPreferences("Carmin", 0).getLong("installDate", System.currentTimeMillis());
			context.getSharedPreferences("Carmin", 0).edit().remove("installDate");
		} else {
			installDate = 0;
			try {
				installDate = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
			} catch (PackageManager.NameNotFoundException e) {
				// install date stays 0
			}
		}
		client.addHeader(installDateKey, String.valueOf(installDate));
		// getDeviceUuid creates and stores a UUID on first use, so this header and the encrypted
		// user token below are derived from the same id.
		client.addHeader(context.getString(R.string.http_header_key_device_uuid), getDeviceUuid(context));
		client.addHeader(context.getString(R.string.http_header_key_install_store), context.getPackageManager().getInstallerPackageName(context.getPackageName()));
		client.addHeader(context.getString(R.string.http_header_key_user_token), SecureCategoryDao.encryptUrlSafe(context, getDeviceUuid(context)));
		client.addHeader("is_pro_active", String.valueOf(isSubscribed(context)));
		if (isSubscribed(context)) {
			client.addHeader("purchase-time", String.valueOf(getPrefs(context).getLong("last-purchase-time", 0)));
			client.addHeader("order-id", SecureCategoryDao.encryptUrlSafe(context, getPrefs(context).getString("last-order-id", "")));
			client.addHeader("is-auto-renew", String.valueOf(context.getSharedPreferences("Carmin", 0).getBoolean("is-autorenew", false)));
			client.addHeader("subsciption_sku_id", getPrefs(context).getString("last_subscription_sku_id", ""));
			client.addHeader("purchase-token", getPrefs(context).getString("last-purchase-token", ""));
		}
		client.get(context.getString(R.string.server_url) + key, null, responseHandler);
	}
	
	/**
	 * Returns the language of the configuration's locale, for example "en".
	 */
	public static String getLanguageCode(Context context) {
		return context.getResources().getConfiguration().locale.getLanguage();
	}
	
	/**
	 * Compares the server's "latest-client-version" setting with the built-in 90. A setting of 91
	 * returns false, while 90 or 89 return true. No setting also returns true, and a non-numeric
	 * value throws NumberFormatException.
	 */
	public static boolean isLatestVersion(Context context) {
		SettingDto setting = AppDatabase.getInstance(context).getSettingDao().getSettingByName("latest-client-version");
		if (setting == null) return true; // isLatestVersion is default
		Integer latestClientVersion = Integer.valueOf(setting.value);
		Integer currentClientVersion = Integer.valueOf("90");
		if (latestClientVersion > currentClientVersion) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Returns true only when there is no server-verified expiry, either the subscription or the
	 * converted-paid flag is set, and an order id and purchase token are stored. When a flag is
	 * set but those details are empty, it calls clearSubscriptionFlag, which may restart the app.
	 */
	public static boolean isSubscribed(Context context) {
		if (!getPrefs(context).getBoolean("subscription-expired-verifed-by-server", false)) {
			if (context.getSharedPreferences("Carmin", 0).getBoolean("is-subscription", false) || context.getSharedPreferences("Carmin", 0).getBoolean("is-convert-paid-user", false)) {
				if (StringUtils.isNotEmpty(getPrefs(context).getString("last-order-id", "")) && StringUtils.isNotEmpty(String.valueOf(getPrefs(context).getLong("last-purchase-time", 0))) && StringUtils.isNotEmpty(getPrefs(context).getString("last-purchase-token", ""))) {
					return true;
				} else {
					clearSubscriptionFlag(context);
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	/**
	 * Acts only when the flag is set, so calling it for a user who is not subscribed neither
	 * writes nor restarts.
	 */
	public static void clearSubscriptionFlag(Context context) {
		if (getPrefs(context).getBoolean("is-subscription", false)) {
			context.getSharedPreferences("Carmin", 0).edit().putBoolean("is-subscription", false).commit();
			TreeHelper.restartApp(context);
		}
	}
	
	public static final SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("Carmin", 0);
	}
	
	/**
	 * Generates a random UUID on the first call and commits it, so later calls return the same
	 * value until the preferences are cleared.
	 */
	public static String getDeviceUuid(Context context) {
		String deviceId = getPrefs(context).getString("device-UUID", "");
		if (!StringUtils.isNotEmpty(deviceId)) {
			deviceId = UUID.randomUUID().toString();
			context.getSharedPreferences("Carmin", 0).edit().putString("device-UUID", deviceId).commit();
		}
		return deviceId;
	}
}
