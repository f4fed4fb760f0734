// Stand-in for the game platform SDK's event collection (see README.md).
package com.syvitia.sdk.eventcollection.bean;

public enum IGGEventEscalation { NONE, LEVEL_1, LEVEL_2 }
