/*
 * Turns a byte count into a short size text with a unit suffix, used for download progress.
 */
package com.selvora.mobile.service;

import java.text.DecimalFormat;

public class YJUpdateTextHelp {
	public static String getDownloadPercent(long value){
		String downloadValue = null;
        DecimalFormat format = new DecimalFormat("0.00");
        // The unit changes early: 600 bytes is not below 512, so it becomes 600/1024 = 0.59KB.
        // Values below 512 are printed as whole bytes with no decimals.
        if(value<512){
        	downloadValue = value+"B";
        }else if(value<512000){
        	float valueF=(float)value/1024;
        	downloadValue =  format.format(valueF) + "KB";
        }else if(value<524288000){
        	float downloadLengthF=(float)value/1048576;
        	downloadValue = format.format(downloadLengthF) + "MB";
        }else {
			float downloadLengthF=(float)value/1073742000;
			downloadValue = format.format(downloadLengthF) + "GB";
		}
        return downloadValue;
	}
}
