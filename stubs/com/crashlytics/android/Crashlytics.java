/* Stand-in for the Crashlytics kit (not served): it reports no crash anywhere. */
package com.crashlytics.android;

public class Crashlytics {
}
