/*
 * Holds app-wide state as public static fields that other classes read and write directly, and
 * provides two helpers: a multipart JPEG upload and a connectivity check. The async tasks read
 * their request inputs from here, such as phone, fullname, oldPass and newPass, and leave parsed
 * results here, such as passRet and approveRet, for their onPostExecute to read. Values live as
 * long as the class stays loaded, and any class may overwrite them at any time, so the last writer
 * wins.
 */
package Utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.altaro.dao.FollowDao;
import com.altaro.dao.IdWalletDao;
import com.altaro.dao.SocialDao;
import com.altaro.dao.SysUser;
import com.altaro.dao.UserProfileDao;
import com.altaro.dao.WiDao;
import com.tallanor.mypass.Tab4Fragment;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

public class DataFactory {

	public static String pref1;
	public static String pref2;
	public static String pref3;
	public static int attachFlag = 0;
	public static UserProfileDao userProfile;
	public static SysUser sysUser;

	public static String namelist;
	
	/**
	 * ChangePasswordAsync writes this, and "1" is its success value.
	 */
	public static String passRet;
	/**
	 * ApproveIdentityAsync writes this, and "true" is its success value.
	 */
	public static String approveRet;
	public static String upgrateRet;
	public static WiDao wiDao;
	
	public static String pass;
	public static int walletPosition = 0;
	public static String user;
	public static String userName;
	public static String password;
	public static String regType;
	public static String currentUserID;
	public static boolean dataSaved = false;

	/**
	 * Begins with an ampersand, so it only fits when appended after an existing query parameter.
	 */
	public static String userOrigin = "&UserOrigin=android";
	public static ArrayList<String> parentList = new ArrayList<String>();
	public static ArrayList<String> parentIDList = new ArrayList<String>();
	public static ArrayList<Bitmap> bitmapList = new ArrayList<Bitmap>();

	public static ArrayList<FollowDao> followerList = new ArrayList<FollowDao>();
	public static int recordCountFollowers;
	public static int recordCountFollowings;
	public static int recordCountSearchAnon;
	public static int recordCountSearch;
	public static ArrayList<FollowDao> followingList = new ArrayList<FollowDao>();
	public static ArrayList<FollowDao> searchList = new ArrayList<FollowDao>();

	/**
	 * AllImagesdownloader indexes this by clicked view id minus 10001, so entry i belongs to the
	 * i-th icon added to the picker.
	 */
	public static ArrayList<String> walletTypeId;
	/**
	 * Receives the walletTypeId entry of the icon last clicked in the picker built by
	 * AllImagesdownloader.
	 */
	public static String strWalletTypeId = "";
	public static ArrayList<String[]> idDesc = new ArrayList<String[]>();
	public static ArrayList<String[]> idField = new ArrayList<String[]>();
	public static ArrayList<String> walletIDList = new ArrayList<String>();
	
	
	public static ArrayList<String> notificationsList = new ArrayList<String>();
	public static ArrayList<String> notificationsIDList = new ArrayList<String>();
	public static ArrayList<SocialDao> userSocial;
	public static ArrayList<SocialDao> allSocialArray = new ArrayList<SocialDao>();
	public static ArrayList<SocialDao> selectedUserSocial;
	public static Tab4Fragment tab4;

	public static String email, phone, fullname, deleteMessage, deleteWallet,
			emailApprove, oldPass, newPass,getNotifications,getHide,setSettingsStatus;
	public static String strMode = null;
	public static boolean editProf = false;

	public static String countryid;

	public static ArrayList<IdWalletDao> idWalletList ;
	public static FollowDao selectedDao;
	
	public static Drawable enlarge;
	

	/**
	 * Compresses the bitmap to JPEG in memory, posts it as the "uploaded" part of a
	 * browser-compatible multipart form with a text caption part, and returns the response body.
	 * Any exception is logged and rethrown. The network call blocks the calling thread.
	 */
	public static String executeMultipartPost(Bitmap bm) throws Exception {
		StringBuilder s = null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// Quality 75 is on a 0 to 100 scale and gives up some detail for a smaller upload.
			bm.compress(Bitmap.CompressFormat.JPEG, 75, bos);
			byte[] data = bos.toByteArray();
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost postRequest = new HttpPost(
					downloaders.BaseDownloader.server("http://service.example/") + "ImagingService/uploadimg.aspx?wid=1");
			ByteArrayBody bab = new ByteArrayBody(data, "forest.jpg");
			MultipartEntity reqEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			reqEntity.addPart("uploaded", bab);
			reqEntity.addPart("photoCaption", new StringBody("sfsdfsdf"));// name
																			// of
																			// the
																			// text
																			// form
			postRequest.setEntity(reqEntity);
			HttpResponse response = httpClient.execute(postRequest);
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent(), "UTF-8"));
			String sResponse;
			s = new StringBuilder();
			// readLine strips line terminators, so a multi-line reply comes back as one joined
			// string.
			while ((sResponse = reader.readLine()) != null) {
				s = s.append(sResponse);
			}
			System.out.println("Response For ImageUpload: " + s.toString());
		} catch (Exception e) {
			Log.e(e.getClass().getName(), e.getMessage());
			throw e;
		}
		return s.toString();
	}

	/**
	 * Returns true only when an active network exists and reports itself connected; it does not
	 * check that the server is reachable.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// if no network is available networkInfo will be null
		// otherwise check if we are connected
		if (activeNetwork != null && activeNetwork.isConnected()) {
			return true;
		}
		return false;
	}
}
