/*
 * Empty class with no fields or methods, so an instance carries only its type.
 */
package com.tordeza.timeschool.manager.match.event;

public class ResponseMatchChooseForEvent {
}
