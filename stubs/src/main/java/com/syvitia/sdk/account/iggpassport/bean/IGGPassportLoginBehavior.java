// Stand-in for the game platform SDK's accounts (see README.md).
package com.syvitia.sdk.account.iggpassport.bean;

public enum IGGPassportLoginBehavior { IGGPassportLoginBehaviorBrowser }
