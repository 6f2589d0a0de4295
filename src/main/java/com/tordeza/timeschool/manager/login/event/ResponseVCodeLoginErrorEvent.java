/*
 * An empty class with no fields, so its type alone carries meaning.
 */
package com.tordeza.timeschool.manager.login.event;

public class ResponseVCodeLoginErrorEvent {
    public ResponseVCodeLoginErrorEvent(){

    }
}
