// Stand-in for the game platform SDK's real-name verification result.
package com.syvitia.sdk.realname.bean;

public class IGGRealNameVerificationResult {
}
