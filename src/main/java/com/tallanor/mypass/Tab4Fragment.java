/*
 * Lists the user's messages, with a delete-all button and a trash button on each row. onCreateView
 * shows a progress dialog, registers this fragment as DataFactory.tab4 and starts
 * GetMessagesAsync. The static listView and pg fields let the static loadList fill the list and
 * let other code reach the dialog. Deletes go through DeleteMessageAsync, which is given either
 * the single notification ID or a delete-all request with position -1.
 */
package com.tallanor.mypass;

import Utilities.DataFactory;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import asynctask.DeleteMessageAsync;
import asynctask.GetMessagesAsync;

import java.util.ArrayList;

public class Tab4Fragment extends Fragment implements View.OnClickListener{
	Button deleteAllButton;
	/**
	 * Static, so that loadList can reach the list view without a fragment instance. It always
	 * refers to the view from the most recent onCreateView.
	 */
	public static ListView listView;
	AlertDialog ad;
	Context context;
    IdWalletListAdapter adapter;
	ArrayList<String> notifications = new ArrayList<String>();
	public static ProgressDialog pg;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v;
		if (container == null) {            
	        v = null;
	    } else {
	    
	    
	    v = inflater.inflate(R.layout.tab_frag4_layout, container, false);
	    System.out.println("coming to messages");
	    deleteAllButton = (Button) v.findViewById(R.id.imageButton1);
        deleteAllButton.setOnClickListener(this);
        listView = (ListView)v.findViewById(R.id.listViewTab4);
        DataFactory.tab4 = this;
        // The dialog can be cancelled by the user. Its show() call precedes the fetch, and it is
        // kept in the static pg.
        pg = new ProgressDialog(getActivity());
        pg.setMessage("Feching Messages , Please wait !");
        pg.setCancelable(true);
        pg.show();
       
        GetMessagesAsync gma = new GetMessagesAsync(this);
       
        gma.execute();
        
        
       
        // Keeps a reference to the shared list as it stands now. The delete-all size check reads
        // this reference, not any list assigned to DataFactory.notificationsList later.
        notifications = DataFactory.notificationsList;
        System.out.println("coming to messages"+notifications.size());
		
	    }
		return v;
	}
	public void goButtonClicked(View v) { 
		 
        Intent intent = new Intent(getActivity(), AddWalletActivtiy.class);
 
        getActivity().startActivity(intent);
 
    }
	@Override
	public void onClick(View v) {
		
		if(v == deleteAllButton){
			// The confirmation is offered only when there are messages. With none, a single "ok"
			// dialog is shown instead.
			if(notifications.size()>0){
			ad = new AlertDialog.Builder(getActivity())
		    .setTitle( "Delete Messages" )
		    .setMessage( "Are you sure you want to delete all messages?" )
		    .setPositiveButton( "Yes", new DialogInterface.OnClickListener() 
		    {
		        public void onClick( DialogInterface dialog, int which)
		        {
		        	// -1 stands in place of a row position because every notification of
		        	// DataFactory.sysUser is removed.
		        	DeleteMessageAsync dma = new DeleteMessageAsync(Tab4Fragment.this,"DeleteAllNotifications?UserID="+DataFactory.sysUser.getUser_id(),-1);
		        	dma.execute();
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
			}else{
				ad = new AlertDialog.Builder(getActivity())
	    		.setMessage( "No messages to delete" )
	    		.setPositiveButton( "ok", new DialogInterface.OnClickListener() 
	    				{
	    		        public void onClick( DialogInterface dialog, int which)
	    		        {

	    		        	ad.dismiss();
	    		        }

	    		    } )
	    		.show();
			}
		}
		
	}

	public static void  loadList(Context cont){
		
		
		 // An enclosing instance is needed only because the adapter is an inner class. Trash
		 // clicks on rows built here pass this new instance, t, to DeleteMessageAsync.
		 Tab4Fragment t  = new Tab4Fragment();
	     IdWalletListAdapter  ids = t.new IdWalletListAdapter(cont, DataFactory.notificationsList);
         listView.setAdapter(ids);
		
	
		
	}
	private class IdWalletListAdapter extends ArrayAdapter<String> {
		
	
	    private Context context=null;
		/**
		 * Always null and never read; rows read DataFactory.notificationsList directly.
		 */
		private final ArrayList<String> allIdWallet=null;
	    
		public IdWalletListAdapter(Context context, ArrayList<String> note) {
			
            super(context, R.layout.idwalletrow, note);
            this.context = context;
           

        }

		@Override
	    public View getView(final int position, View convertView, ViewGroup parent) {
	        // 1. Create inflater 
	        LayoutInflater inflater = (LayoutInflater) context
	            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View rowView = inflater.inflate(R.layout.notificationsrow, parent, false);
	        TextView textView = (TextView) rowView.findViewById(R.id.textViewdesc);
	        ImageButton imageView = (ImageButton) rowView.findViewById(R.id.trash);
	        // Text comes from the shared notifications list and not from the list given to the
	        // constructor. The two must be the same list, or rows and count can disagree.
	        textView.setText(DataFactory.notificationsList.get(position));
	        imageView.setOnClickListener(new View.OnClickListener() {
				

				@Override
				public void onClick(View v) {

					System.out.println("trash clicked");
		        	// The ID is taken from DataFactory.notificationsIDList at the same index, so
		        	// it must stay parallel to notificationsList. The position is passed on so the
		        	// single row can be identified.
		        	DeleteMessageAsync dma = new DeleteMessageAsync(Tab4Fragment.this,"DeleteNotification?NotificationID="+DataFactory.notificationsIDList.get(position),position);
		        	dma.execute();
					
				}
			});

	        return rowView;
	    }

	}
}
