/*
 * Standalone main that splits a path on "/"; split keeps the leading empty element and drops
 * trailing empty ones.
 */
package com.tordeza.timeschool.utils;

public class CharSpriteUntilTest {
  public static void main(String[] args) {
    String s = "/func/vcode/register/";
    String[] strings = s.split("/");
  }
}
