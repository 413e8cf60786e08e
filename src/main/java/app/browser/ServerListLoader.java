package app.browser;

import android.content.Context;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import R.SettingDao;
import R.SettingDto;
import com.zalterel.car.common.AppDatabase;

import java.util.ArrayList;

/**
 * Static entry point that starts a document list request.
 */
public abstract class ServerListLoader
{

	public static void load(final Context context, final ProgressBar progressBar, final RecyclerView.Adapter adapter, final String url,
						  final String categoryId, final ArrayList documents)
	{
		SettingDao settingDao = AppDatabase.getInstance(context).getSettingDao();
		SettingDto docKeyName = settingDao.getSettingByName("doc-key-name");
		// The key of a document's url comes from the "doc-key-name" setting. When that row is
		// missing, "90" is used.
		String urlKey = null == docKeyName ? "90" : docKeyName.value;
		AppUtils.sendRequest(context, url, new DocumentsSyncHandler(context, progressBar, adapter, urlKey, categoryId, documents));
	}

}
