package com.motorola.motoaccount.utils;

/** Receives the user's UKI info, or the error JSON of a failed request. */
public interface OnUkiInfoListener {
    void onResult(UkiInfo ukiInfo);

    void onFail(String msg);
}
