package app.browser;

import android.content.Context;
import android.os.AsyncTask;

import R.SettingDto;
import com.zalterel.car.common.AppDatabase;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.util.Arrays;

public final class CacheTrimTask extends AsyncTask {

  /** The cache limit as stored when the task was made, before its caller clears the settings. */
  private final SettingDto setting;

  public CacheTrimTask(Context context) {
    setting = AppDatabase.getInstance(context).getSettingDao().getSettingByName("max-cache-size-mb");
  }

  @Override
  public final Object doInBackground(Object[] params) {
    Context context = (Context) params[0];
    long directorySize = directorySize(context.getCacheDir());
    // The limit setting is in megabytes (1048576 bytes each) and defaults to 1024 when unset.
    // Integer division means 1024.9 MB still counts as 1024.
    if (directorySize / 1048576 <= (setting != null ? Long.valueOf(setting.value).longValue() : 1024L)) {
      return null;
    }
    // Cache is over the limit: delete the oldest files until about 20 MB have been freed.
    File[] listFiles = context.getCacheDir().listFiles();
    // Oldest first, so the loop deletes the least recently modified files; 20971520 bytes is 20
    // MB.
    Arrays.sort(listFiles, new SortComparator(0));
    long freedBytes = 0;
    for (File file : listFiles) {
      freedBytes += file.isDirectory() ? directorySize(file) : file.length();
      FileUtils.deleteQuietly(file);
      if (freedBytes >= 20971520) {
        return null;
      }
    }
    return null;
  }

  public static long directorySize(File file) {
    long total = 0;
    if (file == null || file.listFiles() == null) {
      return 0;
    }
    for (File child : file.listFiles()) {
      // Recurses into subdirectories. Null entries, and entries that are neither a file nor a
      // directory, add nothing.
      total += (child == null || !child.isDirectory()) ? (child == null || !child.isFile()) ? 0 : child.length() : directorySize(child);
    }
    return total;
  }
}
