/*
 * Marker event with no data; posting it is the whole signal.
 */
package com.tordeza.timeschool.manager.init.event;

public class RequestAutoLoginAfterSystemInitEvent {
}
