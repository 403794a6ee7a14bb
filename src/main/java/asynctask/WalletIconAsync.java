/*
 * Downloads the icon listing, starts one AllImagesdownloader per IconPath element to add that icon
 * to a layout, and saves every WalletTypeId value into the shared DataFactory.walletTypeId list.
 * Call setLayout before execute. The layout and context go to each icon download, and the context
 * is also used for the failure toast. A new, empty IdWalletDao is returned only as a success
 * marker. Null means some step threw, and onPostExecute then shows a toast.
 */
package asynctask;

import Utilities.DataFactory;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.altaro.dao.IdWalletDao;
import com.tallanor.mypass.Tab1Fragment;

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

public class WalletIconAsync extends AsyncTask<Void, Void, IdWalletDao> {
	/**
	 * Set by setLayout. Both the layout and the context are passed unchanged to each icon download
	 * task.
	 */
	LinearLayout ll;
	Context context;
	ImageView image;
	public void setImage(ImageView image) {
		this.image = image;
	}

	public void setLayout(LinearLayout ll, Context context) {
		this.ll = ll;
		this.context = context;
	}

	Tab1Fragment act;

	public WalletIconAsync() {
		super();

	}

	public WalletIconAsync(Tab1Fragment act) {
		super();
		this.act = act;
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();

	}

	@Override
	protected IdWalletDao doInBackground(Void... params) {

		try {
			BaseDownloader loader = new BaseDownloader();
			// The request has no query parameters, so the listing does not depend on the signed-in
			// user.
			String url = "GetIconListing";

			String response = loader.getResponseFromGet(url);
			System.out.println("Countires Response " + response);

			// Create a document builder factory
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();

			try {
				// Create a document builder
				DocumentBuilder db = factory.newDocumentBuilder();

				// Create an input source
				InputSource inStream = new InputSource();
				// Set the character stream
				inStream.setCharacterStream(new StringReader(
						response));
				// Parse the XML
				Document doc = db.parse(inStream);
				// Collects wallet type ids in document order. It replaces the shared list only
				// after both loops finish.
				ArrayList <String> al=new ArrayList<String>();
				NodeList nl = doc.getElementsByTagName("IconPath");

				// Start a download of each icon into the layout
				for (int i = 0; i < nl.getLength(); i++) {

					if (nl.item(i).getNodeType() == Node.ELEMENT_NODE) {
						String iconPath = (((Element) nl.item(i))
								.getTextContent()).trim();
						// Each icon path gets its own task and layout. Icons and type ids are read
						// in two separate passes, so matching an icon to a type id relies on both
						// tags appearing in the same order.
						AllImagesdownloader aid=new AllImagesdownloader();
						aid.setPath(iconPath);
						aid.setLayout(ll, context);
						aid.execute();

						System.out.println("***" + iconPath);

					}
				}
				
				NodeList nl1 = doc.getElementsByTagName("WalletTypeId");

				for (int i = 0; i < nl1.getLength(); i++) {

					if (nl1.item(i).getNodeType() == Node.ELEMENT_NODE) {
						String walletTypeId = (((Element) nl1.item(i))
								.getTextContent()).trim();
						al.add(walletTypeId);

						System.out.println("***" + walletTypeId);

					}
				}
				
				// This runs only when parsing succeeds, so on failure DataFactory.walletTypeId
				// keeps its previous value.
				DataFactory.walletTypeId=al;
				// The returned dao has every field null. Only the fact that it is non-null matters
				// to onPostExecute.
				return new IdWalletDao();

			} catch (Exception e) {
				 e.printStackTrace();
			}

		} catch (Exception e) {
			 e.printStackTrace();
		}
		// Reached when either catch block has run. Returning null makes onPostExecute show the
		// toast.
		return null;

	}

	@Override
	protected void onPostExecute(final IdWalletDao result) {
		// Success shows nothing here, because the icons are added by their own download tasks.
		if(result==null)
			Toast.makeText(context, "Request failed, Please try again", Toast.LENGTH_LONG).show();
	}

}
