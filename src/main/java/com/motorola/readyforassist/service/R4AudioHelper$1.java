package com.motorola.readyforassist.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.readyforassist.audio.beans.R4AudioData;

class R4AudioHelper$1 extends TypeToken<WsData<R4AudioData>> {
    public R4AudioHelper$1() {
    }
}
