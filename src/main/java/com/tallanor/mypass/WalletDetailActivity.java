/*
 * Shows one wallet's title and its entries, and offers edit and delete. onCreate takes the wallet
 * at DataFactory.walletPosition and collapses its raw description and field arrays into the static
 * idD and idF lists, using the same filtering as Tab3Fragment.callData. The list adapter is backed
 * by idF. Deleting raises DataFactory.dataSaved so the wallet tab reloads when it resumes.
 */
package com.tallanor.mypass;

import Utilities.DataFactory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import asynctask.DeleteWalletAsync;

import com.altaro.dao.IdWalletDao;
import com.altaro.dao.SocialDao;

import java.util.ArrayList;

public class WalletDetailActivity extends Activity implements View.OnClickListener{

	TextView nameView;
	Button editButton;
	ListView listView;
	Button deleteButton;
	Button backButton;
	IdWalletDao dao;
	ArrayList<IdWalletDao> wallets;
	String[] idDesc;
	String[] idField;
	/**
	 * Static, so the lists outlive this activity and are shared with any other instance. onCreate
	 * clears them before rebuilding.
	 */
	public static ArrayList<String> idD = new ArrayList<String>();
	public static ArrayList<String> idF = new ArrayList<String>();
	ArrayList<SocialDao> allSocials;
	int position;
	TextView actualWi;
	String context;
	AlertDialog ad = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.walletdetaillayout);
		wallets = DataFactory.idWalletList;
		idD.clear();
		idF.clear();
		Bundle bundle = getIntent().getExtras();
		// The position comes from DataFactory, not the intent. The intent must still carry extras,
		// because bundle.getString is called on them.
		position = DataFactory.walletPosition;
		context = bundle.getString("context");
		dao = wallets.get(position);
		idDesc = DataFactory.idDesc.get(position);
		idField = DataFactory.idField.get(position);
		
		int inc = 0;
		
		// Stops at the first "*" description. The first entry is always kept. After that, entries
		// are skipped when empty, when they equal the previous description case-insensitively, or
		// when they are already in idD. For {"Name","Name","","Age","*"} the result is [Name,
		// Age].
		for(int i=0;;i++){
			
			if(!idDesc[i].equalsIgnoreCase("*")){

			if(i==0){
				System.out.println("id length"+idD.size()+idF.size()+idDesc[i]);
				idD.add(idDesc[i]);
				idF.add(idField[i]);
				inc++;
			}
			if(idDesc[i].length()>0 && i!=0){
					if(!idDesc[i-1].equalsIgnoreCase(idDesc[i])){	
					System.out.println("ij length"+i);
					if(!idD.contains(idDesc[i])){
	        				idD.add(idDesc[i]);	
	        				idF.add(idField[i]);
	        				inc++;
					}
					}
	        	}
			}
			else
				break;

		
			}
		
		System.out.println("id length"+idD.size()+idF.size());
		editButton = (Button) findViewById(R.id.EditButtonWallet);
		editButton.setOnClickListener(this);
		deleteButton = (Button) findViewById(R.id.deleteButtonWallet);
		deleteButton.setOnClickListener(this);
		nameView = (TextView) findViewById(R.id.titleTextWallet);
		nameView.setText(dao.getWalletTitle());
		
		
		listView = (ListView) findViewById(R.id.listViewDetail);
		
	    // The adapter's count is taken from idF, so idF must be fully built before this point.
	    IdWalletListAdapter adapter = new IdWalletListAdapter(this);
		listView.setAdapter(adapter);
	}
	
	@Override
	public void onClick(View v) {

		if(v==backButton){
			finish();
		}else if(v==editButton){
			// The editor gets the position as an extra.
			Intent intent = new Intent(this,
					EditWalletActivtiy.class).putExtra("position", position);
			startActivity(intent);
		}
		else if(v==deleteButton){
			ad = new AlertDialog.Builder(WalletDetailActivity.this)
			.setTitle( "Delete Wallet" )
			.setMessage( "Are you sure you want to delete this Wallet?" )
			.setPositiveButton( "Yes", new DialogInterface.OnClickListener()
			{
				public void onClick( DialogInterface dialog, int which)
				{
					// Raised before the delete starts, so Tab3Fragment reloads on its next
					// onResume. The activity finishes straight after execute without waiting for
					// the result.
					DataFactory.dataSaved = true;
					DeleteWalletAsync deleteAsync = new DeleteWalletAsync(WalletDetailActivity.this,dao.getUserWalletID());
					deleteAsync.execute();
					ad.dismiss();
					finish();
				}

		} )
		.setNegativeButton( "No", new DialogInterface.OnClickListener() 
		{
			public void onClick( DialogInterface dialog, int which )
			{
				ad.dismiss();

			}

		} )
		.show();
			
		}
		
	}


	
	/**
	 * Rows pair idF and idD at the same index. These are the filtered lists, so a row index need
	 * not match an index in the raw idField and idDesc arrays.
	 */
	private class IdWalletListAdapter extends ArrayAdapter<String> {
	    private final Context context;
	    

	    public IdWalletListAdapter(Context context) {
	        super(context, R.layout.idwalletdetailsrow, idF);
	        
	        this.context = context;
	       

	    
	        

	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        // 1. Create inflater 
	        LayoutInflater inflater = (LayoutInflater) context
	            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        // 2. Get rowView from inflater            
	       
	    	View rowView = inflater.inflate(R.layout.idwalletdetailsrow, parent, false);

	        // 3. Get the text views from the rowView
	        TextView textView = (TextView) rowView.findViewById(R.id.textViewfield);
	        TextView descView = (TextView) rowView.findViewById(R.id.textViewdesc);
	     
	       System.out.println("daos****"+idField[position]+idDesc[position]);
	        textView.setText(idF.get(position));
	        descView.setText(idD.get(position));
	        
	          
	        // 4. Return rowView
	        return rowView;
	    }
	    
	    
	}

	@Override
	protected void onResume() {
		
		
		super.onResume();
	}

}
