// Stand-in for the SwiftPass pay library's constants (billing service).
package com.switfpass.pay;

public class MainApplication {
	public static final String PAY_WX_WAP = "WX_WAP";
}
