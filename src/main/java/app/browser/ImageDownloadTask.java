/*
 * Fetches an image into the cache directory in the background, given a cache file name and a URL.
 * It reuses the cached file when present; otherwise it decodes the download and rewrites it as
 * PNG. On the UI thread Picasso loads the file into the image view, but only while the view's tag
 * still points at this task. An empty URL or a failed download leaves the view untouched.
 */
package app.browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.lang3.StringUtils;

public final class ImageDownloadTask extends AsyncTask<String, Void, File> {
	
	public final Context context;
	public final ImageView imageView;

	public ImageDownloadTask(Context context, ImageView imageView) {
		this.context = context;
		this.imageView = imageView;
		// The latest task for a recycled view owns it; an older one finishing later shows nothing.
		imageView.setTag(this);
	}

	@Override
	public final File doInBackground(String... params) {
		// Params are positional: index 0 is the cache file name and index 1 the URL. An empty or
		// null URL skips both the cache check and the download.
		String imagePath = params[0];
		String url = params[1];
		File localFile = null;
		if (StringUtils.isNotEmpty(url)) {
			File imageFile = new File(context.getCacheDir(), imagePath);
			if (imageFile.exists()) {
				localFile = imageFile;
			} else {
				try {
					URL imageurl = new URL(url);
					HttpURLConnection conn = (HttpURLConnection) imageurl.openConnection();
					conn.setDoInput(true);
					conn.connect();
					InputStream is = conn.getInputStream();
					Bitmap myBitmap = BitmapFactory.decodeStream(is);
					// A reply that is no image decodes to null and counts as a failed download.
					if (myBitmap == null) throw new IOException("not an image");
					FileOutputStream out = new FileOutputStream(imageFile);
					ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
					// The cached bytes are PNG whatever extension the file name carries.
					myBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
					out.write(byteArrayOutputStream.toByteArray());
					out.close();
					localFile = imageFile;
				} catch (IOException e) {
					// download failed, no file is returned
				}
			}
		}
		return localFile;
	}

	@Override
	public final void onPostExecute(File file) {
		// The comparison is by identity, and a null file also leaves the view's current image in
		// place.
		if (file != null && imageView.getTag() == this) {
			Picasso picasso = Picasso.get();
			Uri uri = Uri.fromFile(file);
			RequestCreator reqCreator = picasso.load(uri);
			reqCreator.into(imageView);
		}
	}
}
