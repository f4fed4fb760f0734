/*
 * Declares an empty public class with no fields or methods.
 */
package com.jalletia.common;

public class SdkAdvertisementInfo {}
