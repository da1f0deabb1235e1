// Stand-in for the Getui push SDK, written for this project.
package com.igexin.sdk.message;

/** The result of a command sent to the push service; this stand-in sends none. */
public class GTCmdMessage {
}
