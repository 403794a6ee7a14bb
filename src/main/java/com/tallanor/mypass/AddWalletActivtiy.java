/*
 * Lets the user build a wallet from a title and any number of caption and value rows added at
 * runtime, then sends them as an XML IDWalletEntity document through SaveWalletAsync. Rows get
 * numeric view ids derived from the counter i. The save handler and the remove handler find the
 * rows again by the same arithmetic, so all three places must stay in step. Tapping the icon hands
 * the ll layout to WalletIconAsync to fill. Several views are public static, so other classes can
 * reach this screen's layouts.
 */
package com.tallanor.mypass;

import Utilities.DataFactory;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import asynctask.SaveWalletAsync;
import asynctask.WalletIconAsync;

import com.altaro.dao.IdWalletDao;

import java.io.InputStream;
import java.util.ArrayList;

public class AddWalletActivtiy extends Activity implements View.OnClickListener {

	public static ArrayList<String> listCon = new ArrayList<String>();
	public static ImageView ibIcon;
	/**
	 * Base id for the next row to create. It starts at 1 and grows by 4 per row, so the rows own
	 * ids 1 to 4, 5 to 8, and so on.
	 */
	int i = 1;
	Button ibPlus, saveButton, back;
	EditText etWallet;
	ArrayList<IdWalletDao> idw = new ArrayList<IdWalletDao>();
	public static LinearLayout rl;
	RelativeLayout llrow;
	ScrollView mainScroll;
	public static LinearLayout ll;
	InputStream in = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.addwallet);
		rl = (LinearLayout) findViewById(R.id.scrolllayout);

		ll = (LinearLayout) findViewById(R.id.llay);
		llrow = (RelativeLayout) findViewById(R.id.llayrow);
		ll.setOnClickListener(this);

		ibPlus = (Button) findViewById(R.id.imageButton2);
		ibPlus.setOnClickListener(this);

		ibIcon = (ImageView) findViewById(R.id.imageButton1);

		ibIcon.setOnClickListener(this);

		saveButton = (Button) findViewById(R.id.buttonSave);
		saveButton.setOnClickListener(this);

		etWallet = (EditText) findViewById(R.id.editText1);
		// One empty row is shown when the screen opens.
		createViews(i);
		i += 4;

	}

	@Override
	public void onClick(View v) {
		if (v == ibPlus) {
			createViews(i);
			i += 4;
		}

		else if (v == back) {
			finish();
		}

		else if (v == saveButton) {

			// strWalletTypeId must be non-null here, and an empty value falls back to type 1.
			if (DataFactory.strWalletTypeId.equalsIgnoreCase("")) {
				DataFactory.strWalletTypeId = "1";
			}

			// Text the user typed is escaped with htmlEncode, while the user id and the wallet
			// type are inserted as they are.
			String xmlStr = "<?xml version='1.0' encoding='utf-8'?><IDWalletEntity xmlns='http://schemas.datacontract.org/2004/07/MyPass.DAL.Entities'>"
					+ "<UserWallet>"
					+ "<UserId xmlns='http://schemas.datacontract.org/2004/07/MyPass.DAL.DataCtx'>"
					+ ""
					+ DataFactory.sysUser.getUser_id()
					+ ""
					+ "</UserId>"

					+ " <UserWalletID xmlns='http://schemas.datacontract.org/2004/07/MyPass.DAL.DataCtx'>"
					+ "0" + "</UserWalletID> "

					+ "<WalletTitle xmlns='http://schemas.datacontract.org/2004/07/MyPass.DAL.DataCtx'>"
					+ "" + TextUtils.htmlEncode(etWallet.getText().toString()) + ""
					+ "</WalletTitle> "

					+ "<WalletTypeId xmlns='http://schemas.datacontract.org/2004/07/MyPass.DAL.DataCtx'>"
					+ "" + DataFactory.strWalletTypeId + ""
					+ "</WalletTypeId>"

					+ "</UserWallet> <WalletDetail>";
			// Walks the rows by their ids: index is each caption id, index-1 is its container and
			// index+1 is its value. With two rows and i at 9, it reads ids 1 to 3, then 5 to 7,
			// and stops at 10. Both branches add one to index, so the stride stays 4 whether a row
			// is hidden or not.
			for (int index = 2; index <= i; index += 3) {
				LinearLayout llget = (LinearLayout) findViewById(index - 1);
				if (llget.getVisibility() != View.GONE) {
					xmlStr += "<WalletDetail xmlns='http://schemas.datacontract.org/2004/07/MyPass.DAL.DataCtx'>";
					EditText etdata = (EditText) findViewById(index);
					index = index + 1;
					EditText etdata2 = (EditText) findViewById(index);

					xmlStr += "<Description>" + TextUtils.htmlEncode(etdata2.getText().toString())
							+ "" + "</Description>" + "<FieldCaption>"
							+ TextUtils.htmlEncode(etdata.getText().toString()) + ""
							+ "</FieldCaption>" + "<FieldID>" + "0" + ""
							+ "</FieldID> " + " <UserWalletID>" + "0" + ""
							+ "</UserWalletID> ";
					xmlStr += "</WalletDetail>";
				} else{
					index=index+1;
				}
			}

			xmlStr += "</WalletDetail></IDWalletEntity>";
			// This is set as soon as save is tapped, before the outcome of the task is known.
			DataFactory.dataSaved = true;
			SaveWalletAsync swa = new SaveWalletAsync(this, xmlStr);
			swa.execute();
			// The task keeps this activity as its context, and finishes it once the save succeeds.
		}

		else if (v.getId() < i && (v.getId() % 4 == 0)) {
			// Remove buttons carry ids 4, 8 and so on, and their container is id-3. Hidden rows
			// stay in the layout, and the save loop skips them. R resource ids are far above i.
			LinearLayout lll = ((LinearLayout) findViewById(v.getId() - 3));
			lll.setVisibility(View.GONE);
		}

		else if (v == ibIcon) {
			// Runs only while ll is hidden, so taps while it is shown do nothing. ll is emptied
			// first so that a fresh load does not add to its old content.
			if (ll.getVisibility() == View.GONE) {

				ll.removeAllViews();
				llrow.setVisibility(View.VISIBLE);
				ll.setVisibility(View.VISIBLE);
				EditWalletActivtiy.ibIcon = null;
				WalletIconAsync wis = new WalletIconAsync();
				wis.setLayout(ll, this);
				wis.execute();

			}
		}

	}

	// Each row uses four consecutive ids: container, caption field, value field, remove button.
	private void createViews(int i) {
		// The parameter hides the field, so the ++i steps here never move the field forward, and
		// each caller adds 4 itself.
		LinearLayout lmain = new LinearLayout(this);
		LinearLayout lsub = new LinearLayout(this);
		lsub.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		lmain.setOrientation(LinearLayout.VERTICAL);
		lmain.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		lmain.setId(i);
		EditText et = new EditText(this);

		EditText et2 = new EditText(this);
		et.setEms(12);
		et.setHeight(10);

		et.setHint("Field Name Here");
		et.setLayoutParams(new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT,0.9f));
		et.setId(++i);
		et2.setEms(12);
		et2.setHeight(10);
		et2.setHint("Field Value Here");
		et2.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT,0.9f));
		et2.setId(++i);
		Button b1 = new Button(this);
		b1.setWidth(20);
		b1.setHeight(20);
		b1.setBackgroundResource(R.drawable.close);
		b1.setId(++i);
		b1.setOnClickListener(this);
		// The caption and the remove button share one horizontal row, and the value field sits
		// below it in the vertical container.
		lsub.addView(et);
		lsub.addView(b1);

		lmain.addView(lsub);
		lmain.addView(et2);
		rl.addView(lmain);
	}
}
