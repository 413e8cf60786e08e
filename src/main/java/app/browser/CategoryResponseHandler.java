/*
 * Turns a category request's JSON reply into stored categories. On a JSON array reply it hides the
 * progress bar and converts each element into a CategoryDto tagged with parentId. Each one is
 * appended to the shared categories list, the whole list is saved through the category DAO, and
 * the adapter is refreshed. On a JSON object reply or a failure it also hides the progress bar. It
 * then passes the object to TreeHelper.handleServerMessage, or the response text to
 * TreeHelper.restartAppDelayed.
 */
package app.browser;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import app.adapter.ReferenceAdapter;
import app.db.category.CategoryDto;
import app.db.category.SecureCategoryDao;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalterel.car.common.AppDatabase;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CategoryResponseHandler extends JsonHttpResponseHandler
{
	public final ProgressBar progressBar;
	public final Context context;
	public final String parentId;
	public final ReferenceAdapter listener;
	/**
	 * The caller owns this list. This handler appends to it and never clears it, so entries
	 * already present stay in it.
	 */
	public final ArrayList categories;

	public CategoryResponseHandler(final ProgressBar progressBar, final String parentId, final ArrayList categories,
									final Context context, final ReferenceAdapter listener)
	{
		super();
		this.progressBar = progressBar;
		this.parentId = parentId;
		this.categories = categories;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers, final JSONArray jsonArray)
	{
		progressBar.setVisibility(View.GONE);

		for (int i = 0; i < jsonArray.length(); i++)
		{
			try
			{
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				categories.add(new CategoryDto(jsonObject.getString("id"), parentId, jsonObject.getString("label"),
														 jsonObject.getString("iconUrl"), jsonObject.getString("description")));
			}
			catch (final Exception e)
			{
				// An element that lacks one of the four keys or is not an object lands here. The
				// loop then goes on with the next element, so the remaining valid ones are still
				// added.
				TreeHelper.restartAppDelayed(context, "Collect categories information failed" + "\n" + e.getMessage(), false, false);
			}
		}
		SecureCategoryDao categoryDao = AppDatabase.getInstance(context).getVideoDao();
		// Inserts the entire list, including any entries it held before this reply, not just the
		// ones parsed above.
		categoryDao.insert(categories);
		listener.notifyDataSetChanged();
	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers, final JSONObject errorResponse)
	{
		progressBar.setVisibility(View.GONE);

		TreeHelper.handleServerMessage(errorResponse, context);
	}

	@Override
	public void onFailure(final int statusCode, final Header[] headers, final String res, final Throwable t)
	{
		progressBar.setVisibility(View.GONE);

		TreeHelper.restartAppDelayed(context, res, true, true);
	}
}
