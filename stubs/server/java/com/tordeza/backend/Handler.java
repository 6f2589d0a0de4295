// Backend replacement (stubs/server): a stand-in for the app's backend, written from the app's
// code. One route's work. The result becomes the envelope {"code":200,"data":result} (null gives
// data null); a Reply is sent as it is; an ApiError gives {"code":its code}.
package com.tordeza.backend;

public interface Handler {

    Object handle(Request request) throws Exception;
}
