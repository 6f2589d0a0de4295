/*
 * Carries no data, so its type alone is the signal.
 */
package com.tordeza.timeschool.manager.party.event;

public class RequestActivityNextNoticeInviteJoinEvent {
}
