/*
 * Downloads one image on a background thread and passes it to the listener as element 0 of an
 * array sized to the argument count. Only uri[0] is fetched, and the other slots stay null.
 * dr1.failreason is reset to 0, then set to 1 on an I/O failure or 2 on any other exception. So a
 * null bitmap with failreason 0 means a non-200 response or a body that would not decode.
 */
package mdr.sat3.teletext;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class RemoteCallTaskImage extends AsyncTask<String, Void, Bitmap[]> {
	
	private static final boolean DEBUG = false;
	private static final int IO_BUFFER_SIZE = 4 * 1024;
	Bitmap bmImg;
	RemoteCallImageListener listener = null;
	public RemoteCallTaskImage(RemoteCallImageListener callback) {

		listener = callback;
		
	}
	@Override
	protected Bitmap[] doInBackground(String... uri) {
		
		URL myImageURL = null;
		
		dr1.failreason=0;
		Bitmap[] images = new Bitmap[uri.length];
		try {
			// A malformed URL leaves myImageURL null, so openConnection then throws and is
			// recorded as failreason 2.
			myImageURL = new URL(uri[0]);
		} catch (MalformedURLException error) 
		{
			error.printStackTrace();
		}
		
		// Create Bitmap object out of the image file
		
		HttpURLConnection conn=null;
		try {
			conn = (HttpURLConnection) myImageURL.openConnection();
			conn.setDoInput(true);
			// A connect or read timeout after 5 s surfaces as an IOException, giving failreason 1.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.connect();
			if(conn.getResponseCode()==HttpURLConnection.HTTP_OK){
			
			InputStream input = conn.getInputStream();
			Bitmap newMapBitmap = BitmapFactory.decodeStream(input);
			images[0]=newMapBitmap;
			}
			
		} catch (IOException e) {
		dr1.failreason=1;
			
			e.printStackTrace();
			
		}
		catch(Exception e){
			dr1.failreason=2;
			e.printStackTrace();
			
		}
		finally{
			
			// The connection is released on success and on failure.
			if(conn!=null)
				conn.disconnect();
			
		}
		
		return images;
	}
	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] b = new byte[IO_BUFFER_SIZE];
		int read;
		while ((read = in.read(b)) != -1) {
			out.write(b, 0, read);
		}
	}
	// once doInBackground completes, the return value is passed through to this
	@Override
	protected void onPostExecute(Bitmap[] result)
	{
		listener.onRemoteCallImageComplete(result);
	}
	
	// listener is the class that wants to know when the async operation
	// has completed.
	public interface RemoteCallImageListener {
				void onRemoteCallImageComplete(Bitmap[] result);
	}
}
