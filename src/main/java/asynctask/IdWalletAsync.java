/*
 * Loads the signed-in user's wallets behind a modal progress dialog and passes them to the
 * fragment. doInBackground calls GetUserWallets, SAX-parses the reply with IdWalletHandler, stores
 * the list in DataFactory.idWalletList and returns it. onPostExecute dismisses the dialog and
 * shows a failure toast on null; otherwise it stores the list again and calls setAllWallets.
 */
package asynctask;

import Utilities.DataFactory;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.altaro.dao.IdWalletDao;
import com.tallanor.mypass.Tab3Fragment;

import downloaders.BaseDownloader;

import handlers.IdWalletHandler;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class IdWalletAsync extends AsyncTask<Void, Void, ArrayList<IdWalletDao>>{

	ProgressDialog pg;
	Tab3Fragment act;
	
	public IdWalletAsync(Tab3Fragment a){
		act=a;
	}
	
	@Override
	protected void onPreExecute() {

		pg = new ProgressDialog(act.getActivity());
		pg.setMessage("Request Processing...");
		// Not cancelable, so the user waits until onPostExecute dismisses it.
		pg.setCancelable(false);
		pg.show();
		super.onPreExecute();
	}
	
	@Override
	protected ArrayList<IdWalletDao> doInBackground(Void... params) {
		ArrayList<IdWalletDao> wallets = null;
		
		try {
			BaseDownloader download = new BaseDownloader();
			
			String url ="GetUserWallets?UserID="+DataFactory.sysUser.getUser_id();
			
			
			
			String response =download.getResponseFromGet(url);
			
			System.out.println("IDWallet Response "+response);
			
			IdWalletHandler handler = new IdWalletHandler();
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			saxPF.setNamespaceAware(true);
			SAXParser saxP = saxPF.newSAXParser();
			StringReader sr = new StringReader(response);  
			InputSource is = new InputSource(sr);
			saxP.parse(is, handler);
			
			wallets = handler.getWallets();
			// Written here on the background thread and again in onPostExecute, so the shared list
			// is set even before the UI step runs.
			DataFactory.idWalletList=wallets;
			System.out.println("Total Countrues "+wallets.size());

			
		} catch (Exception e) {			
			e.printStackTrace();
		}
		return wallets;
	}

	
	@Override
	protected void onPostExecute(ArrayList<IdWalletDao> result) {
	try {
		
		pg.dismiss();
		// Null means the request or the parse threw; an empty list still goes to setAllWallets.
		if(result==null){
			Toast.makeText(act.getActivity(), "Request failed, Please try again", Toast.LENGTH_LONG).show();
			return;
		}
		System.out.println("***"+result.size());
		DataFactory.idWalletList=result;
		System.out.println("***"+DataFactory.idWalletList.size());
		act.setAllWallets(result);
		
	} catch (Exception e) {
		
		e.printStackTrace();
	}
	}
}
