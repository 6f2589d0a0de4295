/*
 * An empty marker type with no state; its type alone is the signal.
 */
package com.tordeza.timeschool.manager.contacts.event;

public class RquestAskAddMeFriendEvent {
}
