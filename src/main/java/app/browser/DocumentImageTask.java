/*
 * Loads a document's image in the background. A file in the cache directory named from the
 * document's name and extension is reused if present; otherwise the document URL is downloaded,
 * decoded and rewritten there as PNG. Back on the UI thread the progress bar is hidden and the
 * file is shown. On failure a default picture is shown instead, and checkNetwork runs with its
 * dialog enabled only for non-subscribers.
 */
package app.browser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zalterel.car.R;
import com.zalterel.car.activity.DocumentViewActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import document.DocumentDto;

public final class DocumentImageTask extends AsyncTask<DocumentDto, Void, File> {
	
	public final  ProgressBar progressBar;
	public final DocumentViewActivity activity;
	public final ImageView imageView;

	public DocumentImageTask (DocumentViewActivity activity, ImageView imageView, ProgressBar progressBar) {
		this.activity = activity;
		this.imageView = imageView;
		this.progressBar = progressBar;
	}

	@Override
	public final File doInBackground(DocumentDto... params) {
		File file = null;
		// Only the first document is used, and a cached file with this name is reused without
		// checking its age or content.
		String imagePath = params[0].name + "." + params[0].documentExtension;
		File imageFile = new File(activity.getCacheDir(), imagePath);
		if (imageFile.exists()) {
			file = imageFile;
		} else {
			try {
				URL imageurl = new URL(params[0].docUrl);
				HttpURLConnection conn = (HttpURLConnection) imageurl.openConnection();
				conn.setDoInput(true);
				conn.connect();
				InputStream is = conn.getInputStream();
				Bitmap myBitmap = BitmapFactory.decodeStream(is);
				// A reply that is no image decodes to null and counts as a failed download.
				if (myBitmap == null) throw new IOException("not an image");
				FileOutputStream out = new FileOutputStream(imageFile);
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				// Re-encoding as PNG at quality 100 means the cached file holds PNG bytes even
				// when its extension is jpg.
				myBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
				out.write(byteArrayOutputStream.toByteArray());
				out.close();
				file = imageFile;
			} catch (IOException e) {}
		}
		// Null here, left by any IOException, selects the fallback picture in onPostExecute.
		return file;
	}

	@Override
	public final void onPostExecute(File file) {
		progressBar.setVisibility(View.INVISIBLE);
		if (file != null) {
			imageView.setImageURI(Uri.fromFile(file));
		} else {
			imageView.setImageResource(R.drawable.default_picture_big);
			AppUtils.checkNetwork(activity, progressBar, !AppUtils.isSubscribed(activity));
		}
	}
}
