/*
 * Empty event type with no fields or methods; instances carry no data.
 */
package com.tordeza.timeschool.manager.setting.event;

public class ResponseGetMobileVcodeSEvent {
}
