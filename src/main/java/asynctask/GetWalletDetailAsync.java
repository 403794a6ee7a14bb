package asynctask;

import Utilities.DataFactory;

import android.os.AsyncTask;
import android.widget.Toast;

import com.tallanor.mypass.EditWalletActivtiy;
import com.tallanor.mypass.WalletDetailActivity;

import downloaders.BaseDownloader;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Loads the fields of one wallet. Row by row, FieldCaption goes to WalletDetailActivity.idF,
 * Description to idD and FieldID to DataFactory.walletIDList; then act.setWallet() builds the rows.
 */
public class GetWalletDetailAsync extends AsyncTask<Void, Void, ArrayList<String[]>>{

	EditWalletActivtiy act;
	String userWalletID;

	public GetWalletDetailAsync(EditWalletActivtiy a, String userWalletID){
		act=a;
		this.userWalletID=userWalletID;
	}

	@Override
	protected ArrayList<String[]> doInBackground(Void... params) {
		
		try {
			BaseDownloader download = new BaseDownloader();
			String response =download.getResponseFromGet("GetWalletDetails?UserWalletID="+userWalletID);
			System.out.println("Wallet details response "+response);
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource inStream = new InputSource(); 
			inStream.setCharacterStream(new StringReader(response));
			Document doc = db.parse(inStream);
			
			ArrayList<String[]> rows = new ArrayList<String[]>();
			NodeList nl = doc.getElementsByTagName("WalletDetail");
			for(int i=0;i<nl.getLength();i++){
				Element row = (Element) nl.item(i);
				rows.add(new String[]{text(row,"FieldCaption"),text(row,"Description"),text(row,"FieldID")});
			}
			return rows;
			
		} catch (Exception e) {			
			e.printStackTrace();
		}
		return null;
	}

	static String text(Element row, String name) {
		NodeList nl = row.getElementsByTagName(name);
		return nl.getLength() > 0 ? nl.item(0).getTextContent().trim() : "";
	}

	/**
	 * The lists are refilled here on the main thread: idF backs WalletDetailActivity's adapter.
	 */
	@Override
	protected void onPostExecute(ArrayList<String[]> result) {
		try {
			if(result==null){
				Toast.makeText(act, "Request failed, Please try again", Toast.LENGTH_LONG).show();
				return;
			}
			WalletDetailActivity.idF.clear();
			WalletDetailActivity.idD.clear();
			DataFactory.walletIDList.clear();
			for(String[] row : result){
				WalletDetailActivity.idF.add(row[0]);
				WalletDetailActivity.idD.add(row[1]);
				DataFactory.walletIDList.add(row[2]);
			}
			act.setWallet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
