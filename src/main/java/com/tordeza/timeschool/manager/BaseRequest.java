/*
 * Empty class with no fields or methods; it adds no behavior.
 */
package com.tordeza.timeschool.manager;

public class BaseRequest {
}
