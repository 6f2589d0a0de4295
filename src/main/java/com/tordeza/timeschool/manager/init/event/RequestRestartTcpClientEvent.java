/*
 * Marker event without data; its arrival alone is the request.
 */
package com.tordeza.timeschool.manager.init.event;

public class RequestRestartTcpClientEvent {
}
