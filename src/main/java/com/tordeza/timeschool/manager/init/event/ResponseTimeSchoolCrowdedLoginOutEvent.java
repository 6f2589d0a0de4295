/*
 * Marker event without data; only its type is the message.
 */
package com.tordeza.timeschool.manager.init.event;

public class ResponseTimeSchoolCrowdedLoginOutEvent {
}
