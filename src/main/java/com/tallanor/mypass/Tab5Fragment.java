/*
 * Settings tab whose buttons each open a separate screen: password, invite, privacy, upgrade and
 * identity approval. Logout overwrites the stored login in an ObscureddSharedPreferences wrapper
 * over the private "mywi.txt" preferences, then starts MainActivity.
 */
package com.tallanor.mypass;

import Utilities.ObscureddSharedPreferences;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class Tab5Fragment extends Fragment implements View.OnClickListener{
	Button spPassword;
	Button spInvite;
	Button spPrivacy;
	Button btLogout;
	Button spUpgrade;
	Button spApprove;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {			 
	 
	    
		LinearLayout l;
		// With no container, null is returned and no buttons are bound, so onClick never fires.
		if (container == null) {   
			
	        l = null;
	        System.out.println("Container is ");
	    } else {
	    	l = (LinearLayout) inflater.inflate(
					R.layout.tab_frag5_layout, container, false);
	    	spInvite= (Button)l.findViewById(R.id.Button1); 
	    	spPrivacy=(Button)l.findViewById(R.id.Button2);  
	        spPassword=(Button)l.findViewById(R.id.Button3);       
	        spUpgrade = (Button)l.findViewById(R.id.Button4);
            spApprove = (Button)l.findViewById(R.id.Button5);
	        btLogout=(Button)l.findViewById(R.id.btLogout);
	        spPassword.setOnClickListener(this);
	        spInvite.setOnClickListener(this);
	        spPrivacy.setOnClickListener(this);
	        spUpgrade.setOnClickListener(this);
            spApprove.setOnClickListener(this);
	        btLogout.setOnClickListener(this);       
	    } 
		return l;
	}	
	
	/**
	 * Matches by identity against the buttons bound in onCreateView. A view that matches none of
	 * them does nothing.
	 */
	@Override
	public void onClick(View v) {
		
		if(v == spPassword){
		    Intent intent = new Intent(getActivity(), PasswordActivity.class);
	        getActivity().startActivity(intent);
	    }else if(v==spInvite){
	    	 Intent intent = new Intent(getActivity(), InviteActivity.class);
		        getActivity().startActivity(intent);
	
	    }else if(v==spPrivacy){
	    	Intent intent = new Intent(getActivity(), PrivacyActivity.class);
	        getActivity().startActivity(intent);
	    }else if(v==spApprove){
            Intent intent = new Intent(getActivity(), ApproveIdentityActivity.class);
            getActivity().startActivity(intent);
        }else if(v==spUpgrade){
	    	Intent intent = new Intent(getActivity(), UpgradeActivity.class);
	        getActivity().startActivity(intent);
	    }else if(v==btLogout){
	    	SharedPreferences prefs = new ObscureddSharedPreferences(
					getActivity().getBaseContext(), getActivity()
							.getBaseContext().getSharedPreferences("mywi.txt",
									getActivity().getBaseContext().MODE_PRIVATE));
					
					// The username and password are overwritten with the literal "empty" rather
					// than removed, so later reads return "empty" and not the default. Each commit
					// writes synchronously, and the values are committed before MainActivity is
					// started.
					prefs.edit().putString("username", "empty").commit();
					prefs.edit().putString("password", "empty").commit();
					
					System.out.println("Username"
							+ prefs.getString("username", null));
					System.out.println("Password"
							+ prefs.getString("password", null));
					Intent intent = new Intent(getActivity(), MainActivity.class);
			        getActivity().startActivity(intent);
	    }
	}
}
