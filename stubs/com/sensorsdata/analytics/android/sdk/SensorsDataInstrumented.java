// Stand-in for the Sensors Analytics SDK, written for this project: marks a tracked click.
package com.sensorsdata.analytics.android.sdk;

public @interface SensorsDataInstrumented {
}
