/*
 * Fetches each given URL in turn on a background thread and returns one string per URL. Each
 * string is either the page text cut between dr1.searchImageStart and dr1.searchImageEnd, or a
 * marker: "Timeout", "stream" or "Findes ikke". As a side effect, the shared dr1.linksElements
 * list is refilled with three-character codes found after dr1.mapString inside the dr1.startMap to
 * dr1.endMap block; a later URL's codes replace an earlier one's. onPostExecute then passes the
 * results array to the listener on the UI thread.
 */
package mdr.sat3.teletext;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class RemoteCallTask extends AsyncTask<String, Void, String[]> {
	private static final boolean DEBUG = false;
	private String responseText;
	RemoteCallListener listener = null;
	private final HttpClient httpClient = new DefaultHttpClient();

	public RemoteCallTask(RemoteCallListener callback) {

		listener = callback;
		
	}

	@Override
	protected String[] doInBackground(String... uri) {
		int j=0;
		
		// A slot still null after fetching means no marker was written, and the extraction below
		// runs only in that case.
		String [] results = new String[uri.length];
		do{
		boolean abort=false;
		
		// Each URL gets a fresh client with a 2 s connect timeout and a 3 s read timeout; any
		// failure of execute is stored as "Timeout", whatever its cause.
		HttpParams httpParameters = new BasicHttpParams();
		int timeoutConnectionMs = 2000;  
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnectionMs);
		int timeoutSocketMs = 3000;                  
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocketMs);

		
		
		DefaultHttpClient client = new DefaultHttpClient(httpParameters);
		HttpGet request = new HttpGet(uri[j]);
		HttpResponse response = null;
		try {
			response = client.execute(request);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			abort=true;
			results[j]="Timeout";
		} catch (IOException e) {
			e.printStackTrace();
			abort=true;
			results[j]="Timeout";
		}
		catch(Exception e){
			
			abort=true;
			results[j]="Timeout";
		}
		if(!abort){
		InputStream in = null;
		// If the content cannot be obtained, in stays null, the slot holds "stream" and parsing is
		// skipped.
		try {
			in = response.getEntity().getContent();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			results[j]="stream";
		} catch (IOException e) {
			e.printStackTrace();
			results[j]="stream";
		}
		if(in!=null){
		BufferedReader reader = new BufferedReader(new InputStreamReader(in),32768);
		StringBuilder str = new StringBuilder();
		String line = null;
		try {
			while((line = reader.readLine()) != null)
			{
				str.append(line);
			}
			
		} catch (IOException e) {
			e.printStackTrace();
			results[j]="stream";
		}
		try {
			if(in!=null)
				in.close();
			if(reader!=null)
				reader.close();
		} catch (IOException e) {
			e.printStackTrace();
			results[j]="stream";
		}
		String html=str.toString();
		
		
		int start=html.indexOf(dr1.searchImageStart);
		int end=html.indexOf(dr1.searchImageEnd, start);
		
		// The end marker is searched only from the start marker onward, so a missing marker yields
		// "Findes ikke" instead of a cut.
		if(start==-1||end==-1)
			results[j]="Findes ikke";
		
		if(results[j]==null){
		// The cut skips 5 characters after the start marker's index and runs dr1.offset characters
		// past the end marker's index; for example, start=10, end=40 and offset=0 give
		// html[15,40).
		results[j]=html.substring(start+5, end+dr1.offset);
		// "&amp;" becomes "&", and every space becomes "%".
		results[j]=results[j].replaceAll("amp;", "");
		results[j]=results[j].replaceAll(" ", "%");
		
		int startMapInt=html.indexOf(dr1.startMap);
		int endMapInt=html.indexOf(dr1.endMap, startMapInt);
		// Link codes are parsed only when both map markers exist and the start comes before the
		// end.
		if(startMapInt<endMapInt&&startMapInt!=-1&&endMapInt!=-1){
		String temp=html.substring(startMapInt, endMapInt);
		int startInt=0;
		dr1.linksElements.clear();
		
		// For the Tv2 channel, the last three characters of the requested URL go first in the
		// list.
		if(dr1.mkanal.contentEquals("Tv2")){
			String temp3=uri[j].substring(uri[j].length()-3, uri[j].length());
			dr1.linksElements.add(temp3);
		}
		do{
		// Each further mapString match adds the three characters after it; the loop stops at the
		// first search that finds no match.
		startInt=temp.indexOf(dr1.mapString, startInt+1);
		if(startInt!=-1){
		String temp2=temp.substring(startInt+dr1.mapString.length(), startInt+dr1.mapString.length()+3);
		dr1.linksElements.add(temp2);
		}
		}while(startInt<endMapInt&&startInt!=-1);
		
		
		}
		}
		}
		}
		// This URL's client is shut down before the next URL is fetched.
		client.getConnectionManager().shutdown();
		
		j++;
		
		}while(uri.length>j);

		return results;
	}
	
	// once doInBackground completes, the return value is passed through to this
	@Override
	protected void onPostExecute(String[] result)
	{
		// The array keeps the order of the URLs, and a null listener would throw here.
		listener.onRemoteCallComplete(result);
	}
	
	// listener is the class that wants to know when the async operation
	// has completed.
	public interface RemoteCallListener {
		void onRemoteCallComplete(String[] result);
	}
}
