package repo;

import asynctask.UserTypeAsync;

import com.altaro.dao.CountryDao;
import com.tallanor.mypass.RegsiterActivity;

import java.util.ArrayList;

public class UserTypeRepo {
	RegsiterActivity act;
	 public UserTypeRepo(RegsiterActivity act) {
		this.act = act;
	}
	// Starts loading the user types in the background; always returns null.
	public ArrayList<CountryDao> getUserTypes(){
		 try{
	    		
			 UserTypeAsync userasync = new UserTypeAsync(act);
			 userasync.execute();
	    	} catch (Exception e) {
	    		e.printStackTrace();
			}
		 return null;
	}
}
