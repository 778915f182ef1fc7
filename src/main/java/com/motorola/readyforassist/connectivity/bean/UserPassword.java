/*
 * Carries a credential message whose ver is always "1". The two-string constructor sets command 1
 * with user and pass; the int constructor sets only the command.
 */
package com.motorola.readyforassist.connectivity.bean;

public class UserPassword {
    private String ver = "1";
    private int cmd;
    private String user;
    private String pass;

  public UserPassword(String u, String p) {
      cmd = 1;
      user = u;
      pass = p;
  }

  public UserPassword(int c) {
      cmd = c;
  }
}
