/*
 * Shows the documents filed under one tree node in a titleless dialog. parentId must be set before
 * show(), because onCreate uses it to expand ancestors, query local documents and build the server
 * path. The rows go to a FileListAdapter in a vertical RecyclerView. If nothing is stored and the
 * network check passes, ServerListLoader gets the same list and adapter, along with a progress bar
 * made visible first.
 */
package app.browser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.db.category.SecureCategoryDao;
import com.zalterel.car.R;
import com.zalterel.car.common.AppDatabase;

import java.util.ArrayList;

public final class FileListDialog extends Dialog {
  public Activity activity;
  public String parentId;


  public FileListDialog(Context context) {
    super(context);
  }

  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Window features must be requested before setContentView is called.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView(R.layout.m6);
    AppDatabase.getInstance(getContext()).getMakerDao().setAllExpanded(false);
    AppDatabase.getInstance(getContext()).getMakerDao().setAllExpanded(true);
    TreeHelper.expandAncestors(getContext(), parentId);

    ArrayList items = AppDatabase.getInstance(getContext()).getDocumentDao().getByParentId(parentId);
    Context context = getContext();
    FileListAdapter adapter = new FileListAdapter(this, items, context);


    RecyclerView recyclerView = findViewById(R.id.fn);
    recyclerView.setVisibility(View.VISIBLE);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
    adapter.notifyDataSetChanged();


    // Nothing stored locally: fetch the list from the server when a connection is available.
    if (items.isEmpty() && AppUtils.checkNetwork(getContext(), null, true)) {
      ProgressBar progressBar = findViewById(R.id.kj);
      progressBar.setVisibility(View.VISIBLE);
      String lang = AppUtils.getLanguageCode(getContext());
      try {
        // parentId is encrypted into a URL-safe segment placed after the language code; an
        // exception from this or from the loader call is caught, and onCreate returns normally.
        String url = "/i/" + lang + "/" + SecureCategoryDao.encryptUrlSafe(getContext(), parentId);

        ServerListLoader.load(getContext(), progressBar, adapter, url, parentId, items);
      } catch (Exception e) {
      }
    }
  }

}
