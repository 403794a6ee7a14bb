/*
 * Blocks or unblocks a user on the server, then updates the UI to match. The constructor's str
 * decides the request. When started from BlockListActivity, it always sends an Unblock for the
 * user id held in str; otherwise "Block" or "Unblock" targets DataFactory.selectedDao. The text of
 * the first boolean element in the XML reply is returned. On "true", the profile screen's button
 * and block status are flipped, or the block list is reloaded through a new BlockListAsync.
 */
package asynctask;

import Utilities.DataFactory;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.altaro.dao.FollowDao;
import com.tallanor.mypass.BlockListActivity;
import com.tallanor.mypass.ProfileDetailActivity;

import downloaders.BaseDownloader;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class BlockAsync extends AsyncTask<Void, Void, String>{

Context act;
ProgressDialog pg;
String user_id,str;
	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public BlockAsync(Context a, String str) {
		act = a;
		this.str = str;
		System.out.println("str***"+str);
	}

	@Override
	protected void onPreExecute() {
		
		pg = new ProgressDialog(act);
		pg.setMessage("Request Processing...");
		pg.setCancelable(true);
		pg.show();
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			BaseDownloader loader = new BaseDownloader();
			String url = null, str1 = null, str2 = null;
			// An exact class match, so a subclass of BlockListActivity takes the other branch.
			if(act.getClass().equals(BlockListActivity.class)){
				
				// On this path str carries the user id to unblock, not an action word.
				url = "Unblock?CurrentUserID="+DataFactory.sysUser.getUser_id()+"&UnblockUserID="+str;
			
			}else{
				if(str.equalsIgnoreCase("Block")){
					str1 = "Block?CurrentUserID=";
					str2 = "&BlockUserID=";
				}else if(str.equalsIgnoreCase("Unblock")){
					str1 = "Unblock?CurrentUserID=";
					str2 = "&UnblockUserID=";
				}
				// With str "block", current id 7 and selected id 9, this builds
				// Block?CurrentUserID=7&BlockUserID=9.
				url = str1+DataFactory.sysUser.getUser_id()+str2+DataFactory.selectedDao.getUserID();
			}
			String response = loader.getResponseFromGet(url);
			System.out.println("Approve Response "+response);
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource inStream = new InputSource();
			inStream.setCharacterStream(new StringReader(response));
			Document doc = db.parse(inStream);
			ArrayList<FollowDao> serialArray = new ArrayList<FollowDao>();
			NodeList nl = doc.getElementsByTagName("boolean");
			for (int i = 0; i < nl.getLength(); i++) {
				if (nl.item(i).getNodeType() == Node.ELEMENT_NODE) {
					Element el = (Element) nl.item(i);
					String reply = el.getFirstChild().getNodeValue().trim();
					System.out.println("***"+reply);
					// Returns at the first boolean element; a reply with none falls through to
					// null.
					return reply;
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(String retValue) {
			try {
				pg.dismiss();
				// Null covers network or parse failure and a reply without a boolean element, and
				// all of these show the failure toast.
				if (retValue != null && retValue.equalsIgnoreCase("true")) {
					
					// The action-word checks come first; from BlockListActivity str is a user id,
					// so it reaches the third branch unless the id equals one of those words.
					if(str.equalsIgnoreCase("Block")){
						ProfileDetailActivity.privateButton.setText("Unblock");
						ProfileDetailActivity.mainDao.setBlockStatus("1");
						Toast.makeText(act, "User Blocked successfully", Toast.LENGTH_LONG).show();
					}else if(str.equalsIgnoreCase("Unblock")){
						ProfileDetailActivity.privateButton.setText("Block");
						ProfileDetailActivity.mainDao.setBlockStatus("0");
						Toast.makeText(act, "User Unblocked successfully", Toast.LENGTH_LONG).show();
					}else if(act.getClass().equals(BlockListActivity.class)){
						Toast.makeText(act, "User Unblocked successfully", Toast.LENGTH_LONG).show();
						// Fetches the block list again so the screen shows the server's state
						// after the unblock.
						BlockListAsync blockListAsync = new BlockListAsync((BlockListActivity) act);
						blockListAsync.execute();
					}
					
				} else {
					
					Toast.makeText(act, "Request failed, Please try again", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
}
