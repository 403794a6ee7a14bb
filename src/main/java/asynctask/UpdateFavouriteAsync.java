/*
 * Sends the favourites of one user profile to the UpdateFavorites service and tells a Tab1Fragment
 * when the call is done. The caller supplies the fragment through the constructor and the profile
 * through setDao before execute. doInBackground builds a UserFavorite XML document from the dao's
 * fields, escaping each one with xmlText, posts it as UTF-8 text/xml and reads the reply.
 * onPostExecute dismisses the blocking progress dialog, then either shows a failure toast or calls
 * favouritesUpdated with Tab1Fragment.imageChooser.
 */
package asynctask;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;
import android.text.TextUtils;

import com.altaro.dao.UserProfileDao;
import com.tallanor.mypass.Tab1Fragment;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateFavouriteAsync extends AsyncTask<Void, Void, String> {

	/**
	 * Profile whose fields fill the request; if it is null, doInBackground throws and returns
	 * null.
	 */
	UserProfileDao dao;

	public UserProfileDao getDao() {
		return dao;
	}

	public void setDao(UserProfileDao dao) {
		this.dao = dao;
	}

	/**
	 * Fragment that supplies the dialog's context and receives the completion callback.
	 */
	Tab1Fragment frag;

	public Tab1Fragment getFrag() {
		return frag;
	}

	public void setFrag(Tab1Fragment frag) {
		this.frag = frag;
	}

	ProgressDialog pg;

	public UpdateFavouriteAsync(Tab1Fragment f) {
		frag = f;
	}

	@Override
	protected void onPreExecute() {
		// The dialog and the toast both take their context from the fragment's activity.
		pg = new ProgressDialog(frag.getActivity());
		pg.setMessage("Request Processing...");
		// The dialog is not cancelable, so it stays on screen until onPostExecute dismisses it.
		pg.setCancelable(false);
		pg.show();
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Void... params) {
		String line = "";
		try {

			// Every value passes through xmlText, so a field such as Tom & Jerry is sent as Tom
			// &amp; Jerry. Tags appear in alphabetical order of name, from ActorThumb to UserID,
			// inside the data-contract namespace, and a new tag must follow that order.
			String myXML = "<UserFavorite xmlns='http://schemas.datacontract.org/2004/07/MyPass.DAL.DataCtx'>"
					+ "<ActorThumb>" + xmlText(dao.getActorThumb()) + "</ActorThumb> \n" + "<BookThumb>" + xmlText(dao.getBookThumb())
					+ "</BookThumb> \n" + " <BrandThumb>" + xmlText(dao.getBrandThumb()) + "</BrandThumb> \n" + "<CarThumb>"
					+ xmlText(dao.getCarThumb()) + "</CarThumb> \n" + "<CityThumb>" + xmlText(dao.getCityThumb()) + "</CityThumb >\n"
					+ "<ClubThumb>" + xmlText(dao.getClubThumb()) + "</ClubThumb> \n" + "<FoodThumb>" + xmlText(dao.getFoodThumb())
					+ "</FoodThumb>\n" + "<FriendThumb>" + xmlText(dao.getFriendThumb()) + "</FriendThumb>\n"
					+ "<HangoutThumb>" + xmlText(dao.getHangoutThumb()) + "</HangoutThumb>\n" + "<HomeThumb>" + xmlText(dao.getHomeThumb())
					+ "</HomeThumb>\n" + "<HoroscopeThumb>" + xmlText(dao.getHoroscopeThumb()) + "</HoroscopeThumb> \n"
					+ "<LeaderThumb>" + xmlText(dao.getLeaderThumb()) + "</LeaderThumb>\n" + "<LuckyNumberThumb>"
					+ xmlText(dao.getLuckyNumber()) + "</LuckyNumberThumb>\n" + "<MovieThumb>" + xmlText(dao.getMovieThumb())
					+ "</MovieThumb>\n" + "<PetThumb>" + xmlText(dao.getPetThumb()) + "</PetThumb>\n" + "<PlayerThumb>"
					+ xmlText(dao.getPlayerThumb()) + "</PlayerThumb>\n" + "<PoliticalThumb>" + xmlText(dao.getPoliticalThumb())
					+ "</PoliticalThumb>\n" + "<RolemodelThumb>" + xmlText(dao.getRoleModelThumb()) + "</RolemodelThumb>\n"
					+ "<SingerThumb>" + xmlText(dao.getSingerThumb()) + "</SingerThumb>\n" + "<SongThumb>" + xmlText(dao.getSongThumb())
					+ "</SongThumb>\n" + "<SportThumb>" + xmlText(dao.getSportThumb()) + "</SportThumb>\n" + "<UserID>"
					+ xmlText(dao.getUserId()) + "</UserID>\n" + "</UserFavorite>";
			String url = downloaders.BaseDownloader.server("http://mywi.example/") + "Services/MyPassDP.svc/UpdateFavorites";
			// Local buffer for the reply, with lines joined by the platform line separator.
			StringBuffer stringBuffer = new StringBuffer();
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(url);
			System.out.println(url);
			StringEntity se = new StringEntity(myXML, "UTF-8");
			System.out.println("request***" + myXML);
			se.setContentType("text/xml");
			httppost.setHeader("Content-Type", "text/xml;charset=UTF-8");
			httppost.setEntity(se);
			HttpResponse response = httpClient.execute(httppost);
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			// The first reply line is consumed here for logging only and is never added to
			// stringBuffer.
			System.out.println("response***" + bufferedReader.readLine());
			String LineSeparator = System.getProperty("line.separator");

			// The loop stops only when readLine returns null, so line is null once it ends.
			while ((line = bufferedReader.readLine()) != null) {
				stringBuffer.append(line + LineSeparator);
			}
			bufferedReader.close();
			System.out.println(stringBuffer.toString());
			System.out.println("Result of Fav update:" + line);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		// Appending "" turns that null into the text "null", so every path that ends without an
		// exception returns a non-null value, and null marks only the catch branch.
		return line + "";

	}

	/**
	 * String.valueOf turns any value into text, with null becoming "null", and htmlEncode then
	 * escapes the characters that are special in XML markup, such as <, >, & and quotes.
	 */
	private static String xmlText(Object value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}

	@Override
	protected void onPostExecute(String result) {
		try {
			// The dialog is dismissed first so it closes on failure as well as on success.
			pg.dismiss();
			if (result == null) {
				Toast.makeText(frag.getActivity(), "Request failed, Please try again", Toast.LENGTH_LONG).show();
				return;
			}
			// Passes the fragment's static imageChooser back to the fragment itself; the reply
			// text is not examined.
			frag.favouritesUpdated(Tab1Fragment.imageChooser);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
