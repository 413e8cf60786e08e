/*
 * Holds the active filters as a string map in LiveData. setFilter creates the map on first use;
 * resetFilters removes the keys model, year, parentId and advance. Both set the same map back so
 * that observers are notified.
 */
package app.browser;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.HashMap;
import java.util.Map;

public final class FilterViewModel extends ViewModel
{

	public final MutableLiveData<Map<String, String>> filters = new MutableLiveData<>();

	public void setFilter(final String key, final String val)
	{
		Map params = (Map) filters.getValue();
		params = null == params ? new HashMap() : params;
		params.put(key, val);
		filters.setValue(params);
	}

	public void resetFilters()
	{
		// Relies on setFilter having run at least once; before that the value is null and remove
		// throws NullPointerException.
		Map params = (Map) filters.getValue();
		params.remove("model");
		params.remove("year");
		params.remove("parentId");
		params.remove("advance");
		filters.setValue(params);
	}

}
