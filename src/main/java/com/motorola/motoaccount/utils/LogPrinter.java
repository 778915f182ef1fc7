package com.motorola.motoaccount.utils;

/** Where the account library writes its log lines when the host app supplies one. */
public interface LogPrinter {
    void onLogD(String tag, String msg);

    void onLogE(String tag, String msg);
}
