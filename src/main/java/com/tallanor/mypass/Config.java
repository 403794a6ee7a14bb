package com.tallanor.mypass;

/**
 * These are compile-time constants, so code that reads them must be rebuilt after any change.
 */
public class Config {
	
	// File upload url
  public static final String FILE_UPLOAD_URL = "http://192.168.0.104/AndroidFileUpload/fileUpload.php";
  
  // Directory name to store captured images 
  public static final String IMAGE_DIRECTORY_NAME = "Android File Upload";
}
