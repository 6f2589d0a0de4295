package com.tordeza.timeschool.manager.match.event;

/**
 * Marker event with no fields; its type is all it carries.
 */
public class ResponseTemptedCupidEvent {
}
