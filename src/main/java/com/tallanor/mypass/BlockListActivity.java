/*
 * Shows the current user's block list, one row per entry with name, WEI, follower count, profile
 * picture and flag, and lets each row be unblocked or opened. onCreate inflates the layout and
 * starts BlockListAsync with this activity. setAllBlock takes the loaded entries and builds the
 * list adapter from them. The adapter takes its row count from a title array but reads each row's
 * contents from allBlock, so the two must always be set together. Tapping a row puts that entry in
 * DataFactory.selectedDao before ProfileDetailActivity starts.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import asynctask.BlockAsync;
import asynctask.BlockListAsync;

import com.altaro.dao.FollowDao;

import imageloader.ImageLoaderManager;

import java.util.ArrayList;
import java.util.Arrays;

public class BlockListActivity extends Activity implements OnClickListener,
OnItemClickListener
{
	
	Button blockButton;
	public ArrayList<FollowDao> getAllBlock() {
		return allBlock;
	}
	/**
	 * Stores the list, then rebuilds the adapter from it; allBlock must be non-null, since size()
	 * is called at once. An empty list shows the dialog and still goes on to attach an adapter
	 * with zero rows. Because it touches views, it has to run on the UI thread.
	 */
	public void setAllBlock(ArrayList<FollowDao> allBlock) {
		this.allBlock = allBlock;
	    if (this.allBlock.size() == 0){
    	AlertDialog alertDialog = new AlertDialog.Builder(BlockListActivity.this).create();
        alertDialog.setTitle("Block Users ");
        alertDialog.setMessage("You haven't added anyone to you block list.");
        // OK starts PrivacyActivity first and only then cancels the dialog; this activity stays on
        // the back stack under it.
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() 
              {
                  public void onClick(DialogInterface dialog, int which) {
                	
                	  Intent positveActivity = new Intent (getApplicationContext(),PrivacyActivity.class);
                	  startActivity(positveActivity);
                
  
                  
                      dialog.cancel();
                  }
              });
        alertDialog.show();


    }
	
	// One title per entry, so three entries give values[0..2]; that length becomes the adapter's
	// row count, and getView relies on it matching allBlock.size().
	String[] values = new String[this.allBlock.size()];
    for (int i=0;i<this.allBlock.size();i++)
    {
    	FollowDao d = this.allBlock.get(i);
    	values[i] = d.getTitle();
    }
    
    ArrayList<String> titleList = new ArrayList<String>();
    titleList.addAll( Arrays.asList(values) );
    
 	contactAdapter = new ContactListAdapter(BlockListActivity.this, values);
 	blockList.setAdapter(contactAdapter);
 	contactAdapter.notifyDataSetChanged();
    // The row-click listener is set here as well as in onCreate, so it is in place after each
    // reload.
    blockList.setOnItemClickListener(this);
 	System.out.println("Follow List count "+this.allBlock.size());

		
	}
	/**
	 * Read by position in getView, in the unblock handler and in onItemClick, so it must always
	 * match the adapter that is currently attached.
	 */
	ArrayList<FollowDao> allBlock;
	ListView blockList;
	private ContactListAdapter contactAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.blocklayout);
		
		blockList = (ListView) findViewById(R.id.listView1);
		

		String[] values = new String[] { "Jane Doe", "Jane Doe",
        "Jane Doe","Jane Doe",
        "Jane Doe","Jane Doe",
        "Jane Doe","Jane Doe",
        "Jane Doe","Jane Doe","Jane Doe",
        "Jane","fourteen","fifteen","sixteen",};
        
        ArrayList<String> titleList = new ArrayList<String>();
        titleList.addAll( Arrays.asList(values) );
        
     	contactAdapter = new ContactListAdapter(this, values);
    	contactAdapter.notifyDataSetChanged();
    	
    	// Starts the load and passes this activity to the task.
    	BlockListAsync async = new BlockListAsync(this);
    	async.execute();
    	
		
        blockList.setOnItemClickListener(this);
	}
	
	/**
	 * Holds the title array only to size the list; every visible field of a row comes from
	 * allBlock at the same position.
	 */
	private class ContactListAdapter extends ArrayAdapter<String>
	{
		private final Context context;
		private final String[] values;

		public ContactListAdapter(Context context, String[] values) {
			super(context, R.layout.blocklistlayout, values);
			this.context = context;
			this.values = values;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
		    LayoutInflater inflater = (LayoutInflater) context
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    View rowView = inflater.inflate(R.layout.blocklistlayout, parent, false);
		    TextView nameView = (TextView) rowView.findViewById(R.id.rowTextView);
		    FollowDao fdao = allBlock.get(position);
		    nameView.setText(fdao.getTitle());
		    
		    TextView weiText = (TextView) rowView.findViewById(R.id.weiFull);
		    weiText.setText(fdao.getWEI());
		    TextView followersText = (TextView)  rowView.findViewById(R.id.likesid);
			followersText.setText(fdao.getLikes()+" Followers");
			ImageView profileImage = (ImageView) rowView.findViewById(R.id.rowImage);
			// The first character of the stored path, if there is one, is dropped before the host is added.
			ImageLoaderManager.getImageLoaderObj(context).DisplayImage(downloaders.BaseDownloader.server("http://images.example/")+fdao.getProfilePicture().substring(Math.min(1, fdao.getProfilePicture().length())), profileImage);					
			
			ImageView flagImage = (ImageView) rowView.findViewById(R.id.flagImage);
			ImageLoaderManager.getImageLoaderObj(context).DisplayImage(downloaders.BaseDownloader.server("http://images.example/")+fdao.getFlagThumbnail().substring(Math.min(1, fdao.getFlagThumbnail().length())), flagImage);					
						
			ImageView b = (ImageView) rowView.findViewById(R.id.imageButton1);
			// The listener captures position, so the tap sends that row's user ID to BlockAsync,
			// together with this activity.
			b.setOnClickListener(new OnClickListener() 
		    {
				
				@Override
				public void onClick(View v) 
				{
					BlockAsync bAsync = new BlockAsync(BlockListActivity.this, allBlock.get(position).getUserID());
					bAsync.execute();
			
			
								
				}
			});

		return rowView;
		}

		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// ProfileDetailActivity gets no extras, so the chosen entry is passed through this shared
		// static field.
		DataFactory.selectedDao = this.allBlock.get(pos);
		Intent intent = new Intent(this,ProfileDetailActivity.class);
        startActivity(intent);
		
	}
	@Override
	public void onClick(View v) {
		
	}
	
}
