/*
 * Shows the user's ID wallets as a list. Each row has a title, an icon and two buttons that share
 * that wallet's entries by email or by SMS. onCreateView wires the views and starts IdWalletAsync
 * with this fragment, and setAllWallets then installs the loaded list in a new adapter. The shared
 * DataFactory.idDesc and idField arrays are read by row position, both by callData here and by
 * WalletDetailActivity, which a row tap opens after storing the position in
 * DataFactory.walletPosition. onResume reloads the list only after DataFactory.dataSaved has been
 * raised.
 */
package com.tallanor.mypass;

import Utilities.DataFactory;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import asynctask.IdWalletAsync;

import com.altaro.dao.IdWalletDao;

import imageloader.ImageLoaderManager;

import java.util.ArrayList;
import java.util.List;

public class Tab3Fragment extends Fragment implements View.OnClickListener{

	Button addButton;
	ListView listView;
	ArrayList<IdWalletDao> allWallets;
	IdWalletListAdapter adapter ;
	/**
	 * Text buffer that callData rebuilds for each share. The email and SMS handlers read it right
	 * after calling callData, so it only ever holds the entries of the last row shared.
	 */
	String str = "";
	/**** 
	 * Returns the wallets loaded into this tab
	 **/
	public ArrayList<IdWalletDao> getAllWallets() {
		return allWallets;
	}
	/**
	 * Takes a non-null list, because size() is called on it at once. It needs onCreateView to have
	 * set listView and needs an attached activity for the context. Each call builds a fresh
	 * adapter rather than updating the old one.
	 */
	public void setAllWallets(ArrayList<IdWalletDao> allWallets) {
		this.allWallets = allWallets;	
		System.out.println("***intab"+allWallets.size());
		adapter =  new IdWalletListAdapter(getActivity().getBaseContext(), allWallets);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged(); 
		listView.invalidateViews();
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) { 
		
	    // Inflate the layout for this fragment
		View v;
		// With no parent container the fragment returns a null view, and none of the fields below
		// are set. A later setAllWallets call would then fail on listView.
		if (container == null) {            
	        v = null;
	    } else {

		if(Tab2Fragment.profImg!=null){		
			Tab2Fragment.profImg.clear();

		}
	    
	    v = inflater.inflate(R.layout.tab_frag3_layout, container, false);
	    addButton = (Button) v.findViewById(R.id.imageButton1);
	    addButton.setOnClickListener(this);
	    listView = (ListView)v.findViewById(R.id.listViewTab3);
	    // The per-wallet description and field arrays are cleared before the load starts. callData
	    // and WalletDetailActivity index them by row position, so leftover entries would misalign
	    // with the new list.
	    DataFactory.idDesc.clear();
        DataFactory.idField.clear();
	    IdWalletAsync iwa = new IdWalletAsync(this);
		iwa.execute();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// The position goes through shared state rather than the intent.
				// WalletDetailActivity reads DataFactory.walletPosition to choose the wallet and
				// its arrays.
				DataFactory.walletPosition = position;
				
				Intent intent = new Intent(getActivity().getBaseContext(), WalletDetailActivity.class).putExtra("context", "Tab3");
				
				startActivity(intent);
				
			}
		});
	    }
	    return v;     
     
	}
	
	/**** 
	 * This method is used to start the add wallet activity
	 **/
	public void goButtonClicked(View v) {
        Intent intent = new Intent(getActivity(), AddWalletActivtiy.class);

        getActivity().startActivity(intent);
 
    }
	
	/**** 
	 * This method takes you to the add wallet activity
	 **/
	@Override
	public void onClick(View v) {
		 // Only the add button is handled. Clicks from any other view registered with this
		 // listener are ignored.
		 if(v == addButton){
			    Intent intent = new Intent(getActivity(), AddWalletActivtiy.class);
		
		        getActivity().startActivity(intent);
		        
		            
		        }
		
	}
	/**** 
	 * Reloads the wallets when data has been saved
	 **/
	@Override
	public void onResume() {
		System.out.println("on Resume");
		
		// The flag is reset before reloading so that later resumes, with nothing new saved, skip
		// the fetch. WalletDetailActivity raises it when a wallet is deleted.
		if(DataFactory.dataSaved==true){
			DataFactory.idDesc.clear();
	        DataFactory.idField.clear();
			
			DataFactory.dataSaved = false;
		
			IdWalletAsync iwa = new IdWalletAsync(this);
			iwa.execute();

		}
		
		super.onResume();
	}
	
	/**** 
	 * This method sets up the list view containing the wallet descriptions
	 **/
private class IdWalletListAdapter extends ArrayAdapter<IdWalletDao> {
		
		private final Context context;
	    private final ArrayList<IdWalletDao> allIdWallet;
	    
		public IdWalletListAdapter(Context context, ArrayList<IdWalletDao> allIdWallet) {
			
            super(context, R.layout.idwalletrow, allIdWallet);
            this.context = context;
            this.allIdWallet = allIdWallet;

           

        }

		/**
		 * A new row is inflated on every call and convertView is not reused. position is final so
		 * that the two button listeners capture the row they were built for.
		 */
		@Override
	    public View getView(final int position, View convertView, ViewGroup parent) {
	        // 1. Create inflater 
	        LayoutInflater inflater = (LayoutInflater) context
	            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View rowView = inflater.inflate(R.layout.idwalletrow, parent, false);
	        TextView textView = (TextView) rowView.findViewById(R.id.textView1);
	        Button b1 = (Button) rowView.findViewById(R.id.button1);
	        Button b2 = (Button) rowView.findViewById(R.id.button2);
	        
	        /**** 
	    	 * This method send data through email intent
	    	 **/
	        b1.setOnClickListener(new View.OnClickListener() {
				

				@Override
				public void onClick(View v1)
				 {
					// Fills str with this wallet's entries before the intent is built.
					callData(position);
					Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, allIdWallet.get(position).getWalletTitle());
				    emailIntent.setType("plain/text");
					emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, str);
				    List<ResolveInfo> matches = getActivity().getPackageManager().queryIntentActivities(emailIntent, 0);
					ResolveInfo best = null;
					// When several installed activities match, the last one whose package ends in
					// ".gm" or whose name contains "gmail" wins. If none matches, the intent stays
					// implicit and the system chooses the handler.
					for(ResolveInfo info : matches)
					{
					if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) best = info;
					         }
					if (best != null)
					{
						emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
					}
					startActivity(emailIntent);}
			});
	        
	        /**** 
	         * This method send data through msm intent
	         **/
	        b2.setOnClickListener(new View.OnClickListener() {
				

				@Override
				public void onClick(View v) {
					
					callData(position);
					Intent intent = new Intent(android.content.Intent.ACTION_SEND); 
					intent.setType("vnd.android-dir/mms-sms");
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// setType replaces the type set two lines above, so the intent is sent as
					// "text/plain".
					intent.setType("text/plain");

					intent.putExtra(Intent.EXTRA_TEXT, str);

					startActivity(intent);
				
				}
			});
	         
	        ImageView imageView = (ImageView) rowView.findViewById(R.id.imageView1); 
	        IdWalletDao dao = allIdWallet.get(position);
	        textView.setText(dao.getWalletTitle());
	        
	        	
	
	        // Math.min(1, length) drops the first character of the icon path, and it copes with an
	        // empty path. For example, "/icons/a.png" becomes "icons/a.png", while "" stays ""
	        // because substring(0) is used.
	        ImageLoaderManager.getImageLoaderObj(context).DisplayImage(downloaders.BaseDownloader.server("http://wallet-images.example/")+dao.getIconPath().substring(Math.min(1, dao.getIconPath().length())), imageView);
	        return rowView;
	    }

	}

        /**** 
         * This method is used to save data locally in two arraylists 
         * This is done to send email or sm
         * @param position - this parameter is used to retrieve data for a particular wallet in the arraylists
    	 **/
        
        private void callData(int position){
                    // Cleared first so that entries from the previously shared wallet don't carry
                    // over.
                    str = "";
                    
                    ArrayList<String> idD = new ArrayList<String>();
        	        ArrayList<String> idF = new ArrayList<String>();
        	       
        	       String idDesc[] = DataFactory.idDesc.get(position);
        	       String idField[] = DataFactory.idField.get(position);
        				
        	       // Walks both parallel arrays until a "*" description is reached. That entry
        	       // must be present, or the index runs past the end of the array.
        	       int i= 0;
        	       while(true){
        	    	   if(idDesc[i].equalsIgnoreCase("*")){
        	    		   break;
        	    	   }else{
        	    	   
        	        	// The first entry is always kept, even if its description is empty.
        	        	if(i==0){
        	        		System.out.println("id length"+idD.size()+idF.size()+idDesc[i]);
        	        		idD.add(idDesc[i]);
        	        		idF.add(idField[i]);
        	        		
        	        	
        	        	}
        	        	// Later entries are kept only if they are non-empty, differ
        	        	// case-insensitively from the entry just before, and are not already in
        	        	// idD. The contains check is case-sensitive. For
        	        	// {"Name","Name","","Age","*"} the list becomes [Name, Age].
        	        	if(idDesc[i].length()>0){
        	        	
								if(i!=0){
								if(!idDesc[i-1].equalsIgnoreCase(idDesc[i])){	
								
				        		if(!idD.contains(idDesc[i]))
									{System.out.println("ij length"+i);
									idD.add(idDesc[i]);	
			        				idF.add(idField[i]);
			        				}
        		             }
            				
    		               }
        	        	}
        	       }   i++;
        	       } 					
        	      
        	      // Each line is the field value followed directly by its description, with no
        	      // separator. For fields {"Bob","Bob","x","30"} and the descriptions above, str
        	      // is "BobName\n30Age\n".
        	      for(int s=0;s<idD.size();s++){
        	    	  str+=idF.get(s)+idD.get(s)+"\n"; 
        	      }
	
	}
}
