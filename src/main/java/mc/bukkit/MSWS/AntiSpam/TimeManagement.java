/*
 * Formats a duration in the largest unit it reaches, and a timestamp as local date-time text.
 */
package mc.bukkit.MSWS.AntiSpam;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeManagement {
	
	static String[] units = {"millisecond","second","minute","hour","day"};
	static double[] lengths = {1,1000,60000,3600000,86400000};
	
	// A duration in milliseconds as text, such as "5 seconds" or "2.5 minutes"
	public static String getTime(double millis){
		int i = lengths.length-1;
		while(i > 0 && millis < lengths[i]) i--;
		// Rounds to one decimal: 150000 ms stops the loop at minutes and gives 2.5, so "2.5
		// minutes"; anything under a second stays in milliseconds.
		double amount = Math.round(millis/lengths[i]*10)/10.0;
		return (amount == (long) amount ? ""+(long) amount : ""+amount)+" "+units[i]+(amount == 1 ? "" : "s");
	}
	
	public static String dateFromMillis(long millis){
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

}
