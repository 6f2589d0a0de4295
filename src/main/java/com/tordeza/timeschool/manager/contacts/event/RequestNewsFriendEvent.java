/*
 * Empty marker event whose type alone is the signal, with no data.
 */
package com.tordeza.timeschool.manager.contacts.event;

public class RequestNewsFriendEvent {
}
