package downloaders;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class BaseDownloader 
{
	public static final int MILLISECS_TIMEOUT=30000;
	public static final String DEFAULT_BASE_URL="https://service.example/Services/MyPassDP.svc/";
	
	protected String baseUrl = server("https://service.example/") + "Services/MyPassDP.svc/";
	/** The server address: system property mypass.server (e.g. http://127.0.0.1:8080/), else address. */
	public static String server(String address) { return System.getProperty("mypass.server", address); }
	protected HttpClient httpClient=new DefaultHttpClient();
	public BaseDownloader()
	{
		

	}
	/**
	 * url is relative to baseUrl, so "GetFollowers?id=5" requests baseUrl (DEFAULT_BASE_URL unless mypass.server is set) +
	 * "GetFollowers?id=5". The whole body is returned only on status 200. Any other status returns
	 * null, and network failures surface as IOException.
	 */
	public String getResponseFromGet(String url) throws ClientProtocolException, IOException
	{
		String responseString=null;
		System.out.println("In GET RESPONSE");
		url=baseUrl+url;
		System.out.println("url -->"+url);
		HttpGet request=new HttpGet(url);
		DefaultHttpClient httpClient=new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), MILLISECS_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), MILLISECS_TIMEOUT);
		HttpResponse response= httpClient.execute(request);
		System.out.println("response STAT CODE" + response.getStatusLine().getStatusCode());
		if(response.getStatusLine().getStatusCode()== HttpStatus.SC_OK)
		{
			responseString = EntityUtils.toString(response.getEntity());
			System.out.println("response" + responseString);
		}
		else
		{
			System.out.println("code" + response.getStatusLine().getStatusCode() + "\n response phrase : " + response.getStatusLine().getReasonPhrase());
		}
		httpClient.getConnectionManager().shutdown();
		return responseString;
	}
	
}
