package asynctask;

import Utilities.DataFactory;

import android.os.AsyncTask;
import android.widget.Toast;

import com.tallanor.mypass.Tab4Fragment;

import downloaders.BaseDownloader;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Loads the signed-in user's messages. The two DataFactory lists keep their objects and are
 * refilled in step on the main thread, since the Tab4 list adapter reads them.
 */
public class GetMessagesAsync extends AsyncTask<Void, Void, ArrayList<ArrayList<String>>>{

	Tab4Fragment act;

	public GetMessagesAsync(Tab4Fragment a){
		act=a;
	}

	@Override
	protected ArrayList<ArrayList<String>> doInBackground(Void... params) {
		
		try {
			BaseDownloader download = new BaseDownloader();
			
			String url ="GetNotifications?UserID="+DataFactory.sysUser.getUser_id();
			
			String response =download.getResponseFromGet(url);
			
			System.out.println("User messages response "+response);
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource inStream = new InputSource(); 
			inStream.setCharacterStream(new StringReader(response));
			Document doc = db.parse(inStream);
			
			ArrayList<String> messages = new ArrayList<String>();
			ArrayList<String> ids = new ArrayList<String>();
			NodeList nl = doc.getElementsByTagName("Message");
			for(int i=0;i<nl.getLength();i++){
				messages.add(nl.item(i).getTextContent().trim());
			}
			nl = doc.getElementsByTagName("NotificationID");
			for(int i=0;i<nl.getLength();i++){
				ids.add(nl.item(i).getTextContent().trim());
			}
			ArrayList<ArrayList<String>> result = new ArrayList<ArrayList<String>>();
			result.add(messages);
			result.add(ids);
			return result;
			
		} catch (Exception e) {			
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(ArrayList<ArrayList<String>> result) {
		try {
			if(result!=null){
				DataFactory.notificationsList.clear();
				DataFactory.notificationsIDList.clear();
				DataFactory.notificationsList.addAll(result.get(0));
				DataFactory.notificationsIDList.addAll(result.get(1));
			} else
				Toast.makeText(act.getActivity(), "Request failed, Please try again", Toast.LENGTH_LONG).show();
			Tab4Fragment.pg.dismiss();
			Tab4Fragment.loadList(act.getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
