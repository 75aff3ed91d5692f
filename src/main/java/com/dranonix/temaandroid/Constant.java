/*
 * Holds static string constants for sharing, a contact email and a developer identifier.
 */
package com.dranonix.temaandroid;

public class Constant {

	public  static final String URL_SHARE="";
	
	public  static final String IMG_SHARE ="";
	
	
	public static final String EMAIL ="contact"+"@"+"mail.example";
	public static final String DeveloperID ="Demo+Apps";

}
