/*
 * Downloads the body of a URL as text, and in the integer variant also parses it as a number. Each
 * fetch method sets a success flag that the getters check, so callers fetch first and then read
 * the result.
 */
package com.weldetec.gameframeworkseaempire;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class NetworkConnector {
	
	private Integer dataInt = 0;
	private String dataString = "";
	/**
	 * Set by each fetch; while false the getters return -1 or an empty string instead of the
	 * stored data.
	 */
	private Boolean connectionSuccesfull = false;
	
	
	public Boolean GetIntegerFromUrl(String url){
		
		try {			    		
				URLConnection urlConnection = new URL(url).openConnection();
				BufferedReader r = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
				// Test if we got internet connection and the server is answering
				String tmpData= "";
				dataString = "";
				while ((tmpData = r.readLine()) != null) {
					// Lines are joined without separators, so a body of "12" and "3" on two lines
					// becomes "123".
					dataString = dataString + tmpData;	    		
				}
				r.close();
				
				// A non-numeric body such as "abc" throws NumberFormatException, which the catch
				// below turns into a false result.
				dataInt = Integer.valueOf(dataString);
				
				connectionSuccesfull = true;
				
				return true;
		} catch (Exception e){			    						
			connectionSuccesfull = false;
		}
		return false;
	}

	public Boolean GetStringFromUrl(String url){
		
		try {			    		
				URLConnection urlConnection = new URL(url).openConnection();
				BufferedReader r = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
				// Test if we got internet connection and the server is answering
				String tmpData= "";

				dataString = "";
				while ((tmpData = r.readLine()) != null) {
					dataString = dataString + tmpData;	    		
				}
				r.close();
				
				connectionSuccesfull = true;
				
				return true;
		} catch (Exception e){			    						
			// Any failure in opening or reading the URL lands here and clears the flag.
			connectionSuccesfull = false;
		}
		return false;
	}
	
	public Integer getReceivedInteger(){
		if(connectionSuccesfull){
			return dataInt;
		}
		else{
			return -1;
		}
	}
	
	public String getReceivedString(){
		if(connectionSuccesfull){
			return dataString;
		}
		else{
			return "";
		}
	}
}
