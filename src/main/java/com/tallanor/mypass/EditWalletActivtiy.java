package com.tallanor.mypass;

import Utilities.DataFactory;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import asynctask.GetWalletDetailAsync;
import asynctask.ImageDownloader;
import asynctask.SaveWalletAsync;
import asynctask.WalletIconAsync;

import com.altaro.dao.IdWalletDao;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Edits an existing wallet: loads its icon, title and fields, lets the user
 * add or hide fields or pick another icon, and on save builds the wallet XML
 * and sends it with SaveWalletAsync.
 */
public class EditWalletActivtiy extends Activity implements OnClickListener {
	/**
	 * ll, rl, llrow1 and ibIcon are static, so they hold the views of the most recently created
	 * instance of this screen.
	 */
	public static LinearLayout ll;
	public static LinearLayout rl;
	Button ibPlus, back, saveButton;
	public static ImageView ibIcon;
	public static RelativeLayout llrow1;
	/**
	 * This is the last view id given out by createViews. It starts at 0, so the first row gets ids
	 * 1 to 4 and the second row gets ids 5 to 8.
	 */
	int idCounter = 0;
	EditText etWallet;
	ScrollView mainScroll;
	public static ArrayList<String> listCon = new ArrayList<String>();
	Fragment fragment;
	ArrayList<IdWalletDao> idw;
	int position;
	InputStream in = null;
	String xmlStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        super.setContentView(R.layout.addwallet);

		rl = (LinearLayout) findViewById(R.id.scrolllayout);
		
		llrow1 = (RelativeLayout) findViewById(R.id.llayrow);
		ll = (LinearLayout) findViewById(R.id.llay);
		ll.setOnClickListener(this);
		idw = DataFactory.idWalletList;
		// The launching intent must carry an int "position" extra. It indexes
		// DataFactory.idWalletList, and getExtras() is dereferenced without a check.
		position = getIntent().getExtras().getInt("position");
		IdWalletDao wd = idw.get(position);
		ibPlus = (Button) findViewById(R.id.imageButton2);
		ibPlus.setOnClickListener(this);
		ibIcon = (ImageView) findViewById(R.id.imageButton1);
		ibIcon.setOnClickListener(this);
		ImageDownloader id = new ImageDownloader();
		id.setPath(wd.getIconPath());
		id.setImage(ibIcon);
		id.execute();
		
		saveButton = (Button) findViewById(R.id.buttonSave);
		saveButton.setOnClickListener(this);
		
		etWallet = (EditText) findViewById(R.id.editText1);
		etWallet.setText(wd.getWalletTitle());
		// Field rows are not built here. setWallet adds them once the details for this wallet id
		// are fetched.
		GetWalletDetailAsync gw=new GetWalletDetailAsync(this,wd.getUserWalletID());
		gw.execute();		

	
	}

	

	/**
	 * call when wallet details fetch based on wallet id
	 */
	public void setWallet() {
		ArrayList<String> captions = WalletDetailActivity.idF;
		ArrayList<String> descriptions = WalletDetailActivity.idD;
		
		// idF and idD are paired by index, so idF must be at least as long as idD. Pairs whose
		// value is null get no row.
		for (int k = 0; k < descriptions.size(); k++) {
			if(descriptions.get(k)!=null)
			createViews(captions.get(k),descriptions.get(k));
		}
		
	}

	/**
	 * one click listener for all button as well as controls
	 */
	public void onClick(View v) {
		if (v == ibPlus) {
			createViews("","");

		} else if (v == saveButton) {
			// The tabs screen is started before the XML is built and before SaveWalletAsync runs.
			Intent ai = new Intent(this, TabsFragmentActivity.class);
			this.startActivity(ai);
			// An empty type id is taken from the wallet at DataFactory.walletPosition. It is reset
			// to "" after the XML is built, so the next save looks it up again.
			if (DataFactory.strWalletTypeId.equalsIgnoreCase(""))
				DataFactory.strWalletTypeId = DataFactory.idWalletList.get(
						DataFactory.walletPosition).getWalletTypeId();
			xmlStr = "<?xml version='1.0' encoding='utf-8'?>";
			
			xmlStr += "<IDWalletEntity xmlns='http://schemas.datacontract.org/2004/07/MyPass.DAL.Entities'><UserWallet>";
			xmlStr += "<UserId xmlns='http://schemas.datacontract.org/2004/07/MyPass.DAL.DataCtx'>"
					+ DataFactory.sysUser.getUser_id() + "</UserId>";
			xmlStr += " <UserWalletID xmlns='http://schemas.datacontract.org/2004/07/MyPass.DAL.DataCtx'>"
					+ DataFactory.idWalletList.get(DataFactory.walletPosition)
							.getUserWalletID() + "</UserWalletID> ";
			// User text goes through htmlEncode so characters such as < and & cannot break the
			// XML.
			xmlStr += "<WalletTitle xmlns='http://schemas.datacontract.org/2004/07/MyPass.DAL.DataCtx'>"
					+ TextUtils.htmlEncode(etWallet.getText().toString()) + "</WalletTitle> ";
			xmlStr += "<WalletTypeId xmlns='http://schemas.datacontract.org/2004/07/MyPass.DAL.DataCtx'>"
					+ DataFactory.strWalletTypeId + "</WalletTypeId>";
			xmlStr += "</UserWallet> <WalletDetail>";
			int counter = 0;
			
			String strFieldId = "0";
			// each field row uses four view ids: row layout, name, value, close button
			for (int i = 2; i <= idCounter; i += 4) {
				
				// Field ids in walletIDList are matched to rows by order. A hidden row still uses
				// up its id, and rows past the end of the list send FieldID 0.
				if(counter<DataFactory.walletIDList.size()){
					
					Toast.makeText(EditWalletActivtiy.this, "Clicked"+DataFactory.walletIDList.size(), Toast.LENGTH_LONG).show();
				strFieldId = DataFactory.walletIDList.get(counter);
				counter++;
				}else{
					strFieldId="0";
				}
				
				// Row n, counting from 0, has layout 4n+1, name 4n+2, value 4n+3 and close button
				// 4n+4. For example, i=6 reads layout 5, name 6 and value 7.
				LinearLayout llget = (LinearLayout) findViewById(i - 1);
				if (llget.getVisibility() != View.GONE) {
					EditText etdata = (EditText) findViewById(i);
					String strEtFieldName = TextUtils.htmlEncode(etdata.getText().toString());
					
					EditText etdata2 = (EditText) findViewById(i+1);					
					String strEtFieldDesc = TextUtils.htmlEncode(etdata2.getText().toString());	
			
					xmlStr+="<WalletDetail xmlns='http://schemas.datacontract.org/2004/07/MyPass.DAL.DataCtx'>";
					xmlStr += "<Description>"
							+ strEtFieldDesc
							+ "</Description>";
					xmlStr += "<FieldCaption>"
							+ strEtFieldName
							+ "</FieldCaption>";
					xmlStr += "<FieldID>"
							+ strFieldId
							+ "</FieldID> ";
					xmlStr += "<UserWalletID>"
							+ DataFactory.idWalletList
									.get(DataFactory.walletPosition)
									.getUserWalletID() + "</UserWalletID> ";
					xmlStr += "</WalletDetail>";
				}
						
			}

			xmlStr += "</WalletDetail></IDWalletEntity>";
			DataFactory.dataSaved=true;
			
			SaveWalletAsync swa=new SaveWalletAsync(this,xmlStr);
			swa.execute();
			
		} else if (v.getId() <= idCounter && v.getId() % 4 == 0) {
			// close button of a field row hides its row layout
			LinearLayout lll = (LinearLayout) findViewById(v.getId() - 3);
			// Multiples of 4 up to idCounter are the close buttons of all rows; the screen's own
			// views have resource ids far above. For example, id 8 hides layout 5. The row is
			// only hidden, so the save loop skips it but its FieldID slot is still consumed.
			lll.setVisibility(View.GONE);

		}else if(v==back) {
			finish();
		}else if(v==ibIcon){
			// This acts only while the icon list is hidden. Each opening clears the list and lets
			// WalletIconAsync fill it again.
			if(ll.getVisibility()==View.GONE){
		    ll.removeAllViews();
			llrow1.setVisibility(View.GONE);
			
			ll.setVisibility(View.VISIBLE);
			AddWalletActivtiy.ibIcon=null;
			
			WalletIconAsync wis=new WalletIconAsync();
			wis.setLayout(ll, EditWalletActivtiy.this);
			wis.execute();
			}
		}

	}

	/**
	 * creates a row with a field name edittext, a close button and a field
	 * value edittext
	 * 
	 * @param strName field name, shown when not empty
	 * @param strDesc field value, shown when not empty
	 */
	private void createViews(String strName, String strDesc) {
		LinearLayout lmain = new LinearLayout(this);
		lmain.setOrientation(LinearLayout.VERTICAL);
		// Ids must be taken in this order: layout, name, value, close button. onClick and the save
		// loop find views by these offsets.
		lmain.setId(++idCounter);
		LinearLayout lsub = new LinearLayout(this);
		lsub.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
		lmain.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		EditText et = new EditText(this);
		EditText et2 = new EditText(this);

		et.setEms(11);
		et.setHeight(20);
		et.setId(++idCounter);
		if(strName.length()>0){
			et.setText(strName);
		}
		et.setHint("Field Name Here");
		et.setLayoutParams(new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT,.9f));

		
		
		et2.setEms(12);
		et2.setHeight(20);
		et2.setId(++idCounter);
		et2.setHint("Field Value Here");
		if(strDesc.length()>0){
			et2.setText(strDesc);
		}
		
		et2.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT,.9f));

		Button b = new Button(this);
		
		b.setWidth(20);
		b.setHeight(20);
		b.setBackgroundResource(R.drawable.close);
		b.setId(++idCounter);
		b.setOnClickListener(this);
		lsub.addView(et);
		lsub.addView(b);
		lmain.addView(lsub);
		lmain.addView(et2);
		
		rl.addView(lmain);
	}

}
