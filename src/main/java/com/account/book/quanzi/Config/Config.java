package com.account.book.quanzi.Config;

import com.michael.corelib.config.CoreConfig;

/**
 * Application config.
 */
public class Config {
	/**
	 * Read once when the class loads, so logging follows CoreConfig's debug flag for the whole
	 * run.
	 */
	public static final boolean enabled = CoreConfig.DEBUG;

	/**
	 * Where the records' pictures are kept; set by the application.
	 */
	public static String IMAGE_DIR;
	
	public static final void log(String log){
		if(enabled){
			CoreConfig.log(log);
		}
	}
}
