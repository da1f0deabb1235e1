// Stand-in for the Sensors Analytics SDK (analytics is not rebuilt): marks a tracked click.
package com.sensorsdata.analytics.android.sdk;

public @interface SensorsDataInstrumented {
}
