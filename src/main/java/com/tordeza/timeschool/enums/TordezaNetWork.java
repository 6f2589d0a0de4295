/*
 * Connection states, each pairing a numeric status, 1 to 3, with a string resource id for its
 * label; no lookup by status is provided.
 */
package com.tordeza.timeschool.enums;

import com.tordeza.timeschool.R;

public enum  TordezaNetWork {

  CONNECTIONED(1, R.string.connectioned),
  CONNECTION_FAILS(2, R.string.connection_fails),
  CONNECTIONING(3, R.string.connectioning);

  private int status;
  private int text;


  TordezaNetWork(int status,int text){
      this.status=status;
      this.text=text;
  }


  public int getStatus() {
    return status;
  }

  public int getText() {
    return text;
  }

}
